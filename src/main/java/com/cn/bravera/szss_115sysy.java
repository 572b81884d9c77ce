/*
 * Runs a counting quiz on a board of up to 40 picture cards: a chosen number of cards show one
 * item, a question asks how many of that item there are, and four number buttons offer the answer.
 * Each round first draws four distinct item indices with pickRandomIndices. A generate method then
 * sets correctAnswer, shuffles card positions into sequence and starts a chain of one-shot timer
 * ticks. Each tick posts to tickHandler, which hides cards 1 to 40 one per tick, then reveals
 * cards in sequence order, then re-enables the answer and mode buttons. pictureMode selects 8
 * shuffled positions with a small answer range, or 40 positions whose range comes from a two-digit
 * field of a stored settings string that the range dialog edits.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Round state lives in fields shared by the click listeners, the generate methods and tickHandler.
 * All view work happens in tickHandler and the listeners; the TimerTask bodies only post messages.
 */
public class szss_115sysy extends Activity {
    /**
     * Card slots 1 to 40 of the board; showCard and hideCard map a card number to the field with
     * the same suffix, and the values stored in sequence are such card numbers.
     */
    private ImageView cardImage1;
    private ImageView cardImage2;
    private ImageView cardImage3;
    private ImageView cardImage4;
    private ImageView cardImage5;
    private ImageView cardImage6;
    private ImageView cardImage7;
    private ImageView cardImage8;
    private ImageView cardImage9;
    private ImageView cardImage10;
    private ImageView cardImage11;
    private ImageView cardImage12;
    private ImageView cardImage13;
    private ImageView cardImage14;
    private ImageView cardImage15;
    private ImageView cardImage16;
    private ImageView cardImage17;
    private ImageView cardImage18;
    private ImageView cardImage19;
    private ImageView cardImage20;
    private ImageView cardImage21;
    private ImageView cardImage22;
    private ImageView cardImage23;
    private ImageView cardImage24;
    private ImageView cardImage25;
    private ImageView cardImage26;
    private ImageView cardImage27;
    private ImageView cardImage28;
    private ImageView cardImage29;
    private ImageView cardImage30;
    private ImageView cardImage31;
    private ImageView cardImage32;
    private ImageView cardImage33;
    private ImageView cardImage34;
    private ImageView cardImage35;
    private ImageView cardImage36;
    private ImageView cardImage37;
    private ImageView cardImage38;
    private ImageView cardImage39;
    private ImageView cardImage40;
    /**
     * Answer buttons whose text is set by populateChoices to a number; the click handlers parse
     * that text and compare it with correctAnswer, so the text has to stay a plain integer.
     */
    private Button choiceButton1;
    private Button choiceButton2;
    private Button choiceButton3;
    private Button choiceButton4;
    /**
     * modeButtonOne starts a grouped round and modeButtonTwo a single-item round; both stay
     * disabled while a round's ticks run, which keeps a second round from resetting the counters
     * and timer of one still in progress.
     */
    private Button modeButtonOne;
    private Button modeButtonTwo;
    private Button exitButton;
    private TextView questionText;
    private TextView settingsText;
    private TextView hintText;
    /**
     * Row last tapped in the range dialog, set back to -1 each time the dialog opens.
     */
    int selectedIndex;
    /**
     * Bounds of the answer range; rangeMin is set to 0 everywhere it is assigned, and rangeMax
     * comes from the stored setting or the dialog, but generateChapterRound and generateSmallRound
     * overwrite it with 5.
     */
    private int rangeMin;
    private int rangeMax;
    private int screenWidth;
    private LinearLayout boardLayout;
    private LinearLayout answerLayoutOne;
    private LinearLayout answerLayoutTwo;
    /**
     * Number of cards that show the asked item this round; tickHandler uses it to size the asked
     * item's band, and the answer buttons compare their parsed text against it.
     */
    private int correctAnswer;
    /**
     * Working copies of the range used while drawing correctAnswer; the grouped generators reuse
     * rangeUpper as the width of the group-size draws.
     */
    private int rangeUpper;
    private int rangeLower;
    private ImageView backButton;
    private ImageView settingsButton;
    /**
     * Drawable that showCard puts on the next revealed card; tickHandler sets it immediately
     * before each showCard call.
     */
    private int currentImageRes;
    /**
     * Preselected row of the range dialog, derived from rangeMax when the dialog opens.
     */
    int rangeIndex;
    /**
     * Answer values at positions 1 to 4, index 0 unused.
     */
    private int[] choiceValues = new int[5];
    /**
     * Scratch list of slot numbers that populateChoices shuffles without replacement.
     */
    private int[] choiceTemp = new int[5];
    /**
     * Shuffled slot order: button k shows choiceValues[choiceOrder[k]].
     */
    private int[] choiceOrder = new int[5];
    /**
     * Compaction buffer for the slot shuffle.
     */
    private int[] choiceOrderTemp = new int[5];
    /**
     * Draw pool shared by pickRandomIndices and every generate method; the two never overlap
     * because each round calls pickRandomIndices to completion before the generator runs.
     */
    private int[] pool = new int[50];
    /**
     * Shuffled card order: positions 1..n hold a permutation of 1..n, where n is 8 or 40 depending
     * on the generator.
     */
    private int[] sequence = new int[50];
    /**
     * Compaction buffer used with pool by the same methods.
     */
    private int[] poolTemp = new int[50];
    /**
     * Timer driving the tick chain; null between rounds and recreated on demand by scheduleTick.
     */
    private Timer timer = null;
    /**
     * Most recently scheduled one-shot task, kept so cancelTimer can cancel it.
     */
    private TimerTask timerTask = null;
    /**
     * Ticks handled in the current round; ticks 1 to 40 clear cards and later ticks reveal them.
     */
    private int tickCount = 0;
    /**
     * Cards revealed so far in the current round; it indexes sequence and selects the image band
     * in grouped rounds.
     */
    private int stepCount = 0;
    /**
     * 1 makes tickHandler reveal all 40 positions split among four items; 0 reveals only
     * correctAnswer cards of the asked item.
     */
    private int answerMode = 0;
    /**
     * Per-item drawable, question suffix and audio clip, filled at indices 0 to 14 by
     * loadItemTable; one index selects all three for the same item.
     */
    private int[] imageResIds = new int[50];
    private String[] itemNames = new String[50];
    /**
     * Four distinct item indices at positions 1 to 4 (index 0 unused): position 1 is the asked
     * item, positions 2 to 4 supply the other items in grouped rounds.
     */
    private int[] pickedIndices = new int[5];
    /**
     * 0 for the 8-position rounds, 1 for the 40-position rounds; decided once in onCreate from
     * stored application values.
     */
    private int pictureMode = 0;
    /**
     * Int read from the launching Intent; generateChapterRound uses it to fix or randomize the
     * first round's answer.
     */
    private int chapterCode;
    /**
     * Clip resource per item index, filled in step with imageResIds by loadItemTable.
     */
    private int[] audioResIds = new int[20];
    /**
     * Player for the asked item's clip; replaced on every mode-button round after the previous one
     * is released.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The Handler is created with the activity, so handleMessage runs on the UI thread where view
     * changes are allowed. Each call does one step and schedules the next, so a round is a chain
     * of one-shot tasks rather than a repeating timer.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tickCount++;
            // Grouped rounds run exactly 80 ticks: 40 that hide cards and 40 that reveal every
            // position.
            if (answerMode == 1) {
                if (tickCount <= 80) {
                    if (tickCount <= 40) {
                        // Tick n hides card n, clearing the previous round's board one card per
                        // tick.
                        hideCard(tickCount);
                        scheduleTick();
                    } else {
                        // The image is chosen by the band stepCount falls in: steps
                        // 1..correctAnswer use item 1, the next groupOneSize steps item 2, the
                        // next groupTwoSize item 3, the rest item 4. Example: correctAnswer 10,
                        // groupOneSize 20, groupTwoSize 5 gives step 12 item 2, step 33 item 3 and
                        // step 36 item 4.
                        stepCount++;
                        currentImageRes = imageResIds[pickedIndices[1]];
                        if ((stepCount > correctAnswer) & (stepCount <= correctAnswer + groupOneSize)) {
                            currentImageRes = imageResIds[pickedIndices[2]];
                        } else if ((stepCount > correctAnswer + groupOneSize) & (stepCount <= correctAnswer + groupOneSize + groupTwoSize)) {
                            currentImageRes = imageResIds[pickedIndices[3]];
                        } else if (stepCount > correctAnswer + groupOneSize + groupTwoSize) {
                            currentImageRes = imageResIds[pickedIndices[4]];
                        }
                        showCard(sequence[stepCount]);
                        scheduleTick();
                    }
                } else {
                    // Last tick: the board is complete, so the answer and mode buttons become
                    // active and no further tick is scheduled, which ends the chain.
                    choiceButton1.setEnabled(true);
                    choiceButton2.setEnabled(true);
                    choiceButton3.setEnabled(true);
                    choiceButton4.setEnabled(true);
                    modeButtonOne.setEnabled(true);
                    modeButtonTwo.setEnabled(true);
                    cancelTimer();
                    timer = null;
                }
            } else {
                // Single-item rounds run correctAnswer + 40 ticks, so correctAnswer 3 gives 43
                // ticks; with correctAnswer 0 nothing is revealed and tick 41 already ends the
                // round.
                if (tickCount <= correctAnswer + 40) {
                    if (tickCount <= 40) {
                        hideCard(tickCount);
                        scheduleTick();
                    } else {
                        // Each reveal shows the next shuffled position with the asked item's
                        // image, so the visible cards are exactly sequence[1..correctAnswer].
                        stepCount++;
                        currentImageRes = imageResIds[pickedIndices[1]];
                        showCard(sequence[stepCount]);
                        scheduleTick();
                    }
                } else {
                    choiceButton1.setEnabled(true);
                    choiceButton2.setEnabled(true);
                    choiceButton3.setEnabled(true);
                    choiceButton4.setEnabled(true);
                    modeButtonOne.setEnabled(true);
                    modeButtonTwo.setEnabled(true);
                    cancelTimer();
                    timer = null;
                }
            }
        }
    };

    /**
     * Sizes of the three other-item groups in grouped rounds; with correctAnswer they add up to
     * the position count the generator used, 40 or 8.
     */
    private int groupOneSize;
    private int groupTwoSize;
    private int groupThreeSize;
    /**
     * Card numbers of each group at positions 1 to its size, copied from consecutive slices of
     * sequence that follow the asked item's slice.
     */
    private int[] groupOne = new int[50];
    private int[] groupTwo = new int[50];
    private int[] groupThree = new int[50];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the title bar and status bar; requestWindowFeature has to
        // come before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The launching Intent has to carry extras; getInt yields 0 when the key is absent, which
        // generateChapterRound treats as a fixed answer of 0.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        chapterCode = bundle.getInt("zjbianhao");
        setContentView(R.layout.szss_115sysy);
        // Views are bound first because every later step touches them, and loadRangeSetting has to
        // run before any 40-position round reads rangeMax.
        bindViews();
        loadRangeSetting();
        final szss_data application = (szss_data) this.getApplication();
        // One press animation shrinking a view to 90% about its centre over 200 ms, shared by
        // every button below.
        final Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(200);

