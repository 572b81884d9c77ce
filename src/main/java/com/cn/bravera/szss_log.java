/*
 * Runs a login screen that reads saved login state through the application object and may skip
 * straight to the success page. Its login button posts the name, password and a usage count as a
 * form on a worker thread. The worker hands the raw reply back to the UI thread through
 * messageHandler, and parseLoginResponse turns it into JSON, checks the returned name and password
 * against the fields, saves the returned values under keys Shuju1 to Shuju16 and opens szss_logok.
 * An attempt counter and last-attempt time, kept in the same store, throttle repeated presses.
 * onCreate also sizes the form's layouts as fractions of the screen width.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class szss_log extends Activity {
	private LinearLayout suoLayout, suoLayout1, suoLayout2, yanLayout,renLayout, renLayout1, renLayout2, renLayout3;
	private LinearLayout jizhuLayout, jizhuLayout3,yinsiLayout3,yinsiLayout;
	private CheckBox yinsiCheckBox;
	private String currentName, lastName;
	private LinearLayout mimaLayout,  huiyuanLayout;
	private LinearLayout shoukuangLayout;
	private EditText nameEdit, passwordEdit;
	private CheckBox rememberCheckBox;
	private ImageView yanImage;
	private TextView titleText, infoText, helpText;

	/**
	 * sourceFlag comes from the TCnalilaide extra. autoLogin and usageCount are read from Shuju3
	 * and Shuju5 by loadSavedSettings. errorState is set to 1 when the worker thread fails before
	 * replying. countdown is decremented by the countdown task, and screenWidth drives the layout
	 * sizing.
	 */
	private int sourceFlag, autoLogin, usageCount, errorState, screenWidth, countdown;

	/**
	 * response is written by the worker thread and read back there into the message bundle;
	 * message holds the HTML-decoded reply handed to parseLoginResponse.
	 */
	private String response, message;
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread, where
	 * the toasts and view updates in parseLoginResponse are allowed.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 处理传过来的消息
			String msgFromRemote = msg.getData().getString("value");
			// The value is null when no reply text has been stored in response, for example when
			// reading the reply threw inside the worker's inner catch.
			if (msgFromRemote != null) {
				// Html.fromHtml strips tags and decodes entities, so the parser sees plain text.
				message = String.valueOf(Html.fromHtml(msgFromRemote));
				parseLoginResponse(message);
			} else {
				Toast.makeText(szss_log.this, "网络数据获取失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Posts a URL-encoded form and reads the whole reply into response. It sends one message to
	 * messageHandler unless an exception before that point sends control to the outer catch, which
	 * only sets errorState.
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			try {
				// 这里写入子线程需要做的工作
				// 连接服务器
				URL url = new URL("https://login-server.example/shouji/sjxsx/log_szss1.asp");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				String edit1 = nameEdit.getText().toString();// 编辑框的用户名
				String edit2 = passwordEdit.getText().toString();// 编辑框的密码
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				conn.setRequestProperty("Charset", "utf-8");
				// Each value is URL-encoded, for example name "abcd", password "p w" and
				// usageCount 2 give name=abcd&mima=p+w&dwsycs=2.
				String content = "name=" + URLEncoder.encode(edit1, "UTF-8") + "&mima=" + URLEncoder.encode(edit2, "UTF-8")
						+ "&dwsycs=" + URLEncoder.encode(Integer.toString(usageCount), "UTF-8");

				// URL-encoded text is pure ASCII, so this byte count equals the string length and
				// matches the bytes written below.
				conn.setRequestProperty("Content-Length", String.valueOf(content.getBytes().length));

				OutputStream out = conn.getOutputStream();
				out.write(content.getBytes());
				out.flush();
				// 读取服务器返回的网页源码内容
				InputStreamReader isr = null;
				try {
					isr = new InputStreamReader(conn.getInputStream());
					BufferedReader bufReader = new BufferedReader(isr);
					StringBuffer buffer = new StringBuffer();
					String line = "";
					// readLine drops line breaks, so a multi-line reply is joined with no
					// separator between lines.
					while ((line = bufReader.readLine()) != null) {
						buffer.append(line);
					}
					response = buffer.toString();
					isr.close();
					conn.disconnect();
				} catch (Exception e) {

				}
				// 把线程执行完成的结果返回给UI线程
				Message msg1 = new Message();
				// The message is still sent when reading failed; in that case the bundle carries
				// whatever response holds, and the handler shows the network-failure toast if that
				// is null.
				Bundle bundle = new Bundle();
				bundle.putString("value", response);
				msg1.setData(bundle);
				messageHandler.sendMessage(msg1);

			} catch (Exception e) {
				// Connection or write errors end here, so no message reaches the UI and the user
				// gets no toast for this attempt.
				errorState = 1;
			}
		}
	};
	private Timer timer = null;
	private TimerTask timerTask = null;// 计时器

	private int maxCountdown = 3;
	/**
	 * Created lazily by startCountdown and set back to null by stopCountdown.
	 */
	private Timer countdownTimer = null;
	private TimerTask countdownTask = null;

	/**
	 * Opens szss_logok with nalilaide set to 1 and closes this screen; the success path in
	 * parseLoginResponse passes 0 instead, which is the only difference between the two ways in.
	 */
	private void openOkPage() {
		Intent intent_ok = new Intent(szss_log.this, szss_logok.class);
		Bundle bundle = new Bundle();
		bundle.putInt("nalilaide", 1);
		intent_ok.putExtras(bundle);

		startActivity(intent_ok);
		finish();
	}

	/**
	 * Runs when the one-shot countdown task fires: it cancels the timer and task, then calls
	 * resetUi.
	 */
	private Handler timerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			stopCountdown();
			resetUi();
		}
	};

	/**
	 * Integer.parseInt throws if Shuju3 or Shuju5 does not hold an integer, and onCreate does not
	 * catch it, so the store must contain numeric text there. lastName is kept so
	 * parseLoginResponse can tell whether a different account logged in.
	 */
	private void loadSavedSettings() {
		szss_data app = (szss_data) getApplication();
		String readAutoLogin = app.queryValue("szss_sjk", "A1", "Shuju3");
		autoLogin = Integer.parseInt(readAutoLogin);

		String readUsageCount = app.queryValue("szss_sjk", "A1", "Shuju5");
		usageCount = Integer.parseInt(readUsageCount);

		lastName = app.queryValue("szss_sjk", "A1", "Shuju1");
	}

	/**
	 * The reply is expected to be comma-separated key:value pairs without braces, with the token
	 * QqQq in place of double quotes. For example, QqQqApMzQqQq:QqQqabcdQqQq becomes
	 * {"ApMz":"abcd"}. Any parse failure falls through to the catch, which treats the text as an
	 * error code.
	 */
	private void parseLoginResponse(String rawMessage) {
		// Every space is removed, including spaces inside values, before the braces are added.
		String cleaned = rawMessage.replaceAll(" ", "");
		String jsonText = "{" + cleaned + "}";
		jsonText = jsonText.replaceAll("QqQq", "\"");
		try {
			JSONObject object = new JSONObject(jsonText);
			String serverName = object.optString("ApMz");
			String serverPassword = object.optString("ApMa");
			// optString yields "" for a missing key, and parseInt then throws. ApCi uses
			// getString, which throws on a missing key, so either case lands in the catch as a
			// failed login.
			int usageValue = Integer.parseInt(object.optString("ApSc"));
			int visitValue = Integer.parseInt(object.getString("ApCi"));
			int sendStateValue = Integer.parseInt(object.optString("ApFs"));
			String activationState = object.optString("ApJh");
			int levelValue = Integer.parseInt(object.optString("ApDj"));
			String nickname = object.optString("ApXm");
			int genderValue = Integer.parseInt(object.optString("ApXb"));
			int avatarValue = Integer.parseInt(object.optString("ApPh"));
			String inviteValue = object.optString("ApYq");
			// Success needs both the returned name and password to equal the trimmed field text.
			// On a mismatch nothing is stored, and only infoText below is updated.
			if (serverName.trim().equals(nameEdit.getText().toString().trim())
					&& serverPassword.trim().equals(passwordEdit.getText().toString().trim())) {
				szss_data app = (szss_data) getApplication();
				// Shuju3 records the remember box as "1" or "0"; onCreate reads it as autoLogin on
				// the next start.
				if (rememberCheckBox.isChecked()) {
					app.updateValue("szss_sjk", "A1", "Shuju3", "1");
				} else {
					app.updateValue("szss_sjk", "A1", "Shuju3", "0");
				}
				app.updateValue("szss_sjk", "A1", "Shuju1", serverName);
				app.updateValue("szss_sjk", "A1", "Shuju2", serverPassword);
				app.updateValue("szss_sjk", "A1", "Shuju4", usageValue + "");
				// Shuju5 is the usage count read at startup; resetting it to "0" keeps it below
				// the limit of 5 that onCreate uses to drop auto-login.
				app.updateValue("szss_sjk", "A1", "Shuju5", "0");
				app.updateValue("szss_sjk", "A1", "Shuju6", visitValue + "");
				app.updateValue("szss_sjk", "A1", "Shuju7", sendStateValue + "");
				app.updateValue("szss_sjk", "A1", "Shuju8", activationState);
				app.updateValue("szss_sjk", "A1", "Shuju9", levelValue + "");
				app.updateValue("szss_sjk", "A1", "Shuju10", nickname);
				app.updateValue("szss_sjk", "A1", "Shuju11", genderValue + "");
				app.updateValue("szss_sjk", "A1", "Shuju12", avatarValue + "");
				// onCreate checks getSoundIndex() == 1 when it decides whether to skip this
				// screen.
				app.setSoundIndex(1);
				app.updateValue("szss_sjk", "A1", "Shuju13", inviteValue + "");

				Date today = new Date();
				long currentTimestamp = today.getTime();
				// The day value is the sum of getYear, getMonth and getDay (day of week, 0 to 6).
				// The attempt counter in Shuju14 is incremented, or reset to 0 when this sum
				// exceeds the one saved in Shuju15. For example, 5 stored attempts with an equal
				// sum gives 6, and a larger sum gives 0.
				long currentDay = today.getYear() + today.getMonth() + today.getDay();
				String loginTimesStr = app.queryValue("szss_sjk", "A1", "Shuju14");
				int loginTimes = Integer.parseInt(loginTimesStr);
				loginTimes = loginTimes + 1;

				loginTimesStr = app.queryValue("szss_sjk", "A1", "Shuju15");
				long lastDay = Long.parseLong(loginTimesStr);
				if (currentDay > lastDay) {
					loginTimes = 0;
				}
				app.updateValue("szss_sjk", "A1", "Shuju14", loginTimes + "");
				app.updateValue("szss_sjk", "A1", "Shuju15", currentDay + "");
				app.updateValue("szss_sjk", "A1", "Shuju16", currentTimestamp + "");
				// Re-reads the stored name and compares it with the one loaded at startup.
				currentName = app.queryValue("szss_sjk", "A1", "Shuju1");
				if (!currentName.equals(lastName)) {
					onNameChanged();
				}
				// The success page gets nalilaide 0, and finish removes the login screen from the
				// back stack.
				Intent intent_ok = new Intent(szss_log.this, szss_logok.class);
				Bundle bundleOk = new Bundle();
				bundleOk.putInt("nalilaide", 0);
				intent_ok.putExtras(bundleOk);
				startActivity(intent_ok);
				finish();
			}
			// This also runs on the success path, because finish does not return early from this
			// method.
			infoText.setText("访问次数:" + visitValue + "\r\n 发送状态:" + sendStateValue + "\r\n 激活码激活状态:" + activationState + "\r\n 用户等级" + levelValue
					+ "\r\n 使用次数" + usageValue + "\r\n 会员名" + serverName + "\r\n 密码" + serverPassword + "\r\n 姓名" + nickname + "\r\n 性别" + genderValue
					+ "\r\n 头像编号" + avatarValue);

		} catch (Exception e) {

			// The raw reply with spaces removed is matched against the known error codes, each of
			// which shows its own toast. Any other text shows only the generic failure toast that
			// follows.
			switch (rawMessage.replace(" ", "")) {
			case "szsf_e1":
				Toast.makeText(szss_log.this, "操作错误!请正确操作谢谢!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e2":
				Toast.makeText(szss_log.this, "会员名或密码非法输入!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e3":
				Toast.makeText(szss_log.this, "密码输入错误!请重新登录!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e4":
				Toast.makeText(szss_log.this, "此账户已失效,请先激活开通会员!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e5":
				Toast.makeText(szss_log.this, "您的会员尚未开通,请先开通会员!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e6":
				Toast.makeText(szss_log.this, "会员名或密码不能为空!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e7":
				Toast.makeText(szss_log.this, "无此会员!", Toast.LENGTH_SHORT).show();
				break;
			case "szsf_e8":
				Toast.makeText(szss_log.this, "此版本停止服务,请升级您的软件!", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			Toast.makeText(szss_log.this, "登录失败!", Toast.LENGTH_SHORT).show();
			// Same counter, day and timestamp update as the success path, so failed attempts also
			// count toward the throttle in the login button handler.
			szss_data app = (szss_data) getApplication();
			Date today = new Date();
			long currentTimestamp = today.getTime();
			long currentDay = today.getYear() + today.getMonth() + today.getDay();
			String loginTimesStr = app.queryValue("szss_sjk", "A1", "Shuju14");
			int loginTimes = Integer.parseInt(loginTimesStr);
			loginTimes = loginTimes + 1;

			loginTimesStr = app.queryValue("szss_sjk", "A1", "Shuju15");
			long lastDay = Long.parseLong(loginTimesStr);
			if (currentDay > lastDay) {
				loginTimes = 0;
			}
			app.updateValue("szss_sjk", "A1", "Shuju14", loginTimes + "");
			app.updateValue("szss_sjk", "A1", "Shuju15", currentDay + "");
			app.updateValue("szss_sjk", "A1", "Shuju16", currentTimestamp + "");
		}
	}

	private void onNameChanged() {

	}

	/**
	 * Reuses an existing Timer or creates one, then schedules a single run 50 ms later. The task
	 * runs on the Timer's own thread, so it reports through timerHandler instead of touching views
	 * directly.
	 */
	private void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTask = new TimerTask() {

			public void run() {
				--countdown;
				Message messageA = Message.obtain();
				messageA.arg1 = countdown;
				timerHandler.sendMessage(messageA);
			}
		};

		countdownTimer.schedule(countdownTask, 50);
	}

	/**
	 * Both are cancelled and nulled. A cancelled Timer cannot schedule again, so the null makes
	 * the next startCountdown build a new one.
	 */
	private void stopCountdown() {

		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	private void resetUi() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its thread cannot post to timerHandler after the activity is gone.
		stopCountdown();
	}

	/**
	 * 0 means the password is masked and 1 means it is shown; the eye image toggles it.
	 */
	private int passwordFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 置顶全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.szss_log);
		Bundle bundle = getIntent().getExtras();
		// Callers must start this activity with extras; getExtras() returns null otherwise, and
		// this line would throw.
		int nn = bundle.getInt("TCnalilaide");
		sourceFlag = nn;

		// Shrinks the view to 90% about its centre over 300 ms, used as a press effect on the
		// buttons.
		Animation animation11 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation11.setDuration(300);

		titleText = (TextView) findViewById(R.id.log_in_text6);
		infoText = (TextView) findViewById(R.id.textView1111);
		nameEdit = (EditText) findViewById(R.id.log_in_edit1);
		passwordEdit = (EditText) findViewById(R.id.log_in_edit2);
		rememberCheckBox = (CheckBox) findViewById(R.id.checkBox_log);
		helpText = (TextView) findViewById(R.id.text_help);

		renLayout = (LinearLayout) findViewById(R.id.layout_ren);
		suoLayout = (LinearLayout) findViewById(R.id.layout_suo);
		yanLayout = (LinearLayout) findViewById(R.id.layout_yan);
		renLayout1 = (LinearLayout) findViewById(R.id.layout_ren1);
		huiyuanLayout = (LinearLayout) findViewById(R.id.layout_huiyuan);
		mimaLayout = (LinearLayout) findViewById(R.id.layout_mima);
		suoLayout1 = (LinearLayout) findViewById(R.id.layout_suo1);
		suoLayout2 = (LinearLayout) findViewById(R.id.layout_suo2);
		renLayout = (LinearLayout) findViewById(R.id.layout_ren);
		renLayout1 = (LinearLayout) findViewById(R.id.layout_ren1);
		renLayout2 = (LinearLayout) findViewById(R.id.layout_ren2);
		renLayout3 = (LinearLayout) findViewById(R.id.layout_ren3);
		jizhuLayout = (LinearLayout) findViewById(R.id.layout_jizhu);
		jizhuLayout3 = (LinearLayout) findViewById(R.id.layout_jizhu3);
		yinsiCheckBox = (CheckBox) findViewById(R.id.checkBox_yinsi);
		yinsiLayout = (LinearLayout) findViewById(R.id.layout_yinsi);
		yinsiLayout3 = (LinearLayout) findViewById(R.id.layout_yinsi3);
		yanImage = (ImageView) findViewById(R.id.imageView_yan);
		yanImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (passwordFlag == 0) {

					passwordFlag = 1;
					// HideReturnsTransformationMethod shows the text plainly, and
					// PasswordTransformationMethod below masks it again.
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					yanImage.setBackgroundResource(R.drawable.yan2);

				} else {
					passwordFlag = 0;

					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());// 密码隐藏
					yanImage.setBackgroundResource(R.drawable.yan1);

				}
			}
		});

		nameEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping a field clears its hint.
				nameEdit.setHint(null);

			}
		});
		passwordEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				passwordEdit.setHint(null);

			}
		});
		helpText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it1 = new Intent(szss_log.this, szss_help.class);
				Bundle bundle = new Bundle();
				bundle.putInt("helpNO", 10);
				it1.putExtras(bundle);
				startActivity(it1);

			}
		});

		// Fills autoLogin, usageCount and lastName, which the branch below depends on.
		loadSavedSettings();
		final szss_data app = (szss_data) getApplication();
		String s2 = app.queryValue("szss_sjk", "A1", "Shuju3");
		Integer.parseInt(s2);
		s2 = app.queryValue("szss_sjk", "A1", "Shuju5");
		int useage = Integer.parseInt(s2);

		// Five or more uses clear the remembered flag and reset the sound index and selection, so
		// the user must log in by hand. Otherwise a remembered login, or a sound index of 1, skips
		// to the success page. For example, Shuju5 "5" with Shuju3 "1" keeps this screen and
		// writes "0" to Shuju3.
		if (useage >= 5) {
			app.updateValue("szss_sjk", "A1", "Shuju3", "0");
			app.setSoundIndex(0);
			app.setSelectedSound(0);
		} else {
			if (autoLogin == 1) {
				if (app.getSelectedSound() == 0) {
					app.setSoundIndex(1);
				}

				// openOkPage calls finish, but onCreate keeps running, so the listeners and sizing
				// below are still set up.
				openOkPage();
			} else {
				if (app.getSoundIndex() == 1) {
					openOkPage();
				}
			}
		}

		{// 启动倒计时程序
			startCountdown();
		}
		findViewById(R.id.but_log_in3).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.but_log_in3).startAnimation(animation11);
				final String name = nameEdit.getText().toString().trim();
				final String password = passwordEdit.getText().toString().trim();
				boolean allowLogin = false;
				// Both trimmed fields need at least four characters; "abc" is rejected with a
				// toast. The single & evaluates both sides, with the same result as &&.
				if (name.length() > 3 & password.length() > 3) {

					final szss_data app = (szss_data) getApplication();
					Date today = new Date();
					final long currentDay = today.getYear() + today.getMonth() + today.getDay();
					final long currentTimestamp = today.getTime();
					String loginTimesStr = app.queryValue("szss_sjk", "A1", "Shuju14");
					int loginTimes = Integer.parseInt(loginTimesStr);
					loginTimes = loginTimes + 1;
					String loginTodayStr = app.queryValue("szss_sjk", "A1", "Shuju16");
					// Shuju16 holds the last attempt time in milliseconds, and one millisecond is
					// added before comparing.
					long loginTodayTimestamp = Long.parseLong(loginTodayStr) + 1;
					// Once the stored count is 8 or more, this attempt is refused unless over
					// 120000 ms (two minutes) have passed since the last one. For example, count 8
					// and a last attempt 60000 ms ago gives a sound and a toast. The count itself
					// is only written after a server reply.
					if (loginTimes > 8) {
						if (currentTimestamp - loginTodayTimestamp > 120000) {
							allowLogin = true;
						} else {
							app.playSoundIndex(109);
							allowLogin = false;
							Toast.makeText(szss_log.this, "您今天的登录过于频繁,请稍候2分钟再试!", Toast.LENGTH_SHORT).show();
						}
					} else if (loginTimes > 15) {
						if (currentTimestamp - loginTodayTimestamp > 300000) {
							allowLogin = true;
						} else {
							app.playSoundIndex(109);
							allowLogin = false;
							Toast.makeText(szss_log.this, "您今天的登录过于频繁,请稍5分钟候再试!", Toast.LENGTH_SHORT).show();
						}
					} else if (loginTimes > 20) {
						if (currentTimestamp - loginTodayTimestamp > 1200000) {
							allowLogin = true;
						} else {
							app.playSoundIndex(109);
							allowLogin = false;
							Toast.makeText(szss_log.this, "您今天的登录过于频繁,请稍候30分钟再试!", Toast.LENGTH_SHORT).show();
						}
					} else {
						allowLogin = true;
					}
				} else {

					// This app is the final one from onCreate, since the one declared above exists
					// only inside the if block.
					app.playSoundIndex(109);
					allowLogin = false;
					Toast.makeText(szss_log.this, "请输入您的会员名和密码!", Toast.LENGTH_SHORT).show();// 用户名框提示
				}
				if (allowLogin == true) {
					// The agreement box must be checked before any network check or request.
					if (yinsiCheckBox.isChecked() == true) {
						try {

							ConnectivityManager connectivity = (ConnectivityManager) szss_log.this.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							boolean wifiAvailable = networkInfo.isAvailable();
							boolean wifiConnected = networkInfo.isConnected();
							NetworkInfo netInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
							// Mobile info may be null on devices without mobile data, so it is
							// null-checked. A request starts if either Wi-Fi or mobile is
							// connected.
							boolean mobileAvailable = netInfo != null && netInfo.isAvailable();
							boolean mobileConnected = netInfo != null && netInfo.isConnected();
							if (wifiConnected | mobileConnected) {
								app.playSoundIndex(117);

								Toast.makeText(szss_log.this, "努力登录中,请稍候!", Toast.LENGTH_SHORT).show();// 提示
								// networkTask runs on a new thread per tap, and its result returns
								// through messageHandler.
								new Thread(networkTask).start();
							} else {
								Toast.makeText(szss_log.this, "网络不通,请查检您的网络!", Toast.LENGTH_SHORT).show();// 提示
							}

							// Appends the Wi-Fi and mobile availability and connection flags to
							// infoText.
							String tip = "WiFi\nAvail = " + wifiAvailable + "\nConn = " + wifiConnected + "\nMobile\nAvail = " + mobileAvailable + "\nConn = " + mobileConnected;
							infoText.setText(infoText.getText().toString() + tip);
						} catch (Exception e) {
							Toast.makeText(szss_log.this, "网络连接失败,请查检您的网络!", Toast.LENGTH_SHORT).show();// 提示
						}
					} else {

						Toast.makeText(szss_log.this, "需要同意用户协议和隐私政策!", Toast.LENGTH_SHORT).show();// 提示

					}
				}

			}

		});

		findViewById(R.id.userAgreementTextView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent it1 = new Intent(szss_log.this, szss_ysxy.class);
					Bundle bundle = new Bundle();
					// Both links open szss_ysxy and differ only in helpNO: 20221 here and 20222
					// for the privacy link.
					bundle.putInt("helpNO", 20221);
					it1.putExtras(bundle);
					startActivity(it1);

				} catch (Exception e) {
					Toast.makeText(szss_log.this, "打开失败!", Toast.LENGTH_SHORT).show();// 提示
				}

			}

		});

		findViewById(R.id.privacyPolicyTextView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent it1 = new Intent(szss_log.this, szss_ysxy.class);
					Bundle bundle = new Bundle();
					bundle.putInt("helpNO", 20222);
					it1.putExtras(bundle);
					startActivity(it1);

				} catch (Exception e) {
					Toast.makeText(szss_log.this, "打开失败!", Toast.LENGTH_SHORT).show();// 提示
				}

			}

		});

		findViewById(R.id.but_log_in1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.but_log_in1).startAnimation(animation11);

				app.playSoundIndex(117);
				Intent zc = new Intent(szss_log.this, szss_logzc.class);// 注册

				startActivity(zc);
			}

		});

		findViewById(R.id.but_log_in2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findViewById(R.id.but_log_in2).startAnimation(animation11);
				// When sourceFlag is 0, a broadcast with this action is sent before leaving; the
				// exit button below does the same.
				if (sourceFlag == 0) {
					Intent intent = new Intent("jason.broadcast.action");
					intent.putExtra("data", "yes i am data");
					sendBroadcast(intent);
				}
				// Opens szss_news and closes the login screen.
				Intent db = new Intent(szss_log.this, szss_news.class);// 进入
				startActivity(db);
				finish();
			}

		});
		findViewById(R.id.but_log_tc4).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sourceFlag == 0) {
					Intent intent = new Intent("jason.broadcast.action");
					intent.putExtra("data", "yes i am data");
					sendBroadcast(intent);
				}
				finish();
			}

		});

		shoukuangLayout = (LinearLayout) findViewById(R.id.lay_shoukuang);
		// Every size is a multiple of screenWidth/44 in pixels. Multiplying before dividing keeps
		// integer precision. For a width of 1080, 42*1080/44 = 1030 and 9*1080/44 = 220 after
		// truncation.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams lp = shoukuangLayout.getLayoutParams();
		lp.width = 1 * screenWidth;
		// The outer frame is full width and 24/44 of it tall, for example 589 pixels for a width
		// of 1080.
		lp.height = 24 * screenWidth / 44;
		shoukuangLayout.setLayoutParams(lp);

		lp = huiyuanLayout.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		huiyuanLayout.setLayoutParams(lp);

		lp = renLayout.getLayoutParams();
		lp.width = 3 * screenWidth / 44;
		lp.height = 3 * screenWidth / 44;
		renLayout.setLayoutParams(lp);

		lp = renLayout1.getLayoutParams();
		lp.width = 10 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		renLayout1.setLayoutParams(lp);

		lp = renLayout2.getLayoutParams();
		lp.width = 25 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		renLayout2.setLayoutParams(lp);
		lp = renLayout3.getLayoutParams();
		lp.width = 5 * screenWidth / 44;
		lp.height = 5 * screenWidth / 44;
		renLayout3.setLayoutParams(lp);
		lp = mimaLayout.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		mimaLayout.setLayoutParams(lp);
		lp = suoLayout.getLayoutParams();
		lp.width = 3 * screenWidth / 44;
		lp.height = 3 * screenWidth / 44;
		suoLayout.setLayoutParams(lp);
		lp = suoLayout1.getLayoutParams();
		lp.width = 10 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		suoLayout1.setLayoutParams(lp);
		lp = suoLayout2.getLayoutParams();
		lp.width = 25 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		suoLayout2.setLayoutParams(lp);
		lp = yanLayout.getLayoutParams();
		lp.width = 5 * screenWidth / 44;
		lp.height = 5 * screenWidth / 44;
		yanLayout.setLayoutParams(lp);
		lp = jizhuLayout.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 6 * screenWidth / 44;
		jizhuLayout.setLayoutParams(lp);
		lp = jizhuLayout3.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		jizhuLayout3.setLayoutParams(lp);
		lp = yinsiLayout.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 6 * screenWidth / 44;
		yinsiLayout.setLayoutParams(lp);
		lp = yinsiLayout3.getLayoutParams();
		lp.width = 42 * screenWidth / 44;
		lp.height = 9 * screenWidth / 44;
		yinsiLayout3.setLayoutParams(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user here; leaving goes through the enter and exit
		// buttons, which handle the broadcast and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}

	}

}
