/*
 * A number-recognition quiz screen: a target number is shown as text, and four choices are shown
 * as digit pictures, two ImageViews per choice whose drawable levels carry the tens and units
 * digits. onCreate wires the views, sizes the layouts from the screen width, decides advancedMode
 * and then calls loadQuestion, which asks RandomSetGenerator for a target fixed by the chapter
 * passed in the intent. The new-question button asks for a random target instead. The option
 * images route to checkAnswer, which compares the picked choice with targetAnswer. The back key is
 * swallowed, and the exit button finishes the activity.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashMap;

public class szss_103sxtuse extends Activity {        
	
	private TextView questionText;
	private TextView labelText;
	private ImageView optionImage1,optionImage2,optionImage3,optionImage4,optionImage5,optionImage6,optionImage7,optionImage8;
	private TextView hintText;
	private LinearLayout layout1,layout2,layout3,layout4;
	private TextView resultText;
	
	/**
	 * Last target returned by the generator and passed back into initRange; with mode 2 that
	 * method ignores it.
	 */
	private int startValue =0;
	/**
	 * Generator arguments: mode 2 lets each init method pick its own case, and choices come from
	 * low..high-1.
	 */
	private int mode, low,high;
	private int chapterId;   				//获取传过来的层数

	/**
	 * Copies of generator output: targetAnswer is results[0], and option1Value..option4Value are
	 * results[1..4] in the order the choice images show them.
	 */
	private int targetAnswer, option1Value, option2Value, option3Value, option4Value, partOneValue, partTwoValue, modeValue;
	private int screenWidth;

	private Button buttonRs202,buttonRs201,buttonRs2tc;
	public LinearLayout answerLayout1,answerLayout2,answerLayout3,answerLayout4,buttonLayout;
	
	HashMap<Integer, Integer> levelMap = new HashMap<Integer, Integer>();
	
	/**
	 * A broadcast is sent on exit only when this is 1.
	 */
	private int broadcastFlag =0; 
	
	private int spareA =0; 
	private int spareB =0; 
	private int spareC =0; 
	private int spareD =0; 
	/**
	 * The value 1 widens the question range from 0..4 to 0..9. It is set in onCreate before the
	 * first question is loaded.
	 */
	private int advancedMode =0; 
	
 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,         
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
         
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,           
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);   //隐藏信息栏
        setContentView(R.layout.szss_103sxtuse);
          
        
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with the zjbianhao int.
        chapterId=this.getIntent().getExtras().getInt("zjbianhao"); //获取传过来的层数
		
        ////////////////////////////
        buttonRs202 = (Button)findViewById(R.id.button_rs202_103);		
        buttonRs201 = (Button)findViewById(R.id.button_rs201_103);		
        buttonRs2tc = (Button)findViewById(R.id.button_rs2tc_103);
        answerLayout1 = (LinearLayout)findViewById(R.id.laydanan1_103);  	
        answerLayout2 = (LinearLayout)findViewById(R.id.laydanan2_103);  	
        answerLayout3 = (LinearLayout)findViewById(R.id.laydanan3_103);  	
        answerLayout4 = (LinearLayout)findViewById(R.id.laydanan4_103);  	
        buttonLayout = (LinearLayout)findViewById(R.id.lay_anniu1_103);
        
	   	questionText = (TextView)findViewById(R.id.textViewrs202_103);
	   	resultText = (TextView)findViewById(R.id.text_rs2jg1_103);
		optionImage1=(ImageView)findViewById(R.id.imageViewrs201_103);
		optionImage2=(ImageView)findViewById(R.id.imageViewrs202_103);
		optionImage3=(ImageView)findViewById(R.id.imageViewrs203_103);
		optionImage4=(ImageView)findViewById(R.id.imageViewrs204_103);
		optionImage5=(ImageView)findViewById(R.id.imageViewrs205_103);
		optionImage6=(ImageView)findViewById(R.id.imageViewrs206_103);
		optionImage7=(ImageView)findViewById(R.id.imageViewrs207_103);
		optionImage8=(ImageView)findViewById(R.id.imageViewrs208_103);
		
		// These are the same levels a choice of 0 gets from v/10+10 and v%10, shown until a
		// question is loaded.
		optionImage1.getDrawable().setLevel(10);	
		optionImage2.getDrawable().setLevel(0);
		optionImage3.getDrawable().setLevel(10);
		optionImage4.getDrawable().setLevel(0);
		optionImage5.getDrawable().setLevel(10);	
		optionImage6.getDrawable().setLevel(0);
		optionImage7.getDrawable().setLevel(10);
		optionImage8.getDrawable().setLevel(0);		
	
		// Choices stay unclickable until a question fills them.
		optionImage1.setEnabled(false);
		optionImage2.setEnabled(false);
		optionImage3.setEnabled(false);
		optionImage4.setEnabled(false);
		optionImage5.setEnabled(false);
		optionImage6.setEnabled(false);
		optionImage7.setEnabled(false);
		optionImage8.setEnabled(false);
		
		buttonRs202.setEnabled(false);
		buttonRs201.setEnabled(false);
		buttonRs2tc.setEnabled(false);
	
	
        prepareLayout();
        
		buttonRs202.setEnabled(true);
		buttonRs201.setEnabled(true);
		buttonRs2tc.setEnabled(true);		
		
		
        final szss_data appState = ((szss_data)getApplication());
    	
    	// Shared 200 ms press effect for the new-question button, shrinking it to 90% about its
    	// centre.
    	final Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 
    			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	animation.setDuration(200);	
		
        
		labelText = (TextView)findViewById(R.id.textView201_103);
		labelText.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
			}
		
		});
		
		 
	
		//出题
		findViewById(R.id.button_rs202_103).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
				
				findViewById(R.id.button_rs202_103).startAnimation(animation);

			   	 szss_data appState = ((szss_data)getApplication());
			   	 appState.playSoundIndex(110); 
			    RandomSetGenerator rs = new RandomSetGenerator();
			    // Mode 2 makes initRange draw the target uniformly from 0..high-1, so startValue
			    // has no effect here.
			    mode=2;
			    low=0;
			    // high is exclusive: 5 gives targets 0..4 and 10 gives 0..9. With 5, the pool
			    // holds exactly four non-target values, three of which become distractors.
			    if(advancedMode==0)high=5;
			    else{                   
			        high=10;
			     }			   
			    
			    rs.initRange(mode,  low,high,startValue);
				targetAnswer=rs.results[0];
				option1Value=rs.results[1];
				option2Value=rs.results[2];
				option3Value=rs.results[3];
				option4Value=rs.results[4];
				partOneValue=rs.partOne;
				partTwoValue=rs.partTwo;
				modeValue=rs.mode;
				startValue=rs.startValue;
				resultText.setText("");
				questionText.setText(" "+targetAnswer+" ");
				// A choice v shows as tens level v/10+10 and units level v%10; for example, 7
				// gives 10 and 7. All eight images are re-enabled because a correct answer
				// disabled them.
				optionImage1.getDrawable().setLevel(option1Value/10+10);	
				optionImage2.getDrawable().setLevel(option1Value%10);
				optionImage3.getDrawable().setLevel(option2Value/10+10);
				optionImage4.getDrawable().setLevel(option2Value%10);
				optionImage5.getDrawable().setLevel(option3Value/10+10);	
				optionImage6.getDrawable().setLevel(option3Value%10);
				optionImage7.getDrawable().setLevel(option4Value/10+10);
				optionImage8.getDrawable().setLevel(option4Value%10);
				optionImage1.setEnabled(true);
				optionImage2.setEnabled(true);
				optionImage3.setEnabled(true);
				optionImage4.setEnabled(true);
				optionImage5.setEnabled(true);
				optionImage6.setEnabled(true);
				optionImage7.setEnabled(true);
				optionImage8.setEnabled(true);
			
			}
		});
		 
		// Each choice has two images (tens and units), and both call checkAnswer with the same
		// number.
		optionImage1.setOnClickListener(new OnClickListener() {//选择1	
			public void onClick(View v) {
				checkAnswer(1);
			}
		});
		optionImage2.setOnClickListener(new OnClickListener() {//选择1
			public void onClick(View v) {
				checkAnswer(1);
			}
		});
		
		optionImage3.setOnClickListener(new OnClickListener() {//选择2
			public void onClick(View v) {
				checkAnswer(2);
			}
		});
		optionImage4.setOnClickListener(new OnClickListener() {//选择2
			public void onClick(View v) {
				checkAnswer(2);
			}
		});	
		
		optionImage5.setOnClickListener(new OnClickListener() {//选择3
			public void onClick(View v) {
				checkAnswer(3);
			}
		});
		optionImage6.setOnClickListener(new OnClickListener() {//选择3
			public void onClick(View v) {
				checkAnswer(3);
			}
		});
		
		optionImage7.setOnClickListener(new OnClickListener() {//选择4
			public void onClick(View v) {
				checkAnswer(4);
			}
		});
		optionImage8.setOnClickListener(new OnClickListener() {//选择4
			public void onClick(View v) {
				checkAnswer(4);
			}
		});
			
		buttonRs2tc.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {		
				appState.playSoundIndex(117);
				// Sends demo.broadcast.action only when broadcastFlag is 1, then closes the screen
				// either way.
				if(broadcastFlag ==1){Intent intent= new Intent("demo.broadcast.action");
				intent.putExtra("data", "yes i am data");
		   		sendBroadcast(intent);
				}
				finish();				
			}
		});
		
		

		////////////////////////////////////////////////////
		//显示提示信息
		hintText = (TextView)findViewById(R.id.text_js1_103);
		hintText.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {			
			}
		});
		
		 layout1=(LinearLayout)findViewById(R.id.layout_1_103);   
		layout2=(LinearLayout)findViewById(R.id.layout_2_103);   
		layout3=(LinearLayout)findViewById(R.id.layout_3_103);   
    	layout4=(LinearLayout)findViewById(R.id.layout_4_103); 
    	
    	
    	
         /////屏幕宽度开始         
		 screenWidth = appState.getCappedAmount(); 				
		 if(screenWidth == 0){		
			WindowManager wmMgr = getWindowManager(); 		
			screenWidth = wmMgr.getDefaultDisplay().getWidth(); 		
 		 }
 		 
		// Heights scale with width, and multiplication comes before integer division. A 1000 px
		// width gives 240 here, 380 for layout3 and layout4, and 6000/32=187 for the button row.
		ViewGroup.LayoutParams paras = layout1.getLayoutParams(); 		
 		paras.width =screenWidth*1;
 		paras.height = screenWidth*(12)/50;
 		layout1.setLayoutParams(paras);	
 			
		ViewGroup.LayoutParams paras3 = layout3.getLayoutParams();//获取layout当前的布局属性 		
 		paras3.width =screenWidth*1;
 		paras3.height = screenWidth*(19)/50;
 		layout3.setLayoutParams(paras3);		
 		
		ViewGroup.LayoutParams paras4 = layout4.getLayoutParams();//获取layout当前的布局属性 		
 		paras4.width =screenWidth*1;
 		paras4.height = screenWidth*(19)/50;
 		layout4.setLayoutParams(paras4);
 		
 		
 		ViewGroup.LayoutParams paras2 = buttonLayout.getLayoutParams();//获取layout当前的布局属性 		
 		paras2.width =screenWidth*1;
 		paras2.height = screenWidth*(6)/32;
 		buttonLayout.setLayoutParams(paras2);
 		
 		// advancedMode is set only when the sound index is non-zero, the stored Shuju9 is at least
 		// 3 and Shuju4 is above 1. parseInt throws if either stored value is not a number. This
 		// must come before loadQuestion, which reads advancedMode to pick high.
 		if(appState.getSoundIndex()!=0){
		 if(Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju9"))>=3&&Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju4"))>1)advancedMode =1; 			            
  		  }  
		 loadQuestion();
		
    }
     
    /**
     * Loads the chapter's question: chapterId 0 to 9 becomes the fixed target, and anything else
     * gives 0. initFixed with mode 2 randomly builds an addition or subtraction around it.
     * computeAnswers always puts the target among the four choices, even when it lies outside
     * 0..high-1; chapter 7 with high 5 yields three distractors from 0..4 plus 7.
     */
    private void loadQuestion()
	{
     
	    szss_data appState = ((szss_data)getApplication());
	    RandomSetGenerator rs = new RandomSetGenerator();
	    mode=2;
	    low=0;
	    if(advancedMode==0)high=5;
	    else{                   
	        high=10;
	     }	
	    switch(chapterId){
	    case 0:spareD=0;break;
	    case 1:spareD=1;break;
	    case 2:spareD=2;break;
	    case 3:spareD=3;break;
	    case 4:spareD=4;break;
	    case 5:spareD=5;break;
	    case 6:spareD=6;break;
	    case 7:spareD=7;break;
	    case 8:spareD=8;break;
	    case 9:spareD=9;break;
	    default:spareD=0;
	    }
	    
	    
		rs.initFixed(mode,low,high,spareD);
		
		targetAnswer=rs.results[0];
		option1Value=rs.results[1];
		option2Value=rs.results[2];
		option3Value=rs.results[3];
		option4Value=rs.results[4];
		partOneValue=rs.partOne;
		partTwoValue=rs.partTwo;
		modeValue=rs.mode;
		// startValue is 0 here because initFixed does not set it.
		startValue=rs.startValue;
		resultText.setText("");
		questionText.setText(" "+targetAnswer+" ");
		optionImage1.getDrawable().setLevel(option1Value/10+10);	
		optionImage2.getDrawable().setLevel(option1Value%10);
		optionImage3.getDrawable().setLevel(option2Value/10+10);
		optionImage4.getDrawable().setLevel(option2Value%10);
		optionImage5.getDrawable().setLevel(option3Value/10+10);	
		optionImage6.getDrawable().setLevel(option3Value%10);
		optionImage7.getDrawable().setLevel(option4Value/10+10);
		optionImage8.getDrawable().setLevel(option4Value%10);
		optionImage1.setEnabled(true);
		optionImage2.setEnabled(true);
		optionImage3.setEnabled(true);
		optionImage4.setEnabled(true);
		optionImage5.setEnabled(true);
		optionImage6.setEnabled(true);
		optionImage7.setEnabled(true);
		optionImage8.setEnabled(true);
	}

    /**
     * Maps choice 1..4 to its value and animates that answer row. A right answer disables every
     * choice image, so no further picks count until the next question. A wrong answer leaves them
     * enabled for another try.
     */
    private void checkAnswer(int no)//开始检查选择的答案
	{
    	Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 
    			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	animation.setDuration(200);
    	AnimationSet as = new AnimationSet(true);
    	as.addAnimation(animation);  	
    	Animation animationx = new RotateAnimation(-3.0f, 3.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
    	animationx.setDuration(200);
    	
		// The value no serves only as a default; every caller passes 1 to 4, so the switch always
		// replaces it.
		int selectedValue = no;//选择的值		
		switch (no) {//判断选择
		case 1:
			selectedValue = option1Value;
			answerLayout1.startAnimation(as);
			break;
		case 2:
			selectedValue = option2Value;
			answerLayout2.startAnimation(as);
			break;
		case 3:
			selectedValue = option3Value;
			answerLayout3.startAnimation(as);
			break;
		case 4:
			selectedValue = option4Value;
			answerLayout4.startAnimation(as);
			break;
		}
		if(targetAnswer == selectedValue){//比较选择的值是否正确
			
			szss_data appState = ((szss_data)getApplication()); 
		   	appState.playSoundIndex(119);
			optionImage1.setEnabled(false);
			optionImage2.setEnabled(false);
			optionImage3.setEnabled(false);
			optionImage4.setEnabled(false);
			optionImage5.setEnabled(false);
			optionImage6.setEnabled(false);
			optionImage7.setEnabled(false);
			optionImage8.setEnabled(false);
			resultText.setText("恭喜你!答对啦,请点击'出题'继续挑战!");

		}else{
			
			szss_data appState = ((szss_data)getApplication()); 
		   	appState.playSoundIndex(118);
			resultText.setText("回答错误!请选择正确答案!");	
		}	
	}
    
    private void prepareLayout() {
            }
               
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
   {
        // Returning true consumes the back key, so this screen is left through the exit button's
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }  
    
    @Override
	protected void onPause() 
    {
        super.onPause(); 
    }

    @Override
	protected void onResume() 
    {
        super.onResume(); 
    }

	@Override
	protected void onDestroy() 
    { 
        super.onDestroy(); 
    } 
}
