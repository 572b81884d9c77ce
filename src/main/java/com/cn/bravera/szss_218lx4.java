/*
 * Shows an arithmetic question as two rows of up to sixteen picture tiles with four answer
 * buttons. onCreate binds the views, reads a category code from the launching intent, wires the
 * listeners and sizes the layout from the screen width. The generate, practice and settings
 * buttons each pass the same three checks on the shared szss_data object before acting. Generating
 * a question fills the counts, operator and choices held in fields; updateTiles, checkAnswer and
 * the practice button then read those fields. The operator mode is saved to and loaded from one
 * character of a stored 16-character string.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Question state lives in fields, so every listener created in onCreate sees the values written by
 * the most recent generate click.
 */
public class szss_218lx4 extends Activity {
	private int modeIndex;//出题方式编号
	/**
	 * initLimits sets indices 1 to 5 to 250; index 0 stays 0.
	 */
	private int[] limitValues = new int[6];//上限数值表
	/**
	 * initDrawables fills slots 1 to 20, and the generate click only picks indices 1 to 20, so
	 * slots 0 and 21 are never chosen.
	 */
	private int[] plusDrawables = new int[22];//加号种子物图片
	private int[] minusDrawables = new int[22];//减号种子物图片
	/**
	 * Each row has 16 tiles, so a count above 16 still shows 16 tiles, and a count of 0 or below
	 * shows none.
	 */
	private int upperCount, lowerCount, pendingCount = 0;//上方、下方和待动种子数目
	/**
	 * Set on each generate click to the smaller of 16 and maxNumber - 1, and passed as the upper
	 * bound for category 2161.
	 */
	private int rangeLimit;//抽取随机数的上限
	/**
	 * With this value of 32, rangeLimit always comes out as 16.
	 */
	private int maxNumber = 32;//玩家能力上限
	/**
	 * Filled from results[0]; checkAnswer compares each tapped choice with it.
	 */
	private int correctAnswer;//正确答案
	private int choice1, choice2, choice3, choice4;//备选答案
	private int selectedOption = 0;//选定的答案所在答案框的编号
	/**
	 * Reset to 1 on every new question.
	 */
	private int stepIndex;//步骤号
	/**
	 * 0 shows "+" and uses the plus image for both rows; any other value shows "-" and uses the
	 * minus image for the lower row.
	 */
	private int operatorType;//运算符
	/**
	 * firstDrawable fills the upper row and secondDrawable fills the lower row.
	 */
	private int firstDrawable, secondDrawable;//种子图标
    /**
     * Read from the intent extra "zjbianhao"; only 2141 and 2161 pick a branch in the generate and
     * practice switches.
     */
    private int categoryCode;//（题目）知识大类编号
    private int screenWidth;//屏幕宽
    /**
     * Reset to -1 each time the mode dialog opens, then set to the index of the tapped item.
     */
    int dialogChoice;//模式选择
    /**
     * Copied from the generator's mode field and forwarded as "cd_jj" to the practice screens.
     */
    private int auxValue;
	private Button newQuestionButton;//生成题目
    private Button practiceButton;//题目演示
    private Button settingsButton;//参数设置
    private Button exitButton;//退出
    private Button answerButton1;//答案按钮1
    private Button answerButton2;//答案按钮2
    private Button answerButton3;//答案按钮3
    private Button answerButton4;//答案按钮4
	private Button answerButton5;//答案按钮5
	/**
	 * Upper row tiles, bound to ids ktlstp_01 to ktlstp_16 in bindViews.
	 */
	private ImageView upperTile1;
	private ImageView upperTile2;
	private ImageView upperTile3;
	private ImageView upperTile4;
	private ImageView upperTile5;
	private ImageView upperTile6;
	private ImageView upperTile7;
	private ImageView upperTile8;
	private ImageView upperTile9;
	private ImageView upperTile10;
	private ImageView upperTile11;
	private ImageView upperTile12;
	private ImageView upperTile13;
	private ImageView upperTile14;
	private ImageView upperTile15;
	private ImageView upperTile16;

