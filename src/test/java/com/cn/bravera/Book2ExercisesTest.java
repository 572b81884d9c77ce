/*
 * Tests the book-2 paid exercises under Robolectric. lessonBlock walks from the MainActivity2 menu
 * to a lesson card and returns the Intent that a block starts, and kept.open launches it, with
 * Screens.Kept stopping every opened screen when the test ends. Media player shadows from
 * Screens.players() are gathered before each test, and a test notes players.size() before an
 * action so that assertPlayed can check the clips played from that index onwards. Questions are
 * parsed from "题目:a+b=" text through SUM, and hand-offs from a quiz to a demo are checked through
 * the extras of the Intent the quiz starts.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.assertPlayed;
import static com.cn.bravera.Screens.clickTo;
import static com.cn.bravera.Screens.first;
import static com.cn.bravera.Screens.level;
import static com.cn.bravera.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The book-2 exercises behind the paid gate: tens and ones counting (szss_201zflx), the
 * one-digit demo and quiz (szss_213csf1, szss_214lx1), the two-digit demo and quiz (szss_215csf2,
 * szss_216lx2), the text quiz (szss_217lx3) and the counting quiz (szss_218lx4).
 */
@RunWith(RobolectricTestRunner.class)
public class Book2ExercisesTest {
    /**
     * Used with matches(), so the whole text must be the question up to "=". Group 2 is the
     * operator, and groups 1 and 3 are the operands.
     */
    private static final Pattern SUM = Pattern.compile("题目:(\\d+)([+-])(\\d+)=");
    /**
     * These refusal texts are compared exactly with the latest dialog's message.
     */
    private static final String NOT_SIGNED_IN = "使用此功能请先登录会员";
    private static final String LOW_LEVEL = "使用此功能请升级您的会员等级!";
    private static final String LOW_BALANCE = "您的账户余额不足!继续使用请充值!";

    /** Opens screens and stops them, and so their timers, when the test ends. */
    @Rule
    public final Screens.Kept kept = new Screens.Kept();

    /**
     * The list is read by index, so a test remembers its size before an action to check only the
     * clips played after it.
     */
    private List<ShadowMediaPlayer> players;

    @Before
    public void listen() {
        players = Screens.players();
    }

    // ---- the user's way in and what the user sees ----

    /** Book 2 menu -> lesson button -> lesson card -> block: the Intent of the exercise it starts. */
    private Intent lessonBlock(int lessonButton, int block, Class<? extends Activity> exercise) {
        // Every call opens a new menu and card and returns the Intent that the card's block click
        // starts.
        MainActivity2 menu = kept.open(MainActivity2.class, new Intent());
        szss_keben card = kept.open(szss_keben.class, clickTo(menu, lessonButton, szss_keben.class));
        return clickTo(card, block, exercise);
    }

    /** A paying member signs in and opens the exercise that a book-2 lesson's block starts. */
    private <T extends Activity> T openPaid(int lessonButton, int block, Class<T> exercise) {
        // Signing in comes before the Intent is built and the exercise is opened.
        Screens.signIn(3, 5);
        return kept.open(exercise, lessonBlock(lessonButton, block, exercise));
    }

    private static String text(Activity screen, int id) {
        // Trims only the ends, so inner spaces such as those in "=  5" are kept.
        return Screens.text(screen, id).trim();
    }

    private static int[] question(Activity screen, int id) {
        // Returns {a, b, 0 for plus or 1 for minus, result}. Example: "题目:7-3=" gives {7, 3, 1,
        // 4}. On no match the test fails with the text as the message.
        Matcher m = SUM.matcher(text(screen, id));
        assertTrue(text(screen, id), m.matches());
        int a = Integer.parseInt(m.group(1));
        int b = Integer.parseInt(m.group(3));
        boolean plus = m.group(2).equals("+");
        return new int[] {a, b, plus ? 0 : 1, plus ? a + b : a - b};
    }

    private static Intent startedFrom(Activity screen, Class<? extends Activity> expected) {
        // Also requires extra cd_kg to be 1, and a missing extra reads as 0 and fails.
        Intent next = Screens.startedFrom(screen, expected);
        assertEquals(1, next.getIntExtra("cd_kg", 0));
        return next;
    }

