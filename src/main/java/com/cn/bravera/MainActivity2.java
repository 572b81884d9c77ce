/*
 * Shows a full-screen menu of image buttons, sizes its layout blocks from a stored or measured
 * screen width, and sends each button press either to another screen or to a login prompt. One
 * ButtonListener instance handles both clicks and touches for every menu button. Clicks check the
 * szss_data sound index: 0 opens showLoginDialog, and any other value plays sound 117 and opens
 * szss_keben with a per-button zjbianhao. Touches swap the button between pressed and resting
 * images. initButtons attaches that listener and sets resting images from the same index; it runs
 * in onCreate and again on each "jason.broadcast.action" broadcast, so the buttons follow index
 * changes made while the activity is open.
 */
package com.cn.bravera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;

/**
 * The activity holds a registered broadcast receiver from onCreate until onDestroy. Every button
 * field below is filled by findViewById in initViews before any listener is attached, so listeners
 * can dereference them without null checks.
 */
public class MainActivity2 extends Activity {
	/**
	 * Top banner strip. onCreate sets its width to the full screenWidth and its height to three
	 * tenths of it.
	 */
	private LinearLayout logoTopLayout;  
    /**
     * Rows one to five get a height of 6/25 of screenWidth; buttonLayout6 gets the smaller 4/25.
     * Only heights are set, so row widths come from the layout file.
     */
    private LinearLayout buttonLayout1;  
    private LinearLayout buttonLayout2;  
    private LinearLayout buttonLayout3; 
    private LinearLayout buttonLayout4;  
    private LinearLayout buttonLayout5;  
    private LinearLayout buttonLayout6; 
    /**
     * Login and help areas are made square, one sixth of screenWidth on each side (10/60).
     */
    private LinearLayout loginLayout;  
    private LinearLayout helpLayout;    
	/**
	 * Width in pixels that all sizing in onCreate is based on: the value from getCappedAmount, or
	 * the display width when that returns 0.
	 */
	private int screenWidth; 
	/**
	 * Set to a three-digit code by some click branches just before they open the login dialog. For
	 * those branches it equals 100 plus the zjbianhao the button would open, e.g. 111 for
	 * zjbianhao 11.
	 */
	private int selectedCode;     
	/**
	 * One field per menu button, named after its layout id; menuButton1072, for example, is
	 * R.id.button1072.
	 */
	private Button menuButton100,menuButton101,menuButton102,menuButton103,
	               menuButton104,menuButton105,menuButton106,menuButton107,
	               menuButton1072,menuButton108,menuButton109,menuButton110,
	               menuButton111,menuButton112,menuButton113,
	               menuButton120,menuButton121,menuButton122,menuButton123,
	               menuButton130,
	               menuButton201,menuButton202,menuButton203,menuButton204;	
	/**
	 * Tapping this image plays the shared shrink animation built in onCreate.
	 */
	private ImageView niuImage;
	private TextView infoText;
	
	/**
	 * Created and registered in onCreate, unregistered in onDestroy; its onReceive calls
	 * initButtons.
	 */
	private BroadcastReceiver refreshReceiver;
	
	private EditText timeInput;
	private Button getTimeButton,stopTimeButton;
	private TextView timeText;  
	private int counter=0;
	private int buffer[]=new int[10];
	private long startMillis=0;
	private long stopMillis=0;
	private long pauseMillis=0;
	private long elapsedMillis=0;
	/**
	 * ButtonListener.onClick sets this to 0 at the start of every click it handles.
	 */
	private int pressState=0;
	private int mode=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //设置全屏和屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must be called before setContentView, or Android throws; the
        // setFlags calls on either side only change window attributes.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Every findViewById call below depends on this inflated layout, so initViews cannot move
		// above this line.
		setContentView(R.layout.activity_main2);
		
		// Binds the button fields and ends by calling initButtons, which attaches ButtonListener
		// to every menu button before the sizing code below runs.
		initViews(); 
		
		// The cast requires the manifest's application class to be szss_data; any other class
		// makes this throw ClassCastException.
		final szss_data application=(szss_data)getApplication();		
		
