/*
 * Runs one exercise screen in one of two modes, chosen by the level id in the launching intent.
 * Levels 1101 to 1105 show a linking board, and level 0 shows a make-ten rhyme board with a timed
 * demo. On the linking board, dealProblem fills four left and four right images from random
 * orders, and two taps (one left, one right) let drawPairLine draw a link onto a bitmap used as
 * the board background and record it in chosenPairing; the check button then compares every link
 * with the dealt values. On the rhyme board, showHintForStep sets the addend images and rhyme for
 * one pair, and the demo button starts a chain of one-shot timer tasks that post to uiHandler,
 * which advances runDemoStep on the main thread and re-arms the timer while demoRunning stays 1.
 * The drawing state (paint, lineBitmap, lineCanvas and the endpoint arrays) is built by
 * initDrawing and has to exist before any link, mark or answer is drawn.
 */
package com.cn.bravera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All state sits in instance fields shared by the click listeners, the handler and the drawing
 * helpers; everything runs on the main thread except the TimerTask body in startTimer.
 */
public class szss_110szysx extends Activity {

	//整个图片内容页面
    private LinearLayout pictureLayout;
    //文字练习面板
    private LinearLayout textLayout;
    //收筐面板
    private LinearLayout pickLayout;
    
    //补数歌页面
    private LinearLayout bsgLayout;
    //练连连看的页面
    private LinearLayout llkLayout;
    //练连连看页面的中间手布局
    private LinearLayout handLlkLayout;
    //练连连看页面的中间按钮布局
    private LinearLayout buttonLlkLayout;
    //画连线面板LinearLayout
    private LinearLayout boardLayout;
    //左边的布局
    private LinearLayout leftLayout;
    //右边的布局
    private LinearLayout rightLayout;
    //显示标题的text
    private TextView titleText;
    //复位按钮
    private Button resetButton;
    //出题按钮
    private Button dealButton;
    //标准答案按钮
    private Button revealButton;
    //检查答案按钮
    private Button checkButton;
    //用于显示左边原题图片的ImageView
    private ImageView questionImage1;
    private ImageView questionImage2;
    private ImageView questionImage3;
    private ImageView questionImage4;
    //用于显示样本答案的ImageView
    private ImageView answerImage1;
    private ImageView answerImage2;
    private ImageView answerImage3;
    private ImageView answerImage4;
    
    //连连看说明文字
    private TextView resultText;
    
    //返回按钮
    private Button backButton;
    //演示步骤文字
    private TextView demoText;
    //定义关卡编号
    private int levelId;
    //布局参照宽度
    private int screenWidth;
    //练习按钮
    private Button questionButton1;
    //演示按钮
    private Button demoButton;
    //等号与加号
    private TextView symbolText1;
    private TextView symbolText2;
    //所有数字图片
    private ImageView sumImage;
    private ImageView firstOperandImage;
    private ImageView secondOperandImage;
    //数字组成的可点击TextView
    private TextView numberText1;
    private TextView numberText2;
    private TextView numberText3;
    private TextView numberText4;
    private TextView numberText5;
    private TextView numberText6;
    //提示信息
    private TextView hintText;
    private TextView numberText0;
    //演示用计时器
    private Timer tickTimer = null;
    private TimerTask tickTask = null;
    //未使用的计时器
    private Timer spareTimer = null;
    private TimerTask spareTimerTask = null;
    /**
     * Set to 1 in onPause and back to 0 in onResume. While it is 1 the handler skips runDemoStep
     * but still re-arms the timer, so the demo holds its place until the activity is visible
     * again.
     */
    private int isPaused = 0;
    //演示控制变量
    private int demoRunning = 0;
    /**
     * Tick counter for the demo state machine in runDemoStep. It rises by one per tick and is
     * jumped to 99, 200 or 300 so that the next acting case (100, 203 or 303) comes after a fixed
     * number of idle ticks.
     */
    private int demoStep = 0;
    /**
     * Pair being demonstrated, 1 to 9; incremented at step 100 and compared with 9 at step 203 to
     * decide between another round and the end.
     */
    private int demoRound = 0;
    /**
     * Set by showHintForStep to the two addends n and 10 - n; runDemoStep shows and speaks them at
     * steps 103 and 109.
     */
    private int demoValue1 = 0;
    private int demoValue2 = 0;
    //数字及其凑十的补数
    private int[] ascendingDigits = new int[11];
    /**
     * Filled in onCreate so that ascendingDigits[n] + complementDigits[n] = 10 for n from 1 to 9;
     * index 0 holds 0 in both, and index 10 is never written and stays 0.
     */
    private int[] complementDigits = new int[11];
    
    private int spareCounterP = 0;
    private int spareCounterQ = 0;
    
    //定义原始尺寸
    private int designWidth = 800;
    private int designHeight = 480;
    
    //连线端点坐标
    private int[] lineStartX = new int[7];
    /**
     * Only indices 1 to 4 of these four arrays are filled, by initDrawing. Index k holds the left
     * end (start arrays) or right end (end arrays) of row k in the board bitmap's coordinates.
     */
    private int[] lineStartY = new int[7];
    private int[] lineEndX = new int[7];
    private int[] lineEndY = new int[7];
    
