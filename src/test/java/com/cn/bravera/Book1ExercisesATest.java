/*
 * Robolectric tests for the finger demos, left-right demo, quiz and game, the pick-the-digit
 * screen and the digit cards, each started from the Intent a lesson card fires for block 2, 4 or
 * 6. Timer-driven screens are sped up by writing their period field through reflection, then
 * playUntil alternates real sleeps with idling the main looper until a condition holds, with a 20
 * s limit. shownOn records every text a view receives, so tests compare the whole script in order.
 * Several tests run once unsigned and again after Screens.signIn(3, 5) to show the larger number
 * ranges.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.click;
import static com.cn.bravera.Screens.last;
import static com.cn.bravera.Screens.level;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Finger demos (szss_101rssz), left and right (szss_102rszy), pick the digit
 * (szss_103sxtuse) and digit cards (szss_105rssz, szss_kansipin), each opened from the home
 * screen through the lesson card. The demos and the game tick on a java.util.Timer (300 ms); the
 * tests shorten that period so a script of a minute plays in well under a second.
 */
@RunWith(RobolectricTestRunner.class)
public class Book1ExercisesATest {
    /**
     * Indexed by block number; only blocks 2, 4 and 6 have layout ids.
     */
    private static final int[] BLOCKS = {0, 0, R.id.lay_kbn2_kb, 0, R.id.lay_kbn4_kb, 0, R.id.lay_kbn6_kb};

    /** The agreements were accepted on the first run, so no agreement dialog comes up over home. */
    @Before
    public void agreementsAccepted() {
        // Set before each test so no agreement dialog sits over the home screen.
        Screens.setA1("Shuju19", "1");
    }

    /** Home -> a book-1 lesson button -> its card -> block 2, 4 or 6: the exercise Intent started. */
    private static Intent exercise(int lessonButton, int block) {
        szss_keben card = Screens.lessonCard(lessonButton);
        card.findViewById(BLOCKS[block]).performClick();
        // The lesson card only fires the Intent; tests pass it to Screens.open to build the
        // exercise.
        return shadowOf(card).getNextStartedActivity();
    }

    private static int picture(ImageView image) {
        // The resource the image's drawable was created from, via its shadow.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Every text the view is given from now on, in order. */
    private static List<String> shownOn(TextView view) {
        List<String> shown = new ArrayList<>();
        // afterTextChanged fires once per change, giving one entry per text set, in order.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /** Sets the screen's Timer period (ms), so its script runs fast. */
    private static void quicken(Activity screen, String field, int ms) throws ReflectiveOperationException {
        // getDeclaredField only finds a field declared on the screen's own class, and setInt needs
        // an int field; otherwise reflection throws.
        Field period = screen.getClass().getDeclaredField(field);
        period.setAccessible(true);
        period.setInt(screen, ms);
    }

    /** Idles the main thread while the screen's Timer ticks, until done. */
    private static void playUntil(BooleanSupplier done) throws InterruptedException {
        // Wall-clock limit, because the Timer runs on its own thread in real time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets the Timer thread tick; idling then runs what it posted to the main
            // looper.
            Thread.sleep(1);
            Screens.idle();
        }
    }

    /**
     * Keeps ticking and idling for ms of real time with no end condition.
     */
    private static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        playUntil(() -> System.currentTimeMillis() >= end);
    }

    // Finger demos

    @Test
    public void fingerNamingDemoPlaysThroughAndPauses() throws Exception {
        szss_101rssz demo = Screens.open(szss_101rssz.class, exercise(R.id.button100, 2));
        assertEquals("认识手指", text(demo, R.id.text204_101));
        List<String> said = shownOn(demo.findViewById(R.id.text202_101));
        // A 2 ms period lets the whole demo finish in well under a second.
        quicken(demo, "delayMs", 2);
        Button pause = demo.findViewById(R.id.but_rssz4_101);

        click(demo, R.id.but_rssz3_101);
        // Pausing right after the first finger checks that no further steps arrive while paused.
        playUntil(() -> said.contains("拇指"));
        pause.performClick();
        assertEquals("演示继续", pause.getText().toString());
        // 200 ms is many periods at 2 ms, so any step still running would have shown up here.
        pump(200);
        assertEquals(Arrays.asList("认识手指-演示", "拇指"), said);

        pause.performClick();
        assertEquals("演示暂停", pause.getText().toString());
        playUntil(() -> said.contains("认识手指-演示完成"));
        assertEquals(Arrays.asList("认识手指-演示", "拇指", "食指", "中指", "无名指", "小指", "认识手指-演示完成"), said);
        // The demo ends on the zs0 and ys0 hand pictures.
        assertEquals(R.drawable.zs0, picture(demo.findViewById(R.id.image_rssz1_101)));
        assertEquals(R.drawable.ys0, picture(demo.findViewById(R.id.image_rssz2_101)));
    }

