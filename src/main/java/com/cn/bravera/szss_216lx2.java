/*
 * Runs a finger-arithmetic drill in which two-digit operands and four answer choices are each
 * drawn as a pair of hand images. A drawable level of tens+10 shows the tens digit, and a level of
 * 0–9 shows the ones digit. The demo, new-question and question-type buttons share one gate on the
 * szss_data application object: a getSoundIndex() of 0, a Shuju9 level below 3 or a Shuju4 balance
 * of 1 or less stops the action with a dialog. generateQuestion fills the shared operand, digit,
 * operation and answer fields; showOptions and enableOptions then set up the choices that
 * checkChoice grades, and the demo button reads the same fields. The chosen question type is kept
 * in the first two characters of a 16-character string under A2/Shuju6, read in onCreate and
 * rewritten on every selection.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * All question state lives in fields, so a demo or a grade always refers to the most recently
 * generated question. Before the first question, the operands, digits and answer are 0 and
 * choiceOrder holds only zeros.
 */
public class szss_216lx2 extends Activity {

	/**
	 * The hand frame and the two digit rows are resized in onCreate to fractions of the screen
	 * width.
	 */
	private LinearLayout shoukuangLayout;
	private LinearLayout row1Layout;
	private LinearLayout row2Layout;
	private int screenWidth;
	
	private ImageView firstTensImage;  // 第一个数的十位图片
	private ImageView firstOnesImage;  // 第一个数的个位图片
	private ImageView secondTensImage; // 第二个数的十位图片
	private ImageView secondOnesImage; // 第二个数的个位图片
	/**
	 * Each option is two images: the a image shows the tens hand (level tens+10) and the b image
	 * shows the ones hand (level 0–9). Both images of one option report the same choice index to
	 * checkChoice.
	 */
	private ImageView option1aImage,option1bImage,option2aImage,option2bImage,option3aImage,option3bImage,option4aImage,option4bImage;//４个选项答案

	private Button exitButton;         // 退出按钮变量
	private LinearLayout handLayout1, handLayout2, handLayout3, handLayout4; // 手型区域的LinearLayout

	private Button questionButton1, questionButton2, questionButton3; // 出题按钮
	private TextView questionText;     // 显示题目
	private TextView hintText;         // 提示信息文本框
	private TextView operatorText;     // 运算符号文本框

	/**
	 * These are split from the operands in generateQuestion and joined again (tens*10+ones) to
	 * print the equation.
	 */
	private int firstOnes, secondOnes, secondTens, firstTens; // 各位和十位数字
	private int[] typeValues = new int[12];    // 题目类型的具体值
	private int[] strokeCounts = new int[50];  // 笔画结构的数量
	private int[] strokeLevels = new int[50];  // 笔画结构的程度
	private int questionType = 0;              // 题目类型，默认为0(100以内加法)
	private int firstOperand = 0;              // 第一个运算数
	private int secondOperand = 0;             // 第二个运算数
	/**
	 * Starts at 0, so before any question the field reads as addition.
	 */
	private int operation;                     // 运算类型：0为加法，1为减法

	/**
	 * For question types 0–19 the answer lies in 1–99, so its tens digit plus 10 stays within the
	 * tens levels 10–19.
	 */
	private int answer;                        // 答案

	/**
	 * Only indices 1–5 are written. After showOptions, candidates[1] always holds the answer.
	 */
	private int[] candidates = new int[6]; // 随机选择的候选答案
	/**
	 * Entry k (1–4) names which candidate option k shows. The entry equal to 1 marks the option
	 * that checkChoice accepts.
	 */
	private int[] choiceOrder = new int[6]; // 选择顺序

	/**
	 * Reset to -1 each time the type dialog opens and set to the tapped row.
	 */
	int selectedTypeIndex;             // 用户点击的题目类型索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置屏幕
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to be called before setContentView; Android throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置为全屏显示模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must be set before initViews and the findViewById calls below, which look
		// views up in it.
		setContentView(R.layout.szss_216lx2);

		// 初始化视图组件
		initViews();

		// 获取应用数据
		final szss_data data = (szss_data) getApplication();

		// 加载题目类型
		loadQuestionType();

