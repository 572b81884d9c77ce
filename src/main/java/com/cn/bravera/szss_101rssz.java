/*
 * Runs a full-screen, timer-driven finger-counting demonstration that swaps left and right hand
 * pictures, updates captions and plays numbered sounds, with one of three scripts chosen by the
 * integer extra read in onCreate. Pressing replay resets the step counter and starts a chain of
 * one-shot timer tasks 300 ms apart. Each task posts a message to a main-thread Handler, which
 * advances the selected script by one step unless paused, then schedules the next task while
 * demoRunning is 1. Each script increments step first and then switches on it, so values with no
 * case are idle ticks, and assignments to step jump ahead or back to change what plays next. A
 * script's final case clears demoRunning, which makes the handler stop the timer; the pause
 * button, lifecycle pause and destroy all act through the shared paused and demoRunning fields.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All run state lives in plain int flags (0 or 1) and one step counter; views are only changed on
 * the main thread, because the timer thread does nothing but post messages.
 */
public class szss_101rssz extends Activity {

	/**
	 * Every script shows which fingers are out by swapping these drawables: zs* pictures on the
	 * left, ys* pictures on the right.
	 */
	private ImageView leftImage, rightImage;
	private Button replayButton, pauseButton, exitButton; // 重新演示、暂停、退出按钮

	/**
	 * Set once from the "zjbianhao" extra; 101, 103 and 104 select both the captions in
	 * updateLabels and the script run by tickHandler, and any other value matches neither switch.
	 */
	private int category;
	/**
	 * delayMs is the 300 ms gap between ticks; step is the script position, reset to 0 by replay
	 * and advanced by one at the top of each script call.
	 */
	private int delayMs, step, spareA, spareB, spareC, spareS, spareT, spareU;
	/**
	 * Pixel width used to size the hand and button strips, filled in onCreate.
	 */
	private int screenWidth, designWidth = 480, designHeight = 800;
	/**
	 * When 1, scripts stop advancing while ticks keep firing; the pause button toggles it and
	 * onPause/onResume set and clear it.
	 */
	private int paused;
	/**
	 * Incremented on the timer thread by every fired task and copied into the posted message's
	 * arg1.
	 */
	private int tickCount;
	/**
	 * While 1, tickHandler schedules another tick after each step; set by replay, cleared by a
	 * script's final case or by onDestroy.
	 */
	private int demoRunning;
	private int demoDone;
	/**
	 * Set to 1 by updateLabels from stored records; in category 104 it decides whether the longer
	 * 5–9 and 50–90 sections play.
	 */
	private int hasProgress;
	/**
	 * Timer and its current one-shot task; cancelTick nulls both so scheduleTick can build a fresh
	 * timer, since a cancelled Timer accepts no new tasks.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	private Timer secondTimer = null;
	private TimerTask secondTimerTask = null;

	/**
	 * stepText shows the caption written by the scripts at each section; the other four are set
	 * once by updateLabels.
	 */
	private TextView stepText, titleText, leftLabel, rightLabel, hintText;

	private LinearLayout handLayout;

	private LinearLayout buttonLayout;

