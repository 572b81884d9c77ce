/*
 * Runs a left/right teaching screen in two modes chosen by an int intent extra. Mode 1021 plays a
 * demonstration and asks single which-side questions; mode 1022 runs a timed game of spoken
 * left/right prompts and keeps a score. A java.util.Timer fires one 300 ms task at a time, and
 * each task posts a message to tickHandler, which calls the sequence chosen by phase and schedules
 * the next task while running is 1. Each sequence raises the shared step counter once per tick and
 * acts only at fixed step values, so every delay is counted in ticks. Reading speed and question
 * count are read from and written back into a 16-character string kept by the application object.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class szss_102rszy extends Activity {
    /**
     * Mode taken from the intent extra in onCreate: 1021 is the learn-and-ask mode, 1022 the timed
     * game. Any other value matches no case in the click handlers, so taps on the images and the
     * two mode buttons only play the press animation.
     */
    private int moduleId = 0;
    private ImageView leftImage;
    private ImageView rightImage;
    private Button primaryButton, secondaryButton;
    /**
     * Last choice tapped in the speed or count dialog; each dialog sets it to -1 when it opens.
     */
    int selectedIndex;
    /**
     * Raised on the timer thread once per tick and sent as arg1 of each tick message.
     */
    private int tickCount;
    private Button exitButton;
    private TextView statusText;
    private TextView titleText;
    private TextView progressText;
    private int screenWidth;
    private LinearLayout gestureLayout, buttonLayout;
    // timer variables
    private Timer timer = null;
    /**
     * The current Timer and its one pending task; both are cleared by stopTimer, and startTimer
     * makes a new Timer whenever the reference is null.
     */
    private TimerTask timerTask = null;
    private Timer hintTimer = null;
    private TimerTask hintTimerTask = null;
    // activity state
    private int paused = 0;
    /**
     * While 1, the handler schedules another tick after each one, so a sequence ends its own chain
     * by setting it to 0 inside a tick.
     */
    private int running = 0;
    /**
     * Milliseconds between ticks, so a gap of n steps lasts n × 300 ms; for example 10 steps take
     * 3 seconds.
     */
    private int tickDelay = 300;
    /**
     * Picks what each tick runs: 0 the demonstration, 1 the reveal before a mode 1021 question, 2
     * the mode 1022 game.
     */
    private int phase = 0;
    /**
     * Progress counter of the current sequence, raised by one at the start of each sequence call.
     * Buttons reset it to 0 so that the next tick lands on case 1.
     */
    private int step = 0;

    // resource arrays
    private int[] leftImageIds = new int[10];
    /**
     * Paired with leftImageIds by index: slots 1 to 9 hold the matching left and right drawables
     * set in loadImageIds. Slot 0 stays 0 and is never read, because every random pick is 1 to 9.
     */
    private int[] rightImageIds = new int[10];
    private int spareValue = 0;

    private int spareFlag = 0;
    private int spareIndex = 0;

    /**
     * Number of questions per game. The count dialog sets it to 10, 15, 20, 25 or 30, and
     * loadSettings raises any stored value below 10 to 10.
     */
    private int questionCount = 10;
    /**
     * Correct taps in the current game; it is shown as the numerator of progressText.
     */
    private int correctCount = 0;
    /**
     * Reading speed index 0 to 3 from the speed dialog; advanceGame turns it into how long each
     * prompt stays up.
     */
    private int speedLevel = 0;
    private int questionIndex = 0;

    /**
     * Side of each game question, 0 for left and 1 for right, filled by generateAnswers for the
     * first questionCount slots.
     */
    private int[] answers = new int[35];
    /**
     * Side asked for by the current mode 1021 question, 0 left or 1 right.
     */
    private int correctSide;
    /**
     * 1 while a mode 1022 game is in progress; it decides whether the second button starts or
     * stops a game.
     */
    private int gameRunning = 0;

    /**
     * Bound to the thread that constructs the activity, the UI thread, so each tick moves from the
     * Timer's background thread to a place where views may be changed.
     */
    private Handler tickHandler = new Handler() {
        public void handleMessage(Message message) {
            // While paused, the sequence is skipped but the chain is still rescheduled below, so
            // step does not move and the sequence goes on from the same point after onResume.
            if (paused != 1)
                switch (phase) {
                    case 0:
                        playDemoSequence();
                        break;
                    case 1:
                        playRevealAnimation();
                        break;
                    case 2:
                        advanceGame();
                        break;
                }

            // startTimer schedules only a single task, so the chain lives only as long as this
            // branch keeps calling it; once running is 0 the Timer is cancelled.
            if (running == 1)
                startTimer();
            else {
                // stop timer and release reference
                stopTimer();
                timer = null;
            }
        }

    };

    /**
     * Sets up a full-screen, keep-awake window, reads the mode and stored settings, finds the
     * views, attaches all click handlers, sizes the two layouts from the screen width, and finally
     * labels the buttons for the mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep screen on and remove title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.szss_102rszy);
        // The launching intent must carry extras. A missing "zjbianhao" key makes getInt return 0,
        // which matches neither mode.
        Bundle extras = getIntent().getExtras();
        moduleId = extras.getInt("zjbianhao");

        // Settings load before setupModeLabels runs, so the stored question count appears in the
        // first progress text.
        loadSettings();
        leftImage = (ImageView)findViewById(R.id.image_rszy1_102);
        rightImage = (ImageView)findViewById(R.id.image_rszy2_102) ;
        // The images start disabled so that taps are ignored until a question has been asked.
        leftImage.setEnabled(false);
        rightImage.setEnabled(false);
        primaryButton= (Button) findViewById(R.id.butb_rszy1_102);
        secondaryButton = (Button) findViewById(R.id.butb_rszy2_102);
        exitButton = (Button) findViewById(R.id.button_exit_102);
        statusText = (TextView) findViewById(R.id.text_zy_102);
        final szss_data data = (szss_data) getApplication();
        // Must run before any tick or button can pick a random pair, since the pickers index these
        // arrays.
        loadImageIds();

        // animation effects for button presses
        final Animation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
                0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Shared by all press feedback: shrinks the view to 90% around its centre over 300 ms.
        // fillAfter is not set, so the view returns to full size when the animation ends.
        scaleAnimation.setDuration(300);

        // left image click
        leftImage.setOnClickListener(new Button.OnClickListener() {
            // Tapping the left image answers "left" (0) with the checker for the current mode; the
            // right image does the same with 1.
            public void onClick(View v) {
                leftImage.startAnimation(scaleAnimation);
                switch (moduleId) {
                    case 1021:
                        checkSideAnswer(0);
                        break;
                    case 1022:
                        checkAnswer(0);
                        break;
                }

            }
        });

        // right image click
        rightImage.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                rightImage.startAnimation(scaleAnimation);
                switch (moduleId) {
                    case 1021:
                        checkSideAnswer(1);
                        break;
                    case 1022:
                        checkAnswer(1);
                        break;
                }
            }
        });
        titleText = (TextView) findViewById(R.id.text204_102);
        titleText.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            }
        });

        primaryButton.setOnClickListener(new Button.OnClickListener() {
            // Mode 1021 restarts the demonstration from its first step; mode 1022 opens the
            // settings menu instead.
            public void onClick(View v) {
                primaryButton.startAnimation(scaleAnimation);
                switch (moduleId) {
                    case 1021:
                        // Any chain already running is cancelled first, so two timers never drive
                        // the same step counter at once.
                        leftImage.setEnabled(false);
                        rightImage.setEnabled(false);
                        stopTimer();
                        timer = null;
                        data.playSoundIndex(117);
                        phase = 0;
                        paused = 0;
                        step = 0;
                        running = 1;
                        startTimer();
                        break;
                    case 1022:
                        showSettingsDialog();
                        break;
                }
            }
        });

        secondaryButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                secondaryButton.startAnimation(scaleAnimation);
                switch (moduleId) {
                    case 1021:
                        // The images are enabled before the reveal starts, so a tap is already
                        // scored while the pictures are fading.
                        leftImage.setEnabled(true);
                        rightImage.setEnabled(true);
                        // Math.random() is in [0, 1), so multiplying by 2 and truncating gives 0
                        // or 1 with equal chance; 0 asks "which is left?" and 1 "which is right?".
                        correctSide = (int)(Math.random() * 2);
                        if (correctSide == 0) {
                            statusText.setText("哪个左?");
                        } else {
                            statusText.setText("哪个右?");
                        }
                        stopTimer();
                        timer = null;
                        data.playSoundIndex(117);
                        phase = 1;
                        paused = 0;
                        step = 0;
                        running = 1;
                        startTimer();
                        break;
                    case 1022:
                        // The same button both starts and stops a game, depending on gameRunning.
                        if (gameRunning == 0) {
                            leftImage.setEnabled(true);
                            rightImage.setEnabled(true);
                            // Answers are drawn only here, at game start, for the questionCount in
                            // force at that moment.
                            generateAnswers();
                            stopTimer();
                            timer = null;
                            data.playSoundIndex(117);
                            phase = 2;
                            paused = 0;
                            step = 0;
                            running = 1;
                            correctCount = 0;
                            // progressText is assigned later in onCreate, but no click can arrive
                            // before onCreate returns, so it is set by then.
                            progressText.setText("0/" + questionCount);
                            questionIndex = 0;
                            gameRunning = 1;
                            secondaryButton.setText("停止");
                            startTimer();
                        } else {
                            // Stopping keeps the score on screen; questionIndex and correctCount
                            // are reset only when the next game starts.
                            leftImage.setEnabled(false);
                            rightImage.setEnabled(false);
                            stopTimer();
                            timer = null;
                            step = 0;
                            gameRunning = 0;
                            running = 0;
                            secondaryButton.setText("开始");
                            statusText.setText("游戏已停止");
                        }
                        break;
                }
            }
        });

        // The only way out of the screen, because onKeyDown swallows the back key.
        exitButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                data.playSoundIndex(117);
                finish();
            }
        });

        // progress indicator
        progressText = (TextView) findViewById(R.id.text_js1_102);
        progressText.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // Both images start with the plain hand pictures that the demonstration also begins with.
        leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs0));
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys0));

        // screen layout scaling
        gestureLayout = (LinearLayout)findViewById(R.id.lay_shoukuang_102);
        buttonLayout = (LinearLayout)findViewById(R.id.lay_anniu_102);
        // The application supplies a width; 0 falls back to the display width.
        screenWidth = data.getCappedAmount();
        if (screenWidth == 0)
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = gestureLayout.getLayoutParams();
        layoutParams.width = screenWidth * 1;
        // The hand area is scaled by 29/44 of the width with integer division: for a width of
        // 1080, the height is 31320 / 44 = 711.
        layoutParams.height = screenWidth * 29 / 44;
        gestureLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = buttonLayout.getLayoutParams();
        layoutParams2.width = screenWidth * 1;
        // The button bar height is 6/32 of the width: 1080 gives 6480 / 32 = 202, with the
        // remainder dropped.
        layoutParams2.height = screenWidth * 6 / 32;
        buttonLayout.setLayoutParams(layoutParams2);
        // setup labels based on module
        setupModeLabels();

    }

    /**
     * Must run after titleText and progressText are found, which is why onCreate calls it last.
     * Any other mode leaves all labels as the layout set them.
     */
    private void setupModeLabels() {
        switch (moduleId) {
            case 1021:
                titleText.setText("认识左右");
                progressText.setText("");
                primaryButton.setText("认识");
                secondaryButton.setText("出题");
                break;
            case 1022:
                titleText.setText("左右游戏");
                progressText.setText("0/"+questionCount);
                primaryButton.setText("设置");
                secondaryButton.setText("开始");
                break;
        }
    }

    /**
     * Stores a fresh random side for each of the questionCount questions. The dialog's highest
     * count, 30, fits in the 35 slots of answers.
     */
    private void generateAnswers() {
        // questions are read by questionIndex, which runs from 0 to questionCount - 1
        for (int i = 0; i < questionCount; i ++) {
            // For example, Math.random() = 0.73 gives 1.46, truncated to 1, so that question's
            // answer is right.
            int randomSide = (int)(Math.random() * 2);
            answers[i] = randomSide;
        }
    }

    // state machine for game logic
    private void advanceGame() {
        // Runs one game tick. After a short lead-in, each question speaks and shows its side, puts
        // a random picture pair up and enables the images. It then waits a number of ticks set by
        // speedLevel, moves to the next question and ends the game after questionCount questions.
        int diceRoll;
        szss_data data = (szss_data) getApplication();
        step++;

        switch (step) {
            case 1:
                // The jump from 1 to 6 makes the first question appear on the fifth tick (steps 7,
                // 8, 9, 10), about 1.2 s after the first tick.
                step = 6;
                break;
            case 10:
                // The prompt shows the side to tap, and the images are enabled here so that each
                // question can be answered once.
                if (answers[questionIndex] == 0) {
                    data.playSoundIndex(130);
                    statusText.setText("左");
                } else {
                    data.playSoundIndex(131);
                    statusText.setText("右");
                }

                // (int)(Math.random() × 9) is 0 to 8, so the pick is 1 to 9; 0.55 gives 4.95,
                // truncated to 4, plus 1 is pair 5.
                diceRoll = (int) (Math.random() * 9) + 1;
                leftImage.setEnabled(true);
                rightImage.setEnabled(true);
                leftImage.setImageDrawable(getResources().getDrawable(leftImageIds[diceRoll]));
                rightImage.setImageDrawable(getResources().getDrawable(rightImageIds[diceRoll]));

                // The jump sets how many ticks pass before case 100: 10, 5, 2 or 1 ticks. With the
                // tick after that, a new question comes every 11, 6, 3 or 2 ticks, which is 3.3,
                // 1.8, 0.9 or 0.6 s. Any other speedLevel leaves step at 10, so the next question
                // comes 91 ticks later.
                switch (speedLevel) {
                    case 0:
                        step = 90;
                        break;
                    case 1:
                        step = 95;
                        break;
                    case 2:
                        step = 98;
                        break;
                    case 3:
                        step = 99;
                        break;
                }
                break;
            case 100:
                // Either the game ends here, or step is set to 9 so that the very next tick hits
                // case 10 with the next question.
                questionIndex++;
                if (questionIndex >= questionCount) {
                    // all questions asked, game over
                    statusText.setText("游戏结束");
                    secondaryButton.setText("开始");
                    data.playSoundIndex(109);
                    running = 0;
                    questionIndex = 0;
                    gameRunning = 0;
                    leftImage.setEnabled(false);
                    rightImage.setEnabled(false);

                    // Integer division rounds the ratio down, so the praise sound needs at least
                    // 60%: 9 of 15 gives 90 / 15 = 6 and plays it, while 8 of 15 gives 5 and does
                    // not.
                    int scoreRatio = (correctCount * 10) / questionCount;
                    if (scoreRatio >= 6)
                        data.playSoundIndex(119);
                } else
                    step = 9;
                break;
        }
    }

    /**
     * Scores a game tap against the current question's answer. Both images are disabled after
     * either outcome, so a question counts at most once and correctCount cannot pass the number
     * asked; case 10 of advanceGame enables them again.
     */
    private void checkAnswer(int side) {
        szss_data data = (szss_data) getApplication();
        if (answers[questionIndex] == side) {

            data.playSoundIndex(119);
            leftImage.setEnabled(false);
            rightImage.setEnabled(false);

            statusText.setText("回答正确!");
            correctCount++;
            progressText.setText(correctCount+ "/" + questionCount);
        } else {
            leftImage.setEnabled(false);
            rightImage.setEnabled(false);
            statusText.setText("回答错误!");
            data.playSoundIndex(118);
        }
    }

    /**
     * Opens a two-row menu; row 0 leads to the speed dialog and row 1 to the count dialog.
     */
    private void showSettingsDialog() {

        int[] imgThumbnails = new int[] {0, 0};
        int[] imgIcons = new int[] {
                R.drawable.xtb_1,
                R.drawable.xtb_2
        };

        final String[] menuItems = new String[] { "读题速度设置", "连续个数设置" };

        List<Map<String, Object>> dlgList = new ArrayList<Map<String, Object>>();
        // Row i takes entry i of all three arrays, so imgThumbnails, imgIcons and menuItems must
        // stay the same length.
        for (int i = 0; i < imgThumbnails.length; i++) {
            Map<String, Object> entry = new HashMap<String, Object>();
            entry.put("image", imgThumbnails[i]);
            entry.put("image1", imgIcons[i]);
            entry.put("title", menuItems[i]);
            dlgList.add(entry);
        }

        SimpleAdapter dlgAdapter = new SimpleAdapter(this, dlgList,
                R.layout.zz_item1, new String[] { "image1", "title", "image" }, new int[] {
                R.id.image1, R.id.title, R.id.image });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("选择要设置的项目：");
        // The position passed to the listener is the row index, which matches the switch cases
        // below.
        builder.setAdapter(dlgAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showSpeedDialog();
                        break;
                    case 1:
                        showCountDialog();
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Lists the four speeds with the current speedLevel checked. Each tap takes effect and is
     * saved at once, so the confirm button only closes the dialog.
     */
    private void showSpeedDialog() {
        final String[] options = new String[] { "速度A", "速度B", "速度C", "速度D" };
        selectedIndex = -1;

        android.app.AlertDialog.Builder radioBuilder = new android.app.AlertDialog.Builder(this);
        radioBuilder.setTitle("选择读题速度");
        // The option index is used directly as speedLevel, which advanceGame reads on its next
        // question.
        radioBuilder.setSingleChoiceItems(options, speedLevel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        speedLevel = selectedIndex;
                        statusText.setText("你选择了:" + options[selectedIndex]);
                        saveSettings();

                    }
                });

        radioBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        radioBuilder.setIcon(R.mipmap.ic_launcher);
        radioBuilder.show();
    }

    /**
     * Lists the five question counts with the current one checked. As with speed, each tap is
     * saved at once.
     */
    private void showCountDialog() {
        final String[] options = new String[] { "10个", "15个", "20个", "25个", "30个" };
        selectedIndex = -1;

        android.app.AlertDialog.Builder radioBuilder = new android.app.AlertDialog.Builder(this);
        radioBuilder.setTitle("选择连续个数");

        int initValue = 0;
        // Turns the count back into an option index: 10 becomes 0 and 30 becomes 4. A count not on
        // the list leaves the first option checked.
        switch (questionCount) {
            case 10:
                initValue = 0;
                break;
            case 15:
                initValue = 1;
                break;
            case 20:
                initValue = 2;
                break;
            case 25:
                initValue = 3;
                break;
            case 30:
                initValue = 4;
                break;
        }

        radioBuilder.setSingleChoiceItems(options, initValue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        // Option index to count: index 3 gives 3 × 5 + 10 = 25.
                        questionCount = selectedIndex*5 + 10;
                        statusText.setText("你选择了:" + options[selectedIndex]);
                        saveSettings();

                        // During a game the current score is kept while the total changes; the
                        // answers already drawn stay as they are.
                        if (gameRunning == 0)
                            progressText.setText("0/" + questionCount);
                        else
                            progressText.setText(correctCount + "/" + questionCount);
                    }
                });

        radioBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        radioBuilder.setIcon(R.mipmap.ic_launcher);
        radioBuilder.show();
    }

    /**
     * Fills slots 1 to 9 with the nine picture pairs used by the random picks in advanceGame and
     * playRevealAnimation.
     */
    private void loadImageIds() {
        leftImageIds[1] = R.drawable.kz2_ktlsa1;
        rightImageIds[1] = R.drawable.kz2_ktlsb1;
        leftImageIds[2] = R.drawable.kz2_ktlsa2;
        rightImageIds[2] = R.drawable.kz2_ktlsb2;
        leftImageIds[3] = R.drawable.kz2_ktlsa4;
        rightImageIds[3] = R.drawable.kz2_ktlsb4;
        leftImageIds[4] = R.drawable.kz2_ktlsa5;
        rightImageIds[4] = R.drawable.kz2_ktlsb5;
        leftImageIds[5] = R.drawable.kz2_ktlsa6;
        rightImageIds[5] = R.drawable.kz2_ktlsb6;
        leftImageIds[6] = R.drawable.kz2_ktlsa7;
        rightImageIds[6] = R.drawable.kz2_ktlsb7;
        leftImageIds[7] = R.drawable.kz2_ktlsa8;
        rightImageIds[7] = R.drawable.kz2_ktlsb8;
        leftImageIds[8] = R.drawable.kz2_ktlsa9;
        rightImageIds[8] = R.drawable.kz2_ktlsb9;
        leftImageIds[9] = R.drawable.kz2_ktlsa10;
        rightImageIds[9] = R.drawable.kz2_ktlsb10;
    }

    /**
     * Scores a mode 1021 tap. A correct tap disables both images so the question is answered once.
     * A wrong tap only plays a sound and leaves the images enabled, so the child can try again.
     */
    private void checkSideAnswer(int side) {
        szss_data data = (szss_data) getApplication();
        if (correctSide == side) {

            data.playSoundIndex(119);
            leftImage.setEnabled(false);
            rightImage.setEnabled(false);

            statusText.setText("回答正确!");

        } else {
            data.playSoundIndex(118);
        }
    }

    /**
     * Runs the reveal before a mode 1021 question. Tick 1 speaks the question and fades both
     * images out over 1 s, tick 4 (900 ms later) fades in a random pair, and tick 5 ends the
     * chain.
     */
    private void playRevealAnimation() {
        Animation disappearAnim = new AlphaAnimation(1.0f, 0.0f);
        disappearAnim.setDuration(1000);
        Animation appearAnim = new AlphaAnimation(0.0f, 1.0f);
        appearAnim.setDuration(300);
        szss_data data = (szss_data) getApplication();
        step++;
        switch (step) {
            case 1:
                if (correctSide == 0)
                    data.playSoundIndex(170);
                else
                    data.playSoundIndex(171);

                // Setting the views invisible before starting the fade means they stay hidden once
                // the fade ends, until case 4 makes them visible again.
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 4:
                // The same 1 to 9 pick as in advanceGame: 0.2 gives 1.8, truncated to 1, plus 1 is
                // pair 2.
                int diceRoll = (int) (Math.random() * 9) + 1;
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                leftImage.setImageDrawable(getResources().getDrawable(leftImageIds[diceRoll]));
                rightImage.setImageDrawable(getResources().getDrawable(rightImageIds[diceRoll]));
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 5:
                // Ending the chain leaves the images enabled, so the answer tap is handled by
                // checkSideAnswer.
                running = 0;
                break;
        }

    }

    /**
     * Plays the scripted demonstration, one step per tick. It blinks the left hand and then the
     * right hand. It then shows nine picture pairs in turn, naming and pulsing the left and right
     * picture of each. Finally it restores the hands and ends the chain.
     */
    private void playDemoSequence() {
        szss_data data = (szss_data) getApplication();
        // Animations are built anew on every tick, although only some steps use them; the pulse
        // here shrinks to 80%.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f,
                0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        Animation disappearAnim = new AlphaAnimation(1.0f, 0.0f);
        disappearAnim.setDuration(1000);
        Animation appearAnim = new AlphaAnimation(0.0f, 1.0f);
        appearAnim.setDuration(300);

        // Steps without a case do nothing and only pass 300 ms. From step 1 to 220 the sequence
        // takes 1 + (220 − 14) = 207 ticks, about 62 seconds.
        step++;
        switch (step) {
            case 1:
                data.playSoundIndex(102);
                statusText.setText("左右手-演示");
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs0));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys0));
                }
                // Jumping to 14 means step 20, the first "left", comes on the seventh tick, 1.8 s
                // after the first.
                step = 14;
                break;
            case 20:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs9));
                break;
            // Steps 20 to 24 swap the left picture on each tick, so it blinks at 300 ms intervals;
            // steps 30 to 33 do the same for the right.
            case 21:
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs0));
                break;
            case 22:
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs9));
                break;
            case 23:
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs0));
                break;
            case 24:
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs9));
                break;
            case 28:
                leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs0));
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys0));
                break;
            case 30:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys9));
                break;
            case 31:
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys0));
                break;
            case 32:
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys9));
                break;
            case 33:
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys0));
                break;
            // From here a 20-step cycle repeats for each pair: fade out at x4, new pair at x7,
            // left spoken and pulsed at x0, right at x0 + 10.
            case 34:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                {
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys9));
                }
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            // The pairs are shown in a fixed order, not by index: 1, 2, 9, 4, 5, 6, 7, 8, 10 by
            // drawable name.
            case 37:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa1));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb1));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 40:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 50:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 54:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 57:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa2));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb2));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 60:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 70:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 74:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 77:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa9));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb9));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 80:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 90:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 94:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 97:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa4));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb4));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 100:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 110:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 114:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 117:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa5));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb5));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 120:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 130:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 134:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 137:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa6));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb6));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 140:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 150:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 154:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 157:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa7));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb7));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 160:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 170:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 174:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 177:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa8));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb8));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 180:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 190:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 194:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 197:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsa10));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.kz2_ktlsb10));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            case 200:
                data.playSoundIndex(130);
                statusText.setText("左");
                leftImage.startAnimation(scaleAnimation);
                break;

            case 210:
                data.playSoundIndex(131);
                statusText.setText("右");
                rightImage.startAnimation(scaleAnimation);
                break;
            case 214:
                leftImage.setVisibility(RelativeLayout.INVISIBLE);
                rightImage.setVisibility(RelativeLayout.INVISIBLE);
                leftImage.startAnimation(disappearAnim);
                rightImage.startAnimation(disappearAnim);
                break;
            case 217:
                leftImage.setVisibility(RelativeLayout.VISIBLE);
                rightImage.setVisibility(RelativeLayout.VISIBLE);
                {
                    leftImage.setImageDrawable(getResources().getDrawable(R.drawable.zs9));
                    rightImage.setImageDrawable(getResources().getDrawable(R.drawable.ys9));
                }
                rightImage.startAnimation(appearAnim);
                leftImage.startAnimation(appearAnim);
                break;
            // Ending the chain here stops the ticks; the images stay disabled from the button
            // handler.
            case 220:
                data.playSoundIndex(108);
                statusText.setText("数的表示-演示完成");
                running = 0;
                break;
        }


    }

    /**
     * Schedules exactly one tick after tickDelay. The chain goes on only because tickHandler calls
     * this again while running is 1.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // schedule next tick
        timerTask = new TimerTask() {
            // Runs on the Timer's own thread, so it only posts a message and leaves all view work
            // to tickHandler.
            public void run() {
                tickCount++;
                Message timerMsg = Message.obtain();
                timerMsg.arg1 = tickCount;
                tickHandler.sendMessage(timerMsg);
            }
        };
        // A one-shot schedule, not a repeating one, so no tick can overlap the previous one.
        timer.schedule(timerTask, tickDelay);
    }

    /**
     * A cancelled Timer throws if it is scheduled again, so the reference is cleared and the next
     * startTimer builds a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Sets paused, which freezes the current sequence at its step while the timer keeps ticking.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = 1;
    }

    /**
     * Clears paused, and the sequence continues from the step where it stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = 0;
    }

    /**
     * Stops the chain; a tick message already queued will see running at 0 and stop the timer
     * again instead of rescheduling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = 0;
        stopTimer();
    }

    /**
     * Reads the speed digit and the two-digit question count from the stored 16-character string.
     */
    private void loadSettings() {
        szss_data data = (szss_data) getApplication();
        String config = data.queryValue("szss_sjk", "A2", "Shuju4");
        // A stored string shorter than 16 characters is replaced by the default layout.
        if (config.trim().length() < 16)
            config = "0000594001000000";
        // Position 8 is the speed digit and positions 9–10 the count: the default string gives
        // speed 0 and count 10.
        speedLevel= Integer.parseInt(config.substring(8, 9));
        questionCount = Integer.parseInt(config.substring(9, 11));
        // Counts below 10, for example a stored "05", become 10.
        if (questionCount < 10)
            questionCount = 10;
    }

    /**
     * Writes speedLevel and questionCount back into positions 8 to 10 of the stored string,
     * keeping the other 13 characters.
     */
    private void saveSettings() {
        szss_data data = (szss_data) getApplication();
        String config = data.queryValue("szss_sjk", "A2", "Shuju4");
        if (config.trim().length() < 16)
            config = "0000594001000000";
        String sotherString = "";
        if (Integer.toString(questionCount).trim().length() < 2) {
            sotherString = "0"+Integer.toString(questionCount);
        } else  {
            sotherString = Integer.toString(questionCount);
        }
        // The text written is the speed digit followed by the count, which is two digits for every
        // count the dialog offers. For example, speed 2 with count 25 gives "225".
        sotherString = Integer.toString(speedLevel).trim() + Integer.toString(questionCount).trim();

        // The first 8 characters, the 3 new ones and the last 5 make 16 again, which is the layout
        // loadSettings expects.
        data.updateValue("szss_sjk", "A2", "Shuju4", (config.substring(0, 8) + sotherString.trim()+ config.substring(11, 16)).trim());
    }

    /**
     * Returning true for the back key consumes it, so the screen can only be left through the exit
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
