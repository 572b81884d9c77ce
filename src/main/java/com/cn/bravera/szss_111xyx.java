/*
 * Shows a full-screen lesson screen that plays one of 100 numbered raw videos and lets the user
 * trace over the matching picture with a finger. The current item is pictureIndex (0..99).
 * loadState reads it from a nine-character code kept by the application object, and the incoming
 * chapter number can replace it. The previous and next buttons move pictureIndex,
 * normalizeSelection wraps it into the chosen range (or into 0..4 while locked), and saveState
 * writes the code back. playVideo and the button 204 handler switch the screen between the video
 * view and the drawing view. setupDrawing gives the drawing view a fresh bitmap and a touch
 * listener that paints strokes with the current Paint.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity started with extras "zjbianhao" and "shangkg". Its settings (picture, pen width, pen
 * colour, range) live in one encoded string in the application's store, so each change goes
 * through saveState.
 */
public class szss_111xyx extends Activity{
	
	/**
	 * Drawn on top of the window (see findViewsById). It is shown or hidden instead of being
	 * overlapped by other views.
	 */
	private VideoView videoView;
	/**
	 * Its drawable level is set to pictureIndex/10 + 10, so the tens digit 3 gives level 13.
	 */
	private ImageView tensImage;
	/**
	 * Its drawable level is set to pictureIndex%10, the ones digit.
	 */
	private ImageView onesImage;
	private ImageView hintImage;
	/**
	 * Shows the finger-drawing bitmap. It is visible only after button 204 is pressed, and
	 * playVideo hides it again.
	 */
	private ImageView drawImage;
	
	private Button exitButton;
	
	/**
	 * Holds the last item tapped in a single-choice dialog. Each dialog resets it to -1 when it
	 * opens.
	 */
	int dialogChoice;
	/**
	 * Stays 0 in the code shown, so updateOverlay changes nothing.
	 */
	private int viewMode = 0;
	private int spareFlag = 0;

	
	private Bitmap bitmap;
	Paint paint;
	Canvas canvas;
	/**
	 * Pen thickness in pixels, derived from screenWidth by applyPaintSettings. setupDrawing also
	 * halves it for the round dots at stroke ends.
	 */
	private int strokeWidth;
	/**
	 * Side length of the square drawing bitmap: 26/30 of screenWidth, the same size as tu5Layout.
	 */
	private int canvasSize;
	
    private LinearLayout tianzigeLayout;
    private LinearLayout miaohongLayout;
	
	private LinearLayout titleLayout; 
	private ImageView closeImage; 
	private ImageView settingsImage;
	/**
	 * Last code written by saveState. Its nine characters are "1", a 2-digit page, a 2-digit
	 * picture, a 1-digit width, a 1-digit colour and a 2-digit range.
	 */
	private String settingCode;
	private Animation longAnimation;
	
	/**
	 * backgroundMode and frameMode select backgrounds in updateBackgrounds. Every backgroundMode
	 * case gives the same drawable.
	 */
	private int backgroundMode = 0;
	private int frameMode = 0;
	/**
	 * Index into the eleven range choices: 0 means all 100 items, and k from 1 to 10 means the kth
	 * block of ten.
	 */
	private int rangeIndex = 0;
	/**
	 * Current item, 0..99. It picks the video, the tracing picture and the two digit images, and
	 * it is saved as two digits.
	 */
	private int pictureIndex = 1;
	private int pageGroup = 0;
	private int penWidthIndex = 0;
	private int penColorIndex = 0;
	

	private int screenWidth;
	/**
	 * Set to 1 in findViewsById when stored progress values pass a threshold. While it is 0,
	 * normalizeSelection keeps pictureIndex in 0..4 and forces rangeIndex to 1.
	 */
	private int unlockedFlag = 0;
	private int chapterId; // 章节编号
	/**
	 * When it is 1, the previous and next buttons are made visible at the end of onCreate.
	 */
	private int lessonFlag;
	
	private LinearLayout tu5Layout;  
	private LinearLayout an200Layout; 
	private Button button201;
	private Button button202;
    private Button button203;
    private Button button204;
    private Button button205;
    
