/*
 * Splash screen: keeps the display on, goes full screen and bumps a stored launch counter. It also
 * stores the screen width and height on the application object. After 1.5 s it opens MainActivity
 * and finishes itself, so back does not return here.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class qidong extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 1500; //延时1.5S

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,         
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
         
        // requestWindowFeature must run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去标题 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,           
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);   //隐藏信息栏   
        
        setContentView(R.layout.qidong);                         //设置启动界面  
        
        incrementLaunchCount();
    	WindowManager wmMgr = getWindowManager(); 		
    	int tempa = wmMgr.getDefaultDisplay().getWidth(); 	///屏幕宽度	
    	int tempb = wmMgr.getDefaultDisplay().getHeight(); 	///屏幕高度
    	
    	szss_data appState = ((szss_data)getApplication());
    	appState.setAmount(tempa);
    	appState.setLimit(tempb);
        
        // The Runnable runs on the main thread after the delay, so starting the next activity from
        // it is allowed.
        new Handler().postDelayed(new Runnable(){
            @Override
                public void run() {  
            	Intent mainIntent = new Intent(qidong.this,MainActivity.class);  
            	qidong.this.startActivity(mainIntent);//当延时结束时跳转到主界面
            	qidong.this.finish(); 
            }  
         }, SPLASH_DISPLAY_LENGTH);

    }
    
    /**
     * Reads field Shuju14 of row A1 in table szss_sjk as text, adds one and writes it back.
     * Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
     */
    private void incrementLaunchCount() { 
        
        int loginCount;
        szss_data appState = ((szss_data)getApplication());
        
        String lastLoginDate = appState.queryValue("szss_sjk", "A1", "Shuju14");                
           loginCount = Integer.parseInt(lastLoginDate);     
           loginCount = loginCount + 1;
        appState.updateValue("szss_sjk", "A1", "Shuju14",String.valueOf(loginCount));
        
       
    }

}