    /** Picks a row of the latest list dialog (either AlertDialog kind). */
    private static void pickRow(int row) {
        // Clicks the row with a null view, using row as both position and id.
        Screens.list(Screens.dialog()).performItemClick(null, row, row);
    }

    private static int rows() {
        // Only valid when the latest dialog is an android.app.AlertDialog.
        return ((android.app.AlertDialog) Screens.dialog()).getListView().getCount();
    }

    private int clip(int number) {
        // Looks up raw resource "s" + number. getIdentifier returns 0 when no such resource
        // exists.
        return Screens.app().getResources().getIdentifier("s" + number, "raw", Screens.app().getPackageName());
    }

    // ---- the gate ----

    @Test
    @SuppressWarnings("unchecked")
    public void paidScreensRefuseUntilTheMemberPays() {
        // Three passes over six screens. signIn(1, 0) is expected to give LOW_LEVEL, signIn(3, 1)
        // LOW_BALANCE, and setSoundIndex(0) NOT_SIGNED_IN.
        Screens.signIn(1, 0);
        Object[][] screens = {
            {R.id.button101, R.id.lay_kbn2_kb, szss_201zflx.class, R.id.button302},
            {R.id.button112, R.id.lay_kbn2_kb, szss_213csf1.class, R.id.coushu_chuti3},
            {R.id.button112, R.id.lay_kbn6_kb, szss_214lx1.class, R.id.coushu_chuti2},
            {R.id.button121, R.id.lay_kbn2_kb, szss_215csf2.class, R.id.but_chuti3},
            {R.id.button121, R.id.lay_kbn4_kb, szss_216lx2.class, R.id.coushu_chuti2},
            {R.id.button120, R.id.lay_kbn2_kb, szss_218lx4.class, R.id.pd_chuti2}};
        // The Intents are built once, before any pass, and each pass opens new screens from them.
        List<Intent> intents = new ArrayList<>();
        for (Object[] row : screens) {
            intents.add(lessonBlock((Integer) row[0], (Integer) row[1], (Class<? extends Activity>) row[2]));
        }
        Intent textQuiz = lessonBlock(R.id.button120, R.id.lay_kbn6_kb, szss_217lx3.class);

        for (String refusal : new String[] {LOW_LEVEL, LOW_BALANCE, NOT_SIGNED_IN}) {
            if (refusal.equals(LOW_BALANCE)) {
                Screens.signIn(3, 1);
            } else if (refusal.equals(NOT_SIGNED_IN)) {
                Screens.app().setSoundIndex(0);
            }
            for (int i = 0; i < screens.length; i++) {
                Activity screen = kept.open((Class<? extends Activity>) screens[i][2], intents.get(i));
                if (screen instanceof szss_201zflx) {
                    // szss_201zflx must already show the refusal when it opens, before its button
                    // is tapped.
                    assertEquals("on open", refusal, Screens.dialogMessage());
                }
                tap(screen, (Integer) screens[i][3]);
                assertEquals(screen.getLocalClassName(), refusal, Screens.dialogMessage());
            }
        }

        // The text quiz asks only for a signed-in member.
        szss_217lx3 quiz = kept.open(szss_217lx3.class, textQuiz);
        // The quiz button is awaited until enabled. At sign-in level 1 the tap then deals a
        // question: the result shows "= ?" and the first operand is digits only.
        Screens.waitFor(() -> quiz.findViewById(R.id.button_lc102).isEnabled());
        tap(quiz, R.id.button_lc102);
        assertEquals(NOT_SIGNED_IN, Screens.dialogMessage());
        Screens.signIn(1, 0);
        tap(quiz, R.id.button_lc102);
        assertEquals("= ?", text(quiz, R.id.textView205));
        assertTrue(text(quiz, R.id.textView202).matches("\\d+"));
    }

    // ---- tens and ones counting ----

