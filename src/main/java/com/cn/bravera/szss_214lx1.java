/*
 * Runs a finger-counting drill for single-digit addition and subtraction. onCreate binds the
 * views, restores the chosen question type into sus and sizes two panels from the screen width.
 * The start, type and demo buttons share one gate that checks login, member level and balance
 * through the szss_data application object. A question is built by generate_question into the
 * shared operand fields. show_questions then deals the answer and distractors onto four cards, and
 * check_answer compares the tapped card against that layout.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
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

public class szss_214lx1 extends Activity {
	/**
	 * cd_j1 and cd_j2 are the operands, and cd_jj picks the operator (0 adds, 1 subtracts).
	 * good_answer holds their result. These fields keep their values between questions, and the
	 * sequential modes of generate_question step on from them.
	 */
	private int cd_j1,cd_j2,cd_jj,good_answer;
	private TextView result_text,text_ts,fh_text1,fh_text2;
	private ImageView left_nums,right_nums,result_nums;
	private ImageView card1,card2,card3,card4;
	private Button button_chuti1;
	private Button button_chuti2;
	private Button button_chuti3;
	private Button button_exit;
	private int[] cs_li=new int[12];
	private int[] csf_1=new int[25];
	private int[] csf_2=new int[25];
	private LinearLayout lay_shoukuang;
	private LinearLayout Layouhang1;
	/**
	 * sus is the question type from 0 to 4, indexing both the dialog items and the cases in
	 * generate_question. It is restored by loadshuju and saved by save_shuju.
	 */
	private int sus;
	
	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		// requestWindowFeature has to come before setContentView, since Android throws if a window
		// feature is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_214lx1);
		
		//定义控件************************************************************
		findView();
		
		// getApplication() is cast to szss_data, which throws ClassCastException if the
		// application object is of another class.
		final szss_data data=(szss_data) getApplication();
		
        //调入题目类型
		loadshuju();
		
		//设置按钮动画
		final Animation scaleAnimation=new ScaleAnimation(1.0f, 0.9f,1.0f,0.9f,
				Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		// Shrinks a button to 90% about its centre over 300 ms; one instance is reused by all
		// three action buttons.
		scaleAnimation.setDuration(300);
		
		//帮助信息
		(findViewById(R.id.hc_text1)).setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(szss_214lx1.this,szss_help.class);
			    Bundle bundle = new Bundle();	    
			    bundle.putInt("helpNO",108);
			    intent.putExtras(bundle);	    
			    szss_214lx1.this.startActivity(intent);	   	
			}
			});	
	     //出题按钮***************************************************************************************	
		button_chuti2.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {			
				button_chuti2.startAnimation(scaleAnimation);				
				// Checks run in order: login first, then member level (Shuju9 below 3), then
				// balance (Shuju4 at most 1), so only the first failing condition shows its
				// dialog. A non-numeric stored value makes Integer.parseInt throw
				// NumberFormatException.
				if ((data.getSoundIndex()==0)){
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else if((Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3)){
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();	   
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1) {
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else{	
					// Only when every check passes does a new question get built and dealt.
					data.playSoundIndex(110);
					generate_question();
				}
		}});
		
	//出题方式选择***************************************************************************************
		button_chuti3.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
			button_chuti3.startAnimation(scaleAnimation);
				if ((data.getSoundIndex()==0)){
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else if((Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3)){
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();	   
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1) {
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else{
					data.playSoundIndex(117);
					 	// The type dialog is behind the same gate as question generation.
					 	showTypeDialog();		
				}
			}});
		
		//进入演示
        button_chuti1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				button_chuti1.startAnimation(scaleAnimation);
				if ((data.getSoundIndex()==0)){
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请先登录会员")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else if((Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju9"))<3)){
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("使用此功能请升级您的会员等级!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();	   
				}else if(Integer.parseInt(data.queryValue("szss_sjk", "A1", "Shuju4"))<=1) {
					//系统音效
					data.playSoundIndex(109);
					new AlertDialog.Builder(szss_214lx1.this)
					.setTitle("手指算法温馨提示")
					.setMessage("您的账户余额不足!继续使用请充值!")
					.setCancelable(false)
					.setNegativeButton("知道啦",new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(R.mipmap.ic_launcher).show();   	
				}else{
					data.playSoundIndex(117);
					// The demo replays the current operands, so it depends on a question having
					// been generated.
					openpractice();
				}
			}});
        
        //回答\*****************************************************************************
        card1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Each card passes its fixed position 1 to 4, which check_answer uses to index
				// sz_cx.
				szss_214lx1.this.check_answer(1);
				
			}
		});
        
        card2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				szss_214lx1.this.check_answer(2);
				
			}
		});
        
        card3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				szss_214lx1.this.check_answer(3);			
			}
		});
        
        card4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				szss_214lx1.this.check_answer(4);				
			}
		});
        
        
      //退出***************************************************************************************
        button_exit.setOnClickListener(new OnClickListener() {			
    		@Override
    		public void onClick(View v) {
    			//系统音效
    			data.playSoundIndex(117);
    			// The only way to leave this screen, since onKeyDown swallows the back key.
    			finish();
    		}});		
		
        lay_shoukuang=(LinearLayout)findViewById(R.id.lay_shoukuang);
        Layouhang1=(LinearLayout)findViewById(R.id.Layouhang1);

		//***************************************************************************************
		
        //首先取得屏幕的宽度
        Display display = getWindowManager().getDefaultDisplay(); 
        // Width in pixels; both panel heights below are fixed fractions of it.
        screenWidth = display.getWidth(); //宽度
  
        //筹算框
        ViewGroup.LayoutParams Layoutpd = lay_shoukuang.getLayoutParams();
        Layoutpd.width =screenWidth*1;//横向大小
        // Multiplying before dividing keeps integer precision: a 1080-pixel width gives 1080*19/44
        // = 466.
        Layoutpd.height=screenWidth*19/44;
        lay_shoukuang.setLayoutParams(Layoutpd);
        //算具框
        ViewGroup.LayoutParams Layoutpd1 = Layouhang1.getLayoutParams();
        Layoutpd1.width =screenWidth*1;//横向大小
        // Same rule with 15/44; for 1080 pixels the height is 368.
        Layoutpd1.height=screenWidth*15/44;
        Layouhang1.setLayoutParams(Layoutpd1);
	}
	
    //定义控件************************************************************
	private void findView(){
		//*****图片控件************************************************************
		//左加数
		left_nums=(ImageView)findViewById(R.id.imageT1);
		//右加数
		right_nums=(ImageView)findViewById(R.id.imageT2);
		//和
		result_nums=(ImageView)findViewById(R.id.imageT3);		
		//手指头图片控件************
		card1=(ImageView)findViewById(R.id.imageT4);
		card2=(ImageView)findViewById(R.id.imageT5);
		card3=(ImageView)findViewById(R.id.imageT6);
		card4=(ImageView)findViewById(R.id.imageT7);				
	//*****按钮控件************************************************************
		//进入演示
		button_chuti1=(Button)findViewById(R.id.coushu_chuti1);
		//开始出题
		button_chuti2=(Button)findViewById(R.id.coushu_chuti2);
		//出题方式
		button_chuti3=(Button)findViewById(R.id.coushu_chuti3);		
	//*****文本控件************************************************************
		//题目
		text_ts=(TextView)findViewById(R.id.coushu_ts1);
		//提示
		result_text=(TextView)findViewById(R.id.coushu_ts2);
		//符号
		fh_text1=(TextView)findViewById(R.id.textfuhao1);		
		fh_text2=(TextView)findViewById(R.id.textfuhao2);
		//退出按钮*************************************************************************************
		button_exit=(Button)findViewById(R.id.button_exit);
	//*****参数赋值**************************************************
		
		cs_li[0]=0;cs_li[1]=1;cs_li[2]=2;cs_li[3]=3;cs_li[4]=4;cs_li[5]=5;cs_li[6]=6;cs_li[7]=7;cs_li[8]=8;cs_li[9]=9;cs_li[10]=20;
		csf_1[1]=4;csf_1[2]=4;csf_1[3]=4;csf_1[4]=4;csf_1[5]=3;csf_1[6]=3;csf_1[7]=3;csf_1[8]=2;csf_1[9]=2;csf_1[10]=1;csf_1[11]=8;csf_1[12]=7;
		csf_1[13]=7;csf_1[14]=6;csf_1[15]=6;csf_1[16]=6;csf_1[17]=5;csf_1[18]=5;csf_1[19]=5;csf_1[20]=5;
		csf_2[1]=1;csf_2[2]=2;csf_2[3]=3;csf_2[4]=4;csf_2[5]=2;csf_2[6]=3;csf_2[7]=4;csf_2[8]=3;csf_2[9]=4;csf_2[10]=4;
        csf_2[11]=4;csf_2[12]=4;csf_2[13]=3;csf_2[14]=4;csf_2[15]=3;csf_2[16]=2;csf_2[17]=1;csf_2[18]=2;csf_2[19]=3;csf_2[20]=4;
	}

	private int now_suanshi=0;
	//选项
	private int[] sz=new int[6];
	private int[] sz_cx=new int[6];	
	/**
	 * selectedposition is reset to -1 so a stale index from an earlier opening cannot be read.
	 */
	private void showTypeDialog(){
		final String[] item={"随机出加法","随机出减法","随机出加减法","顺序出加法","顺序出减法"};	
		selectedposition=-1;
		//创建并显示对话框
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("题目类型选择");
		// The list opens with sus checked. Each tap updates sus and persists it at once through
		// save_shuju, so the OK button has nothing left to do.
		builder.setSingleChoiceItems(item, sus, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedposition = which;
				sus=which;
				result_text.setText("你选择了:"+item[selectedposition]);
				//保存题目类型
				save_shuju();
			}
		});
		//对话框的确定按钮
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){			
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
			});
		builder.show();
	}
    
	int selectedposition;
	/**
	 * Shakes the tapped card, then judges the tap by the layout show_questions stored in sz_cx.
	 */
	private void check_answer(int cd_rt){
		final szss_data data=(szss_data)getApplication();
		
		// Rotates between -3 and 3 degrees about the centre over 200 ms as a tap cue for both
		// right and wrong answers.
		Animation sn=new RotateAnimation(-3.0f, 3.0f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		sn.setDuration(200);
		
		switch(cd_rt){
		    case 1:
		    	card1.startAnimation(sn);
		    	   break;
		    case 2:
		    	card2.startAnimation(sn);
		    	   break;
		    case 3:
		    	card3.startAnimation(sn);
		    	   break;
		    case 4:
		    	card4.startAnimation(sn);
		    	   break;    	   
		}
		//如果答案正确**********************
		if (sz_cx[cd_rt]==1){
			//系统音效
			data.playSoundIndex(119);
			switch (cd_jj){
			case 0:
				text_ts.setText("题目:"+cd_j1+"+"+cd_j2+"="+good_answer);
			    break;
			case 1:
				text_ts.setText("题目:"+cd_j1+"-"+cd_j2+"="+good_answer);
				break;
			}
			// The mod 10 matches how the cards index their images; good_answer stays within 1 to 9
			// in every mode.
			result_nums.getDrawable().setLevel(good_answer%10);
			// Cards stay disabled after a correct answer until generate_question re-enables them
			// through enable_p.
			card1.setEnabled(false);
			card2.setEnabled(false);	
			card3.setEnabled(false);	
			card4.setEnabled(false);	
			result_text.setText("恭喜你!答对啦,请点击'出题'继续挑战!");

			
		}else{
			//系统音效
			data.playSoundIndex(118);
			// On a wrong answer the cards remain enabled, so the user can keep trying.
			result_text.setText("回答错误!请选择正确答案!");
		}
    }
	

	//出题***************************************************************************************
	private void generate_question(){
		switch (sus){
		case 0:
			cd_jj=0;
			// Random addition: cd_j1 is 1 to 8 and cd_j2 is 1 to 9-cd_j1, so the sum never exceeds
			// 9. For cd_j1=8, cd_j2 can only be 1.
			cd_j1=(int)( Math.random()*(9-1)+1);
			cd_j2=(int)( Math.random()*(10-cd_j1-1)+1);
		    break;
		    
		case 1:
			cd_jj=1;
			// Random subtraction: cd_j1 is 2 to 9 and cd_j2 is 1 to cd_j1-1, so the difference is
			// at least 1.
			cd_j1=(int)( Math.random()*(10-2)+2);
			cd_j2=(int)( Math.random()*(cd_j1-1)+1);
			break;
		case 2:
			// Mode 2 flips a coin between the two random rules above.
			if ((int)(Math.random()*2)==0) {
			    cd_jj=0;
			    cd_j1=(int)( Math.random()*(9-1)+1);
			    cd_j2=(int)( Math.random()*(10-cd_j1-1)+1);
			}else{
				cd_jj=1;
			    cd_j1=(int)( Math.random()*(10-2)+2);
			    cd_j2=(int)( Math.random()*(cd_j1-1)+1);
			}
		    break;
			
		case 3:
			cd_jj=0;
			// Sequential addition steps cd_j1 up until the sum would pass 9, then restarts cd_j1
			// at 1 and raises cd_j2. From 0,0 the sequence runs 1+1, 2+1 … 8+1, then 1+2. After
			// 1+8, the pair 2+8 overflows to 1+9, which also overflows, so it wraps to 1+1.
			cd_j1+=1;
			if (cd_j1<1) {cd_j1=1;}
			if (cd_j1+cd_j2>9) {cd_j1=1;}
			if (cd_j1==1) {cd_j2+=1;}
		    if (cd_j1+cd_j2>9) {cd_j1=1;cd_j2=1;}
		    break;
		    
		case 4:
			cd_jj=1;
			// Sequential subtraction steps cd_j1 down from 9 until the difference would drop below
			// 1, then resets cd_j1 to 9 and raises cd_j2. From 0,0 the sequence runs 9-1, 8-1 …
			// 2-1, then 9-2. Once cd_j2 would exceed 8, it wraps to 9-1.
			if (cd_j1==0&cd_j2==0) {cd_j2=1;}
			cd_j1--;if (cd_j1<1) {cd_j1=9;}
			if (cd_j1-cd_j2<1) {cd_j1=9;cd_j2++;}
			if (cd_j2>8) {cd_j2=1;cd_j1=9;}
			break;

	    }		
		//出左右加数*******************************************************
		left_nums.getDrawable().setLevel(cd_j1);
		right_nums.getDrawable().setLevel(cd_j2);
		// Level 20 is shown on the result image while the question is open; check_answer replaces
		// it with the answer.
		result_nums.getDrawable().setLevel(20);
				
		switch (cd_jj){
		case 0:
			fh_text1.setText("+");			
			text_ts.setText("题目:"+cd_j1+"+"+cd_j2+"=");
			good_answer=cd_j1+cd_j2;
		    break;
		    
		case 1:
			fh_text1.setText("-");			
			text_ts.setText("题目:"+cd_j1+"-"+cd_j2+"=");
			good_answer=cd_j1-cd_j2;
			break;
		}
		
		 //随机出题
         show_questions();
         //图片可以点击
  	     enable_p();
	}
	
	//题目图片可以点击
	private void enable_p(){
		card1.setEnabled(true);
		card2.setEnabled(true);	
		card3.setEnabled(true);	
		card4.setEnabled(true);
	}
	
	//随机出题
	private void show_questions(){		
		// randomPermutation results are read from index 1 upward: sho at 1 to 5 and cx at 1 to 4.
		RandomSetGenerator rx=new RandomSetGenerator();
		int[] sho=rx.randomPermutation(9);
		int shf=0;
		
		for(int x=1;x<=5;x++){
			if(good_answer!=sho[x]){
				// Values equal to good_answer are skipped, so the rest fill sz from index 1 and no
				// answer copy lands later.
				shf++;
				sz[shf]=sho[x];
			}
		}
		// Overwriting index 1 puts the answer there, leaving distractors from index 2.
		sz[1]=good_answer;
		
		//随机排列
		int[] cx=rx.randomPermutation(4);		
		for(int x=1;x<=4;x++){
			// sz_cx maps card position to sz index. If cx[1..4] is 3,1,4,2, card2 shows sz[1], and
			// tapping it is correct.
			sz_cx[x]=cx[x];
		}
		card1.getDrawable().setLevel(sz[sz_cx[1]]%10);
		card2.getDrawable().setLevel(sz[sz_cx[2]]%10);
		card3.getDrawable().setLevel(sz[sz_cx[3]]%10);
		card4.getDrawable().setLevel(sz[sz_cx[4]]%10);
		
		result_text.setText("点击上面正确的手型");
	}
    
    //开始演示
	private void openpractice(){
		
		// cd_j2 is 0 only before the first question, since every mode sets it to at least 1; in
		// that case a toast replaces the demo.
		if (cd_j2>0){
			Intent in =new Intent(this,szss_213csf1.class);
			Bundle bu=new Bundle();
			
			bu.putInt("cd_j1", cd_j1);
			bu.putInt("cd_j2", cd_j2);
			bu.putInt("cd_jj", cd_jj);
			// The operands and operator go to szss_213csf1 together with cd_kg fixed at 1.
			bu.putInt("cd_kg",1);
			
			in.putExtras(bu);
			startActivity(in);
		}else{
			Toast.makeText(this, "此题目不演示!", Toast.LENGTH_SHORT).show();
		}
	}
	
	 //调入题目类型
	private void loadshuju(){
		final szss_data data=(szss_data) getApplication();

		String bbb=data.queryValue("szss_sjk", "A2", "Shuju4");
	    // A missing or short stored string is replaced by the default, whose character 12 is 0,
	    // giving the first question type.
	    if (bbb.trim().length()<16){
			bbb="0000594001000000";
		}
	    // Character 12 is parsed as the type; a non-digit there makes parseInt throw.
	    sus=Integer.parseInt(bbb.substring(12,13));
	}
	//保存题目类型
	private void save_shuju(){
		final szss_data data=(szss_data) getApplication();
		String ddd=data.queryValue("szss_sjk", "A2", "Shuju4");
		if (ddd.trim().length()<16){
			ddd="0000594001000000";
		    }
	    // Rewrites only character 12 with sus, a single digit, so the 16-character length is kept.
	    // Any characters past index 15 are dropped.
	    ddd=ddd.substring(0,12)+sus+ddd.substring(13,16);
	    data.updateValue("szss_sjk", "A2", "Shuju4", ddd.trim());
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			//返回键不做处理
			return true; 
		}
		return super.onKeyDown(keyCode, event);	
	}
	
}
