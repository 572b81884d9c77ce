package com.cn.bravera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the app's stored values, waiting for timers and threads, dialogs. */
final class Screens {
    private Screens() {
    }

    static szss_data app() {
        return (szss_data) RuntimeEnvironment.getApplication();
    }

    static String a1(String column) {
        return app().queryValue("szss_sjk", "A1", column);
    }

    static void setA1(String column, String value) {
        app().updateValue("szss_sjk", "A1", column, value);
    }

    static String a2(String column) {
        return app().queryValue("szss_sjk", "A2", column);
    }

    static void setA2(String column, String value) {
        app().updateValue("szss_sjk", "A2", column, value);
    }

    /** Signs a member in on this device, the way a sign-in leaves it, with the paid gate's values. */
    static void signIn(int level, int balance) {
        app().setSoundIndex(1);
        setA1("Shuju9", "" + level);
        setA1("Shuju4", "" + balance);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String key, int value) {
        return open(screen, new Intent(app(), screen).putExtra(key, value));
    }

    /** Runs what is due on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real-time Timer tasks and network threads finish, idling the main thread meanwhile. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The class name of the next screen the activity started, or null. */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog, from either AlertDialog kind. */
    static String dialogMessage() {
        TextView message = dialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
