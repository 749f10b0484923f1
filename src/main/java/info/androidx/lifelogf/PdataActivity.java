/*
 * Edits personal data (height, weight, BMI, three dates, the Tabako and Sex radio groups and blood
 * type) held in FuncApp's static fields and stored in the default SharedPreferences. onCreate
 * fills each control from those fields. Number buttons open a DialogCalc whose result returns
 * through execCalc, date buttons open a DatePickerDialog that writes yyyy-MM-dd strings, and the
 * radio groups write FuncApp fields directly. save() reads the number buttons' labels back, strips
 * units and separators, and commits everything; it runs on Back key down, before mail sharing and
 * in onDestroy. mIsRadioUpdate stays false while onCreate sets the initial radio buttons, so those
 * changes neither vibrate nor write fields.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 個人情報
 */
public class PdataActivity extends Activity implements DialogCalcImple {

	private SharedPreferences sharedPreferences;
	private RadioGroup mRadioTabako;
	private RadioGroup mRadioSex;
	private Button mBtnBirthday ;
	private Button mBtnBirthdayClear ;
	private Button mBtnLastkensin ;
	private Button mBtnLastkensinClear ;
	private Button mBtnNextcheckup ;
	private Button mBtnNextcheckupClear;
	private Button mBtnHeight ;
	private Button mBtnWeight ;
	private Button mBtnBmi;
	private Spinner mSpnBlood;
	private ArrayAdapter<String> mBloodAdapter;
	private static Display mDisplay;
	private int mviewWidth = 0;
	private int mviewHeight = 0;
	public static final int NUM_PWEIGHT = 1;		// 定数：体重
	public static final int NUM_HEIGHT = 2;			// 定数：身長
	public static final int NUM_BMI = 3;		// 定数：BMI
	private boolean mIsRadioUpdate;			// ラジオボタン更新中か
	private Calendar mTmpcal = Calendar.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.pdata);
		setTitle(getString(R.string.app_name));
		mDisplay= getWindowManager().getDefaultDisplay();
		mviewWidth = mDisplay.getWidth();
		mviewHeight = mDisplay.getHeight();

		// Preference
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		FuncApp.getSharedPreferences(sharedPreferences, this);
		UtilEtc.setLocalDecimal(this);
		mIsRadioUpdate = false;

		// 身長
		mBtnHeight = (Button)findViewById(R.id.BtnHeight);
		mBtnHeight.setOnClickListener(numberClickListener);
		// The unit name is appended to the formatted number; numberClickListener and save() later
		// remove it with replace, so the suffix must match FuncApp's unit name exactly.
		mBtnHeight.setText(UtilEtc.getCalcLocateString(String.valueOf(FuncApp.mPdataHeight)) + FuncApp.mUnitofheight_name);

			// 体重
		mBtnWeight = (Button)findViewById(R.id.BtnWeight);
		mBtnWeight.setOnClickListener(numberClickListener);
		mBtnWeight.setText(UtilEtc.getCalcLocateString(String.valueOf(FuncApp.mPdataPweight)) + FuncApp.mUnitofweight_name);

		// BMI
		mBtnBmi = (Button)findViewById(R.id.BtnBmi);
		mBtnBmi.setOnClickListener(numberClickListener);
		mBtnBmi.setText(UtilEtc.getCalcLocateString(String.valueOf(FuncApp.mPdataBmi)) + FuncApp.mUnitofbmi_name);
		
		// 誕生日
		mBtnBirthday = (Button)findViewById(R.id.BtnBirthday);
		mBtnBirthday.setOnClickListener(hidukeClickListener);
		mBtnBirthdayClear = (Button)findViewById(R.id.BtnBirthdayClear);
		mBtnBirthdayClear.setOnClickListener(hidukeClearClickListener);
		setHideuke(mBtnBirthday, FuncApp.mPdataBirthday);

		// 最終健診
		mBtnLastkensin = (Button)findViewById(R.id.BtnLastkensin);
		mBtnLastkensin.setOnClickListener(hidukeClickListener);
		mBtnLastkensinClear = (Button)findViewById(R.id.BtnLastkensinClear);
		mBtnLastkensinClear.setOnClickListener(hidukeClearClickListener);
		setHideuke(mBtnLastkensin, FuncApp.mPdataLastKensin);

		// 次回健診
		mBtnNextcheckup = (Button)findViewById(R.id.BtnNextcheckup);
		mBtnNextcheckup.setOnClickListener(hidukeClickListener);
		mBtnNextcheckupClear = (Button)findViewById(R.id.BtnNextcheckupClear);
		mBtnNextcheckupClear.setOnClickListener(hidukeClearClickListener);
		setHideuke(mBtnNextcheckup, FuncApp.mPdataNextcheckup);

		// タバコ
		mRadioTabako = (RadioGroup)findViewById(R.id.radioTabako);
		mRadioTabako.setOnCheckedChangeListener(checkChangedListener);
		// Any stored value other than "N" selects radioTabako2.
		if (FuncApp.mPdataTabako.equals("N")){
			mRadioTabako.check(R.id.radioTabako1);
		} else {
			mRadioTabako.check(R.id.radioTabako2);
		}

		// 性別
		mRadioSex = (RadioGroup)findViewById(R.id.radioSex);
		mRadioSex.setOnCheckedChangeListener(checkChangedListener);
		// Only "1" selects radioSex2; any other stored value shows radioSex1, and the listener
		// writes back only "0" or "1".
		if (FuncApp.mPdataSex.equals("1")){
			mRadioSex.check(R.id.radioSex2);
		} else {
			mRadioSex.check(R.id.radioSex1);
		}

		// 血液型
		mSpnBlood = (Spinner) findViewById(R.id.spnBlood);
		mBloodAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		mBloodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The order of these entries defines the stored value, because mPdataBlood holds the
		// position as a string, for example "3" for AB+. Reordering them changes the meaning of
		// saved data.
		mBloodAdapter.add("A+");
		mBloodAdapter.add("B+");
		mBloodAdapter.add("O+");
		mBloodAdapter.add("AB+");
		mBloodAdapter.add("A-");
		mBloodAdapter.add("B-");
		mBloodAdapter.add("O-");
		mBloodAdapter.add("AB-");
		mSpnBlood.setAdapter(mBloodAdapter);
		if (!FuncApp.mPdataBlood.equals("")){
			// Restores the spinner from the saved position; an empty value leaves the spinner on
			// its default first entry.
			mSpnBlood.setSelection(Integer.valueOf(FuncApp.mPdataBlood));
		}

		// 先頭までスクロール
		ScrollView sv = (ScrollView) findViewById(R.id.ScrollView01);
		sv.scrollTo(0, 0);

		mIsRadioUpdate = true;
	}

	private OnCheckedChangeListener checkChangedListener = new OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (mIsRadioUpdate) {
				UtilEtc.exeVibrator(PdataActivity.this, FuncApp.mIsVibrate);
				int rbtnId = group.getCheckedRadioButtonId();
				// One listener serves both groups, which are told apart by identity; the stored
				// values are "N"/"Y" for Tabako and "0"/"1" for Sex.
				if (group == mRadioTabako) {
					if (rbtnId == R.id.radioTabako1) {
						FuncApp.mPdataTabako = "N";
					} else {
						FuncApp.mPdataTabako = "Y";
					}
				}
				if (group == mRadioSex) {
					if (rbtnId == R.id.radioSex1) {
						FuncApp.mPdataSex = "0";
					} else {
						FuncApp.mPdataSex = "1";
					}
				}
			}
		}
	};

	private Button.OnClickListener numberClickListener = new Button.OnClickListener(){
		public void onClick(View view) {
			UtilEtc.exeVibrator(PdataActivity.this, FuncApp.mIsVibrate);
			String txt = "";
			if (view == mBtnHeight) {
				// Only the number goes to the dialog. DialogCalc reports back through execCalc
				// with the same NUM_ constant, which picks the button to update.
				txt = ((Button)view).getText().toString().replace(FuncApp.mUnitofheight_name, "");
				new DialogCalc(PdataActivity.this, txt, NUM_HEIGHT).show();
			}
			if (view == mBtnWeight) {
				txt = ((Button)view).getText().toString().replace(FuncApp.mUnitofweight_name, "");
				new DialogCalc(PdataActivity.this, txt, NUM_PWEIGHT).show();
			}
			if (view == mBtnBmi) {
				txt = ((Button)view).getText().toString().replace(FuncApp.mUnitofbmi_name, "");
				new DialogCalc(PdataActivity.this, txt, NUM_BMI).show();
			}
		}
	};

	/**
	 * ボタンClearクリック処理
	 */
	private Button.OnClickListener hidukeClearClickListener = new Button.OnClickListener(){
		public void onClick(View view) {
			UtilEtc.exeVibrator(PdataActivity.this, FuncApp.mIsVibrate);
			if (view == mBtnBirthdayClear) {
				// Clearing empties both the label and the FuncApp field, so the next save() stores
				// an empty string for that date.
				mBtnBirthday.setText("");
				FuncApp.mPdataBirthday = "";
			}
			if (view == mBtnLastkensinClear) {
				mBtnLastkensin.setText("");
				FuncApp.mPdataLastKensin = "";
			}
			if (view == mBtnNextcheckupClear) {
				mBtnNextcheckup.setText("");
				FuncApp.mPdataNextcheckup = "";
			}
		}
	};

	/**
	 * ボタン日付クリック処理
	 */
	private Button.OnClickListener hidukeClickListener = new Button.OnClickListener(){
		public void onClick(final View seleView) {
			UtilEtc.exeVibrator(PdataActivity.this, FuncApp.mIsVibrate);

			// Starts from the current date. The matching stored date replaces it when it parses;
			// after an exception or a null result, the current date is used again.
			Calendar seleCal = Calendar.getInstance();
			try {
				if (seleView == mBtnBirthday) seleCal = UtilString.toCalendar(FuncApp.mPdataBirthday, seleCal);
				if (seleView == mBtnLastkensin) seleCal = UtilString.toCalendar(FuncApp.mPdataLastKensin, seleCal);
				if (seleView == mBtnNextcheckup) seleCal = UtilString.toCalendar(FuncApp.mPdataNextcheckup, seleCal);
			} catch (Exception e) {
				seleCal = Calendar.getInstance();
				Log.e("error -- ",e.toString(),e);
			}
			if (seleCal == null) seleCal = Calendar.getInstance();

			int yearIni = seleCal.get(Calendar.YEAR);
			int monthIni = seleCal.get(Calendar.MONTH);
			int dayIni = seleCal.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					StringBuilder sbYear = new StringBuilder();
					sbYear.append("0000");
					sbYear.append(String.valueOf(year));
					// Left-pads by prefixing zeros and keeping the last digits. Year 987 gives
					// "0000987", then "0987"; month index 2 becomes 3, then "003", then "03".
					String stryear = sbYear.substring(sbYear.length() - 4);

					StringBuilder sbMonth = new StringBuilder();
					sbMonth.append("00");
					sbMonth.append(String.valueOf(monthOfYear + 1));
					String strmonth = sbMonth.substring(sbMonth.length() - 2);

					StringBuilder sbDay = new StringBuilder();
					sbDay.append("00");
					sbDay.append(String.valueOf(dayOfMonth));
					String strday = sbDay.substring(sbDay.length() - 2);

					StringBuilder sbResult = new StringBuilder();
					sbResult.append(stryear);
					sbResult.append("-");
					sbResult.append(strmonth);
					sbResult.append("-");
					sbResult.append(strday);
					String strResult = sbResult.toString();

					if (seleView == mBtnBirthday) {
						FuncApp.mPdataBirthday = strResult;
					}
					if (seleView == mBtnLastkensin) {
						FuncApp.mPdataLastKensin = strResult;
						if (!FuncApp.mPdataLastKensin.equals("")){
							try{
								Calendar nowCal = Calendar.getInstance();
								Calendar cal = Calendar.getInstance();
								cal = UtilString.toCalendar(FuncApp.mPdataLastKensin,cal);
								// Milliseconds between now and the chosen date, divided by
								// 86,400,000, give days. A date 400 days ago yields about 400,
								// over 365, so the reminder toast shows; a future date gives a
								// negative value and no toast.
								double diffday = (double)(nowCal.getTimeInMillis() - cal.getTimeInMillis())/(24 * 60 * 60 * 1000);
								if (diffday > 365){
									Toast.makeText(PdataActivity.this, getText(R.string.msgcheckup), Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {}
						}
					}
					if (seleView == mBtnNextcheckup) {
						FuncApp.mPdataNextcheckup = strResult;
					}
					// The stored string is parsed again and shown in the device's date format, not
					// as yyyy-MM-dd.
					setHideuke(seleView, strResult);
				}
			};
			DatePickerDialog dpd = new DatePickerDialog(PdataActivity.this, callBack, yearIni, monthIni, dayIni);
			dpd.onCreatePanelView(yearIni);
			dpd.onCreatePanelView(monthIni);
			dpd.onCreatePanelView(dayIni);
			dpd.show();
		}
		};

	/**
	 * 日付ボタンに日付表示
	 * @param view
	 * @param yyyymmdd
	 */
	private void setHideuke(View view, String yyyymmdd){
		Button dispTextView = (Button)view;
		try {
			SimpleDateFormat sdrFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			Calendar target = UtilString.toCalendar(yyyymmdd, cal);
			// DateFormat.getDateFormat follows the user's date settings; any exception while
			// parsing or formatting leaves the button blank.
			java.text.DateFormat fmt = DateFormat.getDateFormat(this);
			dispTextView.setText(fmt.format(target.getTime()));
		} catch (Exception e) {
			dispTextView.setText("");
			Log.e("error -- ",e.toString(),e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Saves when the activity is destroyed, so edits reach preferences even without pressing
		// Back.
		save();
		super.onDestroy();
	}

	/**
	 * DialogCalcからのコールバック
	 */
	@Override
	public void execCalc(String calc, int calcUnit) {
		// Only the label changes here; the value reaches preferences when save() reads the label
		// back.
		if (calcUnit == NUM_HEIGHT) {
			mBtnHeight.setText(UtilEtc.getCalcLocateString(calc) + FuncApp.mUnitofheight_name);
		}
		if (calcUnit == NUM_PWEIGHT) {
			mBtnWeight.setText(UtilEtc.getCalcLocateString(calc) + FuncApp.mUnitofweight_name);
		}
		if (calcUnit == NUM_BMI) {
			mBtnBmi.setText(UtilEtc.getCalcLocateString(calc) + FuncApp.mUnitofbmi_name);
		}
	}
	
	@Override
	public void backCalc(int calcUnit) {
	}

	/**
	 * 保存
	 */
	public void save() {
		UtilEtc.exeVibrator(this,FuncApp.mIsVibrate);										// バイブレーション
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Reverses the display form: removes the unit, passes the text through
		// getCalcLocateString, then removes UtilEtc.SEPARATE_POINT before storing.
		String tmpWeight = UtilEtc.getCalcLocateString(mBtnWeight.getText().toString().replace(FuncApp.mUnitofweight_name, ""));
		tmpWeight = tmpWeight.replace(UtilEtc.SEPARATE_POINT, "");
		String tmpHeight = UtilEtc.getCalcLocateString(mBtnHeight.getText().toString().replace(FuncApp.mUnitofheight_name, ""));
		tmpHeight = tmpHeight.replace(UtilEtc.SEPARATE_POINT, "");
		String tmpBmi = UtilEtc.getCalcLocateString(mBtnBmi.getText().toString().replace(FuncApp.mUnitofbmi_name, ""));
		tmpBmi = tmpBmi.replace(UtilEtc.SEPARATE_POINT, "");

		// スピナの値
		int idx = mSpnBlood.getSelectedItemPosition();
		// A negative position (nothing selected) keeps the previous mPdataBlood value.
		if (idx >= 0) FuncApp.mPdataBlood = String.valueOf(idx);

		// Weight and height are stored under baseweight_key and baseheight_key, while the other
		// fields use keys named after the FuncApp fields.
		editor.putString("baseweight_key", tmpWeight);
		editor.putString("baseheight_key", tmpHeight);
		editor.putString("mPdataBirthday", FuncApp.mPdataBirthday);
		editor.putString("mPdataBlood", FuncApp.mPdataBlood);
		editor.putString("mPdataLastKensin", FuncApp.mPdataLastKensin);
		editor.putString("mPdataNextcheckup", FuncApp.mPdataNextcheckup);
		editor.putString("mPdataTabako", FuncApp.mPdataTabako);
		editor.putString("mPdataSex", FuncApp.mPdataSex);
		editor.putString("mPdataBmi", tmpBmi);

		editor.commit();
		// FuncApp.getSharedPreferences receives the preferences after the commit, so it sees the
		// values just written.
		FuncApp.getSharedPreferences(sharedPreferences,this);
	}

	
	/**
	 * オプションメニューの作成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, Menu.FIRST+1, 0, R.string.mail).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}
	
	/**
	 * メニューが選択された時に呼び出される
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);
		// Menu.FIRST+1 matches the id given to the mail item in onCreateOptionsMenu; every
		// selection returns true.
		if (item.getItemId() == Menu.FIRST+1) {
			// 　メールで共有する
			execMail();
		}
		return true;
	}

	/**
	 * 　メールでの共有
	 */
	private void execMail(){
		// Saves first, so FuncApp holds the current edits before getPdataMemo builds the shared
		// text.
		save();
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, FuncApp.getPdataMemo(this,false));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
     * 戻るキー押下時に保存
     */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Saving only on ACTION_DOWN avoids a second save on key-up. The event still goes on
			// to the default handling, which closes the activity.
			if (event.getAction() == KeyEvent.ACTION_DOWN){
				save();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
}
