/*
 * Runs one puzzle screen for the level id passed in the launching intent. It restores a saved grid
 * option and read mode, turns them into a column count and a picture number, hands both to the
 * PintuView and sets a matching answer image on a second layout. The grid and read-mode dialogs,
 * the reset button and the view's reward and completion callbacks all follow one sequence:
 * applyGridSetting, push columnCount, pictureIndex and readMode into the view, restart or reset
 * it, then refresh the answer image. Choices are stored in the application's store as a
 * four-character code and read back on the next launch.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eltatra.com.cn.bravera.pintu.PintuView;

public class szss_116csyx extends Activity {
	/**
	 * Read mode handed to the view through setDaanzhiKG: 0 or 1, the index picked in the read-mode
	 * dialog; pickPicture forces it to 1 whenever the advanced conditions fail.
	 */
	private int readMode;
	/**
	 * screenSize is the side length in pixels that every layout is scaled from; levelId comes from
	 * the intent and selects the picture range for option 0 and the first label of the basic
	 * dialog.
	 */
	private int screenSize, levelId;
	/**
	 * advancedUnlocked becomes 1 only when all three stored checks in onCreate pass; pictureIndex
	 * selects both the puzzle bitmap and the answer background; gridIndex is the grid option, 0 to
	 * 8, matching the cases of applyGridSetting.
	 */
	private int advancedUnlocked = 0, pictureIndex = 1, gridIndex;
	/**
	 * Columns of the square grid, 2 to 7; option 8 grows it by one each time the grid is applied.
	 */
	private int columnCount = 2;
	int choiceIndex;
	private LinearLayout pintuLayout, answerLayout, titleLayout;
	private LinearLayout buttonLayout;
	private Button btnHint, btnReset, btnExit;
	private ImageView imgBack, imgSettings;
	private PintuView pintuView;
	private Animation zoomAnim;
	/**
	 * Last settings code written by saveSettings.
	 */
	private String saveCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.szss_116csyx); 
	    Bundle bundle = this.getIntent().getExtras(); 
	    // getInt returns 0 for a missing key, and 0 matches neither level case in pickPicture, so
	    // option 0 would then keep the current pictureIndex.
	    levelId = bundle.getInt("zjbianhao"); 
	    // Must run before bindViews, because bindViews already calls applyGridSetting, which reads
	    // gridIndex.
	    loadSettings();
		bindViews();
	    final szss_data app = (szss_data) getApplication();
		// Shrinks to 90% around the view's centre.
		zoomAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomAnim.setDuration(500);
		// Same shrink at 200 ms; only the reset button uses it.
		Animation zoomBounce = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomBounce.setDuration(200);

		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				app.playSoundIndex(117); 
				finish();
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btnReset.startAnimation(zoomBounce);
				app.playSoundIndex(117); 
				// Re-applying the grid draws a new random picture from the range for the current
				// column count, and with option 8 it also advances the column count, before the
				// view restarts.
				applyGridSetting();
				pintuView.setDaanzhi(1);
				pintuView.setmColumn(columnCount);
				pintuView.setTubitmap(pictureIndex);
				pintuView.setDaanzhiKG(readMode);
				setAnswerImage(pictureIndex);
				pintuView.restart();
			}
		});

		pintuView.setGamePintuListener(new PintuView.GameListener() {
			@Override
			public void onReward(int score) {
				// Same rebuild as the reset button, run when the view reports a reward.
				applyGridSetting();
				pintuView.setDaanzhi(1);
				pintuView.setmColumn(columnCount);
				pintuView.setTubitmap(pictureIndex);
				pintuView.setDaanzhiKG(readMode);
				setAnswerImage(pictureIndex);
				pintuView.restart();
			}

			@Override
			public void onPuzzleComplete() {
				// The "next level" button rebuilds the grid like the reset button but calls reset
				// instead of restart; closing the dialog any other way leaves the finished puzzle
				// as it is.
				AlertDialog.Builder builder = new AlertDialog.Builder(szss_116csyx.this);
				builder.setTitle("手指速算温馨提示:");
				builder.setMessage("拼图完成!");
				builder.setPositiveButton("下一关", new AlertDialog.OnClickListener() {   
                    public void onClick(DialogInterface dialog, int which) {
                    	applyGridSetting();
                    	pintuView.setDaanzhi(1);
                    	pintuView.setmColumn(columnCount);
						pintuView.setTubitmap(pictureIndex);
						pintuView.setDaanzhiKG(readMode);
						pintuView.reset();
						setAnswerImage(pictureIndex);
                    }   
                });  
				builder.setIcon(R.mipmap.ic_launcher); 
				builder.show();
			}

			@Override
			public void onPieceSelected(int paramInt) {
				final szss_data app = (szss_data) szss_116csyx.this.getApplication();
				// Sounds are offset by one from the piece value, so piece 0 plays sound 1.
				app.playSoundIndex(paramInt + 1);
			}
		});

		// A stored amount of 0 falls back to the display width.
		int i = app.getCappedAmount();
		screenSize = i;
		if (i == 0) {
			screenSize = getWindowManager().getDefaultDisplay().getWidth();
		}

		// All sizes are fractions of screenSize; with 720 the puzzle and answer areas are 720 by
		// 720, the title bar is 90 high, both icons are 90 by 90 and the button bar is 6*720/32 =
		// 135 high.
		ViewGroup.LayoutParams localLayoutParams1 = pintuLayout
				.getLayoutParams();
		localLayoutParams1.width = 1 * screenSize;
		localLayoutParams1.height = (1 * screenSize);
		pintuLayout.setLayoutParams(localLayoutParams1);

		ViewGroup.LayoutParams localLayoutParams4 = this.answerLayout.getLayoutParams();
		localLayoutParams4.width = (1 * screenSize);
		localLayoutParams4.height = (1 * screenSize);
		this.answerLayout.setLayoutParams(localLayoutParams4);

		ViewGroup.LayoutParams localLayoutParams5 = this.titleLayout.getLayoutParams();
		localLayoutParams5.width = (1 * screenSize);
		localLayoutParams5.height = (1 * screenSize / 8);
		this.titleLayout.setLayoutParams(localLayoutParams5);

		ViewGroup.LayoutParams localLayoutParams6 = this.imgBack.getLayoutParams();
		localLayoutParams6.width = (1 * screenSize / 8);
		localLayoutParams6.height = (1 * screenSize / 8);
		this.imgBack.setLayoutParams(localLayoutParams6);
		ViewGroup.LayoutParams localLayoutParams7 = this.imgSettings.getLayoutParams();
		localLayoutParams7.width = (1 * screenSize / 8);
		localLayoutParams7.height = (1 * screenSize / 8);
		this.imgSettings.setLayoutParams(localLayoutParams7);

		ViewGroup.LayoutParams localLayoutParams11 = this.buttonLayout.getLayoutParams();
		localLayoutParams11.width = (1 * screenSize);
		localLayoutParams11.height = (6 * screenSize / 32);
		this.buttonLayout.setLayoutParams(localLayoutParams11);
		
		// The full grid list needs all three: a nonzero sound index, Shuju9 of at least 3 and
		// Shuju4 above 1; parseInt throws NumberFormatException if a stored value is not a number.
		if (app.getSoundIndex() != 0) {
			if (Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju9")) >= 3) {
				if (Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju4")) > 1) {
					advancedUnlocked = 1;
				}
			}
		}
		// bindViews configures the view but sets no answer image, so the first one is set here.
		setAnswerImage(pictureIndex);
	}
	
	/**
	 * Lists two settings rows; row 0 opens the grid dialog that fits the unlock state and row 1
	 * opens the read-mode dialog.
	 */
	private void showSettingsDialog() { 
	    int image[] = { 0, 0 };   
	    int image1[] = { R.drawable.xtb_1, R.drawable.xtb_2 };   
	    String title[] = { "数格类型设置", "点读类型设置" };    
	      
	    List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();      
        for(int i = 0; i < image.length; i++) {      
            Map<String, Object> listItem = new HashMap<String, Object>();     
            listItem.put("image", image[i]);   
            listItem.put("image1", image1[i]); 
            listItem.put("title", title[i]); 
            listItems.add(listItem);     
        }       
        // The key order in the from array pairs each map key with the view id at the same position
        // in the to array.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.zz_item1,     
                new String[] {"image1", "title","image"}, new int[] {R.id.image1, R.id.title, R.id.image});      
          
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);  
	    dialog.setIcon(R.mipmap.ic_launcher);  
		dialog.setTitle("选择要设置的项目：");
		dialog.setAdapter(simpleAdapter,new DialogInterface.OnClickListener() {		 
			public void onClick(DialogInterface dialog, int which) {
				switch(which)  {   
	            case 0:   
			    	   if (advancedUnlocked == 1) { showAdvancedGridDialog(); } else { showBasicGridDialog(); }   
			           break;    
	            case 1:   
	            	   showReadModeDialog();   
			           break; 
			        default:   
	            }
			}
		});
		
		dialog.create().show();
	}
	 
	/**
	 * Offers all nine grid options; their positions are the gridIndex values that applyGridSetting
	 * switches on, so the list order must match those cases.
	 */
	private void showAdvancedGridDialog(){
		String[] grids = new String[]{
			"4格数字", "4格手型", 
			"9格数字", "9格手形", 
			"16格数字", "25格数字",
			 "36格数字", "49格数字",
			 "逐级递增"};
		// Reset before each dialog; the listener below then records the tapped position here.
		choiceIndex = -1;
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("数字格类型设置");//设置对话框标题
		//指定单选列表的显示数据
		 builder.setSingleChoiceItems(grids, gridIndex, new OnClickListener() {
		 // A choice takes effect at once: it is saved, applied and the puzzle is reset, so the
		 // confirm button only closes the dialog.
		 public void onClick(DialogInterface dialog, int which) {
			choiceIndex = which;//保存选项
			gridIndex = which;//保存选项
			saveSettings();
			applyGridSetting();
			pintuView.setDaanzhi(1);
			pintuView.setmColumn(columnCount);
			pintuView.setTubitmap(pictureIndex);
			pintuView.setDaanzhiKG(readMode);
			pintuView.reset();
			setAnswerImage(pictureIndex);
		}
	});
	builder.setPositiveButton("确定", new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	});
	builder.setIcon(R.mipmap.ic_launcher);
	builder.show();
	}
	
	/**
	 * Offers only options 0 and 1, both 2-column grids; the first label depends on the level, 1161
	 * or 1162.
	 */
	private void showBasicGridDialog(){ 
		String s = ""; 
		switch (levelId) { 
		  case 1161: ; 
		    s = "4格数字"; 
		    break; 
		  case 1162: ; 
		    s = "4格图形"; 
		    break; 
		    default: 
		} 
		// The list is checked at gridIndex, so the saved option decides which row starts selected.
		String[] grids = new String[]{s, "4格手型"};
		choiceIndex = -1; 
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("数字格类型设置");//设置对话框标题
		 /*设置对话框显示一系列的可单选的项
		 第一个参数指定显示的内容
		 第二个参数指定默认选中的选项，-1表示默认都不选中
		 第三个参数给每一个单选项绑定一个点击监听器*/
		 builder.setSingleChoiceItems(grids, gridIndex, new OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			choiceIndex = which;//保存选项
			gridIndex = which;//保存选项
			saveSettings();
			applyGridSetting();
			pintuView.setDaanzhi(1);
			pintuView.setmColumn(columnCount);
			pintuView.setTubitmap(pictureIndex);
			pintuView.setDaanzhiKG(readMode);
			pintuView.reset();
			setAnswerImage(pictureIndex);
		}
	});
	builder.setPositiveButton("确定", new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	});
	builder.setIcon(R.mipmap.ic_launcher);
	builder.show();
	}

	/**
	 * Two read modes, positions 0 and 1, stored in readMode and sent to the view by setDaanzhiKG.
	 */
	private void showReadModeDialog(){ 
		String[] grids = new String[]{"随便点读", "顺序点读"};
		choiceIndex = -1; 
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("点读类型设置");//设置对话框标题
		 builder.setSingleChoiceItems(grids, readMode, new OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			choiceIndex = which;//保存选项
			readMode = which;//保存选项
			saveSettings();
			applyGridSetting();
			pintuView.setDaanzhi(1);
			pintuView.setmColumn(columnCount);
			pintuView.setTubitmap(pictureIndex);
			pintuView.setDaanzhiKG(readMode);
			pintuView.reset();
			setAnswerImage(pictureIndex);
		}
	});
	builder.setPositiveButton("确定", new OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {}
	});
	builder.setIcon(R.mipmap.ic_launcher);
	builder.show();
	}
	
	/**
	 * Turns gridIndex into a column count and a picture number; options 1 and 3 fix the picture
	 * and skip pickPicture, so the locked-state override in pickPicture does not run for them.
	 */
	private void applyGridSetting() {
		switch(gridIndex) { 
        case 0: columnCount = 2; pickPicture(1); break; 
        case 1: columnCount = 2; pictureIndex = 11; break; 
        case 2: columnCount = 3; pickPicture(columnCount); break; 
        case 3: columnCount = 3; pictureIndex = 5; break; 
        case 4: columnCount = 4; pickPicture(columnCount); break; 
        case 5: columnCount = 5; pickPicture(columnCount); break; 
        case 6: columnCount = 6; pickPicture(columnCount); break; 
        case 7: columnCount = 7; pickPicture(columnCount); break; 
        // Stepwise option: each call adds a column, so 2 becomes 3, and 7 becomes 8, which wraps
        // back to 2.
        case 8: columnCount = columnCount + 1; 
	        	if (columnCount > 7) { columnCount = 2; } 
	        	pickPicture(columnCount); break; 
		default: 
		}
	}

	/**
	 * Picks a random picture from the block reserved for a grid size; size 1 means the option-0
	 * grid, whose block depends on the level.
	 */
	private void pickPicture(int size) {
		switch (size) {
		case 1:
			switch (levelId) {
				// Math.random() * 5 truncates to 0..4, so pictures 1 to 5 for level 1161 and 6 to
				// 10 for level 1162.
				case 1161: pictureIndex = (int)(Math.random() * 5) + 1; break; 
				case 1162: pictureIndex = (int)(Math.random() * 5) + 6; break; 
				default: 
			}
			break;
		case 2: pictureIndex = 11; break;
		// Ranges follow the same pattern: size 3 gives 12 to 15, size 4 gives 17 to 22, size 5
		// gives 23 to 27, size 6 gives 28 to 32 and size 7 gives 33 to 36.
		case 3: pictureIndex = (int)(Math.random() * 4) + 12; break;
		case 4: pictureIndex = (int)(Math.random() * 6) + 17; break;
		case 5: pictureIndex = (int)(Math.random() * 5) + 23; break;
		case 6: pictureIndex = (int)(Math.random() * 5) + 28; break;
		case 7: pictureIndex = (int)(Math.random() * 4) + 33; break;
		default:
		}
		final szss_data app = (szss_data) getApplication();
		// When any of the three conditions that unlock the full list fails, the grid is forced
		// back to 2 columns and read mode to 1, whatever option was applied.
		if (app.getSoundIndex() == 0) { readMode = 1; columnCount = 2; } else {
			if (Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju9")) < 3) {
				readMode = 1; columnCount = 2;
			} else {
				if (Integer.parseInt(app.queryValue("szss_sjk", "A1", "Shuju4")) <= 1) { readMode = 1; columnCount = 2; }
			}
		}
	}
	
	/**
	 * Maps each picture number from 0 to 36 to its answer background; any other number leaves the
	 * current background unchanged.
	 */
	public void setAnswerImage(int achoiceIndex){ 
		switch (achoiceIndex) { 
		case 0: answerLayout.setBackgroundResource(R.mipmap.sys000);; break; 
		case 1: answerLayout.setBackgroundResource(R.mipmap.sys221);; break; 
		case 2: answerLayout.setBackgroundResource(R.mipmap.sys222);; break; 
		case 3: answerLayout.setBackgroundResource(R.mipmap.sys223);; break; 
		case 4: answerLayout.setBackgroundResource(R.mipmap.sys224);; break; 
		case 5: answerLayout.setBackgroundResource(R.mipmap.sys225);; break; 
		case 6: answerLayout.setBackgroundResource(R.mipmap.sys226);; break; 
		case 7: answerLayout.setBackgroundResource(R.mipmap.sys227);; break; 
		case 8: answerLayout.setBackgroundResource(R.mipmap.sys229);; break; 
		case 9: answerLayout.setBackgroundResource(R.mipmap.sys210);; break; 
		case 10: answerLayout.setBackgroundResource(R.mipmap.sys211);; break; 
		case 11: answerLayout.setBackgroundResource(R.mipmap.sys228);; break; 
		case 12: answerLayout.setBackgroundResource(R.mipmap.sys331);; break; 
		case 13: answerLayout.setBackgroundResource(R.mipmap.sys332);; break; 
		case 14: answerLayout.setBackgroundResource(R.mipmap.sys333);; break; 
		case 15: answerLayout.setBackgroundResource(R.mipmap.sys334);; break; 
		case 16: answerLayout.setBackgroundResource(R.mipmap.sys335);; break; 
		case 17: answerLayout.setBackgroundResource(R.mipmap.sys441);; break; 
		case 18: answerLayout.setBackgroundResource(R.mipmap.sys442);; break; 
		case 19: answerLayout.setBackgroundResource(R.mipmap.sys443);; break; 
		case 20: answerLayout.setBackgroundResource(R.mipmap.sys444);; break; 
		case 21: answerLayout.setBackgroundResource(R.mipmap.sys445);; break; 
		case 22: answerLayout.setBackgroundResource(R.mipmap.sys446);; break; 
		case 23: answerLayout.setBackgroundResource(R.mipmap.sys551);; break; 
		case 24: answerLayout.setBackgroundResource(R.mipmap.sys552);; break; 
		case 25: answerLayout.setBackgroundResource(R.mipmap.sys553);; break; 
		case 26: answerLayout.setBackgroundResource(R.mipmap.sys554);; break; 
		case 27: answerLayout.setBackgroundResource(R.mipmap.sys555);; break; 
		case 28: answerLayout.setBackgroundResource(R.mipmap.sys661);; break; 
		case 29: answerLayout.setBackgroundResource(R.mipmap.sys662);; break; 
		case 30: answerLayout.setBackgroundResource(R.mipmap.sys663);; break; 
		case 31: answerLayout.setBackgroundResource(R.mipmap.sys664);; break; 
		case 32: answerLayout.setBackgroundResource(R.mipmap.sys665);; break; 
		case 33: answerLayout.setBackgroundResource(R.mipmap.sys771);; break; 
		case 34: answerLayout.setBackgroundResource(R.mipmap.sys772);; break; 
		case 35: answerLayout.setBackgroundResource(R.mipmap.sys773);; break; 
		case 36: answerLayout.setBackgroundResource(R.mipmap.sys774);; break; 
		default: 
		} 
	} 
	 
	/**
	 * Looks up every view, then gives the puzzle view its starting column count, picture and read
	 * mode before any listener is attached.
	 */
	private void bindViews() {	 
		btnHint = (Button) findViewById(R.id.hc_daan5_116);
		btnReset = (Button) findViewById(R.id.hc_daan6_116);
		pintuLayout = (LinearLayout) findViewById(R.id.lay_pintu_116);
		btnExit = (Button) findViewById(R.id.button_ptct_116);
		answerLayout = (LinearLayout) findViewById(R.id.lay_pintudaan_116);
		titleLayout = (LinearLayout) findViewById(R.id.lay_biaoti_116);
		imgBack = (ImageView) findViewById(R.id.imageB1_116);
		imgSettings = (ImageView) findViewById(R.id.imageB2_116);
		buttonLayout = (LinearLayout) findViewById(R.id.lay_anniu1_116);	
		pintuView = (PintuView) findViewById(R.id.id_game_pintu_116);
		// Sets columnCount and pictureIndex from the gridIndex that loadSettings restored.
		applyGridSetting();
		pintuView.setLeiBiekg(1);
		pintuView.setDaanzhi(1);
		pintuView.setmColumn(columnCount);
		pintuView.setTubitmap(pictureIndex);
		pintuView.setDaanzhiKG(readMode);

		// One handler serves clicks and touches for the two icons and the hint button.
		ClickHandler handler = new ClickHandler();

		imgBack.setOnClickListener(handler);
		imgBack.setOnTouchListener(handler);
		imgBack.setBackgroundResource(R.drawable.an_x1);

		imgSettings.setOnClickListener(handler);
		imgSettings.setOnTouchListener(handler);
		imgSettings.setBackgroundResource(R.drawable.an_x3);

		btnHint.setOnClickListener(handler);
		btnHint.setOnTouchListener(handler);
	}
 
	/**
	 * Builds "1", then gridIndex padded to two digits, then readMode; option 8 with read mode 1
	 * gives "1" + "08" + "1" = "1081".
	 */
	private void saveSettings() {
		final szss_data app = (szss_data) getApplication();
	    String str = "";
	    if (Integer.toString(gridIndex).trim().length() < 2) { 
	    	str = str + "0" + Integer.toString(gridIndex); 
	    } else { 
	    	str = str + Integer.toString(gridIndex); 
	    } 
	    str = str + Integer.toString(readMode); 
	    str = "1" + str; 
	    saveCode = str; 
	    app.updateValue("szss_sjk", "A2", "Shuju2", saveCode.trim());
	}
	
	/**
	 * Reads the code written by saveSettings: characters 1 and 2 are gridIndex and character 3 is
	 * readMode, so "1081" gives 8 and 1.
	 */
	private void loadSettings() {  
		final szss_data app = (szss_data) getApplication(); 
	    String str = app.queryValue("szss_sjk", "A2", "Shuju2"); 
	    // A stored code shorter than four characters is replaced by "1000", which is option 0 and
	    // read mode 0.
	    if (str.trim().length() < 4) { str = "1000"; } 
	    gridIndex = Integer.parseInt(str.substring(1, 3)); 
	    readMode = Integer.parseInt(str.substring(3, 4)); 
	} 

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Plays a sound and acts on icon taps, and swaps icon images while they are pressed.
	 */
	class ClickHandler implements View.OnClickListener, View.OnTouchListener {
		/**
		 * Set when the handler is built in bindViews, after the activity is attached, so
		 * getApplication returns the application object here.
		 */
		final szss_data app = (szss_data) getApplication();

		public void onClick(View view) {
			if (view.getId() == R.id.imageB1_116) {
				this.app.playSoundIndex(117); 
			    szss_116csyx.this.finish();
			}
			if (view.getId() == R.id.imageB2_116) {
				this.app.playSoundIndex(117); 
				showSettingsDialog();
			}
		}

		/**
		 * Shows the pressed image on ACTION_DOWN and restores the normal one on ACTION_UP;
		 * returning false lets the view still deliver the click to onClick.
		 */
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (view.getId()) {
			case R.id.imageB2_116:
				if (view.getId() == R.id.imageB2_116) {
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						szss_116csyx.this.imgSettings.setBackgroundResource(R.drawable.an_x3);
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						szss_116csyx.this.imgSettings.setBackgroundResource(R.drawable.an_x4);
					}
				}
				break;
			case R.id.imageB1_116:
				if (view.getId() == R.id.imageB1_116) {
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						szss_116csyx.this.imgBack.setBackgroundResource(R.drawable.an_x1);
					}
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						szss_116csyx.this.imgBack.setBackgroundResource(R.drawable.an_x2);
					}
				}
			default:
			}
			return false;
		}
	}
}
