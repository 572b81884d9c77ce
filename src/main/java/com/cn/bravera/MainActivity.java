/*
 * Builds the home screen, restores login state from values kept by the application object, and
 * launches other screens from a grid of menu buttons. onCreate sizes layout rows from the screen
 * width, then starts one-shot Timers chosen by stored values; each Timer task posts a Message to a
 * main-thread Handler, which checks connectivity and starts a Runnable that sends a form POST on
 * its own thread. That Runnable hands the response text to a second Handler, which turns it into
 * JSON and writes fields back through updateValue. The szss_data application object is the shared
 * store for every step, read with queryValue and written with updateValue, and its sound and
 * progress indices carry state between this screen and others. All menu buttons share one
 * MenuClickListener that launches activities with Bundle extras and swaps pressed backgrounds.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 应用首页：登录、课本菜单、帮助等。
 * 主要包含：登录逻辑（网络请求+弹窗）、顶部按钮动画、功能按钮状态切换等。
 */
public class MainActivity extends Activity {
    // ==================== 常量定义 ====================
    private static final int MODE_EXERCISE = 1;
    /**
     * Together with MODE_EXERCISE these are the savedLevel values onCreate reacts to:
     * MODE_EXERCISE starts the auto timer, and each of the other seven starts the retry timer that
     * fetches the server version. A level equal to none of the eight starts neither timer.
     */
    private static final int MODE_TEST = 2;
    private static final int MODE_MID = 5;
    private static final int MODE_HIGH = 20;
    private static final int MODE_ZD2 = 50;
    private static final int MODE_ZD5 = 80;
    private static final int MODE_ZD20 = 120;
    private static final int MODE_ZD50 = 180;
    /**
     * checkSessionState compares the stored failure count against this limit; at 5 or more
     * failures the stored login flag is forced to "0" and no automatic login runs, so a count of 4
     * still retries but 5 does not.
     */
    private static final int MAX_LOGIN_FAIL = 5;
    // 布局组件
    private LinearLayout logoLayout;
    /**
     * Six button rows whose heights onCreate derives from screenWidth; the first five share one
     * height and the sixth is shorter.
     */
    private LinearLayout buttonRowLayout1;
    private LinearLayout buttonRowLayout2;
    private LinearLayout buttonRowLayout3;
    private LinearLayout buttonRowLayout4;
    private LinearLayout buttonRowLayout5;
    private LinearLayout buttonRowLayout6;
    /**
     * Both this and helpLayout are resized in onCreate to a square one sixth of screenWidth on
     * each side.
     */
    private LinearLayout loginLayout; // 登录按钮布局
    private LinearLayout helpLayout; // 帮助按钮布局
    // 组件常量
    private int screenWidth;
    // 主页面子对象
    private TextView statusText;
    private ImageView niuImageView;// 牛图标
    private TextView timeText;// 时间显示
    // 基础按钮
    private Button menuButton100, menuButton101, menuButton102, menuButton103,
            menuButton104, menuButton105, menuButton106, menuButton107;
    private Button menuButton1072, menuButton108, logButton, menuButton110,
            menuButton111, menuButton112, aboutButton;
    private Button menuButton120, menuButton121, menuButton122, menuButton123,
            exitButton;
    // 登录按钮
    private Button loginButton, menuButton202, menuButton203, menuButton204;
    private EditText inputTimeEdit;
    private Button getTimeButton;
    private Button stopTimeButton;
    /**
     * Created in onCreate, where it calls bindButtons on each matching broadcast; onDestroy
     * unregisters it.
     */
    private BroadcastReceiver receiver;
    // 链接后台中
    private int countdownValue = 0;
    /**
     * Created lazily by startCountdown and set to null by stopCountdown, because a Timer that has
     * been cancelled throws IllegalStateException on any later schedule call.
     */
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;
    private int[] digitSlots = new int[10];
    /**
     * Read from stored Shuju3 in checkSessionState; only the value 1 triggers the automatic login,
     * and only while the failure count is under MAX_LOGIN_FAIL.
     */
    private int sessionFlag;//表示登录状态信息 1表示已经登录过 0表示未登录
    /**
     * Reloaded from stored Shuju5 right before each use instead of being trusted as current, since
     * both the main thread and the login thread assign it.
     */
    private int failCount; // 登录失败计数
    /**
     * Set by the login thread after a full read of the response body. It keeps its old value
     * between requests, so when reading fails the message carries the previous response, or null
     * before any response was read.
     */
    private String loginResponse; // 链接结果
    private String loginResponseHtml;
    private long timeStamp1 = 0L;
    private long timeStamp2 = 0L;
    private long timeStamp3 = 0L;
    private long timeStamp4 = 0L;
    /**
     * Decremented by each retry task run and shown in timeText; it does not limit how often the
     * version query runs.
     */
    private int retryCount = 0;
    private Timer retryTimer = null;
    private TimerTask retryTask = null;
    private int clickCount = 0;
    private int spareCount = 0;
    /**
     * Loaded from Shuju14 by loadSavedLevel before any view setup; onCreate uses it to pick which
     * timer starts and whether the update dialog appears, and showUpdateDialog stores it as the
     * next reminder point.
     */
    private int savedLevel;//保存的等级（Shuju14）
    private String upgradeResponse;
    private String upgradeResponseText;

    private String noticeResponse;
    private String noticeResponseText;
    /**
     * Decremented by each auto task run and also passed as arg1 by the session task; neither
     * autoHandler nor sessionHandler reads arg1.
     */
    private int autoCountdown;
    private Timer autoTimer = null;
    private TimerTask autoTask = null;
    /**
     * When this equals 1, autoHandler skips checkAccount but still stops its timer.
     */
    private int autoStopFlag = 0;
    /**
     * Holds the last getLoadProgress value read by sessionHandler.
     */
    private int sessionState;


    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and requestWindowFeature must run before setContentView; Android rejects
        // requestWindowFeature once content has been added, so moving setContentView above this
        // would crash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // savedLevel must be loaded before the timer choice further down; a non-numeric Shuju14
        // makes Integer.parseInt throw and ends onCreate.
        loadSavedLevel();
        // initViews has to run before checkSessionState, because checkSessionState may call
        // bindButtons, which dereferences every button field that initViews fills.
        initViews();

        // The cast needs the manifest to name szss_data as the application class; any other class
        // makes it throw ClassCastException.
        final szss_data application = (szss_data) this.getApplication();

        checkSessionState();

