/*
 * Shows one measure from the lifelog database as a graph over a span of one, three, six or twelve
 * months that ends with a chosen month. It has arrows to move by month, buttons to fit the graph,
 * cycle the span and switch the walking graph between two values, and a menu item that mails a
 * screenshot. onCreate reads the start date and graph kind from the intent; onResume and every
 * button call setData, which moves year and month and then calls getItemData to rebuild the view.
 * getItemData queries LifelogDao, walks backward one day at a time to build one Lifelog per day,
 * fills days without records, and hands the list to a new GraphView while DivisionView gets its
 * range. getSports turns a record's packed sports string into the single number that the sports
 * graphs plot.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * No listener draws anything itself: each one changes a field (mIsFit, mSELE_GRAPH_WALK,
 * mNowGraphMonth, or year and month) and calls setData, which rebuilds the whole graph from those
 * fields.
 */
public class Graph2Activity extends Activity {
	
	// 初期表示
	public static final int   INICAL = 9;
	
	// グラフ用のステータス
	public static final int GRAPH_WEIGHT = 1; // 体重
	/**
	 * GRAPH_* codes, with GRAPH_WEIGHT above as the default, choose the where clause and label in
	 * getItemData, the value getSports computes, and what GraphView and DivisionView are told to
	 * draw; they arrive through the KEY_SYUBETU extra.
	 */
	public static final int GRAPH_BMI = 2; // BMI
	public static final int GRAPH_KETUATU = 3; // 血圧
	public static final int GRAPH_UNDOU = 4; // 運動
	public static final int GRAPH_WALK = 5; // 歩行
	public static final int GRAPH_RUN = 6; // ランニング
	public static final int GRAPH_UDETATE = 7; // 腕立て
	public static final int GRAPH_HUKIN = 8; // 腹筋
	public static final int GRAPH_KENSUI = 9; // 懸垂
	public static final int GRAPH_SUKUWAT = 10; // スクワット
	public static final int GRAPH_WATER= 11; // 飲料水
	public static final int GRAPH_SLEEP= 12; // 睡眠時間
	public static final int GRAPH_TAION= 13; // 体温
	public static final int GRAPH_HEIGHT= 14; // 身長
	public static final int GRAPH_BODYFATPER= 15; // 体脂肪率
	public static final int GRAPH_SWIMMING = 16; //水泳
	public static final int GRAPH_IPPAN = 17; //一般貿易
	public static final int GRAPH_MYAKU = 18; //脈拍
	
	// グラフの表示期間
	public static final int GRAPH_MONTH1 = 1;
	/**
	 * Span codes read by getItemData: GRAPH_MONTH1 is one month, GRAPH_MONTH2 three, GRAPH_MONTH3
	 * six and GRAPH_MONTH4 twelve; changeMonthClickListener cycles through them in that order.
	 */
	public static final int GRAPH_MONTH2 = 2;
	public static final int GRAPH_MONTH3 = 3;
	public static final int GRAPH_MONTH4 = 4;

	/**
	 * Optional intent extra keys read in onCreate: KEY_HIDUKE is a date string parsed by
	 * UtilString.toCalendar, KEY_STATUS and KEY_BTMBTN are ints kept as heights (zero when
	 * absent), and KEY_SYUBETU is a GRAPH_* code.
	 */
	public static final String KEY_HIDUKE = "KEY_HIDUKE";
	public static final String KEY_STATUS = "KEY_STATUS";
	public static final String KEY_BTMBTN = "KEY_BTMBTN";
	public static final String KEY_SYUBETU = "KEY_SYUBETU";
	
	public static final int    SELE_KOUMOKU1       = 1;
    public static final int    SELE_KOUMOKU2       = 2;
    public static final int    SELE_KOUMOKU3       = 3;
	
	public static int mSELE_GRAPH = Graph2Activity.GRAPH_WEIGHT;
    /**
     * Walking graph mode, switched between KYORI and HOSU by changeClickListener; getSports and
     * the subtitle read it, and each new instance of the activity starts again at KYORI.
     */
    public int mSELE_GRAPH_WALK = Graph2Activity.SELE_GRAPH_WALK_KYORI;
	
	public static final int SELE_GRAPH_WALK_KYORI          = 1;
	public static final int SELE_GRAPH_WALK_HOSU           = 2;
	
	private int mTodaYear;
	private int mTodaMonth;
	private int mTodaDay;
	
    private LinearLayout  mGraphmain;
    private TextView     mTxtTitle;
    private TextView     mTxtSubTitle;
    private ImageView     mBtnFit;
    private ViewFlipperExt mFlipper;
    private RightHorizontalScrollView mRightHorizontalScrollView;
    private ImageView     mBtnPrevDay;
    private ImageView     mBtnNextDay;
    private Button     mBtnChange;
    private Button     mBtnChangeMonth;
    private int webviewzoom = 0;
    private Handler     mHandler;
    
    private float lastTouchX;
    private float lastTouchY;
    
    // Lifelog Database interfaces
    private LifelogDao mLifelogDao;
    /**
     * Date string from KEY_HIDUKE, empty when the extra is absent; setData parses it into mTmpcal
     * again on every call.
     */
    private String mHiduke;
    
    private int mStatusBarHeight;
    private int mBtmbtnHeight;
    
    /**
     * Displayed year and month, with the month 1-based (1–12); setData moves them and getItemData
     * derives the query span from them. In getItemData a local variable named day hides this
     * field.
     */
    private int year;
    private int month;
    private int day;
    
    private Display mDisplay;
    
    /**
     * Set from KEY_SYUBETU in onCreate or left as GRAPH_WEIGHT; nothing else in this class assigns
     * it.
     */
    private int mNowGraph = GRAPH_WEIGHT; // 体重
    private int mNowGraphMonth = GRAPH_MONTH1;
    
    private DateFormat dfyyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Flags for setData: NEXTCALNUM (0) and PREVCALNUM (1) move the year by one, NEXTCAL (2) and
     * PREVCAL (4) move the month with year wrap, and NOWCAL (3), INICAL (9) or any other value
     * leave the date alone and only redraw.
     */
    private static final int   PREVCALNUM = 1;
    private static final int   NEXTCALNUM = 0;
    private static final int   PREVCAL    = 4;
    private static final int   NOWCAL     = 3;
    private static final int   NEXTCAL    = 2;
    
