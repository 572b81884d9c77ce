/*
 * Drives the lesson-12 composition and decomposition quizzes in Robolectric, always reaching them
 * from the home screen through the lesson card, so each quiz gets the intent the app's own buttons
 * build. Answer tests tap a wrong image first and then the right one, and find each by its
 * drawable level rather than its slot. Read-out tests note how many media players exist before the
 * tap so that only clips started by that tap are compared. Type tests pick a row in the type
 * dialog, check the prompt and the stored value, then reopen the screen with the same intent to
 * show the row is read back.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.assertPlayed;
import static com.cn.bravera.Screens.clickTo;
import static com.cn.bravera.Screens.first;
import static com.cn.bravera.Screens.level;
import static com.cn.bravera.Screens.tap;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Composition quiz (szss_122sdzc) and decomposition quiz (szss_123sdfc), from lesson 12 of book 1. */
@RunWith(RobolectricTestRunner.class)
public class CompositionQuizTest {
    /**
     * The four answer images of the sum quiz; tests choose among them by drawable level, not by
     * index, so they hold whichever slot the right answer is put in.
     */
    private static final int[] SUM_ANSWERS = {R.id.imagedaan1_122, R.id.imagedaan2_122, R.id.imagedaan3_122,
            R.id.imagedaan4_122};
    /**
     * Answer images of the split quiz; for "2 可以分成 1 和 ?" the right one is the image at level 1.
     */
    private static final int[] SPLIT_ANSWERS = {R.id.imagedaan1_123, R.id.imagedaan2_123, R.id.imagedaan3_123,
            R.id.imagedaan4_123};

    /** Opens screens and stops them, and so their timers, when the test ends. */
    @Rule
    public final Screens.Kept kept = new Screens.Kept();

    /**
     * Grows as the app creates players; assertReadOut notes its size before a tap and checks only
     * what was added after.
     */
    private List<ShadowMediaPlayer> players;

    @Before
    public void listen() {
        // The agreements were accepted on an earlier run, so home shows no agreement dialog.
        Screens.setA1("Shuju19", "1");
        // Taken before any screen opens, so every player a test causes shows up in this list.
        players = Screens.players();
    }

    /** Home -> lesson 12 -> the lesson card's block -> the exercise the block starts. */
    private <T extends Activity> T openFromLesson12(int block, Class<T> exercise) {
        // Each screen opens from the intent the previous screen's button started, so extras such
        // as the book and lesson numbers come from the app's own code.
        MainActivity home = kept.open(MainActivity.class, new Intent());
        szss_keben card = kept.open(szss_keben.class, clickTo(home, R.id.button110, szss_keben.class));
        return kept.open(exercise, clickTo(card, block, exercise));
    }

    /** Taps the screen's type button and picks a row of the type dialog. */
    private static AlertDialog chooseType(Activity screen, int typeButton, int row) {
        tap(screen, typeButton);
        // Read right after the tap, so it is the dialog that tap showed.
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        // Rows are zero-based: row 5 is the sixth of the seven rows.
        shadowOf(dialog).clickOnItem(row);
        return dialog;
    }