        //动画效果
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale runs 300 ms from full size to 90% around the view's center; with no fill-after
        // set, the image returns to full size when it ends.
        animation.setDuration(300);
        //imageView绑定点击事件
        niuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                niuImageView.startAnimation(animation);
            }
        });

        // This replaces the MenuClickListener that initViews installed on the same button, so
        // after onCreate a tap opens szss_log without playing sound 117. The touch listener from
        // bindButtons stays, and a later bindButtons call from the receiver puts MenuClickListener
        // back.
        findViewById(R.id.button109).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, szss_log.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TCnalilaide", 1);
                intent.putExtras(bundle);    //传递一个Bundle对象
                startActivity(intent);
            }
        });

        // logoLayout was already found in initViews; looking all eight up here, after
        // setContentView, keeps the sizing steps below from dereferencing null.
        logoLayout = ((LinearLayout) findViewById(R.id.logotop));
        buttonRowLayout1 = ((LinearLayout) findViewById(R.id.logotop_anniu));
        buttonRowLayout2 = ((LinearLayout) findViewById(R.id.logotop_anniu1));
        buttonRowLayout3 = ((LinearLayout) findViewById(R.id.logotop_anniu2));
        buttonRowLayout4 = ((LinearLayout) findViewById(R.id.logotop_anniu3));
        buttonRowLayout5 = ((LinearLayout) findViewById(R.id.logotop_anniu4));
        buttonRowLayout6 = ((LinearLayout) findViewById(R.id.logotop_anniu5));
        loginLayout = ((LinearLayout) findViewById(R.id.lay_dengru));
        helpLayout = ((LinearLayout) findViewById(R.id.lay_bangzhu));
        // A nonzero value from getCappedAmount overrides the real display width; zero falls back
        // to the default display's width in pixels.
        screenWidth = application.getCappedAmount();

        if (screenWidth == 0) {

            screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        }
        // 根据分辨率动态修改布局组件尺寸
        ViewGroup.LayoutParams btnParams = this.logoLayout
                .getLayoutParams();
        // Multiplying before dividing keeps integer precision: on a width of 1080 the logo becomes
        // 1080 wide and 324 high.
        btnParams.width = (screenWidth * 1);
        btnParams.height = (screenWidth * 3 / 10);
        this.logoLayout.setLayoutParams(btnParams);

        ViewGroup.LayoutParams params1 = this.buttonRowLayout1
                .getLayoutParams();
        // Each of the first five rows gets 6/25 of the width; 1080 × 6 / 25 = 259.2, truncated to
        // 259.
        params1.height = (screenWidth * 6 / 25);
        this.buttonRowLayout1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = this.buttonRowLayout2
                .getLayoutParams();
        params2.height = (screenWidth * 6 / 25);
        this.buttonRowLayout2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = this.buttonRowLayout3
                .getLayoutParams();
        params3.height = (screenWidth * 6 / 25);
        this.buttonRowLayout3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = this.buttonRowLayout4
                .getLayoutParams();
        params4.height = (screenWidth * 6 / 25);
        this.buttonRowLayout4.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 = this.buttonRowLayout5
                .getLayoutParams();
        params5.height = (screenWidth * 6 / 25);
        this.buttonRowLayout5.setLayoutParams(params5);

        ViewGroup.LayoutParams params6 = this.buttonRowLayout6
                .getLayoutParams();
        // The last row is shorter at 4/25: 1080 × 4 / 25 = 172.8, truncated to 172.
        params6.height = (screenWidth * 4 / 25);
        this.buttonRowLayout6.setLayoutParams(params6);

        ViewGroup.LayoutParams params7 = this.loginLayout
                .getLayoutParams();
        // Login and help areas become squares of one sixth the width; 1080 × 10 / 60 = 180 pixels
        // per side.
        params7.width = (screenWidth * 10 / 60);
        params7.height = (screenWidth * 10 / 60);
        this.loginLayout.setLayoutParams(params7);

        ViewGroup.LayoutParams params8 = this.helpLayout
                .getLayoutParams();
        params8.width = (screenWidth * 10 / 60);
        params8.height = (screenWidth * 10 / 60);
        this.helpLayout.setLayoutParams(params8);

        // 等级为1时启动账号检查
        if (savedLevel == MODE_EXERCISE) {
            // Only level MODE_EXERCISE starts the auto timer, which calls checkAccount two seconds
            // later unless autoStopFlag is 1.
            startAutoTimer();
        }
        // 其他等级启动版本查询（更新服务器上的版本号）
        if (savedLevel == MODE_TEST) {
            startRetryTimer();
        }

        // These checks are separate ifs, but savedLevel holds one value, so at most one of them
        // starts the retry timer.
        if (savedLevel == MODE_MID) {
            startRetryTimer();
        }
        if (savedLevel == MODE_HIGH) {
            startRetryTimer();
        }
        if (savedLevel == MODE_ZD2) {
            startRetryTimer();
        }
        if (savedLevel == MODE_ZD5) {
            startRetryTimer();
        }
        if (savedLevel == MODE_ZD20) {
            startRetryTimer();
        }
        if (savedLevel == MODE_ZD50) {
            startRetryTimer();
        }
        // 等级达到提醒值且有新版本时弹出更新窗口
        final int updateTic = Integer.parseInt(application.queryValue("szss_sjk", "A1",
                "Shuju18"));
        // um is the gap above the stored reminder level Shuju18 that savedLevel must reach before
        // the dialog may show. With Shuju18 at 0 the gap is 1, so any level of 1 or more
        // qualifies; with a stored level of 20 the gap is 10 and the dialog waits until savedLevel
        // reaches 30.
        int um = 1;
        if (updateTic != 0) {
            um = 10;
        }
        if (savedLevel >= updateTic + um) {
            // The dialog shows when the server version in Shuju17 is greater than getDbVersion,
            // e.g. 7 against 6. This comparison runs synchronously in onCreate, before the retry
            // timer's request has answered, so it uses whatever storeUpgradeVersion saved on an
            // earlier run.
            int tmp = application.getDbVersion();

            if (Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju17")) > tmp) {
                showUpdateDialog();
            }
        }
        // 备案号尚未取得时链接至后台网页查询备案号
        String s2 = application.queryValue("szss_sjk", "A1", "Shuju20");
        // The notice query starts only when the trimmed Shuju20 equals one of these three status
        // strings; they are mutually exclusive, so startNoticeTimer runs once at most. Any other
        // stored text, including an empty string, skips the query.
        if (s2.trim().equals("0")) {
            // 开启备案号查询
            startNoticeTimer();
        }
        if (s2.trim().equals("申请中...")) {
            // 开启备案号查询
            startNoticeTimer();
        }
        if (s2.trim().equals("下发中...")) {
            // 开启备案号查询
            startNoticeTimer();
        }

        // 收到广播后重新绑定按钮
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rebinding resets every button background and rereads getSoundIndex, so a
                // broadcast lets the login button text reflect a login finished after onCreate. It
                // also restores MenuClickListener on button109.
                bindButtons();
                intent.getAction();
                intent.getStringExtra("data");
            }
        };// 实现广播接收者
        // Only broadcasts sent with this exact action string reach the receiver.
        IntentFilter filter = new IntentFilter("jason.broadcast.action");
        registerReceiver(receiver, filter);

        // 广播接收
        IntentFilter filter2 = new IntentFilter("jason.broadcast.action");
        registerReceiver(receiver, filter2);

        //延迟后检查是否已同意协议
        Handler handler = new Handler();
        // startDelayMs is set by a field initializer, so it already holds 500 here even though it
        // is declared after onCreate; the check runs half a second after onCreate on the main
        // thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                szss_data application = (szss_data) MainActivity.this.getApplication();
                // A stored 0 means the agreement has not been accepted; "同意" in the dialog writes
                // "1". A non-numeric value makes parseInt throw inside this Runnable.
                policyAccepted = Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju19"));
                if (policyAccepted == 0)
                    showAgreementDialog();
            }
        }, startDelayMs);
    }

//是否接受协议
    private int policyAccepted;
    /**
     * Delay in milliseconds before the agreement check in onCreate.
     */
    private int startDelayMs = 500;

