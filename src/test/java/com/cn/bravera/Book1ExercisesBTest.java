/*
 * Drives the book-1 matching board, numbers video, composition quiz and decomposition quiz under
 * Robolectric, opening each from a lesson card block and checking views, played clip names and
 * stored strings. The @Before step runs Screens.setA1 and starts a fresh heard list before every
 * test, and each test reads it through last() or compares it whole after clearing it. Helpers read
 * the image levels of the board's slots, link slots by level, parse option and question texts, and
 * send a swipe as three touch events. Several tests call Screens.signIn(3, 5) partway through and
 * reopen the same block, so that one test compares behaviour before and after sign-in.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.choose;
import static com.cn.bravera.Screens.click;
import static com.cn.bravera.Screens.first;
import static com.cn.bravera.Screens.last;
import static com.cn.bravera.Screens.lessonCard;
import static com.cn.bravera.Screens.level;
import static com.cn.bravera.Screens.openBlock;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Number and hand matching, numbers video and tracing, composition quiz and
 * decomposition quiz, each opened from the home screen's lesson button and the lesson card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Book1ExercisesBTest {
    /**
     * link and leftLevels index LEFT and RIGHT together with 0..3, so each array must hold exactly
     * four slot ids, in the same order as the board.
     */
    private static final int[] LEFT = {R.id.lxttimu1_110, R.id.lxttimu2_110, R.id.lxttimu3_110, R.id.lxttimu4_110};
    private static final int[] RIGHT = {R.id.lxtdaan1_110, R.id.lxtdaan2_110, R.id.lxtdaan3_110, R.id.lxtdaan4_110};
    /**
     * option() picks among these buttons by the number that follows the colon in each button's
     * text.
     */
    private static final int[] OPTIONS_112 = {R.id.hc_daan1_112, R.id.hc_daan2_112, R.id.hc_daan3_112, R.id.hc_daan4_112};
    private static final int[] OPTIONS_113 = {R.id.hc_daan1_113, R.id.hc_daan2_113, R.id.hc_daan3_113, R.id.hc_daan4_113};

    /** The names of the raw clips the app played, in order. */
    private List<String> heard;

    /** The user agreed to the documents on the first run and hears every clip the app plays. */
    @Before
    public void listen() throws IllegalAccessException {
        Screens.setA1("Shuju19", "1");
        // heard is replaced for each test, so last(heard) only sees clips played by the current
        // test.
        heard = Screens.hearClips();
    }

    /** Links left slot i to the right slot whose picture has level rightLevels[i]. */
    private static void link(szss_110szysx board, int[] rightLevels) {
        // For each left slot i, every right slot is scanned, and left then right is clicked for
        // each right slot whose level equals rightLevels[i]. A value that matches no right slot,
        // such as -1, leaves that left slot unlinked. Example: with rightLevels {3, 1, 4, 2}, left
        // slot 0 is linked to whichever right slot shows level 3.
        for (int i = 0; i < 4; i++) {
            for (int r = 0; r < 4; r++) {
                if (level(board, RIGHT[r]) == rightLevels[i]) {
                    click(board, LEFT[i]);
                    click(board, RIGHT[r]);
                }
            }
        }
    }

    private static int[] leftLevels(szss_110szysx board) {
        int[] levels = new int[4];
        for (int i = 0; i < 4; i++) {
            // The tests treat these levels as the values that the right slots must match.
            levels[i] = level(board, LEFT[i]);
        }
        return levels;
    }

    private static boolean red(Bitmap picture, int x, int y) {
        // The comparison is exact, so any pixel whose colour is not exactly Color.RED fails.
        return picture.getPixel(x, y) == Color.RED;
    }

    @Test
    public void matchingBoardChecksLinksResetsAndShowsAnswer() {
        szss_110szysx board = openBlock(lessonCard(R.id.button106), R.id.lay_kbn2_kb, szss_110szysx.class);
        assertEquals("数字与手型", text(board, R.id.hc_text1_110));

        // daan2 deals new pictures, so the levels are read after it and link works on the current
        // deal.
        click(board, R.id.daan2_110);
        int[] same = leftLevels(board);
        // Rotating the levels, e.g. {a, b, c, d} to {b, c, d, a}, links each left slot to the
        // right slot that shows its neighbour's level, and daan4 is then expected to play "ao" and
        // disable itself.
        link(board, new int[] {same[1], same[2], same[3], same[0]});
        click(board, R.id.daan4_110);
        assertEquals("ao", last(heard));
        assertFalse(board.findViewById(R.id.daan4_110).isEnabled());

        // A new deal makes checking possible again. The wrong links are then cleared with daan1,
        // which left slot 0 confirms by showing lxt_z1 again.
        click(board, R.id.daan2_110);
        same = leftLevels(board);
        link(board, new int[] {same[1], same[2], same[3], same[0]});
        click(board, R.id.daan1_110);
        assertEquals(R.drawable.lxt_z1, shadowOf(board.findViewById(LEFT[0]).getBackground()).getCreatedFromResId());
        // Links each left slot to the right slot with the same level, which is the match that
        // daan4 accepts with "huanying".
        link(board, same);
        click(board, R.id.daan4_110);
        assertEquals("huanying", last(heard));

        click(board, R.id.daan3_110);
        assertFalse(board.findViewById(R.id.daan3_110).isEnabled());
        // The answer lines are drawn into the bitmap that forms myLayout_110's background, not
        // into the slot views.
        Bitmap lines = ((BitmapDrawable) board.findViewById(R.id.myLayout_110).getBackground()).getBitmap();
        for (int i = 0; i < 4; i++) {
            for (int r = 0; r < 4; r++) {
                if (level(board, RIGHT[r]) == same[i]) {
                    // The check looks for red halfway between the two slot centres, at the
                    // layout's horizontal middle. Example: centres at y 100 and 300 are checked at
                    // y 200, x = width / 2.
                    int y = (middle(board, LEFT[i]) + middle(board, RIGHT[r])) / 2;
                    assertTrue("answer line " + i + "-" + r, red(lines, lines.getWidth() / 2, y));
                }
            }
        }
    }

    private static int middle(Activity screen, int id) {
        View slot = screen.findViewById(id);
        // Uses the slot's layout top and bottom, so the screen must already be laid out.
        return (slot.getTop() + slot.getBottom()) / 2;
    }

    @Test
    public void paidBoardCountsAnUnlinkedNineAsWrong() {
        // Before sign-in, every dealt level is at most 4. After signIn(3, 5) the board is reopened
        // and dealt up to 200 times until some left slot shows 9.
        szss_keben card = lessonCard(R.id.button106);
        szss_110szysx board = openBlock(card, R.id.lay_kbn2_kb, szss_110szysx.class);
        click(board, R.id.daan2_110);
        for (int shown : leftLevels(board)) {
            assertTrue(shown <= 4);
        }

        Screens.signIn(3, 5);
        board = openBlock(card, R.id.lay_kbn2_kb, szss_110szysx.class);
        int[] shown = {};
        // The loop stops at the first deal that shows a 9, or after 200 deals.
        for (int deal = 0; deal < 200 && Arrays.stream(shown).noneMatch(v -> v == 9); deal++) {
            click(board, R.id.daan2_110);
            shown = leftLevels(board);
        }
        // The array is cloned so that shown keeps the dealt levels, while the 9 in the copy
        // becomes -1 and leaves that slot unlinked.
        int[] allButNine = shown.clone();
        for (int i = 0; i < 4; i++) {
            if (allButNine[i] == 9) {
                allButNine[i] = -1;
            }
        }
        // With one slot unlinked, the check must still fail and play "ao".
        link(board, allButNine);
        click(board, R.id.daan4_110);
        assertEquals("ao", last(heard));
    }

    private static void swipe(View pad, float fromX, float fromY, float toX, float toY) {
        // Down, move and up share one downTime and are 10 ms apart with meta state 0. The
        // coordinates are in the pad's own coordinate space.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void numberVideoSpeaksAndTracesWithStoredPen() {
        szss_111xyx numbers = openBlock(lessonCard(R.id.button101), R.id.lay_kbn2_kb, szss_111xyx.class);
        VideoView video = numbers.findViewById(R.id.videoView3_111);
        // The screen opens on clip s000 with imageView1 at level 10 and imageView2 at level 0.
        // kan_205 then moves to s001, sets level 1 and plays "s1".
        assertEquals("android.resource://com.cn.bravera/" + R.raw.s000, shadowOf(video).getVideoURIString());
        assertEquals(10, level(numbers, R.id.imageView1_111));
        assertEquals(0, level(numbers, R.id.imageView2_111));

        click(numbers, R.id.kan_205_111);
        assertEquals("android.resource://com.cn.bravera/" + R.raw.s001, shadowOf(video).getVideoURIString());
        assertEquals(1, level(numbers, R.id.imageView2_111));
        assertEquals("s1", last(heard));
        click(numbers, R.id.kan_205_111);
        assertEquals("100020001", a2("Shuju3"));
        // Cleared so that the full list after kan_202 is exactly the one clip "s2".
        heard.clear();
        click(numbers, R.id.kan_202_111);
        assertEquals(List.of("s2"), heard);

        // imageB2 opens a dialog, and row 1 is chosen in it and again in the dialog that follows.
        // The stored Shuju3 string then changes.
        click(numbers, R.id.imageB2_111);
        choose(Screens.dialog(), 1);
        choose(Screens.dialog(), 1);
        assertEquals("100020101", a2("Shuju3"));

        click(numbers, R.id.kan_204_111);
        ImageView pad = numbers.findViewById(R.id.imageView_hb_111);
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        // The stroke from (10,10) to (60,60) must leave red on its diagonal at (35,35) and none at
        // (35,5).
        swipe(pad, 10, 10, 60, 60);
        Bitmap ink = ((BitmapDrawable) pad.getDrawable()).getBitmap();
        assertTrue(red(ink, 35, 35));
        assertFalse(red(ink, 35, 5));
    }

    @Test
    public void lockedNumbersCycleTheFirstFiveUntilPaid() {
        szss_keben card = lessonCard(R.id.button101);
        szss_111xyx numbers = openBlock(card, R.id.lay_kbn10_kb, szss_111xyx.class);
        // Before sign-in, kan_205 wraps level 4 to 0 and kan_201 wraps 0 back to 4, and the picker
        // offers two rows. After signIn(3, 5), kan_205 moves from 4 to 5.
        assertEquals(4, level(numbers, R.id.imageView2_111));
        click(numbers, R.id.kan_205_111);
        assertEquals(0, level(numbers, R.id.imageView2_111));
        click(numbers, R.id.kan_201_111);
        assertEquals(4, level(numbers, R.id.imageView2_111));
        click(numbers, R.id.imageB2_111);
        // This cast is to the support AlertDialog, while other screens here are read as
        // android.app.AlertDialog, so the cast must match the dialog class the screen builds.
        assertEquals(2, ((android.support.v7.app.AlertDialog) Screens.dialog()).getListView().getCount());

        Screens.signIn(3, 5);
        numbers = openBlock(card, R.id.lay_kbn10_kb, szss_111xyx.class);
        click(numbers, R.id.kan_205_111);
        assertEquals(5, level(numbers, R.id.imageView2_111));
        assertEquals("100050001", a2("Shuju3"));
        click(numbers, R.id.imageB2_111);
        choose(Screens.dialog(), 2);
        choose(Screens.dialog(), 3);
        assertEquals("100050003", a2("Shuju3"));
    }

    private static int valueOf(Button option) {
        String text = option.getText().toString();
        // Parses the text after the first ':'. With no colon, indexOf gives -1 and the whole text
        // is parsed. Text that is not a number throws NumberFormatException.
        return Integer.parseInt(text.substring(text.indexOf(':') + 1));
    }

    private static Button option(Activity quiz, int[] ids, int value, boolean equal) {
        // Returns the button that Screens.first picks among ids for which "value equals the
        // target" is equal to the equal flag.
        return quiz.findViewById(first(ids, id -> (valueOf(quiz.findViewById(id)) == value) == equal));
    }

    /** The two numbers of "a 和 b 可以组成几?". */
    private static int[] parts(TextView question) {
        // Splits on single spaces, so words[1] is "和". Example: "1 和 1 可以组成几?" gives {1, 1}.
        String[] words = question.getText().toString().split(" ");
        return new int[] {Integer.parseInt(words[0]), Integer.parseInt(words[2])};
    }

    @Test
    public void compositionQuizAnswersDemoAndType() {
        szss_112sdzc quiz = openBlock(lessonCard(R.id.button110), R.id.lay_kbn2_kb, szss_112sdzc.class);
        TextView question = quiz.findViewById(R.id.hc_text3_112);
        TextView result = quiz.findViewById(R.id.hc_jashu3_112);
        int[] ab = parts(question);
        int sum = ab[0] + ab[1];
        assertEquals(2, sum);

        // A wrong option plays "ao", leaves the result "?" and stays enabled. The right option
        // plays "huanying", shows the sum, completes the question as a+b=sum and disables the
        // wrong button.
        Button wrong = option(quiz, OPTIONS_112, sum, false);
        wrong.performClick();
        assertEquals("ao", last(heard));
        assertEquals("?", result.getText().toString());
        assertTrue(wrong.isEnabled());
        Button right = option(quiz, OPTIONS_112, sum, true);
        right.performClick();
        assertEquals("huanying", last(heard));
        assertEquals("" + sum, result.getText().toString());
        assertTrue(question.getText().toString().endsWith(ab[0] + "+" + ab[1] + "=" + sum));
        assertFalse(wrong.isEnabled());

        // daan6 deals a new question. The daan5 demo shows the result at once, plays its clips
        // while the button is disabled, and is awaited until the button is enabled again.
        click(quiz, R.id.hc_daan6_112);
        ab = parts(question);
        heard.clear();
        click(quiz, R.id.hc_daan5_112);
        assertEquals("" + (ab[0] + ab[1]), result.getText().toString());
        Screens.waitFor(() -> quiz.findViewById(R.id.hc_daan5_112).isEnabled());
        assertEquals(List.of("s" + ab[0], "kz1_3he", "s" + ab[1], "kz1_2hc", "s" + (ab[0] + ab[1])), heard);

        click(quiz, R.id.hc_daan7_112);
        // Row 5 of the type dialog gives the message naming 3, the stored Shuju4 string, and a
        // next question that sums to 3.
        choose(Screens.dialog(), 5);
        assertEquals("你选择了:3的组成", question.getText().toString());
        assertEquals("5000594001000000", a2("Shuju4"));
        click(quiz, R.id.hc_daan6_112);
        ab = parts(question);
        assertEquals(3, ab[0] + ab[1]);
    }

    @Test
    public void decompositionQuizAnswersDemoAndType() {
        szss_113sdfc quiz = openBlock(lessonCard(R.id.button110), R.id.lay_kbn4_kb, szss_113sdfc.class);
        TextView hint = quiz.findViewById(R.id.hc_text3_113);
        // The hint is "total 可以分成 x 和 y" with one part shown as "?". Example: "2 可以分成 ? 和 1" gives
        // firstShown false, shown 1 and missing 1.
        String[] words = hint.getText().toString().split(" ");
        int total = Integer.parseInt(words[0]);
        boolean firstShown = !words[2].equals("?");
        int shown = Integer.parseInt(firstShown ? words[2] : words[4]);
        int missing = total - shown;
        assertEquals(2, total);

        Button wrong = option(quiz, OPTIONS_113, missing, false);
        wrong.performClick();
        assertEquals("ao", last(heard));
        assertTrue(wrong.isEnabled());
        option(quiz, OPTIONS_113, missing, true).performClick();
        assertEquals("huanying", last(heard));
        // first is the value in the first slot after answering: the shown number if that slot was
        // shown, else the missing one.
        int first = firstShown ? shown : missing;
        assertEquals(total + " 可以分成 " + first + " 和 " + (total - first), hint.getText().toString());
        assertFalse(wrong.isEnabled());

        heard.clear();
        click(quiz, R.id.hc_daan5_113);
        Screens.waitFor(() -> quiz.findViewById(R.id.hc_daan5_113).isEnabled());
        assertEquals(List.of("s" + total, "kz1_1kyfc", "s" + first, "kz1_3he", "s" + (total - first)), heard);

        click(quiz, R.id.hc_daan7_113);
        choose(Screens.dialog(), 5);
        assertEquals("你选择了:3的分成", hint.getText().toString());
        assertEquals("0500594001000000", a2("Shuju4"));
        click(quiz, R.id.hc_daan6_113);
        assertEquals("3", text(quiz, R.id.hc_jashu3_113));
    }

    @Test
    public void paidQuizTypesAboveNineAreKept() {
        // Before sign-in the type dialog has 7 rows. After signIn(3, 5), row 10 is chosen on both
        // quizzes, and reopened screens then deal questions for 8.
        szss_keben card = lessonCard(R.id.button110);
        szss_112sdzc composition = openBlock(card, R.id.lay_kbn2_kb, szss_112sdzc.class);
        click(composition, R.id.hc_daan7_112);
        assertEquals(7, ((android.app.AlertDialog) Screens.dialog()).getListView().getCount());

        Screens.signIn(3, 5);
        composition = openBlock(card, R.id.lay_kbn2_kb, szss_112sdzc.class);
        click(composition, R.id.hc_daan7_112);
        choose(Screens.dialog(), 10);
        szss_113sdfc decomposition = openBlock(card, R.id.lay_kbn4_kb, szss_113sdfc.class);
        click(decomposition, R.id.hc_daan7_113);
        choose(Screens.dialog(), 10);

        composition = openBlock(card, R.id.lay_kbn2_kb, szss_112sdzc.class);
        click(composition, R.id.hc_daan6_112);
        int[] ab = parts(composition.findViewById(R.id.hc_text3_112));
        assertEquals("8的组成", 8, ab[0] + ab[1]);
        decomposition = openBlock(card, R.id.lay_kbn4_kb, szss_113sdfc.class);
        click(decomposition, R.id.hc_daan6_113);
        assertEquals("8的分成", "8", text(decomposition, R.id.hc_jashu3_113));
        // Only the part of Shuju4 after its first two characters is compared.
        assertEquals("00594001000000", a2("Shuju4").substring(2));
    }
}
