/*
 * Shows one numbered remote page in a full-screen WebView, with the number taken from an int
 * extra. checkNetworkAndLoad first shows a bundled placeholder, then checks Wi-Fi and mobile
 * connectivity. It then loads either the remote page built from the number or a bundled offline
 * asset. Each load helper looks up the same WebView and sets JavaScript, clients and URL on its
 * own, so none depends on another having run. The back key and the exit button open a
 * leave-confirmation dialog, and the up button finishes at once.
 */
package com.cn.bravera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class szss_kansipin extends Activity{
	private ImageView upButton, exitButton;
	private int webNo;
	@Override    
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.szss_kansipin);
        
		Intent intent = getIntent();
		Bundle bdIntent = intent.getExtras();
		// getExtras() is null when no bundle was passed. A missing key yields 0, which is still
		// appended to the page query in loadPage.
		webNo=bdIntent.getInt("chandi_webno");
		
		 WebView webView = (WebView) findViewById(R.id.webViewnews);
		 WebSettings webSettings = webView.getSettings();
		 webSettings.setJavaScriptEnabled(true);
		 WebSettings CB_websettings = webView.getSettings(); //激活JavaScript语言支持
		 CB_websettings .setJavaScriptEnabled(true);	 
		 // Called after webNo is read, because the remote load builds its URL from it.
		 checkNetworkAndLoad();
	     	 		
		upButton = (ImageView) findViewById(R.id.web_up);
        exitButton = (ImageView) findViewById(R.id.web_exit);

        upButton.getDrawable().setLevel(0);
        exitButton.getDrawable().setLevel(1);
        
        upButton.setOnClickListener(new View.OnClickListener(){  
            @Override  
            public void onClick(View v) {  
            	finish();
            }  
        });//end of upButton.setOnClickListener
        
        exitButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The back branch of onKeyDown ignores the event, so the null passed here is never
				// read.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);		
			}            	
        });//end of ExitButton
        
    }//end


    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back is always consumed; on this path the activity only finishes through the dialog's
        // confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	AlertDialog isExit = new AlertDialog.Builder(this) .create(); 
        	      isExit.setTitle("离开本页"); 
        	      isExit.setMessage("确定退出本页面吗？"); 
        	      isExit.setButton("确定", listenerExit); 
        	      isExit.setButton2("取消",listenerCancel);                 
        	      isExit.setIcon(R.mipmap.ic_launcher); 
        	      isExit.show();         	
        }else{
            return super.onKeyDown(keyCode, event); 
        }            
        return true;  
    }
    private DialogInterface.OnClickListener listenerExit = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	szss_kansipin.this.finish();
        }
    };
    private DialogInterface.OnClickListener listenerCancel = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	dialog.cancel();
        }
    };
	private void checkNetworkAndLoad(){
	 	// The placeholder appears first so the WebView is not blank while connectivity is checked;
	 	// the load chosen below replaces it.
	 	loadLoadingPage();
	 	try{
	 		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 		NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	 		boolean wifi_login = false;
	 		if (wifiNetInfo != null) {
	 			wifiNetInfo.isAvailable();
	 			wifi_login = wifiNetInfo.isConnected();
	 		}
	 		
	 	    // devices without a mobile radio return no mobile network info
	 	    NetworkInfo gprsNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	 	    boolean gprs_login = false;
	 	    if (gprsNetInfo != null) {
	 	    	gprsNetInfo.isAvailable();
	 	    	gprs_login = gprsNetInfo.isConnected();
	 	    }
	 		// Either transport being connected is enough; for example, Wi-Fi off with mobile on
	 		// still loads the remote page.
	 		if(wifi_login | gprs_login) {
	 			Toast.makeText(szss_kansipin.this,"页面加载中!", Toast.LENGTH_SHORT).show();
	 			loadPage(webNo);	 			 	 				 	 	     
	 		}else{
	 			Toast.makeText(szss_kansipin.this,"网络不通,请查检您的网络!", Toast.LENGTH_SHORT).show();
	 			loadErrorPage();
	 		}
	 		}catch(Exception e){
	 			// Any exception during the check shows a different toast and ends on the same
	 			// offline asset as the offline branch.
	 			Toast.makeText(szss_kansipin.this,"网络连接失败,请查检您的网络!",Toast.LENGTH_SHORT).show();
	 			loadErrorPage();
	 		}
	 	}
	 	private void loadPage(int webNo1){
	 		WebView CBwebview = (WebView) findViewById(R.id.webViewnews);
	 		WebSettings CB_websettings = CBwebview.getSettings(); //激活JavaScript语言支持
	 		CB_websettings .setJavaScriptEnabled(true);	 		
	 		// The number is appended as decimal text to the query; for example, webNo 12 ends the
	 		// URL with "bianhao=12".
	 		CBwebview.loadUrl("http://www.fingermath.example/shouji/sipin.asp?bianhao="+webNo1);
	 		// Every helper installs fresh client instances, replacing whatever the previously
	 		// called helper set.
	 		CBwebview.setWebViewClient(new KansipinWebViewClient());
	 		CBwebview.setWebChromeClient(new PageChromeClient());
	 	}
	 	private void loadErrorPage(){
	 		WebView CBwebview = (WebView) findViewById(R.id.webViewnews);
	 		WebSettings CB_websettings = CBwebview.getSettings(); //激活JavaScript语言支持
	 		CB_websettings .setJavaScriptEnabled(true);	 		
	 		 CBwebview.loadUrl("file:///android_asset/loadng.html");
	 		 CBwebview.setWebViewClient(new KansipinWebViewClient());
	 		 CBwebview.setWebChromeClient(new PageChromeClient());
	 		 }
	 	private void loadLoadingPage(){
	 		WebView CBwebview = (WebView) findViewById(R.id.webViewnews);
	 		WebSettings CB_websettings = CBwebview.getSettings(); //激活JavaScript语言支持
	 		CB_websettings .setJavaScriptEnabled(true);	 		
	 		 CBwebview.loadUrl("file:///android_asset/load.html");
	 		 CBwebview.setWebViewClient(new KansipinWebViewClient());
	 		 CBwebview.setWebChromeClient(new PageChromeClient());
	 		 }
	 	
	 	/**
	 	 * Returns the default decision, so followed links load inside this WebView rather than
	 	 * being handed to another app.
	 	 */
	 	private class KansipinWebViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

}//end