	// 新しいバージョンかどうか
	public static boolean bolNewV;
	
	/*** グラフを画面一杯にするかどうか*/
	private boolean mIsFit = false;
	
	/**
	 * グラフの画面一杯表示を切り替える
	 */
	private View.OnClickListener fitClickListener = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	// Each listener first vibrates according to the app-wide FuncApp.mIsVibrate setting.
        	UtilEtc.exeVibrator(Graph2Activity.this, FuncApp.mIsVibrate);
        	
            // The flag is toggled first, then the icon is chosen for the new state: the shrink
            // icon while the graph fills the screen and the expand icon otherwise. setData(INICAL)
            // passes the new mIsFit to a fresh GraphView.
            mIsFit = !mIsFit;
            if(mIsFit ==true){
                mBtnFit.setImageResource(R.drawable.zzshrink);
            }else{
                mBtnFit.setImageResource(R.drawable.zzexpand);
            }

            setData(INICAL);
        }     
        
    };

	/**
	 * 移動矢印
	 */
    private View.OnClickListener moveClickListener = new View.OnClickListener() {
    	        
        public void onClick(View v) {
        	
        	UtilEtc.exeVibrator(Graph2Activity.this, FuncApp.mIsVibrate);
            // Both arrows share this listener and are told apart by object identity. Each tap
            // moves one month even for longer spans, so a twelve-month view slides by one month.
            if(v == mBtnPrevDay){
                setData(PREVCAL);
            }else if(v == mBtnNextDay){
                setData(NEXTCAL);
            }

        }
    };
    
    private View.OnClickListener changeClickListener = new View.OnClickListener() {
        
        public void onClick(View v) {
        	
        	UtilEtc.exeVibrator(Graph2Activity.this, FuncApp.mIsVibrate);
        	
        	// Only the walking graph has two modes; for any other graph the button just redraws.
        	if(mNowGraph == Graph2Activity.GRAPH_WALK){
        		
        		switch (mSELE_GRAPH_WALK) {
                case Graph2Activity.SELE_GRAPH_WALK_KYORI:
                    mSELE_GRAPH_WALK = Graph2Activity.SELE_GRAPH_WALK_HOSU;
                    break;
                case Graph2Activity.SELE_GRAPH_WALK_HOSU:
                    mSELE_GRAPH_WALK = Graph2Activity.SELE_GRAPH_WALK_KYORI;
                    break;
                }
        		
        	}
        	
        	setData(INICAL);

        }
    };
    
    private View.OnClickListener changeMonthClickListener = new View.OnClickListener() {
    	
        public void onClick(View v) {
        	
        	UtilEtc.exeVibrator(Graph2Activity.this, FuncApp.mIsVibrate);
        	
        	// Cycle order: MONTH1, MONTH2, MONTH3, MONTH4 and then back to MONTH1, which is 1, 3,
        	// 6 and 12 months.
        	switch (mNowGraphMonth) {
            case GRAPH_MONTH4:
            	mNowGraphMonth = GRAPH_MONTH1;
                break;
            case GRAPH_MONTH3:
            	mNowGraphMonth = GRAPH_MONTH4;
                break;
            case GRAPH_MONTH2:
            	mNowGraphMonth = GRAPH_MONTH3;
                break;
            case GRAPH_MONTH1:
            	mNowGraphMonth = GRAPH_MONTH2;
                break;
        	}

        	setData(INICAL);

        }
    };

    static {
    	// ※ 端末のSDKバージョンが「3.0」以上かどうかより、使うメソッドを変えるためのチェック
    	// バージョン情報取得
    	float ver = 0.0f;
    	// Only the first three characters are parsed, so a release string of the form "a.b.c"
    	// yields a.b as a float. A longer string with a non-numeric prefix counts as 2.3f, and a
    	// shorter non-numeric string keeps 0.0f. bolNewV is true from 3.0 upward.
    	String sdkver = Build.VERSION.RELEASE;
    	if (sdkver.length() >= 3) {
    		String newVer = sdkver.substring(0, 3);
    		if (UtilString.checkNum(newVer)){
    			ver = Float.valueOf(newVer);
    		}else{
    			ver = 2.3f;
    		}
    	} else {
    		if (UtilString.checkNum(sdkver)){
    			ver = Float.valueOf(sdkver);
    		}
    	}
    	
    	if (ver >= 3.0f) {
    		bolNewV = true;
    	} else {
    		bolNewV = false;
    	}
    }
    
    /**
     * Scratch calendar shared by all instances. onCreate, setData and getItemData pass it to
     * UtilString.toCalendar and keep the returned object, so its contents change on every call and
     * no value in it should be relied on across calls.
     */
    private static Calendar mTmpcal = Calendar.getInstance();
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the views and the starting year, month and day, taken from KEY_HIDUKE or from
        // today; the graph is first drawn in onResume, not here.
        super.onCreate(savedInstanceState);
        
        //タイトル領域を消す（この位置は変更しないこと！）
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above has to run before setContentView, because Android throws once
        // content has been added.
        setContentView(R.layout.graph2);
        
        mDisplay = getWindowManager().getDefaultDisplay();
        
        // Open Lifelog Database interfaces
        mLifelogDao = new LifelogDao(this);
        
        mHiduke = "";
        
                
        //インテントからデータを受け取る
        Bundle extras = getIntent().getExtras();
        
        // Today is the default, replaced below when KEY_HIDUKE is given. Calendar.MONTH is
        // 0-based, hence the +1 to keep month in the range 1–12.
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH)+1;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        
        mStatusBarHeight = 0;
        mBtmbtnHeight = 0;
        
        if (extras != null){
        	if (extras.get(KEY_HIDUKE) != null){
                mHiduke = extras.getString(KEY_HIDUKE);
                // The parsed date replaces the defaults; mTmpcal is passed as the calendar to fill
                // and the result is kept in mTmpcal.
                mTmpcal = UtilString.toCalendar(mHiduke, mTmpcal);
                year = mTmpcal.get(Calendar.YEAR);
                month = mTmpcal.get(Calendar.MONTH)+1;
                day = mTmpcal.get(Calendar.DAY_OF_MONTH);
        	}
        	if (extras.get(KEY_STATUS) != null){
                mStatusBarHeight = extras.getInt(KEY_STATUS);
        	}
        	if (extras.get(KEY_BTMBTN) != null){
                mBtmbtnHeight = extras.getInt(KEY_BTMBTN);
        	}
        	if (extras.get(KEY_SYUBETU) != null){
        		// Any int is accepted. A value that is not a GRAPH_* code matches no case in
        		// getItemData, so the label stays empty and the where clause keeps only the date
        		// range.
        		mNowGraph = extras.getInt(KEY_SYUBETU);
        	}
        }
        

        mGraphmain = (LinearLayout)findViewById(R.id.graphmain);
        mTxtTitle = (TextView)findViewById(R.id.TxtTitle);
        mTxtSubTitle = (TextView)findViewById(R.id.TxtSubTitle);
        mBtnFit = (ImageView)findViewById(R.id.BtnFit);
        mBtnFit.setOnClickListener(fitClickListener);
        mBtnPrevDay = (ImageView)findViewById(R.id.BtnPrevDay);
        mBtnPrevDay.setOnClickListener(moveClickListener);
        mBtnNextDay = (ImageView)findViewById(R.id.BtnNextDay);
        mBtnNextDay.setOnClickListener(moveClickListener);
        mTodaYear = Calendar.getInstance().get(Calendar.YEAR);
        mTodaMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        mTodaDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        
        mBtnChange = (Button)findViewById(R.id.BtnChange);
        // The change button is visible only for the walking graph, and this is the only place in
        // this class that sets its visibility.
        if(mNowGraph == Graph2Activity.GRAPH_WALK){
        	mBtnChange.setVisibility(Button.VISIBLE);
        } else {
        	mBtnChange.setVisibility(Button.INVISIBLE);
        }

    }
    
    
    @Override
	public void onResume() {
		super.onResume();
		// Each resume rebuilds the graph from the database with INICAL, which keeps the current
		// year and month.
		setData(INICAL);
	}

	
	/**
	 * Builds the title, queries the records for the current span and graph kind, turns them into
	 * one Lifelog per day walking backward from the newest day, installs a new GraphView, sets the
	 * DivisionView range and writes the average into the subtitle.
	 */
	private void getItemData(){
		
		String strTitle = "";
		String strItem = "";
		
		final String strNaka4 = "/";
        
        String country;
        country = getResources().getConfiguration().locale.getCountry();
		
        //期間指定
        String _str1 = "";
        String _str2 = "";
        SimpleDateFormat dformat = null;
        int intBetu = 1;
        
        //今月の初日と末日
        _str1 = UtilString.dateformat(year, month, 1);
        // maxd is the last day of the displayed month; _str2, that day, ends every span.
        mTmpcal = UtilString.toCalendar(year, month, 1, mTmpcal);
        int maxd = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
        _str2 = UtilString.dateformat(year, month, maxd);
        
        // Each span starts on the 1st of the month that lies span-1 months back, wrapping into the
        // previous year. For example, with month = 2 and GRAPH_MONTH4, 2 - 11 < 1, so the start is
        // month 3 of year-1 and the title reads "3 - 2".
        switch (mNowGraphMonth) {
            case GRAPH_MONTH4:
                //1年を計算
                if(month - 11 < 1){
                    _str1 = UtilString.dateformat(year-1, month + 1, 1);
                    intBetu = month + 1;
                }else{
                    _str1 = UtilString.dateformat(year, month - 11, 1);
                    intBetu = month - 11;
                }
                strTitle = intBetu + " - " + month;
                break;
            case GRAPH_MONTH3:
                //半年を計算
                if(month - 5 < 1){
                    _str1 = UtilString.dateformat(year-1, month + 7, 1);
                    intBetu = month + 7;
                }else{
                    _str1 = UtilString.dateformat(year, month - 5, 1);
                    intBetu = month - 5;
                }
                strTitle = intBetu + " - " + month;
                break;
            case GRAPH_MONTH2:
                //3か月を計算
                if(month - 2 < 1){
                    _str1 = UtilString.dateformat(year-1, month + 10, 1);
                    intBetu = month + 10;
                }else{
                    _str1 = UtilString.dateformat(year, month - 2, 1);
                    intBetu = month - 2;
                }
                strTitle = intBetu + " - " + month;
                break;
            // The one-month view still queries from the 1st of the previous month, because its
            // backward walk below can cross into that month. The title shows only the displayed
            // month, formatted in Japanese when the device country is JP and in US English
            // otherwise.
            case GRAPH_MONTH1:
                mTmpcal = UtilString.toCalendar(year, month, 1, mTmpcal);
                //月を計算
                if(country.equals("JP")){
                    //日本のとき
                    dformat = new SimpleDateFormat("yyyy年MM月", Locale.JAPAN);
                }else{
                    //それ以外のとき
                    dformat = new SimpleDateFormat("MMMMM yyyy", Locale.US);
                }
                
                //先月から検索する
                if(month - 1 < 1){
                    _str1 = UtilString.dateformat(year-1, month + 11, 1);
                    intBetu = month + 11;
                }else{
                    _str1 = UtilString.dateformat(year, month - 1, 1);
                    intBetu = month - 1;
                }
                
                strTitle = dformat.format(mTmpcal.getTime());
                break;
        }
        mTxtTitle.setText(strTitle);

        //検索期間
        String period[] = {_str1,_str2};
        // Graphs without their own clause below (UNDOU, WALK, RUN and the other sports kinds)
        // fetch every record in the range; their value comes later from getSports.
        String where = "(hiduke >= ? and hiduke <= ?)";
        List<Lifelog> cur;
        
        switch (mNowGraph) {
            case GRAPH_WEIGHT: // 体重
            	strItem = getText(R.string.weight).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and (weight > 0 or weight2 > 0)";
                break;
            case GRAPH_BMI: // BMI
            	strItem = getText(R.string.bmi).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and (calorie > 0 or calorie2 > 0)";
                break;
            case GRAPH_KETUATU: // 血圧
            	strItem = getText(R.string.ketuatu).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and (ketuatu1 > 0 or ketuatu2 > 0";
            	where += " or ketuatu21 > 0";
            	where += " or ketuatu22 > 0)";
                break;
            case GRAPH_UNDOU: // 運動
            	strItem = getText(R.string.gundou).toString();
                break;
            case GRAPH_WALK: // 歩行
            	strItem = mSELE_GRAPH_WALK == SELE_GRAPH_WALK_KYORI ?
            			getText(R.string.gwalk).toString() : getText(R.string.hosu).toString();
                break;
            case GRAPH_RUN: // ランニング
            	strItem = getText(R.string.grun).toString();
                break;
            case GRAPH_UDETATE: // 腕立て
            	strItem = getText(R.string.sports4).toString();
                break;
            case GRAPH_HUKIN: // 腹筋
            	strItem = getText(R.string.sports5).toString();
                break;
            case GRAPH_KENSUI: // 懸垂
            	strItem = getText(R.string.sports6).toString();
                break;
            case GRAPH_SUKUWAT: // スクワット
            	strItem = getText(R.string.sports7).toString();
                break;
            case GRAPH_WATER: // 水分
            	strItem = getText(R.string.gsuibun).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and water > 0";
                break;
            case GRAPH_SLEEP: // 睡眠時間
            	strItem = getText(R.string.sleephour).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and sleepingtime > 0";
                break;
            case GRAPH_TAION: // 体温
            	strItem = getText(R.string.temperature).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and taion > 0";
                break;
            case GRAPH_HEIGHT: // 身長
            	strItem = getText(R.string.height).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and height > 0";
                break;
            case GRAPH_BODYFATPER: // 体脂肪率
            	strItem = getText(R.string.bodyfatper).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and (bodyfatper > 0 or bodyfatper2 > 0)";
                break;
            case GRAPH_SWIMMING: // 水泳
            	strItem = getText(R.string.sports8).toString();
            	break;
            case GRAPH_IPPAN: // 一般貿易
            	strItem = getText(R.string.sports20).toString();
            	break;
            case GRAPH_MYAKU: // 脈拍
            	strItem = getText(R.string.myaku).toString();
            	where = "(hiduke >= ? and hiduke <= ?) and (myaku1 > 0 or myaku2 > 0)";
            	break;
        }
        // Rows come back sorted by hiduke and then _id, so the last element is the newest record.
        // The day loop matches hiduke against strings made by UtilString.dateformat with equals,
        // so both have to use the same format.
        cur = mLifelogDao.list(where, period, "hiduke,_id");
        

        List<Lifelog> weightList = new ArrayList<Lifelog>();
        
        Calendar calendar;
        Lifelog lifelog;
        
        // The walk starts on the newest record's date only when that record's month number equals
        // month, and its values seed the gap days. Otherwise, or when there are no records, the
        // walk starts at the span end and every seed is zero.
        if (cur.size() > 0){
        	
        	calendar = Calendar.getInstance();
        	
        	//初期日付をセット
    		lifelog = cur.get(cur.size()-1);
    		// kazu is overwritten with the number getSports derives for the current graph, so the
    		// seed k2 below holds that number.
    		lifelog.setKazu(getSports(lifelog, mNowGraph));
    		
            calendar.set(lifelog.getFromy(), lifelog.getFromm()-1, lifelog.getFromd());

    		if (calendar.get(Calendar.MONTH)+1 != month){

            	// calendar becomes the last day of the displayed month, and mTmpcal is also
            	// pointed at a new Calendar.
            	calendar = UtilString.toCalendar(period[1], mTmpcal = Calendar.getInstance());
            	//値を初期化する
            	lifelog = new Lifelog();
            	lifelog.setWeight("0");
            	lifelog.setWeight2("0");
            	
            	lifelog.setCalorie("0");
            	lifelog.setCalorie2("0");
            	
            	lifelog.setMyaku1("0");
            	lifelog.setMyaku2("0");
            	
            	lifelog.setBodyfatper("0");
            	lifelog.setBodyfatper2("0");
            	
            	lifelog.setTaion("0");
            	
            	lifelog.setKetuatu1("0");
            	lifelog.setKetuatu2("0");
            	lifelog.setKetuatu21("0");
            	lifelog.setKetuatu22("0");
            	
            	lifelog.setSleepingtime("0");
            	lifelog.setWater("0");
            	
            	lifelog.setHeight("0");
            	
            	//kazu
            	lifelog.setKazu("0");
            	lifelog.setKazu2("0");
            	lifelog.setKazu3("0");

            }

        } else { // DBのレコードが0のとき
        	
        	calendar = UtilString.toCalendar(period[1], mTmpcal = Calendar.getInstance());

        	//値を初期化する
        	lifelog = new Lifelog();
        	lifelog.setWeight("0");
        	lifelog.setWeight2("0");
        	
        	lifelog.setCalorie("0");
        	lifelog.setCalorie2("0");
        	
        	lifelog.setMyaku1("0");
        	lifelog.setMyaku2("0");
        	
        	lifelog.setBodyfatper("0");
        	lifelog.setBodyfatper2("0");
        	
        	lifelog.setTaion("0");
        	
        	lifelog.setKetuatu1("0");
        	lifelog.setKetuatu2("0");
        	lifelog.setKetuatu21("0");
        	lifelog.setKetuatu22("0");
        	
        	lifelog.setSleepingtime("0");
        	lifelog.setWater("0");
        	
        	lifelog.setHeight("0");
        	
        	//kazu
        	lifelog.setKazu("0");
        	lifelog.setKazu2("0");
        	lifelog.setKazu3("0");
        }
        
        // This local day is the first day of the walk; the one-month end test below compares
        // against it.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        
    	float bh = 0.0f; // 体温
    	float bw = 0.0f; //体重 weight
    	float bw2 = 0.0f; // weight2
    	float kcal = 0.0f; // kcal
    	float kcal2 = 0.0f; // kcal2
    	float myaku1 = 0.0f; //
    	float myaku2 = 0.0f; //
    	float bf = 0.0f; // 
    	float bf2 = 0.0f; // 
    	float ketuatu1 = 0.0f;
     	float ketuatu2 = 0.0f;
     	float ketuatu21 = 0.0f;
     	float ketuatu22 = 0.0f;
    	float h = 0.0f; // 身長
    	float sl = 0.0f; // 睡眠時間
    	float ws = 0.0f; // 水分
    	float k2 = 0.0f; // kazu
    	float k3 = 0.0f; // kazu2
    	float k4 = 0.0f; // kazu3
        
    	// Each seed is parsed only when UtilString.checkNum accepts the string and is 0 otherwise.
    	// The seeds fill every field of the days met before the walk has found any record.
    	if (UtilString.checkNum(lifelog.getTaion())==true){
    		bh = Float.valueOf(lifelog.getTaion());
    	} else {
    		bh = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getWeight())==true){
    		bw = Float.valueOf(lifelog.getWeight());
    	} else {
    		bw = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getWeight2())==true){
    		bw2 = Float.valueOf(lifelog.getWeight2());
    	} else {
    		bw2 = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getCalorie())==true){
    		kcal = Float.valueOf(lifelog.getCalorie());
    	} else {
    		kcal = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getCalorie2())==true){
    		kcal2 = Float.valueOf(lifelog.getCalorie2());
    	} else {
    		kcal2 = 0.0f;
    	}
		
    	if (UtilString.checkNum(lifelog.getMyaku1())==true){
    		myaku1 = Float.valueOf(lifelog.getMyaku1());
    	} else {
    		myaku1 = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getMyaku2())==true){
    		myaku2 = Float.valueOf(lifelog.getMyaku2());
    	} else {
    		myaku2 = 0.0f;
    	}
		
    	if (UtilString.checkNum(lifelog.getBodyfatper())==true){
    		bf = Float.valueOf(lifelog.getBodyfatper());
    	} else {
    		bf = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getBodyfatper2())==true){
    		bf2 = Float.valueOf(lifelog.getBodyfatper2());
    	} else {
    		bf2 = 0.0f;
    	}
		
    	if (UtilString.checkNum(lifelog.getKetuatu1())==true){
    		ketuatu1 = Float.valueOf(lifelog.getKetuatu1());
    	} else {
    		ketuatu1 = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getKetuatu2())==true){
    		ketuatu2 = Float.valueOf(lifelog.getKetuatu2());
    	} else {
    		ketuatu2 = 0.0f;
    	}
    	
    	if (UtilString.checkNum(lifelog.getKetuatu21())==true){
    		ketuatu21 = Float.valueOf(lifelog.getKetuatu21());
    	} else {
    		ketuatu21 = 0.0f;
    	}
    	if (UtilString.checkNum(lifelog.getKetuatu22())==true){
    		ketuatu22 = Float.valueOf(lifelog.getKetuatu22());
    	} else {
    		ketuatu22 = 0.0f;
    	}

    	if (UtilString.checkNum(lifelog.getHeight())==true){
    		h = Float.valueOf(lifelog.getHeight());
    	} else {
    		h = 0.0f;
    	}
    	
    	if (UtilString.checkNum(lifelog.getSleepingtime())==true){
    		sl = Float.valueOf(lifelog.getSleepingtime());
    	} else {
    		sl = 0.0f;
    	}
    	
    	if (UtilString.checkNum(lifelog.getWater())==true){
    		ws = Float.valueOf(lifelog.getWater());
    	} else {
    		ws = 0.0f;
    	}
    	
    	if (UtilString.checkNum(lifelog.getKazu())==true){
    		k2 = Float.valueOf(lifelog.getKazu());
    	} else {
    		k2 = 0.0f;
    	}

    	if (UtilString.checkNum(lifelog.getKazu2())==true){
    		k3 = Float.valueOf(lifelog.getKazu2());
    	} else {
    		k3 = 0.0f;
    	}

    	// When the check fails, k4 keeps its initial 0, like the other seeds.
    	if (UtilString.checkNum(lifelog.getKazu3())==true){
    		k4 = Float.valueOf(lifelog.getKazu3());
    	}

    	// 以降は直前に見つかった記録を保持する
    	lifelog = null;
    	
    	// Walks back one day per pass for at most 365 days; the switch below ends the walk sooner
    	// at the start of the span.
    	for(int _cnt = 0; _cnt < 365; _cnt++){
    		
    		int c1 = calendar.get(Calendar.YEAR);
    		int c2 = calendar.get(Calendar.MONTH)+1;
    		int c3 = calendar.get(Calendar.DAY_OF_MONTH);
        	
    		//終了条件
    		boolean buttibly = false;

    		// mmNow is raised by 12 when the walked month number is larger than month, meaning it
    		// lies in the previous year, so mmNow - c2 counts months back. For example, month = 2
    		// and c2 = 11 give 14 - 11 = 3, which ends a GRAPH_MONTH2 walk after months 2, 1 and
    		// 12.
    		int mmNow = month;
    		if(mmNow < c2){
    			mmNow += 12;
    		}
    		
    		switch (mNowGraphMonth) {
                case GRAPH_MONTH4:
                    if(mmNow - c2 >= 12){
                    	buttibly = true;
                    }
                    break;
                case GRAPH_MONTH3:
                    if(mmNow - c2 >= 6){
                    	buttibly = true;
                    }
                    break;
                case GRAPH_MONTH2:
                    if(mmNow - c2 >= 3){
                    	buttibly = true;
                    }
                    break;
                case GRAPH_MONTH1:
                	//月が最大調べる月の日と同じ場合があるので
                	if(day == maxd){
                		if(month != c2){
                			buttibly = true;
                		}
                	}else{
                		//29/30,31の抜け無いように
                		if(c3 <= day && month != c2){
                			buttibly = true;
                		}
                	}
            		//無限ループの対応
                	if(_cnt > 30){
                		buttibly = true;
                	}
                    break;
            }
    		if(buttibly == true){
    			break;
    		}
    		
    		
    		// Each day is matched by a linear scan of cur. Because cur is sorted by hiduke and
    		// then _id, the record with the lower _id wins when two records share a date.
    		String strHiduke = UtilString.dateformat(c1, c2, c3);
    		
    		Boolean boolBtt = false;
    		
    		//対象日の記録はあるかどうかしらべる
            for(Lifelog _lifelog : cur){
                if(_lifelog.getHiduke().equals(strHiduke)){
                	boolBtt = true;
                	
                	// The record object from cur itself is modified and added, with kazu replaced
                	// by the getSports value for the current graph.
                	_lifelog.setKazu(getSports(_lifelog, mNowGraph));
                	weightList.add(_lifelog);
                	
                	//以降のループ分のために保持する
                	lifelog = _lifelog;
                	break;
                }
            }
    		
            //データが存在しない日だった場合
    		if(boolBtt == false){
    			
    			Lifelog llog = new Lifelog();
    			
    			llog.setHiduke(strHiduke);
    			
    			// Until a record has been found, the seed values (from the starting record, or
    			// zeros) are copied into every field.
    			if(lifelog == null){
    				llog.setWeight(String.valueOf(bw));
    				llog.setWeight2(String.valueOf(bw2));
        			
    				llog.setCalorie(String.valueOf(kcal));
    				llog.setCalorie2(String.valueOf(kcal2));
        			
    				llog.setBodyfatper(String.valueOf(bf));
    				llog.setBodyfatper2(String.valueOf(bf2));
        			
    				llog.setTaion(String.valueOf(bh));
    				
    				llog.setMyaku1(String.valueOf(myaku1));
    				llog.setMyaku2(String.valueOf(myaku2));
        			
    				llog.setKetuatu1(String.valueOf(ketuatu1));
    				llog.setKetuatu2(String.valueOf(ketuatu2));
    				llog.setKetuatu21(String.valueOf(ketuatu21));
    				llog.setKetuatu22(String.valueOf(ketuatu22));
    				
    				llog.setHeight(String.valueOf(h));
        			
    				llog.setSleepingtime(String.valueOf(sl));
    				
    				llog.setWater(String.valueOf(ws));
        			
    				llog.setKazu(String.valueOf(k2));
    				llog.setKazu2(String.valueOf(k3));
    				llog.setKazu3(String.valueOf(k4));
    			}else{
    				//直前の記録の値を引き継ぐ
        			if(lifelog.getWeight().equals("") == true){
        				llog.setWeight(lifelog.getWeight2());
        				llog.setWeight2(lifelog.getWeight2());
        			} else {
        				llog.setWeight(lifelog.getWeight());
        				llog.setWeight2(lifelog.getWeight());
        			}
        			if(lifelog.getCalorie().equals("") == true){
        				llog.setCalorie(lifelog.getCalorie2());
        				llog.setCalorie2(lifelog.getCalorie2());
        			} else {
        				llog.setCalorie(lifelog.getCalorie());
        				llog.setCalorie2(lifelog.getCalorie());
        			}
        			if(lifelog.getMyaku1().equals("") == true){
        				llog.setMyaku1(lifelog.getMyaku2());
        				llog.setMyaku2(lifelog.getMyaku2());
        			} else {
        				llog.setMyaku1(lifelog.getMyaku1());
        				llog.setMyaku2(lifelog.getMyaku1());
        			}
        			if(lifelog.getBodyfatper().equals("") == true){
        				llog.setBodyfatper(lifelog.getBodyfatper2());
        				llog.setBodyfatper2(lifelog.getBodyfatper2());
        			} else {
        				llog.setBodyfatper(lifelog.getBodyfatper());
        				llog.setBodyfatper2(lifelog.getBodyfatper());
        			}
        			// After a record has been found, gap days copy Weight, Calorie, Myaku and
        			// Bodyfatper from it. The second value is used only when the first is empty,
        			// and then goes into both slots. Taion, Sleepingtime and Height are copied,
        			// while the Ketuatu fields, Water and the Kazu fields become "0". Because the
        			// walk goes backward, that record is the nearest later date.
        			llog.setTaion(lifelog.getTaion());
    				llog.setKetuatu1("0");
    				llog.setKetuatu2("0");
    				llog.setKetuatu21("0");
    				llog.setKetuatu22("0");
    				llog.setSleepingtime(lifelog.getSleepingtime());
    				llog.setHeight(lifelog.getHeight());
    				llog.setWater("0");
        			
    				llog.setKazu("0");
    				llog.setKazu2("0");
    				llog.setKazu3("0");
    			}
    			
            	weightList.add(llog);
    		}

    		// Calendar.add rolls month and year, so the walk crosses month ends and year ends.
    		calendar.add(Calendar.DATE, -1);

    	}
    	
    	// GraphView gets the display width minus the layout width of the scale view beside it.
    	DivisionView dv = (DivisionView) findViewById(R.id.div_view);
    	mRightHorizontalScrollView = (RightHorizontalScrollView)findViewById(R.id.rightHorizontalScrollView);
    	int wDisplay = mDisplay.getWidth();
    	
    	GraphView gv = new GraphView(this, weightList
    			, wDisplay - dv.getLayoutParams().width // メモリ部分の幅を引く
    			, mIsFit
    			,mNowGraphMonth
    			,mNowGraph
    			,mBtnChange
    			);
    	dv.setNowGraph(mNowGraph);
        // The scale reads its range from the GraphView, so this has to follow the GraphView
        // construction.
        dv.setRange(gv.getMaxWeight(), gv.getMinWeight());
        dv.invalidate();
    	
    	LinearLayout root = (LinearLayout) findViewById(R.id.graph_view);
    	// The old graph is removed before the new one is added, so repeated setData calls don't
    	// stack views.
    	root.removeAllViews();
    	root.addView(gv);
    	// Blood pressure shows two averages joined by "/", and other graphs show one. Both use
    	// #,###.##, so 1234.5 appears as "1,234.5".
    	if(mNowGraph == Graph2Activity.GRAPH_KETUATU){
    		DecimalFormat df1 = new DecimalFormat("#,###.##");
    		String strHeikin1 = df1.format(gv.getHeikin1());
    		String strHeikin2 = df1.format(gv.getHeikin2());

    		mTxtSubTitle.setText(strItem+" "+getText(R.string.heikin) + ":" + strHeikin1+strNaka4+strHeikin2);
    	} else {
    		DecimalFormat df1 = new DecimalFormat("#,###.##");
    		String strHeikin1 = df1.format(gv.getHeikin());
    		mTxtSubTitle.setText(strItem+" "+getText(R.string.heikin) + ":" + strHeikin1);
    	}

    	// Scrolling is posted so that it runs after the newly added view has been laid out, and
    	// the right end, where the walk's starting day lies, comes into view.
    	mRightHorizontalScrollView.post(new Runnable() {
            public void run() {
            	// 右端が見えるようにスクロールしたいので、Scroll(右方向)をFULLにする
            	mRightHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
	}


	/**
	 * Applies the navigation flag to year and month, rebuilds the graph, then attaches the button
	 * listeners and shows the span icon. For example, month 12 with NEXTCAL becomes month 1 of
	 * year+1, and month 1 with PREVCAL becomes month 12 of year-1.
	 */
	public void setData(int flag){

    	webviewzoom = 0;

    	// mTmpcal is refilled from mHiduke on every call; the flags below act on the year and
    	// month fields, not on it.
    	mTmpcal = UtilString.toCalendar(mHiduke, mTmpcal);
    	if(flag == NEXTCALNUM){
    		//年
    		year = year + 1;
    		
    	}
    	if(flag == PREVCALNUM){
    		year = year - 1;
    	}
    	if(flag == NEXTCAL){
    		//月
    		month = month + 1;
    		if(month >= 13){
    			year = year + 1;
    			month = 1;
    		}
    	}
    	if(flag == PREVCAL){
    		//月
    		month = month - 1;
    		if(month <= 0){
    			year = year - 1;
    			month = 12;
    		}
    	}
    	
    	getItemData();
    	
    	//ボタン
    	mBtnChange.setOnClickListener(changeClickListener);
    	// mBtnChangeMonth is looked up here rather than in onCreate, so the field stays null until
    	// the first setData.
    	mBtnChangeMonth = (Button)findViewById(R.id.BtnChangeMonth);
    	mBtnChangeMonth.setOnClickListener(changeMonthClickListener);
        
        switch (mNowGraphMonth) {
            case GRAPH_MONTH4:
            	mBtnChangeMonth.setBackgroundResource(R.drawable.month12);
                break;
            case GRAPH_MONTH3:
            	mBtnChangeMonth.setBackgroundResource(R.drawable.month6);
                break;
            case GRAPH_MONTH2:
            	mBtnChangeMonth.setBackgroundResource(R.drawable.month3);
                break;
            case GRAPH_MONTH1:
            	mBtnChangeMonth.setBackgroundResource(R.drawable.month1);
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // 最初の引数はグループキーといって、まとめたいメニューに同じ値を
        // 指定する。
        // 二番目の引数はそのアイテム固有のID。後でこのIDで判断します。
        // その次の引数は表示順。
        // 最後の引数は表示文字列。今回はstrings.xmlで定義した文字列をセット。
        menu.add(0, 1, 0, R.string.mail)
            .setIcon(android.R.drawable.ic_menu_send);
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item){
        super.onMenuItemSelected(featureId,item);

        // Id 1 is the mail item added in onCreateOptionsMenu; the method returns true for any
        // item.
        if(item.getItemId() == 1){
            //メールを送る
        	Bitmap bmp = null;
        	LinearLayout view = this.mGraphmain;
        	// The drawing cache only exists while enabled, so the bitmap is copied before the
        	// cache is switched off. A view that can't be cached gives null, and nothing is sent.
        	view.setDrawingCacheEnabled(true);
        	bmp = view.getDrawingCache();
        	if (bmp != null) bmp = Bitmap.createBitmap(bmp);
        	view.setDrawingCacheEnabled(false);
        	if (bmp != null){
        		outputPicture(bmp);
        	}
        }
        return true;
        
        
    }
    
    /**
     * 画像をファイル出力する。
     * @param bmp
     */
	private void outputPicture(Bitmap bmp){

		try{
			//フォルダを作成
			File fol = new File(MainActivity.APPDIR);
			// If the folder can't be made, opening the stream below throws, the catch returns, and
			// no mail is started.
			fol.mkdirs();
			
			// fileがすでに存在する場合は、削除する
			File fp = new File(MainActivity.SCREENFILE); // セーブ先ファイルの名前
			if (fp.exists() == true){
				fp.delete();
			}
			// The old file was deleted above, so append mode writes into a new file; the image is
			// stored as JPEG at quality 50.
			FileOutputStream fos = new FileOutputStream(MainActivity.SCREENFILE, true);
			
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.close();
			
		} catch (IOException e){
			e.printStackTrace();
			return;
		}
		
		// The send intent is started only when the file was written.
		execMail();
	}
	

    
    private void execMail(){

        //メール起動
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        Uri uri = Uri.parse("file://" + MainActivity.SCREENFILE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    
    }
    
	private String getSports(Lifelog lifelog, int nowGraph){
		
		final String[] gcount = new String[21];
		final String[] gwalk = new String[21];
		final String[] gclack = new String[21];
		// Every slot starts as "" so no slot is ever null when it is read below.
		for(int _cnt = 0; _cnt < gcount.length; _cnt++){
			gcount[_cnt] = "";
		}
		for(int _cnt = 0; _cnt < gwalk.length; _cnt++){
			gwalk[_cnt] = "";
		}
		for(int _cnt = 0; _cnt < gclack.length; _cnt++){
			gclack[_cnt] = "";
		}
		// Entries are separated by "|", which is escaped because split takes a regex, and fields
		// by "@". The first field, "1" to "21", selects slot id-1. Only ids 1, 2, 8, 11 and 20
		// keep a third field in gwalk, and only id 1 keeps a fourth in gclack. A later entry with
		// the same id overwrites an earlier one.
		String str[] = lifelog.getSportsj().split("\\|");
		int i = 0;
		for(i = 0; i < str.length; i++){
			String strx[] = str[i].split("@");
			if(strx[0].equals("1")==true){
				if(strx.length > 1){
					gcount[0] = strx[1];
				}
				if(strx.length > 3){
					gclack[0] = strx[3];
				}
				if(strx.length > 2){
					gwalk[0] = strx[2];
				}
			}
			if(strx[0].equals("2")==true){
				if(strx.length > 1){
					gcount[1] = strx[1];
				}
				if(strx.length > 2){
					gwalk[1] = strx[2];
				}
			}
			if(strx[0].equals("3")==true){
				if(strx.length > 1){
                    gcount[2] = strx[1];
				}
			}
			if(strx[0].equals("4")==true){
				if(strx.length > 1){
                    gcount[3] = strx[1];
				}
			}
			if(strx[0].equals("5")==true){
				if(strx.length > 1){
                    gcount[4] = strx[1];
				}
			}
			if(strx[0].equals("6")==true){
				if(strx.length > 1){
                    gcount[5] = strx[1];
				}
			}
			if(strx[0].equals("7")==true){
				if(strx.length > 1){
                    gcount[6] = strx[1];
				}
			}
			if(strx[0].equals("8")==true){
				if(strx.length > 1){
					gcount[7] = strx[1];
				}
				if(strx.length > 2){
					gwalk[7] = strx[2];
				}
			}
			if(strx[0].equals("9")==true){
				if(strx.length > 1){
					gcount[8] = strx[1];
				}
			}
			if(strx[0].equals("10")==true){
				if(strx.length > 1){
					gcount[9] = strx[1];
				}
			}
			if(strx[0].equals("11")==true){
				if(strx.length > 1){
					gcount[10] = strx[1];
				}
				if(strx.length > 2){
					gwalk[10] = strx[2];
				}
			}
			if(strx[0].equals("12")==true){
				if(strx.length > 1){
					gcount[11] = strx[1];
				}
			}
			//自転車
			if(strx[0].equals("13")==true){
				if(strx.length > 1){
					gcount[12] = strx[1];
				}
			}
			//縄跳び
			if(strx[0].equals("14")==true){
				if(strx.length > 1){
					gcount[13] = strx[1];
				}
			}
			//テニス
			if(strx[0].equals("15")==true){
				if(strx.length > 1){
					gcount[14] = strx[1];
				}
			}
			//ゴルフ
			if(strx[0].equals("16")==true){
				if(strx.length > 1){
					gcount[15] = strx[1];
				}
			}
			//サッカー
			if(strx[0].equals("17")==true){
				if(strx.length > 1){
					gcount[16] = strx[1];
				}
			}
			//野球
			if(strx[0].equals("18")==true){
				if(strx.length > 1){
					gcount[17] = strx[1];
				}
			}
			//プール
			if(strx[0].equals("19")==true){
				if(strx.length > 1){
					gcount[18] = strx[1];
				}
			}
			//一般交易
			if(strx[0].equals("20")==true){
				if(strx.length > 1){
					gcount[19] = strx[1];
				}
				if(strx.length > 2){
					gwalk[19] = strx[2];
				}
			}

			//その他（入力不可）
			if(strx[0].equals("21")==true){
				if(strx.length > 1){
					gcount[20] = strx[1];
				}
			}
		}
		
		Double dd = 0.0d;
		
		switch (nowGraph) {
		case GRAPH_UNDOU: // 運動
			//カウント系の値を合計する
			for(int _cnt = 0; _cnt < gcount.length; _cnt++){
				
				// UNDOU adds the gcount slots 0, 1 and 7 to 20 and skips slots 2 to 6; only slots
				// that pass checkNum are added.
				if(_cnt == 0 ||
						_cnt == 1 ||
						_cnt >= 7){
				} else {
					continue;
				}
				if (UtilString.checkNum(gcount[_cnt])==true){
					dd = dd + Double.valueOf(gcount[_cnt]);
				}
			}

			break;
		case GRAPH_WALK: // 歩行
			// Reads the instance field, so toggling the walk mode and redrawing changes the values
			// computed for the same records.
			if(mSELE_GRAPH_WALK == SELE_GRAPH_WALK_KYORI){
				if(UtilString.checkNum(gwalk[0])==true){
					dd = dd + Double.valueOf(gwalk[0]);
				}
			} else {
				if(UtilString.checkNum(gclack[0])==true){
					dd = dd + Double.valueOf(gclack[0]);
				}
			}
			break;
		case GRAPH_RUN: // ランニング
			if(UtilString.checkNum(gwalk[1])==true){
				dd = dd + Double.valueOf(gwalk[1]);
			}
			break;
		case GRAPH_UDETATE: // 腕立て
			if(UtilString.checkNum(gcount[3])==true){
				dd = dd + Double.valueOf(gcount[3]);
			}
			break;
		case GRAPH_HUKIN: // 腹筋
			if(UtilString.checkNum(gcount[4])==true){
				dd = dd + Double.valueOf(gcount[4]);
			}
			break;
		case GRAPH_KENSUI: // 懸垂
			if(UtilString.checkNum(gcount[5])==true){
				dd = dd + Double.valueOf(gcount[5]);
			}
			break;
		case GRAPH_SUKUWAT: // スクワット
			if(UtilString.checkNum(gcount[6])==true){
				dd = dd + Double.valueOf(gcount[6]);
			}
			break;
		case GRAPH_IPPAN: // 一般貿易
			if(UtilString.checkNum(gwalk[19])==true){
				dd = dd + Double.valueOf(gwalk[19]);
			}
			break;
		case GRAPH_SWIMMING: // 水泳
			if(UtilString.checkNum(gwalk[7])==true){
				dd = dd + Double.valueOf(gwalk[7]);
			}
			break;
		}
		// Graph kinds without a case here keep dd at 0, giving "0.0".
		return String.valueOf(dd);
	}

    
}
