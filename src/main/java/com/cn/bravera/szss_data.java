/*
 * Keeps app-wide state for the lifetime of the process and plays short audio clips. At start-up
 * onCreate opens the SQLite database once, then starts a one-shot timer whose task posts a message
 * to the main-thread handler, which stops the timer and shows a "ready" toast. updateValue and
 * queryValue each open their own helper and database per call and close it before returning, keyed
 * on the TiaoNO column. playSoundIndex turns a numeric clip code into a raw resource, and
 * playResource takes a resource directly. Both build a new MediaPlayer and pass it to play, which
 * starts it and frees it when playback ends.
 */
package com.cn.bravera;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class szss_data extends Application {
	private static szss_data instance = null;

	private MediaPlayer Media;

	private int selectSound = 0;
	private int soundIndex;
	/**
	 * Schema version handed to every ShouzhiDbHelper built in this class, so the database is
	 * always opened with the same version.
	 */
	private int nVersion = 2;
	private int nLoad = 0;

	/**
	 * nAmount and nLimit are only combined in getCappedAmount; both start at 0 until their setters
	 * run.
	 */
	private int nAmount;
	private int nLimit;

	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Decremented by the timer task; its value travels in the message's arg1.
	 */
	private int countDown = 0;
	HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

	public int getLoadProgress() {
		return nLoad;
	}

	public void setLoadProgress(int nvalue) {
		nLoad = nvalue;
	}

	public int getHelpFlag() {
		return 0;
	}

	public int getSoundIndex() {
		return soundIndex;
	}

	public void setSoundIndex(int nvalue) {
		soundIndex = nvalue;
	}

	public int getSelectedSound() {
		return selectSound;
	}

	public void setSelectedSound(int nvalue) {
		selectSound = nvalue;
	}

	public int getDbVersion() {
		return nVersion;
	}

	/**
	 * Returns the smaller of amount and limit, for example amount 120 with limit 100 gives 100,
	 * and amount 80 gives 80.
	 */
	public int getCappedAmount() {
		if (nAmount > nLimit) {
			return nLimit;
		} else {
			return nAmount;
		}
	}

	public void setAmount(int nvalue) {
		nAmount = nvalue;
	}

	public void setLimit(int avalue) {
		nLimit = avalue;
	}

	@Override
	// 在整个应用程序中仅执行一次
	public void onCreate() {
		super.onCreate();

		// Only stored here; no method shown reads it back.
		instance = this;

		// Opening a writable database once at start-up and closing it straight away runs the
		// helper's open step before any screen calls updateValue or queryValue.
		ShouzhiDbHelper manageDB = new ShouzhiDbHelper(this, "tmy_szss.db",
				null, nVersion);
		SQLiteDatabase liteDatabase = manageDB.getWritableDatabase();
		liteDatabase.close();

		// Runs after the database step, so the "ready" toast only appears once the database has
		// been opened.
		startTimer();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run here, before other app code loads classes that may sit in
		// secondary dex files on older Android versions.
		MultiDex.install(this);
	}

	/**
	 * Writes sValue into column sCol of every row in sTable whose TiaoNO equals sTiao. When no row
	 * matches, nothing is written and no row is inserted.
	 */
	public void updateValue(String sTable, String sTiao, String sCol,
			String sValue) {
		// 数据库帮助类（上下文环境）
		ShouzhiDbHelper openHelper = new ShouzhiDbHelper(this, "tmy_szss.db",
				null, nVersion);
		// 获得数据库
		SQLiteDatabase writeDB = openHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		// 添加需要更新的内容
		cv.put(sCol, sValue);

		// 更新
		writeDB.update(sTable, cv, "TiaoNO=?", new String[] { String
				.valueOf(sTiao) });

		// Clearing the values is optional, since cv is not used again after the update.
		cv.clear();
		// 关闭数据库
		writeDB.close();
	}

	// 通过SQLite查询
	public String queryValue(String sTable, String sTiao, String sCol) {
		// Starts as an empty string, which is what callers get when no row matches.
		String sVa = "";

		// 数据库帮助类（上下文环境）
		ShouzhiDbHelper openHelper = new ShouzhiDbHelper(this, "tmy_szss.db",
				null, nVersion);
		// 获得数据库
		SQLiteDatabase writeDB = openHelper.getWritableDatabase();
		// 查询分组
		Cursor cursor = writeDB.query(sTable, null, "TiaoNO=?",
				new String[] { String.valueOf(sTiao) }, null, null, null);
		// Walks every matching row and overwrites sVa each time, so with duplicate TiaoNO values
		// the last row the cursor returns wins.
		if (cursor.moveToFirst()) {
			do {
				// 获取数据
				String value = cursor.getString(cursor.getColumnIndex(sCol));

				sVa = value;
			} while (cursor.moveToNext());
		}
		// 关闭光标
		cursor.close();
		// 关闭数据库
		writeDB.close();

		return sVa;
	}

	private int[] buffer = new int[20];

	/**
	 * Reuses an existing Timer or creates one, then schedules the task once after 50 ms with no
	 * repeat period, so run executes a single time on the Timer's background thread.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// Goes from 0 to -1 on the single run.
				countDown--;

				// 发送消息
				Message msg = Message.obtain();
				msg.arg1 = countDown;
				// Hands off to the handler because the Toast must be shown from the main thread,
				// not from the Timer thread.
				handler.sendMessage(msg);
			}

		};
		timer.schedule(timerTask, 50);
	}

	/**
	 * Built while the Application is being constructed on the main thread, so handleMessage runs
	 * there too; it ignores msg.arg1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopTimer();

			Toast.makeText(szss_data.this, "准备完成,可以开始啦", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Both fields are nulled because a cancelled Timer cannot schedule again; startTimer would
	 * then create a fresh one.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * Codes 1 to 101 map to s0 to s100, one below the code, so 5 plays s4 and 101 plays s100.
	 * Codes 102 and up map to named clips.
	 */
	public void playSoundIndex(int nsound) {
		int iRaw = R.raw.ao;
		switch (nsound) {
		case 1:
			iRaw = R.raw.s0;
			break;
		case 2:
			iRaw = R.raw.s1;
			break;
		case 3:
			iRaw = R.raw.s2;
			break;
		case 4:
			iRaw = R.raw.s3;
			break;
		case 5:
			iRaw = R.raw.s4;
			break;
		case 6:
			iRaw = R.raw.s5;
			break;
		case 7:
			iRaw = R.raw.s6;
			break;
		case 8:
			iRaw = R.raw.s7;
			break;
		case 9:
			iRaw = R.raw.s8;
			break;
		case 10:
			iRaw = R.raw.s9;
			break;
		case 11:
			iRaw = R.raw.s10;
			break;
		case 12:
			iRaw = R.raw.s11;
			break;
		case 13:
			iRaw = R.raw.s12;
			break;
		case 14:
			iRaw = R.raw.s13;
			break;
		case 15:
			iRaw = R.raw.s14;
			break;
		case 16:
			iRaw = R.raw.s15;
			break;
		case 17:
			iRaw = R.raw.s16;
			break;
		case 18:
			iRaw = R.raw.s17;
			break;
		case 19:
			iRaw = R.raw.s18;
			break;
		case 20:
			iRaw = R.raw.s19;
			break;
		case 21:
			iRaw = R.raw.s20;
			break;
		case 22:
			iRaw = R.raw.s21;
			break;
		case 23:
			iRaw = R.raw.s22;
			break;
		case 24:
			iRaw = R.raw.s23;
			break;
		case 25:
			iRaw = R.raw.s24;
			break;
		case 26:
			iRaw = R.raw.s25;
			break;
		case 27:
			iRaw = R.raw.s26;
			break;
		case 28:
			iRaw = R.raw.s27;
			break;
		case 29:
			iRaw = R.raw.s28;
			break;
		case 30:
			iRaw = R.raw.s29;
			break;
		case 31:
			iRaw = R.raw.s30;
			break;
		case 32:
			iRaw = R.raw.s31;
			break;
		case 33:
			iRaw = R.raw.s32;
			break;
		case 34:
			iRaw = R.raw.s33;
			break;
		case 35:
			iRaw = R.raw.s34;
			break;
		case 36:
			iRaw = R.raw.s35;
			break;
		case 37:
			iRaw = R.raw.s36;
			break;
		case 38:
			iRaw = R.raw.s37;
			break;
		case 39:
			iRaw = R.raw.s38;
			break;
		case 40:
			iRaw = R.raw.s39;
			break;
		case 41:
			iRaw = R.raw.s40;
			break;
		case 42:
			iRaw = R.raw.s41;
			break;
		case 43:
			iRaw = R.raw.s42;
			break;
		case 44:
			iRaw = R.raw.s43;
			break;
		case 45:
			iRaw = R.raw.s44;
			break;
		case 46:
			iRaw = R.raw.s45;
			break;
		case 47:
			iRaw = R.raw.s46;
			break;
		case 48:
			iRaw = R.raw.s47;
			break;
		case 49:
			iRaw = R.raw.s48;
			break;
		case 50:
			iRaw = R.raw.s49;
			break;
		case 51:
			iRaw = R.raw.s50;
			break;
		case 52:
			iRaw = R.raw.s51;
			break;
		case 53:
			iRaw = R.raw.s52;
			break;
		case 54:
			iRaw = R.raw.s53;
			break;
		case 55:
			iRaw = R.raw.s54;
			break;
		case 56:
			iRaw = R.raw.s55;
			break;
		case 57:
			iRaw = R.raw.s56;
			break;
		case 58:
			iRaw = R.raw.s57;
			break;
		case 59:
			iRaw = R.raw.s58;
			break;
		case 60:
			iRaw = R.raw.s59;
			break;
		case 61:
			iRaw = R.raw.s60;
			break;
		case 62:
			iRaw = R.raw.s61;
			break;
		case 63:
			iRaw = R.raw.s62;
			break;
		case 64:
			iRaw = R.raw.s63;
			break;
		case 65:
			iRaw = R.raw.s64;
			break;
		case 66:
			iRaw = R.raw.s65;
			break;
		case 67:
			iRaw = R.raw.s66;
			break;
		case 68:
			iRaw = R.raw.s67;
			break;
		case 69:
			iRaw = R.raw.s68;
			break;
		case 70:
			iRaw = R.raw.s69;
			break;
		case 71:
			iRaw = R.raw.s70;
			break;
		case 72:
			iRaw = R.raw.s71;
			break;
		case 73:
			iRaw = R.raw.s72;
			break;
		case 74:
			iRaw = R.raw.s73;
			break;
		case 75:
			iRaw = R.raw.s74;
			break;
		case 76:
			iRaw = R.raw.s75;
			break;
		case 77:
			iRaw = R.raw.s76;
			break;
		case 78:
			iRaw = R.raw.s77;
			break;
		case 79:
			iRaw = R.raw.s78;
			break;
		case 80:
			iRaw = R.raw.s79;
			break;
		case 81:
			iRaw = R.raw.s80;
			break;
		case 82:
			iRaw = R.raw.s81;
			break;
		case 83:
			iRaw = R.raw.s82;
			break;
		case 84:
			iRaw = R.raw.s83;
			break;
		case 85:
			iRaw = R.raw.s84;
			break;
		case 86:
			iRaw = R.raw.s85;
			break;
		case 87:
			iRaw = R.raw.s86;
			break;
		case 88:
			iRaw = R.raw.s87;
			break;
		case 89:
			iRaw = R.raw.s88;
			break;
		case 90:
			iRaw = R.raw.s89;
			break;
		case 91:
			iRaw = R.raw.s90;
			break;
		case 92:
			iRaw = R.raw.s91;
			break;
		case 93:
			iRaw = R.raw.s92;
			break;
		case 94:
			iRaw = R.raw.s93;
			break;
		case 95:
			iRaw = R.raw.s94;
			break;
		case 96:
			iRaw = R.raw.s95;
			break;
		case 97:
			iRaw = R.raw.s96;
			break;
		case 98:
			iRaw = R.raw.s97;
			break;
		case 99:
			iRaw = R.raw.s98;
			break;
		case 100:
			iRaw = R.raw.s99;
			break;
		case 101:
			iRaw = R.raw.s100;
			break;
		case 102:
			iRaw = R.raw.yansi;
			break;
		case 103:
			iRaw = R.raw.xsc;
			break;
		case 104:
			iRaw = R.raw.zkscs;
			break;
		case 105:
			iRaw = R.raw.jia;
			break;
		case 106:
			iRaw = R.raw.jian;
			break;
		case 107:
			iRaw = R.raw.dengyu;
			break;
		case 108:
			iRaw = R.raw.yswc;
			break;
		case 109:
			iRaw = R.raw.ou;
			break;
		case 110:
			iRaw = R.raw.chuti;
			break;
		case 111:
			iRaw = R.raw.byhxjxnl;
			break;
		case 112:
			iRaw = R.raw.hbcqzjzl;
			break;
		case 113:
			iRaw = R.raw.tblqjxbc;
			break;
		case 114:
			iRaw = R.raw.guo;
			break;
		case 115:
			iRaw = R.raw.blengleng;
			break;
		case 116:
			iRaw = R.raw.blanglang;
			break;
		case 117:
			iRaw = R.raw.lzltuotuo;
			break;
		case 119:
			iRaw = R.raw.huanying;
			break;
		case 120:
			iRaw = R.raw.win;
			break;
		case 121:
			iRaw = R.raw.da;
			break;
		case 122:
			iRaw = R.raw.xiao;
			break;
		case 123:
			iRaw = R.raw.duo;
			break;
		case 124:
			iRaw = R.raw.shao;
			break;
		case 125:
			iRaw = R.raw.gao;
			break;
		case 126:
			iRaw = R.raw.ai;
			break;
		case 127:
			iRaw = R.raw.di;
			break;
		case 128:
			iRaw = R.raw.na;
			break;
		case 129:
			iRaw = R.raw.ge;
			break;
		case 130:
			iRaw = R.raw.zuo;
			break;
		case 131:
			iRaw = R.raw.you;
			break;
		case 132:
			iRaw = R.raw.kz1_1kyfc;
			break;
		case 133:
			iRaw = R.raw.kz1_2hc;
			break;
		case 134:
			iRaw = R.raw.kz1_3he;
			break;
		case 135:
			iRaw = R.raw.kz2_100;
			break;
		case 136:
			iRaw = R.raw.kz2_1000;
			break;
		case 137:
			iRaw = R.raw.kz2_10000;
			break;
		case 138:
			iRaw = R.raw.kz2_xie;
			break;
		case 139:
			iRaw = R.raw.kz2_jin;
			break;
		case 140:
			iRaw = R.raw.bugoujian;
			break;
		case 141:
			iRaw = R.raw.jieyidangshi;
			break;
		case 142:
			iRaw = R.raw.jinwei;
			break;
		case 143:
			iRaw = R.raw.jiewei;
			break;
		case 144:
			iRaw = R.raw.qiandlsl;
			break;
		case 145:
			iRaw = R.raw.miao;
			break;
		case 146:
			iRaw = R.raw.kz2_rstx_sjx;
			break;
		case 147:
			iRaw = R.raw.kz2_rstx_cfx;
			break;
		case 148:
			iRaw = R.raw.kz2_rstx_zfx;
			break;
		case 149:
			iRaw = R.raw.kz2_rstx_yx;
			break;
		case 150:
			iRaw = R.raw.kz2_rstx_wjx;
			break;
		case 151:
			iRaw = R.raw.dian;
			break;
		case 152:
			iRaw = R.raw.fen;
			break;
		case 153:
			iRaw = R.raw.miao;
			break;
		case 154:
			iRaw = R.raw.yuan;
			break;
		case 155:	//身
			iRaw = R.raw.kz3_shen;
			break;
		case 156:	//去
			iRaw = R.raw.kz3_qu;
			break;
		case 157:	//亩
			iRaw = R.raw.kz3_mu;
			break;
		case 158:	//退
			iRaw = R.raw.kz3_tui;
			break;
		case 159:	//左手
			iRaw = R.raw.kz3_zuoshou;
			break;
		case 160:	//右手
			iRaw = R.raw.kz3_youshou;
			break;
		case 161:	//个位
			iRaw = R.raw.kz3_gewei;
			break;
		case 162:	//十位
			iRaw = R.raw.kz3_shiwei;
			break;
		case 163:	//用
			iRaw = R.raw.kz3_yong;
			break;
		case 164:	//数算母指
			iRaw=R.raw.szmuzhi;
			break;
		case 165:	//数算食指
			iRaw=R.raw.szshizhi;
			break;
		case 166:	//数算中指
			iRaw=R.raw.szzhongzhi;
			break;
		case 167:	//数算无名指
			iRaw=R.raw.szwumingzhi;
			break;
		case 168:	//数算小指
			iRaw=R.raw.szxiaozhi;
			break;
		case 169:	//数算拳指
			iRaw=R.raw.szqunzhi;
			break;
		case 170:
			iRaw=R.raw.ngz;
			break;
		case 171:
			iRaw=R.raw.ngy;
			break;
		case 172:
			iRaw=R.raw.gwyys;
			break;
		case 173:
			iRaw=R.raw.swyzs;
			break;
		// Any code not listed, such as 0, 118 or 200, keeps the initial R.raw.ao clip.
		default:
			break;
		}

		// MediaPlayer.create returns null when it cannot prepare the resource; play absorbs that
		// through its NullPointerException catch.
		Media = MediaPlayer.create(this, iRaw);
		play();
	}

	public void playResource(int nRes) {
		// Replaces the Media reference without touching the previous player, which frees itself
		// through its own completion listener.
		Media = MediaPlayer.create(this, nRes);
		play();
	}

	// 播放与停止
	private void play() {
		boolean isPlaying;
		try {
			// A player fresh from MediaPlayer.create is not yet playing, so the start branch is
			// the one normally taken.
			isPlaying = Media.isPlaying();
			if (isPlaying == false) {
				Media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Frees the native player once the clip ends, so each clip's resources
						// last only as long as its playback.
						mp.release();
					}
				});
				Media.start();
			} else {
				// Stops, resets and releases the player if it is already playing, so it is freed
				// without being started.
				Media.stop();
				Media.reset();
				Media.release();
			}
		} catch (NullPointerException ex) {
			// Also covers a null Media from a failed create, in which case nothing plays and the
			// caller gets no error.
			return;
		}
	}
}
