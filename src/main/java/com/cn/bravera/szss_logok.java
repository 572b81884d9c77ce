/*
 * Shows the logged-in member's profile, read through the application object, with four buttons:
 * share an invite text, return, log out and close. onCreate reads a login-type extra and fills
 * text views from queryValue lookups keyed by column names. It also picks an avatar drawable from
 * a numeric id, shows a toast for some login types, wires the buttons and sizes a banner to the
 * screen width. The login type also decides whether leaving sends a broadcast. The back key is
 * swallowed, so the buttons are the only way out.
 */
package com.cn.bravera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class szss_logok extends AppCompatActivity {

	private LinearLayout bannerLayout;
	private int width;
	private int loginType;
	private ImageView logok_gif;
	private TextView logok_membername;
	private TextView logok_name;
	private TextView logok_sex;
	private TextView logok_grade;
	private TextView logok_windcoin;
	private TextView logok_invitecode;
	private TextView logok_linktel;
	private TextView logok_introduction;
	private TextView logok_member;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_logok);
		Intent intent = getIntent();
		Bundle nalilaide = intent.getExtras();
		// The intent must carry extras. A missing key gives 0, the type that shows a toast and
		// sends a broadcast when the screen is left.
		loginType = nalilaide.getInt("nalilaide");
		logok_gif=(ImageView)findViewById(R.id.logok_imageView);

		logok_membername=(TextView)findViewById(R.id.logok_text5);
		logok_name=(TextView)findViewById(R.id.logok_text7);
		logok_sex=(TextView)findViewById(R.id.logok_text8);
		logok_grade=(TextView)findViewById(R.id.logok_text9);
		logok_windcoin=(TextView)findViewById(R.id.logok_text10);
		logok_invitecode=(TextView)findViewById(R.id.logok_text11);
		logok_linktel=(TextView)findViewById(R.id.logok_text12);
		logok_introduction=(TextView)findViewById(R.id.logok_text13);
		logok_member=(TextView)findViewById(R.id.logok_text14);
		
		// Shared press effect for the buttons: the view shrinks to 90% around its centre over 200
		// ms. Fill-after is not set, so the view returns to full size when the animation ends.
		Animation MYanimation = new ScaleAnimation(1f,0.9f,1f,0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
			MYanimation.setDuration(200);
		

    	szss_data appState = ((szss_data)getApplication());									
    	logok_membername.setText(" 会员名:"+appState.queryValue("szss_sjk", "A1", "Shuju1"));
    	logok_name.setText(" 姓名:"+appState.queryValue("szss_sjk", "A1", "Shuju10"));
    	// Shuju11, Shuju9, Shuju4 and Shuju12 must hold integer text, because Integer.parseInt
    	// throws NumberFormatException otherwise. Here a value of 1 selects the first label and
    	// any other value the second.
    	if((Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju11")))==1){logok_sex.setText(" 性别:女");}else{logok_sex.setText(" 性别:男");}	
    	logok_grade.setText(" 会员等级:"+(Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju9"))));   	     	  
    	// Only grades above 3 show the coin count and invite code; for example, grade 4 shows both
    	// and grade 3 hides both.
    	if(((Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju9")))>3)){
    		logok_windcoin.setVisibility(View.VISIBLE);
        	logok_windcoin.setText(" 长风币:"+(Integer.parseInt(appState.queryValue("szss_sjk", "A1", "Shuju4"))));
        	logok_invitecode.setText(" 邀请码:"+appState.queryValue("szss_sjk", "A1", "Shuju13"));
    	}else {
    		logok_windcoin.setVisibility(View.GONE);
    		logok_invitecode.setVisibility(View.GONE);
    	}
    	String IDName=null;
    	IDName=appState.queryValue("szss_sjk", "A1", "Shuju12");
	    // Ids 1 to 44 map to drawables gif1 to gif44, and any other id keeps the image from the
	    // layout. Cases 01 to 07 are octal literals with the same values as 1 to 7.
	    switch((Integer.parseInt(IDName))){
	    case 01:
	    	logok_gif.setImageResource(R.drawable.gif1);
			break;
        case 02:
        	logok_gif.setImageResource(R.drawable.gif2);	    	
		    break;
        case 03:
        	logok_gif.setImageResource(R.drawable.gif3);	    	
		    break;
        case 04:
        	logok_gif.setImageResource(R.drawable.gif4);	    	
		    break;
        case 05:
        	logok_gif.setImageResource(R.drawable.gif5);	    	
		    break;
        case 06:
        	logok_gif.setImageResource(R.drawable.gif6);	    	
			break;
        case 07:
        	logok_gif.setImageResource(R.drawable.gif7);	    	
		    break;
        case 8:
        	logok_gif.setImageResource(R.drawable.gif8);	    	
		    break;
        case 9:
        	logok_gif.setImageResource(R.drawable.gif9);	    	
		    break;
        case 10:
        	logok_gif.setImageResource(R.drawable.gif10);	    	
		    break;
        case 11:
        	logok_gif.setImageResource(R.drawable.gif11);	    	
		    break;
        case 12:
        	logok_gif.setImageResource(R.drawable.gif12);	    	
		    break;
        case 13:
        	logok_gif.setImageResource(R.drawable.gif13);	    	
			break;
        case 14:
        	logok_gif.setImageResource(R.drawable.gif14);	    	
			break;
        case 15:
        	logok_gif.setImageResource(R.drawable.gif15);	    	
			break;
        case 16:
        	logok_gif.setImageResource(R.drawable.gif16);	    	
			break;
        case 17:
        	logok_gif.setImageResource(R.drawable.gif17);	    	
			break;
        case 18:
        	logok_gif.setImageResource(R.drawable.gif18);	    	
			break;
        case 19:
        	logok_gif.setImageResource(R.drawable.gif19);	    	
			break;
        case 20:
        	logok_gif.setImageResource(R.drawable.gif20);	    	
			break;
        case 21:
        	logok_gif.setImageResource(R.drawable.gif21);	    	
			break;
        case 22:
        	logok_gif.setImageResource(R.drawable.gif22);	    	
			break;
        case 23:
        	logok_gif.setImageResource(R.drawable.gif23);	    	
			break;
        case 24:
        	logok_gif.setImageResource(R.drawable.gif24);	    	
			break;
        case 25:
        	logok_gif.setImageResource(R.drawable.gif25);	    	
			break;
        case 26:
        	logok_gif.setImageResource(R.drawable.gif26);	    	
			break;
        case 27:
        	logok_gif.setImageResource(R.drawable.gif27);	    	
			break;
        case 28:
        	logok_gif.setImageResource(R.drawable.gif28);	    	
			break;
        case 29:
        	logok_gif.setImageResource(R.drawable.gif29);	    	
			break;
        case 30:
        	logok_gif.setImageResource(R.drawable.gif30);	    	
			break;
        case 31:
        	logok_gif.setImageResource(R.drawable.gif31);	    	
			break;
        case 32:
        	logok_gif.setImageResource(R.drawable.gif32);	    	
			break;
        case 33:
        	logok_gif.setImageResource(R.drawable.gif33);	    	
			break;
        case 34:
        	logok_gif.setImageResource(R.drawable.gif34);	    	
			break;
        case 35:
        	logok_gif.setImageResource(R.drawable.gif35);	    	
			break;
        case 36:
        	logok_gif.setImageResource(R.drawable.gif36);	    	
			break;
        case 37:
        	logok_gif.setImageResource(R.drawable.gif37);	    	
			break;
        case 38:
        	logok_gif.setImageResource(R.drawable.gif38);	    	
			break;
        case 39:
        	logok_gif.setImageResource(R.drawable.gif39);	    	
			break;
        case 40:
        	logok_gif.setImageResource(R.drawable.gif40);	    	
			break;
        case 41:
        	logok_gif.setImageResource(R.drawable.gif41);	    	
			break;
        case 42:
        	logok_gif.setImageResource(R.drawable.gif42);	    	
			break;
        case 43:
        	logok_gif.setImageResource(R.drawable.gif43);	    	
			break;
        case 44:
        	logok_gif.setImageResource(R.drawable.gif44);	    	
			break;
	    }
	    
	    // Types 0 and 2 show the same success toast; type 1 and any other value show nothing.
	    switch(loginType){
	    case 0:
	    	 Toast.makeText(szss_logok.this,"登录成功!",Toast.LENGTH_SHORT).show();
	    	break;
	    case 1:
	    	
	    	break;
	    case 2:
	    	 Toast.makeText(szss_logok.this,"登录成功!",Toast.LENGTH_SHORT).show();
	    	break;
	    }


    // Share button: sends plain text that includes the invite code, read at click time, to one
    // fixed package. If no activity there accepts it, startActivity throws and the catch shows a
    // failure toast instead.
    findViewById(R.id.but_logok2).setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			findViewById(R.id.but_logok2).startAnimation(MYanimation);
			szss_data appState = ((szss_data)getApplication());
			String imagetext = appState.queryValue("szss_sjk", "A1", "Shuju13");
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage("com.tencent.mm");
				intent.setType("text/plain");
				String s = "这款儿童学习手指算法的软件,\n功能全面,下载了解一下,\n应用商店搜索<手指速算>,\n即可找到.如果找不到可以访问下面地址下载:\nhttp://www.fingermath.example/downs"+"\n这是我的邀请码:"+imagetext+"\n记得要填写噢!";
				
				intent.putExtra(Intent.EXTRA_TEXT, s);
				startActivity(intent);
			} catch (Exception e) {			
				Toast.makeText(szss_logok.this, "转发失败!", Toast.LENGTH_SHORT).show();			
			}
		}
    });
    
    findViewById(R.id.but_logok3).setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			findViewById(R.id.but_logok3).startAnimation(MYanimation);
			// Only login type 0 sends the broadcast before finishing, with a data string that
			// differs from the one but_logok4 sends.
			if(loginType==0){
			 	Intent intent_broadcast =new Intent("jason.broadcast.action");
			 	intent_broadcast.putExtra("data", "yes i am datalogok");
			 	sendBroadcast(intent_broadcast);}
			szss_logok.this.finish();	
		}
    });
    
    findViewById(R.id.but_logok1).setOnClickListener(new View.OnClickListener(){
    	@Override
    	public void onClick(View arg0) {
    		// Log out writes 0 to Shuju3 and resets both sound settings to 0 on the application
    		// object. It then opens szss_log with TCnalilaide set to 0 and finishes this screen.
    		findViewById(R.id.but_logok1).startAnimation(MYanimation);
    		szss_data appState = ((szss_data)getApplication());
    		int loginOK;
    		loginOK=0;
    		// The int is turned into the string "0" by concatenation with an empty string.
    		appState.updateValue("szss_sjk", "A1", "Shuju3", ""+loginOK);
    		appState.setSoundIndex(0);
    		appState.setSelectedSound(0);
    		Intent intent_main = new Intent(szss_logok.this,szss_log.class);
				Bundle TCallDate = new Bundle();  
			  	TCallDate.putInt("TCnalilaide",0);
				intent_main.putExtras(TCallDate);
				startActivity(intent_main);
				Toast.makeText(szss_logok.this, "会员已退出登录!", Toast.LENGTH_SHORT).show();
				szss_logok.this.finish();    		
    	}
    });
       
    // Behaves like but_logok3 but plays no press animation and sends its own data string.
    findViewById(R.id.but_logok4).setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			if(loginType==0){
			 	Intent intent_broadcast =new Intent("jason.broadcast.action");
			 	intent_broadcast.putExtra("data", "yes i am data");
			 	sendBroadcast(intent_broadcast);}
			szss_logok.this.finish();	
		}
    });
    
    bannerLayout = (LinearLayout) findViewById(R.id.lay_shoukuang);
    // Display width in pixels. The banner gets this full width and a 24:44 height; for example,
    // 1080 px gives 1080*24/44 = 589, since integer division drops the remainder.
    width = getWindowManager().getDefaultDisplay().getWidth();//获取activity实际显示的区域
    ViewGroup.LayoutParams lp=bannerLayout.getLayoutParams();
    lp.width=width*1;
    lp.height=width*24/44;
    bannerLayout.setLayoutParams(lp);
    
	}//end
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back is consumed and does nothing, so the screen can only be left through its buttons,
	   // which also decide whether the broadcast is sent.
	   if (keyCode == KeyEvent.KEYCODE_BACK ) {  
	        return true;             
	    }  
	   return super.onKeyDown(keyCode, event); 
	}
}