    //定义左右两边选中状态
    private int selectedLeft = 0;
    /**
     * Slot numbers 1 to 4 of the pending left and right choice, 0 meaning none. Once both are
     * non-zero, the next highlight call links them, and drawPairLine sets both back to 0.
     */
    private int selectedRight = 0;
    //当前左右对应状态的变量，用1和0分别代表可选和已连线的状态
    private int leftSlotActive1 = 0;
    private int leftSlotActive2 = 0;
    private int leftSlotActive3 = 0;
    private int leftSlotActive4 = 0;
    private int rightSlotActive1 = 0;
    private int rightSlotActive2 = 0;
    private int rightSlotActive3 = 0;
    private int rightSlotActive4 = 0;
    //画笔
    Paint paint;
    /**
     * paint, lineBitmap and lineCanvas are replaced together by initDrawing and drawAllAnswers.
     * drawResultMark restyles paint in place, so anything drawn later with it keeps the red,
     * 10-wide style until one of those two builds a new one.
     */
    private Bitmap lineBitmap;
    Canvas lineCanvas;
    /**
     * Board bounds captured by initDrawing. Their differences size lineBitmap, and drawAllAnswers
     * reuses them, so it depends on initDrawing having already run.
     */
    private int boardLeft;
    private int boardRight;
    private int boardTop;
    private int boardBottom;
    //存放当前操作步骤及各项信息
    private int roundStep;
    private int roundPhase;
    /**
     * 5 normally or 10 in hard mode; passed to randomPermutation for the left values.
     */
    private int itemCount;
    //存放原题的变量
    private int[] cardValues = new int[11];
    private int[] spareBufferC = new int[5];
    private int[] spareBufferD = new int[5];
    private int[] spareBufferE = new int[5];
    private int[] spareBufferF = new int[5];
    private int[] spareBufferG = new int[5];
    private int[] spareBufferH = new int[5];
    private int[] spareBufferI = new int[5];
    private int[] spareBufferJ = new int[5];
    //存放题目的顺序
    private int[] answerOrder = new int[11];
    //存放正确答案的数组
    private int[] expectedValues = new int[11];
    //存放当前连线图的在这个题目中的对应位置
    private int[] chosenPairing = new int[11];
    private int[] spareBufferN = new int[101];
    //本题的难度
    private int hardMode = 0;
    
    
    // 启动线程改变的可视元素
    private Handler uiHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg){
    		// Each message is one tick posted from the timer thread. The step runs here on the
    		// main thread, which is why runDemoStep may touch views.
    		if(isPaused != 1)
    	   		runDemoStep();
    		// The timer task runs only once, so a new one is scheduled after every tick while the
    		// demo runs. When demoRunning has been cleared (by step 303, the practice button or
    		// the stop button), no tick is re-armed and the chain ends.
    		if(demoRunning == 1){
    			startTimer();
    		} else {
    			stopTimer();
    			tickTimer = null;
    		}
    	}
    };
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for the whole screen, so the timed demo is not cut off by the
		// screen timeout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.szss_110szysx);
		
        // The launching intent must carry extras. Bundle.getInt returns 0 for a missing key, which
        // selects the rhyme board in the switch at the end of onCreate.
        Bundle myBundle = this.getIntent().getExtras();
        levelId = myBundle.getInt("zjbianhao");
        
        backButton = (Button)findViewById(R.id.button_bstc_110);
        pickLayout = (LinearLayout)findViewById(R.id.lay_shoukuang_110);
        pictureLayout = (LinearLayout)findViewById(R.id.lay_tutu_110);
        textLayout = (LinearLayout)findViewById(R.id.lay_wenben_110);
        numberText0 = (TextView)findViewById(R.id.text_bskj0_110);
        numberText1 = (TextView)findViewById(R.id.text_bskj1_110);
        numberText2 = (TextView)findViewById(R.id.text_bskj2_110);
        numberText3 = (TextView)findViewById(R.id.text_bskj3_110);
        numberText4 = (TextView)findViewById(R.id.text_bskj4_110);
        numberText5 = (TextView)findViewById(R.id.text_bskj5_110);
        numberText6 = (TextView)findViewById(R.id.text_bskj6_110);
        symbolText1 = (TextView)findViewById(R.id.textfuhao1_110);
        symbolText2 = (TextView)findViewById(R.id.textfuhao2_110);
        hintText = (TextView)findViewById(R.id.text_bskj_ts_110);
        demoText = (TextView)findViewById(R.id.text_bskj_ts1_110);
        sumImage = (ImageView)findViewById(R.id.imageT1_110);
        firstOperandImage = (ImageView)findViewById(R.id.imageT2_110);
        secondOperandImage = (ImageView)findViewById(R.id.imageT3_110);
        questionButton1 = (Button)findViewById(R.id.chuti1_110);
        demoButton = (Button)findViewById(R.id.chuti2_110);
        
        boardLayout = (LinearLayout)findViewById(R.id.myLayout_110);
        leftLayout = (LinearLayout)findViewById(R.id.mylayoutzuo_110);
        rightLayout = (LinearLayout)findViewById(R.id.mylayoutyou_110);
        titleText = (TextView)findViewById(R.id.hc_text1_110);
        resetButton = (Button)findViewById(R.id.daan1_110);
        dealButton = (Button)findViewById(R.id.daan2_110);
        revealButton = (Button)findViewById(R.id.daan3_110);
        checkButton = (Button)findViewById(R.id.daan4_110);
        questionImage1 = (ImageView)findViewById(R.id.lxttimu1_110);
        questionImage2 = (ImageView)findViewById(R.id.lxttimu2_110);
        questionImage3 = (ImageView)findViewById(R.id.lxttimu3_110);
        questionImage4 = (ImageView)findViewById(R.id.lxttimu4_110);
        answerImage1 = (ImageView)findViewById(R.id.lxtdaan1_110);
        answerImage2 = (ImageView)findViewById(R.id.lxtdaan2_110);
        answerImage3 = (ImageView)findViewById(R.id.lxtdaan3_110);
        answerImage4 = (ImageView)findViewById(R.id.lxtdaan4_110);
        
        resultText = (TextView)findViewById(R.id.rsz_text3_110);
        
        //手
        handLlkLayout = (LinearLayout)findViewById(R.id.lay_shou_llk_110);
        //按钮
        buttonLlkLayout = (LinearLayout)findViewById(R.id.lay_anniu_llk_110);
        //补数歌布局
        bsgLayout = (LinearLayout)findViewById(R.id.lay_bsg_110);
        //连连看布局
        llkLayout = (LinearLayout)findViewById(R.id.lay_llk_110);
        
        // Identity table for 0 to 9. dealProblem and showHintForStep map a random index or a round
        // number through it rather than using the number directly.
        ascendingDigits[0] = 0;
        ascendingDigits[1] = 1;
        ascendingDigits[2] = 2;
        ascendingDigits[3] = 3;
        ascendingDigits[4] = 4;
        ascendingDigits[5] = 5;
        ascendingDigits[6] = 6;
        ascendingDigits[7] = 7;
        ascendingDigits[8] = 8;
        ascendingDigits[9] = 9;
        
        // For example, round 3 reads 3 from ascendingDigits and 7 from here, and the two always
        // sum to 10 for rounds 1 to 9.
        complementDigits[0] = 0;
        complementDigits[1] = 9;
        complementDigits[2] = 8;
        complementDigits[3] = 7;
        complementDigits[4] = 6;
        complementDigits[5] = 5;
        complementDigits[6] = 4;
        complementDigits[7] = 3;
        complementDigits[8] = 2;
        complementDigits[9] = 1;
        
        initApp();
        
        // Application object of type szss_data; every listener and helper plays sounds and reads
        // stored settings through it.
        final szss_data data = (szss_data)getApplication();

        //按钮按下的缩放动画
		ScaleAnimation downAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
        		ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // This one instance is started on several buttons, so every press gives the same 200 ms
        // shrink to 90% about the view centre.
        downAnimation.setDuration(200);
        
        // numberText1 only plays the tap sound. numberText2 to numberText6 each highlight
        // themselves and show the hint for their index minus one, so text k stands for pair k - 1
        // (text 4 gives 3 and 7).
        numberText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            }
        });
        numberText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	highlightNumberText(2);
            	showHintForStep(1);
            }
        });
        numberText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	highlightNumberText(3);
            	showHintForStep(2);
            }
        });
        numberText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	highlightNumberText(4);
            	showHintForStep(3);
            }
        });
        numberText5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	highlightNumberText(5);
            	showHintForStep(4);
            }
        });
        numberText6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	highlightNumberText(6);
            	showHintForStep(5);
            }
        });

        // Switches to the text form of the rhyme, turning the operator labels into a brace and a
        // joining word. Clearing demoRunning makes a running demo stop at its next tick.
        questionButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	randomHighlight();
            	symbolText1.setText("{");
				symbolText2.setText("和");
				pictureLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				// The practice button stays disabled until the demo button is next started, which
				// re-enables it.
				questionButton1.setEnabled(false);
				demoStep = 0;
				demoRound = 0;
				demoRunning = 0;
				demoButton.setText("演示");
             	questionButton1.startAnimation(downAnimation);
            }
        });
        
        // Toggles the demo. Starting resets the round counters and switches back to the picture
        // form with = and + labels; stopping only clears the flags.
        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(demoRunning == 0){
            		demoStep = 0;
    				demoRound = 0;
    				demoRunning = 1;
    				demoButton.setText("停止");
    				questionButton1.setEnabled(true);
    				symbolText1.setText("=");
	            	symbolText2.setText("+");
            		pictureLayout.setVisibility(View.VISIBLE);
		        	textLayout.setVisibility(View.GONE);
            		// Cancelling the old timer and dropping queued ticks before starting leaves
            		// only one tick chain. A tick left in the queue would call startTimer too and
            		// start a second chain, making demoStep advance twice per interval.
            		stopTimer();
            		uiHandler.removeCallbacksAndMessages(null);
            		startTimer();
            	} else {
            		// The timer is not cancelled here; the chain ends when the handler next sees
            		// demoRunning at 0.
            		demoStep = 0;
    				demoRound = 0;
    				demoRunning = 0;
            		demoButton.setText("演示");
            	}
             	demoButton.startAnimation(downAnimation);
            }
        });
        
        dealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Dealing is allowed at any time and discards any links drawn so far.
            	dealButton.startAnimation(downAnimation);
            	dealProblem();
            }
        });
        
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	checkButton.startAnimation(downAnimation);
            	int rightMark = 0;
            	// chosenPairing[i] is the right slot linked to left slot i, and answerOrder[r] is
            	// the left slot whose value right slot r shows. So this compares left slot i's
            	// value with the value on the right slot the user linked to it. For an unlinked
            	// left slot the pairing is 0, which reads answerOrder[0] (0) and cardValues[0],
            	// which is -1 so that an unlinked slot never counts as right.
            	if(expectedValues[1] == cardValues[answerOrder[chosenPairing[1]]]){
            		drawResultMark(1,1);
            		rightMark++;
            	} else {
            		drawResultMark(1,0);
            	}
            	if(expectedValues[2] == cardValues[answerOrder[chosenPairing[2]]]){
            		drawResultMark(2,1);
            		rightMark++;
            	} else {
            		drawResultMark(2,0);
            	}
            	if(expectedValues[3] == cardValues[answerOrder[chosenPairing[3]]]){
            		drawResultMark(3,1);
            		rightMark++;
            	} else {
            		drawResultMark(3,0);
            	}
            	if(expectedValues[4] == cardValues[answerOrder[chosenPairing[4]]]){
            		drawResultMark(4,1);
            		rightMark++;
            	} else {
            		drawResultMark(4,0);
            	}

            	//按钮不可再点
            	resetSlotStates();
            	// resetSlotStates (the line above) leaves all eight slots inactive, so no link can
            	// be drawn over the marks. Reveal stays enabled after a check, so the answer can
            	// still be shown.
            	resetButton.setEnabled(false);
            	checkButton.setEnabled(false);
            	
            	// Four correct plays one sound; three or fewer play the same other sound in both
            	// remaining branches.
            	if(rightMark == 4){
            		data.playSoundIndex(119);
            	} else if(rightMark == 3){
            		data.playSoundIndex(118);
            	} else {
            		data.playSoundIndex(118);
            	}
            }
        });
        
        // Draws the expected links on a fresh bitmap, locks every slot and disables reset, reveal
        // and check, so only a new deal re-enables them.
        revealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(120);
            	drawAllAnswers();
            	resetSlotStates();
            	resetButton.setEnabled(false);
            	revealButton.setEnabled(false);
            	checkButton.setEnabled(false);
            	revealButton.startAnimation(downAnimation);
            }
        });
        
        // Clears the drawn links and makes every slot selectable again while keeping the dealt
        // images and answerOrder. selectedLeft and selectedRight are not cleared here.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(109);
            	initDrawing();
            	resetSlotBackgrounds();
            	resetButton.startAnimation(downAnimation);
            }
        });
        
        // A left image becomes the pending choice only while its slot is still active; a linked
        // slot plays the sound but ignores the tap. Choosing another left slot before a right one
        // replaces the pending choice.
        questionImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(leftSlotActive1 == 1){
            		selectedLeft = 1;
            		highlightLeftSlot(selectedLeft);
            	}
            }
        });
        questionImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(leftSlotActive2 == 1){
            		selectedLeft = 2;
            		highlightLeftSlot(selectedLeft);
            	}
            }
        });
        questionImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(leftSlotActive3 == 1){
            		selectedLeft = 3;
            		highlightLeftSlot(selectedLeft);
            	}
            }
        });
        questionImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(leftSlotActive4 == 1){
            		selectedLeft = 4;
            		highlightLeftSlot(selectedLeft);
            	}
            }
        });
        
        // Right-side counterpart of the left taps. The gate on rightSlotActive keeps a right slot
        // from being linked twice.
        answerImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(rightSlotActive1 == 1){
            		selectedRight = 1;
            		highlightRightSlot(selectedRight);
            	}
            }
        });
        answerImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(rightSlotActive2 == 1){
            		selectedRight = 2;
            		highlightRightSlot(selectedRight);
            	}
            }
        });
        answerImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(rightSlotActive3 == 1){
            		selectedRight = 3;
            		highlightRightSlot(selectedRight);
            	}
            }
        });
        answerImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	data.playSoundIndex(117);
            	if(rightSlotActive4 == 1){
            		selectedRight = 4;
            		highlightRightSlot(selectedRight);
            	}
            }
        });
        
        // This button is the only way out of the screen, because onKeyDown swallows the back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
		
		//设置LinearLayout的宽高,准备接受容器给定参数
    	screenWidth = data.getCappedAmount();
    	//如果容器传给软件宽度为零，则按照屏幕宽度计算
    	if(screenWidth == 0){
    		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
    	}
    	// Layout sizes follow the reference width, with integer division dropping fractions. With
    	// a width of 800, the pick layout becomes 800 by 400 (22/44), the hand column 533 by 866
    	// (40/60 and 65/60) and the button column 266 by 866 (20/60).
    	ViewGroup.LayoutParams params = pickLayout.getLayoutParams();
        params.width = screenWidth * 1;
        params.height = screenWidth * 22 / 44;
        pickLayout.setLayoutParams(params);
     
        // Shows one random pair from 1 to 5 so the text board is not blank on entry.
        randomHighlight();
        
        // These three buttons stay disabled until dealProblem enables them, so check and reveal
        // never read arrays that no deal has filled.
        resetButton.setEnabled(false);
        revealButton.setEnabled(false);
        checkButton.setEnabled(false);
        
        ViewGroup.LayoutParams handLayoutParams = handLlkLayout.getLayoutParams();
        handLayoutParams.width = screenWidth * 40 / 60;
        handLayoutParams.height = screenWidth * 65 / 60;
        handLlkLayout.setLayoutParams(handLayoutParams);
        
        ViewGroup.LayoutParams buttonLayoutParams = buttonLlkLayout.getLayoutParams();
        buttonLayoutParams.width = screenWidth * 20 / 60;
        buttonLayoutParams.height = screenWidth * 65 / 60;
        buttonLlkLayout.setLayoutParams(buttonLayoutParams);
        

        // Hard mode needs a non-zero sound index plus two stored values passing the thresholds (at
        // least 3 and more than 1). Integer.parseInt throws NumberFormatException if a stored
        // value is not a decimal integer.
        if(data.getSoundIndex() != 0){
		   	if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9")) >= 3 && Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))>1){
		   		hardMode = 1;
	        }
        }
        
        //根据关卡类型安排界面显示的模块
        switch(levelId){
        // Levels 1101 to 1105 get identical board setup here and differ only in how dealProblem
        // draws the images. Level 0 shows the rhyme board, and any other id changes no visibility
        // and no title.
        case 1101:
        	llkLayout.setVisibility(View.VISIBLE);
        	bsgLayout.setVisibility(View.GONE);
        	titleText.setText("数字与手型");
        	resultText.setText("点选左右连连相同的数");
        	break;
        case 1102:
        	llkLayout.setVisibility(View.VISIBLE);
        	bsgLayout.setVisibility(View.GONE);
        	titleText.setText("数字与手型");
        	resultText.setText("点选左右连连相同的数");
        	break;
        case 1103:
        	llkLayout.setVisibility(View.VISIBLE);
        	bsgLayout.setVisibility(View.GONE);
        	titleText.setText("数字与手型");
        	resultText.setText("点选左右连连相同的数");
        	break;
        case 1104:
        	llkLayout.setVisibility(View.VISIBLE);
        	bsgLayout.setVisibility(View.GONE);
        	titleText.setText("数字与手型");
        	resultText.setText("点选左右连连相同的数");
        	break;
        case 1105:
        	llkLayout.setVisibility(View.VISIBLE);
    		bsgLayout.setVisibility(View.GONE);
        	titleText.setText("数字与手型");
        	resultText.setText("点选左右连连相同的数");
        	break;
        case 0:
        	bsgLayout.setVisibility(View.VISIBLE);
        	llkLayout.setVisibility(View.GONE);
        	titleText.setText("补数歌");
        	break;
        }
        
        
	}

	
    /**
     * Starts a new linking round: it clears the board and slot states, draws the random values,
     * sets the images and then enables the three answer buttons.
     */
    private void dealProblem(){
    	((szss_data)getApplication()).playSoundIndex(110);
    	// initDrawing runs before resetSlotBackgrounds so that the bitmap and endpoints exist by
    	// the time any slot becomes tappable.
    	initDrawing();
    	resetSlotBackgrounds();
    	RandomSetGenerator randomSetGenerator = new RandomSetGenerator();
    	roundStep = 2;
    	roundPhase = 0;
    	
    	//简单模式只出前5个手势
    	if(hardMode == 1){
    		itemCount = 10;
    	} else {  		
    		itemCount = 5;
    	}
    	// Only entries 1 to 4 of each array are read. Each left entry is used both as the value
    	// and, minus one, as an index into ascendingDigits, so entries below 1 would index out of
    	// range. The second array's entries become answerOrder and index tempNumber, cardValues
    	// and the line arrays.
    	int[] tempNumber = randomSetGenerator.randomPermutation(itemCount);
    	int[] tempNumber2 = randomSetGenerator.randomPermutation(4);
    	//生成本轮题目正确答案数组
    	expectedValues[1] = ascendingDigits[tempNumber[1]];
        expectedValues[2] = ascendingDigits[tempNumber[2]];
        expectedValues[3] = ascendingDigits[tempNumber[3]];
        expectedValues[4] = ascendingDigits[tempNumber[4]];
    	
        cardValues[1] = ascendingDigits[tempNumber[1]];
        cardValues[2] = ascendingDigits[tempNumber[2]];
        cardValues[3] = ascendingDigits[tempNumber[3]];
        cardValues[4] = ascendingDigits[tempNumber[4]];
        cardValues[0] = -1;

        
        // answerOrder[r] is the left slot that right slot r mirrors. With answerOrder 2, 4, 1, 3
        // and left values 3, 1, 4, 2, the right slots show 1, 2, 3, 4. Linking left 2 to right 1
        // then checks as correct, because cardValues[answerOrder[1]] = cardValues[2] = 1 =
        // expectedValues[2].
        answerOrder[1] = tempNumber2[1];
        answerOrder[2] = tempNumber2[2];
        answerOrder[3] = tempNumber2[3];
        answerOrder[4] = tempNumber2[4];
        
    	//生成题目及答案
		switch(levelId){
		case 1101:
			questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1]);
			questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1]);
			questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1]);
			questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1]);
			answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1]);
			answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1]);
			answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1]);
			answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1]);
			break;
		case 1102:
			questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1] + 100);
			questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1] + 100);
			questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1] + 100);
			questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1] + 100);
			answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1] + 100);
			answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1] + 100);
			answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1] + 100);
			answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1] + 100);
			break;
		case 1103:
			questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1]);
			questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1]);
			questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1]);
			questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1]);
			answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1] + 100);
			answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1] + 100);
			answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1] + 100);
			answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1] + 100);
			break;
		case 1104:
			questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1] + 100);
			questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1] + 100);
			questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1] + 100);
			questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1] + 100);
			answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1]);
			answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1]);
			answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1]);
			answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1]);
			break;
		case 1105:
			//随机
			if((int)(Math.random()*2) == 1)
				questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1]);
			else
				questionImage1.getDrawable().setLevel(ascendingDigits[tempNumber[1]-1] + 100);
			if((int)(Math.random()*2) == 1)
				questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1]);
			else
				questionImage2.getDrawable().setLevel(ascendingDigits[tempNumber[2]-1] + 100);
			if((int)(Math.random()*2) == 1)
				questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1]);
			else
				questionImage3.getDrawable().setLevel(ascendingDigits[tempNumber[3]-1] + 100);
			if((int)(Math.random()*2) == 1)
				questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1]);
			else
				questionImage4.getDrawable().setLevel(ascendingDigits[tempNumber[4]-1] + 100);
			if((int)(Math.random()*2) == 1)
				answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1]);
			else
				answerImage1.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[1]]-1] + 100);
			if((int)(Math.random()*2) == 1)
				answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1]);
			else
				answerImage2.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[2]]-1] + 100);
			if((int)(Math.random()*2) == 1)
				answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1]);
			else
				answerImage3.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[3]]-1] + 100);
			if((int)(Math.random()*2) == 1)
				answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1]);
			else
				answerImage4.getDrawable().setLevel(ascendingDigits[tempNumber[answerOrder[4]]-1] + 100);
			break;
		}
        
        //按钮可用
    	resetButton.setEnabled(true);
    	revealButton.setEnabled(true);
    	checkButton.setEnabled(true);
    	
    }
    
    /**
     * Reads laid-out view bounds, so its numbers are only meaningful after layout; it is called
     * only from the deal and reset clicks. Bitmap.createBitmap throws if the board's width or
     * height is still 0.
     */
    private void initDrawing() {
    	boardLeft = boardLayout.getLeft();
    	boardRight = boardLayout.getRight();
    	boardTop = boardLayout.getTop();
    	boardBottom = boardLayout.getBottom();
    	
    	//根据左右图片的位置计算直线的起点和终点
    	lineStartX[1] = 0;
    	lineStartY[1] = questionImage1.getBottom() - (questionImage1.getBottom() - questionImage1.getTop()) / 2;
    	lineStartX[2] = 0;
    	lineStartY[2] = questionImage2.getBottom() - (questionImage2.getBottom() - questionImage2.getTop()) / 2;
    	lineStartX[3] = 0;
    	lineStartY[3] = questionImage3.getBottom() - (questionImage3.getBottom() - questionImage3.getTop()) / 2;
    	lineStartX[4] = 0;
    	lineStartY[4] = questionImage4.getBottom() - (questionImage4.getBottom() - questionImage4.getTop()) / 2;
    	lineEndX[1] = boardLayout.getRight() - boardLayout.getLeft();
    	lineEndY[1] = questionImage1.getBottom() - (questionImage1.getBottom() - questionImage1.getTop()) / 2;
    	lineEndX[2] = boardLayout.getRight() - boardLayout.getLeft();
    	lineEndY[2] = questionImage2.getBottom() - (questionImage2.getBottom() - questionImage2.getTop()) / 2;
    	lineEndX[3] = boardLayout.getRight() - boardLayout.getLeft();
    	lineEndY[3] = questionImage3.getBottom() - (questionImage3.getBottom() - questionImage3.getTop()) / 2;
    	lineEndX[4] = boardLayout.getRight() - boardLayout.getLeft();
    	lineEndY[4] = questionImage4.getBottom() - (questionImage4.getBottom() - questionImage4.getTop()) / 2;
    	
        //初始化连线面板
        paint = new Paint();
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
    	lineBitmap = Bitmap.createBitmap(boardRight - boardLeft, boardBottom - boardTop,Bitmap.Config.ARGB_8888);
    	lineCanvas = new Canvas(lineBitmap);
    	//清空屏幕
    	lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    	//拷贝画布到父布局中
        BitmapDrawable bitmapDrawable = new BitmapDrawable(lineBitmap);
        // The board shows lineBitmap as its background. Each helper that draws on lineCanvas sets
        // the background again afterwards so the change appears.
        boardLayout.setBackgroundDrawable(bitmapDrawable);
    }
    
    
    /**
     * Makes all eight slots selectable with their idle backgrounds and clears the recorded links,
     * so a slot left unlinked at check time reads index 0 and scores as wrong.
     */
    private void resetSlotBackgrounds() {
    	// Padding is read from answerImage1 before any background change and put back on every
    	// image afterwards, because setBackgroundResource can replace a view's padding with the
    	// drawable's own. All eight images receive this one padding.
    	int paddingBottom = answerImage1.getPaddingBottom();
    	int paddingTop = answerImage1.getPaddingTop();
    	int paddingRight = answerImage1.getPaddingRight();
    	int paddingLeft = answerImage1.getPaddingLeft();
    	
    	leftSlotActive1 = 1;
    	leftSlotActive2 = 1;
    	leftSlotActive3 = 1;
    	leftSlotActive4 = 1;
    	rightSlotActive1 = 1;
    	rightSlotActive2 = 1;
    	rightSlotActive3 = 1;
    	rightSlotActive4 = 1;
    	
    	//响应状态图片
    	questionImage1.setBackgroundResource(R.drawable.lxt_z1);
    	questionImage2.setBackgroundResource(R.drawable.lxt_z1);
    	questionImage3.setBackgroundResource(R.drawable.lxt_z1);
    	questionImage4.setBackgroundResource(R.drawable.lxt_z1);
    	answerImage1.setBackgroundResource(R.drawable.lxt_b1);
    	answerImage2.setBackgroundResource(R.drawable.lxt_b1);
    	answerImage3.setBackgroundResource(R.drawable.lxt_b1);
    	answerImage4.setBackgroundResource(R.drawable.lxt_b1);
    	
    	//重绘内间距
    	questionImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	
    	chosenPairing[1] = 0;
    	chosenPairing[2] = 0;
    	chosenPairing[3] = 0;
    	chosenPairing[4] = 0;
    	
    }
    
    /**
     * Gives the chosen left slot the selected background and every other still-active left slot
     * the idle one; linked slots keep their linked background.
     */
    private void highlightLeftSlot(int slotNumber) {
    	
    	int paddingBottom = answerImage1.getPaddingBottom();
    	int paddingTop = answerImage1.getPaddingTop();
    	int paddingRight = answerImage1.getPaddingRight();
    	int paddingLeft = answerImage1.getPaddingLeft();
    	
        switch (slotNumber){
        case 1:
        	if(leftSlotActive1 == 1){
        		questionImage1.setBackgroundResource(R.drawable.lxt_z2);
        	}
        	if(leftSlotActive2 == 1){
        		questionImage2.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive3 == 1){
        		questionImage3.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive4 == 1){
        		questionImage4.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	break;
        case 2:
        	if(leftSlotActive1 == 1){
        		questionImage1.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive2 == 1){
        		questionImage2.setBackgroundResource(R.drawable.lxt_z2);
        	}
        	if(leftSlotActive3 == 1){
        		questionImage3.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive4 == 1){
        		questionImage4.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	break;
        case 3:
        	if(leftSlotActive1 == 1){
        		questionImage1.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive2 == 1){
        		questionImage2.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive3 == 1){
        		questionImage3.setBackgroundResource(R.drawable.lxt_z2);
        	}
        	if(leftSlotActive4 == 1){
        		questionImage4.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	break;
        case 4:
        	if(leftSlotActive1 == 1){
        		questionImage1.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive2 == 1){
        		questionImage2.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive3 == 1){
        		questionImage3.setBackgroundResource(R.drawable.lxt_z1);
        	}
        	if(leftSlotActive4 == 1){
        		questionImage4.setBackgroundResource(R.drawable.lxt_z2);
        	}
        	break;
        }
        //重绘内间距
    	questionImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Whichever side is tapped second completes the pair, so left then right and right then
        // left both work.
        if(selectedLeft != 0 && selectedRight != 0){
        	drawPairLine();
        }
    }
    
    /**
     * Mirror of highlightLeftSlot for the right column, using the right-side backgrounds and
     * flags.
     */
    private void highlightRightSlot(int slotNumber) {
    	int paddingBottom = answerImage1.getPaddingBottom();
    	int paddingTop = answerImage1.getPaddingTop();
    	int paddingRight = answerImage1.getPaddingRight();
    	int paddingLeft = answerImage1.getPaddingLeft();
    	
        switch (slotNumber){
        case 1:
        	if(rightSlotActive1 == 1){
        		answerImage1.setBackgroundResource(R.drawable.lxt_b2);
        	}
        	if(rightSlotActive2 == 1){
        		answerImage2.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive3 == 1){
        		answerImage3.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive4 == 1){
        		answerImage4.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	break;
        case 2:
        	if(rightSlotActive1 == 1){
        		answerImage1.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive2 == 1){
        		answerImage2.setBackgroundResource(R.drawable.lxt_b2);
        	}
        	if(rightSlotActive3 == 1){
        		answerImage3.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive4 == 1){
        		answerImage4.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	break;
        case 3:
        	if(rightSlotActive1 == 1){
        		answerImage1.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive2 == 1){
        		answerImage2.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive3 == 1){
        		answerImage3.setBackgroundResource(R.drawable.lxt_b2);
        	}
        	if(rightSlotActive4 == 1){
        		answerImage4.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	break;
        case 4:
        	if(rightSlotActive1 == 1){
        		answerImage1.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive2 == 1){
        		answerImage2.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive3 == 1){
        		answerImage3.setBackgroundResource(R.drawable.lxt_b1);
        	}
        	if(rightSlotActive4 == 1){
        		answerImage4.setBackgroundResource(R.drawable.lxt_b2);
        	}
        	break;
        }
        //重绘内间距
    	answerImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        if(selectedLeft != 0 && selectedRight != 0){
        	drawPairLine();
        }
    }
    
    //对连选的两个图片画连线并且对背景图片做出相应处理
    private void drawPairLine() {
    	//做两点直线
    	lineCanvas.drawLine(lineStartX[selectedLeft], lineStartY[selectedLeft], lineEndX[selectedRight], lineEndY[selectedRight], paint);
    	BitmapDrawable bitmapDrawable = new BitmapDrawable(lineBitmap);
		boardLayout.setBackgroundDrawable(bitmapDrawable);	
		//修改图片背景图
		int paddingBottom = answerImage1.getPaddingBottom();
    	int paddingTop = answerImage1.getPaddingTop();
    	int paddingRight = answerImage1.getPaddingRight();
    	int paddingLeft = answerImage1.getPaddingLeft();
    	
		// Setting the active flag to 0 is what stops a linked slot from being chosen again,
		// because the tap listeners check these flags.
		switch(selectedLeft){
		case 1:
	    	questionImage1.setBackgroundResource(R.drawable.lxt_z3);
	    	//重绘内间距
	    	questionImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	leftSlotActive1 = 0;
	    	break;
		case 2:
	    	questionImage2.setBackgroundResource(R.drawable.lxt_z3);
	    	//重绘内间距
	    	questionImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	leftSlotActive2 = 0;
	    	break;
		case 3:
	    	questionImage3.setBackgroundResource(R.drawable.lxt_z3);
	    	//重绘内间距
	    	questionImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	leftSlotActive3 = 0;
	    	break;
		case 4:
	    	questionImage4.setBackgroundResource(R.drawable.lxt_z3);
	    	//重绘内间距
	    	questionImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	leftSlotActive4 = 0;
	    	break;
		}
		switch(selectedRight){
		case 1:
	    	answerImage1.setBackgroundResource(R.drawable.lxt_b3);
	    	//重绘内间距
	    	answerImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	rightSlotActive1 = 0;
	    	break;
		case 2:
	    	answerImage2.setBackgroundResource(R.drawable.lxt_b3);
	    	//重绘内间距
	    	answerImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	rightSlotActive2 = 0;
	    	break;
		case 3:
	    	answerImage3.setBackgroundResource(R.drawable.lxt_b3);
	    	//重绘内间距
	    	answerImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	rightSlotActive3 = 0;
	    	break;
		case 4:
	    	answerImage4.setBackgroundResource(R.drawable.lxt_b3);
	    	//重绘内间距
	    	answerImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    	rightSlotActive4 = 0;
	    	break;
		}
		//保存这次配对同时清除临时变量
		chosenPairing[selectedLeft] = selectedRight;
		selectedLeft = 0;
		selectedRight = 0;
    }
    
	//重置图片的空间分配和状态计数器
    private void resetSlotStates() {
    	
    	// Locks the board after a check or reveal by setting all flags to 0 and showing the linked
    	// backgrounds, with the same padding restore as resetSlotBackgrounds.
    	int paddingBottom = answerImage1.getPaddingBottom();
    	int paddingTop = answerImage1.getPaddingTop();
    	int paddingRight = answerImage1.getPaddingRight();
    	int paddingLeft = answerImage1.getPaddingLeft();
    	
    	leftSlotActive1 = 0;
    	leftSlotActive2 = 0;
    	leftSlotActive3 = 0;
    	leftSlotActive4 = 0;
    	rightSlotActive1 = 0;
    	rightSlotActive2 = 0;
    	rightSlotActive3 = 0;
    	rightSlotActive4 = 0;
    	
    	//响应状态图片
    	questionImage1.setBackgroundResource(R.drawable.lxt_z3);
    	questionImage2.setBackgroundResource(R.drawable.lxt_z3);
    	questionImage3.setBackgroundResource(R.drawable.lxt_z3);
    	questionImage4.setBackgroundResource(R.drawable.lxt_z3);
    	answerImage1.setBackgroundResource(R.drawable.lxt_b3);
    	answerImage2.setBackgroundResource(R.drawable.lxt_b3);
    	answerImage3.setBackgroundResource(R.drawable.lxt_b3);
    	answerImage4.setBackgroundResource(R.drawable.lxt_b3);
    	
    	//重绘内间距
    	questionImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	questionImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	answerImage4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    	
    }
    
    //画成绩记号
    private void drawResultMark(int slot, int loyalty) {
    	// Mark size scales with the slot height h, measured on questionImage1, and the mark sits
    	// at the board's left edge on the slot's centre line. With h = 80, the cross spans x 10 to
    	// 50 and y centre ±20. The tick runs from (10, y) to (23, y+20) and up to (50, y-20), with
    	// a radius-5 dot at the joint. loyalty 0 draws the cross; any other value draws the tick.
    	int heightSlot = questionImage1.getBottom() - questionImage1.getTop();
    	//改变画笔粗细和颜色
    	paint.setStrokeWidth(10);
		paint.setColor(Color.RED);
    	if(loyalty == 0){
    		//画叉
    		lineCanvas.drawLine(lineStartX[slot] + heightSlot / 8, lineStartY[slot] + heightSlot / 4, lineStartX[slot] + heightSlot / 8 + heightSlot * 2 / 4, lineStartY[slot] - heightSlot / 4, paint);
    		lineCanvas.drawLine(lineStartX[slot] + heightSlot / 8, lineStartY[slot] - heightSlot / 4, lineStartX[slot] + heightSlot / 8 + heightSlot * 2 / 4, lineStartY[slot] + heightSlot / 4, paint);
    	} else {
    		//画勾
    		lineCanvas.drawLine(lineStartX[slot] + heightSlot / 8, lineStartY[slot], lineStartX[slot] + heightSlot / 8 + heightSlot * 1 / 6, lineStartY[slot] + heightSlot / 4, paint);
    		lineCanvas.drawLine(lineStartX[slot] + heightSlot / 8 + heightSlot * 1 / 6, lineStartY[slot] + heightSlot / 4, lineStartX[slot] + heightSlot / 8 + heightSlot * 2 / 4, lineStartY[slot] - heightSlot / 4, paint);
    		lineCanvas.drawCircle(lineStartX[slot] + heightSlot / 8 + heightSlot * 1 / 6, lineStartY[slot] + heightSlot / 4, 5, paint);
    	}
    	//拷贝画布到父布局中
        BitmapDrawable bitmapDrawable = new BitmapDrawable(lineBitmap);
        boardLayout.setBackgroundDrawable(bitmapDrawable);
    }
    
    //直接显示所有结果
    private void drawAllAnswers() {
    	// Builds a fresh paint and bitmap, so every link and mark drawn so far disappears. For
    	// each right slot r it draws from left slot answerOrder[r] to r; answerOrder[1] = 2, for
    	// example, joins left 2 to right 1. It relies on the bounds and endpoints set by the last
    	// initDrawing.
    	paint = new Paint();
        paint.setStrokeWidth(6);
        paint.setColor(Color.RED);
        paint.setAntiAlias(false);
    	lineBitmap = Bitmap.createBitmap(boardRight - boardLeft, boardBottom - boardTop,Bitmap.Config.ARGB_8888);
    	lineCanvas = new Canvas(lineBitmap);
    	//清空屏幕
    	lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    	//直接画
    	lineCanvas.drawLine(lineStartX[answerOrder[1]], lineStartY[answerOrder[1]], lineEndX[1], lineEndY[1], paint);
    	lineCanvas.drawLine(lineStartX[answerOrder[2]], lineStartY[answerOrder[2]], lineEndX[2], lineEndY[2], paint);
    	lineCanvas.drawLine(lineStartX[answerOrder[3]], lineStartY[answerOrder[3]], lineEndX[3], lineEndY[3], paint);
    	lineCanvas.drawLine(lineStartX[answerOrder[4]], lineStartY[answerOrder[4]], lineEndX[4], lineEndY[4], paint);
    	
    	//拷贝画布到父布局中
        BitmapDrawable bitmapDrawable = new BitmapDrawable(lineBitmap);
        boardLayout.setBackgroundDrawable(bitmapDrawable);
    }
    
    //随机拿数字出来作记录并出提示
    private void randomHighlight() {
    	// Math.random() * 5 + 1 lies in [1, 6) and the cast truncates, so nu is 1 to 5 with equal
    	// odds. Pair nu is shown with number text nu + 1, matching the tap listeners.
    	int nu = (int)(Math.random() * 5 + 1);
    	switch(nu){
		case 1:
			highlightNumberText(2);
        	showHintForStep(1);			
			break;
		case 2:
			highlightNumberText(3);
        	showHintForStep(2);			
			break;
		case 3:
			highlightNumberText(4);
        	showHintForStep(3);			
			break;
		case 4:
			highlightNumberText(5);
        	showHintForStep(4);			
			break;
		case 5:
			highlightNumberText(6);
        	showHintForStep(5);			
			break;
    	}

	}
    
    //数字体颜色再初始化
	private void resetNumberColors() {
		numberText1.setTextColor(Color.rgb(4, 6, 117));
		numberText2.setTextColor(Color.rgb(4, 6, 117));
		numberText3.setTextColor(Color.rgb(4, 6, 117));
		numberText4.setTextColor(Color.rgb(4, 6, 117));
		numberText5.setTextColor(Color.rgb(4, 6, 117));
		numberText6.setTextColor(Color.rgb(4, 6, 117));
	}

	//选其中一个数字组成
	private void highlightNumberText(int numberIndex) {
		// Resetting first leaves exactly one text red; an index outside 1 to 6 leaves all of them
		// in the base colour.
		resetNumberColors();
		switch(numberIndex){
		case 1:
			numberText1.setTextColor(Color.rgb(250,80,80));
			break;
		case 2:
			numberText2.setTextColor(Color.rgb(250,80,80));
			break;
		case 3:
			numberText3.setTextColor(Color.rgb(250,80,80));
			break;
		case 4:
			numberText4.setTextColor(Color.rgb(250,80,80));
			break;
		case 5:
			numberText5.setTextColor(Color.rgb(250,80,80));
			break;
		case 6:
			numberText6.setTextColor(Color.rgb(250,80,80));
			break;
		}
	}

	/**
	 * Sets both addend images to the round's pair and the sum image to a fixed level, then shows
	 * the rhyme line; rounds 6 to 9 reuse the lines for 4 down to 1 with the addends swapped.
	 * Valid rounds are 1 to 9. Round 10 reads 0 from both tables and keeps the old text, and 11 or
	 * more is out of range for the arrays.
	 */
	private void showHintForStep(int roundNumber) {
    		demoValue1 = ascendingDigits[roundNumber];
    		demoValue2 = complementDigits[roundNumber];
    		sumImage.getDrawable().setLevel(11);
    		firstOperandImage.getDrawable().setLevel(demoValue1);
    		secondOperandImage.getDrawable().setLevel(demoValue2);
    		//处理文字
			switch (roundNumber){
			case 1:
				hintText.setText("1和9,好朋友(1+9=10)");
				break;
			case 2:
				hintText.setText("2和8,笑哈哈(2+8=10)");
				break;
			case 3:
				hintText.setText("3和7,在一起(3+7=10)");
				break;
			case 4:
				hintText.setText("4和6,手拉手(4+6=10)");
				break;
			case 5:
				hintText.setText("5和5,齐跳舞(5+5=10)");
				break;
			case 6:
				hintText.setText("4和6,手拉手(6+4=10)");
				break;
			case 7:
				hintText.setText("3和7,在一起(7+3=10)");
				break;
			case 8:
				hintText.setText("2和8,笑哈哈(8+2=10)");
				break;
			case 9:
				hintText.setText("1和9,好朋友(9+1=10)");
				break;
		}
		
	}

	//演示动画的每一步，由计时器驱动
	private void runDemoStep() {

		ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation1.setDuration(500);
		final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
		alphaAnimation.setDuration(750);
		final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1f);
		alphaAnimation2.setDuration(750);
		RotateAnimation rotateAnimation1  = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation1.setDuration(800);
		RotateAnimation rotateAnimation2  = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation2.setDuration(800);
		szss_data data = (szss_data)getApplication();
		// demoStep rises by one per 330 ms tick and only the listed values act, so the gaps
		// between cases are pauses. Step 1 jumps to 99 so the next tick reaches 100, which starts
		// a round. Steps 103 to 115 act three ticks (about 1 s) apart. Step 115 jumps to 200, and
		// 203 then loops to 99 or, after round 9, jumps to 300 so 303 ends the demo. One round
		// takes 19 ticks, about 6.3 s.
		demoStep++;

		switch(demoStep){
		//开始
		case 1:
			data.playSoundIndex(102);
			demoText.setText("演示");
			demoStep = 99;
			break;
		//准备放另一个数
		case 100:
			demoRound++;
			showHintForStep(demoRound);
			break;
		//放第一个数
		case 103:
			demoText.setText("" + demoValue1);
        	firstOperandImage.startAnimation(scaleAnimation1);
        	// The sound index is the value plus one, so addends 1 to 9 use indices 2 to 10, and
        	// the result at step 115 uses 11.
        	data.playSoundIndex(demoValue1 + 1);
			break;
		//命令：+
		case 106:
			demoText.setText("加");
			data.playSoundIndex(105);
			// (int)(Math.random()*2) is 0 or 1, choosing a counter-clockwise or clockwise full
			// turn for the operator label.
			switch((int)(Math.random()*2)){
			case 0:
				symbolText2.startAnimation(rotateAnimation1);
				break;
			case 1:
				symbolText2.startAnimation(rotateAnimation2);
				break;
			}
			break;
		//第二个数
		case 109:
			demoText.setText("" + demoValue2);
			data.playSoundIndex(demoValue2 + 1);
	    	secondOperandImage.startAnimation(scaleAnimation1);
			break;
		//命令：=
		case 112:
			data.playSoundIndex(107);
			demoText.setText("等于");
			switch((int)(Math.random()*2)){
			case 0:
				symbolText1.startAnimation(rotateAnimation1);
				break;
			case 1:
				symbolText1.startAnimation(rotateAnimation2);
				break;
			}
			break;
		//结果
		case 115:
			demoText.setText("10");
    		data.playSoundIndex(11);
    		sumImage.startAnimation(scaleAnimation1);
    		demoStep = 200;
			break;
		//一个阶段得停 
		case 203:
			//九组是否都已演示
			if(demoRound >= 9){
				demoStep = 300;
			} else {
				demoStep = 99;
			}
			break;
		//完成
		case 303:
			data.playSoundIndex(108);
			// Clearing demoRunning here makes the handler stop the timer instead of re-arming it
			// after this tick.
			demoRunning = 0;
			demoText.setText("演示完成");
			demoButton.setText("演示");
			break;
		}

	}

	
	/**
	 * 开始运行timer
	 */
	private void startTimer(){
	    // Reuses the Timer if one exists and schedules a single run 330 ms later. The chain
	    // continues only because the handler calls back here after each tick.
	    if(tickTimer == null){
			tickTimer = new Timer();
	    }
		tickTask = new TimerTask() {
			@Override
			public void run() {
                // Runs on the Timer's own thread, so it only posts a message; views are touched
                // later in the handler on the main thread. arg1 carries the running tick count,
                // which handleMessage does not read.
                tickCount ++;
                Message message = Message.obtain();
                message.arg1 = tickCount;
                uiHandler.sendMessage(message);
			}		
		};
        tickTimer.schedule(tickTask, 330);
	}
	
	private void stopTimer(){
		// Setting the field to null after cancelling makes the next startTimer create a new Timer,
		// which is needed because a cancelled java.util.Timer throws IllegalStateException on any
		// further schedule.
		if(tickTimer != null){
			tickTimer.cancel();
			tickTimer = null;
		}
		if(tickTask != null){
			tickTask.cancel();
			tickTask = null;
		}
	}

	/**
	 * Only written by the timer task and never reset, so it counts every tick since the activity
	 * was created.
	 */
	private int tickCount = 0;
    
    @Override
    protected void onPause() {
            super.onPause();
            isPaused = 1;
    }
        
    @Override
    protected void onResume() {
            super.onResume();
            isPaused = 0;
    }
        
    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Clearing the flag and cancelling the timer stops new ticks. A tick already queued is
            // still delivered; onPause has normally set isPaused by then, so it skips its step
            // and, seeing demoRunning at 0, stops the timer.
            demoRunning = 0;
            stopTimer();
    }
    
    /**
     * 应用程序数据初始化
     */
	private void initApp() {
		szss_data multiApp = (szss_data)getApplication();
		
 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and does nothing, so the screen closes only through backButton.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
}
