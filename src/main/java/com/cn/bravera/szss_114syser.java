/*
 * Runs a counting exercise on a grid of twelve card slots. Some slots show one fruit, either as
 * single-value cards or, in the extended chapter path, as cards worth 1, 2, 3 or 10. The rest show
 * other fruits, and the player picks the total from four answer buttons. A generator
 * (pickSimpleAnswer or pickAnswerDigits) fills the shared slot and reveal arrays and targetAnswer.
 * buildOptions then builds the answer buttons from targetAnswer. A 40 ms timer chain, forwarded to
 * flipHandler, hides each slot and then reveals the chosen cards. When that chain ends, the
 * buttons are enabled. A separate 1.2 s chain in revealHandler replays the counted cards with a
 * growing sound index, and the question range is read from and written back into a 16-character
 * record in the application data store.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Slot numbers run 1 to 12 throughout; index 0 of the slot-based arrays is not read by the grid
 * code.
 */
public class szss_114syser extends Activity
{

    /**
     * Index chosen in the range dialog, 0 to 9; reset to -1 each time the dialog opens.
     */
    int selectedRange;
    /**
     * Index preselected in the range dialog, derived from rangeLimit as (rangeLimit - 9) / 10.
     */
    int defaultRange;   //设置默认的出题范围
    private LinearLayout bottomLayout;

    /**
     * Single player shared by the prompt sound and the button sound; each new sound releases the
     * previous player before replacing it.
     */
    private MediaPlayer player;

    private TextView titleText;
    private ImageView leftButtonImage;
    private ImageView rightButtonImage;

    private Button startModeOneButton;
    private Button startModeZeroButton;
    private Button showAnswerButton;
    private Button exitButton;


    private ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6;
    private ImageView cardImage7, cardImage8, cardImage9, cardImage10, cardImage11, cardImage12;


    /**
     * Fruit indexes other than the answer, filled 1..12 by pickAnswerDigits or 0..13 by
     * pickSimpleAnswer.
     */
    private int[] distractorPool = new int[100];
    /**
     * Random picks from distractorPool, with repeats allowed; entry i supplies the distractor for
     * shuffle position i.
     */
    private int[] distractorOrder = new int[100];
    private int[] revealCounts = new int[100];
    private int[] soundIds = new int[100];
    /**
     * Plain card image per fruit index, reloaded by loadCardSetOne or loadCardSetTwo, so its
     * meaning depends on which generator ran last.
     */
    private int[] cardImageIds = new int[100];
    /**
     * Fruit images used for cards worth 1, 2 and 3 respectively (cardFrontIds1, 2, 3), indexed 0
     * to 13 like loadCardSetOne.
     */
    private int[] cardFrontIds1 = new int[100];
    private int[] cardFrontIds2 = new int[100];
    private int[] cardFrontIds3 = new int[100];
    private int[] fruitImageIds = new int[100];
    /**
     * Measure word plus fruit name for the prompt, kept index-aligned with cardImageIds and
     * soundIds by whichever card set was loaded.
     */
    private String[] fruitNames = new String[100];
    /**
     * Drawable chosen for each slot 1..12; showCard reads it through currentImage.
     */
    private int[] slotImages = new int[100];
    private int[] reserveSlots = new int[100];


    private Button answerButton1, answerButton2, answerButton3, answerButton4;
    /**
     * Index of the fruit being counted in the currently loaded card set.
     */
    private int answerIndex;
    /**
     * Correct total: the sum of the counted cards' values, compared against the parsed text of the
     * pressed answer button.
     */
    private int targetAnswer;
    private TextView promptText;
    private TextView rangeHintText;
    private TextView messageText;

    /**
     * Numbers of cards worth 10, 1, 2 and 3 chosen by pickAnswerDigits; their weighted sum is
     * targetAnswer.
     */
    private int tenCount;
    private int oneCount;
    private int twoCount;
    private int threeCount;

    /**
     * One-shot 40 ms timer driving the hide-then-reveal sequence; each tick reschedules the next.
     */
    private Timer flipTimer = null;
    private TimerTask flipTask = null;
    /**
     * Ticks elapsed in the current sequence: 1 to 12 hide slots, later ticks reveal cards.
     */
    private int flipCount = 0;
    /**
     * Position in revealOrder (mode 0) or slot number (mode 1) of the last card revealed.
     */
    private int revealIndex = 0;
    /**
     * When 0, the generators skip the shuffle result and keep slots in natural order 1..12.
     */
    private int questionFlag = 0;

    /**
     * One-shot 1200 ms timer stepping the show-answer replay.
     */
    private Timer revealTimer = null;
    private TimerTask revealTask = null;
    /**
     * 1-based step into revealOrder/revealValues during the replay; reset to 0 when the replay
     * ends or a new round starts.
     */
    private int revealStep = 0;
    private int revealCounter = 0;
    private int spareCounter = 0;

    /**
     * Scratch list for the draw-without-replacement shuffles; 250 marks a taken entry and is
     * removed by compaction after each draw.
     */
    private int[] pool = new int[100];
    /**
     * Four distinct raw numbers drawn by buildOptions, at indexes 1..4.
     */
    private int[] choices = new int[100];
    private int[] tempPool = new int[100];
    /**
     * Permutation of slots 1..12; its first revealTotal entries receive the counted cards, and the
     * rest receive distractors.
     */
    private int[] slotOrder = new int[100];
    /**
     * Button values at indexes 1..4, with index 4 always holding targetAnswer.
     */
    private int[] answerValues = new int[5];
    private int[] optionPool = new int[5];
    /**
     * Shuffled order 1..4 mapping each answer button to an answerValues index; 300 marks taken
     * entries while shuffling.
     */
    private int[] optionOrder = new int[5];
    private int[] tempOptions = new int[5];

    /**
     * Drawable passed implicitly to showCard; it must be set before each showCard call.
     */
    private int currentImage;
    private int chapterId;
    /**
     * Upper bound of the number pool for wrong answers, chosen from targetAnswer's size in
     * buildOptions.
     */
    private int optionRange;
    /**
     * Largest total the digit generator may aim for; kept as 9, 19, ..., 99 by the dialog and
     * capped at 99 in pickAnswerDigits.
     */
    private int rangeLimit;   //出题范围上限
    private int rangeMax, rangeMin;
    private int minValue, maxValue;
    /**
     * digitPlaceValue is the value of a ten card (set to 10); revealTotal is how many cards are
     * counted and replayed.
     */
    private int digitPlaceValue, revealTotal;

    private LinearLayout answerLayout1;
    private LinearLayout answerLayout2;
    private int screenWidth;  //根据不同得手机，得到宽度做适配

    /**
     * Set to 1 in onCreate when stored application values pass their thresholds; enables the 0..8
     * simple range and, for chapters 10 and up, the digit generator.
     */
    private int extendedMode = 0;

    private int[] spareBufferA = new int[100];
    private int[] spareBufferB = new int[100];
    /**
     * Counted slots in ascending slot number at indexes 1..revealTotal, so reveals and replays go
     * in grid order however the slots were shuffled.
     */
    private int[] revealOrder = new int[100];
    /**
     * Value of each counted card in revealOrder order (10, 3, 2 or 1), summed into elapsedTime
     * during the replay.
     */
    private int[] revealValues = new int[100];
    /**
     * Running sound index for the replay: reset to 1, then raised by each card's value, so cards
     * worth 10, 3 and 1 play indexes 11, 14 and 15.
     */
    private int elapsedTime = 1;
    /**
     * 0 reveals only the counted cards in revealOrder; 1 reveals all twelve slots in slot order.
     */
    private int revealMode = 0;

    /**
     * MediaPlayer.create returns null on failure, which togglePlayback absorbs with its
     * NullPointerException catch.
     */
    private void prepareSound(int resId) {
        player = MediaPlayer.create(this, resId);
    }

    private void prepareAlarm(int resId) {
        player = MediaPlayer.create(this, resId);
    }

