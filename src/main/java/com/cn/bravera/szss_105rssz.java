/*
 * Shows one digit from 0 to 9 at a time as a picture, a level-indexed icon and a rhyme line, and
 * plays a sound clip for it. onCreate reads a starting digit and a hint switch from the launching
 * intent, sizes the panels from a width taken from the application object, and wires every click
 * handler; showQuestion then renders whichever digit currentIndex holds. Playback goes through the
 * single mediaPlayer field: a handler releases the previous player, loadSound creates a new one
 * and togglePlayback starts it. Previous and next cycle through six digits, or through ten once
 * values read from the application object pass their thresholds.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class szss_105rssz extends Activity {

    private LinearLayout topPanel, middlePanel, bottomPanel, buttonLayoutOne,
            buttonLayoutTwo, thumbLayoutOne, thumbLayoutTwo, optionLayoutOne,
            optionLayoutTwo, optionLayoutThree;

    private TextView questionCounter, descriptionText, hintText, instructionText, titleText;

    private Button prevButton, nextButton, viewButton, playButton, exitButton;

    private ImageView pictureView, levelIcon;

    /**
     * The one player all handlers share; each play path releases the old instance before loadSound
     * replaces it, so a new tap cuts off any clip that is still playing.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Base length in pixels for every panel size set in onCreate; taken from the application
     * object's capped amount, or from the display width when that is 0.
     */
    private int screenWidth;

    /**
     * Digit now shown, 0 to 9; the navigation handlers move it while showQuestion and the sound
     * handlers read it, so it must be set before showQuestion is called.
     */
    private int currentIndex = 0;

    /**
     * Starting digit from the intent extra "zjbianhao"; a value outside 0 to 9 matches no case
     * below, so showQuestion is never called and only the counter's initial "0" is shown.
     */
    private int chapterIndex;

    /**
     * Intent extra "shangkg"; only the value 1 makes the first button row and the hint text
     * visible.
     */
    private int hintFlag;

    private int spareValue1 = 0;
    private int spareValue2 = 0;
    private int spareValue3 = 0;
    private int spareValue4 = 0;

    /**
     * 1 widens navigation from digits 0-5 to 0-9; it is set only at the end of onCreate.
     */
    private int extendedMode = 0;

    private int[] answerBuffer = new int[20];

    /**
     * requestWindowFeature has to run before setContentView or the platform throws, so the title
     * bar is removed before the layout is inflated. The launching intent must carry an extras
     * bundle because getExtras is used directly; keys missing from it read as 0 through getInt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.szss_105rssz);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        chapterIndex = bundle.getInt("zjbianhao");
        hintFlag = bundle.getInt("shangkg");

        questionCounter = (TextView) findViewById(R.id.jashu1_105);
        prevButton = (Button) findViewById(R.id.daan1_105);
        nextButton = (Button) findViewById(R.id.daan2_105);
        viewButton = (Button) findViewById(R.id.daan3_105);
        playButton = (Button) findViewById(R.id.daan4_105);
        exitButton = (Button) findViewById(R.id.anniukz1_bj6_105);
        descriptionText = (TextView) findViewById(R.id.rsz_text3_105);
        hintText = (TextView) findViewById(R.id.hc_text4_105);

        pictureView = (ImageView) findViewById(R.id.imageView1_105);
        levelIcon = (ImageView) findViewById(R.id.imageView2_105);

        thumbLayoutOne = (LinearLayout) findViewById(R.id.limageView1_105);
        thumbLayoutTwo = (LinearLayout) findViewById(R.id.limageView2_105);

        optionLayoutOne = (LinearLayout) findViewById(R.id.layt01);
        optionLayoutTwo = (LinearLayout) findViewById(R.id.layt02);
        optionLayoutThree = (LinearLayout) findViewById(R.id.layt03);

        // The Application object is cast to szss_data, so the app must be configured with that
        // class as its application or the cast throws.
        szss_data szssData = (szss_data) getApplication();

        questionCounter.setText("0");

        titleText = (TextView) findViewById(R.id.rssz_text1_105);
        titleText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        // One shared animation shrinks a view to 90% about its centre over 200 ms; no fill-after
        // is set, so the view returns to full size when it ends.
        final Animation buttonScale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        buttonScale.setDuration(200);

        // Tapping the counter pulses the first option row and replays the current digit's s-series
        // clip; an index outside 0 to 9 falls to the huanying clip.
        questionCounter.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                optionLayoutOne.startAnimation(buttonScale);
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    switch (currentIndex) {
                        default: loadSound(R.raw.huanying); break;
                        case 0: loadSound(R.raw.s0); break;
                        case 1: loadSound(R.raw.s1); break;
                        case 2: loadSound(R.raw.s2); break;
                        case 3: loadSound(R.raw.s3); break;
                        case 4: loadSound(R.raw.s4); break;
                        case 5: loadSound(R.raw.s5); break;
                        case 6: loadSound(R.raw.s6); break;
                        case 7: loadSound(R.raw.s7); break;
                        case 8: loadSound(R.raw.s8); break;
                        case 9: loadSound(R.raw.s9); break;
                    }
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
            }
        });

        // The picture plays the szg_ clip for the current digit instead of the s-series clip used
        // by the counter, icon and play button.
        pictureView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                optionLayoutTwo.startAnimation(buttonScale);
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    switch (currentIndex) {
                        default: loadSound(R.raw.huanying); break;
                        case 0: loadSound(R.raw.szg_0xjdzdg); break;
                        case 1: loadSound(R.raw.szg_1xqbxyc); break;
                        case 2: loadSound(R.raw.szg_2xxyssp); break;
                        case 3: loadSound(R.raw.szg_3xedtsy); break;
                        case 4: loadSound(R.raw.szg_4xxqsfp); break;
                        case 5: loadSound(R.raw.szg_5xcglmc); break;
                        case 6: loadSound(R.raw.szg_6xdylzx); break;
                        case 7: loadSound(R.raw.szg_7xldgqc); break;
                        case 8: loadSound(R.raw.szg_8xmhnyz); break;
                        case 9: loadSound(R.raw.szg_9xszncf); break;
                    }
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
            }
        });

        // Behaves like the counter tap except that the third option row pulses.
        levelIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                optionLayoutThree.startAnimation(buttonScale);
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    switch (currentIndex) {
                        default: loadSound(R.raw.huanying); break;
                        case 0: loadSound(R.raw.s0); break;
                        case 1: loadSound(R.raw.s1); break;
                        case 2: loadSound(R.raw.s2); break;
                        case 3: loadSound(R.raw.s3); break;
                        case 4: loadSound(R.raw.s4); break;
                        case 5: loadSound(R.raw.s5); break;
                        case 6: loadSound(R.raw.s6); break;
                        case 7: loadSound(R.raw.s7); break;
                        case 8: loadSound(R.raw.s8); break;
                        case 9: loadSound(R.raw.s9); break;
                    }
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
            }
        });

        prevButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                prevButton.startAnimation(buttonScale);
                // Java's % keeps the sign of the dividend, so stepping back from 0 gives (0 - 1) %
                // 10 = -1 and the next line wraps it to the last digit.
                if (extendedMode == 1) {
                    currentIndex = (currentIndex - 1) % 10;
                    if (currentIndex < 0) currentIndex = 9;
                } else {
                    // In six-digit mode an index above 5, possible when the start digit came from
                    // the intent, is folded by the modulo: from 8, (8 - 1) % 6 = 1.
                    currentIndex = (currentIndex - 1) % 6;
                    if (currentIndex < 0) currentIndex = 5;
                }
                showQuestion(currentIndex);
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                nextButton.startAnimation(buttonScale);
                if (extendedMode == 1) {
                    // From 9, (9 + 1) % 10 = 0, so forward navigation wraps to the first digit.
                    currentIndex = (currentIndex + 1) % 10;
                } else {
                    // Six-digit mode: from 5 the index returns to 0, and a start digit of 8 steps
                    // to (8 + 1) % 6 = 3.
                    currentIndex = (currentIndex + 1) % 6;
                }
                showQuestion(currentIndex);
            }
        });

        viewButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the szss_kansipin screen with the int extra "chandi_webno" set to 1, then
                // plays the lzltuotuo clip on this screen's player.
                Intent intent = new Intent(szss_105rssz.this, szss_kansipin.class);
                Bundle extras = new Bundle();

                extras.putInt("chandi_webno", 1);
                intent.putExtras(extras);

                startActivity(intent);
                viewButton.startAnimation(buttonScale);
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    loadSound(R.raw.lzltuotuo);
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                playButton.startAnimation(buttonScale);
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    switch (currentIndex) {
                        default: loadSound(R.raw.huanying); break;
                        case 0: loadSound(R.raw.s0); break;
                        case 1: loadSound(R.raw.s1); break;
                        case 2: loadSound(R.raw.s2); break;
                        case 3: loadSound(R.raw.s3); break;
                        case 4: loadSound(R.raw.s4); break;
                        case 5: loadSound(R.raw.s5); break;
                        case 6: loadSound(R.raw.s6); break;
                        case 7: loadSound(R.raw.s7); break;
                        case 8: loadSound(R.raw.s8); break;
                        case 9: loadSound(R.raw.s9); break;
                    }
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
            }
        });

        // The exit clip starts just before finish, and onDestroy stops it if it is still playing,
        // so it may be cut short.
        exitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    if (mediaPlayer != null) mediaPlayer.release();
                    loadSound(R.raw.lzltuotuo);
                    togglePlayback();
                } catch (ArrayIndexOutOfBoundsException e) {}
                finish();
            }
        });

        instructionText = (TextView) findViewById(R.id.text_js1_105);
        instructionText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        topPanel = (LinearLayout) findViewById(R.id.lay_rssz_1_105);
        middlePanel = (LinearLayout) findViewById(R.id.lay_rssz_2_105);
        bottomPanel = (LinearLayout) findViewById(R.id.lay_rssz_3_105);
        buttonLayoutOne = (LinearLayout) findViewById(R.id.lay_anniu1_105);
        buttonLayoutTwo = (LinearLayout) findViewById(R.id.lay_anniu2_105);

        // The application object's value is used first; 0 is treated as unset and replaced by the
        // display width.
        screenWidth = szssData.getCappedAmount();
        if (screenWidth == 0) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }

        ViewGroup.LayoutParams params1 = topPanel.getLayoutParams();
        params1.width = 1 * screenWidth;
        // Multiplying before dividing keeps integer precision: for a width of 1000 the height is
        // 22 * 1000 / 50 = 440, whereas 22 / 50 alone would truncate to 0.
        params1.height = 22 * screenWidth / 50;
        topPanel.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = middlePanel.getLayoutParams();
        params2.width = 1 * screenWidth;
        params2.height = 22 * screenWidth / 50;
        middlePanel.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = bottomPanel.getLayoutParams();
        // The bottom panel is one fiftieth narrower than the other two, 980 px at width 1000.
        params3.width = 49 * screenWidth / 50;
        params3.height = 22 * screenWidth / 50;
        bottomPanel.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = thumbLayoutOne.getLayoutParams();
        // Square thumbnails about a third of the bottom panel's width: 49 * 1000 / 150 = 326 after
        // truncation.
        params4.width = 49 * screenWidth / 150;
        params4.height = 49 * screenWidth / 150;
        thumbLayoutOne.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 = thumbLayoutTwo.getLayoutParams();
        params5.width = 49 * screenWidth / 150;
        params5.height = 49 * screenWidth / 150;
        thumbLayoutTwo.setLayoutParams(params5);

        // Case 0 needs no assignment because currentIndex starts at 0; every other case sets the
        // field first because showQuestion chooses its sound from currentIndex, not from its
        // argument.
        switch (chapterIndex) {
            case 0: showQuestion(0); break;
            case 1: currentIndex = 1; showQuestion(1); break;
            case 2: currentIndex = 2; showQuestion(2); break;
            case 3: currentIndex = 3; showQuestion(3); break;
            case 4: currentIndex = 4; showQuestion(4); break;
            case 5: currentIndex = 5; showQuestion(5); break;
            case 6: currentIndex = 6; showQuestion(6); break;
            case 7: currentIndex = 7; showQuestion(7); break;
            case 8: currentIndex = 8; showQuestion(8); break;
            case 9: currentIndex = 9; showQuestion(9); break;
        }

        if (hintFlag == 1) {
            buttonLayoutOne.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
        }

        // Navigation covers all ten digits instead of 0-5 once the stored values allow it
        if (szssData.getSoundIndex() != 0) {
            // Both stored values must be numeric strings, since parseInt's NumberFormatException
            // is not caught in onCreate; Shuju4 is read only when Shuju9 reaches 3.
            int countVal = Integer.parseInt(szssData.queryValue("szss_sjk", "A1", "Shuju9"));
            if (countVal >= 3) {
                int levelVal = Integer.parseInt(szssData.queryValue("szss_sjk", "A1", "Shuju4"));
                if (levelVal > 1) extendedMode = 1;
            }
        }
    }

    /**
     * Renders the digit into the counter, picture background, icon level and rhyme line, then
     * plays the s-series clip for currentIndex. An index outside 0 to 9 still updates the counter
     * but leaves the other views unchanged and plays the huanying clip.
     */
    private void showQuestion(int index) {
        questionCounter.setText("" + index);

        switch (index) {
            case 0:
                pictureView.setBackgroundResource(R.drawable.sz_t0);
                levelIcon.getDrawable().setLevel(0);
                descriptionText.setText("0像鸡蛋做蛋糕");
                break;
            case 1:
                pictureView.setBackgroundResource(R.drawable.sz_t1);
                levelIcon.getDrawable().setLevel(1);
                descriptionText.setText("1像铅笔细又长");
                break;
            case 2:
                pictureView.setBackgroundResource(R.drawable.sz_t2);
                levelIcon.getDrawable().setLevel(2);
                descriptionText.setText("2像小鸭水上漂");
                break;
            case 3:
                pictureView.setBackgroundResource(R.drawable.sz_t3);
                levelIcon.getDrawable().setLevel(3);
                descriptionText.setText("3像耳朵听声音");
                break;
            case 4:
                pictureView.setBackgroundResource(R.drawable.sz_t4);
                levelIcon.getDrawable().setLevel(4);
                descriptionText.setText("4像小旗随风飘");
                break;
            case 5:
                pictureView.setBackgroundResource(R.drawable.sz_t5);
                levelIcon.getDrawable().setLevel(5);
                descriptionText.setText("5像秤钩来卖菜");
                break;
            case 6:
                pictureView.setBackgroundResource(R.drawable.sz_t6);
                levelIcon.getDrawable().setLevel(6);
                descriptionText.setText("6像豆芽咧嘴笑");
                break;
            case 7:
                pictureView.setBackgroundResource(R.drawable.sz_t7);
                levelIcon.getDrawable().setLevel(7);
                descriptionText.setText("7像镰刀割青草");
                break;
            case 8:
                pictureView.setBackgroundResource(R.drawable.sz_t8);
                levelIcon.getDrawable().setLevel(8);
                descriptionText.setText("8像麻花拧一遭");
                break;
            case 9:
                pictureView.setBackgroundResource(R.drawable.sz_t9);
                levelIcon.getDrawable().setLevel(9);
                descriptionText.setText("9像勺子能吃饭");
                break;
        }

        try {
            // Releasing first keeps one player alive at a time, since loadSound overwrites the
            // field without looking at it.
            if (mediaPlayer != null) mediaPlayer.release();
            switch (currentIndex) {
                default: loadSound(R.raw.huanying); break;
                case 0: loadSound(R.raw.s0); break;
                case 1: loadSound(R.raw.s1); break;
                case 2: loadSound(R.raw.s2); break;
                case 3: loadSound(R.raw.s3); break;
                case 4: loadSound(R.raw.s4); break;
                case 5: loadSound(R.raw.s5); break;
                case 6: loadSound(R.raw.s6); break;
                case 7: loadSound(R.raw.s7); break;
                case 8: loadSound(R.raw.s8); break;
                case 9: loadSound(R.raw.s9); break;
            }
            togglePlayback();
        } catch (ArrayIndexOutOfBoundsException e) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so pressing it does nothing here; the exit button is this
        // screen's own way to close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops and releases whatever player the last play left in the field; the NullPointerException
     * catch covers a field that is still null, for example after an out-of-range start digit and
     * no taps.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            super.onDestroy();
        } catch (NullPointerException e) {}
    }

    /**
     * MediaPlayer.create prepares the clip and returns null when it cannot, so the field becomes
     * null and the following togglePlayback does nothing.
     */
    private void loadSound(int soundResId) {
        mediaPlayer = MediaPlayer.create(this, soundResId);
    }

    /**
     * Each caller invokes this right after loadSound, so the fresh player is not yet playing and
     * the start branch runs; the stop, reset and release branch applies only to a player already
     * playing. A null player raises NullPointerException, which is caught so a clip that failed to
     * load just stays silent.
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
        } catch (NullPointerException e) {}
    }
}
