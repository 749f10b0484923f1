/*
 * Edits one day's body record (two weights, two BMI values, height and two body-fat percentages)
 * and stores it through LifelogDao. onCreate picks the record for the date in the KEY_HIDUKE
 * extra, or for today, fills seven buttons through outLayout, and scales the text in the scroll
 * view. Tapping a button opens DialogCalc with the button's bare number and a NUM_ code. execCalc
 * takes a result string with such a code, shows it on the matching button, then copies every
 * button's text back into mLifelog, so the button labels hold the edit state. Weight or height
 * changes recompute both BMI values, and the record is saved when the back key is pressed, before
 * mailing, and when instance state is saved.
 */
package info.androidx.lifelogf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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
 * Implements DialogCalcImple so that this activity can be handed to DialogCalc and receive results
 * through execCalc.
 */
public class WeightEditActivity extends AbstractBaseActivity implements DialogCalcImple {
	public static final int REQUEST_EDIT = 0;

	/**
	 * Built once when the class loads, from the external storage path; SCREENFILE sits inside this
	 * directory.
	 */
	private static final String APPDIR = Environment.getExternalStorageDirectory().getPath() + "/lifelog/";

	public static final String SCREENFILE = APPDIR + "pic.png";

	private static Display mDisplay;
	
	private SharedPreferences sharedPreferences;

	public static final String KEY_ROWID = "KEY_ROWID";
	/**
	 * Intent extra key; its string value selects the date whose record is edited.
	 */
	public static final String KEY_HIDUKE = "KEY_HIDUKE";

	private LifelogDao mLifelogDao;
	private LifelogDetailDao mLifelogDetailDao;
	
	private Lifelog mLifelog;
	/**
	 * Starts as an empty object in onCreate and is replaced by the stored detail row for the
	 * record, when one is found or saved.
	 */
	private LifelogDetail mLifelogDetail;

	private Calendar mTmpcal = Calendar.getInstance();

	
	private DatePicker mDatePicker;
	private String mHiduke;

	private Long mrowid;

	/**
	 * Field codes passed to DialogCalc and matched in execCalc to choose the button that gets the
	 * result; the weight, weight2 and height codes also trigger the BMI recalculation.
	 */
	public static final int NUM_WEIGHT = 1;
	public static final int NUM_WEIGHT2 = 2;
	public static final int NUM_BMI = 3;
	public static final int NUM_BMI2 = 4;
	public static final int NUM_HEIGHT = 5;
	public static final int NUM_BODYFATPER = 6;
	public static final int NUM_BODYFATPER2 = 7;
	
	private Button mBtnWeight1;
	private Button mBtnWeight2;
	private Button mBtnBmi1;
	private Button mBtnBmi2;
	private Button mBtnHeight;
	private Button mBtnBodyfatper1;
	private Button mBtnBodyfatper2;
	
	private int mPosition  = -1;
	private int mLine = 0;

	private boolean mIs24Hours = true;

	private Dialog mDialog;

	/**
	 * Each branch strips the field's unit suffix from the label, so the dialog starts from the
	 * bare number; for example, a weight label of 65.5 followed by the weight unit name gives
	 * "65.5".
	 */
	private View.OnClickListener numberClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Vibrates first, depending on FuncApp.mIsVibrate.
			UtilEtc.exeVibrator(WeightEditActivity.this, FuncApp.mIsVibrate);

