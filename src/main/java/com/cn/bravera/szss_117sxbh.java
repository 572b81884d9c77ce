/*
 * Runs a full-screen finger-counting demo screen whose content is chosen by an integer chapter
 * code passed in the launching Intent: 1153 and 1154 set drawable levels on four hand images, 1163
 * fills four images with one random number or dot picture, and 1164 fills a four-row grid of
 * pictures. onCreate binds the views, sizes the layouts from the screen width, decides the
 * extended mode from stored values and then calls applyLevels or setupPuzzle, which the answer
 * button also re-runs. The demo button starts a chain in which scheduleTick has a Timer thread
 * post one message after 350 ms to uiHandler, which advances one step method on the UI thread and
 * schedules the next tick while playing is 1. The fields stepIndex, playing and paused tie the
 * chain together: step 12 clears playing, which ends the chain, while paused only skips steps and
 * leaves the ticks running.
 */
package com.cn.bravera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

// 手型变换、数一数、伸一伸的演示界面
public class szss_117sxbh extends Activity{
    /**
     * Answer button: plays sound 110 and re-randomizes the pictures of the current chapter through
     * applyLevels or setupPuzzle.
     */
    private Button daan5Button;
    /**
     * Demo button: toggles the timer chain, and its label switches between "演 示" and "停 止" so it
     * shows the action the next press will take.
     */
    private Button daan6Button;
    /**
     * Exit button: plays sound 117 and finishes; because the back key is swallowed in onKeyDown,
     * this is the exit the screen offers.
     */
    private Button exitButton;
    /**
     * Upper picture area holding sysImage01-04, given height screenWidth*12/32 in onCreate and
     * shown for chapters 1153, 1154 and 1163.
     */
    private LinearLayout qu1Layout;
    private LinearLayout qu2Layout;
    /**
     * Grid area with four rows of four images, shown only for chapter 1164 and hidden for the
     * other chapters.
     */
    private LinearLayout qu3Layout;
    private LinearLayout qu201Layout;
    private LinearLayout qu202Layout;
    private LinearLayout qu2021Layout;
    private LinearLayout qu2022Layout;
    /**
     * The four slot images animated in turn by the step methods; applyLevels requires each to
     * already hold a drawable, because it calls setLevel on getDrawable().
     */
    private ImageView sysImage01;
    private ImageView sysImage02;
    private ImageView sysImage03;
    private ImageView sysImage04;
    /**
     * Image whose drawable level is set to the current count on the step after each animation.
     */
    private ImageView sysImage05;
    /**
     * Width in pixels from which all three area heights are derived; it comes from the application
     * value or, when that is 0, from the display width.
     */
    private int  screenWidth;
    /**
     * Chapter code read from the Intent extra "zjbianhao"; only 1153, 1154, 1163 and 1164 select
     * behaviour in the handler, the buttons and onCreate.
     */
    private int  chapterNumber;
    private TextView hintText;
    private TextView titleText;
    private TextView instructionText;
    //用于演示的控件和变量
    private Timer demoTimer=null;//演示过程的计时器
    private TimerTask demoTask=null;//计时任务
    //备用的计时器
    private Timer spareTimer=null;//备用计时器
    private TimerTask spareTask=null;//备用计时任务
    private int  remainingTicks;//剩余的计时器的次数
    /**
     * 1 between onPause and onResume; uiHandler then skips the step but still reschedules, so the
     * demo resumes at the same step.
     */
    private int  paused=0;//界面是否暂停的标志
    /**
     * Incremented before each step switch, so after the reset to 0 the first tick runs case 1;
     * values with no case (3, 6, 9) act as idle ticks between fingers.
     */
    private int  stepIndex;//演示顺序的步骤序号
    //增加的变量
    private int  playing;//演示过程中的状态
    private int  phase;//演示所处的阶段
    private int  extendedMode=0;//是否数字比较大的模式，默认为不是
    /**
     * Maps a generator value to a level: index 0 and 1 both give 0 and index k from 2 to 10 gives
     * k-1; index 11 is never set and so gives 0.
     */
    private  int[] indexMap=new int[12];//数字比较小的时候的映射关系
    /**
     * Only entries 1-4 are used, one per slot or grid row; the step methods read them for sounds,
     * hint text and the sysImage05 level.
     */
    private int[]levelValues=new int[12];//显示的数字记录的数组
    /**
     * Number pictures indexed 1-15; index 0 stays 0, so callers must pick indices from 1 to 15.
     */
    private int[]frontDrawables=new int[16];//前面是数字的图片
    /**
     * Dot pictures indexed 1-10; indices 0 and 11 stay 0, so callers must pick from 1 to 10.
     */
    private int[]backDrawables=new int[12];//后面是点的图片
    //伸一伸布局中的控件
    private LinearLayout layout311;
    private LinearLayout layout312;
    private LinearLayout layout313;
    private LinearLayout layout314;
    /**
     * Grid cells named by row then column: imageSys03RC is row R and column C, and drawGroupR
     * fills row R.
     */
    private ImageView imageSys0311;
    private ImageView imageSys0312;
    private ImageView imageSys0313;
    private ImageView imageSys0314;
    private ImageView imageSys0321;
    private ImageView imageSys0322;
    private ImageView imageSys0323;
    private ImageView imageSys0324;
    private ImageView imageSys0331;
    private ImageView imageSys0332;
    private ImageView imageSys0333;
    private ImageView imageSys0334;
    private ImageView imageSys0341;
    private ImageView imageSys0342;
    private ImageView imageSys0343;
    private ImageView imageSys0344;
    //处理所有信息的Handler
    private Handler uiHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            //每次计时到达后推进一步演示
            if(paused!=1)
            {
                // Chooses the step method by chapter; 1153 and 1154 share advanceHandStep because
                // they differ only in the levels applyLevels set.
                switch(chapterNumber)
                {
                    case 1153:advanceHandStep();break;
                    case 1154: advanceHandStep(); break;
                    case 1163: advanceCountStep();break;
                    case 1164: advanceStretchStep(); break;
                }
            }
            // Each tick schedules only the next one, so steps come about 350 ms apart; once a step
            // sets playing to 0, this branch tears the timer down and the chain stops.
            if(playing ==1) scheduleTick();
            else {cancelTimers();demoTimer=null;}
        }
    };
    /**
     * Order matters here: the window features must be requested before setContentView, and
     * bindViews must run before any view field is used.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the screen on so it does not dim during a demo that runs with no user input.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,//保持屏幕主灯亮着
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, otherwise Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.szss_117sxbh);
        bindViews();
        //接受传过来的题目的编号
        Bundle bundle=getIntent().getExtras();
        // getExtras() must be non-null, since the result is dereferenced at once; if the key is
        // missing getInt returns 0, and no chapter case matches.
        chapterNumber=bundle.getInt("zjbianhao");
        //获取其它值
        final szss_data app=(szss_data)getApplication();
        //获取答案按钮动画
        final Animation clickAnim=new ScaleAnimation(1.0f,0.9f,1.0f,0.9f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // A 200 ms shrink to 90% around the centre, shared by both answer-type buttons as press
        // feedback.
        clickAnim.setDuration(200);//动画的持续时间
        daan5Button.setOnClickListener(new View.OnClickListener()   //单击事件的处理
        {
            public void onClick(View v)
            {
                daan5Button.startAnimation(clickAnim);//开始动画
                app.playSoundIndex(110);
                // Re-randomizes the pictures without touching the timer chain, so a demo that is
                // running goes on stepping through the new values.
                switch(chapterNumber)
                {
                    case 1153:applyLevels();hintText.setText("点演示按钮开始演示!");break;
                    case 1154: applyLevels(); hintText.setText("点演示按钮开始演示!"); break;
                    case 1163:setupPuzzle();hintText.setText("点演示按钮开始演示!");break;
                    case 1164: setupPuzzle(); hintText.setText("点演示按钮开始演示!"); break;
                }
            }
        });
        daan6Button.setOnClickListener(new View.OnClickListener()   //单击事件的处理
        {
            public void onClick(View v)
            {
                daan6Button.startAnimation(clickAnim);//开始动画
                // playing doubles as the toggle state: 0 starts a demo, anything else stops it.
                if(playing==0)
                {
                    // Cancelling first makes sure no earlier tick chain is still alive, so two
                    // chains never advance stepIndex at the same time.
                    cancelTimers();
                    demoTimer=null;
                    playing =1;
                    // Resetting stepIndex to 0 makes the first tick run step 1; without this, a
                    // second demo would start past step 12 and only ever run idle ticks.
                    stepIndex=0;
                    phase=1;
                    scheduleTick();
                    daan6Button.setText("停 止");
                }
                else
                {
                    // Stopping leaves stepIndex where it was; the next start resets it to 0.
                    cancelTimers();
                    demoTimer=null;
                    playing =0;
                    daan6Button.setText("演 示");
                }
            }
        });
        //设置退出按钮
        exitButton.setOnClickListener(new View.OnClickListener()   //单击事件的处理
        {
            public void onClick(View v)
            {
                //有必要播放一个声音告诉用户的
                app.playSoundIndex(117);
                // Plays the sound before finish() so the sound is requested while the activity is
                // still alive.
                finish();
            }
        });
        //根据实际的屏幕大小自动调整布局尺寸
        screenWidth=app.getCappedAmount();
        // A value of 0 from the application means no stored width, so the current display width is
        // used in its place.
        if(screenWidth==0)
            screenWidth=getWindowManager().getDefaultDisplay().getWidth();
        //动态设置布局大小
        //第一部分的布局
        ViewGroup.LayoutParams qu_layout1=qu1Layout.getLayoutParams();
        qu_layout1.width=screenWidth*1;
        // Upper area is 12/32 of the width; for a width of 1080 that is 12960/32 = 405 pixels.
        qu_layout1.height=screenWidth*12/32;
        qu1Layout.setLayoutParams(qu_layout1);
        //第二部分的布局
        ViewGroup.LayoutParams qu_layout2=qu2Layout.getLayoutParams();
        qu_layout2.width=screenWidth*1;
        // Middle and grid areas are 18/32 of the width; for a width of 1080, 19440/32 = 607.5,
        // which integer division cuts to 607.
        qu_layout2.height=screenWidth*18/32;
        qu2Layout.setLayoutParams(qu_layout2);
        //第三层部分布局
        ViewGroup.LayoutParams qu_layout3=qu3Layout.getLayoutParams();
        qu_layout3.width=screenWidth*1;
        qu_layout3.height=screenWidth*18/32;
        qu3Layout.setLayoutParams(qu_layout3);
        //根据存储的数据判断能否使用数字比较大的模式
        int score2=app.getSoundIndex();
        // Extended mode needs three checks in turn: a nonzero getSoundIndex, a stored Shuju9 value
        // of at least 3, and a stored Shuju4 value above 1; otherwise extendedMode stays 0.
        if(score2!=0)
        {
            // Integer.parseInt throws NumberFormatException if the stored string is null or not a
            // number, so these records must hold plain integers.
            int examTime=Integer.parseInt(app.queryValue("szss_sjk","A1", "Shuju9"));
            if(examTime>=3)
            {
                score2 =Integer.parseInt(app.queryValue("szss_sjk","A1", "Shuju4"));
                if (score2 > 1)
                    extendedMode = 1;
            }
        }
        //根据所选择的题目对控件设置不同的内容
        switch(chapterNumber)
        {
            // Chapters 1153 and 1154 differ only in title; the level offset that tells them apart
            // is applied inside applyLevels.
            case 1153:
                //使控件可见并加载其内容
                qu1Layout.setVisibility(View.VISIBLE);
                qu3Layout.setVisibility(View.GONE);
                titleText.setText("手型变换1");//改变了标题
                instructionText.setText("按从左向右依次伸手指" );//改变了教具使用方法的行
                applyLevels();//随机确定数字序列
                break;
            case 1154:
                //使控件可见并加载其内容
                qu1Layout.setVisibility(View.VISIBLE);
                qu3Layout.setVisibility(View.GONE);
                titleText.setText("手型变换2");
                instructionText.setText("按从左向右依次伸手指");
                applyLevels();//随机确定数字序列
                break;
            case 1163://数一数。拿出四个演示
                //使控件可见并加载其内容
                qu1Layout.setVisibility(View.VISIBLE);
                qu3Layout.setVisibility(View.GONE);
                titleText.setText("数一数");//改变了标题
                instructionText.setText("按从左向右依次数一数" );//改变了教具使用方法的行
                setupPuzzle();
                break;
            case 1164://伸一伸
                //使控件可见并加载其内容
                qu1Layout.setVisibility(View.GONE);
                qu3Layout.setVisibility(View.VISIBLE);
                titleText.setText("伸一伸");//改变了标题
                instructionText.setText("按从左向右依次伸手指" );//改变了教具使用方法的行
                setupPuzzle();
                break;
        }
    }
    //加载关联的对象
    private void bindViews()
    {
        // Every findViewById result is cast directly, so each id must exist in the szss_117sxbh
        // layout with the matching widget type.
        sysImage01=(ImageView)findViewById(R.id.sys_01_117);
        sysImage02=(ImageView)findViewById(R.id.sys_02_117);
        sysImage03=(ImageView)findViewById(R.id.sys_03_117);
        sysImage04=(ImageView)findViewById(R.id.sys_04_117);
        sysImage05=(ImageView)findViewById(R.id.sys_05_117);
        daan5Button=(Button)findViewById(R.id.hc_daan5_117);
        daan6Button=(Button)findViewById(R.id.hc_daan6_117);
        exitButton=(Button)findViewById(R.id.button_plct_117);
        qu1Layout=(LinearLayout)findViewById(R.id.lay_qu1_117);
        qu2Layout=(LinearLayout)findViewById(R.id.lay_qu2_117);
        qu201Layout=(LinearLayout)findViewById(R.id.lay_qu201_117);
        qu202Layout=(LinearLayout)findViewById(R.id.lay_qu202_117);
        qu2021Layout=(LinearLayout)findViewById(R.id.lay_qu2021_117);
        qu2022Layout=(LinearLayout)findViewById(R.id.lay_qu2022_117);
        //提示性和引用文字的标签
        hintText=(TextView)findViewById(R.id.hc_text4_117);
        //题目标题和教具使用方法的标签
        titleText=(TextView)findViewById(R.id.hc_text1_117);//标题文字
        instructionText=(TextView)findViewById(R.id.sys2_text3_117);//如何使用教具的文字说明
        //新增加的关联对象
        qu3Layout=(LinearLayout)findViewById(R.id.lay_qu3_117);
        layout311=(LinearLayout)findViewById(R.id.lay_311_117);
        layout312=(LinearLayout)findViewById(R.id.lay_312_117);
        layout313=(LinearLayout)findViewById(R.id.lay_313_117);
        layout314=(LinearLayout)findViewById(R.id.lay_314_117);
        imageSys0311=(ImageView)findViewById(R.id.sys_0311_117);
        imageSys0312=(ImageView)findViewById(R.id.sys_0312_117);
        imageSys0313=(ImageView)findViewById(R.id.sys_0313_117);
        imageSys0314=(ImageView)findViewById(R.id.sys_0314_117);
        imageSys0321=(ImageView)findViewById(R.id.sys_0321_117);
        imageSys0322=(ImageView)findViewById(R.id.sys_0322_117);
        imageSys0323=(ImageView)findViewById(R.id.sys_0323_117);
        imageSys0324=(ImageView)findViewById(R.id.sys_0324_117);
        imageSys0331=(ImageView)findViewById(R.id.sys_0331_117);
        imageSys0332=(ImageView)findViewById(R.id.sys_0332_117);
        imageSys0333=(ImageView)findViewById(R.id.sys_0333_117);
        imageSys0334=(ImageView)findViewById(R.id.sys_0334_117);
        imageSys0341=(ImageView)findViewById(R.id.sys_0341_117);
        imageSys0342=(ImageView)findViewById(R.id.sys_0342_117);
        imageSys0343=(ImageView)findViewById(R.id.sys_0343_117);
        imageSys0344=(ImageView)findViewById(R.id.sys_0344_117);
        //映射关系
        indexMap[0]=0;indexMap[1]=0;indexMap[2]=1;indexMap[3]=2;indexMap[4]=3;indexMap[5]=4;
        indexMap[6]=5;indexMap[7]=6;indexMap[8]=7;indexMap[9]=8;indexMap[10]=9;
        //数字是从1-15的图片
        frontDrawables[1]=R.drawable.shu01;
        frontDrawables[2]=R.drawable.shu02;
        frontDrawables[3]=R.drawable.shu03;
        frontDrawables[4]=R.drawable.shu04;
        frontDrawables[5]=R.drawable.shu05;
        frontDrawables[6]=R.drawable.shu06;
        frontDrawables[7]=R.drawable.shu07;
        frontDrawables[8]=R.drawable.shu08;
        frontDrawables[9]=R.drawable.shu09;
        frontDrawables[10]=R.drawable.shu10;
        frontDrawables[11]=R.drawable.shu11;
        frontDrawables[12]=R.drawable.shu12;
        frontDrawables[13]=R.drawable.shu13;
        frontDrawables[14]=R.drawable.shu14;
        frontDrawables[15]=R.drawable.shu15;
        //1-10的点子图片
        backDrawables[1]=R.drawable.kz2_ktlsa1;
        backDrawables[2]=R.drawable.kz2_ktlsa2;
        backDrawables[3]=R.drawable.kz2_ktlsa3;
        backDrawables[4]=R.drawable.kz2_ktlsa4;
        backDrawables[5]=R.drawable.kz2_ktlsa5;
        backDrawables[6]=R.drawable.kz2_ktlsa6;
        backDrawables[7]=R.drawable.kz2_ktlsa7;
        backDrawables[8]=R.drawable.kz2_ktlsa8;
        backDrawables[9]=R.drawable.kz2_ktlsa9;
        backDrawables[10]=R.drawable.kz2_ktlsa10;
    }

    //1163,1164的设置方法
    private void setupPuzzle()
    {
        //随机项目个数
        int count;
        if(extendedMode==1) count=10;
        RandomSetGenerator sg=new RandomSetGenerator();
        // Entries 1-4 of the returned array are read, so it must have at least five elements, each
        // a valid indexMap index (0-11).
        int[]step=sg.randomPermutation(5);
        //随机得到四个数字
        levelValues[1]=indexMap[step[1]];
        levelValues[2]=indexMap[step[2]];
        levelValues[3]=indexMap[step[3]];
        levelValues[4]=indexMap[step[4]];
        // 1163 overwrites the four values with 1; 1164 keeps them and uses each as the number of
        // pictures placed in its grid row.
        switch (chapterNumber)
        {
            case 1163:
            {
                //控制1-4的数字，就是1
                levelValues[1]=1;
                // All four slots count as one finger each, which is why advanceCountStep uses the
                // constants 1-4 in place of levelValues.
                levelValues[2]=1;
                levelValues[3]=1;
                levelValues[4]=1;
                //确定伸直是数字还是点子,0是数字，1是点子，随机得到0或1
                int score2=(int)(Math.random()*2);
                //得到1-15之间的随机数，选择数字
                int ra2 = (int)(Math.random()* 15 + 1);
                //得到1-10之间的随机数，选择点子
                int ra3 = (int)(Math.random()* 10+ 1);
                //注意随机控制点子和数字的地方
                if(score2==0)//数字
                {
                    // All four slots show the same picture, so the child counts four identical
                    // items.
                    sysImage01.setImageDrawable(getResources().getDrawable(frontDrawables[ra2]));
                    sysImage02.setImageDrawable(getResources().getDrawable(frontDrawables[ra2]));
                    sysImage03.setImageDrawable(getResources().getDrawable(frontDrawables[ra2]));
                    sysImage04.setImageDrawable(getResources().getDrawable(frontDrawables[ra2]));
                }
                else//点子
                {
                    sysImage01.setImageDrawable(getResources().getDrawable(backDrawables[ra3]));
                    sysImage02.setImageDrawable(getResources().getDrawable(backDrawables[ra3]));
                    sysImage03.setImageDrawable(getResources().getDrawable(backDrawables[ra3]));
                    sysImage04.setImageDrawable(getResources().getDrawable(backDrawables[ra3]));
                }
                break;
            }
            // All sixteen cells are cleared first because each row fills only as many cells as its
            // levelValues entry, so pictures from an earlier round would otherwise stay.
            case 1164:
            {
                //先清理原来的图片
                imageSys0311.setImageDrawable(null);
                imageSys0312.setImageDrawable(null);
                imageSys0313.setImageDrawable(null);
                imageSys0314.setImageDrawable(null);
                imageSys0321.setImageDrawable(null);
                imageSys0322.setImageDrawable(null);
                imageSys0323.setImageDrawable(null);
                imageSys0324.setImageDrawable(null);
                imageSys0331.setImageDrawable(null);
                imageSys0332.setImageDrawable(null);
                imageSys0333.setImageDrawable(null);
                imageSys0334.setImageDrawable(null);
                imageSys0341.setImageDrawable(null);
                imageSys0342.setImageDrawable(null);
                imageSys0343.setImageDrawable(null);
                imageSys0344.setImageDrawable(null);
                // Only entries 1-4 of this array are used, as column numbers 1-4 for row 1; the
                // first levelValues[1] of them get a picture.
                int[]step1=sg.randomPermutation(4);
                //确定伸直是数字还是点子,1是数字，0是点子，随机得到0或1
                int score4=(int)(Math.random()*2);
                //得到1-15之间的随机数，选择数字
                int ra3 = (int)(Math.random()* 15 + 1);
                //得到1-10之间的随机数，选择点子
                int ra4 = (int)(Math.random()* 10+ 1);
                // A value of 2, with step1[1] = 4 and step1[2] = 1, fills columns 4 and 1 of row 1
                // with the same picture; any value outside 1-4 leaves the row empty.
                switch (levelValues[1])
                {
                    case 1:drawGroup1(step1[1],score4,ra3,ra4);break;
                    case 2:drawGroup1(step1[1],score4,ra3,ra4);drawGroup1(step1[2],score4,ra3,ra4);break;
                    case 3:drawGroup1(step1[1],score4,ra3,ra4);drawGroup1(step1[2],score4,ra3,ra4);drawGroup1(step1[3],score4,ra3,ra4);break;
                    case 4:drawGroup1(step1[1],score4,ra3,ra4);drawGroup1(step1[2],score4,ra3,ra4);drawGroup1(step1[3],score4,ra3,ra4);drawGroup1(step1[4],score4,ra3,ra4);break;
                }
                //其它三组
                int[]step2=sg.randomPermutation(4);
                // Each row draws its own picture type, number, dot picture and column order, so
                // the rows can differ from one another.
                int score5=(int)(Math.random()*2);
                //得到1-15之间的随机数，选择数字
                int ra5 = (int)(Math.random()* 15 + 1);
                //得到1-10之间的随机数，选择点子
                int ra6 = (int)(Math.random()* 10+ 1);
                switch (levelValues[2])
                {
                    case 1:drawGroup2(step2[1],score5,ra5,ra6);break;
                    case 2:drawGroup2(step2[1],score5,ra5,ra6);drawGroup2(step2[2],score5,ra5,ra6);break;
                    case 3:drawGroup2(step2[1],score5,ra5,ra6);drawGroup2(step2[2],score5,ra5,ra6);drawGroup2(step2[3],score5,ra5,ra6);break;
                    case 4:drawGroup2(step2[1],score5,ra5,ra6);drawGroup2(step2[2],score5,ra5,ra6);drawGroup2(step2[3],score5,ra5,ra6);drawGroup2(step2[4],score5,ra5,ra6);break;
                }
                int[]step3=sg.randomPermutation(4);
                int score6=(int)(Math.random()*2);
                //得到1-15之间的随机数，选择数字
                int ra7 = (int)(Math.random()* 15 + 1);
                //得到1-10之间的随机数，选择点子
                int ra8 = (int)(Math.random()* 10+ 1);
                switch (levelValues[3])
                {
                    case 1:drawGroup3(step3[1],score6,ra7,ra8);break;
                    case 2:drawGroup3(step3[1],score6,ra7,ra8);drawGroup3(step3[2],score6,ra7,ra8);break;
                    case 3:drawGroup3(step3[1],score6,ra7,ra8);drawGroup3(step3[2],score6,ra7,ra8);drawGroup3(step3[3],score6,ra7,ra8);break;
                    case 4:drawGroup3(step3[1],score6,ra7,ra8);drawGroup3(step3[2],score6,ra7,ra8);drawGroup3(step3[3],score6,ra7,ra8);drawGroup3(step3[4],score6,ra7,ra8);break;
                }
                int[]step4=sg.randomPermutation(4);
                int score7=(int)(Math.random()*2);
                //得到1-15之间的随机数，选择数字
                int ra9 = (int)(Math.random()* 15 + 1);
                //得到1-10之间的随机数，选择点子
                int ra10 = (int)(Math.random()* 10+ 1);
                switch (levelValues[4])
                {
                    case 1:drawGroup4(step4[1],score7,ra9,ra10);break;
                    case 2:drawGroup4(step4[1],score7,ra9,ra10);drawGroup4(step4[2],score7,ra9,ra10);break;
                    case 3:drawGroup4(step4[1],score7,ra9,ra10);drawGroup4(step4[2],score7,ra9,ra10);drawGroup4(step4[3],score7,ra9,ra10);break;
                    case 4:drawGroup4(step4[1],score7,ra9,ra10);drawGroup4(step4[2],score7,ra9,ra10);drawGroup4(step4[3],score7,ra9,ra10);drawGroup4(step4[4],score7,ra9,ra10);break;
                }
                break;
            }
        }
    }

    //伸一伸四组图片的设置
    private void drawGroup1(int j,int score,int ra3,int ra4)
    {
        // Column j from 1-4 selects the cell in row 1; score 1 shows number picture ra3 and any
        // other value shows dot picture ra4, and other j values change nothing.
        switch (j)
        {
            case 1:if(score==1) imageSys0311.setImageDrawable(getResources().getDrawable(frontDrawables[ra3]));
            else imageSys0311.setImageDrawable(getResources().getDrawable(backDrawables[ra4]));
                break;
            case 2:if(score==1) imageSys0312.setImageDrawable(getResources().getDrawable(frontDrawables[ra3]));
            else imageSys0312.setImageDrawable(getResources().getDrawable(backDrawables[ra4]));
                break;
            case 3:if(score==1) imageSys0313.setImageDrawable(getResources().getDrawable(frontDrawables[ra3]));
            else imageSys0313.setImageDrawable(getResources().getDrawable(backDrawables[ra4]));
                break;
            case 4:if(score==1) imageSys0314.setImageDrawable(getResources().getDrawable(frontDrawables[ra3]));
            else imageSys0314.setImageDrawable(getResources().getDrawable(backDrawables[ra4]));
                break;
        }
    }
    /**
     * Same as drawGroup1 for row 2 (imageSys0321-0324).
     */
    private void drawGroup2(int s,int score5,int ra5,int ra6)
    {
        switch (s)
        {
            case 1:if(score5==1) imageSys0321.setImageDrawable(getResources().getDrawable(frontDrawables[ra5]));
            else imageSys0321.setImageDrawable(getResources().getDrawable(backDrawables[ra6]));
                break;
            case 2:if(score5==1) imageSys0322.setImageDrawable(getResources().getDrawable(frontDrawables[ra5]));
            else imageSys0322.setImageDrawable(getResources().getDrawable(backDrawables[ra6]));
                break;
            case 3:if(score5==1) imageSys0323.setImageDrawable(getResources().getDrawable(frontDrawables[ra5]));
            else imageSys0323.setImageDrawable(getResources().getDrawable(backDrawables[ra6]));
                break;
            case 4:if(score5==1) imageSys0324.setImageDrawable(getResources().getDrawable(frontDrawables[ra5]));
            else imageSys0324.setImageDrawable(getResources().getDrawable(backDrawables[ra6]));
                break;
        }
    }
    /**
     * Same as drawGroup1 for row 3 (imageSys0331-0334).
     */
    private void drawGroup3(int k,int score6,int ra7,int ra8)
    {
        switch (k)
        {
            case 1:if(score6==1) imageSys0331.setImageDrawable(getResources().getDrawable(frontDrawables[ra7]));
            else imageSys0331.setImageDrawable(getResources().getDrawable(backDrawables[ra8]));
                break;
            case 2:if(score6==1) imageSys0332.setImageDrawable(getResources().getDrawable(frontDrawables[ra7]));
            else imageSys0332.setImageDrawable(getResources().getDrawable(backDrawables[ra8]));
                break;
            case 3:if(score6==1) imageSys0333.setImageDrawable(getResources().getDrawable(frontDrawables[ra7]));
            else imageSys0333.setImageDrawable(getResources().getDrawable(backDrawables[ra8]));
                break;
            case 4:if(score6==1) imageSys0334.setImageDrawable(getResources().getDrawable(frontDrawables[ra7]));
            else imageSys0334.setImageDrawable(getResources().getDrawable(backDrawables[ra8]));
                break;
        }
    }
    /**
     * Same as drawGroup1 for row 4 (imageSys0341-0344).
     */
    private void drawGroup4(int m,int score7,int ra9,int ra10)
    {
        switch (m)
        {
            case 1:if(score7==1) imageSys0341.setImageDrawable(getResources().getDrawable(frontDrawables[ra9]));
            else imageSys0341.setImageDrawable(getResources().getDrawable(backDrawables[ra10]));
                break;
            case 2:if(score7==1) imageSys0342.setImageDrawable(getResources().getDrawable(frontDrawables[ra9]));
            else imageSys0342.setImageDrawable(getResources().getDrawable(backDrawables[ra10]));
                break;
            case 3:if(score7==1) imageSys0343.setImageDrawable(getResources().getDrawable(frontDrawables[ra9]));
            else imageSys0343.setImageDrawable(getResources().getDrawable(backDrawables[ra10]));
                break;
            case 4:if(score7==1) imageSys0344.setImageDrawable(getResources().getDrawable(frontDrawables[ra9]));
            else imageSys0344.setImageDrawable(getResources().getDrawable(backDrawables[ra10]));
                break;
        }
    }
    //设置数字序列的方法
    private void applyLevels()
    {
        // Extended mode asks the generator for 10 values in place of 5, so higher indexMap entries
        // and larger levels can be drawn.
        int count;
        if(extendedMode==1) count=10;//数字比较大的模式
        else count=5;
        RandomSetGenerator sg=new RandomSetGenerator();
        // Entries 1-4 become the four levels; with entries 3, 1, 5, 2 the levels are indexMap
        // values 2, 0, 4, 1.
        int[]step=sg.randomPermutation(count);
        //随机得到四个数字,添加到数组里
        levelValues[1]=indexMap[step[1]];
        levelValues[2]=indexMap[step[2]];
        levelValues[3]=indexMap[step[3]];
        levelValues[4]=indexMap[step[4]];
        switch (chapterNumber)
        {
            case 1153://手型变换1
                // setLevel on each slot's drawable picks the hand picture; the same values are
                // kept in levelValues for the demo steps.
                sysImage01.getDrawable().setLevel(indexMap[step[1]]);
                sysImage02.getDrawable().setLevel(indexMap[step[2]]);
                sysImage03.getDrawable().setLevel(indexMap[step[3]]);
                sysImage04.getDrawable().setLevel(indexMap[step[4]]);
                break;
            case 1154://手型变换2
                // Chapter 1154 adds 100 to each slot level, while levelValues keeps the plain
                // value, so sounds, hints and sysImage05 use the value without the offset.
                sysImage01.getDrawable().setLevel(indexMap[step[1]]+100);
                sysImage02.getDrawable().setLevel(indexMap[step[2]]+100);
                sysImage03.getDrawable().setLevel(indexMap[step[3]]+100);
                sysImage04.getDrawable().setLevel(indexMap[step[4]]+100);
                break;
        }
    }
    //1153,1154的动画效果。1-4竖起+变换，恢复
    private void advanceHandStep() {
        szss_data app = (szss_data) getApplication();
        // Runs once per tick; steps 1, 4, 7 and 10 animate slots 1-4, steps 2, 5, 8 and 11 update
        // sysImage05, steps 3, 6 and 9 idle, and step 12 ends the demo, about 4.2 s at 350 ms per
        // tick.
        stepIndex++;
        switch (stepIndex) {
            case 1://伸直手指1
                // The sound index is the level plus 1; for a level of 3 it plays sound 4.
                app.playSoundIndex(levelValues[1] + 1);//播放声音
                hintText.setText("伸" + levelValues[1]);
                playSlotAnimation(1);
                break;
            case 2://恢复到原来的状态
                // sysImage05 is set one tick after the animation starts, so it changes while the
                // 800 ms slot animation is still running.
                sysImage05.getDrawable().setLevel(levelValues[1]);
                break;
            case 4://伸直手指2
                app.playSoundIndex(levelValues[2] + 1);
                hintText.setText("伸" + levelValues[2]);
                playSlotAnimation(2);
                break;
            case 5://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[2]);
                break;
            case 7://伸直手指3
                app.playSoundIndex(levelValues[3] + 1);
                hintText.setText("伸" + levelValues[3]);
                playSlotAnimation(3);
                break;
            case 8://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[3]);
                break;
            case 10://伸直手指4
                app.playSoundIndex(levelValues[4] + 1);
                hintText.setText("伸" + levelValues[4]);
                playSlotAnimation(4);
                break;
            case 11://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[4]);
                break;
            // Clearing playing here makes uiHandler cancel the timer after this call returns, so
            // no tick runs after step 12.
            case 12:
                daan6Button.setText("演 示");
                hintText.setText("演示完成");
                playing =0;
                break;
        }
    }

    //1163数一数演示
    //1-4竖起+变化，上线统一为4.
    private void advanceCountStep() {
        szss_data app = (szss_data) getApplication();
        stepIndex++;
        switch (stepIndex) {
            case 1://伸直手指1
                // The sounds 2-5 follow the same level-plus-1 rule as advanceHandStep for the
                // fixed counts 1-4.
                app.playSoundIndex(2);//播放声音
                hintText.setText("伸" + 1);
                // Count n animates slots 1 to n together, so the highlighted group grows by one
                // each time.
                playSlotGroupAnimation(1);
                break;
            case 2://恢复到原来的状态
                sysImage05.getDrawable().setLevel(1);
                break;
            case 4://伸直手指2
                app.playSoundIndex(3);
                hintText.setText("伸" + 2);
                playSlotGroupAnimation(2);
                break;
            case 5://恢复到原来的状态
                sysImage05.getDrawable().setLevel(2);
                break;
            case 7://伸直手指
                app.playSoundIndex(4);
                hintText.setText("伸" + 3);
                playSlotGroupAnimation(3);
                break;
            case 8://恢复到原来的状态
                sysImage05.getDrawable().setLevel(3);
                break;
            case 10://伸直手指
                app.playSoundIndex(5);
                hintText.setText("伸" + 4);
                playSlotGroupAnimation(4);
                break;
            case 11://恢复到原来的状态
                sysImage05.getDrawable().setLevel(4);
                break;
            case 12:
                daan6Button.setText("演 示");
                hintText.setText("演示完成");
                playing =0;
                break;
        }
    }

    //1164伸一伸的演示功能，功能和1153.1154大同小异，只是用到的布局和控件不同
    private void advanceStretchStep() {
        szss_data app = (szss_data) getApplication();
        stepIndex++;
        switch (stepIndex) {
            case 1://伸直手指1
                // Same twelve-step schedule as advanceHandStep, but each finger step scales a
                // whole grid row instead of one slot.
                app.playSoundIndex(levelValues[1] + 1);//播放声音
                hintText.setText("伸" + levelValues[1]);
                playLayoutAnimation(1);//视图1的效果
                break;
            case 2://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[1]);
                break;
            case 4://伸直手指2
                app.playSoundIndex(levelValues[2] + 1);
                hintText.setText("伸" + levelValues[2]);
                playLayoutAnimation(2);
                break;
            case 5://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[2]);
                break;
            case 7://伸直手指3
                app.playSoundIndex(levelValues[3] + 1);
                hintText.setText("伸" + levelValues[3]);
                playLayoutAnimation(3);
                break;
            case 8://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[3]);
                break;
            case 10://伸直手指4
                app.playSoundIndex(levelValues[4] + 1);
                hintText.setText("伸" + levelValues[4]);
                playLayoutAnimation(4);
                break;
            case 11://恢复到原来的状态
                sysImage05.getDrawable().setLevel(levelValues[4]);
                break;
            case 12:
                daan6Button.setText("演 示");
                hintText.setText("演示完成");
                playing =0;
                break;
        }
    }

    //图1的动画效果（1-4竖起+变换）
    private void playSlotAnimation(int stepIndex){
        // One full turn either way over 800 ms, paired below with a 400 ms shrink to 70% around
        // the view's centre.
        RotateAnimation ra1 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra1.setDuration(800);
        RotateAnimation ra2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra2.setDuration(800);
        ScaleAnimation sa1 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(400);
        ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(400);
        // true makes the child animations share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        as.setRepeatMode(Animation.RESTART);
        // Picks the turn direction at random: 0 adds the counter-clockwise rotation and 1 the
        // clockwise one, each with the same shrink.
        int score = (int)(Math.random()* 2);//得到0或者1
        switch(score)
        {
            case 0:as.addAnimation(ra1);as.addAnimation(sa1);break;
            case 1:as.addAnimation(ra2);as.addAnimation(sa1);break;
        }
        // Only values 1-4 start an animation; any other value leaves every slot still.
        if(stepIndex==1) sysImage01.startAnimation(as);
        if(stepIndex==2) sysImage02.startAnimation(as);
        if(stepIndex==3) sysImage03.startAnimation(as);
        if(stepIndex==4) sysImage04.startAnimation(as);
    }

    /**
     * Both branches add only the 400 ms shrink, so counting steps pulse the slots without turning
     * them.
     */
    private void playSlotGroupAnimation(int stepIndex)
    {
        RotateAnimation ra1 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra1.setDuration(800);
        RotateAnimation ra2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra2.setDuration(800);
        ScaleAnimation sa1 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(400);
        ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(400);
        AnimationSet as = new AnimationSet(true);
        as.setRepeatMode(Animation.RESTART);
        int score = (int)(Math.random()* 2);//得到0或者1
        switch(score)
        {
            case 0:as.addAnimation(sa1);break;
            case 1:as.addAnimation(sa1);break;
        }
        // The one AnimationSet is started on slots 1 to n, so for step 3 slots 1, 2 and 3 shrink
        // together.
        if(stepIndex==1) {sysImage01.startAnimation(as);}
        if(stepIndex==2) {sysImage01.startAnimation(as);sysImage02.startAnimation(as);}
        if(stepIndex==3) {sysImage01.startAnimation(as);sysImage02.startAnimation(as);sysImage03.startAnimation(as);}
        if(stepIndex==4){sysImage01.startAnimation(as);sysImage02.startAnimation(as);sysImage03.startAnimation(as);sysImage04.startAnimation(as);}
    }
    //伸一伸布局的动画效果
    private void playLayoutAnimation(int stepIndex){
        RotateAnimation ra1 = new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra1.setDuration(800);
        RotateAnimation ra2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra2.setDuration(800);
        ScaleAnimation sa1 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(400);
        ScaleAnimation sa2 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(400);
        AnimationSet as = new AnimationSet(true);
        as.setRepeatMode(Animation.RESTART);
        int score = (int)(Math.random()* 2);//得到0或者1
        switch(score)
        {
            case 0:as.addAnimation(sa1);break;
            case 1:as.addAnimation(sa1);break;
        }
        // Scales the entire row layout, so every filled cell in that row pulses together.
        if(stepIndex==1) layout311.startAnimation(as);
        if(stepIndex==2) layout312.startAnimation(as);
        if(stepIndex==3) layout313.startAnimation(as);
        if(stepIndex==4) layout314.startAnimation(as);
    }

    //延时350毫秒后向Handler发送一次消息
    private void scheduleTick()
    {
        // A cancelled Timer cannot take new tasks (schedule throws IllegalStateException), which
        // is why cancelTimers sets demoTimer to null and a new one is made here.
        if(demoTimer==null)
            demoTimer = new Timer();
        // A new task per tick, since a TimerTask that has already been scheduled cannot be
        // scheduled again.
        demoTask =new TimerTask()
        {
            public void run()
            {
                remainingTicks --;//剩余的计时次数
                Message message=Message.obtain();//一个消息对象
                message.arg1=remainingTicks;
                // run() executes on the Timer's own thread, so view work is handed to uiHandler,
                // which runs it on the main thread.
                uiHandler.sendMessage(message);//Handler位于当前计算线程之外
            }
        };
        // One-shot delay of 350 ms; the periodic rhythm comes from uiHandler calling this again
        // after each step.
        demoTimer.schedule(demoTask,350);//参数依次为，Task,Delay
    }
    //撤消计时器对象
    private void cancelTimers()
    {
        //用完以后就必须要清空，否则就会重叠
        if(demoTimer !=null)
        {
            // Cancelling the Timer ends its thread; nulling the field lets scheduleTick create a
            // new one on the next start.
            demoTimer.cancel();//终止此计时器，并丢弃所有当前已安排的任务
            demoTimer=null;
        }
        if(demoTask !=null)
        {
            demoTask.cancel();//取消此TimerTask对象
            demoTask=null;
        }
    }

    @Override
    protected void onPause() {
        //加上这一句必须得
        super.onPause();

        // Only sets the flag; ticks keep arriving while the screen is in the background, but
        // uiHandler skips the steps.
        paused=1;
    }

    @Override
    protected void onResume() {
        //加上这一句必须得
        super.onResume();

        // Clearing the flag lets the next tick run the step where the demo stopped.
        paused=0;
    }

    @Override
    protected void onDestroy() {
        //加上这一句必须得
        super.onDestroy();

        //退出时取消计时器
        playing =0;
        // Clearing playing first means a tick that is already queued does not reschedule, and
        // cancelling stops any pending task from posting to the destroyed screen.
        cancelTimers();
    }

    //控制物理按钮的函数
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the screen can only be left through the exit
        // button's finish().
        if(keyCode==KeyEvent.KEYCODE_BACK)//屏蔽返回键
        {
            return true;//这表示消耗了此事件，不需要传递下去了
        }
        return super.onKeyDown(keyCode,event);
    }
}
