/*
 * Shows a two-digit addition or subtraction problem as digit images, creates new problems of a
 * chosen type, and plays a timed, step-by-step counting demonstration of the answer. A one-shot
 * Timer task posts a message to tickHandler on the main thread. The handler calls advanceStep and
 * schedules the next task while running is 1, so the demo moves about one step every 330 ms.
 * advanceStep reads and changes the shared digit fields, step and count, and passes numbered
 * indices to playSoundIndex on the szss_data application object. Settings are read once by
 * loadSettings and written back, whenever a settings dialog choice is tapped, as digits at fixed
 * positions of two stored 16-character strings. The demo, pause and new-problem buttons each run
 * the same three checks on szss_data values before they act.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All demo state lives in plain int fields that only the main thread touches: the click listeners
 * and advanceStep run there. The one exception is tickCount, which the Timer task increments on
 * its own thread before posting a message.
 */
public class szss_215csf2 extends  Activity{
	/**
	 * Tens images take drawable level digit+10 and ones images take the digit itself, as
	 * displayProblem and restoreProblem set them; for example, operand 47 gives levels 14 and 7.
	 */
	private ImageView  tensImageA;
	private ImageView  onesImageA;
	private ImageView  tensImageB;
	private ImageView  onesImageB;
	private ImageView  resultTensImage;
	private ImageView  resultOnesImage;
	private TextView  operatorText;
	private TextView  problemText;
	private TextView  statusText;
	private TextView  helpText;
	
	private Button demoButton;
	/**
	 * pauseButton also serves as the settings button when no demo runs and difficulty is not 50.
	 */
	private Button pauseButton;
	private Button newProblemButton;
	private Button exitButton;
	
	/**
	 * startTimer creates a Timer only when this is null, and stopTimer cancels it and sets it back
	 * to null. A cancelled java.util.Timer cannot schedule again, so every restart after a stop
	 * has to build a fresh one.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;
	private Timer secondTimer = null;
	private TimerTask secondTimerTask = null;
	/**
	 * Incremented on the Timer thread at each firing and sent as the message's arg1.
	 */
	private int tickCount;
	/**
	 * paused and running are 0/1 flags. While paused is 1, ticks keep arriving but step does not
	 * advance. Once running drops to 0, the next handled tick cancels the timer instead of
	 * rescheduling it.
	 */
	private int paused=0;
	private int running=0;
	private int operator; //0 = addition, 1 = subtraction
	
	private int[] levelMap= new int[12];
	private int[] fingerCounts = new int[60];
	private int[] fingerIndices = new int[60];
	
	/**
	 * These are working copies that advanceStep changes: tensA moves as carries, borrows and tens
	 * counting happen. They must therefore be reloaded from operandA/operandB or from the saved
	 * digits before each demo, and the demo button does this.
	 */
	private int onesA,onesB,tensA,tensB,answer;   //digits of both operands and the result
	
	/**
	 * step works as the demo's program counter. advanceStep adds one per tick and acts only on
	 * specific values, jumping between blocks by assignment: 100s introduce the problem, 200s set
	 * up place-value counting, 300s and 500s explain the columns, 400s count ones, 600s count
	 * tens, 700s give the result, and 1000s do continuous counting.
	 */
	private int step;
	
	/**
	 * Index of the last tapped choice in whichever single-choice dialog is open; each dialog sets
	 * it to -1 before showing.
	 */
	int selectedIndex;
	
