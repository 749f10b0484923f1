/*
 * Lets the user turn each of 21 sport settings on or off with a Yes/No radio group. onCreate loads
 * common settings, binds every group to one change listener, and then checks Yes or No in each
 * group from the static FuncApp.mSportUseN flags through outDisp. mIsRadioUpdate is held false
 * during that step so the programmatic checks do not vibrate. When the back key goes down, save
 * reads every group back into the same FuncApp flags and into default SharedPreferences under the
 * keys "mSportUse1" to "mSportUse21", commits, and reloads common settings before the activity
 * closes. The static FuncApp flags are the state this screen shares with the rest of the app.
 */
package info.androidx.lifelogf;

import android.app.Activity;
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
import android.widget.DatePicker;
import android.widget.RadioGroup;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.UtilEtc;

import java.util.Calendar;

/**
 *  スポーツ
 */
public class SportsUseActivity extends Activity implements DialogCalcImple{

	public static final String KEY_ROWID = "KEY_ROWID";
	public static final String KEY_HIDUKE = "KEY_HIDUKE";
	public static final int  REQUEST_EDIT = 0;

	private Long mrowid;
	private LifelogDao mLifelogDao;
	private LifelogDetailDao mLifelogDetailDao;
    private String mHiduke;
    /**
     * Static, so this display reference is shared by every instance of the activity and is
     * replaced each time onCreate runs.
     */
    private static Display mDisplay;
    private DatePicker mDatePicker;
    private Configuration mConfig;
    private Lifelog mLifelog;
    private LifelogDetail mLifelogDetail;
    private SharedPreferences sharedPreferences;
    private Dialog mDialog;
    private Calendar mTmpcal = Calendar.getInstance();
    private int mPosition = -1;

    private int mviewWidth = 0;
    private int mviewHeight = 0;
    private int mLine = 0;


    /**
     * Group N is paired with FuncApp.mSportUseN, the preference key "mSportUseN" and the button
     * ids radioUseYesN and radioUseNoN, for N from 1 to 21.
     */
    private RadioGroup mRdoSportUse1;
    private RadioGroup mRdoSportUse2;
    private RadioGroup mRdoSportUse3;
    private RadioGroup mRdoSportUse4;
    private RadioGroup mRdoSportUse5;
    private RadioGroup mRdoSportUse6;
    private RadioGroup mRdoSportUse7;
    private RadioGroup mRdoSportUse8;
    private RadioGroup mRdoSportUse9;
    private RadioGroup mRdoSportUse10;
    private RadioGroup mRdoSportUse11;
    private RadioGroup mRdoSportUse12;
    private RadioGroup mRdoSportUse13;
    private RadioGroup mRdoSportUse14;
    private RadioGroup mRdoSportUse15;
    private RadioGroup mRdoSportUse16;
    private RadioGroup mRdoSportUse17;
    private RadioGroup mRdoSportUse18;
    private RadioGroup mRdoSportUse19;
    private RadioGroup mRdoSportUse20;
    private RadioGroup mRdoSportUse21;
    /**
     * Gate for the change listener: false while outDisp sets the initial checks, true afterwards
     * so that only changes made by the user vibrate.
     */
    private boolean mIsRadioUpdate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the radio group lookups
		// would return null.
		setContentView(R.layout.sportsuse);

        mConfig =  getResources().getConfiguration();

        //画面サイズ取得
        mDisplay = getWindowManager().getDefaultDisplay();
        // Width and height of the default display in pixels, read once when the activity is
        // created.
        mviewWidth = mDisplay.getWidth();
        mviewHeight = mDisplay.getHeight();

        //共通設定の取得
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Called with the default preferences before outDisp reads the FuncApp flags; save makes
        // the same call again after it commits.
        FuncApp.getSharedPreferences(sharedPreferences, this);

		mrowid = null;
		//DBアクセスクラスのインスタンスを作成
		mLifelogDetail = new LifelogDetail();

		mLifelogDao = new LifelogDao(this);
		mLifelogDetailDao =  new LifelogDetailDao(this);