			if( v == mBtnWeight1 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofweight_name, "");
				new DialogCalc(WeightEditActivity.this, num, NUM_WEIGHT).show();
			}
			
			if( v == mBtnWeight2 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofweight_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_WEIGHT2).show();
			}
			
			if( v == mBtnBmi1 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofbmi_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_BMI).show();
			}
			
			if( v == mBtnBmi2 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofbmi_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_BMI2).show();
			}
			
			if( v == mBtnHeight ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofheight_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_HEIGHT).show();
			}
			
			if( v == mBtnBodyfatper1 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofbodyfatper_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_BODYFATPER).show();
			}
			
			if( v == mBtnBodyfatper2 ) {
				String num = ((Button) v).getText().toString().replace(FuncApp.mUnitofbodyfatper_name, "");

				new DialogCalc(WeightEditActivity.this, num, NUM_BODYFATPER2).show();
			}
			
		}
	};



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard hidden, since values are entered through DialogCalc rather than
		// text fields.
		this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.weightedit);

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Preferences are handed to FuncApp before any label is built; outLayout and the listener
		// read FuncApp's unit names and mPdataHeight.
		FuncApp.getSharedPreferences(sharedPreferences, this);
		
		UtilEtc.setLocalDecimal( this );
		

		mrowid = null;
		// Defaults to today. Calendar.MONTH is zero-based, so 1 is added to get the calendar
		// month.
		mHiduke = UtilString.dateformat(Calendar.getInstance().get( Calendar.YEAR )
													, Calendar.getInstance().get( Calendar.MONTH ) + 1
													, Calendar.getInstance().get( Calendar.DAY_OF_MONTH ) );

		// DBクラスの生成
		mLifelogDetail= new LifelogDetail();
		
		mLifelogDao = new LifelogDao( this );
		mLifelogDetailDao = new LifelogDetailDao(this);

		// 数値ボタンの設定
		mBtnWeight1 = (Button) findViewById(R.id.BtnWeight1);
		mBtnWeight1.setOnClickListener(numberClickListener);
		mBtnWeight2 = (Button) findViewById(R.id.BtnWeight2);
		mBtnWeight2.setOnClickListener(numberClickListener);
		mBtnBmi1 = (Button) findViewById(R.id.BtnBmi1);
		mBtnBmi1.setOnClickListener(numberClickListener);
		mBtnBmi2 = (Button) findViewById(R.id.BtnBmi2);
		mBtnBmi2.setOnClickListener(numberClickListener);
		mBtnHeight = (Button) findViewById(R.id.BtnHeight);
		mBtnHeight.setOnClickListener(numberClickListener);
		mBtnBodyfatper1 = (Button) findViewById(R.id.BtnBodyfatper1);
		mBtnBodyfatper1.setOnClickListener(numberClickListener);
		mBtnBodyfatper2 = (Button) findViewById(R.id.BtnBodyfatper2);
		mBtnBodyfatper2.setOnClickListener(numberClickListener);

		// 日付が渡された場合はその日のデータを編集する
		Bundle bundle = getIntent().getExtras();
		// When a date is passed, the record for that date is loaded, or a new one is prepared
		// without saving it.
		if (bundle != null) {
			if( bundle.get( KEY_HIDUKE ) != null ){
				mHiduke = bundle.getString( KEY_HIDUKE );
				// The filter is an exact date match, so only the first row found is edited.
				List<Lifelog> mlastdata = mLifelogDao.list("hiduke = ?", new String[] { mHiduke }, "hiduke");
				
				if( mlastdata.size() > 0 ){
					mLifelog = mlastdata.get( 0 );
				} else {
					// 存在しない場合は新規作成
					mLifelog = new Lifelog();
					mLifelog.setHiduke(mHiduke);
				}
				// false keeps any BMI values already stored for the day.
				outLayout( false );

				
				// The detail row is keyed by the Lifelog row id stored in shopid. When none
				// exists for a saved Lifelog, one is created and saved at once.
				List<LifelogDetail> mlastdatad = mLifelogDetailDao.list("shopid= ?", new String[] { String.valueOf(mLifelog.getRowid()) });
				
				if( mlastdatad.size() > 0 ){
					mLifelogDetail = mlastdatad.get( 0 );
				} else if( mLifelog.getRowid() != null ){
					// 存在しない場合は新規保存
					mLifelogDetail.setShopid( mLifelog.getRowid() );
					mLifelogDetail = mLifelogDetailDao.save(mLifelogDetail);					
				}
			}
		} else {
			// 新規データを準備する
			List<Lifelog> mlastdata = mLifelogDao.list("hiduke = ?", new String[] { mHiduke }, "hiduke");
			// An existing record for today is reused rather than duplicated.
			mLifelog = mlastdata.size() > 0 ? mlastdata.get( 0 ) : new Lifelog();
			mLifelog.setHiduke(mHiduke);

			// With no extras, today's record, or a blank one for today, is saved right away and
			// shown. The returned object replaces the local one.
			mLifelog = mLifelogDao.save( mLifelog );						
			outLayout( false );
		}
		

		setTitleEx();

		ScrollView mScrolliew = (ScrollView) findViewById(R.id.ScrollView01);
		// Starts the form at the top.
		mScrolliew.scrollTo(0, 0);

		// Text-size pass: it visits the scroll view's LinearLayout children, and the cells of
		// TableLayout rows, going one level into a cell that is a LinearLayout. Views nested
		// deeper are not visited.
		for (int iScrollView = 0; iScrollView < mScrolliew.getChildCount(); iScrollView++) { // scrollview
			if (mScrolliew.getChildAt( iScrollView ) instanceof LinearLayout) {
				LinearLayout vGroup = (LinearLayout) mScrolliew.getChildAt( iScrollView );
				for (int lIndex = 0; lIndex < vGroup.getChildCount(); lIndex++) {
					View vGroup2 = vGroup.getChildAt(lIndex);
					setTextSize( vGroup2 );
				}
			}
			if (mScrolliew.getChildAt( iScrollView ) instanceof TableLayout) { // テーブル
				TableLayout vTable = (TableLayout) mScrolliew.getChildAt( iScrollView );
				for (int i = 0, j = vTable.getChildCount(); i < j; i++) {
					View view = vTable.getChildAt(i);
					if (view instanceof TableRow) {
						TableRow vRow = (TableRow)view;
						for( int k=0; k < vRow.getChildCount(); k++ ){
							// Linerで囲われている場合
							if( vRow.getChildAt(k) instanceof LinearLayout){
								LinearLayout vLiner = (LinearLayout) vRow.getChildAt(k);
								for (int lIndex = 0; lIndex < vLiner.getChildCount(); lIndex++) {
									View vGroup2 = vLiner.getChildAt(lIndex);
									setTextSize( vGroup2 );
								}
							} else {
								View vGroup2 = vRow.getChildAt(k);
								setTextSize( vGroup2 );
							}
						}
					}
				}
			}
		}
	}

	// レイアウトに書き出し
	private void outLayout( boolean mCalc ) {
		// WHERE clause for earlier days that have a height. Single quotes in the date are doubled
		// so the date stays one SQL literal.
		String lastdata_str = "hiduke < '" + String.valueOf(mLifelog.getHiduke()).replace("'", "''") + "'";
		lastdata_str += " AND height <> ''";

		// Sorting by date descending with a limit of 1 yields the most recent earlier record with
		// a height.
		List<Lifelog> mlastdata = mLifelogDao.listLimit(lastdata_str, "hiduke DESC", 1);

		String mLasttall_str = "";
		if( mlastdata.size() > 0 ){
			Lifelog reclast = mlastdata.get( 0 );
			mLasttall_str = reclast.getHeight();
		} else {
			// With no earlier height on record, the height from FuncApp.mPdataHeight is used.
			mLasttall_str = String.valueOf(FuncApp.mPdataHeight);
		}

		// A stored height is kept; only an empty one is filled from the fallback.
		if( mLifelog.getHeight().equals("") ){
			mLifelog.setHeight(mLasttall_str);
		}

		DecimalFormat df = new DecimalFormat("##,###.##");
		double bmi = 0;
		double weightkg = FuncApp.getKg(mLifelog.getWeight());
		double tallcm = FuncApp.getCm(mLifelog.getHeight());
		// BMI is computed only for a positive weight and height (no division by zero, no BMI "0"). BMI
		// is stored in the calorie field.
		if (weightkg > 0 && tallcm > 0) {
			// BMI is kg divided by metres squared. For 70 kg and 175 cm: 1.75 * 1.75 = 3.0625, and
			// 70 / 3.0625 = 22.857…, which the pattern formats as "22.86".
			bmi = (weightkg / (tallcm / 100.0 * tallcm / 100.0) );
			// With mCalc true (a weight or height change), the computed value replaces any
			// hand-entered BMI.
			if( mCalc == true ){
				mLifelog.setCalorie(df.format(bmi));
			} else {
				// 手入力されている場合は計算結果を書き込まない
				if( mLifelog.getCalorie().equals("") ){
					mLifelog.setCalorie(df.format(bmi));
				}
			}
		}

		// The second weight uses the same height as the first.
		double bmi2 = 0;
		double weightkg2 = FuncApp.getKg(mLifelog.getWeight2());
		double tallcm2 = FuncApp.getCm(mLifelog.getHeight());
		if (weightkg2 > 0 && tallcm2 > 0) {
			bmi2 = (weightkg2 / (tallcm2 / 100.0 * tallcm2 / 100.0) );
			if( mCalc == true ){
				mLifelog.setCalorie2(df.format(bmi2));
			} else {
				// 手入力されている場合は計算結果を書き込まない
				if( mLifelog.getCalorie2().equals("") ){
					mLifelog.setCalorie2(df.format(bmi2));
				}
			}
		}
		

		// The labels are the number plus its unit suffix; execCalc later reads these labels back
		// into mLifelog, so the record and the labels must stay in step.
		mBtnWeight1.setText(UtilEtc.getCalcLocateString(mLifelog.getWeight()) + FuncApp.mUnitofweight_name);
		mBtnWeight2.setText(UtilEtc.getCalcLocateString(mLifelog.getWeight2()) + FuncApp.mUnitofweight_name);
		mBtnBmi1.setText(UtilEtc.getCalcLocateString(mLifelog.getCalorie()) + FuncApp.mUnitofbmi_name);
		mBtnBmi2.setText(UtilEtc.getCalcLocateString(mLifelog.getCalorie2()) + FuncApp.mUnitofbmi_name);
		mBtnHeight.setText(UtilEtc.getCalcLocateString(mLifelog.getHeight()) + FuncApp.mUnitofheight_name);
		mBtnBodyfatper1.setText(UtilEtc.getCalcLocateString(mLifelog.getBodyfatper()) + FuncApp.mUnitofbodyfatper_name);
		mBtnBodyfatper2.setText(UtilEtc.getCalcLocateString(mLifelog.getBodyfatper2()) + FuncApp.mUnitofbodyfatper_name);
		mBtnHeight.setText(UtilEtc.getCalcLocateString(mLifelog.getHeight()) + FuncApp.mUnitofheight_name);
	}

	/**
	 * Sets the window title to the record's date, parsed into the reused mTmpcal. When the date is
	 * empty, the title is left unchanged.
	 */
	private void setTitleEx() {
		if (!mLifelog.getHiduke().equals("")) {
			String datestr = RecodeDateTime.toStaticStringNotime(
					UtilString.toCalendar( mLifelog.getHiduke(), mTmpcal)
							.getTimeInMillis());
			setTitle( datestr );
		}

	}

	// 保存
	private void save() {
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
		// The returned object replaces mLifelog, as in onCreate, so later saves and
		// onSaveInstanceState use what the DAO returned.
		mLifelog = mLifelogDao.save( mLifelog);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Matching ACTION_DOWN only saves once per press, not again on the key-up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			save();
		}
		// The event is still passed on, so normal back handling continues after the save.
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void execCalc(String resulta_str, int calc) {
		// "0" becomes empty so a cleared field shows blank and is stored as "". outLayout treats
		// an empty height as missing and fills it, and fills an empty BMI when called with false.
		if (resulta_str.equals("0")) resulta_str = "";
		
		if (calc == NUM_WEIGHT ){
			mBtnWeight1.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofweight_name);
		} 
		
		if (calc == NUM_WEIGHT2 ){
			mBtnWeight2.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofweight_name);
		} 

		if (calc == NUM_BMI ){
			mBtnBmi1.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofbmi_name);
		} 
		
		if (calc == NUM_BMI2 ){
			mBtnBmi2.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofbmi_name);
		} 
		
		if (calc == NUM_HEIGHT ){
			mBtnHeight.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofheight_name);
		}

		if (calc == NUM_BODYFATPER ){
			mBtnBodyfatper1.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofbodyfatper_name);
		}
		
		if (calc == NUM_BODYFATPER2 ){
			mBtnBodyfatper2.setText(UtilEtc.getCalcLocateString(resulta_str)+ FuncApp.mUnitofbodyfatper_name);
		}

		// ボタンの表示値をデータに反映する
		String resW = mBtnWeight1.getText().toString();
		resW = resW.replace(FuncApp.mUnitofweight_name, "");

		resW = UtilEtc.getCalcLocateString(resW);

		// Removes UtilEtc.SEPARATE_POINT from the text before it is stored.
		resW = resW.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setWeight(resW);

		String resW2 = mBtnWeight2.getText().toString();
		resW2 = resW2.replace(FuncApp.mUnitofweight_name, "");
		resW2 = UtilEtc.getCalcLocateString(resW2);

		resW2 = resW2.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setWeight2(resW2);
		
		String resW3 = mBtnBmi1.getText().toString();
		resW3 = resW3.replace(FuncApp.mUnitofbmi_name, "");
		resW3 = UtilEtc.getCalcLocateString(resW3);

		resW3 = resW3.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setCalorie(resW3);

		String resW4 = mBtnBmi2.getText().toString();
		resW4 = resW4.replace(FuncApp.mUnitofbmi_name, "");
		resW4 = UtilEtc.getCalcLocateString(resW4);

		resW4 = resW4.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setCalorie2(resW4);

		String resW5 = mBtnHeight.getText().toString();
		resW5 = resW5.replace(FuncApp.mUnitofheight_name, "");

		resW5 = UtilEtc.getCalcLocateString(resW5);
		resW5 = resW5.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setHeight(resW5);

		String resW6 = mBtnBodyfatper1.getText().toString();
		resW6 = resW6.replace(FuncApp.mUnitofbodyfatper_name, "");

		resW6 = UtilEtc.getCalcLocateString(resW6);
		resW6 = resW6.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setBodyfatper(resW6);
		
		
		String resW7 = mBtnBodyfatper2.getText().toString();
		resW7 = resW7.replace(FuncApp.mUnitofbodyfatper_name, "");

		resW7 = UtilEtc.getCalcLocateString(resW7);
		resW7 = resW7.replace(UtilEtc.SEPARATE_POINT, "");
		mLifelog.setBodyfatper2(resW7);

		// Only weight and height changes recompute BMI. A BMI typed by hand stays until the next
		// weight or height change, when outLayout(true) overwrites it.
		if (calc == NUM_WEIGHT || calc == NUM_WEIGHT2 || calc == NUM_HEIGHT ) {
			this.outLayout( true );
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// メニューの生成
	@Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
    	super.onCreateOptionsMenu( menu );
    	// Item id 2 is the id matched in onMenuItemSelected.
    	menu.add(0, 2, 0, R.string.mail).setIcon(android.R.drawable.ic_menu_send);

		return true;
	}
	
    // メニューが選択された時に呼び出されます。
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        super.onMenuItemSelected(featureId, item);

        switch( item.getItemId() ){
        // Id 2 is the item added in onCreateOptionsMenu.
        case 2: // 送信
    		execMail();
    		
            break;
        default:
            break;
        }

		return true;
	}

	private void execMail() {
		// Saves first so the shared text is built from the record as stored.
		save();

		// インテントを生成します
		Intent intent = new Intent(Intent.ACTION_SEND);

		// インテントに『type』を設定します
		intent.setType("text/plain");
		// インテントに『text』を設定します
		intent.putExtra(Intent.EXTRA_TEXT, FuncApp.outInfoText( getApplicationContext(), mLifelog ) );

		// The send intent is started with FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// アクティビティを起動します
		startActivity(intent);
		
	}
	
	// データの保存（フル）
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Creates a blank record for mHiduke when none is loaded, so save always has an object to
		// write.
		if( mLifelog == null ){
			mLifelog = new Lifelog();
			mLifelog.setHiduke( mHiduke );
		}
		save();

		// -1 marks a record without a row id; onRestoreInstanceState treats any negative value as
		// a new record.
		if (mLifelog != null && mLifelog.getRowid() != null) {
			outState.putLong("rowid", mLifelog.getRowid());
		} else {
			outState.putLong("rowid", -1);
		}

		outState.putString("hiduke", mHiduke);

		super.onSaveInstanceState(outState);
	}

	// データの復元（フル）
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the edited date first; a new record needs it.
		mHiduke = savedInstanceState.getString("hiduke");

		final long rowid = savedInstanceState.getLong("rowid");
		// A saved row id reloads the stored record, which holds the values written by
		// onSaveInstanceState.
		if (rowid >= 0) {
			// データを取得する
			mLifelog = mLifelogDao.load(rowid);
		} else {
			// 新規データを準備する
			mLifelog = new Lifelog();
			mLifelog.setHiduke(mHiduke);
		}

		// false repaints the buttons without overwriting stored BMI values.
		outLayout(false);
	}	

	/**
	 * Required by DialogCalcImple; it does nothing here.
	 */
	@Override
	public void backCalc(int calc) {
	}



}