	/**
	 * This handler is created on the main thread when the activity object is constructed, so
	 * handleMessage runs there and may update views even though the Timer posts from its own
	 * thread. startTimer schedules only a single run, so the rescheduling done here is what keeps
	 * the tick chain going.
	 */
	private Handler tickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (paused != 1) {                     //advance the demo one step per tick unless paused
				advanceStep();      
			}
			if(running == 1) startTimer();         //keep ticking while the demo runs
			else stopTimer();
		}
		};	 
		
	/**
	 * Number of units counted so far in the current counting loop. It is reset at steps 215, 600
	 * and 1015 and compared with onesB, tensB or the whole second operand.
	 */
	private int count;
	
	private int difficulty=0;                  //problem type; 50 = problem passed in by the caller
	private int operandA=0;
	private int operandB=0;
	/**
	 * These three 0/1 choices come from storage. calcMethod 1 selects the place-value path at step
	 * 109, simpleDemo 1 skips the column explanations on that path, and a non-zero tensFirst
	 * counts tens before ones.
	 */
	private int tensFirst=0;
	private int simpleDemo=0;
	private int calcMethod=0;
	/**
	 * They stay unchanged during a demo, so step 706 can rebuild the problem text after tensA has
	 * been altered.
	 */
	private int savedOnesA,savedTensA,savedOnesB,savedTensB;    //digits of the current problem
	/**
	 * Both are resized in onCreate from the screen width.
	 */
	private LinearLayout abacusLayout,rowLayout;
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);       
        // requestWindowFeature has to be called before setContentView, or Android throws.
        // initViews comes after setContentView because findViewById needs the inflated layout.
        requestWindowFeature( Window.FEATURE_NO_TITLE);            
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
       setContentView(R.layout.szss_215csf2);
      
       initViews();
       
       // The listeners below capture this final reference to the application object.
       final szss_data data=(szss_data)getApplication();
       
       // loadSettings runs before the extras are read. When cd_kg is 1, the difficulty of 50 set
       // below therefore overrides the stored type for this screen only, and 50 is not written
       // back here.
       loadSettings();
       // The four digit extras are always copied into the saved digits, and operator comes from
       // cd_jj. A missing key reads as 0, which is getInt's default. Without cd_kg equal to 1
       // nothing is displayed yet, and a later demo press calls displayProblem on operandA and
       // operandB, which stay 0 until a new problem is generated.
       Bundle extras = getIntent().getExtras();
       savedOnesA = extras.getInt("cd_j1");
       savedOnesB = extras.getInt("cd_j2");
       savedTensA = extras.getInt("cd_j3");
       savedTensB = extras.getInt("cd_j4");
       operator = extras.getInt("cd_jj");
       if (extras.getInt("cd_kg") == 1) {          //start the demo of the passed-in problem right away
           difficulty = 50;
           restoreProblem();
           // This repeats the demo button's start branch without its checks. The first tick
           // arrives about 330 ms later.
           step = 0;
           running = 1;
           paused = 0;
           demoButton.setEnabled(true);
           demoButton.setText("\u505c\u6b62");
           pauseButton.setText("\u6682\u505c");
           startTimer();
           helpText.setText("\u6570\u6570\u6cd5\u6f14\u793a");
           if (operator == 0) operatorText.setText("+");
           else operatorText.setText("-");
           // With difficulty 50 the new-problem switch would only call restoreProblem again, so
           // the button is hidden.
           newProblemButton.setVisibility(View.GONE);
       }
      
       // One scale animation, from 100% to 90% about the view centre over 300 ms, is shared as
       // press feedback by the three action buttons.
       final Animation animClick = new ScaleAnimation( 1.0f , 0.9f , 1.0f , 0.9f, 
    		   ScaleAnimation.RELATIVE_TO_SELF, 0.5f , 
    		   ScaleAnimation.RELATIVE_TO_SELF , 0.5f ); 
       animClick.setDuration(300 );
    
       // Opens szss_help with helpNO 109 in its extras.
       helpText.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(szss_215csf2.this,szss_help.class);
            	Bundle b = new Bundle(); 
            	b.putInt("helpNO",109);
            	intent.putExtras(b);  
            	startActivity(intent);
			}     		  
	       });

      demoButton .setOnClickListener(new Button.OnClickListener(){
	             	@Override
	        		public void onClick(View v) {
	            	demoButton.startAnimation(animClick);
	            	// Three checks run in order, and each one stops the action with a one-button
	            	// notice dialog: getSoundIndex returning 0, Shuju9 of row A1 below 3, and
	            	// Shuju4 of row A1 at most 1. Integer.parseInt throws NumberFormatException if
	            	// a stored value is not a plain integer.
	            	if(data.getSoundIndex()==0){
	             	   new AlertDialog.Builder(szss_215csf2.this)
	         		  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
	         		  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5148\u767b\u5f55\u4f1a\u5458")
	         		  .setCancelable(false)
	         		  .setNegativeButton("\u77e5\u9053\u5566", 
	         		      new DialogInterface.OnClickListener(){
	         		     	public void onClick(DialogInterface dialog, int which) {
	         		      }
	         			}).setIcon(R.mipmap.ic_launcher).show();
                  }
                  else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju9"))<3){ //member level too low
              	    // Index 109 goes to playSoundIndex before the second and third refusal
              	    // dialogs, but not before the first.
              	    data.playSoundIndex(109);
	                new AlertDialog.Builder(szss_215csf2.this)
						  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
						  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5347\u7ea7\u60a8\u7684\u4f1a\u5458\u7b49\u7ea7!")
						  .setCancelable(false)
						  .setNegativeButton("\u77e5\u9053\u5566", 
						      new DialogInterface.OnClickListener(){
						     	public void onClick(DialogInterface dialog, int which) {
						     }
							}).setIcon(R.mipmap.ic_launcher).show();
	         		}
                  else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju4"))<=1){ //balance too low
              	    data.playSoundIndex(109);
	         		   new AlertDialog.Builder(szss_215csf2.this)
						  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
						  .setMessage("\u60a8\u7684\u8d26\u6237\u4f59\u989d\u4e0d\u8db3!\u7ee7\u7eed\u4f7f\u7528\u8bf7\u5145\u503c!")
						  .setCancelable(false)
						  .setNegativeButton("\u77e5\u9053\u5566", 
						      new DialogInterface.OnClickListener(){
						     	public void onClick(DialogInterface dialog, int which) {
						     }
							}).setIcon(R.mipmap.ic_launcher).show();
	         		}
                  else{
                	// Any pending tick is cancelled before either branch, so a stop takes effect
                	// at once and a start begins from a new Timer.
                	stopTimer();
                	timer=null;
	            	if(running==0){                                  //start the demo
	            		// Restarting resets step and reloads the digits, because the previous demo
	            		// may have changed tensA while it was counting.
	            		step=0;
		            	running=1;
		            	paused=0;
		            	demoButton.setText("\u505c\u6b62");
		            	pauseButton.setText("\u6682\u505c");
		            	if(difficulty==50) restoreProblem();
		            	else displayProblem();
		            	startTimer();                           
	            	}else{                                        //stop the running demo
	            		running = 0;                    
	            		demoButton.setText("\u6f14\u793a");
	            		pauseButton.setText("\u8bbe\u7f6e");
	            		// With difficulty 50 the pause button never opens settings, so it goes
	            		// back to the label it shows while a demo runs.
	            		if (difficulty==50)pauseButton.setText("\u6682\u505c");
	            		else pauseButton.setText("\u8bbe\u7f6e");
	            		
	            		data.playSoundIndex(117);
	            	}
                  }
	        	}     		  
	       });
      
        //pauses/resumes the demo, or opens the settings when no demo is running
        pauseButton.setOnClickListener(new Button.OnClickListener(){
        	@Override
       		public void onClick(View v) {
        	// The press animation starts before the checks, so it plays even when the action is
        	// then refused.
        	pauseButton.startAnimation(animClick);
        	if(data.getSoundIndex()==0){
            	   new AlertDialog.Builder(szss_215csf2.this)
        		  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
        		  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5148\u767b\u5f55\u4f1a\u5458")
        		  .setCancelable(false)
        		  .setNegativeButton("\u77e5\u9053\u5566", 
        		      new DialogInterface.OnClickListener(){
        		     	public void onClick(DialogInterface dialog, int which) {
        		      }
        			}).setIcon(R.mipmap.ic_launcher).show();
            }
            else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju9"))<3){
                data.playSoundIndex(109);
            	   new AlertDialog.Builder(szss_215csf2.this)
        		  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
        		  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5347\u7ea7\u60a8\u7684\u4f1a\u5458\u7b49\u7ea7!")
        		  .setCancelable(false)
        		  .setNegativeButton("\u77e5\u9053\u5566", 
        		      new DialogInterface.OnClickListener(){
        		     	public void onClick(DialogInterface dialog, int which) {
        		     }
        			}).setIcon(R.mipmap.ic_launcher).show();
        		}
            else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju4"))<=1){
                data.playSoundIndex(109);
         		   new AlertDialog.Builder(szss_215csf2.this)
					  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
					  .setMessage("\u60a8\u7684\u8d26\u6237\u4f59\u989d\u4e0d\u8db3!\u7ee7\u7eed\u4f7f\u7528\u8bf7\u5145\u503c!")
					  .setCancelable(false)
					  .setNegativeButton("\u77e5\u9053\u5566", 
					      new DialogInterface.OnClickListener(){
					     	public void onClick(DialogInterface dialog, int which) {
					     }
						}).setIcon(R.mipmap.ic_launcher).show();
         		}
            else{
         	   data.playSoundIndex(117);
	           // With difficulty 50 the button only toggles paused. Otherwise it toggles paused
	           // while a demo runs, and opens the settings list when none is running.
	           if(difficulty==50){
	           	if(paused==0){
	           		paused=1;
	                pauseButton.setText("\u7ee7\u7eed");
	           	}
	           	else{
	           		paused=0;
	                pauseButton.setText("\u6682\u505c");
	           	}
	           }else if(running==0){
	        	// The timer is cancelled before the settings list opens; no demo is running at
	        	// this point, so no demo step is skipped.
	        	stopTimer();
	        	timer=null;
	        	showSettingsDialog();
	           }else{
	           	if(paused==0){
	           		paused=1;
	                pauseButton.setText("\u7ee7\u7eed");
	           	}
	           	else{
	           		paused=0;
	                pauseButton.setText("\u6682\u505c");
	           	}
	           }
	            }
        	}
        });
 
        //generates a new problem of the selected type
        newProblemButton.setOnClickListener(new Button.OnClickListener(){
        	@Override
       		public void onClick(View v) {
        	newProblemButton.startAnimation(animClick);
        	
        	if(data.getSoundIndex()==0){
            	   new AlertDialog.Builder(szss_215csf2.this)
        		  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
        		  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5148\u767b\u5f55\u4f1a\u5458")
        		  .setCancelable(false)
        		  .setNegativeButton("\u77e5\u9053\u5566", 
        		      new DialogInterface.OnClickListener(){
        		     	public void onClick(DialogInterface dialog, int which) {
        		      }
        			}).setIcon(R.mipmap.ic_launcher).show();
            }
            else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju9"))<3){
                data.playSoundIndex(109);
            	   new AlertDialog.Builder(szss_215csf2.this)
        		  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
        		  .setMessage("\u4f7f\u7528\u6b64\u529f\u80fd\u8bf7\u5347\u7ea7\u60a8\u7684\u4f1a\u5458\u7b49\u7ea7!")
        		  .setCancelable(false)
        		  .setNegativeButton("\u77e5\u9053\u5566", 
        		      new DialogInterface.OnClickListener(){
        		     	public void onClick(DialogInterface dialog, int which) {
        		     }
        			}).setIcon(R.mipmap.ic_launcher).show();
        		}
            else if (Integer.parseInt(data.queryValue("szss_sjk", "A1","Shuju4"))<=1){
                data.playSoundIndex(109);
         		   new AlertDialog.Builder(szss_215csf2.this)
					  .setTitle("\u624b\u6307\u7b97\u6cd5\u6e29\u99a8\u63d0\u793a")
					  .setMessage("\u60a8\u7684\u8d26\u6237\u4f59\u989d\u4e0d\u8db3!\u7ee7\u7eed\u4f7f\u7528\u8bf7\u5145\u503c!")
					  .setCancelable(false)
					  .setNegativeButton("\u77e5\u9053\u5566", 
					      new DialogInterface.OnClickListener(){
					     	public void onClick(DialogInterface dialog, int which) {
					     }
						}).setIcon(R.mipmap.ic_launcher).show();
         		}
            else{
          // Any running demo is stopped and the labels are reset first, so the demo must be
          // started again for the new problem.
          stopTimer();
          timer=null;
         running = 0;
         demoButton.setEnabled(true);
         demoButton.setText("\u6f14\u793a");
         pauseButton.setText("\u8bbe\u7f6e");
         paused = 0;
          data.playSoundIndex(110);  
          // Each case picks the operator (fixed for types 0 and 1, a coin flip otherwise) and the
          // two operands, and displayProblem then splits and shows them. Generated operands are at
          // least 1, sums never exceed 99, and differences are always positive.
          switch(difficulty)
          { case 0: operator=0;operandA=(int)(Math.random()*98+1);operandB=(int)(Math.random()*(99-operandA)+1);displayProblem();break;
            // A is 2..99 and B is 1..A-1, so the difference is at least 1; for example, A = 2
            // forces B = 1.
            case 1: operator=1;operandA=(int)(Math.random()*98+2);operandB=(int)(Math.random()*(operandA-1)+1);displayProblem();break;
            case 2:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*98+1);operandB=(int)(Math.random()*(99-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*98+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            // Cases 3 to 10 repeat case 2 with a limit ten lower each time: case 3 keeps sums and
            // minuends at most 89, and case 10 keeps them at most 19.
            case 3:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*88+1);operandB=(int)(Math.random()*(89-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*88+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 4:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*78+1);operandB=(int)(Math.random()*(79-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*78+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 5:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*68+1);operandB=(int)(Math.random()*(69-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*68+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 6:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*58+1);operandB=(int)(Math.random()*(59-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*58+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 7:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*48+1);operandB=(int)(Math.random()*(49-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*48+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 8:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*38+1);operandB=(int)(Math.random()*(39-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*38+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 9:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*28+1);operandB=(int)(Math.random()*(29-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*28+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            case 10:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*18+1);operandB=(int)(Math.random()*(19-operandA)+1);
            } else{
                operator=1;operandA=(int)(Math.random()*18+2);operandB=(int)(Math.random()*(operandA-1)+1);
            }displayProblem();
            break;
            //problems within a range of ten
            case 11:
                // The ones digits are drawn so that a+b is at most 9 (a is 1..8, b is 1..9-a), so
                // no carry occurs; then 90 is added to A alone. For example, 3 and 4 give 93 + 4 =
                // 97.
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=90;
            } else{
                // Here a is 2..9 and b is 1..a-1, and the same tens are added to both, so no
                // borrow occurs and the difference is 1 to 8; for example, 7 and 3 become 97 - 93.
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=90;operandB+=90;
            }displayProblem();
            break;
            // From here on the tens added to A and to B shift by ten per case. The two tens sum to
            // 9 through case 15, then to 7, 5, 3 and finally 1 in case 19, so case 16 sums, for
            // example, stay at most 79.
            case 12:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=80;operandB+=10;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=80;operandB+=80;
            }displayProblem();
            break;
            case 13:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=70;operandB+=20;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=70;operandB+=70;
            }displayProblem();
            break;
            case 14:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=60;operandB+=30;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=60;operandB+=60;
            }displayProblem();
            break;
            case 15:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=50;operandB+=40;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=50;operandB+=50;
            }displayProblem();
            break;
            case 16:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=40;operandB+=30;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=40;operandB+=40;
            }displayProblem();
            break;
            case 17:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=30;operandB+=20;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=30;operandB+=30;
            }displayProblem();
            break;
            case 18:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=20;operandB+=10;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=20;operandB+=20;
            }displayProblem();
            break;
            case 19:
                if((int)(Math.random()*2)==0){
                operator=0;operandA=(int)(Math.random()*8+1);operandB=(int)(Math.random()*(9-operandA)+1);operandA+=10;
            } else{
                operator=1;operandA=(int)(Math.random()*8+2);operandB=(int)(Math.random()*(operandA-1)+1);operandA+=10;operandB+=10;
            }displayProblem();
            break;
          // Type 50 redisplays the passed-in problem; any other unmatched difficulty leaves the
          // screen unchanged.
          case 50:
        	 restoreProblem();
        	 break;
          default:
        	 break;
          }
            }
        	}
          });

        // finish closes the screen, and onDestroy then stops the timer.
        exitButton.setOnClickListener(new Button.OnClickListener(){
        	@Override
       		public void onClick(View v) {
        	  data.playSoundIndex(117);
              finish();
        } 
         });
        
        abacusLayout = (LinearLayout) findViewById(R.id.lay_shoukuang);
    	rowLayout    = (LinearLayout) findViewById(R.id.Layouhang1);
    	
    	screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();  //size both layouts from the screen width
    	ViewGroup.LayoutParams params = abacusLayout.getLayoutParams();				 
    	params.width = screenWidth*1;
    	// The heights keep fixed ratios to the width. On a 1080-pixel-wide screen, integer
    	// arithmetic gives 1080*16/44 = 392 and 1080*29/44 = 711.
    	params.height= screenWidth*16/44;  
    	abacusLayout.setLayoutParams(params);
      
   		ViewGroup.LayoutParams params1 = rowLayout.getLayoutParams();
   		params1.width = screenWidth*1;	                      	
   		params1.height= screenWidth*29/44; 
   		rowLayout.setLayoutParams(params1);
	}

	/**
	 * Must run after setContentView. Besides finding the views, it sets the starting levels: 10 on
	 * the tens images and 0 on the ones images, the same levels a zero digit gets in
	 * displayProblem, and 20 on both result images.
	 */
	private void initViews()
	{
		tensImageA=(ImageView)findViewById(R.id.imageT1);
		onesImageA=(ImageView)findViewById(R.id.imageT2);
		tensImageB=(ImageView)findViewById(R.id.imageT3);
		onesImageB=(ImageView)findViewById(R.id.imageT4);
		resultTensImage=(ImageView)findViewById(R.id.imageT5);
		resultOnesImage=(ImageView)findViewById(R.id.imageT6);
		tensImageA.getDrawable().setLevel(10);
		onesImageA.getDrawable().setLevel(0);	
		tensImageB.getDrawable().setLevel(10);
		onesImageB.getDrawable().setLevel(0);	
		resultTensImage.getDrawable().setLevel(20);
		resultOnesImage.getDrawable().setLevel(20);
		// The resource ids follow a different order from the field roles: but_chuti1 is the
		// pause/settings button and but_chuti2 is the demo button.
		pauseButton=(Button)findViewById(R.id.but_chuti1);
		demoButton=(Button)findViewById(R.id.but_chuti2);
		
		newProblemButton=(Button)findViewById(R.id.but_chuti3);
		problemText=(TextView)findViewById(R.id.coushu_ts1);
		statusText=(TextView)findViewById(R.id.coushu_ts2);
		operatorText=(TextView)findViewById(R.id.textfuhao1);
		helpText=(TextView)findViewById(R.id.hc_text1);
		exitButton=(Button)findViewById(R.id.button_exit);
		
		// levelMap maps 0..9 to themselves and 10 to 20; index 11 stays 0.
		levelMap[0]=0;
		levelMap[1]=1;
		levelMap[2]=2;
		levelMap[3]=3;
		levelMap[4]=4;
		levelMap[5]=5;
		levelMap[6]=6;		
		levelMap[7]=7;
		levelMap[8]=8;
		levelMap[9]=9;
		levelMap[10]=20;
		
		// Only indices 1 to 24 are filled; index 0 and indices 25 to 59 of both 60-element arrays
		// stay 0.
		fingerCounts[1] = 4;
		fingerCounts[2] = 4;
		fingerCounts[3] = 4;
		fingerCounts[4] = 4;
		fingerCounts[5] = 3;
		fingerCounts[6] = 3;
		fingerCounts[7] = 3;
		fingerCounts[8] = 2;
		fingerCounts[9] = 2;
		fingerCounts[10]= 1;
		fingerCounts[11]= 8;
		fingerCounts[12]= 7;
		fingerCounts[13]= 7;
		fingerCounts[14]= 6;
		fingerCounts[15]= 6;
		fingerCounts[16]= 6;
		fingerCounts[17]= 5;
		fingerCounts[18]= 5;
		fingerCounts[19]= 5;
		fingerCounts[20]= 5;
		fingerCounts[21]= 1;
		fingerCounts[22]= 2;
		fingerCounts[23]= 3;
		fingerCounts[24]= 4;
		
		fingerIndices[1] = 1;
		fingerIndices[2] = 2;
		fingerIndices[3] = 3;	
		fingerIndices[4] = 4;

		fingerIndices[5] = 2;
		fingerIndices[6] = 3;	
		fingerIndices[7] = 4;
		
		fingerIndices[8] = 3;	
		fingerIndices[9] = 4;

		fingerIndices[10]= 4;
		fingerIndices[11]= 4;
		fingerIndices[12]= 4;
		
		fingerIndices[13]= 3;
		fingerIndices[14]= 4;
		fingerIndices[15]= 3;
		
		fingerIndices[16]= 2;
		fingerIndices[17]= 1;
		fingerIndices[18]= 2;
	
		fingerIndices[19]= 3;
		fingerIndices[20]= 4;
		
		fingerIndices[21]= 4;	
		fingerIndices[22]= 3;
		
		fingerIndices[23]= 2;
		fingerIndices[24]= 1; 
	}

	//list of the four settings dialogs
	private void showSettingsDialog(){
    	// Builds a four-row list, and the row index passed to the click listener selects which
    	// settings dialog opens.
    	int image[] ={0,0,0,0};
		int image1[]={R.drawable.xtb_1,R.drawable.xtb_2,R.drawable.xtb_3,R.drawable.xtb_4};
		String title[]={"\u8ba1\u7b97\u65b9\u6cd5\u8bbe\u7f6e","\u8ba1\u7b97\u65b9\u5f0f\u8bbe\u7f6e","\u51fa\u9898\u65b9\u5f0f\u8bbe\u7f6e","\u6f14\u793a\u65b9\u5f0f\u8bbe\u7f6e"};
		List<Map<String, Object>> listems=new ArrayList<Map<String,Object>>();
        // Each row map holds an icon resource under image1, a title, and 0 under image. The
        // adapter binds these to R.id.image1, R.id.title and R.id.image of zz_item1.
        for(int i=0;i<image.length;i++){
    		Map<String,Object> map=new HashMap<String,Object>();
    		map.put("image", image[i]);
    		map.put("image1", image1[i]);
    		map.put("title", title[i]);
    		listems.add(map);
    	}
		SimpleAdapter adapter =new SimpleAdapter(this, listems, R.layout.zz_item1, 
				new String []{"image1","title","image"},new int []{R.id.image1,R.id.title,R.id.image});
		// This list uses the support-library AlertDialog, while the four settings dialogs use
		// android.app.AlertDialog.
		android.support.v7.app.AlertDialog.Builder builder=
				new android.support.v7.app.AlertDialog.Builder(this);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("\u9009\u62e9\u8981\u8bbe\u7f6e\u7684\u9879\u76ee\uff1a");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 // which follows the order of the title array, 0 to 3.
				 switch(which){
                 case 0:showCalcMethodDialog();break;
                 case 1:showOrderDialog();break;
                 case 2:showDifficultyDialog();break;
                 case 3:showDemoModeDialog();break;
                 default:break;
		      }} 
		});
	
    	android.support.v7.app.AlertDialog dialog=builder.create();
    	dialog.show();      
        }
    
    /**
     * A tap sets calcMethod at once and persists it through saveDifficulty, because calcMethod is
     * stored beside difficulty in the Shuju4 string. The OK button only closes the dialog, so the
     * choice is already saved without it.
     */
    private void showCalcMethodDialog()
    { final String [] items={"\u8fde\u7eed\u6570\u6570\u6cd5","\u5206\u4f4d\u6570\u6570\u6cd5"};
      selectedIndex = -1;
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("\u8ba1\u7b97\u65b9\u6cd5\u8bbe\u7f6e");
      builder.setSingleChoiceItems(items, calcMethod, new DialogInterface.OnClickListener(){
  	      @Override
  	      public void onClick(DialogInterface dialog, int which) {
  	  	  selectedIndex = which;
  	  	  
          // The change affects only the next demo, because step 109 chooses the path from
          // calcMethod.
          calcMethod= which;
          statusText.setText("\u4f60\u9009\u62e9\u4e86:"+items[selectedIndex]);
          saveDifficulty();
          }
        });
      
      builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
      builder.setIcon(R.mipmap.ic_launcher);
      builder.show();
    }
    
    /**
     * Works like showCalcMethodDialog, but sets tensFirst and persists it through saveOrder in the
     * Shuju6 string.
     */
    private void showOrderDialog()
    { final String [] items={"\u5148\u8ba1\u7b97\u4e2a\u4f4d","\u5148\u8ba1\u7b97\u5341\u4f4d"};
      selectedIndex = -1;
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("\u8ba1\u7b97\u65b9\u5f0f\u8bbe\u7f6e");
      builder.setSingleChoiceItems(items, tensFirst, new DialogInterface.OnClickListener(){
  	      @Override
  	      public void onClick(DialogInterface dialog, int which) {
  	  	  selectedIndex = which;
  	  	  
          // Any non-zero tensFirst makes step 209 jump to 594, so the tens are counted before the
          // ones.
          tensFirst= which;
          statusText.setText("\u4f60\u9009\u62e9\u4e86:"+items[selectedIndex]);
          saveOrder();
    		  }
        });
      builder.setPositiveButton("\u786e\u5b9a", new  DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });
      builder.setIcon(R.mipmap.ic_launcher);
      builder.show();
    }

        /**
         * The twenty items have indices that match switch cases 0 to 19 in the new-problem
         * listener. The settings list opens only when difficulty is not 50, and the tapped index
         * is saved with saveDifficulty.
         */
        private void showDifficultyDialog(){
    	final String [] items={
    			"\u968f\u673a\u51fa\u52a0\u6cd5(100\u5185)",
    			"\u968f\u673a\u51fa\u51cf\u6cd5(100\u5185)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(100\u5185)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(90\u5185)",  
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(80\u5185)",    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(70\u5185)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(60\u5185)",    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(50\u5185)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(40\u5185)",    			    			    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(30\u5185)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(20\u5185)",    			       			    			    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(100\u81f390)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(90\u81f380)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(80\u81f370)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(70\u81f360)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(60\u81f350)",    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(50\u81f340)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(40\u81f330)",    			
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(30\u81f320)",
    			"\u968f\u673a\u51fa\u52a0\u51cf\u6cd5(20\u81f310)"
    			}; 
    
        	selectedIndex = -1;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("100\u6570\u6570\u6cd5_\u51fa\u9898\u7c7b\u522b");
            builder.setSingleChoiceItems(items, difficulty, new DialogInterface.OnClickListener(){
        	      @Override
        	      public void onClick(DialogInterface dialog, int which) {
        	  	  selectedIndex = which;
        	  	  
                // The new type is used at the next press of the new-problem button; the problem
                // already on screen is not regenerated.
                difficulty= which;
            	statusText.setText("\u4f60\u9009\u62e9\u4e86:"+items[selectedIndex]);
            	saveDifficulty();
          	  }
            });
            builder.setPositiveButton("\u786e\u5b9a", new  DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
                });     
            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
    }

    /**
     * Sets simpleDemo, which shares the Shuju6 string with tensFirst, so saveOrder writes both
     * together.
     */
    private void showDemoModeDialog(){
        	final String [] items={"\u5b8c\u6574\u6f14\u793a","\u7b80\u5355\u6f14\u793a"}; 
        	
        	selectedIndex = -1;
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle("100\u6570\u6570\u6cd5_\u51fa\u9898\u7c7b\u522b");
        	builder.setSingleChoiceItems(items, simpleDemo, new DialogInterface.OnClickListener(){
        	      @Override
        	      public void onClick(DialogInterface dialog, int which) {
        	  	  selectedIndex = which;
        	  	  
                // simpleDemo 1 makes step 109 jump to 200 and skip the 300s and 500s explanations,
                // but only when calcMethod is 1.
                simpleDemo= which;
                statusText.setText("\u4f60\u9009\u62e9\u4e86:"+items[selectedIndex]);
                saveOrder();
          	  }
            });
            builder.setPositiveButton("\u786e\u5b9a", new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  });
            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
    }

   private void restoreProblem(){                     //shows the saved problem again
  	   // Copies the saved digits into the working digits, undoing any change a previous demo made
  	   // to tensA.
  	   onesA=savedOnesA;
  	   onesB=savedOnesB;
  	   tensA=savedTensA;
  	   tensB=savedTensB;
  	   // For example, saved digits 4 and 7 give level 14 on the tens image and 7 on the ones
  	   // image. The result images are reset to 10 and 0, the levels a zero digit gets.
  	   tensImageA.getDrawable().setLevel(tensA+10);
  	   onesImageA.getDrawable().setLevel(onesA);	
  	   tensImageB.getDrawable().setLevel(tensB+10);
  	   onesImageB.getDrawable().setLevel(onesB);
       resultTensImage.getDrawable().setLevel(10);
       resultOnesImage.getDrawable().setLevel(0);
       // answer is computed once here from the untouched digits; for example, 43 - 15 gives 28.
       if(operator==0) {operatorText.setText("+");problemText.setText("\u9898\u76ee:"+(tensA*10+onesA)+"+"+(tensB*10+onesB)+"=");answer=tensA*10+onesA+(tensB*10+onesB);}
       else  {operatorText.setText("-");problemText.setText("\u9898\u76ee:"+(tensA*10+onesA)+"-"+(tensB*10+onesB)+"=");answer=tensA*10+onesA-(tensB*10+onesB);}  
   }
   
   private void displayProblem(){                     //shows the newly generated problem and saves its digits
  	   // Splits each operand into digits (27 gives tensA 2 and onesA 7) and copies them into the
  	   // saved digits, so step 706 can rebuild the problem text later.
  	   onesA=operandA % 10;
  	   onesB=operandB % 10;
  	   tensA=operandA / 10;
  	   tensB=operandB / 10;
  	   savedOnesA=onesA;savedOnesB=onesB;
  	   savedTensA=tensA;savedTensB=tensB;
  	   tensImageA.getDrawable().setLevel(tensA+10);
  	   onesImageA.getDrawable().setLevel(onesA);	
  	   tensImageB.getDrawable().setLevel(tensB+10);
  	   onesImageB.getDrawable().setLevel(onesB);
       resultTensImage.getDrawable().setLevel(10);
       resultOnesImage.getDrawable().setLevel(0);
       if(operator==0) {operatorText.setText("+");problemText.setText("\u9898\u76ee:"+(tensA*10+onesA)+"+"+(tensB*10+onesB)+"=");answer=tensA*10+onesA+(tensB*10+onesB);}
       else  {operatorText.setText("-");problemText.setText("\u9898\u76ee:"+(tensA*10+onesA)+"-"+(tensB*10+onesB)+"=");answer=tensA*10+onesA-(tensB*10+onesB);}  
   }

	//one step of the demo state machine, driven by the timer
	private void advanceStep(){
		szss_data data=(szss_data)getApplication();
	          // Each call handles one tick, about 330 ms after the previous tick. Steps without a
	          // case are idle ticks, so cases three apart run about one second apart. When a case
	          // assigns step, the next step handled is that value plus one; step = 100, for
	          // example, makes 103 the next case that acts.
	          step++;
	          switch(step)
	          { 
	          // Every demo starts here. The jump to 100 leads to 103, 106 and 109, which present
	          // the first operand, the operator and the second operand.
	          case 1: 
	        	  data.playSoundIndex(102);
	        	  statusText.setText("\u6f14\u793a");
	        	  step=100;
	          break;  
	         // playSoundIndex receives the value plus one; operand 27 passes 28. Counts and the
	         // answer use the same offset.
	         case 103: statusText.setText(""+(tensA*10+onesA)); animateBeads(1,1,0,0,0,0,0); data.playSoundIndex(tensA*10+onesA+1); break;
	         case 106: if(operator==0) {
	        	 	   statusText.setText("\u52a0"); data.playSoundIndex(105);
		        	   animateBeads(0,0,0,0,0,0,1);
		        	   break;
	        	       }
	        	 	   statusText.setText("\u51cf");data.playSoundIndex(106);
       			       animateBeads(0,0,0,0,0,0,1);
	        	   break;
	         case 109: statusText.setText(""+(tensB*10+onesB)); data.playSoundIndex(tensB*10+onesB+1); 
	        	       animateBeads(0,0,1,1,0,0,0); 
	                   if (calcMethod==1) {                 //counting by place value
	        	           // Simple place value jumps to 200. Full place value runs 500, then 300,
	        	           // 511 and 311, before it also reaches 200.
	        	           if(simpleDemo==1) step=200;
	        	           else step=500;
        	           }
	                   else  step=1000;                    //continuous counting
	                   break;
	         
	         // Place-value counting starts here: 206 shows the first operand on the result images,
	         // and 209 then picks the counting order.
	         case 203: data.playSoundIndex(103); statusText.setText("\u5148\u4f38\u51fa");
			      break;
	         case 206: statusText.setText(""+(tensA*10+onesA));data.playSoundIndex(tensA*10+onesA+1);
	          		   resultOnesImage.getDrawable().setLevel(onesA);	
	          		   // The result images start as a copy of the first operand, and counting then
	          		   // moves them toward the answer.
	          		   resultTensImage.getDrawable().setLevel(tensA+10);
	          		   animateBeads(0,0,0,0,1,1,0);
	          break;
	          case 209: 
	        	  data.playSoundIndex(104);statusText.setText("\u518d\u5f00\u59cb\u6570\u6570");
	        	  // Tens first: 594 leads to the tens block at 600, which later returns to 212 and
	        	  // so reaches the ones setup at 215.
	        	  if (tensFirst!=0) step=594;
	          break;
        	  // On the ones-first path this is reached from 209 through idle ticks. count is
        	  // reset, and the jump to 400 leads to 403.
        	  case 215: 
        		  data.playSoundIndex(161); statusText.setText("\u4e2a\u4f4d");
        		  count=0;
        		  step=400;
	          break;
	          
	        // The 300s explain the ones column: operator at 305, ones of B at 307, then a jump to
	        // 511 for the tens hand, whose block returns to 311 for 314 to 320.
	        case 303:  if(operator==0) {data.playSoundIndex(161);
        	statusText.setText("\u4e2a\u4f4d\u52a0\u4e2a\u4f4d"); animateBeads(0,1,0,0,0,0,0);
        	break;} 
            data.playSoundIndex(161);statusText.setText("\u4e2a\u4f4d\u51cf\u4e2a\u4f4d"); animateBeads(0,1,0,0,0,0,0);
        	break;
	        case 305:  if(operator==0) {data.playSoundIndex(105); animateBeads(0,0,0,0,0,0,1);
	        break;} 
	    data.playSoundIndex(106); animateBeads(0,0,0,0,0,0,1);
		break;
	        case 307:  data.playSoundIndex(161);animateBeads(0,0,0,1,0,0,0);
	             step=511;
	        break; 
	        case 314: data.playSoundIndex(161);statusText.setText("\u4e2a\u4f4d\u7528\u53f3\u624b");
	        break;
	        case 317: data.playSoundIndex(163); 
		              break;
	        // After both explanations the full demo joins the simple one at 200.
	        case 320: data.playSoundIndex(160);animateBeads(0,0,0,0,0,1,0); 
	        	      step=200;
	        break;            
     //counting out the ones digit
     case 403: statusText.setText(""+onesA); data.playSoundIndex(onesA+1); animateBeads(0,0,0,0,0,1,0); 
             break;
     case 406: if(operator==0) {  data.playSoundIndex(105);statusText.setText("\u52a0");
                }
     	 	   else {              data.playSoundIndex(106); statusText.setText("\u51cf");
     	 		    } break;
      
     // Each pass through 406 and 409 counts one unit in six ticks. The jump back to 403 makes 404
     // the next tick, so 403 does not repeat. Once count reaches onesB, the flow goes to the tens
     // block (597) if ones came first, or straight to the result (700) otherwise.
     case 409: switch(operator){
               // A zero ones digit in B still plays count 0 once, leaves the result ones at onesA,
               // and moves on.
               case 0:if(onesB==0){count=0;data.playSoundIndex(count+1);statusText.setText(""+count);resultOnesImage.getDrawable().setLevel((onesA+count)%10); 
                                    if(tensFirst==0) step=597;else step=700;break;}
                      count++;data.playSoundIndex(count+1);statusText.setText(""+count);
                      // Carry: when onesA+count reaches 10, tensA itself is raised, so the tens
                      // count later starts from the carried value. For 27+15, the carry comes at
                      // count 3 with the result ones at 0, and count 5 shows 2.
                      if(onesA+count==10) {tensA++;resultTensImage.getDrawable().setLevel(tensA+10);}                            
                      resultOnesImage.getDrawable().setLevel((onesA+count)%10);  
                      if(count<onesB) step=403; else {if(tensFirst==0) step=597;else step=700;}break;
                    
               case 1:if(onesB==0){count=0;data.playSoundIndex(count+1);statusText.setText(""+count);resultOnesImage.getDrawable().setLevel((onesA+count)%10); 
                                   if(tensFirst==0) step=597;else step=700;break;}
                      count++;data.playSoundIndex(count+1);statusText.setText(""+count);
                      // Borrow: at count onesA+1 the ones would fall below zero, so tensA is
                      // lowered once. For 43-15 the borrow comes at count 4, the ones image shows
                      // 9 and then 8, and tensA becomes 3.
                      if(onesA+1==count) {tensA--;resultTensImage.getDrawable().setLevel(tensA+10);}                           
                      // Adding 10 before the modulus keeps the level within 0..9 once count is
                      // past onesA.
                      if(onesA-count<0) 
                    	  resultOnesImage.getDrawable().setLevel((onesA+10-count)%10);  
                      else
                          resultOnesImage.getDrawable().setLevel((onesA-count)%10);
                      if(count<onesB) step=403; else { if(tensFirst==0) step=597;else step=700;}break;
               default: break;
              } 
              break;             
     // The 500s explain the tens column: tens of A at 503, operator at 505, tens of B at 507, then
     // a jump to 300 for the ones column.
     case 503: if(operator==0) {            data.playSoundIndex(162);statusText.setText("\u5341\u4f4d\u52a0\u5341\u4f4d");
    	                                    animateBeads(1,0,0,0,0,0,0);
    	                                    break;} 
        		   data.playSoundIndex(162);statusText.setText("\u5341\u4f4d\u51cf\u5341\u4f4d"); animateBeads(1,0,0,0,0,0,0); 
        	   break; 
    case 505: if(operator==0) {data.playSoundIndex(105); animateBeads(0,0,0,0,0,0,1);  
    	break;} 
    data.playSoundIndex(106); animateBeads(0,0,0,0,0,0,1);
	break;

   case 507: data.playSoundIndex(162);animateBeads(0,0,1,0,0,0,0);  
	    step=300;
    break;
   // This is reached from 307 through the jump to 511, and 520 sends the flow back to 311 for the
   // ones hand.
   case 514: data.playSoundIndex(162);statusText.setText("\u5341\u4f4d\u7528\u5de6\u624b"); 
   break;
   case 517: data.playSoundIndex(163); 
   break;
   case 520: data.playSoundIndex(159); animateBeads(0,0,0,0,1,0,0);  
              step=311;
   break;
     
     //counting out the tens digit
     case 600:statusText.setText("\u5341\u4f4d");count=0;
     		  data.playSoundIndex(162); 
         	 break;
  
     // When ones came first, tensA may already include a carry or a borrow from the ones loop.
     case 603:statusText.setText(""+tensA) ;
     		  data.playSoundIndex(tensA+1); 
     		  animateBeads(0,0,0,0,1,0,0);
     break;
     case 606: if(operator==0) {data.playSoundIndex(105);   statusText.setText("\u52a0");                     
     }
  	else {data.playSoundIndex(106); statusText.setText("\u51cf");}
     break;
     // Mirrors the ones loop, jumping back to 603. When it finishes, tensA becomes the counted
     // result, and the flow ends at 700 if ones came first or goes to 212 for the ones otherwise.
     case 609: switch(operator){
    case 0:if(tensB==0){count=0;data.playSoundIndex(count+1);
    					statusText.setText(""+count);
    					resultTensImage.getDrawable().setLevel((tensA+count)%10+10); 
    					if(tensFirst==0) step=700;else step=212;break;}
                    
      		  // Generated sums never pass 99, so tensA+count stays below 10 and the modulus keeps
      		  // the digit. For 27+15 after the carry, one count gives 4 and tensA becomes 4.
      		  count++;data.playSoundIndex(count+1);statusText.setText(""+count);
                     resultTensImage.getDrawable().setLevel((tensA+count)%10+10);
                     if(count<tensB) step=603;else{tensA+=tensB;
                     if(tensFirst==0) step=700;else step=212;}break;
                     
        case 1:if(tensB==0){count=0;data.playSoundIndex(count+1);
                            statusText.setText(""+count);
                            resultTensImage.getDrawable().setLevel((tensA-count)%10+10); 
                            if(tensFirst==0) step=700;else step=212;break;}
                      count++;data.playSoundIndex(count+1);statusText.setText(""+count);
                      resultTensImage.getDrawable().setLevel((tensA-count)%10+10);
                      // For 43-15 with ones first, tensA is 3 after the borrow; one count gives 2,
                      // so the result reads 28.
                      if(count<tensB) step=603;else{tensA-=tensB;
                      if(tensFirst==0) step=700;else step=212;}break;
        default: break;
       } break;
     
	 // All paths end in this result block.
	 case 703: data.playSoundIndex(107); statusText.setText("\u7b49\u4e8e");
	 break;
	 // The problem line is rebuilt from the saved digits plus answer, because tensA no longer
	 // holds the first operand's tens.
	 case 706: if(operator==0) {data.playSoundIndex(answer+1); statusText.setText(""+answer);	              
	           problemText.setText("\u9898\u76ee:"+(savedTensA*10+savedOnesA)+"+"+(savedTensB*10+savedOnesB)+"="+answer);animateBeads(0,0,0,0,1,1,0);
	           }
	 			else{data.playSoundIndex(answer+1); statusText.setText(""+answer);	              
	 			     problemText.setText("\u9898\u76ee:"+(savedTensA*10+savedOnesA)+"-"+(savedTensB*10+savedOnesB)+"="+answer);animateBeads(0,0,0,0,1,1,0);
	 			     }
	 break;
	         // running becomes 0 here, so the handleMessage call that ran this step cancels the
	         // timer instead of rescheduling it.
	         case 709:  data.playSoundIndex(108); statusText.setText("\u6f14\u793a\u5b8c\u6210");
	         demoButton.setText("\u6f14\u793a");
	         if(difficulty==50) pauseButton.setText("\u6682\u505c");
   	         else pauseButton.setText("\u8bbe\u7f6e");
	         running = 0; 
	         break;   
	          
	      //continuous counting
	      case 1003:  data.playSoundIndex(103); statusText.setText("\u5148\u4f38\u51fa");
	      break;
          // Continuous counting starts like the place-value path: the first operand is shown and
          // copied onto the result images.
          case 1006: statusText.setText(""+(tensA*10+onesA));data.playSoundIndex(tensA*10+onesA+1);
        		     resultOnesImage.getDrawable().setLevel(onesA);	
        		     resultTensImage.getDrawable().setLevel(tensA+10);
        		     animateBeads(0,0,0,0,1,1,0);
        	  break;
           case 1009:  data.playSoundIndex(104);statusText.setText("\u518d\u5f00\u59cb\u6570\u6570");
           break;
           
           // This is reached once from 1009 through idle ticks. Later loop jumps go to 1015, which
           // makes 1016 the next tick, so count is not reset again.
           case 1015:statusText.setText(""+(tensA*10+onesA)) ;	     
     	             data.playSoundIndex(tensA*10+onesA+1);
           count=0;
              	 break;
             case 1018:  if(operator==0) {
               data.playSoundIndex(105);statusText.setText("\u52a0");
               }
            	else {data.playSoundIndex(106);statusText.setText("\u51cf");
            		}
            break;
             // Counts the whole second operand one unit at a time and recomputes both result
             // digits from the full running total, so carries and borrows need no special case.
             // For 7+5 at count 3, the total 10 gives tens level 11 and ones 0. Each unit takes
             // six ticks (1018, then 1021).
             case 1021: switch(operator){
             case 0:
            	 // Only a passed-in problem can have a zero second operand, since generated
            	 // operands start at 1.
            	 if(tensB*10+onesB==0) {count=0;
            	                        data.playSoundIndex(count+1);
            	                        statusText.setText(""+count);
            	                        resultOnesImage.getDrawable().setLevel((onesA+count)%10); 
            	                        step=700;break;
            	 }
                 count++;data.playSoundIndex(count+1); 
                 statusText.setText(""+count);
            resultTensImage.getDrawable().setLevel((tensA*10+onesA+count)/10+10);
            resultOnesImage.getDrawable().setLevel((tensA*10+onesA+count)%10); 
       
               if(count<tensB*10+onesB) step=1015;else step=700; 

          break;
          case 1:
        	  if(tensB*10+onesB==0) {count=0;
			                        data.playSoundIndex(count+1);
			                        statusText.setText(""+count);
			                        resultOnesImage.getDrawable().setLevel((onesA+count)%10); 
			                        step=700;break;
			    }
			  count++;data.playSoundIndex(count+1);statusText.setText(""+count);
 			  
 			  // For 43-15, count 4 gives total 39 (tens level 13, ones 9), and count 15 gives 28.
 			  resultTensImage.getDrawable().setLevel((tensA*10+onesA-count)/10+10);
         	  resultOnesImage.getDrawable().setLevel((tensA*10+onesA-count)%10);
                
        if(count<tensB*10+onesB) step=1015;else step=700; 
            break;
          default: break;
     }
	 break;
	 default: break;
         }         
	}

	  /**
	   * Each flag equal to 1 animates one view: the four operand digits, the two result digits,
	   * then the operator text. The same AnimationSet instance is started on every flagged digit
	   * image.
	   */
	  private void animateBeads(int tensAAni,int onesAAni,int tensBAni,int onesBAni,int tensResultAni,int onesResultAni,int operatorAni)
	  {
		  // Two full turns about the centre, counter-clockwise and clockwise, each lasting 800 ms;
		  // the operator text gets one of them, chosen at random.
		  Animation animationClickNV = new RotateAnimation(0 , -360, Animation.RELATIVE_TO_SELF , 0.5f ,
		          Animation.RELATIVE_TO_SELF , 0.5f );
		  animationClickNV.setDuration(800);
		  Animation animationClick = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF , 0.5f , 
				  Animation.RELATIVE_TO_SELF , 0.5f ); 
		  animationClick.setDuration(800 );
		  // Scales from 100% to 90% about the centre over 500 ms; this is the effect the digit
		  // images receive.
		  Animation animationScale = new ScaleAnimation( 1.0f , 0.9f , 1.0f , 0.9f,ScaleAnimation.RELATIVE_TO_SELF,
				  0.5f , ScaleAnimation.RELATIVE_TO_SELF , 0.5f); 
		  animationScale.setDuration(500 );
		  AnimationSet animationSet = new AnimationSet(true);
		  animationSet.setRepeatMode(Animation.RESTART);     
		  int model = (int) (Math.random() * 5);
		  
		  //the random choice is not used; the beads always get the scale animation
		  switch(4) {
				case 0:
					animationSet.addAnimation(animationClickNV);
					animationSet.addAnimation(animationScale);
					break;
				case 1:
					animationSet.addAnimation(animationClick);
					animationSet.addAnimation(animationScale);
					break;
				case 2:
					animationSet.addAnimation(animationClickNV);
					break;
				case 3:
					animationSet.addAnimation(animationClick);
					break;
				case 4:
					animationSet.addAnimation(animationScale);
					break; 
				default:
					break;
			}
	      
		  if(tensAAni==1){
	       tensImageA.startAnimation(animationSet); 
		  }
	      if(onesAAni==1){
	       onesImageA.startAnimation(animationSet); 
	      }
	      if(tensBAni==1) {
	    	  tensImageB.startAnimation(animationSet); 
	      }
	      if(onesBAni==1) {
	    	  onesImageB.startAnimation(animationSet);
	      }
	      if(tensResultAni==1){
	    	  resultTensImage.startAnimation(animationSet); 
	      }
	      if(onesResultAni==1) {
	    	  resultOnesImage.startAnimation(animationSet); 
	      }
	      
	      // The operator text gets a bare rotation, not the set.
	      if(operatorAni==1) {
		  if((int) (Math.random() * 2)==0){
		    	  operatorText.startAnimation(animationClickNV);
	    	  }else
	    	  operatorText.startAnimation(animationClick);
		  }
      }
	
	/**
	 * Schedules a single run 330 ms ahead, reusing the Timer if one exists. Each run posts a
	 * message whose handling calls startTimer again, so ticks continue while running stays 1.
	 */
	private void startTimer(){
		if(timer==null){
			timer = new Timer();
		}
		timerTask = new TimerTask(){
			@Override
			public void run() {
				// This runs on the Timer thread, so it touches no views; the message moves the
				// work to the main thread.
				tickCount++;
				Message msg = Message.obtain();
				msg.arg1 = tickCount;
				tickHandler.sendMessage(msg); 
			}
		};
		timer.schedule(timerTask,330);
	}
     
    /**
     * Cancels the Timer and the pending task and sets both to null; it does nothing when both are
     * already null.
     */
    private void stopTimer(){
    	if(timer!=null){
    		timer.cancel();
    		timer=null;
    	}
    	if(timerTask!=null){
    		timerTask.cancel();
    		timerTask=null;
    	}
    }

    @Override
    protected void onPause() {
    	// Leaving the screen freezes step without stopping the ticks, because the handler keeps
    	// rescheduling while running is 1.
    	super.onPause();
        paused = 1;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        // This clears paused even if the user paused with the button before the screen was left.
        paused =0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = 0;
        stopTimer();
        // Drops tick messages that are already queued, so handleMessage does not run after
        // destruction.
        tickHandler.removeCallbacksAndMessages(null);
    } 
    
    /**
     * Reads the stored settings from the application's data store.
     */
    private void loadSettings() {
        // Settings are single digits at fixed positions of 16-character strings in row A2. Shuju4
        // holds difficulty at positions 13-14 and calcMethod at 15; Shuju6 holds tensFirst at 4
        // and simpleDemo at 5. A value shorter than 16 characters after trimming is replaced by a
        // default.
        szss_data data = (szss_data) getApplication(); 
        String temp=data.queryValue("szss_sjk", "A2","Shuju4");
        if (temp.trim().length()<16) temp="0000594001000000";               //default when nothing valid is stored
        // With the default string, both fields parse as 0.
        difficulty=Integer.parseInt(temp.substring(13,15));
        calcMethod=Integer.parseInt(temp.substring(15,16));
        
        String temp1=data.queryValue("szss_sjk", "A2","Shuju6");
        if (temp1.trim().length()<16) temp1="0000000000000000";
        // Integer.parseInt throws NumberFormatException if a position holds a non-digit.
        tensFirst=Integer.parseInt(temp1.substring(4,5));
        simpleDemo=Integer.parseInt(temp1.substring(5,6));
    }
    
    /**
     * Stores the problem type and the calculation method.
     */
    private void saveDifficulty() {
        // Rewrites positions 13-15 of the Shuju4 string and keeps positions 0-12; anything after
        // position 15 is dropped.
        szss_data data = (szss_data) getApplication(); 
        String tempQuery=data.queryValue("szss_sjk", "A2","Shuju4");
        if (tempQuery.trim().length()<16) {tempQuery="0000594001000000";}
        String temp;
        // Pads to two digits so the field keeps its width: 7 becomes 07, and 12 stays 12.
        if(difficulty<10) {temp="0"+difficulty;} else {temp=""+difficulty;}
        // For example, 13 kept characters + 07 + calcMethod 1 give a 16-character string ending in
        // 071.
        tempQuery=tempQuery.substring(0,13)+temp+calcMethod;
        data.updateValue("szss_sjk", "A2", "Shuju4",tempQuery.trim());
    }

    /**
     * Stores the calculation order and the demo mode.
     */
    private void saveOrder() {
        // Rewrites positions 4 and 5 of Shuju6 and keeps 0-3 and 6-15. tensFirst and simpleDemo
        // are appended as decimal text, so each must be a single digit to keep the 16-character
        // layout.
        szss_data data = (szss_data) getApplication();   
        String tempQuery;
        tempQuery=data.queryValue("szss_sjk", "A2","Shuju6");            
        if (tempQuery.trim().length()<16) tempQuery="0000594001000000";
        
        tempQuery=tempQuery.substring(0,4)+tensFirst+simpleDemo+tempQuery.substring(6,16);
        data.updateValue("szss_sjk", "A2", "Shuju6",tempQuery.trim());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
    	   if (keyCode == KeyEvent.KEYCODE_BACK){  //the back key is ignored; the exit button closes the screen
            return true;
		} 

	// All other keys get the default handling.
	return super.onKeyDown(keyCode, event);  
    }
    
}
