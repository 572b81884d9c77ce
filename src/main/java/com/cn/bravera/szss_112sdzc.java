/*
 * Runs a number-composition drill screen. Each question shows two numbers as digits and as rows of
 * a randomly chosen glyph, asks what they make, and offers four option buttons whose values come
 * from RandomSetGenerator, with the true sum forced into one slot where the builder checks for it.
 * The next-question button dispatches on questionType to one of four builders, which all write the
 * shared answer, option and number fields before the glyph strings are drawn; checkAnswer then
 * compares a clicked option's value with answer. The start button reveals the solution and drives
 * a spoken walkthrough: a one-shot 350 ms TimerTask posts to uiHandler, which advances
 * playFeedbackStep and reschedules itself until step 10 clears timerRunning. firstAddend and
 * secondAddend persist between questions so the sequential builders count upward, and questionType
 * is kept in the application's data store so it survives restarts.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class szss_112sdzc extends Activity
{
	/**
	 * Timer and its one-shot task for the narration chain; startCountdown creates the timer lazily
	 * and stopCountdown cancels and clears both.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	private Timer idleTimer = null;
	private TimerTask idleTask = null;

	/**
	 * Set to 1 between onPause and onResume; while it is 1 the handler keeps rescheduling ticks
	 * but skips playFeedbackStep, so narration resumes at the same step.
	 */
	private int paused = 0;
	// 创建引用
	private TextView firstNumView, secondNumView, resultView, questionView,
			answerView;
	private Button optionA, optionB, optionC, optionD, startButton, nextButton,
			chooseTypeButton, exitButton;
	private LinearLayout topLayout, leftLayout, leftUpperLayout,
			leftMiddleLayout, leftLowerLayout, rightLayout, buttonLayout;
	private int screenWidth;
	/**
	 * Decremented by every timer tick and sent as the message's arg1.
	 */
	private int countdown;
	/**
	 * answer holds the correct sum; valueA to valueD are the numbers shown on the four option
	 * buttons, and a click passes the matching one to checkAnswer.
	 */
	private int answer, valueA, valueB, valueC, valueD;
	private int firstNumber, secondNumber, extraNumber;
	private int lowerBound, upperBound, modeIndex;
	private String symbolString, leftSymbols, rightSymbols;
	/**
	 * Cursor for the sequential and bounded builders; it is kept across questions and shared by
	 * all three, so switching type continues from the current pair rather than restarting.
	 */
	private int firstAddend = 0, secondAddend = 0;
	/**
	 * Index into the type dialogs' option lists and the cases of the next-question switch; loaded
	 * and saved through the application's data store.
	 */
	private int questionType;
	private int chapterNo;// 所选章节编号
	/**
	 * 1 only while the start button calls checkAnswer, so the correct-answer sound is skipped
	 * before the narration; checkAnswer resets it to 0.
	 */
	private int autoSolve;
	/**
	 * Tick counter for playFeedbackStep, reset to 0 by resetProgress.
	 */
	private int stepIndex;
	private int playingFlag;
	/**
	 * While 1 the handler schedules another tick; playFeedbackStep clears it at step 10, and
	 * onDestroy clears it so a late message ends the chain.
	 */
	private int timerRunning;
	private int advancedMode = 0;// 高级模式
	/**
	 * Glyph choice, 0 square, 1 circle, 2 diamond, kept so checkAnswer redraws the total with the
	 * same glyph as the question.
	 */
	private int symbolStyle;

	/**
	 * Created on the main thread, so handleMessage runs there; TimerTask.run executes on the
	 * Timer's own thread and must not touch views, so each tick is forwarded here as a Message.
	 */
	private Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (paused != 1)
				playFeedbackStep();
			// Reschedules the next 350 ms tick while narration is active; otherwise it cancels the
			// timer and re-enables the buttons the start button disabled.
			if (timerRunning == 1)
			{
				startCountdown();
			}
			else
			{
				stopCountdown();

				timer = null;

				startButton.setEnabled(true);
				chooseTypeButton.setEnabled(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, since the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.szss_112sdzc);
		/*
		 * 从intent中得到额外的数据Bundle(参数)
		 */
		Bundle bundle = this.getIntent().getExtras();
		// getExtras() returns null when the launching Intent carries no extras, and getInt would
		// then throw; a missing key yields 0, for which startLevel builds no question.
		chapterNo = bundle.getInt("zjbianhao");
		// 捕获引用
		firstNumView = (TextView) findViewById(R.id.hc_jashu1_112);
		secondNumView = (TextView) findViewById(R.id.hc_jashu2_112);
		resultView = (TextView) findViewById(R.id.hc_jashu3_112);
		questionView = (TextView) findViewById(R.id.hc_text3_112);
		answerView = (TextView) findViewById(R.id.hc_text4_112);
		optionA = (Button) findViewById(R.id.hc_daan1_112);
		optionB = (Button) findViewById(R.id.hc_daan2_112);
		optionC = (Button) findViewById(R.id.hc_daan3_112);
		optionD = (Button) findViewById(R.id.hc_daan4_112);
		startButton = (Button) findViewById(R.id.hc_daan5_112);
		nextButton = (Button) findViewById(R.id.hc_daan6_112);
		chooseTypeButton = (Button) findViewById(R.id.hc_daan7_112);
		exitButton = (Button) findViewById(R.id.anniukz1_bj6_112);

		topLayout = (LinearLayout) findViewById(R.id.lay_bjtop_112);
		leftLayout = (LinearLayout) findViewById(R.id.lay_zuo_112);
		leftUpperLayout = (LinearLayout) findViewById(R.id.lay_zuo1_112);
		leftMiddleLayout = (LinearLayout) findViewById(R.id.lay_zuo2_112);
		leftLowerLayout = (LinearLayout) findViewById(R.id.lay_zuo3_112);
		rightLayout = (LinearLayout) findViewById(R.id.lay_you_112);
		buttonLayout = (LinearLayout) findViewById(R.id.lay_anniu1_112);
		// 读取出题参数
		loadQuestionType();
		// 设置按钮和文本框初始状态
		optionA.setEnabled(false);
		// Options and start stay disabled until startLevel has filled in a question and re-enables
		// them.
		optionB.setEnabled(false);
		optionC.setEnabled(false);
		optionD.setEnabled(false);
		startButton.setEnabled(false);
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();
		// 设置按钮按压状态
		final Animation clickAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
				0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// One shared 200 ms shrink-to-90% animation gives press feedback on every button.
		clickAnimation.setDuration(200);

		// Each option passes its stored value, not its label, so the comparison in checkAnswer is
		// purely numeric.
		optionA.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				optionA.startAnimation(clickAnimation);
				checkAnswer(valueA);
			}
		});
		optionB.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				optionB.startAnimation(clickAnimation);
				checkAnswer(valueB);
			}
		});
		optionC.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				optionC.startAnimation(clickAnimation);
				checkAnswer(valueC);
			}
		});
		optionD.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				optionD.startAnimation(clickAnimation);
				checkAnswer(valueD);
			}
		});
		// checkAnswer(answer) always takes the correct branch and reveals the sum. Without
		// resetProgress, timerRunning would still be 0 from the last narration and the chain would
		// stop after one tick, and stepIndex would not restart at 1. Start and type buttons stay
		// disabled until the handler re-enables them when narration ends.
		startButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				startButton.startAnimation(clickAnimation);
				autoSolve = 1;
				checkAnswer(answer);
				resetProgress(); // 重置反馈标志
				startCountdown();
				startButton.setEnabled(false);
				chooseTypeButton.setEnabled(false);
			}
		});
		nextButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				nextButton.startAnimation(clickAnimation);
				// Cancels any narration still running so its ticks cannot speak over the new
				// question.
				stopCountdown();
				timer = null;
				autoSolve = 0;
				application.playSoundIndex(110);
				// 根据出题类型生成题目
				switch (questionType)
				{
				// Types 4 to 12 build bounded questions with cap = type - 2, e.g. type 7 gives
				// pairs summing to 5; any other value builds nothing and leaves the previous
				// numbers.
				case 0:
					buildRandomProblem();
					break;
				case 1:
					buildCountUpProblem();
					break;
				case 2:
					buildRandomPairProblem();
					break;
				case 3:
					buildCountUpRangeProblem();
					break;
				case 4:
					buildBoundedProblem(2);
					break;
				case 5:
					buildBoundedProblem(3);
					break;
				case 6:
					buildBoundedProblem(4);
					break;
				case 7:
					buildBoundedProblem(5);
					break;
				case 8:
					buildBoundedProblem(6);
					break;
				case 9:
					buildBoundedProblem(7);
					break;
				case 10:
					buildBoundedProblem(8);
					break;
				case 11:
					buildBoundedProblem(9);
					break;
				case 12:
					buildBoundedProblem(10);
					break;
				default:
					break;
				}
				// (int)(Math.random() * 3) yields 0, 1 or 2; the glyph helpers return through
				// symbolString, so each result is copied out before the next call overwrites it.
				symbolStyle = (int) (Math.random() * 3);

				switch (symbolStyle)
				{
				case 0:
					makeSquareBars(firstNumber);
					leftSymbols = symbolString;
					makeSquareBars(secondNumber);
					rightSymbols = symbolString;
					break;
				case 1:
					makeCircleBars(firstNumber);
					leftSymbols = symbolString;
					makeCircleBars(secondNumber);
					rightSymbols = symbolString;
					break;
				case 2:
					makeDiamondBars(firstNumber);
					leftSymbols = symbolString;
					makeDiamondBars(secondNumber);
					rightSymbols = symbolString;
					break;
				}
				// 显示图片和文字题目
				answerView.setText(leftSymbols + "    " + rightSymbols);
				// Re-enabled because a correct answer in checkAnswer disabled the options.
				questionView.setText(firstNumber + " 和 " + secondNumber
						+ " 可以组成几?");
				// 设置 按钮与文字状态
				optionA.setEnabled(true);
				optionB.setEnabled(true);
				optionC.setEnabled(true);
				optionD.setEnabled(true);
				startButton.setEnabled(true);
				chooseTypeButton.setEnabled(true);
			}
		});
		chooseTypeButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				chooseTypeButton.startAnimation(clickAnimation);
				// 高级模式下采用范围更广的出题方式，弹出新的下拉列表。
				if (advancedMode == 1)
					showFullTypeDialog();
				else
					showBasicTypeDialog();
			}
		});
		exitButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				application.playSoundIndex(117);
				finish();
			}
		});
		// ===============================以上是界面对象的绑定和数量设置
		screenWidth = application.getCappedAmount();
		// A stored amount of 0 falls back to the display's width in pixels.
		if (screenWidth == 0)
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 设置显示区高度，高度为宽度的3/4
		ViewGroup.LayoutParams params = topLayout.getLayoutParams();
		// Sizes are in 32nds of the width, multiplied before dividing so integer division loses
		// little: for a width of 640 the top, left and right areas get 640 by 480, the upper left
		// 200 high, the middle strip 60, the lower left 200 by 220 and the button row 120.
		params.width = screenWidth * 1;
		params.height = screenWidth * 24 / 32;
		topLayout.setLayoutParams(params);
		params = leftLayout.getLayoutParams();
		params.width = screenWidth * 1;
		params.height = screenWidth * 24 / 32;
		leftLayout.setLayoutParams(params);
		params = rightLayout.getLayoutParams();
		params.width = screenWidth * 1;
		params.height = screenWidth * 24 / 32;
		rightLayout.setLayoutParams(params);
		// 设置动画界面
		params = leftUpperLayout.getLayoutParams();
		params.height = screenWidth * 10 / 32;
		leftUpperLayout.setLayoutParams(params);
		// 设置文字题那圈
		params = leftMiddleLayout.getLayoutParams();
		params.height = screenWidth * 3 / 32;
		leftMiddleLayout.setLayoutParams(params);
		// 设置文字那圈
		params = leftLowerLayout.getLayoutParams();
		params.width = screenWidth * 10 / 32;
		params.height = screenWidth * 11 / 32;
		leftLowerLayout.setLayoutParams(params);
		// 设置按钮界面，屏幕的32分之6
		params = buttonLayout.getLayoutParams();
		params.width = screenWidth * 1;
		params.height = screenWidth * 6 / 32;
		buttonLayout.setLayoutParams(params);
		// 设置是否采取高级模式
		if (application.getSoundIndex() != 0
				&& Integer.parseInt(application.queryValue("szss_sjk", "A1",
						"Shuju9")) >= 3
				&& Integer.parseInt(application.queryValue("szss_sjk", "A1",
						"Shuju4")) > 1)
			advancedMode = 1;

		// Advanced mode is on only when getSoundIndex() is nonzero, Shuju9 under A1 parses to at
		// least 3 and Shuju4 under A1 to more than 1; a non-numeric stored value makes
		// Integer.parseInt throw. It is decided before this first question because the builders
		// read it for their ranges.
		startLevel();
	}

	// 该函数根据关卡编号为关卡生成一道题目，必须以关卡编号作为题目出处依据
	private void startLevel()
	{
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();

		// Builds the opening question from chapterNo alone: chapters 2 to 10 call
		// buildBoundedProblem with the chapter number as the cap, so chapter 6 starts with 1 and
		// 5. Any other chapter builds nothing, so on first entry both numbers are 0 and the option
		// buttons keep their layout text. autoSolve is cleared so a click plays the normal sounds.
		autoSolve = 0;
		// 根据关卡编号添加加法
		switch (chapterNo)
		{
		case 2:
			buildBoundedProblem(2);
			break;
		case 3:
			buildBoundedProblem(3);
			break;
		case 4:
			buildBoundedProblem(4);
			break;
		case 5:
			buildBoundedProblem(5);
			break;
		case 6:
			buildBoundedProblem(6);
			break;
		case 7:
			buildBoundedProblem(7);
			break;
		case 8:
			buildBoundedProblem(8);
			break;
		case 9:
			buildBoundedProblem(9);
			break;
		case 10:
			buildBoundedProblem(10);
			break;
		}
		symbolStyle = (int) (Math.random() * 3);
		switch (symbolStyle)
		{
		case 0:
			makeSquareBars(firstNumber);
			leftSymbols = symbolString;
			makeSquareBars(secondNumber);
			rightSymbols = symbolString;
			break;
		case 1:
			makeCircleBars(firstNumber);
			leftSymbols = symbolString;
			makeCircleBars(secondNumber);
			rightSymbols = symbolString;
			break;
		case 2:
			makeDiamondBars(firstNumber);
			leftSymbols = symbolString;
			makeDiamondBars(secondNumber);
			rightSymbols = symbolString;
			break;

		}
		// 显示图片和文字题目
		answerView.setText(leftSymbols + "    " + rightSymbols);
		questionView.setText(firstNumber + " 和 " + secondNumber + " 可以组成几?");
		// 设置 按钮与文字状态
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
		startButton.setEnabled(true);
		chooseTypeButton.setEnabled(true);
	}

	/**
	 * Random mode with 0 allowed: the generator is given lower bound 0, mode 0 and an upper bound
	 * of 9, or 4 outside advanced mode; results[0] becomes answer, results[1] to results[4] the
	 * four options, and partOne and partTwo the shown numbers. answer comes straight from the
	 * generator here rather than being recomputed from the two numbers.
	 */
	private void buildRandomProblem()// 完全随机模式
	{
		RandomSetGenerator gen = new RandomSetGenerator();
		lowerBound = 0;
		modeIndex = 0;
		if (advancedMode == 1)
			upperBound = 9;
		else
			upperBound = 4;
		gen.initRandomRange(lowerBound, modeIndex, upperBound);
		answer = gen.results[0];
		valueA = gen.results[1];
		valueB = gen.results[2];
		valueC = gen.results[3];
		valueD = gen.results[4];
		firstNumber = gen.partOne;
		secondNumber = gen.partTwo;
		extraNumber = gen.mode;

		optionA.setText("A:" + valueA);
		optionB.setText("B:" + valueB);
		optionC.setText("C:" + valueC);
		optionD.setText("D:" + valueD);
		firstNumView.setText("" + firstNumber);
		secondNumView.setText("" + secondNumber);
		resultView.setText("?");

		// 确保按钮可用
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	// 以上随机模式，以下顺序模式
	private void buildCountUpProblem()
	{
		// Sequential mode with 0 allowed: secondAddend steps up, and once the sum passes the limit
		// (4, or 10 in advanced mode) firstAddend steps up and secondAddend restarts at 0. From
		// (0,0) basic mode gives (0,1) to (0,4), (1,0) to (1,3), (2,0) onward, and after (4,0)
		// comes (5,0) before the reset to firstAddend 0 yields (0,1).
		boolean hit;
		hit = false;
		if (advancedMode == 1)
		{
			secondAddend++;
			if (firstAddend > 10)
				firstAddend = 0;
			if (secondAddend + firstAddend > 10)
			{
				firstAddend++;
				secondAddend = 0;
			}
		}
		else
		{
			secondAddend++;
			if (firstAddend > 4)
				firstAddend = 0;
			if (secondAddend + firstAddend > 4)
			{
				firstAddend++;
				secondAddend = 0;
			}
		}

		// The generator only supplies distractors here; answer is recomputed below as the real
		// sum.
		RandomSetGenerator gen = new RandomSetGenerator();
		lowerBound = 0;
		modeIndex = 0;
		if (advancedMode == 1)
			upperBound = 10;
		else
			upperBound = 4;
		gen.computeAnswers(modeIndex, upperBound);
		answer = gen.results[0];
		valueA = gen.results[1];
		valueB = gen.results[2];
		valueC = gen.results[3];
		valueD = gen.results[4];
		firstNumber = firstAddend;
		secondNumber = secondAddend;
		extraNumber = gen.mode;

		if (valueA == secondAddend + firstAddend)
			hit = true;
		if (valueB == secondAddend + firstAddend)
			hit = true;
		if (valueC == secondAddend + firstAddend)
			hit = true;
		if (valueD == secondAddend + firstAddend)
			hit = true;
		answer = secondAddend + firstAddend;
		// If no option already equals the sum, it is written into one slot chosen by
		// (int)(Math.random() * 4 + 1), which is 1 to 4, so the correct answer is always offered.
		if (hit != true)
		{
			switch ((int) (Math.random() * 4 + 1))
			{
			case 1:
				valueA = secondAddend + firstAddend;
				break;
			case 2:
				valueB = secondAddend + firstAddend;
				break;
			case 3:
				valueC = secondAddend + firstAddend;
				break;
			case 4:
				valueD = secondAddend + firstAddend;
				break;
			}
		}
		optionA.setText("A:" + valueA);
		optionB.setText("B:" + valueB);
		optionC.setText("C:" + valueC);
		optionD.setText("D:" + valueD);
		firstNumView.setText("" + firstAddend);
		secondNumView.setText("" + secondAddend);
		resultView.setText("?");

		// 确保按钮可用
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	// 随机拼合模式
	private void buildRandomPairProblem()
	{
		// Same flow as buildRandomProblem except that mode 1 is passed to the generator; the type
		// dialog labels this index as random excluding 0.
		RandomSetGenerator gen = new RandomSetGenerator();
		lowerBound = 0;
		modeIndex = 1;
		if (advancedMode == 1)
			upperBound = 9;
		else
			upperBound = 4;
		gen.initRandomRange(lowerBound, modeIndex, upperBound);
		answer = gen.results[0];
		valueA = gen.results[1];
		valueB = gen.results[2];
		valueC = gen.results[3];
		valueD = gen.results[4];
		firstNumber = gen.partOne;
		secondNumber = gen.partTwo;
		extraNumber = gen.mode;

		optionA.setText("A:" + valueA);
		optionB.setText("B:" + valueB);
		optionC.setText("C:" + valueC);
		optionD.setText("D:" + valueD);
		firstNumView.setText("" + firstNumber);
		secondNumView.setText("" + secondNumber);
		resultView.setText("?");

		// 确保按钮可用
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	// 顺序拼合模式
	private void buildCountUpRangeProblem()// 十以内顺序扩展结合
	{
		// Sequential mode starting at 1: both numbers are raised to at least 1, secondAddend steps
		// up, and when the sum passes 4 (10 in advanced mode) firstAddend steps up and
		// secondAddend restarts at 1, with firstAddend wrapping to 1 after 3 (after 9 in advanced
		// mode). From (0,0) basic mode gives (1,1), (1,2), (1,3), (2,1), (2,2), (3,1) and then
		// (1,1) again.
		boolean hit;
		hit = false;
		if (advancedMode == 1)
		{
			secondAddend++;
			if (firstAddend <= 0)
				firstAddend = 1;
			if (secondAddend <= 0)
				secondAddend = 1;
			if (secondAddend + firstAddend > 10)
			{
				firstAddend++;
				if (firstAddend > 9)
					firstAddend = 1;
				secondAddend = 1;
			}
		}
		else
		{
			secondAddend++;
			if (firstAddend <= 0)
				firstAddend = 1;
			if (secondAddend <= 0)
				secondAddend = 1;
			if (secondAddend + firstAddend > 4)
			{
				firstAddend++;
				if (firstAddend > 3)
					firstAddend = 1;
				secondAddend = 1;
			}
		}
		RandomSetGenerator gen = new RandomSetGenerator();
		lowerBound = 0;
		modeIndex = 1;
		if (advancedMode == 1)
			upperBound = 10;
		else
			upperBound = 4;
		gen.computeAnswers(modeIndex, upperBound);
		answer = gen.results[0];
		valueA = gen.results[1];
		valueB = gen.results[2];
		valueC = gen.results[3];
		valueD = gen.results[4];
		firstNumber = firstAddend;
		secondNumber = secondAddend;
		extraNumber = gen.mode;

		if (valueA == secondAddend + firstAddend)
			hit = true;
		if (valueB == secondAddend + firstAddend)
			hit = true;
		if (valueC == secondAddend + firstAddend)
			hit = true;
		if (valueD == secondAddend + firstAddend)
			hit = true;

		answer = secondAddend + firstAddend;
		if (hit != true)
		{
			switch ((int) (Math.random() * 4 + 1))
			{
			case 1:
				valueA = secondAddend + firstAddend;
				break;
			case 2:
				valueB = secondAddend + firstAddend;
				break;
			case 3:
				valueC = secondAddend + firstAddend;
				break;
			case 4:
				valueD = secondAddend + firstAddend;
				break;
			}
		}
		optionA.setText("A:" + valueA);
		optionB.setText("B:" + valueB);
		optionC.setText("C:" + valueC);
		optionD.setText("D:" + valueD);
		firstNumView.setText("" + firstAddend);
		secondNumView.setText("" + secondAddend);
		resultView.setText("?");

		// 确保按钮可用
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	/**
	 * Builds pairs that always sum to cap: firstAddend steps up from its previous value,
	 * secondAddend is cap minus it, and once firstAddend reaches cap it restarts at 1. With cap 5
	 * and a starting value of 0 the pairs are (1,4), (2,3), (3,2), (4,1), then (1,4) again; with
	 * cap 2 every call gives (1,1). A larger value left by another mode resets to 1 on the first
	 * call. The distractor range is 5, or 10 in advanced mode, whatever the cap.
	 */
	private void buildBoundedProblem(int cap)// 有界模式，每个关卡的量总是和一个固定值
	{
		boolean hit;
		hit = false;
		firstAddend++;
		// 抑制变数是0的特殊情况
		if (firstAddend <= 0)
			firstAddend = 1;
		// 逆向计算出第二个数
		secondAddend = cap - firstAddend;
		// 超出后重新从1开始
		if (firstAddend >= cap)
		{
			firstAddend = 1;
			secondAddend = cap - firstAddend;
		}
		RandomSetGenerator gen = new RandomSetGenerator();
		lowerBound = 0;
		modeIndex = 1;
		if (advancedMode == 1)
			upperBound = 10;
		else
			upperBound = 5;
		gen.computeAnswers(modeIndex, upperBound);
		answer = gen.results[0];
		valueA = gen.results[1];
		valueB = gen.results[2];
		valueC = gen.results[3];
		valueD = gen.results[4];
		firstNumber = firstAddend;
		secondNumber = secondAddend;
		extraNumber = gen.mode;

		if (valueA == secondAddend + firstAddend)
			hit = true;
		if (valueB == secondAddend + firstAddend)
			hit = true;
		if (valueC == secondAddend + firstAddend)
			hit = true;
		if (valueD == secondAddend + firstAddend)
			hit = true;

		answer = secondAddend + firstAddend;
		if (hit != true)
		{
			switch ((int) (Math.random() * 4 + 1))
			{
			case 1:
				valueA = secondAddend + firstAddend;
				break;
			case 2:
				valueB = secondAddend + firstAddend;
				break;
			case 3:
				valueC = secondAddend + firstAddend;
				break;
			case 4:
				valueD = secondAddend + firstAddend;
				break;
			}
		}
		optionA.setText("A:" + valueA);
		optionB.setText("B:" + valueB);
		optionC.setText("C:" + valueC);
		optionD.setText("D:" + valueD);
		firstNumView.setText("" + firstAddend);
		secondNumView.setText("" + secondAddend);
		resultView.setText("?");

		// 确保按钮可用
		optionA.setEnabled(true);
		optionB.setEnabled(true);
		optionC.setEnabled(true);
		optionD.setEnabled(true);
	}

	/**
	 * Compares the clicked option's value with answer. On a match it shows the sum and the full
	 * equation, disables the four options so the question cannot be answered twice, and replaces
	 * the two glyph rows with one row for the total in the question's glyph. A wrong value only
	 * plays a sound, leaving the options enabled for another try.
	 */
	private void checkAnswer(int userAnswer)
	{
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();
		if (answer == userAnswer)
		{
			resultView.setText("" + answer);// 显示正确答案
			questionView.setText(firstNumber + " 和 " + secondNumber + " 可以组成"
					+ (firstNumber + secondNumber) + "   " + firstNumber + "+"
					+ secondNumber + "=" + (firstNumber + secondNumber));

			// 播放正确的答案语音
			if (autoSolve != 1)
				application.playSoundIndex(119);

			// Cleared here so later clicks are treated as manual answers.
			autoSolve = 0;

			optionA.setEnabled(false);
			optionB.setEnabled(false);
			optionC.setEnabled(false);
			optionD.setEnabled(false);
			switch (symbolStyle)
			{
			case 0:
				makeSquareBars(firstNumber + secondNumber);
				leftSymbols = symbolString;
				break;
			case 1:
				makeCircleBars(firstNumber + secondNumber);
				leftSymbols = symbolString;
				break;
			case 2:
				makeDiamondBars(firstNumber + secondNumber);
				leftSymbols = symbolString;
				break;
			}
			answerView.setText(leftSymbols);

		}
		else
			application.playSoundIndex(118);
	}

	/**
	 * Returns through the shared symbolString field: counts 0 to 11 give that many squares, with 0
	 * giving a single underscore so the side is not blank; any other count leaves symbolString as
	 * the previous call set it. 11 can occur, e.g. the (11,0) pair from the advanced sequential
	 * mode.
	 */
	private void makeSquareBars(int number)
	{
		switch (number)
		{
		case 0:
			symbolString = "_";
			break;
		case 1:
			symbolString = "■";
			break;
		case 2:
			symbolString = "■■";
			break;
		case 3:
			symbolString = "■■■";
			break;
		case 4:
			symbolString = "■■■■";
			break;
		case 5:
			symbolString = "■■■■■";
			break;
		case 6:
			symbolString = "■■■■■■";
			break;
		case 7:
			symbolString = "■■■■■■■";
			break;
		case 8:
			symbolString = "■■■■■■■■";
			break;
		case 9:
			symbolString = "■■■■■■■■■";
			break;
		case 10:
			symbolString = "■■■■■■■■■■";
			break;
		case 11:
			symbolString = "■■■■■■■■■■■";
			break;

		}
	}

	/**
	 * Same mapping as makeSquareBars, drawn with circles.
	 */
	private void makeCircleBars(int number)
	{
		switch (number)
		{
		case 0:
			symbolString = "_";
			break;
		case 1:
			symbolString = "●";
			break;
		case 2:
			symbolString = "●●";
			break;
		case 3:
			symbolString = "●●●";
			break;
		case 4:
			symbolString = "●●●●";
			break;
		case 5:
			symbolString = "●●●●●";
			break;
		case 6:
			symbolString = "●●●●●●";
			break;
		case 7:
			symbolString = "●●●●●●●";
			break;
		case 8:
			symbolString = "●●●●●●●●";
			break;
		case 9:
			symbolString = "●●●●●●●●●";
			break;
		case 10:
			symbolString = "●●●●●●●●●●";
			break;
		case 11:
			symbolString = "●●●●●●●●●●●";
			break;

		}
	}

	/**
	 * Same mapping as makeSquareBars, drawn with diamonds.
	 */
	private void makeDiamondBars(int number)
	{
		switch (number)
		{
		case 0:
			symbolString = "_";
			break;
		case 1:
			symbolString = "◆";
			break;
		case 2:
			symbolString = "◆◆";
			break;
		case 3:
			symbolString = "◆◆◆";
			break;
		case 4:
			symbolString = "◆◆◆◆";
			break;
		case 5:
			symbolString = "◆◆◆◆◆";
			break;
		case 6:
			symbolString = "◆◆◆◆◆◆";
			break;
		case 7:
			symbolString = "◆◆◆◆◆◆◆";
			break;
		case 8:
			symbolString = "◆◆◆◆◆◆◆◆";
			break;
		case 9:
			symbolString = "◆◆◆◆◆◆◆◆◆";
			break;
		case 10:
			symbolString = "◆◆◆◆◆◆◆◆◆◆";
			break;
		case 11:
			symbolString = "◆◆◆◆◆◆◆◆◆◆◆";
			break;

		}
	}

	// 重置进度
	private void resetProgress()
	{
		// stepIndex 0 makes the first tick play step 1; timerRunning 1 keeps uiHandler
		// rescheduling.
		stepIndex = 0;
		playingFlag = 1;
		timerRunning = 1;
	}

	/**
	 * Schedules a single tick 350 ms ahead rather than a repeating one; the chain continues only
	 * because uiHandler calls this again after each step. A new TimerTask is built every time,
	 * since a TimerTask cannot be scheduled twice.
	 */
	private void startCountdown()
	{
		if (timer == null)
			timer = new Timer();

		timerTask = new TimerTask()// 创建一个计时器任务，去触发handler
		{
			public void run()
			{
				countdown--;
				Message msg;
				msg = Message.obtain();
				msg.arg1 = countdown;
				uiHandler.sendMessage(msg);
			}
		};

		timer.schedule(timerTask, 350);
	}

	/**
	 * Timer.cancel discards the timer and its scheduled task; both fields are nulled so
	 * startCountdown creates a fresh Timer, as a cancelled one cannot schedule again.
	 */
	private void stopCountdown()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Each call advances one 350 ms step; only steps 1, 3, 5, 7 and 10 act, and the steps between
	 * leave pauses between sounds. Numbers are spoken with sound index number + 1, e.g.
	 * firstNumber 3 plays index 4, so 0 maps to index 1. Step 10 falls about 3.5 s after the start
	 * press.
	 */
	private void playFeedbackStep()
	{
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();

		stepIndex++;
		switch (stepIndex)
		{
		case 1: // 播放第一位朗读
			application.playSoundIndex(firstNumber + 1);
			animateView(1);
			break;
		case 3: // 加号
			application.playSoundIndex(134);
			break;
		case 5: // 第二位朗读
			application.playSoundIndex(secondNumber + 1);
			animateView(2);
			break;
		case 7: // 等号
			application.playSoundIndex(133);
			break;
		case 10: // 答案朗读和暂停
			application.playSoundIndex(answer + 1);
			animateView(3);
			timerRunning = 0; // 结束反馈，倒计时器
			break;
		}
	}

	/**
	 * Plays an 800 ms full turn in a random direction together with a 400 ms shrink to 70% about
	 * the center, on the first number, second number or result view for viewNumber 1, 2 or 3; any
	 * other value animates nothing. AnimationSet(true) makes both parts share one interpolator.
	 */
	private void animateView(int viewNumber)
	{
		Animation rotateyh = new RotateAnimation(0f, -360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateyh.setDuration(800);

		Animation rotatehy = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotatehy.setDuration(800);

		Animation smallMove = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		smallMove.setDuration(400);
		AnimationSet finalAnim = new AnimationSet(true);
		finalAnim.setRepeatMode(Animation.RESTART);
		// (int)(Math.random() * 2) is 0 or 1, picking the counter-clockwise or the clockwise turn.
		if (((int) (Math.random() * 2)) == 0)
		{
			finalAnim.addAnimation(rotateyh);
			finalAnim.addAnimation(smallMove);
		}
		else
		{
			finalAnim.addAnimation(rotatehy);
			finalAnim.addAnimation(smallMove);
		}
		if (viewNumber == 1)
			firstNumView.startAnimation(finalAnim);
		if (viewNumber == 2)
			secondNumView.startAnimation(finalAnim);
		if (viewNumber == 3)
			resultView.startAnimation(finalAnim);
	}

	/**
	 * Lists all 13 types in the same order as the next-question switch, so a row's index is the
	 * questionType it sets, e.g. row 7 is the composition of 5 and calls buildBoundedProblem(5).
	 * Tapping a row takes effect and is saved at once; the confirm button only closes the dialog.
	 * The current questionType is shown checked.
	 */
	private void showFullTypeDialog()
	{// 高级模式
		final String[] options =
		{ "随机出", "按顺序", "随机出(不包括0)", "按顺序(不包括0)", "2的组成", "3的组成", "4的组成", "5的组成", "6的组成",
				"7的组成", "8的组成", "9的组成", "10的组成" };
		// 这个变量被用作对话框中选择框的选中项的设置和获取
		selectedChoice = -1;
		AlertDialog.Builder typeChooser = new AlertDialog.Builder(this)
				.setTitle("出题类型选择");
		typeChooser.setSingleChoiceItems(options, questionType,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						selectedChoice = which;
						questionType = which;
						questionView.setText("你选择了:" + options[selectedChoice]);
						saveQuestionType();
					}
				});
		typeChooser.setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				});
		typeChooser.show();
	}

	/**
	 * Basic-mode list of the first 7 types, up to the composition of 4; its indices match the full
	 * list, so a type keeps its meaning across modes.
	 */
	private void showBasicTypeDialog()
	{// 基础模式
		final String[] options =
		{ "随机出", "按顺序", "随机出(不包括0)", "按顺序(不包括0)", "2的组成", "3的组成", "4的组成" };
		selectedChoice = -1;
		AlertDialog.Builder typeChooser = new AlertDialog.Builder(this)
				.setTitle("出题类型选择");
		typeChooser.setSingleChoiceItems(options, questionType,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						selectedChoice = which;
						questionType = which;
						questionView.setText("你选择了:" + options[selectedChoice]);
						saveQuestionType();
					}
				});
		typeChooser.setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
					}
				});
		typeChooser.show();
	}

	/**
	 * Set to the tapped row by the type dialogs and used to label the choice.
	 */
	int selectedChoice;

	// 如果系统把应用结束掉，需要做出相应的准备
	protected void onPause()
	{
		// Only raises the paused flag; the narration timer keeps ticking and uiHandler skips steps
		// until onResume.
		super.onPause();// 应用失去焦点
		paused = 1;
	}

	protected void onResume()// 应用获得焦点
	{
		super.onResume();
		paused = 0;
	}

	/**
	 * timerRunning is cleared before cancelling so a message already queued stops the chain
	 * instead of scheduling a new tick on a fresh Timer.
	 */
	protected void onDestroy()// 必须在程序结束前释放掉此计时器
	{
		super.onDestroy();
		timerRunning = 0;
		stopCountdown();
	}

	// 以下两个是和出题模式有关的
	private void loadQuestionType()
	{
		// Reads the stored value under A2, Shuju4; a value with fewer than 16 characters after
		// trimming is replaced by a fixed 16-character default before the first character is read.
		// Character.digit gives -1 for a character that is not a base-36 digit, and -1 matches no
		// case in the next-question switch.
		String preferenceString;
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();
		preferenceString = application.queryValue("szss_sjk", "A2", "Shuju4");
		if (preferenceString.trim().length() < 16)
			preferenceString = "0000594001000000";
		// The type is stored as the first character only, as a base-36 digit so that types 10 to
		// 12 fit in it too.
		questionType = Character.digit(preferenceString.charAt(0), 36);
	}

	/**
	 * Re-reads the stored string before writing so its other 15 characters keep what was stored,
	 * then replaces only the first with the type as a base-36 digit, e.g. type 12 is written as c.
	 * substring(1, 16) also drops anything past the 16th character.
	 */
	private void saveQuestionType()
	{
		String preferenceString;
		// 获取全局变量
		final szss_data application = (szss_data) getApplication();
		preferenceString = application.queryValue("szss_sjk", "A2", "Shuju4");
		if (preferenceString.trim().length() < 16)
			preferenceString = "0000594001000000";
		application
				.updateValue(
						"szss_sjk",
						"A2",
						"Shuju4",
						(Character.forDigit(questionType, 36) + preferenceString.substring(1, 16))
								.trim());
	}

	// 屏蔽返回键
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key leaves the exit button, which plays a sound and calls finish, as
		// the on-screen way out.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