    private LinearLayout rstxcsLayout;
    private LinearLayout rstxcs4Layout;
    private LinearLayout tu3Layout;
    private LinearLayout tu4Layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Keeps the screen on while the activity is in front, so playback and drawing are not
		// interrupted by screen timeout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// requestWindowFeature has to be called before setContentView. Android rejects window
		// features once content has been added.
		this. requestWindowFeature (Window.FEATURE_NO_TITLE) ; 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
                        WindowManager.LayoutParams.FLAG_FULLSCREEN) ;
		
		setContentView(R.layout.szss_111xyx);
		
		  // getExtras returns null when the starting intent has no extras, and getInt then throws.
		  // The caller has to supply both keys.
		  Bundle bd=this.getIntent().getExtras();
		  chapterId = bd.getInt("zjbianhao");
		  lessonFlag = bd.getInt("shangkg");
		  // loadState runs before findViewsById, so the saved pen and range values are in place
		  // before the paint and the selection are prepared.
		  loadState();
		  
		findViewsById();
		
		// The application object is cast to szss_data. It plays the indexed sounds and reads and
		// writes the stored values used below.
		final szss_data application  = (szss_data) getApplication();
		
		// Scales the view to 90% around its centre over 500 ms, as a press effect. The 200 ms copy
		// below is the one the buttons use.
		longAnimation = new ScaleAnimation(1, .9f, 1, .9f, Animation.RELATIVE_TO_SELF,
				 0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);
		 longAnimation.setDuration(500);
		 
		 final Animation shortAnimation = new ScaleAnimation(1, .9f, 1, .9f, Animation.RELATIVE_TO_SELF, 
				0.5f ,Animation.RELATIVE_TO_SELF, 0.5f);
		 shortAnimation.setDuration(200);
		
		// Previous button: pictureIndex is decremented and wrapped before the sound is chosen, so
		// the sound number pictureIndex + 1 belongs to the new item. For example, index 0 in range
		// 0 wraps to 99 and plays sound 100.
		button201.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				button201.startAnimation(shortAnimation);
				previousPicture();
				application.playSoundIndex(pictureIndex + 1);
				advancePage();
				
			}
		});

		// Replays the sound of the current item without changing the index.
		button202.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				button202.startAnimation(shortAnimation);
				application.playSoundIndex(pictureIndex + 1);
			}
		});

		// Plays sound 117 (also used by the exit and close controls) and restarts the current
		// video.
		button203.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				button203.startAnimation(shortAnimation);
				application.playSoundIndex(117);
				playVideo(pictureIndex);
			}
		});

		// Switches to tracing: the video is hidden, the drawing view is shown with a new blank
		// bitmap, and the picture for pictureIndex is put behind it by updateBackgrounds.
		button204.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				application.playSoundIndex(117);
				videoView.setBackgroundResource(R.drawable.tzg);
				videoView.setVisibility(View.GONE);
				hintImage.setVisibility(View.GONE);
				drawImage.setVisibility(View.VISIBLE);
	    		String uri = "android.resource://" + getPackageName() + "/" + getVideoResource(pictureIndex);   
				
	    		setupDrawing();
				updateBackgrounds();
				button204.startAnimation(shortAnimation);
			}
		});
		
		
		// Next button: mirrors the previous button. For example, index 9 in range 1 wraps to 0 and
		// plays sound 1.
		button205.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				button205.startAnimation(shortAnimation);
				nextPicture();
				application.playSoundIndex(pictureIndex + 1);
				advancePage();
				
			}
		});

		
		exitButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				application.playSoundIndex(117);
				finish();
			}
		});
		
		
		// getCappedAmount returns a stored width. Zero is taken as "not set", and the real display
		// width is used instead. Every size below and the stroke widths scale from this value.
		screenWidth = application.getCappedAmount();
		if (screenWidth == 0){
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();}
		
		
		
		// With screenWidth 1080 the integer arithmetic gives 1080*26/30 = 936 pixels for this
		// square. canvasSize gets the same value, so the bitmap matches the layout.
		LayoutParams layoutParams = tu5Layout.getLayoutParams();
		layoutParams.width = screenWidth * 26/30;
		layoutParams.height = screenWidth * 26/30;
		canvasSize = screenWidth * 26/30;
		tu5Layout.setLayoutParams(layoutParams);
		
		LayoutParams layoutParams1 = rstxcsLayout.getLayoutParams();
		layoutParams1.width = screenWidth * 1;
		layoutParams1.height = screenWidth * 26/30;
		rstxcsLayout.setLayoutParams(layoutParams1);
		
        // Multiplying before dividing keeps the precision. For example, 1080*25/60 = 450, while
        // 25/60 alone would be 0 in integer math.
        LayoutParams layoutParams2 = rstxcs4Layout.getLayoutParams();
        layoutParams2.width = screenWidth * 26/30;
        layoutParams2.height = screenWidth * 25/60;
        rstxcs4Layout.setLayoutParams(layoutParams2);
		
		LayoutParams layoutParams3 = tu3Layout.getLayoutParams();
		layoutParams3.width = screenWidth * 12/30;
		layoutParams3.height = screenWidth * 12/30;
		tu3Layout.setLayoutParams(layoutParams3);
		
		LayoutParams layoutParams4 = tu4Layout.getLayoutParams();
		layoutParams4.width = screenWidth * 12/30;
		layoutParams4.height = screenWidth * 12/30;
		tu4Layout.setLayoutParams(layoutParams4);
		
		LayoutParams layoutParams5 = titleLayout.getLayoutParams();
		layoutParams5.width = screenWidth * 1;
		layoutParams5.height = screenWidth * 1/8;
		titleLayout.setLayoutParams(layoutParams5);
		
		LayoutParams layoutParams6 = closeImage.getLayoutParams();
		layoutParams6.width = screenWidth * 1/8;
		layoutParams6.height = screenWidth * 1/8;
		closeImage.setLayoutParams(layoutParams6);
		
		LayoutParams layoutParams7 = settingsImage.getLayoutParams();
		layoutParams7.width = screenWidth * 1/8;
		layoutParams7.height = screenWidth * 1/8;
		settingsImage.setLayoutParams(layoutParams7);
		
		// 1080*6/32 = 6480/32 = 202 after integer truncation.
		LayoutParams layoutParams8 = an200Layout.getLayoutParams();
		layoutParams8.width = screenWidth * 1;
		layoutParams8.height = screenWidth * 6/32;
		an200Layout.setLayoutParams(layoutParams8);
		
		
		
		
		
		// Needs screenWidth to be set already, because the stroke width is a fraction of it.
		applyPaintSettings();
		
		// Wraps the loaded pictureIndex into the current range and lock limits, then updates the
		// digit images. The chapter switch below runs afterwards and can replace the index without
		// this check.
		normalizeSelection();
		
		// Maps known chapter numbers to a starting item. For example, 21221 gives 36, and then the
		// tens image gets level 13 and the ones image level 6. Any other number keeps the value
		// restored by loadState.
		switch (chapterId) {
	    case 1111:
		    pictureIndex = 0;	
		
		   break;
	    case 1112:
		    pictureIndex = 1;
		   break;
	    case 1113:
	    	pictureIndex = 2;
	      break;
	    case 1114:
	    	pictureIndex = 3;
		      break;
	    case 1115:
	    	pictureIndex = 4;
		      break;
	    case 2013:
	    	pictureIndex = 5;
		      break;
	    case 2023:
	    	pictureIndex = 6;
		      break;
	    case 2033:
	    	pictureIndex = 7;
		      break;
	    case 2043:
	    	pictureIndex = 8;
		      break;
	    case 2053:
	    	pictureIndex = 9;
		      break;
	    case 21220:
	    	pictureIndex = 16;
		      break;
	    case 21221:
	    	pictureIndex = 36;
		      break;
	    case 21222:
	    	pictureIndex = 56;
		      break;
	    case 21223:
	    	pictureIndex = 76;
		      break;
	    case 21224:
	    	pictureIndex = 96;
		      break;
	    case 21240:
	    	pictureIndex = 26;
		      break;
	    case 21241:
	    	pictureIndex = 46;
		      break;
	    case 21242:
	    	pictureIndex = 66;
		      break;
	    case 21243:
	    	pictureIndex = 86;
		      break;
	    default:
	      break;
		 }
		
		playVideo(pictureIndex);
		
		// Repeated here because the chapter switch may have changed pictureIndex after
		// normalizeSelection last set the levels.
		tensImage.getDrawable().setLevel(pictureIndex/10 + 10);
		onesImage.getDrawable().setLevel(pictureIndex%10);
		
		if (lessonFlag == 1){
			button201.setVisibility(View.VISIBLE);
			button205.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Binds the views and listeners and works out unlockedFlag. onCreate calls it before
	 * normalizeSelection, which reads that flag.
	 */
	private void findViewsById(){
		tensImage = (ImageView) findViewById(R.id.imageView1_111);
		onesImage = (ImageView) findViewById(R.id.imageView2_111);
		hintImage = (ImageView) findViewById(R.id.imageView3_111);
		drawImage = (ImageView) findViewById(R.id.imageView_hb_111);
		
		videoView = (VideoView) findViewById(R.id.videoView3_111);
		// A VideoView is a SurfaceView. Putting its surface on top means it covers sibling views,
		// so playVideo and the button 204 handler hide it when drawing is needed.
		videoView.setZOrderOnTop(true);
		
		
		tu5Layout = (LinearLayout)findViewById(R.id.layout_tu5_111);
		an200Layout = (LinearLayout)findViewById(R.id.layout_an200_111);
		
		button201 = (Button)findViewById(R.id.kan_201_111);
		button202 = (Button)findViewById(R.id.kan_202_111);
		button203 = (Button)findViewById(R.id.kan_203_111);
		button204 = (Button)findViewById(R.id.kan_204_111);
		button205 = (Button)findViewById(R.id.kan_205_111);
		
		exitButton = (Button)findViewById(R.id.anniukz1_bj6_111);
		
		tianzigeLayout = (LinearLayout)findViewById(R.id.lay_tianzige_111);
        miaohongLayout = (LinearLayout)findViewById(R.id.lay_miaohong_111);
        
        rstxcsLayout = (LinearLayout)findViewById(R.id.layout_rstxcs_111);
        rstxcs4Layout = (LinearLayout)findViewById(R.id.layout_rstxcs4_111);
        tu3Layout = (LinearLayout)findViewById(R.id.layout_tu3_111);
        tu4Layout = (LinearLayout)findViewById(R.id.layout_tu4_111);
		
		titleLayout = (LinearLayout)findViewById(R.id.lay_biaoti_111);
		closeImage = (ImageView) findViewById(R.id.imageB1_111);
		settingsImage = (ImageView) findViewById(R.id.imageB2_111);
		
		// One listener instance handles both the click and the pressed-state artwork for the close
		// and settings images.
		ButtonListener listener = new ButtonListener();
		
		closeImage.setOnClickListener(listener);
		closeImage.setOnTouchListener(listener);
		closeImage.setBackgroundResource(R.drawable.an_x1);
		settingsImage.setOnClickListener(listener);
		settingsImage.setOnTouchListener(listener);
		settingsImage.setBackgroundResource(R.drawable.an_x3);
		
		szss_data application = (szss_data)getApplication();
		// Unlocking needs a non-zero sound index, a stored "Shuju9" of at least 3 and a stored
		// "Shuju4" above 1. parseInt throws NumberFormatException if either stored value is not a
		// decimal integer.
		if (application.getSoundIndex() != 0 ){	
   		 	if (Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju9")) >= 3 && 
   		 			Integer.parseInt(application.queryValue("szss_sjk", "A1", "Shuju4")) > 1){
   		 		unlockedFlag = 1;
   		 	}
		}
		
	}
	
	/**
	 * Rebuilds the Paint from penWidthIndex and penColorIndex. The touch listener reads the paint
	 * field on every move, so strokes drawn after a dialog change use the new pen.
	 */
	private void applyPaintSettings(){
		// Width indices 0..4 give screenWidth/54, /40, /27, /20 and /13. For 1080 that is 20, 27,
		// 40, 54 and 83 pixels. An index outside 0..4 leaves strokeWidth unchanged.
		switch (penWidthIndex){
		case 0: strokeWidth = screenWidth * 1/54; break;
		case 1: strokeWidth = screenWidth * 1/40; break;
		case 2: strokeWidth = screenWidth * 1/27; break;
		case 3: strokeWidth = screenWidth * 1/20; break;
		case 4: strokeWidth = screenWidth * 1/13; break;
		}
		
		paint = new Paint();
		// Colour indices 0..6 follow the order of the labels in showColorDialog. An index outside
		// that range keeps the new Paint's default colour.
		switch (penColorIndex){
		case 0: paint.setColor(Color.BLUE); break;
		case 1: paint.setColor(Color.RED); break;
		case 2: paint.setColor(Color.GREEN); break;
		case 3: paint.setColor(Color.YELLOW); break;
		case 4: paint.setColor(0xffffb400); break;//橙色
		case 5: paint.setColor(Color.CYAN); break;	
		case 6: paint.setColor(0xff7652fb); break;//紫色
		}

        paint.setStrokeWidth(strokeWidth); 
        paint.setAntiAlias(true);          
        // Round joins keep corners smooth where connected line segments meet.
        paint.setStrokeJoin(Paint.Join.ROUND); 
        
	}
	
	/**
	 * Settings menu for the unlocked state: three rows for pen width, pen colour and learning
	 * range. The tapped row index opens the matching dialog.
	 */
	private void showIconDialog(){
		int Image0[] = {0, 0, 0};
        int Image1[] = {R.drawable.xtb_1, R.drawable.xtb_2, R.drawable.xtb_3};
        String Title[] = {"画笔粗细", "画笔颜色", "学习范围"};
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        // One map per row. SimpleAdapter binds the "image1", "title" and "image" keys to the item
        // views in the order given below.
        for (int i = 0; i < Image0.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", Image0[i]);
                map.put("image1", Image1[i]);
                map.put("title",Title[i]);
                listems.add(map);    
        }
        SimpleAdapter adapter = new SimpleAdapter(this, listems, R.layout.zz_item1, 
                        new String[]{"image1", "title", "image"}, new int[]{R.id.image1, R.id.title, R.id.image});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);    
        builder.setTitle("选择要设置的项目：");           
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                
				@Override
                public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                                showPenWidthDialog();
                                break;
                        case 1:
                        		showColorDialog();                                   
                                break;
                        case 2:
                        		showRangeDialog();
                                break;
                        }                 
                }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Settings menu for the locked state. The row count comes from Image0, so only the two pen
	 * rows appear and the learning range cannot be chosen.
	 */
	private void showPenDialog(){
		int Image0[] = {0, 0};
        int Image1[] = {R.drawable.xtb_1, R.drawable.xtb_2, R.drawable.xtb_3};
        String Title[] = {"画笔粗细", "画笔颜色"};
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < Image0.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("image", Image0[i]);
                map.put("image1", Image1[i]);
                map.put("title",Title[i]);
                listems.add(map);    
        }
        SimpleAdapter adapter = new SimpleAdapter(this, listems, R.layout.zz_item1, 
                        new String[]{"image1", "title", "image"}, new int[]{R.id.image1, R.id.title, R.id.image});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);    
        builder.setTitle("选择要设置的项目：");           
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                
				@Override
                public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                                showPenWidthDialog();
                                break;
                        case 1:
                        		showColorDialog();                                   
                                break;
                        }                 
                }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	
	/**
	 * Range choices 0..10 match the cases in normalizeSelection. Each tap sets rangeIndex and
	 * saves it at once, and the OK button only closes the dialog.
	 */
	private void showRangeDialog(){
		String[] rangeItems = {"全部数字", "0-10", "11-20","21-30", "31-40", "41-50", 
				"51-60", "61-70", "71-80", "81-90", "89-99"};
		dialogChoice = -1;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("学习范围设置");
        builder.setSingleChoiceItems(rangeItems, rangeIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pictureIndex is not wrapped into the new range here. The range takes
                        // effect at the next previous or next press.
                        dialogChoice = which;
                        rangeIndex = dialogChoice;
                        saveState();
                    }
        });
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
                	}
            });
        
        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();
	}
	
	/**
	 * Each tap saves the width at once and rebuilds the Paint. Strokes already on the bitmap keep
	 * their old width.
	 */
	private void showPenWidthDialog(){
		String[] colorItems = {"1号笔", "2号笔", "3号笔","4号笔", "5号笔"};
		dialogChoice = -1;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("画笔粗细设置");
        builder.setSingleChoiceItems(colorItems, penWidthIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogChoice = which;
                        penWidthIndex = dialogChoice;
                        saveState();
                        applyPaintSettings();
                    }
        });
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
                	}
            });
        
        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();
	}
	
	/**
	 * Works like the width dialog. The list position is stored as penColorIndex and read by
	 * applyPaintSettings.
	 */
	private void showColorDialog(){
		String[] colorItems = {"蓝色", "透明红", "绿色","黄色", "橙色", "青色", 
				"紫色"};
		dialogChoice = -1;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("画笔颜色设置");
        builder.setSingleChoiceItems(colorItems, penColorIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogChoice = which;
                        penColorIndex = dialogChoice;
                        saveState();
                        applyPaintSettings();
                    }
        });
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
                	}
        });    
        builder.setIcon(R.mipmap.ic_launcher);
        builder.show();
	}

	/**
	 * The index first goes out of range by one, and normalizeSelection then wraps it to the top of
	 * the current block. saveState persists the result.
	 */
	private void previousPicture(){
		pictureIndex--;
		normalizeSelection();
		saveState();
	}

	private void nextPicture(){
		pictureIndex++;
		normalizeSelection();
		saveState();
	}
	
	
	/**
	 * Only refreshes the views for the new pictureIndex.
	 */
	private void advancePage(){
		szss_data application = (szss_data) getApplication();
		refreshViews();
	}
	
	
	/**
	 * updateOverlay runs first. playVideo then sets the hint and drawing views to GONE and
	 * restarts playback.
	 */
	private void refreshViews(){
		updateOverlay(pictureIndex);
		playVideo(pictureIndex);
	}
	
	private void updateOverlay(int index){
		// Modes 1 and 2 show the hint image. Mode 0 has no case, so the method does nothing then.
		switch (viewMode){
		case 1: 
			hintImage.setVisibility(View.VISIBLE);
			break;
		case 2: 
			hintImage.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Each call makes a new transparent bitmap of canvasSize pixels square, so the earlier drawing
	 * is discarded. The Paint is rebuilt like applyPaintSettings, with dithering added.
	 */
	private void setupDrawing(){
        bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        paint = new Paint();
        switch (penColorIndex){
		case 0: paint.setColor(Color.BLUE); break;
		case 1: paint.setColor(Color.RED); break;
		case 2: paint.setColor(Color.GREEN); break;
		case 3: paint.setColor(Color.YELLOW); break;
		case 4: paint.setColor(0xffffb400); break;//橙色
		case 5: paint.setColor(Color.CYAN); break;	
		case 6: paint.setColor(0xff7652fb); break;//紫色
		}

        paint.setStrokeWidth(strokeWidth); 
        paint.setAntiAlias(true);          
        paint.setStrokeJoin(Paint.Join.ROUND); 
        paint.setDither(true); 
        
	    canvas.drawBitmap(bitmap, new Matrix(), paint);
	    // The view shows the bitmap's own object, so calling setImageBitmap again after each
	    // stroke makes it redraw.
	    drawImage.setImageBitmap(bitmap);
	    
	    
	    // lastX and lastY live in the anonymous listener, so each new bitmap from a later call
	    // gets its own start point.
	    drawImage.setOnTouchListener(new View.OnTouchListener(){
            int lastX;
            int lastY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                    // Records where the finger lands. Returning true for ACTION_DOWN is what makes
                    // Android deliver the following MOVE events to this listener.
                    case MotionEvent.ACTION_DOWN:
                    	lastX = (int) event.getX();
                    	lastY = (int) event.getY();
                            break;
                            
                    // Joins the previous point to the current one. The two circles of radius
                    // strokeWidth/2 (13 for width 27) round off both ends, so quick strokes do not
                    // leave gaps at the joints.
                    case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            canvas.drawLine(lastX, lastY, x, y, paint);
                            canvas.drawCircle(lastX, lastY, strokeWidth/2, paint);
                            canvas.drawCircle(x, y, strokeWidth/2, paint);
                            lastX = (int) event.getX();
                            lastY = (int) event.getY();
                            drawImage.setImageBitmap(bitmap);
                            break;
                    }
                    return true;
            }
		});
	}
	
	/**
	 * Sets the grid and tracing-picture backgrounds behind the drawing view. With frameMode 0 the
	 * picture for the current pictureIndex is used.
	 */
	private void updateBackgrounds(){
		switch (backgroundMode){
		case 0: 
			tianzigeLayout.setBackgroundResource(R.drawable.tzg); 
			break;
		case 1:
			tianzigeLayout.setBackgroundResource(R.drawable.tzg); 
			break;
		case 2:
			tianzigeLayout.setBackgroundResource(R.drawable.tzg);
			break;
		}
		switch (frameMode){
		case 0: miaohongLayout.setBackgroundResource(getPictureResource(pictureIndex)); break;
		case 1: miaohongLayout.setBackgroundResource(R.drawable.tzg); break;
		}
	}
	
	/**
	 * Returns the drawable for items 0..99, and 0 for any other index. setBackgroundResource
	 * treats 0 as "no background".
	 */
	int getPictureResource(int index){
		int id = 0;
		switch (index){
		case 0: id = R.drawable.m000; break;
		case 1: id = R.drawable.m001; break;
		case 2: id = R.drawable.m002; break;
		case 3: id = R.drawable.m003; break;
		case 4: id = R.drawable.m004; break;
		case 5: id = R.drawable.m005; break;
		case 6: id = R.drawable.m006; break;
		case 7: id = R.drawable.m007; break;
		case 8: id = R.drawable.m008; break;
		case 9: id = R.drawable.m009; break;
		case 10: id = R.drawable.m010; break;
		case 11: id = R.drawable.m011; break;
		case 12: id = R.drawable.m012; break;
		case 13: id = R.drawable.m013; break;
		case 14: id = R.drawable.m014; break;
		case 15: id = R.drawable.m015; break;
		case 16: id = R.drawable.m016; break;
		case 17: id = R.drawable.m017; break;
		case 18: id = R.drawable.m018; break;
		case 19: id = R.drawable.m019; break;
		case 20: id = R.drawable.m020; break;
		case 21: id = R.drawable.m021; break;
		case 22: id = R.drawable.m022; break;
		case 23: id = R.drawable.m023; break;
		case 24: id = R.drawable.m024; break;
		case 25: id = R.drawable.m025; break;
		case 26: id = R.drawable.m026; break;
		case 27: id = R.drawable.m027; break;
		case 28: id = R.drawable.m028; break;
		case 29: id = R.drawable.m029; break;
		case 30: id = R.drawable.m030; break;
		case 31: id = R.drawable.m031; break;
		case 32: id = R.drawable.m032; break;
		case 33: id = R.drawable.m033; break;
		case 34: id = R.drawable.m034; break;
		case 35: id = R.drawable.m035; break;
		case 36: id = R.drawable.m036; break;
		case 37: id = R.drawable.m037; break;
		case 38: id = R.drawable.m038; break;
		case 39: id = R.drawable.m039; break;
		case 40: id = R.drawable.m040; break;
		case 41: id = R.drawable.m041; break;
		case 42: id = R.drawable.m042; break;
		case 43: id = R.drawable.m043; break;
		case 44: id = R.drawable.m044; break;
		case 45: id = R.drawable.m045; break;
		case 46: id = R.drawable.m046; break;
		case 47: id = R.drawable.m047; break;
		case 48: id = R.drawable.m048; break;
		case 49: id = R.drawable.m049; break;
		case 50: id = R.drawable.m050; break;
		case 51: id = R.drawable.m051; break;
		case 52: id = R.drawable.m052; break;
		case 53: id = R.drawable.m053; break;
		case 54: id = R.drawable.m054; break;
		case 55: id = R.drawable.m055; break;
		case 56: id = R.drawable.m056; break;
		case 57: id = R.drawable.m057; break;
		case 58: id = R.drawable.m058; break;
		case 59: id = R.drawable.m059; break;
		case 60: id = R.drawable.m060; break;
		case 61: id = R.drawable.m061; break;
		case 62: id = R.drawable.m062; break;
		case 63: id = R.drawable.m063; break;
		case 64: id = R.drawable.m064; break;
		case 65: id = R.drawable.m065; break;
		case 66: id = R.drawable.m066; break;
		case 67: id = R.drawable.m067; break;
		case 68: id = R.drawable.m068; break;
		case 69: id = R.drawable.m069; break;
		case 70: id = R.drawable.m070; break;
		case 71: id = R.drawable.m071; break;
		case 72: id = R.drawable.m072; break;
		case 73: id = R.drawable.m073; break;
		case 74: id = R.drawable.m074; break;
		case 75: id = R.drawable.m075; break;
		case 76: id = R.drawable.m076; break;
		case 77: id = R.drawable.m077; break;
		case 78: id = R.drawable.m078; break;
		case 79: id = R.drawable.m079; break;
		case 80: id = R.drawable.m080; break;
		case 81: id = R.drawable.m081; break;
		case 82: id = R.drawable.m082; break;
		case 83: id = R.drawable.m083; break;
		case 84: id = R.drawable.m084; break;
		case 85: id = R.drawable.m085; break;
		case 86: id = R.drawable.m086; break;
		case 87: id = R.drawable.m087; break;
		case 88: id = R.drawable.m088; break;
		case 89: id = R.drawable.m089; break;
		case 90: id = R.drawable.m090; break;
		case 91: id = R.drawable.m091; break;
		case 92: id = R.drawable.m092; break;
		case 93: id = R.drawable.m093; break;
		case 94: id = R.drawable.m094; break;
		case 95: id = R.drawable.m095; break;
		case 96: id = R.drawable.m096; break;
		case 97: id = R.drawable.m097; break;
		case 98: id = R.drawable.m098; break;
		case 99: id = R.drawable.m099; break;
			
		} 
	   
	    return id;
	    
	}
	
	
	/**
	 * Returns the raw video for items 0..99 in the same order as the pictures, and 0 for any other
	 * index.
	 */
	int getVideoResource(int index){
		int id = 0;
		switch (index){
		case 0: id = R.raw.s000; break;
		case 1: id = R.raw.s001; break;
		case 2: id = R.raw.s002; break;
		case 3: id = R.raw.s003; break;
		case 4: id = R.raw.s004; break;
		case 5: id = R.raw.s005; break;
		case 6: id = R.raw.s006; break;
		case 7: id = R.raw.s007; break;
		case 8: id = R.raw.s008; break;
		case 9: id = R.raw.s009; break;
		case 10: id = R.raw.s010; break;
		case 11: id = R.raw.s011; break;
		case 12: id = R.raw.s012; break;
		case 13: id = R.raw.s013; break;
		case 14: id = R.raw.s014; break;
		case 15: id = R.raw.s015; break;
		case 16: id = R.raw.s016; break;
		case 17: id = R.raw.s017; break;
		case 18: id = R.raw.s018; break;
		case 19: id = R.raw.s019; break;
		case 20: id = R.raw.s020; break;
		case 21: id = R.raw.s021; break;
		case 22: id = R.raw.s022; break;
		case 23: id = R.raw.s023; break;
		case 24: id = R.raw.s024; break;
		case 25: id = R.raw.s025; break;
		case 26: id = R.raw.s026; break;
		case 27: id = R.raw.s027; break;
		case 28: id = R.raw.s028; break;
		case 29: id = R.raw.s029; break;
		case 30: id = R.raw.s030; break;
		case 31: id = R.raw.s031; break;
		case 32: id = R.raw.s032; break;
		case 33: id = R.raw.s033; break;
		case 34: id = R.raw.s034; break;
		case 35: id = R.raw.s035; break;
		case 36: id = R.raw.s036; break;
		case 37: id = R.raw.s037; break;
		case 38: id = R.raw.s038; break;
		case 39: id = R.raw.s039; break;
		case 40: id = R.raw.s040; break;
		case 41: id = R.raw.s041; break;
		case 42: id = R.raw.s042; break;
		case 43: id = R.raw.s043; break;
		case 44: id = R.raw.s044; break;
		case 45: id = R.raw.s045; break;
		case 46: id = R.raw.s046; break;
		case 47: id = R.raw.s047; break;
		case 48: id = R.raw.s048; break;
		case 49: id = R.raw.s049; break;
		case 50: id = R.raw.s050; break;
		case 51: id = R.raw.s051; break;
		case 52: id = R.raw.s052; break;
		case 53: id = R.raw.s053; break;
		case 54: id = R.raw.s054; break;
		case 55: id = R.raw.s055; break;
		case 56: id = R.raw.s056; break;
		case 57: id = R.raw.s057; break;
		case 58: id = R.raw.s058; break;
		case 59: id = R.raw.s059; break;
		case 60: id = R.raw.s060; break;
		case 61: id = R.raw.s061; break;
		case 62: id = R.raw.s062; break;
		case 63: id = R.raw.s063; break;
		case 64: id = R.raw.s064; break;
		case 65: id = R.raw.s065; break;
		case 66: id = R.raw.s066; break;
		case 67: id = R.raw.s067; break;
		case 68: id = R.raw.s068; break;
		case 69: id = R.raw.s069; break;
		case 70: id = R.raw.s070; break;
		case 71: id = R.raw.s071; break;
		case 72: id = R.raw.s072; break;
		case 73: id = R.raw.s073; break;
		case 74: id = R.raw.s074; break;
		case 75: id = R.raw.s075; break;
		case 76: id = R.raw.s076; break;
		case 77: id = R.raw.s077; break;
		case 78: id = R.raw.s078; break;
		case 79: id = R.raw.s079; break;
		case 80: id = R.raw.s080; break;
		case 81: id = R.raw.s081; break;
		case 82: id = R.raw.s082; break;
		case 83: id = R.raw.s083; break;
		case 84: id = R.raw.s084; break;
		case 85: id = R.raw.s085; break;
		case 86: id = R.raw.s086; break;
		case 87: id = R.raw.s087; break;
		case 88: id = R.raw.s088; break;
		case 89: id = R.raw.s089; break;
		case 90: id = R.raw.s090; break;
		case 91: id = R.raw.s091; break;
		case 92: id = R.raw.s092; break;
		case 93: id = R.raw.s093; break;
		case 94: id = R.raw.s094; break;
		case 95: id = R.raw.s095; break;
		case 96: id = R.raw.s096; break;
		case 97: id = R.raw.s097; break;
		case 98: id = R.raw.s098; break;
		case 99: id = R.raw.s099; break;
	    
		} 
	    
	    return id;
	}
	
	private void playVideo(int index){
		String uri = "android.resource://" + getPackageName() + "/" + getVideoResource(index); 
		videoView.setVideoPath(uri);
		videoView.setBackgroundResource(R.drawable.tzg);
		videoView.setVideoURI(Uri.parse(uri));
		videoView.start();
		videoView.setVisibility(View.VISIBLE);
		hintImage.setVisibility(View.GONE);
		drawImage.setVisibility(View.GONE);
	}
	
	/**
	 * Keeps pictureIndex inside the block chosen by rangeIndex by wrapping one step past either
	 * end, then applies the lock and redraws the digit images. Callers change the index first and
	 * call this afterwards.
	 */
	private void normalizeSelection(){

		if (rangeIndex < 0) rangeIndex = 0;
		// A stored rangeIndex of 11 passes this check and matches no case below, so the range
		// leaves the index unchanged.
		if (rangeIndex > 11) rangeIndex = 0;

		// Range k from 2 to 10 covers 10(k-1)..10(k-1)+9. For example, with range 3 the index 19
		// becomes 29 and the index 30 becomes 20. An index far outside the block goes to one of
		// its ends: 55 becomes 20 and 5 becomes 29.
		switch(rangeIndex){
		case 0:
			if (pictureIndex < 0) pictureIndex = 99;
			if (pictureIndex > 99) pictureIndex = 0; break;
		case 1:
			if (pictureIndex < 0) pictureIndex = 9;
			if (pictureIndex > 9) pictureIndex = 0; break;  
		case 2: 
			if (pictureIndex < 10) pictureIndex = 19;
			if (pictureIndex > 19) pictureIndex = 10; break;  
		case 3:
			if (pictureIndex < 20) pictureIndex = 29;
			if (pictureIndex > 29) pictureIndex = 20; break;  
		case 4:
			if (pictureIndex < 30) pictureIndex = 39;
			if (pictureIndex > 39) pictureIndex = 30; break;  
		case 5:
			if (pictureIndex < 40) pictureIndex = 49;
			if (pictureIndex > 49) pictureIndex = 40; break;  
		case 6:
			if (pictureIndex < 50) pictureIndex = 59;
			if (pictureIndex > 59) pictureIndex = 50; break;  
		case 7:
			if (pictureIndex < 60) pictureIndex = 69;
			if (pictureIndex > 69) pictureIndex = 60; break;  
		case 8:
			if (pictureIndex < 70) pictureIndex = 79;
			if (pictureIndex > 79) pictureIndex = 70; break;  
		case 9:
			if (pictureIndex < 80) pictureIndex = 89;
			if (pictureIndex > 89) pictureIndex = 80; break;  
		case 10:
			if (pictureIndex < 90) pictureIndex = 99;
			if (pictureIndex > 99) pictureIndex = 90; break;  
		}
		
	    // locked: only the first five pictures are available
	    if (unlockedFlag == 0) {  
	    	 // The three checks run in order and give a cycle over 0..4. 5 becomes 0, 6 or more
	    	 // becomes 4, and -1 becomes 4. Because range 1 has already wrapped -1 to 9, pressing
	    	 // previous at 0 also ends at 4.
	    	 if (pictureIndex > 5) pictureIndex = 4;
	    	 if (pictureIndex > 4) pictureIndex = 0;
	    	 if (pictureIndex < 0) pictureIndex = 4;
			rangeIndex = 1;   
			// While locked, every normalization also saves the state, which stores the forced
			// range 1.
			saveState(); 
	    }
	    
		tensImage.getDrawable().setLevel(pictureIndex/10 + 10);
		onesImage.getDrawable().setLevel(pictureIndex%10);
	}
	
	/**
	 * Packs the settings into a nine-character string. For example, page 0, picture 37, width 2,
	 * colour 5 and range 3 give "1" + "00" + "37" + "2" + "5" + "03" = "100372503". loadState
	 * reads it back by fixed positions, so each field must keep its width.
	 */
	private void saveState(){
		szss_data application = (szss_data) getApplication();
		String pageNumber = Integer.toString(pageGroup);
		// Zero-pads single-digit values to two characters. Values of 0..99 always fit, which keeps
		// the later positions in place.
		if (pageNumber.length() < 2){
			pageNumber = "0" + Integer.toString(pageGroup);
		}
		else{
			pageNumber = "" + Integer.toString(pageGroup);
		}
		
		String pictureNumber = Integer.toString(pictureIndex);
		if (pictureNumber.length() < 2){
			pictureNumber = "0" + Integer.toString(pictureIndex);
		}
		else{
			pictureNumber = "" + Integer.toString(pictureIndex);
		}
		
		// Width and colour take one character each. Their indices stay within 0..4 and 0..6, so a
		// single digit is enough.
		String penWidthNumber = "" + Integer.toString(penWidthIndex);
		String penColorNumber = "" + Integer.toString(penColorIndex);
		
		String rangeNumber = Integer.toString(rangeIndex);
		if (rangeNumber.length() < 2){
			rangeNumber = "0" + Integer.toString(rangeIndex);
		}
		else{
			rangeNumber = "" + Integer.toString(rangeIndex);
		}
		
		settingCode = "1" + pageNumber + pictureNumber + penWidthNumber + penColorNumber + rangeNumber;
		
		application.updateValue("szss_sjk", "A2", "Shuju3", settingCode.trim());  
	}
	
	/**
	 * Reverses saveState by character position: 1..3 is the page, 3..5 the picture, 5 the width, 6
	 * the colour and 7..9 the range. A stored value shorter than nine characters is replaced by
	 * "100010000", which decodes to picture 1 with every other field 0.
	 */
	private void loadState(){
		szss_data application = (szss_data) getApplication();
		String storedCode = application.queryValue("szss_sjk", "A2", "Shuju3");
        if (storedCode.trim().length() < 9){
        	storedCode = "100010000";
        }
        // parseInt throws if any of these slices is not a decimal number.
        pageGroup = Integer.parseInt(storedCode.substring(1, 3));
        pictureIndex = Integer.parseInt(storedCode.substring(3, 5));
        penWidthIndex = Integer.parseInt(storedCode.substring(5, 6));
        penColorIndex = Integer.parseInt(storedCode.substring(6, 7));
        rangeIndex = Integer.parseInt(storedCode.substring(7, 9));
        
        // Out-of-range fields reset to 0 rather than clamping to the limit. For example, a stored
        // width digit of 7 becomes pen 0.
        if (pageGroup < 0) pageGroup = 0;
        if (pageGroup > 11) pageGroup = 0;
        if (pictureIndex < 0) pictureIndex = 0;
        if (pictureIndex > 99) pictureIndex = 0;
        if (penWidthIndex < 0) penWidthIndex = 0;
        if (penWidthIndex > 4) penWidthIndex = 0;
        if (penColorIndex < 0) penColorIndex = 0;
        if (penColorIndex > 6) penColorIndex = 0;
        if (rangeIndex < 0) rangeIndex = 0;
        if (rangeIndex > 10) rangeIndex = 0;
	}

	
	/**
	 * The Back key is consumed, so the activity can only be left through the exit button or the
	 * close image.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{        
	       if(keyCode == KeyEvent.KEYCODE_BACK)
	       {
	        return true;
	       }
	       return super.onKeyDown(keyCode, event);
	 }
	
	
	 /**
	  * Shared by the close and settings images. The click decides what to do, and the touch
	  * handler only swaps the pressed and released artwork.
	  */
	 class ButtonListener implements OnClickListener, OnTouchListener{
			/**
			 * Created in findViewsById, after the activity is attached, so getApplication already
			 * returns the application object.
			 */
			final szss_data app = (szss_data) getApplication();
			@Override
			public void onClick (View v){
				if(v.getId() == R.id.imageB1_111){
					app.playSoundIndex(117);
					finish();}
				
				if (v.getId() == R.id.imageB2_111){
					app.playSoundIndex(117);
					// The unlocked state gets the three-row menu including the range. Otherwise
					// only the pen menu opens.
					if (unlockedFlag == 1) showIconDialog();
					else showPenDialog();}
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event){
			switch(v.getId()){
			case R.id.imageB1_111:
				if(v.getId() == R.id.imageB1_111){
					// ACTION_DOWN shows the pressed image and ACTION_UP restores the normal one.
					if (event.getAction() == MotionEvent.ACTION_UP){
						closeImage.setBackgroundResource(R.drawable.an_x1);}
					if (event.getAction() == MotionEvent.ACTION_DOWN){
						closeImage.setBackgroundResource(R.drawable.an_x2);}  
				}
				break;
			case R.id.imageB2_111:
				if(v.getId() == R.id.imageB2_111){
					if (event.getAction() == MotionEvent.ACTION_UP){
						settingsImage.setBackgroundResource(R.drawable.an_x3);}
					if (event.getAction() == MotionEvent.ACTION_DOWN){
						settingsImage.setBackgroundResource(R.drawable.an_x4);}  
				}
				break;
		}
			// Returning false leaves the event unconsumed, so the view still detects the tap and
			// calls onClick.
			return false;
	 }
}
	 
}