		// 按钮点击缩放动画
		final Animation itemClickAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// A single instance is shared by the three action buttons. It shrinks the view to 90%
		// about its centre over 300 ms, and the view returns to full size afterwards because
		// fillAfter is not set.
		itemClickAnimation.setDuration(300);

		// 帮助按钮点击事件
		findViewById(R.id.hc_text1).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(szss_216lx2.this, szss_help.class);
				Bundle bundle1 = new Bundle();
				bundle1.putInt("helpNO", 110);
				intent.putExtras(bundle1);
				startActivity(intent);
			}
		});

		// 出题按钮点击事件
		questionButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The press animation runs even when the gate below then refuses the action.
				questionButton2.startAnimation(itemClickAnimation);

				// The gate checks in order. A getSoundIndex() of 0 shows the login dialog.
				// Otherwise a Shuju9 value below 3 (for example "2") shows the upgrade dialog.
				// Otherwise a Shuju4 value of 1 or less (for example "1") shows the top-up dialog.
				// Only a balance of 2 or more reaches the action, and each dialog's button only
				// closes it.
				if (data.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请先登录会员").setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					// Stored values are strings, and Integer.parseInt needs them to be plain
					// integers or it throws NumberFormatException.
					String level = data.queryValue("szss_sjk", "A1", "Shuju9");
					if (Integer.parseInt(level) < 3) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
						// Returning here skips the balance check, so at most one dialog appears
						// per tap.
						return;
					}

					String balanceAmount = data.queryValue("szss_sjk", "A1", "Shuju4");
					// The balance is only read here; nothing in this activity changes it.
					if (Integer.parseInt(balanceAmount) <= 1) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("您的账户余额不足!继续使用请充值!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						data.playSoundIndex(110);
						// Replaces the whole question and re-enables the option images.
						generateQuestion();
					}
				}
			}
		});

		// 题目类型按钮点击事件
		questionButton3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				questionButton3.startAnimation(itemClickAnimation);

				// The gate is the same three-step check as on the new-question button.
				if (data.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请先登录会员").setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String level = data.queryValue("szss_sjk", "A1", "Shuju9");
					if (Integer.parseInt(level) < 3) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
						return;
					}

					String balanceAmount = data.queryValue("szss_sjk", "A1", "Shuju4");
					if (Integer.parseInt(balanceAmount) <= 1) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("您的账户余额不足!继续使用请充值!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						data.playSoundIndex(117);
						showTypeDialog();
					}
				}
			}
		});

		// 动画演示按钮点击事件
		questionButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				questionButton1.startAnimation(itemClickAnimation);

				// The gate is the same three-step check as on the new-question button.
				if (data.getSoundIndex() == 0) {
					new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请先登录会员").setCancelable(false)
							.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).setIcon(R.mipmap.ic_launcher).show();
				} else {
					String level = data.queryValue("szss_sjk", "A1", "Shuju9");
					if (Integer.parseInt(level) < 3) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("使用此功能请升级您的会员等级!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
						return;
					}

					String balanceAmount = data.queryValue("szss_sjk", "A1", "Shuju4");
					if (Integer.parseInt(balanceAmount) <= 1) {
						data.playSoundIndex(109);
						new AlertDialog.Builder(szss_216lx2.this).setTitle("手指算法温馨提示").setMessage("您的账户余额不足!继续使用请充值!").setCancelable(false)
								.setNegativeButton("知道啦", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setIcon(R.mipmap.ic_launcher).show();
					} else {
						// 根据数值大小选择演示方式
						boolean isSimpleQuestion = true;
						// An addition whose total reaches 10, or a subtraction whose minuend is 10
						// or more, goes to the two-digit demo. For example, 4+7=11 opens
						// openAdditionDemo, while 8-3 opens openSimpleDemo. Before any question
						// both operands are 0, so the simple path is taken and its own check shows
						// a toast.
						if (operation == 0) {
							if (firstOperand + secondOperand >= 10) {
								isSimpleQuestion = false;
							}
						} else {
							if (firstOperand >= 10) {
								isSimpleQuestion = false;
							}
						}

						data.playSoundIndex(117);
						if (!isSimpleQuestion) {
							openAdditionDemo();
						} else {
							openSimpleDemo();
						}
					}
				}
			}
		});

		// 选项1按钮点击事件
		option1aImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both halves of an option pass the same index, so tapping either image grades the
				// same choice.
				checkChoice(1);
			}
		});
		option1bImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(1);
			}
		});

		// 选项2按钮点击事件
		option2aImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(2);
			}
		});

		option2bImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(2);
			}
		});

		// 选项3按钮点击事件
		option3aImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(3);
			}
		});
		option3bImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(3);
			}
		});

		// 选项4按钮点击事件
		option4aImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(4);
			}
		});
		option4bImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				checkChoice(4);
			}
		});

		// 退出按钮点击事件
		exitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				data.playSoundIndex(117);
				// finish() is the only exit from this screen, because onKeyDown consumes the back
				// key.
				finish();
			}
		});

		// 获取布局
		shoukuangLayout = (LinearLayout) findViewById(R.id.lay_shoukuang);
		row1Layout = (LinearLayout) findViewById(R.id.Layouhang1);
		row2Layout = (LinearLayout) findViewById(R.id.Layouhang2);

		// 获取屏幕宽度
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// 设置手框大小
		ViewGroup.LayoutParams shoukuangLayoutParams = shoukuangLayout.getLayoutParams();
		// The hand frame spans the full width and is 16/44 of it high. Multiplying before dividing
		// keeps integer precision: a 1080-pixel width gives 17280/44 = 392.
		shoukuangLayoutParams.width = 1 * screenWidth;
		shoukuangLayoutParams.height = 16 * screenWidth / 44;
		shoukuangLayout.setLayoutParams(shoukuangLayoutParams);
		
		// 设置数字12首行面板大小
		ViewGroup.LayoutParams shouNumbLayoutParams1 = row1Layout.getLayoutParams();
		shouNumbLayoutParams1.width = 1 * screenWidth;
		// Each digit row is 15/44 of the width high; for a 1080-pixel width that is 16200/44 =
		// 368.
		shouNumbLayoutParams1.height = 15 * screenWidth / 44;
		row1Layout.setLayoutParams(shouNumbLayoutParams1);
		
		// 设置数字34第二行区域面板大小
		ViewGroup.LayoutParams shouNumbLayoutParams2 = row2Layout.getLayoutParams();
		shouNumbLayoutParams2.width = 1 * screenWidth;
		shouNumbLayoutParams2.height = 15 * screenWidth / 44;
		row2Layout.setLayoutParams(shouNumbLayoutParams2);

	}

	// 初始化视图组件
	private void initViews(){
		// 获取ImageView组件对象
		firstTensImage = (ImageView) findViewById(R.id.imageT1);
		firstOnesImage = (ImageView) findViewById(R.id.imageT2);
		secondTensImage = (ImageView) findViewById(R.id.imageT3);
		secondOnesImage = (ImageView) findViewById(R.id.imageT4);
		option1aImage = (ImageView) findViewById(R.id.imageT5);
		option1bImage = (ImageView) findViewById(R.id.imageT6);
		option2aImage = (ImageView) findViewById(R.id.imageT7);
		option2bImage = (ImageView) findViewById(R.id.imageT8);
		option3aImage = (ImageView) findViewById(R.id.imageT9);
		option3bImage = (ImageView) findViewById(R.id.imageT10);
		option4aImage = (ImageView) findViewById(R.id.imageT11);
		option4bImage = (ImageView) findViewById(R.id.imageT12);
		
		// 获取退出按钮
		exitButton = (Button) findViewById(R.id.button_exit);
		
		// 设置手的初始层级
		firstTensImage.getDrawable().setLevel(10);
		// Tens images start at level 10 and ones images at 0, the same levels a value of 0 gets
		// from generateQuestion and showOptions (0/10+10 and 0%10).
		firstOnesImage.getDrawable().setLevel(0);
		secondTensImage.getDrawable().setLevel(10);
		secondOnesImage.getDrawable().setLevel(0);
		option1aImage.getDrawable().setLevel(10);
		option1bImage.getDrawable().setLevel(0);
		option2aImage.getDrawable().setLevel(10);
		option2bImage.getDrawable().setLevel(0);
		option3aImage.getDrawable().setLevel(10);
		option3bImage.getDrawable().setLevel(0);
		option4aImage.getDrawable().setLevel(10);
		option4bImage.getDrawable().setLevel(0);

		// 获取手型布局
		handLayout1 = (LinearLayout) findViewById(R.id.shouLayout1);
		handLayout2 = (LinearLayout) findViewById(R.id.shouLayout2);
		handLayout3 = (LinearLayout) findViewById(R.id.shouLayout3);
		handLayout4 = (LinearLayout) findViewById(R.id.shouLayout4);

		// 获取按钮和文本框
		questionButton1 = (Button) findViewById(R.id.coushu_chuti1);
		questionButton2 = (Button) findViewById(R.id.coushu_chuti2);
		questionButton3 = (Button) findViewById(R.id.coushu_chuti3);
		questionText = (TextView) findViewById(R.id.coushu_ts1);
		hintText = (TextView) findViewById(R.id.coushu_ts2);
		operatorText = (TextView) findViewById(R.id.textfuhao1);

		// 初始化typeValues数组
		typeValues[0] = 0;
		typeValues[1] = 1;
		typeValues[2] = 2;
		typeValues[3] = 3;
		typeValues[4] = 4;
		typeValues[5] = 5;
		typeValues[6] = 6;
		typeValues[7] = 7;
		typeValues[8] = 8;
		typeValues[9] = 9;
		typeValues[10] = 20;

		// 初始化strokeCounts数组
		strokeCounts[1] = 4;
		strokeCounts[2] = 4;
		strokeCounts[3] = 4;
		strokeCounts[4] = 4;
		strokeCounts[5] = 3;
		strokeCounts[6] = 3;
		strokeCounts[7] = 3;
		strokeCounts[8] = 2;
		strokeCounts[9] = 2;
		strokeCounts[10] = 1;
		strokeCounts[11] = 8;
		strokeCounts[12] = 7;
		strokeCounts[13] = 7;
		strokeCounts[14] = 6;
		strokeCounts[15] = 6;
		strokeCounts[16] = 6;
		strokeCounts[17] = 5;
		strokeCounts[18] = 5;
		strokeCounts[19] = 5;
		strokeCounts[20] = 5;
		strokeCounts[21] = 1;
		strokeCounts[22] = 2;
		strokeCounts[23] = 3;
		strokeCounts[24] = 4;

		// 初始化strokeLevels数组
		strokeLevels[1] = 1;
		strokeLevels[2] = 2;
		strokeLevels[3] = 3;
		strokeLevels[4] = 4;
		strokeLevels[5] = 2;
		strokeLevels[6] = 3;
		strokeLevels[7] = 4;
		strokeLevels[8] = 3;
		strokeLevels[9] = 4;
		strokeLevels[10] = 4;
		strokeLevels[11] = 4;
		strokeLevels[12] = 4;
		strokeLevels[13] = 3;
		strokeLevels[14] = 4;
		strokeLevels[15] = 3;
		strokeLevels[16] = 2;
		strokeLevels[17] = 1;
		strokeLevels[18] = 2;
		strokeLevels[19] = 3;
		strokeLevels[20] = 4;
		strokeLevels[21] = 4;
		strokeLevels[22] = 3;
		strokeLevels[23] = 2;
		strokeLevels[24] = 1;
	}

	// 显示题目类型选择对话框
	private void showTypeDialog() {
		// 定义题目类型选项列表 
		final String[] typeOptions = { 
				"随机出加法(100内)",    // 0 
				"随机出减法(100内)",    // 1
				"随机出加减法(100内)",  // 2
				"随机出加减法(90内)",   // 3 
				"随机出加减法(80内)",   // 4
				"随机出加减法(70内)",   // 5 
				"随机出加减法(60内)",   // 6 
				"随机出加减法(50内)",   // 7 
				"随机出加减法(40内)",   // 8 
				"随机出加减法(30内)",   // 9 
				"随机出加减法(20内)",   // 10 
				"随机出加减法(100至90)",// 11 
				"随机出加减法(90至80)",// 12 
				"随机出加减法(80至70)",// 13 
				"随机出加减法(70至60)",// 14 
				"随机出加减法(60至50)",// 15 
				"随机出加减法(50至40)",// 16 
				"随机出加减法(40至30)",// 17 
				"随机出加减法(30至20)",// 18 
				"随机出加减法(20至10)",// 19 
			};

		selectedTypeIndex = -1;  // 初始化选择索引为-1（未选择）

		// 创建并显示单选列表对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(szss_216lx2.this); 
		builder.setTitle("题目类型选择");  // 设置对话框标题  

		// Rows 0–19 line up with the cases of generateQuestion, and the row matching the stored
		// questionType is checked on opening. Each tap applies and saves the type at once, so the
		// last tap is kept however the dialog is closed.
		builder.setSingleChoiceItems(typeOptions, questionType, new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) { 
				selectedTypeIndex = which;  // 记录用户选择的索引
				questionType = which;  // 更新当前题目类型
				// selectedTypeIndex equals which at this point, so the hint shows the label of the
				// tapped row.
				hintText.setText("你选择了:" + typeOptions[selectedTypeIndex]); // 显示用户选择的题目类型
				// 保存题目类型
				saveQuestionType();
			} 
		}); 

		// The confirm button has no action of its own; it only closes the dialog, because the
		// choice has already been saved.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) {
			} 
		}); 

		builder.show();  // 显示对话框  
	}

	// 检查用户选择的选项答案
	private void checkChoice(int choiceIndex) {
		final szss_data data = (szss_data)getApplication();

		// 创建选项点击动画效果（摇晃效果，-3度到3度）
		Animation itemClickAnimation = new RotateAnimation(-3f, 3f,  
				Animation.RELATIVE_TO_SELF, 0.5f,  
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Both images of the tapped option rock between -3 and 3 degrees about their centres,
		// whether the answer is right or wrong.
		itemClickAnimation.setDuration(200); // 设置动画持续时间为200毫秒

		// 根据选项索引设置动画
		switch(choiceIndex){
            case 1:
                option1aImage.startAnimation(itemClickAnimation);
                option1bImage.startAnimation(itemClickAnimation);
                break;
			case 2:
                option2aImage.startAnimation(itemClickAnimation);
                option2bImage.startAnimation(itemClickAnimation);
				break;
			case 3:
                option3aImage.startAnimation(itemClickAnimation);
                option3bImage.startAnimation(itemClickAnimation);
				break;
			case 4:
                option4aImage.startAnimation(itemClickAnimation);
                option4bImage.startAnimation(itemClickAnimation);
				break;
		}

		// 检查用户选择的答案
		if (choiceOrder[choiceIndex] == 1) {
			// 答案正确处理
			data.playSoundIndex(119);

			// 显示完整的题目和答案
			switch(operation){
                case 0:
                    // The digits recombine into the operands, for example tens 4 and ones 7 give
                    // 47.
                    questionText.setText("题目:"+(firstTens*10+firstOnes)+"+"+(secondTens*10+secondOnes)+"="+answer);
                    break;
                case 1:
                    questionText.setText("题目:"+(firstTens*10+firstOnes)+"-"+(secondTens*10+secondOnes)+"="+answer);
                    break;
			}

			// 禁用所有选项按钮
			option1aImage.setEnabled(false);
			// Disabling all eight images stops further grading until generateQuestion calls
			// enableOptions.
			option1bImage.setEnabled(false);
			option2aImage.setEnabled(false);
			option2bImage.setEnabled(false);
			option3aImage.setEnabled(false);
			option3bImage.setEnabled(false);
			option4aImage.setEnabled(false);
			option4bImage.setEnabled(false);

			hintText.setText("恭喜你!答对啦,请点击'出题'继续挑战!");
		} else {
			// 答案错误处理
			data.playSoundIndex(118);
			hintText.setText("回答错误!请选择正确答案!");
		}
	}

	// 生成一个新的加减法题目
	private void generateQuestion() {
		// 根据题目类型生成题目
		switch (questionType) {
            // Each case sets operation and both operands. (int)(Math.random()*k + c) yields whole
            // numbers from c to c+k-1.
            case 0: // 100以内加法
                operation = 0; // 作为加法
                // The first operand is drawn from 1–98 and the second from 1–(99−first), so the
                // sum stays within 2–99. For example, a first operand of 40 allows a second of
                // 1–59.
                firstOperand = (int) (Math.random() * 98 + 1);
                secondOperand = (int) (Math.random() * (99 - firstOperand) + 1);
                break;

            case 1: // 100以内减法
                operation = 1; // 作为减法
                // The minuend is drawn from 2–99 and the subtrahend from 1–(minuend−1), so the
                // difference is at least 1.
                firstOperand = (int) (Math.random() * 98 + 2);
                secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                break;

            case 2: // 100以内加减法
                // Yields 0 or 1 with equal odds, choosing addition or subtraction.
                int randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 98 + 1);
                    secondOperand = (int) (Math.random() * (99 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 98 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 3: // 90以内加减法
                // randomOperation is declared in case 2, but the whole switch is one scope, so
                // later cases reuse it by assignment. Cases 3–10 repeat case 2 with a limit N
                // running from 90 down to 20: sums stay at or below N−1 (89 here), and minuends
                // run from 2 to N−1.
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 88 + 1);
                    secondOperand = (int) (Math.random() * (89 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 88 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 4: // 80以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 78 + 1);
                    secondOperand = (int) (Math.random() * (79 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 78 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 5: // 70以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 68 + 1);
                    secondOperand = (int) (Math.random() * (69 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 68 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 6: // 60以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 58 + 1);
                    secondOperand = (int) (Math.random() * (59 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 58 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 7: // 50以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 48 + 1);
                    secondOperand = (int) (Math.random() * (49 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 48 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 8: // 40以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 38 + 1);
                    secondOperand = (int) (Math.random() * (39 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 38 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 9: // 30以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 28 + 1);
                    secondOperand = (int) (Math.random() * (29 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 28 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 10: // 20以内加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 18 + 1);
                    secondOperand = (int) (Math.random() * (19 - firstOperand) + 1);
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 18 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                }
                break;

            case 11: // 100至90加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    // Cases 11–19 draw ones digits only. Addition takes f in 1–8 and s in 1–(9−f),
                    // so f+s is 2–9 and no carry occurs; tens are then added. Here 90 on the first
                    // operand gives sums of 92–99, for example f=3 and s=4 give 93+4=97.
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    firstOperand += 90;
                } else {
                    operation = 1; // 减法
                    // Subtraction takes ones digits from 2–9 and 1–(f−1), then adds the same tens
                    // to both, so the difference is 1–8 with no borrow. For example, 7 and 2
                    // become 97−92=5.
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 90;
                    secondOperand += 90;
                }
                break;

            case 12: // 90至80加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Tens of 80 and 10 keep the sum in 92–99, for example 83+12=95.
                    firstOperand += 80;
                    secondOperand += 10;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 80;
                    secondOperand += 80;
                }
                break;

            case 13: // 80至70加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Cases 13–15 also split 90 tens between the operands (70+20, 60+30, 50+40),
                    // so sums again fall in 92–99.
                    firstOperand += 70;
                    secondOperand += 20;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 70;
                    secondOperand += 70;
                }
                break;

            case 14: // 70至60加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    firstOperand += 60;
                    secondOperand += 30;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 60;
                    secondOperand += 60;
                }
                break;

            case 15: // 60至50加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    firstOperand += 50;
                    secondOperand += 40;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 50;
                    secondOperand += 50;
                }
                break;

            case 16: // 50至40加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Tens of 40 and 30 give sums of 72–79, for example 45+33=78.
                    firstOperand += 40;
                    secondOperand += 30;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 40;
                    secondOperand += 40;
                }
                break;

            case 17: // 40至30加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Tens of 30 and 20 give sums of 52–59.
                    firstOperand += 30;
                    secondOperand += 20;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 30;
                    secondOperand += 30;
                }
                break;

            case 18: // 30至20加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Tens of 20 and 10 give sums of 32–39.
                    firstOperand += 20;
                    secondOperand += 10;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 20;
                    secondOperand += 20;
                }
                break;

            case 19: // 20至10加减法
                randomOperation = (int) (Math.random() * 2);
                if (randomOperation == 0) {
                    operation = 0; // 加法
                    firstOperand = (int) (Math.random() * 8 + 1);
                    secondOperand = (int) (Math.random() * (9 - firstOperand) + 1);
                    // Only the first operand gets 10 added, so sums are 12–19 and the second
                    // operand stays a single digit.
                    firstOperand += 10;
                } else {
                    operation = 1; // 减法
                    firstOperand = (int) (Math.random() * 8 + 2);
                    secondOperand = (int) (Math.random() * (firstOperand - 1) + 1);
                    firstOperand += 10;
                    secondOperand += 10;
                }
                break;
		}

		// 分解数字得到个位和十位数字
		firstOnes = firstOperand % 10;
		// A questionType outside 0–19 matches no case, so the split below reuses the previous
		// operands and operation (all 0 before any question).
		secondOnes = secondOperand % 10;
		// Operands never exceed 99, so tens are 0–9; for example 47 gives tens 4 and ones 7.
		firstTens = firstOperand / 10;
		secondTens = secondOperand / 10;

		// 设置ImageView的图片显示对应手的层级
		firstTensImage.getDrawable().setLevel(firstTens + 10);
		// Tens levels are offset by 10 so that one drawable serves both hands: 47 sets levels 14
		// and 7.
		firstOnesImage.getDrawable().setLevel(firstOnes);
		secondTensImage.getDrawable().setLevel(secondTens + 10);
		secondOnesImage.getDrawable().setLevel(secondOnes);

		// 设置运算符号并计算答案
		if (operation == 0) {
			operatorText.setText("+");
			questionText.setText("题目:"+(firstTens*10+firstOnes)+"+"+(secondTens*10+secondOnes)+"=");
			// The answer is recomputed from the digits, which equal the operands for 0–99; for
			// example 47+25=72.
			answer = (firstTens *10 + firstOnes) + (secondTens *10 + secondOnes);
		} else {
			operatorText.setText("-");
			questionText.setText("题目:"+(firstTens*10+firstOnes)+"-"+(secondTens*10+secondOnes)+"=");
			// Every subtraction case picks a subtrahend smaller than the minuend, so this stays
			// positive.
			answer = (firstTens *10 + firstOnes) - (secondTens *10 + secondOnes);
		}

		// 显示选项并启用按钮
		showOptions();
		// showOptions must run after the answer is set, because it builds the choices around it.
		// enableOptions re-enables images that a previous correct answer disabled.
		enableOptions();

	}

	// 显示选项
	private void showOptions(){
		// 生成答案选项
		RandomSetGenerator randomSet = new RandomSetGenerator();
		// Only entries 1–5 of the returned array are read, as distractor values.
		int[] numbers = randomSet.randomPermutation(99);

		int j = 0;
		// 筛选与正确答案不同的选项
		for (int i = 1; i <= 5; i++) {
			// Values equal to the answer are skipped so the answer cannot appear twice. j counts
			// the kept values and fills candidates upward from index 1.
			if (answer != numbers[i]){
				j++;
				// Up to five values are kept, then candidates[1] is overwritten with the answer.
				// For example, entries 12, 35, 60, 7 and 81 with an answer of 35 leave 35, 60, 7
				// and 81 in slots 1–4.
				candidates[j] = numbers[i];
			}
		}
		// 将正确答案放在第1位
		candidates[1] = answer;

		// 生成选项顺序
		numbers = randomSet.randomPermutation(4);
		// choiceOrder[k] picks which candidate option k shows. The option whose entry is 1 shows
		// the answer and is the one checkChoice accepts.
		for (int i = 1; i <= 4; i++) {
			choiceOrder[i] = numbers[i];
		}

		// 显示选项
		option1aImage.getDrawable().setLevel(candidates[choiceOrder[1]] / 10 + 10);
		// This pairs with the tens level set just above (value/10+10); for example, candidate 72
		// sets levels 17 and 2.
		option1bImage.getDrawable().setLevel(candidates[choiceOrder[1]] % 10);

		option2aImage.getDrawable().setLevel(candidates[choiceOrder[2]] / 10 + 10);
		option2bImage.getDrawable().setLevel(candidates[choiceOrder[2]] % 10);

		option3aImage.getDrawable().setLevel(candidates[choiceOrder[3]] / 10 + 10);
		option3bImage.getDrawable().setLevel(candidates[choiceOrder[3]] % 10);

		option4aImage.getDrawable().setLevel(candidates[choiceOrder[4]] / 10 + 10);
		option4bImage.getDrawable().setLevel(candidates[choiceOrder[4]] % 10);

		// 更新提示信息
		hintText.setText("点击上面正确的手型");

	}

	// 启用选项
	private void enableOptions(){
		// Called after each new question. checkChoice disables the same eight images after a
		// correct answer.
		option1aImage.setEnabled(true);
		option1bImage.setEnabled(true);
		option2aImage.setEnabled(true);
		option2bImage.setEnabled(true);
		option3aImage.setEnabled(true);
		option3bImage.setEnabled(true);
		option4aImage.setEnabled(true);
		option4bImage.setEnabled(true);
	}

	// 打开两位数演示
	private void openAdditionDemo(){
		// The two-digit demo receives the separate digits and the operation rather than whole
		// operands, plus a flag fixed at 1. A second operand of 0 is not demonstrated and shows a
		// toast instead.
		if (secondTens*10 + secondOnes > 0) {
			Intent intent = new Intent(this, szss_215csf2.class);
			Bundle bundle =new Bundle();
			bundle.putInt("cd_j1", firstOnes);
			bundle.putInt("cd_j2", secondOnes);
			bundle.putInt("cd_j3", firstTens);
			bundle.putInt("cd_j4", secondTens);
			bundle.putInt("cd_jj", operation);
			bundle.putInt("cd_kg", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(this, "此题目不演示!", Toast.LENGTH_SHORT).show();
		}
	}

	// 打开一位数演示
	private void openSimpleDemo(){
		// The one-digit demo receives the whole operands. Before any question secondOperand is 0,
		// so the toast is shown.
		if (secondOperand > 0) {
			Intent intent = new Intent(this, szss_213csf1.class);
			Bundle bundle = new Bundle();
			bundle.putInt("cd_j1", firstOperand);
			bundle.putInt("cd_j2", secondOperand);
			bundle.putInt("cd_jj", operation);
			bundle.putInt("cd_kg", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			Toast.makeText(this, "此题目不演示!", Toast.LENGTH_SHORT).show();
		}
	}

	// 从数据库加载题目类型
	private void loadQuestionType() {
		final szss_data data = (szss_data) getApplication();
		// The type is the first two characters of this string, which saveQuestionType writes as
		// two digits; for example a string starting "07" gives type 7.
		String pwd = data.queryValue("szss_sjk", "A2", "Shuju6");

		// A value shorter than 16 characters after trimming is replaced with a 16-character
		// default, so the substring calls here and in saveQuestionType have enough characters.
		if (pwd.trim().length() < 16) {
			pwd = "0000000000000000";
		}

		String typeStr = pwd.substring(0, 2);
		// Integer.parseInt needs both characters to be digits.
		questionType = Integer.parseInt(typeStr);
	}

	// 保存题目类型到数据库
	private void saveQuestionType()
	{
		final szss_data data = (szss_data)getApplication();
		String pwd = data.queryValue("szss_sjk", "A2", "Shuju6");
		if(pwd.trim().length() < 16) {
			pwd = "0000000000000000";
		}

		String typeStr = "";
		// Zero-padding keeps the type in exactly positions 0–1: 7 becomes "07" and 15 stays "15".
		if(questionType < 10) {
			typeStr = "0" + questionType;
		} else {
			typeStr = questionType + "";
		}

		// Characters 2–15 of the stored string are kept, so only the type prefix changes; anything
		// past the 16th character is dropped.
		pwd = typeStr + pwd.substring(2, 16);
		data.updateValue("szss_sjk", "A2", "Shuju6", pwd.trim());
	}

	// 返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and never reaches super, so the exit button is the only way to
		// leave. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
