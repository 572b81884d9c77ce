/*
 * Tests the lesson card (szss_keben) opened from the book-1 and book-2 home screens: titles,
 * pictures, the one arrow that marks the next block, the exercise each block starts, and how
 * progress is stored. Book 1 writes to Shuju1 and book 2 to Shuju5; each test checks the one it
 * drives and that the other stays all zeros. Block clicks are read back through the next started
 * intent, so every click is followed by that one read. A last test plays sound codes through
 * szss_data and reads the latest media player.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.clickTo;
import static com.cn.bravera.Screens.last;
import static com.cn.bravera.Screens.lessonCard;
import static com.cn.bravera.Screens.setA2;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Lesson card (szss_keben) reached from the home screens, and sounds (szss_data.playSoundIndex). */
@RunWith(RobolectricTestRunner.class)
public class LessonCardTest {
    /**
     * Index i holds block 2 * (i + 1), so block 2 is index 0 and block 10 is index 4.
     */
    private static final int[] BLOCKS = {R.id.lay_kbn2_kb, R.id.lay_kbn4_kb, R.id.lay_kbn6_kb, R.id.lay_kbn8_kb,
        R.id.lay_kbn10_kb};
    private static final int[] RIGHT_ARROWS = {R.id.lay_kbn202_kb, R.id.lay_kbn402_kb, R.id.lay_kbn602_kb,
        R.id.lay_kbn802_kb, R.id.lay_kbn1002_kb};
    private static final int[] LEFT_ARROWS = {R.id.lay_kbn201_kb, R.id.lay_kbn401_kb, R.id.lay_kbn601_kb,
        R.id.lay_kbn801_kb, R.id.lay_kbn1001_kb};

    /** The agreements were accepted on the first run, so no agreement dialog comes up over home. */
    @Before
    public void agreementsAccepted() {
        Screens.setA1("Shuju19", "1");
    }

    /** Home -> book 2 -> a lesson button -> the card it starts (the member must be signed in). */
    private static szss_keben bookTwoCard(int lessonButton) {
        return Screens.open(szss_keben.class, clickTo(Screens.bookTwo(), lessonButton, szss_keben.class));
    }

    /** Clicks block 2, 4, 6, 8 or 10 and returns what it started (null for none). */
    private static Intent clickBlock(szss_keben card, int block) {
        // Block 2 maps to index 0 and block 10 to index 4; odd or out-of-range numbers point to
        // the wrong block or fail.
        card.findViewById(BLOCKS[block / 2 - 1]).performClick();
        return shadowOf(card).getNextStartedActivity();
    }

    /** The block (2..10) whose arrow shows; fails unless exactly one (right) arrow shows. */
    private static int arrowBlock(Activity card) {
        // Stays 0 when no arrow shows, so a card with no arrow returns 0.
        int shown = 0;
        for (int i = 0; i < RIGHT_ARROWS.length; i++) {
            assertEquals(View.GONE, card.findViewById(LEFT_ARROWS[i]).getVisibility());
            if (card.findViewById(RIGHT_ARROWS[i]).getVisibility() == View.VISIBLE) {
                assertEquals("two arrows", 0, shown);
                // Index 2 becomes block 6; a second shown arrow fails the assertion above first.
                shown = 2 * (i + 1);
            }
        }
        return shown;
    }

    private static String title(Activity card) {
        return text(card, R.id.text204_kb);
    }

    private static int background(Activity card) {
        return shadowOf(card.findViewById(R.id.lay_kbkuang_kb).getBackground()).getCreatedFromResId();
    }

    /** The card is that of the book and lesson, with their title and picture, and its arrow is at block 2. */
    private static void assertCard(szss_keben card, int book, int lesson, String name, int picture) {
        assertEquals(book, card.getIntent().getIntExtra("cebianhao", 0));
        assertEquals(lesson, card.getIntent().getIntExtra("zjbianhao", 0));
        assertEquals(name, title(card));
        assertEquals(picture, background(card));
        assertEquals(2, arrowBlock(card));
    }

    @Test
    public void lessonButtonsOpenTheCardOfEachBook() {
        // Book 1 cards need no sign-in; book 2 needs it before opening.
        assertCard(lessonCard(R.id.button1072), 1, 5, "5-认识数字0", R.drawable.kb05);
        Screens.signIn(1, 0);
        assertCard(bookTwoCard(R.id.button111), 2, 3, "3-数字7", R.drawable.kb203);
    }

