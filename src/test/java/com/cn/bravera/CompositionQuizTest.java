package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J19 composition quiz (szss_122sdzc) and J20 decomposition quiz (szss_123sdfc), from lesson 12 of book 1. */
@RunWith(RobolectricTestRunner.class)
public class CompositionQuizTest {
    private static final int[] SUM_ANSWERS = {R.id.imagedaan1_122, R.id.imagedaan2_122, R.id.imagedaan3_122,
            R.id.imagedaan4_122};
    private static final int[] SPLIT_ANSWERS = {R.id.imagedaan1_123, R.id.imagedaan2_123, R.id.imagedaan3_123,
            R.id.imagedaan4_123};

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void listen() {
        // The agreements were accepted on an earlier run, so home shows no agreement dialog.
        Screens.setA1("Shuju19", "1");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens a screen and keeps it, so that its timers are stopped when the test ends. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The clips played since the given count of players include these, in this order. */
    private void assertPlayed(int from, Integer... clips) {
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

    /** Home -> lesson 12 -> the lesson card's block -> the exercise the block starts. */
    private <T extends Activity> T openFromLesson12(int block, Class<T> exercise) {
        MainActivity home = open(MainActivity.class, new Intent());
        home.findViewById(R.id.button110).performClick();
        szss_keben card = open(szss_keben.class, shadowOf(home).getNextStartedActivity());
        card.findViewById(block).performClick();
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(exercise.getName(), next.getComponent().getClassName());
        return open(exercise, next);
    }

    private static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("shown", view.isShown());
        assertTrue("enabled", view.isEnabled());
        view.performClick();
    }

    private static int level(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable().getLevel();
    }

    private static int answerWhere(Activity screen, int[] answers, IntPredicate levelFits) {
        for (int id : answers) {
            if (levelFits.test(level(screen, id))) {
                return id;
            }
        }
        throw new AssertionError("no such answer");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the screen's type button and picks a row of the type dialog. */
    private static AlertDialog chooseType(Activity screen, int typeButton, int row) {
        tap(screen, typeButton);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        shadowOf(dialog).clickOnItem(row);
        return dialog;
    }

    @Test
    public void compositionQuizTakesOnlyTheSum() {
        szss_122sdzc quiz = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        assertEquals("1 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));

        tap(quiz, answerWhere(quiz, SUM_ANSWERS, l -> l != 2));
        assertEquals("1 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));
        assertEquals(22, level(quiz, R.id.image03_122));

        int right = answerWhere(quiz, SUM_ANSWERS, l -> l == 2);
        tap(quiz, right);
        assertEquals("1 和 1 可以组成2   1+1=2", text(quiz, R.id.hc_text3_122));
        assertEquals(2, level(quiz, R.id.image03_122));
        assertFalse(quiz.findViewById(right).isEnabled());
    }

    @Test
    public void compositionReadOutShowsTheSumAndEnds() {
        szss_122sdzc quiz = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        int from = players.size();
        tap(quiz, R.id.hc_daan5_122);
        assertEquals("1 和 1 可以组成2   1+1=2", text(quiz, R.id.hc_text3_122));
        assertFalse(quiz.findViewById(R.id.hc_daan7_122).isEnabled());
        Screens.waitFor(() -> quiz.findViewById(R.id.hc_daan5_122).isEnabled());
        assertPlayed(from, R.raw.s1, R.raw.kz1_3he, R.raw.s1, R.raw.kz1_2hc, R.raw.s2);
        assertTrue(quiz.findViewById(R.id.hc_daan7_122).isEnabled());
    }

    @Test
    public void compositionTypeIsStoredAndUsed() {
        szss_122sdzc quiz = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        AlertDialog types = chooseType(quiz, R.id.hc_daan7_122, 5);
        assertEquals(7, types.getListView().getCount());
        assertEquals("你选择了:3的组成", text(quiz, R.id.hc_text3_122));
        assertEquals("0050594001000000", a2("Shuju4"));
        tap(quiz, R.id.hc_daan6_122);
        assertEquals("2 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));

        szss_122sdzc again = open(szss_122sdzc.class, quiz.getIntent());
        tap(again, R.id.hc_daan7_122);
        assertEquals(5, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void decompositionQuizTakesOnlyTheMissingPart() {
        szss_123sdfc quiz = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        String question = text(quiz, R.id.hc_text3_123);
        assertTrue(question, question.equals("2 可以分成 1 和 ?") || question.equals("2 可以分成 ? 和 1"));

        tap(quiz, answerWhere(quiz, SPLIT_ANSWERS, l -> l != 1));
        assertEquals(question, text(quiz, R.id.hc_text3_123));

        int right = answerWhere(quiz, SPLIT_ANSWERS, l -> l == 1);
        tap(quiz, right);
        assertEquals("2 可以分成 1 和 1", text(quiz, R.id.hc_text3_123));
        assertEquals(1, level(quiz, R.id.image01_123));
        assertEquals(1, level(quiz, R.id.image02_123));
        assertFalse(quiz.findViewById(right).isEnabled());
    }

    @Test
    public void decompositionReadOutShowsThePartsAndEnds() {
        szss_123sdfc quiz = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        int from = players.size();
        tap(quiz, R.id.hc_daan5_123);
        assertEquals("2 可以分成 1 和 1", text(quiz, R.id.hc_text3_123));
        assertFalse(quiz.findViewById(R.id.hc_daan7_123).isEnabled());
        Screens.waitFor(() -> quiz.findViewById(R.id.hc_daan5_123).isEnabled());
        assertPlayed(from, R.raw.s2, R.raw.kz1_1kyfc, R.raw.s1, R.raw.kz1_3he, R.raw.s1);
        assertTrue(quiz.findViewById(R.id.hc_daan7_123).isEnabled());
    }

    @Test
    public void decompositionTypeIsStoredAndUsed() {
        szss_123sdfc quiz = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        AlertDialog types = chooseType(quiz, R.id.hc_daan7_123, 6);
        assertEquals(7, types.getListView().getCount());
        assertEquals("你选择了:4的分成", text(quiz, R.id.hc_text3_123));
        assertEquals("0006594001000000", a2("Shuju4"));
        tap(quiz, R.id.hc_daan6_123);
        String question = text(quiz, R.id.hc_text3_123);
        assertTrue(question, question.startsWith("4 可以分成 "));

        szss_123sdfc again = open(szss_123sdfc.class, quiz.getIntent());
        tap(again, R.id.hc_daan7_123);
        assertEquals(6, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
    }

    /** Members get types up to 9; a type above 9 must survive a reopen like the others. */
    @Test
    public void memberTypesAboveNineAreKept() {
        Screens.signIn(3, 5);
        szss_122sdzc sums = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        assertEquals(12, chooseType(sums, R.id.hc_daan7_122, 10).getListView().getCount());
        szss_122sdzc again = open(szss_122sdzc.class, sums.getIntent());
        tap(again, R.id.hc_daan6_122);
        assertEquals("2 和 6 可以组成几?", text(again, R.id.hc_text3_122));
        tap(again, R.id.hc_daan7_122);
        assertEquals(10, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());

        szss_123sdfc splits = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        chooseType(splits, R.id.hc_daan7_123, 11);
        tap(open(szss_123sdfc.class, splits.getIntent()), R.id.hc_daan7_123);
        assertEquals(11, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
        assertEquals(16, a2("Shuju4").length());
    }
}
