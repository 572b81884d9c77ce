/*
 * Runs a number-splitting drill in which a sum is shown with one of its two parts hidden, and the
 * learner picks the missing part from four image options. The next button or the chapter number
 * picks a generator: random, ordered, or a fixed sum. Each generator sets partA, partB,
 * hiddenSide, correctValue and the four option values, then draws the images and a symbol hint.
 * checkAnswer reveals the full split. The auto button starts a chain of one-shot Timer tasks, 350
 * ms apart, that post messages to tickHandler; advanceHint then plays sounds and animations by
 * step count until timerActive drops to 0. The chosen question type is kept as one base-36
 * character of a stored record.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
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

public class szss_123sdfc extends Activity {

	/** 随机数生成器 **/
	private int genStart;// 起始范围
	/**
	 * Passed to the generator as its second argument; the random and ordered types pass 0, while
	 * the no-zero and fixed-sum types pass 1.
	 */
	private int genMode;// 模式[0:可以使用0;1:不能使用0]
	private int genLimit;// 限制范围

	/** 出题类型 **/
	private int questionType;
	/** 上限 **/
	private int maxValue;
	/** 缺失位置[0:第二个数;1:第一个数] **/
	private int hiddenSide;
	
	/** 第一次提示文字 **/
	private String firstHint;
	/** 第二次提示文字 **/
	private String secondHint;
	/** 文字变量 **/
	private String symbolText;
	/** 图形类型[0:正方形;1:圆形;2:菱形] **/
	private int symbolStyle;
	/** 显示模式[0:挖空;1:填空] **/
	private int revealMode;
	
	/** 布局指针（顶部） **/
	private LinearLayout topBar;
	/** 布局指针（左） **/
	private LinearLayout leftPanel;
	/** 布局指针（左-1） **/
	private LinearLayout leftTopRow;
	/** 布局指针（左-2） **/
	private LinearLayout leftMidRow;
	/** 布局指针（左-3） **/
	private LinearLayout leftBottomRow;
	/** 布局指针（右） **/
	private LinearLayout rightPanel;
	/** 布局指针（右-1） **/
	private LinearLayout rightTopRow;
	/** 布局指针（右-2） **/
	private LinearLayout rightBottomRow;
	/** 布局指针（按钮） **/
	private LinearLayout buttonRow;

	/** 图片变量（选项1~4） **/
	private ImageView answerImage1;
	private ImageView answerImage2;
	private ImageView answerImage3;
	private ImageView answerImage4;

	/** 图片变量（ImageView） **/
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThree;

	/**
	 * Read once from the intent extras; startRound uses it only when it is between 2 and 10.
	 */
	private int chapterNo;

	/** 倒计时 **/
	private int countdown;
	/** 步数 **/
	private int stepCount;
	/** 阶段 **/
	private int phase;
	/**
	 * While this is 1, each handled tick schedules the next one; advanceHint clears it at step 12,
	 * and onDestroy clears it too.
	 */
	private int timerActive;

	/** 显示大小 **/
	private int screenWidth;

	/** 文字信息（上部，问题信息） **/
	private TextView questionText;
	/** 文字信息（下部，回答信息） **/
	private TextView answerText;

	/** 自动演算按钮 **/
	private Button autoButton;
	/** 下一题按钮 **/
	private Button nextButton;
	/** 出题类型按钮 **/
	private Button typeButton;
	/** 退出按钮 **/
	private Button exitButton;

	/** 正确答案 **/
	private int correctValue;
	/** 选项1 **/
	private int option1;
	/** 选项2 **/
	private int option2;
	/** 选项3 **/
	private int option3;
	/** 选项4 **/
	private int option4;
	/** 第一个加数 **/
	private int partA;
	/** 第二个加数 **/
	private int partB;
	/** 参数 **/
	private int extraValue;

	/** 定时器 **/
	private Timer tickTimer = null;
	/** 定时处理 **/
	private TimerTask tickTask = null;
	private Timer spareTimer = null;
	private TimerTask spareTask = null;
	/**
	 * Set in onPause and cleared in onResume; ticks still arrive while it is 1 but advanceHint is
	 * skipped, so stepCount does not move until the screen resumes.
	 */
	private int paused = 0;

	private int lastValue = 0;
	private int lastSide = 0;
	/**
	 * maxSeen, curIndex and otherIndex hold the ordered sequence across rounds and are shared by
	 * all three ordered generators, so switching type continues from the current indices instead
	 * of starting over.
	 */
	private int maxSeen = 0;
	private int curIndex = 0;
	private int otherIndex = 0;

	/** 进阶 **/
	private int advancedMode = 0;

	/** 定时处理 **/
	private Handler tickHandler = new Handler() {
		// Runs on the main thread, where the Handler was created with the activity, so advanceHint
		// may touch views; the message fields are not read. It either reschedules a tick or tears
		// the timer down and re-enables the auto and type buttons.
		public void handleMessage(Message msg) {
			// 处理语音
			if(paused != 1)advanceHint();

			// 继续演算
			if (timerActive == 1) {
				// 启动计时器
				startTimer();
			} else {
				// Reached after step 12 or after onDestroy, including for a message that was
				// already queued when the activity was destroyed.
				stopTimer();
				tickTimer = null;
				autoButton.setEnabled(true);
				typeButton.setEnabled(true);
			}
		}
	};

	/**
	 * Builds the screen, wires the buttons, sizes the layouts from the screen width, decides on
	 * advanced mode from stored records, and finally calls startRound to pose the first question.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 从应用程序获取改画面关联信息
		szss_data app = (szss_data) getApplication();
		// 开启屏幕亮灯
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature has to come before setContentView, or the platform rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 设置屏幕布局
		setContentView(R.layout.szss_123sdfc);

		// 获取前画面传来的章节序号
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen relies on being
		// started with the chapter number set.
		chapterNo = extras.getInt("zjbianhao");

		// 获取图像变量（内容） *ImageView
		imageOne = (ImageView) findViewById(R.id.image01_123);
		imageTwo = (ImageView) findViewById(R.id.image02_123);
		imageThree = (ImageView) findViewById(R.id.image03_123);

		// 获取文本变量（显示文字信息） *TextView
		questionText = (TextView) findViewById(R.id.hc_text3_123);
		answerText = (TextView) findViewById(R.id.hc_text4_123);

		// 获取答案变量（答案按钮等） *ImageView
		answerImage1 = (ImageView) findViewById(R.id.imagedaan1_123);
		answerImage2 = (ImageView) findViewById(R.id.imagedaan2_123);
		answerImage3 = (ImageView) findViewById(R.id.imagedaan3_123);
		answerImage4 = (ImageView) findViewById(R.id.imagedaan4_123);

		// 获取各种按钮（答案解析按钮等） *Button
		autoButton = (Button) findViewById(R.id.hc_daan5_123);
		nextButton = (Button) findViewById(R.id.hc_daan6_123);
		typeButton = (Button) findViewById(R.id.hc_daan7_123);
		exitButton = (Button) findViewById(R.id.anniukz1_bj6_123);

		// 获取布局指针
		topBar = (LinearLayout) findViewById(R.id.lay_bjtop_123);
		leftPanel = (LinearLayout) findViewById(R.id.lay_zuo_123);
		leftTopRow = (LinearLayout) findViewById(R.id.lay_zuo1_123);
		leftMidRow = (LinearLayout) findViewById(R.id.lay_zuo2_123);
		leftBottomRow = (LinearLayout) findViewById(R.id.lay_zuo3_123);
		rightPanel = (LinearLayout) findViewById(R.id.lay_you_123);
		rightTopRow = (LinearLayout) findViewById(R.id.lay_you1_123);
		rightBottomRow = (LinearLayout) findViewById(R.id.lay_you2_123);
		buttonRow = (LinearLayout) findViewById(R.id.lay_anniu1_123);

		// 读取参数（出题模式）
		loadQuestionType();

		//禁用选项答案
		answerImage1.setEnabled(false);
		answerImage2.setEnabled(false);
		answerImage3.setEnabled(false);
		answerImage4.setEnabled(false);

		//禁用答案解析按钮
		autoButton.setEnabled(false);

		// 点击按钮生成动画
		final Animation clickAnim = new ScaleAnimation(1, 0.9f, 1, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// One 200 ms press animation shrinking to 90% about the centre, shared by every button and
		// option on the screen.
		clickAnim.setDuration(200);

		// 选择答案
		answerImage1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answerImage1.startAnimation(clickAnim);
				checkAnswer(option1);

			}
		});

		// 选择答案
		answerImage2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answerImage2.startAnimation(clickAnim);
				checkAnswer(option2);

			}
		});

		// 选择答案
		answerImage3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answerImage3.startAnimation(clickAnim);
				checkAnswer(option3);

			}
		});

		// 选择答案
		answerImage4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answerImage4.startAnimation(clickAnim);
				checkAnswer(option4);

			}
		});

		// 开启自动演算
		autoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters here: revealMode is set to 1 before checkAnswer so the
				// correct-answer sound is skipped, and checkAnswer is given correctValue so it
				// always takes the correct branch. resetCounters then sets stepCount to 0 and
				// timerActive to 1 before the first tick is scheduled.
				autoButton.startAnimation(clickAnim);

				// 答案为填空模式
				revealMode = 1;

				// 直接显示
				checkAnswer(correctValue);

				// 重新初始化
				resetCounters();
				// 开始自动讲解
				startTimer();

				autoButton.setEnabled(false);
				typeButton.setEnabled(false);

			}
		});

		// 刷新题目
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any running walk-through is stopped first, so a stale tick cannot animate the
				// new question.
				nextButton.startAnimation(clickAnim);

				// 停止计时器
				stopTimer();
				tickTimer = null;

				// 答案为挖空模式
				revealMode = 0;

				// 设定上限
				if (advancedMode == 1) {
					// The ceiling passed to the generators: 9 in advanced mode and 4 otherwise, so
					// in basic mode the random sums never pass 4.
					maxValue = 9;
				} else {
					maxValue = 4;
				}

				// 播放音110
				app.playSoundIndex(110);

				// 图形种类
				symbolStyle = (int) (Math.random() * 3);

				// 按照出题类型改变提问方式
				switch (questionType) {
				// 随机
				case 0:
					generateRandom();
					break;
				// 顺序
				case 1:
					generateOrdered();
					break;
				// 随机（不包括0）
				case 2:
					generateRandomNoZero();
					break;
				// 顺序（不包括0）
				case 3:
					generateOrderedNoZero();
					break;
				// 2的分成
				case 4:
					// Types 4 to 12 map to fixed sums 2 to 10 (sum = type − 2); for example, type
					// 7 splits 5.
					generateFixedSum(2);
					break;
				// 3的分成
				case 5:
					generateFixedSum(3);
					break;
				// 4的分成
				case 6:
					generateFixedSum(4);
					break;
				// 5的分成
				case 7:
					generateFixedSum(5);
					break;
				// 6的分成
				case 8:
					generateFixedSum(6);
					break;
				// 7的分成
				case 9:
					generateFixedSum(7);
					break;
				// 8的分成
				case 10:
					generateFixedSum(8);
					break;
				// 9的分成
				case 11:
					generateFixedSum(9);
					break;
				// 10的分成
				case 12:
					generateFixedSum(10);
					break;
				}

				// These run even when questionType matches no case, in which case the previous
				// question stays on screen with its options enabled again.
				answerImage1.setEnabled(true);
				answerImage2.setEnabled(true);
				answerImage3.setEnabled(true);
				answerImage4.setEnabled(true);
				autoButton.setEnabled(true);
				typeButton.setEnabled(true);
			}
		});

		// 出题类型
		typeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog shown depends on advancedMode; both dialogs write the choice straight
				// into questionType.
				typeButton.startAnimation(clickAnim);
				//进阶选择画面
				if (advancedMode == 1)
				showFullTypeDialog();
				//基本选择画面
				else
				showBasicTypeDialog();
			}
		});

		// 退出这一章
		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 播放音117
				app.playSoundIndex(117);
				// finish is the way out of this screen, because onKeyDown swallows the back key.
				finish();
			}
		});

		/** 读取屏幕宽度 **/
		screenWidth = app.getCappedAmount();
		// A value of 0 from getCappedAmount falls back to the display width in pixels.
		if (screenWidth == 0) {
			Display dw = getWindowManager().getDefaultDisplay();
			screenWidth = dw.getWidth();
		}

		// 预配置参数（左，右）最大配置是32份
		ViewGroup.LayoutParams lp;

		// Every size is a fraction of screenWidth in 32nds, computed with integer division; with a
		// width of 640, the top, left and right panels get a height of 480 and the button row gets
		// 120.
		lp = topBar.getLayoutParams();
		lp.width = screenWidth * 1;
		lp.height = screenWidth * 24 / 32;
		topBar.setLayoutParams(lp);

		lp = leftPanel.getLayoutParams();
		lp.width = screenWidth * 1;
		lp.height = screenWidth * 24 / 32;
		leftPanel.setLayoutParams(lp);

		lp = rightPanel.getLayoutParams();
		lp.width = screenWidth * 1;
		lp.height = screenWidth * 24 / 32;
		rightPanel.setLayoutParams(lp);

		// At width 640 this row becomes 200 wide and 220 high; the rows below set only their
		// height and keep their width from the layout file.
		lp = leftTopRow.getLayoutParams();
		lp.width = screenWidth * 10 / 32;
		lp.height = screenWidth * 11 / 32;
		leftTopRow.setLayoutParams(lp);

		lp = leftMidRow.getLayoutParams();
		lp.height = screenWidth * 3 / 32;
		leftMidRow.setLayoutParams(lp);

		lp = leftBottomRow.getLayoutParams();
		lp.height = screenWidth * 10 / 32;
		leftBottomRow.setLayoutParams(lp);

		lp = rightTopRow.getLayoutParams();
		lp.height = screenWidth * 4 / 32;
		rightTopRow.setLayoutParams(lp);

		lp = rightBottomRow.getLayoutParams();
		lp.height = screenWidth * 20 / 32;
		rightBottomRow.setLayoutParams(lp);

		lp = buttonRow.getLayoutParams();
		lp.width = screenWidth * 1;
		lp.height = screenWidth * 6 / 32;
		buttonRow.setLayoutParams(lp);

		// 满足记录条件时，可以使用进阶模式
		if( app.getSoundIndex()==0 ){
		}else{
		// Advanced mode needs a non-zero getSoundIndex and both stored values to pass their
		// thresholds; Integer.parseInt throws NumberFormatException if either stored value is not
		// a whole number.
		if(Integer.parseInt(app.queryValue("szss_sjk", "A1","Shuju9"))>=3){
			if(Integer.parseInt(app.queryValue("szss_sjk", "A1","Shuju4"))>1){
				advancedMode=1;
			}
		}
		}

		// 启动第一个命题
		startRound();
	}

	// 初始化
	private void startRound() {
		// 从应用程序获取改画面关联信息
		szss_data app = (szss_data) getApplication();

		// 答案为挖空模式
		revealMode = 0;

		// 设定上限
		if (advancedMode == 1) {
			maxValue = 9;
		} else {
			maxValue = 4;
		}

		// 图形种类
		symbolStyle = (int) (Math.random() * 3);

		// 按照章节改变提问方式
		switch (chapterNo) {
		// 2的分成
		case 2:
			// Chapters 2 to 10 each start on the fixed-sum question for that number; any other
			// chapter poses no question, although the options and buttons are still enabled below.
			generateFixedSum(2);
			break;
		// 3的分成
		case 3:
			generateFixedSum(3);
			break;
		// 4的分成
		case 4:
			generateFixedSum(4);
			break;
		// 5的分成
		case 5:
			generateFixedSum(5);
			break;
		// 6的分成
		case 6:
			generateFixedSum(6);
			break;
		// 7的分成
		case 7:
			generateFixedSum(7);
			break;
		// 8的分成
		case 8:
			generateFixedSum(8);
			break;
		// 9的分成
		case 9:
			generateFixedSum(9);
			break;
		// 10的分成
		case 10:
			generateFixedSum(10);
			break;
		}

		// This re-enables the auto button that onCreate disabled before the first question
		// existed.
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
		autoButton.setEnabled(true);
		typeButton.setEnabled(true);
	}

	// 随机（可以使用0）
	private void generateRandom() {

		// 生成随机数对象实例
		RandomSetGenerator number_rand = new RandomSetGenerator();

		// 设定随机数上限
		genStart = 0;
		// All four generators fill these three fields and pass them to initRandomRange; only
		// genMode differs between them.
		genMode = 0;
		genLimit = maxValue;

		// 生成随机数对象
		number_rand.initRandomRange(genStart, genMode, genLimit);

		// 选择
		correctValue = number_rand.results[0];		// 正确选项
		// The generator's results[0] is overwritten below by the hidden part, so only its
		// results[1] to results[4] survive as the option values.
		option1 = number_rand.results[1];			// 第一选项
		option2 = number_rand.results[2];			// 第二选项
		option3 = number_rand.results[3];			// 第三选项
		option4 = number_rand.results[4];			// 第四选项
		// partOne and partTwo are replaced a few lines down by freshly drawn parts.
		partA = number_rand.partOne;				// 第一个数字
		partB = number_rand.partTwo;				// 第二个数字
		extraValue = number_rand.mode;				// 参数

		// 随机数重新初始化
		partA = (int) (Math.random() * maxValue + 1);			// 随机数1（从1开始）
		// partA falls in 1..maxValue and partB in 0..maxValue−partA, so the sum never exceeds
		// maxValue; with a maximum of 4 and partA of 3, partB is 0 or 1, giving a sum of 3 or 4.
		partB = (int) (Math.random() * (maxValue - partA + 1));	// 随机数2（和不超过上限）

		// 随机选择缺失位置
		hiddenSide = (int) (Math.random() * 2);

		// 显示和与两个数
		switch (hiddenSide) {
		// 第二个数缺失
		case 0:
			// Drawable levels carry the numbers: imageThree shows the sum, and the hidden slot
			// gets level 22 until checkAnswer replaces it with correctValue.
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(partA);
			// Because correctValue is set to the hidden part here, checkAnswer compares each
			// tapped option value against this part.
			imageTwo.getDrawable().setLevel(22);
			correctValue = partB;
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 ?");
			break;
		// 第一个数缺失
		case 1:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(22);
			imageTwo.getDrawable().setLevel(partB);
			correctValue = partA;
			questionText.setText(partA + partB + " 可以分成 ? 和 " + partB);
			break;
		}

		// 按图形种类生成提示符号
		switch (symbolStyle) {
		// 正方形
		case 0:
			// The hint shows the whole sum as symbols; each builder writes symbolText, which must
			// be copied out before the next builder call.
			buildSquareSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 圆形
		case 1:
			buildCircleSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 菱形
		case 2:
			buildDiamondSymbols(partA + partB);
			firstHint = symbolText;
			break;
		}

		// 题目回答时显示的提示信息
		answerText.setText(firstHint);

		// 答案选项
		// 若四个选项都不是正确答案，随机放入一个
		if (option1 != correctValue && option2 != correctValue
				&& option3 != correctValue && option4 != correctValue) {
			// If none of the generator's four options equals the answer, one slot chosen uniformly
			// from 1 to 4 is overwritten, so the answer is always selectable.
			int correctPosition = (int) (Math.random() * 4 + 1);
			switch (correctPosition) {
			case 1:
				option1 = correctValue;
				break;
			case 2:
				option2 = correctValue;
				break;
			case 3:
				option3 = correctValue;
				break;
			case 4:
				option4 = correctValue;
				break;
			}
		}
		// 选项显示
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}

	// 按顺序（可以使用0）
	private void generateOrdered() {

		// 生成随机数对象实例
		RandomSetGenerator number_rand = new RandomSetGenerator();

		// 设定随机数上限
		genStart = 0;
		genMode = 0;
		genLimit = maxValue;

		// 生成随机数对象
		number_rand.initRandomRange(genStart, genMode, genLimit);

		// 选择
		correctValue = number_rand.results[0];		// 正确选项
		option1 = number_rand.results[1];			// 第一选项
		option2 = number_rand.results[2];			// 第二选项
		option3 = number_rand.results[3];			// 第三选项
		option4 = number_rand.results[4];			// 第四选项
		partA = number_rand.partOne;				// 第一个数字
		partB = number_rand.partTwo;				// 第二个数字
		extraValue = number_rand.mode;				// 参数

		// 按顺序
		curIndex++;
		// curIndex walks from 0 up to maxSeen, and each time it overshoots, the sum grows by one;
		// starting from zero, the sequence runs 0+1, 1+0, 0+2, 1+1, 2+0, 0+3, and so on.
		if (curIndex > maxSeen) {
			maxSeen++;
			curIndex = 0;
		}
		// After the last split of maxValue, the sum wraps back to 2 rather than 0; with a maximum
		// of 4, the split 4+0 is followed by 0+2.
		if (maxSeen > maxValue)
			maxSeen = 2;
		// otherIndex is what remains of the sum, so partA + partB always equals maxSeen.
		otherIndex = maxSeen - curIndex;
		partA = curIndex;
		partB = otherIndex;

		// 随机选择缺失位置
		hiddenSide = (int) (Math.random() * 2);

		// 显示和与两个数
		switch (hiddenSide) {
		// 第二个数缺失
		case 0:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(partA);
			imageTwo.getDrawable().setLevel(22);
			correctValue = partB;
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 ?");
			break;
		// 第一个数缺失
		case 1:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(22);
			imageTwo.getDrawable().setLevel(partB);
			correctValue = partA;
			questionText.setText(partA + partB + " 可以分成 ? 和 " + partB);
			break;
		}

		// 按图形种类生成提示符号
		switch (symbolStyle) {
		// 正方形
		case 0:
			buildSquareSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 圆形
		case 1:
			buildCircleSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 菱形
		case 2:
			buildDiamondSymbols(partA + partB);
			firstHint = symbolText;
			break;
		}

		// 题目回答时显示的提示信息
		answerText.setText(firstHint);

		// 答案选项
		// 若四个选项都不是正确答案，随机放入一个
		if (option1 != correctValue && option2 != correctValue
				&& option3 != correctValue && option4 != correctValue) {
			int correctPosition = (int) (Math.random() * 4 + 1);
			switch (correctPosition) {
			case 1:
				option1 = correctValue;
				break;
			case 2:
				option2 = correctValue;
				break;
			case 3:
				option3 = correctValue;
				break;
			case 4:
				option4 = correctValue;
				break;
			}
		}
		// 选项显示
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}

	// 随机（不包括0）
	private void generateRandomNoZero() {

		// 生成随机数
		RandomSetGenerator number_rand = new RandomSetGenerator();

		// 设定随机数上限
		genStart = 0;
		genMode = 1;
		genLimit = maxValue;

		// 生成随机数对象
		number_rand.initRandomRange(genStart, genMode, genLimit);

		// 选择
		// 正确答案
		correctValue = number_rand.results[0];
		// 选择1
		option1 = number_rand.results[1];
		// 选择2
		option2 = number_rand.results[2];
		// 选择3
		option3 = number_rand.results[3];
		// 选择4
		option4 = number_rand.results[4];
		// 第一个数
		partA = number_rand.partOne;
		// 第二个数
		partB = number_rand.partTwo;
		// 参数
		extraValue = number_rand.mode;

		// 随机数
		partA = (int) (Math.random() * (maxValue - 1) + 1);
		// partA lies in 1..maxValue−1 and partB in 1..maxValue−partA, so both are at least 1 and
		// the sum lies between 2 and maxValue; with a maximum of 4 and partA of 3, partB must be
		// 1.
		partB = (int) (Math.random() * (maxValue - partA) + 1);
		
		// 随机选择缺失位置
		hiddenSide = (int) (Math.random() * 2);

		// 显示和与两个数
		switch (hiddenSide) {
		// 第二个数缺失
		case 0:
			// The display steps here match generateRandom, so any change to how a question is
			// shown must be made in all four generators.
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(partA);
			imageTwo.getDrawable().setLevel(22);
			correctValue = partB;
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 ?");
			break;
		// 第一个数缺失
		case 1:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(22);
			imageTwo.getDrawable().setLevel(partB);
			correctValue = partA;
			questionText.setText(partA + partB + " 可以分成 ? 和 " + partB);
			break;
		}

		// 按图形种类生成提示符号
		switch (symbolStyle) {
		// 正方形
		case 0:
			buildSquareSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 圆形
		case 1:
			buildCircleSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 菱形
		case 2:
			buildDiamondSymbols(partA + partB);
			firstHint = symbolText;
			break;
		}

		// 题目回答时显示的信息
		answerText.setText(firstHint);

		// 答案选项
		// 若四个选项都不是正确答案，随机放入一个
		if (option1 != correctValue && option2 != correctValue
				&& option3 != correctValue && option4 != correctValue) {
			int correctPosition = (int) (Math.random() * 4 + 1);
			switch (correctPosition) {
			case 1:
				option1 = correctValue;
				break;
			case 2:
				option2 = correctValue;
				break;
			case 3:
				option3 = correctValue;
				break;
			case 4:
				option4 = correctValue;
				break;
			}
		}
		// 选项显示
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}

	// 顺序出题（不包括0）
	private void generateOrderedNoZero() {

		// 生成随机数
		RandomSetGenerator number_rand = new RandomSetGenerator();

		// 设定随机数上限
		genStart = 0;
		genMode = 1;
		genLimit = maxValue;

		// 生成随机数对象
		number_rand.initRandomRange(genStart, genMode, genLimit);

		// 选择
		// 正确答案
		correctValue = number_rand.results[0];
		// 选择1
		option1 = number_rand.results[1];
		// 选择2
		option2 = number_rand.results[2];
		// 选择3
		option3 = number_rand.results[3];
		// 选择4
		option4 = number_rand.results[4];
		// 第一个数
		partA = number_rand.partOne;
		// 第二个数
		partB = number_rand.partTwo;
		// 参数
		extraValue = number_rand.mode;

		// 按顺序，从2开始
		if (maxSeen < 2)
			maxSeen = 2;
		// From a fresh start, the sequence runs 1+1, 1+2, 2+1, 1+3, 2+2, 3+1, and then wraps to
		// 1+1 once the sum exceeds maxValue, so neither part is ever 0.
		curIndex++;
		// Resetting to 1 rather than 0 keeps partA positive, and since curIndex stays below
		// maxSeen, otherIndex stays positive as well.
		if (curIndex > maxSeen - 1) {
			maxSeen++;
			curIndex = 1;
		}
		// The wrap makes the sum 2, and curIndex was just set to 1, which gives 1+1.
		if (maxSeen > maxValue)
			maxSeen = 2;
		otherIndex = maxSeen - curIndex;
		partA = curIndex;
		partB = otherIndex;

		// 随机选择缺失位置
		hiddenSide = (int) (Math.random() * 2);

		// 显示和与两个数
		switch (hiddenSide) {
		// 第二个数缺失
		case 0:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(partA);
			imageTwo.getDrawable().setLevel(22);
			correctValue = partB;
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 ?");
			break;
		// 第一个数缺失
		case 1:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(22);
			imageTwo.getDrawable().setLevel(partB);
			correctValue = partA;
			questionText.setText(partA + partB + " 可以分成 ? 和 " + partB);
			break;
		}

		switch (symbolStyle) {
		// 正方形
		case 0:
			buildSquareSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 圆形
		case 1:
			buildCircleSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 菱形
		case 2:
			buildDiamondSymbols(partA + partB);
			firstHint = symbolText;
			break;
		}
		answerText.setText(firstHint);

		// 答案选项
		// 若四个选项都不是正确答案，随机放入一个
		if (option1 != correctValue && option2 != correctValue
				&& option3 != correctValue && option4 != correctValue) {
			int correctPosition = (int) (Math.random() * 4 + 1);
			switch (correctPosition) {
			case 1:
				option1 = correctValue;
				break;
			case 2:
				option2 = correctValue;
				break;
			case 3:
				option3 = correctValue;
				break;
			case 4:
				option4 = correctValue;
				break;
			}
		}

		// 选项显示
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}

	// 指定数的分成
	private void generateFixedSum(int sum) {

		// 生成随机数
		RandomSetGenerator number_rand = new RandomSetGenerator();

		// 设定随机数上限
		genStart = 0;
		// The generator is still bounded by maxValue and not by sum, so for a sum such as 9 in
		// basic mode the answer may be missing from its options until the fallback below puts it
		// in.
		genMode = 1;
		genLimit = maxValue;

		// 生成随机数对象
		number_rand.initRandomRange(genStart, genMode, genLimit);

		// 选择
		// 正确答案
		correctValue = number_rand.results[0];
		// 选择1
		option1 = number_rand.results[1];
		// 选择2
		option2 = number_rand.results[2];
		// 选择3
		option3 = number_rand.results[3];
		// 选择4
		option4 = number_rand.results[4];
		// 第一个数
		partA = number_rand.partOne;
		// 第二个数
		partB = number_rand.partTwo;
		// 参数
		extraValue = number_rand.mode;

		// 按顺序
		maxSeen = sum;
		// curIndex cycles through 1..sum−1; for a sum of 5, successive rounds give 1+4, 2+3, 3+2,
		// 4+1 and then 1+4 again, while a sum of 2 always gives 1+1.
		curIndex++;
		// This also clamps a large curIndex left over from another ordered mode back to 1.
		if (curIndex >= maxSeen)
			curIndex = 1;
		otherIndex = maxSeen - curIndex;
		partA = curIndex;
		partB = otherIndex;

		// 随机选择缺失位置
		hiddenSide = (int) (Math.random() * 2);

		// 显示和与两个数
		switch (hiddenSide) {
		// 第二个数缺失
		case 0:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(partA);
			imageTwo.getDrawable().setLevel(22);
			correctValue = partB;
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 ?");
			break;
		// 第一个数缺失
		case 1:
			imageThree.getDrawable().setLevel(partA + partB);
			imageOne.getDrawable().setLevel(22);
			imageTwo.getDrawable().setLevel(partB);
			correctValue = partA;
			questionText.setText(partA + partB + " 可以分成 ? 和 " + partB);
			break;
		}

		switch (symbolStyle) {
		// 正方形
		case 0:
			buildSquareSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 圆形
		case 1:
			buildCircleSymbols(partA + partB);
			firstHint = symbolText;
			break;
		// 菱形
		case 2:
			buildDiamondSymbols(partA + partB);
			firstHint = symbolText;
			break;
		}
		answerText.setText(firstHint);

		// 答案选项
		// 若四个选项都不是正确答案，随机放入一个
		if (option1 != correctValue && option2 != correctValue
				&& option3 != correctValue && option4 != correctValue) {
			// The fallback guarantees the answer appears among the options; it does not stop
			// another option from holding the same value.
			int correctPosition = (int) (Math.random() * 4 + 1);
			switch (correctPosition) {
			case 1:
				option1 = correctValue;
				break;
			case 2:
				option2 = correctValue;
				break;
			case 3:
				option3 = correctValue;
				break;
			case 4:
				option4 = correctValue;
				break;
			}
		}

		// 选项显示
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}

	// 数字判断
	private void checkAnswer(int value) {

		// 生成从应用程序获取画面的关联对象实例
		szss_data app = (szss_data) getApplication();

		// A match fills the blank, shows the full sentence, and turns the hint into two symbol
		// groups; a mismatch only plays a sound and leaves the options open for another try.
		if (correctValue == value) {
			// 把正确答案填入空位
			switch (hiddenSide) {
			case 0:
				// hiddenSide 0 means the second image was blank, and 1 means the first.
				imageTwo.getDrawable().setLevel(correctValue);
				break;
			case 1:
				imageOne.getDrawable().setLevel(correctValue);
				break;
			}

			// 题目改变为填空模式
			questionText.setText(partA + partB + " 可以分成 " + partA + " 和 "
					+ partB);

			// 符号显示
			switch (symbolStyle) {
			// 正方形
			case 0:
				// symbolText is reused by each builder call, so the partA text is copied before
				// the partB call overwrites it.
				buildSquareSymbols(partA);
				firstHint = symbolText;
				buildSquareSymbols(partB);
				secondHint = symbolText;
				break;
			// 圆点
			case 1:
				buildCircleSymbols(partA);
				firstHint = symbolText;
				buildCircleSymbols(partB);
				secondHint = symbolText;
				break;
			// 菱形
			case 2:
				buildDiamondSymbols(partA);
				firstHint = symbolText;
				buildDiamondSymbols(partB);
				secondHint = symbolText;
				break;
			}
			// For 2 and 3 drawn as squares, the hint reads as two squares, four spaces, then three
			// squares.
			answerText.setText(firstHint + "    " + secondHint);

			// 播放音（主动练习时）
			if (revealMode != 1)
				app.playSoundIndex(119);

			// 恢复挖空模式
			revealMode = 0;

			// Disabling the options stops further taps from replaying the sounds once the question
			// is solved; the next button enables them again.
			answerImage1.setEnabled(false);
			answerImage2.setEnabled(false);
			answerImage3.setEnabled(false);
			answerImage4.setEnabled(false);
		} else {
			// On a wrong answer, revealMode and the options are left unchanged.
			app.playSoundIndex(118);
		}
	}

	// 正方形
	private void buildSquareSymbols(int quantity) {
		// Covers counts 0 to 11, with 0 drawn as an underscore; any other count leaves symbolText
		// as it was from the previous call.
		switch (quantity) {
		case 0:
			symbolText = "_";
			break;
		case 1:
			symbolText = "■";
			break;
		case 2:
			symbolText = "■■";
			break;
		case 3:
			symbolText = "■■■";
			break;
		case 4:
			symbolText = "■■■■";
			break;
		case 5:
			symbolText = "■■■■■";
			break;
		case 6:
			symbolText = "■■■■■■";
			break;
		case 7:
			symbolText = "■■■■■■■";
			break;
		case 8:
			symbolText = "■■■■■■■■";
			break;
		case 9:
			symbolText = "■■■■■■■■■";
			break;
		case 10:
			symbolText = "■■■■■■■■■■";
			break;
		case 11:
			symbolText = "■■■■■■■■■■■";
			break;
		}
	}

	// 圆
	private void buildCircleSymbols(int quantity) {
		// 圆点符号
		switch (quantity) {
		// The same table as the square builder with a different symbol, so the two must stay in
		// step.
		case 0:
			symbolText = "_";
			break;
		case 1:
			symbolText = "●";
			break;
		case 2:
			symbolText = "●●";
			break;
		case 3:
			symbolText = "●●●";
			break;
		case 4:
			symbolText = "●●●●";
			break;
		case 5:
			symbolText = "●●●●●";
			break;
		case 6:
			symbolText = "●●●●●●";
			break;
		case 7:
			symbolText = "●●●●●●●";
			break;
		case 8:
			symbolText = "●●●●●●●●";
			break;
		case 9:
			symbolText = "●●●●●●●●●";
			break;
		case 10:
			symbolText = "●●●●●●●●●●";
			break;
		case 11:
			symbolText = "●●●●●●●●●●●";
			break;
		}
	}

	// 菱形
	private void buildDiamondSymbols(int quantity) {
		// The third table in the same layout; the largest count used is 10, a fixed sum of 10.
		switch (quantity) {
		case 0:
			symbolText = "_";
			break;
		case 1:
			symbolText = "◆";
			break;
		case 2:
			symbolText = "◆◆";
			break;
		case 3:
			symbolText = "◆◆◆";
			break;
		case 4:
			symbolText = "◆◆◆◆";
			break;
		case 5:
			symbolText = "◆◆◆◆◆";
			break;
		case 6:
			symbolText = "◆◆◆◆◆◆";
			break;
		case 7:
			symbolText = "◆◆◆◆◆◆◆";
			break;
		case 8:
			symbolText = "◆◆◆◆◆◆◆◆";
			break;
		case 9:
			symbolText = "◆◆◆◆◆◆◆◆◆";
			break;
		case 10:
			symbolText = "◆◆◆◆◆◆◆◆◆◆";
			break;
		case 11:
			symbolText = "◆◆◆◆◆◆◆◆◆◆◆";
			break;
		}
	}

	// 计时器初始状态
	private void resetCounters() {
		// stepCount must restart at 0 so that the first tick reaches step 1, and phase is set but
		// not read anywhere on this screen.
		stepCount = 0;
		phase = 1;
		timerActive = 1;
	}

	// 启动计时器
	private void startTimer() {
		// The Timer is reused while it lives, but stopTimer cancels and discards it, and a
		// cancelled Timer cannot schedule again.
		if (tickTimer == null) {
			tickTimer = new Timer();
		}
		// 定时处理
		tickTask = new TimerTask() {
			// Runs on the Timer's own thread, so it does no UI work and only posts a message to
			// tickHandler.
			public void run() {
				countdown--;
				// 通知主线程
				Message message = Message.obtain();
				message.arg1 = countdown;
				tickHandler.sendMessage(message);
			}
		};
		// A one-shot delay of 350 ms; the steady pace comes from handleMessage calling startTimer
		// again after each tick, and a new TimerTask is needed each time because a task can be
		// scheduled only once.
		tickTimer.schedule(tickTask, 350);
	}

	// 停止计时器
	private void stopTimer() {
		// It is safe to call when nothing is running, and it nulls both fields so the next
		// startTimer builds a fresh Timer.
		if (tickTimer != null) {
			tickTimer.cancel();
			tickTimer = null;
		}
		if (tickTask != null) {
			tickTask.cancel();
			tickTask = null;
		}
	}

	// 语音，动画
	private void advanceHint() {
		// 从应用程序获取改画面关联信息
		szss_data app = (szss_data) getApplication();
		// Each tick adds one, and only steps 1, 3, 8, 10 and 12 act; the ticks in between act as
		// pauses, so at 350 ms per tick the walk-through ends after about 4.2 seconds.
		stepCount++;

		// The sound indices are the number plus one, so a sum of 5 plays index 6, and a part of 0
		// plays index 1.
		switch (stepCount) {

		// 第1步：和的语音，图像（和）
		case 1:
			// 播放音（和）
			app.playSoundIndex(partA + partB + 1);

			// Position 3 animates the sum image, 1 the left part and 2 the right part.
			playAnimation(3);
			break;

		// 第2步
		case 3:
			// 播放音132
			app.playSoundIndex(132);
			break;

		// 第3步：第一个数，图像（左）
		case 8:
			// 播放音（第一个数）
			app.playSoundIndex(partA + 1);
			playAnimation(1);
			break;

		// 第4步
		case 10:
			// 播放音134
			app.playSoundIndex(134);
			break;

		// 第5步：第二个数，图像（右）
		case 12:
			app.playSoundIndex(partB + 1);

			playAnimation(2);

			// 停止自动演算
			timerActive = 0;
			// Clearing timerActive here makes the next handleMessage stop the timer and re-enable
			// the buttons.
			break;
		}
	}

	// 动画
	private void playAnimation(int position) {

		// 旋转一圈
		Animation leftSpin = new RotateAnimation(0, -360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Each rotation is a full turn about the view's centre over 800 ms; the 400 ms shrink to
		// 70% starts at the same moment, so the set plays the two together.
		leftSpin.setDuration(800);

		Animation rightSpin = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rightSpin.setDuration(800);

		// 缩小到0.7倍
		Animation shrinkExpand = new ScaleAnimation(1, 0.7f, 1, 0.7f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shrinkExpand.setDuration(400);

		// 动画
		AnimationSet animationSet = new AnimationSet(true);
		// The set is built fresh on each call, so the spin direction chosen below varies from one
		// call to the next.
		animationSet.setRepeatMode(Animation.RESTART);

		// 顺时针转，逆时针转
		int randomSpin = (int) (Math.random() * 2);
		// The direction is random, while the shrink is always added.
		switch (randomSpin) {
		case 0:
			animationSet.addAnimation(leftSpin);
			animationSet.addAnimation(shrinkExpand);
			break;
		case 1:
			animationSet.addAnimation(rightSpin);
			animationSet.addAnimation(shrinkExpand);
			break;
		}

		// 播放动画
		if (position == 1) {
			// Any position other than 1, 2 or 3 builds the set but starts no animation.
			imageOne.startAnimation(animationSet);
		}
		if (position == 2) {
			imageTwo.startAnimation(animationSet);
		}
		if (position == 3) {
			imageThree.startAnimation(animationSet);
		}
	}

	// 选择画面（进阶）
	int selectedItem;

	/**
	 * Shows twelve types, indices 0 to 11, whose positions equal the questionType cases, so the
	 * largest fixed sum offered here is 9.
	 */
	private void showFullTypeDialog() {

		// 选项列表
		final String[] items = { "随机出", "按顺序", "随机出(不包括0)", "按顺序(不包括0)", "2的分成",
				"3的分成", "4的分成", "5的分成", "6的分成", "7的分成","8的分成","9的分成" };

		// 设置默认选择
		selectedItem = -1;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("出题类型选择");

		// The current questionType is passed as the preselected row.
		builder.setSingleChoiceItems(items, questionType,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 即时保存选择的项目
						selectedItem = which;
						// Each tap takes effect and is saved at once, so dismissing the dialog any
						// way keeps the last tapped type; the new type is first used when the next
						// button is pressed.
						questionType = selectedItem;

						questionText.setText("你选择了:" + items[selectedItem]);
						// This rewrites the stored record on every tap, not just once when the
						// dialog closes.
						saveQuestionType();

					}
				});

		// 添加确定按钮（无操作）
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					// The empty handler still closes the dialog, because AlertDialog buttons
					// dismiss the dialog by default.
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();

	}
	//基本选择画面
	private void showBasicTypeDialog() {

		// 选项列表
		final String[] items = { "随机出", "按顺序", "随机出(不包括0)", "按顺序(不包括0)", "2的分成",
				"3的分成", "4的分成" };

		// 设定默认选择
		selectedItem = -1;

		// The basic list stops at index 6, a fixed sum of 4, which matches the maxValue of 4 used
		// in basic mode.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("出题类型选择");

		builder.setSingleChoiceItems(items, questionType,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 即时保存选择的项目
						selectedItem = which;
						questionType = selectedItem;

						questionText.setText("你选择了:" + items[selectedItem]);
						saveQuestionType();

					}
				});

		// 添加确定按钮（无操作）
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();

	}
	// 暂停画面
	protected void onPause() {
		super.onPause();
		// Only the tick work is held back; the timer chain keeps running while the screen is
		// paused.
		paused = 1;
	}

	// 恢复屏幕
	protected void onResume() {
		super.onResume();
		// Clearing the flag lets the walk-through continue from the step it had reached.
		paused = 0;
	}

	// 删除屏幕
	protected void onDestroy() {
		super.onDestroy();
		// 停止计时器
		timerActive = 0;
		// timerActive is cleared before the timer is cancelled, so a message already in the
		// handler's queue ends the chain instead of restarting it.
		stopTimer();
	}

	/**
	 * Reads the question type from index 3 of a stored record that must be at least 16 characters
	 * long after trimming.
	 */
	private void loadQuestionType() {
		// 从应用程序获取改画面关联信息
		szss_data app = (szss_data) getApplication();
		// The record is read fresh here, and saveQuestionType reads it again before writing it
		// back.
		String data = app.queryValue("szss_sjk", "A2", "Shuju4");
		// 数据不足时使用初始数据
		if (data.trim().length() < 16)
			data = "0000594001000000";
		// Base 36 maps '0'–'9' to 0–9 and 'a'–'z' to 10–35, so 'c' gives 12; a character that is
		// not a base-36 digit gives -1, which matches no case in the next button's switch.
		questionType = Character.digit(data.charAt(3), 36);
	}

	/**
	 * Rewrites only index 3 of the record, leaving the other characters as they were stored.
	 */
	private void saveQuestionType() {
		szss_data app = (szss_data) getApplication();
		String data = app.queryValue("szss_sjk", "A2", "Shuju4");
		// 数据不足时使用初始数据
		if (data.trim().length() < 16)
			data = "0000594001000000";
		// The result is always 16 characters: the first three, the new digit, then characters 4 to
		// 15, so anything past index 15 is dropped; type 12 is written as 'c'.
		data = data.substring(0, 3) + Character.forDigit(questionType, 36) + data.substring(4, 16);
		// The record is written back under the same table, row and column names that
		// loadQuestionType reads.
		app.updateValue("szss_sjk", "A2", "Shuju4", data.trim());
	}

	/**
	 * Returning true for the back key consumes it, so this screen can only be left with the exit
	 * button; every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

}