// ==================== 界面初始化 ====================

    private void showAgreementDialog() {
        final szss_data application = (szss_data) this.getApplication();
        // Plays sound 114 through the application each time the dialog opens, including each
        // reopening from sessionHandler.
        application.playSoundIndex(114);
        // Three parallel arrays read with one index; the loop bound comes from images, so values
        // and values2 must hold at least as many entries. The 0 entries bind as resource id 0,
        // which leaves that ImageView blank.
        int[] images = {
                0,
                0,
                0
        };
        int[] values = {
                R.drawable.jiantou1,
                R.drawable.jiantou1,
                R.drawable.jiantou1
        };
        String[] values2 = {"用户协议        ", "隐私政策        ",
                "儿童隐私保护政策"};
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < images.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("image", images[i]);
            listItem.put("image1", values[i]);
            listItem.put("title", values2[i]);
            listItems.add(listItem);
        }
        // SimpleAdapter pairs keys and view ids by position: image1 goes to R.id.image1, title to
        // R.id.title, image to R.id.image.
        SimpleAdapter simpleAdapter = new SimpleAdapter(MainActivity.this,
                listItems, R.layout.zz_item1, new String[]{"image1", "title",
                "image"}, new int[]{R.id.image1, R.id.title, R.id.image});
        // 弹出对话框选择选项
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("请点击并仔细阅读以下内容：");
        builder.setAdapter(simpleAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {

                // arg1 is the tapped row, 0 to 2, and picks helpNO 20221, 20222 or 20223 for
                // szss_ysxy. Tapping a row closes the dialog, so each branch resets load progress
                // to 0 and starts the session timer, which reopens the dialog once another screen
                // sets progress nonzero.
                switch (arg1) {
                    case 0:
                        Intent intent = new Intent(MainActivity.this,
                                szss_ysxy.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("helpNO", 20221);
                        intent.putExtras(bundle); // 传递一个Bundle对象
                        startActivity(intent);
                        startSessionTimer();
                        application.setLoadProgress(0);
                        break;
                    case 1:
                        Intent intent2 = new Intent(MainActivity.this,
                                szss_ysxy.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("helpNO", 20222);
                        intent2.putExtras(bundle2); // 传递一个Bundle对象
                        startActivity(intent2);
                        startSessionTimer();
                        application.setLoadProgress(0);
                        break;
                    case 2:
                        Intent intent3 = new Intent(MainActivity.this,
                                szss_ysxy.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putInt("helpNO", 20223);
                        intent3.putExtras(bundle3); // 传递一个Bundle对象
                        startActivity(intent3);
                        startSessionTimer();
                        application.setLoadProgress(0);
                        break;
                    default:
                        break;
                }
            }
        });

        // Back and outside taps cannot dismiss it; only a row or one of the two buttons closes it.
        builder.setCancelable(false);
        // Declining closes this activity; the stored acceptance stays 0, so the dialog returns on
        // the next launch.
        builder.setNegativeButton("不同意",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }

                });
        builder.setPositiveButton("同意",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing "1" makes the delayed check in onCreate skip the dialog on later
                        // launches.
                        application.updateValue("szss_sjk", "A1", "Shuju19", "1");
                    }
                });
        builder.create().show();
    }

    /**
     * 检查登录状态并初始化顶部按钮状态。
     */
    private void checkSessionState() {
        szss_data app = (szss_data) this.getApplication();
        // Both values must be numeric text; otherwise parseInt throws and onCreate fails.
        sessionFlag = Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju3"));
        failCount = Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju5"));
        // The limit wins over the login flag: with Shuju5 at 5 and Shuju3 at 1, the flag is
        // cleared and no login starts. Below the limit with a flag of 1, both indices go to 1, the
        // countdown schedules a login one second later, and bindButtons redraws the logged-in
        // text. Any other flag value changes nothing.
        if (failCount >= MAX_LOGIN_FAIL) {
            app.updateValue("szss_sjk", "A1", "Shuju3", "0");
            app.setSoundIndex(0);
            app.setSelectedSound(0);
        } else if (sessionFlag == 1) {
            // 曾经登录过就重新登录并重新绑定按钮
            app.setSelectedSound(1);
            app.setSoundIndex(1);
            startCountdown();
            bindButtons();
        }
    }

    /**
     * 显示顶部标志并显示登录按钮。
     */
    private void showLogoBanner() {
        this.logoLayout.setBackgroundResource(R.drawable.logo2);
        // 0 is the value of View.VISIBLE.
        this.logButton.setVisibility(0);
    }

    /**
     * 初始化所有按钮控件并绑定状态。
     */
    private void initViews() {
        // Every lookup relies on setContentView having run; an id missing from activity_main gives
        // null, and bindButtons, called last, then throws.
        inputTimeEdit = ((EditText) this.findViewById(R.id.inputtime));
        getTimeButton = ((Button) this.findViewById(R.id.gettime));
        stopTimeButton = ((Button) this.findViewById(R.id.stoptime));
        timeText = ((TextView) this.findViewById(R.id.time));
        menuButton100 = ((Button) this.findViewById(R.id.button100));
        menuButton101 = ((Button) this.findViewById(R.id.button101));
        menuButton102 = ((Button) this.findViewById(R.id.button102));
        menuButton103 = ((Button) this.findViewById(R.id.button103));
        menuButton104 = ((Button) this.findViewById(R.id.button104));
        menuButton105 = ((Button) this.findViewById(R.id.button105));
        menuButton106 = ((Button) this.findViewById(R.id.button106));
        menuButton107 = ((Button) this.findViewById(R.id.button107));
        menuButton1072 = ((Button) this.findViewById(R.id.button1072));
        menuButton108 = ((Button) this.findViewById(R.id.button108));
        logButton = ((Button) this.findViewById(R.id.button109));
        menuButton110 = ((Button) this.findViewById(R.id.button110));
        menuButton111 = ((Button) this.findViewById(R.id.button111));
        menuButton112 = ((Button) this.findViewById(R.id.button112));
        aboutButton = ((Button) this.findViewById(R.id.button113));
        menuButton120 = ((Button) this.findViewById(R.id.button120));
        menuButton121 = ((Button) this.findViewById(R.id.button121));
        menuButton122 = ((Button) this.findViewById(R.id.button122));
        menuButton123 = ((Button) this.findViewById(R.id.button123));
        exitButton = ((Button) this.findViewById(R.id.button130));
        loginButton = ((Button) this.findViewById(R.id.button201));
        menuButton202 = ((Button) this.findViewById(R.id.button202));
        menuButton203 = ((Button) this.findViewById(R.id.button203));
        menuButton204 = ((Button) this.findViewById(R.id.button204));
        logoLayout = ((LinearLayout) this.findViewById(R.id.logotop));
        niuImageView = ((ImageView) this.findViewById(R.id.imageView_niu));
        statusText = ((TextView) this.findViewById(R.id.text05));
        bindButtons();
    }

    /**
     * 为所有顶部按钮绑定同一点击事件与触摸事件（设置背景等样式）。
     */
    private void bindButtons() {
        szss_data application = (szss_data) this.getApplication();
        // One fresh listener serves as both click and touch listener for every button; setting it
        // replaces any listener the button had, including the one onCreate set on button109.
        MainActivity.MenuClickListener l = new MainActivity.MenuClickListener();
        menuButton100.setOnClickListener(l);
        menuButton100.setOnTouchListener(l);
        // Each rebinding also resets the background to the unpressed anniu1, clearing any pressed
        // look left from a touch.
        menuButton100.setBackgroundResource(R.drawable.anniu1);
        menuButton101.setOnClickListener(l);
        menuButton101.setOnTouchListener(l);
        menuButton101.setBackgroundResource(R.drawable.anniu1);
        menuButton102.setOnClickListener(l);
        menuButton102.setOnTouchListener(l);
        menuButton102.setBackgroundResource(R.drawable.anniu1);
        menuButton103.setOnClickListener(l);
        menuButton103.setOnTouchListener(l);
        menuButton103.setBackgroundResource(R.drawable.anniu1);
        menuButton104.setOnClickListener(l);
        menuButton104.setOnTouchListener(l);
        menuButton104.setBackgroundResource(R.drawable.anniu1);
        menuButton105.setOnClickListener(l);
        menuButton105.setOnTouchListener(l);
        menuButton105.setBackgroundResource(R.drawable.anniu1);
        menuButton106.setOnClickListener(l);
        menuButton106.setOnTouchListener(l);
        menuButton106.setBackgroundResource(R.drawable.anniu1);
        menuButton107.setOnClickListener(l);
        menuButton107.setOnTouchListener(l);
        menuButton107.setBackgroundResource(R.drawable.anniu1);
        menuButton1072.setOnClickListener(l);
        menuButton1072.setOnTouchListener(l);
        menuButton1072.setBackgroundResource(R.drawable.anniu1);
        menuButton108.setOnClickListener(l);
        menuButton108.setOnTouchListener(l);
        menuButton108.setBackgroundResource(R.drawable.anniu1);
        logButton.setOnClickListener(l);
        logButton.setOnTouchListener(l);
        logButton.setBackgroundResource(R.drawable.anniu1);
        menuButton110.setOnClickListener(l);
        menuButton110.setOnTouchListener(l);
        menuButton110.setBackgroundResource(R.drawable.anniu1);
        menuButton111.setOnClickListener(l);
        menuButton111.setOnTouchListener(l);
        menuButton111.setBackgroundResource(R.drawable.anniu1);
        menuButton112.setOnClickListener(l);
        menuButton112.setOnTouchListener(l);
        menuButton112.setBackgroundResource(R.drawable.anniu1);
        aboutButton.setOnClickListener(l);
        aboutButton.setOnTouchListener(l);
        aboutButton.setBackgroundResource(R.drawable.anniu1);
        menuButton120.setOnClickListener(l);
        menuButton120.setOnTouchListener(l);
        menuButton120.setBackgroundResource(R.drawable.anniu1);
        menuButton121.setOnClickListener(l);
        menuButton121.setOnTouchListener(l);
        menuButton121.setBackgroundResource(R.drawable.anniu1);
        menuButton122.setOnClickListener(l);
        menuButton122.setOnTouchListener(l);
        menuButton122.setBackgroundResource(R.drawable.anniu1);
        menuButton123.setOnClickListener(l);
        menuButton123.setOnTouchListener(l);
        menuButton123.setBackgroundResource(R.drawable.anniu1);
        exitButton.setOnClickListener(l);
        exitButton.setOnTouchListener(l);
        exitButton.setBackgroundResource(R.drawable.anniu1);
        loginButton.setOnClickListener(l);
        loginButton.setOnTouchListener(l);
        loginButton.setBackgroundResource(R.drawable.anniu1);
        menuButton202.setOnClickListener(l);
        menuButton202.setOnTouchListener(l);
        menuButton202.setBackgroundResource(R.drawable.anniu1);
        menuButton203.setOnClickListener(l);
        menuButton203.setOnTouchListener(l);
        menuButton203.setBackgroundResource(R.drawable.anniu1);
        menuButton204.setOnClickListener(l);
        menuButton204.setOnTouchListener(l);
        menuButton204.setBackgroundResource(R.drawable.anniu1);
        showLogoBanner();
        // 根据登录状态更改登录按钮
        if (application.getSoundIndex() == 0) {
            // A sound index of 0 means logged out: both buttons turn red and the text reads "登录".
            // Any other value turns logButton green and loginButton blue with "已登录".
            logButton.setTextColor(Color.rgb(255, 0, 0));
            loginButton.setTextColor(Color.rgb(255, 0, 0));
            logButton.setText("登录");
        } else {
            logButton.setTextColor(Color.rgb(60, 255, 0));
            loginButton.setTextColor(Color.rgb(0, 0, 255));
            logButton.setText("已登录");
        }
    }