    @Test
    public void tensAndOnesCounting() {
        // button306 starts disabled. The display settles on 10: text301 shows "1", text303 shows
        // "0", imageView301 is at level 11 and imageView302 at 0, and clip s10 is played.
        szss_201zflx count = openPaid(R.id.button101, R.id.lay_kbn2_kb, szss_201zflx.class);
        assertFalse(count.findViewById(R.id.button306).isEnabled());
        int from = players.size();
        Screens.waitFor(() -> text(count, R.id.text301).equals("1"));
        assertEquals("0", text(count, R.id.text303));
        assertEquals(11, level(count, R.id.imageView301));
        assertEquals(0, level(count, R.id.imageView302));
        assertPlayed(players, from, clip(10));

        // button304 then button306 gives 11. Two taps of button307 then give 9, with an empty tens
        // text and a tens level of 10.
        tap(count, R.id.button304);
        tap(count, R.id.button306);
        assertEquals("1", text(count, R.id.text303));
        assertEquals(11, level(count, R.id.imageView301));
        assertEquals(1, level(count, R.id.imageView302));
        tap(count, R.id.button307);
        tap(count, R.id.button307);
        assertEquals("9", text(count, R.id.text303));
        assertEquals("", text(count, R.id.text301));
        assertEquals(10, level(count, R.id.imageView301));
        assertEquals(9, level(count, R.id.imageView302));

        tap(count, R.id.button305);
        // The number is the tens text followed by the ones text, e.g. "4" + "7" gives 47. Tens
        // levels are offset by 10, so 47 shows levels 14 and 7.
        int shown = Integer.parseInt(text(count, R.id.text301) + text(count, R.id.text303));
        assertTrue(shown >= 1 && shown <= 98);
        assertEquals(shown / 10 + 10, level(count, R.id.imageView301));
        assertEquals(shown % 10, level(count, R.id.imageView302));
    }

    // ---- one-digit demo ----

    @Test
    public void oneDigitDemoCountsTheQuestion() {
        szss_213csf1 demo = openPaid(R.id.button112, R.id.lay_kbn2_kb, szss_213csf1.class);
        tap(demo, R.id.coushu_chuti3);
        int[] q = question(demo, R.id.coushu_ts1);
        assertEquals(0, q[2]);
        assertEquals(q[0], level(demo, R.id.imageT1));
        assertEquals(q[1], level(demo, R.id.imageT2));

        // Starting the demo relabels its button "停止". Once ts2 shows "加", yansi, the first
        // operand's clip and jia have been played in order. coushu_chuti1 pauses with "继续" and
        // coushu_chuti2 stops with "演示".
        int from = players.size();
        tap(demo, R.id.coushu_chuti2);
        assertEquals("停止", text(demo, R.id.coushu_chuti2));
        Screens.waitFor(() -> text(demo, R.id.coushu_ts2).equals("加"));
        assertPlayed(players, from, R.raw.yansi, clip(q[0]), R.raw.jia);
        tap(demo, R.id.coushu_chuti1);
        assertEquals("继续", text(demo, R.id.coushu_chuti1));
        tap(demo, R.id.coushu_chuti2);
        assertEquals("演示", text(demo, R.id.coushu_chuti2));

        // With the demo stopped, coushu_chuti1 opens the type dialog. Row 1 stores Shuju4 and
        // makes the next question a subtraction.
        tap(demo, R.id.coushu_chuti1);
        pickRow(1);
        assertEquals("你选择了:随机出减法", text(demo, R.id.coushu_ts2));
        assertEquals("0000594001010000", a2("Shuju4"));
        tap(demo, R.id.coushu_chuti3);
        assertEquals(1, question(demo, R.id.coushu_ts1)[2]);
    }

    // ---- one-digit quiz ----