	/**
	 * 第四部分
	 *
	 * 构建和初始化
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for the whole timed demonstration, which runs without any touch
		// input once started.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 以下两句程序用来去除窗口的标题与状态栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Must come after requestWindowFeature; Android throws if a window feature is requested
		// after content has been set.
		setContentView(R.layout.szss_101rssz);

		delayMs = 300;
		step = 0;

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() returns null when the intent carries no extras, which makes this line throw;
		// an absent key yields 0, a category that no switch here handles.
		category = bundle.getInt("zjbianhao");

		// The application object must be an szss_data instance or this cast throws; it supplies
		// sounds, stored records and the width setting.
		final szss_data data = (szss_data) this.getApplication();

		leftImage = (ImageView) this.findViewById(R.id.image_rssz1_101);
		rightImage = (ImageView) this.findViewById(R.id.image_rssz2_101);

		replayButton = (Button) this.findViewById(R.id.but_rssz3_101);
		pauseButton = (Button) this.findViewById(R.id.but_rssz4_101);
		exitButton = (Button) this.findViewById(R.id.button_exit_101);

		stepText = (TextView) this.findViewById(R.id.text202_101);
		titleText = (TextView) this.findViewById(R.id.text204_101);
		leftLabel = (TextView) this.findViewById(R.id.text201_101);
		rightLabel = (TextView) this.findViewById(R.id.text203_101);
		hintText = (TextView) this.findViewById(R.id.text_js1_101);
		buttonLayout = (LinearLayout) this.findViewById(R.id.lay_anniu_101);

		/* 控件的动画效果函数 */
		final Animation pressAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// One shared 200 ms press effect that shrinks a button to 90% about its centre; reused by
		// the replay and pause buttons.
		pressAnim.setDuration(200);

		/* 重新演示按钮 */
		replayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				replayButton.startAnimation(pressAnim);
				// Stops any pending tick before step is reset, so an older task chain does not
				// keep advancing from the new position.
				cancelTick();
				timer = null;
				data.playSoundIndex(117);