	/**
	 * Lower row tiles, bound to ids ktlstp_17 to ktlstp_32.
	 */
	private ImageView lowerTile1;
	private ImageView lowerTile2;
	private ImageView lowerTile3;
	private ImageView lowerTile4;
	private ImageView lowerTile5;
	private ImageView lowerTile6;
	private ImageView lowerTile7;
	private ImageView lowerTile8;
	private ImageView lowerTile9;
	private ImageView lowerTile10;
	private ImageView lowerTile11;
	private ImageView lowerTile12;
	private ImageView lowerTile13;
	private ImageView lowerTile14;
	private ImageView lowerTile15;
	private ImageView lowerTile16;
	private TextView difficultyText;
    private TextView operatorText;//运算符文本框
	/**
	 * These layouts are resized in onCreate in proportion to the screen width.
	 */
	private LinearLayout questionLayout;
	private LinearLayout answerLayout0;
	private LinearLayout answerLayout5;
	private LinearLayout handLayout;//手框
	private LinearLayout leftPanel;
	private LinearLayout rightPanel;
	private LinearLayout leftLayout1;
	private LinearLayout leftLayout2;
	private LinearLayout leftLayout3;
	private LinearLayout leftLayout4;
	private LinearLayout rightLayout1;
	private LinearLayout rightLayout2;
	private LinearLayout rightLayout3;
	private LinearLayout rightLayout4;
	private LinearLayout middleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView; otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The layout must be inflated before bindViews, because findViewById only finds views of
		// the current content.
		setContentView(R.layout.szss_218lx4);