// ==================== 倒计时 ====================

    /**
     * 启动1秒后发起登录请求的定时任务。
     */
    private void startCountdown() {
        // The Timer is reused when present. Each call schedules one more single run after 1000 ms,
        // and countdownTask keeps only the latest task. The task runs on the Timer thread, so it
        // only posts a Message; the UI work happens in countdownHandler.
        if (null == countdownTimer) {
            countdownTimer = new Timer();
        }
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                countdownValue--;
                Message message = Message.obtain();
                message.arg1 = countdownValue;
                countdownHandler.sendMessage(message);
            }
        };
        countdownTimer.schedule(countdownTask, 1000);
    }

    /**
     * 结束登录定时任务。
     */
    private void stopCountdown() {
        // Timer.cancel drops every task still scheduled on it, and a cancelled Timer cannot
        // schedule again, so both fields go to null for startCountdown to rebuild them.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * 定时到后检查网络，有网络则开启登录线程，否则记一次失败
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Created by a field initializer with no Looper argument, so it is bound to the thread
            // that builds the activity, the main thread, and handleMessage runs on the UI thread.
            super.handleMessage(msg);
            // 在这里可以更新UI
            timeText.setText("" + msg.arg1);

            try {

                // A null Wi-Fi NetworkInfo throws inside this try. The catch then records a
                // failure, the same as being offline. A null mobile NetworkInfo counts as not
                // connected.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                networkInfo.isAvailable();
                // 判断是否已连接
                boolean isWiFiConnect = networkInfo.isConnected();

                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    networkInfo.isAvailable();
                }

                boolean isConnectedMobile = networkInfo != null && networkInfo.isConnected();

                // Either network type is enough; the login thread starts only when one of them
                // reports connected.
                boolean isNetWorking = isWiFiConnect | isConnectedMobile;
                if (isNetWorking) {
                    // The request runs on a new thread because network I/O on the main thread
                    // throws NetworkOnMainThreadException.
                    new Thread(loginRequest).start();
                } else {

                    // Being offline counts as a failed login: Shuju5 goes up by one and Shuju4
                    // goes down by one but never below 0. With Shuju5 at 2 and Shuju4 at 3 the
                    // results are 3 and 2; with Shuju4 at 0 it stays 0.
                    szss_data myAp = (szss_data) MainActivity.this
                            .getApplication();
                    failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                            "A1", "Shuju5"));
                    myAp.updateValue("szss_sjk", "A1", "Shuju5",
                            "" + (failCount + 1));
                    // 失败计数加一，Shuju4 减一
                    final int chongshu = Integer.parseInt(myAp.queryValue(
                            "szss_sjk", "A1", "Shuju4"));
                    if (chongshu > 0) {
                        myAp.updateValue("szss_sjk", "A1", "Shuju4", ""
                                + (chongshu - 1));

                    }

                }

            } catch (Exception e) {
                // Any exception from the connectivity checks is counted the same way as being
                // offline.
                szss_data myAp = (szss_data) MainActivity.this
                        .getApplication();
                failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju5"));
                myAp.updateValue("szss_sjk", "A1", "Shuju5",
                        "" + (failCount + 1));
                // 失败计数加一，Shuju4 减一
                final int chongshu = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju4"));
                if (chongshu > 0) {
                    myAp.updateValue("szss_sjk", "A1", "Shuju4", ""
                            + (chongshu - 1));

                }

            }

            // Stopping after every firing keeps this one-shot; the next startCountdown builds a
            // new Timer.
            stopCountdown();
            countdownTimer = null;
        }

    };

