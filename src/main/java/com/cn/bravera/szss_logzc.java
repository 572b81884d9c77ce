package com.cn.bravera;

/**
 * Member registration page on the app's web server, opened from szss_log.
 */
public class szss_logzc extends szss_news {
	@Override
	protected String pageUrl() {
		return "http://www.fingermath.example/shouji/sjxsx/zc_szss1.asp";
	}
}
