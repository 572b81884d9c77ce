/*
 * Shows one page from a web server in a full-screen WebView that keeps the screen on. The page
 * address comes from pageUrl(), which subclasses override to reuse the rest of the screen
 * unchanged. On create it checks for a connected network and loads either that address or a
 * bundled asset page. A load error on the main frame swaps the WebView's parent contents for the
 * error layout, and the exit button finishes the activity.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * News page from the app's web server. With no network it shows the offline page, and a page that
 * fails to load is replaced by the load error view. szss_logzc and szss_sj show their own pages the
 * same way.
 */
public class szss_news extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_news);

		webView = (WebView) findViewById(R.id.webViewnews);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new PageChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Failed sub-resources such as images are ignored, so only a failing page itself
				// brings up the error view.
				if (request.isForMainFrame()) {
					showErrorView();
				}
			}
		});
		// Runs after both clients are set, so errors in the very first load already reach
		// onReceivedError.
		checkNetworkAndLoad();

		findViewById(R.id.web_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Override point for subclasses; each returns the address of its own page.
	 */
	protected String pageUrl() {
		return "http://www.fingermath.example/shouji/news/szss.asp";
	}

	private void checkNetworkAndLoad() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, hence the null check before
		// isConnected.
		if (netInfo != null && netInfo.isConnected()) {
			Toast.makeText(this, "页面加载中!", Toast.LENGTH_SHORT).show();
			webView.loadUrl(pageUrl());
		} else {
			Toast.makeText(this, "网络不通,请查检您的网络!", Toast.LENGTH_SHORT).show();
			webView.loadUrl("file:///android_asset/loadng.html");
		}
	}

	private void showErrorView() {
		// The error layout takes the WebView's parent; removeAllViews detaches the WebView too,
		// and the error view goes in at index 0, filling the parent.
		ViewGroup errorContainer = (ViewGroup) webView.getParent();
		errorContainer.removeAllViews();
		errorContainer.addView(View.inflate(this, R.layout.layout_load_error, null), 0,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
