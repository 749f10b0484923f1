/*
 * Edits one day's exercise entries, which are kept as a single delimited string in a Lifelog
 * record. onCreate binds the controls and hides the rows that FuncApp flags turn off. It then
 * loads the Lifelog for the date passed in, or for today, and outDisp splits its string into three
 * 21-slot arrays for time, distance and other values. A button tap maps the button to a numeric
 * code and opens DialogCalc with the current value. DialogCalc answers through execCalc with that
 * code, and execCalc updates one array entry and its button, rebuilds the whole string and saves
 * the Lifelog at once. Array index i, button number i+1 and entry code i+1 all name the same slot.
 */
package info.androidx.lifelogf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.AbstractBaseActivity;
import info.androidx.lifelogf.util.RecodeDateTime;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 運動表
 */
public class SportsEditActivity extends AbstractBaseActivity implements DialogCalcImple {

	/** この画面に来るためのRequestコード*/
	public static final int REQUEST_EDIT = 0;

	/** IntentによるKEY */
	public static final String KEY_ROWID = "KEY_ROWID";

	/** IntentによるKEY */
	public static final String KEY_HIDUKE = "KEY_HIDUKE";

	/** SharedPreferences*/
	private SharedPreferences sharedPreferences;

	/** *********************************************************
	 * DBObject
	 * ********************************************************* */

	/** DAO */
	private LifelogDao mLifelogDao;

	/** Entity */
	private Lifelog mLifelog;

	/** Dao */
	private LifelogDetailDao mLifelogDetailDao;
	/** Entity */
	private LifelogDetail mLifelogDetail;

	/** レコード番号 */
	private Long mrowid;

	/**
	 * Scratch calendar handed to UtilString.toCalendar when the title is built from the stored
	 * date.
	 */
	private Calendar mTmpcal = Calendar.getInstance();
	/** 日付の保持*/
	private String mHiduke;
	/** 保持地点*/
	private int mPosition = -1;

	/** 画面サイズを保持 */
	private static Display mDisplay;

	/** 画面幅を保持 */
	private int mviewWidth = 0;
	/** 画面高さを保持 */
	private int mviewHeight = 0;

	/** ORIENTATION */
	private Configuration mConfig;

	private int mLine = 0;

	/** 更新フラグ */
	private boolean mIsRadioUpdate = false;

	private DatePicker mDatePicker;
	/** ダイアログ */
	private Dialog mDialog;

	/** 小数点フォーマット*/
	private DecimalFormat df = new DecimalFormat("##,###.##");

	/***************/
	/* コントロール*/
	/***************/

	private TableRow mRowSports1;
	private TableRow mRowSports2;
	private TableRow mRowSports3;
	private TableRow mRowSports4;
	private TableRow mRowSports5;
	private TableRow mRowSports6;
	private TableRow mRowSports7;
	private TableRow mRowSports8;
	private TableRow mRowSports9;
	private TableRow mRowSports10;
	private TableRow mRowSports11;
	private TableRow mRowSports12;
	private TableRow mRowSports13;
	private TableRow mRowSports14;
	private TableRow mRowSports15;
	private TableRow mRowSports16;
	private TableRow mRowSports17;
	private TableRow mRowSports18;
	private TableRow mRowSports19;
	private TableRow mRowSports20;
	private TableRow mRowSports21;

	/**
	 * Divider layouts shown or hidden together with the matching row in onCreate; only 1 through
	 * 20 are looked up there, so row 21 is toggled on its own.
	 */
	private LinearLayout mlinearline1;
	private LinearLayout mlinearline2;
	private LinearLayout mlinearline3;
	private LinearLayout mlinearline4;
	private LinearLayout mlinearline5;
	private LinearLayout mlinearline6;
	private LinearLayout mlinearline7;
	private LinearLayout mlinearline8;
	private LinearLayout mlinearline9;
	private LinearLayout mlinearline10;
	private LinearLayout mlinearline11;
	private LinearLayout mlinearline12;
	private LinearLayout mlinearline13;
	private LinearLayout mlinearline14;
	private LinearLayout mlinearline15;
	private LinearLayout mlinearline16;
	private LinearLayout mlinearline17;
	private LinearLayout mlinearline18;
	private LinearLayout mlinearline19;
	private LinearLayout mlinearline20;
	private LinearLayout mlinearline21;


	/**  電卓からのデータ格納*/
	private String[] mAryJikan = new String[21];
	/**
	 * Distance values, indexed like mAryJikan (index i is slot i+1); only indices 0, 1, 7, 10 and
	 * 19 have buttons that can edit them.
	 */
	private String[] mAryKyori = new String[21];
	/**
	 * Other values, indexed like mAryJikan; only index 0 has an editing button, and outDisp fills
	 * only index 0 from the stored string.
	 */
	private String[] mAryEtc = new String[21];

	/**
	 * Distance buttons exist only for slots 1, 2, 8, 11 and 20; the listener gives them codes 101,
	 * 102, 108, 111 and 120.
	 */
	private Button mBtnKyori1;
	private Button mBtnKyori2;
	private Button mBtnKyori8;
	private Button mBtnKyori11;
	private Button mBtnKyori20;

	/**
	 * The single other-value button, slot 1, code 201.
	 */
	private Button mBtnEtc1;