    /** Opens a lesson's finger demo, checks its title and hint and plays it through: the steps it showed. */
    private static List<String> fingerDemo(int lessonButton, String title, String hint) throws Exception {
        // Block 2 of a lesson opens this same demo screen, whose title and script depend on the
        // lesson.
        szss_101rssz demo = Screens.open(szss_101rssz.class, exercise(lessonButton, 2));
        assertEquals(title, text(demo, R.id.text204_101));
        assertEquals(hint, text(demo, R.id.text_js1_101));
        List<String> said = shownOn(demo.findViewById(R.id.text202_101));
        quicken(demo, "delayMs", 2);
        click(demo, R.id.but_rssz3_101);
        playUntil(() -> said.contains(title + "-演示完成"));
        return said;
    }

    @Test
    public void ruleDemoPlaysItsScript() throws Exception {
        assertEquals(Arrays.asList("指法规定-演示", "拇指", "群指", "拇指代表5", "食指代表1", "中指代表1", "无名指代表1",
                "小指代表1", "群指", "指法规定-演示完成"), fingerDemo(R.id.button111, "指法规定", ""));
    }

    @Test
    public void placeDemoShowsFiveToNineOnlyPastThePaidGate() throws Exception {
        // Unsigned, the place demo plays 12 steps with digits to 4 and tens to 40, and shows a
        // segment hint.
        assertEquals(Arrays.asList("手指定位-演示", "个位用右手", "右手伸出食指表示1", "右手伸出食指，中指表示2",
                "右手伸出食指，中指，无名指表示3", "右手伸出食指，中指，无名指，小指表示4", "十位用左手", "左手伸出食指表示10",
                "左手伸出食指，中指表示20", "左手伸出食指，中指，无名指表示30", "左手伸出食指，中指，无名指，小指表示40",
                "手指定位-演示完成"), fingerDemo(R.id.button107, "手指定位", "第1段"));

        Screens.signIn(3, 5);
        // Signed in, the hint is empty and 22 steps play: the right-hand steps for 5 to 9 sit at
        // indices 6 to 10 and the left-hand ones for 50 to 90 at 16 to 20.
        List<String> full = fingerDemo(R.id.button107, "手指定位", "");
        assertEquals(22, full.size());
        assertEquals("右手伸出拇指表示5", full.get(6));
        assertEquals("右手伸出全部手指表示9", full.get(10));
        assertEquals("十位用左手", full.get(11));
        assertEquals("左手伸出拇指表示50", full.get(16));
        assertEquals("左手伸出全部手指表示90", full.get(20));
        assertEquals("手指定位-演示完成", full.get(21));
    }

    // Left and right

    @Test
    public void leftRightDemoPlaysThrough() throws Exception {
        szss_102rszy demo = Screens.open(szss_102rszy.class, exercise(R.id.button108, 2));
        assertEquals("认识左右", text(demo, R.id.text204_102));
        assertEquals("认识", text(demo, R.id.butb_rszy1_102));
        List<String> said = shownOn(demo.findViewById(R.id.text_zy_102));
        quicken(demo, "tickDelay", 2);
        click(demo, R.id.butb_rszy1_102);
        playUntil(() -> said.contains("数的表示-演示完成"));
        // The script is the intro step, ten left/right pairs, then the completion text.
        List<String> expected = new ArrayList<>(Arrays.asList("左右手-演示"));
        for (int i = 0; i < 10; i++) {
            expected.addAll(Arrays.asList("左", "右"));
        }
        expected.add("数的表示-演示完成");
        assertEquals(expected, said);
        assertEquals(R.drawable.zs9, picture(demo.findViewById(R.id.image_rszy1_102)));
    }