    @Test
    public void oneDigitQuizTakesTheRightHandAndDemosIt() {
        szss_214lx1 quiz = openPaid(R.id.button112, R.id.lay_kbn6_kb, szss_214lx1.class);
        tap(quiz, R.id.coushu_chuti2);
        int[] q = question(quiz, R.id.coushu_ts1);
        int[] cards = {R.id.imageT4, R.id.imageT5, R.id.imageT6, R.id.imageT7};
        // A card whose level differs from the result gives the error text. The right card
        // completes the question, sets imageT3 to the result and disables that card.
        tap(quiz, first(cards, id -> level(quiz, id) != q[3]));
        assertEquals("回答错误!请选择正确答案!", text(quiz, R.id.coushu_ts2));
        int right = first(cards, id -> level(quiz, id) == q[3]);
        tap(quiz, right);
        assertEquals("恭喜你!答对啦,请点击'出题'继续挑战!", text(quiz, R.id.coushu_ts2));
        assertEquals("题目:" + q[0] + "+" + q[1] + "=" + q[3], text(quiz, R.id.coushu_ts1));
        assertEquals(q[3], level(quiz, R.id.imageT3));
        assertFalse(quiz.findViewById(right).isEnabled());

        tap(quiz, R.id.coushu_chuti1);
        // The demo Intent carries both operands in cd_j1 and cd_j2 and the operator in cd_jj,
        // which is 0 for plus.
        Intent demoIntent = startedFrom(quiz, szss_213csf1.class);
        assertEquals(q[0], demoIntent.getIntExtra("cd_j1", -1));
        assertEquals(q[1], demoIntent.getIntExtra("cd_j2", -1));
        assertEquals(0, demoIntent.getIntExtra("cd_jj", -1));

        int from = players.size();
        // Opened with that Intent, the demo starts at once ("停止"), hides its question button and
        // plays yansi and the first operand's clip.
        szss_213csf1 demo = kept.open(szss_213csf1.class, demoIntent);
        assertEquals("题目:" + q[0] + "+" + q[1] + "=", text(demo, R.id.coushu_ts1));
        assertEquals("停止", text(demo, R.id.coushu_chuti2));
        assertEquals(View.GONE, demo.findViewById(R.id.coushu_chuti3).getVisibility());
        Screens.waitFor(() -> text(demo, R.id.coushu_ts2).equals("" + q[0]));
        assertPlayed(players, from, R.raw.yansi, clip(q[0]));
    }

    @Test
    public void oneDigitQuizTypeIsStoredAndUsed() {
        Screens.signIn(3, 5);
        // The same Intent opens a second screen, which must use the type stored by the first.
        Intent intent = lessonBlock(R.id.button112, R.id.lay_kbn6_kb, szss_214lx1.class);
        szss_214lx1 quiz = kept.open(szss_214lx1.class, intent);
        tap(quiz, R.id.coushu_chuti3);
        assertEquals(5, rows());
        pickRow(1);
        assertEquals("你选择了:随机出减法", text(quiz, R.id.coushu_ts2));
        assertEquals("0000594001001000", a2("Shuju4"));
        szss_214lx1 again = kept.open(szss_214lx1.class, intent);
        tap(again, R.id.coushu_chuti2);
        assertEquals(1, question(again, R.id.coushu_ts1)[2]);
    }

    // ---- two-digit demo ----

    @Test
    public void twoDigitDemoCountsTheNewProblem() {
        szss_215csf2 demo = openPaid(R.id.button121, R.id.lay_kbn2_kb, szss_215csf2.class);
        tap(demo, R.id.but_chuti3);
        int[] q = question(demo, R.id.coushu_ts1);
        assertEquals(0, q[2]);
        // Each operand is shown as a tens image at level tens + 10 and a ones image. Example: 37
        // gives levels 13 and 7.
        assertEquals(q[0] / 10 + 10, level(demo, R.id.imageT1));
        assertEquals(q[0] % 10, level(demo, R.id.imageT2));
        assertEquals(q[1] / 10 + 10, level(demo, R.id.imageT3));
        assertEquals(q[1] % 10, level(demo, R.id.imageT4));

        int from = players.size();
        tap(demo, R.id.but_chuti2);
        assertEquals("停止", text(demo, R.id.but_chuti2));
        assertEquals("暂停", text(demo, R.id.but_chuti1));
        Screens.waitFor(() -> text(demo, R.id.coushu_ts2).equals("加"));
        assertPlayed(players, from, R.raw.yansi, clip(q[0]), R.raw.jia);
        tap(demo, R.id.but_chuti1);
        assertEquals("继续", text(demo, R.id.but_chuti1));
    }

