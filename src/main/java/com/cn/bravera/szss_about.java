/*
 * Shows an about screen in a full-screen, always-on window: it reads a record string and a version
 * number from the application object's stored data, fills text views, and sizes a banner from a
 * width value. Nearly every button either starts another screen with an int extra, or sends a
 * share intent to a fixed app package and shows a failure toast if that throws. The version button
 * compares a stored number with the database version and either opens szss_sj or shows a
 * non-cancelable notice. The back key is swallowed, so the close button's finish() is the way out
 * of this screen.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class szss_about extends Activity {
    /**
     * View references bound once in onCreate; the click listeners set there read them after the
     * layout is inflated.
     */
    private Button  shareQqButton,shareWechatButton,helpButton3,helpButton4, helpButton9,helpButton10,privacyPolicyButton ;
    private ImageView logoImage  ;
    private int counter = 0;
    /**
     * Text shown after the record label; filled by loadRecordNumber before the label is set.
     */
    private String recordNumber;
    /**
     * Reads the record string from table szss_sjk, row A1, column Shuju20 through the application
     * object; the stored value "0" is replaced by a notice that network access is needed, so the
     * user never sees a bare zero.
     */
    private void loadRecordNumber() {
        szss_data appData = (szss_data) getApplication();
        recordNumber = appData.queryValue("szss_sjk", "A1", "Shuju20");
        if (recordNumber.equals("0")) {recordNumber="需访问网络";}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must run before setContentView, or Android throws; both window
        // changes therefore come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.szss_about);
        logoImage = (ImageView) findViewById(R.id.logok_imageView);
        logoImage.setImageResource(R.mipmap.ic_launcher); // 设置图片
        shareQqButton = (Button) findViewById(R.id.but_zhuanfa1);
        shareWechatButton = (Button) findViewById(R.id.but_zhuanfa2);
        helpButton3=(Button)findViewById(R.id.but_zhuanfa3);
        helpButton4=(Button)findViewById(R.id.but_zhuanfa4);
        helpButton9=(Button)findViewById(R.id.but_zhuanfa9);
        helpButton10=(Button)findViewById(R.id.but_zhuanfa10);
        privacyPolicyButton=(Button)findViewById(R.id.but_etyszc);

        // Shared application object, captured here so the version listener and the banner sizing
        // below can use it.
        szss_data sdd = (szss_data) getApplication();
        TextView recordNumberTextView = (TextView) findViewById(R.id.record_number_text_view);
        // Must run before the setText below, which concatenates the loaded value.
        loadRecordNumber();
        recordNumberTextView.setText("手指速算备案号: " + recordNumber);

        TextView linkTextView = (TextView) findViewById(R.id.link_text_view);
        linkTextView.setText("查寻链接 https://beian.miit.gov.cn/");
        // Lets link spans in the text react to taps; the transparent highlight hides the tap
        // background colour.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        linkTextView.setHighlightColor(Color.TRANSPARENT);

        linkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"));
                // resolveActivity returns null when no app can open a web address, so the start is
                // skipped and no ActivityNotFoundException is raised.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });


        shareQqButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // setPackage limits the send intent to one app; if that app is missing,
                    // startActivity throws and the catch shows the failure toast.
                    shareIntent.setPackage("com.tencent.mobileqq");
                    shareIntent.setType("text/plain");

                    // 设置分享的内容
                    StringBuilder shareContent = new StringBuilder();
                    // Share text plus a download address, joined into one plain-text extra.
                    shareContent.append("告诉你这款儿童学习手指速算的软件,功能很全面,你可以下载了解一下,应用商店搜索<手指速算>,即可找到.如果找不到可以访问下面地址下载:")
                            .append("http://www.download-site.example/downs");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent.toString());

                    // 跳转至qq
                    startActivity(shareIntent);
                } catch (Exception e) {

                    Toast.makeText(szss_about.this, "转发失败!", Toast.LENGTH_SHORT)
                            .show();

                }

            }
        });
        // Same share flow as the button above, aimed at a different fixed package.
        shareWechatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.tencent.mm");
                    shareIntent.setType("text/plain");

                    // 设置分享的内容
                    StringBuilder shareContent = new StringBuilder();
                    shareContent.append("告诉你这款儿童学习手指速算的软件,功能很全面,你可以下载了解一下,应用商店搜索<手指速算>,即可找到.如果找不到可以访问下面地址下载:")
                            .append("http://www.download-site.example/downs");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent.toString());

                    // 跳转至微信
                    startActivity(shareIntent);
                } catch (Exception e) {

                    Toast.makeText(szss_about.this, "转发失败!", Toast.LENGTH_SHORT)
                            .show();

                }

            }
        });
        // Opens szss_ysxy with the int extra helpNO; the other buttons that open this screen
        // differ only in the value they pass.
        helpButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(szss_about.this, szss_ysxy.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("helpNO", 20221);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure to start the screen becomes a short toast instead of a crash.
                    Toast.makeText(szss_about.this, "打开失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        helpButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(szss_about.this, szss_ysxy.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("helpNO", 20222);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(szss_about.this, "打开失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Passes the same helpNO value as helpButton4, so both open the same view of szss_ysxy.
        helpButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(szss_about.this, szss_ysxy.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("helpNO", 20222);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(szss_about.this, "打开失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        helpButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(szss_about.this, szss_ysxy.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("helpNO", 20221);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(szss_about.this, "打开失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens szss_ysxy with its own helpNO value, separate from the four help buttons.
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(szss_about.this, szss_ysxy.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("helpNO", 20223);
                    intent.putExtras(bundle2);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(szss_about.this, "打开失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.but_about1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The help flag is read but both paths go on to open szss_help with helpNO
                        // 0.
                        int intXSHSZBZ = ((szss_data) getApplication())
                                .getHelpFlag();
                        if (intXSHSZBZ == 0) {
                        }
                        Intent  intent = new Intent(szss_about.this, szss_help.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("helpNO", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

        findViewById(R.id.but_about2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(szss_about.this, szss_news.class);
                        startActivity(intent);
                    }
                });
        findViewById(R.id.but_about3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Version check: the stored string in column Shuju17 must parse as an
                        // integer; for example, a stored "5" against a database version of 4 gives
                        // 5 > 4 and opens szss_sj, while equal or lower values show the
                        // no-new-version notice.
                        int dVIbs=sdd.getDbVersion();
                        String ch="";
                        ch=sdd.queryValue("szss_sjk", "A1",
                                "Shuju17");
                        int zxdb=Integer.parseInt(ch);
                        if(zxdb>dVIbs) {
                            Intent intent = new Intent(szss_about.this, szss_sj.class);
                            startActivity(intent);
                        }else{
                            showNoNewVersionDialog();
                        }
                    }
                });
        // The buttons for szss_hudong all open the same screen and differ only in the chuanahiID
        // extra, 1, 2 or 3.
        findViewById(R.id.but_about4).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(szss_about.this, szss_hudong.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("chuanahiID", 1);
                        intent.putExtras(bundle4);
                        startActivity(intent);
                    }
                });


        findViewById(R.id.but_yijian).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(szss_about.this, szss_hudong.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("chuanahiID", 2);
                        intent.putExtras(bundle4);
                        startActivity(intent);
                    }
                });
        findViewById(R.id.but_tousu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(szss_about.this, szss_hudong.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putInt("chuanahiID", 3);
                        intent.putExtras(bundle4);
                        startActivity(intent);
                    }
                });
        // Closes this screen; since onKeyDown consumes back, this is the way the user leaves.
        findViewById(R.id.but_about8).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        bannerLayout = (LinearLayout) findViewById(R.id.lay_shoukuang);
        // A capped width stored on the application object wins; a result of 0 falls back to the
        // display's pixel width.
        screenWidth = sdd.getCappedAmount();
        if (screenWidth == 0) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        // 设置banner的长和宽
        ViewGroup.LayoutParams para = bannerLayout.getLayoutParams();
        para.width = screenWidth * 1;
        // Height keeps a 44:15 width-to-height ratio with integer division; for a 1080 width, 1080
        // * 15 / 44 = 368, rounding down from 368.18.
        para.height = screenWidth * 15 / 44;
        bannerLayout.setLayoutParams(para);

    }
    // 定义成员变量
    private LinearLayout bannerLayout;
    /**
     * Banner width in pixels, set only in onCreate from the capped value or the display width.
     */
    private int screenWidth;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for the back key marks it handled, so the default finish never runs; all
        // other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // 屏蔽返回键
                return true;

        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Plays sound index 114 through the application object, then shows a dialog that cannot be
     * dismissed by back or outside taps and must be closed with its single button.
     */
    private void showNoNewVersionDialog() {
        ((szss_data) getApplication()).playSoundIndex(114);
        new AlertDialog.Builder(this)
                .setTitle("手指速算温馨提示")
                .setMessage("未发现新版本!")
                .setCancelable(false)
                .setPositiveButton("知道啦",
                    new DialogInterface.OnClickListener() {
                        // Empty handler; the positive button closes the dialog by itself, so
                        // nothing else is needed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })

                .setIcon(R.mipmap.ic_launcher).show();
    }
}
