/*
 * Shows one of three remote pages in a full-screen WebView, chosen by an int extra in the starting
 * intent, after a connectivity check. onCreate reads the extra, sets the title, inflates a
 * reusable error view and calls checkNetworkAndLoad. That method either calls loadWebPage or falls
 * back to a bundled asset through loadOfflinePage. loadWebPage installs clients that hide the
 * loading overlay at full progress and swap the page for the error view on main-frame errors or a
 * title containing "404". The back key and the exit button both open a leave-confirmation dialog,
 * while the up button finishes at once.
 */
package com.cn.bravera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class szss_hudong extends Activity{
	private WebView webView;
	private FrameLayout loadingLayout;
	private RelativeLayout loadingView;
	private int pageType;
	private ImageView upButton, exitButton;
	private TextView titleText;
	private RelativeLayout errorContainer;
	private View errorView;

	@Override    
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.szss_hudong);
        
                
        webView = (WebView) findViewById(R.id.webView);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        loadingView = (RelativeLayout) findViewById(R.id.loading);
        titleText = (TextView) findViewById(R.id.text_jg2b);
        // Inflated before any load starts, so errorView is already non-null by the time a WebView
        // callback reaches showErrorView.
        ensureErrorView();
        Intent intent = getIntent();
        Bundle bdIntent = intent.getExtras();
        // getExtras() returns null when the intent carries no bundle, so callers must always pass
        // one. A missing key yields 0, which matches no case below and leaves the title the layout
        // defines.
        pageType = bdIntent.getInt("chuanahiID");
        
        switch(pageType){
        case 1:
        	titleText.setText("交流互动");
        	break;
        case 2:
        	titleText.setText("意见反馈");
        	break;
        case 3:
        	titleText.setText("举报投诉");
        	break;
        }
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
				// Reuses the back-key path; the back branch of onKeyDown never reads the event, so
				// the null passed here is never dereferenced.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);		
			}            	
        });//end of ExitButton
    }//end of onCreate

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back is always consumed: a dialog is shown and true is returned, so this path only
        // finishes the activity through the dialog's confirm button. Every other key goes to the
        // superclass.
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
    /**
     * Confirm button of the leave dialog; it finishes this activity rather than just closing the
     * dialog.
     */
    private DialogInterface.OnClickListener listenerExit = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	szss_hudong.this.finish();
        }
    };
    private DialogInterface.OnClickListener listenerCancel = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	dialog.cancel();
        }
    };

 	/**
 	 * Treats the device as online when either the Wi-Fi or the mobile network reports connected.
 	 * Any exception while querying falls back to the offline page, with a different toast from the
 	 * plain offline case.
 	 */
 	private void checkNetworkAndLoad(){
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
 	 		// Example: Wi-Fi disconnected and mobile connected gives false | true = true, so the
 	 		// remote page loads.
 	 		if(wifi_login | gprs_login) {
 	 			loadWebPage(); 	 			 	 				 	 	     
 	 		}else{
 	 			Toast.makeText(szss_hudong.this,"网络不通,请查检您的网络!", Toast.LENGTH_SHORT).show();
 	 			loadOfflinePage();
 	 		}
 	 		}catch(Exception e){
 	 			Toast.makeText(szss_hudong.this,"网络连接失败,请查检您的网络!",Toast.LENGTH_SHORT).show();
 	 			loadOfflinePage();
 	 		}
 	 	}
 	private void loadWebPage(){
 		// Works on the webView_hd view, not on the webView field looked up in onCreate.
 		WebView hudongView = (WebView) findViewById(R.id.webView_hd);
 		WebSettings hudongSetings = hudongView.getSettings();
 		hudongSetings.setJavaScriptEnabled(true);
 		// This load is issued for every page type; for pageType 1, 2 or 3 the switch then issues a
 		// new load that supersedes it, and for any other value this page remains.
 		hudongView.loadUrl("http://www.fingermath.example/shouji/hudong/szss2.asp");
        switch(pageType){
        case 1:
            hudongView.loadUrl("http://www.fingermath.example/shouji/hudong/szss2.asp");
 	 		break;
 	 	case 2:
 	 	    hudongView.loadUrl("http://www.fingermath.example/cflyb/appszssfankui2.asp");
 	 		break;
 	 	case 3:
 	 		hudongView.loadUrl("http://www.fingermath.example/cflyb/appszsstousu2.asp");
 	 		break;
 	        }
 		// Single-column layout together with a wide viewport and overview mode make the page fit
 		// the screen width.
 		hudongSetings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
 		hudongSetings.setUseWideViewPort(true);//适应手机屏幕
 		hudongSetings.setLoadWithOverviewMode(true);//适应手机屏幕
 		 		  		
 		hudongView.setWebViewClient(new HudongWebViewClient());
 		hudongView.setWebChromeClient(new PageChromeClient());
 		// While the WebView has focus, the back key first walks its history. Only when there is no
 		// history does the listener return false, letting the key reach onKeyDown and its leave
 		// dialog. Any exception is swallowed and the key is reported as consumed.
 		hudongView.setOnKeyListener(new View.OnKeyListener(){ 
 		    public boolean onKey(View v, int keyCode, KeyEvent event) {
 		        try {
 		        	//当按下返回键，如果WebView有浏览记录，那么返回到WebView的上个页面
 		            if (event.getAction() == KeyEvent.ACTION_DOWN
 		                    && keyCode == KeyEvent.KEYCODE_BACK
 		                    && hudongView.canGoBack()) {
 		            	hudongView.goBack();
 		                return true;
 		            }
 		        } catch (Exception e) {
 		            return true;
 		        }
 		        return false;
 		    }
 		    });

 		// A WebView holds a single client, so this one replaces the HudongWebViewClient set above;
 		// the chrome client set below likewise replaces the earlier one.
 		hudongView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later the system calls the overload below, so this version check
                // keeps error handling on those devices to that overload.
                if (Build.VERSION.SDK_INT < 23) {
                	showErrorView();
                }
            }
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main page shows the error view; failed images or scripts
                // leave the loaded page in place.
                if(request.isForMainFrame()){
                    showErrorView();
                }
            }
        });
 		hudongView.setWebChromeClient(new PageChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the loading overlay only when progress reaches 100. This override does not
                // call super, so PageChromeClient's own onProgressChanged is not run.
                if(newProgress == 100) {
                	loadingLayout.setVisibility(View.GONE);
                }
                
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Catches an error page that still loaded normally by looking at its title, for
                // example a title "404 Not Found".
                if(title.contains("404")) {
                	showErrorView();
                }
            }
        });      
        // Set before any client callback can run, so showErrorView has a container. On the offline
        // path it stays unset, but no client installed there calls showErrorView.
        errorContainer = (RelativeLayout)hudongView.getParent();	
	}
 	
 	private void loadOfflinePage(){
 		// On this path the loading view is hidden up front rather than when progress reaches 100.
 		loadingView.setVisibility(View.GONE);
 		WebView hudongView = (WebView) findViewById(R.id.webView_hd);
 		WebSettings hudongSetings = hudongView.getSettings();
 		hudongSetings.setJavaScriptEnabled(true);
 		hudongView.loadUrl("file:///android_asset/loadng.html");
 		hudongView.setWebViewClient(new HudongWebViewClient());
 		hudongView.setWebChromeClient(new PageChromeClient());
 		}
  	
 	/**
 	 * Returns the default decision, so followed links load inside this WebView rather than being
 	 * handed to another app.
 	 */
 	private class HudongWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
 	
 	private void showErrorView(){
		// Removes every child of the WebView's parent, the WebView included, then adds the error
		// view at index 0 filling the container. The page stays hidden until the WebView is
		// attached again.
		errorContainer.removeAllViews();
        errorContainer.addView(errorView, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));		
 	}
 	
 	private void ensureErrorView(){
        // Inflates only on the first call; later calls keep the same view, which can be re-added
        // after removeAllViews.
        if(errorView == null) {
            errorView = View.inflate(this, R.layout.layout_load_error, null);
        }		
 	}  	
  	  	
}//end
