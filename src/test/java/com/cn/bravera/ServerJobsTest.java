/*
 * Drives sign-in, auto sign-in from the home screen and background queries against a local server
 * that each test starts afresh, then checks toasts, started screens and the columns written to row
 * A1. Network calls run off the main thread, so most checks go through Screens.waitFor, which
 * polls for up to 15 seconds and idles the main looper every 50 ms. Tests set A1 columns and
 * network state first, then open the screen that triggers the request. Refusal and offline cases
 * check which columns change and which stay.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a1;
import static com.cn.bravera.Screens.setA1;
import static com.cn.bravera.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Sign-in, auto sign-in and background queries, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Reassigned before every test; tests read it for the scheme of the last sign-in and to change
     * server settings.
     */
    private static StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Fills both fields, ticks the consent box and clicks sign-in, then returns at once; callers
     * wait for the toast or the started screen themselves.
     */
    private szss_log signIn(String name, String password) {
        szss_log log = Screens.open(szss_log.class, "TCnalilaide", 1);
        ((EditText) log.findViewById(R.id.log_in_edit1)).setText(name);
        ((EditText) log.findViewById(R.id.log_in_edit2)).setText(password);
        ((CheckBox) log.findViewById(R.id.checkBox_yinsi)).setChecked(true);
        log.findViewById(R.id.but_log_in3).performClick();
        return log;
    }

    @Test
    public void signInFillsAccountAndOpensMemberCard() {
        szss_log log = signIn("xiaoming", "1234abcd");
        // peekNextStartedActivity leaves the Intent in place, so Screens.started below can still
        // take it.
        waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
        assertEquals(szss_logok.class.getName(), Screens.started(log));
        // The sign-in request must have been made over https.
        assertEquals("https", server.lastSignInScheme());
        // Each value below is written into row A1 by a successful sign-in, along with sound index
        // 1.
        assertEquals("xiaoming", a1("Shuju1"));
        assertEquals("1234abcd", a1("Shuju2"));
        assertEquals("小明", a1("Shuju10"));
        assertEquals("0", a1("Shuju11"));
        assertEquals("1", a1("Shuju9"));
        assertEquals("0", a1("Shuju4"));
        assertEquals(1, Screens.app().getSoundIndex());
    }

    @Test
    public void signInRefusalsShowTheirMessages() {
        szss_log log = signIn("xiaoming", "wrongpass");
        waitFor(() -> ShadowToast.showedToast("登录失败!"));
        // Asserted without waiting, because it is shown together with the first refusal toast.
        assertTrue(ShadowToast.showedToast("密码输入错误!请重新登录!"));
        signIn("nobody", "1234abcd");
        waitFor(() -> ShadowToast.showedToast("无此会员!"));
        signIn("weikai", "wei12345");
        waitFor(() -> ShadowToast.showedToast("您的会员尚未开通,请先开通会员!"));
        // No refused sign-in overwrites Shuju1, and the first sign-in screen never starts another.
        assertEquals("tmyszsf", a1("Shuju1"));
        assertEquals(null, shadowOf(log).peekNextStartedActivity());
    }

    @Test
    public void shortNameIsRefusedBeforeAnyRequest() {
        // A three-letter name is refused before any request: the toast is already there with no
        // waiting, and the in-progress toast never appears.
        szss_log log = signIn("abc", "1234abcd");
        assertTrue(ShadowToast.showedToast("请输入您的会员名和密码!"));
        assertFalse(ShadowToast.showedToast("努力登录中,请稍候!"));
        assertEquals(null, shadowOf(log).peekNextStartedActivity());
    }

    /**
     * Writes the name, password and Shuju3 "1" that home's auto sign-in reads.
     */
    private void storeMember(String name, String password) {
        setA1("Shuju1", name);
        setA1("Shuju2", password);
        setA1("Shuju3", "1");
    }

    @Test
    public void autoSignInRefreshesAccount() {
        storeMember("xiaohong", "hong5678");
        // Opening home starts the auto sign-in; the wait ends once Shuju10 has been refreshed.
        Screens.home();
        waitFor(() -> a1("Shuju10").equals("小红"));
        assertEquals("1", a1("Shuju11"));
        assertEquals("0", a1("Shuju5"));
        assertEquals(1, Screens.app().getSoundIndex());
    }

    @Test
    public void autoSignInRefusedSignsOut() {
        storeMember("xiaohong", "wrongpass");
        Screens.home();
        // A refused auto sign-in sets Shuju3 to "0" and the sound index to 0.
        waitFor(() -> a1("Shuju3").equals("0"));
        assertEquals(0, Screens.app().getSoundIndex());
    }

    @Test
    public void autoSignInOfflineCountsFailure() {
        storeMember("xiaohong", "hong5678");
        // With both network kinds disconnected, Shuju4 must go from "2" to "1" and Shuju5 to "1".
        setA1("Shuju4", "2");
        ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Screens.home();
        waitFor(() -> a1("Shuju5").equals("1"));
        assertEquals("1", a1("Shuju4"));
    }

    @Test
    public void wifiOnlyDeviceSignsInAndRunsItsQueries() {
        ConnectivityManager cm = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No mobile network info at all; sign-in and home's queries must work over Wi-Fi alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        szss_log log = signIn("xiaoming", "1234abcd");
        waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
        assertEquals(szss_logok.class.getName(), Screens.started(log));

        storeMember("xiaohong", "hong5678");
        // With Shuju14 at "2", opening home also runs the queries that fill Shuju17 and Shuju20,
        // and Shuju5 stays "0".
        setA1("Shuju14", "2");
        Screens.home();
        waitFor(() -> a1("Shuju10").equals("小红") && a1("Shuju17").equals("2") && a1("Shuju20").equals("ICP备00000000号-1"));
        assertEquals("0", a1("Shuju5"));
    }

    @Test
    public void autoSignInStopsAfterFiveFailures() {
        storeMember("xiaohong", "hong5678");
        // Asserted with no waiting: at a count of 5, setting up home itself signs out, before any
        // request.
        setA1("Shuju5", "5");
        Screens.home();
        assertEquals("0", a1("Shuju3"));
        assertEquals(0, Screens.app().getSoundIndex());
    }

    @Test
    public void backgroundQueriesFillVersionAndFilingThenPromptUpdate() {
        // The finally block puts the setting back to "2" whatever the assertions do.
        server.setSetting("version", "3");
        try {
            setA1("Shuju14", "2");
            Screens.home();
            waitFor(() -> a1("Shuju17").equals("3") && a1("Shuju20").equals("ICP备00000000号-1"));

            // With Shuju17 now "3", reopening home shows the update dialog, and its neutral button
            // must start szss_sj.
            MainActivity again = Screens.home();
            AlertDialog update = (AlertDialog) Screens.dialog();
            assertEquals("发现新版本!", Screens.dialogMessage());
            update.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            Screens.idle();
            assertEquals(szss_sj.class.getName(), Screens.started(again));
        } finally {
            server.setSetting("version", "2");
        }
    }
}