        // Every group gets the same listener before outDisp runs, so the initial check() calls
        // also reach the listener; this is why mIsRadioUpdate is cleared first.
        mRdoSportUse1 = (RadioGroup)findViewById(R.id.radioUse1);
        mRdoSportUse1.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse2 = (RadioGroup)findViewById(R.id.radioUse2);
        mRdoSportUse2.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse3 = (RadioGroup)findViewById(R.id.radioUse3);
        mRdoSportUse3.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse4 = (RadioGroup)findViewById(R.id.radioUse4);
        mRdoSportUse4.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse5 = (RadioGroup)findViewById(R.id.radioUse5);
        mRdoSportUse5.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse6 = (RadioGroup)findViewById(R.id.radioUse6);
        mRdoSportUse6.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse7 = (RadioGroup)findViewById(R.id.radioUse7);
        mRdoSportUse7.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse8 = (RadioGroup)findViewById(R.id.radioUse8);
        mRdoSportUse8.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse9 = (RadioGroup)findViewById(R.id.radioUse9);
        mRdoSportUse9.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse10 = (RadioGroup)findViewById(R.id.radioUse10);
        mRdoSportUse10.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse11 = (RadioGroup)findViewById(R.id.radioUse11);
        mRdoSportUse11.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse12 = (RadioGroup)findViewById(R.id.radioUse12);
        mRdoSportUse12.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse13 = (RadioGroup)findViewById(R.id.radioUse13);
        mRdoSportUse13.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse14 = (RadioGroup)findViewById(R.id.radioUse14);
        mRdoSportUse14.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse15 = (RadioGroup)findViewById(R.id.radioUse15);
        mRdoSportUse15.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse16 = (RadioGroup)findViewById(R.id.radioUse16);
        mRdoSportUse16.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse17 = (RadioGroup)findViewById(R.id.radioUse17);
        mRdoSportUse17.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse18 = (RadioGroup)findViewById(R.id.radioUse18);
        mRdoSportUse18.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse19 = (RadioGroup)findViewById(R.id.radioUse19);
        mRdoSportUse19.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse20 = (RadioGroup)findViewById(R.id.radioUse20);
        mRdoSportUse20.setOnCheckedChangeListener(checkChangedListener);
        mRdoSportUse21 = (RadioGroup)findViewById(R.id.radioUse21);
        mRdoSportUse21.setOnCheckedChangeListener(checkChangedListener);



        //初期表示中はバイブレーションしない
	    mIsRadioUpdate = false;


