/*
 * Shows one health or exercise measure from the life log as a chart in a WebView, over a span of
 * one to twelve months that ends at the chosen month. setData rebuilds a page: it picks which of
 * two layouts to fill, moves year and month, inflates the chart layout and hands a fresh GraphObj
 * to the page under the name graph. getItemData queries LifelogDao for the range, carries earlier
 * values across empty days and writes series, labels, title and averages into that GraphObj and
 * the message view. getSports pulls figures out of a packed sports field. Swipes move the period,
 * buttons switch series and span, and the menu mails a screenshot.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.Kubun;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

//グラフ
public class GraphActivity extends Activity {
	
	//グラフ前月、今月、翌月

	private static final int PREVCALNUM = 1;
	/**
	 * Flags for setData. NEXTCALNUM adds a year, PREVCALNUM subtracts a year, and NEXTCAL and
	 * PREVCAL step one month, wrapping at the year boundary. Any flag other than INICAL also swaps
	 * which layout is rebuilt. NOWCAL matches no date branch, so passing it would only swap
	 * layouts.
	 */
	private static final int NEXTCALNUM = 0;
	private static final int NOWCAL = 3;
	private static final int PREVCAL = 4;
	private static final int NEXTCAL = 2;
	
	//グラフの月数
	
	private static final int GRAPH_MONTH1 = 1;
	/**
	 * Span selectors kept in mNowGraphMonth. getItemData maps them to windows of 1, 3, 6, 9 and 12
	 * months that end at the shown month, and setData picks the matching button image.
	 */
	private static final int GRAPH_MONTH2 = 2;
	private static final int GRAPH_MONTH3 = 3;
	private static final int GRAPH_MONTH4 = 4;
	private static final int GRAPH_MONTH5 = 5;
	
	//グラフ名

	public static final int GRAPH_WEIGHT = 1;	//体重
	/**
	 * Graph ids kept in mNowGraph and chosen through KEY_SYUBETU. Each has its own title and its
	 * own series branch in getItemData.
	 */
	public static final int GRAPH_BMI = 2;		//ＢＭＩ
	public static final int GRAPH_KETUATU = 3;	//血圧
	public static final int GRAPH_UNDOU = 4;	//運動質
	public static final int GRAPH_WALK = 5;		//歩数、距離
	public static final int GRAPH_RUN = 6;		//ランニング
	public static final int GRAPH_UDETATE = 7;	//腕立て
	public static final int GRAPH_HUKIN = 8;	//腹筋
	public static final int GRAPH_KENSUI = 9;	//懸垂
	public static final int GRAPH_SUKUWAT = 10;	//スクワット
	/**
	 * These ids are also passed to getSports, and MainActivity sends them as numbers, so their
	 * values must stay fixed.
	 */
	public static final int GRAPH_SWIMMING = 16;//スイミング
	
	/**
	 * Reads the second value of sports id 20 in getSports.
	 */
	public static final int GRAPH_IPPAN = 17;	//ウォーキングなど一般のスポーツ
	
	/**
	 * Of these, only GRAPH_BODYFATPER draws two series. The other four draw one, and each carries
	 * the last nonzero value across empty days.
	 */
	public static final int GRAPH_WATER = 11;	//水分補給
	public static final int GRAPH_SLEEP = 12;	//睡眠時間
	public static final int GRAPH_TAION = 13;	//体温
	public static final int GRAPH_HEIGHT = 14;	//身長
	public static final int GRAPH_BODYFATPER = 15;	//体脂肪率
	
	//インテントのキー
	public static final String KEY_STATUS="KEY_STATUS";	//ステータスバーの高さ
	public static final String KEY_BTMBTN="KEY_BTMBTN";	//ボトムボタンの高さ
	/**
	 * Parsed by UtilString.toCalendar to pick the starting year and month. Without it the chart
	 * opens on the current month.
	 */
	public static final String KEY_HIDUKE="KEY_HIDUKE";	//日付
	public static final String KEY_SYUBETU="KEY_SYUBETU";	//グラフの種類
	
	/**
	 * setData flag that redraws the current period in the current layout. It is used on resume and
	 * after the series and span buttons; every other flag swaps layouts first.
	 */
	public static final int INICAL = 9;
	/**
	 * Which blood pressure pair getItemData draws. 1 reads getKetuatu1 and getKetuatu2, 2 reads
	 * getKetuatu21 and getKetuatu22, and the change button toggles between them.
	 */
	public static final int SELE_GRAPH_KETUATU_1 = 1;
	public static final int SELE_GRAPH_KETUATU_2 = 2;
	
	/**
	 * One calendar shared by the static block, onCreate, getItemData and setData, and overwritten
	 * by each of them. Its contents only hold right after the call that set them, so every reader
	 * takes what it needs at once.
	 */
	private static Calendar mTmpcal;
	
	/**
	 * Chooses which value of sports id 1 the walk graph reads and which title it shows. It is
	 * toggled by changeClickListener.
	 */
	public int mSELE_GRAPH_WALK = SELE_GRAPH_WALK_KYORI;
	public int mSELE_GRAPH_KETUATU = SELE_GRAPH_KETUATU_1;					
	
	/**
	 * Set by the static block from the OS release number. It decides whether the graph page URL
	 * gets a changing query string.
	 */
	public static boolean bolNewV=true;//新バージョンか
	
	private LifelogDao mLifelogDao;
	private int mStatusBarHeight;
	private int mBtmbtnHeight;	
	
	private WebView webview;
	/**
	 * Counts chart taps from 0 to 5. Taps made at 0, 1 and 2 zoom out and taps made at 3, 4 and 5
	 * zoom in, then the count wraps, so six taps return to the start. setData resets it for each
	 * new page.
	 */
	private int webviewzoom = 0;	
	/**
	 * Drives the titles, the series branch in getItemData and whether the change button is
	 * visible.
	 */
	private int mNowGraph = GRAPH_WEIGHT;			//現在の種類
	private int mNowGraphMonth = GRAPH_MONTH1;	//現在のグラフの月

	private Handler mHandler;
	
	private Button mBtnChange;
	private Button mBtnChangeMonth;

	
	/**
	 * Date string from KEY_HIDUKE, or empty when none was sent. setData parses it into mTmpcal
	 * again on every call.
	 */
	private String mHiduke;
	private Display	mDisplay;
	private TextView mTextmsg;
	private ViewFlipperExt mFlipper = null;
	private LinearLayout mViewGraph1;
	private LinearLayout mViewGraph2;
	/**
	 * Points at whichever of the two layouts was rebuilt last. Only that layout is cleared, so the
	 * other keeps its views while the flip animation runs.
	 */
	private LinearLayout mViewNow;
	
	/**
	 * Month runs 1 to 12, not Calendar's 0 to 11. onCreate adds 1, and every date helper here is
	 * given this 1-based value.
	 */
	private int month;
	private int year;

	/**
	 * Set on ACTION_DOWN and compared on ACTION_UP to classify a swipe. Both the flipper and each
	 * WebView feed them, since they share one listener.
	 */
	private float lastTouchX;
	private float lastTouchY;

	static{
		//Android 3.0以上かどうかでグラフの読み込み方を分ける
	  	String v  = Build.VERSION.RELEASE;
	  	float fltv = 0;
	  	if (v.length()>=3){
	  		String strv = v.substring(0,3);
	  		if (UtilString.checkNum(strv)){
	  			fltv = Float.valueOf(strv);
	  		}else{
	  	  			fltv = 2.3f;
	  		}
	  	}else{
	  		if (UtilString.checkNum(v)){
	  			fltv = Float.valueOf(v);
	  		}else{
	  			fltv = 0;
	  		}
	  	}
  		// Anything from 3 up counts as new: 4.4 and 9 give true, while 2.3 gives false.
  		if (fltv >= 3){
  			bolNewV = true;
  		}else{
  			bolNewV = false;
  		}
  		mTmpcal=Calendar.getInstance();

	}
	//-------------------------------------------------------------
	//-- 名前：onCreate()
	//-- 目的：グラフ表示
	//-------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.graph);			//画面の設定

        // The size of this display sets the chart size that setData passes to the page.
        mDisplay = getWindowManager().getDefaultDisplay();
        mLifelogDao = new LifelogDao(this);	//データベース
        //画面移動のパラメータ
        
  		mHiduke = "";                    	//グラフの日付 表示する月の日付が入る
     	// The default period is the current month; a KEY_HIDUKE extra below replaces it.
     	year = Calendar.getInstance().get(Calendar.YEAR);
     	month = Calendar.getInstance().get(Calendar.MONTH)+1; 
  		mStatusBarHeight = 0;	//-- ステータスバーを排除する領域 
  		mBtmbtnHeight = 0;	//-- ボトムボタンの領域

        //----------------------------------------------------------------
        //-- パラメータの取得
        //----------------------------------------------------------------
  		Bundle extras = getIntent().getExtras();
  		if (extras != null){
  			if (extras.get(KEY_HIDUKE)!=null){
  				mHiduke = extras.getString(KEY_HIDUKE);
  				// toCalendar writes into the shared mTmpcal, so year and month are read back at
  				// once, before anything else can overwrite it.
  				mTmpcal = UtilString.toCalendar(mHiduke,mTmpcal);
  				year = mTmpcal.get(Calendar.YEAR);
  				month = mTmpcal.get(Calendar.MONTH)+1; 
  			}
  			if (extras.get(KEY_STATUS)!=null){
  				mStatusBarHeight = extras.getInt(KEY_STATUS);
  			}
  			if (extras.get(KEY_BTMBTN)!=null){
  				mBtmbtnHeight = extras.getInt(KEY_BTMBTN);
  			}
  			if (extras.get(KEY_SYUBETU)!=null){
  				// Any int is accepted. An id that matches no case gets an empty title and no
  				// values, only commas.
  				mNowGraph = extras.getInt(KEY_SYUBETU);
  			}
  		}

        //--------------------------------------
        //-- 初期設定
        //--------------------------------------
  		mViewGraph1 = (LinearLayout) findViewById(R.id.LinearLayoutWeek1);
  		mViewGraph2 = (LinearLayout) findViewById(R.id.LinearLayoutWeek2);
  		// The first page is drawn into mViewGraph1, because onResume calls setData with INICAL,
  		// which does not swap layouts.
  		mViewNow = mViewGraph1;

        //--------------------------------------
        //-- 各ボタンなどの設定
        //--------------------------------------
  		mFlipper = (ViewFlipperExt)findViewById(R.id.flipper);
  		// The same listener is put on each WebView in setData. It tells the two apart with
  		// instanceof WebView.
  		mFlipper.setOnTouchListener(flipperTouchListener);
  		
	}
	//-------------------------------------------------------------
	//-- 名前：onResume()
	//-- 目的：画面処理
	//-- 機能：ボタンの設定
	//-------------------------------------------------------------
	@Override
	public void onResume(){
		super.onResume();
		// Rebuilds the chart on every resume, including the first one after onCreate, without
		// moving the period.
		setData(INICAL);

		
	}		
    //-------------------------------------------------------------
    //-- 名前：getItemData
    //-- 目的：グラフデータの取得
    //-- 機能：グラフデータの取得
    //-------------------------------------------------------------
	private void getItemData(GraphObj graphobj){
	     // Must run after setData has set mTextmsg, because the averages are written into it.
	     // Results go into graphobj rather than being returned.
	     SimpleDateFormat formatter;  
	     // This leaves the calendar on the first day of the end month. The month length read below
	     // depends on that, because the span switch only builds strings.
	     mTmpcal = UtilString.toCalendar(year, month, 1,mTmpcal);
	     formatter = new SimpleDateFormat("MMMMM yyyy",  java.util.Locale.US);  
	     graphobj.setTitle(""+formatter.format(mTmpcal.getTime()));
	     String bidiate = UtilString.dateformat(year,month,1);
	     // bidiate becomes the first day of the span's first month. Longer spans replace the title
	     // with "first - last" month numbers.
	     switch(mNowGraphMonth){
		     case GRAPH_MONTH1:
		    	 bidiate = UtilString.dateformat(year,month,1);
		    	 break;
		     // Three months. For month 5 the range starts at month 3, titled "3 - 5". For month 1
		     // it starts at month 11 of the year before, titled "11 - 1".
		     case GRAPH_MONTH2:
		    	 if (month - 2 < 1){
		    		 bidiate = UtilString.dateformat(year-1,month+10,1);
		    		 graphobj.setTitle(String.valueOf(month+10)+" - "+ String.valueOf(month));
		    	 }else{
			    	 bidiate = UtilString.dateformat(year,month-2,1);
		    		 graphobj.setTitle(String.valueOf(month-2)+" - "+ String.valueOf(month));
		    	 }
		    	 break;
		     // Six months. Month 8 starts at 3, and month 4 starts at 11 of the year before (4 +
		     // 7).
		     case GRAPH_MONTH3:
		    	 if (month - 5 < 1){
		    		 bidiate = UtilString.dateformat(year-1,month+7,1);	 
		    		 graphobj.setTitle(String.valueOf(month+7)+" - "+ String.valueOf(month));
		    	 }else{
		    		 bidiate = UtilString.dateformat(year,month-5,1);
		    		 graphobj.setTitle(String.valueOf(month-5)+" - "+ String.valueOf(month));
		    	 }
		    	 break;
		     // Nine months. Month 10 starts at 2, and month 6 starts at 10 of the year before.
		     case GRAPH_MONTH4:
		    	 if (month - 8 < 1){
		    		 bidiate = UtilString.dateformat(year-1,month+4,1);
		    		 graphobj.setTitle(String.valueOf(month+4)+" - "+ String.valueOf(month));
		    	 }else{
		    		 bidiate = UtilString.dateformat(year,month-8,1);	    	 
		    		 graphobj.setTitle(String.valueOf(month-8)+" - "+ String.valueOf(month));
		    	 }
		    	 break;
		     // Twelve months. Only month 12 stays within its year, starting at 1. Month 3 starts
		     // at 4 of the year before and is titled "4 - 3".
		     case GRAPH_MONTH5:
		    	 if (month - 11 < 1){
		    		 bidiate = UtilString.dateformat(year-1,month+1,1);		 
		    		 graphobj.setTitle(String.valueOf(month+1)+" - "+ String.valueOf(month));
		    	 }else{
		    		 bidiate = UtilString.dateformat(year,month-11,1);
		    		 graphobj.setTitle(String.valueOf(month-11)+" - "+ String.valueOf(month));
		    	 }
		    	 break;
	     }
	     // Last day of the end month, such as 30 for April, so the query covers the whole of that
	     // month.
	     int totaldate = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
		 String toBidiate = UtilString.dateformat(year,month,totaldate);
		 String[] param = {bidiate,toBidiate};

	     // Rows in the span, ordered by date and then _id. The code below adds padding rows to
	     // this list and edits its rows in place when it carries values forward.
	     java.util.List<Lifelog> items = mLifelogDao.list("(hiduke >= ? and hiduke <= ?)",param , "hiduke,_id");
	     String stritemtitle = "";				//
	     String stritemtitle2 = "";				//
	     // Only graphs that set stritemtitle2 get a second series in the output.
	     switch(mNowGraph){
	     	case GRAPH_WEIGHT:
	     		stritemtitle = getText(R.string.weight1).toString();
	     		stritemtitle2 = getText(R.string.weight2).toString();
	    		break;	
	     	case GRAPH_BMI:
	     		
	     		stritemtitle = getText(R.string.bmi1).toString();
	     		stritemtitle2 = getText(R.string.bmi2).toString();
	    		break;

	     	case GRAPH_KETUATU:
	     		stritemtitle = getText(R.string.ketuatu2).toString();	//上、下は逆にして表示
	     		stritemtitle2 = getText(R.string.ketuatu1).toString();
	    		break;	     
	     	case GRAPH_UNDOU:
	     		stritemtitle = getText(R.string.gundou).toString();
	    		break;	 
	     	case GRAPH_WALK:
	     		// The title follows the same walk selection that getSports uses to pick its value.
	     		if (mSELE_GRAPH_WALK == SELE_GRAPH_WALK_KYORI){
	     			stritemtitle = getText(R.string.gwalk).toString();
	     		}else{
	     			stritemtitle = getText(R.string.hosu).toString();
	     		}
	    		break;	   	     		
	     	case GRAPH_RUN:
	     		stritemtitle = getText(R.string.grun).toString();
	    		break;	     		
	     	case GRAPH_WATER:
	     		stritemtitle = getText(R.string.gsuibun).toString();
	    		break;	 
	     	case GRAPH_SLEEP:
	     		stritemtitle = getText(R.string.gsuimin).toString();
	    		break;	     
	     		
	     	case GRAPH_UDETATE:
	     		stritemtitle = getText(R.string.sports4).toString();
	    		break;	      
	       	case GRAPH_HUKIN:
	     		stritemtitle = getText(R.string.sports5).toString();
	    		break;	       
	     	case GRAPH_KENSUI:
	     		stritemtitle = getText(R.string.sports6).toString();
	    		break;	     
	     	case GRAPH_SUKUWAT:
	     		stritemtitle = getText(R.string.sports7).toString();
	    		break;	 
	     	case GRAPH_SWIMMING:
	     		stritemtitle = getText(R.string.sports8).toString();
	    		break;	 
	     		
	     	case GRAPH_IPPAN:
	     		stritemtitle = getText(R.string.sports20).toString();
	    		break;	     
	     					
	     	case GRAPH_TAION:
	     		stritemtitle = getText(R.string.temperature).toString();
	    		break;
	     	case GRAPH_HEIGHT:
	     		stritemtitle = getText(R.string.height).toString();
	    		break;
	     	case GRAPH_BODYFATPER:
	     		stritemtitle = getText(R.string.bodyfatper1s).toString();
	     		stritemtitle2 = getText(R.string.bodyfatper2s).toString();
	    		break;
	     					     					    		
	     }
	     
	     
	     //--------------------------------
	     //-- ダミーデータの準備
	     //--------------------------------
			int w1count=0;
			
		    // With no rows, two empty rows at the start and end dates are added so the label map
		    // still spans the first to the last day. In that case w1count starts at 1.
		    if (items.size()==0){
			     Lifelog c = new Lifelog();
			     c.setHiduke(bidiate);
			     items.add(c);
			     c = new Lifelog();
			     c.setHiduke(toBidiate);
			     items.add(c);
			     w1count = 1;
		     }

		    
	     //-------------------------------------------------------------
	     //-- 以下はーデータを取得する
	     //-------------------------------------------------------------
	    String strLabel="0";
		String strdata = "";
		String strdata2 = "";
		// Label map text built as index:'day' pairs, for example {0:'01',1:'',2:'03'}.
		String strlabel = "{";
		String preitemdata = "";
		String preitemdata2 = "";
		double dbsum1 = 0;	//-- 上はの合計
		double dbsum2 = 0;	//-- 下はの合計	
		
		int w2count=0;
		
		//-------------------------------------------------------------
		//-- データの取得
		//-------------------------------------------------------------
		int dataindex = 0;
	     // Each row adds one value per series and one label. A comma goes before each entry but
	     // the first, so values and labels stay aligned by index.
	     for (Lifelog h : items) {
	    	if (dataindex > 0){
		    	strdata = strdata + ",";
		    	strdata2 = strdata2 + ",";
		    	strlabel = strlabel + ",";
	    	}

	    	switch(mNowGraph){
	    	// Weight shows the pattern used by the non-sports graphs. A zero or non-numeric value
	    	// takes the previous row's value, then only positive values count toward the average.
	    	// Rows 60, blank, 62 become 60, 60, 62, so the average is 182 / 3, shown as 60.67. The
	    	// first row has nothing before it and gets the empty string.
	    	case GRAPH_WEIGHT:
	    		if (UtilString.checkNum(h.getWeight())){
	    			if (Double.valueOf(h.getWeight())==0){h.setWeight(preitemdata);}
	    		}else{
	    			h.setWeight(preitemdata);
	    		}
	    		if (UtilString.checkNum(h.getWeight2())){
	    			if (Double.valueOf(h.getWeight2())==0){h.setWeight2(preitemdata2);}
	    		}else{
	    			h.setWeight2(preitemdata2);
	    		}
	    		if (UtilString.checkNum(h.getWeight())){
	    			if (Double.valueOf(h.getWeight())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getWeight());
	    			}
	    		}
	    		if (UtilString.checkNum(h.getWeight2())){
	    			if (Double.valueOf(h.getWeight2())>0){
	    				w2count++;
	    				dbsum2 = dbsum2 + Double.valueOf(h.getWeight2());
	    			}
	    		}
	    		strdata = strdata + h.getWeight() ;
	    		strdata2 = strdata2 + h.getWeight2() ;
	    		preitemdata =h.getWeight();;
				preitemdata2 = h.getWeight2();;
	    		break;
	    	case GRAPH_BMI:
	    		if (UtilString.checkNum(h.getCalorie())){
	    			if (Double.valueOf(h.getCalorie())==0){h.setCalorie(preitemdata);}
	    		}else{
	    			h.setCalorie(preitemdata);
	    		}
	    		if (UtilString.checkNum(h.getCalorie2())){
	    			if (Double.valueOf(h.getCalorie2())==0){h.setCalorie2(preitemdata2);}
	    		}else{
	    			h.setCalorie2(preitemdata2);
	    		}
	    		if (UtilString.checkNum(h.getCalorie())){
	    			if (Double.valueOf(h.getCalorie())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getCalorie());
	    			}
	    		}
	    		if (UtilString.checkNum(h.getCalorie2())){
	    			if (Double.valueOf(h.getCalorie2())>0){
	    				w2count++;
	    				dbsum2 = dbsum2 + Double.valueOf(h.getCalorie2());
	    			}
	    		}

	    		strdata = strdata + h.getCalorie() ;
	    		strdata2 = strdata2 + h.getCalorie2() ;
	    		preitemdata =h.getCalorie();;
				preitemdata2 = h.getCalorie2();
	    		break;
	    	// Sports series are not carried forward from the previous row.
	    	case GRAPH_WALK:
	    		// getSports returns "0.0" when nothing matches, so a day without an entry plots as
	    		// zero yet adds nothing to the count or the sum.
	    		String wstr = getSports(h,GRAPH_WALK);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
	    		break;
	    	case GRAPH_KETUATU:
	    		
	    		// Either pair goes through the same carry and averaging as weight.
	    		if (this.mSELE_GRAPH_KETUATU == SELE_GRAPH_KETUATU_1){
		    		if (UtilString.checkNum(h.getKetuatu1())){
		    			if (Double.valueOf(h.getKetuatu1())==0){h.setKetuatu1(preitemdata);}
		    		}else{
		    			h.setKetuatu1(preitemdata);
		    		}
		    		if (UtilString.checkNum(h.getKetuatu2())){
		    			if (Double.valueOf(h.getKetuatu2())==0){h.setKetuatu2(preitemdata2);}
		    		}else{
		    			h.setKetuatu2(preitemdata2);
		    		}
		    		if (UtilString.checkNum(h.getKetuatu1())){
		    			if (Double.valueOf(h.getKetuatu1())>0){
		    				w1count++;
		    				dbsum1 = dbsum1 + Double.valueOf(h.getKetuatu1());
		    			}
		    		}
		    		if (UtilString.checkNum(h.getKetuatu2())){
		    			if (Double.valueOf(h.getKetuatu2())>0){
		    				w2count++;
		    				dbsum2 = dbsum2 + Double.valueOf(h.getKetuatu2());
		    			}
		    		}
	
		    		strdata = strdata + h.getKetuatu1() ;
		    		strdata2 = strdata2 + h.getKetuatu2() ;
		    		preitemdata =h.getKetuatu1();;
					preitemdata2 = h.getKetuatu2();
	    		}else if (this.mSELE_GRAPH_KETUATU == SELE_GRAPH_KETUATU_2){
		    		if (UtilString.checkNum(h.getKetuatu21())){
		    			if (Double.valueOf(h.getKetuatu21())==0){h.setKetuatu21(preitemdata);}
		    		}else{
		    			h.setKetuatu21(preitemdata);
		    		}
		    		if (UtilString.checkNum(h.getKetuatu22())){
		    			if (Double.valueOf(h.getKetuatu22())==0){h.setKetuatu22(preitemdata2);}
		    		}else{
		    			h.setKetuatu22(preitemdata2);
		    		}
		    		if (UtilString.checkNum(h.getKetuatu21())){
		    			if (Double.valueOf(h.getKetuatu21())>0){
		    				w1count++;
		    				dbsum1 = dbsum1 + Double.valueOf(h.getKetuatu21());
		    			}
		    		}
		    		if (UtilString.checkNum(h.getKetuatu22())){
		    			if (Double.valueOf(h.getKetuatu22())>0){
		    				w2count++;
		    				dbsum2 = dbsum2 + Double.valueOf(h.getKetuatu22());
		    			}
		    		}

		    		strdata = strdata + h.getKetuatu21() ;
		    		strdata2 = strdata2 + h.getKetuatu22() ;
		    		preitemdata =h.getKetuatu21();;
					preitemdata2 = h.getKetuatu22();	    			
	    		}
	    		
	    		break;
	    	case GRAPH_UNDOU:
	    		wstr = getSports(h,GRAPH_UNDOU);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
	    		break;
	    	case GRAPH_WATER:
	    		if (UtilString.checkNum(h.getWater())){
	    			if (Double.valueOf(h.getWater())==0){h.setWater(preitemdata);}
	    		}else{
	    			h.setWater(preitemdata);
	    		}

	    		if (UtilString.checkNum(h.getWater())){
	    			if (Double.valueOf(h.getWater())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getWater());
	    			}
	    		}


	    		strdata = strdata + h.getWater() ;
	    		preitemdata =h.getWater();;
	    		
	    		

	    		break;
	    	case GRAPH_SLEEP:
	    		if (UtilString.checkNum(h.getSleepingtime())){
	    			if (Double.valueOf(h.getSleepingtime())==0){h.setSleepingtime(preitemdata);}
	    		}else{
	    			h.setSleepingtime(preitemdata);
	    		}

	    		if (UtilString.checkNum(h.getSleepingtime())){
	    			if (Double.valueOf(h.getSleepingtime())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getSleepingtime());
	    			}
	    		}

	    		strdata = strdata + h.getSleepingtime() ;
	    		preitemdata =h.getSleepingtime();;
	    		break;
	    	case GRAPH_RUN:
	    		wstr = getSports(h,GRAPH_RUN);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
	    		break;
	    	case GRAPH_UDETATE:
	    		wstr = getSports(h,GRAPH_UDETATE);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
	    		break;
	    	case GRAPH_HUKIN:
	    		wstr = getSports(h,GRAPH_HUKIN);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
	    		break;
	    	case GRAPH_KENSUI:
	    		wstr = getSports(h,GRAPH_KENSUI);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
				break;
	    	case GRAPH_SUKUWAT:
	    		wstr = getSports(h,GRAPH_SUKUWAT);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
				break;
	    	case GRAPH_SWIMMING:
	    		wstr = getSports(h,GRAPH_SWIMMING);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
				break;
	    	case GRAPH_IPPAN:
	    		wstr = getSports(h,GRAPH_IPPAN);
	    		if (UtilString.checkNum(wstr)){
	    			if (Double.valueOf(wstr)>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(wstr);
	    			}
	    		}
	    		strdata = strdata + wstr;
				break;
	    	case GRAPH_TAION:
	    		if (UtilString.checkNum(h.getTaion())){
	    			if (Double.valueOf(h.getTaion())==0){h.setTaion(preitemdata);}
	    		}else{
	    			h.setTaion(preitemdata);;
	    		}

	    		if (UtilString.checkNum(h.getTaion())){
	    			if (Double.valueOf(h.getTaion())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getTaion());
	    			}
	    		}

	    		strdata = strdata + h.getTaion() ;
	    		preitemdata =h.getTaion();
	    		break;
	    	case GRAPH_HEIGHT:
	    		if (UtilString.checkNum(h.getHeight())){
	    			if (Double.valueOf(h.getHeight())==0){h.setHeight(preitemdata);}
	    		}else{
	    			h.setHeight(preitemdata);;
	    		}

	    		if (UtilString.checkNum(h.getHeight())){
	    			if (Double.valueOf(h.getHeight())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getHeight());
	    			}
	    		}

	    		strdata = strdata + h.getHeight() ;
	    		preitemdata =h.getHeight();
	    		break;
	    	case GRAPH_BODYFATPER:
	    		if (UtilString.checkNum(h.getBodyfatper())){
	    			if (Double.valueOf(h.getBodyfatper())==0){h.setBodyfatper(preitemdata);}
	    		}else{
	    			h.setBodyfatper(preitemdata);
	    		}
	    		if (UtilString.checkNum(h.getBodyfatper2())){
	    			if (Double.valueOf(h.getBodyfatper2())==0){h.setBodyfatper2(preitemdata2);}
	    		}else{
	    			h.setBodyfatper2(preitemdata2);
	    		}
	    		if (UtilString.checkNum(h.getBodyfatper())){
	    			if (Double.valueOf(h.getBodyfatper())>0){
	    				w1count++;
	    				dbsum1 = dbsum1 + Double.valueOf(h.getBodyfatper());
	    			}
	    		}
	    		if (UtilString.checkNum(h.getBodyfatper2())){
	    			if (Double.valueOf(h.getBodyfatper2())>0){
	    				w2count++;
	    				dbsum2 = dbsum2 + Double.valueOf(h.getBodyfatper2());
	    			}
	    		}

	    		strdata = strdata + h.getBodyfatper() ;
	    		strdata2 = strdata2 + h.getBodyfatper2() ;
	    		preitemdata =h.getBodyfatper();
				preitemdata2 = h.getBodyfatper2();
	    		break;	    	
	    	}
	    		    			    	
	    	
	    	//------------------------------
	    	//-- 表示するラベル
	    	//------------------------------
	    	boolean bolvisible = true;
	    	// Thins the labels. More than 45 points shows every 8th, more than 30 every 5th and
	    	// more than 15 every 3rd. A 31-day month shows indices 0, 5, 10 and so on up to 30,
	    	// and a span of about 90 days shows every 8th.
	    	if (items.size() > 45){
	    		if (dataindex % 8 != 0){
	    			bolvisible = false;
	    		}
	    	}else if (items.size() > 30){
	    		if (dataindex % 5 != 0){
	    			bolvisible = false;
	    		}
	    	}else if (items.size() > 15){
	    		if (dataindex % 3 != 0){
	    			bolvisible = false;
	    		}
	    	}
	    	
			//------------------------------
			//-- 日が前のラベルより小さくなったら月を付ける
			//------------------------------
			String strdatalabel = "";
	    	// The last two characters of the date are read as the day. When that day is below the
	    	// last visible one, a month boundary has been crossed, and characters 5 and 6 of the
	    	// date go in front with a slash. Because strLabel only changes on visible labels, the
	    	// prefix lands on the first visible label of the new month even when the boundary
	    	// falls on a hidden row.
	    	if (Integer.valueOf(strLabel) > Integer.valueOf(h.getHiduke().substring(h.getHiduke().length()-2))){
	    		strdatalabel = h.getHiduke().substring(5,7)+"/";
	    	}
			if (bolvisible){
	    		strlabel = strlabel + String.valueOf(dataindex)+":'"+strdatalabel+h.getHiduke().substring(h.getHiduke().length()-2)+"'";
				strLabel =  h.getHiduke().substring(h.getHiduke().length()-2);
			}else{
	    		strlabel = strlabel + String.valueOf(dataindex)+":''";
			}
	    	dataindex++;
	     }

	     
	     // Closes each value list; the series header is put in front further down.
	     strdata = strdata + "]}";
	     strdata2 = strdata2 + "]}";
		// Averages count only rows whose value was positive. The format gives at most two decimals
		// and grouping commas, so 1234.5 shows as 1,234.5.
		DecimalFormat mf = new DecimalFormat("#,###.##");
		String strdata1 = "";
		if (w1count > 0){
			if (dbsum1 > 0){
				// A red star marks the first average and a lime star the second. The text is HTML
				// and is turned into styled text below.
				strdata1 = getText(R.string.avg).toString()+":<BIG><font color=\"Red\">*</font></BIG>"+mf.format(dbsum1/w1count);
			}
		}
		if (w2count > 0){
			if (dbsum2 > 0){
					strdata1 = strdata1 + "&nbsp;&nbsp;&nbsp;<BIG><font color=\"Lime\">*</font></BIG>"+mf.format(dbsum2/w2count);
			}
		}
		

		// An empty text clears whatever the last page showed.
		if (!strdata1.equals("")){
			Spanned htmlbun = Html.fromHtml(strdata1);
			mTextmsg.setText(htmlbun);
		}else{
			mTextmsg.setText("");
		}

		
	     //-------------------------------------------------------------
	     //-- JSONデータのレイアウト
	     //-------------------------------------------------------------
		stritemtitle = UtilString.replaceNonHmtlString(stritemtitle);
		if (!stritemtitle.equals("")){
			stritemtitle = stritemtitle +"　";
		}
		stritemtitle2 = UtilString.replaceNonHmtlString(stritemtitle2);
		if (!stritemtitle2.equals("")){
			stritemtitle2 = stritemtitle2 +"　";
		}
		
	     strdata = "{items: [{label: '"+ stritemtitle +"', data:["+strdata;
	     if (!stritemtitle2.equals("")){
	    	 strdata2 = "{label: '"+ stritemtitle2 +"', data: ["+strdata2;
	    	 strdata = strdata + "," + strdata2 +"]}";
	     }else{
	     	 strdata = strdata +"]}";
	     }
	     strlabel = strlabel + "}"; 
	     // The page reads these through the getters once loadUrl runs.
	     graphobj.setData(strdata);
	     graphobj.setLabel(strlabel); 
	     
	}
    //-------------------------------------------------------------
    //-- 名前：getSports
    //-- 目的：JSONデータ用にスポーツデータをセットする
    //-- 機能：データはあたまから、0の配列となる。
    //-------------------------------------------------------------
	private String getSports(Lifelog h,int todataid){
 	   	// Turns the packed sports text of one row into a number for graph todataid. Three arrays
 	   	// of 21 slots hold the first, second and third value of ids 1 to 21 at index id minus 1;
 	   	// an empty slot means nothing was recorded.
 	   	String[] wsports1 =new String[21];
   	   	String[] wsports2 =new String[21];
		String[] wsports3 =new String[21];
		
		for (int i=0;i <21;i++){
			wsports1[i]="";
		}
		for (int i=0;i <21;i++){
			wsports2[i]="";
		}
		for (int i=0;i <21;i++){
			wsports3[i]="";
		}

		String[] fdata1;
		String[] ffdata1=h.getSportsj().split("\\|");
   		for (int a=0;a <ffdata1.length;a++){
   			fdata1 = ffdata1[a].split("@");

   			// Only id 1 keeps a third value. Ids 1, 2, 8, 11 and 20 keep a second, and all others
   			// keep just the first. An entry whose id is not 1 to 21 is ignored.
   			if (fdata1[0].equals("1")){
   				if (fdata1.length >1){
   					wsports1[0] = fdata1[1];
   				}
   				if (fdata1.length >3){
   					wsports3[0] = fdata1[3];
   				}
   				if (fdata1.length >2){
   					wsports2[0] = fdata1[2];
   				}
   			}
   			if (fdata1[0].equals("2")){
   				if (fdata1.length >1){
   					wsports1[1] = fdata1[1];
   				}
   				if (fdata1.length >2){
   					wsports2[1] = fdata1[2];
   				}
   			}
   			if (fdata1[0].equals("3")){
   				if (fdata1.length >1){
   					wsports1[2] = fdata1[1];
   				}
   			}

   			if (fdata1[0].equals("4")){
   				if (fdata1.length >1){
   					wsports1[3] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("5")){
   				if (fdata1.length >1){
   					wsports1[4] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("6")){
   				if (fdata1.length >1){
   					wsports1[5] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("7")){
   				if (fdata1.length >1){
   					wsports1[6] = fdata1[1];
   				}
   			}   			
   			if (fdata1[0].equals("8")){
   				if (fdata1.length >1){
   					wsports1[7] = fdata1[1];
   				}
   				if (fdata1.length >2){
   					wsports2[7] = fdata1[2];
   				}
   			}
   			if (fdata1[0].equals("9")){
   				if (fdata1.length >1){
   					wsports1[8] = fdata1[1];
   				}
   			}   			
   			if (fdata1[0].equals("10")){
   				if (fdata1.length >1){
   					wsports1[9] = fdata1[1];
   				}
   			} 

   			if (fdata1[0].equals("11")){
   				if (fdata1.length >1){
   					wsports1[10] = fdata1[1];
   				}
   				if (fdata1.length >2){
   					wsports2[10] = fdata1[2];
   				}
   			}
   			if (fdata1[0].equals("12")){
   				if (fdata1.length >1){
   					wsports1[11] = fdata1[1];
   				}
   			}   

   			if (fdata1[0].equals("13")){
   				if (fdata1.length >1){
   					wsports1[12] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("14")){
   				if (fdata1.length >1){
   					wsports1[13] = fdata1[1];
   				}
   			}  
   			if (fdata1[0].equals("15")){
   				if (fdata1.length >1){
   					wsports1[14] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("16")){
   				if (fdata1.length >1){
   					wsports1[15] = fdata1[1];
   				}
   			}    

   			if (fdata1[0].equals("17")){
   				if (fdata1.length >1){
   					wsports1[16] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("18")){
   				if (fdata1.length >1){
   					wsports1[17] = fdata1[1];
   				}
   			}    

   			if (fdata1[0].equals("19")){
   				if (fdata1.length >1){
   					wsports1[18] = fdata1[1];
   				}
   			}
   			if (fdata1[0].equals("20")){
   				if (fdata1.length >1){
   					wsports1[19] = fdata1[1];
   				}
   				if (fdata1.length >2){
   					wsports2[19] = fdata1[2];
   				}
   			} 

   			if (fdata1[0].equals("21")){
   				if (fdata1.length >1){
   					wsports1[20] = fdata1[1];
   				}
   			}
   			
   						
   		}
   		// Stays 0.0 when the chosen value is absent or not numeric, so the result is never empty.
   		Double dbUnd = 0.0d;

   		//--------------------
   		//-- 運動量
   		//--------------------
   		if (todataid == GRAPH_IPPAN){
   			if (UtilString.checkNum(wsports2[19])){
   				dbUnd = dbUnd + Double.valueOf(wsports2[19]);
   			}
   		}else if (todataid == GRAPH_SWIMMING){
   			if (UtilString.checkNum(wsports2[7])){
   				dbUnd = dbUnd + Double.valueOf(wsports2[7]);
   			}
   		}else{
   			// GRAPH_UNDOU sums the first value of ids 1, 2 and 8 to 21, which leaves ids 3 to 7 out.
   			// Every other graph takes a single field.
   			switch(todataid){
	   			case GRAPH_UNDOU:
	   				for (int a=0;a <21;a++){
	   					if ((a == 0)||(a == 1)||(a >= 7)){
	   						if (UtilString.checkNum(wsports1[a])){
	   							dbUnd = dbUnd + Double.valueOf(wsports1[a]);
	   						}
	   					}
	   				}
	   				break;
	   			// Walk reads the second value of id 1 when SELE_GRAPH_WALK_KYORI is chosen and the
	   			// third otherwise.
	   			case GRAPH_WALK:
	   				if (mSELE_GRAPH_WALK == SELE_GRAPH_WALK_KYORI){
		   				if (UtilString.checkNum(wsports2[0])){
		   					dbUnd = dbUnd + Double.valueOf(wsports2[0]);
		   				}
	   				}else{
		   				if (UtilString.checkNum(wsports3[0])){
		   					dbUnd = dbUnd + Double.valueOf(wsports3[0]);
		   				}
	   				}

	   				break;
	   			// RUN reads the second value of id 2. UDETATE, HUKIN, KENSUI and SUKUWAT read the
	   			// first value of ids 4, 5, 6 and 7.
	   			case GRAPH_RUN:
	   				if (UtilString.checkNum(wsports2[1])){
	   					dbUnd = dbUnd + Double.valueOf(wsports2[1]);
	   				}
	   				break;
	   			case GRAPH_UDETATE:
	   				if (UtilString.checkNum(wsports1[3])){
	   					dbUnd = dbUnd + Double.valueOf(wsports1[3]);
	   				}
	   				break;
	   			case GRAPH_HUKIN:
	   				if (UtilString.checkNum(wsports1[4])){
	   					dbUnd = dbUnd + Double.valueOf(wsports1[4]);
	   				}
	   				break;
	   			case GRAPH_KENSUI:
	   				if (UtilString.checkNum(wsports1[5])){
	   					dbUnd = dbUnd + Double.valueOf(wsports1[5]);
	   				}
	   				break;
	   			case GRAPH_SUKUWAT:
	   				if (UtilString.checkNum(wsports1[6])){
	   					dbUnd = dbUnd + Double.valueOf(wsports1[6]);
	   				}
	   				break;
	   		}
   		}
   		// Returned as Double text, such as "30.0" or "0.0". An id with no case here returns "0.0".
   		return String.valueOf(dbUnd);	
	    	
	}	   	
    //-------------------------------------------------------------
    //-- 名前：setData(int)
    //-- 目的：グラフデータをviewに設定する
    //-- 機能：
    //--		int flag
    //-------------------------------------------------------------
	public void setData(int flag){
		// A fresh WebView page starts at its default scale, so the tap count starts over.
		webviewzoom = 0;
		mTmpcal = UtilString.toCalendar(mHiduke, mTmpcal);
		// INICAL redraws in place. Every other flag fills the layout that is not showing.
		if (flag != INICAL){	//-- 月のコンボを変更したときはスキップする
			if (mViewNow == mViewGraph1){
				mViewNow = mViewGraph2;
			}else{
				mViewNow = mViewGraph1;
			}
		}
		//--------------------
		//-- 日付を変更する
		//--------------------
		if (flag == NEXTCALNUM){
			year = year+1;
		}
		if (flag == PREVCALNUM){
			year = year-1;
		}
		// Month steps wrap. Month 12 plus one gives month 1 of the next year, and month 1 minus
		// one gives month 12 of the year before.
		if (flag == NEXTCAL){
			month = month+1;
			if ( month >= 13 ){
				month = 1;
				year= year +1;
			}
		}
		if (flag == PREVCAL){
			month = month-1;
			if ( month <= 0){
				month = 12;
				year= year -1;
			}
		}	
		
		//--------------------
		//-- カレンダーの設定
		//--------------------
		mViewNow.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout =  inflater.inflate(R.layout.graphone, null);
		mViewNow.addView(layout);
		mTextmsg = (TextView) mViewNow.findViewById(R.id.textmsg);
		mTextmsg.setText("");
		mBtnChange = (Button) mViewNow.findViewById(R.id.BtnChange);
		mBtnChange.setOnClickListener(changeClickListener);	
		// The change button appears only for the walk and blood pressure graphs, the two with a
		// selectable series.
		if (mNowGraph == GRAPH_WALK){
			mBtnChange.setVisibility(View.VISIBLE);
		}else if (mNowGraph == GRAPH_KETUATU){
			mBtnChange.setVisibility(View.VISIBLE);
		}else{
			mBtnChange.setVisibility(View.GONE);
		}
		mBtnChangeMonth  = (Button) mViewNow.findViewById(R.id.BtnChangeMonth);
		mBtnChangeMonth.setOnClickListener(changeMonthClickListener);
		// The button image shows the span: month1, month3, month6, month9 or month12 for
		// GRAPH_MONTH1 to GRAPH_MONTH5.
		switch(mNowGraphMonth){
			case GRAPH_MONTH1:
				mBtnChangeMonth.setBackgroundResource(R.drawable.month1);
				break;
			case GRAPH_MONTH2:
				mBtnChangeMonth.setBackgroundResource(R.drawable.month3);
				break;
			case GRAPH_MONTH3:
				mBtnChangeMonth.setBackgroundResource(R.drawable.month6);
				break;
			case GRAPH_MONTH4:
				mBtnChangeMonth.setBackgroundResource(R.drawable.month9);
				break;
			case GRAPH_MONTH5:
				mBtnChangeMonth.setBackgroundResource(R.drawable.month12);
				break;
		}
		
		// Seconds then milliseconds of now, so 7 and 45 give "745". On older systems it is
		// appended as a query, so each load asks for a different URL.
		String sitei = String.valueOf(Calendar.getInstance().get(Calendar.SECOND))+String.valueOf(Calendar.getInstance().get(Calendar.MILLISECOND));
        
		webview = (WebView)layout.findViewById(R.id.web_view);
		
     	mHandler = new Handler();
     	GraphObj graphobj =new GraphObj();  	
     	
     	
   
		// Chart size as "WxH". On a 480x800 display with a 25 px status bar and 20 px text, it is
		// 470 wide and 800 - 50 - 20 - 2 = 728 high, giving "470x728".
		int wwidth = mDisplay.getWidth()-10;
		int wheight = mDisplay.getHeight()-(mStatusBarHeight * 2)-(int)mTextmsg.getTextSize() - 2;

		getResources().getConfiguration();	
     	graphobj.setWidth(String.valueOf(wwidth)+"x"+String.valueOf(wheight));
     	// The data must be in graphobj before loadUrl, because the page reads it through the
     	// bridge.
     	getItemData(graphobj);

		webview.setPadding(0, 0, 0, 0);
		webview.setInitialScale(100);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);	
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Registered before loadUrl, so the page that loads next finds the object under the name
		// graph.
		webview.addJavascriptInterface(graphobj, "graph");
		// Touches on the chart go through the same listener as the flipper, which asks for longer
		// strokes on a WebView.
		webview.setOnTouchListener(flipperTouchListener);
		webview.setOnClickListener(webViewClickListener);
		//--------------------------
		//-- 新バージョンの場合
		//--------------------------
     	
		if (bolNewV){
			webview.loadUrl("file:///android_asset/graph.html");
		}else{
			webview.loadUrl("file:///android_asset/graph.html?sss="+sitei);
		}

		webviewzoom=0;
	}
    //-------------------------------------------------------------
    //-- 名前：onCreateOptionsMenu(Menu)
    //-- 目的：画面に乗せるアイコンの設定
    //-- 機能：
    //--		Menu menu)
    //-------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the only item. onMenuItemSelected matches it to capture and send a
		// screenshot.
		menu.add(Menu.NONE, 1, 0, R.string.mail).setIcon(android.R.drawable.ic_menu_send);			//メール
		return true;
	}	
   //-------------------------------------------------------------
   //-- 名前：onMenuItemSelected(int, MenuItem)
   //-- 目的：アイコンが押された時の処理
   //-- 機能：
   //--		int featureId,
   //--		MenuItem item
   //-------------------------------------------------------------
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		switch (item.getItemId()) {
	 	case 1: //-- スクリーンショット

            // The root view covers the whole window, not just the chart page.
            View view = mViewNow.getRootView();
            view.setDrawingCacheEnabled(true);	// Cacheを有効にする
        	Bitmap wb = view.getDrawingCache();
    		// The copy is made before caching is turned off, because turning caching off releases
    		// the cached bitmap. A view that can't be cached gives null, and nothing is sent.
    		if (wb != null) wb = Bitmap.createBitmap(wb);
            view.setDrawingCacheEnabled(false); // Cacheを無効にしてリソースを解放する
 
			if (wb != null) {
				outputPicture(wb);
			}
	 		break;
	 	}
        // true is returned for every item, whether handled or not.
        return true;
    }
   //-------------------------------------------------------------
   //-- 名前：outputPicture(Bitmap)
   //-- 目的：画像データをファイルとして残す
   //-- 機能：
   //--		Bitmap screenShot
   //-------------------------------------------------------------	
   private void outputPicture(Bitmap screenShot) {
        // Creates the app folder if needed and removes any earlier screenshot. Since the old file
        // is deleted first, opening in append mode still starts from an empty file.
        try {
            File f = new File(MainActivity.APPDIR);
            f.mkdirs();
            File sshot = new File(MainActivity.SCREENFILE);
            if (sshot.exists()){
            	sshot.delete();			
            }
            FileOutputStream fos = new FileOutputStream(MainActivity.SCREENFILE,true);
            // Written as JPEG at quality 50.
            screenShot.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
        	// The mail intent is sent only when the image was written.
        	execMail();
    }
   //-------------------------------------------------------------
   //-- 名前：execMail()
   //-- 目的：画像添付のメールの作成
   //-------------------------------------------------------------
    private void execMail(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg"); 
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+MainActivity.SCREENFILE));
         intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
         startActivity(intent);             
    }      
	/**
	 * Walk series choices for mSELE_GRAPH_WALK. As compile-time constants, they can be used in the
	 * field initializer declared above them.
	 */
	public static final int SELE_GRAPH_WALK_KYORI = 1;
	public static final int SELE_GRAPH_WALK_HOSU = 2;
    //-------------------------------------------------------------
    //-- 名前：View.OnClickListener changeClickListener
    //-- 目的：歩数⇔　距離のグラフ変更
    //-- 機能：
    //--		View v
    //-------------------------------------------------------------
	private View.OnClickListener changeClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(GraphActivity.this, FuncApp.mIsVibrate);
			//--------------------------
			//-- グラフ変更
			//--------------------------
			if (mNowGraph == GRAPH_WALK){
				switch(mSELE_GRAPH_WALK){
					case SELE_GRAPH_WALK_KYORI:
						mSELE_GRAPH_WALK = SELE_GRAPH_WALK_HOSU;
						break;		
					case SELE_GRAPH_WALK_HOSU:
						mSELE_GRAPH_WALK = SELE_GRAPH_WALK_KYORI;
						break;
				}	
			}
			if (mNowGraph == GRAPH_KETUATU){
				switch (mSELE_GRAPH_KETUATU){
					case SELE_GRAPH_KETUATU_1:
						mSELE_GRAPH_KETUATU = SELE_GRAPH_KETUATU_2;
						break;
					case SELE_GRAPH_KETUATU_2:
						mSELE_GRAPH_KETUATU = SELE_GRAPH_KETUATU_1;
						break;
				}
			}
			// INICAL redraws the same period in the same layout, so there is no flip animation.
			setData(INICAL);
		}
	};	
    //-------------------------------------------------------------
    //-- 名前：View.OnClickListener changeMonthClickListener
    //-- 目的：グラフの月数の変更
    //-- 機能：
    //--		View v
    //-------------------------------------------------------------
	private View.OnClickListener changeMonthClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(GraphActivity.this, FuncApp.mIsVibrate);
			// Cycles the span through 1, 3, 6, 9 and 12 months and back to 1.
			switch(mNowGraphMonth){
				case GRAPH_MONTH1:
					mNowGraphMonth = GRAPH_MONTH2;
					break;
				case GRAPH_MONTH2:
					mNowGraphMonth = GRAPH_MONTH3;
					break;
				case GRAPH_MONTH3:
					mNowGraphMonth = GRAPH_MONTH4;
					break;
				case GRAPH_MONTH4:
					mNowGraphMonth = GRAPH_MONTH5;
					break;
				case GRAPH_MONTH5:
					mNowGraphMonth = GRAPH_MONTH1;
					break;
			}
			// Redraws in place with the new span and its button image.
			setData(INICAL);
		}
	};	
	
    //-------------------------------------------------------------
    //-- 名前：private View.OnClickListener webViewClickListener
    //-- 目的：WebViewクリックリスナー
    //-- 機能：
    //--		View v
    //-------------------------------------------------------------
	private View.OnClickListener webViewClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilEtc.exeVibrator(GraphActivity.this, FuncApp.mIsVibrate);
			if (webviewzoom >= 0 && webviewzoom <= 2){
				webview.zoomOut();
			}else{
				webview.zoomIn();
			}
			// Starting at 0, taps one to three zoom out and taps four to six zoom in; after the
			// sixth the count is back at 0.
			webviewzoom++;
			if (webviewzoom > 5 ){
				webviewzoom = 0;
			}
		}
	};	
	
    //-------------------------------------------------------------
    //-- 名前：private View.OnTouchListener flipperTouchListener
    //-- 目的：タッチリスナー
    //-- 機能：
    //--		View v
    //--		MotionEvent ev
    //-------------------------------------------------------------
	private View.OnTouchListener flipperTouchListener = new View.OnTouchListener() {
	
		public boolean onTouch(View v, MotionEvent ev) {
			//--------------------------------
			//-- タッチの感度
			//--------------------------------
			int wtouchsen = 25;
			switch(FuncApp.mTouchsensitivity){
				case 1:
					wtouchsen = 10;
					break;
				case 2:
					wtouchsen = 15;
					break;
				case 3:
					wtouchsen = 25;
					break;
				case 4:
					wtouchsen = 30;
					break;
				case 5:
					wtouchsen = 40;
					break;					
			}
			int action = ev.getAction();
			switch (action) {
			// Only DOWN and UP are handled. The moves in between are not tracked, so only the
			// straight line from start to end counts.
			case MotionEvent.ACTION_DOWN:
				lastTouchX = ev.getX();
				lastTouchY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				float currentTouchX = ev.getX();
				float currentTouchY = ev.getY();
				int ipflg = 0;				//上下左右のどこに動いているか
				/*
					0：なし
					1：上
					2：下
					3：右
					4：左
					11：WebViewの上　今月じゃない日付を表示
					12：WebViewの下　今月じゃない日付を表示
					13：WebViewの右　今月じゃない日付を表示
					14：WebViewの左　今月じゃない日付を表示					
				 */
				if (lastTouchY > currentTouchY){
					if (lastTouchY - currentTouchY > wtouchsen){
						ipflg = 1;
					}
				}
				if (lastTouchY < currentTouchY){
					if (currentTouchY - lastTouchY > wtouchsen){
						ipflg = 2;
					}
				}										
				if (lastTouchX < currentTouchX){
					if (currentTouchX - lastTouchX > wtouchsen){
						if (ipflg ==0){
							ipflg = 3;
						}
						if (Math.abs(currentTouchX - lastTouchX) > Math.abs(currentTouchY - lastTouchY)){
							ipflg = 3;
						}
					}
				}
				if (lastTouchX > currentTouchX){
					if (lastTouchX - currentTouchX > wtouchsen){
						if (ipflg ==0){
							ipflg = 4;
						}
						if (Math.abs(currentTouchX - lastTouchX) > Math.abs(currentTouchY - lastTouchY)){
							ipflg = 4;
						}						
					}
				}
				// On the chart, a swipe must also exceed five times the threshold (125 px at 25)
				// to become 11 to 14. Shorter chart swipes keep 1 to 4, which the switch ignores
				// for a WebView, and false is returned.
				if (v instanceof WebView){
					if (ipflg ==1 || ipflg == 2){
						if (Math.abs(lastTouchY - currentTouchY) > wtouchsen * 5){
							ipflg = ipflg +10;
						}
					}
					if (ipflg ==3 || ipflg == 4){
						if (Math.abs(currentTouchX - lastTouchX) > wtouchsen * 5){
							ipflg = ipflg +10;
						}
					}
				}
				switch (ipflg) {
				// A tap with no direction on the chart counts as a click and steps the zoom. On
				// the flipper it does nothing.
				case 0:Log.v("aaa","click");if (v instanceof WebView){
					webViewClickListener.onClick(v);
				}
				break;
				// On the flipper, an up swipe shows the next year and a down swipe the previous
				// year.
				case 1:if (!(v instanceof WebView)){	
						Log.v("aaa", "up");
						mFlipper.setInAnimation(Kubun.outToButtom);
						mFlipper.setOutAnimation(Kubun.outToUp);
						setData(NEXTCALNUM);
						mFlipper.showNext();}
					break;
				case 2:if (!(v instanceof WebView)){ Log.v("aaa","down");mFlipper.setInAnimation(Kubun.inFromUp);
						mFlipper.setOutAnimation(Kubun.inFromButtom);setData(PREVCALNUM);mFlipper.showNext();return false;}
					break;
				// A right swipe goes back a month with showPrevious and a left swipe goes forward
				// with showNext. setData fills the other layout before the flip call.
				case 3:if (!(v instanceof WebView)){
						Log.v("aaa","right");mFlipper.setInAnimation(Kubun.inFromLeft);
						mFlipper.setOutAnimation(Kubun.outToRight);setData(PREVCAL);mFlipper.showPrevious();return true;}
					break;
				case 4:if (!(v instanceof WebView)){Log.v("aaa","left");mFlipper.setInAnimation(Kubun.inFromRight);
						mFlipper.setOutAnimation(Kubun.outToLeft);setData(NEXTCAL);mFlipper.showNext();return true;}
					break;
				//WebView用
				case 11:if (v instanceof WebView){
						Log.v("aaa", "up");
						mFlipper.setInAnimation(Kubun.outToButtom);
						mFlipper.setOutAnimation(Kubun.outToUp);
						setData(NEXTCALNUM);
						mFlipper.showNext();
						return true;
				}
					break;
				case 12:if (v instanceof WebView){Log.v("aaa","down");mFlipper.setInAnimation(Kubun.inFromUp);
						mFlipper.setOutAnimation(Kubun.inFromButtom);setData(PREVCALNUM);mFlipper.showNext();return true;}
					break;
				case 13:if (v instanceof WebView){
						Log.v("aaa","right");mFlipper.setInAnimation(Kubun.inFromLeft);
						mFlipper.setOutAnimation(Kubun.outToRight);setData(PREVCAL);mFlipper.showPrevious();return true;}
					break;
				case 14:if (v instanceof WebView){Log.v("aaa","left");mFlipper.setInAnimation(Kubun.inFromRight);
						mFlipper.setOutAnimation(Kubun.outToLeft);setData(NEXTCAL);mFlipper.showNext();return true;}
					break;
				}
				break;
			}
			// Other actions, taps and cases 1 and 2 return false, so the touched view still
			// handles the event.
			return false;
		}

	};
	//-------------------------------------------------------------
	//-- 名前：GraphObj
	//-- 目的：Javascriptのインターフェイス
	//-- 使い方：JavaScript
	//-------------------------------------------------------------		
	class GraphObj {
		private String mGraphdata;
		private String mGraphlabel;
		private String mGraphWidth;
		private String mGraphTitle;
			
		GraphObj(){
		}
		GraphObj(String data){
			setData(data);
		}	
		//-------------------------------------------------------------
		//-- 名前：setData
		//-- 目的：データを設定する
		//-- 機能：
		//--		String mGraphdata
		//-------------------------------------------------------------		
		@JavascriptInterface
		public void setData(String mGraphdata){
			this.mGraphdata = mGraphdata;
		}
		//-------------------------------------------------------------
		//-- 名前：getData
		//-- 目的：データを取り出す
		//-------------------------------------------------------------		
		@JavascriptInterface
		public String getData(){
			// Returns the {items: [...]} text built by getItemData.
			return this.mGraphdata;
		}	
		//-------------------------------------------------------------
		//-- 名前：setLabel
		//-- 目的：ラベルを設定する
		//-- 機能：
		//--		String mGraphlabel
		//-------------------------------------------------------------		
		@JavascriptInterface
		public void setLabel(String mGraphlabel){
			this.mGraphlabel = mGraphlabel;
		}
		//-------------------------------------------------------------
		//-- 名前：getLabel
		//-- 目的：ラベルを取り出す
		//-------------------------------------------------------------		
		@JavascriptInterface
		public String getLabel(){
			// Returns the index-to-label map text, for example {0:'01',1:''}.
			return this.mGraphlabel;
		}	
		//-------------------------------------------------------------
		//-- 名前：setWidth
		//-- 目的：グラフの幅をピクセルでセットする
		//-- 機能：
		//--		String mGraphWidth
		//-------------------------------------------------------------		
		@JavascriptInterface
		public void setWidth(String mGraphWidth){
			this.mGraphWidth = mGraphWidth;
		}
		//-------------------------------------------------------------
		//-- 名前：getWidth
		//-- 目的：グラフの幅を取り出す
		//-------------------------------------------------------------		
		@JavascriptInterface
		public String getWidth(){
			// Returns the size in pixels as "WxH", for example "470x728".
			return this.mGraphWidth;
		}	
		//-------------------------------------------------------------
		//-- 名前：setTitle
		//-- 目的：タイトルをセットする
		//-- 機能：
		//--		String mGraphTitle
		//-------------------------------------------------------------		
		@JavascriptInterface
		public void setTitle(String mGraphTitle){
			this.mGraphTitle = mGraphTitle;
		}
		//-------------------------------------------------------------
		//-- 名前：getTitle
		//-- 目的：タイトルをとりだす
		//-------------------------------------------------------------		
		@JavascriptInterface
		public String getTitle(){
			// A month name and year for a one-month span, or "first - last" month numbers for
			// longer spans.
			return this.mGraphTitle;
		}			
		//-------------------------------------------------------------
		//-- 名前：setResult
		//-- 目的：JavaScriptからAndroidデータをセットする
		//-------------------------------------------------------------				
		@JavascriptInterface
		public void setResult(String wresult){
			mHandler.post(new Runnable(){
				public void run(){
				}
			});
		}
	}
	
}
