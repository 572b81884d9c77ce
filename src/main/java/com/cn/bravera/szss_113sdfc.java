/*
 * Runs a number-splitting drill on one screen. A total is shown with one of its two parts hidden,
 * and it is drawn as a row of squares, circles or diamonds; the learner picks the missing part
 * from four buttons. Each question generator fills the same shared fields (the two parts, the
 * hidden side, the answer and four option values), and checkAnswer reads them, so a generator must
 * run before any answer is checked. The start button reveals the answer and begins a timed chain:
 * startCountdown schedules one task, its message reaches messageHandler, and the handler calls
 * advanceStep and reschedules until advanceStep clears the animating flag. The question type is
 * kept in a stored settings string that is read on create and rewritten on each dialog choice.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class szss_113sdfc extends Activity {
    /**
     * Counts the 350 ms ticks handled since the reveal started; advanceStep acts only at counts 1,
     * 3, 8, 10 and 12.
     */
    private int stepCount;     
    private int stage;              
    /**
     * Is 1 while the reveal chain should keep rescheduling itself; advanceStep sets it to 0 at its
     * last step, and onDestroy clears it too.
     */
    private int animating;      
    /**
     * Index of the chosen question type, matching both the order of the dialog lists and the check
     * button's switch cases 0 to 12.
     */
    private int questionType=0;    
    /**
     * groupSize and groupIndex form a cursor shared by the ordered and group generators, so
     * switching types continues from whatever values the last generator left.
     */
    private int groupSize=0;
    private int groupIndex=0;
    /**
     * Set to 1 only at the end of onCreate; it raises the range from 4 to 10 and selects the
     * 13-entry type dialog instead of the 7-entry one.
     */
    private int extendedMode=0;
    private LinearLayout topLayout, leftLayout,leftLayout1,leftLayout2,leftLayout3,rightLayout;
    private LinearLayout buttonLayout;
    private TextView countView1, countView2, countView3,hintText;
    private TextView symbolView;
    private Button optionButtonA,optionButtonB,optionButtonC,optionButtonD;
    private Button startButton;
    private Button checkButton,typeButton,exitButton;
    private int chapterId;
    /**
     * The missing part that counts as correct; every generator replaces the generator's first
     * result with the hidden part.
     */
    private int answerValue; 
    private int optionValueA,optionValueB,optionValueC,optionValueD;
    /**
     * 0 hides the second part in countView2, 1 hides the first part in countView1.
     */
    private int blankSide;      
    /**
     * Upper bound on a question's total: 10 in extended mode, otherwise 4, set again before each
     * generation.
     */
    private int rangeLimit;
    private int firstPart,secondPart; 
    private int spareValue;
    private int minValue,rangeMax;
    private int modeFlag; 
    private String symbolText;  
    private String resultText;   
    private String secondSymbols;
    /**
     * 0 draws squares, 1 circles, 2 diamonds; it is drawn at random per question and reused by
     * checkAnswer, so the split shows the same symbol.
     */
    private int symbolStyle;   
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;
    private Timer idleTimer = null; 
    private TimerTask idleTask = null;  
    /**
     * Decremented on every tick and copied into the message's arg1.
     */
    private int countdown;            
    /**
     * Is 1 between onPause and onResume; while it is set, ticks still arrive but do not advance
     * the reveal.
     */
    private int paused=0;        
    private int screenWidth;     
    /**
     * Is 1 when the answer was revealed by the start button rather than picked, so checkAnswer
     * skips its success sound.
     */
    private int hintUsed;         
   
    private int spareCounter=0;
    private int spareFlag=0;
    private int groupRemainder=0;
    int selectedIndex;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the thread that creates
     * the activity, and ticks posted from the Timer thread run here, where views may be touched.
     * Each tick advances the reveal unless the screen is paused. It then either schedules the next
     * tick or, once advanceStep has cleared animating, stops the timers and re-enables the start
     * and type buttons. While paused, the chain keeps ticking every 350 ms without advancing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
      
                if (paused!=1) { 
                    advanceStep();
                } 
                if (animating==1) {
                startCountdown();
                     
                } else {
                    stopTimers();
                    countdownTimer = null;
                    startButton.setEnabled(true);
                    typeButton.setEnabled(true);
                }
        }
    };
    /**
     * Reads the chapter number from the launching intent, binds the views, loads the stored
     * question type and wires the buttons. It then sizes the layouts from the screen width,
     * decides extended mode, and builds the first question last.
     */
    @Override
   protected void onCreate(Bundle salvedInstanceState) {
	   super.onCreate(salvedInstanceState);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
       				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       // requestWindowFeature must be called before setContentView or Android throws, so the title
       // is removed before the layout is inflated.
       requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
               WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.szss_113sdfc);
       Intent intent=this.getIntent();
       Bundle bundle=intent.getExtras();
       // Chooses the fixed split total used by setupQuestion; only values 2 to 10 produce a
       // question there.
       chapterId=bundle.getInt("zjbianhao");
       
       countView1 = (TextView) this.findViewById(R.id.hc_jashu1_113);
	   countView2 = (TextView) this.findViewById(R.id.hc_jashu2_113);
	   countView3 = (TextView) this.findViewById(R.id.hc_jashu3_113);
	   hintText = (TextView) this.findViewById(R.id.hc_text3_113);
	   symbolView = (TextView) this.findViewById(R.id.hc_text4_113);
	   optionButtonA = (Button) this.findViewById(R.id.hc_daan1_113);
	   optionButtonB = (Button) this.findViewById(R.id.hc_daan2_113);
	   optionButtonC = (Button) this.findViewById(R.id.hc_daan3_113);
	   optionButtonD = (Button) this.findViewById(R.id.hc_daan4_113);
	   startButton = (Button) this.findViewById(R.id.hc_daan5_113);
	   checkButton = (Button) this.findViewById(R.id.hc_daan6_113);
	   typeButton = (Button) this.findViewById(R.id.hc_daan7_113);
	   exitButton = (Button) this.findViewById(R.id.anniukz1_bj6_113);
	   topLayout = (LinearLayout) this.findViewById(R.id.lay_bjtop_113);
	   leftLayout = (LinearLayout) this.findViewById(R.id.lay_zuo_113);
	   leftLayout1 = (LinearLayout) this.findViewById(R.id.lay_zuo1_113);
	   leftLayout2 = (LinearLayout) this.findViewById(R.id.lay_zuo2_113);
	   leftLayout3 = (LinearLayout) this.findViewById(R.id.lay_zuo3_113);
	   rightLayout = (LinearLayout) this.findViewById(R.id.lay_you_113);
	   buttonLayout = (LinearLayout) this.findViewById(R.id.lay_anniu1_113);
	  
	   // Must run before any dialog opens, because the dialogs use questionType as the preselected
	   // item.
	   loadTypeSetting();
	 
	   // The options and start stay disabled until setupQuestion has built the first question at
	   // the end of onCreate.
	   optionButtonA.setEnabled(false);
	   optionButtonB.setEnabled(false);
	   optionButtonC.setEnabled(false);
	   optionButtonD.setEnabled(false);
	   startButton.setEnabled(false);
	  
	   final szss_data application=(szss_data)getApplication();
       // One shared 200 ms shrink to 90 % about the centre, reused as click feedback on all four
       // option buttons.
       final Animation chickAnimation=new ScaleAnimation(1.0f, 0.9f,1.0f, 0.9f,
		    		Animation.RELATIVE_TO_SELF,0.5f,
		    		  Animation.RELATIVE_TO_SELF,0.5f);
       
       chickAnimation.setDuration(200);
       //====答案1
       optionButtonA.setOnClickListener(new OnClickListener() {
   		public void onClick(View v) {
   			optionButtonA.startAnimation(chickAnimation);
   			checkAnswer(optionValueA);
   		}  	         
   	    });
       //====答案2
       optionButtonB.setOnClickListener(new OnClickListener() {
       		public void onClick(View v) {
       			optionButtonB.startAnimation(chickAnimation);
       			checkAnswer(optionValueB);
       		}  	         
       });
       //====答案3
       optionButtonC.setOnClickListener(new OnClickListener() {
       		public void onClick(View v) {
       			optionButtonC.startAnimation(chickAnimation);
       			checkAnswer(optionValueC);
       		}  	         
       });
       //====答案4
       optionButtonD.setOnClickListener(new OnClickListener() {
       		public void onClick(View v) {
       			optionButtonD.startAnimation(chickAnimation);
       			checkAnswer(optionValueD);
       		}  	         
       });
       //====开始
       startButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			 // Setting hintUsed before checkAnswer(answerValue) makes the reveal count as
    			 // correct without the success sound. The chain then restarts from step 0, and
    			 // start and type stay disabled until the handler's stop branch re-enables them.
    			 hintUsed=1;
    			 checkAnswer(answerValue);
    			 resetAnimationState();
    			 startCountdown();
    			 startButton.setEnabled(false);
        	     typeButton.setEnabled(false);
    		}  	      
       });   
       //====重新出题
       checkButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			// Cancels the timer and its pending task before the new question is built.
    			stopTimers();
    			countdownTimer = null;
    			hintUsed=0;
    			if (extendedMode==1) {rangeLimit=10;} else {rangeLimit=4;}
    			application.playSoundIndex(110);
    			// (int)(Math.random()*3) yields 0, 1 or 2 with equal chance, picking the symbol
    			// style for the new question.
    			symbolStyle=(int)(Math.random()*3);
    			// Types 0 to 3 use the random and ordered generators; types 4 to 12 split a fixed
    			// total of the type minus 2, so type 7 splits 5.
    			switch (questionType) {
    			case 0: generateRandomQuestion(); break;
    			case 1: generateOrderedQuestion(); break;
    			case 2: generateOrderedNoZero(); break;
    			case 3: generateGroupedQuestion(); break;
    			case 4: generateGroupQuestion(2);break;
    			case 5: generateGroupQuestion(3);break;
    			case 6: generateGroupQuestion(4);break;
    			case 7: generateGroupQuestion(5);break;
    			case 8: generateGroupQuestion(6);break;
    			case 9: generateGroupQuestion(7);break;
    			case 10: generateGroupQuestion(8);break;
    			case 11: generateGroupQuestion(9);break;
    			case 12: generateGroupQuestion(10);break;
    			}
    		    
    			optionButtonA.setEnabled(true);
    			optionButtonB.setEnabled(true);
    			optionButtonC.setEnabled(true);
    			optionButtonD.setEnabled(true);
    			startButton.setEnabled(true);
    			typeButton.setEnabled(true);
    		} 	         
       });
       //====出题类型   
       typeButton.setOnClickListener(new OnClickListener() {
       		public void onClick(View v) {
    		    // Extended mode offers all 13 types; otherwise only the first 7 are offered,
    		    // keeping questionType within 0 to 6 when chosen from that list.
    		    if (extendedMode==1) {showFullTypeDialog();} else {showBasicTypeDialog();}
       		}    	         
       });
       //====退出
     exitButton.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			application.playSoundIndex(117);
    			szss_113sdfc.this.finish();
    		}    	         
     });
     // A nonzero value from getCappedAmount is used as the width; zero falls back to the display
     // width in pixels.
     screenWidth=application.getCappedAmount();
	     if (screenWidth==0) {
	    	 screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
	     }
	   //======设置顶部图片 
	     ViewGroup.LayoutParams lp_Top=topLayout.getLayoutParams();
		 // Every size is a fraction of the width in 32nds. For a width of 320, the top, middle and
		 // right areas are 320 by 240, leftLayout1 is 100 by 110, leftLayout2 is 30 high,
		 // leftLayout3 is 100 high and the button row is 60 high.
		 lp_Top.width=screenWidth*1;    //宽度正好是屏幕宽度     
		 lp_Top.height=(screenWidth*24)/32; //顶部高度是宽度*24/32
		 topLayout.setLayoutParams(lp_Top);	
		//======设置中部图片
		 ViewGroup.LayoutParams lp_mid=leftLayout.getLayoutParams();
		 lp_mid.width=screenWidth*1;    //宽度正好是屏幕宽度     
		 lp_mid.height=(screenWidth*24)/32; //中间的高度也是宽度*24/32
		 leftLayout.setLayoutParams(lp_mid);
		 
		 ViewGroup.LayoutParams lp_Site=rightLayout.getLayoutParams();
		 lp_Site.width=screenWidth*1;    //宽度正好是屏幕宽度     
		 lp_Site.height=(screenWidth*24)/32;
		 rightLayout.setLayoutParams(lp_Site);
		
		 ViewGroup.LayoutParams lp_chn1=leftLayout1.getLayoutParams();
		 lp_chn1.width=(screenWidth*10)/32;
		 lp_chn1.height=(screenWidth*11)/32;
		 leftLayout1.setLayoutParams(lp_chn1);
		 
		 ViewGroup.LayoutParams lp_chn2=leftLayout2.getLayoutParams();
		 lp_chn2.height=(screenWidth*3)/32;
		 leftLayout2.setLayoutParams(lp_chn2);
		 
		 ViewGroup.LayoutParams lp_chn3=leftLayout3.getLayoutParams();
		 lp_chn3.height=(screenWidth*10)/32;
		 leftLayout3.setLayoutParams(lp_chn3);
		 
		 ViewGroup.LayoutParams lp_button=buttonLayout.getLayoutParams();
		 lp_button.width=screenWidth*1;    //宽度正好是屏幕宽度     
		 lp_button.height=(screenWidth*6)/32;
		 buttonLayout.setLayoutParams(lp_button);
		 
		 // Extended mode needs a nonzero getSoundIndex and two stored strings parsed as integers:
		 // Shuju9 at least 3 and Shuju4 above 1. Because && short-circuits, each parse runs only
		 // if the checks before it pass. A non-numeric stored string makes parseInt throw
		 // NumberFormatException.
		 if (application.getSoundIndex()!=0
				 && Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju9"))>=3
				 && Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju4"))>1) {
			    extendedMode=1;
	      }
	     // Runs after extendedMode is known, so rangeLimit is set from it.
	     setupQuestion();
    }
   
    /**
     * Builds the first question from the chapter number rather than from questionType: chapters 2
     * to 10 each call generateGroupQuestion with that total. For any other chapter number no
     * generator runs, yet the buttons are still enabled with whatever the fields hold.
     */
    private void setupQuestion() {
    	  
    	  final szss_data application=(szss_data)getApplication();
    
    	  hintUsed=0;
          if (extendedMode==1) {rangeLimit=10;} else {rangeLimit=4;};
    	  symbolStyle=(int)(Math.random()*3);
	    	  switch (chapterId) {
		    	  case 2:{     
		    		   generateGroupQuestion(2);
		    		break;
		    	  }
		    	  case 3:{     
		    		  generateGroupQuestion(3);
		    		break;
		    	  }
		    	  case 4:{     
		    		  generateGroupQuestion(4);
			    		break;
		    	  }
		    	  case 5:{     
		    		  generateGroupQuestion(5);
			    		break;
		    	  }
		    	  case 6:{     
		    		  generateGroupQuestion(6);
			    		break;
		    	  }
		    	  case 7:{     
		    		  generateGroupQuestion(7);
			    		break;
		    	  }
		    	  case 8:{     
		    		  generateGroupQuestion(8);
			    		break;
		    	  }
		    	  case 9:{     
		    		  generateGroupQuestion(9);
			    		break;
		    	  }
		    	  case 10:{     
		    		  generateGroupQuestion(10);
			    		break;
		    	  }	    	   
	    	  }
	    	   optionButtonA.setEnabled(true);
	    	   optionButtonB.setEnabled(true);
	    	   optionButtonC.setEnabled(true);
	    	   optionButtonD.setEnabled(true);
	    	   startButton.setEnabled(true);
	    	   typeButton.setEnabled(true);
	    }
    
    /**
     * Type 0 draws a random total up to rangeLimit, with a first part of at least 1. The
     * generator's five results supply the answer and the options. The parts it reports are
     * replaced by fresh random values below.
     */
    private void generateRandomQuestion() {
    	   RandomSetGenerator gereratorOne=new RandomSetGenerator();
    	   minValue=0; modeFlag=0; rangeMax=rangeLimit;
    	   gereratorOne.initRandomRange(minValue,modeFlag,rangeMax);  
    	   answerValue=gereratorOne.results[0];     
    	   optionValueA=gereratorOne.results[1];
    	   optionValueB=gereratorOne.results[2];
    	   optionValueC=gereratorOne.results[3];
    	   optionValueD=gereratorOne.results[4];
    	   firstPart=gereratorOne.partOne;
    	   secondPart=gereratorOne.partTwo;
    	   spareValue=gereratorOne.mode;
    	  
    	   // firstPart lies in 1..rangeLimit and secondPart in 0..rangeLimit-firstPart, so the
    	   // total stays within rangeLimit. With rangeLimit 4 and Math.random() at 0.6, firstPart
    	   // is (int)3.4 = 3 and secondPart is 0 or 1.
    	   firstPart=(int)(Math.random()*rangeLimit+1);
    	   secondPart=(int)(Math.random()*(rangeLimit-firstPart+1));
    	   // Picks which part becomes the answer; the total is always shown.
    	   blankSide=(int)(Math.random()*2);
    	   switch (blankSide) {
    	   case 0:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText(""+firstPart);
    		   countView2.setText("?");
    		   answerValue=secondPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 ?");
    		   break;
    	   }
    	   case 1:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText("?");
    		   countView2.setText(""+secondPart);
    		   answerValue=firstPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 ? 和 "+secondPart);
    		   break;
    	   }
    	   }
        
    	   // Draws the whole total as symbols; totals here never exceed 10, which lies inside the
    	   // 0..11 the format methods cover.
    	   switch (symbolStyle) {
    	   case 0: {
    		   formatSquares(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 1: {
    		   formatCircles(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 2: {
    		   formatDiamonds(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   }
    	   symbolView.setText(resultText);
    	   
    	   // If none of the four options equals the answer, one button chosen by Math.random()*4+1
    	   // (1 to 4) is overwritten with it. This puts the answer on at least one button; when it
    	   // is already present, nothing changes.
    	   if ( (optionValueA!=answerValue) && (optionValueB!=answerValue) && (optionValueC!=answerValue) && (optionValueD!=answerValue) ) {
    		   switch ((int)(Math.random()*4+1)) {
    		   case 1: {optionValueA=answerValue; break;}
    		   case 2: {optionValueB=answerValue; break;}
    		   case 3: {optionValueC=answerValue; break;}
    		   case 4: {optionValueD=answerValue; break;}
    		   }
    	   }  
    	   optionButtonA.setText("A:"+optionValueA);
    	   optionButtonB.setText("B:"+optionValueB);
    	   optionButtonC.setText("C:"+optionValueC);
    	   optionButtonD.setText("D:"+optionValueD);
    	   optionButtonA.setEnabled(true);
    	   optionButtonB.setEnabled(true);
    	   optionButtonC.setEnabled(true);
    	   optionButtonD.setEnabled(true);
    }
    
    /**
     * Type 1 walks through every split in order instead of drawing at random, using the shared
     * groupSize/groupIndex cursor. Starting from 0 and 0, the pairs come out as (0,1), (1,0),
     * (0,2), (1,1), (2,0), (0,3) and so on, each size listing first parts from 0 up to the size.
     */
    private void generateOrderedQuestion() {
 	   RandomSetGenerator gereratorOne=new RandomSetGenerator();
 	   minValue=0; modeFlag=0; rangeMax=rangeLimit;
 	   gereratorOne.initRandomRange(minValue,modeFlag,rangeMax);  
 	   answerValue=gereratorOne.results[0];     
 	   optionValueA=gereratorOne.results[1];
 	   optionValueB=gereratorOne.results[2];
 	   optionValueC=gereratorOne.results[3];
 	   optionValueD=gereratorOne.results[4];
 	   firstPart=gereratorOne.partOne;
 	   secondPart=gereratorOne.partTwo;
 	   spareValue=gereratorOne.mode;
 	   groupIndex++;
 	   if (groupIndex>groupSize) {
 		   groupSize++;
 		   groupIndex=0;
 	   }
 	   // Once the size passes rangeLimit, it restarts at 2 with groupIndex already 0, so with
 	   // rangeLimit 4 the split (4,0) is followed by (0,2); sizes 0 and 1 appear only on the first
 	   // pass.
 	   if (groupSize>rangeLimit) {groupSize=2;}
       groupRemainder=groupSize-groupIndex;
       firstPart=groupIndex;
       secondPart=groupRemainder;
       	   
 	   
 	   blankSide=(int)(Math.random()*2);
 	   switch (blankSide) {
 	   case 0:{
 		   countView3.setText(""+(firstPart+secondPart));
 		   countView1.setText(""+firstPart);
 		   countView2.setText("?");
 		   answerValue=secondPart;
 		   hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 ?");
 		   break;
 	   }
 	   case 1:{
 		   countView3.setText(""+(firstPart+secondPart));
 		   countView1.setText("?");
 		   countView2.setText(""+secondPart);
 		   answerValue=firstPart;
 		   hintText.setText((firstPart+secondPart)+" 可以分成 ? 和 "+secondPart);
 		   break;
 	   }
 	   }
        
 	   switch (symbolStyle) {
 	   case 0: {
 		   formatSquares(firstPart+secondPart);
 	       resultText=symbolText;
 	       break;
 	   }
 	   case 1: {
 		   formatCircles(firstPart+secondPart);
 	       resultText=symbolText;
 	       break;
 	   }
 	   case 2: {
 		   formatDiamonds(firstPart+secondPart);
 	       resultText=symbolText;
 	       break;
 	   }
 	   }
 	   symbolView.setText(resultText);
 	   
 	   if ( (optionValueA!=answerValue) && (optionValueB!=answerValue) && (optionValueC!=answerValue) && (optionValueD!=answerValue) ) {
 		   switch ((int)(Math.random()*4+1)) {
 		   case 1: {optionValueA=answerValue; break;}
 		   case 2: {optionValueB=answerValue; break;}
 		   case 3: {optionValueC=answerValue; break;}
 		   case 4: {optionValueD=answerValue; break;}
 		   }
 	   }  
 	   optionButtonA.setText("A:"+optionValueA);
 	   optionButtonB.setText("B:"+optionValueB);
 	   optionButtonC.setText("C:"+optionValueC);
 	   optionButtonD.setText("D:"+optionValueD);
 	   optionButtonA.setEnabled(true);
 	   optionButtonB.setEnabled(true);
 	   optionButtonC.setEnabled(true);
 	   optionButtonD.setEnabled(true);
   }
    
     /**
      * Type 2 works like type 0, but neither part can be 0.
      */
     private void generateOrderedNoZero() {
    	   RandomSetGenerator gereratorOne=new RandomSetGenerator();
    	   minValue=0; modeFlag=1; rangeMax=rangeLimit;
    	   gereratorOne.initRandomRange(minValue,modeFlag,rangeMax);  
    	   answerValue=gereratorOne.results[0];     
    	   optionValueA=gereratorOne.results[1];
    	   optionValueB=gereratorOne.results[2];
    	   optionValueC=gereratorOne.results[3];
    	   optionValueD=gereratorOne.results[4];
    	   firstPart=gereratorOne.partOne;
    	   secondPart=gereratorOne.partTwo;
    	   spareValue=gereratorOne.mode;
    	  
    	   // firstPart lies in 1..rangeLimit-1 and secondPart in 1..rangeLimit-firstPart, so the
    	   // total is at least 2. With rangeLimit 4, a firstPart of 3 forces secondPart to be 1.
    	   firstPart=(int)(Math.random()*(rangeLimit-1)+1);
    	   secondPart=(int)(Math.random()*(rangeLimit-firstPart)+1);
    	   blankSide=(int)(Math.random()*2);
    	   switch (blankSide) {
    	   case 0:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText(""+firstPart);
    		   countView2.setText("?");
    		   answerValue=secondPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 ?");
    		   break;
    	   }
    	   case 1:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText("?");
    		   countView2.setText(""+secondPart);
    		   answerValue=firstPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 ? 和 "+secondPart);
    		   break;
    	   }
    	   }
        
    	   switch (symbolStyle) {
    	   case 0: {
    		   formatSquares(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 1: {
    		   formatCircles(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 2: {
    		   formatDiamonds(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   }
    	   symbolView.setText(resultText);
    	   
    	   if ( (optionValueA!=answerValue) && (optionValueB!=answerValue) && (optionValueC!=answerValue) && (optionValueD!=answerValue) ) {
    		   switch ((int)(Math.random()*4+1)) {
    		   case 1: {optionValueA=answerValue; break;}
    		   case 2: {optionValueB=answerValue; break;}
    		   case 3: {optionValueC=answerValue; break;}
    		   case 4: {optionValueD=answerValue; break;}
    		   }
    	   }  
    	   optionButtonA.setText("A:"+optionValueA);
    	   optionButtonB.setText("B:"+optionValueB);
    	   optionButtonC.setText("C:"+optionValueC);
    	   optionButtonD.setText("D:"+optionValueD);
    	   optionButtonA.setEnabled(true);
    	   optionButtonB.setEnabled(true);
    	   optionButtonC.setEnabled(true);
    	   optionButtonD.setEnabled(true);
      }
    
     /**
      * Type 3 walks through splits in order, with both parts at least 1.
      */
     private void generateGroupedQuestion() {
    	   RandomSetGenerator gereratorOne=new RandomSetGenerator();
    	   minValue=0; modeFlag=1; rangeMax=rangeLimit;
    	   gereratorOne.initRandomRange(minValue,modeFlag,rangeMax);  
    	   answerValue=gereratorOne.results[0];     
    	   optionValueA=gereratorOne.results[1];
    	   optionValueB=gereratorOne.results[2];
    	   optionValueC=gereratorOne.results[3];
    	   optionValueD=gereratorOne.results[4];
    	   firstPart=gereratorOne.partOne;
    	   secondPart=gereratorOne.partTwo;
    	   spareValue=gereratorOne.mode;
    	  
    	   // The size is lifted to at least 2, because smaller sizes have no split without a zero.
    	   // groupIndex then runs 1..groupSize-1 before the size grows, so from a fresh start the
    	   // pairs are (1,1), (1,2), (2,1), (1,3), (2,2), (3,1).
    	   if (groupSize<2) {groupSize=2;}
    	   groupIndex++;
    	   if (groupIndex>(groupSize-1)) {
    		   groupSize++;
    		   groupIndex=1;
    	   }
    	   // Past rangeLimit the size falls back to 2 while groupIndex is already 1, which gives
    	   // (1,1) again.
    	   if (groupSize>rangeLimit) {groupSize=2;}
    	   groupRemainder=groupSize-groupIndex;
           firstPart=groupIndex;
           secondPart=groupRemainder;
           	   
    	   
    	   blankSide=(int)(Math.random()*2);
    	   switch (blankSide) {
    	   case 0:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText(""+firstPart);
    		   countView2.setText("?");
    		   answerValue=secondPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 ?");
    		   break;
    	   }
    	   case 1:{
    		   countView3.setText(""+(firstPart+secondPart));
    		   countView1.setText("?");
    		   countView2.setText(""+secondPart);
    		   answerValue=firstPart;
    		   hintText.setText((firstPart+secondPart)+" 可以分成 ? 和 "+secondPart);
    		   break;
    	   }
    	   }
           
    	   switch (symbolStyle) {
    	   case 0: {
    		   formatSquares(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 1: {
    		   formatCircles(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   case 2: {
    		   formatDiamonds(firstPart+secondPart);
    	       resultText=symbolText;
    	       break;
    	   }
    	   }
    	   symbolView.setText(resultText);
    	   
    	   if ( (optionValueA!=answerValue) && (optionValueB!=answerValue) && (optionValueC!=answerValue) && (optionValueD!=answerValue) ) {
    		   switch ((int)(Math.random()*4+1)) {
    		   case 1: {optionValueA=answerValue; break;}
    		   case 2: {optionValueB=answerValue; break;}
    		   case 3: {optionValueC=answerValue; break;}
    		   case 4: {optionValueD=answerValue; break;}
    		   }
    	   }  
    	   optionButtonA.setText("A:"+optionValueA);
    	   optionButtonB.setText("B:"+optionValueB);
    	   optionButtonC.setText("C:"+optionValueC);
    	   optionButtonD.setText("D:"+optionValueD);
    	   optionButtonA.setEnabled(true);
    	   optionButtonB.setEnabled(true);
    	   optionButtonC.setEnabled(true);
    	   optionButtonD.setEnabled(true);
      }
     
     /**
      * Splits the fixed total k, stepping the first part through 1..k-1 on successive calls. For k
      * of 3 the pairs alternate (1,2) and (2,1); for k of 2 the pair is always (1,1). The
      * generator still runs with rangeLimit, so its option values may all lie below k; the answer
      * insertion further down covers that case.
      */
     private void generateGroupQuestion(int k) {
  	   RandomSetGenerator gereratorOne=new RandomSetGenerator();
  	   minValue=0; modeFlag=1; rangeMax=rangeLimit;
  	   gereratorOne.initRandomRange(minValue,modeFlag,rangeMax);  
  	   answerValue=gereratorOne.results[0];     
  	   optionValueA=gereratorOne.results[1];
  	   optionValueB=gereratorOne.results[2];
  	   optionValueC=gereratorOne.results[3];
  	   optionValueD=gereratorOne.results[4];
  	   firstPart=gereratorOne.partOne;
  	   secondPart=gereratorOne.partTwo;
  	   spareValue=gereratorOne.mode;
  	   groupSize=k;
  	   groupIndex++;
  	   // Resets to 1 when the index reaches k, including when an earlier ordered mode left it
  	   // higher; an index of 0 becomes 1 through the increment.
  	   if (groupIndex>=groupSize) {
  		   groupIndex=1;
  	   }
  	   groupRemainder=groupSize-groupIndex;
         firstPart=groupIndex;
         secondPart=groupRemainder;
         
  	   
  	   blankSide=(int)(Math.random()*2);
  	   switch (blankSide) {
  	   case 0:{
  		   countView3.setText(""+(firstPart+secondPart));
  		   countView1.setText(""+firstPart);
  		   countView2.setText("?");
  		   answerValue=secondPart;
  		   hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 ?");
  		   break;
  	   }
  	   case 1:{
  		   countView3.setText(""+(firstPart+secondPart));
  		   countView1.setText("?");
  		   countView2.setText(""+secondPart);
  		   answerValue=firstPart;
  		   hintText.setText((firstPart+secondPart)+" 可以分成 ? 和 "+secondPart);
  		   break;
  	   }
  	   }
      
  	   switch (symbolStyle) {
  	   case 0: {
  		   formatSquares(firstPart+secondPart);
  	       resultText=symbolText;
  	       break;
  	   }
  	   case 1: {
  		   formatCircles(firstPart+secondPart);
  	       resultText=symbolText;
  	       break;
  	   }
  	   case 2: {
  		   formatDiamonds(firstPart+secondPart);
  	       resultText=symbolText;
  	       break;
  	   }
  	   }
  	   symbolView.setText(resultText);
  	   
  	   if ( (optionValueA!=answerValue) && (optionValueB!=answerValue) && (optionValueC!=answerValue) && (optionValueD!=answerValue) ) {
  		   switch ((int)(Math.random()*4+1)) {
  		   case 1: {optionValueA=answerValue; break;}
  		   case 2: {optionValueB=answerValue; break;}
  		   case 3: {optionValueC=answerValue; break;}
  		   case 4: {optionValueD=answerValue; break;}
  		   }
  	   }  
  	   optionButtonA.setText("A:"+optionValueA);
  	   optionButtonB.setText("B:"+optionValueB);
  	   optionButtonC.setText("C:"+optionValueC);
  	   optionButtonD.setText("D:"+optionValueD);
  	   optionButtonA.setEnabled(true);
  	   optionButtonB.setEnabled(true);
  	   optionButtonC.setEnabled(true);
  	   optionButtonD.setEnabled(true);
    } 
    
    /**
     * Compares the value of the pressed option with answerValue. On a match, it fills in the
     * question mark, completes the hint sentence and draws the two parts as separate symbol
     * groups. It then plays index 119 unless the start button caused the reveal, and disables the
     * options so the question cannot be answered twice. On a miss it only plays index 118 and
     * leaves the options enabled for another try. For example, with "5 可以分成 2 和 ?", pressing 3
     * shows "5 可以分成 2 和 3".
     */
    private void checkAnswer(int addedAnswer) {
    	final szss_data application=(szss_data)getApplication();
    	if (answerValue==addedAnswer) {
    		switch (blankSide) {
    		// blankSide 0 hid countView2 and 1 hid countView1; the part already shown is left
    		// untouched.
    		case 0:countView2.setText(""+answerValue);break;
    		case 1:countView1.setText(""+answerValue);break;
    		}
    		hintText.setText((firstPart+secondPart)+" 可以分成 "+firstPart+" 和 "+secondPart);
    		// symbolText is a single shared field, so each group is copied out before the next
    		// format call overwrites it.
    		switch (symbolStyle) {
     	    case 0: {
     		   formatSquares(firstPart);
     	       resultText=symbolText;
     	       formatSquares(secondPart);
     	       secondSymbols=symbolText;
     	       break;
     	     }
     	    case 1: {
     		   formatCircles(firstPart);
     	       resultText=symbolText;
     	       formatCircles(secondPart);
     	       secondSymbols=symbolText;
     	       break;
     	     }
     	    case 2: {
     		   formatDiamonds(firstPart);
     	       resultText=symbolText;
     	       formatDiamonds(secondPart);
     	       secondSymbols=symbolText;
     	       break;
     	    }
     	   }
     	   symbolView.setText(resultText+"    "+secondSymbols);
     	   if (hintUsed!=1) {
     	       application.playSoundIndex(119);
     	   }
     	   // Cleared so that the next correct pick plays its sound again.
     	   hintUsed=0;
     	   optionButtonA.setEnabled(false);
    	   optionButtonB.setEnabled(false);
    	   optionButtonC.setEnabled(false);
    	   optionButtonD.setEnabled(false);
    	} else {
    		application.playSoundIndex(118);
    	}
    }
   
    /**
     * Sets symbolText to a row of that many squares for 1 to 11 and to an underscore for 0. Any
     * other value leaves symbolText as the previous call set it.
     */
    private void formatSquares(int originalNumber) {
    	switch (originalNumber) {
    	case  0: symbolText="_";break;
    	case  1: symbolText="■";break;
    	case  2: symbolText="■■";break;
    	case  3: symbolText="■■■";break;
    	case  4: symbolText="■■■■";break;
    	case  5: symbolText="■■■■■";break;
    	case  6: symbolText="■■■■■■";break;
    	case  7: symbolText="■■■■■■■";break;
    	case  8: symbolText="■■■■■■■■";; break;
    	case  9: symbolText="■■■■■■■■■";break;
    	case 10: symbolText="■■■■■■■■■■";break;
    	case 11: symbolText="■■■■■■■■■■■";break;
    	}
    }
    
    /**
     * Same contract as formatSquares, drawing circles.
     */
    private void formatCircles(int originalNumber) {
    	switch (originalNumber) {
    	case  0: symbolText="_";break;
    	case  1: symbolText="●";break;
    	case  2: symbolText="●●";break;
    	case  3: symbolText="●●●";break;
    	case  4: symbolText="●●●●";break;
    	case  5: symbolText="●●●●●";break;
    	case  6: symbolText="●●●●●●";break;
    	case  7: symbolText="●●●●●●●";break;
    	case  8: symbolText="●●●●●●●●";; break;
    	case  9: symbolText="●●●●●●●●●";break;
    	case 10: symbolText="●●●●●●●●●●";break;
    	case 11: symbolText="●●●●●●●●●●●";break;
    	}
    }
    
    /**
     * Same contract as formatSquares, drawing diamonds.
     */
    private void formatDiamonds(int originalNumber) {
    	switch (originalNumber) {
    	case  0: symbolText="_";break;
    	case  1: symbolText="◆";break;
    	case  2: symbolText="◆◆";break;
    	case  3: symbolText="◆◆◆";break;
    	case  4: symbolText="◆◆◆◆";break;
    	case  5: symbolText="◆◆◆◆◆";break;
    	case  6: symbolText="◆◆◆◆◆◆";break;
    	case  7: symbolText="◆◆◆◆◆◆◆";break;
    	case  8: symbolText="◆◆◆◆◆◆◆◆";; break;
    	case  9: symbolText="◆◆◆◆◆◆◆◆◆";break;
    	case 10: symbolText="◆◆◆◆◆◆◆◆◆◆";break;
    	case 11: symbolText="◆◆◆◆◆◆◆◆◆◆◆";break;
    	}
    }
    
    /**
     * Prepares the reveal chain: the step counter restarts at 0, and animating is set so the
     * handler keeps rescheduling.
     */
    private void resetAnimationState() {
    	stepCount=0;
    	stage=1;
    	animating=1;
    }

    /**
     * Schedules a single tick 350 ms ahead, reusing the timer if one exists. The handler calls
     * this again after each tick, so the chain is a series of one-shot tasks rather than a
     * repeating schedule. A new TimerTask is built each time because a TimerTask can be scheduled
     * only once.
     */
    private void startCountdown() {
    	if (countdownTimer==null) {
    		countdownTimer=new Timer();
    	}
    	countdownTask=new TimerTask() {
    		// Runs on the timer thread, so it only posts a message and leaves all view work to
    		// messageHandler.
    		public void run() {
    			 countdown--;
                 Message message = Message.obtain();
                 message.arg1 = countdown; 
                 messageHandler.sendMessage(message);
    		}
    	};
    	countdownTimer.schedule(countdownTask,350);
    }
    
    /**
     * A cancelled Timer cannot schedule again, so the field is nulled to make startCountdown
     * create a fresh one.
     */
    private void stopTimers() {
        if (countdownTimer != null) {
        	countdownTimer.cancel();
        	countdownTimer = null;
        }
        if (countdownTask != null) {
        	countdownTask.cancel();
        	countdownTask = null;
        }   
    }
    
    /**
     * Moves the reveal forward one tick. Tick 1 plays index total+1 and spins the total, and tick
     * 3 plays 132. Tick 8 plays the first part's index and spins that part, and tick 10 plays 134.
     * Tick 12 plays the second part's index, spins it and clears animating, ending the chain about
     * 4.2 seconds after the start. For 5 split as 2 and 3, the indices are 6, 132, 3, 134 and 4.
     */
    private void advanceStep() {
    	final szss_data application=(szss_data)getApplication();
    	 stepCount+=1;
    	 switch (stepCount) {
  		    case 1:{
  		    	application.playSoundIndex(firstPart+secondPart+1);
  		    	 animateView(3);
  		    	break;
  		    }
  		    case 3:{
  		      application.playSoundIndex(132);;
  		      break;
  	        }
  		    case 8:{
  		      application.playSoundIndex(firstPart+1);
  		      animateView(1);
    		  break;
  		    }
  		    case 10: {
    		  application.playSoundIndex(134);
  	          break;
  		    }
  		    case 12:{
  		      application.playSoundIndex(secondPart+1);
  		   	  animateView(2);
  		      animating=0; 
  		      break;
  		    }
  	       }
       }

    
    /**
     * Spins one number view a full turn in a random direction over 800 ms while shrinking it to 70
     * % over 400 ms, both about its centre. The parameter shadows the stage field, which stays
     * unchanged. Value 1 selects countView1, 2 selects countView2 and 3 the total in countView3;
     * any other value animates nothing.
     */
    private void animateView(int stage) {
  	   Animation circleAnimationCounterClockwise=
  		   new RotateAnimation(0,-360,Animation.RELATIVE_TO_SELF,0.5f,
 				Animation.RELATIVE_TO_SELF, 0.5f);
  		 circleAnimationCounterClockwise.setDuration(800);
  	    Animation circleAnimationClockwise=
  		   new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,
 				Animation.RELATIVE_TO_SELF, 0.5f);
  		 circleAnimationClockwise.setDuration(800);
  	    // Passing true makes the rotation and the shrink share one interpolator.
  	    AnimationSet scaleAnimation=new AnimationSet(true);
  	    Animation animationSmall=new ScaleAnimation(1.0f, 0.7f,1.0f, 0.7f,
  	    		Animation.RELATIVE_TO_SELF,0.5f,
  	    		Animation.RELATIVE_TO_SELF,0.5f);
  	    animationSmall.setDuration(400);
  	    scaleAnimation.setRepeatMode(Animation.RESTART);
  	    int randomRoute=(int)(Math.random()*2);
  	    if (randomRoute==0) {
  		   scaleAnimation.addAnimation(circleAnimationCounterClockwise);
  		   scaleAnimation.addAnimation(animationSmall);
  	    } else {
  		   scaleAnimation.addAnimation(circleAnimationClockwise);
  		   scaleAnimation.addAnimation(animationSmall);
  	    }	 
  	   if (stage==1) {countView1.startAnimation(scaleAnimation);}
  	   if (stage==2) {countView2.startAnimation(scaleAnimation);}
  	   if (stage==3) {countView3.startAnimation(scaleAnimation);}  	   
    }
   
    /**
     * Offers all 13 types. Picking an item sets questionType and saves it at once, so the choice
     * holds even if the dialog is dismissed, and it takes effect on the next press of the check
     * button. The confirm button only closes the dialog.
     */
    private void showFullTypeDialog(){
    	final String[] sql={"随机出","按顺序","随机出(不包括0)","按顺序(不包括0)",
    			"2的分成","3的分成","4的分成","5的分成","6的分成",
    		    "7的分成","8的分成","9的分成","10的分成"};
    	selectedIndex=-1; 
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	builder.setTitle("出题类型选择");
    	builder.setSingleChoiceItems(sql,questionType,new DialogInterface.OnClickListener(){           
          public void onClick(DialogInterface d,int which) {
  	    	selectedIndex=which;
  	        questionType=which; 
  	        hintText.setText("你选择了:"+sql[selectedIndex]);
  	        saveTypeSetting();
          }
      });
    	builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
          @Override
    	  public void onClick(DialogInterface dialog,int which) {
              
    	  }
    	});  
      builder.show();				      
    }
    
    /**
     * Same behaviour as showFullTypeDialog, limited to the first seven types, up to the split of
     * 4, matching the range of 4 used outside extended mode.
     */
    private void showBasicTypeDialog(){
    	final String[] sql={"随机出","按顺序","随机出(不包括0)","按顺序(不包括0)",
    			"2的分成","3的分成","4的分成"};
    	selectedIndex=-1; 
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	builder.setTitle("出题类型选择");
    	builder.setSingleChoiceItems(sql,questionType,new DialogInterface.OnClickListener(){           
           public void onClick(DialogInterface d,int which) {
   	    	selectedIndex=which;
   	        questionType=which; 
   	        hintText.setText("你选择了:"+sql[selectedIndex]);
   	        saveTypeSetting();
           }
       });
    	builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
           @Override
     	  public void onClick(DialogInterface dialog,int which) {
               
     	  }
    	});  
        builder.show();			     
    }
    
    /**
     * Only raises the flag: the timer keeps ticking, and the handler simply stops advancing until
     * onResume clears it.
     */
    @Override
    protected void onPause() {  
        super.onPause();      
        paused = 1;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        paused = 0;       
    }
    
    /**
     * Clearing animating before stopping the timers sends any tick message already posted into the
     * handler's stop branch instead of scheduling another task.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	animating=0;
    	stopTimers();    	
    }
    
    /**
     * Reads the stored settings string and takes its second character as a base-36 digit for
     * questionType. A value shorter than 16 characters after trimming is replaced by a fixed
     * default. Character.digit returns -1 for a character that is not a base-36 digit.
     */
    private void loadTypeSetting() { 
        final szss_data application=(szss_data)getApplication();
     	String currentModeString=application.queryValue("szss_sjk", "A2", "Shuju4");
    	if (currentModeString.trim().length()<16) {
    		  currentModeString="0000594001000000";
    	}
        questionType=Character.digit(currentModeString.charAt(1), 36);
    }
    
    /**
     * Rewrites only the second character of the stored string with questionType in base 36,
     * keeping characters 0 and 2 to 15; types 10 to 12 become 'a' to 'c'. Anything past the
     * sixteenth character is dropped. The same default as in loadTypeSetting replaces a value that
     * is too short.
     */
    private void saveTypeSetting() {
    	 final szss_data application=(szss_data)getApplication();
      	 String currentModeString=application.queryValue("szss_sjk", "A2", "Shuju4");  
      	 if (currentModeString.trim().length()<16) {
    		  currentModeString="0000594001000000";
    	 }
      	 StringBuffer modeStringBuffer=new StringBuffer(currentModeString);
      	 String newModeString=modeStringBuffer.substring(0, 1)+Character.forDigit(questionType, 36)+
      			 modeStringBuffer.substring(2, 16);
      	 application.updateValue("szss_sjk", "A2", "Shuju4", newModeString.trim());      		
    }
    /**
     * Consumes the back key by returning true, so back does not close this screen; the exit button
     * finishes it.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
        	return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
     }
    
}
