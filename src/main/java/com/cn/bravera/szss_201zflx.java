/*
 * Runs a number-drill screen that shows one value from 0 to 99 as a tens text and ones text, as
 * two image drawable levels, and as a played sound. Each start button first passes the same three
 * checks on the szss_data application object, then sets the shared fields mode, direction,
 * currentValue and running, and starts a one-shot one-second Timer. Each Timer firing posts a
 * Message to messageHandler on the UI thread. messageHandler calls the step method chosen by mode,
 * then re-arms the Timer while running is 1. The "zjbianhao" extra can start a mode as soon as
 * onCreate finishes.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * Step state lives in plain fields. Only the UI thread reads or writes it, because the Timer
 * thread does nothing but post messages.
 */
public class szss_201zflx extends  Activity {
	/**
	 * Value the step methods change. In advanceSequence it is a tick counter, not the displayed
	 * number.
	 */
	private int currentValue;//当前显示的数值
	/**
	 * Step direction for the step methods: 0 counts up and any other value counts down. stepByTen
	 * and stepWithinTens flip it to 1 at their upper bound.
	 */
	private int direction;//自动变化的方向
    private Timer timer = null;//定时器
    private TimerTask timerTask = null;//定时器任务
    private Timer timer2 = null;
    private TimerTask timertast2 = null;
    private int jishu = 0;
    /**
     * messageHandler re-arms the Timer after each tick only while this is 1. A step method sets it
     * to 0 when its range or sequence ends.
     */
    private int running;//自动变化功能是否正在运行
    /**
     * Selects the step method in messageHandler: 0 stepByOne, 1 stepByTen, 2 stepWithinTens, 3
     * advanceSequence. Any other value only re-arms the Timer.
     */
    private int mode;//修改值的方式，0：逐一增加或减少1，1：逐一增加或减少10
    /**
     * Set by onPause and cleared by onResume. While it is 1, ticks still arrive and re-arm the
     * Timer, but nothing steps, so a running sequence freezes in place and resumes.
     */
    private int paused;//程序退到后台后，paused=1
    private int spareCounter;
    private int spareFlag;
    private int spareValueF;
    public int publicCounter=0;
    private int spareValueL;
    private int itemCode;

    private TextView tensText, onesText;//十位数，个位数的显示文本框
    private ImageView tensImage,onesImage;//十位图片，个位图片
    private Button presetButton;//运行十位和个位数算法的按钮
    private Button autoDownButton, stopTimerButton;//自动减1、停止按钮
    private Button stepUpButton, stepDownButton;// 逐一增加和逐一减少的按钮
    private Button randomButton;//随机变化调整数字按钮
    private Button groupModeButton, featureButton, modeButton;//0到9变化、特征练习、十位数字算法按钮
    private Button stopAllButton,exitButton,showGroupBButton,showGroupAButton;//复位、退出、显示第三四组按钮、显示第一二组按钮
    private TextView helpText;//显示帮助信息的文本框

