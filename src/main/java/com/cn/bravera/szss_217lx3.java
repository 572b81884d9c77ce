/*
 * Runs a two-digit addition and subtraction drill screen: it reads the question mode and number
 * range from a stored settings string, then generates a question with four candidate answers each
 * time the new-question button is tapped. Tapping a candidate compares it with the stored answer
 * and plays a right or wrong sound. The check button opens a one-digit or two-digit demo activity,
 * depending on the sum or the first operand. A one-shot 50 ms timer re-enables the new-question
 * and exit buttons, handing off to the main thread through a Handler. The settings dialogs write
 * their choice back into the settings string at once.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*	此类用于两位数加减法，显示题目
 * 	xml：szss_217lx3
 */
public class szss_217lx3 extends Activity {
	private Button  newQuestionButton;		// 新题目
	private Button  checkButton;			// 演示
	private Button  exitButton;				// 退出
	private Button  settingsButton;			// 设置按钮
	private TextView  operand1View;			// 数字1显示
	private TextView  operand2View;			// 数字2显示
	private TextView  operatorView;			// 操作符显示
	private TextView  resultView;				// 结果显示
	private Button  option1Button;			// 选择答案
	private Button  option2Button;			// 选择答案
	private Button  option3Button;			// 选择答案
	private Button  option4Button;			// 选择答案
	private int operatorType;  // 操作符
	private int operand1;      // 操作数1
	private int operand2;      // 操作数2
	private int knowledgeType; // 出题方式：加法/减法/随机
	private int rangeIndex;    // 选择的数值范围
	private int rangeMin;      // 范围最小值
	private int rangeMax;      // 范围最大值
	private int answerValue;   // 正确值
	private int option1Value;  // 候选1
	private int option2Value;  // 候选2
	/**
	 * Holds the third candidate value despite its name; it is shown on option3Button and passed to
	 * checkAnswer when that button is tapped.
	 */
	private int rangeMaxCache; // 候选3
	private int option4Value;  // 候选4
	// 延迟 -----------------
	private Timer pendingTimer = null;//延迟的timer
	private TimerTask pendingTask =null;//延迟
	private Timer delayTimer = null;//延迟的timer
	private TimerTask delayTask =null;//延迟
	/**
	 * Decremented once per timer run and sent as the message's arg1.
	 */
	private int tickCounter = 0;
	
	// 信息句柄
	private Handler messageHandler = new Handler() {
		// Runs on the thread that built the Handler during field initialisation, which for an
		// activity is the main thread, so it may touch views. It cancels the timer first so
		// nothing else is pending, then enables only the new-question and exit buttons; the check
		// and option buttons wait for a question to exist.
		public void handleMessage(Message msg) {
			// 停一会儿
			stopDelayTimer();
			onTimeout();
			// 可以恢复控件使用
			 newQuestionButton.setEnabled(true);  //设置新题目可用	
			 exitButton.setEnabled(true);  //设置退出可用	
		}
	};

	szss_data appData = (szss_data) getApplication();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕设置 屏幕唤醒,不锁屏
        // requestWindowFeature must run before setContentView, or the platform rejects it, so this
        // order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
		setContentView(R.layout.szss_217lx3);
		
		 newQuestionButton = (Button) findViewById(R.id.button_lc102);
		 checkButton = (Button) findViewById(R.id.button_lc101);
		 exitButton = (Button) findViewById(R.id.button_lc1tc);
		 settingsButton = (Button) findViewById(R.id.button_sz);
		 option1Button = (Button) findViewById(R.id.button_lc103);
		 option2Button = (Button) findViewById(R.id.button_lc104);
		 option3Button = (Button) findViewById(R.id.button_lc105);
		 option4Button = (Button) findViewById(R.id.button_lc106);

		 // Every action starts disabled. New question and exit come back when the delay timer
		 // fires, and check and the four options come back once a question has been generated.
		 newQuestionButton.setEnabled(false);  //设置新题目不可用	
		 checkButton.setEnabled(false);  //设置演示按钮不可用	
		 exitButton.setEnabled(false);  //设置退出不可用	
		 option1Button.setEnabled(false);  //设置选择按钮不可用	
		 option2Button.setEnabled(false);  //设置选择按钮不可用	
		 option3Button.setEnabled(false);  //设置选择按钮不可用	
		 option4Button.setEnabled(false);  //设置选择按钮不可用	
		operand1View = (TextView)this.findViewById(R.id.textView202);
		operand2View = (TextView)this.findViewById(R.id.textView204);
		operatorView = (TextView)this.findViewById(R.id.textView203);
		resultView = (TextView)this.findViewById(R.id.textView205);