				// Replay also clears a pause and restores the label, so the restarted demo
				// advances at once.
				paused = 0;
				pauseButton.setText("演示暂停");
				// step 0 makes the next script call run case 1, the intro step; demoRunning 1
				// keeps the handler rescheduling after each tick.
				step = 0;
				demoRunning = 1;
				scheduleTick();
			}
		});

		/* 暂停按钮 */
		pauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pauseButton.startAnimation(pressAnim);
				data.playSoundIndex(117);
				// Only flips the flag and the label; ticks keep firing every 300 ms but the
				// handler skips the script while paused is 1, so resuming continues from the same
				// step.
				if (paused == 0) {
					paused = 1;
					pauseButton.setText("演示继续");
				} else {
					paused = 0;
					pauseButton.setText("演示暂停");
				}
			}
		});

		/* 退出按钮 */
		exitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				data.playSoundIndex(117);
				// Closes the activity; Back is swallowed by onKeyDown, so this button is the
				// in-screen way to leave.
				finish();
			}
		});

		/* 加载初始画面 */
		leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
		rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));

		handLayout = (LinearLayout) this.findViewById(R.id.lay_shoukuang_101);

		// A non-zero width stored in the application object takes precedence; 0 means none is
		// stored, so the display width is used.
		screenWidth = data.getCappedAmount();
		if (screenWidth == 0) {
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		}

		ViewGroup.LayoutParams layoutParams = handLayout.getLayoutParams();
		// The hand strip spans the full width, with height = width*29/44 in integer division; for
		// 480 px that is 13920/44 = 316 px.
		layoutParams.width = screenWidth * 1;
		layoutParams.height = screenWidth * 29 / 44;
		handLayout.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams2 = buttonLayout.getLayoutParams();
		layoutParams2.width = screenWidth * 1;
		// The button strip is width*6/32 tall; for 480 px that is 2880/32 = 90 px.
		layoutParams2.height = screenWidth * 6 / 32;
		buttonLayout.setLayoutParams(layoutParams2);

		// Captions depend on category and on hasProgress, which updateLabels computes before it
		// uses it.
		updateLabels(); // 更新手部名称文字

	} // onCreate

	/**
	 * Called by each script's final case right after demoRunning is cleared; with an empty body,
	 * completion only changes the caption, sound and flags.
	 */
	private void onDemoFinished() {
		// 演示完成回调
	}

	/**
	 * 第二部分
	 *
	 * 显示相关的函数
	 *
	 */
	/*
	 * 页面底部的功能说明及注释
	 */
	private void updateLabels() {
		// hasProgress is decided before the switch because category 104's hint and its step script
		// both depend on it.
		szss_data data = (szss_data) this.getApplication();

		/* 根据学习记录决定是否演示全部内容 */
		if (data.getSoundIndex() != 0
				&& Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9")) >= 3
				&& Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4")) > 1) {
			// Reached only with a non-zero sound index, Shuju9 at least 3 and Shuju4 above 1; &&
			// short-circuits, so with sound index 0 no record is read, and a stored value that is
			// not an integer makes parseInt throw NumberFormatException. Nothing here sets
			// hasProgress back to 0.
			hasProgress = 1;
		}

		// Categories 101 and 103 show the same hand labels; only 104 uses place-value labels and
		// shows a hint that depends on hasProgress.
		switch (category) {
		case 101:
			titleText.setText("认识手指");
			hintText.setText("");
			leftLabel.setText("左手");
			rightLabel.setText("右手");
			break;

		case 103:
			titleText.setText("指法规定");
			leftLabel.setText("左手");
			rightLabel.setText("右手");
			hintText.setText("");
			break;

		case 104:
			titleText.setText("手指定位");
			leftLabel.setText("十位用左手");
			rightLabel.setText("个位用右手");

			// With no progress the first-section hint is shown, which goes with the shorter run of
			// runFingerLocate that skips 5–9 and 50–90.
			if (hasProgress == 1) {
				hintText.setText("");
			} else {
				hintText.setText("第1段");
			}
			break;
		}
	} // updateLabels

	/**
	 * 第三部分 手部演示的函数
	 *
	 *
	 */
	/* 手部动画效果的函数 */
	private void animateHand(int hand) {
		Animation rotateLeft = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateLeft.setDuration(800);

		Animation rotateRight = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateRight.setDuration(800);

		Animation scaleHand = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleHand.setDuration(500);

		// true makes the set's members share one interpolator; only scaleHand is added, and with
		// no repeat count set the 500 ms shrink to 90% plays once.
		AnimationSet handSet = new AnimationSet(true);
		handSet.setRepeatMode(Animation.RESTART);
		handSet.addAnimation(scaleHand);

		// 1 animates the left picture and 2 the right; any other value starts nothing.
		if (hand == 1) {
			leftImage.startAnimation(handSet);
		}
		if (hand == 2) {
			rightImage.startAnimation(handSet);
		}
	}

	/* 1指法1.1.1 认识手指的功能 */
	private void runFingerRecognition() {
		szss_data data = (szss_data) this.getApplication();
		// step is advanced before the switch, so a case that assigns step = N makes the next call
		// run N+1, and values with no case are silent 300 ms pauses.
		step = step + 1;
		switch (step) {

		case 1:
			data.playSoundIndex(102);
			// Jumping to 3 means ticks 4 and 5 are idle and 6 redraws the rest pose; 6 then jumps
			// to 7, so 8 and 9 idle before the thumb section at 10.
			step = 3;
			stepText.setText("认识手指-演示");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 6:
			step = 7;
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		// Each finger section has the same shape: at 10, 20, 30, 40 and 50 a sound, caption and
		// new pose, then 11–14 (21–24 and so on) alternate it with the previous pose so it blinks,
		// then five idle ticks.
		case 10:
			data.playSoundIndex(164);
			stepText.setText("拇指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 11:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 12:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 13:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 14:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 20:
			data.playSoundIndex(165);
			stepText.setText("食指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 21:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 22:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 23:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 24:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 30:
			data.playSoundIndex(166);
			stepText.setText("中指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 31:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 32:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 33:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 34:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 40:
			data.playSoundIndex(167);
			stepText.setText("无名指");

			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 41:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 42:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 43:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 44:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 50:
			data.playSoundIndex(168);
			stepText.setText("小指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			break;

		case 51:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 52:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			break;

		case 53:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 54:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			// Jumps from 54 to 193, so 194–196 idle, 197 resets both hands and 198–199 idle before
			// completion at 200; the whole run is 1 + 3 + 47 + 7 = 58 ticks, about 17.4 s at 300
			// ms.
			step = 193;
			break;

		case 197:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 200:
			data.playSoundIndex(108);
			stepText.setText("认识手指-演示完成");
			// Clearing demoRunning here is what ends the chain: tickHandler reads 0 right after
			// this call and cancels the timer instead of scheduling.
			demoRunning = 0;
			demoDone = 1;
			onDemoFinished();
			return;
		}
	}

	/* 1指法1.1.2 指法规定及其演示 */
	private void runFingerRule() {
		szss_data data = (szss_data) this.getApplication();
		// Plays out of numeric order: 1 jumps to 3, then 6 jumps to 598 so the thumb, group and
		// thumb-means-5 sections at 600–624 play first; 624 returns to 6, and play continues
		// through 10–54, then 193 to the end at 200.
		step = step + 1;
		switch (step) {

		case 1:
			data.playSoundIndex(102);
			step = 3;
			stepText.setText("指法规定-演示");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 6:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			// The next call runs 599, an idle tick, and then the thumb section at 600.
			step = 598;
			break;

		case 10:
			// A leading zero makes 02, 05 and 06 octal literals; for single digits below 8 the
			// value equals the decimal one.
			data.playSoundIndex(02);
			stepText.setText("食指代表1");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 11:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 12:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 13:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 14:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 20:
			data.playSoundIndex(02);
			stepText.setText("中指代表1");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 21:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 22:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 23:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 24:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 30:
			data.playSoundIndex(02);
			stepText.setText("无名指代表1");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 31:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 32:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 33:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 34:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 40:
			data.playSoundIndex(02);
			stepText.setText("小指代表1");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 41:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 42:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 43:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 44:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 50:
			data.playSoundIndex(05);
			stepText.setText("群指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 51:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 52:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 53:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 54:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			// Same tail as runFingerRecognition: 194–196 idle, 197 resets both hands, 200
			// finishes.
			step = 193;
			break;

		case 197:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 200:
			data.playSoundIndex(108);
			stepText.setText("指法规定-演示完成");
			demoRunning = 0;
			demoDone = 1;
			onDemoFinished();
			return;

		case 600:
			data.playSoundIndex(164);
			stepText.setText("拇指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 601:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 602:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 603:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 604:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 610:
			data.playSoundIndex(169);
			stepText.setText("群指");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 611:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 612:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 613:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 614:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 620:
			data.playSoundIndex(06);
			stepText.setText("拇指代表5");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 621:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 622:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 623:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 624:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			// Setting 6 does not rerun case 6, because step is incremented first; 7–9 idle and the
			// index-finger section starts at 10.
			step = 6;
			break;

		}
		return;
	}

	/* 1指法1.1.3 手指定位 */
	private void runFingerLocate() {
		szss_data data = (szss_data) this.getApplication();
		// Order: 1 jumps to 509, so 510–511 idle and 512 announces the ones place; 518 animates
		// the right hand and returns to 14 for right-hand digits 1–4 at 20–54, then 5–9 at 60–104
		// only with progress; 107 clears the right hand and jumps to 645, 650 announces the tens
		// place, 654 animates the left hand and returns to 117 for left-hand tens, and 208 jumps
		// to 214 so 220 finishes.
		step = step + 1;
		switch (step) {

		case 1:
			data.playSoundIndex(102);
			step = 509;
			stepText.setText("手指定位-演示");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		// Steps 20–107 change only the right picture and 120–208 only the left, so the other hand
		// stays in its zs0/ys0 rest pose throughout.
		case 20:
			data.playSoundIndex(02);
			stepText.setText("右手伸出食指表示1");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 21:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 22:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 23:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 24:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys1));
			break;

		case 30:
			data.playSoundIndex(03);
			stepText.setText("右手伸出食指，中指表示2");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 31:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 32:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 33:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 34:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys2));
			break;

		case 40:
			data.playSoundIndex(04);
			stepText.setText("右手伸出食指，中指，无名指表示3");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 41:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 42:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 43:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 44:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys3));
			break;

		case 50:
			data.playSoundIndex(05);
			stepText.setText("右手伸出食指，中指，无名指，小指表示4");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 51:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 52:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			break;

		case 53:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 54:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys4));
			if(hasProgress==0){
				// Without progress, jumping to 104 skips 60–104, so 105–106 idle and 107 clears
				// the right hand.
				step=104;
			}
			break;

		case 60:
			data.playSoundIndex(06);
			stepText.setText("右手伸出拇指表示5");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 61:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 62:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 63:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 64:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys5));
			break;

		case 70:
			data.playSoundIndex(07);
			stepText.setText("右手伸出拇指，食指表示6");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 71:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 72:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 73:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 74:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys6));
			break;

		case 80:
			// Unlike 02–07 above, 8 and 9 carry no leading zero; 08 or 09 would not compile in
			// Java, where a leading zero marks an octal literal.
			data.playSoundIndex(8);
			stepText.setText("右手伸出拇指，食指，中指表示7");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 81:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 82:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 83:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 84:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys7));
			break;

		case 90:
			data.playSoundIndex(9);
			stepText.setText("右手伸出拇指，食指，中指，无名指表示8");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 91:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 92:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 93:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 94:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys8));
			break;

		case 100:
			data.playSoundIndex(10);
			stepText.setText("右手伸出全部手指表示9");
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			break;

		case 101:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 102:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			break;

		case 103:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			break;

		case 104:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys9));
			break;
			
		case 107:
			rightImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ys0));
			// Jumping to 645 gives idle ticks 646–649 before 650 announces the tens place.
			step=645;
			break;

		case 120:
			data.playSoundIndex(11);
			stepText.setText("左手伸出食指表示10");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			break;

		case 121:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 122:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			break;

		case 123:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 124:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs1));
			break;

		case 130:
			data.playSoundIndex(21);
			stepText.setText("左手伸出食指，中指表示20");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			break;

		case 131:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 132:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			break;

		case 133:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 134:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs2));
			break;

		case 140:
			data.playSoundIndex(31);
			stepText.setText("左手伸出食指，中指，无名指表示30");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			break;

		case 141:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 142:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			break;

		case 143:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 144:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs3));
			break;

		case 150:
			data.playSoundIndex(41);
			stepText.setText("左手伸出食指，中指，无名指，小指表示40");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			break;

		case 151:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 152:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			break;

		case 153:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 154:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs4));
			if(hasProgress==0){
				// Without progress, jumps past 160–204, so 205–207 idle and 208 clears the left
				// hand.
				step=204;
			}
			break;

		case 160:
			data.playSoundIndex(51);
			stepText.setText("左手伸出拇指表示50");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			break;

		case 161:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 162:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			break;

		case 163:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 164:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs5));
			break;

		case 170:
			data.playSoundIndex(61);
			stepText.setText("左手伸出拇指，食指表示60");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			break;

		case 171:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 172:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			break;

		case 173:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 174:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs6));
			break;

		case 180:
			data.playSoundIndex(71);
			stepText.setText("左手伸出拇指，食指，中指表示70");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			break;

		case 181:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 182:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			break;

		case 183:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 184:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs7));
			break;

		case 190:
			data.playSoundIndex(81);
			stepText.setText("左手伸出拇指，食指，中指，无名指表示80");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			break;

		case 191:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 192:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			break;

		case 193:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 194:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs8));
			break;

		case 200:
			data.playSoundIndex(91);
			stepText.setText("左手伸出全部手指表示90");
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			break;

		case 201:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 202:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			break;

		case 203:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			break;

		case 204:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs9));
			break;
			
		case 208:
			leftImage.setImageDrawable(this.getResources().getDrawable(R.drawable.zs0));
			// 214 leaves 215–219 idle before the completion case at 220.
			step=214;
			break;

		case 220:
			data.playSoundIndex(108);
			stepText.setText("手指定位-演示完成");
			// As in the other scripts, clearing demoRunning stops rescheduling in tickHandler
			// after this call.
			demoRunning = 0;
			demoDone = 1;
			onDemoFinished();
			return;
		case 509:
			animateHand(1);
			break;

		case 503:
			data.playSoundIndex(162);
			stepText.setText("十位用左手");
			break;

		case 506:
			data.playSoundIndex(163);
			break;

		case 512:
			data.playSoundIndex(172);
			stepText.setText("个位用右手");
			break;
			
		case 518:
			animateHand(2);
			// Returning to 14 gives idle ticks 15–19, then the first right-hand digit at 20.
			step=14;
			break;
			
		case 612:
			data.playSoundIndex(173);
			stepText.setText("个位用右手");
			break;
			
		case 618:
			animateHand(2);
			step=645;
			break;
		case 650:
			data.playSoundIndex(173);
			stepText.setText("十位用左手");
			break;
			
		case 654:
			animateHand(1);
			// Returning to 117 gives idle ticks 118–119, then the left-hand 10 at 120.
			step=117;
			break;
			
		case 701:
			data.playSoundIndex(162);
			stepText.setText("十位用左手");
			break;
			
		case 703:
			data.playSoundIndex(163);
			break;
			
		case 704:
			data.playSoundIndex(159);
			animateHand(1);
			step=208;
			break;
			
		}
	}

	/* 根据练习种类，调用不同的程序启动函数 */
	private Handler tickHandler = new Handler() {
		// A no-argument Handler binds to the looper of the thread that built it; as a field
		// initializer that is the activity's main thread, so the scripts may touch views.
		public void handleMessage(Message msg) {
			// The paused check skips only the script call; the rescheduling below still runs, so a
			// paused demo keeps ticking every 300 ms without moving.
			if (paused != 1) {
				switch (category) {

				case 101:
					runFingerRecognition();
					break;

				case 103:
					runFingerRule();
					break;

				case 104:
					runFingerLocate();
					break;
				}
			}
			// demoRunning is read after the script call, so a final case that clears it ends the
			// chain on that same tick.
			if (demoRunning == 1) {
				scheduleTick();
			} else {
				cancelTick();
				timer = null;
			}
			return;
		}
	};

	private void scheduleTick() {
		// Reuses the live timer between ticks; after cancelTick has nulled it, a new Timer with
		// its own background thread is made.
		if (timer == null) {
			timer = new Timer();
		}
		// Each tick is a one-shot task, since schedule(task, delay) has no period and a TimerTask
		// may be scheduled only once; the chain continues only because tickHandler calls back into
		// this method.
		timerTask = new TimerTask() {
			public void run() {
				tickCount = tickCount + 1;
				// Message.obtain takes a message from the shared pool rather than allocating a new
				// one each tick.
				Message message = Message.obtain();
				message.arg1 = tickCount;
				tickHandler.sendMessage(message);
			}
		};
		timer.schedule(timerTask, delayMs);
	}

	/* 取消计时器 */
	private void cancelTick() {
		if (timer != null) {
			// Timer.cancel drops any pending task and ends the timer's thread; nulling the fields
			// makes the next scheduleTick start fresh, and a second call does nothing since both
			// fields are null-checked.
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	protected void onPause() {
		super.onPause();
		// Leaving the screen sets the same flag as the pause button, so ticks continue but the
		// script does not advance.
		paused = 1;
	}

	protected void onResume() {
		super.onResume();
		// Setting paused to 0 lets the script advance again on the next tick.
		paused = 0;
	}

	protected void onDestroy() {
		super.onDestroy();
		// With demoRunning cleared first, a message still in the queue will not schedule another
		// tick; the handler calls cancelTick instead.
		demoRunning = 0;
		cancelTick();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and ignored; the exit button finishes the activity instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
