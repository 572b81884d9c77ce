/*
 * Robolectric tests for the counting screens szss_114syser and szss_115sysy, the tap-in-order
 * puzzle szss_116csyx and the four szss_117sxbh demos, each reached through the Screens helpers
 * lessonCard and openBlock. A @Before step marks the agreements as accepted and installs the heard
 * list, which gathers the names of the raw clips the app plays, so every test can check sounds
 * with last(heard). The counting tests read the question text, count the visible cards by id and
 * background, then answer by picking the button whose number matches. The demo test starts four
 * demos together and compares the hints each shows, and the clips played, with the values read off
 * its images.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.choose;
import static com.cn.bravera.Screens.click;
import static com.cn.bravera.Screens.first;
import static com.cn.bravera.Screens.last;
import static com.cn.bravera.Screens.lessonCard;
import static com.cn.bravera.Screens.level;
import static com.cn.bravera.Screens.list;
import static com.cn.bravera.Screens.openBlock;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eltatra.com.cn.bravera.pintu.PintuView;

/**
 * Count the fruit, how many in the picture, tap-in-order puzzle and hand-shape
 * demos, each opened from the home screen's lesson button and the lesson card.
 */
@RunWith(RobolectricTestRunner.class)
public class Book1CountingBTest {
    /** The fruit names the questions use, in the order of their pictures shu01 ... shu15. */
    private static final List<String> FRUITS = Arrays.asList("个西瓜", "个橙子", "个苹果", "个芒果", "个杨桃",
            "个梨子", "个火龙果", "颗草莓", "颗樱桃", "个石榴", "个榴莲", "串葡萄", "挂香蕉", "串蓝莓", "颗荔枝");
    /**
     * Answer buttons of the two counting screens, searched by their number text in answer().
     */
    private static final int[] ANSWERS_114 = {R.id.hc_daan1, R.id.hc_daan2, R.id.hc_daan3, R.id.hc_daan4};
    private static final int[] ANSWERS_115 = {R.id.hc_daan1_115, R.id.hc_daan2_115, R.id.hc_daan3_115, R.id.hc_daan4_115};

    /** The names of the raw clips the app played, in order. */
    private List<String> heard;

    /** The user agreed to the documents on the first run and hears every clip the app plays. */
    @Before
    public void listen() throws IllegalAccessException {
        // Stores the accepted-agreements flag before any screen opens, so no agreement dialog
        // covers home.
        Screens.setA1("Shuju19", "1");
        // The same list object keeps filling as clips play, so tests may clear it and read it
        // again later.
        heard = Screens.hearClips();
    }

    /** The visible cards among the given ids and, when a fruit is named, only those showing it. */
    private static int cards(Activity screen, String prefix, int count, String suffix, String fruit) {
        // Fruit index 5 ("个梨子") gives drawable shu06; 0 stands for no fruit filter.
        int picture = fruit == null ? 0
                : screen.getResources().getIdentifier(String.format("shu%02d", FRUITS.indexOf(fruit) + 1), "drawable",
                        screen.getPackageName());
        int shown = 0;
        for (int i = 1; i <= count; i++) {
            // Card ids are prefix, two-digit index and suffix, e.g. sys_03 on the 114 screen or
            // sys_03_115 on the 115 screen.
            View card = screen.findViewById(
                    screen.getResources().getIdentifier(String.format("%s%02d%s", prefix, i, suffix), "id",
                            screen.getPackageName()));
            // Hidden cards never count; with a fruit, the card's background must also come from
            // that fruit's drawable.
            if (card.getVisibility() == View.VISIBLE
                    && (fruit == null || shadowOf(card.getBackground()).getCreatedFromResId() == picture)) {
                shown++;
            }
        }
        return shown;
    }

    private static Button answer(Activity screen, int[] ids, int value, boolean right) {
        // The predicate holds for an id whose button number equals value when right is true, and
        // differs from it when false; parseInt throws if a button shows non-numeric text.
        return screen.findViewById(first(ids, id -> (Integer.parseInt(text(screen, id)) == value) == right));
    }

