package com.cn.bravera;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The app as the tests run it. A test ends only after the app's start-up timer has posted its
 * "ready" toast and stopped, so that the toast cannot reach the start of the next test.
 */
public class TestApp extends szss_data implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Screens.waitFor(() -> startUpTimer() == null);
    }

    private Object startUpTimer() {
        try {
            Field timer = szss_data.class.getDeclaredField("timer");
            timer.setAccessible(true);
            return timer.get(this);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
