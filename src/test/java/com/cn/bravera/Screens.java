package com.cn.bravera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the tests share: the app's stored values, the way in to the screens and what they show,
 * waiting for timers and threads, dialogs, and the clips the app plays.
 */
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

    static MainActivity home() {
        return open(MainActivity.class, new Intent());
    }

    /** Home -> a book-1 lesson button -> the lesson card it starts. */
    static szss_keben lessonCard(int homeButton) {
        return open(szss_keben.class, clickTo(home(), homeButton, szss_keben.class));
    }

    /** Home -> the book-2 button -> the book-2 menu. */
    static MainActivity2 bookTwo() {
        return open(MainActivity2.class, clickTo(home(), R.id.button201, MainActivity2.class));
    }

    /** Clicks a block of the lesson card and opens the exercise it starts, which must be `screen`. */
    static <T extends Activity> T openBlock(szss_keben card, int block, Class<T> screen) {
        return open(screen, clickTo(card, block, screen));
    }

    /** The Intent of the next screen the activity started, which must be `screen`. */
    static Intent startedFrom(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view and returns the Intent of the screen it started, which must be `next`. */
    static Intent clickTo(Activity from, int id, Class<?> next) {
        click(from, id);
        return startedFrom(from, next);
    }

    /** A rule that opens screens and keeps them, so that their timers are stopped when the test ends. */
    static final class Kept extends ExternalResource {
        private final List<ActivityController<?>> opened = new ArrayList<>();

        <T extends Activity> T open(Class<T> screen, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
            opened.add(controller);
            return controller.get();
        }

        @Override
        protected void after() {
            for (ActivityController<?> controller : opened) {
                controller.pause().stop().destroy();
            }
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int level(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable().getLevel();
    }

    /** Clicks the view, whatever its state. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Clicks the view as a user can: it must be shown and enabled. */
    static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("shown", view.isShown());
        assertTrue("enabled", view.isEnabled());
        view.performClick();
    }

    /** The first of the ids that fits. */
    static int first(int[] ids, IntPredicate fits) {
        for (int id : ids) {
            if (fits.test(id)) {
                return id;
            }
        }
        throw new AssertionError("none fits");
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

    /** The list of a list dialog of either AlertDialog kind. */
    static ListView list(Dialog dialog) {
        return dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
    }

    /** Clicks an item of a list dialog and runs what that leaves due. */
    static void choose(Dialog dialog, int item) {
        ListView list = list(dialog);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    /** Makes every clip the app plays 1 ms long; the list gets the raw name of each, in order. */
    static List<String> hearClips() throws IllegalAccessException {
        List<String> heard = new CopyOnWriteArrayList<>();
        Map<DataSource, String> names = new HashMap<>();
        for (Field clip : R.raw.class.getFields()) {
            names.put(DataSource.toDataSource("android.resource://com.cn.bravera/" + clip.getInt(null)), clip.getName());
        }
        ShadowMediaPlayer.setMediaInfoProvider(clip -> {
            heard.add(names.get(clip));
            return new ShadowMediaPlayer.MediaInfo(1, 0);
        });
        return heard;
    }

    /** The list gets every media player the app creates, in order. */
    static List<ShadowMediaPlayer> players() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** The players created since the given count played these clips, among others, in this order. */
    static void assertPlayed(List<ShadowMediaPlayer> players, int from, Integer... clips) {
        List<Integer> played = players.subList(from, players.size()).stream()
                .map(ShadowMediaPlayer::getSourceResId).collect(Collectors.toList());
        int found = 0;
        for (int clip : played) {
            if (found < clips.length && clip == clips[found]) {
                found++;
            }
        }
        assertEquals("played " + played, clips.length, found);
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