    private int remainingSeconds=0;// 计时器每次触发时递减的计数
    private LinearLayout firstLayout,secondLayout,thirdLayout,fourthLayout,shoukuangLayout;
    private int screenWidth;// 屏幕宽度
 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws. The
		// window flags are therefore all set before the layout is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置屏幕常亮，最好不要进入后台或者屏保（屏幕保护）
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_201zflx);

		// 接收编号，决定启动时运行的模式
		Bundle extras=getIntent().getExtras();
		// The key is read with getInt, so a missing key yields 0. That value matches no case in
		// the switch at the end of onCreate, so no mode starts automatically.
		itemCode = extras.getInt("zjbianhao");
		
		tensImage=(ImageView)findViewById(R.id.imageView301);
		onesImage=(ImageView)findViewById(R.id.imageView302);
		// Tens image level is the tens digit plus 10, and ones image level is the ones digit.
		// Levels 10 and 0 therefore show the value 0 before any step runs.
		tensImage.getDrawable().setLevel(10);
		onesImage.getDrawable().setLevel(0);
				
		tensText=(TextView)findViewById(R.id.text301);
		onesText=(TextView)findViewById(R.id.text303);
		helpText=(TextView)findViewById(R.id.text304);

		firstLayout=(LinearLayout)findViewById(R.id.layoutAN_1);
		secondLayout=(LinearLayout)findViewById(R.id.layoutAN_2);
		thirdLayout=(LinearLayout)findViewById(R.id.layoutAN_3);
		fourthLayout=(LinearLayout)findViewById(R.id.layoutAN_4);
		
		//运行十位和个位数算法的按钮
		presetButton = (Button) findViewById(R.id.button301);
		//自动减1
		autoDownButton = (Button) findViewById(R.id.button302);
		//停止计时
		stopTimerButton = (Button) findViewById(R.id.button304);
		// 随机变化
		randomButton = (Button) findViewById(R.id.button305);
		// 逐一增加的按钮
		stepUpButton = (Button) findViewById(R.id.button306);
		// 逐一减少的按钮
		stepDownButton = (Button) findViewById(R.id.button307);
		//退出
		exitButton = (Button)findViewById(R.id.button_303);
	
		//显示第三、四组按钮
		showGroupBButton = (Button) findViewById(R.id.button308);
		// 0到9逐一变化的按钮
		groupModeButton = (Button) findViewById(R.id.button309);
		// 复位按钮
		stopAllButton = (Button) findViewById(R.id.button310);
		// 特征练习按钮
		featureButton = (Button) findViewById(R.id.button311);
		// 十位数字算法按钮
		modeButton = (Button) findViewById(R.id.button312);
		//显示第一、二组按钮
		showGroupAButton = (Button) findViewById(R.id.button313);
		
		// Shared by the stop, reset, group-toggle and exit listeners. The gated listeners look up
		// their own local copy instead.
		final szss_data application = (szss_data) getApplication();
		
		// One shared animation shrinks the pressed view to 90% about its centre over 300 ms. Each
		// listener starts it on its own button.
		final Animation scaleAnimation=new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 
				0.5f);
		scaleAnimation.setDuration(300);
		
		// Opens szss_help, passing 106 under "helpNO" to choose the help content.
		helpText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 启动帮助
				Intent intent5;
				intent5 = new Intent(szss_201zflx.this, szss_help.class);
				Bundle bundle = new Bundle();
				// 指定帮助文件
				bundle.putInt("helpNO", 106);
				intent5.putExtras(bundle);
				startActivity(intent5);
			}
		});

		// Starts the ones mode through the same path the extra-driven startup uses. Gating and
		// button state are handled inside startOnesMode.
		findViewById(R.id.button301).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button301).startAnimation(scaleAnimation);
				startOnesMode();
			}
		});
		
		// Auto count-down. It has the same three-stage gate as the other start buttons: a
		// getSoundIndex of 0 shows the login dialog, a "Shuju9" value below 3 shows the upgrade
		// dialog, and a "Shuju4" value of 1 or less shows the balance dialog. Integer.parseInt
		// throws if either lookup is not a decimal integer.
		findViewById(R.id.button302).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button302).startAnimation(scaleAnimation);
				// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name,
							"Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						// Starting at 100 means the first tick of stepByOne shows 99. The count
						// then runs down to 0 and stops on the next tick at -1.
						mode = 0;// 逐一变化
						direction = 1;// 逐一-1
						running = 1;// 标记在自动变化的运行中
						currentValue = 100;// 从100开始
						startTimer();// 启动Timer以便刷新屏幕
						// stepDownButton is not disabled here, unlike the other timed starts, so
						// it can still be pressed during the count-down.
						presetButton.setEnabled(false);// 此时无法点击某些按钮（使用其中之一）
						autoDownButton.setEnabled(false);
						randomButton.setEnabled(false);
						stepUpButton.setEnabled(false);
						groupModeButton.setEnabled(false);
						featureButton.setEnabled(false);
						modeButton.setEnabled(false);
					}
				}
			}
		});
		
		// Stop: cancelling the Timer and its pending task means no further ticks are posted.
		// running is left unchanged, and buttons are re-enabled so another mode can start.
		findViewById(R.id.button304).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopTimer();
				timer=null;
				findViewById(R.id.button304).startAnimation(scaleAnimation);
				// 恢复按钮可操作性
				presetButton.setEnabled(true);
				autoDownButton.setEnabled(true);
				randomButton.setEnabled(true);
				stepUpButton.setEnabled(true);
				stepDownButton.setEnabled(true);
				groupModeButton.setEnabled(true);
				featureButton.setEnabled(true);
				modeButton.setEnabled(true);
				application.playSoundIndex(117);
			}
		});

		// 逐一增加的按钮
		findViewById(R.id.button306).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button306).startAnimation(scaleAnimation);
				// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name,
							"Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						mode = 0;// 逐一变化
						direction = 0;// 上升码
						running = 1;
						// Wraps from the top so the step lands on 1. For example, 99 or 100
						// becomes 0 here, and stepByOne raises it to 1.
						if (currentValue > 98) {
							currentValue = 0;
						}
						stepByOne();
					}
				}
			}
		});
		
		// 逐一减少按钮
		findViewById(R.id.button307).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button307).startAnimation(scaleAnimation);
			// 检测是否登陆
			szss_data application = (szss_data) getApplication();
			if (application.getSoundIndex() == 0) {
				new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
						.setMessage("使用此功能请先登录会员")
						.setCancelable(false)
						.setNegativeButton("知道啦",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
			} else {
				String s = "szss_sjk"; // 数据库名称
				String table_name = "A1";
				String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
				if (Integer.parseInt(s1) < 3) {
					application.playSoundIndex(109);
					new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
							.setMessage("使用此功能请升级您的会员等级!")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else if (Integer.parseInt(application.queryValue(s, table_name,
						"Shuju4")) <= 1) { // 查金额是否足够支付
					application.playSoundIndex(109);
					new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
							.setMessage("您的账户余额不足!继续使用请充值!")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					mode = 0;// 逐一变化
					direction = 1;
					running = 1;
					// Wraps from the bottom: a value of 0 or 1 becomes 100, and stepByOne then
					// shows 99.
					if (currentValue < 2) {
						currentValue = 100;
					}

					stepByOne();
				}
			}
			}
		});
		
		// 随机变化按钮
		findViewById(R.id.button305).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button305).startAnimation(scaleAnimation);
				// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name,
							"Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						application.playSoundIndex(117);
						mode = 0;// 逐一变化
						direction = 1;
						running = 1;
						// Math.random() is in [0,1), so this yields 2 to 99 after the int cast.
						// The following downward step therefore shows 1 to 98; for example, 0.5
						// gives 51, which is shown as 50.
						currentValue = (int) (98 * Math.random() + 2);
						stepByOne();
					}
				}
			}
		});
		
		// 0到9逐一变化按钮
		findViewById(R.id.button309).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button309).startAnimation(scaleAnimation);
				// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name,
							"Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						application.playSoundIndex(117);
						direction = 0;
						running = 1; // 标记在自动变化的运行中
						// The first tick adds 1 before anything is drawn, so the display starts at
						// 1.
						currentValue = 0; // 从哪开始显示
						mode = 2; // 设定Timer的显示修改方式
						startTimer(); // 启动Timer以便定时刷新屏幕
						presetButton.setEnabled(false);
						autoDownButton.setEnabled(false);
						randomButton.setEnabled(false);
						stepUpButton.setEnabled(false);
						stepDownButton.setEnabled(false);
						groupModeButton.setEnabled(false);
						featureButton.setEnabled(false);
						modeButton.setEnabled(false);
					}
				}
			}
		});
		
		// Despite its label, this starts startTensMode, which is mode 1 stepping by ten.
		findViewById(R.id.button311).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.button311).startAnimation(scaleAnimation);
				startTensMode();
			}
		});
		
		// Timed mode 3: advanceSequence treats currentValue as a tick counter from 0 and walks a
		// fixed 9–90–9 script.
		modeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				modeButton.startAnimation(scaleAnimation);
				// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name,
							"Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						application.playSoundIndex(117);
						direction = 0;// 上升码
						running = 1;
						mode = 3;
						currentValue = 0;
						startTimer();// 启动Timer以便刷新屏幕
						presetButton.setEnabled(false);// 此时无法点击某些按钮（使用其中之一）
						autoDownButton.setEnabled(false);
						randomButton.setEnabled(false);
						stepUpButton.setEnabled(false);
						stepDownButton.setEnabled(false);
						groupModeButton.setEnabled(false);
						featureButton.setEnabled(false);
						modeButton.setEnabled(false);
					}
				}
			}
		});
		
		// 复位
		stopAllButton.setOnClickListener(new OnClickListener() {
			// Reset does the same as the stop button: cancel the Timer, re-enable every start
			// button and play sound 117.
			@Override
			public void onClick(View v) {
				stopAllButton.startAnimation(scaleAnimation);
				stopTimer();
				timer = null;
				presetButton.setEnabled(true);
				autoDownButton.setEnabled(true);
				randomButton.setEnabled(true);
				stepUpButton.setEnabled(true);
				stepDownButton.setEnabled(true);
				groupModeButton.setEnabled(true);
				featureButton.setEnabled(true);
				modeButton.setEnabled(true);
				application.playSoundIndex(117);
			}
		});
	
		//隐藏第一、二组按钮，显示第三、四组按钮
		showGroupBButton.setOnClickListener(new OnClickListener() {
			// Swaps which pair of button rows is visible. GONE also removes the hidden rows from
			// the layout, so the shown rows take their space.
			@Override
			public void onClick(View v) {
				showGroupBButton.startAnimation(scaleAnimation);
				application.playSoundIndex(117);
				firstLayout.setVisibility(View.GONE);
				secondLayout.setVisibility(View.GONE);
				
				thirdLayout.setVisibility(View.VISIBLE);
				fourthLayout.setVisibility(View.VISIBLE);
			}

		});

		//显示第一、二组按钮，隐藏第三、四组按钮
		showGroupAButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showGroupAButton.startAnimation(scaleAnimation);
				application.playSoundIndex(117);
				
				firstLayout.setVisibility(View.VISIBLE);
				secondLayout.setVisibility(View.VISIBLE);
				
				thirdLayout.setVisibility(View.GONE);
				fourthLayout.setVisibility(View.GONE);
			}

		});
		//退出本页面
		findViewById(R.id.button_303).setOnClickListener(new OnClickListener() {
			// The only exit path on this screen, because onKeyDown swallows the back key.
			@Override
			public void onClick(View v) {
				application.playSoundIndex(117);
				finish();
			}
		});

		// Resizes the container to the full screen width with a 44:29 width-to-height ratio.
		// Integer division rounds the height down; for example, a width of 1080 gives a height of
		// 31320/44 = 711.
		shoukuangLayout=(LinearLayout)findViewById(R.id.lay_shoukuang);
		screenWidth=getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams p=shoukuangLayout.getLayoutParams();//取控件当前的布局参数，按屏幕宽度调整大小
		p.width=screenWidth*1;
		p.height=(screenWidth*29)/44;
		shoukuangLayout.setLayoutParams(p);
		
		//根据传入的编号，启动对应模式并指定currentValue
		switch (itemCode){		
			// Each case fixes a start value. The assignment runs after startOnesMode has set
			// currentValue to 0, so it overrides that 0 and stepping continues from the new value.
			// For example, 21210 sets 10, so the first tick shows 11. The assignment happens even
			// when the gate rejects the start.
			case 2111: //特征练习
				startTensMode();
				break;
			case 21210:
				startOnesMode();
				currentValue=10;
				break;
			case 21211:
				startOnesMode();
				currentValue=30;
				break;
			case 21212:
				startOnesMode();
				currentValue=50;
				break;
			case 21213:
				startOnesMode();
				currentValue=70;
				break;
			case 21214:
				startOnesMode();
				currentValue=90;
				break;
			case 21230:
				startOnesMode();
				currentValue=20;
				break;
			case 21231:
				startOnesMode();
				currentValue=40;
				break;
			case 21232:
				startOnesMode();
				currentValue=60;
				break;
			case 21233:
				startOnesMode();
				currentValue=80;
				break;
			case 21250:
				startOnesMode();
				currentValue=90;
				// Codes 21214 and 21250 both start at 90, so the first tick shows 91 and the count
				// stops after 99.
				break;
			}

	}
	
	/**
	 * Gates like the button handlers, then starts mode 1 from 0 counting up. Every start button is
	 * disabled, so only stop, reset, the group toggles and exit stay usable until stepByTen ends
	 * the run.
	 */
	private void startTensMode() {
		// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
								.setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else
					//查抵用余额，即金额是否足够支付
					if (Integer.parseInt(application.queryValue(s, table_name, "Shuju4")) <= 1) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						// The first tick of stepByTen adds 10 before drawing, so the display runs
						// 10, 20, … 90 and then back down.
						application.playSoundIndex(117);
						direction = 0;// 上升码
						running = 1;
						mode = 1;
						currentValue = 0;
						startTimer();// 启动Timer以便刷新屏幕

						presetButton.setEnabled(false);// 此时无法点击某些按钮（使用其中之一）
						autoDownButton.setEnabled(false);
						randomButton.setEnabled(false);
						stepUpButton.setEnabled(false);
						stepDownButton.setEnabled(false);
						groupModeButton.setEnabled(false);
						featureButton.setEnabled(false);
						modeButton.setEnabled(false);
					}
				}
	}
	
	/**
	 * This gates like startTensMode, then starts mode 0 counting up from 0. It leaves
	 * stepUpButton enabled.
	 */
	private void startOnesMode() {
		// 检测是否登陆
				szss_data application = (szss_data) getApplication();
				if (application.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_201zflx.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
															int which) {
										}
									}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String s = "szss_sjk"; // 数据库名称
					String table_name = "A1";
					String s1 = application.queryValue(s, table_name, "Shuju9"); // 查使用权限
					if (Integer.parseInt(s1) < 3) {
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this)
								.setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else if (Integer.parseInt(application.queryValue(s, table_name, "Shuju4")) <= 1) { // 查金额是否足够支付
						application.playSoundIndex(109);
						new AlertDialog.Builder(szss_201zflx.this).setTitle("手指算法温馨提示")
								.setMessage("您的账户余额不足!继续使用请充值!")
								.setCancelable(false)
								.setNegativeButton("知道啦",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
											}
										}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						// Starts mode 0 upward from 0, so ticks show 1, 2, … 99 and stop on the
						// tick that reaches 100. Callers in onCreate may raise the start value
						// immediately afterwards.
						application.playSoundIndex(117);
						mode = 0;// 逐一变化
						direction = 0;// 上升码
						running = 1;
						currentValue = 0;
						startTimer();// 启动Timer以便刷新屏幕

						presetButton.setEnabled(false);// 此时无法点击某些按钮（使用其中之一）
						autoDownButton.setEnabled(false);
						randomButton.setEnabled(false);
						stepDownButton.setEnabled(false);
						groupModeButton.setEnabled(false);
						featureButton.setEnabled(false);
						modeButton.setEnabled(false);
					}
				}
	}
	
	/**
	 * Created as a field while the activity is being constructed on the main thread, so it is
	 * bound to the main Looper. Its handleMessage therefore runs on the UI thread and may touch
	 * views, even though the messages come from the Timer thread.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//计时完成，判断当前模式，调用不同的变化方法
			if (paused != 1) {
				switch (mode) {
				case 0:
					stepByOne();
					break;
				case 1:
					stepByTen();
					break;
				case 2:
					stepWithinTens();
					break;
				case 3:
					advanceSequence();
					break;
				}
			}
			// Each tick schedules only the next one, so the cadence stays one second per step, and
			// a step that clears running ends the chain after that tick.
			if (running == 1) {
				//再次启动计时器
				startTimer();
			}
			else{
				//如果已经停止计时器，置为null
				stopTimer();
				timer=null;
			}
		}
	};
	
	//开始计时
	private void startTimer() {
		// A Timer that has been cancelled cannot schedule again. stopTimer nulls it, which makes
		// this create a fresh one after any stop.
		if (timer == null) {
			timer = new Timer();
		}
		// A new TimerTask is built on every call because a TimerTask can be scheduled only once;
		// rescheduling the same one throws IllegalStateException.
		timerTask = new TimerTask() {
			public void run() {
				remainingSeconds--;
				//发送消息
				Message message=Message.obtain();
				message.arg1=remainingSeconds;
				szss_201zflx.this.messageHandler.sendMessage(message);
			}
		};
		// One-shot with a 1000 ms delay, not a repeating schedule. Repetition comes from
		// messageHandler calling this again.
		timer.schedule(timerTask, 1000);// 计时器的延迟时间为1s
	}
	
	//结束计时
	private void stopTimer() {
		// Both references are nulled after cancel, so a later startTimer never reuses a cancelled
		// Timer or task.
		if (timer != null) {
			timer.cancel();// 终止此计时器
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	// 逐一变化
	private void stepByOne() {

		// Mode 0 step, also called directly by the manual step and random buttons. The value moves
		// by one in the current direction and is drawn only while it stays within 0..99.
		final szss_data application = (szss_data) getApplication();
		// 根据上/下方向修改当前值currentValue
		if (direction == 0) {
			currentValue += 1;
		} else {
			currentValue -= 1;
		}
		// 超出0到99的范围时停止，并恢复按钮
		if (currentValue < 0) {
			// Leaving the range ends the run: running 0 stops the re-arm in messageHandler, and
			// all start buttons are re-enabled. The out-of-range value is left in currentValue and
			// is not drawn.
			application.playSoundIndex(108);
			running = 0;
			presetButton.setEnabled(true);
			autoDownButton.setEnabled(true);
			stopTimerButton.setEnabled(true);
			randomButton.setEnabled(true);
			stepUpButton.setEnabled(true);
			stepDownButton.setEnabled(true);
			groupModeButton.setEnabled(true);
			featureButton.setEnabled(true);
			modeButton.setEnabled(true);
		} else if (currentValue > 99) {
			application.playSoundIndex(108);
			running = 0;
			presetButton.setEnabled(true);
			autoDownButton.setEnabled(true);
			stopTimerButton.setEnabled(true);
			randomButton.setEnabled(true);
			stepUpButton.setEnabled(true);
			stepDownButton.setEnabled(true);
			groupModeButton.setEnabled(true);
			featureButton.setEnabled(true);
			modeButton.setEnabled(true);
		} else {
			// For values under 10 the tens text is blanked rather than showing 0.
			if (currentValue / 10 > 0)
				tensText.setText("" + (currentValue / 10));
			else
				tensText.setText("");
			onesText.setText("" + currentValue % 10);
			// Worked example for 37: tens text "3", ones text "7", tens level 13, ones level 7,
			// sound index 38.
			tensImage.getDrawable().setLevel(currentValue / 10 + 10);
			onesImage.getDrawable().setLevel(currentValue % 10);
			application.playSoundIndex(currentValue + 1);

		}
	}

	// 逐十变化
	private void stepByTen() {
		// Mode 1 steps by ten. Hitting the top reverses direction instead of stopping, so the run
		// goes up to 90 and back down, and ends when the value would drop below 0.
		final szss_data application = (szss_data) getApplication();
		// 根据上/下方向，修改当前值currentValue，逐十变化
		if (direction == 0) {
			currentValue += 10;
		} else {
			currentValue -= 10;
		}

		if (currentValue < 0) {
			application.playSoundIndex(108);
			running = 0;
			presetButton.setEnabled(true);
			autoDownButton.setEnabled(true);
			stopTimerButton.setEnabled(true);
			randomButton.setEnabled(true);
			stepUpButton.setEnabled(true);
			stepDownButton.setEnabled(true);
			groupModeButton.setEnabled(true);
			featureButton.setEnabled(true);
			modeButton.setEnabled(true);
		} else if (currentValue > 99) {
			// The tick that reaches 100 draws nothing, so 90 stays on screen for two ticks. The
			// next tick subtracts 10 and redraws 90. From a start of 0 the display reads 10, 20, …
			// 90, 90, 80, … 0, and the following tick stops the run.
			direction = 1;
			currentValue=100;
		} else {
			// Values here are always multiples of ten, so the ones text is "0". At 0 the tens text
			// is blank.
			if (currentValue / 10 > 0)
				tensText.setText("" + (currentValue / 10));
			else
				tensText.setText("");
			onesText.setText("" + currentValue % 10);
			tensImage.getDrawable().setLevel(currentValue / 10 + 10);
			onesImage.getDrawable().setLevel(currentValue % 10);
			application.playSoundIndex(currentValue + 1);

		}

	}

	// 特征算法
	private void stepWithinTens() {
		// Mode 2 counts through the single digits: 1 up to 9, one tick with no redraw at the
		// turnaround, then 9 down to 0, and the run stops on the next tick.
		final szss_data application = (szss_data) getApplication();
		// 根据上/下方向，修改当前值currentValue，0到9
		if (direction == 0) {
			currentValue += 1;
		} else {
			currentValue -= 1;
		}

		if (currentValue < 0) {
			application.playSoundIndex(108);
			running = 0;
			presetButton.setEnabled(true);
			autoDownButton.setEnabled(true);
			stopTimerButton.setEnabled(true);
			randomButton.setEnabled(true);
			stepUpButton.setEnabled(true);
			stepDownButton.setEnabled(true);
			groupModeButton.setEnabled(true);
			featureButton.setEnabled(true);
			modeButton.setEnabled(true);
		} else if (currentValue > 9) {
			// Reaching 10 reverses direction without drawing. The next tick subtracts 1 and shows
			// 9 again.
			direction = 1;
			currentValue = 10;
		} else {
			// Values stay between 0 and 9 in this branch, so the tens text is always blank and the
			// tens level is always 10.
			if (currentValue / 10 > 0)
				tensText.setText("" + (currentValue / 10));
			else
				tensText.setText("");
			onesText.setText("" + currentValue % 10);
			tensImage.getDrawable().setLevel(currentValue / 10 + 10);
			onesImage.getDrawable().setLevel(currentValue % 10);
			application.playSoundIndex(currentValue + 1);

		}

	}

	// 十位数字算法
	private void advanceSequence() {
		// Mode 3 treats currentValue as a tick counter, not a displayed number. Each counter value
		// maps to a fixed display through the switch below, and the ones text is cleared every
		// tick because the whole number is written into the tens text.
		final szss_data application = (szss_data) getApplication();
		currentValue++;

		// 根据currentValue确定何时替换当前的图片和文字
		onesText.setText("");
		// Counter values not listed leave the previous display in place for that tick, apart from
		// the cleared ones text. The upward half therefore shows pairs such as 9 then 10, with a
		// held tick between pairs.
		switch (currentValue) {
		// Each displayed number n plays sound n+1, sets the tens level to 10 plus its tens digit
		// and the ones level to its ones digit, as stepByOne does. For example, 19 gives sound 20,
		// tens level 11 and ones level 9.
		case 1:
			application.playSoundIndex(10);
			tensText.setText("9");
			tensImage.getDrawable().setLevel(10);
			onesImage.getDrawable().setLevel(9);
			break;
		case 2:
			application.playSoundIndex(11);
			tensText.setText("10");
			tensImage.getDrawable().setLevel(11);
			onesImage.getDrawable().setLevel(0);
			break;
		case 4:
			application.playSoundIndex(20);
			tensText.setText("19");
			tensImage.getDrawable().setLevel(11);
			onesImage.getDrawable().setLevel(9);
			break;
		case 5:
			application.playSoundIndex(21);
			tensText.setText("20");
			tensImage.getDrawable().setLevel(12);
			onesImage.getDrawable().setLevel(0);
			break;
		case 7:
			application.playSoundIndex(30);
			tensText.setText("29");
			tensImage.getDrawable().setLevel(12);
			onesImage.getDrawable().setLevel(9);
			break;
		case 8:
			application.playSoundIndex(31);
			tensText.setText("30");
			tensImage.getDrawable().setLevel(13);
			onesImage.getDrawable().setLevel(0);
			break;
		case 10:
			application.playSoundIndex(40);
			tensText.setText("39");
			tensImage.getDrawable().setLevel(13);
			onesImage.getDrawable().setLevel(9);
			break;
		case 11:
			application.playSoundIndex(41);
			tensText.setText("40");
			tensImage.getDrawable().setLevel(14);
			onesImage.getDrawable().setLevel(0);
			break;
		case 13:
			application.playSoundIndex(50);
			tensText.setText("49");
			tensImage.getDrawable().setLevel(14);
			onesImage.getDrawable().setLevel(9);
			break;
		case 14:
			application.playSoundIndex(51);
			tensText.setText("50");
			tensImage.getDrawable().setLevel(15);
			onesImage.getDrawable().setLevel(0);
			break;
		case 16:
			application.playSoundIndex(60);
			tensText.setText("59");
			tensImage.getDrawable().setLevel(15);
			onesImage.getDrawable().setLevel(9);
			break;
		case 17:
			application.playSoundIndex(61);
			tensText.setText("60");
			tensImage.getDrawable().setLevel(16);
			onesImage.getDrawable().setLevel(0);
			break;
		case 19:
			application.playSoundIndex(70);
			tensText.setText("69");
			tensImage.getDrawable().setLevel(16);
			onesImage.getDrawable().setLevel(9);
			break;
		case 20:
			application.playSoundIndex(71);
			tensText.setText("70");
			tensImage.getDrawable().setLevel(17);
			onesImage.getDrawable().setLevel(0);
			break;
		case 22:
			application.playSoundIndex(80);
			tensText.setText("79");
			tensImage.getDrawable().setLevel(17);
			onesImage.getDrawable().setLevel(9);
			break;
		case 23:
			application.playSoundIndex(81);
			tensText.setText("80");
			tensImage.getDrawable().setLevel(18);
			onesImage.getDrawable().setLevel(0);
			break;
		case 25:
			application.playSoundIndex(90);
			tensText.setText("89");
			tensImage.getDrawable().setLevel(18);
			onesImage.getDrawable().setLevel(9);
			break;
		case 26:
			application.playSoundIndex(91);
			tensText.setText("90");
			tensImage.getDrawable().setLevel(19);
			onesImage.getDrawable().setLevel(0);
			break;

		// The downward half begins at 28, replaying 90 after the held tick at 27, then walks back
		// to 9 at counter 52.
		case 28:
			application.playSoundIndex(91);
			tensText.setText("90");
			tensImage.getDrawable().setLevel(19);
			onesImage.getDrawable().setLevel(0);
			break;
		case 29:
			application.playSoundIndex(90);
			tensText.setText("89");
			tensImage.getDrawable().setLevel(18);
			onesImage.getDrawable().setLevel(9);
			break;
		case 31:		
			application.playSoundIndex(81);
			tensText.setText("80");
			tensImage.getDrawable().setLevel(18);
			onesImage.getDrawable().setLevel(0);
			break;
		case 32:
			application.playSoundIndex(80);
			tensText.setText("79");
			tensImage.getDrawable().setLevel(17);
			onesImage.getDrawable().setLevel(9);
			break;
		case 34:
			application.playSoundIndex(71);
			tensText.setText("70");
			tensImage.getDrawable().setLevel(17);
			onesImage.getDrawable().setLevel(0);
			break;
		case 35:
			application.playSoundIndex(70);
			tensText.setText("69");
			tensImage.getDrawable().setLevel(16);
			onesImage.getDrawable().setLevel(9);
			break;
		case 37:
			application.playSoundIndex(61);
			tensText.setText("60");
			tensImage.getDrawable().setLevel(16);
			onesImage.getDrawable().setLevel(0);
			break;
		case 38:
			application.playSoundIndex(60);
			tensText.setText("59");
			tensImage.getDrawable().setLevel(15);
			onesImage.getDrawable().setLevel(9);
			break;
		case 40:
			application.playSoundIndex(51);
			tensText.setText("50");
			tensImage.getDrawable().setLevel(15);
			onesImage.getDrawable().setLevel(0);
			break;
		case 41:
			application.playSoundIndex(50);
			tensText.setText("49");
			tensImage.getDrawable().setLevel(14);
			onesImage.getDrawable().setLevel(9);
			break;
		case 43:
			application.playSoundIndex(41);
			tensText.setText("40");
			tensImage.getDrawable().setLevel(14);
			onesImage.getDrawable().setLevel(0);
			break;
		case 44:
			application.playSoundIndex(40);
			tensText.setText("39");
			tensImage.getDrawable().setLevel(13);
			onesImage.getDrawable().setLevel(9);
			break;
		case 46:
			application.playSoundIndex(31);
			tensText.setText("30");
			tensImage.getDrawable().setLevel(13);
			onesImage.getDrawable().setLevel(0);
			break;
		case 47:
			application.playSoundIndex(30);
			tensText.setText("29");
			tensImage.getDrawable().setLevel(12);
			onesImage.getDrawable().setLevel(9);
			break;
		case 48:
			application.playSoundIndex(21);
			tensText.setText("20");
			tensImage.getDrawable().setLevel(12);
			onesImage.getDrawable().setLevel(0);
			break;
		case 49:
			application.playSoundIndex(20);
			tensText.setText("19");
			tensImage.getDrawable().setLevel(11);
			onesImage.getDrawable().setLevel(9);
			break;
		case 51:
			application.playSoundIndex(11);
			tensText.setText("10");
			tensImage.getDrawable().setLevel(11);
			onesImage.getDrawable().setLevel(0);
			break;
		case 52:
			application.playSoundIndex(10);
			tensText.setText("9");
			tensImage.getDrawable().setLevel(10);
			onesImage.getDrawable().setLevel(9);
			break;
		// Counter 53 ends the script, so a full run lasts 53 ticks of about one second each.
		case 53:
			// 序列结束，停止并恢复按钮
			application.playSoundIndex(108);
			running = 0;
			presetButton.setEnabled(true);
			autoDownButton.setEnabled(true);
			stopTimerButton.setEnabled(true);
			randomButton.setEnabled(true);
			stepUpButton.setEnabled(true);
			stepDownButton.setEnabled(true);
			groupModeButton.setEnabled(true);
			featureButton.setEnabled(true);
			modeButton.setEnabled(true);
			break;

		}

	}

	/**
	 * Consuming the back key keeps the activity from being finished by it; the exit button calls
	 * finish instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return true;//拦截此项功能
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {		
		//当退出本页面或者进入后台
		super.onPause();
		// The chain keeps ticking while paused, so a sequence resumes where it froze once onResume
		// clears this.
		paused = 1;
	}

	@Override
	protected void onResume() {	
		super.onResume();
		paused = 0;
	}

	@Override
	protected void onDestroy() {
		// Clearing running before stopTimer means no re-arm happens even if a tick message is
		// still handled after destruction.
		super.onDestroy();
		//退出本页面，停止计时器
		running = 0;
		stopTimer();
	}
}
