/*
 * Shows one remote page in a full-screen WebView if Wi-Fi or mobile data is connected, and a
 * bundled asset page if not. onCreate sets the window flags, inflates the layout, prepares the
 * reusable error view and then runs checkNetwork, which picks loadWebPage or loadOfflinePage.
 * loadWebPage installs callbacks that hide the loading layout when progress reaches 100 and that
 * swap the WebView's parent contents for the error view on main-frame errors or on a title
 * containing 404. The back key first steps back through web history; after that, both the back key
 * and the exit button ask for confirmation before finishing.
 */
package com.cn.bravera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Toast;

public class szss_yhq extends Activity {
	private WebView webView;
	private ImageView webUpButton,exitButton;
	private FrameLayout loadingLayout;
	private View errorView;
	/**
	 * webParent stays null until loadWebPage runs, and showErrorView depends on it.
	 */
	private RelativeLayout loadingView,webParent;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//设置此页面屏幕保持常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_yhq);
		// This field is not the WebView that loadWebPage and loadOfflinePage configure, because
		// those methods look up their own WebView by a separate id.
		webView = (WebView) findViewById(R.id.webView);
		loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
		loadingView = (RelativeLayout) findViewById(R.id.loading);
		// errorView has to exist before any WebView callback can reach showErrorView, so it is
		// inflated before checkNetwork starts a load.
		initErrorView();
		//检测网络
		checkNetwork();

		//绑定按钮
		webUpButton = (ImageView) findViewById(R.id.web_up);
		exitButton = (ImageView) findViewById(R.id.web_exit);
		webUpButton.getDrawable().setLevel(0);
		exitButton.getDrawable().setLevel(1);
		webUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				szss_yhq.this.finish();
			}
		});
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onKeyDown(KeyEvent.KEYCODE_BACK,null);			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		// Every back press that reaches the activity shows the dialog and returns true, which
		// suppresses the default finish. Only the positive button finishes the activity.
		if (keyCode == event.KEYCODE_BACK) {			
			new AlertDialog.Builder(this)
			.setTitle("离开本页")
			.setMessage("确定退出本页面吗？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {
							finish();
						}
					})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
								
							})
							.setIcon(R.mipmap.ic_launcher)
							.show();
					bRet = true;
		}else
		{
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	/**
	 * The two isConnected results are ORed together, so Wi-Fi off and mobile on still gives true
	 * and loads the remote page. When both are false or both NetworkInfo objects are null, a toast
	 * appears and the offline page loads. An exception anywhere in the lookup takes the same
	 * offline path with a different toast.
	 */
	private void checkNetwork() {
		//需要判断移动网络和wifi
		boolean bConnectNO=false;
		try {
			ConnectivityManager MgrConnect=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mWifi=MgrConnect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWifi!=null) {
				mWifi.isAvailable();
				bConnectNO=mWifi.isConnected();
			}
			NetworkInfo mMobileNO=MgrConnect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNO!=null) {
				mMobileNO.isAvailable();
				bConnectNO|=mMobileNO.isConnected();
			}
			if(bConnectNO){
				loadWebPage();
			}else{
				Toast.makeText(szss_yhq.this,"网络不通,请查检您的网络!",Toast.LENGTH_SHORT).show();
				// 加载离线页面
				loadOfflinePage();
			};
		} catch (Exception e) {
			Toast.makeText(szss_yhq.this,"网络连接失败,请查检您的网络!",Toast.LENGTH_SHORT).show();
			loadOfflinePage();// 加载离线页面
		}
	}
	private void loadWebPage(){
		WebView webView = (WebView) findViewById(R.id.webView_yhq);
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// Loading starts before the layout settings and clients below are applied.
		webView.loadUrl("http://www.vendor.example/shouji/yhq/yhq.asp");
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
                // On M and later, the newer overload's super call forwards main-frame errors to
                // this older overload. This version check keeps the error view from being shown
                // twice.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                    showErrorView();// 显示错误界面
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts leave the page in place.
                if (request.isForMainFrame()) {//仅对主页面的错误作出提示
                    showErrorView();// 显示错误界面
                }
            }
        });
		webView.setWebChromeClient(new PageChromeClient(){
			@Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 hides the layout, and nothing here makes it visible again.
                if (newProgress==100){
                    loadingLayout.setVisibility(View.GONE);
                }
            }
			@Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title such as "404 Not Found" is treated as a failed load even when the HTTP
                // request itself completed.
                if (title.contains("404")){
                    showErrorView();
                }
            }
        });

        // This is the only place webParent is set, so the error view can be shown only on the
        // remote-page path.
        webParent = (RelativeLayout) webView.getParent();

	}
	/**
	 * Loads a bundled asset and installs plain clients only, so this path has no error-view
	 * callbacks and no progress-based hiding of loadingLayout.
	 */
	private void loadOfflinePage() {
		loadingView.setVisibility(View.GONE); 
		WebView webView = (WebView) findViewById(R.id.webView_yhq);
		// 支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/loadng.html");
		// 如果不设置WebViewClient, 请求会跳转系统浏览器
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new PageChromeClient());
	}
	private void showErrorView() {
        // Every child is removed, including the WebView, and nothing in this class puts it back.
        // removeAllViews also detaches errorView, so calling this a second time does not fail when
        // errorView is re-added.
        webParent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webParent.addView(errorView, 0, layoutParams);
    }
	private void initErrorView() {
        if (errorView == null) {
            // The view is inflated once with no root, which is why showErrorView supplies layout
            // params when it adds the view.
            errorView = View.inflate(this, R.layout.layout_load_error, null);
        }
    }
	
	  private class UrlWebViewClient extends WebViewClient {
          @Override
          public boolean shouldOverrideUrlLoading(WebView view, String url) {
              // The default implementation returns false, so the WebView loads the navigation
              // itself and does not hand it to another app.
              return super.shouldOverrideUrlLoading(view,url);
          }
      }
	  
}