		// Must run before any question is made, because it sets knowledgeType, rangeMin and
		// rangeMax, which the new-question handler passes to the generator.
		loadSettings();  //获得数据库设置
		
		
		
		// The listeners below capture this local, not the field of the same name.
		final szss_data appData = (szss_data) this.getApplication();  //获得应用对象
		
		startDelayTimer();  //启动延迟

		final Animation animation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);

		this.findViewById(R.id.button_lc102)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						findViewById(R.id.button_lc102).startAnimation(
								animation);
						// When the sound index is 0, no question is generated; sound 109 plays and
						// a dialog with a single dismiss button is shown instead.
						if (appData.getSoundIndex() == 0) {
							appData.playSoundIndex(109);
							AlertDialog dialog = new AlertDialog.Builder(
									szss_217lx3.this)
									.setTitle("手指算法温馨提示")
									.setMessage("使用此功能请先登录会员")
									.setCancelable(false)
									.setNegativeButton("知道啦",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											})
									.setIcon(R.mipmap.ic_launcher)
									.show();
						} else {
							appData.playSoundIndex(110);
                            // 计算选项
							// 随机分配
                            RandomSetGenerator randomSet = new RandomSetGenerator();
                            // knowledgeType picks addition (0), subtraction (1) or random (2), as
                            // in the mode dialog; rangeMin and rangeMax bound the numbers drawn.
                            randomSet.initRandomRange(knowledgeType, rangeMin, rangeMax);
                            // 获取数据
                            answerValue = randomSet.results[0];
                            option1Value= randomSet.results[1];
                            option2Value= randomSet.results[2];
                            rangeMaxCache = randomSet.results[3];
                            option4Value= randomSet.results[4];
                            operand1 = randomSet.partOne  ; // 数值1
                            operand2 = randomSet.partTwo  ;  // 数值2
                            operatorType = randomSet.mode;         // 算法形式
                            
                            // 设置2位数加减法按钮显示值
                            option1Button.setText("" +  option1Value);
                            option2Button.setText("" + option2Value);
                            option3Button.setText("" + rangeMaxCache);
                            option4Button.setText("" +  option4Value);
                            // 设置两位数加减法显示
                            operand1View.setText(" " + operand1 + " ");
                            operand2View.setText(" " + operand2 + " ");
                            // Mode 0 shows a plus sign and mode 1 a minus sign; any other value
                            // leaves the operator view as it was.
                            switch (operatorType) {
                                case 0:
                                    operatorView.setText(" + ");
                                    break;
                                case 1:
                                    operatorView.setText(" - ");
                                    break;
                                default:
                                    break;
                            }
                            resultView.setText(" = ?");
                            // 设置2位数运算按钮可用
                            option1Button.setEnabled(true);
                            option2Button.setEnabled(true);
                            option3Button.setEnabled(true);
                            option4Button.setEnabled(true);
							// The check button is enabled only here, so a demo can never start
							// before operand1, operand2 and operatorType hold a generated
							// question.
							checkButton.setEnabled(true);

						}
					}
				});
		// 候选1 点击后响应
		this.option1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				option1Button.startAnimation(animation);
				//判断答案是否正确 
                checkAnswer(option1Value);		
			}
		});
		// 候选2 点击后响应
		this.option2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				option2Button.startAnimation(animation);
				//判断答案是否正确 
                checkAnswer(option2Value);			}
		});
		// 候选3 点击后响应
		this.option3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				option3Button.startAnimation(animation);
				//判断答案是否正确 
                checkAnswer(rangeMaxCache);			}
		});
		// 候选4 点击后响应
		this.option4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				option4Button.startAnimation(animation);
				//判断答案是否正确 
                checkAnswer(option4Value);			}
		});
		// 退出 点击后响应
		this.exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back key is swallowed in onKeyDown, so this finish() is the way this screen
				// closes itself.
				appData.playSoundIndex(117);
				finish();
			}
		});
		
        // 启动演示：满足两位数运算条件时按两位数演示，否则按一位数演示
		this.checkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkButton.startAnimation(animation);
				appData.playSoundIndex(117);
				// For addition, a sum of 10 or more picks the two-digit demo; for subtraction, a
				// first operand of 10 or more does. For example, 7 + 5 = 12 gives 0, the two-digit
				// demo, while 15 - 3 also gives 0 and 8 - 3 gives 1, the one-digit demo.
				int checked = (operatorType == 0 ? operand1 + operand2 >= 10 : operand1 >= 10) ? 0 : 1;
				if (checked == 0) {
					startDoubleDigitActivity();
				} else {
					startSingleDigitActivity();
				}
			}
        });
		
		// 设置按钮
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsButton.startAnimation(animation);
				// 进行设置
				showSettingsMenu();
			}
		});
       
	}
	// 设置菜单
	private void showSettingsMenu() 
	{
		// Both rows use 0 for the "image" key, so only the image1 icon and the title differ
		// between the two rows.
		int[] images = {0,0};
		int[] images1 = { R.drawable.xtb_1,R.drawable.xtb_2};
		String[] title = {"出题方式设置","出题范围设置"};
		List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < images.length; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", images[i]);
			listItem.put("image1", images1[i]);
			listItem.put("title", title[i]);
			listItems1.add(listItem);
		}
		SimpleAdapter simple = new SimpleAdapter(this, listItems1,
				R.layout.zz_item1,
				new String[] {"image1", "title", "image" },
				new int[] { R.id.image1, R.id.title, R.id.image });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle("选择要设置的项目：");
		builder.setAdapter(simple, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Row 0 opens the mode dialog and row 1 the range dialog; the order must match the
				// title array above.
				switch (which) {
				case 0:
					showModeDialog();
					break;
				case 1:
					showRangeDialog();
					break;
				}
			}
		}); 
		builder.create().show();   		
	}
	
	int selectedMode; // 临时变量
	// 显示出题方式对话框
	private void showModeDialog() {
		String[] items = { "单一加法出题", "单一减法出题", "加减随机出题"};
		selectedMode = -1;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle("出题方式设置");
		// knowledgeType preselects the current mode, so it must stay within 0 to 2 to match the
		// three items.
		builder.setSingleChoiceItems(items, knowledgeType,
				new DialogInterface.OnClickListener() {
					// Each tap takes effect and is saved at once; the OK button below adds nothing
					// but closing the dialog.
					public void onClick(DialogInterface dialog, int which) {
						selectedMode = which;
						knowledgeType = which;
						// 立即存储设置
						saveSettings();
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setIcon(R.mipmap.ic_launcher);
		builder.show();
	}
	
	// 显示出题范围对话框
	private void showRangeDialog() 
	{
		// The item order must match the cases in applyRange, since rangeIndex is used both as the
		// checked item and as the switch key.
		String[] items = { "1-9","10-20","20-50","50-99", "1-20","1-50", "1-99"};
		selectedMode = -1;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle("出题范围设置");
		builder.setSingleChoiceItems(items, rangeIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selectedMode = which;
						rangeIndex = which;
						// 立即存储设置
						saveSettings();
						// saveSettings only stores the index, so applyRange is needed to update
						// rangeMin and rangeMax for the next question.
						applyRange();
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setIcon(R.mipmap.ic_launcher);
		builder.show();
	}
	
	// 检查答案
	private void checkAnswer(int value)
	{
		szss_data myApp = (szss_data) getApplication();
		// A wrong answer leaves the options enabled so another can be tried; a right one shows the
		// result and disables all four, leaving check enabled.
		if (answerValue == value)
		{   // 正确
			resultView.setText(" =  " + answerValue);
			myApp.playSoundIndex(119);
			option1Button.setEnabled(false);
	        option2Button.setEnabled(false);
	        option3Button.setEnabled(false);
	        option4Button.setEnabled(false);
		}
		else
		{    // 错误
			myApp.playSoundIndex(118);
		}
	}
	// 启动一位数加减法演示
    private void startSingleDigitActivity() {
    	// A second operand of 0 (for example 6 + 0) gets a toast instead of a demo.
    	if(operand2>0)
    	{
	        Intent intent = new Intent(this, szss_213csf1.class);
	        Bundle bundle = new Bundle();
	        bundle.putInt("cd_j1",operand1);
	        bundle.putInt("cd_j2",operand2);
	        bundle.putInt("cd_jj",operatorType);
	        // cd_kg is always 1 from this screen; cd_jj passes the operator code unchanged.
	        bundle.putInt("cd_kg",1);
	        intent.putExtras(bundle);
	        startActivity(intent);} 
    	else{Toast.makeText(szss_217lx3.this, "此题目不演示!",Toast.LENGTH_SHORT).show();}
    }
    // 启动两位数加减法演示
    private void startDoubleDigitActivity() {
    	if(operand2>0)
    	{
	        Intent intent = new Intent(this, szss_215csf2.class);
	        Bundle bundle = new Bundle();
	        // The operands are split into units and tens. For 47 + 25, cd_j1 = 7, cd_j2 = 5, cd_j3
	        // = 4 and cd_j4 = 2.
	        bundle.putInt("cd_j1",operand1  % 10);
	        bundle.putInt("cd_j2",operand2  % 10);
	        bundle.putInt("cd_j3",operand1  / 10);
	        bundle.putInt("cd_j4",operand2  / 10);
	        bundle.putInt("cd_jj",operatorType);
	        bundle.putInt("cd_kg",1);
	        intent.putExtras(bundle);
	        startActivity(intent);} 
    	else{Toast.makeText(szss_217lx3.this, "此题目不演示!",Toast.LENGTH_SHORT).show();}
    }
    // 启动延迟，50毫秒后发送通知
	private void startDelayTimer() {
		// The timer is created lazily, since stopDelayTimer cancels it and sets it to null.
		if (delayTimer== null) {
			delayTimer = new Timer();
		}
		delayTask = new TimerTask() {
			@Override
			public void run() {
				tickCounter--;
				Message message = Message.obtain();
				message.arg1 = tickCounter;
				messageHandler.sendMessage(message);// 信号方式通知
			}
		};
		// A single delayed run, not a repeating one, so the handler fires once per call.
		delayTimer.schedule(delayTask, 50);// 实现延时调用线程
	}

	// 停止
	private void stopDelayTimer() {
		if (delayTimer != null) {
			// A cancelled Timer cannot schedule again, so the field is cleared to force a new one
			// on the next start.
			delayTimer.cancel();
			delayTimer = null;
		}
		if (delayTask != null) {
			delayTask.cancel();
			delayTask = null;
		}
	}

	private void onTimeout() {
	}
	
	// 销毁
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending run so no message is posted after the activity is destroyed.
		stopDelayTimer();
	}
	// 读取数据库设置
	private void loadSettings()
	{
		szss_data myApp = (szss_data) this.getApplication();
		String sz = myApp.queryValue("szss_sjk", "A2","Shuju6");		
		// A stored string shorter than 16 characters after trimming is replaced by sixteen zeros,
		// which gives addition mode and range index 0 (1 to 9).
		if (sz.trim().length() < 16) {
			sz = "0000000000000000";
		}
		// Character 2 holds the mode digit and character 3 the range digit; each is read as a
		// single digit.
		knowledgeType=Integer.parseInt(sz.substring(2, 3));
		rangeIndex=Integer.parseInt(sz.substring(3, 4));
		applyRange();
	}
	
	// 应用范围
	private void applyRange() 
	{
		// An index outside 0 to 6 matches no case and leaves rangeMin and rangeMax unchanged,
		// which start at 0 before the first load.
		switch (rangeIndex) 
		{
		case 0: rangeMin = 1; rangeMax = 9; break;
		case 1: rangeMin = 10; rangeMax = 20;	break;
		case 2: rangeMin = 20; rangeMax = 50;	break;
		case 3: rangeMin = 50; rangeMax = 99;	break;
		case 4: rangeMin = 1; rangeMax = 20;	break;
		case 5: rangeMin = 1; rangeMax = 50;	break;
		case 6: rangeMin = 1; rangeMax = 99;	break;
		}
	}
	// 保存设置
	private void saveSettings() 
	{
		szss_data myApp = (szss_data) this.getApplication();
		String sz = myApp.queryValue("szss_sjk", "A2", "Shuju6");
		if (sz.trim().length() < 16) {
			sz = "0000000000000000";
		}
		// Only characters 2 and 3 are replaced, and the rest is copied through. For example,
		// stored "0100000000000000" with mode 2 and range 5 becomes "0125000000000000".
		myApp.updateValue("szss_sjk", "A2", "Shuju6", (sz.substring(0, 2) + knowledgeType  + rangeIndex + sz.substring(4, 16)).trim());
	}
	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity does not close on back; other keys
		// get the default handling.
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
