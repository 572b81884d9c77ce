/*
 * Shows one help page in a full-screen WebView. The page is chosen by the integer extra "helpNO"
 * and is mapped in onCreate to an HTML file under android_asset. onCreate sets up the window,
 * picks the URL, inflates the error view and then calls setupWebView, which loads the page and
 * installs the clients. The chrome client hides the loading overlay when progress reaches 100.
 * Load errors and titles containing "404" swap the page's container contents for the error view.
 * Both on-screen buttons close the activity, and the Back key steps back through the WebView's
 * history first.
 */
package com.cn.bravera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class szss_help extends Activity{
	/**
	 * Only read for help number 0; nothing shown changes it, so that case loads index.html.
	 */
	private int nMode = 0;
	
	private int nHelpNo;
	private String sHelpUrl;
	private FrameLayout loadingLayout;
	private RelativeLayout loadingView;
	private View errorView;
	/**
	 * Set at the end of loadHelpPage to the WebView's parent; showErrorView depends on it, and
	 * error callbacks only arrive after that method has returned.
	 */
	private RelativeLayout webContainer;
	
	//定义功能按键(退出\上一步)
	ImageView buttonExit, buttonNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//屏幕不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before setContentView, or Android throws when the title
		// bar is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//设置程序使用的xml文件
		setContentView(R.layout.szss_help);
		
		initLayout();

		TextView tv_b = (TextView) findViewById(R.id.text_jg2b); 
	    Bundle bundle = getIntent().getExtras();
	    // The launching Intent must carry "helpNO"; numbers missing from the switch below leave
	    // sHelpUrl unset.
	    nHelpNo = bundle.getInt("helpNO");
	    // Maps the number straight to a file name, for example 203 gives S203.html. 0 gives
	    // index.html, and 1 gives index5.html.
	    switch (nHelpNo) {
		case 0:
			if(nMode == 0){
				sHelpUrl= "file:///android_asset/index.html";
			}
			else{
				sHelpUrl= "file:///android_asset/index5.html";
			}

			break;
		case 1:
			sHelpUrl= "file:///android_asset/index5.html";	
			break;
				
		case 102:
			sHelpUrl= "file:///android_asset/S102.html";	
			break;
		case 10:
			sHelpUrl= "file:///android_asset/S10.html";	
			break;
		case 101:
			sHelpUrl= "file:///android_asset/S101.html";
			break;

		case 103:
			sHelpUrl= "file:///android_asset/S103.html";
			break;
		case 104:
			sHelpUrl= "file:///android_asset/S104.html";
			break;
		case 105:
			sHelpUrl= "file:///android_asset/S105.html";
			break;
		case 106:
			sHelpUrl= "file:///android_asset/S106.html";
			break;
		case 107:
			sHelpUrl= "file:///android_asset/S107.html";
			break;
		case 108:
			sHelpUrl= "file:///android_asset/S108.html";
			break;
		case 109:
			sHelpUrl= "file:///android_asset/S109.html";
			break;
		case 110:
			sHelpUrl= "file:///android_asset/S110.html";
			break;
		case 111:
			sHelpUrl= "file:///android_asset/S111.html";
			break;
		case 112:
			sHelpUrl= "file:///android_asset/S112.html";
			break;



		case 201:
			sHelpUrl= "file:///android_asset/S201.html";
			break;
		case 202:
			sHelpUrl= "file:///android_asset/S202.html";
			break;
		case 203:
			sHelpUrl= "file:///android_asset/S203.html";
			break;
		case 204:
			sHelpUrl= "file:///android_asset/S204.html";
			break;
		case 205:
			sHelpUrl= "file:///android_asset/S205.html";
			break;
		case 206:
			sHelpUrl= "file:///android_asset/S206.html";
			break;
		case 207:
			sHelpUrl= "file:///android_asset/S207.html";
			break;
		case 208:
			sHelpUrl= "file:///android_asset/S208.html";
			break;
		case 209:
			sHelpUrl= "file:///android_asset/S209.html";
			break;
		case 210:
			sHelpUrl= "file:///android_asset/S210.html";
			break;
		case 211:
			sHelpUrl= "file:///android_asset/S211.html";
			break;
		case 212:
			sHelpUrl= "file:///android_asset/S212.html";
			break;


		case 301:
			sHelpUrl= "file:///android_asset/S301.html";
			break;
		case 302:
			sHelpUrl= "file:///android_asset/S302.html";
			break;
		case 303:
			sHelpUrl= "file:///android_asset/S303.html";
			break;
		case 304:
			sHelpUrl= "file:///android_asset/S304.html";
			break;
		case 305:
			sHelpUrl= "file:///android_asset/S305.html";
			break;
		case 306:
			sHelpUrl= "file:///android_asset/S306.html";
			break;
		case 307:
			sHelpUrl= "file:///android_asset/S307.html";
			break;
		case 308:
			sHelpUrl= "file:///android_asset/S308.html";
			break;
		case 309:
			sHelpUrl= "file:///android_asset/S309.html";
			break;
		case 310:
			sHelpUrl= "file:///android_asset/S310.html";
			break;
		case 311:
			sHelpUrl= "file:///android_asset/S311.html";
			break;
		case 312:
			sHelpUrl= "file:///android_asset/S312.html";
			break;


		case 401:
			sHelpUrl= "file:///android_asset/S401.html";
			break;
		case 402:
			sHelpUrl= "file:///android_asset/S402.html";
			break;
		case 403:
			sHelpUrl= "file:///android_asset/S403.html";
			break;
		case 404:
			sHelpUrl= "file:///android_asset/S404.html";
			break;
		case 405:
			sHelpUrl= "file:///android_asset/S405.html";
			break;
		case 406:
			sHelpUrl= "file:///android_asset/S406.html";
			break;
		case 407:
			sHelpUrl= "file:///android_asset/S407.html";
			break;
		case 408:
			sHelpUrl= "file:///android_asset/S408.html";
			break;
		case 409:
			sHelpUrl= "file:///android_asset/S409.html";
			break;
		case 410:
			sHelpUrl= "file:///android_asset/S410.html";
			break;
		case 411:
			sHelpUrl= "file:///android_asset/S411.html";
			break;
		case 412:
			sHelpUrl= "file:///android_asset/S412.html";
			break;


		case 501:
			sHelpUrl= "file:///android_asset/S501.html";
			break;
		case 502:
			sHelpUrl= "file:///android_asset/S502.html";
			break;
		case 503:
			sHelpUrl= "file:///android_asset/S503.html";
			break;
		case 504:
			sHelpUrl= "file:///android_asset/S504.html";
			break;
		case 505:
			sHelpUrl= "file:///android_asset/S505.html";
			break;
		case 506:
			sHelpUrl= "file:///android_asset/S506.html";
			break;
		case 507:
			sHelpUrl= "file:///android_asset/S507.html";
			break;
		case 508:
			sHelpUrl= "file:///android_asset/S508.html";
			break;
		case 509:
			sHelpUrl= "file:///android_asset/S509.html";
			break;
		case 510:
			sHelpUrl= "file:///android_asset/S510.html";
			break;
		case 511:
			sHelpUrl= "file:///android_asset/S511.html";
			break;
		case 512:
			sHelpUrl= "file:///android_asset/S512.html";
			break;
			
		default:
			break;
		}
		   

		//层进程
		loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
		// The error view is inflated here, ahead of the page load, so it already exists when a
		// load-error callback calls showErrorView.
		loadingView = (RelativeLayout) findViewById(R.id.loading);
		
		//错误进程
		inflateErrorView();

		//帮助
		WebView WebView_Help = (WebView)findViewById(R.id.webViewhelp);
		// 启用JavaScript
		WebView_Help.getSettings().setJavaScriptEnabled(true);
		WebView_Help.getSettings().setJavaScriptEnabled(true);
		// Called after sHelpUrl has been chosen, because it loads the URL immediately.
		setupWebView();
				
		//获得两个功能按钮的引用
		buttonExit = (ImageView) findViewById(R.id.web_up);
		buttonNext = (ImageView) findViewById(R.id.web_exit);
		
		//控制按钮的等级
		buttonExit.getDrawable().setLevel(0);
		// Sets each button's drawable to a different level, 0 and 1, which chooses which image
		// each one shows.
		buttonNext.getDrawable().setLevel(1);
		
		//功能按钮:返回键
		buttonExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//功能按钮:退出
		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons end the activity in the same way; neither navigates inside the
				// WebView.
				finish();//结束本Activity
			}
		});		
	}
	

	/**
	 * 帮助配置
	 */
	private void setupWebView() {
		loadHelpPage();
	}

	private void loadHelpPage() {		
		final WebView webView = (WebView) findViewById(R.id.webViewhelp);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);	
		//加载帮助页面
		webView.loadUrl(sHelpUrl);
		// 设置WebView布局属性
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// These two clients are replaced by the setWebViewClient and setWebChromeClient calls
		// further down, so only the later anonymous clients receive callbacks.
		webView.setWebViewClient(new HelpWebViewClient());
		webView.setWebChromeClient(new PageChromeClient());

		//back
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				try{
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						// Back is consumed only on key-down and only while the WebView has
						// history. Returning false otherwise lets the activity handle Back and
						// close.
						if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { 
							webView.goBack(); // goBack()表示返回WebView的上一页面 
							return true; 
						} 
					}
				}catch(Exception ex){
					// Any exception while handling the key is swallowed, and the key is reported
					// as handled.
					return true;
				}
				return false;
			}
		});
	
		
		/**
		 * 加载错误回调
		 */
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The older callback is acted on only below API 23, so newer devices show the
				// error view through the request-based callback alone.
				if (Build.VERSION.SDK_INT < 23) { //6.0以下才用这个  
					showErrorView();
				}

			}
			@TargetApi(23)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Only a failed main page triggers the error view, so a missing image or script
				// inside the page leaves the page on screen.
				if(request.isForMainFrame()){
					showErrorView(); //加载出错则显示错误提示视图
				}
			}
		});


		/**
		 * 进度和标题回调
		 */
		webView.setWebChromeClient(new PageChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading overlay is hidden once the page reports full progress and is not
				// shown again.
				if(newProgress == 100){
					loadingLayout.setVisibility(View.GONE);
				}
			}

			/**
			 * 标题包含404时视为加载错误
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A title containing "404" is also treated as a load failure.
				if(title.contains("404")){
					showErrorView(); //加载出错则显示错误提示视图
				}
			}
		});
		// The WebView's parent must be a RelativeLayout, or this cast throws.
		webContainer = (RelativeLayout) webView.getParent();
	}
	
	private void showErrorView(){
		// Removes every child of the container, the WebView included, and puts the error view at
		// index 0 filling the whole area.
		webContainer.removeAllViews();
		LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webContainer.addView(errorView, 0, errorParams);
	}

	private void inflateErrorView(){
		// Inflates only once, so repeated calls keep the same error view.
		if(errorView == null){
			errorView = View.inflate(this, R.layout.layout_load_error, null);
		}
	}

	/**
	 * 使当前WebView页面的超链接都在此应用中通过WebView访问，而不是打开浏览器
	 *
	 */
	private class HelpWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Defers to the default WebViewClient decision for every URL.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private void initLayout() {
	}
}