// ==================== 网络请求 ====================

    Runnable loginRequest = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread started by countdownHandler; it reaches the UI only
            // through loginResponseHandler.
            try {
                // 构建URL实现对象
                URL url = new URL("https://server.example/shouji/sjxsx/log_szss1.asp");
                // 打开连接
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // 设置请求方式
                connection.setRequestMethod("POST");
                // 设置获取信息
                connection.setDoInput(true);
                // 设置是否向连接中写入数据
                connection.setDoOutput(true);
                // Name, password and failure count are read fresh for each request; the count goes
                // out as dwsycs, so the server sees how many failures came before this attempt.
                szss_data myAp = (szss_data) getApplication();
                failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju5"));
                final String zh_ming = myAp.queryValue("szss_sjk", "A1",
                        "Shuju1");
                final String zh_mima = myAp.queryValue("szss_sjk", "A1",
                        "Shuju2");
                // 设置头信息
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // 设置字符集
                connection.setRequestProperty("Charset", "utf-8");
                // 填写向服务器发送的信息
                String request = "name="
                        + URLEncoder.encode(zh_ming, "UTF-8") + "&mima="
                        + URLEncoder.encode(zh_mima, "UTF-8") + "&dwsycs="
                        + URLEncoder.encode(Integer.toString(failCount), "UTF-8");
                // 设置请求头中"Content-Length"的值
                connection.setRequestProperty("Content-Length",
                        String.valueOf(request.getBytes().length));
                // Content-Length above comes from request.getBytes(); URLEncoder output is plain
                // ASCII, so the byte count equals the character count. Opening the output stream
                // connects and sends the headers, so every header must be set before this call.
                final OutputStream outputStream = connection
                        .getOutputStream();
                outputStream.write(request.getBytes());
                outputStream.flush();
                // 响应后进入这里
                try {
                    // readLine drops line breaks, so a multi-line body arrives joined into one
                    // string. Read errors are swallowed here, and a message is still sent with
                    // loginResponse as it stood.
                    final InputStreamReader inputStreamReader = new InputStreamReader(
                            connection.getInputStream());
                    final BufferedReader bufferedReader = new BufferedReader(
                            inputStreamReader);
                    // 封装多线程操作的可变字符串
                    final StringBuffer retData = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        retData.append(line);
                    }
                    loginResponse = retData.toString();
                    inputStreamReader.close();
                    // 断开连接，释放资源
                    connection.disconnect();
                } catch (Exception e) {

                }

                // 通过Message数据对象保存数据
                android.os.Message message = new android.os.Message();
                // The response travels in the Bundle under "value"; a null there tells
                // loginResponseHandler the request failed.
                Bundle msgData = new Bundle();
                msgData.putString("value", loginResponse);
                message.setData(msgData);
                loginResponseHandler.sendMessage(message);
            } catch (Exception e) {

                // Failures before a response, such as a connect or write error, take the same
                // counting path as being offline, but on this worker thread, and no message goes
                // to the handler.
                szss_data myAp = (szss_data) MainActivity.this
                        .getApplication();
                failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju5"));
                myAp.updateValue("szss_sjk", "A1", "Shuju5",
                        "" + (failCount + 1));
                // 失败计数加一，Shuju4 减一
                final int chongshu = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju4"));
                if (chongshu > 0) {
                    myAp.updateValue("szss_sjk", "A1", "Shuju4", ""
                            + (chongshu - 1));

                }

            }

        }

    };

    /**
     * 得到登录线程返回的数据结果，返回数据中的 QqQq 代表双引号
     */
    Handler loginResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String response = bundle.getString("value");
            // A non-null body is passed through Html.fromHtml, which drops tags and decodes
            // entities, before parsing; null shows a toast and counts a failure like the offline
            // path.
            if (response != null) {
                loginResponseHtml = String.valueOf(Html.fromHtml(response));
                applyLoginResult(loginResponseHtml);
            } else {

                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(MainActivity.this, "网络数据获取失败!", 0)
                        .show();
                szss_data myAp = (szss_data) MainActivity.this
                        .getApplication();
                failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju5"));
                myAp.updateValue("szss_sjk", "A1", "Shuju5",
                        "" + (failCount + 1));
                // 失败计数加一，Shuju4 减一
                final int chongshu = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju4"));
                if (chongshu > 0) {
                    myAp.updateValue("szss_sjk", "A1", "Shuju4", ""
                            + (chongshu - 1));

                }

            }

        }

    };

    /**
     * Version-query Handler, bound to the main thread like countdownHandler. Unlike the login
     * path, being offline or an exception counts no failure; the query simply does not run this
     * time.
     */
    private Handler retryHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 在这里可以更新UI
            timeText.setText("" + msg.arg1);
            try {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                networkInfo.isAvailable();
                // 判断是否已连接
                boolean isWiFiConnect = networkInfo.isConnected();

                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    networkInfo.isAvailable();
                }

                boolean isConnectedMobile = networkInfo != null && networkInfo.isConnected();

                boolean isNetWorking = isWiFiConnect | isConnectedMobile;
                if (isNetWorking) {
                    // upgradeRequest needs its own thread under the same main-thread network rule
                    // as the login request.
                    new Thread(upgradeRequest).start();
                }

            } catch (Exception e) {

            }
            // Stopped after each firing; onCreate starts the retry timer at most once, so the
            // version query is attempted at most once per launch.
            stopRetryTimer();
            retryTimer = null;
        }

    };

    Runnable upgradeRequest = new Runnable() {
        @Override
        public void run() {
            // Same POST shape as loginRequest, but name and password come from the two constants
            // below; only the failure count is read from storage.
            try {
                // 构建URL实现对象
                URL url = new URL("https://www.server.example/sj/szss_sj2.asp");
                // 打开连接
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // 设置请求方式
                connection.setRequestMethod("POST");
                // 设置获取信息
                connection.setDoInput(true);
                // 设置是否向连接中写入数据
                connection.setDoOutput(true);
                szss_data myAp = (szss_data) getApplication();
                failCount = Integer.parseInt(myAp.queryValue("szss_sjk",
                        "A1", "Shuju5"));
                final String zh_ming = "YOUR_ACCOUNT_NAME";
                final String zh_mima = "YOUR_UPGRADE_PASSWORD";
                // 设置头信息
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // 设置字符集
                connection.setRequestProperty("Charset", "utf-8");
                // 填写向服务器发送的信息
                String request = "name="
                        + URLEncoder.encode(zh_ming, "UTF-8") + "&mima="
                        + URLEncoder.encode(zh_mima, "UTF-8") + "&dwsycs="
                        + URLEncoder.encode(Integer.toString(failCount), "UTF-8");
                // 设置请求头中"Content-Length"的值
                connection.setRequestProperty("Content-Length",
                        String.valueOf(request.getBytes().length));
                final OutputStream outputStream = connection
                        .getOutputStream();
                outputStream.write(request.getBytes());
                outputStream.flush();
                // 响应后进入这里
                try {
                    final InputStreamReader inputStreamReader = new InputStreamReader(
                            connection.getInputStream());
                    final BufferedReader bufferedReader = new BufferedReader(
                            inputStreamReader);
                    // 封装多线程操作的可变字符串
                    final StringBuffer retData = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        retData.append(line);
                    }
                    // Like loginResponse, this keeps its prior value when a read fails.
                    upgradeResponse = retData.toString();
                    inputStreamReader.close();
                    // 断开连接，释放资源
                    connection.disconnect();
                } catch (Exception e) {

                }

                // 通过Message数据对象保存数据
                android.os.Message message = new android.os.Message();
                Bundle msgData = new Bundle();
                msgData.putString("value", upgradeResponse);
                message.setData(msgData);
                upgradeResponseHandler.sendMessage(message);
            } catch (Exception e) {

            }

        }

    };

    Handler upgradeResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String response = bundle.getString("value");

            // A null body is ignored, leaving Shuju17 unchanged; otherwise the HTML-decoded text
            // goes to storeUpgradeVersion.
            if (response != null) {
                upgradeResponseText = String.valueOf(Html.fromHtml(response));
                storeUpgradeVersion(upgradeResponseText);
            }

        }

    };

    /**
     * Notice timer state, handled like the retry timer but with a 400 ms delay.
     */
    private Timer noticeTimer = null;
    private TimerTask noticeTask = null;
    /**
     * Decremented on each run and used only for display in timeText.
     */
    private int noticeCount = 0;

    private Handler noticeHandler = new Handler() {

        // Same connectivity gate as retryHandler; being offline or an exception skips the query
        // without any count.
        public void handleMessage(Message msg) {
            // 在这里可以更新UI
            timeText.setText("" + msg.arg1);
            try {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                networkInfo.isAvailable();
                // 判断是否已连接
                boolean isWiFiConnect = networkInfo.isConnected();

                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    networkInfo.isAvailable();
                }

                boolean isConnectedMobile = networkInfo != null && networkInfo.isConnected();

                boolean isNetWorking = isWiFiConnect | isConnectedMobile;
                if (isNetWorking) {
                    new Thread(noticeRequest).start();
                }

            } catch (Exception e) {

            }
            stopNoticeTimer();
            noticeTimer = null;
        }

    };

    Runnable noticeRequest = new Runnable() {
        @Override
        public void run() {
            try {
                // 构建URL实现对象
                URL url = new URL("https://www.server.example/bah/bahszss.asp");
                // 打开连接
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // 设置请求方式
                connection.setRequestMethod("POST");
                // 设置获取信息
                connection.setDoInput(true);
                // 设置是否向连接中写入数据
                connection.setDoOutput(true);
                // 读取保存的备案号

                szss_data myAp = (szss_data) getApplication();
                // The stored status in Shuju20 is sent as dwsycs, so the server receives the
                // current value, for example 申请中..., percent-encoded as UTF-8 bytes.
                final String num1 = myAp.queryValue("szss_sjk", "A1",
                        "Shuju20");
                // 设置头信息
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // 设置字符集
                connection.setRequestProperty("Charset", "utf-8");
                // 填写向服务器发送的信息
                String request = "name="
                        + URLEncoder.encode("YOUR_BEIAN_NAME", "UTF-8") + "&mima="
                        + URLEncoder.encode("YOUR_BEIAN_PASSWORD", "UTF-8") + "&dwsycs="
                        + URLEncoder.encode(num1, "UTF-8");
                // 设置请求头中"Content-Length"的值
                connection.setRequestProperty("Content-Length",
                        String.valueOf(request.getBytes().length));
                final OutputStream outputStream = connection
                        .getOutputStream();
                outputStream.write(request.getBytes());
                outputStream.flush();
                // 响应后进入这里
                try {
                    final InputStreamReader inputStreamReader = new InputStreamReader(
                            connection.getInputStream());
                    final BufferedReader bufferedReader = new BufferedReader(
                            inputStreamReader);
                    // 封装多线程操作的可变字符串
                    final StringBuffer retData = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        retData.append(line);
                    }
                    // readLine joins lines; a failed read leaves noticeResponse as it was.
                    noticeResponse = retData.toString();
                    inputStreamReader.close();
                    // 断开连接，释放资源
                    connection.disconnect();
                } catch (Exception e) {

                }

                // 通过Message数据对象保存数据
                android.os.Message message = new android.os.Message();
                Bundle msgData = new Bundle();
                msgData.putString("value", noticeResponse);
                message.setData(msgData);
                noticeResponseHandler.sendMessage(message);
            } catch (Exception e) {

            }

        }

    };

    Handler noticeResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String response = bundle.getString("value");

            // Null means no body came back; Shuju20 then keeps its value, and the next launch
            // queries again if it still holds a pending status.
            if (response != null) {
                noticeResponseText = String.valueOf(Html.fromHtml(response));
                storeBeianNumber(noticeResponseText);
            }

        }

    };

    private int intervalMs = 1000;
    private int unusedOffset = 0;
    private int pendingFlag;

    private Handler autoHandler = new Handler() {

        public void handleMessage(Message msg) {

            // The message contents are ignored. Stopping the timer afterwards makes the auto check
            // a single attempt per start.
            if (autoStopFlag != 1) {

                checkAccount();
            }

            stopAutoTimer();
            autoTimer = null;

        }

    };