		bindViews();
		//从上游活动里获得传过来的参数值
		Bundle extras=this.getIntent().getExtras();
		// The launching intent must carry extras; a missing key gives 0, which matches no case in
		// either switch.
		categoryCode = extras.getInt("zjbianhao");
		// 取得全局共享数据类实例对象
		final szss_data data = (szss_data) getApplication();
		//按钮的缩放动画
		final Animation scaleAnimation = new ScaleAnimation(
				1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Shrinks a view to 90% about its centre over 300 ms; one instance is shared by every
		// button below.
		scaleAnimation.setDuration(300);

		//图标点击监听
		findViewById(R.id.hc_text1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//启动活动szss_help
				Intent intent = new Intent(szss_218lx4.this, szss_help.class);
				Bundle bundle=new Bundle();
				bundle.putInt("helpNO",504);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		//随机生成题目按钮
		newQuestionButton.setOnClickListener(new View.OnClickListener() {
			// Three checks run in order and the first one that fails shows a non-cancelable
			// dialog; only when all pass is a new question built, drawn, and the answer buttons
			// enabled.
			@Override
			public void onClick(View v) {
				//动画
				newQuestionButton.startAnimation(scaleAnimation);
				//开始
				if (data.getSoundIndex() == 0) {
					// A sound index of 0 shows the login prompt, with no sound played.
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9")) < 3) {
					// A stored A1/Shuju9 value below 3 shows the upgrade prompt; parseInt throws
					// if the stored text is not a number.
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请升级您的会员等级!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4")) <= 1) {
					// A stored A1/Shuju4 value of 1 or less shows the balance prompt.
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("您的账户余额不足!继续使用请充值!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else {
					//有反馈
					data.playSoundIndex(110);
					// 生成上限
					initLimits();
					// 计算上限
					if (maxNumber > 16) {
						// Example: maxNumber 32 gives 16 here, while maxNumber 10 would take the
						// else branch and give 9.
						rangeLimit = 16;
					} else {
						rangeLimit = maxNumber - 1;
					}
					//开局状态
					stepIndex = 1;
					// 加减选择
					if(modeIndex==2) {
						// Math.random() * 2 truncated gives 0 or 1 with equal odds; modes 0 and 1
						// are used directly as the operator.
						operatorType = (int) (Math.random() * 2);
					}else
						operatorType=modeIndex;
					// Practice and settings are enabled here, after a question exists.
					practiceButton.setEnabled(true);
					settingsButton.setEnabled(true);
					// 随机选取种子图标号
					int secondLimit = (int) (Math.random() * 20) + 1;

					// A new generator is made on every click, so no values carry over from the
					// previous question.
					RandomSetGenerator dt = new RandomSetGenerator();
					// Only codes 2141 and 2161 set a number range (1 to 9, and 10 to rangeLimit so
					// that each count fits its row). Any other code reads dt's fields without
					// calling initRandomRange.
					switch (categoryCode) {
						case 2141:
							dt.initRandomRange(operatorType, 1, 9);
							break;
						case 2161:
							dt.initRandomRange(operatorType, 10, rangeLimit);
							break;
						default:
					}
					// results[0] is the answer and results[1] to results[4] are shown on the
					// buttons, so the question can only be answered when one of those four equals
					// results[0].
					correctAnswer = dt.results[0];// 正确答案
					choice1 = dt.results[1];// 答案1
					choice2 = dt.results[2];// 答案2
					choice3 = dt.results[3];// 答案3
					choice4 = dt.results[4];// 答案4
					// partOne and partTwo become the tile counts of the two rows and the numbers
					// forwarded by the practice button.
					upperCount = dt.partOne;// 上方数量
					lowerCount = dt.partTwo;// 下方数量
					auxValue = dt.mode;
					answerButton1.setText("" + choice1);
					answerButton2.setText("" + choice2);
					answerButton3.setText("" + choice3);
					answerButton4.setText("" + choice4);
					if (operatorType == 0) {
						operatorText.setText("+");
						// secondLimit is (int)(Math.random() * 20) + 1, which lies in 1 to 20, so
						// it always lands on a slot that initDrawables filled.
						firstDrawable = plusDrawables[secondLimit];
						secondDrawable = plusDrawables[secondLimit];
					} else {
						operatorText.setText("-");
						// In subtraction both rows use the same index, for example index 7 gives
						// shu07 on top and shu07_ktls below.
						firstDrawable = plusDrawables[secondLimit];
						secondDrawable = minusDrawables[secondLimit];
					}
					//界面刷新
					updateTiles();
					//启用答案按钮
					enableAnswerButtons();
				}
			}
		});
		//题目演示
		practiceButton.setOnClickListener(new View.OnClickListener() {
			// Same three checks as the generate button, then the current counts are sent to a
			// demonstration screen chosen by the category code.
			@Override
			public void onClick(View v) {
				if (data.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9")) < 3) {
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请升级您的会员等级!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4")) <= 1) {
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("您的账户余额不足!继续使用请充值!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else {
					// Unlike the generate and settings buttons, this one only animates after all
					// checks pass.
					practiceButton.startAnimation(scaleAnimation);
					switch (categoryCode){
						case 2141:
							// lowerCount is 0 before any question has been generated, since fields
							// default to 0, so a tap at that point shows the toast instead.
							if(lowerCount>0) {
								Intent intent = new Intent(szss_218lx4.this, szss_213csf1.class);
								Bundle bundle = new Bundle();
								// The two row counts go over as-is, with "cd_kg" fixed at 1.
								bundle.putInt("cd_j1", upperCount);//加数1
								bundle.putInt("cd_j2", lowerCount);//加数2
								bundle.putInt("cd_jj", auxValue);
								bundle.putInt("cd_kg", 1);
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								Toast.makeText(szss_218lx4.this, "此题目不演示!",Toast.LENGTH_SHORT).show();
							}
							break;
						case 2161:
							if(lowerCount>0) {
								Intent intent = new Intent(szss_218lx4.this, szss_215csf2.class);
								Bundle bundle = new Bundle();
								// Counts are split into ones and tens digits; for example
								// upperCount 14 and lowerCount 12 send cd_j1 4, cd_j2 2, cd_j3 1
								// and cd_j4 1.
								bundle.putInt("cd_j1", upperCount%10);//加数1个位
								bundle.putInt("cd_j2", lowerCount%10);//加数2个位
								bundle.putInt("cd_j3", upperCount/10);//加数1十位
								bundle.putInt("cd_j4", lowerCount/10);//加数2十位
								bundle.putInt("cd_jj", auxValue);
								bundle.putInt("cd_kg", 1);
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								Toast.makeText(szss_218lx4.this, "此题目不演示!",Toast.LENGTH_SHORT).show();
							}
							break;
						// Any other category code does nothing on this button.
						default:
					}
				}
			}
		});
		//参数设置
        settingsButton.setOnClickListener(new View.OnClickListener() {
            // The button animates before the checks, then opens the mode dialog only if all three
            // pass.
            @Override
            public void onClick(View v) {
            	settingsButton.startAnimation(scaleAnimation);
				//开始
				if (data.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请先登录会员")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9")) < 3) {
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("使用此功能请升级您的会员等级!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else if (Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4")) <= 1) {
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_218lx4.this)
							.setTitle("手指算法温馨提示")
							.setMessage("您的账户余额不足!继续使用请充值!")
							.setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
				} else {
					//出题方式设置
					showModeDialog();
				}
            }
        });
		//答案按钮1监听
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Each answer button passes its own displayed value to checkAnswer.
				answerButton1.startAnimation(scaleAnimation);
                selectedOption = 1;
                checkAnswer(choice1);
            }
        });
		//答案按钮2监听
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				answerButton2.startAnimation(scaleAnimation);
                checkAnswer(choice2);
            }
        });

		//答案按钮3监听
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				answerButton3.startAnimation(scaleAnimation);
                selectedOption = 2;
                checkAnswer(choice3);
            }
        });

		//答案按钮4监听
        answerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				answerButton4.startAnimation(scaleAnimation);
                selectedOption = 4;
                checkAnswer(choice4);
            }
        });
		//退出按钮监听
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onKeyDown swallows the back key, so this button is the screen's own way to
                // close.
                data.playSoundIndex(117);
                finish();
            }
        });

		//休眠答案按钮
		disableAnswerButtons();
		// 初始化图标
		initDrawables();
		//装载参数
		loadMode();
		// These layouts are looked up here rather than in bindViews; the sizing below needs them
		// to be non-null.
		handLayout=(LinearLayout)findViewById(R.id.lay_shoukuang);
		rightLayout1=(LinearLayout)findViewById(R.id.layoutkt_you1);
		rightLayout2=(LinearLayout)findViewById(R.id.layoutkt_you2);
		rightLayout3=(LinearLayout)findViewById(R.id.layoutkt_you3);
		rightLayout4=(LinearLayout)findViewById(R.id.layoutkt_you4);
		leftLayout1=(LinearLayout)findViewById(R.id.layoutkt_zuo1);
		leftLayout2=(LinearLayout)findViewById(R.id.layoutkt_zuo2);
		leftLayout3=(LinearLayout)findViewById(R.id.layoutkt_zuo3);
		leftLayout4=(LinearLayout)findViewById(R.id.layoutkt_zuo4);
		middleLayout=(LinearLayout)findViewById(R.id.layoutkt_zhong);
		leftPanel=(LinearLayout)findViewById(R.id.layoutkt_zuo);
		rightPanel=(LinearLayout)findViewById(R.id.layoutkt_you);
		//界面控件尺寸
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// All sizes use the screen width divided into 44 units; multiplying before dividing keeps
		// integer precision.
		ViewGroup.LayoutParams linearParams;
		linearParams = handLayout.getLayoutParams(); //取控件當前的佈局參數
		// Example at width 1080: the hand frame is 1080 wide and 540 high, each side panel 490 by
		// 490, and the middle strip 98 wide.
		linearParams.width = screenWidth * 1;
		linearParams.height =screenWidth *22/44;
		handLayout.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = leftPanel.getLayoutParams(); //取控件當前的佈局參數
		linearParams.width = screenWidth * 20/44;
		linearParams.height =screenWidth *20/44;
		leftPanel.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = rightPanel.getLayoutParams(); //取控件當前的佈局參數
		linearParams.width = screenWidth * 20/44;
		linearParams.height =screenWidth *20/44;
		rightPanel.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = middleLayout.getLayoutParams(); //取控件當前的佈局參數
		linearParams.width = screenWidth * 4/44;
		linearParams.height =screenWidth *20/44;
		middleLayout.setLayoutParams(linearParams); //設置控件佈局參數
		// Each of the four rows is 5/44 of the width high, 122 at width 1080, so four rows (488)
		// fit inside a 490-high panel.
		linearParams = rightLayout1.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		rightLayout1.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = rightLayout2.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		rightLayout2.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = rightLayout3.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		rightLayout3.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = rightLayout4.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		rightLayout4.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = leftLayout1.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		leftLayout1.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = leftLayout2.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		leftLayout2.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = leftLayout3.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		leftLayout3.setLayoutParams(linearParams); //設置控件佈局參數
		linearParams = leftLayout4.getLayoutParams(); //取控件當前的佈局參數
		linearParams.height =screenWidth *5/44;
		leftLayout4.setLayoutParams(linearParams); //設置控件佈局參數
	}

	/**
	 * 显示参数设置对话框
	 */
	private void showModeDialog() {
		// 选项
		final String mList[] = new String[] {"单一加法出题", "单一减法出题", "加减随机出题" };
		// Because an item tap saves right away, dialogChoice only records the last tap and does
		// not decide what gets stored.
		dialogChoice = -1;// 对话框中选项的选择情况需要保存，首先初始化
		AlertDialog.Builder mBuilder;// 对话框控件
		mBuilder = new AlertDialog.Builder(this);// 构建对话框
		mBuilder.setTitle("出题方式设置");
		// The checked item starts at the current modeIndex, so modeIndex must be 0, 1 or 2 to
		// match one of the three items.
		mBuilder.setSingleChoiceItems(mList, modeIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialogChoice = which;// 传回选择的选项
						// 参数转换
						modeIndex = which;
						// Each tap persists the choice immediately, so closing the dialog any way
						// keeps it.
						saveMode();

					}
				});
		// The OK button has no action of its own; AlertDialog buttons dismiss the dialog by
		// default.
		mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		mBuilder.setIcon(R.mipmap.ic_launcher);
		mBuilder.show();
	}
	/**
	 * 答案确认
	 *
	 * @param p 所选答案
	 */
	private void checkAnswer(int p) {
		// A correct choice plays sound 119 and locks all four buttons until the next generate
		// click enables them again; a wrong choice plays 118 and leaves the buttons enabled so the
		// player can try again.
		szss_data data = (szss_data) getApplication();
		if (correctAnswer == p) {
			data.playSoundIndex(119);
			answerButton1.setEnabled(false);
			answerButton2.setEnabled(false);
			answerButton3.setEnabled(false);
			answerButton4.setEnabled(false);
		} else {
			data.playSoundIndex(118);
		}
	}


	/**
	 * 初始化加数减数图片数组
	 */
	private void initDrawables() {
		// Slots 1 to 10 and 11 to 20 use two different sets of images, and each minusDrawables
		// slot holds the counterpart of the plusDrawables slot with the same index.
		plusDrawables[1] = R.drawable.shu01;
		plusDrawables[2] = R.drawable.shu02;
		plusDrawables[3] = R.drawable.shu03;
		plusDrawables[4] = R.drawable.shu04;
		plusDrawables[5] = R.drawable.shu05;
		plusDrawables[6] = R.drawable.shu06;
		plusDrawables[7] = R.drawable.shu07;
		plusDrawables[8] = R.drawable.shu08;
		plusDrawables[9] = R.drawable.shu09;
		plusDrawables[10] = R.drawable.shu10;
		plusDrawables[11] = R.drawable.kz2_ktlsa1;
		plusDrawables[12] = R.drawable.kz2_ktlsa2;
		plusDrawables[13] = R.drawable.kz2_ktlsa3;
		plusDrawables[14] = R.drawable.kz2_ktlsa4;
		plusDrawables[15] = R.drawable.kz2_ktlsa5;
		plusDrawables[16] = R.drawable.kz2_ktlsa6;
		plusDrawables[17] = R.drawable.kz2_ktlsa7;
		plusDrawables[18] = R.drawable.kz2_ktlsa8;
		plusDrawables[19] = R.drawable.kz2_ktlsa9;
		plusDrawables[20] = R.drawable.kz2_ktlsa10;
		minusDrawables[1] = R.drawable.shu01_ktls;
		minusDrawables[2] = R.drawable.shu02_ktls;
		minusDrawables[3] = R.drawable.shu03_ktls;
		minusDrawables[4] = R.drawable.shu04_ktls;
		minusDrawables[5] = R.drawable.shu05_ktls;
		minusDrawables[6] = R.drawable.shu06_ktls;
		minusDrawables[7] = R.drawable.shu07_ktls;
		minusDrawables[8] = R.drawable.shu08_ktls;
		minusDrawables[9] = R.drawable.shu09_ktls;
		minusDrawables[10] = R.drawable.shu10_ktls;
		minusDrawables[11] = R.drawable.kz2_ktlsb1;
		minusDrawables[12] = R.drawable.kz2_ktlsb2;
		minusDrawables[13] = R.drawable.kz2_ktlsb3;
		minusDrawables[14] = R.drawable.kz2_ktlsb4;
		minusDrawables[15] = R.drawable.kz2_ktlsb5;
		minusDrawables[16] = R.drawable.kz2_ktlsb6;
		minusDrawables[17] = R.drawable.kz2_ktlsb7;
		minusDrawables[18] = R.drawable.kz2_ktlsb8;
		minusDrawables[19] = R.drawable.kz2_ktlsb9;
		minusDrawables[20] = R.drawable.kz2_ktlsb10;

	}
	/**
	 * 按上下方数量显示或清空图片
	 */
	private void updateTiles() {
		// Tile k gets the image when the count is at least k, and is otherwise cleared with
		// resource 0, so tiles from a longer previous question do not remain; for example
		// upperCount 5 shows tiles 1 to 5 and clears 6 to 16.
		if (upperCount >= 1)
			upperTile1.setBackgroundResource(firstDrawable);
		else
			upperTile1.setBackgroundResource(0);
		if (upperCount >= 2)
			upperTile2.setBackgroundResource(firstDrawable);
		else
			upperTile2.setBackgroundResource(0);
		if (upperCount >= 3)
			upperTile3.setBackgroundResource(firstDrawable);
		else
			upperTile3.setBackgroundResource(0);
		if (upperCount >= 4)
			upperTile4.setBackgroundResource(firstDrawable);
		else
			upperTile4.setBackgroundResource(0);
		if (upperCount >= 5)
			upperTile5.setBackgroundResource(firstDrawable);
		else
			upperTile5.setBackgroundResource(0);
		if (upperCount >= 6)
			upperTile6.setBackgroundResource(firstDrawable);
		else
			upperTile6.setBackgroundResource(0);
		if (upperCount >= 7)
			upperTile7.setBackgroundResource(firstDrawable);
		else
			upperTile7.setBackgroundResource(0);
		if (upperCount >= 8)
			upperTile8.setBackgroundResource(firstDrawable);
		else
			upperTile8.setBackgroundResource(0);
		if (upperCount >= 9)
			upperTile9.setBackgroundResource(firstDrawable);
		else
			upperTile9.setBackgroundResource(0);
		if (upperCount >= 10)
			upperTile10.setBackgroundResource(firstDrawable);
		else
			upperTile10.setBackgroundResource(0);
		if (upperCount >= 11)
			upperTile11.setBackgroundResource(firstDrawable);
		else
			upperTile11.setBackgroundResource(0);
		if (upperCount >= 12)
			upperTile12.setBackgroundResource(firstDrawable);
		else
			upperTile12.setBackgroundResource(0);
		if (upperCount >= 13)
			upperTile13.setBackgroundResource(firstDrawable);
		else
			upperTile13.setBackgroundResource(0);
		if (upperCount >= 14)
			upperTile14.setBackgroundResource(firstDrawable);
		else
			upperTile14.setBackgroundResource(0);
		if (upperCount >= 15)
			upperTile15.setBackgroundResource(firstDrawable);
		else
			upperTile15.setBackgroundResource(0);
		if (upperCount >= 16)
			upperTile16.setBackgroundResource(firstDrawable);
		else
			upperTile16.setBackgroundResource(0);
		// -------------------------------------------------------------------------------
		if (lowerCount >= 1)
			lowerTile1.setBackgroundResource(secondDrawable);
		else
			lowerTile1.setBackgroundResource(0);
		if (lowerCount >= 2)
			lowerTile2.setBackgroundResource(secondDrawable);
		else
			lowerTile2.setBackgroundResource(0);
		if (lowerCount >= 3)
			lowerTile3.setBackgroundResource(secondDrawable);
		else
			lowerTile3.setBackgroundResource(0);
		if (lowerCount >= 4)
			lowerTile4.setBackgroundResource(secondDrawable);
		else
			lowerTile4.setBackgroundResource(0);
		if (lowerCount >= 5)
			lowerTile5.setBackgroundResource(secondDrawable);
		else
			lowerTile5.setBackgroundResource(0);
		if (lowerCount >= 6)
			lowerTile6.setBackgroundResource(secondDrawable);
		else
			lowerTile6.setBackgroundResource(0);
		if (lowerCount >= 7)
			lowerTile7.setBackgroundResource(secondDrawable);
		else
			lowerTile7.setBackgroundResource(0);
		if (lowerCount >= 8)
			lowerTile8.setBackgroundResource(secondDrawable);
		else
			lowerTile8.setBackgroundResource(0);
		if (lowerCount >= 9)
			lowerTile9.setBackgroundResource(secondDrawable);
		else
			lowerTile9.setBackgroundResource(0);
		if (lowerCount >= 10)
			lowerTile10.setBackgroundResource(secondDrawable);
		else
			lowerTile10.setBackgroundResource(0);
		if (lowerCount >= 11)
			lowerTile11.setBackgroundResource(secondDrawable);
		else
			lowerTile11.setBackgroundResource(0);
		if (lowerCount >= 12)
			lowerTile12.setBackgroundResource(secondDrawable);
		else
			lowerTile12.setBackgroundResource(0);
		if (lowerCount >= 13)
			lowerTile13.setBackgroundResource(secondDrawable);
		else
			lowerTile13.setBackgroundResource(0);
		if (lowerCount >= 14)
			lowerTile14.setBackgroundResource(secondDrawable);
		else
			lowerTile14.setBackgroundResource(0);
		if (lowerCount >= 15)
			lowerTile15.setBackgroundResource(secondDrawable);
		else
			lowerTile15.setBackgroundResource(0);
		if (lowerCount >= 16)
			lowerTile16.setBackgroundResource(secondDrawable);
		else
			lowerTile16.setBackgroundResource(0);
	}

	/**
	 * Called after each new question is drawn.
	 */
	private void enableAnswerButtons() {
		answerButton1.setEnabled(true);
		answerButton2.setEnabled(true);
		answerButton3.setEnabled(true);
		answerButton4.setEnabled(true);
	}

	/**
	 * Called in onCreate, so no answer can be tapped before the first question exists.
	 */
	private void disableAnswerButtons() {
		answerButton1.setEnabled(false);
		answerButton2.setEnabled(false);
		answerButton3.setEnabled(false);
		answerButton4.setEnabled(false);
	}

	/**
	 * 生成上限表
	 */
	private void initLimits() {
		// Called at the start of every generate click; it rewrites the same five values each time.
		limitValues[1] = 250;
		limitValues[2] = 250;
		limitValues[3] = 250;
		limitValues[4] = 250;
		limitValues[5] = 250;
	}

	/**
	 * 界面组件找对应
	 */
	private void bindViews() {
		// Must run after setContentView; ids 01 to 16 form the upper row and 17 to 32 the lower
		// row.
		upperTile1 = (ImageView) findViewById(R.id.ktlstp_01);
		upperTile2 = (ImageView) findViewById(R.id.ktlstp_02);
		upperTile3 = (ImageView) findViewById(R.id.ktlstp_03);
		upperTile4 = (ImageView) findViewById(R.id.ktlstp_04);
		upperTile5 = (ImageView) findViewById(R.id.ktlstp_05);
		upperTile6 = (ImageView) findViewById(R.id.ktlstp_06);
		upperTile7 = (ImageView) findViewById(R.id.ktlstp_07);
		upperTile8 = (ImageView) findViewById(R.id.ktlstp_08);
		upperTile9 = (ImageView) findViewById(R.id.ktlstp_09);
		upperTile10 = (ImageView) findViewById(R.id.ktlstp_10);
		upperTile11 = (ImageView) findViewById(R.id.ktlstp_11);
		upperTile12 = (ImageView) findViewById(R.id.ktlstp_12);
		upperTile13 = (ImageView) findViewById(R.id.ktlstp_13);
		upperTile14 = (ImageView) findViewById(R.id.ktlstp_14);
		upperTile15 = (ImageView) findViewById(R.id.ktlstp_15);
		upperTile16 = (ImageView) findViewById(R.id.ktlstp_16);
		lowerTile1 = (ImageView) findViewById(R.id.ktlstp_17);
		lowerTile2 = (ImageView) findViewById(R.id.ktlstp_18);
		lowerTile3 = (ImageView) findViewById(R.id.ktlstp_19);
		lowerTile4 = (ImageView) findViewById(R.id.ktlstp_20);
		lowerTile5 = (ImageView) findViewById(R.id.ktlstp_21);
		lowerTile6 = (ImageView) findViewById(R.id.ktlstp_22);
		lowerTile7 = (ImageView) findViewById(R.id.ktlstp_23);
		lowerTile8 = (ImageView) findViewById(R.id.ktlstp_24);
		lowerTile9 = (ImageView) findViewById(R.id.ktlstp_25);
		lowerTile10 = (ImageView) findViewById(R.id.ktlstp_26);
		lowerTile11 = (ImageView) findViewById(R.id.ktlstp_27);
		lowerTile12 = (ImageView) findViewById(R.id.ktlstp_28);
		lowerTile13 = (ImageView) findViewById(R.id.ktlstp_29);
		lowerTile14 = (ImageView) findViewById(R.id.ktlstp_30);
		lowerTile15 = (ImageView) findViewById(R.id.ktlstp_31);
		lowerTile16 = (ImageView) findViewById(R.id.ktlstp_32);

		settingsButton = (Button) findViewById(R.id.pd_chuti0);
		practiceButton = (Button) findViewById(R.id.pd_chuti1);
		newQuestionButton = (Button) findViewById(R.id.pd_chuti2);

		answerLayout0 = (LinearLayout) findViewById(R.id.layout_daan0);
		questionLayout = (LinearLayout) findViewById(R.id.layout_dati);
		answerLayout5 = (LinearLayout) findViewById(R.id.layout_daan5);
		answerButton1 = (Button) findViewById(R.id.button_tm1);
		answerButton2 = (Button) findViewById(R.id.button_tm2);
		answerButton3 = (Button) findViewById(R.id.button_tm3);
		answerButton4 = (Button) findViewById(R.id.button_tm4);
		answerButton5 = (Button) findViewById(R.id.button_tm5);
		difficultyText = (TextView) findViewById(R.id.paidu_ts2);
		exitButton = (Button) findViewById(R.id.button_exit);

		operatorText = (TextView) findViewById(R.id.jiajianhao);

	}

	/**
	 * 装载当前出题模式
	 */
	private void loadMode() {
		// 取得全局共享数据类实例对象
		final szss_data data = (szss_data) getApplication();
		// 读取对应数据
		String hcs = data.queryValue("szss_sjk", "A2", "Shuju6");
		// 如果数据无法正常取得，则
		if (hcs.trim().length() < 16)
			hcs = "0000000000000000";
		// 取得具体数值
		modeIndex = Integer.parseInt(hcs.substring(6, 7));
	}

	/**
	 * 保存模式
	 */
	private void saveMode() {
		// 取得全局共享数据类实例对象
		final szss_data data = (szss_data) getApplication();
		// 读取对应数据
		String hcs = data.queryValue("szss_sjk", "A2", "Shuju6");
		// 如果数据无法正常取得，则
		if (hcs.trim().length() < 16)
			hcs = "0000000000000000";
		// Replaces the character at index 6 and keeps indices 0 to 5 and 7 to 15; for example
		// "0000000000000000" with mode 2 becomes "0000002000000000", and loadMode reads the same
		// index back. Text shorter than 16 after trimming is first replaced by sixteen zeros, and
		// anything past index 15 is dropped.
		String hcw = hcs.substring(0, 6) + modeIndex + hcs.substring(7, 16);
		// 更新数值
		data.updateValue("szss_sjk", "A2", "Shuju6", hcw.trim());

	}

	/**
	 * 拦截返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the activity stays open; every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
