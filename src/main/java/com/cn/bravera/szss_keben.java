/*
 * Shows one lesson card whose five tappable blocks each open an exercise screen, while a right
 * arrow marks the block for the lesson's saved stage. onCreate reads the category (menuId) and
 * lesson id from the intent, takes that lesson's stage digit from a 16-digit progress string,
 * fills a block-height table, sizes the views and points the arrow. A block tap launches its
 * exercise, saves the task number plus one as the stage and re-points the arrow. A Timer posts a
 * beat every 600 ms to a main-thread Handler that nudges the arrow and chains the next beat;
 * onPause breaks this chain and onResume restarts it.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All state lives in instance fields shared by the click listeners, the two refresh methods and
 * the timer Handler. These run on the main thread; only the TimerTask body runs on the Timer's own
 * thread, and it touches nothing but tickCount and the handler.
 */
public class szss_keben extends Activity {
    private LinearLayout layoutRoot;             // 根布局
    /**
     * Card holding the whole lesson page. loadLayout1 or loadLayout2 swaps its background image
     * per lesson, and initLayout sizes it to the full screen width and 1527/1080 of that width in
     * height, the total that almost every height table adds up to.
     */
    private LinearLayout layoutCard;             // 卡片
    /**
     * Title strip at the top of the card; its height is layoutHeight[1] scaled by initLayout, and
     * it has no click listener.
     */
    private LinearLayout layoutKbn1;             // 区块1:主题
    /**
     * Block 2 is the first of the five tappable blocks 2, 4, 6, 8 and 10, which open task 0 to 4
     * of the lesson. Each has a pair of arrow views, numbered with 01 for the left arrow and 02
     * for the right, that setAnim shows or hides and whose taps change that block's alignment.
     */
    private LinearLayout layoutKbn2;             // 区块2
    private LinearLayout layoutKbn201;           // 区块201:区块2 左箭头
    private LinearLayout layoutKbn202;           // 区块202:区块2 右箭头
    /**
     * The odd blocks 3, 5, 7, 9 and 11 only receive a height from layoutHeight; they have no
     * listener, so their table entries only decide how much of the card they take up.
     */
    private LinearLayout layoutKbn3;             // 区块3
    private LinearLayout layoutKbn4;             // 区块4
    private LinearLayout layoutKbn401;
    private LinearLayout layoutKbn402;
    private LinearLayout layoutKbn5;             // 区块5
    private LinearLayout layoutKbn6;             // 区块6
    private LinearLayout layoutKbn601;
    private LinearLayout layoutKbn602;
    private LinearLayout layoutKbn7;             // 区块7
    private LinearLayout layoutKbn8;             // 区块8
    private LinearLayout layoutKbn801;
    private LinearLayout layoutKbn802;
    private LinearLayout layoutKbn9;             // 区块9
    private LinearLayout layoutKbn10;            // 区块10
    private LinearLayout layoutKbn1001;
    private LinearLayout layoutKbn1002;
    private LinearLayout layoutKbn11;            // 区块11
    private LinearLayout layoutAny;
    private LinearLayout layoutAn101;
    private LinearLayout layoutAn102;
    private LinearLayout layoutAn103;
    private LinearLayout layoutAn104;
    /**
     * Extension strip, made visible only by showEnableButton and only for category 2 lesson id 12.
     */
    private LinearLayout layoutKuozhan;          // 拓展区

    private ImageView imageKan103;               // 图片 区块103
    private ImageView imageKan104;               // 图片 区块104

    /**
     * Title text, set by loadLayout1 or loadLayout2 together with the card background; for an id
     * those methods do not cover, it keeps the text from the layout.
     */
    private TextView textTitle;                  // 标题
    /**
     * Tapping this text opens the dialog from showUnlock; it changes neither the stage nor the
     * beat timer.
     */
    private TextView textJs1;                    // 点击显示解锁提示
    /**
     * Exit button, the one control on the card besides the back key that ends the screen.
     */
    private Button buttonExit;                   // 返回按钮
    /**
     * Extension buttons 1 to 6 run the same listener body with their own option number and share
     * one shrink animation; an option only changes the lesson in category 2 while the current id
     * is 12 or 1201 to 1204.
     */
    private Button buttonRszy1;                  // 拓展按钮1
    private Button buttonRszy2;                  // 拓展按钮2
    private Button buttonRszy3;                  // 拓展按钮3
    private Button buttonRszy4;                  // 拓展按钮4
    private Button buttonRszy5;                  // 拓展按钮5
    private Button buttonRszy6;                  // 拓展按钮6

    private int flagV = 0;
    private int flagW = 0;

    /**
     * Block heights on a 1080-wide design grid, indexed by block number. Indices 1 to 11 are
     * written by loadLayout1 and loadLayout2 and read by initLayout, which multiplies each by
     * screenWidth / 1080. Until a load method runs, every entry is 0, which gives zero-height
     * blocks.
     */
    private int[] layoutHeight = new int[18];    // 区块高度(以1080宽为基准)
    /**
     * Pixel width that every size in initLayout is scaled to; it is set once there, from the
     * application object or, when that returns 0, from the default display.
     */
    private int screenWidth;                     // 屏幕宽度

    /**
     * Step of the alignment cycle, 0 centred, 1 bottom, 2 top, that the ten arrow listeners
     * advance. There is one counter for all ten arrows rather than one per block, and setAnim
     * never resets it.
     */
    private int gravityIndex = 0;                // 对齐方式序号
    /**
     * Block number, 2, 4, 6, 8 or 10, whose arrow the handler nudges; the refresh methods set it
     * from the stage. The starting value 1 names no arrow, so a beat handled before any refresh
     * has matched animates nothing.
     */
    private int animIndex = 1;                   // 动画下标
    /**
     * Chooses animateLeft (0) or animateRight (any other value) in the handler. Every refresh
     * branch sets 1, so once a refresh has matched a case it is the right arrows that move.
     */
    private int animing = 0;                     // 0:左侧箭头动画 1:右侧箭头动画

    /**
     * Category from the extra cebianhao. 1 routes to loadLayout1, refreshUi1 and openLesson and
     * keeps progress under Shuju1; 2 routes to loadLayout2, refreshUi2 and openClass with Shuju5.
     * Any other value leaves every block at zero height, the arrows untouched and block taps doing
     * nothing.
     */
    private int menuId = 1;                      // 类别
    /**
     * Lesson id from the extra zjbianhao: 1 to 16 in both categories, plus 1201 to 1204 in
     * category 2, which setIdValue assigns. It picks the height table, title, background, exercise
     * screens and the digit of the progress string.
     */
    private int lessonId = 1;                    // 课编号
    /**
     * Current step through the lesson's tasks, 0 to 5 in this class. It is loaded from the
     * progress digit, set to task + 1 when a task opens and set back to 0 by a lesson's reset
     * task, and the refresh methods map it to the block that gets the arrow.
     */
    private int stage;                           // 阶段
    /**
     * Selects between the two messages of showUnlock: 0 gives the prompt, any other value the
     * success text.
     */
    private int flagunlock = 0;                  // 解锁标志

    private final int pulselonger = 1500;
    /**
     * Timer driving the arrow beats. It is null whenever no chain is running, because stopTimer
     * nulls it and startTimer creates one only when it is null.
     */
    private Timer timer = null;                  // 定时器
    /**
     * The one-shot task scheduled most recently. Each beat creates a new one, because a TimerTask
     * can be scheduled only once.
     */
    private TimerTask timerTask = null;          // 定时器任务

    private Timer myTimer = null;                // 定时器
    private TimerTask myTimerTask = null;        // 定时器任务
    /**
     * Incremented on the Timer thread in each task run and copied into the posted message's arg1;
     * nothing in the class resets it.
     */
    private int tickCount;                       // 定时器任务计数
    /**
     * 1 between onPause and onResume. While it is set, handleMessage neither animates nor advances
     * the count, and it ends the chain instead of scheduling another beat.
     */
    private int paused = 0;                      // 切离标志
    /**
     * Beats handled in the current run, 1 to 60. It is reset to 0 only when it reaches 60, so
     * refreshes and block taps continue a run rather than restart it.
     */
    private int counter = 0;                     // 计时器
    /**
     * 1 from the first unpaused beat of a run until its 60th beat, 0 otherwise; onResume uses it
     * to decide whether an interrupted run should be started again.
     */
    private int control = 0;                     // 控制变量