    /**
     * Starts the current player if idle; if it is already playing, the call stops, resets and
     * releases it instead. A null player is ignored through the catch.
     */
    private void togglePlayback() {
        try {
            if (!player.isPlaying()) {
                player.start();
            } else {
                player.stop();
                player.reset();
                player.release();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Hides every slot at once so a new round starts from an empty grid before the timed reveal.
     */
    private void hideAllCards() {
        cardImage1.setVisibility(View.INVISIBLE);
        cardImage2.setVisibility(View.INVISIBLE);
        cardImage3.setVisibility(View.INVISIBLE);
        cardImage4.setVisibility(View.INVISIBLE);
        cardImage5.setVisibility(View.INVISIBLE);
        cardImage6.setVisibility(View.INVISIBLE);
        cardImage7.setVisibility(View.INVISIBLE);
        cardImage8.setVisibility(View.INVISIBLE);
        cardImage9.setVisibility(View.INVISIBLE);
        cardImage10.setVisibility(View.INVISIBLE);
        cardImage11.setVisibility(View.INVISIBLE);
        cardImage12.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a single-choice list of ranges 9 to 99; a stored rangeLimit of 59 gives index (59 - 9)
     * / 10 = 5, so "59" is preselected.
     */
    private void showRangeDialog() {
        defaultRange = (rangeLimit - 9) / 10;       //根据保存的出题范围显示默认值
        final String[] rangeOptions = {"9", "19", "29", "39", "49", "59", "69", "79", "89", "99"};
        selectedRange = -1;
        AlertDialog.Builder rangeDialog =
                new AlertDialog.Builder(szss_114syser.this);
        rangeDialog.setTitle("设置出题范围");
        // Each tap takes effect immediately: index 3 gives rangeLimit 3 * 10 + 9 = 39, which is
        // shown and persisted before the dialog is closed.
        rangeDialog.setSingleChoiceItems(rangeOptions, defaultRange, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedRange = which;
                rangeLimit = selectedRange * 10 + 9;
                messageText.setText("你选择了:" + rangeOptions[selectedRange]);
                saveRangeToData();       //保存出题范围
            }
        });
        // The confirm button only closes the dialog, because the choice was already saved on tap.
        rangeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        rangeDialog.setIcon(R.mipmap.ic_launcher);
        rangeDialog.show();
    }

    /**
     * Must run after setContentView, since every lookup here finds views in that layout.
     */
    private void bindViews() {
        cardImage1 = (ImageView) findViewById(R.id.sys_01);
        cardImage2 = (ImageView) findViewById(R.id.sys_02);
        cardImage3 = (ImageView) findViewById(R.id.sys_03);
        cardImage4 = (ImageView) findViewById(R.id.sys_04);
        cardImage5 = (ImageView) findViewById(R.id.sys_05);
        cardImage6 = (ImageView) findViewById(R.id.sys_06);
        cardImage7 = (ImageView) findViewById(R.id.sys_07);
        cardImage8 = (ImageView) findViewById(R.id.sys_08);
        cardImage9 = (ImageView) findViewById(R.id.sys_09);
        cardImage10 = (ImageView) findViewById(R.id.sys_10);
        cardImage11 = (ImageView) findViewById(R.id.sys_11);
        cardImage12 = (ImageView) findViewById(R.id.sys_12);
        promptText = (TextView) findViewById(R.id.sys2_text3);
        rangeHintText = (TextView) findViewById(R.id.text_js1_114);
        messageText = (TextView) findViewById(R.id.hc_text4_114);
        answerButton1 = (Button) findViewById(R.id.hc_daan1);
        answerButton2 = (Button) findViewById(R.id.hc_daan2);
        answerButton3 = (Button) findViewById(R.id.hc_daan3);
        answerButton4 = (Button) findViewById(R.id.hc_daan4);
        startModeOneButton = (Button) findViewById(R.id.hc_daan5);
        startModeZeroButton = (Button) findViewById(R.id.hc_daan6);
        exitButton=(Button)findViewById(R.id.button_plct);
        showAnswerButton = (Button) findViewById(R.id.hc_kandaan);
        titleText = (TextView) findViewById(R.id.hc_text1);
        // Answer buttons stay disabled until advanceFlip finishes the reveal and calls
        // enableButtons.
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        leftButtonImage=(ImageView)findViewById(R.id.imageB1_114); //图片--关闭
        rightButtonImage=(ImageView)findViewById(R.id.imageB2_114); //图片--设置出题范围

        // Three tables for values 1, 2 and 3, filled for indexes 0..13 so any answerIndex from
        // loadCardSetOne has a card at every value.
        cardFrontIds1[0] = R.drawable.kz_sz001;
        cardFrontIds2[0] = R.drawable.kz_sz002;
        cardFrontIds3[0] = R.drawable.kz_sz003;
        cardFrontIds1[1] = R.drawable.kz_sz011;
        cardFrontIds2[1] = R.drawable.kz_sz012;
        cardFrontIds3[1] = R.drawable.kz_sz013;
        cardFrontIds1[2] = R.drawable.kz_sz021;
        cardFrontIds2[2] = R.drawable.kz_sz022;
        cardFrontIds3[2] = R.drawable.kz_sz023;
        cardFrontIds1[3] = R.drawable.kz_sz031;
        cardFrontIds2[3] = R.drawable.kz_sz032;
        cardFrontIds3[3] = R.drawable.kz_sz033;
        cardFrontIds1[4] = R.drawable.kz_sz041;
        cardFrontIds2[4] = R.drawable.kz_sz042;
        cardFrontIds3[4] = R.drawable.kz_sz043;
        cardFrontIds1[5] = R.drawable.kz_sz051;
        cardFrontIds2[5] = R.drawable.kz_sz052;
        cardFrontIds3[5] = R.drawable.kz_sz053;
        cardFrontIds1[6] = R.drawable.kz_sz061;
        cardFrontIds2[6] = R.drawable.kz_sz062;
        cardFrontIds3[6] = R.drawable.kz_sz063;
        cardFrontIds1[7] = R.drawable.kz_sz071;
        cardFrontIds2[7] = R.drawable.kz_sz072;
        cardFrontIds3[7] = R.drawable.kz_sz073;
        cardFrontIds1[8] = R.drawable.kz_sz081;
        cardFrontIds2[8] = R.drawable.kz_sz082;
        cardFrontIds3[8] = R.drawable.kz_sz083;
        cardFrontIds1[9] = R.drawable.kz_sz091;
        cardFrontIds2[9] = R.drawable.kz_sz092;
        cardFrontIds3[9] = R.drawable.kz_sz093;
        cardFrontIds1[10] = R.drawable.kz_sz101;
        cardFrontIds2[10] = R.drawable.kz_sz102;
        cardFrontIds3[10] = R.drawable.kz_sz103;
        cardFrontIds1[11] = R.drawable.kz_sz111;
        cardFrontIds2[11] = R.drawable.kz_sz112;
        cardFrontIds3[11] = R.drawable.kz_sz113;
        cardFrontIds1[12] = R.drawable.kz_sz121;
        cardFrontIds2[12] = R.drawable.kz_sz122;
        cardFrontIds3[12] = R.drawable.kz_sz123;
        cardFrontIds1[13] = R.drawable.kz_sz131;
        cardFrontIds2[13] = R.drawable.kz_sz132;
        cardFrontIds3[13] = R.drawable.kz_sz133;



        fruitImageIds[0] = R.drawable.shu14;
        fruitImageIds[1] = R.drawable.shu01;
        fruitImageIds[2] = R.drawable.shu12;
        fruitImageIds[3] = R.drawable.shu03;
        fruitImageIds[4] = R.drawable.shu08;
        fruitImageIds[5] = R.drawable.shu10;
        fruitImageIds[6] = R.drawable.shu13;
        fruitImageIds[7] = R.drawable.shu04;
        fruitImageIds[8] = R.drawable.shu05;
        fruitImageIds[9] = R.drawable.shu09;
        fruitImageIds[10] = R.drawable.shu06;
        fruitImageIds[11] = R.drawable.shu07;
        fruitImageIds[12] = R.drawable.shu11;
        fruitImageIds[13] = R.drawable.shu02;

        // One listener serves both images for click and touch; the touch half only swaps the
        // pressed artwork.
        ImageButtonListener listener = new ImageButtonListener();
        leftButtonImage.setOnClickListener(listener);
        leftButtonImage.setOnTouchListener(listener);
        leftButtonImage.setBackgroundResource(R.drawable.an_x1);
        rightButtonImage.setOnClickListener(listener);
        rightButtonImage.setOnTouchListener(listener);
        rightButtonImage.setBackgroundResource(R.drawable.an_x3);

    }

    /**
     * Loads 14 fruits at indexes 0..13 for the digit generator, which picks its answer from 1..13
     * and so lines up with the value tables filled in bindViews.
     */
    private void loadCardSetOne() {
        //第一组字卡
        cardImageIds[0] = R.drawable.kz_sz000;
        fruitNames[0] = "串蓝莓";
        soundIds[0] = R.raw.c1jichuanlanmei;
        cardImageIds[1] = R.drawable.kz_sz010;
        fruitNames[1] = "个西瓜";
        soundIds[1] = R.raw.c1jigexigua;
        cardImageIds[2] = R.drawable.kz_sz020;
        fruitNames[2] = "串葡萄";
        soundIds[2] = R.raw.c1jichuanputao;
        cardImageIds[3] = R.drawable.kz_sz030;
        fruitNames[3] = "个苹果";
        soundIds[3] = R.raw.c1jigepingguo;
        cardImageIds[4] = R.drawable.kz_sz040;
        fruitNames[4] = "颗草莓";
        soundIds[4] = R.raw.c1jikecaomei;
        cardImageIds[5] = R.drawable.kz_sz050;
        fruitNames[5] = "个石榴";
        soundIds[5] = R.raw.c1jigeshiliu;
        cardImageIds[6] = R.drawable.kz_sz060;
        fruitNames[6] = "挂香蕉";
        soundIds[6] = R.raw.c1jiguaxiangjiao;
        cardImageIds[7] = R.drawable.kz_sz070;
        fruitNames[7] = "个芒果";
        soundIds[7] = R.raw.c1jigemangguo;
        cardImageIds[8] = R.drawable.kz_sz080;
        fruitNames[8] = "个杨桃";
        soundIds[8] = R.raw.c1jigeyangtao;
        cardImageIds[9] = R.drawable.kz_sz090;
        fruitNames[9] = "颗樱桃";
        soundIds[9] = R.raw.c1jikeyyingtao;
        cardImageIds[10] = R.drawable.kz_sz100;
        fruitNames[10] = "个梨子";
        soundIds[10] = R.raw.c1jigelizi;
        cardImageIds[11] = R.drawable.kz_sz110;
        fruitNames[11] = "个火龙果";
        soundIds[11] = R.raw.c1jigehuolongguo;
        cardImageIds[12] = R.drawable.kz_sz120;
        fruitNames[12] = "个榴莲";
        soundIds[12] = R.raw.c1jigeliulian;
        cardImageIds[13] = R.drawable.kz_sz130;
        fruitNames[13] = "个橙子";
        soundIds[13] = R.raw.c1jigechengzi;

    }

    /**
     * Loads 15 fruits at indexes 0..14 for the simple generator, which draws answerIndex from
     * 0..14.
     */
    private void loadCardSetTwo() {
        //第二组字卡
        cardImageIds[0] = R.drawable.shu01;
        fruitNames[0] = "个西瓜";
        soundIds[0] = R.raw.c1jigexigua;
        cardImageIds[1] = R.drawable.shu02;
        fruitNames[1] = "个橙子";
        soundIds[1] = R.raw.c1jigechengzi;
        cardImageIds[2] = R.drawable.shu03;
        fruitNames[2] = "个苹果";
        soundIds[2] = R.raw.c1jigepingguo;
        cardImageIds[3] = R.drawable.shu04;
        fruitNames[3] = "个芒果";
        soundIds[3] = R.raw.c1jigemangguo;
        cardImageIds[4] = R.drawable.shu05;
        fruitNames[4] = "个杨桃";
        soundIds[4] = R.raw.c1jigeyangtao;
        cardImageIds[5] = R.drawable.shu06;
        fruitNames[5] = "个梨子";
        soundIds[5] = R.raw.c1jigelizi;
        cardImageIds[6] = R.drawable.shu07;
        fruitNames[6] = "个火龙果";
        soundIds[6] = R.raw.c1jigehuolongguo;
        cardImageIds[7] = R.drawable.shu08;
        fruitNames[7] = "颗草莓";
        soundIds[7] = R.raw.c1jikecaomei;
        cardImageIds[8] = R.drawable.shu09;
        fruitNames[8] = "颗樱桃";
        soundIds[8] = R.raw.c1jikeyyingtao;
        cardImageIds[9] = R.drawable.shu10;
        fruitNames[9] = "个石榴";
        soundIds[9] = R.raw.c1jigeshiliu;
        cardImageIds[10] = R.drawable.shu11;
        fruitNames[10] = "个榴莲";
        soundIds[10] = R.raw.c1jigeliulian;
        cardImageIds[11] = R.drawable.shu12;
        fruitNames[11] = "串葡萄";
        soundIds[11] = R.raw.c1jichuanputao;
        cardImageIds[12] = R.drawable.shu13;
        fruitNames[12] = "挂香蕉";
        soundIds[12] = R.raw.c1jiguaxiangjiao;
        cardImageIds[13] = R.drawable.shu14;
        fruitNames[13] = "串蓝莓";
        soundIds[13] = R.raw.c1jichuanlanmei;
        cardImageIds[14] = R.drawable.shu15;
        fruitNames[14] = "颗荔枝";
        soundIds[14] = R.raw.c1jikelizi;
    }

    /**
     * Starts a round: picks a generator, disables all buttons, builds the answer options from the
     * new targetAnswer, starts the flip chain in mode 0 and speaks the fruit name.
     */
    private void startRound() {
        leftButtonImage.setVisibility(View.VISIBLE);    //图片--关闭
        rightButtonImage.setVisibility(View.VISIBLE);           //图片--设置出题范围
        // Set to 1 so the generators keep the shuffled slot order rather than the natural one.
        questionFlag = 1;

        hideAllCards();
        // Outside extended mode, and for chapters below 10, only the simple generator runs.
        // Otherwise a digit total below 10 is replaced by a fresh simple question, which
        // overwrites all the slot and reveal arrays.
        if (extendedMode == 0) {
            pickSimpleAnswer();
        } else {
            if (chapterId < 10) {
                pickSimpleAnswer();
            } else {
                pickAnswerDigits();
                if (targetAnswer < 10) {
                    pickSimpleAnswer();
                }
            }
        }
        answerButton1.setEnabled(false);
        answerButton2.setEnabled(false);
        answerButton3.setEnabled(false);
        answerButton4.setEnabled(false);
        startModeOneButton.setEnabled(false);
        startModeZeroButton.setEnabled(false);
        showAnswerButton.setEnabled(false);
        // answerIndex and fruitNames come from whichever generator ran last, so the prompt matches
        // the cards on screen.
        promptText.setText("下面有多少" + fruitNames[answerIndex]);
        // Must follow the generator, because it reads targetAnswer.
        buildOptions();
        flipCount = 0;
        revealIndex = 0;
        revealMode = 0;
        scheduleFlip();
        try {
            if (player != null) {
                player.release();
            }
            // Releasing the old player first keeps a single MediaPlayer alive; soundIds uses the
            // same index as the prompt.
            prepareSound(soundIds[answerIndex]);
            togglePlayback();
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    //随机决定十值、三值、二值、一值卡片各有几张，合计即答案
    private void pickAnswerDigits() {

        // Keeps rangeLimit at most 99, so a total fits on the two-digit grid and in the
        // two-character stored field.
        if (rangeLimit >= 100) {
            rangeLimit = 99;
        }
        digitPlaceValue = 10;
        // Draws a ten-card count in [0, rangeLimit / 10): a limit of 59 gives 0 to 4, and a limit
        // of 9 always gives 0.
        tenCount = (int) (Math.random() * (rangeLimit / 10));
        // remaining is the value still allowed after the tens, and freeSlots the slots still
        // empty; for limit 59 with two tens they are 39 and 10.
        int remaining = rangeLimit - tenCount * 10;
        int freeSlots = 12 - tenCount;
        // The tenCount 0 branch differs from the later branches: its three-count is drawn as at
        // least 1 when value is the tighter limit, and its one-count is drawn as at least 1 when
        // slots are the tighter limit.
        if (tenCount == 0) {
            // Chooses whether slots or value limit the three-cards: if remaining exceeds what
            // freeSlots three-cards can hold, draw up to the free slots; otherwise draw up to
            // remaining / 3.
            if (remaining > freeSlots * 3) {
                threeCount = (int) (Math.random() * (13 - tenCount));
                if (12 - tenCount - threeCount > 0) {
                    if ((remaining - threeCount * 3) / 2 > 12 - tenCount - threeCount) {
                        twoCount = (int) (Math.random() * (13 - tenCount - threeCount));
                        if (12 - tenCount - threeCount - twoCount > 0) {
                            if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                                oneCount = (int) (Math.random() * (12 - tenCount - threeCount - twoCount) + 1);
                            } else {
                                oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                            }
                        } else {
                            oneCount = 0;
                        }
                    } else {
                        twoCount = (int) (Math.random() * ((remaining - threeCount * 3) / 2 + 1));
                        if (12 - tenCount - threeCount - twoCount > 0) {
                            if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                                oneCount = (int) (Math.random() * (12 - tenCount - threeCount - twoCount) + 1);
                            } else {
                                oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                            }
                        } else {
                            oneCount = 0;
                        }
                    }
                } else {
                    twoCount = 0;
                    oneCount = 0;
                }
            } else {
                // With a limit of 9, remaining 9 is not above 12 * 3, so threeCount is drawn from
                // 1 to 3.
                threeCount = (int) (Math.random() * (remaining / 3) + 1);
                if ((remaining - threeCount * 3) / 2 > 0) {
                    if ((remaining - threeCount * 3) / 2 > 12 - tenCount - threeCount) {
                        twoCount = (int) (Math.random() * (13 - tenCount - threeCount));
                        if (12 - tenCount - threeCount - twoCount > 0) {
                            if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                                oneCount = (int) (Math.random() * (12 - tenCount - threeCount - twoCount) + 1);
                            } else {
                                oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                            }
                        } else {
                            oneCount = 0;
                        }
                    } else {
                        twoCount = (int) (Math.random() * ((remaining - threeCount * 3) / 2 + 1));
                        if (12 - tenCount - threeCount - twoCount > 0) {
                            if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                                oneCount = (int) (Math.random() * (12 - tenCount - threeCount - twoCount) + 1);
                            } else {
                                oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                            }
                        } else {
                            oneCount = 0;
                        }
                    }
                } else {
                    twoCount = 0;
                    oneCount = 0;
                }
            }
        } else if (remaining > freeSlots * 3) {
            threeCount = (int) (Math.random() * (13 - tenCount));
            if (12 - tenCount - threeCount > 0) {
                if ((remaining - threeCount * 3) / 2 > 12 - tenCount - threeCount) {
                    twoCount = (int) (Math.random() * (13 - tenCount - threeCount));
                    if (12 - tenCount - threeCount - twoCount > 0) {
                        if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                            oneCount = (int) (Math.random() * (13 - tenCount - threeCount - twoCount));
                        } else {
                            oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                        }
                    } else {
                        oneCount = 0;
                    }
                } else {
                    twoCount = (int) (Math.random() * ((remaining - threeCount * 3) / 2 + 1));
                    if (12 - tenCount - threeCount - twoCount > 0) {
                        if (remaining - threeCount * 3 - twoCount * 2 > 12 - (tenCount - threeCount - twoCount)) {
                            oneCount = (int) (Math.random() * (13 - tenCount - threeCount - twoCount)) ;
                        } else {
                            oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                        }
                    } else {
                        oneCount = 0;
                    }
                }
            } else {
                twoCount = 0;
                oneCount = 0;
            }
        } else {
            // Value is the tighter limit here, so the three-count is drawn from 0 to remaining /
            // 3, and the two and one counts follow the same slot-or-value choice.
            threeCount = (int) (Math.random() * (remaining / 3 + 1));
            if ((remaining - threeCount * 3) / 2 > 0) {
                if ((remaining - threeCount * 3) / 2 > 12 - tenCount - threeCount) {
                    twoCount = (int) (Math.random() * (12 - tenCount - threeCount));
                    if (12 - tenCount - threeCount - twoCount > 0) {
                        if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                            oneCount = (int) (Math.random() * (13 - tenCount - threeCount - twoCount)) ;
                        } else {
                            oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                        }
                    } else {
                        oneCount = 0;
                    }
                } else {
                    twoCount = (int) (Math.random() * ((remaining - threeCount * 3) / 2 + 1));
                    if (12 - tenCount - threeCount - twoCount > 0) {
                        if (remaining - threeCount * 3 - twoCount * 2 > 12 - tenCount - threeCount - twoCount) {
                            oneCount = (int) (Math.random() * (13 - tenCount - threeCount - twoCount)) ;
                        } else {
                            oneCount = (int) (Math.random() * (remaining - threeCount * 3 - twoCount * 2 + 1));
                        }
                    } else {
                        oneCount = 0;
                    }
                }
            } else {
                twoCount = 0;
                oneCount = 0;
            }
        }
        // Weighted total of the chosen cards; the trace above with 2 ones gives 20 + 12 + 6 + 2 =
        // 40.
        targetAnswer = tenCount * digitPlaceValue + threeCount * 3 + twoCount * 2 + oneCount;
        loadCardSetOne();
        // Index 0 of set one is never drawn as the answer here; the range is 1 to 13.
        answerIndex = (int) (Math.random() * 13 + 1);//1~13

        int iterator = 0;
        // Collects the 12 other fruit indexes at positions 1..12 of distractorPool.
        for (int i = 1; i <= 13; i++) {//放其它字卡
            if (i != answerIndex) {
                iterator = iterator + 1;
                distractorPool[iterator] = i;
            }
        }
        int alloc;
        // Positions 1..24 are filled, although only positions above the card count up to 12 are
        // read below.
        for (int i = 1; i <= 24; i++) {
            alloc = (int) (Math.random() * 12 + 1);
            distractorOrder[i] = distractorPool[alloc];
        }
        iterator = 0;
        for (int i = 1; i <= 12; i++) {
            pool[i] = i;
        }
        //打乱12个位置的顺序，250 标记已取出
        int iterator2;
        // Draw-without-replacement shuffle: each pass takes a random entry among the 13 - i still
        // listed, marks it 250 and compacts the rest to the front. After 12 passes slotOrder holds
        // each slot exactly once. The copy-back also copies stale tail entries, but only the first
        // 12 - i are read on the next pass.
        for (int i = 1; i <= 12; i++) {
            alloc = (int) (Math.random() * (13 - i) + 1);
            iterator = iterator + 1;
            slotOrder[iterator] = pool[alloc];
            pool[alloc] = 250;
            iterator2 = 0;
            for (int m = 1; m <= 12; m++) {
                if (pool[m] != 250)
                {
                    iterator2 = iterator2 + 1;
                    tempPool[iterator2] = pool[m];
                }
            }
            for (int m = 1; m <= 12; m++) pool[m] = tempPool[m];
        }
        if (questionFlag == 0) {
            for (int i = 1; i <= 12; i++) {
                slotOrder[i] = i;
            }
        }

        // Per-slot scratch: 250 means the slot holds no counted card; otherwise the slot number
        // and card value are stored there.
        int revealPhotoD[] = new int[20];
        int revealTimeD[] = new int[20];

        for (int i = 1; i <= 12; i++) {
            revealPhotoD[i] = 250;
            revealTimeD[i] = 250;
        }

        currentImage = cardImageIds[answerIndex];
        // Counted cards take the shuffled positions in blocks: tens first, then threes, twos and
        // ones, each with its own image table and value.
        for (int i = 1; i <= tenCount; i++) {
            slotImages[slotOrder[i]] = currentImage;
            revealPhotoD[slotOrder[i]] = slotOrder[i];
            revealTimeD[slotOrder[i]] = 10;
            System.out.println("我10来来了shuzututuno[shuzuD[i]]" + i + "--" + slotImages[slotOrder[i]]);
        }
        if (threeCount > 0) {
            currentImage = cardFrontIds3[answerIndex];
            for (int i = tenCount + 1; i <= tenCount + threeCount; i++) {
                slotImages[slotOrder[i]] = currentImage;
                revealPhotoD[slotOrder[i]] = slotOrder[i];
                revealTimeD[slotOrder[i]] = 3;
                System.out.println("我3来来了shuzututuno[shuzuD[i]]" + i + "--" + slotImages[slotOrder[i]]);
            }
        }
        if (twoCount > 0) {
            currentImage = cardFrontIds2[answerIndex];
            for (int i = tenCount + threeCount + 1; i <= tenCount + threeCount + twoCount; i++) {
                slotImages[slotOrder[i]] = currentImage;
                revealPhotoD[slotOrder[i]] = slotOrder[i];
                revealTimeD[slotOrder[i]] = 2;
                System.out.println("我2来来了shuzututuno[shuzuD[i]]" + i + "--" + slotImages[slotOrder[i]]);
            }
        }
        if (oneCount > 0) {
            currentImage = cardFrontIds1[answerIndex];
            for (int i = tenCount + threeCount + twoCount + 1; i <= tenCount + threeCount + twoCount + oneCount; i++) {
                slotImages[slotOrder[i]] = currentImage;
                revealPhotoD[slotOrder[i]] = slotOrder[i];
                revealTimeD[slotOrder[i]] = 1;
                System.out.println("我1来来了shuzututuno[shuzuD[i]]" + i + "--" + slotImages[slotOrder[i]]);
            }
        }

        // Compacts the marked slots in ascending slot number into revealOrder/revealValues, so
        // reveal and replay run in grid order.
        iterator2 = 0;
        for (int m = 1; m <= 12; m++) {
            if (revealPhotoD[m] != 250) {
                iterator2 = iterator2 + 1;
                revealOrder[iterator2] = revealPhotoD[m];
                revealValues[iterator2] = revealTimeD[m];
            }
        }

        revealTotal = tenCount + threeCount + twoCount + oneCount;
        System.out.println("shiweishuzi+geweishuzi3+ geweishuzi2 + geweishuzi1 ="+tenCount+threeCount+twoCount+oneCount);
        System.out.println(tenCount+threeCount+twoCount+oneCount);


        // Fills every uncounted slot with a distractor fruit. For totals of 10 or more, a random
        // one of its four image families is used so card faces vary; smaller totals use only the
        // plain image.
        if (revealTotal < 12) {
            for (int i = tenCount + threeCount + twoCount + oneCount + 1; i <= 12; i++) {
                if (targetAnswer >= 10) {
                    iterator = (int) (Math.random() * 4);
                    switch (iterator) {

                        case 0:
                    slotImages[slotOrder[i]] = cardImageIds[distractorOrder[i]];      break;
                        case 1:
                    slotImages[slotOrder[i]] =  cardFrontIds1[distractorOrder[i]];      break;
                        case 2:
                    slotImages[slotOrder[i]] = cardFrontIds2[distractorOrder[i]];    break;
                        case 3:
                    slotImages[slotOrder[i]] = cardFrontIds3[distractorOrder[i]];     break;

                    }
                }else {
                    slotImages[slotOrder[i]] = cardImageIds[distractorOrder[i]];  }

                // Extends revealOrder past the counted cards with the uncounted slots; the mode 0
                // reveal and the replay stop at revealTotal.
                revealOrder[i] = slotOrder[i];
                revealValues[i] = slotOrder[i];
                System.out.println("我来来来来了shuzututuno[shuzuD[i]]" + i + "--"+slotImages[slotOrder[i]]
                        + "*"+ iterator2+"*"+slotOrder[i]);
            }
        }
    }

    /**
     * Simple generator: every counted card is worth 1 and uses the same fruit image, so
     * targetAnswer equals the number of matching cards.
     */
    private void pickSimpleAnswer() {
        if (extendedMode == 1) {
            maxValue = 9;
        } else {
            maxValue = 6;
        }
        minValue = 0;
        rangeMax = maxValue;
        rangeMin = minValue;
        // Draws from [rangeMin, rangeMax), which is 0 to 5, or 0 to 8 in extended mode.
        targetAnswer = (int) (Math.random() * (rangeMax - rangeMin) + rangeMin);
        // Chapters 0 to 9 fix the count to the chapter number, and chapter 1152 redraws from the
        // same range. Any other chapter keeps the draw above.
        switch (chapterId) {
            case 0:
                targetAnswer = 0;
                break;
            case 1:
                targetAnswer = 1;
                break;
            case 2:
                targetAnswer = 2;
                break;
            case 3:
                targetAnswer = 3;
                break;
            case 4:
                targetAnswer = 4;
                break;
            case 5:
                targetAnswer = 5;
                break;
            case 6:
                targetAnswer = 6;
                break;
            case 7:
                targetAnswer = 7;
                break;
            case 8:
                targetAnswer = 8;
                break;
            case 9:
                targetAnswer = 9;
                break;
            case 1152:
                targetAnswer = (int) (Math.random() * (rangeMax - rangeMin) + rangeMin);
                break;
        }
        loadCardSetTwo();
        // Set two has 15 fruits, so the answer index is 0 to 14 and the other 14 go to
        // distractorPool[0..13].
        answerIndex = (int) (Math.random() * 15);

        int iterator = 0;//放其它字卡
        for (int i = 0; i < 15; i++) {
            {
                if (i != answerIndex) {
                    distractorPool[iterator] = i;
                    iterator = iterator + 1;
                }
            }
        }
        int alloc;
        // Each of positions 0..24 picks a distractor with repeats allowed; only positions
        // revealTotal+1..12 are used.
        for (int i = 0; i <= 24; i++) {
            alloc = (int) (Math.random() * 14);
            distractorOrder[i] = distractorPool[alloc];
        }

        iterator = 0;
        for (int i = 1; i <= 12; i++) {
            {
                pool[i] = i;
            }
        }
        int iterator2;
        // Same draw-without-replacement shuffle as in pickAnswerDigits, producing a permutation of
        // slots 1..12.
        for (int i = 1; i <= 12; i++) {
            alloc = (int) (Math.random() * (13 - i) + 1);
            iterator = iterator + 1;
            slotOrder[iterator] = pool[alloc];
            pool[alloc] = 250;
            iterator2 = 0;
            for (int m = 1; m <= 12; m++) {
                if (pool[m] != 250) {
                    iterator2 = iterator2 + 1;
                    tempPool[iterator2] = pool[m];
                }
            }
            for (int m = 1; m <= 12; m++) pool[m] = tempPool[m];
        }
        if (questionFlag == 0) {
            for (int i = 1; i <= 12; i++) {
                slotOrder[i] = i;
            }
        }

        int revealPhotoD[] = new int[20];
        int revealTimeD[] = new int[20];

        for (int i = 1; i <= 12; i++) {
            revealPhotoD[i] = 250;
            revealTimeD[i] = 250;
        }
        currentImage =  cardImageIds[answerIndex];
        // The first targetAnswer shuffled positions get the answer image, each with value 1; a
        // target of 0 places none, leaving revealTotal 0.
        for (int i = 1; i <= targetAnswer; i++) {
            slotImages[slotOrder[i]] = currentImage;
            revealPhotoD[slotOrder[i]] = slotOrder[i];
            revealTimeD[slotOrder[i]] = 1;

        }
        iterator2 = 0;
        for (int m = 1; m <= 12; m++) {
            if (revealPhotoD[m] != 250) {
                iterator2 = iterator2 + 1;
                revealOrder[iterator2] = revealPhotoD[m];
                revealValues[iterator2] = revealTimeD[m];
            }
        }
        // For the replay, the number of counted cards equals the answer here.
        revealTotal = targetAnswer;
        if (revealTotal < 12) {
            for (int i = revealTotal + 1; i <= 12; i++) {

                slotImages[slotOrder[i]] =  cardImageIds[distractorOrder[i]];

                System.out.println("我来了shuzututuno[shuzuD[i]]" + i + "--" + slotImages[slotOrder[i]]);
            }
        }
    }

    /**
     * Builds four distinct button values, one equal to targetAnswer, then shuffles which button
     * shows which value.
     */
    private void buildOptions() {
        // Picks the wrong-answer pool size from the total: 7 gives 1..12, 25 gives 1..60, 70 gives
        // 1..99.
        if (targetAnswer > 60) {
            optionRange = 99;
        } else if (targetAnswer > 40) {
            optionRange = 80;
        } else if (targetAnswer > 20) {
            optionRange = 60;
        } else if ((targetAnswer > 10)) {
            optionRange = 30;
        } else {
            optionRange = 12;
        }
        // Reuses pool as scratch, so this must run after the generator has finished its own
        // shuffle.
        for (int i = 1; i <= optionRange; i++) {
            pool[i] = i;
        }
        int iterator = 0;
        int alloc;
        int iterator2;
        // Draws four distinct numbers from 1..optionRange with the same mark-and-compact shuffle
        // used for slots.
        for (int i = 1; i <= 4; i++) {
            alloc = (int) (Math.random() * (optionRange - iterator) + 1);
            iterator = iterator + 1;
            choices[iterator] = pool[alloc];
            System.out.println("答案制作登录出题中shuzuB[" + iterator + "]" + choices[iterator]);
            pool[alloc] = 250;
            iterator2 = 0;
            for (int m = 1; m <= optionRange; m++) {
                if (pool[m] != 250) {
                    iterator2 = iterator2 + 1;
                    tempPool[iterator2] = pool[m];
                }
            }
            for (int m = 1; m <= optionRange; m++) pool[m] = tempPool[m];
        }
        iterator2 = 0;
        // Keeps the drawn numbers that differ from the target and then puts the target at index 4.
        // Draws 3, 9, 7, 1 for target 7 give 3, 9, 1, 7. Draws 3, 9, 5, 1 give 3, 9, 5, then 7
        // replaces the 1. The four values are distinct either way.
        for (int i = 1; i <= 4; i++) {
            if (choices[i] != targetAnswer) {
                iterator2 = iterator2 + 1;
                answerValues[iterator2] = choices[i];
            }
        }
        answerValues[4] = targetAnswer;
        for (int i = 1; i <= 4; i++) {
            optionPool[i] = i;
        }
        // Shuffles 1..4 into optionOrder, marking taken entries with 300, so the correct answer
        // can land on any button.
        for (int i = 1; i <= 4; i++) {
            alloc = (int) (Math.random() * (5 - i) + 1);
            optionOrder[i] = optionPool[alloc];
            optionPool[alloc] = 300;
            iterator2 = 0;
            for (int m = 1; m <= 4; m++) {
                if (optionPool[m] != 300) {
                    iterator2 = iterator2 + 1;
                    tempOptions[iterator2] = optionPool[m];

                }
            }
            for (int m = 1; m <= 4; m++) optionPool[m] = tempOptions[m];
        }
        answerButton1.setText("" + answerValues[optionOrder[1]]);
        answerButton2.setText("" + answerValues[optionOrder[2]]);
        answerButton3.setText("" + answerValues[optionOrder[3]]);
        answerButton4.setText("" + answerValues[optionOrder[4]]);
    }

    /**
     * Hides one slot by number 1..12; other numbers do nothing.
     */
    private void hideCard(int index) {
        switch (index) {
            case 1:
                cardImage1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                cardImage2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                cardImage3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                cardImage4.setVisibility(View.INVISIBLE);
                break;
            case 5:
                cardImage5.setVisibility(View.INVISIBLE);
                break;
            case 6:
                cardImage6.setVisibility(View.INVISIBLE);
                break;
            case 7:
                cardImage7.setVisibility(View.INVISIBLE);
                break;
            case 8:
                cardImage8.setVisibility(View.INVISIBLE);
                break;
            case 9:
                cardImage9.setVisibility(View.INVISIBLE);
                break;
            case 10:
                cardImage10.setVisibility(View.INVISIBLE);
                break;
            case 11:
                cardImage11.setVisibility(View.INVISIBLE);
                break;
            case 12:
                cardImage12.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows one slot with currentImage, so callers set currentImage just before calling; numbers
     * outside 1..12 do nothing.
     */
    private void showCard(int index) {
        switch (index) {
            case 1:
                cardImage1.setVisibility(View.VISIBLE);
                cardImage1.setBackgroundResource(currentImage);
                break;
            case 2:
                cardImage2.setVisibility(View.VISIBLE);
                cardImage2.setBackgroundResource(currentImage);
                break;
            case 3:
                cardImage3.setVisibility(View.VISIBLE);
                cardImage3.setBackgroundResource(currentImage);
                break;
            case 4:
                cardImage4.setVisibility(View.VISIBLE);
                cardImage4.setBackgroundResource(currentImage);
                break;
            case 5:
                cardImage5.setVisibility(View.VISIBLE);
                cardImage5.setBackgroundResource(currentImage);
                break;
            case 6:
                cardImage6.setVisibility(View.VISIBLE);
                cardImage6.setBackgroundResource(currentImage);
                break;
            case 7:
                cardImage7.setVisibility(View.VISIBLE);
                cardImage7.setBackgroundResource(currentImage);
                break;
            case 8:
                cardImage8.setVisibility(View.VISIBLE);
                cardImage8.setBackgroundResource(currentImage);
                break;
            case 9:
                cardImage9.setVisibility(View.VISIBLE);
                cardImage9.setBackgroundResource(currentImage);
                break;
            case 10:
                cardImage10.setVisibility(View.VISIBLE);
                cardImage10.setBackgroundResource(currentImage);
                break;
            case 11:
                cardImage11.setVisibility(View.VISIBLE);
                cardImage11.setBackgroundResource(currentImage);
                break;
            case 12:
                cardImage12.setVisibility(View.VISIBLE);
                cardImage12.setBackgroundResource(currentImage);
                break;
        }
    }

    /**
     * One step per 40 ms tick on the main thread. Ticks 1 to 12 hide slots 1 to 12. In mode 0,
     * ticks 13 to revealTotal + 12 show the counted cards; a total of 5 shows on ticks 13 to 17
     * and enables the buttons on tick 18. In mode 1, ticks 13 to 24 show all slots and tick 25
     * ends the chain.
     */
    private void advanceFlip() {
        flipCount = flipCount + 1;
        if (flipCount <= 12) {
            hideCard(flipCount);
            // The chain continues only because each step schedules the next one-shot task.
            scheduleFlip();
            System.out.print("关图zdjsq0==" + flipCount);
            Log.d("szss_114syser", "关图zdjsq0==" + flipCount);

        } else {
            System.out.print("photoLX==" + revealMode);
            switch (revealMode) {
                case 0:
                    System.out.print("演示个数yanshigeshu==" + revealTotal);
                    Log.d("szss_114syser", "演示个数yanshigeshu==" + revealTotal);

                    if (flipCount <= revealTotal + 12) {
                        revealIndex = revealIndex + 1;
                        currentImage = slotImages[revealOrder[revealIndex]];
                        showCard(revealOrder[revealIndex]);
                        System.out.print("打开0,图片yanshiwei[zdjsq]==" + revealOrder[revealIndex]);
                        Log.d("szss_114syser", "打开0图片yanshiwei[zdjsq]====" + revealOrder[revealIndex]);
                        scheduleFlip();

                    } else {
                        // Ending the chain is the only point where the answer, mode and
                        // show-answer buttons are enabled again.
                        enableButtons();
                        cancelFlip();
                        flipTimer = null;
                    }
                    break;

                case 1:
                    if (flipCount <= 24) {
                        revealIndex = revealIndex + 1;
                        // Mode 1 walks slots 1..12 directly, so distractors are revealed as well
                        // as counted cards.
                        currentImage = slotImages[revealIndex];
                        showCard(revealIndex);
                        System.out.print("打开1，图片yanshiwei[zdjsq]==" + revealOrder[revealIndex]);
                        Log.d("szss_114syser", "打开1，图片yanshiwei[zdjsq]===" + revealOrder[revealIndex]);
                        scheduleFlip();
                    } else {
                        enableButtons();
                        cancelFlip();
                        flipTimer = null;
                    }
                    break;
            }
        }
    }

    private void enableButtons() {
        answerButton1.setEnabled(true);
        answerButton2.setEnabled(true);
        answerButton3.setEnabled(true);
        answerButton4.setEnabled(true);
        startModeOneButton.setEnabled(true);
        startModeZeroButton.setEnabled(true);
        showAnswerButton.setEnabled(true);
    }

    /**
     * Schedules one tick 40 ms ahead on a reused Timer. The timer thread only posts a message, so
     * the view changes in advanceFlip run on the thread that owns flipHandler.
     */
    private void scheduleFlip() {

        if (flipTimer == null) {
            flipTimer = new Timer();
        }

        flipTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.arg1 = 1;
                flipHandler.sendMessage(message);
            }
        };
        flipTimer.schedule(flipTask, 40);
    }

    /**
     * Cancels both the timer and any pending task and clears them, so the next scheduleFlip
     * creates a fresh Timer.
     */
    private void cancelFlip() {
        if (flipTimer != null) {
            flipTimer.cancel();
            flipTimer = null;
        }
        if (flipTask != null) {
            flipTask.cancel();
            flipTask = null;
        }
    }

    /**
     * Schedules one replay step 1200 ms ahead, posted to revealHandler in the same way as
     * scheduleFlip.
     */
    private void scheduleReveal() {

        if (revealTimer == null) {
            revealTimer = new Timer();
        }
        revealTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.arg1 = 1;
                revealHandler.sendMessage(message);
            }
        };
        revealTimer.schedule(revealTask, 1200);
    }

    private void cancelReveal(){
        if (revealTimer != null) {
            revealTimer.cancel();
            revealTimer = null;
        }

        if (revealTask != null) {
            revealTask.cancel();
            revealTask = null;
        }
    }

    /**
     * Created during construction of the activity, so its messages are handled on that thread,
     * where the views can be changed.
     */
    private Handler flipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            advanceFlip();
        }
    };

    /**
     * Each step pulses the next counted card, adds its value to elapsedTime and plays that sound
     * index. Once the step passes revealTotal, the counters reset and the timer stops, so the next
     * replay starts from the first card.
     */
    private Handler revealHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            szss_data application=(szss_data)getApplication();
            revealStep = revealStep + 1;
            if (revealStep <= revealTotal) {
                animateCardPress(revealOrder[revealStep]);
                elapsedTime =revealValues[revealStep] + elapsedTime;
                application.playSoundIndex(elapsedTime);

                System.out.println("shuzututubhC[zdjsq0ys]===" + revealCounts[revealStep]);
                System.out.println("yanshizhiSY===" + elapsedTime);
                System.out.println("yanshiwei[zdjsq0ys]===" + revealOrder[revealStep]);
                scheduleReveal();
            }
            else {
                revealCounter = 0;

                revealStep = 0;

                cancelReveal();
                revealTimer=null;
            }
        }


    };

    /**
     * Shrinks one slot to half size around its centre over 200 ms; the view returns to full size
     * afterwards because fill-after is not set.
     */
    private void animateCardPress(int index) {
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        switch (index) {
            case 1:
                cardImage1.startAnimation(scaleAnim);
                break;
            case 2:
                cardImage2.startAnimation(scaleAnim);
                break;
            case 3:
                cardImage3.startAnimation(scaleAnim);
                break;
            case 4:
                cardImage4.startAnimation(scaleAnim);
                break;
            case 5:
                cardImage5.startAnimation(scaleAnim);
                break;
            case 6:
                cardImage6.startAnimation(scaleAnim);
                break;
            case 7:
                cardImage7.startAnimation(scaleAnim);
                break;
            case 8:
                cardImage8.startAnimation(scaleAnim);
                break;
            case 9:
                cardImage9.startAnimation(scaleAnim);
                break;
            case 10:
                cardImage10.startAnimation(scaleAnim);
                break;
            case 11:
                cardImage11.startAnimation(scaleAnim);
                break;
            case 12:
                cardImage12.startAnimation(scaleAnim);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both timer chains so no queued tick touches views after teardown; a missing player
        // is absorbed by the catch.
        cancelFlip();
        cancelReveal();
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            super.onDestroy();
        }
        catch (NullPointerException e)
        {}
    }

    //从数据库读取出题范围的值
    private void loadRangeFromData(){
        // The range lives in a 16-character record; a shorter record is replaced by the fallback,
        // whose characters at index 4 and 5 parse to 59.
        String string=((szss_data)getApplication()).queryValue("szss_sjk","A2","Shuju4");
        if(string.trim().length()<16)
        {string="0000594001000000";}
        String string2=string.substring(4, 6);
        rangeLimit=Integer.parseInt(string2);
        // A stored value of 00 is treated as the 59 range.
        if(rangeLimit==0){rangeLimit=59;}
    }
    //保存出题范围
    private void saveRangeToData(){
        // Rewrites only characters 4 and 5 of the record and keeps the rest. A range of 9 is
        // padded to "09", so the fallback record becomes "0000" + "09" + "4001000000".
        szss_data application=(szss_data)getApplication();
        String string=application.queryValue("szss_sjk","A2","Shuju4");
        if(string.trim().length()<16)
        {string="0000594001000000";}

        String string2=Integer.toString(rangeLimit);
        if(string2.trim().length()<2)
        {string2="0"+Integer.toString(rangeLimit);}
        else
        {string2=""+Integer.toString(rangeLimit);}
        String string8=string.substring(0, 4)+string2+string.substring(6, 16);
        application.updateValue("szss_sjk","A2","Shuju4",string8.trim());
    }

    /**
     * Shared by both header images: clicks play a sound, then either close the screen or open the
     * range dialog. Touches swap the pressed and released artwork.
     */
    class ImageButtonListener implements View.OnClickListener,View.OnTouchListener {
        /**
         * Captured when the listener is built in bindViews, by which time the activity's
         * application is available.
         */
        final szss_data application= (szss_data) getApplication();//获取application

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.imageB1_114)
            {
                try {
                    if(player!=null)
                    {
                        player.release();
                    }
                    prepareAlarm(R.raw.lzltuotuo);
                    togglePlayback();
                }
                catch(ArrayIndexOutOfBoundsException e)
                {}
                // finish runs even if the sound fails, so the close image always leaves the
                // screen.
                finish();
            }

            if(v.getId()==R.id.imageB2_114)   //设置出题范围
            {
                try {
                    if(player!=null)
                    {
                        player.release();
                    }
                    prepareAlarm(R.raw.lzltuotuo);
                    togglePlayback();
                }
                catch(ArrayIndexOutOfBoundsException e)
                {}
                showRangeDialog();

            }

        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()){ //管控图片
                case R.id.imageB1_114:
                    if (v.getId() == R.id.imageB1_114)
                    {
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {//抬起
                            leftButtonImage.setBackgroundResource(R.drawable.an_x1);
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {//按下
                            leftButtonImage.setBackgroundResource(R.drawable.an_x2);
                        }
                    }
                    break;
                case R.id.imageB2_114:
                    if (v.getId() == R.id.imageB2_114) // 设置出题范围
                    {
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {//抬起
                            rightButtonImage.setBackgroundResource(R.drawable.an_x3);
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {//按下
                            rightButtonImage.setBackgroundResource(R.drawable.an_x4);
                        }
                    }
                    break;
            }
            // Returning false lets the same press reach onClick after the artwork is swapped.
            return false;//事件继续传递给onClick(),onLongClick()处理
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen can only be left through the close image or
        // exitButton.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the timed reveal plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before setContentView, as Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.szss_114syser);

        // The chapter number chooses a fixed count for chapters 0 to 9 and routes chapters 10 and
        // up to the digit generator in extended mode.
        chapterId = getIntent().getExtras().getInt("zjbianhao");

        bindViews();
        loadRangeFromData();

        szss_data application=(szss_data)getApplication();//获取application
        // One 200 ms shrink to 90 % is shared by all the button taps below.
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);

        titleText.setOnClickListener(new Button.OnClickListener()
        {   @Override
        public void onClick(View v)
        {
        }
        });
        answerButton1.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                answerButton1.startAnimation(scaleAnim);
                // Compares the button's number with the current total. A correct answer plays
                // sound index 119 and locks all four answer buttons. A wrong one plays 118 and
                // leaves them enabled for another try.
                if (Integer.parseInt(answerButton1.getText().toString()) == targetAnswer)
                {
                    application.playSoundIndex(119);
                    answerButton1.setEnabled(false);
                    answerButton2.setEnabled(false);
                    answerButton3.setEnabled(false);
                    answerButton4.setEnabled(false);
                }
                else
                {
                    application.playSoundIndex(118);	// 答案不正确

                }
            }
        });
        answerButton2.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                answerButton2.startAnimation(scaleAnim);
                if (Integer.parseInt(answerButton2.getText().toString()) == targetAnswer)
                {
                    application.playSoundIndex(119);
                    answerButton1.setEnabled(false);
                    answerButton2.setEnabled(false);
                    answerButton3.setEnabled(false);
                    answerButton4.setEnabled(false);
                }
                else
                {
                    application.playSoundIndex(118);	// 答案不正确

                }
            }
        });
        answerButton3.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                answerButton3.startAnimation(scaleAnim);
                if (Integer.parseInt(answerButton3.getText().toString()) == targetAnswer)
                {
                    application.playSoundIndex(119);
                    answerButton1.setEnabled(false);
                    answerButton2.setEnabled(false);
                    answerButton3.setEnabled(false);
                    answerButton4.setEnabled(false);
                }
                else
                {
                    application.playSoundIndex(118);	// 答案不正确

                }
            }
        });
        answerButton4.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                answerButton4.startAnimation(scaleAnim);
                if (Integer.parseInt(answerButton4.getText().toString()) == targetAnswer)
                {
                    application.playSoundIndex(119);
                    answerButton1.setEnabled(false);
                    answerButton2.setEnabled(false);
                    answerButton3.setEnabled(false);
                    answerButton4.setEnabled(false);
                }
                else
                {
                    application.playSoundIndex(118);	// 答案不正确

                }
            }
        });

        // Starts a new round in mode 1, which reveals all twelve slots. Any replay in progress is
        // stopped and its counters reset first, so a late replay tick cannot pulse cards of the
        // new grid.
        startModeOneButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                revealCounter = 0;

                revealStep = 0;
                try
                {
                    if(revealTimer!=null)
                    {
                        cancelReveal();}}
                catch(ArrayIndexOutOfBoundsException e)
                {}
                revealTimer=null;
                startModeOneButton.startAnimation(scaleAnim);
                messageText.setText("从上面选择正确答案!");
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                startModeOneButton.setEnabled(false);
                startModeZeroButton.setEnabled(false);
                showAnswerButton.setEnabled(false);
                // Keeps the shuffled slot order for the new question.
                questionFlag = 1;

                if (extendedMode == 1) {
                    if (chapterId < 10) {
                        pickSimpleAnswer();
                    } else {
                        pickAnswerDigits();
                        if (targetAnswer < 10) {
                            pickSimpleAnswer();
                        }
                    }
                } else {
                    pickSimpleAnswer();
                }
                flipCount = 0;
                revealIndex = 0;

                revealMode = 1;

                // Starting the 40 ms chain before buildOptions is harmless: the first tick is
                // handled on this same thread only after this click handler returns.
                scheduleFlip();
                buildOptions();
                promptText.setText("下面有多少" + fruitNames[answerIndex]);

                try
                {
                    if(player!=null)
                    {
                        player.release();
                    }
                    prepareSound(soundIds[answerIndex]);
                    togglePlayback();
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    // If the fruit index is outside soundIds, sound index 110 plays instead.
                    application.playSoundIndex(110);
                }
            }
        });

        // Same as the mode 1 button but uses mode 0, so only the counted cards are revealed after
        // the grid is hidden.
        startModeZeroButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                revealCounter = 0;

                revealStep = 0;
                try
                {
                    if(revealTimer!=null)
                    {
                        cancelReveal();}}
                catch(ArrayIndexOutOfBoundsException e)
                {}
                revealTimer=null;

                startModeZeroButton.startAnimation(scaleAnim);
                messageText.setText("从上面选择正确答案!");
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                startModeOneButton.setEnabled(false);
                startModeZeroButton.setEnabled(false);
                showAnswerButton.setEnabled(false);
                questionFlag = 1;
                if (extendedMode == 1) {
                    if (chapterId < 10) {
                        pickSimpleAnswer();
                    } else {
                        pickAnswerDigits();
                        if (targetAnswer < 10) {
                            pickSimpleAnswer();
                        }
                    }
                } else {
                    pickSimpleAnswer();
                }
                flipCount = 0;
                revealIndex = 0;

                revealMode = 0;
                scheduleFlip();
                buildOptions();
                promptText.setText("下面有多少" + fruitNames[answerIndex]);
                try
                {
                    if(player!=null)
                    {
                        player.release();
                    }
                    prepareSound(soundIds[answerIndex]);
                    togglePlayback();
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    application.playSoundIndex(110);
                }
            }
        });

        // Starts the card-by-card replay with elapsedTime reset to 1. A total of 0 has no cards to
        // pulse, so a single sound plays instead. Answer and replay buttons stay disabled until
        // the next round's reveal ends.
        showAnswerButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                showAnswerButton.startAnimation(scaleAnim);
                elapsedTime=1;
                if (revealTotal == 0) {
                    application.playResource(R.raw.s0);
                } else {
                    scheduleReveal();
                }
                answerButton1.setEnabled(false);
                answerButton2.setEnabled(false);
                answerButton3.setEnabled(false);
                answerButton4.setEnabled(false);
                showAnswerButton.setEnabled(false);
            }
        });

        // Tapping any slot pulses it and plays the same sound, whatever card it shows.
        cardImage1.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(1);
                application.playResource(R.raw.guo);
            }});
        cardImage2.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(2);
                application.playResource(R.raw.guo);
            }});
        cardImage3.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(3);
                application.playResource(R.raw.guo);
            }});

        cardImage4.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(4);
                application.playResource(R.raw.guo);
            }});

        cardImage5.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(5);
                application.playResource(R.raw.guo);
            }});

        cardImage6.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(6);
                application.playResource(R.raw.guo);
            }});
        cardImage7.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(7);
                application.playResource(R.raw.guo);
            }});
        cardImage8.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(8);
                application.playResource(R.raw.guo);
            }});
        cardImage9.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(9);
                application.playResource(R.raw.guo);
            }});
        cardImage10.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(10);
                application.playResource(R.raw.guo);
            }});
        cardImage11.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(11);
                application.playResource(R.raw.guo);
            }});
        cardImage12.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                animateCardPress(12);
                application.playResource(R.raw.guo);
            }});

        // Opens the same range dialog as the right-hand header image.
        rangeHintText.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                rangeHintText.startAnimation(scaleAnim);
                showRangeDialog();
            }
        });

        // Plays the button sound and closes the screen; finish runs even if the sound fails.
        exitButton.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    if(player!=null)
                    {
                        player.release();
                    }
                    prepareAlarm(R.raw.lzltuotuo);
                    togglePlayback();
                }
                catch(ArrayIndexOutOfBoundsException e)
                {}
                finish();
            }
        });

        bottomLayout=(LinearLayout)findViewById(R.id.lay_shoukuang);
        answerLayout1=(LinearLayout)findViewById(R.id.lay_anniu1_114);
        answerLayout2=(LinearLayout)findViewById(R.id.lay_anniu2_114);

        // A width of 0 from the application falls back to the display width.
        screenWidth=application.getCappedAmount();
        if(screenWidth==0)
        {screenWidth =getWindowManager().getDefaultDisplay().getWidth();}
        // Sizes the card area from the width: 1080 px gives a 1080 x 810 area, and the header
        // images get 135 x 135 (one eighth of the width).
        ViewGroup.LayoutParams lay = bottomLayout.getLayoutParams();
        //获取当前控件的布局对象
        lay.width =screenWidth *1;//设置当前控件的宽
        lay.height=screenWidth * 3/4;//设置当前控件的高

        bottomLayout.setLayoutParams(lay);//将设置好的布局参数应用到控件中

        ViewGroup.LayoutParams lay2 = leftButtonImage.getLayoutParams();
        //获取当前控件的布局对象
        lay2.width =screenWidth  * 1/8;//设置当前控件的宽
        lay2.height=screenWidth  * 1/8;//设置当前控件的高
        leftButtonImage.setLayoutParams(lay2);//将设置好的布局参数应用到控件中
        ViewGroup.LayoutParams lay3 = rightButtonImage.getLayoutParams();
        //获取当前控件的布局对象
        lay3.width =screenWidth  * 1/8;//设置当前控件的宽
        lay3.height=screenWidth  * 1/8;//设置当前控件的高
        rightButtonImage.setLayoutParams(lay3);//将设置好的布局参数应用到控件中


        // Extended mode needs a non-zero sound index and two stored values at or above their
        // thresholds; both stored values must parse as integers.
        if (application.getSoundIndex() != 0 && Integer.parseInt(application.queryValue("szss_sjk","A1","Shuju9")) >= 3
                && Integer.parseInt(application.queryValue("szss_sjk","A1","Shuju4")) > 1) {
            extendedMode = 1;
        }
        // The first round starts only after views, range, layout and mode are all set, since the
        // generators read rangeLimit, extendedMode and chapterId.
        startRound();
    }
}