    @Test
    public void blocksOfALessonOpenTheirExercisesAndMoveTheArrow() {
        szss_keben card = lessonCard(R.id.button1072);
        Class<?>[] screens = {szss_105rssz.class, szss_114syser.class, szss_103sxtuse.class, szss_111xyx.class};
        int[] numbers = {0, 0, 0, 1111};
        // Blocks 2 to 8 move the arrow to the next block; block 10 starts nothing and the arrow
        // goes back to block 2.
        int[] arrowAfter = {4, 6, 8, 2, 2};
        // Each exercise raises the fifth character of Shuju1 by one, from 1 to 4; block 10 sets
        // the whole string back to zeros.
        String[] progress = {"0000100000000000", "0000200000000000", "0000300000000000", "0000400000000000",
            "0000000000000000"};
        for (int k = 0; k < 5; k++) {
            Intent next = clickBlock(card, 2 * (k + 1));
            if (k < 4) {
                assertEquals(screens[k].getName(), next.getComponent().getClassName());
                assertEquals(numbers[k], next.getIntExtra("zjbianhao", -1));
                assertFalse(next.hasExtra("shangkg"));
                // Opening each exercise shows it accepts the extras the card sent.
                Screens.open(screens[k].asSubclass(Activity.class), next);
            } else {
                assertNull("the block after the last exercise opens nothing", next);
            }
            assertEquals(arrowAfter[k], arrowBlock(card));
            assertEquals(progress[k], a2("Shuju1"));
        }
        // Book-1 blocks leave the book-2 value untouched.
        assertEquals("0000000000000000", a2("Shuju5"));
    }

    @Test
    public void bookTwoStageIsSavedAndReadBackOnTheNextVisit() {
        Screens.signIn(1, 0);
        szss_keben card = bookTwoCard(R.id.button100);
        assertEquals("1-数字5", title(card));
        // Blocks 2 and 4 of book-2 lesson 1 both send zjbianhao 5.
        assertEquals(5, clickBlock(card, 2).getIntExtra("zjbianhao", -1));
        assertEquals(5, clickBlock(card, 4).getIntExtra("zjbianhao", -1));
        // After block 4 the first character of Shuju5 is 2.
        assertEquals("2000000000000000", a2("Shuju5"));
        card.findViewById(R.id.button_exit_kb).performClick();
        assertTrue(card.isFinishing());

        szss_keben again = bookTwoCard(R.id.button100);
        // The reopened card reads Shuju5 back and puts the arrow at block 6.
        assertEquals(6, arrowBlock(again));
        clickBlock(again, 6);
        Intent writing = clickBlock(again, 8);
        assertEquals(szss_111xyx.class.getName(), writing.getComponent().getClassName());
        assertEquals(2013, writing.getIntExtra("zjbianhao", -1));
        // Only the book-2 writing exercise is expected to carry shangkg 1 and zjbianhao 2013.
        assertEquals(1, writing.getIntExtra("shangkg", -1));
        assertEquals("4000000000000000", a2("Shuju5"));
        // Book-2 blocks leave the book-1 value at all zeros.
        assertEquals("0000000000000000", a2("Shuju1"));
    }

    @Test
    public void bookTwoArrowReachesTheLastExerciseOfShorterLessons() {
        Screens.signIn(1, 0);
        szss_keben thirteen = bookTwoCard(R.id.button112);
        for (int block = 2; block <= 6; block += 2) {
            clickBlock(thirteen, block);
        }
        // Lesson 13 has four exercises, so after three blocks the arrow is on block 8.
        assertEquals(8, arrowBlock(thirteen));
        assertEquals(szss_213csf1.class.getName(), clickBlock(thirteen, 8).getComponent().getClassName());
        // Block 8 is the last exercise of lesson 13, so the arrow goes back to block 2.
        assertEquals(2, arrowBlock(thirteen));

        szss_keben fifteen = bookTwoCard(R.id.button121);
        clickBlock(fifteen, 2);
        clickBlock(fifteen, 4);
        // Lesson 15 takes only the first two blocks here, so the arrow is at block 6.
        assertEquals(6, arrowBlock(fifteen));
    }

