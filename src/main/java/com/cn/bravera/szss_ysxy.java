/*
 * Displays one of three bundled agreement pages (user agreement, privacy policy, children's
 * privacy policy) in a full-screen WebView, chosen by the integer "helpNO" intent extra and a
 * numeric level read from application data. onCreate maps the code to a title and an asset URL,
 * then calls reloadPage. The switch button cycles the code 20221 to 20222 to 20223 and back to
 * 20221, then reloads. loadWebPage installs callbacks that hide the loading layout at full
 * progress and replace the WebView's parent contents with an error view on failure. showErrorView
 * saves the displaced children in hiddenViews so reloadPage can restore them. onDestroy passes 1
 * to the application object's setLoadProgress.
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
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

//用户协议,隐私协议,及儿童隐私保护政策
public class szss_ysxy extends Activity {
	private ImageView closeButton,switchButton;
	private TextView titleText;
	/**
	 * helpType holds the code of the page currently shown and is changed by the switch button.
	 */
	private int helpType,pageIndex=0,dataLevel=0;
	private String pageUrl;
	private FrameLayout loadingLayout;
	private View errorView;
	/**
	 * hiddenViews is a snapshot of webParent's children taken when the error view first replaces
	 * them, and reloadPage re-adds them from it.
	 */
	private View[] hiddenViews;
	private RelativeLayout loadingView,webParent;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//设置此页面屏幕保持常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_ysxy);
		setupLayout();
		titleText=(TextView)findViewById(R.id.text_yszc);//写标题
		Bundle extras=getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key. That value falls to the default case and
		// leaves pageUrl unset.
		helpType=extras.getInt("helpNO");//获取帮助编号
		//获取用户数据
		dataLevel=Integer.parseInt(((szss_data) this.getApplication()).queryValue("szss_sjk", "A1", "Shuju14"));
		switch (helpType) {
		case 20221:
			titleText.setText("[用户协议]");
			titleText.setTextSize(16f);
			// For example, a level of 25 opens Useryhxy1.html, while a level of 20 opens
			// Useryhxy.html.
			if (dataLevel>20){
				pageUrl="file:///android_asset/Useryhxy1.html";
			}else{
				pageUrl="file:///android_asset/Useryhxy.html";
			}
			break;
		case 20222:
			titleText.setText("[隐私政策]");
			titleText.setTextSize(16f);
			if (dataLevel>20){
				pageUrl="file:///android_asset/Useryszc1.html";
			}else{
				pageUrl="file:///android_asset/Useryszc.html";
			}
			break;
		case 20223:
			titleText.setText("[儿童隐私保护政策]");
			titleText.setTextSize(16f);
			if (dataLevel>20){
				pageUrl="file:///android_asset/Useretyszc1.html";
			}else{
				pageUrl="file:///android_asset/Useretyszc.html";
			}
			break;
		default:
			break;
		}
		loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
		loadingView = (RelativeLayout) findViewById(R.id.loading);
		initErrorView();

		//从asset下加载
		WebView webview = (WebView)findViewById(R.id.webViewhelp);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// On this first call webParent is still null, so reloadPage skips the restore step and
		// only loads the page.
		reloadPage();
       //绑定按钮
		switchButton = (ImageView) findViewById(R.id.web_exit1);
		switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换到下一页面
				if(helpType== 20221) {
					helpType= 20222;
				}else if(helpType== 20222) {
					helpType= 20223;
				}else{
					helpType= 20221;
				}

				switch (helpType) {
					// 服务条款
					case 20221:
						titleText.setText("[用户协议]");
						titleText.setTextSize(16f);
						// Here the threshold is 5, not the 20 used in onCreate. With a level of
						// 10, the plain page opens first and the "1" variant appears after the
						// first switch.
						if (dataLevel>5){
							pageUrl="file:///android_asset/Useryhxy1.html";
						}else{
							pageUrl="file:///android_asset/Useryhxy.html";
						}

						break;
					// 隐私政策
					case 20222:
						titleText.setText("[隐私政策]");
						titleText.setTextSize(16f);
						if (dataLevel>5){
							pageUrl="file:///android_asset/Useryszc1.html";
						}else{
							pageUrl="file:///android_asset/Useryszc.html";
						}
						break;
					// 儿童隐私保护政策
					case 20223:
						titleText.setText("[儿童隐私保护政策]");
						titleText.setTextSize(16f);
						if (dataLevel>5){
							pageUrl="file:///android_asset/Useretyszc1.html";
						}else{
							pageUrl="file:///android_asset/Useretyszc.html";
						}
						break;
					default:
						break;
				}
				reloadPage();

			}
		});
	}
	private void reloadPage() {
		// Restoring runs only while errorView is attached to webParent. For example, if the error
		// replaced three children, errorView is removed and those three are re-added in their
		// original order before the new load.
		if (webParent != null && errorView.getParent() == webParent) {
			webParent.removeView(errorView);
			for (View child : hiddenViews) {
				webParent.addView(child);
			}
		}
		loadWebPage();
	}
	/**
	 * Each call looks up the WebView again, installs new listeners and clients, refreshes
	 * webParent and rebinds the close button.
	 */
	private void loadWebPage() {
		WebView webView = (WebView)findViewById(R.id.webViewhelp);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(pageUrl);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new PageChromeClient());
		webView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// bRet starts as true, so an exception inside the try still reports the key as
				// consumed.
				boolean bRet=true;
				try {
					//只处理按下的back键,页面可以向后退时跳转到上一个页面
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
						webView.goBack();
					}else{
						bRet=false;
					}
				} catch (Exception e) {
				}
				return bRet;
			}

		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On M and later, the newer overload's super call forwards main-frame errors here.
				// The version check keeps showErrorView from running twice.
				if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
					showErrorView();// 显示错误界面
				}
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (request.isForMainFrame()) {//仅对主页面的错误作出提示
					showErrorView();// 显示错误界面
				}
			}
		});
		webView.setWebChromeClient(new PageChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress==100){
					loadingLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A page whose title contains 404 is shown as an error even if the load itself
				// succeeded.
				if (title.contains("404")){
					showErrorView();
				}
			}
		});

		// This is the first point where webParent is set, which is why the initial reloadPage call
		// skips its restore step.
		webParent = (RelativeLayout) webView.getParent();

		//关闭按钮初始化
		this.closeButton = (ImageView) findViewById(R.id.web_exit);
		this.closeButton.getDrawable().setLevel(1);
		this.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				szss_ysxy.this.finish();
			}
		});
	}
	private void showErrorView() {
		// The snapshot is taken only when errorView is detached. A second error while errorView is
		// showing therefore does not overwrite hiddenViews with the error view itself.
		if (errorView.getParent() == null) {
			hiddenViews = new View[webParent.getChildCount()];
			for (int i = 0; i < hiddenViews.length; i++) {
				hiddenViews[i] = webParent.getChildAt(i);
			}
		}
		// removeAllViews also detaches errorView, so the addView below does not fail when
		// errorView was already shown.
		webParent.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webParent.addView(errorView, 0, layoutParams);
	}
	private void initErrorView() {
		if (errorView == null) {
			// The view is inflated once with no root, so showErrorView supplies the layout params
			// when it adds the view.
			errorView = View.inflate(this, R.layout.layout_load_error, null);
		}
	}

	private void setupLayout(){
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((szss_data) this.getApplication()).setLoadProgress(1);
	}
	private class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The default implementation returns false, so the WebView handles the navigation
			// itself.
			return super.shouldOverrideUrlLoading(view,url);
		}
	}
}
