/*
 * Runs a timed, narrated finger-counting demonstration of single-digit addition and subtraction,
 * showing the operands and results as drawable levels on four image views and reading each step
 * aloud through the shared application object. A question comes either from the launching Intent,
 * where cd_kg equal to 1 starts the demo at once in mode 5, or from the hint button, which makes a
 * new question for the mode saved in app data. Each tick is a one-shot TimerTask that posts a
 * Message to handler. On the main thread, handler calls advanceDemo, which moves stage forward and
 * acts only at chosen stage values, then schedules the next tick while running is 1. The setting,
 * demo and hint buttons first check the same three account conditions and act only when all three
 * pass.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class szss_213csf1 extends Activity {
	private ImageView imageT1;
	private ImageView imageT2;
	private ImageView imageT3;
	private ImageView imageT4;
	private LinearLayout layShoukuang;
	private LinearLayout layHang1;
	private Button settingButton;
	private Button demoButton;
	private Button hintButton;
	private TextView questionText;
	private TextView statusText;
	private TextView hintText;
	private TextView kj1Text;
	private TextView kj2Text;
	private TextView signText1;
	private TextView signText2;
	private TextView helpText;
	private Button exitButton;
	private Timer timer=null;
	private TimerTask timerTask=null;
	private Timer timer2=null;
	private TimerTask timerTask2=null;
	/**
	 * step counts the numbers spoken during the counting phase; operator is 0 for addition and 1
	 * for subtraction.
	 */
	private int step,operator;
	private int first,second,answer;
	/**
	 * stage is the position in the demo script. advanceDemo adds one per tick and sometimes jumps
	 * it to 100, 200 or 300.
	 */
	private int stage;
	/**
	 * tick grows by one per timer firing and is sent in the message's arg1. paused and running are
	 * 0/1 flags that handler reads on each tick.
	 */
	private int tick,paused=0,running=0;
	private int levels[]=new int[12];
	private int screenWidth;
	/**
	 * Values 0 to 4 match the entries of the mode dialog; 5 is set only when the activity is
	 * launched with cd_kg equal to 1.
	 */
	private int mode=0;
	private int counter=0;
	private int[] countTable=new int[25];
	private int[] valueTable=new int[25];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//全屏设置，隐藏窗口所有装饰
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature above has to run before setContentView, otherwise the platform
		// throws, so this order must stay.
		setContentView(R.layout.szss_213csf1);
		initViews();

		// The application object must be a szss_data, or this cast throws. It is final so the
		// click listeners below can capture it.
		final	szss_data data=(szss_data) this.getApplication();

		// loadMode runs before the Intent is read, so a launch with cd_kg equal to 1 can still
		// override mode with 5.
		loadMode();

		Intent intent=this.getIntent();
		// The launching Intent must carry extras; with none, bundle is null and the getInt calls
		// below throw.
		Bundle bundle=intent.getExtras();
		first=bundle.getInt("cd_j1");
		second=bundle.getInt("cd_j2");
		operator=bundle.getInt("cd_jj");

		// In this auto-start path the operands come straight from the Intent and are not
		// range-checked, and the hint button is hidden, so the question stays fixed.
		if(bundle.getInt("cd_kg")==1){
			mode=5;
			showQuestion();
			stage=0;
			running=1;
			paused=0;
			demoButton.setEnabled(true);
			demoButton.setText("停止");
			settingButton.setText("暂停");
			step=0;
			hintButton.setVisibility(View.GONE);
			startTimer();
			helpText.setText("演示");
			if(operator==0){
				signText1.setText("+");
			}else{
				signText1.setText("-");
			}
		}
		
		// Press feedback shared by all three buttons: the view shrinks to 90% about its centre
		// over 300 ms.
		final Animation animation2 = new ScaleAnimation(1.0f, 0.9f,1.0f, 0.9f,  
		Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		animation2.setDuration(300);//设置动画持续时间

		
		helpText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(szss_213csf1.this,szss_help.class);
				Bundle bundle=new Bundle();
				bundle.putInt("helpNO", 107);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		hintButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hintButton.startAnimation(animation2);
				// The checks run in order, and each failure shows a dialog and stops. A sound
				// index of 0 fails first, then Shuju9 below 3, then Shuju4 at or below 1.
				// Integer.parseInt throws if either stored value is not a number.
				if(data.getSoundIndex()==0){
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",
							new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog,int whichButton){}})
							.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else{
					// Any running demo is cancelled and all flags are reset before a new question
					// is made, so no pending tick can narrate the old one.
					stopTimer();
					timer=null;
					stage=0;
					running=0;
					paused=0;
					switch (mode) {
					case 0:
						operator=0;
						// first is 1 to 8 and second is 1 to 9-first, so the sum never passes 9.
						// For example, first=8 gives Math.random()*1+1, so second is 1 and the sum
						// is 9.
						first=(int)(Math.random()*8+1);
						second=(int)(Math.random()*(9-first)+1);
						refreshQuestion();
						break;
					case 1:
						operator=1;
						// first is 2 to 9 and second is 1 to first-1, so the difference is at
						// least 1. For example, first=2 forces second=1.
						first=(int)(Math.random()*8+2);
						second=(int)(Math.random()*(first-1)+1);
						refreshQuestion();
						break;
					case 2:
						// mm is 0 or 1 with equal chance and picks addition or subtraction, using
						// the same ranges as modes 0 and 1.
						int mm=(int)(Math.random()*2);
						if(mm==0){
							operator=0;
							first=(int)(Math.random()*8+1);
							second=(int)(Math.random()*(9-first)+1);
						}else{
							operator=1;
							first=(int)(Math.random()*8+2);
							second=(int)(Math.random()*(first-1)+1);
						}
						refreshQuestion();
						break;
					case 3:
						// Walks through the sums in order, moving first up and carrying into
						// second. For example, 8+1 becomes 9+1, which exceeds 9, so the next
						// question is 1+2. After 1+8, the same carry gives 1+9, which also exceeds
						// 9, so it wraps to 1+1.
						operator=0;
						first=first+1;
						if(first<1) first=1;
						if(first+second>9) first=1;
						if(first==1) second=second+1;
						if(first+second>9){
							first=1;
							second=1;
						}
						refreshQuestion();
						break;
					case 4:
						operator=1;
						// Non-short-circuit & on two booleans; both sides are always evaluated,
						// and with no side effects the result is the same as &&.
						boolean qq=(first==0)&(second==0);
						if(qq){
							second=1;
						}
						// Walks through the differences, moving first down from 9 and carrying
						// into second. For example, 2-1 becomes 1-1, which is below 1, so the next
						// question is 9-2. From 9-8 the carry makes second 9, which wraps to 9-1.
						// Starting from 0 and 0, second becomes 1 and first wraps to 9.
						first=first-1;
						if(first<1) first=9;
						if(first-second<1) {
							first=9;
							second=second+1;
						}
						if(second>8){
							second=1;
							first=9;
						}
						refreshQuestion();
						break;
					case 5:
						// Mode 5 only redraws the question passed in by the Intent.
						showQuestion();
						break;
					}
					// The demo button is turned back on here because choosing a mode in the dialog
					// turns it off until a question for that mode is made.
					demoButton.setEnabled(true);
					demoButton.setText("演示");
					demoButton.setEnabled(true);
					settingButton.setText("设置");
					data.playSoundIndex(110);
				}
			}
		});
		demoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				demoButton.startAnimation(animation2);
				if(data.getSoundIndex()==0){
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",
							new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog,int whichButton){}})
							.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else{
					// Acts as a toggle. Stopping the timer first means no tick from an earlier run
					// can overlap the new state.
					stopTimer();
					timer=null;
					if(running==0){
						// stage and step go back to 0 so that the first tick reaches case 1 of
						// advanceDemo and counting starts from 1.
						stage=0;
						running=1;
						paused=0;
						demoButton.setText("停止");
						settingButton.setText("暂停");
						step=0;
						startTimer();
					}else{
						// The timer has already been stopped above, so clearing running leaves no
						// tick to continue the script.
						running=0;
						demoButton.setText("演示");
						settingButton.setText("设置");
						if(mode==5)	
							settingButton.setText("暂停");
						else
							settingButton.setText("设置");
						data.playSoundIndex(117);
					}
				}
			}
		});
		settingButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				settingButton.startAnimation(animation2);

				if(data.getSoundIndex()==0){
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",
							new DialogInterface.OnClickListener(){public void onClick(DialogInterface dialog,int whichButton){}})
							.setIcon(R.mipmap.ic_launcher).show();
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1){
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_213csf1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦", 
							new DialogInterface.OnClickListener()
					{public void onClick(DialogInterface dialog,int whichButton)
					{}})
					.setIcon(R.mipmap.ic_launcher).show();
				}else{
					data.playSoundIndex(117);
					// In mode 5 this button only toggles pause. Otherwise it opens the mode dialog
					// when idle, and toggles pause during a run.
					if(mode==5){
						if(paused==0){
							paused=1;
							settingButton.setText("继续");
						}else{
							paused=0;
							settingButton.setText("暂停");
						}
					}else{
						if(running==0){
							stopTimer();
							timer=null;
							showModeDialog();
						}else{
							if(paused==0){
								paused=1;
								settingButton.setText("继续");
							}else{
								paused=0;
								settingButton.setText("暂停");
							}
						}
					}
				}
			}
		});
		exitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				data.playSoundIndex(117);
				// This button is the only way out, because onKeyDown swallows the back key.
				finish();
			}
		});
		
		layShoukuang = (LinearLayout) findViewById(R.id.lay_shoukuang);
		layHang1=(LinearLayout) findViewById(R.id.Layouhang1);
		//获取屏幕宽度
		@SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();  
        // Width in pixels. The two layouts below are sized from it: for a 1080 px width, the hand
        // area is 1080*19/44 = 466 px high and the first row is 1080*29/44 = 711 px, after integer
        // division.
        screenWidth = display.getWidth(); 
		//调整控手控头大小
		ViewGroup.LayoutParams params=layShoukuang.getLayoutParams();
		params.width=1*screenWidth;
		params.height=1*screenWidth*19/44;
		layShoukuang.setLayoutParams(params);
		//调整第一行
		ViewGroup.LayoutParams params1=layHang1.getLayoutParams();
		params1.width=1*screenWidth;
		params1.height=1*screenWidth*29/44;
		layHang1.setLayoutParams(params1);
	}

	/** Initialize all the views of this activity*/
	private void initViews() {
		imageT1=(ImageView)findViewById(R.id.imageT1);
		imageT2=(ImageView)findViewById(R.id.imageT2);
		imageT3=(ImageView)findViewById(R.id.imageT3);
		imageT4=(ImageView)findViewById(R.id.imageT4);
		settingButton=(Button)findViewById(R.id.coushu_chuti1);
		demoButton=(Button)findViewById(R.id.coushu_chuti2);
		hintButton=(Button)findViewById(R.id.coushu_chuti3);
		questionText=(TextView)findViewById(R.id.coushu_ts1);
		statusText=(TextView)findViewById(R.id.coushu_ts2);
		hintText=(TextView)findViewById(R.id.coushu_ts3);
		kj1Text=(TextView)findViewById(R.id.coushu_kj1);
		kj2Text=(TextView)findViewById(R.id.coushu_kj2);
		signText1=(TextView)findViewById(R.id.textfuhao1);
		signText2=(TextView)findViewById(R.id.textfuhao2);
		helpText = (TextView)findViewById(R.id.hc_text1);
		exitButton=(Button)findViewById(R.id.button_exit);

		levels[0]=0;
		levels[1]=1;
		levels[2]=2;
		levels[3]=3;
		levels[4]=4;
		levels[5]=5;
		levels[6]=6;
		levels[7]=7;
		levels[8]=8;
		levels[9]=9;
		// Level 20 matches the level that showQuestion and refreshQuestion give imageT3 and
		// imageT4 before a demo. Index 11 stays 0.
		levels[10]=20;

		// Entries 1 to 24 of countTable and valueTable are filled; index 0 of each keeps the
		// default 0.
		countTable[1]=4;
		countTable[2]=4;
		countTable[3]=4;
		countTable[4]=4;
		countTable[5]=3;
		countTable[6]=3;
		countTable[7]=3;
		countTable[8]=2;
		countTable[9]=2;
		countTable[10]=1;
		countTable[11]=8;
		countTable[12]=7;
		countTable[13]=7;
		countTable[14]=6;
		countTable[15]=6;
		countTable[16]=6;
		countTable[17]=5;
		countTable[18]=5;
		countTable[19]=5;
		countTable[20]=5;
		countTable[21]=1;
		countTable[22]=2;
		countTable[23]=3;
		countTable[24]=4;

		valueTable[1]=1;
		valueTable[2]=2;
		valueTable[3]=3;
		valueTable[4]=4;
		valueTable[5]=2;
		valueTable[6]=3;
		valueTable[7]=4;
		valueTable[8]=3;
		valueTable[9]=4;
		valueTable[10]=4;
		valueTable[11]=4;
		valueTable[12]=4;
		valueTable[13]=3;
		valueTable[14]=4;
		valueTable[15]=3;
		valueTable[16]=2;
		valueTable[17]=1;
		valueTable[18]=2;
		valueTable[19]=3;
		valueTable[20]=4;
		valueTable[21]=4;
		valueTable[22]=3;
		valueTable[23]=2;
		valueTable[24]=1;
	}

	/**
	 * Index of the last item tapped in the mode dialog, or -1 before any tap in the current
	 * dialog.
	 */
	int choice;
	/** Display the dialog for choosing the demo mode. */
	private void showModeDialog(){
		final String[] items={"随机出加法",
				"随机出减法","随机出加减法","顺序出加法","顺序出减法"};//对话框的内容
		choice=-1;//表示没有单选项被选中  

		AlertDialog.Builder builder=new AlertDialog.Builder(this);//创建Buidler
		builder.setTitle("演示类别选择");//设置对话框显示的title

		// The current mode is pre-checked. Each tap saves the new mode right away, so the OK
		// button needs no action and closing the dialog keeps the choice.
		builder.setSingleChoiceItems(items, mode, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				choice=which;
				mode=which;
				statusText.setText("你选择了:"+items[choice]);
				demoButton.setEnabled(false);	// no demo, just setting
				saveMode();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.setIcon(R.mipmap.ic_launcher);
		builder.show();
	}


	/** Make a question according to two numbers. */
	private void showQuestion(){
		// The operands are shown by setting drawable levels. The layout must give imageT1 to
		// imageT4 drawables, or getDrawable returns null and these calls throw.
		imageT1.getDrawable().setLevel(first);
		imageT2.getDrawable().setLevel(second);

		imageT3.getDrawable().setLevel(20);
		imageT4.getDrawable().setLevel(20);
		if(operator==0){
			signText1.setText("+");
			questionText.setText("题目:"+first+"+"+second+"=");
			answer=first+second;
		}
		else{
			signText1.setText("-");
			questionText.setText("题目:"+first+"-"+second+"=");
			// answer is kept here for later use; advanceDemo recomputes the result itself from
			// first and second.
			answer=first-second;
		}
	}
	
	private void refreshQuestion(){
		imageT1.getDrawable().setLevel(first);
		imageT2.getDrawable().setLevel(second);
		imageT3.getDrawable().setLevel(20);
		imageT4.getDrawable().setLevel(20);
		// The sign is chosen by mode except in mode 2, where operator decides. For mode 5 only the
		// images are updated, by the default branch.
		switch (mode) {
		case 0:
			signText1.setText("+");
			questionText.setText("题目:"+first+"+"+second+"=");
			break;
		case 1:
			signText1.setText("-");
			questionText.setText("题目:"+first+"-"+second+"=");
			break;
		case 2:
			if(operator==0){
				signText1.setText("+");
				questionText.setText("题目:"+first+"+"+second+"=");
				answer=first+second;
			}
			else{
				signText1.setText("-");
				questionText.setText("题目:"+first+"-"+second+"=");
				answer=first-second;
			}
			break;
		case 3:
			signText1.setText("+");
			questionText.setText("题目:"+first+"+"+second+"=");
			break;
		case 4:
			signText1.setText("-");
			questionText.setText("题目:"+first+"-"+second+"=");
			break;
		default:
			break;
		}
	}

	/** Advance the demo. */
	private void advanceDemo(){
		final	szss_data data=(szss_data) this.getApplication();
		// Only the listed stage values do anything, so the gaps between them are pauses of 330 ms
		// per tick. For example, after case 1 jumps to 100, the next ticks give 101, 102 and then
		// 103, so the first operand is spoken about one second later.
		stage=stage+1;
		switch(stage){
		case 1:
			//演示开始
			data.playSoundIndex(102);
			statusText.setText("演示");
			stage=100;
			break;
		case 100:
			refreshQuestion();
			break;
		case 103:
			statusText.setText(""+first);
			playAnimation(1);
			// Number n is spoken with sound index n+1 throughout this method; for example, first=3
			// plays sound 4.
			data.playSoundIndex(first+1);
			break;
		case 106:
			//操作符
			switch(operator){
			case 0:
				statusText.setText("加");
				data.playSoundIndex(105);
				playAnimation(5);
				break;
			case 1:
				statusText.setText("减");
				data.playSoundIndex(106);
				playAnimation(5);
				break;
			default:
				break;
			}
			break;
		case 109:
			//念第二个数
			statusText.setText(""+second);
			data.playSoundIndex(second+1);
			// The jump to 200 starts the finger-counting phase, which begins three ticks later at
			// 203.
			stage=200;
			playAnimation(2);
			break;
			//--------------------------
		case 203:
			data.playSoundIndex(103);
			statusText.setText("先伸出");
			break;
		case 206:	//伸出几
			statusText.setText(""+first);
			data.playSoundIndex(first+1);
			// imageT4 starts at the first operand; the counting steps then move it one level at a
			// time.
			imageT4.getDrawable().setLevel(first);
			break;
		case 209:	//再开始念数
			data.playSoundIndex(104);
			statusText.setText("再开始数数");
			break;
		case 215:	//加或减
			switch(operator){
			case 0:
				data.playSoundIndex(105);
				statusText.setText("加");
				break;
			case 1:
				statusText.setText("减");
				data.playSoundIndex(106);
				break;
			default:
				break;
			}
			break;
		case 218:	//念数
			switch(operator){
			case 0:
				// Counting loop. While step is below second, stage is set back to 212, so the
				// operator is said again at 215 and the next count comes at 218. For example, 3+2
				// shows level 4, then 5, and then carries on to 221.
				step++;
				data.playSoundIndex(step+1);
				statusText.setText(""+step);
				imageT4.getDrawable().setLevel(first+step);
				if(step<second)
					stage=212;
				break;
			case 1:
				step++;
				data.playSoundIndex(step+1);
				statusText.setText(""+step);
				// Subtraction moves imageT4 down instead: 7-2 shows level 6, then 5.
				imageT4.getDrawable().setLevel(first-step);
				if(step<second)
					stage=212;
				break;
			default:
				break;
			}
			break;
			//---------------------------------------
		case 221:	//等于
			data.playSoundIndex(107);
			statusText.setText("等于");
			break;
		case 224:
			switch(operator){
			case 0:
				data.playSoundIndex(first+second+1);
				statusText.setText(""+(first+second));
				questionText.setText("题目:"+first+"+"+second+"="+(first+second));
				break;
			case 1:
				data.playSoundIndex(first-second+1);
				statusText.setText(""+(first-second));
				questionText.setText("题目:"+first+"-"+second+"="+(first-second));
				break;
			default:
				break;
			}
			playAnimation(4);
			// The jump to 300 starts the recap phase, which repeats the whole equation and puts
			// the result on imageT3.
			stage=300;
			break;
			//---------------------------------------
		case 303:
			statusText.setText(""+first);
			playAnimation(1);
			data.playSoundIndex(first+1);
			break;
		case 306:
			switch(operator){
			case 0:
				statusText.setText("加");
				data.playSoundIndex(105);
				playAnimation(5);
				break;
			case 1:
				statusText.setText("减");
				data.playSoundIndex(106);
				playAnimation(5);
				break;
			default:
				break;
			}
			break;
		case 309:
			statusText.setText(""+second);
			data.playSoundIndex(second+1);
			playAnimation(2);
			break;
		case 312:
			data.playSoundIndex(107);
			statusText.setText("等于");
			playAnimation(6);
			break;
		case 315:
			switch(operator){
			case 0:
				data.playSoundIndex(first+second+1);
				statusText.setText(""+(first+second));
				imageT3.getDrawable().setLevel(first+second);
				questionText.setText("题目:"+first+"+"+second+"="+(first+second));
				break;
			case 1:
				data.playSoundIndex(first-second+1);
				statusText.setText(""+(first-second));
				imageT3.getDrawable().setLevel(first-second);
				questionText.setText("题目:"+first+"-"+second+"="+(first-second));
				break;
			default:
				break;
			}
			playAnimation(3);
			break;
			//------------------
		case 318:	//演示完毕，显示结果
			data.playSoundIndex(108);
			statusText.setText("演示完成");
			demoButton.setText("演示");
			settingButton.setText("设置");
			// With running cleared, handler stops the timer after this tick, which ends the
			// script.
			running=0;
			if(mode==5)	
				settingButton.setText("暂停");
			else
				settingButton.setText("设置");
			break;
		}
	}

	/** Play the animation for a finger. */
	private void playAnimation(int target){
		RotateAnimation ra1,ra2;
		ScaleAnimation sa1;
		ra1=new RotateAnimation(0f, -360f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra1.setDuration(800);
		ra2=new RotateAnimation(0f, +360f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra2.setDuration(800);

		sa1=new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		sa1.setDuration(500);

		// The true argument makes every animation in the set share the set's interpolator.
		AnimationSet alphaAnimationSet=new AnimationSet(true);
		alphaAnimationSet.setRepeatMode(Animation.RESTART);

		int style=(int)(Math.random()*5);
		// The random pick is replaced with 4, so image targets get only the 500 ms scale animation
		// sa1.
		style=4;
		switch(style){
		case 0:
			alphaAnimationSet.addAnimation(ra1);
			alphaAnimationSet.addAnimation(sa1);
			break;
		case 1:
			alphaAnimationSet.addAnimation(ra2);
			alphaAnimationSet.addAnimation(sa1);
			break;
		case 2:
			alphaAnimationSet.addAnimation(ra1);
			break;
		case 3:
			alphaAnimationSet.addAnimation(ra2);
			break;
		case 4:
			alphaAnimationSet.addAnimation(sa1);
			break;
		}

		if(target==1) imageT1.startAnimation(alphaAnimationSet);
		if(target==2) imageT2.startAnimation(alphaAnimationSet);
		if(target==3) imageT3.startAnimation(alphaAnimationSet);
		if(target==4) imageT4.startAnimation(alphaAnimationSet);
		// Targets 5 and 6 spin the first or the second sign text one full turn, clockwise or
		// counter-clockwise with equal chance.
		if(target==5){
			int style2=(int)(Math.random()*2);
			if(style2==0)
				signText1.startAnimation(ra1);
			else
				signText1.startAnimation(ra2);
		}
		if(target==6){
			int style2=(int)(Math.random()*2);
			if(style2==0)
				signText2.startAnimation(ra1);
			else
				signText2.startAnimation(ra2);
		}
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main thread's Looper and
	 * advanceDemo runs on the UI thread. Ticks keep coming while paused; they just do not move
	 * stage forward.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message message){
			if(paused!=1){
				advanceDemo();
			}
			if(running==1){
				startTimer();
			}
			else{
				stopTimer();
				timer=null;
			}
		}
	};

	/** Start the timer. */
	private void startTimer(){
		// An existing Timer is reused. The callers null timer after stopTimer, so a cancelled
		// Timer is never scheduled again.
		if(timer==null){
			timer=new Timer();
		}
		timerTask=new TimerTask(){
			public void run(){
				tick++;
				Message message=Message.obtain();
				message.arg1=tick;
				handler.sendMessage(message);
			}
		};
		// A single firing after 330 ms. Repetition comes from handler calling startTimer again, so
		// the real interval also includes the time handling takes.
		timer.schedule(timerTask, 330);
	}

	/** Stop the timer. */
	private void stopTimer(){
		if(timer!=null){
			// A cancelled Timer cannot schedule new tasks, which is why the field is set to null
			// and a new Timer is created on the next start.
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
		super.onPause();
		// When the activity is in the background, ticks continue but the demo does not advance.
		// onResume clears this flag, so it also clears a pause the user set.
		paused=1;
	}

	@Override
	protected void onResume(){
		super.onResume();
		paused=0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running=0;
		stopTimer();
		// Drops any tick already posted, so handleMessage cannot run advanceDemo or restart the
		// timer after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	/** Load the last demo mode from SZSS_SJK */
	private void loadMode(){
		final	szss_data data=(szss_data) this.getApplication();
		// The mode is stored as the single character at index 11 of a 16-character value. A
		// shorter value is replaced by the fallback, whose index 11 is 0, so mode defaults to 0. A
		// non-digit at that index makes parseInt throw.
		String value=data.queryValue("szss_sjk", "A2", "Shuju4");
		if(value.trim().length()<16)
			value="0000594001000000";

		mode=Integer.parseInt(value.substring(11, 12));
	}

	/** Save the last demo mode into SZSS_SJK */
	private void saveMode(){
		final	szss_data data=(szss_data) this.getApplication();
		String value=data.queryValue("szss_sjk", "A2", "Shuju4");
		if(value.trim().length()<16)
			value="0000594001000000";

		// Only index 11 is rewritten. Modes 0 to 4 are single digits, so the value stays 16
		// characters long, and anything past index 15 is dropped.
		value=value.substring(0, 11)+mode+value.substring(12, 16);
		data.updateValue("szss_sjk", "A2", "Shuju4", value.trim());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  // override the back key
	    // Returning true consumes the back key, so only exitButton closes this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