    /** A wrong answer says "ao" and stays open; the right one says "huanying" and closes the wrong one. */
    private void answerWrongThenRight(Activity screen, int[] ids, int n) {
        Button wrong = answer(screen, ids, n, false);
        // The wrong button is clicked first so the test can check it stays enabled until the right
        // one is chosen.
        wrong.performClick();
        assertEquals("ao", last(heard));
        assertTrue(wrong.isEnabled());
        answer(screen, ids, n, true).performClick();
        assertEquals("huanying", last(heard));
        assertFalse(wrong.isEnabled());
    }

    @Test
    public void fruitCountAnswersCountsAloudAndRevealsAllCards() {
        szss_114syser count = openBlock(lessonCard(R.id.button121), R.id.lay_kbn4_kb, szss_114syser.class);
        Button show = count.findViewById(R.id.hc_kandaan);
        Screens.waitFor(show::isEnabled);
        // Stripping the question prefix leaves just the fruit name, which cards() maps to its
        // picture.
        String fruit = text(count, R.id.sys2_text3).replace("下面有多少", "");
        int n = cards(count, "sys_", 12, "", null);
        // Equal counts mean every visible card shows the asked fruit.
        assertEquals(n, cards(count, "sys_", 12, "", fruit));

        answerWrongThenRight(count, ANSWERS_114, n);

        // Cleared so heard holds only the counting clips the show button triggers.
        heard.clear();
        show.performClick();
        List<String> counting = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            counting.add("s" + i);
        }
        // Counting n cards plays s1 to sn, e.g. n = 3 gives s1, s2, s3; with n = 0 one s0 clip
        // plays, hence the minimum of 1.
        Screens.waitFor(() -> heard.size() >= Math.max(n, 1));
        assertEquals(n == 0 ? List.of("s0") : counting, heard);