    @Test
    public void twoDigitDemoSettingsAreStoredAndUsed() {
        Screens.signIn(3, 5);
        Intent intent = lessonBlock(R.id.button121, R.id.lay_kbn2_kb, szss_215csf2.class);
        szss_215csf2 demo = kept.open(szss_215csf2.class, intent);
        // Each pair taps but_chuti1 and picks two rows in turn, and the stored Shuju4 and Shuju6
        // strings are then checked.
        int[][] choices = {{2, 11}, {0, 1}, {1, 1}, {3, 1}};
        for (int[] choice : choices) {
            tap(demo, R.id.but_chuti1);
            pickRow(choice[0]);
            pickRow(choice[1]);
        }
        assertEquals("0000594001000111", a2("Shuju4"));
        assertEquals("0000110000000000", a2("Shuju6"));

        // A reopened screen shows row 11 checked in the list reached by row 2, and its questions
        // keep the first operand above 90, and the result for plus or the second operand for
        // minus.
        szss_215csf2 again = kept.open(szss_215csf2.class, intent);
        tap(again, R.id.but_chuti1);
        pickRow(2);
        assertEquals(11, ((android.app.AlertDialog) Screens.dialog()).getListView().getCheckedItemPosition());
        tap(again, R.id.but_chuti3);
        int[] q = question(again, R.id.coushu_ts1);
        assertTrue(q[0] > 90 && (q[2] == 0 ? q[3] > 90 : q[1] > 90));
    }

    // ---- two-digit quiz ----

    @Test
    public void twoDigitQuizTakesTheRightHandsAndDemosIt() {
        szss_216lx2 quiz = openPaid(R.id.button121, R.id.lay_kbn4_kb, szss_216lx2.class);
        tap(quiz, R.id.coushu_chuti3);
        // The type dialog has 20 rows, and row 11 makes the first operand above 90.
        assertEquals(20, rows());
        pickRow(11);
        assertEquals("1100000000000000", a2("Shuju6"));
        tap(quiz, R.id.coushu_chuti2);
        int[] q = question(quiz, R.id.coushu_ts1);
        assertTrue(q[0] > 90);

        int[] tens = {R.id.imageT5, R.id.imageT7, R.id.imageT9, R.id.imageT11};
        int[] ones = {R.id.imageT6, R.id.imageT8, R.id.imageT10, R.id.imageT12};
        // An option's value is (tens level − 10) × 10 + ones level. Example: levels 14 and 2 give
        // 42.
        IntPredicate shows = i -> (level(quiz, tens[i]) - 10) * 10 + level(quiz, ones[i]) == q[3];
        int wrong = first(new int[] {0, 1, 2, 3}, i -> !shows.test(i));
        // Tapping either the tens or the ones image of an option answers with that option.
        tap(quiz, ones[wrong]);
        assertEquals("回答错误!请选择正确答案!", text(quiz, R.id.coushu_ts2));
        int right = first(new int[] {0, 1, 2, 3}, shows);
        tap(quiz, tens[right]);
        assertEquals("恭喜你!答对啦,请点击'出题'继续挑战!", text(quiz, R.id.coushu_ts2));
        assertEquals("题目:" + q[0] + (q[2] == 0 ? "+" : "-") + q[1] + "=" + q[3], text(quiz, R.id.coushu_ts1));
        assertFalse(quiz.findViewById(ones[right]).isEnabled());

        tap(quiz, R.id.coushu_chuti1);
        // Each operand is split into ones (cd_j1, cd_j2) and tens (cd_j3, cd_j4). Example: 57+23
        // gives 7, 3, 5, 2 and cd_jj 0.
        Intent demoIntent = startedFrom(quiz, szss_215csf2.class);
        assertEquals(q[0] % 10, demoIntent.getIntExtra("cd_j1", -1));
        assertEquals(q[1] % 10, demoIntent.getIntExtra("cd_j2", -1));
        assertEquals(q[0] / 10, demoIntent.getIntExtra("cd_j3", -1));
        assertEquals(q[1] / 10, demoIntent.getIntExtra("cd_j4", -1));
        assertEquals(q[2], demoIntent.getIntExtra("cd_jj", -1));

        int from = players.size();
        szss_215csf2 demo = kept.open(szss_215csf2.class, demoIntent);
        assertEquals("题目:" + q[0] + (q[2] == 0 ? "+" : "-") + q[1] + "=", text(demo, R.id.coushu_ts1));
        assertEquals("停止", text(demo, R.id.but_chuti2));
        assertEquals(View.GONE, demo.findViewById(R.id.but_chuti3).getVisibility());
        Screens.waitFor(() -> text(demo, R.id.coushu_ts2).equals("" + q[0]));
        assertPlayed(players, from, R.raw.yansi, clip(q[0]));
    }