    @Test
    public void shortStoredProgressStartsTheLessonAfresh() {
        // A stored string shorter than 16 characters is not used; the card starts as if no
        // progress were stored.
        setA2("Shuju1", "12");
        szss_keben card = lessonCard(R.id.button108);
        assertEquals("2-认识左右", title(card));
        assertEquals(2, arrowBlock(card));
        Intent game = clickBlock(card, 4);
        assertEquals(szss_102rszy.class.getName(), game.getComponent().getClassName());
        assertEquals(1022, game.getIntExtra("zjbianhao", -1));
        // Clicking block 4 first still writes a full 16-character string, with the second
        // character set to 2.
        assertEquals("0200000000000000", a2("Shuju1"));
    }

    @Test
    public void lessonTwelveRangeButtonsSwitchTheNumbers() {
        // Book-1 lesson 12 hides the range buttons.
        assertEquals(View.GONE, lessonCard(R.id.button110).findViewById(R.id.lay_kuozhanbon).getVisibility());

        Screens.signIn(1, 0);
        szss_keben card = bookTwoCard(R.id.button110);
        assertEquals("12-数字11-30", title(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.lay_kuozhanbon).getVisibility());
        int[] buttons = {R.id.butb_rszy2_kb, R.id.butb_rszy3_kb, R.id.butb_rszy4_kb, R.id.butb_rszy5_kb,
            R.id.butb_rszy1_kb};
        String[] titles = {"12-数字31-50", "12-数字51-70", "12-数字71-90", "12-数字91-99", "12-数字11-30"};
        int[] backgrounds = {R.drawable.kb2121, R.drawable.kb2122, R.drawable.kb2123, R.drawable.kb2124,
            R.drawable.kb212};
        // Each range changes what block 2 sends: 21211 to 21214 for the four higher ranges and
        // 21210 for 11-30.
        int[] numbers = {21211, 21212, 21213, 21214, 21210};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, card.findViewById(buttons[i]).getVisibility());
            // The last button returns the card to the 11-30 range it opened with.
            card.findViewById(buttons[i]).performClick();
            assertEquals(titles[i], title(card));
            assertEquals(backgrounds[i], background(card));
            Intent count = clickBlock(card, 2);
            assertEquals(szss_201zflx.class.getName(), count.getComponent().getClassName());
            assertEquals(numbers[i], count.getIntExtra("zjbianhao", -1));
        }
    }

    @Test
    public void hintDialogTellsHowToUnlock() {
        szss_keben card = lessonCard(R.id.button100);
        card.findViewById(R.id.text_js1_kb).performClick();
        AlertDialog hint = (AlertDialog) Screens.dialog();
        assertTrue(hint.isShowing());
        assertEquals("按提示进行学习可以解锁下一节!", Screens.dialogMessage());
        assertEquals("手指算法温馨提示",
                ((TextView) hint.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Back does not close the hint; only its button does.
        hint.onBackPressed();
        assertTrue(hint.isShowing());
        assertEquals("知道啦", hint.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes only after the looper runs.
        Screens.idle();
        assertFalse(hint.isShowing());
    }

    @Test
    public void soundCodesPlayTheirClips() {
        // Every source gets the same media info, so each player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        List<ShadowMediaPlayer> players = Screens.players();
        szss_data app = Screens.app();
        // Codes 1, 5 and 101 play s0, s4 and s100; 145 and 153 share one clip; 118, 0, -3 and 174
        // are expected to play ao.
        int[][] codeToClip = {
            {1, R.raw.s0}, {5, R.raw.s4}, {101, R.raw.s100}, {102, R.raw.yansi}, {117, R.raw.lzltuotuo},
            {119, R.raw.huanying}, {145, R.raw.miao}, {153, R.raw.miao}, {173, R.raw.swyzs},
            {118, R.raw.ao}, {0, R.raw.ao}, {-3, R.raw.ao}, {174, R.raw.ao},
        };
        for (int[] pair : codeToClip) {
            app.playSoundIndex(pair[0]);
            // Each call makes a new player, so the last one belongs to this code.
            ShadowMediaPlayer last = last(players);
            assertEquals("code " + pair[0], pair[1], last.getSourceResId());
            assertEquals("code " + pair[0], ShadowMediaPlayer.State.STARTED, last.getState());
        }
        // playResource takes a clip resource id directly rather than a code.
        app.playResource(R.raw.win);
        assertEquals(R.raw.win, last(players).getSourceResId());
    }
}