// ==================== 其他 ====================

    /**
     * 解析登录返回数据，账号密码与本地一致时保存账号信息。
     */
    private void applyLoginResult(String string) {
        // 返回数据中的 QqQq 代表双引号
        string = "{" + string.replaceAll(" ", "") + "}";
        // Just before this, every space is removed and braces are added; here each QqQq marker
        // becomes a double quote. Example: QqQqApMzQqQq:QqQqabcQqQq,QqQqApCiQqQq:QqQq3QqQq turns
        // into {"ApMz":"abc","ApCi":"3"}. Removing spaces also strips them from values such as
        // ApXm.
        string = string.replaceAll("QqQq", "\"");
        try {
            JSONObject jsonObject = new JSONObject(string);
            // optString gives "" for a missing key, so a missing numeric field fails in parseInt,
            // and getString for ApCi throws JSONException when absent. Either exception lands in
            // the catch, which clears the login state. Missing ApJh, ApXm or ApYq just store "".
            final String zh_ming = jsonObject.optString("ApMz");
            final String zh_mima = jsonObject.optString("ApMa");
            final int shuju4 = Integer.parseInt(jsonObject.optString("ApSc"));
            final int shuju6 = Integer.parseInt(jsonObject.getString("ApCi"));
            final int shuju7 = Integer.parseInt(jsonObject.optString("ApFs"));
            final String shuju8 = jsonObject.optString("ApJh");
            final int shuju9 = Integer.parseInt(jsonObject.optString("ApDj"));
            final String shuju10 = jsonObject.optString("ApXm");
            final int shuju11 = Integer.parseInt(jsonObject.optString("ApXb"));
            final int shuju12 = Integer.parseInt(jsonObject.optString("ApPh"));
            final String shuju13 = jsonObject.optString("ApYq");
            szss_data myAp = (szss_data) getApplication();
            final String savedName = myAp.queryValue("szss_sjk", "A1", "Shuju1");
            final String savedPassword = myAp.queryValue("szss_sjk", "A1", "Shuju2");
            // Values are written only when the trimmed name and password from the server match the
            // stored ones; on a mismatch nothing changes, not even the failure count.
            if (zh_ming.trim().equals(savedName.toString().trim())
                    && zh_mima.trim().equals(savedPassword.toString().trim())) {
                // A match resets Shuju5 to 0, so the failure limit in checkSessionState starts
                // over, and Shuju4 takes the server's ApSc value in place of the locally
                // decremented one.
                myAp.updateValue("szss_sjk", "A1", "Shuju1", zh_ming);
                myAp.updateValue("szss_sjk", "A1", "Shuju2", zh_mima);
                myAp.updateValue("szss_sjk", "A1", "Shuju4", "" + shuju4);
                myAp.updateValue("szss_sjk", "A1", "Shuju5", "0");
                myAp.updateValue("szss_sjk", "A1", "Shuju6", "" + shuju6);
                myAp.updateValue("szss_sjk", "A1", "Shuju7", "" + shuju7);
                myAp.updateValue("szss_sjk", "A1", "Shuju8", shuju8);
                myAp.updateValue("szss_sjk", "A1", "Shuju9", "" + shuju9);
                myAp.updateValue("szss_sjk", "A1", "Shuju10", shuju10);
                myAp.updateValue("szss_sjk", "A1", "Shuju11", "" + shuju11);
                myAp.updateValue("szss_sjk", "A1", "Shuju12", "" + shuju12);
                // The index changes here, but the button text follows only when bindButtons next
                // runs, on a broadcast or the next launch.
                myAp.setSoundIndex(1);
                myAp.updateValue("szss_sjk", "A1", "Shuju13", "" + shuju13);
            }
        } catch (Exception e) {
            // Malformed data clears the stored login flag and both indices, so the next launch
            // does not try an automatic login; the failure count is not raised on this path.
            szss_data myAp = (szss_data) getApplication();
            myAp.updateValue("szss_sjk", "A1", "Shuju3", "0");
            myAp.setSoundIndex(0);
            myAp.setSelectedSound(0);
        }
    }

    private void showUpdateDialog() {
        // The dialog cannot be dismissed with back; each of the three buttons closes it.
        final szss_data myAp = (szss_data) MainActivity.this
                .getApplication();
        new AlertDialog.Builder(this)
                .setTitle("手指速算温馨提示")
                .setMessage("发现新版本!")
                .setCancelable(false)
                .setNegativeButton("以后提醒",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                // "以后提醒" stores the current level as the reminder point; onCreate
                                // then waits for savedLevel to exceed it by 10, so a stored 20
                                // means no prompt before 30. A stored level of 0 behaves as never
                                // postponed, with a gap of 1.
                                myAp.updateValue("szss_sjk", "A1", "Shuju18", savedLevel
                                        + "");
                            }
                        })
                .setPositiveButton("暂不升级",
                        new DialogInterface.OnClickListener() {
                            // "暂不升级" stores nothing, so the same check shows the dialog again on
                            // the next launch.
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        })
                .setNeutralButton("立即升级",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                // "立即升级" opens szss_sj without extras.
                                Intent intent = new Intent(
                                        MainActivity.this,
                                        szss_sj.class);
                                MainActivity.this.startActivity(intent);

                            }

                        }).setIcon(R.mipmap.ic_launcher).show();

    }

    private void startRetryTimer() {
        // Same one-shot pattern as startCountdown, firing retryHandler after 500 ms.
        if (null == retryTimer) {
            retryTimer = new Timer();
        }
        retryTask = new TimerTask() {
            @Override
            public void run() {
                retryCount--;
                Message message = Message.obtain();
                message.arg1 = retryCount;
                retryHandler.sendMessage(message);
            }
        };
        retryTimer.schedule(retryTask, 500);
    }

    private void stopRetryTimer() {
        // Cancels and clears both fields so a later start builds a fresh Timer.
        if (null != retryTimer) {
            retryTimer.cancel();
            retryTimer = null;
        }
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
    }

    private void storeUpgradeVersion(String retStrFormatNowDate) {
        szss_data myAp = (szss_data) MainActivity.this
                .getApplication();
        // 返回数据中的 QqQq 代表双引号
        retStrFormatNowDate = "{" + retStrFormatNowDate.replaceAll(" ", "")
                + "}";
        // Same decoding as applyLoginResult with the QqQq marker. Parsing and printing the number
        // normalizes it, so "007" is stored as "7"; a missing Shengji gives "" and a
        // NumberFormatException, caught silently, leaving Shuju17 as it was.
        retStrFormatNowDate = retStrFormatNowDate.replaceAll("QqQq", "\"");
        try {
            JSONObject jsonObject = new JSONObject(retStrFormatNowDate);
            final String sj_bb = jsonObject.optString("Shengji")
                    .trim();
            myAp.updateValue("szss_sjk", "A1", "Shuju17", ""
                    + Integer.parseInt(sj_bb));

        } catch (Exception e) {

        }
    }

    /**
     * One-shot run after 400 ms that feeds noticeHandler.
     */
    private void startNoticeTimer() {
        if (null == noticeTimer) {
            noticeTimer = new Timer();
        }
        noticeTask = new TimerTask() {
            @Override
            public void run() {
                noticeCount--;
                Message message = Message.obtain();
                message.arg1 = noticeCount;
                noticeHandler.sendMessage(message);
            }
        };
        noticeTimer.schedule(noticeTask, 400);
    }

    private void stopNoticeTimer() {
        if (null != noticeTimer) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        if (noticeTask != null) {
            noticeTask.cancel();
            noticeTask = null;
        }
    }

    private void storeBeianNumber(String string) {
        szss_data myAp = (szss_data) MainActivity.this
                .getApplication();
        // 返回数据中的 bbaahh 代表双引号
        string = "{" + string.replaceAll(" ", "") + "}";
        // This reply uses bbaahh as its quote marker in place of QqQq. Example:
        // bbaahhBeianhaobbaahh:bbaahhXYZbbaahh becomes {"Beianhao":"XYZ"}.
        string = string.replaceAll("bbaahh", "\"");
        try {
            JSONObject jsonObject = new JSONObject(string);

            // Unlike storeUpgradeVersion, a missing key still writes: optString returns "", and an
            // empty Shuju20 matches none of the three status checks in onCreate, so later launches
            // stop querying. Only invalid JSON leaves Shuju20 untouched.
            final String connectStatus = jsonObject.optString(
                    "Beianhao").trim();
            myAp.updateValue("szss_sjk", "A1", "Shuju20", ""
                    + connectStatus);

        } catch (Exception e) {

        }
    }

    /**
     * One-shot run after 2000 ms that feeds autoHandler.
     */
    private void startAutoTimer() {
        if (null == autoTimer) {
            autoTimer = new Timer();
        }
        autoTask = new TimerTask() {
            @Override
            public void run() {
                autoCountdown--;
                Message message = Message.obtain();
                message.arg1 = autoCountdown;
                autoHandler.sendMessage(message);
            }
        };
        autoTimer.schedule(autoTask, 2000);
    }

    private void stopAutoTimer() {
        if (null != autoTimer) {
            autoTimer.cancel();
            autoTimer = null;
        }
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
    }

    public void checkAccount() {
        final String appId = "YOUR_ACCOUNT_NAME";
        final String openId = "YOUR_ACCOUNT_PASSWORD";
        // TextUtils.isEmpty is true for null or length 0; with both constants non-empty, the
        // method always goes on to the request thread.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(openId)) {
            return;
        }
        // The network work runs on a plain Thread under the main-thread network rule; any
        // exception inside it is swallowed.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://www.server.example/jsq/jsqszss_az1.asp");
                    HttpURLConnection con = (HttpURLConnection) url
                            .openConnection();
                    con.setRequestMethod("POST");
                    // Only the read timeout is set, at 5000 ms; connecting uses the default
                    // timeout.
                    con.setReadTimeout(5000);
                    con.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    String data = "qq=" + URLEncoder.encode(appId, "utf-8")
                            + "&pwd=" + URLEncoder.encode(openId, "utf-8");
                    // data.length() counts characters, which equals the byte count because
                    // URL-encoded text is ASCII. setDoOutput must come before getOutputStream,
                    // which opens the connection and sends the headers.
                    con.setRequestProperty("Content-Length", String.valueOf(data.length()));
                    con.setDoOutput(true);
                    con.getOutputStream().write(data.getBytes());

                    // On status 200 the body is read through StreamUtils.readStream into a Message
                    // with what 0 and the text in obj; any other status reads nothing.
                    if (con.getResponseCode() == 200) {
                        InputStream is = con.getInputStream();
                        String result = StreamUtils.readStream(is);
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = result;
                    }

                } catch (Exception e) {
                }

            }

            ;
        }.start();
    }

    /**
     * Each call schedules one run after 1000 ms on the existing or a new Timer, and sessionSeconds
     * counts those runs. arg1 carries autoCountdown, which sessionHandler does not read.
     */
    private void startSessionTimer() {
        if (null == sessionTimer) {
            sessionTimer = new Timer();
        }
        sessionTask = new TimerTask() {
            @Override
            public void run() {
                sessionSeconds++;
                Message message = Message.obtain();
                message.arg1 = autoCountdown;
                sessionHandler.sendMessage(message);
            }
        };
        sessionTimer.schedule(sessionTask, 1000);
    }

    /**
     * Cancels and clears both fields; onDestroy also calls this.
     */
    private void stopSessionTimer() {
        if (null != sessionTimer) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        if (sessionTask != null) {
            sessionTask.cancel();
            sessionTask = null;
        }
    }

    /**
     * Throws NumberFormatException for a non-numeric Shuju14, which stops onCreate because this is
     * its first call after setContentView.
     */
    private void loadSavedLevel() {
        szss_data myAp = (szss_data) this.getApplication();
        savedLevel = Integer.parseInt(myAp.queryValue("szss_sjk", "A1",
                "Shuju14"));
    }


    /**
     * Declared after the methods that use them; Java resolves fields regardless of position, and
     * the initializer of sessionHandler depends on none of them.
     */
    private Timer sessionTimer = null;
    private TimerTask sessionTask = null;
    private int sessionSeconds = 0;

    private Handler sessionHandler = new Handler() {

        // Polls once a second after a policy row is opened: while getLoadProgress is 0 it
        // schedules another run, and once another screen sets it nonzero it reopens the agreement
        // dialog, resets progress to 0 and stops. Because startSessionTimer reuses the Timer, the
        // polling chain stays on one Timer thread.
        public void handleMessage(Message msg) {
            // 检查传递回来的消息
            szss_data myAp = (szss_data) MainActivity.this.getApplication();
            sessionState = myAp.getLoadProgress();
            if (sessionState != 0) {
                showAgreementDialog();
                myAp.setLoadProgress(0);
                stopSessionTimer();
                sessionTimer = null;
            } else {
                startSessionTimer();
            }
        }

    };

    /**
     * Returns true for every key code, so no key gets default handling, and back opens this
     * confirmation instead of finishing. The event argument is never read, which lets exitButton
     * call this with null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 函数：判断当前键是否为“BACK”键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("手指速算温馨提示")
                    .setMessage("您确定要退出吗?")
                    .setCancelable(false)
                    .setNegativeButton("继续学习",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                }
                            })
                    .setPositiveButton("确定退出",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    // Confirming resets both indices to 0 before finishing; the
                                    // stored Shuju3 flag is left as it is, so the next launch may
                                    // still log in automatically.
                                    final szss_data myAp = (szss_data) MainActivity.this
                                            .getApplication();
                                    // 把按钮状态重新设置回来
                                    myAp.setSoundIndex(0);
                                    myAp.setSelectedSound(0);
                                    finish();
                                }

                            }).setIcon(R.mipmap.ic_launcher).show();

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, auto, retry and session timers so their pending tasks do not post
        // into this activity after destruction.
        unregisterReceiver(receiver);
        stopCountdown();
        stopAutoTimer();
        stopRetryTimer();
        stopSessionTimer();
        // Cancelling the Timer does not remove a message its task already posted, so queued
        // sessionHandler messages are dropped here to keep the dialog from reopening after
        // destruction.
        sessionHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 首页按钮监听器
     */
    class MenuClickListener implements View.OnClickListener,
            View.OnTouchListener {
        /**
         * Captured once when the listener is built; bindButtons builds a new listener on every
         * call.
         */
        final szss_data appData = (szss_data) MainActivity.this
                .getApplication();

        @Override
        public void onClick(View v) {

            // Every szss_keben launch passes cebianhao 1 and a per-button zjbianhao: 100→1, 108→2,
            // 111→3, 107→4, 1072→5, 103→6, 102→7, 104→8, 105→9, 106→10, 101→11, 110→12, 112→13,
            // 120→14, 121→15, 122→16.
            final int sequence = 1;
            // clickCount is cleared on any click, including clicks on buttons with no branch
            // below.
            clickCount = 0;
            // The ifs are separate, but view ids differ, so one click matches at most one branch.
            if (v.getId() == R.id.button101) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 11);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button102) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 7);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button103) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 6);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button104) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 8);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button105) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 9);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button106) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 10);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button107) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 4);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button1072) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 5);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button100) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 1);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button108) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 2);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }

            // Reached only while MenuClickListener is button109's click listener, which holds
            // after a rebinding from the receiver, since onCreate replaces it with its own
            // listener.
            if (v.getId() == R.id.button109) {
                appData.playSoundIndex(117);
                Intent intent = new Intent(MainActivity.this,
                        szss_log.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TCnalilaide", 1);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button110) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 12);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button111) {
                ((szss_data) MainActivity.this.getApplication()).playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 3);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button113) {
                appData.playSoundIndex(117);
                Intent intent = new Intent(MainActivity.this,
                        szss_about.class);
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button112) {
                appData.playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 13);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button120) {
                appData.playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 14);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            // Exit reuses the back-key confirmation; onKeyDown ignores the null event.
            if (v.getId() == R.id.button130) {
                MainActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
            if (v.getId() == R.id.button121) {
                appData.playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 15);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            if (v.getId() == R.id.button122) {
                appData.playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        szss_keben.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 16);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
            // button123 has an empty branch, and button202 to button204 have none, so a click on
            // them only resets clickCount.
            if (v.getId() == R.id.button123) {

            }
            // Opens MainActivity2 with the same extras that button122 sends to szss_keben:
            // cebianhao 1 and zjbianhao 16.
            if (v.getId() == R.id.button201) {
                appData.playSoundIndex(117);
                final Intent intent = new Intent(MainActivity.this,
                        MainActivity2.class);
                final Bundle bundle = new Bundle();
                bundle.putInt("cebianhao", sequence);
                bundle.putInt("zjbianhao", 16);
                intent.putExtras(bundle); // 传递一个Bundle对象
                MainActivity.this.startActivity(intent);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Each case shows anniu3 on press and anniu1 on release or cancel; a finger that
            // slides off keeps anniu3 until one of those arrives. KeyEvent.ACTION_DOWN and
            // ACTION_UP share the values 0 and 1 with MotionEvent's, so the comparisons match
            // touch actions, and each inner getId check repeats its case label and always passes.
            switch (view.getId()) {

                case R.id.button100:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton100.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button100) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton100.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton100.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button101:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton101.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button101) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton101.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton101.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button102:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton102.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button102) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton102.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton102.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button103:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton103.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button103) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton103.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton103.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button104:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton104.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button104) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton104.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton104.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button105:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton105.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button105) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton105.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton105.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button106:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton106.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button106) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton106.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton106.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button107:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton107.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button107) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton107.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton107.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button1072:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton1072.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button1072) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton1072.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton1072.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;

                case R.id.button108:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton108.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button108) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton108.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton108.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button109:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        logButton.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button109) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            logButton.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            logButton.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button110:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton110.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button110) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton110.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton110.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button111:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton111.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button111) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton111.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton111.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button112:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton112.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button112) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton112.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton112.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button113:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        aboutButton.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button113) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            aboutButton.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            aboutButton.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button120:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton120.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button120) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton120.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton120.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button121:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton121.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button121) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton121.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton121.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button122:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton122.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button122) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton122.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton122.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button123:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton123.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button123) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton123.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton123.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button201:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        loginButton.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button201) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            loginButton.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            loginButton.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button202:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton202.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button202) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton202.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton202.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button203:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton203.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button203) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton203.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton203.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;
                case R.id.button204:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        menuButton204.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button204) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            menuButton204.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            menuButton204.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;

                case R.id.button130:
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        exitButton.setBackgroundResource(R.drawable.anniu1);
                    }
                    if (view.getId() == R.id.button130) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            exitButton.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            exitButton.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;

                case R.id.gettime:
                    if (view.getId() == R.id.gettime) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            getTimeButton.setBackgroundResource(R.drawable.anniu1);

                        }

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            getTimeButton.setBackgroundResource(R.drawable.anniu3);

                        }
                    }

                    break;

                default:
                    break;
            }

            // Returning false leaves the event unconsumed, so the button still runs its own press
            // handling and onClick still fires.
            return false;
        }

    }

}