    // ---- text quiz ----

    @Test
    public void textQuizTakesTheRightNumberAndDemosIt() {
        szss_217lx3 quiz = openPaid(R.id.button120, R.id.lay_kbn6_kb, szss_217lx3.class);
        Screens.waitFor(() -> quiz.findViewById(R.id.button_lc102).isEnabled());
        int[] options = {R.id.button_lc103, R.id.button_lc104, R.id.button_lc105, R.id.button_lc106};

        tap(quiz, R.id.button_lc102);
        int a = Integer.parseInt(text(quiz, R.id.textView202));
        int b = Integer.parseInt(text(quiz, R.id.textView204));
        assertEquals("+", text(quiz, R.id.textView203));
        // A wrong number leaves "= ?". The right one shows the sum after two spaces and disables
        // that button.
        tap(quiz, first(options, id -> !text(quiz, id).equals("" + (a + b))));
        assertEquals("= ?", text(quiz, R.id.textView205));
        int right = first(options, id -> text(quiz, id).equals("" + (a + b)));
        tap(quiz, right);
        assertEquals("=  " + (a + b), text(quiz, R.id.textView205));
        assertFalse(quiz.findViewById(right).isEnabled());

        tap(quiz, R.id.button_lc101);
        Intent oneDigit = startedFrom(quiz, szss_213csf1.class);
        assertEquals(a, oneDigit.getIntExtra("cd_j1", -1));
        assertEquals(b, oneDigit.getIntExtra("cd_j2", -1));
        assertEquals(0, oneDigit.getIntExtra("cd_jj", -1));

        // button_sz rows 1 then 3 store Shuju6, and make the sum exceed 50 and the demo the
        // two-digit one, with each operand split into tens and ones.
        tap(quiz, R.id.button_sz);
        pickRow(1);
        pickRow(3);
        assertEquals("0003000000000000", a2("Shuju6"));
        tap(quiz, R.id.button_lc102);
        int c = Integer.parseInt(text(quiz, R.id.textView202));
        int d = Integer.parseInt(text(quiz, R.id.textView204));
        assertTrue(c + d > 50);
        tap(quiz, R.id.button_lc101);
        Intent twoDigit = startedFrom(quiz, szss_215csf2.class);
        assertEquals(c, twoDigit.getIntExtra("cd_j3", -1) * 10 + twoDigit.getIntExtra("cd_j1", -1));
        assertEquals(d, twoDigit.getIntExtra("cd_j4", -1) * 10 + twoDigit.getIntExtra("cd_j2", -1));
    }

    // ---- counting quiz ----