    @Test
    public void compositionQuizTakesOnlyTheSum() {
        // Block 6 of the lesson-12 card starts this quiz, which opens on the question about 1 and
        // 1.
        szss_122sdzc quiz = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        assertEquals("1 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));

        // Because 1 and 1 make 2, any image not at level 2 is wrong; tapping it leaves the
        // question unchanged and image03 is expected at level 22.
        tap(quiz, first(SUM_ANSWERS, id -> level(quiz, id) != 2));
        assertEquals("1 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));
        assertEquals(22, level(quiz, R.id.image03_122));

        // The image at level 2 is the sum; tapping it shows the answer and equation, sets image03
        // to level 2 and disables that image.
        int right = first(SUM_ANSWERS, id -> level(quiz, id) == 2);
        tap(quiz, right);
        assertEquals("1 和 1 可以组成2   1+1=2", text(quiz, R.id.hc_text3_122));
        assertEquals(2, level(quiz, R.id.image03_122));
        assertFalse(quiz.findViewById(right).isEnabled());
    }

    /** Reading out shows the answer at once and locks the type button until its clips have played. */
    private void assertReadOut(Activity quiz, int readOut, int type, int question, String answer, Integer... clips) {
        // Recording the count first lets assertPlayed look only at players created from this tap
        // onward.
        int from = players.size();
        tap(quiz, readOut);
        assertEquals(answer, text(quiz, question));
        assertFalse(quiz.findViewById(type).isEnabled());
        // The read-out button is enabled again only at the end, so waiting for it means all clips
        // have been started.
        Screens.waitFor(() -> quiz.findViewById(readOut).isEnabled());
        assertPlayed(players, from, clips);
        assertTrue(quiz.findViewById(type).isEnabled());
    }

    @Test
    public void compositionReadOutShowsTheSumAndEnds() {
        // The composition read-out for 1 and 1 must play these five clips in this order.
        assertReadOut(openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class), R.id.hc_daan5_122, R.id.hc_daan7_122,
                R.id.hc_text3_122, "1 和 1 可以组成2   1+1=2", R.raw.s1, R.raw.kz1_3he, R.raw.s1, R.raw.kz1_2hc, R.raw.s2);
    }

    @Test
    public void compositionTypeIsStoredAndUsed() {
        szss_122sdzc quiz = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        // Row 5 is the type "3的组成"; the type list has seven rows for a signed-out user.
        AlertDialog types = chooseType(quiz, R.id.hc_daan7_122, 5);
        assertEquals(7, types.getListView().getCount());
        assertEquals("你选择了:3的组成", text(quiz, R.id.hc_text3_122));
        // The whole stored string is compared, so any change in how the type is written fails
        // here.
        assertEquals("0050594001000000", a2("Shuju4"));
        // The new question, 2 and 1, makes 3, so it follows the chosen type.
        tap(quiz, R.id.hc_daan6_122);
        assertEquals("2 和 1 可以组成几?", text(quiz, R.id.hc_text3_122));

        // Reopening with the same intent shows the dialog's checked row comes from storage, not
        // from the old screen.
        szss_122sdzc again = kept.open(szss_122sdzc.class, quiz.getIntent());
        tap(again, R.id.hc_daan7_122);
        assertEquals(5, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void decompositionQuizTakesOnlyTheMissingPart() {
        szss_123sdfc quiz = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        String question = text(quiz, R.id.hc_text3_123);
        // The unknown part may stand on either side, so both forms pass; the message shows the
        // real question if neither does.
        assertTrue(question, question.equals("2 可以分成 1 和 ?") || question.equals("2 可以分成 ? 和 1"));

        // For 2 split into 1 and ?, any image not at level 1 is wrong and leaves the question
        // unchanged.
        tap(quiz, first(SPLIT_ANSWERS, id -> level(quiz, id) != 1));
        assertEquals(question, text(quiz, R.id.hc_text3_123));

        // After the right tap both part images are at level 1 and the question shows 1 and 1.
        int right = first(SPLIT_ANSWERS, id -> level(quiz, id) == 1);
        tap(quiz, right);
        assertEquals("2 可以分成 1 和 1", text(quiz, R.id.hc_text3_123));
        assertEquals(1, level(quiz, R.id.image01_123));
        assertEquals(1, level(quiz, R.id.image02_123));
        assertFalse(quiz.findViewById(right).isEnabled());
    }

    @Test
    public void decompositionReadOutShowsThePartsAndEnds() {
        assertReadOut(openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class), R.id.hc_daan5_123, R.id.hc_daan7_123,
                R.id.hc_text3_123, "2 可以分成 1 和 1", R.raw.s2, R.raw.kz1_1kyfc, R.raw.s1, R.raw.kz1_3he, R.raw.s1);
    }

    @Test
    public void decompositionTypeIsStoredAndUsed() {
        szss_123sdfc quiz = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        // Row 6 is "4的分成", one type past the composition test's row.
        AlertDialog types = chooseType(quiz, R.id.hc_daan7_123, 6);
        assertEquals(7, types.getListView().getCount());
        assertEquals("你选择了:4的分成", text(quiz, R.id.hc_text3_123));
        assertEquals("0006594001000000", a2("Shuju4"));
        tap(quiz, R.id.hc_daan6_123);
        String question = text(quiz, R.id.hc_text3_123);
        // Only the start is checked, because the parts of 4 are not fixed.
        assertTrue(question, question.startsWith("4 可以分成 "));

        szss_123sdfc again = kept.open(szss_123sdfc.class, quiz.getIntent());
        tap(again, R.id.hc_daan7_123);
        assertEquals(6, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
    }

    /** Members get types up to 9; a type above 9 must survive a reopen like the others. */
    @Test
    public void memberTypesAboveNineAreKept() {
        // A signed-in member sees 12 type rows instead of 7.
        Screens.signIn(3, 5);
        szss_122sdzc sums = openFromLesson12(R.id.lay_kbn6_kb, szss_122sdzc.class);
        // Row 10 is in the member list only; its first question after a reopen is 2 and 6, so the
        // stored row is used.
        assertEquals(12, chooseType(sums, R.id.hc_daan7_122, 10).getListView().getCount());
        szss_122sdzc again = kept.open(szss_122sdzc.class, sums.getIntent());
        tap(again, R.id.hc_daan6_122);
        assertEquals("2 和 6 可以组成几?", text(again, R.id.hc_text3_122));
        tap(again, R.id.hc_daan7_122);
        assertEquals(10, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());

        szss_123sdfc splits = openFromLesson12(R.id.lay_kbn8_kb, szss_123sdfc.class);
        // Row 11 is the last row of the member list; it must also be checked again after a reopen.
        chooseType(splits, R.id.hc_daan7_123, 11);
        tap(kept.open(szss_123sdfc.class, splits.getIntent()), R.id.hc_daan7_123);
        assertEquals(11, ((AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
        // After rows above 9 are stored for both quizzes, the value under Shuju4 is still 16
        // characters long.
        assertEquals(16, a2("Shuju4").length());
    }
}
