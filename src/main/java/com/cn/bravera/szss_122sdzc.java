/*
 * Runs a number-composition drill in a full-screen Activity. Two addends appear as digit images
 * and as symbol bars, and tapping one of four answer images sends its value to checkAnswer, which
 * compares it with targetSum. Each generator fills the shared operand and option fields, and the
 * caller then builds the bars from operandA and operandB. The timer button reveals the answer and
 * starts a narration loop: a one-shot TimerTask posts to a main-thread Handler every 350 ms, and
 * the Handler calls advanceStep and reschedules until step 10 clears timerActive. firstNumber and
 * secondNumber persist between questions, and the question type is saved as one base-36 character.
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

public class szss_122sdzc extends Activity {

	private LinearLayout topLayout;
	
	private LinearLayout leftLayout;
	private LinearLayout leftTopLayout;
	private LinearLayout leftMiddleLayout;
	private LinearLayout leftBottomLayout;
	private LinearLayout rightLayout;
	private LinearLayout rightTopLayout;
	private LinearLayout rightBottomLayout;		
	private LinearLayout buttonLayout;
	private int screenWidth;
	private ImageView answerImage1; 
	private ImageView answerImage2;
	private ImageView answerImage3;
	private ImageView answerImage4;
	
	private ImageView numberImage1; 
	private ImageView numberImage2;
	private ImageView numberImage3;
	
	
	/**
	 * Index last tapped in a question-type dialog. It is reset to -1 each time a dialog opens and
	 * is also copied into questionType.
	 */
	int selectedChoice;                 
	private TextView questionText;   
	private TextView answerText;

	private Button timerButton;
	private Button nextButton ;
	private Button settingsButton;
	private Button exitButton;
	
	/**
	 * Decremented on each timer tick and sent as the message's arg1.
	 */
	private int countdown;
	
	/**
	 * The correct sum for the current question. The sequential and fixed-sum generators overwrite
	 * the generator's value with firstNumber+secondNumber. The timer button passes it to
	 * checkAnswer, so that check always matches.
	 */
	private int targetSum;
	
	private int option1;
	private int option2;
	private int option3;
	private int option4;
	
	/**
	 * The two addends shown for the current question. During narration they also choose sound
	 * indexes operandA+1 and operandB+1.
	 */
	private int operandA;
	private int operandB;
	private int extraValue;
	
	/**
	 * Output of buildSquareBar, buildCircleBar and buildDiamondBar. Each call overwrites it, so
	 * callers copy it into leftLabel or rightLabel before building the next bar.
	 */
	private String symbolBar;    
	private String leftLabel;    
	private String rightLabel;   
	private int maxSum;          
	/**
	 * Set to 1 only between the timer button's tap and its checkAnswer call, which resets it to 0.
	 * While it is 1, checkAnswer skips the success sound.
	 */
	private int phase;           
	private int questionMode;    
	private int generatorVariant;
	/**
	 * While 1, the Handler keeps rescheduling ticks. advanceStep sets it to 0 at step 10, and
	 * onDestroy sets it to 0 to end the loop.
	 */
	private int timerActive;     
	/**
	 * Counts 350 ms ticks since resetStepState. advanceStep acts only on counts 1, 3, 5, 7 and 10.
	 */
	private int stepCount;       
	private int stepRunning;
	private int symbolStyle;     
	/**
	 * Index chosen in the settings dialog. The next button's switch maps 0 to 3 to the random and
	 * sequential generators, and 4 to 12 to generateSumQuestion(questionType-2).
	 */
	private int questionType;
	/**
	 * Read from the launching intent's extras. setupQuestion uses it as the sum for the first
	 * question.
	 */
	private int categoryId;      
	
	private Timer timer=null;
	private TimerTask timerTask=null;
	
	private Timer auxTimer=null;
	private TimerTask auxTimerTask=null;
	
	/**
	 * Set by onPause and cleared by onResume. While it is 1, the Handler keeps rescheduling ticks
	 * but skips advanceStep, so narration halts in place.
	 */
	private int paused=0;
	
	/**
	 * Persist across questions and are shared by every generator except the two random ones.
	 * Switching question type therefore continues from the current firstNumber.
	 */
	private int firstNumber=0;
	private int secondNumber=0;
	
	/**
	 * When 1, every generator's maxSum rises to 9 and the dialog offers twelve question types
	 * instead of seven. It is set once, in onCreate.
	 */
	private int extendedMode=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.szss_122sdzc);
		
		// The launching intent must carry extras holding the category key. getExtras() returns
		// null otherwise, and the next line would throw.
		Bundle extras = getIntent().getExtras();
		categoryId = extras.getInt("zjbianhao");
		numberImage1 = (ImageView) findViewById(R.id.image01_122);    
		numberImage2 = (ImageView) findViewById(R.id.image02_122);
		numberImage3 = (ImageView) findViewById(R.id.image03_122);
		questionText = (TextView) findViewById(R.id.hc_text3_122);      
		answerText = (TextView) findViewById(R.id.hc_text4_122);      
		answerImage1 = (ImageView) findViewById(R.id.imagedaan1_122);  
		answerImage2 = (ImageView) findViewById(R.id.imagedaan2_122);  
		answerImage3 = (ImageView) findViewById(R.id.imagedaan3_122);  
		answerImage4 = (ImageView) findViewById(R.id.imagedaan4_122);  
		timerButton = (Button) findViewById(R.id.hc_daan5_122);
		nextButton = (Button) findViewById(R.id.hc_daan6_122);
		settingsButton = (Button) findViewById(R.id.hc_daan7_122);	
		exitButton = (Button) findViewById(R.id.anniukz1_bj6_122);
		topLayout = (LinearLayout)findViewById(R.id.lay_bjtop_122);
		leftLayout = (LinearLayout)findViewById(R.id.lay_zuo_122);
		leftTopLayout = (LinearLayout)findViewById(R.id.lay_zuo1_122);
		leftMiddleLayout = (LinearLayout)findViewById(R.id.lay_zuo2_122);
		leftBottomLayout = (LinearLayout)findViewById(R.id.lay_zuo3_122);
		rightLayout = (LinearLayout)findViewById(R.id.lay_you_122);
		rightTopLayout = (LinearLayout)findViewById(R.id.lay_you1_122);
		rightBottomLayout = (LinearLayout)findViewById(R.id.lay_you2_122);
		buttonLayout = (LinearLayout)findViewById(R.id.lay_anniu1_122);
		
		// Loads questionType from storage, so the next button uses the type chosen in an earlier
		// session.
		loadSettings();
		
		// Answer images and the timer button start disabled. setupQuestion at the end of onCreate
		// enables them once a question exists.
		answerImage1.setEnabled(false);
		answerImage2.setEnabled(false);
		answerImage3.setEnabled(false);
		answerImage4.setEnabled(false);
		
		timerButton.setEnabled(false);
		
		
		 final  szss_data application = (szss_data)getApplication();
		
		// One press animation shared by all buttons: it shrinks the tapped view to 90% around its
		// centre over 200 ms.
		final Animation myScaleAnimation= new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);
		myScaleAnimation.setDuration(200);	
				// Each answer image passes its own option value to checkAnswer. The images are
				// disabled after a correct answer until the next question is built.
				answerImage1.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	answerImage1.startAnimation(myScaleAnimation);
			    	checkAnswer(option1);
					}
		          });

				answerImage2.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	answerImage2.startAnimation(myScaleAnimation);
				    	checkAnswer(option2);
					}
			      });
				
				
				answerImage3.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	answerImage3.startAnimation(myScaleAnimation);
				    	checkAnswer(option3);
					}
			      });
				
				answerImage4.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	answerImage4.startAnimation(myScaleAnimation);
				    	checkAnswer(option4);
					}
			      });
				
				
				timerButton.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	timerButton.startAnimation(myScaleAnimation);
				    	
				    	// Setting phase to 1 before checkAnswer(targetSum) suppresses the success
				    	// sound. Because this check always matches, it shows the worked sum and
				    	// the total's bar.
				    	phase =1;
						checkAnswer(targetSum);		
						
						// Restarts narration from step 0, then disables the timer and settings
						// buttons. The Handler re-enables both once step 10 ends the loop.
						resetStepState();
						startCountdown();
						timerButton.setEnabled(false);
						settingsButton.setEnabled(false);
					}
			      });
				
				nextButton.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	nextButton.startAnimation(myScaleAnimation);
				    	
				    	// Cancels any running narration ticks before the operands that narration
				    	// reads are replaced.
				    	stopTimers();
				    	
						timer=null;
						
				    	phase=0;
						application.playSoundIndex(110);
				    	// Dispatches on questionType. A value outside 0 to 12 leaves the previous
				    	// question's fields in place, although the bars and text below are still
				    	// rebuilt.
				    	switch (questionType) {
						case 0:
							generateRandomQuestion();
							break;
						case 1:
							generateSequentialQuestion();
							break;
						case 2:
							generateRandomQuestionAlt();
							break;
						case 3:
							generateSequentialQuestionAlt();
							break;
						case 4:
							 generateSumQuestion(2);
							break;
						case 5:
							 generateSumQuestion(3);
							break;
						case 6:
							 generateSumQuestion(4);
							break;
						case 7:
							 generateSumQuestion(5);
							break;
						case 8:
							 generateSumQuestion(6);
							break;
						case 9:
							 generateSumQuestion(7);
							break;
						case 10:
							 generateSumQuestion(8);
							break;
						case 11:
							 generateSumQuestion(9);
							break;
						case 12:
							 generateSumQuestion(10);
							break;
						
						}
				    	
				    
				    	
			
				    	// Picks 0, 1 or 2 for squares, circles or diamonds. checkAnswer reuses the
				    	// same style for the total's bar.
				    	symbolStyle = (int) (Math.random() * 3);
				    	
				    	switch (symbolStyle) {
						case 0:
							buildSquareBar(operandA);
							leftLabel=symbolBar;	
							buildSquareBar(operandB);
							rightLabel=symbolBar;
							break;

						case 1:
							buildCircleBar(operandA);
							leftLabel=symbolBar;	
							buildCircleBar(operandB);
							rightLabel=symbolBar;
							break;
						case 2:
							buildDiamondBar(operandA);
							leftLabel=symbolBar;	
							buildDiamondBar(operandB);
							rightLabel=symbolBar;
							

							break;
						}
				    	answerText.setText(leftLabel+"    "+rightLabel);
				    	questionText.setText(operandA+" 和 "+operandB+" 可以组成几?");
				    	
				    	
				    	// Re-enables the input that checkAnswer or the timer button disabled for
				    	// the previous question.
				    	answerImage1.setEnabled(true);
				    	answerImage2.setEnabled(true);
				    	answerImage3.setEnabled(true);
				    	answerImage4.setEnabled(true);
				    	timerButton.setEnabled(true);
				    	settingsButton.setEnabled(true);
				    	
				    	
					}
			      });
				
				
				settingsButton.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	settingsButton.startAnimation(myScaleAnimation);     	
				    		// extendedMode selects the twelve-entry dialog; otherwise the
				    		// seven-entry one is shown, whose fixed-sum types stop at 4.
				    		if (extendedMode==1)
				    		{
				    			showQuestionTypeDialog();
				    		}else{
				    			showShortTypeDialog();
				    			}
				    	
					}
			      });
				
				
				exitButton.setOnClickListener(new View.OnClickListener() {
				    public void onClick(View v) {
				    	// onKeyDown swallows the back key, so this button is how the screen is
				    	// left.
				    	application.playSoundIndex(117);
						finish();
					}
			      });
				

				
				// A non-zero capped width from the application takes precedence; zero falls back
				// to the display width.
				screenWidth = application.getCappedAmount();
				if(screenWidth==0){screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();}
				
		        android.view.ViewGroup.LayoutParams params = topLayout.getLayoutParams();  
				params.width = screenWidth*1;
				// Every size is a fraction of the width in 32nds, multiplied before dividing. With
				// width 640, the top block is 640 by 480 and the button strip is 120 high.
				params.height= screenWidth*24/32;
		        topLayout.setLayoutParams(params);  
		        
		        android.view.ViewGroup.LayoutParams params1 = leftLayout.getLayoutParams();  
		        params1.width = screenWidth*1;
		        params1.height= screenWidth*24/32;
		        leftLayout.setLayoutParams(params1);  
		        
		        android.view.ViewGroup.LayoutParams params2 = rightLayout.getLayoutParams();  
		        params2.width = screenWidth*1;
		        params2.height= screenWidth*24/32;
		        rightLayout.setLayoutParams(params2);    
		        
		        // The left column's rows use 10, 3 and 11 thirty-seconds, and the right column's
		        // rows use 4 and 20. Each column therefore adds up to its parent's 24/32 height.
		        // With width 640 these come to 200, 60 and 220 on the left, and 80 and 400 on the
		        // right.
		        android.view.ViewGroup.LayoutParams params3 = leftTopLayout.getLayoutParams();  
		        params3.height= screenWidth*10/32;
		        leftTopLayout.setLayoutParams(params3);  
		        
		        android.view.ViewGroup.LayoutParams params4 = leftMiddleLayout.getLayoutParams();  
		        params4.height= screenWidth*3/32;
		        leftMiddleLayout.setLayoutParams(params4);      
		        
		        android.view.ViewGroup.LayoutParams params5 = leftBottomLayout.getLayoutParams();  
		        params5.width= screenWidth*10/32;
		        params5.height= screenWidth*11/32;
		        leftBottomLayout.setLayoutParams(params5);      
		        
		        android.view.ViewGroup.LayoutParams params6 = rightTopLayout.getLayoutParams();  
		        params6.height= screenWidth*4/32;
		        rightTopLayout.setLayoutParams(params6);  
		        
		        android.view.ViewGroup.LayoutParams params7 = rightBottomLayout.getLayoutParams();  
		        params7.height= screenWidth*20/32;
		        rightBottomLayout.setLayoutParams(params7);    
		        
		        android.view.ViewGroup.LayoutParams params8 = buttonLayout.getLayoutParams();  
		        params8.width= screenWidth*1;
		        params8.height= screenWidth*6/32;
		        buttonLayout.setLayoutParams(params8);  
		        
		        
				
				  // Extended mode needs all three conditions: a non-zero sound index and two
				  // stored numbers over their thresholds. Integer.parseInt throws
				  // NumberFormatException if either stored value is not a plain integer. The
				  // decision comes before setupQuestion because the generators read it.
				  if( application.getSoundIndex()!=0)
				    if (Integer.parseInt(application.queryValue("szss_sjk", "A1","Shuju9"))>=3)
					    if (Integer.parseInt(application.queryValue("szss_sjk", "A1","Shuju4"))>1)	
					    	{
					    	extendedMode=1;
						    }
				  
				  
				  
				setupQuestion();
	}
	
	
	
	/**
	 * Builds the first question from categoryId, renders the bars and question text, and enables
	 * input. Only categories 2 to 10 call a generator; for any other value the operands stay 0 and
	 * both bars show underscores.
	 */
	private void setupQuestion() {
     szss_data application = (szss_data)getApplication();   
     
	phase =0;
	
	
	
	switch (categoryId) {
	case 2:
		 generateSumQuestion(2);
		break;
	case 3:
		 generateSumQuestion(3);
		break;
	case 4:
		 generateSumQuestion(4);
		break;
	case 5:
		 generateSumQuestion(5);
		break;
	case 6:
		 generateSumQuestion(6);
		break;
	case 7:
		 generateSumQuestion(7);
		break;
	case 8:
		 generateSumQuestion(8);
		break;
	case 9:
		 generateSumQuestion(9);
		break;
	case 10:
		 generateSumQuestion(10);
		break;
	}
	
	symbolStyle = (int) (Math.random() * 3);
	
	switch (symbolStyle) {
	case 0:
		buildSquareBar(operandA);
		leftLabel=symbolBar;	
		buildSquareBar(operandB);
		rightLabel=symbolBar;
		break;
	case 1:
		buildCircleBar(operandA);
		leftLabel=symbolBar;	
		buildCircleBar(operandB);
		rightLabel=symbolBar;
		break;
	case 2:
		buildDiamondBar(operandA);
		leftLabel=symbolBar;	
		buildDiamondBar(operandB);
		rightLabel=symbolBar;
		break;
	}
	answerText.setText(leftLabel+"    "+rightLabel);
	questionText.setText(operandA+" 和 "+operandB+" 可以组成几?");
	
	
	answerImage1.setEnabled(true);
	answerImage2.setEnabled(true);
	answerImage3.setEnabled(true);
	answerImage4.setEnabled(true);
	timerButton.setEnabled(true);
	settingsButton.setEnabled(true);
	
	
}
	
	
	
	/**
	 * Builds a random question whose operands come from gen.partOne and gen.partTwo, unlike the
	 * sequential generators. The generator receives maxSum 9 in extended mode and 4 otherwise.
	 */
	private void generateRandomQuestion() {
	RandomSetGenerator gen = new RandomSetGenerator();	
	questionMode = 0;		
	generatorVariant =0;
	

	if (extendedMode==1){
		maxSum=9;
	}
	else{maxSum=4;
	}
	 
	gen.initRandomRange(questionMode, generatorVariant,maxSum);		
    targetSum = gen.results[0];
	option1 = gen.results[1];
	option2 = gen.results[2];
	option3 = gen.results[3];
	option4 = gen.results[4];
	operandA = gen.partOne;
	operandB = gen.partTwo;
	extraValue = gen.mode;	
	// Each answer and digit image shows a number through its drawable level, so option 3 sets
	// level 3. numberImage3 gets level 22 here and receives the sum's level only in checkAnswer.
	answerImage1.getDrawable().setLevel(option1);
	answerImage2.getDrawable().setLevel(option2);
	answerImage3.getDrawable().setLevel(option3);
	answerImage4.getDrawable().setLevel(option4);
	numberImage1.getDrawable().setLevel(operandA);
	numberImage2.getDrawable().setLevel(operandB);
	numberImage3.getDrawable().setLevel(22);
	

	answerImage1.setEnabled(true);
	answerImage2.setEnabled(true);
	answerImage3.setEnabled(true);
	answerImage4.setEnabled(true);
	
	
	}


	/**
	 * Compares a tapped value with targetSum. A match shows the full sum in the text and result
	 * image, disables the answer images and replaces the bars with one bar of the total. A miss
	 * plays sound 118 and leaves input enabled.
	 */
	private void checkAnswer(int answer) {
	szss_data application = (szss_data)getApplication();
	if(targetSum==answer){
		numberImage3.getDrawable().setLevel(targetSum);
		questionText.setText(operandA+" 和 "+operandB+" 可以组成"+(operandA+operandB)+"   "+operandA+"+"+operandB+"="+(operandA+operandB));
		// no success sound while the answer is being read out
		if(phase!=1){
			application.playSoundIndex(119);
		}
		phase=0;
		answerImage1.setEnabled(false);
		answerImage2.setEnabled(false);
		answerImage3.setEnabled(false);
		answerImage4.setEnabled(false);
		// Uses the symbolStyle chosen with the question, so the total's bar matches the addends'
		// shapes.
		switch (symbolStyle) {
		case 0:
			buildSquareBar(operandA+operandB);
			leftLabel=symbolBar;
			break;
		case 1:
			buildCircleBar(operandA+operandB);
			leftLabel=symbolBar;
			break;
		case 2:
			buildDiamondBar(operandA+operandB);
			leftLabel=symbolBar;
			break;
		}
		answerText.setText(leftLabel);
	}
	else{
		application.playSoundIndex(118);
	}
	}


	/**
	 * Steps through addend pairs in order. secondNumber counts up, and once the sum passes the
	 * cap, firstNumber advances and secondNumber restarts at 0.
	 */
	private void generateSequentialQuestion() {
		RandomSetGenerator gen = new RandomSetGenerator();		
		questionMode = 0;		
		generatorVariant =0;
		
		// With cap 4 and starting at (0,0), the pairs run (0,1), (0,2), (0,3), (0,4). The next
		// step makes (0,5) with sum 5, so the pair becomes (1,0).
		if (extendedMode==1){
			secondNumber++;
			if(firstNumber>9)firstNumber=0;
			if(secondNumber+firstNumber>9){
				firstNumber++;
				secondNumber=0;
			}
		}
		else
		{
			secondNumber++;
			if(firstNumber>4)firstNumber=0;
			if(secondNumber+firstNumber>4){
				firstNumber++;
				secondNumber=0;
			}
		}
		
		if (extendedMode==1){
			maxSum=9;
		}
		else
		{
			maxSum=4;
		}
		// Only the options come from the generator; the operands are the stepped pair, and
		// targetSum is recomputed below.
		gen.computeAnswers(generatorVariant,maxSum);	
	    targetSum = gen.results[0];
		option1 = gen.results[1];
		option2 = gen.results[2];
		option3 = gen.results[3];
		option4 = gen.results[4];
		operandA = firstNumber;
		operandB = secondNumber;
		extraValue = gen.mode;	
		
		
		boolean ifnot1=false;
		boolean ifnot2=false;
		boolean ifnot3=false;
		boolean ifnot4=false;
		
		// Flags which options already equal the true sum; for example, pair (1,2) checks every
		// option against 3.
		if(option1==secondNumber+firstNumber)ifnot1=true;
		if(option2==secondNumber+firstNumber)ifnot2=true;
		if(option3==secondNumber+firstNumber)ifnot3=true;
		if(option4==secondNumber+firstNumber)ifnot4=true;
		targetSum = secondNumber+firstNumber;
		// put the correct sum on a random button if no option holds it yet
		if(ifnot1==false && ifnot2==false && ifnot3==false && ifnot4==false){
			int randomnumber= (int) (Math.random() * 4+1);
			switch (randomnumber) {
			case 1:
			   option1 = secondNumber+firstNumber;
			   break;
			case 2:
			    option2 = secondNumber+firstNumber;
			   break;
			case 3:
			    option3 = secondNumber+firstNumber;
			   break;
			case 4:
			    option4 = secondNumber+firstNumber;
			   break;
			}
		}
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		numberImage1.getDrawable().setLevel(firstNumber);
		numberImage2.getDrawable().setLevel(secondNumber);
		numberImage3.getDrawable().setLevel(22);
		
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
		
		
		
	}


	
	/**
	 * Differs from generateRandomQuestion only in passing variant 1 to the generator. It serves
	 * question type 2.
	 */
	private void generateRandomQuestionAlt() {
	RandomSetGenerator gen = new RandomSetGenerator();	
	questionMode = 0;		
	generatorVariant =1;
	
	if (extendedMode==1){
		maxSum=9;
	}
	else{maxSum=4;
	}
	
	gen.initRandomRange(questionMode, generatorVariant,maxSum);		
    targetSum = gen.results[0];
	option1 = gen.results[1];
	option2 = gen.results[2];
	option3 = gen.results[3];
	option4 = gen.results[4];
	operandA = gen.partOne;
	operandB = gen.partTwo;
	extraValue = gen.mode;	
	answerImage1.getDrawable().setLevel(option1);
	answerImage2.getDrawable().setLevel(option2);
	answerImage3.getDrawable().setLevel(option3);
	answerImage4.getDrawable().setLevel(option4);
	numberImage1.getDrawable().setLevel(operandA);
	numberImage2.getDrawable().setLevel(operandB);
	numberImage3.getDrawable().setLevel(22);
	
	answerImage1.setEnabled(true);
	answerImage2.setEnabled(true);
	answerImage3.setEnabled(true);
	answerImage4.setEnabled(true);
	}



	

	/**
	 * Works like generateSequentialQuestion but never uses 0. Both addends start at 1. When the
	 * sum passes the cap, secondNumber resets to 1 and firstNumber advances, wrapping to 1 past 8
	 * (extended) or 3 (short).
	 */
	private void generateSequentialQuestionAlt() {
		RandomSetGenerator gen = new RandomSetGenerator();		
		
		questionMode = 0;		
		generatorVariant =1;
		
		// Extended example: (8,1) steps to (8,2) with sum 10, so firstNumber becomes 9, wraps to
		// 1, and the pair is (1,1).
		if (extendedMode==1){
			secondNumber++;
			if(firstNumber<=0)firstNumber=1;
			if(secondNumber<=0)secondNumber=1;			
			if(secondNumber+firstNumber>9){
				firstNumber++;
				if(firstNumber>8)firstNumber=1;
				secondNumber=1;
			}
		}
		else
		{
			// With cap 4 from (0,0), the pairs run (1,1), (1,2), (1,3), (2,1), (2,2), (3,1), then
			// (1,1) again.
			secondNumber++;
			if(firstNumber<=0)firstNumber=1;
			if(secondNumber<=0)secondNumber=1;			
			if(secondNumber+firstNumber>4){
				firstNumber++;
				if(firstNumber>3)firstNumber=1;
				secondNumber=1;
			}
		}
		
		if (extendedMode==1){
			maxSum=9;
		}
		else
		{
			maxSum=4;
		}
		
		gen.computeAnswers(generatorVariant,maxSum);	
	    targetSum = gen.results[0];
		option1 = gen.results[1];
		option2 = gen.results[2];
		option3 = gen.results[3];
		option4 = gen.results[4];
		operandA = firstNumber;
		operandB = secondNumber;
		extraValue = gen.mode;	
		
		
		boolean ifnot1=false;
		boolean ifnot2=false;
		boolean ifnot3=false;
		boolean ifnot4=false;
		
		if(option1==secondNumber+firstNumber)ifnot1=true;
		if(option2==secondNumber+firstNumber)ifnot2=true;
		if(option3==secondNumber+firstNumber)ifnot3=true;
		if(option4==secondNumber+firstNumber)ifnot4=true;
		targetSum = secondNumber+firstNumber;
		if(ifnot1==false && ifnot2==false && ifnot3==false && ifnot4==false){
			int randomnumber= (int) (Math.random() * 4+1);
			switch (randomnumber) {
			case 1:
			   option1 = secondNumber+firstNumber;
			   break;
			case 2:
			    option2 = secondNumber+firstNumber;
			   break;
			case 3:
			    option3 = secondNumber+firstNumber;
			   break;
			case 4:
			    option4 = secondNumber+firstNumber;
			   break;
			}
		}
		answerImage1.getDrawable().setLevel(option1);
		answerImage2.getDrawable().setLevel(option2);
		answerImage3.getDrawable().setLevel(option3);
		answerImage4.getDrawable().setLevel(option4);
		numberImage1.getDrawable().setLevel(firstNumber);
		numberImage2.getDrawable().setLevel(secondNumber);
		numberImage3.getDrawable().setLevel(22);
		
		answerImage1.setEnabled(true);
		answerImage2.setEnabled(true);
		answerImage3.setEnabled(true);
		answerImage4.setEnabled(true);
	}


	

	/**
	 * Walks the ways to split index into two positive addends. firstNumber counts up and
	 * secondNumber is index minus it, wrapping to (1, index-1) once firstNumber reaches index. For
	 * index 5 the pairs run (1,4), (2,3), (3,2), (4,1), then (1,4) again. A firstNumber left large
	 * by another generator also wraps to 1.
	 */
	private void generateSumQuestion(int index) {
		
		firstNumber++;
		if(firstNumber<=0)firstNumber=1;
		secondNumber=index-firstNumber;
		
		if(firstNumber>=index){
			firstNumber=1;
			secondNumber=index-firstNumber;
		}
		
		
	RandomSetGenerator gen = new RandomSetGenerator();	
	questionMode = 0;		
	generatorVariant =1;
	
	// The maxSum passed to the generator is 5 in short mode, one more than the other generators
	// use, while the sum shown is always index.
	if (extendedMode==1){
		maxSum=9;
	}
	else{maxSum=5;
	}
	
	gen.computeAnswers(generatorVariant,maxSum);		
    targetSum = gen.results[0];
	option1 = gen.results[1];
	option2 = gen.results[2];
	option3 = gen.results[3];
	option4 = gen.results[4];
	operandA = firstNumber;
	operandB = secondNumber;
	extraValue = gen.mode;	
	
	boolean ifnot1=false;
	boolean ifnot2=false;
	boolean ifnot3=false;
	boolean ifnot4=false;
	
	if(option1==secondNumber+firstNumber)ifnot1=true;
	if(option2==secondNumber+firstNumber)ifnot2=true;
	if(option3==secondNumber+firstNumber)ifnot3=true;
	if(option4==secondNumber+firstNumber)ifnot4=true;
	targetSum = secondNumber+firstNumber;
	if(ifnot1==false && ifnot2==false && ifnot3==false && ifnot4==false){
		int randomnumber= (int) (Math.random() * 4+1);
		switch (randomnumber) {
		case 1:
		   option1 = secondNumber+firstNumber;
		   break;
		case 2:
		    option2 = secondNumber+firstNumber;
		   break;
		case 3:
		    option3 = secondNumber+firstNumber;
		   break;
		case 4:
		    option4 = secondNumber+firstNumber;
		   break;
		}
	}
	
	answerImage1.getDrawable().setLevel(option1);
	answerImage2.getDrawable().setLevel(option2);
	answerImage3.getDrawable().setLevel(option3);
	answerImage4.getDrawable().setLevel(option4);
	numberImage1.getDrawable().setLevel(firstNumber);
	numberImage2.getDrawable().setLevel(secondNumber);
	numberImage3.getDrawable().setLevel(22);
	
	answerImage1.setEnabled(true);
	answerImage2.setEnabled(true);
	answerImage3.setEnabled(true);
	answerImage4.setEnabled(true);
	}
	
	
	
	
	
	/**
	 * Writes a bar of orderNo squares into symbolBar, or an underscore for 0. Values outside 0 to
	 * 11 match no case and leave symbolBar as it was.
	 */
	private void buildSquareBar(int orderNo) {
		switch (orderNo){
		case 0:
			symbolBar="_";
			break;
		case 1:
			symbolBar="■";
			break;
		case 2:
			symbolBar="■■";
			break;
		case 3:
			symbolBar="■■■";
			break;
		case 4:
			symbolBar="■■■■";
			break;
		case 5:
			symbolBar="■■■■■";
			break;
		case 6:
			symbolBar="■■■■■■";
			break;
		case 7:
			symbolBar="■■■■■■■";
			break;
		case 8:
			symbolBar="■■■■■■■■";
			break;
		case 9:
			symbolBar="■■■■■■■■■";
			break;
		case 10:
			symbolBar="■■■■■■■■■■";
			break;
		case 11:
			symbolBar="■■■■■■■■■■■";
			break;
		}	
	}
	
    /**
     * Same as buildSquareBar, with circles.
     */
    private void buildCircleBar(int orderNo) {
    	switch (orderNo){
		case 0:
			symbolBar="_";
			break;
		case 1:
			symbolBar="●";
			break;
		case 2:
			symbolBar="●●";
			break;
		case 3:
			symbolBar="●●●";
			break;
		case 4:
			symbolBar="●●●●";
			break;
		case 5:
			symbolBar="●●●●●";
			break;
		case 6:
			symbolBar="●●●●●●";
			break;
		case 7:
			symbolBar="●●●●●●●";
			break;
		case 8:
			symbolBar="●●●●●●●●";
			break;
		case 9:
			symbolBar="●●●●●●●●●";
			break;
		case 10:
			symbolBar="●●●●●●●●●●";
			break;
		case 11:
			symbolBar="●●●●●●●●●●●";
			break;
		}
	}
    
    /**
     * Same as buildSquareBar, with diamonds.
     */
    private void buildDiamondBar(int orderNo) {
    	switch (orderNo){
		case 0:
			symbolBar="_";
			break;
		case 1:
			symbolBar="◆";
			break;
		case 2:
			symbolBar="◆◆";
			break;
		case 3:
			symbolBar="◆◆◆";
			break;
		case 4:
			symbolBar="◆◆◆◆";
			break;
		case 5:
			symbolBar="◆◆◆◆◆";
			break;
		case 6:
			symbolBar="◆◆◆◆◆◆";
			break;
		case 7:
			symbolBar="◆◆◆◆◆◆◆";
			break;
		case 8:
			symbolBar="◆◆◆◆◆◆◆◆";
			break;
		case 9:
			symbolBar="◆◆◆◆◆◆◆◆◆";
			break;
		case 10:
			symbolBar="◆◆◆◆◆◆◆◆◆◆";
			break;
		case 11:
			symbolBar="◆◆◆◆◆◆◆◆◆◆◆";
			break;
		}
	}
	
	/**
	 * Resets narration to step 0 and marks it running. It must be called before startCountdown so
	 * the Handler keeps rescheduling.
	 */
	private void resetStepState() {
		stepCount=0;
		stepRunning=1;
		timerActive=1;
	}
	
	/**
	 * Created with the Activity, so each tick's view and sound work runs on the main thread rather
	 * than on the Timer thread.
	 */
	private Handler handler = new  Handler(){ 
		@Override 
		public void handleMessage(Message msg) { 
			if(paused!=1){	
				advanceStep();
			}
			// While timerActive is 1, another one-shot tick is scheduled. Once it is 0, the timers
			// are cancelled and the timer and settings buttons are enabled again.
			if(timerActive==1){
				startCountdown();		
			}else{
				stopTimers();
				timer=null;
				timerButton.setEnabled(true);
				settingsButton.setEnabled(true);
			}
		} 
	}; 
	
	
	/**
	 * Schedules a single tick 350 ms ahead, reusing the Timer if one exists. The loop continues
	 * only because the Handler calls this method again after each tick, so ten steps take about
	 * 3.5 seconds.
	 */
	private void startCountdown() {
		if(timer==null){
			
			timer = new Timer();
		}
		// A new TimerTask is built every time, because a TimerTask cannot be scheduled twice.
		timerTask=new TimerTask(){
			
			public void run() {
				--countdown;
				Message msg = Message.obtain(); 
		        msg.arg1 = countdown; 
				handler.sendMessage(msg);
			}	
		};
		timer.schedule(timerTask, 350);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
	
    // Consumes the back key so that it does nothing; leaving the screen goes through exitButton.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        return true;
    }
    return super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Cancels and drops both the Timer and its pending task. It does nothing for fields that are
	 * already null.
	 */
	private void stopTimers() {
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		if(timerTask!=null){
			timerTask.cancel();
			timerTask=null;
		}
	}
	/**
	 * Advances one tick and plays the narration cues. The first addend plays on step 1 and the
	 * second on step 5, each with its image spun. The sum plays on step 10, and fixed sounds play
	 * on steps 3 and 7. Other steps are silent pauses. Sounds are offset by one, so operandA 3
	 * plays index 4.
	 */
	private void advanceStep() {
	 szss_data application = (szss_data)getApplication();
	 
		stepCount++;
		switch (stepCount) {
		case 1:
			application.playSoundIndex(operandA+1);	
			animateImage(1);
			break;
		case 3:
			application.playSoundIndex(134);
			break;
		case 5:
			application.playSoundIndex(operandB+1);
			animateImage(2);
			break;
		case 7:
			application.playSoundIndex(133);
			break;
		case 10:
			application.playSoundIndex(targetSum+1);
			animateImage(3);
			// Ends the loop: after this tick the Handler sees timerActive 0 and stops instead of
			// rescheduling.
			timerActive=0;
			break;
		}

	}
	
	   /**
	    * Spins one digit image a full turn in a randomly chosen direction, shrinking it to 70%
	    * over the first 400 ms of the 800 ms turn. rowIndex 1, 2 or 3 picks the image; any other
	    * value animates nothing.
	    */
	   private void animateImage(int rowIndex) {
		   int which =0;
		   Animation rotateAnimation0 =  new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    rotateAnimation0.setDuration(800);
		    Animation rotateAnimation1 =  new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    rotateAnimation1.setDuration(800);
		    Animation mScaleAnimation =  new ScaleAnimation(1.0f, (float) 0.7, 1.0f, (float) 0.7, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
		    mScaleAnimation.setDuration(400); 
		    AnimationSet animationSet = new AnimationSet(true); 
		    animationSet.setRepeatMode(Animation.RESTART);
		    which= (int) (Math.random() * 2);
		    if (which == 0)
		    {
		    animationSet.addAnimation(rotateAnimation0);
		    animationSet.addAnimation(mScaleAnimation);
		    }
		    else
		    {
		    animationSet.addAnimation(rotateAnimation1);
		    animationSet.addAnimation(mScaleAnimation);
		    }
		   
	    if(rowIndex == 1)numberImage1.startAnimation(animationSet);
	    if(rowIndex == 2)numberImage2.startAnimation(animationSet);
	    if(rowIndex == 3)numberImage3.startAnimation(animationSet);
	    
	}

	/**
	 * Lists twelve question types whose index becomes questionType directly, so entry 4 maps to
	 * generateSumQuestion(2) in the next button's switch. Each tap saves immediately, and the OK
	 * button only closes the dialog. The new type applies from the next question.
	 */
	private void showQuestionTypeDialog() {	
	final String[] choiceValues = {"随机出","按顺序","随机出(不包括0)","按顺序(不包括0)","2的组成","3的组成","4的组成","5的组成","6的组成","7的组成","8的组成","9的组成"};
	selectedChoice=-1;	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);		
    builder.setTitle("出题类型选择");		
    builder.setSingleChoiceItems(choiceValues, questionType, new DialogInterface.OnClickListener() { 	        
	public void onClick(DialogInterface dialog, int whichButton) { 
	       selectedChoice = whichButton;		
	       questionType=whichButton;		
	       questionText.setText("你选择了:"+choiceValues[selectedChoice]);	
	       saveSettings();
	    } 	
	 }); 	
	 builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 	        
	public void onClick(DialogInterface dialog, int whichButton) { 	            
	     }
	}); 	
	 builder.show();
     }
	
	/**
	 * Short-mode version offering only the first seven types, which stop at a fixed sum of 4;
	 * otherwise it is identical to showQuestionTypeDialog.
	 */
	private void showShortTypeDialog() {	
	final String[] choiceValues = {"随机出","按顺序","随机出(不包括0)","按顺序(不包括0)","2的组成","3的组成","4的组成"};	
	selectedChoice=-1;	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);		
    builder.setTitle("出题类型选择");		
    builder.setSingleChoiceItems(choiceValues, questionType, new DialogInterface.OnClickListener() { 	        
	public void onClick(DialogInterface dialog, int whichButton) { 
	       selectedChoice = whichButton;		
	       questionType=whichButton;		
	       questionText.setText("你选择了:"+choiceValues[selectedChoice]);	
	       saveSettings();
	    } 	
	 }); 	
	 builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 	        
	public void onClick(DialogInterface dialog, int whichButton) { 	            
	     }
	}); 	
	 builder.show();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Freezes narration without cancelling the timer; the Handler skips steps while this is 1.
		paused=1;
	}
	@Override
	protected void onResume() {
		super.onResume();
		paused=0;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing timerActive before cancelling means a tick already posted takes the Handler's
		// stop branch instead of scheduling another.
		timerActive=0;
		stopTimers();
	}
	
	// the question type is kept as the third digit of the stored settings string
	private void loadSettings() {		
    // A trimmed length under 16 falls back to the default string. The character at index 2 is
    // parsed as a base-36 digit, so 'b' gives 11 and a non-digit gives -1.
    szss_data application = (szss_data)getApplication();
    String defaultData="0000594001000000";	
    String dateStr=application.queryValue("szss_sjk", "A2","Shuju4");
    if(dateStr.trim().length()<16)dateStr=defaultData;
    questionType=Character.digit(dateStr.charAt(2), 36);	
   }
	
	/**
	 * Rewrites only index 2 of the 16-character settings string and keeps the other characters;
	 * anything after index 15 is dropped.
	 */
	private void saveSettings() {		
    szss_data application = (szss_data)getApplication();	
    String defaultData="0000594001000000";
    String dateStr=application.queryValue("szss_sjk", "A2","Shuju4");
    if(dateStr.trim().length()<16)dateStr=defaultData;
    // Example: questionType 11 turns the default string into 00b0594001000000.
    dateStr=dateStr.substring(0,2)+Character.forDigit(questionType, 36)+dateStr.substring(3,16);
    application.updateValue("szss_sjk","A2","Shuju4",dateStr.trim());
	 }
}
