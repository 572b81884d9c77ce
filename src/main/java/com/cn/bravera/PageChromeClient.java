package com.cn.bravera;

import android.webkit.WebChromeClient;

/**
 * The chrome client that the web pages of the app share. The pages override its progress and
 * title callbacks where they need them.
 */
public class PageChromeClient extends WebChromeClient {
}