	    // RadioGroup.check fires onCheckedChanged, but the flag is still false here, so the 21
	    // initial checks produce no vibration.
	    outDisp();
		setTitleEx();
	    // From here on, each change the user makes vibrates, subject to FuncApp.mIsVibrate.
	    mIsRadioUpdate = true;
	}

	/**
	 * Saves only on the back key's ACTION_DOWN, so the matching ACTION_UP does not save a second
	 * time. The event then goes to super, which carries out the normal back handling after the
	 * choices are stored. Leaving the screen by any other route does not pass through save here.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		//戻る ボタン押下時の処理
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			save();
		}
		return super.dispatchKeyEvent(event);
	}

	//設定に保存
	//戻るボタンを押した時
	public void save(){
		//キーバイブレーション
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);

		// All 21 values are staged in this one editor and written together by the commit below.
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Any id other than the Yes button counts as false, including -1 when no button in the
		// group is checked; the same pattern repeats for groups 2 to 21.
		if(mRdoSportUse1.getCheckedRadioButtonId()==R.id.radioUseYes1){
			FuncApp.mSportUse1 = true;
		}else{
			FuncApp.mSportUse1 = false;
		}
		editor.putBoolean("mSportUse1", FuncApp.mSportUse1);
		if(mRdoSportUse2.getCheckedRadioButtonId()==R.id.radioUseYes2){
			FuncApp.mSportUse2 = true;
		}else{
			FuncApp.mSportUse2 = false;
		}
		editor.putBoolean("mSportUse2", FuncApp.mSportUse2);
		if(mRdoSportUse3.getCheckedRadioButtonId()==R.id.radioUseYes3){
			FuncApp.mSportUse3 = true;
		}else{
			FuncApp.mSportUse3 = false;
		}
		editor.putBoolean("mSportUse3", FuncApp.mSportUse3);
		if(mRdoSportUse4.getCheckedRadioButtonId()==R.id.radioUseYes4){
			FuncApp.mSportUse4 = true;
		}else{
			FuncApp.mSportUse4 = false;
		}
		editor.putBoolean("mSportUse4", FuncApp.mSportUse4);
		if(mRdoSportUse5.getCheckedRadioButtonId()==R.id.radioUseYes5){
			FuncApp.mSportUse5 = true;
		}else{
			FuncApp.mSportUse5 = false;
		}
		editor.putBoolean("mSportUse5", FuncApp.mSportUse5);
		if(mRdoSportUse6.getCheckedRadioButtonId()==R.id.radioUseYes6){
			FuncApp.mSportUse6 = true;
		}else{
			FuncApp.mSportUse6 = false;
		}
		editor.putBoolean("mSportUse6", FuncApp.mSportUse6);
		if(mRdoSportUse7.getCheckedRadioButtonId()==R.id.radioUseYes7){
			FuncApp.mSportUse7 = true;
		}else{
			FuncApp.mSportUse7 = false;
		}
		editor.putBoolean("mSportUse7", FuncApp.mSportUse7);
		if(mRdoSportUse8.getCheckedRadioButtonId()==R.id.radioUseYes8){
			FuncApp.mSportUse8 = true;
		}else{
			FuncApp.mSportUse8 = false;
		}
		editor.putBoolean("mSportUse8", FuncApp.mSportUse8);
		if(mRdoSportUse9.getCheckedRadioButtonId()==R.id.radioUseYes9){
			FuncApp.mSportUse9 = true;
		}else{
			FuncApp.mSportUse9 = false;
		}
		editor.putBoolean("mSportUse9", FuncApp.mSportUse9);
		if(mRdoSportUse10.getCheckedRadioButtonId()==R.id.radioUseYes10){
			FuncApp.mSportUse10 = true;
		}else{
			FuncApp.mSportUse10 = false;
		}
		editor.putBoolean("mSportUse10", FuncApp.mSportUse10);
		if(mRdoSportUse11.getCheckedRadioButtonId()==R.id.radioUseYes11){
			FuncApp.mSportUse11 = true;
		}else{
			FuncApp.mSportUse11 = false;
		}
		editor.putBoolean("mSportUse11", FuncApp.mSportUse11);
		if(mRdoSportUse12.getCheckedRadioButtonId()==R.id.radioUseYes12){
			FuncApp.mSportUse12 = true;
		}else{
			FuncApp.mSportUse12 = false;
		}
		editor.putBoolean("mSportUse12", FuncApp.mSportUse12);
		if(mRdoSportUse13.getCheckedRadioButtonId()==R.id.radioUseYes13){
			FuncApp.mSportUse13 = true;
		}else{
			FuncApp.mSportUse13 = false;
		}
		editor.putBoolean("mSportUse13", FuncApp.mSportUse13);
		if(mRdoSportUse14.getCheckedRadioButtonId()==R.id.radioUseYes14){
			FuncApp.mSportUse14 = true;
		}else{
			FuncApp.mSportUse14 = false;
		}
		editor.putBoolean("mSportUse14", FuncApp.mSportUse14);
		if(mRdoSportUse15.getCheckedRadioButtonId()==R.id.radioUseYes15){
			FuncApp.mSportUse15 = true;
		}else{
			FuncApp.mSportUse15 = false;
		}
		editor.putBoolean("mSportUse15", FuncApp.mSportUse15);
		if(mRdoSportUse16.getCheckedRadioButtonId()==R.id.radioUseYes16){
			FuncApp.mSportUse16 = true;
		}else{
			FuncApp.mSportUse16 = false;
		}
		editor.putBoolean("mSportUse16", FuncApp.mSportUse16);
		if(mRdoSportUse17.getCheckedRadioButtonId()==R.id.radioUseYes17){
			FuncApp.mSportUse17 = true;
		}else{
			FuncApp.mSportUse17 = false;
		}
		editor.putBoolean("mSportUse17", FuncApp.mSportUse17);
		if(mRdoSportUse18.getCheckedRadioButtonId()==R.id.radioUseYes18){
			FuncApp.mSportUse18 = true;
		}else{
			FuncApp.mSportUse18 = false;
		}
		editor.putBoolean("mSportUse18", FuncApp.mSportUse18);
		if(mRdoSportUse19.getCheckedRadioButtonId()==R.id.radioUseYes19){
			FuncApp.mSportUse19 = true;
		}else{
			FuncApp.mSportUse19 = false;
		}
		editor.putBoolean("mSportUse19", FuncApp.mSportUse19);
		if(mRdoSportUse20.getCheckedRadioButtonId()==R.id.radioUseYes20){
			FuncApp.mSportUse20 = true;
		}else{
			FuncApp.mSportUse20 = false;
		}
		editor.putBoolean("mSportUse20", FuncApp.mSportUse20);
		if(mRdoSportUse21.getCheckedRadioButtonId()==R.id.radioUseYes21){
			FuncApp.mSportUse21 = true;
		}else{
			FuncApp.mSportUse21 = false;
		}
		editor.putBoolean("mSportUse21", FuncApp.mSportUse21);

		// commit writes synchronously, so the values are stored before dispatchKeyEvent hands the
		// back press on to super.
		editor.commit();
		// Reloads common settings from the preferences just written, using the same call that
		// onCreate makes.
		FuncApp.getSharedPreferences(sharedPreferences, this);

	}


	/**
	 * Copies each FuncApp.mSportUseN flag into group N. True checks the Yes button and false
	 * checks the No button, so every group starts with exactly one button checked.
	 */
	private void outDisp() {
		if( FuncApp.mSportUse1 ){
			mRdoSportUse1.check(R.id.radioUseYes1);
		}else{
			mRdoSportUse1.check(R.id.radioUseNo1);
		}
		if( FuncApp.mSportUse2 ){
			mRdoSportUse2.check(R.id.radioUseYes2);
		}else{
			mRdoSportUse2.check(R.id.radioUseNo2);
		}
		if( FuncApp.mSportUse3 ){
			mRdoSportUse3.check(R.id.radioUseYes3);
		}else{
			mRdoSportUse3.check(R.id.radioUseNo3);
		}
		if( FuncApp.mSportUse4 ){
			mRdoSportUse4.check(R.id.radioUseYes4);
		}else{
			mRdoSportUse4.check(R.id.radioUseNo4);
		}
		if( FuncApp.mSportUse5 ){
			mRdoSportUse5.check(R.id.radioUseYes5);
		}else{
			mRdoSportUse5.check(R.id.radioUseNo5);
		}
		if( FuncApp.mSportUse6 ){
			mRdoSportUse6.check(R.id.radioUseYes6);
		}else{
			mRdoSportUse6.check(R.id.radioUseNo6);
		}
		if( FuncApp.mSportUse7 ){
			mRdoSportUse7.check(R.id.radioUseYes7);
		}else{
			mRdoSportUse7.check(R.id.radioUseNo7);
		}
		if( FuncApp.mSportUse8 ){
			mRdoSportUse8.check(R.id.radioUseYes8);
		}else{
			mRdoSportUse8.check(R.id.radioUseNo8);
		}
		if( FuncApp.mSportUse9 ){
			mRdoSportUse9.check(R.id.radioUseYes9);
		}else{
			mRdoSportUse9.check(R.id.radioUseNo9);
		}
		if( FuncApp.mSportUse10 ){
			mRdoSportUse10.check(R.id.radioUseYes10);
		}else{
			mRdoSportUse10.check(R.id.radioUseNo10);
		}
		if( FuncApp.mSportUse11 ){
			mRdoSportUse11.check(R.id.radioUseYes11);
		}else{
			mRdoSportUse11.check(R.id.radioUseNo11);
		}
		if( FuncApp.mSportUse12 ){
			mRdoSportUse12.check(R.id.radioUseYes12);
		}else{
			mRdoSportUse12.check(R.id.radioUseNo12);
		}
		if( FuncApp.mSportUse13 ){
			mRdoSportUse13.check(R.id.radioUseYes13);
		}else{
			mRdoSportUse13.check(R.id.radioUseNo13);
		}
		if( FuncApp.mSportUse14 ){
			mRdoSportUse14.check(R.id.radioUseYes14);
		}else{
			mRdoSportUse14.check(R.id.radioUseNo14);
		}
		if( FuncApp.mSportUse15 ){
			mRdoSportUse15.check(R.id.radioUseYes15);
		}else{
			mRdoSportUse15.check(R.id.radioUseNo15);
		}
		if( FuncApp.mSportUse16 ){
			mRdoSportUse16.check(R.id.radioUseYes16);
		}else{
			mRdoSportUse16.check(R.id.radioUseNo16);
		}
		if( FuncApp.mSportUse17 ){
			mRdoSportUse17.check(R.id.radioUseYes17);
		}else{
			mRdoSportUse17.check(R.id.radioUseNo17);
		}
		if( FuncApp.mSportUse18 ){
			mRdoSportUse18.check(R.id.radioUseYes18);
		}else{
			mRdoSportUse18.check(R.id.radioUseNo18);
		}
		if( FuncApp.mSportUse19 ){
			mRdoSportUse19.check(R.id.radioUseYes19);
		}else{
			mRdoSportUse19.check(R.id.radioUseNo19);
		}
		if( FuncApp.mSportUse20 ){
			mRdoSportUse20.check(R.id.radioUseYes20);
		}else{
			mRdoSportUse20.check(R.id.radioUseNo20);
		}
		if( FuncApp.mSportUse21 ){
			mRdoSportUse21.check(R.id.radioUseYes21);
		}else{
			mRdoSportUse21.check(R.id.radioUseNo21);
		}
	}


	/**
	 * Only forwards to super; this activity handles no result for REQUEST_EDIT or for any other
	 * request code.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Required by DialogCalcImple; both calculator callbacks do nothing on this screen.
     */
    @Override
    public void backCalc(int num) {

	}
	@Override
	public void execCalc(String calc,int num) {

	}
	//メニューの作成
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// Adds no items of its own, and returning true still lets the menu be displayed.
		return true;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Returns true for every item, whatever super returned, which reports each selection as
		// handled.
		super.onMenuItemSelected(featureId, item);
		item.getItemId();
		return true;
	}
	//タイトル表示
	private void setTitleEx() {
	}


	//  ラジオボタンのクリックハンドラ
    private RadioGroup.OnCheckedChangeListener checkChangedListener
    = new RadioGroup.OnCheckedChangeListener() {

      // Ignores which group and button changed; its only effect is a key vibration, which is
      // skipped while mIsRadioUpdate is false.
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
	    if(mIsRadioUpdate){
	        //キーバイブレーション
	        UtilEtc.exeVibrator(SportsUseActivity.this, FuncApp.mIsVibrate);
	    }
      }
    };

    //  クリックハンドラ
    private View.OnClickListener numberClickListener = new View.OnClickListener() {
      // Vibrates on every click according to FuncApp.mIsVibrate, with no gate flag and no action
      // tied to the clicked view.
      @Override
      public void onClick(View view) {
        UtilEtc.exeVibrator(SportsUseActivity.this, FuncApp.mIsVibrate);
      }
    };

	@Override
	protected void onDestroy() {
		//スーパークラスのメソッドの呼び出し
		super.onDestroy();
	}


}