    @Test
    public void leftRightQuestionAcceptsOnlyTheAskedSide() throws Exception {
        szss_102rszy quiz = Screens.open(szss_102rszy.class, exercise(R.id.button108, 2));
        ImageView left = quiz.findViewById(R.id.image_rszy1_102);
        ImageView right = quiz.findViewById(R.id.image_rszy2_102);
        quicken(quiz, "tickDelay", 2);
        assertEquals("出题", text(quiz, R.id.butb_rszy2_102));
        click(quiz, R.id.butb_rszy2_102);
        String asked = text(quiz, R.id.text_zy_102);
        assertTrue(asked, asked.equals("哪个左?") || asked.equals("哪个右?"));
        // The question is ready once the left picture is visible and no longer the zs0
        // placeholder.
        playUntil(() -> left.getVisibility() == View.VISIBLE && picture(left) != R.drawable.zs0);

        ImageView wanted = asked.equals("哪个左?") ? left : right;
        ImageView other = wanted == left ? right : left;
        // Tapping the other side leaves the question up and both pictures enabled, so another try
        // is allowed.
        other.performClick();
        assertEquals(asked, text(quiz, R.id.text_zy_102));
        assertTrue(left.isEnabled() && right.isEnabled());
        // The right side ends the question by disabling both pictures.
        wanted.performClick();
        assertEquals("回答正确!", text(quiz, R.id.text_zy_102));
        assertFalse(left.isEnabled() || right.isEnabled());
    }

