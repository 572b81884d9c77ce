package com.cn.bravera;

/**
 * Upgrade page: the download page of the newer version, opened from the update dialog and from
 * szss_about.
 */
public class szss_sj extends szss_news {
	@Override
	protected String pageUrl() {
		return "http://www.download-site.example/downs";
	}
}