    /**
     * Builds the screen in an order the later steps depend on. Window features come before
     * setContentView, the intent extras before loadStageFromData, and the stage before any
     * refresh. The height table from loadLayout1 or loadLayout2 must be filled before initLayout
     * scales it, and the arrow refresh, which also schedules the first beat, comes after sizing.
     * showEnableButton runs last, once lessonId is final.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕常亮
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏标题栏(必须写到setContentView之前)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 显示
        setContentView(com.cn.bravera.R.layout.szss_keben);

        // 获取传递过来的intent
        Intent intent = this.getIntent();
        // 取得Bundle对象
        Bundle bundle = intent.getExtras();
        // 获取类别的id和课的id
        menuId = bundle.getInt("cebianhao");
        // Both values come from getInt on the intent's extras Bundle, so the intent must carry
        // extras. A missing key yields 0, an id that no lesson method covers, so the heights stay
        // zero and no arrow is chosen.
        lessonId = bundle.getInt("zjbianhao");

        // 获取阶段信息
        loadStageFromData(lessonId);

        // 获取数据层对象
        final szss_data ss = (szss_data) this.getApplication();

        // 获取布局对象
        layoutRoot = (LinearLayout) findViewById(com.cn.bravera.R.id.laylayout_kb);
        layoutCard = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbkuang_kb);
        layoutKbn1 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn1_kb);
        layoutKbn2 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn2_kb);
        layoutKbn3 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn3_kb);
        layoutKbn201 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn201_kb);
        layoutKbn202 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn202_kb);
        layoutAny = (LinearLayout) findViewById(com.cn.bravera.R.id.layout_any_kb);
        layoutAn101 = (LinearLayout) findViewById(com.cn.bravera.R.id.layout_an101_kb);
        layoutAn102 = (LinearLayout) findViewById(com.cn.bravera.R.id.layout_an102_kb);
        layoutAn103 = (LinearLayout) findViewById(com.cn.bravera.R.id.layout_an103_kb);
        layoutAn104 = (LinearLayout) findViewById(com.cn.bravera.R.id.layout_an104_kb);
        layoutKbn4 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn4_kb);
        layoutKbn401 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn401_kb);
        layoutKbn402 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn402_kb);
        layoutKbn5 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn5_kb);
        layoutKbn6 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn6_kb);
        layoutKbn601 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn601_kb);
        layoutKbn602 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn602_kb);
        layoutKbn7 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn7_kb);
        layoutKbn8 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn8_kb);
        layoutKbn801 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn801_kb);
        layoutKbn802 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn802_kb);
        layoutKbn9 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn9_kb);
        layoutKbn10 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn10_kb);
        layoutKbn1001 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn1001_kb);
        layoutKbn1002 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn1002_kb);
        layoutKbn11 = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kbn11_kb);
        imageKan103 = (ImageView) findViewById(com.cn.bravera.R.id.kan103_kb);
        imageKan104 = (ImageView) findViewById(com.cn.bravera.R.id.kan104_kb);
        textTitle = (TextView) findViewById(com.cn.bravera.R.id.text204_kb);
        textJs1 = (TextView) findViewById(com.cn.bravera.R.id.text_js1_kb);
        buttonExit = (Button) findViewById(com.cn.bravera.R.id.button_exit_kb);
        // 拓展区
        layoutKuozhan = (LinearLayout) findViewById(com.cn.bravera.R.id.lay_kuozhanbon);
        // 按钮
        buttonRszy1 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy1_kb);
        buttonRszy2 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy2_kb);
        buttonRszy3 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy3_kb);
        buttonRszy4 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy4_kb);
        buttonRszy5 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy5_kb);
        buttonRszy6 = (Button) findViewById(com.cn.bravera.R.id.butb_rszy6_kb);

        // 创建按钮缩放动画
        final ScaleAnimation myScale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,.5f);
        // One ScaleAnimation object is shared by all six extension buttons. It shrinks the tapped
        // button to 90 % about its own centre over 200 ms, and with fillAfter left unset the
        // button is drawn at full size again when it ends.
        myScale.setDuration(200);

        // 点击显示解锁提示
        textJs1.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the dialog appears; stage, stored progress and the beat timer are left as
                // they are.
                showUnlock();
            }
        });

        // 点击区块2
        layoutKbn2.setOnClickListener(new Button.OnClickListener() {

            // Block 2 always opens task 0 of the current lesson, whatever the stage; nothing here
            // enforces an order of tasks. The beat chain is cancelled first so that the refresh
            // below starts a single new chain instead of adding a second task to a Timer that is
            // still running.
            @Override
            public void onClick(View v) {
                // 关闭定时器
                stopTimer();
                timer = null;
                // 根据类别打开相应的课部分
                if (menuId == 1) {
                    // Category 1 trace for lesson 5 at stage 0: openLesson(0) opens szss_105rssz
                    // with 0 and saves stage 1, then refreshUi1 sets animIndex 4 and shows block
                    // 4's right arrow.
                    openLesson(0);
                    // 刷新界面
                    refreshUi1();
                }
                // A separate if rather than else; since menuId holds one value, at most one branch
                // runs. A value other than 1 or 2 leaves the tap with no sound and no launch, and
                // the beat timer stays stopped.
                if (menuId == 2) {
                    openClass(0);
                    // 刷新界面
                    refreshUi2();
                }
            }
        });

        // 点击区块4
        layoutKbn4.setOnClickListener(new Button.OnClickListener() {

            // Same flow as block 2 with task 1. Afterwards the stage is whatever the lesson
            // assigns to task 1, which need not move the arrow to the following block.
            @Override
            public void onClick(View v) {
                // 关闭定时器
                stopTimer();
                timer = null;
                // 根据类别打开相应的课部分
                if (menuId == 1) {
                    // Category 1 lesson 2 trace: openLesson(1) opens szss_102rszy with 1022 and
                    // saves stage 2, and refreshUi1 maps lesson 2 stage 2 back to block 2
                    // (animIndex 2).
                    openLesson(1);
                    // 刷新界面
                    refreshUi1();
                }
                // Category 2 id 11 trace: openClass(1) launches nothing, resets the stage to 0 and
                // saves it, and refreshUi2 leaves the arrow on block 2.
                if (menuId == 2) {
                    openClass(1);
                    // 刷新界面
                    refreshUi2();
                }

            }
        });

        // 点击区块6
        layoutKbn6.setOnClickListener(new Button.OnClickListener() {

            // Block 6 passes task 2. Lessons whose task switch ends earlier, such as category 1
            // lessons 1, 3 and 4, only play the click sound from here, but the refresh still runs
            // and restarts the beats.
            @Override
            public void onClick(View v) {
                // 关闭定时器
                stopTimer();
                timer = null;

                // 根据类别打开相应的课部分
                if (menuId == 1) {
                    // For category 1 lesson 2, openLesson(2) is the reset: stage 0 is saved and
                    // the arrow returns to block 2.
                    openLesson(2);
                    // 刷新界面
                    refreshUi1();
                }
                // Category 2 id 15 trace: openClass(2) opens szss_215csf2 with 1151 and resets and
                // saves stage 0 in the same call, so the arrow stays on block 2.
                if (menuId == 2) {
                    openClass(2);
                    // 刷新界面
                    refreshUi2();
                }
            }
        });

        // 点击区块8
        layoutKbn8.setOnClickListener(new Button.OnClickListener() {

            // Block 8 passes task 3; in lessons with four exercises this opens the last one, and
            // the reset task sits on block 10.
            @Override
            public void onClick(View v) {
                // 关闭定时器
                stopTimer();
                timer = null;

                // 根据类别打开相应的课部分
                if (menuId == 1) {
                    // Category 1 lesson 10 trace: openLesson(3) opens szss_110szysx with 1104 and
                    // saves stage 4, and refreshUi1 gives lesson 10 stage 4 animIndex 10, which
                    // shows block 10's right arrow.
                    openLesson(3);
                    // 刷新界面
                    refreshUi1();
                }
                // Category 2 id 13 trace: openClass(3) opens szss_213csf1 with 11 and saves stage
                // 0, so the arrow goes back to block 2.
                if (menuId == 2) {
                    openClass(3);
                    // 刷新界面
                    refreshUi2();
                }
            }
        });

        // 点击区块10
        layoutKbn10.setOnClickListener(new Button.OnClickListener() {

            // Block 10 passes task 4, the highest task number any block sends.
            @Override
            public void onClick(View v) {
                // 关闭定时器
                stopTimer();
                timer = null;

                // 根据类别打开相应的课部分
                if (menuId == 1) {
                    // Category 1 lesson 5 trace: openLesson(4) launches nothing and saves stage 0,
                    // and refreshUi1 then shows block 2's right arrow again.
                    openLesson(4);
                    // 刷新界面
                    refreshUi1();
                }
                // Category 2 id 12 trace: openClass(4) is the reset. Ids 11, 13, 14, 15, 16 and
                // 1204 have no task 4, so there the tap only sounds and re-points the arrow for
                // the unchanged stage.
                if (menuId == 2) {
                    openClass(4);
                    // 刷新界面
                    refreshUi2();
                }
            }
        });

        // 返回按钮监听器
        buttonExit.setOnClickListener(new Button.OnClickListener() {

            // Plays the same click sound the blocks use, then finishes; the onPause and onDestroy
            // that follow stop the beat timer.
            @Override
            public void onClick(View v) {
                // 播放点击音效
                ss.playSoundIndex(117);
                // 结束界面
                finish();
            }
        });

        // 点击区块201
        layoutKbn201.setOnClickListener(new Button.OnClickListener() {

            // All ten arrow listeners share gravityIndex, so each tap advances it from wherever
            // the last tap on any arrow left it. Left arrows pin their block's content to the left
            // edge and right arrows to the right, while the vertical part cycles through centre,
            // bottom and top.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                // Starting from 0, three taps here give 1 (bottom left), 2 (top left) and 0
                // (centred left); the modulo keeps the index within 0 to 2.
                switch (gravityIndex) {
                    case 0:
                        layoutKbn2.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        break;
                    case 1:
                        layoutKbn2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case 2:
                        layoutKbn2.setGravity(Gravity.TOP | Gravity.LEFT);
                        break;
                }
            }
        });

        // 点击区块202
        layoutKbn202.setOnClickListener(new Button.OnClickListener() {

            // Mirror of block 2's left-arrow listener with right alignment. Each refresh resets
            // block 2 to centred right through setAnim but leaves gravityIndex alone, so a tap
            // while the index is 2 wraps to 0 and leaves the block visibly unchanged.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                // Trace: an index of 1 left by an earlier tap on any arrow becomes 2, so this tap
                // aligns block 2 top right.
                switch (gravityIndex) {
                    case 0:
                        layoutKbn2.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        break;
                    case 1:
                        layoutKbn2.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case 2:
                        layoutKbn2.setGravity(Gravity.TOP | Gravity.RIGHT);
                        break;
                }
            }
        });

        // 点击区块401
        layoutKbn401.setOnClickListener(new Button.OnClickListener() {

            // Block 4's left arrow runs the same three-step cycle with left alignment. After two
            // earlier taps on block 2's arrows (index 2), the first tap here wraps to 0 and
            // centres block 4 on the left.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn4.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        break;
                    case 1:
                        layoutKbn4.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case 2:
                        layoutKbn4.setGravity(Gravity.TOP | Gravity.LEFT);
                        break;
                }
            }
        });

        // 点击区块402
        layoutKbn402.setOnClickListener(new Button.OnClickListener() {

            // Block 4's right arrow; this listener, block 4's left arrow and setAnim are the only
            // code that changes block 4's alignment.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn4.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        break;
                    case 1:
                        layoutKbn4.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case 2:
                        layoutKbn4.setGravity(Gravity.TOP | Gravity.RIGHT);
                        break;
                }
            }
        });

        // 点击区块601
        layoutKbn601.setOnClickListener(new Button.OnClickListener() {

            // Block 6's left arrow. Gravity moves only the block's content; the block's own size
            // stays as initLayout set it.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn6.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        break;
                    case 1:
                        layoutKbn6.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case 2:
                        layoutKbn6.setGravity(Gravity.TOP | Gravity.LEFT);
                        break;
                }
            }
        });

        // 点击区块602
        layoutKbn602.setOnClickListener(new Button.OnClickListener() {

            // Block 6's right arrow. A GONE view receives no taps, so this listener fires only
            // while the arrow is shown, which the refresh methods do when the stage points at
            // block 6.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn6.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        break;
                    case 1:
                        layoutKbn6.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case 2:
                        layoutKbn6.setGravity(Gravity.TOP | Gravity.RIGHT);
                        break;
                }
            }
        });

        // 点击区块801
        layoutKbn801.setOnClickListener(new Button.OnClickListener() {

            // Block 8's left arrow. No call to setAnim in this class passes visibility code 0, the
            // code that shows a left arrow.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn8.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        break;
                    case 1:
                        layoutKbn8.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case 2:
                        layoutKbn8.setGravity(Gravity.TOP | Gravity.LEFT);
                        break;
                }
            }
        });

        // 点击区块802
        layoutKbn802.setOnClickListener(new Button.OnClickListener() {

            // Block 8's right arrow, which the refresh methods show at stage 3 in most lessons,
            // together with animIndex 8.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn8.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        break;
                    case 1:
                        layoutKbn8.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case 2:
                        layoutKbn8.setGravity(Gravity.TOP | Gravity.RIGHT);
                        break;
                }
            }
        });

        // 点击区块1001
        layoutKbn1001.setOnClickListener(new Button.OnClickListener() {

            // Block 10's left arrow; the same cycle, applied to block 10 with left alignment.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn10.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.LEFT);
                        break;
                    case 1:
                        layoutKbn10.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                        break;
                    case 2:
                        layoutKbn10.setGravity(Gravity.TOP | Gravity.LEFT);
                        break;
                }
            }
        });

        // 点击区块1002
        layoutKbn1002.setOnClickListener(new Button.OnClickListener() {

            // Block 10's right arrow. Only category 1 lessons 10 and 11 at stage 4 reach animIndex
            // 10 in the refresh methods, and those are the only branches that make this arrow
            // visible.
            @Override
            public void onClick(View v) {
                // 循环切换对齐方式
                gravityIndex = (gravityIndex + 1) % 3;

                switch (gravityIndex) {
                    case 0:
                        layoutKbn10.setGravity(Gravity.CENTER_VERTICAL
                                | Gravity.RIGHT);
                        break;
                    case 1:
                        layoutKbn10.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        break;
                    case 2:
                        layoutKbn10.setGravity(Gravity.TOP | Gravity.RIGHT);
                        break;
                }
            }
        });

        // 点击拓展按钮1
        buttonRszy1.setOnClickListener(new View.OnClickListener() {
            // Starts the shared shrink animation on this button and passes option 1, which
            // setIdValue turns into lesson id 12.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy1.startAnimation(myScale);

                // 选项编号
                int xxBh = 1;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 点击拓展按钮2
        buttonRszy2.setOnClickListener(new View.OnClickListener() {
            // Option 2 becomes lesson id 1201, whose title and background come from loadLayout2
            // and whose tasks come from openClass.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy2.startAnimation(myScale);

                // 选项编号
                int xxBh = 2;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 点击拓展按钮3
        buttonRszy3.setOnClickListener(new View.OnClickListener() {
            // Option 3 becomes 1202. The animation starts before selectItem decides anything, so
            // the button shrinks even when the current lesson ignores the option.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy3.startAnimation(myScale);

                // 选项编号
                int xxBh = 3;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 点击拓展按钮4
        buttonRszy4.setOnClickListener(new View.OnClickListener() {
            // Option 4 becomes 1203. Tapping the same option twice reloads the same id and
            // re-points the arrow for the unchanged stage.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy4.startAnimation(myScale);

                // 选项编号
                int xxBh = 4;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 点击拓展按钮5
        buttonRszy5.setOnClickListener(new View.OnClickListener() {
            // Option 5 becomes 1204, whose openClass has only tasks 0 to 2 and whose refreshUi2
            // returns to block 2 from stage 2 on.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy5.startAnimation(myScale);

                // 选项编号
                int xxBh = 5;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 点击拓展按钮6
        buttonRszy6.setOnClickListener(new View.OnClickListener() {
            // Option 6 has no case in setIdValue, so lessonId stays as it is, yet the layout and
            // arrow are still reloaded; showEnableButton sets visibility only on buttons 1 to 5.
            @Override
            public void onClick(View v) {
                // 播放按钮动画
                buttonRszy6.startAnimation(myScale);

                // 选项编号
                int xxBh = 6;

                // 执行选择动作->设置对应的课ID->刷新UI
                selectItem(xxBh);
            }
        });

        // 根据课的id号加载不同的布局
        if (menuId == 1) {
            // loadLayout1 and loadLayout2 must run before initLayout, because they fill the height
            // table that initLayout scales; they also set the title and the card background.
            loadLayout1();
        }
        if (menuId == 2) {
            loadLayout2();
        }

        // 初始化Layout
        initLayout();

        // 刷新界面
        if (menuId == 1) {
            // Besides pointing the arrow, refreshUi1 schedules the first 600 ms beat. That beat is
            // already pending when onResume first runs, which is why onResume only restarts the
            // chain when control is 1.
            refreshUi1();
        }
        if (menuId == 2) {
            refreshUi2();
        }

        // 显示可用的拓展按钮
        showEnableButton();
    }

    // 显示可用的拓展按钮
    private void showEnableButton() {
        // Category 1 shows no extension controls. In category 2 only lesson id 12 makes the strip
        // and buttons 1 to 5 visible; every other id, 1201 to 1204 included, falls to default, so
        // after selectItem switches to one of them the buttons shown for id 12 stay visible.
        // Nothing here hides them.
        switch (menuId) {
            case 1:
                // 基础类别
                break;
            case 2:
                // 测试类别
                switch (lessonId) {
                    default:
                        break;
                    // Button 6 is left out, so it keeps whatever visibility the layout gives it.
                    case 12:
                        layoutKuozhan.setVisibility(View.VISIBLE);
                        // 区块内按钮处理
                        buttonRszy1.setVisibility(View.VISIBLE);
                        buttonRszy2.setVisibility(View.VISIBLE);
                        buttonRszy3.setVisibility(View.VISIBLE);
                        buttonRszy4.setVisibility(View.VISIBLE);
                        buttonRszy5.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }

    }

    // 选择项目处理
    private void selectItem(int xxBh) {
        // Category 1 ignores the extension buttons. In category 2 the id changes only while it is
        // 12 or 1201 to 1204; from any other lesson the option is ignored, yet the layout and
        // arrow are still reloaded.
        switch (menuId) {
            case 1:
                // 基础类别
                break;
            // After any change, showEnableButton runs again, loadLayout2 swaps the title and
            // background, and refreshUi2 re-points the arrow and schedules a beat. initLayout is
            // not run again; the height tables of 12 and 1201 to 1204 hold the same values, so the
            // blocks keep their size. stage is not reloaded either, so the arrow follows the stage
            // read at onCreate or set by later taps.
            case 2:
                // 测试类别
                switch (lessonId) {
                    // Ids other than the five listed match default and keep the current lessonId.
                    default:
                        break;
                    // 数字11-30
                    case 12:
                        // 设置课ID
                        setIdValue(xxBh);
                        break;
                    // 数字31-50
                    case 1201:
                        // 设置课ID
                        setIdValue(xxBh);
                        break;
                    // 数字51-70
                    case 1202:
                        // 设置课ID
                        setIdValue(xxBh);
                        break;
                    // 数字71-90
                    case 1203:
                        // 设置课ID
                        setIdValue(xxBh);
                        break;
                    // 数字91-99
                    case 1204:
                        // 设置课ID
                        setIdValue(xxBh);
                        break;
                }
                // 显示可用的拓展按钮
                showEnableButton();

                // 加载界面
                loadLayout2();
                // 刷新界面
                refreshUi2();
                break;
        }
    }

    // 根据选择重新设置课ID
    private void setIdValue(int xxBh) {
        // 选项判断并赋值
        switch (xxBh) {
            // Options 1 to 5 map in order to 12, 1201, 1202, 1203 and 1204, ids that loadLayout2,
            // openClass and refreshUi2 all handle; any other option, such as 6, matches no case
            // and keeps the current id.
            case 1:
                lessonId = 12;
                break;
            case 2:
                lessonId = 1201;
                break;
            case 3:
                lessonId = 1202;
                break;
            case 4:
                lessonId = 1203;
                break;
            case 5:
                lessonId = 1204;
                break;
        }
    }

    // 初始化Layout
    private void initLayout() {
        // 获取数据层对象
        final szss_data sd = (szss_data) getApplication();

        // 获取屏幕宽度
        screenWidth = sd.getCappedAmount();

        // 未取得宽度时
        if (screenWidth == 0) {
            // 获取实际宽度
            Display mDisplay = getWindowManager().getDefaultDisplay();
            // initLayout takes the width from getCappedAmount on the application object and falls
            // back to the default display's pixel width only when that returns 0. Every size below
            // derives from this one number, so a different width scales the card and all its
            // blocks together.
            screenWidth = mDisplay.getWidth();
        }

        // 调整区块宽高
        // 总卡片
        ViewGroup.LayoutParams laycard = layoutCard
                .getLayoutParams();
        // Full width by 1527/1080 of the width, the 1080-unit grid the height tables use: at 720
        // px this gives 720 × 1527 / 1080 = 1018 px. Multiplying before dividing keeps precision,
        // and at screen sizes the product stays far below the int limit.
        laycard.width = screenWidth * 1;
        laycard.height = screenWidth * 1527 / 1080;
        layoutCard.setLayoutParams(laycard);
        // 主题
        ViewGroup.LayoutParams layTitle = layoutKbn1
                .getLayoutParams();
        layTitle.width = screenWidth;
        // Each block height is screenWidth × layoutHeight[i] / 1080 with integer division:
        // category 1 lesson 1 gives the title 720 × 320 / 1080 = 213 px, with 213.3 truncated. An
        // entry of 0 from an uncovered lesson id gives a zero-height block.
        layTitle.height = screenWidth * layoutHeight[1] / 1080;
        layoutKbn1.setLayoutParams(layTitle);
        // 区块2
        ViewGroup.LayoutParams laykbn2 = layoutKbn2
                .getLayoutParams();
        laykbn2.width = screenWidth * 1;
        // With lesson 1's 532 units, block 2 is 720 × 532 / 1080 = 354 px. Each of the eleven
        // blocks is truncated separately, so their total can fall up to ten pixels short of the
        // card height.
        laykbn2.height = screenWidth * layoutHeight[2] / 1080;
        layoutKbn2.setLayoutParams(laykbn2);
        // 区块3
        ViewGroup.LayoutParams laykbn3 = layoutKbn3
                .getLayoutParams();
        laykbn3.width = screenWidth * 1;
        // Small entries can shrink to a few pixels: category 2 id 12 gives block 3 7 units, which
        // is 720 × 7 / 1080 = 4 px.
        laykbn3.height = screenWidth * layoutHeight[3] / 1080;
        layoutKbn3.setLayoutParams(laykbn3);
        // 区块4
        ViewGroup.LayoutParams laykbn4 = layoutKbn4
                .getLayoutParams();
        laykbn4.width = screenWidth * 1;
        // Block 4's height varies most between lessons, from 70 units in category 2 id 11 to 398
        // in category 1 lesson 2.
        laykbn4.height = screenWidth * layoutHeight[4] / 1080;
        layoutKbn4.setLayoutParams(laykbn4);
        // 区块5
        ViewGroup.LayoutParams laykbn5 = layoutKbn5
                .getLayoutParams();
        laykbn5.width = screenWidth * 1;
        laykbn5.height = screenWidth * layoutHeight[5] / 1080;
        layoutKbn5.setLayoutParams(laykbn5);
        // 区块6
        ViewGroup.LayoutParams laykbn6 = layoutKbn6
                .getLayoutParams();
        laykbn6.width = screenWidth * 1;
        laykbn6.height = screenWidth * layoutHeight[6] / 1080;
        layoutKbn6.setLayoutParams(laykbn6);
        // 区块7
        ViewGroup.LayoutParams laykbn7 = layoutKbn7
                .getLayoutParams();
        laykbn7.width = screenWidth * 1;
        laykbn7.height = screenWidth * layoutHeight[7] / 1080;
        layoutKbn7.setLayoutParams(laykbn7);
        // 区块8
        ViewGroup.LayoutParams laykbn8 = layoutKbn8
                .getLayoutParams();
        laykbn8.width = screenWidth * 1;
        laykbn8.height = screenWidth * layoutHeight[8] / 1080;
        layoutKbn8.setLayoutParams(laykbn8);
        // 区块9
        ViewGroup.LayoutParams laykbn9 = layoutKbn9
                .getLayoutParams();
        laykbn9.width = screenWidth * 1;
        laykbn9.height = screenWidth * layoutHeight[9] / 1080;
        layoutKbn9.setLayoutParams(laykbn9);
        // 区块10
        ViewGroup.LayoutParams laykbn10 = layoutKbn10
                .getLayoutParams();
        laykbn10.width = screenWidth * 1;
        // Block 10, the last tappable one, gets as little as 5 units in category 2 ids 12 and 1201
        // to 1204, which is 3 px at 720.
        laykbn10.height = screenWidth * layoutHeight[10] / 1080;
        layoutKbn10.setLayoutParams(laykbn10);
        // 区块11
        ViewGroup.LayoutParams laykbn11 = layoutKbn11
                .getLayoutParams();
        laykbn11.width = screenWidth * 1;
        // Block 11 is the last height entry; category 2 id 14 gives it 19 units, 720 × 19 / 1080 =
        // 12 px.
        laykbn11.height = screenWidth * layoutHeight[11] / 1080;
        layoutKbn11.setLayoutParams(laykbn11);

        // 调整箭头高度
        // 区块201
        ViewGroup.LayoutParams laykbn201 = layoutKbn201
                .getLayoutParams();
        // Arrow slots do not depend on the lesson: each is a sixth of the width wide and 6/50 of
        // it tall, so 720 px gives 120 × 86 px (86.4 truncated). All ten slots get the same size.
        laykbn201.width = screenWidth * 1 / 6;
        laykbn201.height = screenWidth * 6 / 50;
        layoutKbn201.setLayoutParams(laykbn201);
        // 区块202
        ViewGroup.LayoutParams laykbn202 = layoutKbn202
                .getLayoutParams();
        // Block 2's right arrow slot matches its left one; setAnim shows at most one arrow of a
        // pair at a time.
        laykbn202.width = screenWidth * 1 / 6;
        laykbn202.height = screenWidth * 6 / 50;
        layoutKbn202.setLayoutParams(laykbn202);
        // 区块401
        ViewGroup.LayoutParams laykbn401 = layoutKbn401
                .getLayoutParams();
        laykbn401.width = screenWidth * 1 / 6;
        laykbn401.height = screenWidth * 6 / 50;
        layoutKbn401.setLayoutParams(laykbn401);
        // 区块402
        ViewGroup.LayoutParams laykbn402 = layoutKbn402
                .getLayoutParams();
        laykbn402.width = screenWidth * 1 / 6;
        laykbn402.height = screenWidth * 6 / 50;
        layoutKbn402.setLayoutParams(laykbn402);
        // 区块601
        ViewGroup.LayoutParams laykbn601 = layoutKbn601
                .getLayoutParams();
        laykbn601.width = screenWidth * 1 / 6;
        laykbn601.height = screenWidth * 6 / 50;
        layoutKbn601.setLayoutParams(laykbn601);
        // 区块602
        ViewGroup.LayoutParams laykbn602 = layoutKbn602
                .getLayoutParams();
        laykbn602.width = screenWidth * 1 / 6;
        laykbn602.height = screenWidth * 6 / 50;
        layoutKbn602.setLayoutParams(laykbn602);
        // 区块801
        ViewGroup.LayoutParams laykbn801 = layoutKbn801
                .getLayoutParams();
        laykbn801.width = screenWidth * 1 / 6;
        laykbn801.height = screenWidth * 6 / 50;
        layoutKbn801.setLayoutParams(laykbn801);
        // 区块802
        ViewGroup.LayoutParams laykbn802 = layoutKbn802
                .getLayoutParams();
        laykbn802.width = screenWidth * 1 / 6;
        laykbn802.height = screenWidth * 6 / 50;
        layoutKbn802.setLayoutParams(laykbn802);
        // 区块1001
        ViewGroup.LayoutParams laykbn1001 = layoutKbn1001
                .getLayoutParams();
        laykbn1001.width = screenWidth * 1 / 6;
        laykbn1001.height = screenWidth * 6 / 50;
        layoutKbn1001.setLayoutParams(laykbn1001);
        // 区块1002
        ViewGroup.LayoutParams laykbn1002 = layoutKbn1002
                .getLayoutParams();
        laykbn1002.width = screenWidth * 1 / 6;
        laykbn1002.height = screenWidth * 6 / 50;
        layoutKbn1002.setLayoutParams(laykbn1002);
    }

    // 加载布局1
    private void loadLayout1() {
        // 调整区块高度
        switch (lessonId) {
            // loadLayout1 fills layoutHeight[1..11] in 1080-wide units for category 1 lessons 1 to
            // 16 and sets the title and card background. Each table adds up to 1527, the card
            // height initLayout uses, except lesson 15's, which adds up to 1526. An id outside 1
            // to 16 leaves the table as it was, all zeros on first use, and keeps the layout's
            // title and background.
            case 1:
                // 第一课
                // 设置数组
                layoutHeight[1] = 320;
                // Lesson 1 check: 320 + 532 + 5 × 96 + 3 × 48 + 51 = 1527, which fills the card
                // exactly.
                layoutHeight[2] = 532;
                layoutHeight[3] = 96;
                layoutHeight[4] = 96;
                layoutHeight[5] = 96;
                layoutHeight[6] = 96;
                layoutHeight[7] = 96;
                layoutHeight[8] = 48;
                layoutHeight[9] = 48;
                layoutHeight[10] = 48;
                layoutHeight[11] = 51;
                // 设置Title
                textTitle.setText("1-认识手指");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb01);
                break;
            // Lesson 2 has its own table: 202 + 346 + 50 + 398 + 3 × 106 + 3 × 53 + 54 = 1527.
            case 2:
                // 第二课
                layoutHeight[1] = 202;
                layoutHeight[2] = 346;
                layoutHeight[3] = 50;
                layoutHeight[4] = 398;
                layoutHeight[5] = 106;
                layoutHeight[6] = 106;
                layoutHeight[7] = 106;
                layoutHeight[8] = 53;
                layoutHeight[9] = 53;
                layoutHeight[10] = 53;
                layoutHeight[11] = 54;
                // 设置Title
                textTitle.setText("2-认识左右");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb02);
                break;
            // Lessons 3 and 4 repeat lesson 1's table value for value; only the title and the
            // background image differ.
            case 3:
                //  第三课
                layoutHeight[1] = 320;
                layoutHeight[2] = 532;
                layoutHeight[3] = 96;
                layoutHeight[4] = 96;
                layoutHeight[5] = 96;
                layoutHeight[6] = 96;
                layoutHeight[7] = 96;
                layoutHeight[8] = 48;
                layoutHeight[9] = 48;
                layoutHeight[10] = 48;
                layoutHeight[11] = 51;
                textTitle.setText("3-指法规定");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb03);
                break;
            case 4:
                // 第四课
                layoutHeight[1] = 320;
                layoutHeight[2] = 532;
                layoutHeight[3] = 96;
                layoutHeight[4] = 96;
                layoutHeight[5] = 96;
                layoutHeight[6] = 96;
                layoutHeight[7] = 96;
                layoutHeight[8] = 48;
                layoutHeight[9] = 48;
                layoutHeight[10] = 48;
                layoutHeight[11] = 51;
                textTitle.setText("4-手指定位");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb04);
                break;
            // Lesson 5's table, 204 + 246 + 195 + 297 + 69 + 183 + 69 + 195 + 3 × 23 = 1527, is
            // repeated unchanged by lessons 6 to 9 and by category 2 ids 1 to 5.
            case 5:
                // 第五课
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                textTitle.setText("5-认识数字0");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb05);
                break;
            case 6:
                // 第六课
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                textTitle.setText("6-认识数字1");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb06);
                break;
            case 7:
                // 第七课
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                textTitle.setText("7-认识数字2");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb07);
                break;
            case 8:
                // 第八课
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                textTitle.setText("8-认识数字3");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb08);
                break;
            case 9:
                // 第九课
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                textTitle.setText("9-认识数字4");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb09);
                break;
            // Lesson 10's table alternates narrow odd blocks of 18 to 21 units with tappable
            // blocks of 237 or 240: 180 + 237 + 21 + 237 + 18 + 240 + 18 + 237 + 18 + 237 + 84 =
            // 1527.
            case 10:
                // 第十课
                layoutHeight[1] = 180;
                layoutHeight[2] = 237;
                layoutHeight[3] = 21;
                layoutHeight[4] = 237;
                layoutHeight[5] = 18;
                layoutHeight[6] = 240;
                layoutHeight[7] = 18;
                layoutHeight[8] = 237;
                layoutHeight[9] = 18;
                layoutHeight[10] = 237;
                layoutHeight[11] = 84;
                textTitle.setText("10-数字手型");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb10);
                break;
            // Lesson 11: 216 + 198 + 53 + 193 + 66 + 193 + 58 + 193 + 58 + 193 + 106 = 1527.
            case 11:
                // 第十一课
                layoutHeight[1] = 216;
                layoutHeight[2] = 198;
                layoutHeight[3] = 53;
                layoutHeight[4] = 193;
                layoutHeight[5] = 66;
                layoutHeight[6] = 193;
                layoutHeight[7] = 58;
                layoutHeight[8] = 193;
                layoutHeight[9] = 58;
                layoutHeight[10] = 193;
                layoutHeight[11] = 106;
                textTitle.setText("11-写一写");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb11);
                break;
            // Lesson 12's table, 240 + 186 + 35 + 251 + 98 + 284 + 33 + 313 + 3 × 29 = 1527, is
            // shared by lessons 13 and 14 and by category 2 id 6.
            case 12:
                // 第十二课
                layoutHeight[1] = 240;
                layoutHeight[2] = 186;
                layoutHeight[3] = 35;
                layoutHeight[4] = 251;
                layoutHeight[5] = 98;
                layoutHeight[6] = 284;
                layoutHeight[7] = 33;
                layoutHeight[8] = 313;
                layoutHeight[9] = 29;
                layoutHeight[10] = 29;
                layoutHeight[11] = 29;
                textTitle.setText("12-2的组成");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb12);
                break;
            case 13:
                // 第十三课
                layoutHeight[1] = 240;
                layoutHeight[2] = 186;
                layoutHeight[3] = 35;
                layoutHeight[4] = 251;
                layoutHeight[5] = 98;
                layoutHeight[6] = 284;
                layoutHeight[7] = 33;
                layoutHeight[8] = 313;
                layoutHeight[9] = 29;
                layoutHeight[10] = 29;
                layoutHeight[11] = 29;
                textTitle.setText("13-3的组成");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb13);
                break;
            case 14:
                // 第十四课
                layoutHeight[1] = 240;
                layoutHeight[2] = 186;
                layoutHeight[3] = 35;
                layoutHeight[4] = 251;
                layoutHeight[5] = 98;
                layoutHeight[6] = 284;
                layoutHeight[7] = 33;
                layoutHeight[8] = 313;
                layoutHeight[9] = 29;
                layoutHeight[10] = 29;
                layoutHeight[11] = 29;
                textTitle.setText("14-4的组成");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb14);
                break;
            // Lesson 15's entries add up to 1526, one unit short of the card, about two thirds of
            // a pixel at 720 before truncation; lesson 16 repeats this table.
            case 15:
                // 第十五课
                layoutHeight[1] = 244;
                layoutHeight[2] = 246;
                layoutHeight[3] = 39;
                layoutHeight[4] = 246;
                layoutHeight[5] = 114;
                layoutHeight[6] = 246;
                layoutHeight[7] = 38;
                layoutHeight[8] = 248;
                layoutHeight[9] = 35;
                layoutHeight[10] = 35;
                layoutHeight[11] = 35;
                textTitle.setText("15-数一数1");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb15);
                break;
            case 16:
                // 第十六课
                layoutHeight[1] = 244;
                layoutHeight[2] = 246;
                layoutHeight[3] = 39;
                layoutHeight[4] = 246;
                layoutHeight[5] = 114;
                layoutHeight[6] = 246;
                layoutHeight[7] = 38;
                layoutHeight[8] = 248;
                layoutHeight[9] = 35;
                layoutHeight[10] = 35;
                layoutHeight[11] = 35;
                textTitle.setText("16-数数游戏");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb16);
                break;
        }
    }

    // 刷新Ui1
    private void refreshUi1() {
        // refreshUi1 picks the arrow for a category 1 lesson's stage, then starts the beat timer.
        // Every branch follows one pattern: all five blocks aligned centre right, exactly one
        // right arrow shown, and animIndex naming that block so the handler nudges the visible
        // arrow. A stage with no case, or an id outside 1 to 16, leaves the arrows and animIndex
        // as they were, though the timer still starts.
        switch (lessonId) {
            // Lesson 1 has stages 0 and 1 only, both on block 2, matching its openLesson, where
            // task 0 opens the exercise and task 1 resets. Lessons 3 and 4 repeat this.
            case 1:
                // 第一课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        // animing is 1 after every branch of both refresh methods, so
                        // handleMessage always calls animateRight once a refresh has matched.
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Lesson 2 has three stages: 0 points at block 2, 1 (after task 0) at block 4, and 2
            // (after task 1) back at block 2; block 6 holds the reset.
            case 2:
                // 第二课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 3:
                // 第三课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 4:
                // 第四课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Lessons 5 to 9 map stage s to block 2(s + 1) for s from 0 to 3, so the arrow walks
            // from block 2 to block 8 as tasks 0 to 2 are opened; stage 4, saved after task 3,
            // wraps it back to block 2.
            case 5:
                // 第五课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Stage 1, saved after task 0 opens szss_105rssz, gets animIndex 4, and the
                    // fourth setAnim argument 1 shows block 4's right arrow.
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        // Stage 2: the fifth and sixth setAnim arguments (block 6) are 1 and 1,
                        // centred right with its right arrow shown; every other visibility
                        // argument is 2, hiding both arrows of those blocks.
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Stage 3 is the only branch that gives block 8 visibility 1, and animIndex 8
                    // makes animateRight move layoutKbn802.
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    // Stage 4 points at block 2; the block 10 reset would set stage 0, which
                    // points at block 2 as well.
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 6:
                // 第六课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 7:
                // 第七课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 8:
                // 第八课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 9:
                // 第九课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Lessons 10 and 11 add a fifth exercise, so stage 4 shows block 10 (animIndex 10, the
            // last setAnim pair set to 1 and 1) and stage 5 returns to block 2.
            case 10:
                // 第十课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 10;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 2, 1, 1);
                        animing = 1;
                        break;
                    // Stage 5 is saved after task 4 opens szss_110szysx with 1105, and the arrow
                    // goes back to block 2.
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 11:
                // 第十一课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 10;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 2, 1, 1);
                        animing = 1;
                        break;
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Lessons 12 to 16 use the same five-stage pattern as lessons 5 to 9, with stage 4
            // back on block 2.
            case 12:
                // 第十二课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 13:
                // 第十三课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 14:
                // 第十四课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 15:
                // 第十五课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 16:
                // 第十六课
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
        }
        // 启动循环
        startTimer();
    }

    // 设置动画: 各区块对齐方式(1:右 其他:左)与箭头显示(0:左 1:右 2:都不显示)
    private void setAnim(int aGra, int aVis, int eGra, int eVis, int iGra,
                         int iVis, int oGra, int oVis, int uGra, int uVis) {
        // 区块2
        switch (aGra) {
            // Gravity code 1 aligns right; any other value, 0 included, falls to default and
            // aligns left, so every call sets the alignment of all five blocks.
            case 1:
                layoutKbn2.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
                break;
            default:
                layoutKbn2.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                break;
        }
        // 区块4
        switch (eGra) {
            case 1:
                layoutKbn4.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
                break;
            default:
                layoutKbn4.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                break;
        }
        // 区块6
        switch (iGra) {
            case 1:
                layoutKbn6.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
                break;
            default:
                layoutKbn6.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                break;
        }
        // 区块8
        switch (oGra) {
            case 1:
                layoutKbn8.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
                break;
            default:
                layoutKbn8.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                break;
        }
        // 区块10
        switch (uGra) {
            case 1:
                layoutKbn10.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT);
                break;
            default:
                layoutKbn10.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.LEFT);
                break;
        }
        // 箭头显示
        switch (aVis) {
            // Visibility codes outside 0 to 2 match no case and leave that block's arrows as they
            // were. Every call in this class passes gravity 1 and visibility 1 or 2, so none of
            // them shows a left arrow.
            case 0:
                // 显示左箭头
                layoutKbn201.setVisibility(View.VISIBLE);
                // GONE takes the hidden arrow out of the layout as well as out of sight, unlike
                // INVISIBLE, which would still reserve its space.
                layoutKbn202.setVisibility(View.GONE);
                break;
            case 1:
                // 显示右箭头
                layoutKbn201.setVisibility(View.GONE);
                layoutKbn202.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutKbn201.setVisibility(View.GONE);
                layoutKbn202.setVisibility(View.GONE);
                break;
        }
        // Block 4's pair uses the same codes; the refresh methods pass eVis 1 only at the stage
        // that points at block 4.
        switch (eVis) {
            case 0:
                // 显示左箭头
                layoutKbn401.setVisibility(View.VISIBLE);
                layoutKbn402.setVisibility(View.GONE);
                break;
            case 1:
                // 显示右箭头
                layoutKbn401.setVisibility(View.GONE);
                layoutKbn402.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutKbn401.setVisibility(View.GONE);
                layoutKbn402.setVisibility(View.GONE);
                break;
        }
        switch (iVis) {
            case 0:
                // 显示左箭头
                layoutKbn601.setVisibility(View.VISIBLE);
                layoutKbn602.setVisibility(View.GONE);
                break;
            case 1:
                // 显示右箭头
                layoutKbn601.setVisibility(View.GONE);
                layoutKbn602.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutKbn601.setVisibility(View.GONE);
                layoutKbn602.setVisibility(View.GONE);
                break;
        }
        switch (oVis) {
            case 0:
                // 显示左箭头
                layoutKbn801.setVisibility(View.VISIBLE);
                layoutKbn802.setVisibility(View.GONE);
                break;
            case 1:
                // 显示右箭头
                layoutKbn801.setVisibility(View.GONE);
                layoutKbn802.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutKbn801.setVisibility(View.GONE);
                layoutKbn802.setVisibility(View.GONE);
                break;
        }
        // Block 10's pair is shown only through uVis 1, which only category 1 lessons 10 and 11
        // pass, at stage 4.
        switch (uVis) {
            case 0:
                // 显示左箭头
                layoutKbn1001.setVisibility(View.VISIBLE);
                layoutKbn1002.setVisibility(View.GONE);
                break;
            case 1:
                // 显示右箭头
                layoutKbn1001.setVisibility(View.GONE);
                layoutKbn1002.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutKbn1001.setVisibility(View.GONE);
                layoutKbn1002.setVisibility(View.GONE);
                break;
        }
    }

    // 打开课
    private void openLesson(int kbn) {
        // 获取数据层对象
        final szss_data sd = (szss_data) getApplication();
        // 播放点击音效
        sd.playSoundIndex(117);

        // 开始页面跳转
        // 根据课的id号来区分操作
        switch (lessonId) {
            // openLesson maps a category 1 lesson id and the tapped task, 0 to 4, to an exercise
            // screen and an int extra under zjbianhao, then sets stage to task + 1 and saves it.
            // The task just past a lesson's last exercise launches nothing and resets stage to 0.
            // A task with no case changes nothing, though the click sound has already played.
            // startActivity only queues the new screen, so the stage is saved before it appears.
            case 1:
                // 第一课
                switch (kbn) {
                    // Lesson 1 opens szss_101rssz with 101; lessons 3 and 4 open the same screen
                    // with 103 and 104.
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_101rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 101);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    // In lessons 1, 3 and 4, block 4 only resets: stage 0 is saved and no screen
                    // opens.
                    case 1:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 2 opens szss_102rszy twice, with 1021 from block 2 and 1022 from block 4;
            // block 6 resets.
            case 2:
                // 第二课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_102rszy.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1021);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_102rszy.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1022);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            case 3:
                // 第三课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_101rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 103);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            case 4:
                // 第四课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_101rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 104);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lessons 5 to 9 share four screens in block order, szss_105rssz, szss_114syser,
            // szss_103sxtuse and szss_111xyx. They pass lessonId − 5 (0 for lesson 5 up to 4 for
            // lesson 9) to the first three and 1111 to 1115 to the last; block 10 resets.
            case 5:
                // 第五课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 0);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    // Task 1 of lesson 5 opens szss_114syser with 0 and saves stage 2, which
                    // refreshUi1 shows on block 6.
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 0);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    // Task 2 of lesson 5: saveStage then writes 3 into character index 4 of the
                    // Shuju1 string.
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 0);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    // For lesson 5 the last exercise passes 1111 without the shangkg extra that
                    // lesson 11 adds to the same values.
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1111);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    // Block 10 only resets; refreshUi1 then shows the arrow on block 2 again.
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 6 passes 1 to the first three screens and 1112 to szss_111xyx.
            case 6:
                // 第六课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1112);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 7 passes 2 to the first three screens and 1113 to szss_111xyx.
            case 7:
                // 第七课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 2);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);

                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 2);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 2);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1113);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 8 passes 3 to the first three screens and 1114 to szss_111xyx.
            case 8:
                // 第八课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 3);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 3);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 3);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1114);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 9 passes 4 to the first three screens and 1115 to szss_111xyx.
            case 9:
                // 第九课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 4);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 4);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 4);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1115);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 10 opens szss_110szysx from all five blocks with 1101 to 1105, so its stored
            // stages run 1 to 5, and block 10 launches a screen instead of resetting.
            case 10:
                // 第十课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_110szysx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1101);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_110szysx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1102);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_110szysx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1103);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_110szysx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1104);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    // Task 4 opens szss_110szysx with 1105 and saves stage 5, the highest stage
                    // any lesson in this class stores.
                    case 4:
                        // 创建Intent
                        Intent intent5 = new Intent(this,
                                szss_110szysx.class);
                        // 定义一个Bundle对象
                        Bundle bundle5 = new Bundle();
                        // 传递参数
                        bundle5.putInt("zjbianhao", 1105);
                        intent5.putExtras(bundle5);
                        // 启动Activity
                        startActivity(intent5);
                        // 设置阶段
                        stage = 5;
                        // 保存阶段
                        saveStage();
                        break;
                    case 5:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 11 sends the same 1111 to 1115 that lessons 5 to 9 send from block 8, all to
            // szss_111xyx, each with shangkg set to 1.
            case 11:
                // 第十一课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1111);
                        bundle1.putInt("shangkg", 1);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1112);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1113);
                        bundle3.putInt("shangkg", 1);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1114);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 创建Intent
                        Intent intent5 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle5 = new Bundle();
                        // 传递参数
                        bundle5.putInt("zjbianhao", 1115);
                        bundle5.putInt("shangkg", 1);
                        intent5.putExtras(bundle5);
                        // 启动Activity
                        startActivity(intent5);
                        // 设置阶段
                        stage = 5;
                        // 保存阶段
                        saveStage();
                        break;
                    case 5:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lessons 12 to 14 open szss_112sdzc, szss_113sdfc, szss_122sdzc and szss_123sdfc in
            // block order, passing lessonId − 10 (2, 3 or 4) to each; block 10 resets.
            case 12:
                // 第十二课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 2);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 2);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 2);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 13 passes 3 to the same four screens.
            case 13:
                // 第十三课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 3);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 3);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 3);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);

                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 3);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);

                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 14 passes 4 to the same four screens.
            case 14:
                // 第十四课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 4);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 4);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 4);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 4);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 15 opens szss_115sysy with 1151, szss_114syser with 1152 and szss_117sxbh
            // with 1153 and then 1154; block 10 resets.
            case 15:
                // 第十五课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_115sysy.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1151);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1152);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_117sxbh.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1153);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_117sxbh.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1154);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Lesson 16 opens szss_116csyx with 1161 and 1162, then szss_117sxbh with 1163 and
            // 1164; block 10 resets.
            case 16:
                // 第十六课
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_116csyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1161);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_116csyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1162);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_117sxbh.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1163);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_117sxbh.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 1164);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
        }
    }

    // 加载布局2
    private void loadLayout2() {
        // loadLayout2 is the category 2 counterpart of loadLayout1, covering ids 1 to 16 plus 1201
        // to 1204, which setIdValue assigns; every table here adds up to 1527. An uncovered id
        // keeps the previous table.
        switch (lessonId) {
            // Ids 1 to 5 share one table with category 1 lessons 5 to 9 and differ only in title
            // and background.
            case 1:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                // 设置Title
                textTitle.setText("1-数字5");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb201);
                break;
            case 2:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                // 设置Title
                textTitle.setText("2-数字6");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb202);
                break;
            case 3:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                // 设置Title
                textTitle.setText("3-数字7");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb203);
                break;
            case 4:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                // 设置Title
                textTitle.setText("4-数字8");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb204);
                break;
            case 5:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 204;
                layoutHeight[2] = 246;
                layoutHeight[3] = 195;
                layoutHeight[4] = 297;
                layoutHeight[5] = 69;
                layoutHeight[6] = 183;
                layoutHeight[7] = 69;
                layoutHeight[8] = 195;
                layoutHeight[9] = 23;
                layoutHeight[10] = 23;
                layoutHeight[11] = 23;
                // 设置Title
                textTitle.setText("5-数字9");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb205);
                break;
            // Id 6 uses the table of category 1 lesson 12.
            case 6:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 240;
                layoutHeight[2] = 186;
                layoutHeight[3] = 35;
                layoutHeight[4] = 251;
                layoutHeight[5] = 98;
                layoutHeight[6] = 284;
                layoutHeight[7] = 33;
                layoutHeight[8] = 313;
                layoutHeight[9] = 29;
                layoutHeight[10] = 29;
                layoutHeight[11] = 29;
                // 设置Title
                textTitle.setText("6-5的组成");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb206);
                break;
            // Ids 7 to 10 share 210 + 152 + 16 + 322 + 72 + 364 + 30 + 298 + 3 × 21 = 1527.
            case 7:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 210;
                layoutHeight[2] = 152;
                layoutHeight[3] = 16;
                layoutHeight[4] = 322;
                layoutHeight[5] = 72;
                layoutHeight[6] = 364;
                layoutHeight[7] = 30;
                layoutHeight[8] = 298;
                layoutHeight[9] = 21;
                layoutHeight[10] = 21;
                layoutHeight[11] = 21;
                // 设置Title
                textTitle.setText("7-6的组成");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb207);
                break;
            case 8:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 210;
                layoutHeight[2] = 152;
                layoutHeight[3] = 16;
                layoutHeight[4] = 322;
                layoutHeight[5] = 72;
                layoutHeight[6] = 364;
                layoutHeight[7] = 30;
                layoutHeight[8] = 298;
                layoutHeight[9] = 21;
                layoutHeight[10] = 21;
                layoutHeight[11] = 21;
                // 设置Title
                textTitle.setText("8-7的组成");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb208);
                break;
            case 9:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 210;
                layoutHeight[2] = 152;
                layoutHeight[3] = 16;
                layoutHeight[4] = 322;
                layoutHeight[5] = 72;
                layoutHeight[6] = 364;
                layoutHeight[7] = 30;
                layoutHeight[8] = 298;
                layoutHeight[9] = 21;
                layoutHeight[10] = 21;
                layoutHeight[11] = 21;
                // 设置Title
                textTitle.setText("9-8的组成");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb209);
                break;
            case 10:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 210;
                layoutHeight[2] = 152;
                layoutHeight[3] = 16;
                layoutHeight[4] = 322;
                layoutHeight[5] = 72;
                layoutHeight[6] = 364;
                layoutHeight[7] = 30;
                layoutHeight[8] = 298;
                layoutHeight[9] = 21;
                layoutHeight[10] = 21;
                layoutHeight[11] = 21;
                // 设置Title
                textTitle.setText("10-9的组成");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb210);
                break;
            // Id 11 has a tall block 2 of 598 units, eight 70-unit blocks and a last one of 69:
            // 300 + 598 + 8 × 70 + 69 = 1527.
            case 11:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 300;
                layoutHeight[2] = 598;
                layoutHeight[3] = 70;
                layoutHeight[4] = 70;
                layoutHeight[5] = 70;
                layoutHeight[6] = 70;
                layoutHeight[7] = 70;
                layoutHeight[8] = 70;
                layoutHeight[9] = 70;
                layoutHeight[10] = 70;
                layoutHeight[11] = 69;
                // 设置Title
                textTitle.setText("11-整10的数");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb211);
                break;
            // Id 12 gives blocks 2, 4, 6 and 8 303 units each with 7-unit odd blocks between them:
            // 199 + 4 × 303 + 3 × 7 + 2 × 5 + 85 = 1527. Ids 1201 to 1204 repeat it, so switching
            // among them through selectItem needs no new sizing.
            case 12:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 199;
                layoutHeight[2] = 303;
                layoutHeight[3] = 7;
                layoutHeight[4] = 303;
                layoutHeight[5] = 7;
                layoutHeight[6] = 303;
                layoutHeight[7] = 7;
                layoutHeight[8] = 303;
                layoutHeight[9] = 5;
                layoutHeight[10] = 5;
                layoutHeight[11] = 85;
                // 设置Title
                textTitle.setText("12-数字11-30");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb212);
                break;
            // Id 13: 342 + 344 + 98 + 340 + 68 + 170 + 5 × 33 = 1527.
            case 13:
                // 调整区块高度
                layoutHeight[1] = 342;
                layoutHeight[2] = 344;
                layoutHeight[3] = 98;
                layoutHeight[4] = 340;
                layoutHeight[5] = 68;
                layoutHeight[6] = 170;
                layoutHeight[7] = 33;
                layoutHeight[8] = 33;
                layoutHeight[9] = 33;
                layoutHeight[10] = 33;
                layoutHeight[11] = 33;
                textTitle.setText("13-10内数数法");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb213);
                break;
            // Id 14: 250 + 410 + 140 + 388 + 104 + 136 + 4 × 20 + 19 = 1527.
            case 14:
                // 调整区块高度
                layoutHeight[1] = 250;
                layoutHeight[2] = 410;
                layoutHeight[3] = 140;
                layoutHeight[4] = 388;
                layoutHeight[5] = 104;
                layoutHeight[6] = 136;
                layoutHeight[7] = 20;
                layoutHeight[8] = 20;
                layoutHeight[9] = 20;
                layoutHeight[10] = 20;
                layoutHeight[11] = 19;
                textTitle.setText("14-练习1");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb214);
                break;
            // Id 15: 300 + 734 + 58 + 170 + 6 × 38 + 37 = 1527.
            case 15:
                // 调整区块高度
                layoutHeight[1] = 300;
                layoutHeight[2] = 734;
                layoutHeight[3] = 58;
                layoutHeight[4] = 170;
                layoutHeight[5] = 38;
                layoutHeight[6] = 38;
                layoutHeight[7] = 38;
                layoutHeight[8] = 38;
                layoutHeight[9] = 38;
                layoutHeight[10] = 38;
                layoutHeight[11] = 37;
                textTitle.setText("15-100内数数法");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb215);
                break;
            // Id 16: 252 + 428 + 120 + 388 + 114 + 130 + 5 × 19 = 1527.
            case 16:
                // 调整区块高度
                layoutHeight[1] = 252;
                layoutHeight[2] = 428;
                layoutHeight[3] = 120;
                layoutHeight[4] = 388;
                layoutHeight[5] = 114;
                layoutHeight[6] = 130;
                layoutHeight[7] = 19;
                layoutHeight[8] = 19;
                layoutHeight[9] = 19;
                layoutHeight[10] = 19;
                layoutHeight[11] = 19;
                textTitle.setText("16-练习2");
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb216);
                break;
            // Ids 1201 to 1204 repeat id 12's table; only title and background differ.
            case 1201:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 199;
                layoutHeight[2] = 303;
                layoutHeight[3] = 7;
                layoutHeight[4] = 303;
                layoutHeight[5] = 7;
                layoutHeight[6] = 303;
                layoutHeight[7] = 7;
                layoutHeight[8] = 303;
                layoutHeight[9] = 5;
                layoutHeight[10] = 5;
                layoutHeight[11] = 85;
                // 设置Title
                textTitle.setText("12-数字31-50");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb2121);
                break;
            case 1202:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 199;
                layoutHeight[2] = 303;
                layoutHeight[3] = 7;
                layoutHeight[4] = 303;
                layoutHeight[5] = 7;
                layoutHeight[6] = 303;
                layoutHeight[7] = 7;
                layoutHeight[8] = 303;
                layoutHeight[9] = 5;
                layoutHeight[10] = 5;
                layoutHeight[11] = 85;
                // 设置Title
                textTitle.setText("12-数字51-70");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb2122);
                break;
            case 1203:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 199;
                layoutHeight[2] = 303;
                layoutHeight[3] = 7;
                layoutHeight[4] = 303;
                layoutHeight[5] = 7;
                layoutHeight[6] = 303;
                layoutHeight[7] = 7;
                layoutHeight[8] = 303;
                layoutHeight[9] = 5;
                layoutHeight[10] = 5;
                layoutHeight[11] = 85;
                // 设置Title
                textTitle.setText("12-数字71-90");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb2123);
                break;
            case 1204:
                // 调整区块高度
                // 设置数组
                layoutHeight[1] = 199;
                layoutHeight[2] = 303;
                layoutHeight[3] = 7;
                layoutHeight[4] = 303;
                layoutHeight[5] = 7;
                layoutHeight[6] = 303;
                layoutHeight[7] = 7;
                layoutHeight[8] = 303;
                layoutHeight[9] = 5;
                layoutHeight[10] = 5;
                layoutHeight[11] = 85;
                // 设置Title
                textTitle.setText("12-数字91-99");
                // 设置背景图
                layoutCard.setBackgroundResource(com.cn.bravera.R.drawable.kb2124);
                break;
        }
    }

    // 打开课
    private void openClass(int kbn) {
        // 获取数据层对象
        final szss_data sd = (szss_data) getApplication();
        // 播放点击音效
        sd.playSoundIndex(117);

        // 开始页面跳转
        // 根据课的id号来区分操作
        switch (lessonId) {
            // openClass is the category 2 counterpart of openLesson, with the same stage = task +
            // 1 rule and the click sound first. Ids 13, 14, 15 and 16 launch a screen from their
            // last task while also resetting stage to 0. Ids 11, 13, 14, 15, 16 and 1204 have no
            // case for task 4, so block 10 only sounds there. For 1201 to 1204 saveStage stores
            // nothing, so their stages live only in the field.
            case 1:
                switch (kbn) {
                    // Ids 1 to 5 open szss_105rssz, szss_114syser and szss_103sxtuse with id + 4
                    // (5 to 9), then szss_111xyx with 2013, 2023, 2033, 2043 or 2053; block 10
                    // resets.
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 5);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 5);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 5);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    // Task 3 also sets shangkg to 1, as every szss_111xyx launch in openClass
                    // does.
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2013);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    // Block 10 resets id 1, so the Shuju5 digit at index 0 becomes 0.
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 2 passes 6 to the first three screens and 2023 to szss_111xyx.
            case 2:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 6);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 6);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 6);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2023);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 3 passes 7 to the first three screens and 2033 to szss_111xyx.
            case 3:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 7);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 7);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 7);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2033);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 4 passes 8 to the first three screens and 2043 to szss_111xyx.
            case 4:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 8);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 8);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 8);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2043);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 5 passes 9 to the first three screens and 2053 to szss_111xyx.
            case 5:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_105rssz.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 9);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_114syser.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 9);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_103sxtuse.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 9);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2053);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Ids 6 to 10 use the four screens of category 1 lessons 12 to 14 in the same order,
            // passing id − 1 (5 to 9) to each; block 10 resets.
            case 6:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 5);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 5);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 5);
                        intent3.putExtras(bundle3);

                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 5);
                        intent4.putExtras(bundle4);

                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 7 passes 6 to each of the four screens.
            case 7:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 6);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 6);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 6);
                        intent3.putExtras(bundle3);

                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 6);
                        intent4.putExtras(bundle4);

                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 8 passes 7 to each of the four screens.
            case 8:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 7);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 7);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 7);
                        intent3.putExtras(bundle3);

                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 7);
                        intent4.putExtras(bundle4);

                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 9 passes 8 to each of the four screens.
            case 9:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 8);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 8);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 8);
                        intent3.putExtras(bundle3);

                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 8);
                        intent4.putExtras(bundle4);

                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 10 passes 9 to each of the four screens.
            case 10:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_112sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 9);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_113sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 9);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_122sdzc.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 9);
                        intent3.putExtras(bundle3);

                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_123sdfc.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 9);
                        intent4.putExtras(bundle4);

                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 11 has a single exercise, szss_201zflx with 2111, and block 4 resets; blocks 6 to
            // 10 only sound.
            case 11:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 2111);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 12 alternates szss_201zflx and szss_111xyx with 21210, 21220, 21230 and 21240;
            // block 10 resets. Ids 1201 to 1204 use the same screens and change only the last
            // digit, to 1 to 4.
            case 12:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 21210);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 21220);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 21230);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 21240);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 13 opens szss_213csf1 twice with the same 3, then szss_214lx1 with 3. Block 8
            // opens szss_213csf1 with 11 and in the same step resets stage to 0, and block 10 has
            // no case.
            case 13:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_213csf1.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 3);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_213csf1.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 3);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_214lx1.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 3);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    // After this task refreshUi2 finds stage 0 and puts the arrow back on block 2,
                    // even though a screen was opened.
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_213csf1.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 11);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 14 opens szss_218lx4, szss_214lx1 and szss_217lx3 with 2141, 2142 and 2143; block
            // 8 opens szss_214lx1 with 2141 and resets.
            case 14:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_218lx4.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 2141);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_214lx1.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 2142);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_217lx3.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 2143);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_214lx1.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2141);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 15 has three tasks: szss_215csf2 with 1151, szss_216lx2 with 1152, and
            // szss_215csf2 with 1151 again from block 6, which also resets the stage.
            case 15:
                switch (kbn) {
                    // szss_215csf2 gets 1151, the same number that category 1 lesson 15 sends to
                    // szss_115sysy.
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_215csf2.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 1151);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);

                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_216lx2.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 1152);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    // Block 6 reopens szss_215csf2 and resets in the same step, so id 15 never
                    // stores stage 3.
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_215csf2.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 1151);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 16 follows id 14 with 2161 to 2163 and szss_216lx2 in place of szss_214lx1; block
            // 8 opens szss_216lx2 with 2161 and resets.
            case 16:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_218lx4.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 2161);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_216lx2.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 2162);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_217lx3.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 2163);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_216lx2.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 2161);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 1201 uses id 12's screens with 21211, 21221, 21231 and 21241. saveStage falls to
            // its default for this id, so the stage set here is not written to the progress
            // string.
            case 1201:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 21211);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 21221);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 21231);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 21241);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            case 1202:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 21212);
                        intent1.putExtras(bundle1);
                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 21222);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段
                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 21232);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 21242);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            case 1203:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 21213);
                        intent1.putExtras(bundle1);

                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 21223);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段

                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    case 2:
                        // 创建Intent
                        Intent intent3 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle3 = new Bundle();
                        // 传递参数
                        bundle3.putInt("zjbianhao", 21233);
                        intent3.putExtras(bundle3);
                        // 启动Activity
                        startActivity(intent3);
                        // 设置阶段
                        stage = 3;
                        // 保存阶段
                        saveStage();
                        break;
                    case 3:
                        // 创建Intent
                        Intent intent4 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle4 = new Bundle();
                        // 传递参数
                        bundle4.putInt("zjbianhao", 21243);
                        bundle4.putInt("shangkg", 1);
                        intent4.putExtras(bundle4);
                        // 启动Activity
                        startActivity(intent4);
                        // 设置阶段
                        stage = 4;
                        // 保存阶段
                        saveStage();
                        break;
                    case 4:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
            // Id 1204 has only two exercises, 21214 and 21224, and block 6 resets.
            case 1204:
                switch (kbn) {
                    case 0:
                        // 创建Intent
                        Intent intent1 = new Intent(this,
                                szss_201zflx.class);
                        // 定义一个Bundle对象
                        Bundle bundle1 = new Bundle();
                        // 传递参数
                        bundle1.putInt("zjbianhao", 21214);
                        intent1.putExtras(bundle1);

                        // 启动Activity
                        startActivity(intent1);
                        // 设置阶段
                        stage = 1;
                        // 保存阶段
                        saveStage();
                        break;
                    case 1:
                        // 创建Intent
                        Intent intent2 = new Intent(this,
                                szss_111xyx.class);
                        // 定义一个Bundle对象
                        Bundle bundle2 = new Bundle();
                        // 传递参数
                        bundle2.putInt("zjbianhao", 21224);
                        bundle2.putInt("shangkg", 1);
                        intent2.putExtras(bundle2);
                        // 启动Activity
                        startActivity(intent2);
                        // 设置阶段

                        stage = 2;
                        // 保存阶段
                        saveStage();
                        break;
                    // Block 6 is the reset for 1204; blocks 8 and 10 only sound.
                    case 2:
                        // 设置阶段
                        stage = 0;
                        // 保存阶段
                        saveStage();
                        break;
                }
                break;
        }
    }

    // 刷新Ui2
    private void refreshUi2() {
        // refreshUi2 is the category 2 counterpart of refreshUi1, with the same stage-to-block
        // pattern and the same timer start. Id 11 keeps block 2 at both stages; ids 13, 14 and 16
        // stop at stage 3 and 15 at stage 2. Ids 12 and 1201 to 1203 add a stage 5 on block 2, and
        // 1204 points at block 2 from stage 2 on.
        switch (lessonId) {
            // Ids 1 to 10 have five stages, matching openClass: stages 0 to 3 walk from block 2 to
            // block 8, and stage 4, saved after task 3, is back on block 2.
            case 1:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Id 1 stage 2, saved after task 1 opens szss_114syser with 5, points at block
                    // 6.
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 2:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 3:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 4:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 5:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 6:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 7:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 8:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 9:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 10:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Id 11 has two stages, both on block 2, matching openClass, where its only exercise
            // is on block 2 and block 4 resets.
            case 11:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 12:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Id 12 stage 1 follows task 0, szss_201zflx with 21210, and points at block
                    // 4.
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Id 13 stops at stage 3, the highest stage openClass sets for it, which points at
            // block 8.
            case 13:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 14:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            // Id 15's stages 0 to 2 cover blocks 2 to 6; its task 2 resets to 0, so stage 2 is the
            // last one reached.
            case 15:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 16:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 1201:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 1202:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 1203:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 2:
                        animIndex = 6;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 1, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 8;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 2, 1, 2, 1, 1, 1, 2);
                        animing = 1;
                        break;
                    case 4:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 5:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
            case 1204:
                switch (stage) {
                    case 0:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Stage 1 of 1204, saved after szss_201zflx opens with 21214, points at block
                    // 4, which opens its second exercise.
                    case 1:
                        animIndex = 4;// 起始下标
                        // 设置动画
                        setAnim(1, 2, 1, 1, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    // Stage 2 follows the second exercise; block 6 resets to 0, which points at
                    // block 2 as well.
                    case 2:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                    case 3:
                        animIndex = 2;// 起始下标
                        // 设置动画
                        setAnim(1, 1, 1, 2, 1, 2, 1, 2, 1, 2);
                        animing = 1;
                        break;
                }
                break;
        }
        // 启动循环
        startTimer();
    }

    // 开始计时器
    private void startTimer() {
        // 设置定时器
        if (timer == null) {
            // A Timer, and with it a background thread, is created only when the field is null, so
            // during a run one Timer is reused. Each beat schedules a fresh task 600 ms ahead,
            // because a TimerTask can be scheduled only once. Chaining single tasks instead of a
            // fixed-rate schedule lets the handler decide after each beat whether to go on.
            timer = new Timer();
        }

        // 计时器任务
        timerTask = new TimerTask() {

            // Runs on the Timer's thread, so it touches no views; it hands the beat to the
            // main-thread handler as a Message.
            @Override
            public void run() {
                // 计时加1
                tickCount++;

                // Message.obtain takes a message from the shared pool rather than allocating one
                // per beat.
                Message msg = Message.obtain();
                msg.arg1 = tickCount;
                // 使用Handler
                handler.sendMessage(msg);
            }
        };

        // 600毫秒后执行一次
        timer.schedule(timerTask, 600);
    }

    // 停止计时器
    private void stopTimer() {
        // Cancelling ends the Timer's thread and discards its queued tasks. A cancelled Timer
        // throws on any further schedule, so the field is nulled for startTimer to build a new
        // one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The task is cancelled and dropped as well; a task already running on the Timer thread
        // still finishes and may post one more message.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    // 计时器使用的处理类
    private Handler handler = new Handler() {

        // A Handler built with no arguments binds to the looper of the thread that creates it.
        // This field is initialised while the activity is constructed on the main thread, so
        // handleMessage runs there and may touch views.
        @Override
        public void handleMessage(Message msg) {

            // While paused, a late beat neither animates nor counts; control keeps its value for
            // onResume, and the check below ends the chain.
            if (paused != 1) {
                control = 1;
                // counter is not reset by taps or refreshes, so a run restarted when it stood at
                // 40 lasts only 20 more beats before it stops.
                counter++;

                // Beats come in groups of five: counter mod 5 of 1 and 2 nudges the arrow, and 3,
                // 4 and 0 rest. At 600 ms per beat a group lasts about 3 s, and a 60-beat run
                // about 36 s with 24 nudges.
                switch (counter % 5) {
                    // Two 200 ms nudges on consecutive beats, 600 ms apart, are followed by three
                    // idle beats.
                    case 1:
                        // 第1拍
                        if (animing == 0) {
                            animateLeft(animIndex);
                        } else {
                            animateRight(animIndex);
                        }
                        break;
                    case 2:
                        // 第2拍
                        if (animing == 0) {
                            animateLeft(animIndex);
                        } else {
                            animateRight(animIndex);
                        }
                        break;
                    case 3:
                        // 第3拍
                        break;
                    case 4:
                        // 第4拍
                        break;
                }
                // 完全结束,停止计时器
                if (counter == 15 * 4) {
                    // At 60 the run ends: control 0 sends the check below to stopTimer, and
                    // counter 0 lets the next refresh start a full 60-beat run.
                    control = 0;
                    counter = 0;
                }
            }

            // 重复执行或结束
            if (control == 1 && paused != 1) {
                // control stays 1 from the first unpaused beat until beat 60, so each beat
                // schedules the next one while the screen is shown.
                startTimer();
            } else {
                // Reached while paused or after the 60th beat; a later refresh, or onResume with
                // control still 1, starts a new chain.
                stopTimer();
                timer = null;
            }

        }
    };

    // 左侧箭头动画
    private void animateLeft(int conIndex) {
        // The nudge is 1/25 of block 2's current width for every arrow, 720 / 25 = 28 px at 720.
        // Before block 2 is laid out getWidth returns 0 and the arrow does not move. A positive x
        // delta moves right.
        Animation myAnim = new TranslateAnimation(0, layoutKbn2.getWidth() / 25,
                0, 0);
        myAnim.setDuration(200);

        // With fillAfter unset, the arrow is drawn back at its own place when the 200 ms move
        // ends, so each beat shows as a quick push and snap back.
        AnimationSet myAnimSet = new AnimationSet(true);
        myAnimSet.setRepeatMode(Animation.RESTART);
        myAnimSet.addAnimation(myAnim);

        myAnimSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // Only the even indices 2 to 10 name an arrow; other values, such as the starting 1, start
        // nothing. These are the left arrows, which only animateLeft moves.
        switch (conIndex) {
            case 2:
                layoutKbn201.startAnimation(myAnimSet);
                break;
            case 4:
                layoutKbn401.startAnimation(myAnimSet);
                break;
            case 6:
                layoutKbn601.startAnimation(myAnimSet);
                break;
            case 8:
                layoutKbn801.startAnimation(myAnimSet);
                break;
            case 10:
                layoutKbn1001.startAnimation(myAnimSet);
                break;
        }
    }

    // 右侧箭头动画
    private void animateRight(int conIndex) {
        // The same nudge in the other direction: 0 − 720 / 25 = −28 px at 720, a move to the left.
        Animation myAnim = new TranslateAnimation(0, 0
                - layoutKbn2.getWidth() / 25, 0, 0);
        myAnim.setDuration(200);

        AnimationSet myAnimSet = new AnimationSet(true);
        myAnimSet.setRepeatMode(Animation.RESTART);
        myAnimSet.addAnimation(myAnim);

        myAnimSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // Targets the right arrows, the ones every refresh in this class makes visible; animIndex
        // 4, for example, moves layoutKbn402.
        switch (conIndex) {
            case 2:
                layoutKbn202.startAnimation(myAnimSet);
                break;
            case 4:
                layoutKbn402.startAnimation(myAnimSet);
                break;
            case 6:
                layoutKbn602.startAnimation(myAnimSet);
                break;
            case 8:
                layoutKbn802.startAnimation(myAnimSet);
                break;
            case 10:
                layoutKbn1002.startAnimation(myAnimSet);
                break;
        }
    }

    /**
     * paused is set first. A task already running on the Timer thread can still post after the
     * cancel, and the flag turns such a message into a stop instead of an animation.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 状态 0:切入,1:切离
        paused = 1;

        // 关闭定时器
        stopTimer();
        // Passing null removes every callback and message of this handler, so a beat already
        // queued is dropped too.
        handler.removeCallbacksAndMessages(null);
    }

    // 再次回来本界面
    @Override
    protected void onResume() {
        // Clears the flag and, if the arrow loop was still running when the screen left, starts
        // it again.
        super.onResume();

        paused = 0;
        // onCreate's refresh has already scheduled the first beat before the first onResume, and
        // control is still 0 then, so no second chain is added. A finished run also leaves control
        // 0, so after returning from an exercise the arrow stays still until the next refresh.
        if (control == 1) {
            startTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any chain still scheduled when the screen is destroyed.
        stopTimer();
    }

    // 返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen without the click sound that the exit button plays. Returning
        // true marks the key as handled, and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键，关闭页面
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 显示解锁提示
    private void showUnlock() {
        // flagunlock 0 picks the prompt; any other value picks the success message.
        String message;
        if (flagunlock == 0)
            message = "按提示进行学习可以解锁下一节!";
        else
            message = "恭喜你已经解锁下一节!";

        // 获取数据层对象
        final szss_data sd = (szss_data) getApplication();
        sd.playSoundIndex(114);

        // The button listener is empty: an AlertDialog button dismisses its dialog after the
        // listener runs, and setCancelable(false) makes that button the only way to close it.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int whichButton) {

            }
        };
        new AlertDialog.Builder(this)
                .setTitle("手指算法温馨提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("知道啦",
                        listener).setIcon(com.cn.bravera.R.mipmap.ic_launcher).show();

    }

    // 从数据库读取阶段值
    private void loadStageFromData(int lessonId) {
        // 获取数据层对象
        final szss_data ss = (szss_data) this.getApplication();

        // Progress for each category is one string of 16 digits, with the stage of lesson n at
        // index n − 1. This default stands when menuId is neither 1 nor 2, so every lesson then
        // reads stage 0.
        String value = "0000000000000000";
        // 读取主键值
        if (menuId == 1) {
            // Category 1 reads the Shuju1 entry; category 2 below reads Shuju5 with the same other
            // two arguments.
            value = ss.queryValue("szss_sjk", "A2", "Shuju1");
            // 长度检查
            if (value.trim().length() < 16) {
                // A string shorter than 16 characters once trimmed is replaced by zeros, so a
                // short record reads as stage 0 for every lesson. The test uses the trimmed
                // length, so the untrimmed string is at least as long and every substring below
                // stays in range.
                value = "0000000000000000";
            }
        }
        if (menuId == 2) {
            // Category 2 keeps its own 16 digits under Shuju5, so lesson 5 of each category has an
            // independent stage.
            value = ss.queryValue("szss_sjk", "A2", "Shuju5");
            // 长度检查
            if (value.trim().length() < 16) {
                value = "0000000000000000";
            }
        }
        // 获取对应位置的阶段
        switch (lessonId) {
            // Each case parses the one character at index lessonId − 1: with 0000300000000000
            // stored, lesson 5 reads substring(4, 5), which is 3, so stage becomes 3. A non-digit
            // there makes parseInt throw NumberFormatException. Ids outside 1 to 16, such as 1201,
            // leave stage as it was, 0 on the first load.
            case 1:
                stage = Integer.parseInt(value.substring(0, 1));
                break;
            case 2:
                stage = Integer.parseInt(value.substring(1, 2));
                break;
            case 3:
                stage = Integer.parseInt(value.substring(2, 3));
                break;
            case 4:
                stage = Integer.parseInt(value.substring(3, 4));
                break;
            case 5:
                stage = Integer.parseInt(value.substring(4, 5));
                break;
            case 6:
                stage = Integer.parseInt(value.substring(5, 6));
                break;
            case 7:
                stage = Integer.parseInt(value.substring(6, 7));
                break;
            case 8:
                stage = Integer.parseInt(value.substring(7, 8));
                break;
            case 9:
                stage = Integer.parseInt(value.substring(8, 9));
                break;
            case 10:
                stage = Integer.parseInt(value.substring(9, 10));
                break;
            case 11:
                stage = Integer.parseInt(value.substring(10, 11));
                break;
            case 12:
                stage = Integer.parseInt(value.substring(11, 12));
                break;
            case 13:
                stage = Integer.parseInt(value.substring(12, 13));
                break;
            case 14:
                stage = Integer.parseInt(value.substring(13, 14));
                break;
            case 15:
                stage = Integer.parseInt(value.substring(14, 15));
                break;
            case 16:
                stage = Integer.parseInt(value.substring(15, 16));
                break;
        }
    }

    // 将阶段写入对应位置
    private void saveStage() {

        // 数据层
        final szss_data ss = (szss_data) this.getApplication();

        // saveStage reads the stored string again rather than reusing the one read in onCreate, so
        // the write starts from the current stored value and only the current lesson's character
        // changes.
        String valueMain = "0000000000000000";

        // 读取主键值
        if (menuId == 1)
        {
            valueMain = ss.queryValue("szss_sjk", "A2", "Shuju1");

            // 长度检查
            if (valueMain.trim().length() < 16) {
                // A short record is rebuilt from zeros here too, so saving one lesson on such a
                // record writes 0 for all the others.
                valueMain = "0000000000000000";
            }
        }
        // 读取主键值
        if (menuId == 2) {
            valueMain = ss.queryValue("szss_sjk", "A2", "Shuju5");

            // 长度检查
            if (valueMain.trim().length() < 16) {
                valueMain = "0000000000000000";
            }
        }

        // Concatenation turns the int stage into decimal text. Stages in this class run 0 to 5,
        // one character each, so every numbered case below rebuilds exactly 16 characters and
        // drops anything stored past them.
        String value;
        // 设置对应值

        switch (lessonId) {
            // Lesson 1 trace: stored 0120000000000000 with stage 2 gives 2 followed by
            // 120000000000000, that is 2120000000000000.
            case 1:
                value = stage + valueMain.substring(1, 16);
                break;
            case 2:
                // Lesson 2 keeps index 0, replaces index 1 and keeps indices 2 to 15:
                // 0120000000000000 with stage 0 becomes 0020000000000000.
                value = valueMain.substring(0, 1) + stage
                        + valueMain.substring(2, 16);
                break;
            case 3:
                value = valueMain.substring(0, 2) + stage + valueMain.substring(3, 16);
                break;
            case 4:
                value = valueMain.substring(0, 3) + stage + valueMain.substring(4, 16);
                break;
            // Lesson 5 trace: 0000000000000000 with stage 3 becomes 0000, then 3, then eleven
            // zeros, 0000300000000000, the string used in loadStageFromData's example.
            case 5:
                value = valueMain.substring(0, 4) + stage + valueMain.substring(5, 16);
                break;
            case 6:
                value = valueMain.substring(0, 5) + stage + valueMain.substring(6, 16);
                break;
            case 7:
                value = valueMain.substring(0, 6) + stage + valueMain.substring(7, 16);
                break;
            case 8:
                value = valueMain.substring(0, 7) + stage + valueMain.substring(8, 16);
                break;
            case 9:
                value = valueMain.substring(0, 8) + stage + valueMain.substring(9, 16);
                break;
            case 10:
                value = valueMain.substring(0, 9) + stage + valueMain.substring(10, 16);
                break;
            case 11:
                value = valueMain.substring(0, 10) + stage
                        + valueMain.substring(11, 16);
                break;
            case 12:
                value = valueMain.substring(0, 11) + stage
                        + valueMain.substring(12, 16);
                break;

            case 13:
                value = valueMain.substring(0, 12) + stage
                        + valueMain.substring(13, 16);
                break;
            case 14:
                value = valueMain.substring(0, 13) + stage
                        + valueMain.substring(14, 16);
                break;
            case 15:
                value = valueMain.substring(0, 14) + stage
                        + valueMain.substring(15, 16);
                break;
            // Lesson 16 keeps the first 15 characters and puts the stage last.
            case 16:
                value = valueMain.substring(0, 15) + stage;
                break;
            default:
                // Lessons 1201 to 1204 have no digit of their own: the stored string is kept.
                value = valueMain;
                break;
        }

        // 将主值放入数据库
        if (menuId == 1) {
            // The trimmed result goes back through updateValue with the same first three arguments
            // used to read it; a menuId other than 1 or 2 writes nothing.
            ss.updateValue("szss_sjk", "A2", "Shuju1", value.trim());
        }
        // 将主值放入数据库
        if (menuId == 2) {
            ss.updateValue("szss_sjk", "A2", "Shuju5", value.trim());
        }
    }
}