    /** Opens the game's settings and picks item `which` of the list, then `choice` in the radio dialog. */
    private static void chooseSetting(szss_102rszy game, int which, int choice) {
        click(game, R.id.butb_rszy1_102);
        // The settings list is a support AlertDialog while the radio dialog is a framework one,
        // found through ShadowDialog.
        AlertDialog items = (AlertDialog) Screens.dialog();
        items.getListView().performItemClick(null, which, which);
        // Idling lets the radio dialog open before it is looked up.
        Screens.idle();
        android.app.AlertDialog radio = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        radio.getListView().performItemClick(null, choice, choice);
        radio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    public void leftRightGameTakesSettingsAndKeepsScoreToTheEnd() throws Exception {
        szss_102rszy game = Screens.open(szss_102rszy.class, exercise(R.id.button108, 4));
        assertEquals("左右游戏", text(game, R.id.text204_102));
        assertEquals("0/10", text(game, R.id.text_js1_102));
        // Item 1, choice 1 sets 15 questions and the counter to 0/15; item 0, choice 1 then sets
        // speed B.
        chooseSetting(game, 1, 1);
        assertEquals("你选择了:15个", text(game, R.id.text_zy_102));
        assertEquals("0/15", text(game, R.id.text_js1_102));
        chooseSetting(game, 0, 1);
        assertEquals("你选择了:速度B", text(game, R.id.text_zy_102));
        // The chosen settings are stored as this Shuju4 string.
        assertEquals("0000594011500000", a2("Shuju4"));

        quicken(game, "tickDelay", 20);
        ImageView left = game.findViewById(R.id.image_rszy1_102);
        ImageView right = game.findViewById(R.id.image_rszy2_102);
        TextView status = game.findViewById(R.id.text_zy_102);
        click(game, R.id.butb_rszy2_102);
        assertEquals("停止", text(game, R.id.butb_rszy2_102));
        int asked = 0;
        // Each pass waits for either the end text or a fresh prompt with the pictures enabled.
        while (true) {
            playUntil(() -> status.getText().toString().equals("游戏结束")
                    || left.isEnabled() && status.getText().toString().matches("[左右]"));
            if (status.getText().toString().equals("游戏结束")) {
                break;
            }
            boolean sayLeft = status.getText().toString().equals("左");
            // Only the first question is answered wrongly. Asked 左 on the first pass, sayLeft is
            // true and answerRight false, so the right picture is tapped.
            boolean answerRight = asked > 0;
            (sayLeft == answerRight ? left : right).performClick();
            assertEquals(answerRight ? "回答正确!" : "回答错误!", status.getText().toString());
            asked++;
        }
        // 15 questions with one wrong give 14/15.
        assertEquals(15, asked);
        assertEquals("14/15", text(game, R.id.text_js1_102));
        assertEquals("开始", text(game, R.id.butb_rszy2_102));
        assertFalse(left.isEnabled() || right.isEnabled());

        szss_102rszy again = Screens.open(szss_102rszy.class, exercise(R.id.button108, 4));
        // A reopened game keeps 15 questions, so the setting outlasts the screen.
        assertEquals("0/15", text(again, R.id.text_js1_102));
    }

    @Test
    public void gameStoppedAsATickFallsDueAsksNoMore() throws Exception {
        szss_102rszy game = Screens.open(szss_102rszy.class, exercise(R.id.button108, 4));
        quicken(game, "tickDelay", 2);
        TextView status = game.findViewById(R.id.text_zy_102);
        click(game, R.id.butb_rszy2_102);
        playUntil(() -> status.getText().toString().matches("[左右]"));
        // At a 2 ms period, 100 ms of sleep leaves a tick due when stop is pressed.
        Thread.sleep(100);
        click(game, R.id.butb_rszy2_102);
        assertEquals("游戏已停止", status.getText().toString());
        assertEquals("开始", text(game, R.id.butb_rszy2_102));
        // Pumping afterwards shows no late tick changes the status or enables the pictures.
        pump(100);
        assertEquals("游戏已停止", status.getText().toString());
        assertFalse(((ImageView) game.findViewById(R.id.image_rszy1_102)).isEnabled());
    }

    // Pick the digit

    private static final int[] CHOICE_IMAGES = {R.id.imageViewrs201_103, R.id.imageViewrs202_103,
        R.id.imageViewrs203_103, R.id.imageViewrs204_103, R.id.imageViewrs205_103, R.id.imageViewrs206_103,
        R.id.imageViewrs207_103, R.id.imageViewrs208_103};

    /** The four numbers the choice pictures show (tens picture level - 10, units picture level). */
    private static int[] choices(Activity pick) {
        int[] shown = new int[4];
        for (int i = 0; i < 4; i++) {
            // Choice i uses image 2i for tens and 2i+1 for units; levels 13 and 7 give 3 * 10 + 7
            // = 37.
            int tens = level(pick, CHOICE_IMAGES[2 * i]) - 10;
            int units = level(pick, CHOICE_IMAGES[2 * i + 1]);
            shown[i] = tens * 10 + units;
        }
        return shown;
    }

    private static int target(Activity pick) {
        // trim drops spacing around the number before parsing.
        return Integer.parseInt(text(pick, R.id.textViewrs202_103).trim());
    }

    /** Which choice (0..3) shows the asked number; fails unless exactly one does. */
    private static int rightChoice(Activity pick) {
        int found = -1;
        int[] shown = choices(pick);
        for (int i = 0; i < 4; i++) {
            if (shown[i] == target(pick)) {
                // A second match fails at once, so each question must have exactly one right
                // choice.
                assertEquals("two right choices", -1, found);
                found = i;
            }
        }
        assertNotEquals("no right choice", -1, found);
        return found;
    }

    @Test
    public void pickTheDigitTellsWrongThenRight() {
        szss_103sxtuse pick = Screens.open(szss_103sxtuse.class, exercise(R.id.button1072, 6));
        // A new screen first asks 0.
        assertEquals(0, target(pick));
        for (int round = 0; round < 2; round++) {
            int right = rightChoice(pick);
            // The tens picture of the next choice, (right + 1) % 4, is always another choice, so
            // the answer is wrong.
            click(pick, CHOICE_IMAGES[2 * ((right + 1) % 4)]);
            assertEquals("回答错误!请选择正确答案!", text(pick, R.id.text_rs2jg1_103));
            assertTrue(pick.findViewById(CHOICE_IMAGES[0]).isEnabled());
            // Tapping the right choice's units picture also counts, so either picture of a choice
            // answers it.
            click(pick, CHOICE_IMAGES[2 * right + 1]);
            assertEquals("恭喜你!答对啦,请点击'出题'继续挑战!", text(pick, R.id.text_rs2jg1_103));
            assertFalse(pick.findViewById(CHOICE_IMAGES[0]).isEnabled());

            // A new question clears the result text and enables the pictures again.
            click(pick, R.id.button_rs202_103);
            assertEquals("", text(pick, R.id.text_rs2jg1_103));
            assertTrue(pick.findViewById(CHOICE_IMAGES[7]).isEnabled());
        }
    }

    @Test
    public void newDigitsReachNineOnlyPastThePaidGate() {
        szss_103sxtuse pick = Screens.open(szss_103sxtuse.class, exercise(R.id.button1072, 6));
        // Forty unsigned rounds in which every shown choice stays below 5.
        for (int i = 0; i < 40; i++) {
            click(pick, R.id.button_rs202_103);
            rightChoice(pick);
            for (int shown : choices(pick)) {
                assertTrue("behind the gate only 0-4: " + shown, shown >= 0 && shown < 5);
            }
        }

        Screens.signIn(3, 5);
        szss_103sxtuse paid = Screens.open(szss_103sxtuse.class, exercise(R.id.button1072, 6));
        int highest = 0;
        // Up to 200 rounds, stopping at the first asked digit of 5 or more.
        for (int i = 0; i < 200 && highest < 5; i++) {
            click(paid, R.id.button_rs202_103);
            rightChoice(paid);
            highest = Math.max(highest, target(paid));
        }
        assertTrue("a digit above 4 is asked past the gate", highest >= 5 && highest <= 9);
    }

    // Digit cards

    private static final String[] RHYMES = {"0像鸡蛋做蛋糕", "1像铅笔细又长", "2像小鸭水上漂", "3像耳朵听声音", "4像小旗随风飘",
        "5像秤钩来卖菜", "6像豆芽咧嘴笑", "7像镰刀割青草", "8像麻花拧一遭", "9像勺子能吃饭"};
    /**
     * Digit pictures, indexed by digit.
     */
    private static final int[] PICTURES = {R.drawable.sz_t0, R.drawable.sz_t1, R.drawable.sz_t2, R.drawable.sz_t3,
        R.drawable.sz_t4, R.drawable.sz_t5, R.drawable.sz_t6, R.drawable.sz_t7, R.drawable.sz_t8, R.drawable.sz_t9};
    /**
     * Spoken clips, indexed by digit.
     */
    private static final int[] SPOKEN = {R.raw.s0, R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6,
        R.raw.s7, R.raw.s8, R.raw.s9};

    private static void assertCard(Activity cards, List<ShadowMediaPlayer> players, int digit) {
        assertEquals("" + digit, text(cards, R.id.jashu1_105));
        assertEquals(RHYMES[digit], text(cards, R.id.rsz_text3_105));
        assertEquals(digit, level(cards, R.id.imageView2_105));
        assertEquals(PICTURES[digit],
                shadowOf(cards.findViewById(R.id.imageView1_105).getBackground()).getCreatedFromResId());
        // The newest player made is the one for the card just shown, and it must have started.
        ShadowMediaPlayer spoken = last(players);
        assertEquals(SPOKEN[digit], spoken.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, spoken.getState());
    }

    private static List<ShadowMediaPlayer> listenToPlayers() {
        // Every source gets media info with a 600000 ms duration and no preparation delay, so
        // Robolectric's players can prepare any clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        return Screens.players();
    }

    @Test
    public void digitCardsStepAndOpenTheVideo() {
        List<ShadowMediaPlayer> players = listenToPlayers();
        szss_105rssz cards = Screens.open(szss_105rssz.class, exercise(R.id.button1072, 2));
        assertCard(cards, players, 0);
        // Unsigned, cards run 0 to 5 and wrap: back from 0 gives 5, forward from 5 gives 0.
        click(cards, R.id.daan1_105);
        assertCard(cards, players, 5);
        click(cards, R.id.daan2_105);
        assertCard(cards, players, 0);
        click(cards, R.id.daan2_105);
        assertCard(cards, players, 1);

        // The video button starts szss_kansipin with the current digit as chandi_webno.
        Intent video = Screens.clickTo(cards, R.id.daan3_105, szss_kansipin.class);
        assertEquals(1, video.getIntExtra("chandi_webno", 0));
        szss_kansipin page = Screens.open(szss_kansipin.class, video);
        assertEquals("页面加载中!", ShadowToast.getTextOfLatestToast());
        // The page loads the connected-network branch, with the digit carried in its address.
        assertEquals("http://www.fingermath.example/shouji/sipin.asp?bianhao=1",
                shadowOf((WebView) page.findViewById(R.id.webViewnews)).getLastLoadedUrl());
    }

    @Test
    public void digitCardsReachNineOnlyPastThePaidGate() {
        List<ShadowMediaPlayer> players = listenToPlayers();
        szss_105rssz cards = Screens.open(szss_105rssz.class, exercise(R.id.button105, 2));
        // Lesson button105 starts on 4, and two steps forward wrap 4, 5, 0.
        assertCard(cards, players, 4);
        click(cards, R.id.daan2_105);
        click(cards, R.id.daan2_105);
        assertCard(cards, players, 0);

        Screens.signIn(3, 5);
        szss_105rssz paid = Screens.open(szss_105rssz.class, exercise(R.id.button105, 2));
        // Signed in, steps forward reach 9 and then wrap to 0; back from 0 gives 9.
        for (int digit = 5; digit <= 9; digit++) {
            click(paid, R.id.daan2_105);
            assertCard(paid, players, digit);
        }
        click(paid, R.id.daan2_105);
        assertCard(paid, players, 0);
        click(paid, R.id.daan1_105);
        assertCard(paid, players, 9);
    }
}
