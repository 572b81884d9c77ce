/*
 * Starts the splash screen once and checks that the launch count and the Shuju1 value under A2 are
 * written in a fresh database, then that after its delay it starts the home screen, which must
 * open from that intent.
 */
package com.cn.bravera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash counts the launch, makes the database and leads to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashCountsLaunchAndOpensHome() {
        ActivityController<qidong> splash = Robolectric.buildActivity(qidong.class).setup();
        szss_data app = (szss_data) splash.get().getApplication();
        // In a fresh database the first launch leaves the count under Shuju14 at "1".
        assertEquals("1", app.queryValue("szss_sjk", "A1", "Shuju14"));
        assertEquals("0000000000000000", app.queryValue("szss_sjk", "A2", "Shuju1"));

        // 1500 ms lets the splash's delayed start of home run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