    private static int shownTiles(Activity screen, int firstTile) {
        // Counts the 16 tiles ktlstp_NN from firstTile that have a background. %02d pads, e.g. 1
        // gives ktlstp_01. Tiles 1–16 are the upper count and 17–32 the lower.
        int shown = 0;
        for (int i = firstTile; i < firstTile + 16; i++) {
            int id = screen.getResources().getIdentifier(String.format("ktlstp_%02d", i), "id",
                    screen.getPackageName());
            if (screen.findViewById(id).getBackground() != null) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void countingQuizTakesTheCountAndDemosIt() {
        szss_218lx4 quiz = openPaid(R.id.button120, R.id.lay_kbn2_kb, szss_218lx4.class);
        int[] options = {R.id.button_tm1, R.id.button_tm2, R.id.button_tm3, R.id.button_tm4};

        tap(quiz, R.id.pd_chuti2);
        int up = shownTiles(quiz, 1);
        int down = shownTiles(quiz, 17);
        assertEquals("+", text(quiz, R.id.jiajianhao));
        // A wrong count must leave the right option enabled, and answering with the right one
        // disables it.
        tap(quiz, first(options, id -> !text(quiz, id).equals("" + (up + down))));
        int right = first(options, id -> text(quiz, id).equals("" + (up + down)));
        assertTrue(quiz.findViewById(right).isEnabled());
        tap(quiz, right);
        assertFalse(quiz.findViewById(right).isEnabled());

        tap(quiz, R.id.pd_chuti1);
        // The demo gets the upper count in cd_j1, the lower count in cd_j2, and 0 for plus.
        Intent demo = startedFrom(quiz, szss_213csf1.class);
        assertEquals(up, demo.getIntExtra("cd_j1", -1));
        assertEquals(down, demo.getIntExtra("cd_j2", -1));
        assertEquals(0, demo.getIntExtra("cd_jj", -1));

        tap(quiz, R.id.pd_chuti0);
        // Row 1 of the pd_chuti0 dialog stores Shuju6 and switches to subtraction, so the answer
        // becomes the upper count minus the lower.
        pickRow(1);
        assertEquals("0000001000000000", a2("Shuju6"));
        tap(quiz, R.id.pd_chuti2);
        assertEquals("-", text(quiz, R.id.jiajianhao));
        int answer = shownTiles(quiz, 1) - shownTiles(quiz, 17);
        right = first(options, id -> text(quiz, id).equals("" + answer));
        tap(quiz, right);
        assertFalse(quiz.findViewById(right).isEnabled());

        // Lesson 16 counts past ten: its demo is the two-digit one, and both counts fit their rows.
        szss_218lx4 big = kept.open(szss_218lx4.class,
                lessonBlock(R.id.button122, R.id.lay_kbn2_kb, szss_218lx4.class));
        // Ten deals check that each demo is the two-digit minus one, that its operands rebuilt
        // from tens and ones equal the tile counts, and asks Screens.first for an option showing a
        // − b.
        for (int round = 0; round < 10; round++) {
            tap(big, R.id.pd_chuti2);
            tap(big, R.id.pd_chuti1);
            Intent twoDigit = startedFrom(big, szss_215csf2.class);
            assertEquals(1, twoDigit.getIntExtra("cd_jj", -1));
            int a = twoDigit.getIntExtra("cd_j3", -1) * 10 + twoDigit.getIntExtra("cd_j1", -1);
            int b = twoDigit.getIntExtra("cd_j4", -1) * 10 + twoDigit.getIntExtra("cd_j2", -1);
            assertEquals(a, shownTiles(big, 1));
            assertEquals(b, shownTiles(big, 17));
            first(options, id -> text(big, id).equals("" + (a - b)));
        }
    }

    // ---- error paths ----

    @Test
    @SuppressWarnings("unchecked")
    public void demoWithoutAQuestionIsRefused() {
        // Each quiz is opened new, and its demo button is tapped before any question is dealt.
        Screens.signIn(3, 5);
        Object[][] quizzes = {
            {R.id.button112, R.id.lay_kbn6_kb, szss_214lx1.class, R.id.coushu_chuti1},
            {R.id.button121, R.id.lay_kbn4_kb, szss_216lx2.class, R.id.coushu_chuti1},
            {R.id.button120, R.id.lay_kbn2_kb, szss_218lx4.class, R.id.pd_chuti1}};
        for (Object[] row : quizzes) {
            Class<? extends Activity> kind = (Class<? extends Activity>) row[2];
            Activity screen = kept.open(kind, lessonBlock((Integer) row[0], (Integer) row[1], kind));
            // The reset comes before the tap, so the toast read afterwards can only come from this
            // screen.
            ShadowToast.reset();
            tap(screen, (Integer) row[3]);
            assertEquals("此题目不演示!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