        // A correct pick plays application sound 119 and disables all four answers until the next
        // round's last tick enables them again; a wrong pick plays 118 and leaves them active so
        // the child can try again.
        choiceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceButton1.startAnimation(animation);
                if (Integer.parseInt(choiceButton1.getText().toString()) == correctAnswer) {
                    application.playSoundIndex(119);
                    choiceButton1.setEnabled(false);
                    choiceButton2.setEnabled(false);
                    choiceButton3.setEnabled(false);
                    choiceButton4.setEnabled(false);
                } else {
                    application.playSoundIndex(118);
                }
            }
        });
        // Same check as the first button, except that the animation starts after the check.
        choiceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(choiceButton2.getText().toString()) == correctAnswer) {
                    application.playSoundIndex(119);
                    choiceButton1.setEnabled(false);
                    choiceButton2.setEnabled(false);
                    choiceButton3.setEnabled(false);
                    choiceButton4.setEnabled(false);
                } else {
                    application.playSoundIndex(118);
                }
                choiceButton2.startAnimation(animation);
            }
        });
        choiceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(choiceButton3.getText().toString()) == correctAnswer) {
                    application.playSoundIndex(119);
                    choiceButton1.setEnabled(false);
                    choiceButton2.setEnabled(false);
                    choiceButton3.setEnabled(false);
                    choiceButton4.setEnabled(false);
                } else {
                    application.playSoundIndex(118);
                }
                choiceButton3.startAnimation(animation);
            }
        });
        choiceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(choiceButton4.getText().toString()) == correctAnswer) {
                    application.playSoundIndex(119);
                    choiceButton1.setEnabled(false);
                    choiceButton2.setEnabled(false);
                    choiceButton3.setEnabled(false);
                    choiceButton4.setEnabled(false);
                } else {
                    application.playSoundIndex(118);
                }
                choiceButton4.startAnimation(animation);
            }
        });
        // Starts a grouped round. pickRandomIndices must come before the generator and the
        // question text, because both read pickedIndices; the mode buttons stay off until
        // tickHandler's last tick.
        modeButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonOne.startAnimation(animation);
                modeButtonOne.setEnabled(false);
                modeButtonTwo.setEnabled(false);
                hintText.setText("从上面选择正确答案!");
                pickRandomIndices(14);
                // answerMode is set before the generator starts the tick chain, so every tick of
                // this round takes the grouped path.
                answerMode = 1;
                if (pictureMode == 0) {
                    generateGroupedSmallRound();
                } else {
                    generateGroupedRound();
                }
                // The question joins a fixed prefix with the asked item's name, which already
                // begins with its measure word.
                questionText.setText("下面图中有几" + itemNames[pickedIndices[1]] + "?");
                if (pictureMode == 0) {
                    populateChoicesAlt();
                    // The previous player is released before a new one is created for the asked
                    // item's clip; an out-of-range clip index falls back to application sound 110
                    // and the round still runs.
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playAudio(pickedIndices[1]);
                        togglePlayback();
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                        application.playSoundIndex(110);
                    }
                } else {
                    populateChoices();
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playAudio(pickedIndices[1]);
                        togglePlayback();
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                        application.playSoundIndex(110);
                    }
                }
            }
        });
        // Starts a single-item round with the same order of steps as the grouped button, but with
        // answerMode 0 and the plain generators.
        modeButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeButtonTwo.startAnimation(animation);
                modeButtonOne.setEnabled(false);
                modeButtonTwo.setEnabled(false);
                hintText.setText("从上面选择正确答案!");
                pickRandomIndices(14);
                answerMode = 0;
                if (pictureMode == 0) {
                    generateSmallRound();
                } else {
                    generateFullRound();
                }
                questionText.setText("下面图中有几" + itemNames[pickedIndices[1]] + "?");
                if (pictureMode == 0) {
                    populateChoicesAlt();
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playAudio(pickedIndices[1]);
                        togglePlayback();
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                        application.playSoundIndex(110);
                    }
                } else {
                    populateChoices();
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        playAudio(pickedIndices[1]);
                        togglePlayback();
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                        application.playSoundIndex(110);
                    }
                }
            }
        });
        // The settings text opens the same range dialog as the settings image.
        settingsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsText.startAnimation(animation);
                showRangeDialog();
            }
        });
        // Leaves the screen after playing application sound 117; the back key is swallowed by
        // onKeyDown, so this and the back image are the on-screen ways out.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.playSoundIndex(117);
                finish();
            }
        });
        boardLayout = findViewById(R.id.lay_shoukuang_115);
        answerLayoutOne = findViewById(R.id.lay_anniu1_115);
        answerLayoutTwo = findViewById(R.id.lay_anniu2_115);
        // The width used for sizing comes from the application when it reports a non-zero value,
        // otherwise from the default display's width.
        screenWidth = application.getCappedAmount();
        if (screenWidth == 0) {
            WindowManager windowManager = this.getWindowManager();
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }
        // Sizes are fractions of that width: 800 gives a board of 800 by 500, square back and
        // settings images of 100, and two answer rows of 800 by 150.
        ViewGroup.LayoutParams boardParams = boardLayout.getLayoutParams();
        boardParams.width = screenWidth * 1;
        boardParams.height = screenWidth * 5 / 8;
        boardLayout.setLayoutParams(boardParams);
        ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
        backParams.width = screenWidth * 1 / 8;
        backParams.height = screenWidth * 1 / 8;
        backButton.setLayoutParams(backParams);
        ViewGroup.LayoutParams settingsParams = settingsButton.getLayoutParams();
        settingsParams.width = screenWidth * 1 / 8;
        settingsParams.height = screenWidth * 1 / 8;
        settingsButton.setLayoutParams(settingsParams);
        ViewGroup.LayoutParams answerOneParams = answerLayoutOne.getLayoutParams();
        answerOneParams.width = screenWidth * 1;
        answerOneParams.height = screenWidth * 6 / 32;
        answerLayoutOne.setLayoutParams(answerOneParams);
        ViewGroup.LayoutParams answerTwoParams = answerLayoutTwo.getLayoutParams();
        answerTwoParams.width = screenWidth * 1;
        answerTwoParams.height = screenWidth * 6 / 32;
        answerLayoutTwo.setLayoutParams(answerTwoParams);
        // Switches to 40-position rounds only when the application's sound index is non-zero and
        // both stored A1 fields pass their thresholds; both fields must parse as integers.
        if (application.getSoundIndex() != 0) {
            if ((Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju9")) >= 3) && (Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju4")) > 1)) {
                pictureMode = 1;
            }
        }
        // The item table is loaded before any round because the round setup reads itemNames and
        // the ticks read imageResIds.
        setupItems();
        // In 8-position mode the board is emptied at once so no card shows before the first tick,
        // and the first round is a chapter round.
        if (pictureMode == 0) {
            hideAllCards();
            startRound();
        } else {
            // 40-position mode shows the back and settings images and starts a single-item round
            // directly; it plays no clip for this first round.
            backButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            modeButtonOne.setEnabled(false);
            modeButtonTwo.setEnabled(false);
            pickRandomIndices(14);
            answerMode = 0;
            generateFullRound();
            questionText.setText("下面图中有几" + itemNames[pickedIndices[1]] + "?");
            populateChoices();
        }
    }

    /**
     * Every branch loads the same table, so the item set does not depend on pictureMode or
     * chapterCode.
     */
    private void setupItems() {
        if (pictureMode == 1) {
            if (chapterCode < 10) {
                loadItemTable();
            } else {
                loadItemTable();
            }
        } else {
            loadItemTable();
        }
    }

    /**
     * Fills indices 0 to 14 of the three parallel arrays. pickRandomIndices(14) draws only from 1
     * to 14, so the table has to keep at least fifteen entries in step with that bound.
     */
    private void loadItemTable() {
        imageResIds[0] = R.drawable.shu01;
        itemNames[0] = "个西瓜";
        audioResIds[0] = R.raw.c1jigexigua;
        imageResIds[1] = R.drawable.shu02;
        itemNames[1] = "个橙子";
        audioResIds[1] = R.raw.c1jigechengzi;
        imageResIds[2] = R.drawable.shu03;
        itemNames[2] = "个苹果";
        audioResIds[2] = R.raw.c1jigepingguo;
        imageResIds[3] = R.drawable.shu04;
        itemNames[3] = "个芒果";
        audioResIds[3] = R.raw.c1jigemangguo;
        imageResIds[4] = R.drawable.shu05;
        itemNames[4] = "个杨桃";
        audioResIds[4] = R.raw.c1jigeyangtao;
        imageResIds[5] = R.drawable.shu06;
        itemNames[5] = "个梨子";
        audioResIds[5] = R.raw.c1jigelizi;
        imageResIds[6] = R.drawable.shu07;
        itemNames[6] = "个火龙果";
        audioResIds[6] = R.raw.c1jigehuolongguo;
        imageResIds[7] = R.drawable.shu08;
        itemNames[7] = "颗草莓";
        audioResIds[7] = R.raw.c1jikecaomei;
        imageResIds[8] = R.drawable.shu09;
        itemNames[8] = "颗樱桃";
        audioResIds[8] = R.raw.c1jikeyyingtao;
        imageResIds[9] = R.drawable.shu10;
        itemNames[9] = "个石榴";
        audioResIds[9] = R.raw.c1jigeshiliu;
        imageResIds[10] = R.drawable.shu11;
        itemNames[10] = "个榴莲";
        audioResIds[10] = R.raw.c1jigeliulian;
        imageResIds[11] = R.drawable.shu12;
        itemNames[11] = "串葡萄";
        audioResIds[11] = R.raw.c1jichuanputao;
        imageResIds[12] = R.drawable.shu13;
        itemNames[12] = "挂香蕉";
        audioResIds[12] = R.raw.c1jiguaxiangjiao;
        imageResIds[13] = R.drawable.shu14;
        itemNames[13] = "串蓝莓";
        audioResIds[13] = R.raw.c1jichuanlanmei;
        imageResIds[14] = R.drawable.shu15;
        itemNames[14] = "颗荔枝";
        audioResIds[14] = R.raw.c1jikelizi;
    }

    /**
     * MediaPlayer.create returns a prepared player, or null when the clip cannot be opened; the
     * result replaces the field without releasing the old player, so callers release first.
     */
    private void playAudio(int audioIndex) {
        mediaPlayer = MediaPlayer.create(this, audioResIds[audioIndex]);
    }

    /**
     * Starts the new player, or stops, resets and releases it when it is already playing. A null
     * player from create throws NullPointerException at isPlaying, which is swallowed so the round
     * goes on without sound.
     */
    private void togglePlayback() {
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Hides every card immediately, in contrast to the one-card-per-tick hiding done by
     * tickHandler.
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
        cardImage13.setVisibility(View.INVISIBLE);
        cardImage14.setVisibility(View.INVISIBLE);
        cardImage15.setVisibility(View.INVISIBLE);
        cardImage16.setVisibility(View.INVISIBLE);
        cardImage17.setVisibility(View.INVISIBLE);
        cardImage18.setVisibility(View.INVISIBLE);
        cardImage19.setVisibility(View.INVISIBLE);
        cardImage20.setVisibility(View.INVISIBLE);
        cardImage21.setVisibility(View.INVISIBLE);
        cardImage22.setVisibility(View.INVISIBLE);
        cardImage23.setVisibility(View.INVISIBLE);
        cardImage24.setVisibility(View.INVISIBLE);
        cardImage25.setVisibility(View.INVISIBLE);
        cardImage26.setVisibility(View.INVISIBLE);
        cardImage27.setVisibility(View.INVISIBLE);
        cardImage28.setVisibility(View.INVISIBLE);
        cardImage29.setVisibility(View.INVISIBLE);
        cardImage30.setVisibility(View.INVISIBLE);
        cardImage31.setVisibility(View.INVISIBLE);
        cardImage32.setVisibility(View.INVISIBLE);
        cardImage33.setVisibility(View.INVISIBLE);
        cardImage34.setVisibility(View.INVISIBLE);
        cardImage35.setVisibility(View.INVISIBLE);
        cardImage36.setVisibility(View.INVISIBLE);
        cardImage37.setVisibility(View.INVISIBLE);
        cardImage38.setVisibility(View.INVISIBLE);
        cardImage39.setVisibility(View.INVISIBLE);
        cardImage40.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the first round in 8-position mode, where chapterCode can fix the answer; unlike the
     * mode-button handlers it plays no clip.
     */
    private void startRound() {
        final szss_data application = (szss_data) this.getApplication();
        modeButtonOne.setEnabled(false);
        modeButtonTwo.setEnabled(false);
        pickRandomIndices(14);
        answerMode = 0;
        if (pictureMode == 0) {
            generateChapterRound();
        } else {
            generateFullRound();
        }
        questionText.setText("下面图中有几" + itemNames[pickedIndices[1]] + "?");
        if (pictureMode == 0) {
            populateChoicesAlt();
        } else {
            populateChoices();
        }
    }

    private void generateChapterRound() {
        // Fixes the small range, overwriting the rangeMax that the range dialog and the
        // 40-position generators read; the draw gives 0 to 4.
        rangeMax = 5;
        rangeMin = 0;
        rangeUpper = rangeMax;
        rangeLower = rangeMin;
        correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
        // chapterCode 0 to 9 forces that exact answer, 1151 redraws from 0 to 4, and any other
        // code keeps the first draw.
        switch (chapterCode) {
            case 0:
                correctAnswer = 0;
                break;
            case 1:
                correctAnswer = 1;
                break;
            case 2:
                correctAnswer = 2;
                break;
            case 3:
                correctAnswer = 3;
                break;
            case 4:
                correctAnswer = 4;
                break;
            case 5:
                correctAnswer = 5;
                break;
            case 6:
                correctAnswer = 6;
                break;
            case 7:
                correctAnswer = 7;
                break;
            case 8:
                correctAnswer = 8;
                break;
            case 9:
                correctAnswer = 9;
                break;
            case 1151:
                correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
                break;
        }
        // Shuffles positions 1 to 8 without replacement: each pass picks a random live slot among
        // the remaining 8 - drawnCount, records its value, marks it with 250 and compacts the
        // survivors to the front. Example: a first draw of 0.3 gives slot 3, so sequence[1] is 3
        // and the pool becomes 1, 2, 4, 5, 6, 7, 8.
        for (int i = 1; i <= 8; i++) {
            pool[i] = i;
        }
        int drawnCount = 0;
        for (int i = 1; i <= 8; i++) {
            int randomIndex = (int) (Math.random() * (8 - drawnCount) + 1);
            drawnCount++;
            sequence[drawnCount] = pool[randomIndex];
            pool[randomIndex] = 250;
            int compactIndex = 0;
            for (int j = 1; j <= 8; j++) {
                if (pool[j] != 250) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            // Copying all 8 slots leaves a repeated value in the last live slot, but the next pass
            // draws from one slot fewer, so that slot is never picked.
            for (int j = 1; j <= 8; j++) {
                pool[j] = poolTemp[j];
            }
        }
        // sequence and correctAnswer are complete before the first tick is scheduled, and the
        // caller's populateChoicesAlt reads both right after this returns.
        startTimedRound();
    }

    private void showRangeDialog() {
        // Maps rangeMax 10, 20, 30 and 40 to preselected rows 0 to 3.
        rangeIndex = (rangeMax - 10) / 10;
        final String[] rangeLabels = {"10", "20", "30", "40"};
        selectedIndex = -1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置出题范围");
        // Each tap applies and saves the new range immediately; the positive button only closes
        // the dialog. The new range takes effect with the next 40-position round, not the one on
        // screen.
        builder.setSingleChoiceItems(rangeLabels, rangeIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex = which;
                rangeMax = (which + 1) * 10;
                hintText.setText("你选择了:" + rangeLabels[selectedIndex]);
                saveRangeSetting();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();
    }

    /**
     * Binds every view the activity uses; the answer buttons start disabled until tickHandler's
     * last tick enables them once the board is filled.
     */
    private void bindViews() {
        cardImage1 = findViewById(R.id.sys_01_115);
        cardImage2 = findViewById(R.id.sys_02_115);
        cardImage3 = findViewById(R.id.sys_03_115);
        cardImage4 = findViewById(R.id.sys_04_115);
        cardImage5 = findViewById(R.id.sys_05_115);
        cardImage6 = findViewById(R.id.sys_06_115);
        cardImage7 = findViewById(R.id.sys_07_115);
        cardImage8 = findViewById(R.id.sys_08_115);
        cardImage9 = findViewById(R.id.sys_09_115);
        cardImage10 = findViewById(R.id.sys_10_115);
        cardImage11 = findViewById(R.id.sys_11_115);
        cardImage12 = findViewById(R.id.sys_12_115);
        cardImage13 = findViewById(R.id.sys_13_115);
        cardImage14 = findViewById(R.id.sys_14_115);
        cardImage15 = findViewById(R.id.sys_15_115);
        cardImage16 = findViewById(R.id.sys_16_115);
        cardImage17 = findViewById(R.id.sys_17_115);
        cardImage18 = findViewById(R.id.sys_18_115);
        cardImage19 = findViewById(R.id.sys_19_115);
        cardImage20 = findViewById(R.id.sys_20_115);
        cardImage21 = findViewById(R.id.sys_21_115);
        cardImage22 = findViewById(R.id.sys_22_115);
        cardImage23 = findViewById(R.id.sys_23_115);
        cardImage24 = findViewById(R.id.sys_24_115);
        cardImage25 = findViewById(R.id.sys_25_115);
        cardImage26 = findViewById(R.id.sys_26_115);
        cardImage27 = findViewById(R.id.sys_27_115);
        cardImage28 = findViewById(R.id.sys_28_115);
        cardImage29 = findViewById(R.id.sys_29_115);
        cardImage30 = findViewById(R.id.sys_30_115);
        cardImage31 = findViewById(R.id.sys_31_115);
        cardImage32 = findViewById(R.id.sys_32_115);
        cardImage33 = findViewById(R.id.sys_33_115);
        cardImage34 = findViewById(R.id.sys_34_115);
        cardImage35 = findViewById(R.id.sys_35_115);
        cardImage36 = findViewById(R.id.sys_36_115);
        cardImage37 = findViewById(R.id.sys_37_115);
        cardImage38 = findViewById(R.id.sys_38_115);
        cardImage39 = findViewById(R.id.sys_39_115);
        cardImage40 = findViewById(R.id.sys_40_115);
        choiceButton1 = findViewById(R.id.hc_daan1_115);
        choiceButton2 = findViewById(R.id.hc_daan2_115);
        choiceButton3 = findViewById(R.id.hc_daan3_115);
        choiceButton4 = findViewById(R.id.hc_daan4_115);
        modeButtonOne = findViewById(R.id.hc_daan5_115);
        modeButtonTwo = findViewById(R.id.hc_daan6_115);
        exitButton = findViewById(R.id.button_plct_115);
        questionText = findViewById(R.id.hc_text3_115);
        settingsText = findViewById(R.id.text_js1_115);
        hintText = findViewById(R.id.hc_text4_115);
        backButton = findViewById(R.id.imageB1_115);
        settingsButton = findViewById(R.id.imageB2_115);
        choiceButton1.setEnabled(false);
        choiceButton2.setEnabled(false);
        choiceButton3.setEnabled(false);
        choiceButton4.setEnabled(false);
        // The back and settings images share one listener for clicks and for swapping their
        // pressed-state images.
        ButtonTouchListener buttonHandler = new ButtonTouchListener();
        backButton.setOnClickListener(buttonHandler);
        backButton.setOnTouchListener(buttonHandler);
        backButton.setBackgroundResource(R.drawable.an_x1);
        settingsButton.setOnClickListener(buttonHandler);
        settingsButton.setOnTouchListener(buttonHandler);
        settingsButton.setBackgroundResource(R.drawable.an_x3);
    }

    /**
     * Draws four distinct values from 1 to maxIndex into pickedIndices[1..4]; pool[0] is filled
     * but never drawn because every draw index is at least 1. Each pass takes a random live slot
     * among maxIndex + 1 - i, marks it with 300 and compacts the rest. Example with maxIndex 14: a
     * first draw of 0.5 gives slot 8, so pickedIndices[1] is 8.
     */
    private void pickRandomIndices(int maxIndex) {
        for (int i = 0; i <= maxIndex; i++) {
            pool[i] = i;
        }
        int remaining = maxIndex;
        for (int i = 1; i <= 4; i++) {
            int randomIndex = (int) (Math.random() * (remaining + 1 - i) + 1);
            pickedIndices[i] = pool[randomIndex];
            pool[randomIndex] = 300;
            int compactIndex = 0;
            for (int j = 1; j <= maxIndex; j++) {
                if (pool[j] != 300) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            for (int j = 1; j <= maxIndex; j++) {
                pool[j] = poolTemp[j];
            }
        }
    }

    /**
     * Builds the four answer values from the first four shuffled positions plus the correct
     * answer, then places them on the buttons in random order.
     */
    private void populateChoices() {
        int filled = 0;
        // Because sequence is a permutation, at most one of its first four entries equals
        // correctAnswer, so three or four values are collected here.
        for (int i = 1; i <= 4; i++) {
            if (sequence[i] != correctAnswer) {
                filled++;
                choiceValues[filled] = sequence[i];
            }
        }
        // Slot 4 always takes the answer: if correctAnswer was among sequence[1..4] only three
        // values were collected, otherwise the fourth is overwritten. Example: answer 3 with
        // sequence starting 7, 3, 1, 5 gives values 7, 1, 5, 3, all distinct.
        choiceValues[4] = correctAnswer;
        for (int i = 1; i <= 4; i++) {
            choiceTemp[i] = i;
        }
        int poolSize = 4;
        // Shuffles slot numbers 1 to 4 with the same draw-mark-compact steps as the card shuffles,
        // using 300 as the mark.
        for (int i = 1; i <= 4; i++) {
            int randomIndex = (int) (Math.random() * (poolSize + 1 - i) + 1);
            choiceOrder[i] = choiceTemp[randomIndex];
            choiceTemp[randomIndex] = 300;
            int compactIndex = 0;
            for (int j = 1; j <= 4; j++) {
                if (choiceTemp[j] != 300) {
                    compactIndex++;
                    choiceOrderTemp[compactIndex] = choiceTemp[j];
                }
            }
            for (int j = 1; j <= 4; j++) {
                choiceTemp[j] = choiceOrderTemp[j];
            }
        }
        // choiceOrder maps each button to a value slot, so the correct answer lands on a random
        // button.
        choiceButton1.setText("" + choiceValues[choiceOrder[1]]);
        choiceButton2.setText("" + choiceValues[choiceOrder[2]]);
        choiceButton3.setText("" + choiceValues[choiceOrder[3]]);
        choiceButton4.setText("" + choiceValues[choiceOrder[4]]);
    }

    /**
     * Same steps as populateChoices; the 8-position paths call this one.
     */
    private void populateChoicesAlt() {
        int filled = 0;
        for (int i = 1; i <= 4; i++) {
            if (sequence[i] != correctAnswer) {
                filled++;
                choiceValues[filled] = sequence[i];
            }
        }
        choiceValues[4] = correctAnswer;
        for (int i = 1; i <= 4; i++) {
            choiceTemp[i] = i;
        }
        int poolSize = 4;
        for (int i = 1; i <= 4; i++) {
            int randomIndex = (int) (Math.random() * (poolSize + 1 - i) + 1);
            choiceOrder[i] = choiceTemp[randomIndex];
            choiceTemp[randomIndex] = 300;
            int compactIndex = 0;
            for (int j = 1; j <= 4; j++) {
                if (choiceTemp[j] != 300) {
                    compactIndex++;
                    choiceOrderTemp[compactIndex] = choiceTemp[j];
                }
            }
            for (int j = 1; j <= 4; j++) {
                choiceTemp[j] = choiceOrderTemp[j];
            }
        }
        choiceButton1.setText("" + choiceValues[choiceOrder[1]]);
        choiceButton2.setText("" + choiceValues[choiceOrder[2]]);
        choiceButton3.setText("" + choiceValues[choiceOrder[3]]);
        choiceButton4.setText("" + choiceValues[choiceOrder[4]]);
    }

    /**
     * The answer is drawn from rangeMin to rangeMax - 1, so rangeMax 20 gives 0 to 19; positions 1
     * to 40 are then shuffled like the 8-position rounds.
     */
    private void generateFullRound() {
        rangeUpper = rangeMax;
        rangeLower = rangeMin;
        correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
        for (int i = 1; i <= 40; i++) {
            pool[i] = i;
        }
        int drawnCount = 0;
        for (int i = 1; i <= 40; i++) {
            int randomIndex = (int) (Math.random() * (40 - drawnCount) + 1);
            drawnCount++;
            sequence[drawnCount] = pool[randomIndex];
            pool[randomIndex] = 250;
            int compactIndex = 0;
            for (int j = 1; j <= 40; j++) {
                if (pool[j] != 250) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            for (int j = 1; j <= 40; j++) {
                pool[j] = poolTemp[j];
            }
        }
        startTimedRound();
    }

    /**
     * Single-item round over 8 positions with answers 0 to 4; like generateChapterRound it
     * overwrites rangeMax with 5, but chapterCode plays no part.
     */
    private void generateSmallRound() {
        rangeMax = 5;
        rangeMin = 0;
        rangeUpper = rangeMax;
        rangeLower = rangeMin;
        correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
        for (int i = 1; i <= 8; i++) {
            pool[i] = i;
        }
        int drawnCount = 0;
        for (int i = 1; i <= 8; i++) {
            int randomIndex = (int) (Math.random() * (8 - drawnCount) + 1);
            drawnCount++;
            sequence[drawnCount] = pool[randomIndex];
            pool[randomIndex] = 250;
            int compactIndex = 0;
            for (int j = 1; j <= 8; j++) {
                if (pool[j] != 250) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            for (int j = 1; j <= 8; j++) {
                pool[j] = poolTemp[j];
            }
        }
        startTimedRound();
    }

    /**
     * Grouped round over 40 positions: the asked item takes the first correctAnswer shuffled
     * positions and three other items split the rest.
     */
    private void generateGroupedRound() {
        rangeUpper = rangeMax;
        rangeLower = rangeMin;
        // Capping the bound at 34 limits correctAnswer to 33, so at least 7 positions remain for
        // the other items.
        if (rangeUpper > 34) {
            rangeUpper = 34;
        }
        correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
        // Group sizes are drawn so each is at least 1 and the third at least 2, summing to 40.
        // Example: correctAnswer 10 gives groupOneSize in 1 to 26, say 20; groupTwoSize in 1 to 8,
        // say 5; groupThreeSize 40 - 10 - 20 - 5 = 5.
        rangeUpper = 40 - correctAnswer - 4;
        groupOneSize = (int) (Math.random() * rangeUpper + 1);
        rangeUpper = 40 - correctAnswer - groupOneSize - 2;
        groupTwoSize = (int) (Math.random() * rangeUpper + 1);
        groupThreeSize = 40 - correctAnswer - groupOneSize - groupTwoSize;
        for (int i = 1; i <= 40; i++) {
            pool[i] = i;
        }
        int drawnCount = 0;
        for (int i = 1; i <= 40; i++) {
            int randomIndex = (int) (Math.random() * (40 - drawnCount) + 1);
            drawnCount++;
            sequence[drawnCount] = pool[randomIndex];
            pool[randomIndex] = 250;
            int compactIndex = 0;
            for (int j = 1; j <= 40; j++) {
                if (pool[j] != 250) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            for (int j = 1; j <= 40; j++) {
                pool[j] = poolTemp[j];
            }
        }
        // Each group takes the next consecutive slice of sequence after the asked item's slice,
        // matching the bands tickHandler uses when it reveals the cards.
        for (int i = 1; i <= groupOneSize; i++) {
            groupOne[i] = sequence[correctAnswer + i];
        }
        for (int i = 1; i <= groupTwoSize; i++) {
            groupTwo[i] = sequence[correctAnswer + i + groupOneSize];
        }
        for (int i = 1; i <= groupThreeSize; i++) {
            groupThree[i] = sequence[correctAnswer + i + groupOneSize + groupTwoSize];
        }
        startTimedGroupedRound();
    }

    /**
     * The same split over 8 positions with answers 0 to 4, leaving rangeMax unchanged. Example:
     * correctAnswer 4 forces groupOneSize 1 because the draw width is 0, then groupTwoSize 1 and
     * groupThreeSize 2.
     */
    private void generateGroupedSmallRound() {
        rangeUpper = 5;
        rangeLower = 0;
        correctAnswer = (int) (Math.random() * (rangeUpper - rangeLower) + rangeLower);
        rangeUpper = 8 - correctAnswer - 4;
        groupOneSize = (int) (Math.random() * rangeUpper + 1);
        rangeUpper = 8 - correctAnswer - groupOneSize - 2;
        groupTwoSize = (int) (Math.random() * rangeUpper + 1);
        groupThreeSize = 8 - correctAnswer - groupOneSize - groupTwoSize;
        for (int i = 1; i <= 8; i++) {
            pool[i] = i;
        }
        int drawnCount = 0;
        for (int i = 1; i <= 8; i++) {
            int randomIndex = (int) (Math.random() * (8 - drawnCount) + 1);
            drawnCount++;
            sequence[drawnCount] = pool[randomIndex];
            pool[randomIndex] = 250;
            int compactIndex = 0;
            for (int j = 1; j <= 8; j++) {
                if (pool[j] != 250) {
                    compactIndex++;
                    poolTemp[compactIndex] = pool[j];
                }
            }
            for (int j = 1; j <= 8; j++) {
                pool[j] = poolTemp[j];
            }
        }
        for (int i = 1; i <= groupOneSize; i++) {
            groupOne[i] = sequence[correctAnswer + i];
        }
        for (int i = 1; i <= groupTwoSize; i++) {
            groupTwo[i] = sequence[correctAnswer + i + groupOneSize];
        }
        for (int i = 1; i <= groupThreeSize; i++) {
            groupThree[i] = sequence[correctAnswer + i + groupOneSize + groupTwoSize];
        }
        startTimedGroupedRound();
    }

    /**
     * Both counters are shared with tickHandler and must be zero before the first tick, otherwise
     * the hide and reveal phases would start part-way through.
     */
    private void startTimedRound() {
        stepCount = 0;
        tickCount = 0;
        scheduleTick();
    }

    /**
     * Same reset as startTimedRound; grouped rounds differ only in answerMode, which tickHandler
     * reads.
     */
    private void startTimedGroupedRound() {
        stepCount = 0;
        tickCount = 0;
        scheduleTick();
    }

    /**
     * The Timer is created lazily because the last tick and cancelTimer null it. Each tick needs a
     * new TimerTask since one task cannot be scheduled twice; the task runs on the Timer's thread
     * and only posts a message, leaving view work to tickHandler.
     */
    private void scheduleTick() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.arg1 = 1;
                tickHandler.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 10);
    }

	/**
	 * Stops the Timer's thread and the pending task and clears both fields, so the next
	 * scheduleTick starts with a fresh Timer.
	 */
	private void cancelTimer() {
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
     * Stops the tick chain when the activity goes away so no further tasks are scheduled against
     * its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    /**
     * Card numbers outside 1 to 40 match no case and change nothing.
     */
    private void showCard(int cardNumber) {
        switch (cardNumber) {
            case 1:
                cardImage1.setVisibility(View.VISIBLE);
                cardImage1.setBackgroundResource(currentImageRes);
                break;
            case 2:
                cardImage2.setVisibility(View.VISIBLE);
                cardImage2.setBackgroundResource(currentImageRes);
                break;
            case 3:
                cardImage3.setVisibility(View.VISIBLE);
                cardImage3.setBackgroundResource(currentImageRes);
                break;
            case 4:
                cardImage4.setVisibility(View.VISIBLE);
                cardImage4.setBackgroundResource(currentImageRes);
                break;
            case 5:
                cardImage5.setVisibility(View.VISIBLE);
                cardImage5.setBackgroundResource(currentImageRes);
                break;
            case 6:
                cardImage6.setVisibility(View.VISIBLE);
                cardImage6.setBackgroundResource(currentImageRes);
                break;
            case 7:
                cardImage7.setVisibility(View.VISIBLE);
                cardImage7.setBackgroundResource(currentImageRes);
                break;
            case 8:
                cardImage8.setVisibility(View.VISIBLE);
                cardImage8.setBackgroundResource(currentImageRes);
                break;
            case 9:
                cardImage9.setVisibility(View.VISIBLE);
                cardImage9.setBackgroundResource(currentImageRes);
                break;
            case 10:
                cardImage10.setVisibility(View.VISIBLE);
                cardImage10.setBackgroundResource(currentImageRes);
                break;
            case 11:
                cardImage11.setVisibility(View.VISIBLE);
                cardImage11.setBackgroundResource(currentImageRes);
                break;
            case 12:
                cardImage12.setVisibility(View.VISIBLE);
                cardImage12.setBackgroundResource(currentImageRes);
                break;
            case 13:
                cardImage13.setVisibility(View.VISIBLE);
                cardImage13.setBackgroundResource(currentImageRes);
                break;
            case 14:
                cardImage14.setVisibility(View.VISIBLE);
                cardImage14.setBackgroundResource(currentImageRes);
                break;
            case 15:
                cardImage15.setVisibility(View.VISIBLE);
                cardImage15.setBackgroundResource(currentImageRes);
                break;
            case 16:
                cardImage16.setVisibility(View.VISIBLE);
                cardImage16.setBackgroundResource(currentImageRes);
                break;
            case 17:
                cardImage17.setVisibility(View.VISIBLE);
                cardImage17.setBackgroundResource(currentImageRes);
                break;
            case 18:
                cardImage18.setVisibility(View.VISIBLE);
                cardImage18.setBackgroundResource(currentImageRes);
                break;
            case 19:
                cardImage19.setVisibility(View.VISIBLE);
                cardImage19.setBackgroundResource(currentImageRes);
                break;
            case 20:
                cardImage20.setVisibility(View.VISIBLE);
                cardImage20.setBackgroundResource(currentImageRes);
                break;
            case 21:
                cardImage21.setVisibility(View.VISIBLE);
                cardImage21.setBackgroundResource(currentImageRes);
                break;
            case 22:
                cardImage22.setVisibility(View.VISIBLE);
                cardImage22.setBackgroundResource(currentImageRes);
                break;
            case 23:
                cardImage23.setVisibility(View.VISIBLE);
                cardImage23.setBackgroundResource(currentImageRes);
                break;
            case 24:
                cardImage24.setVisibility(View.VISIBLE);
                cardImage24.setBackgroundResource(currentImageRes);
                break;
            case 25:
                cardImage25.setVisibility(View.VISIBLE);
                cardImage25.setBackgroundResource(currentImageRes);
                break;
            case 26:
                cardImage26.setVisibility(View.VISIBLE);
                cardImage26.setBackgroundResource(currentImageRes);
                break;
            case 27:
                cardImage27.setVisibility(View.VISIBLE);
                cardImage27.setBackgroundResource(currentImageRes);
                break;
            case 28:
                cardImage28.setVisibility(View.VISIBLE);
                cardImage28.setBackgroundResource(currentImageRes);
                break;
            case 29:
                cardImage29.setVisibility(View.VISIBLE);
                cardImage29.setBackgroundResource(currentImageRes);
                break;
            case 30:
                cardImage30.setVisibility(View.VISIBLE);
                cardImage30.setBackgroundResource(currentImageRes);
                break;
            case 31:
                cardImage31.setVisibility(View.VISIBLE);
                cardImage31.setBackgroundResource(currentImageRes);
                break;
            case 32:
                cardImage32.setVisibility(View.VISIBLE);
                cardImage32.setBackgroundResource(currentImageRes);
                break;
            case 33:
                cardImage33.setVisibility(View.VISIBLE);
                cardImage33.setBackgroundResource(currentImageRes);
                break;
            case 34:
                cardImage34.setVisibility(View.VISIBLE);
                cardImage34.setBackgroundResource(currentImageRes);
                break;
            case 35:
                cardImage35.setVisibility(View.VISIBLE);
                cardImage35.setBackgroundResource(currentImageRes);
                break;
            case 36:
                cardImage36.setVisibility(View.VISIBLE);
                cardImage36.setBackgroundResource(currentImageRes);
                break;
            case 37:
                cardImage37.setVisibility(View.VISIBLE);
                cardImage37.setBackgroundResource(currentImageRes);
                break;
            case 38:
                cardImage38.setVisibility(View.VISIBLE);
                cardImage38.setBackgroundResource(currentImageRes);
                break;
            case 39:
                cardImage39.setVisibility(View.VISIBLE);
                cardImage39.setBackgroundResource(currentImageRes);
                break;
            case 40:
                cardImage40.setVisibility(View.VISIBLE);
                cardImage40.setBackgroundResource(currentImageRes);
                break;
        }
    }

    /**
     * Hides the numbered card without clearing its image; numbers outside 1 to 40 are ignored.
     */
    private void hideCard(int cardNumber) {
        switch (cardNumber) {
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
            case 13:
                cardImage13.setVisibility(View.INVISIBLE);
                break;
            case 14:
                cardImage14.setVisibility(View.INVISIBLE);
                break;
            case 15:
                cardImage15.setVisibility(View.INVISIBLE);
                break;
            case 16:
                cardImage16.setVisibility(View.INVISIBLE);
                break;
            case 17:
                cardImage17.setVisibility(View.INVISIBLE);
                break;
            case 18:
                cardImage18.setVisibility(View.INVISIBLE);
                break;
            case 19:
                cardImage19.setVisibility(View.INVISIBLE);
                break;
            case 20:
                cardImage20.setVisibility(View.INVISIBLE);
                break;
            case 21:
                cardImage21.setVisibility(View.INVISIBLE);
                break;
            case 22:
                cardImage22.setVisibility(View.INVISIBLE);
                break;
            case 23:
                cardImage23.setVisibility(View.INVISIBLE);
                break;
            case 24:
                cardImage24.setVisibility(View.INVISIBLE);
                break;
            case 25:
                cardImage25.setVisibility(View.INVISIBLE);
                break;
            case 26:
                cardImage26.setVisibility(View.INVISIBLE);
                break;
            case 27:
                cardImage27.setVisibility(View.INVISIBLE);
                break;
            case 28:
                cardImage28.setVisibility(View.INVISIBLE);
                break;
            case 29:
                cardImage29.setVisibility(View.INVISIBLE);
                break;
            case 30:
                cardImage30.setVisibility(View.INVISIBLE);
                break;
            case 31:
                cardImage31.setVisibility(View.INVISIBLE);
                break;
            case 32:
                cardImage32.setVisibility(View.INVISIBLE);
                break;
            case 33:
                cardImage33.setVisibility(View.INVISIBLE);
                break;
            case 34:
                cardImage34.setVisibility(View.INVISIBLE);
                break;
            case 35:
                cardImage35.setVisibility(View.INVISIBLE);
                break;
            case 36:
                cardImage36.setVisibility(View.INVISIBLE);
                break;
            case 37:
                cardImage37.setVisibility(View.INVISIBLE);
                break;
            case 38:
                cardImage38.setVisibility(View.INVISIBLE);
                break;
            case 39:
                cardImage39.setVisibility(View.INVISIBLE);
                break;
            case 40:
                cardImage40.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Reads the A2 Shuju4 string and replaces it with a built-in default when it is shorter than
     * 16 characters after trimming. Characters 6-7 must be digits: "20" gives rangeMax 20, and
     * "00" is replaced by 40.
     */
    private void loadRangeSetting() {
        final szss_data application = (szss_data) this.getApplication();
        String rangeValue;
        rangeMin = 0;
        rangeValue = application.queryValue("szss_sjk", "A2", "Shuju4");
        if (rangeValue.trim().length() < 16) {
            rangeValue = "0000594001000000";
        }
        // Characters 6-7 of the stored setting hold the upper bound of the question range.
        rangeMax = Integer.parseInt(rangeValue.substring(6, 8));
        if (rangeMax == 0) {
            rangeMax = 40;
        }
    }

    /**
     * Writes rangeMax back into characters 6-7, keeping characters 0-5 and 8-15 of the stored
     * string, or of the default when the stored one is too short.
     */
    private void saveRangeSetting() {
        final szss_data application = (szss_data) this.getApplication();
        String rangeValue = application.queryValue("szss_sjk", "A2", "Shuju4");
        if (rangeValue.trim().length() < 16) {
            rangeValue = "0000594001000000";
        }
        // Pads to two digits so the field width stays fixed: 5 becomes "05" and 30 stays "30".
        String rangeText = Integer.toString(rangeMax).trim().length() < 2 ? "0" + Integer.toString(rangeMax) : "" + Integer.toString(rangeMax);
        application.updateValue("szss_sjk", "A2", "Shuju4", (rangeValue.substring(0, 6) + rangeText + rangeValue.substring(8, 16)).trim());
    }

    /**
     * Swallows the back key so the screen is left only through the exit button or the back image.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Handles clicks and pressed-state images for the back and settings buttons.
	class ButtonTouchListener implements View.OnClickListener, View.OnTouchListener {
        /**
         * Application instance resolved once, when bindViews creates the listener.
         */
        final szss_data application = (szss_data) szss_115sysy.this.getApplication();

        /**
         * The back image plays sound 117 and finishes the activity; the settings image plays the
         * same sound and opens the range dialog.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imageB1_115) {
                application.playSoundIndex(117);
                finish();
            }
            if (v.getId() == R.id.imageB2_115) {
                application.playSoundIndex(117);
                showRangeDialog();
            }
        }

        /**
         * Swaps to the pressed image on ACTION_DOWN and back on ACTION_UP. Returning false lets
         * the view continue its own touch handling, so onClick still fires.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.imageB1_115:
                    if (v.getId() == R.id.imageB1_115) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            backButton.setBackgroundResource(R.drawable.an_x1);
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            backButton.setBackgroundResource(R.drawable.an_x2);
                        }
                    }
                    break;
                case R.id.imageB2_115:
                    if (v.getId() == R.id.imageB2_115) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            settingsButton.setBackgroundResource(R.drawable.an_x3);
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            settingsButton.setBackgroundResource(R.drawable.an_x4);
                        }
                    }
                    break;
            }
            return false;
        }
    }
}
