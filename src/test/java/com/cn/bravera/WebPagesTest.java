/*
 * Opens the help, document and web-page screens under Robolectric and checks the URL each WebView
 * last loaded, the fallback page when offline, the load-error view and the exit buttons. The pages
 * table drives most tests: each row gives a screen, the Intent extra it is opened with, its
 * WebView id and the expected server URL. Load errors are raised by calling the WebView's shadowed
 * clients directly, and showsLoadError checks that the WebView was swapped for the error layout.
 * Asset URLs are checked both for the exact name and for a non-empty file in the app's assets.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Help pages and documents, web pages (online, offline, load errors, exit). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Prefix of every local page URL; assetExists strips it to get the asset path.
     */
    private static final String ASSET = "file:///android_asset/";

    private static String loaded(Activity screen, int webViewId) {
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Any failure, such as a missing asset, gives false, and so does an empty file, since read
     * returns -1 at once.
     */
    private static boolean assetExists(String url) {
        try (InputStream in = Screens.app().getAssets().open(url.substring(ASSET.length()))) {
            return in.read() >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Marks both network kinds disconnected and clears the active network, so every screen below
     * sees no connection.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The web pages as their callers open them, with the WebView each loads into. */
    private static Object[][] pages() {
        // Columns: screen class, extra key, extra value, WebView id, expected URL; rows keyed
        // "none" with 0 are screens that read no extra.
        return new Object[][] {
            {szss_hudong.class, "chuanahiID", 1, R.id.webView_hd, "http://www.fingermath.example/shouji/hudong/szss2.asp"},
            {szss_hudong.class, "chuanahiID", 2, R.id.webView_hd, "http://www.fingermath.example/cflyb/appszssfankui2.asp"},
            {szss_hudong.class, "chuanahiID", 3, R.id.webView_hd, "http://www.fingermath.example/cflyb/appszsstousu2.asp"},
            {szss_kansipin.class, "chandi_webno", 1, R.id.webViewnews, "http://www.fingermath.example/shouji/sipin.asp?bianhao=1"},
            {szss_yhq.class, "none", 0, R.id.webView_yhq, "http://www.vendor.example/shouji/yhq/yhq.asp"},
            {szss_news.class, "none", 0, R.id.webViewnews, "http://www.fingermath.example/shouji/news/szss.asp"},
            {szss_sj.class, "none", 0, R.id.webViewnews, "http://www.download-site.example/downs"},
            {szss_logzc.class, "none", 0, R.id.webViewnews, "http://www.fingermath.example/shouji/sjxsx/zc_szss1.asp"},
        };
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Object[] page) {
        return Screens.open((Class<Activity>) page[0], (String) page[1], (Integer) page[2]);
    }

    @Test
    public void helpPagesLoadTheAssetOfEachHelpNumber() {
        // Help number 0 maps to index.html and any other n to "S" + n + ".html", so 106 gives
        // S106.html.
        for (int helpNo : new int[] {0, 10, 106, 107, 108, 109, 110, 504}) {
            szss_help help = Screens.open(szss_help.class, "helpNO", helpNo);
            String url = loaded(help, R.id.webViewhelp);
            assertEquals(ASSET + (helpNo == 0 ? "index.html" : "S" + helpNo + ".html"), url);
            assertTrue(url, assetExists(url));
            help.findViewById(R.id.web_exit).performClick();
            assertTrue(help.isFinishing());
        }
    }

    @Test
    public void documentSwitchMovesToTheNextDocument() {
        // The first check comes before any click; the fourth entry shows the third click wrapping
        // back to the first document.
        szss_ysxy doc = Screens.open(szss_ysxy.class, "helpNO", 20221);
        String[][] cycle = {
            {"[用户协议]", "Useryhxy.html"}, {"[隐私政策]", "Useryszc.html"},
            {"[儿童隐私保护政策]", "Useretyszc.html"}, {"[用户协议]", "Useryhxy.html"},
        };
        for (int i = 0; i < cycle.length; i++) {
            if (i > 0) {
                doc.findViewById(R.id.web_exit1).performClick();
            }
            assertEquals(cycle[i][0], text(doc, R.id.text_yszc));
            String url = loaded(doc, R.id.webViewhelp);
            assertEquals(ASSET + cycle[i][1], url);
            assertTrue(url, assetExists(url));
        }
        WebView web = doc.findViewById(R.id.webViewhelp);
        ViewGroup place = (ViewGroup) web.getParent();
        // A 404 title on a document must swap in the error view; the next switch click must put
        // the WebView back in its old place and load Useryszc.html, the document after
        // Useryhxy.html.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertTrue(showsLoadError(place, web));
        doc.findViewById(R.id.web_exit1).performClick();
        assertSame(place, web.getParent());
        assertEquals(ASSET + "Useryszc.html", loaded(doc, R.id.webViewhelp));
    }

    @Test
    public void webPagesLoadTheirServerPage() {
        for (Object[] page : pages()) {
            assertEquals(page[4], loaded(open(page), (Integer) page[3]));
        }
    }

    @Test
    public void webPagesOfflineLoadTheOfflinePage() {
        // Every page, whatever its server URL, must load the offline asset instead.
        goOffline();
        for (Object[] page : pages()) {
            assertEquals(page[0].toString(), ASSET + "loadng.html", loaded(open(page), (Integer) page[3]));
        }
        assertTrue(assetExists(ASSET + "loadng.html"));
    }

    /**
     * A minimal request in which only the URL and the main-frame flag vary.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Error code -2 with the name-not-resolved description, passed to onReceivedError.
     */
    private static final WebResourceError HOST_NOT_FOUND = new WebResourceError() {
        public int getErrorCode() {
            return -2;
        }

        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    };

    /** True when the WebView's place shows layout_load_error instead of the page. */
    private static boolean showsLoadError(ViewGroup place, WebView web) {
        // The error view replaces the WebView: the WebView is detached and its old parent holds
        // exactly one child, whose first child is a TextView with the error text.
        if (web.getParent() != null || place.getChildCount() != 1) {
            return false;
        }
        ViewGroup error = (ViewGroup) place.getChildAt(0);
        return "页面加载失败".equals(((TextView) error.getChildAt(0)).getText().toString());
    }

    @Test
    public void pageErrorsShowTheLoadErrorView() {
        for (Object[] page : pages()) {
            if (page[0] == szss_kansipin.class) {
                continue; // no error view on this screen
            }
            Activity screen = open(page);
            WebView web = screen.findViewById((Integer) page[3]);
            ViewGroup place = (ViewGroup) web.getParent();
            String url = (String) page[4];
            // An error for a sub-resource such as an image leaves the WebView in place; only a
            // main-frame error swaps in the error view.
            shadowOf(web).getWebViewClient().onReceivedError(web, request(url + "/logo.png", false), HOST_NOT_FOUND);
            assertSame(place, web.getParent());
            shadowOf(web).getWebViewClient().onReceivedError(web, request(url, true), HOST_NOT_FOUND);
            assertTrue(page[0].toString(), showsLoadError(place, web));
        }
        // Both screens also treat a 404 page title as a load error, while an ordinary title leaves
        // the page alone.
        for (Class<? extends Activity> screen : Arrays.asList(szss_hudong.class, szss_yhq.class)) {
            Activity page = Screens.open(screen, new Intent(Screens.app(), screen).putExtra("chuanahiID", 1));
            WebView web = page.findViewById(screen == szss_yhq.class ? R.id.webView_yhq : R.id.webView_hd);
            ViewGroup place = (ViewGroup) web.getParent();
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "手指速算");
            assertSame(place, web.getParent());
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
            assertTrue(screen.getName(), showsLoadError(place, web));
        }
    }

    @Test
    public void exitButtonsCloseThePages() {
        for (Object[] page : pages()) {
            Activity screen = open(page);
            screen.findViewById(R.id.web_exit).performClick();
            // szss_news finishes at once; every other page asks for confirmation first.
            if (screen instanceof szss_news) {
                assertTrue(screen.isFinishing());
                continue;
            }
            AlertDialog leave = (AlertDialog) Screens.dialog();
            assertEquals("确定退出本页面吗？", Screens.dialogMessage());
            // The negative button keeps the page open; only the positive button finishes it.
            leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.idle();
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.web_exit).performClick();
            ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            assertTrue(page[0].toString(), screen.isFinishing());

            Activity again = open(page);
            // web_up finishes a fresh instance with no confirmation.
            again.findViewById(R.id.web_up).performClick();
            assertTrue(again.isFinishing());
        }
    }
}