		//对动画效果的设置
		final ScaleAnimation scaleAnimation=new ScaleAnimation(1.0f,0.9f,1.0f,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // Scales the view from 100% down to 90% about its own centre (pivot 0.5 of its width and
        // height) over 300 ms. Fill-after is not set, so the image returns to full size when the
        // animation ends.
        scaleAnimation.setDuration(300);
        niuImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The single animation instance is reused, so every tap plays it again from the
				// beginning.
				niuImage.startAnimation(scaleAnimation);
			}
		});
        
        // initViews has already given button109 ButtonListener as its click listener, and this
        // call replaces it. Until a broadcast makes initButtons run again, a click on button109
        // opens szss_log without playing sound 117. The touch listener is not affected, so the
        // pressed image still shows.
        findViewById(R.id.button109).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent (MainActivity2.this,szss_log.class);
				// Puts TCnalilaide straight on the intent as an int. showLoginDialog sends the
				// same key through a Bundle, and both end up as the same int extra for szss_log.
				intent.putExtra("TCnalilaide", 1);
				startActivity(intent);
				
			}
		});

		// logoTopLayout is also bound in initViews; both lookups return the same view.
		logoTopLayout = (LinearLayout)findViewById(R.id.logotop);   
	    buttonLayout1 = (LinearLayout)findViewById(R.id.logotop_anniu);  
	    buttonLayout2 = (LinearLayout)findViewById(R.id.logotop_anniu1); 
	    buttonLayout3 = (LinearLayout)findViewById(R.id.logotop_anniu2); 
	    buttonLayout4 = (LinearLayout)findViewById(R.id.logotop_anniu3); 
	    buttonLayout5 = (LinearLayout)findViewById(R.id.logotop_anniu4); 
	    buttonLayout6 = (LinearLayout)findViewById(R.id.logotop_anniu5);
	    loginLayout = (LinearLayout)findViewById(R.id.lay_dengru);
	    helpLayout = (LinearLayout)findViewById(R.id.lay_bangzhu);
	    
		// Example: if getCappedAmount returns 0 on a 1080-pixel-wide display, screenWidth becomes
		// 1080. The banner is then 1080 x 324, rows one to five are 259 high, row six is 172, and
		// the login and help squares are 180 x 180.
		screenWidth = application.getCappedAmount();
		if(screenWidth==0)
        {
      	  // Returns the display width in pixels for the current orientation, so the sizes depend
      	  // on which way the device is held when the activity is created.
      	  screenWidth=getWindowManager().getDefaultDisplay().getWidth(); 
        }
	    // One variable is reused for every view. getLayoutParams returns the view's own params
	    // object, which is edited in place and then passed back.
	    ViewGroup.LayoutParams params;
	    params = logoTopLayout.getLayoutParams();
	    params.width = screenWidth*1;
	    // 1080 * 3 / 10 = 324. The multiplication comes before the division, so only the final
	    // remainder is lost.
	    params.height = screenWidth*3/10;
        // Passing the edited params back makes the view request a new layout with the new size.
        logoTopLayout.setLayoutParams(params);
        //根据屏幕宽度调整各布局的尺寸
        params = buttonLayout1.getLayoutParams();  
        // Integer arithmetic: 1080 * 6 / 25 = 6480 / 25 = 259, with the .2 dropped. Writing 6 / 25
        // first would give 0 and collapse the row.
        params.height = screenWidth*6/25;  
        buttonLayout1.setLayoutParams(params);
        
        // Rows two to five repeat the same 6/25 height as row one.
        params = buttonLayout2.getLayoutParams();  
        params.height = screenWidth*6/25;  
        buttonLayout2.setLayoutParams(params);
        params = buttonLayout3.getLayoutParams();  
        params.height = screenWidth*6/25;  
        buttonLayout3.setLayoutParams(params);
        params = buttonLayout4.getLayoutParams();  
        params.height = screenWidth*6/25;  
        buttonLayout4.setLayoutParams(params);
        params = buttonLayout5.getLayoutParams();  
        params.height = screenWidth*6/25;  
        buttonLayout5.setLayoutParams(params);
        params = buttonLayout6.getLayoutParams();  
        // The last row is shorter: 1080 * 4 / 25 = 4320 / 25 = 172.
        params.height = screenWidth*4/25;  
        buttonLayout6.setLayoutParams(params);
        params = loginLayout.getLayoutParams();  
        // 10/60 is one sixth of the width: 1080 * 10 / 60 = 180, and the same value is used for
        // width and height.
        params.width = screenWidth*10/60;  
        params.height = screenWidth*10/60;  
        loginLayout.setLayoutParams(params);
        params = helpLayout.getLayoutParams();  
        params.width = screenWidth*10/60;  
        params.height = screenWidth*10/60;  
        helpLayout.setLayoutParams(params);
        
        //收到广播后刷新按钮状态
        refreshReceiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
            	// initButtons makes a new ButtonListener and re-reads the sound index. This is how
            	// the button images and click behaviour follow an index that changed elsewhere
            	// while this screen stays open.
            	initButtons();
            }
        };
       
        // Only broadcasts carrying exactly this action string reach the receiver.
        IntentFilter filter = new IntentFilter("jason.broadcast.action");
        registerReceiver(refreshReceiver,filter);
        
        IntentFilter filter1 = new IntentFilter("jason.broadcast.action");
        registerReceiver(refreshReceiver,filter1);
		
	}
	
	/**
	 * Must run after setContentView. Every menu button field has to be assigned before the
	 * initButtons call at the end, because initButtons calls methods on each one; an id missing
	 * from the layout would leave a null field and throw there.
	 */
	private void initViews()
	{
				
		timeInput=(EditText)findViewById(R.id.inputtime);
		getTimeButton=(Button)findViewById(R.id.gettime);
		stopTimeButton=(Button)findViewById(R.id.stoptime);
		timeText=(TextView)findViewById(R.id.time);
		
		// The ids are bound one by one. Adding a button means adding a field, a lookup here, its
		// listener calls in initButtons and its case in onTouch.
		menuButton100=(Button)findViewById(R.id.button100);
		menuButton101=(Button)findViewById(R.id.button101);
		menuButton102=(Button)findViewById(R.id.button102);
		menuButton103=(Button)findViewById(R.id.button103);
		menuButton104=(Button)findViewById(R.id.button104);
		menuButton105=(Button)findViewById(R.id.button105);
		menuButton106=(Button)findViewById(R.id.button106);
		menuButton107=(Button)findViewById(R.id.button107);
		menuButton1072=(Button)findViewById(R.id.button1072);
		menuButton108=(Button)findViewById(R.id.button108);
		menuButton109=(Button)findViewById(R.id.button109);
		menuButton110=(Button)findViewById(R.id.button110);
		menuButton111=(Button)findViewById(R.id.button111);
		menuButton112=(Button)findViewById(R.id.button112);
		menuButton113=(Button)findViewById(R.id.button113);

		menuButton120=(Button)findViewById(R.id.button120);
	    menuButton121=(Button)findViewById(R.id.button121);
		menuButton122=(Button)findViewById(R.id.button122);
		menuButton123=(Button)findViewById(R.id.button123);
		menuButton130=(Button)findViewById(R.id.button130);
		

		menuButton201=(Button)findViewById(R.id.button201);
		menuButton202=(Button)findViewById(R.id.button202);
		menuButton203=(Button)findViewById(R.id.button203);
		menuButton204=(Button)findViewById(R.id.button204);
		
		// Same view that onCreate looks up again for sizing.
		logoTopLayout = (LinearLayout)findViewById(R.id.logotop); 
		
		// This must be bound here, because onCreate attaches its click listener right after
		// initViews returns.
		niuImage=(ImageView)findViewById(R.id.imageView_niu);
		
		infoText=(TextView)findViewById(R.id.text05);
		
		// Last step, because it uses every button field bound above.
		initButtons();
	}
	
	/**
	 * Serves as both the click and the touch listener for every menu button and acts according to
	 * the view id. initButtons creates a fresh instance on each call and replaces the previous
	 * one.
	 */
	class ButtonListener implements View.OnClickListener,View.OnTouchListener{
		/**
		 * Set when the listener is created. getApplication returns the single application object
		 * of the process, so later getter calls through this field see current values.
		 */
		final szss_data application=(szss_data)getApplication();
		@Override
		public void onClick(View v) {
			
			//关闭掉按下的状态标志
			pressState=0;
			// Most branches follow this pattern. Sound index 0 stores a code in selectedCode and
			// opens the login prompt. Any other value plays sound 117 and opens szss_keben with
			// cebianhao 2 and a zjbianhao chosen for the button. For button101 those are code 111
			// and zjbianhao 11.
			if(v.getId()==R.id.button101)
			{						
				if(application.getSoundIndex()==0)
				{
					selectedCode=111;
					showLoginDialog();
				}else
				{
					// Sound 117 is played before the new screen starts in each branch that opens
					// szss_keben, szss_log or szss_about.
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 11);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button102 pairs code 107 with zjbianhao 7. The values do not follow the button
			// numbers, so read each branch before changing one.
			if(v.getId()==R.id.button102)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=107;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 7);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button103: code 106, zjbianhao 6.
			if(v.getId()==R.id.button103)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=106;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 6);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button104: code 108, zjbianhao 8.
			if(v.getId()==R.id.button104)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=108;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 8);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button105: code 109, zjbianhao 9.
			if(v.getId()==R.id.button105)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=109;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 9);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button106: code 110, zjbianhao 10.
			if(v.getId()==R.id.button106)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=110;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 10);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button107: code 104, zjbianhao 4.
			if(v.getId()==R.id.button107)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=104;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 4);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button1072 fills the slot between button107 and button108: code 105, zjbianhao 5.
			if(v.getId()==R.id.button1072)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=105;
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 5);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button100 opens the first entry: code 101, zjbianhao 1.
			if(v.getId()==R.id.button100)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=101;
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 1);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button108: code 102, zjbianhao 2.
			if(v.getId()==R.id.button108)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=102;
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 2);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
								
			// Has no sound-index check: the login screen opens whatever the index is. This branch
			// runs only after a broadcast has made initButtons put ButtonListener back on
			// button109.
			if(v.getId()==R.id.button109)
			{
				application.playSoundIndex(117);
				Intent intent=new Intent(MainActivity2.this,szss_log.class);
				intent.putExtra("TCnalilaide", 1);
				startActivity(intent);			
			}
			
			// button110: code 112, zjbianhao 12.
			if(v.getId()==R.id.button110)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=112;
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 12);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
			
			// button111: code 103, zjbianhao 3.
			if(v.getId()==R.id.button111)
			{						
				if(application.getSoundIndex()==0)
				{	
					selectedCode=103;
					showLoginDialog();
				}else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 3);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
				
			// Opens szss_about with no extras and no sound-index check.
			if(v.getId()==R.id.button113)//关于
			{					
				application.playSoundIndex(117);
				Intent intent=new Intent(MainActivity2.this,szss_about.class);
				startActivity(intent);
			}
				
			// From here on, the locked branches call showLoginDialog without setting selectedCode,
			// so it keeps whatever value an earlier click left in it. button112 opens zjbianhao
			// 13.
			if(v.getId()==R.id.button112)
			{			
				if(application.getSoundIndex()==0)
				{
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 13);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
				
				
			// button120 opens zjbianhao 14.
			if(v.getId()==R.id.button120)
			{			
				if(application.getSoundIndex()==0)
				{
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 14);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
				
			// finish closes only this activity; onDestroy then unregisters the receiver.
			if(v.getId()==R.id.button130)//退出
			{					
			    finish();					
			}
			
								
			// button121 opens zjbianhao 15.
			if(v.getId()==R.id.button121)
			{						
				
				if(application.getSoundIndex()==0)
				{
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 15);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
				
		if(v.getId()==R.id.button122)
		{
				
			// This local hides the listener's own field but holds the same application object.
			final szss_data application=(szss_data)getApplication();
				
			if(application.getSoundIndex()==0)
			{
				showLoginDialog();
			}
			else
			{
				application.playSoundIndex(117);
				Intent intent=new Intent(MainActivity2.this,szss_keben.class);
				Bundle bundle1=new Bundle();
				bundle1.putInt("cebianhao", 2);
				bundle1.putInt("zjbianhao", 16);
				intent.putExtras(bundle1);
				startActivity(intent);
			}
				
			}
				
			if(v.getId()==R.id.button123)
			{						
			}
				
			// Opens zjbianhao 16, the same target as button122.
			if(v.getId()==R.id.button201)
			{						
				if(application.getSoundIndex()==0)
				{
					showLoginDialog();
				}
				else
				{
					application.playSoundIndex(117);
					Intent intent=new Intent(MainActivity2.this,szss_keben.class);
					Bundle bundle1=new Bundle();
					bundle1.putInt("cebianhao", 2);
					bundle1.putInt("zjbianhao", 16);
					intent.putExtras(bundle1);
					startActivity(intent);
				}
			}
		}
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		// The case label already picks the button, so the repeated id check inside each case
		// always holds.
		switch(v.getId())
		{
		case R.id.button101:
			if(v.getId()==R.id.button101)
			{
				// The resting image depends on the sound index: anniu11 when it is 0, anniu1
				// otherwise. This matches what initButtons sets, so a released button looks the
				// same as before it was pressed.
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton101.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton101.setBackgroundResource(R.drawable.anniu1);
					}
				}
				// Action code 3 gets the same resting image as ACTION_UP.
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton101.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton101.setBackgroundResource(R.drawable.anniu1);
					}
				}
				// The pressed image also depends on the index: anniu31 when it is 0, anniu3
				// otherwise. This keeps the pressed and resting images of a locked button in the
				// same set.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton101.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton101.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		// button100 through button123 below repeat the button101 swap exactly, each on its own
		// field.
		case R.id.button100:
			if(v.getId()==R.id.button100)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton100.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton100.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton100.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton100.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton100.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton100.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button102:
			if(v.getId()==R.id.button102)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton102.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton102.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton102.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton102.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton102.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton102.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button103:
			if(v.getId()==R.id.button103)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton103.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton103.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton103.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton103.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton103.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton103.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button104:
			if(v.getId()==R.id.button104)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton104.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton104.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton104.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton104.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton104.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton104.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button105:
			if(v.getId()==R.id.button105)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton105.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton105.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton105.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton105.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton105.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton105.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button106:
			if(v.getId()==R.id.button106)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton106.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton106.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton106.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton106.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton106.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton106.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button107:
			if(v.getId()==R.id.button107)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton107.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton107.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton107.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton107.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton107.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton107.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		// button1072 follows the same three-action swap on menuButton1072.
		case R.id.button1072:
			if(v.getId()==R.id.button1072)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton1072.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button108:
			if(v.getId()==R.id.button108)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton108.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton108.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton108.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton108.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton108.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton108.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		// button109 keeps this image feedback even while its click listener is the separate one
		// from onCreate, because that call replaced only the click listener.
		case R.id.button109:
			if(v.getId()==R.id.button109)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton109.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton109.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton109.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton109.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton109.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton109.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button110:
			if(v.getId()==R.id.button110)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton110.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton110.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton110.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton110.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton110.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton110.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button111:
			if(v.getId()==R.id.button111)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton111.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton111.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton111.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton111.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton111.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton111.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		case R.id.button112:
			if(v.getId()==R.id.button112)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton112.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton112.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton112.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton112.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton112.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton112.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;		
		case R.id.button113:
					if(v.getId()==R.id.button113)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton113.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton113.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==3)
						{
							if(application.getSoundIndex()==0)
							{
								menuButton113.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton113.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton113.setBackgroundResource(R.drawable.anniu31);
							}
							else
							{
								menuButton113.setBackgroundResource(R.drawable.anniu3);
							}
						}
					}
				break;
		case R.id.button120:
					if(v.getId()==R.id.button120)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton120.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton120.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==3)
						{
							if(application.getSoundIndex()==0)
							{
								menuButton120.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton120.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton120.setBackgroundResource(R.drawable.anniu31);
							}
							else
							{
								menuButton120.setBackgroundResource(R.drawable.anniu3);
							}
						}
					}
				break;
		case R.id.button121:
					if(v.getId()==R.id.button121)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton121.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton121.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==3)
						{
							if(application.getSoundIndex()==0)
							{
								menuButton121.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton121.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton121.setBackgroundResource(R.drawable.anniu31);
							}
							else
							{
								menuButton121.setBackgroundResource(R.drawable.anniu3);
							}
						}
					}
				break;
		case R.id.button122:
					if(v.getId()==R.id.button122)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton122.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton122.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==3)
						{
							if(application.getSoundIndex()==0)
							{
								menuButton122.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton122.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton122.setBackgroundResource(R.drawable.anniu31);
							}
							else
							{
								menuButton122.setBackgroundResource(R.drawable.anniu3);
							}
						}
					}
				break;
		case R.id.button123:
					if(v.getId()==R.id.button123)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton123.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton123.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==3)
						{
							if(application.getSoundIndex()==0)
							{
								menuButton123.setBackgroundResource(R.drawable.anniu11);
							}
							else
							{
								menuButton123.setBackgroundResource(R.drawable.anniu1);
							}
						}
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							if(application.getSoundIndex()==0)
							{
								menuButton123.setBackgroundResource(R.drawable.anniu31);
							}
							else
							{
								menuButton123.setBackgroundResource(R.drawable.anniu3);
							}
						}
					}
				break;
		// button130 ignores the sound index and has no action-3 branch. Only ACTION_UP and
		// ACTION_DOWN change its image, between anniu1 and anniu3, and initButtons always gives it
		// anniu1.
		case R.id.button130:
					if(v.getId()==R.id.button130)
					{
						if(event.getAction()==MotionEvent.ACTION_UP)
						{
							// 恢复普通状态显示的图片
							menuButton130.setBackgroundResource(R.drawable.anniu1);
						}
						
						if(event.getAction()==MotionEvent.ACTION_DOWN)
						{
							// 点下时显示的图片
							menuButton130.setBackgroundResource(R.drawable.anniu3);
						}
					}
					break;
		case R.id.button201:
			if(v.getId()==R.id.button201)
			{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton201.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton201.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton201.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton201.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton201.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton201.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
			
		// button202 to button204 get the full press feedback here, although onClick has no branch
		// for them.
		case R.id.button202:
				if(v.getId()==R.id.button202)
				{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton202.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton202.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton202.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton202.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton202.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton202.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
			break;
			
		case R.id.button203:
				if(v.getId()==R.id.button203)
				{
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton203.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton203.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton203.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton203.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton203.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton203.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
			break;
			
		case R.id.button204:
				if(v.getId()==R.id.button204)
				{
			
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					// 恢复普通状态显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton204.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton204.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==3)
				{
					if(application.getSoundIndex()==0)
					{
						menuButton204.setBackgroundResource(R.drawable.anniu11);
					}
					else
					{
						menuButton204.setBackgroundResource(R.drawable.anniu1);
					}
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// 点下时显示的图片
					if(application.getSoundIndex()==0)
					{
						menuButton204.setBackgroundResource(R.drawable.anniu31);
					}
					else
					{
						menuButton204.setBackgroundResource(R.drawable.anniu3);
					}
				}
			}
		break;
		// This case uses only anniu1 and anniu3 with no index check. It runs only for a view with
		// the gettime id that has this listener attached.
		case R.id.gettime:
			if(v.getId()==R.id.gettime)
			{
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						getTimeButton.setBackgroundResource(R.drawable.anniu1);					
					}
			
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						getTimeButton.setBackgroundResource(R.drawable.anniu3);				
					}
			}
		break;
		// Any other view that has this listener attached keeps its background unchanged.
		default:
		break;
		}
		  // false for every action, including ACTION_DOWN. Returning true on ACTION_DOWN would
		  // keep the view from handling the gesture itself, and no click would follow.
		  return false;
		}		

	}
	/**
	 * Plays sound 114, then shows a login prompt titled "手指速算温馨提示" with the message "请先登录会员!"
	 * (please log in as a member first). It does not read selectedCode.
	 */
	private void showLoginDialog() {
		final szss_data application=(szss_data)getApplication();
		application.playSoundIndex(114);
		// setCancelable(false) keeps Back and taps outside the dialog from closing it, so the user
		// has to choose one of the two buttons.
		new AlertDialog.Builder(MainActivity2.this).setTitle("手指速算温馨提示").setMessage("请先登录会员!")
				.setCancelable(false).setPositiveButton("知道啦",
						new DialogInterface.OnClickListener() {

							// Empty handler: the "知道啦" (got it) button only closes the dialog,
							// which AlertDialog buttons do by default.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								

							}
						})
				.setNeutralButton("马上登录",new DialogInterface.OnClickListener() 
						{
							
							// The "马上登录" (log in now) button closes the dialog and opens szss_log.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Opens szss_log with TCnalilaide set to 1, as button109 does.
								Intent intent = new Intent(MainActivity2.this, szss_log.class);
								Bundle bundle = new Bundle();
								bundle.putInt("TCnalilaide",1);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						})
				.setIcon(R.mipmap.ic_launcher).show();
	}
	
	/**
	 * Unregisters the receiver registered in onCreate. Android reports a leaked receiver if one is
	 * still registered when the activity is destroyed.
	 */
	@Override
	//取消对广播的注册
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(refreshReceiver);
	}
	
	/**
	 * Attaches one new ButtonListener as both the click and the touch listener of every menu
	 * button. It sets each resting background from the current sound index: anniu11 for 0, anniu1
	 * otherwise. Called from initViews and from the broadcast receiver. A repeat call replaces all
	 * earlier listeners, including the separate button109 click handler set in onCreate.
	 */
	private void initButtons() {
		ButtonListener listener = new ButtonListener();
		// Fetched on every call, so the index checks below see the value current at broadcast
		// time.
		final szss_data application=(szss_data)getApplication();
		menuButton100.setOnClickListener(listener);
		menuButton100.setOnTouchListener(listener);
		// Same test onTouch uses for resting images, so each button's first image and its image
		// after release match.
		if(application.getSoundIndex()==0)
		{
			menuButton100.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton100.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton101.setOnClickListener(listener);
		menuButton101.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton101.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton101.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton102.setOnClickListener(listener);
		menuButton102.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton102.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton102.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton103.setOnClickListener(listener);
		menuButton103.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton103.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton103.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton104.setOnClickListener(listener);
		menuButton104.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton104.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton104.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton105.setOnClickListener(listener);
		menuButton105.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton105.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton105.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton106.setOnClickListener(listener);
		menuButton106.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton106.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton106.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton107.setOnClickListener(listener);
		menuButton107.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton107.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton107.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton1072.setOnClickListener(listener);
		menuButton1072.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton1072.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton1072.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton108.setOnClickListener(listener);
		menuButton108.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton108.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton108.setBackgroundResource(R.drawable.anniu1);
		}
		
		// Puts ButtonListener back as button109's click listener, replacing the handler set in
		// onCreate, so later clicks play sound 117 first.
		menuButton109.setOnClickListener(listener);
		menuButton109.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton109.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton109.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton110.setOnClickListener(listener);
		menuButton110.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton110.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton110.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton111.setOnClickListener(listener);
		menuButton111.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton111.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton111.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton112.setOnClickListener(listener);
		menuButton112.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton112.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton112.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton113.setOnClickListener(listener);
		menuButton113.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton113.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton113.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton120.setOnClickListener(listener);
		menuButton120.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton120.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton120.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton121.setOnClickListener(listener);
		menuButton121.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton121.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton121.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton122.setOnClickListener(listener);
		menuButton122.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton122.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton122.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton123.setOnClickListener(listener);
		menuButton123.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton123.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton123.setBackgroundResource(R.drawable.anniu1);
		}
		
		// button130 gets the listener like the others. Its click handler calls finish and its
		// touch handler ignores the index.
		menuButton130.setOnClickListener(listener);
		menuButton130.setOnTouchListener(listener);
		// Always anniu1, whatever the sound index.
		menuButton130.setBackgroundResource(R.drawable.anniu1);
		
		menuButton201.setOnClickListener(listener);
		menuButton201.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton201.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton201.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton202.setOnClickListener(listener);
		menuButton202.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton202.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton202.setBackgroundResource(R.drawable.anniu1);
		}
		
		menuButton203.setOnClickListener(listener);
		menuButton203.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton203.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton203.setBackgroundResource(R.drawable.anniu1);
		}
		
		// The last button. A new menu button needs both listener calls here, its own case in
		// onTouch, and an onClick branch if a click should do anything.
		menuButton204.setOnClickListener(listener);
		menuButton204.setOnTouchListener(listener);
		if(application.getSoundIndex()==0)
		{
			menuButton204.setBackgroundResource(R.drawable.anniu11);
		}
		else
		{
			menuButton204.setBackgroundResource(R.drawable.anniu1);
		}
		
		
	}
	

}