	/**
	 * One time button per slot, 1 to 21; each one's code equals its slot number.
	 */
	private Button mBtnJikan1;
	private Button mBtnJikan2;
	private Button mBtnJikan3;
	private Button mBtnJikan4;
	private Button mBtnJikan5;
	private Button mBtnJikan6;
	private Button mBtnJikan7;
	private Button mBtnJikan8;
	private Button mBtnJikan9;
	private Button mBtnJikan10;
	private Button mBtnJikan11;
	private Button mBtnJikan12;
	private Button mBtnJikan13;
	private Button mBtnJikan14;
	private Button mBtnJikan15;
	private Button mBtnJikan16;
	private Button mBtnJikan17;
	private Button mBtnJikan18;
	private Button mBtnJikan19;
	private Button mBtnJikan20;
	private Button mBtnJikan21;

	/**
	 * 初期処理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.sportsedit);

		//ORIENTATION
		mConfig = getResources().getConfiguration();

		//画面幅の保持
		mDisplay = getWindowManager().getDefaultDisplay();
		mviewWidth = mDisplay.getWidth();
		mviewHeight = mDisplay.getHeight();

		//SharedPreferencesの取得
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Called with the default preferences before the FuncApp.mSportUse flags are read below.
		FuncApp.getSharedPreferences(sharedPreferences,this);

		mrowid = null;

		//日付の保持
		mHiduke = UtilString.dateformat(Calendar.getInstance().get(Calendar.YEAR), (Calendar.getInstance().get(Calendar.MONTH) + 1),
				Calendar.getInstance().get(Calendar.DATE));

		//レコードのインスタンス生成
		mLifelogDetail = new LifelogDetail();

		// Both DAOs must exist before the list and save calls further down.
		mLifelogDao = new LifelogDao(this);
		mLifelogDetailDao = new LifelogDetailDao(this);

		//data
		mBtnKyori1 = (Button) findViewById(R.id.BtnKyori1);
		// Every value button shares numberClickListener, which tells them apart by comparing view
		// references.
		mBtnKyori1.setOnClickListener(numberClickListener);

		mBtnKyori2 = (Button) findViewById(R.id.BtnKyori2);
		mBtnKyori2.setOnClickListener(numberClickListener);

		mBtnKyori8 = (Button) findViewById(R.id.BtnKyori8);
		mBtnKyori8.setOnClickListener(numberClickListener);

		mBtnKyori11 = (Button) findViewById(R.id.BtnKyori11);
		mBtnKyori11.setOnClickListener(numberClickListener);

		mBtnKyori20 = (Button) findViewById(R.id.BtnKyori20);
		mBtnKyori20.setOnClickListener(numberClickListener);

		mBtnEtc1 = (Button) findViewById(R.id.BtnEtc1);
		mBtnEtc1.setOnClickListener(numberClickListener);

		mBtnJikan1 = (Button) findViewById(R.id.BtnJikan1);
		mBtnJikan1.setOnClickListener(numberClickListener);

		mBtnJikan2 = (Button) findViewById(R.id.BtnJikan2);
		mBtnJikan2.setOnClickListener(numberClickListener);

		mBtnJikan3 = (Button) findViewById(R.id.BtnJikan3);
		mBtnJikan3.setOnClickListener(numberClickListener);

		mBtnJikan4 = (Button) findViewById(R.id.BtnJikan4);
		mBtnJikan4.setOnClickListener(numberClickListener);

		mBtnJikan5 = (Button) findViewById(R.id.BtnJikan5);
		mBtnJikan5.setOnClickListener(numberClickListener);

		mBtnJikan6 = (Button) findViewById(R.id.BtnJikan6);
		mBtnJikan6.setOnClickListener(numberClickListener);

		mBtnJikan7 = (Button) findViewById(R.id.BtnJikan7);
		mBtnJikan7.setOnClickListener(numberClickListener);

		mBtnJikan8 = (Button) findViewById(R.id.BtnJikan8);
		mBtnJikan8.setOnClickListener(numberClickListener);

		mBtnJikan9 = (Button) findViewById(R.id.BtnJikan9);
		mBtnJikan9.setOnClickListener(numberClickListener);

		mBtnJikan10 = (Button) findViewById(R.id.BtnJikan10);
		mBtnJikan10.setOnClickListener(numberClickListener);

		mBtnJikan11 = (Button) findViewById(R.id.BtnJikan11);
		mBtnJikan11.setOnClickListener(numberClickListener);

		mBtnJikan12 = (Button) findViewById(R.id.BtnJikan12);
		mBtnJikan12.setOnClickListener(numberClickListener);

		mBtnJikan13 = (Button) findViewById(R.id.BtnJikan13);
		mBtnJikan13.setOnClickListener(numberClickListener);

		mBtnJikan14 = (Button) findViewById(R.id.BtnJikan14);
		mBtnJikan14.setOnClickListener(numberClickListener);

		mBtnJikan15 = (Button) findViewById(R.id.BtnJikan15);
		mBtnJikan15.setOnClickListener(numberClickListener);

		mBtnJikan16 = (Button) findViewById(R.id.BtnJikan16);
		mBtnJikan16.setOnClickListener(numberClickListener);

		mBtnJikan17 = (Button) findViewById(R.id.BtnJikan17);
		mBtnJikan17.setOnClickListener(numberClickListener);

		mBtnJikan18 = (Button) findViewById(R.id.BtnJikan18);
		mBtnJikan18.setOnClickListener(numberClickListener);

		mBtnJikan19 = (Button) findViewById(R.id.BtnJikan19);
		mBtnJikan19.setOnClickListener(numberClickListener);

		mBtnJikan20 = (Button) findViewById(R.id.BtnJikan20);
		mBtnJikan20.setOnClickListener(numberClickListener);

		mBtnJikan21 = (Button) findViewById(R.id.BtnJikan21);
		mBtnJikan21.setOnClickListener(numberClickListener);


		mRowSports1 = (TableRow) findViewById(R.id.RowSports1);
		mRowSports2 = (TableRow) findViewById(R.id.RowSports2);
		mRowSports3 = (TableRow) findViewById(R.id.RowSports3);
		mRowSports4 = (TableRow) findViewById(R.id.RowSports4);
		mRowSports5 = (TableRow) findViewById(R.id.RowSports5);
		mRowSports6 = (TableRow) findViewById(R.id.RowSports6);
		mRowSports7 = (TableRow) findViewById(R.id.RowSports7);
		mRowSports8 = (TableRow) findViewById(R.id.RowSports8);
		mRowSports9 = (TableRow) findViewById(R.id.RowSports9);
		mRowSports10 = (TableRow) findViewById(R.id.RowSports10);
		mRowSports11 = (TableRow) findViewById(R.id.RowSports11);
		mRowSports12 = (TableRow) findViewById(R.id.RowSports12);
		mRowSports13 = (TableRow) findViewById(R.id.RowSports13);
		mRowSports14 = (TableRow) findViewById(R.id.RowSports14);
		mRowSports15 = (TableRow) findViewById(R.id.RowSports15);
		mRowSports16 = (TableRow) findViewById(R.id.RowSports16);
		mRowSports17 = (TableRow) findViewById(R.id.RowSports17);
		mRowSports18 = (TableRow) findViewById(R.id.RowSports18);
		mRowSports19 = (TableRow) findViewById(R.id.RowSports19);
		mRowSports20 = (TableRow) findViewById(R.id.RowSports20);
		mRowSports21 = (TableRow) findViewById(R.id.RowSports21);

		mlinearline1 = (LinearLayout) findViewById(R.id.linearline1);
		mlinearline2 = (LinearLayout) findViewById(R.id.linearline2);
		mlinearline3 = (LinearLayout) findViewById(R.id.linearline3);
		mlinearline4 = (LinearLayout) findViewById(R.id.linearline4);
		mlinearline5 = (LinearLayout) findViewById(R.id.linearline5);
		mlinearline6 = (LinearLayout) findViewById(R.id.linearline6);
		mlinearline7 = (LinearLayout) findViewById(R.id.linearline7);
		mlinearline8 = (LinearLayout) findViewById(R.id.linearline8);
		mlinearline9 = (LinearLayout) findViewById(R.id.linearline9);
		mlinearline10 = (LinearLayout) findViewById(R.id.linearline10);
		mlinearline11 = (LinearLayout) findViewById(R.id.linearline11);
		mlinearline12 = (LinearLayout) findViewById(R.id.linearline12);
		mlinearline13 = (LinearLayout) findViewById(R.id.linearline13);
		mlinearline14 = (LinearLayout) findViewById(R.id.linearline14);
		mlinearline15 = (LinearLayout) findViewById(R.id.linearline15);
		mlinearline16 = (LinearLayout) findViewById(R.id.linearline16);
		mlinearline17 = (LinearLayout) findViewById(R.id.linearline17);
		mlinearline18 = (LinearLayout) findViewById(R.id.linearline18);
		mlinearline19 = (LinearLayout) findViewById(R.id.linearline19);
		mlinearline20 = (LinearLayout) findViewById(R.id.linearline20);


		// Each of the 21 rows follows its own FuncApp.mSportUse flag; GONE removes the row and its
		// divider from layout, not just from sight.
		if (FuncApp.mSportUse1) {
			mRowSports1.setVisibility(View.VISIBLE);
			mlinearline1.setVisibility(View.VISIBLE);
		} else {
			mRowSports1.setVisibility(View.GONE);
			mlinearline1.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse2) {
			mRowSports2.setVisibility(View.VISIBLE);
			mlinearline2.setVisibility(View.VISIBLE);
		} else {
			mRowSports2.setVisibility(View.GONE);
			mlinearline2.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse3) {
			mRowSports3.setVisibility(View.VISIBLE);
			mlinearline3.setVisibility(View.VISIBLE);
		} else {
			mRowSports3.setVisibility(View.GONE);
			mlinearline3.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse4) {
			mRowSports4.setVisibility(View.VISIBLE);
			mlinearline4.setVisibility(View.VISIBLE);
		} else {
			mRowSports4.setVisibility(View.GONE);
			mlinearline4.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse5) {
			mRowSports5.setVisibility(View.VISIBLE);
			mlinearline5.setVisibility(View.VISIBLE);
		} else {
			mRowSports5.setVisibility(View.GONE);
			mlinearline5.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse6) {
			mRowSports6.setVisibility(View.VISIBLE);
			mlinearline6.setVisibility(View.VISIBLE);
		} else {
			mRowSports6.setVisibility(View.GONE);
			mlinearline6.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse7) {
			mRowSports7.setVisibility(View.VISIBLE);
			mlinearline7.setVisibility(View.VISIBLE);
		} else {
			mRowSports7.setVisibility(View.GONE);
			mlinearline7.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse8) {
			mRowSports8.setVisibility(View.VISIBLE);
			mlinearline8.setVisibility(View.VISIBLE);
		} else {
			mRowSports8.setVisibility(View.GONE);
			mlinearline8.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse9) {
			mRowSports9.setVisibility(View.VISIBLE);
			mlinearline9.setVisibility(View.VISIBLE);
		} else {
			mRowSports9.setVisibility(View.GONE);
			mlinearline9.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse10) {
			mRowSports10.setVisibility(View.VISIBLE);
			mlinearline10.setVisibility(View.VISIBLE);
		} else {
			mRowSports10.setVisibility(View.GONE);
			mlinearline10.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse11) {
			mRowSports11.setVisibility(View.VISIBLE);
			mlinearline11.setVisibility(View.VISIBLE);
		} else {
			mRowSports11.setVisibility(View.GONE);
			mlinearline11.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse12) {
			mRowSports12.setVisibility(View.VISIBLE);
			mlinearline12.setVisibility(View.VISIBLE);
		} else {
			mRowSports12.setVisibility(View.GONE);
			mlinearline12.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse13) {
			mRowSports13.setVisibility(View.VISIBLE);
			mlinearline13.setVisibility(View.VISIBLE);
		} else {
			mRowSports13.setVisibility(View.GONE);
			mlinearline13.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse14) {
			mRowSports14.setVisibility(View.VISIBLE);
			mlinearline14.setVisibility(View.VISIBLE);
		} else {
			mRowSports14.setVisibility(View.GONE);
			mlinearline14.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse15) {
			mRowSports15.setVisibility(View.VISIBLE);
			mlinearline15.setVisibility(View.VISIBLE);
		} else {
			mRowSports15.setVisibility(View.GONE);
			mlinearline15.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse16) {
			mRowSports16.setVisibility(View.VISIBLE);
			mlinearline16.setVisibility(View.VISIBLE);
		} else {
			mRowSports16.setVisibility(View.GONE);
			mlinearline16.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse17) {
			mRowSports17.setVisibility(View.VISIBLE);
			mlinearline17.setVisibility(View.VISIBLE);
		} else {
			mRowSports17.setVisibility(View.GONE);
			mlinearline17.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse18) {
			mRowSports18.setVisibility(View.VISIBLE);
			mlinearline18.setVisibility(View.VISIBLE);
		} else {
			mRowSports18.setVisibility(View.GONE);
			mlinearline18.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse19) {
			mRowSports19.setVisibility(View.VISIBLE);
			mlinearline19.setVisibility(View.VISIBLE);
		} else {
			mRowSports19.setVisibility(View.GONE);
			mlinearline19.setVisibility(View.GONE);
		}

		if (FuncApp.mSportUse20) {
			mRowSports20.setVisibility(View.VISIBLE);
			mlinearline20.setVisibility(View.VISIBLE);
		} else {
			mRowSports20.setVisibility(View.GONE);
			mlinearline20.setVisibility(View.GONE);
		}

		// Row 21 has no divider to toggle.
		if (FuncApp.mSportUse21) {
			mRowSports21.setVisibility(View.VISIBLE);
		} else {
			mRowSports21.setVisibility(View.GONE);
		}



		// Stays false while the screen is being filled and becomes true at the end of onCreate.
		mIsRadioUpdate = false;

        //Bundleからパラメータを受け取る。
        Bundle extras = this.getIntent().getExtras();
        // Without extras, today's Lifelog, or a new one for today, is saved right away and shown.
        if (extras != null) {
        	/***************************************************************
        	 * Bundleがある場合(既存の場合)
        	 ****************************************************************/
        	if (extras.get(KEY_HIDUKE) != null) {
        		//extra取得
        		mHiduke = extras.getString(KEY_HIDUKE);

        		//***Lifelogの取得**************
        		String[] whereArgs = {mHiduke};
    			// Records are fetched by date string and ordered by hiduke; if several share the
    			// date, only the first is used.
    			List<Lifelog> list = mLifelogDao.list("hiduke = ?", whereArgs, "hiduke");

    			//***1件以上--> 先頭の1件***
    			if (list.size() > 0) {
    				mLifelog = list.get(0);

    			//***Lifelogを新規作成*************
    			} else {
    				// This new record is not saved here, so the detail step below creates a detail
    				// row only when getRowid() is non-null.
    				mLifelog = new Lifelog();
    				//日付をset
    				mLifelog.setHiduke(mHiduke);
    			}

    			//画面に表示
    			outDisp();

    			//***LifelogDetailの取得**************
        		String[] whereArgsDetail = {String.valueOf(mLifelog.getRowid())};
    			// Detail rows are linked through shopid equal to the Lifelog rowid; a null rowid
    			// becomes the text "null" via String.valueOf.
    			List<LifelogDetail> listDetail = mLifelogDetailDao.list("shopid= ?", whereArgsDetail);

    			//***1件以上--> 先頭の1件***
    			if (listDetail.size() > 0) {
    				mLifelogDetail = listDetail.get(0);

    			//***LifelogDetailを新規テーブルへ登録*************
    			} else if (mLifelog.getRowid() != null) {
    				// With no detail row for this saved Lifelog's rowid, one is created and saved
    				// immediately.
    				mLifelogDetail.setShopid(mLifelog.getRowid());
    				// save returns the stored entity, which replaces the unsaved instance in the
    				// field.
    				mLifelogDetail = mLifelogDetailDao.save(mLifelogDetail); //テーブルに新規登録
    			}

        	}

        } else {
        	/***************************************************************
        	 * Bundleない場合(新規の場合)
        	 *  → 新規IDの挿入
        	 ****************************************************************/

        	//Lifelog
			List<Lifelog> list = mLifelogDao.list("hiduke = ?", new String[] {mHiduke}, "hiduke");
			// Reuses today's record if one exists, otherwise starts a new one; saving it before
			// display gives later execCalc saves a stored record to update.
			mLifelog = list.size() > 0 ? list.get(0) : new Lifelog();
			//日付をset
			mLifelog.setHiduke(mHiduke);
			//Lifelog保存
			mLifelog = mLifelogDao.save(mLifelog);
			//画面に表示
			outDisp();

        }

        // Runs after mLifelog has been assigned, because the title is read from its date.
        setTitleEx();

		// Starts the view at the top.
		ScrollView mScroll = (ScrollView) findViewById(R.id.ScrollView01);
		mScroll.scrollTo(0, 0);

		/* ********************************************
		 * フォントサイズを全ての文字に適応させる
		 * ******************************************** */
		//最上位からもろもろ見る
		for(int i=0; i<mScroll.getChildCount();i++){
        	//LinearLayout
        	if(mScroll.getChildAt(i) instanceof LinearLayout){
        		// Applies setTextSize at fixed depths only: direct children of top-level
        		// LinearLayouts, and the children of TableRows, including one level of nested
        		// TableLayout or LinearLayout; deeper views are not visited.
        		LinearLayout lnrLayout = (LinearLayout)mScroll.getChildAt(i);

        		for(int ii=0; ii<lnrLayout.getChildCount(); ii++){
		        	//TextView or Button or EditText
		        	setTextSize(lnrLayout.getChildAt(ii)); //TextView
        		}
        	}

        	//TableLayout
        	if(mScroll.getChildAt(i) instanceof TableLayout){
        		// Only TableRow children of the table are walked.
        		TableLayout tblLayout = (TableLayout)mScroll.getChildAt(i);
        		for(int ii=0; ii<tblLayout.getChildCount(); ii++){

        			//tablelows
        			if(tblLayout.getChildAt(ii) instanceof TableRow){
        				// Each child of the row is passed to setTextSize itself below, and its own
        				// children are also sized when it is a LinearLayout or TableLayout.
        				TableRow tblRow = (TableRow)tblLayout.getChildAt(ii);

        				//各ROWの子供がいるか
        				for(int iii=0; iii<tblRow.getChildCount(); iii++){

        					//LinearLayout
        					if(tblRow.getChildAt(iii) instanceof LinearLayout){
        						// Row cells wrapped in a LinearLayout get their inner views sized.
        						LinearLayout tblRowinLayout = (LinearLayout)tblRow.getChildAt(iii);
        						for(int iiii=0; iiii<tblRowinLayout.getChildCount(); iiii++){
        							//TextView or Button or EditText
        						    setTextSize(tblRowinLayout.getChildAt(iiii)); //TextView
        						}
        					}

        					//tablelows
        					if(tblRow.getChildAt(iii) instanceof TableLayout){
        						// A table nested inside a row is walked one more level down.
        						TableLayout tblRowinLayout = (TableLayout)tblRow.getChildAt(iii);
        						for(int iiii=0; iiii<tblRowinLayout.getChildCount(); iiii++){

        				        	//tablelows
        				        	if(tblRowinLayout.getChildAt(iiii) instanceof TableRow){
        				        		// Rows of the nested table, whose cells are handled like
        				        		// outer row cells.
        				        		TableRow tblRowinRow = (TableRow)tblRowinLayout.getChildAt(iiii);

	        				        	//各ROWの子供がいるか
        								for(int iiiii=0; iiiii<tblRowinRow.getChildCount(); iiiii++){

        									//LinearLayout
                							if(tblRowinRow.getChildAt(iiiii) instanceof LinearLayout){
                								// Views inside a LinearLayout cell of a nested row
                								// are sized one by one.
                								LinearLayout tblRowinRowinLayout = (LinearLayout)tblRowinRow.getChildAt(iiiii);
                								for(int iiiiii=0; iiiiii<tblRowinRowinLayout.getChildCount(); iiiiii++){
                									//TextView or Button or EditText
                								    setTextSize(tblRowinRowinLayout.getChildAt(iiiiii)); //TextView
                								}

                							} else {
        									    // Cells of a nested row that are not LinearLayouts
        									    // are sized directly.
        									    setTextSize(tblRowinRow.getChildAt(iiiii)); //TextView
                							}
        								}
        				        	}
        						}
        					}

        					//TextView or Button or EditText
    						setTextSize(tblRow.getChildAt(iii)); //TextView
        				}
        			}
        		}
        	}
		}
		// Set only after loading, display and font sizing are all finished.
		mIsRadioUpdate = true;
    }

    // ---------------------------------
	// 日付からタイトルを設定
	// ---------------------------------
	private void setTitleEx() {
		// An empty date leaves the title unchanged; otherwise the date string becomes a Calendar
		// and is shown without a time.
		if(!mLifelog.getHiduke().equals("")){
			this.setTitle(RecodeDateTime.toStaticStringNotime(UtilString.toCalendar(mLifelog.getHiduke(), mTmpcal).getTimeInMillis()));
		}
	}

	/***************************************************************************
     *  キーイベントの制御
     *
     * ***************************************************************************/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// イベント判断
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Back key down and up are both matched but do nothing, so the default back handling
			// in super still runs.
			switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN :
					break;

				case KeyEvent.ACTION_UP :
					break;

			}
		}
		// Every key event, including back, reaches the base dispatcher.
		return super.dispatchKeyEvent(event);
	}


	/**************************************************************************************
	 * 画面表示
	 *
	 * ************************************************************************************/
	private void outDisp() {
		// The arrays are reset so that slots missing from the stored string count as empty when
		// execCalc rebuilds it; button texts are set only for slots that are found.
		int i = 0;
		//データの初期化
		for(i=0;i<mAryJikan.length;i++) {
			mAryJikan[i] = "";
		}
		//データの初期化
		for(i=0;i<mAryKyori.length;i++) {
			mAryKyori[i] = "";
		}
		//データの初期化
		for(i=0;i<mAryEtc.length;i++) {
			mAryEtc[i] = "";
		}

		//parsing (コード@時間@距離@その他|...)
		String[] mystrs1 = mLifelog.getSportsj().split("\\|");

		// Entries are separated by "|" and fields by "@" as code@time@distance@other. For example,
		// "1@30@5@x|3@20@@|" splits into "1@30@5@x" and "3@20@@", because split drops trailing
		// empty strings; the second entry then splits to just ["3","20"], which is why the length
		// checks guard each field. An empty string gives one empty entry that matches no code.
		for(i = 0; i < mystrs1.length; i++) {
			String[] mystrs2 = mystrs1[i].split("@");

			// Slot 1 is the only slot whose other value is read back.
			if(mystrs2[0].equals("1")) {
				mAryJikan[0] = mystrs2[1];
				mBtnJikan1.setText(mAryJikan[0]);

				if(mystrs2.length>2) {
					mAryKyori[0] = mystrs2[2];
					mBtnKyori1.setText(mAryKyori[0]);
				}

				if(mystrs2.length>3) {
					mAryEtc[0] = mystrs2[3];
					mBtnEtc1.setText(mAryEtc[0]);
				}
			}

			// Slot 2 carries both a time and a distance.
			if(mystrs2[0].equals("2")) {
				if(mystrs2.length>1) {
					mAryJikan[1] = mystrs2[1];
					mBtnJikan2.setText(mAryJikan[1]);
				}
				if(mystrs2.length>2) {
					mAryKyori[1] = mystrs2[2];
					mBtnKyori2.setText(mAryKyori[1]);
				}
			}

			// Slots 3 to 7 carry only a time.
			if(mystrs2[0].equals("3")) {
				if(mystrs2.length>1) {
					mAryJikan[2] = mystrs2[1];
					mBtnJikan3.setText(mAryJikan[2]);
				}
			}

			if(mystrs2[0].equals("4")) {
				if(mystrs2.length>1) {
					mAryJikan[3] = mystrs2[1];
					mBtnJikan4.setText(mAryJikan[3]);
				}
			}

			if(mystrs2[0].equals("5")) {
				if(mystrs2.length>1) {
					mAryJikan[4] = mystrs2[1];
					mBtnJikan5.setText(mAryJikan[4]);
				}
			}

			if(mystrs2[0].equals("6")) {
				if(mystrs2.length>1) {
					mAryJikan[5] = mystrs2[1];
					mBtnJikan6.setText(mAryJikan[5]);
				}
			}

			if(mystrs2[0].equals("7")) {
				if(mystrs2.length>1) {
					mAryJikan[6] = mystrs2[1];
					mBtnJikan7.setText(mAryJikan[6]);
				}
			}

			// Slot 8 has a distance button, so its third field is read too.
			if(mystrs2[0].equals("8")) {
				if(mystrs2.length>1) {
					mAryJikan[7] = mystrs2[1];
					mBtnJikan8.setText(mAryJikan[7]);
				}

				if(mystrs2.length>2) {
					mAryKyori[7] = mystrs2[2];
					mBtnKyori8.setText(mAryKyori[7]);
				}
			}

			if(mystrs2[0].equals("9")) {
				if(mystrs2.length>1) {
					mAryJikan[8] = mystrs2[1];
					mBtnJikan9.setText(mAryJikan[8]);
				}
			}

			if(mystrs2[0].equals("10")) {
				if(mystrs2.length>1) {
					mAryJikan[9] = mystrs2[1];
					mBtnJikan10.setText(mAryJikan[9]);
				}
			}

			// Slot 11 has a distance button, so its third field is read too.
			if(mystrs2[0].equals("11")) {
				if(mystrs2.length>1) {
					mAryJikan[10] = mystrs2[1];
					mBtnJikan11.setText(mAryJikan[10]);
				}

				if(mystrs2.length>2) {
					mAryKyori[10] = mystrs2[2];
					mBtnKyori11.setText(mAryKyori[10]);
				}
			}

			if(mystrs2[0].equals("12")) {
				if(mystrs2.length>1) {
					mAryJikan[11] = mystrs2[1];
					mBtnJikan12.setText(mAryJikan[11]);
				}
			}

			if(mystrs2[0].equals("13")) {
				if(mystrs2.length>1) {
					mAryJikan[12] = mystrs2[1];
					mBtnJikan13.setText(mAryJikan[12]);
				}
			}

			if(mystrs2[0].equals("14")) {
				if(mystrs2.length>1) {
					mAryJikan[13] = mystrs2[1];
					mBtnJikan14.setText(mAryJikan[13]);
				}
			}

			if(mystrs2[0].equals("15")) {
				if(mystrs2.length>1) {
					mAryJikan[14] = mystrs2[1];
					mBtnJikan15.setText(mAryJikan[14]);
				}
			}

			if(mystrs2[0].equals("16")) {
				if(mystrs2.length>1) {
					mAryJikan[15] = mystrs2[1];
					mBtnJikan16.setText(mAryJikan[15]);
				}
			}

			if(mystrs2[0].equals("17")) {
				if(mystrs2.length>1) {
					mAryJikan[16] = mystrs2[1];
					mBtnJikan17.setText(mAryJikan[16]);
				}
			}

			if(mystrs2[0].equals("18")) {
				if(mystrs2.length>1) {
					mAryJikan[17] = mystrs2[1];
					mBtnJikan18.setText(mAryJikan[17]);
				}
			}

			if(mystrs2[0].equals("19")) {
				if(mystrs2.length>1) {
					mAryJikan[18] = mystrs2[1];
					mBtnJikan19.setText(mAryJikan[18]);
				}
			}

			// Slot 20 has a distance button, so its third field is read too.
			if(mystrs2[0].equals("20")) {
				if(mystrs2.length>1) {
					mAryJikan[19] = mystrs2[1];
					mBtnJikan20.setText(mAryJikan[19]);
				}

				if(mystrs2.length>2) {
					mAryKyori[19] = mystrs2[2];
					mBtnKyori20.setText(mAryKyori[19]);
				}
			}

			if(mystrs2[0].equals("21")) {
				if(mystrs2.length>1) {
					mAryJikan[20] = mystrs2[1];
					mBtnJikan21.setText(mAryJikan[20]);
				}
			}
		}
	}



	/***************************************************************************
	 *  他画面からの戻り
	 *
	 * ***************************************************************************/
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
    }

	/***************************************************************************
	 *  電卓からのイベントは、こちらに来る
	 *
	 * ***************************************************************************/
	public void execCalc(String data, int rcode) {

		//特定コード以外はキャンセル
		if(rcode>=1){

			//もろもろの共通セット処理
			//リストに設定
			if(data.equals("0")){
				// A zero from the calculator clears the field, so a slot whose three fields are
				// all empty drops out of the rebuilt string.
				data = "";
			}

			// The code range picks the array: 1 to 21 go to time at rcode-1, up to 200 go to
			// distance at rcode-101, and up to 300 go to other at rcode-201. For example, 108
			// writes mAryKyori[7], which is slot 8.
			if(rcode<=21) {
				mAryJikan[rcode-1] = data;
			}
			else if(rcode<=200) {
				mAryKyori[rcode-101] = data;
			}
			else if(rcode<=300) {
				mAryEtc[rcode-201] = data;
			}

			//画面に設定
			if(rcode==1){mBtnJikan1.setText(data);}
			// Only the button whose code matches rcode gets the new text; the other checks fall
			// through.
			if(rcode==2){mBtnJikan2.setText(data);}
			if(rcode==3){mBtnJikan3.setText(data);}
			if(rcode==4){mBtnJikan4.setText(data);}
			if(rcode==5){mBtnJikan5.setText(data);}
			if(rcode==6){mBtnJikan6.setText(data);}
			if(rcode==7){mBtnJikan7.setText(data);}
			if(rcode==8){mBtnJikan8.setText(data);}
			if(rcode==9){mBtnJikan9.setText(data);}
			if(rcode==10){mBtnJikan10.setText(data);}
			if(rcode==11){mBtnJikan11.setText(data);}
			if(rcode==12){mBtnJikan12.setText(data);}
			if(rcode==13){mBtnJikan13.setText(data);}
			if(rcode==14){mBtnJikan14.setText(data);}
			if(rcode==15){mBtnJikan15.setText(data);}
			if(rcode==16){mBtnJikan16.setText(data);}
			if(rcode==17){mBtnJikan17.setText(data);}
			if(rcode==18){mBtnJikan18.setText(data);}
			if(rcode==19){mBtnJikan19.setText(data);}
			if(rcode==20){mBtnJikan20.setText(data);}
			if(rcode==21){mBtnJikan21.setText(data);}

			// Distance buttons use 100 plus the slot number.
			if(rcode==101){mBtnKyori1.setText(data);}
			if(rcode==102){mBtnKyori2.setText(data);}
			if(rcode==108){mBtnKyori8.setText(data);}
			if(rcode==111){mBtnKyori11.setText(data);}
			if(rcode==120){mBtnKyori20.setText(data);}

			// The other-value button uses 200 plus the slot number.
			if(rcode==201){mBtnEtc1.setText(data);}


			//運動データを文字列にまとめてDBへ
	    	String mySportsj = "";
	    	// The whole string is rebuilt from all 21 slots on every edit. For example, slot 1
	    	// with time "30", distance "5" and empty other gives "1@30@5@|"; every written entry
	    	// has four fields, and outDisp's length checks handle the trailing empty ones.
	    	for(int i=0;i<mAryJikan.length;i++) {
	        	//空データは加えない
	    		String mystr = mAryJikan[i] + mAryKyori[i] + mAryEtc[i];
	    		if(!mystr.equals("")){
	        		mySportsj = mySportsj + String.valueOf(i+1) + "@"; //コード
	        		mySportsj = mySportsj + mAryJikan[i] + "@";
	        		mySportsj = mySportsj + mAryKyori[i] + "@";
	        		mySportsj = mySportsj + mAryEtc[i] + "|";
	    		}
	    	}
	    	// The stored string is replaced outright, so slots left empty by the loop are removed.
	    	mLifelog.setSportsj(mySportsj);

			//Lifelog save
			mLifelog = mLifelogDao.save(mLifelog);

		}
	}

	/***************************************************************************
	 *  電卓からの戻り時の処理
	 *
	 * ***************************************************************************/
	public void backCalc(int ccode){
	}



    @Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * 数値 click
     */
    private View.OnClickListener numberClickListener = new View.OnClickListener() {

		public void onClick(View v) {
        	// -1 marks a view that matches no known button, and the code check below skips it. The
        	// checks that follow turn the tapped button into the same codes that execCalc decodes.
        	int iccode = -1;

			// Vibrates according to FuncApp.mIsVibrate before anything else.
			UtilEtc.exeVibrator(SportsEditActivity.this, FuncApp.mIsVibrate);

			//遷移するための処理 コード変換
			if(v==mBtnJikan1){iccode = 1;}
			if(v==mBtnJikan2){iccode = 2;}
			if(v==mBtnJikan3){iccode = 3;}
			if(v==mBtnJikan4){iccode = 4;}
			if(v==mBtnJikan5){iccode = 5;}
			if(v==mBtnJikan6){iccode = 6;}
			if(v==mBtnJikan7){iccode = 7;}
			if(v==mBtnJikan8){iccode = 8;}
			if(v==mBtnJikan9){iccode = 9;}
			if(v==mBtnJikan10){iccode = 10;}
			if(v==mBtnJikan11){iccode = 11;}
			if(v==mBtnJikan12){iccode = 12;}
			if(v==mBtnJikan13){iccode = 13;}
			if(v==mBtnJikan14){iccode = 14;}
			if(v==mBtnJikan15){iccode = 15;}
			if(v==mBtnJikan16){iccode = 16;}
			if(v==mBtnJikan17){iccode = 17;}
			if(v==mBtnJikan18){iccode = 18;}
			if(v==mBtnJikan19){iccode = 19;}
			if(v==mBtnJikan20){iccode = 20;}
			if(v==mBtnJikan21){iccode = 21;}

			// Distance codes are 100 plus the slot number, and they match the ranges in execCalc.
			if(v==mBtnKyori1){iccode = 101;}
			if(v==mBtnKyori2){iccode = 102;}
			if(v==mBtnKyori8){iccode = 108;}
			if(v==mBtnKyori11){iccode = 111;}
			if(v==mBtnKyori20){iccode = 120;}

			if(v==mBtnEtc1){iccode = 201;}


			//遷移
			if(iccode>=0){

				// Reads the current value from the same array index that execCalc writes for this
				// code.
				String mydata = "";
				if(iccode<=21){
					mydata = mAryJikan[iccode-1]; //配列
				}
				else if(iccode<=200){
					mydata = mAryKyori[iccode-101]; //配列
				}
				else if(iccode<=300){
					mydata = mAryEtc[iccode-201]; //配列
				}

				String tmpdata = "";

				// Only values that UtilString.checkNum accepts are formatted with digit grouping,
				// for example "12345.678" becomes "12,345.68"; any other value opens the
				// calculator with an empty string.
				if(UtilString.checkNum(mydata)) {
					tmpdata = df.format(Float.valueOf(mydata)); //カンマ区切り
				}

				//dialog表示
				DialogCalc mdialog = new DialogCalc(SportsEditActivity.this, tmpdata, iccode);
				mdialog.show();
			}
        }
    };

    /**
     * Adds no items of its own and returns true.
     */
    @Override
	/**
	 * {@inheritDoc}
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

    /**
     * Returns true whatever the base class returns.
     */
    @Override
	/**
	 * {@inheritDoc}
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		return true;
	}

}