        // hc_daan5 switches to the mixed round: all 12 cards shown, the prompt text reset, and the
        // answer now counting only the asked fruit.
        click(count, R.id.hc_daan5);
        assertEquals("从上面选择正确答案!", text(count, R.id.hc_text4_114));
        Screens.waitFor(show::isEnabled);
        assertEquals(12, cards(count, "sys_", 12, "", null));
        fruit = text(count, R.id.sys2_text3).replace("下面有多少", "");
        // In the mixed round the right answer counts only the asked fruit's cards among the 12.
        answer(count, ANSWERS_114, cards(count, "sys_", 12, "", fruit), true).performClick();
        assertEquals("huanying", last(heard));
    }

    @Test
    public void pictureCountAnswersAndMixedKinds() {
        szss_115sysy picture = openBlock(lessonCard(R.id.button121), R.id.lay_kbn2_kb, szss_115sysy.class);
        Button mixed = picture.findViewById(R.id.hc_daan5_115);
        Screens.waitFor(mixed::isEnabled);
        // This prompt also ends in a question mark, which must go too before the fruit name can be
        // looked up.
        String fruit = text(picture, R.id.hc_text3_115).replace("下面图中有几", "").replace("?", "");
        int n = cards(picture, "sys_", 40, "_115", null);
        assertEquals(n, cards(picture, "sys_", 40, "_115", fruit));

        answerWrongThenRight(picture, ANSWERS_115, n);

        // The mixed round on this screen shows 8 of the 40 cards, some not of the asked fruit.
        mixed.performClick();
        Screens.waitFor(mixed::isEnabled);
        assertEquals(8, cards(picture, "sys_", 40, "_115", null));
        fruit = text(picture, R.id.hc_text3_115).replace("下面图中有几", "").replace("?", "");
        answer(picture, ANSWERS_115, cards(picture, "sys_", 40, "_115", fruit), true).performClick();
        assertEquals("huanying", last(heard));
    }

    /** The puzzle's tile that shows piece k of the picture (tags are "slot_piece"). */
    private static View tile(PintuView board, int piece) {
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            // Tag "2_1" matches piece 1; the board never holds more than 9 tiles, so "_1" cannot
            // also match a piece like 11.
            if (child.getTag() instanceof String && ((String) child.getTag()).endsWith("_" + piece)) {
                return child;
            }
        }
        throw new AssertionError("no tile " + piece);
    }

    private static int tiles(PintuView board) {
        int tiles = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            // Children without a String tag are not tiles and are skipped.
            tiles += board.getChildAt(i).getTag() instanceof String ? 1 : 0;
        }
        return tiles;
    }

    @Test
    public void puzzleTakesTilesInOrderThenOffersNextPicture() {
        szss_116csyx puzzle = openBlock(lessonCard(R.id.button122), R.id.lay_kbn2_kb, szss_116csyx.class);
        PintuView board = puzzle.findViewById(R.id.id_game_pintu_116);
        // Four tiles is the default 2x2 grid.
        assertEquals(4, tiles(board));

        // Piece 1 tapped before piece 0 is out of order and plays "guo" instead of a number.
        tile(board, 1).performClick();
        assertEquals("guo", last(heard));
        for (int piece = 0; piece < 4; piece++) {
            // Pieces tapped in order 0 to 3 speak s1 to s4, the position count from one.
            tile(board, piece).performClick();
            assertEquals("s" + (piece + 1), last(heard));
        }
        // After the last piece the completion dialog offers the next picture through its positive
        // button.
        AlertDialog done = (AlertDialog) Screens.dialog();
        assertEquals("拼图完成!", Screens.dialogMessage());
        Button next = done.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("下一关", next.getText().toString());
        next.performClick();
        Screens.idle();
        // The next picture restarts at four tiles, and counting restarts at s1.
        assertEquals(4, tiles(board));
        tile(board, 0).performClick();
        assertEquals("s1", last(heard));

        click(puzzle, R.id.imageB2_116);
        // Item 0 of the settings opens the grid list; unsigned it has 2 entries.
        choose(Screens.dialog(), 0);
        assertEquals(2, list(Screens.dialog()).getCount());
        choose(Screens.dialog(), 1);
        // Choosing grid entry 1 stores this value under Shuju2 and swaps the answer picture while
        // keeping four tiles.
        assertEquals("1011", a2("Shuju2"));
        assertEquals(R.mipmap.sys228,
                shadowOf(puzzle.findViewById(R.id.lay_pintudaan_116).getBackground()).getCreatedFromResId());
        assertEquals(4, tiles(board));
    }

    @Test
    public void biggerPuzzleGridsNeedThePaidLevel() {
        // The card is kept so the same block can be reopened after signing in.
        szss_keben card = lessonCard(R.id.button122);
        szss_116csyx puzzle = openBlock(card, R.id.lay_kbn2_kb, szss_116csyx.class);
        click(puzzle, R.id.imageB2_116);
        choose(Screens.dialog(), 0);
        assertEquals(2, list(Screens.dialog()).getCount());

        // After signing in the grid list grows from 2 to 9 entries; entry 2 stores "1020" and
        // builds a 3x3 board of 9 tiles.
        Screens.signIn(3, 5);
        puzzle = openBlock(card, R.id.lay_kbn2_kb, szss_116csyx.class);
        click(puzzle, R.id.imageB2_116);
        choose(Screens.dialog(), 0);
        assertEquals(9, list(Screens.dialog()).getCount());
        choose(Screens.dialog(), 2);
        assertEquals("1020", a2("Shuju2"));
        assertEquals(9, tiles(puzzle.findViewById(R.id.id_game_pintu_116)));
    }

    /**
     * Derives the four values a demo should show as hints, read from its title: image levels,
     * levels minus 100, the counts 1 to 4, or, for any other title, how many of the four cells in
     * row k hold a drawable.
     */
    private static List<String> spoken(szss_117sxbh demo) {
        List<String> values = new ArrayList<>();
        int[][] rows = {{R.id.sys_0311_117, R.id.sys_0312_117, R.id.sys_0313_117, R.id.sys_0314_117},
                {R.id.sys_0321_117, R.id.sys_0322_117, R.id.sys_0323_117, R.id.sys_0324_117},
                {R.id.sys_0331_117, R.id.sys_0332_117, R.id.sys_0333_117, R.id.sys_0334_117},
                {R.id.sys_0341_117, R.id.sys_0342_117, R.id.sys_0343_117, R.id.sys_0344_117}};
        int[] hands = {R.id.sys_01_117, R.id.sys_02_117, R.id.sys_03_117, R.id.sys_04_117};
        for (int k = 0; k < 4; k++) {
            int value;
            switch (text(demo, R.id.hc_text1_117)) {
                case "手型变换1":
                    value = level(demo, hands[k]);
                    break;
                case "手型变换2":
                    value = level(demo, hands[k]) - 100;
                    break;
                case "数一数":
                    value = k + 1;
                    break;
                default:
                    value = 0;
                    for (int cell : rows[k]) {
                        // A cell with no drawable is empty; e.g. a row with three pictures gives
                        // 3.
                        value += ((ImageView) demo.findViewById(cell)).getDrawable() == null ? 0 : 1;
                    }
            }
            values.add("" + value);
        }
        return values;
    }

    @Test
    public void handShapeDemosSpeakTheValuesShown() {
        szss_keben lesson15 = lessonCard(R.id.button121);
        szss_keben lesson16 = lessonCard(R.id.button122);
        // Blocks 6 and 8 of two lessons give the four demo kinds checked by the title list below.
        List<szss_117sxbh> demos = List.of(openBlock(lesson15, R.id.lay_kbn6_kb, szss_117sxbh.class),
                openBlock(lesson15, R.id.lay_kbn8_kb, szss_117sxbh.class),
                openBlock(lesson16, R.id.lay_kbn6_kb, szss_117sxbh.class),
                openBlock(lesson16, R.id.lay_kbn8_kb, szss_117sxbh.class));
        List<String> titles = new ArrayList<>();
        List<List<String>> values = new ArrayList<>();
        List<List<String>> hints = new ArrayList<>();
        heard.clear();
        for (szss_117sxbh demo : demos) {
            titles.add(text(demo, R.id.hc_text1_117));
            values.add(spoken(demo));
            hints.add(new ArrayList<>());
            // Starting a demo relabels its button; all four run at once, so their clips
            // interleave.
            click(demo, R.id.hc_daan6_117);
            assertEquals("停 止", text(demo, R.id.hc_daan6_117));
        }
        assertEquals(List.of("手型变换1", "手型变换2", "数一数", "伸一伸"), titles);

        Screens.waitFor(() -> {
            boolean done = true;
            for (int d = 0; d < 4; d++) {
                String hint = text(demos.get(d), R.id.hc_text4_117);
                List<String> seen = hints.get(d);
                // Hints starting with "伸" carry a value after that first character; it is added
                // only when it differs from the last one seen, since the poll sees the same hint
                // many times.
                if (hint.startsWith("伸") && (seen.isEmpty() || !last(seen).equals(hint.substring(1)))) {
                    seen.add(hint.substring(1));
                }
                // Polling continues until every demo shows its completion text.
                done &= hint.equals("演示完成");
            }
            return done;
        });
        List<String> expectedSounds = new ArrayList<>();
        for (int d = 0; d < 4; d++) {
            assertEquals(titles.get(d), values.get(d), hints.get(d));
            assertEquals("演 示", text(demos.get(d), R.id.hc_daan6_117));
            // The last value shown also sets the level of sys_05_117.
            assertEquals(Integer.parseInt(values.get(d).get(3)), level(demos.get(d), R.id.sys_05_117));
            for (String value : values.get(d)) {
                expectedSounds.add("s" + value);
            }
        }
        List<String> sounds = new ArrayList<>(heard);
        // Sorted on both sides because the four demos' clips interleave in an unpredictable order.
        expectedSounds.sort(null);
        sounds.sort(null);
        assertEquals(expectedSounds, sounds);
    }
}
