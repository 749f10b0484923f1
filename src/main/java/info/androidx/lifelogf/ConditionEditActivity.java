/*
 * Edits one day's Lifelog record, picked by a date string, together with up to three photos stored
 * as JPEG files named after that date. onCreate loads or creates the record and its first
 * LifelogDetail row, and outCondition copies the record into the buttons, checkboxes, text fields
 * and thumbnails. Number buttons open a DialogCalc tagged with a NUM_ constant, and execCalc
 * writes the returned value back to both the button and mLifelog. Time buttons open a
 * TimePickerDialog, and a new wake time recomputes the sleep hours from the previous day's record.
 * Checkbox clicks are stored at once; all other edits stay in mLifelog until save() runs on Back
 * or before mailing. A photo tap opens a dialog for gallery (request 9), camera (request 8) or
 * delete, and onActivityResult writes the chosen image to the slot's file and refreshes the views.
 */
package info.androidx.lifelogf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.AbstractBaseActivity;
import info.androidx.lifelogf.util.RecodeDateTime;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilFile;
import info.androidx.lifelogf.util.UtilImage;
import info.androidx.lifelogf.util.UtilString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class ConditionEditActivity extends AbstractBaseActivity implements DialogCalcImple {
	/** 編集 */
	public static final int REQUEST_EDIT = 0;
	/** キー：コンテナID */
	public static final String KEY_ROWID = "KEY_ROWID";
	/** キー：日付Sttring */
	public static final String KEY_HIDUKE = "KEY_HIDUKE";
    /**
     * JPEG quality passed to UtilImage.savePicture when a camera shot is stored; gallery images
     * are written at quality 100 instead.
     */
    final static public int    mCompresssize = 80;

	private int			mPosition = -1;
	private int			mLine = 0;
	/**  イメージデータ   */
	private String		mDetailfile = "";
	private boolean		mBolPhoto = false;
	/**
	 * Slot of the photo being edited: "1", "2", or any other value for the third slot. It is kept
	 * in the saved instance state because the camera or gallery result can arrive after the
	 * activity has been recreated.
	 */
	private String		mImageType;
	private Button 		mBtnImgClear;
	private ImageView	mImagePhoto1;
	private ImageView	mImagePhoto2;
	private ImageView	mImagePhoto3;
	private ImageView   mImageImage;
	private Bitmap		mBitmap;
    private static final String APPDIR =
        Environment.getExternalStorageDirectory().getPath() + "/handcalen/";
    public static final String SCREENFILE = APPDIR + "pic.png";
    /**
     * Decode options shared by every decode in this class. inSampleSize and inPreferredConfig stay
     * at whatever the last path set (4 for thumbnails, 1 for previews and gallery, RGB_565 after
     * an image result), so a decode that doesn't set them itself inherits them.
     */
    private BitmapFactory.Options mOpts = new BitmapFactory.Options();
	private Button			mBtnPicture;				//押し
	private Button			mBtnPhoto;					//押し
	/**
	 * Content URI for files/work/ini.jpg, given to the camera as EXTRA_OUTPUT. onActivityResult
	 * reads the shot back from that same path.
	 */
	private Uri				mImageUri;					//Camera Uri

	/**
	 * Reused by setTitleEx to parse the record's date.
	 */
	private Calendar		mTmpcal = Calendar.getInstance();
	/**
	 * Image dialog from the latest photo tap; the delete confirmation dismisses it.
	 */
	private Dialog			mDialog;

	private SharedPreferences	sharedPreferences;


	/**
	 * Stays false while onCreate checks radio buttons from stored data, so those calls don't
	 * vibrate; it is set true once setup ends.
	 */
	private boolean			mIsRadioUpdate;
	/**
	 * Date of the record being edited. It defaults to today and is replaced by the KEY_HIDUKE
	 * extra; onRestoreInstanceState also uses it when it has to build a new record.
	 */
	private String			mHiduke;
	private Long			mrowid;

    /**
     * Tags passed to DialogCalc and handed back to execCalc to pick the field to update, so every
     * value here must stay distinct.
     */
    public final static int NUM_WEIGHT= 1;
    public final static int NUM_SLEEP = 2;
    public final static int NUM_BENTUSU= 3;
    public final static int NUM_TABAKOPER= 4;
    public final static int NUM_OOSAKEPER= 5;
    public final static int NUM_WATERPER= 6;
    public final static int NUM_KETUATU1= 7;
    public final static int NUM_KETUATU2= 8;
    public final static int NUM_TAION    = 9;
    public final static int NUM_KETUATU21= 10;
    public final static int NUM_KETUATU22= 11;
    public final static int NUM_MYAKU1  = 12;
    public final static int NUM_MYAKU2  = 13;


	private CheckBox	mChkCondition1;
	private CheckBox	mChkCondition2;
	private CheckBox	mChkCondition3;
	private CheckBox	mChkCondition4;
	private CheckBox	mChkCondition5;
    private Button  mBtnTaion;
	private Button  mBtnKetuatu1;
    private Button  mBtnKetuatu2;
	private Button  mBtnKetuatu21;
    private Button  mBtnKetuatu22;
    private Button  mBtnMyaku1;
    private Button  mBtnMyaku2;
    private RadioGroup mRadioBentu;
    private Button	mBtnWaketime;
    private Button	mBtnWaketimeClear;
    private Button	mBtnSleeptime;
    private Button	mBtnSleeptimeClear;
	private Button	mBtnSleephour;
    private Button	mBtnBentusu;
    private Button	mBtnTabakoper;
    private Button	mBtnOsakeper;
    private Button	mBtnWaterper;

    private EditText mEditContent;
    private EditText mEditEat1;
    private EditText mEditEat2;
    private EditText mEditEat3;
    private EditText mEditEat11;
    private EditText mEditEat21;
    private EditText mEditEat31;

	private Lifelog			mLifelog;
	private LifelogDao		mLifelogDao;
	private LifelogDetail   mLifelogDetail;
	private LifelogDetailDao mLifelogDetailDao;

	/**
	 * Prefills the calculator from a stored value, with up to two decimals and grouping. For
	 * example, "12345.678" is shown as "12,345.68" when the locale groups with commas.
	 */
	private  DecimalFormat df = new DecimalFormat("##,###.##");
	/**
	 * Passed to getHour12 and to TimePickerDialog. Nothing in this class changes it, so times are
	 * shown in 24-hour form.
	 */
	private boolean	mIs24Hours = true;
	/**------------------------------------------------------------
	 * Activity created
	 *-------------------------------------------------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard closed on entry, even though the layout contains EditText fields.
		this.getWindow().setSoftInputMode(
		        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.condition);
		// A sample size of 4 decodes thumbnails at a quarter of the width and height, which is
		// 1/16 of the pixels.
		mOpts = new BitmapFactory.Options();
		mOpts.inPurgeable = true;
		mOpts.inSampleSize = 4;

		// The work directory has to exist before the camera can write ini.jpg into it. The
		// FileProvider authority must match the provider declared in the manifest, or
		// getUriForFile throws.
		File filepath = new File(getFilesDir() + "/work");
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        String profileImagePath = getFilesDir()+"/work";
        File cropFile =  new File(profileImagePath + "/ini.jpg");
		mImageUri = FileProvider.getUriForFile(this, "info.androidx.lifelogf.fileprovider", cropFile);	//Camera
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Runs before FuncApp.mPdataTabako and FuncApp.mIsVibrate are read later in this activity.
		FuncApp.getSharedPreferences(sharedPreferences,this);

		UtilEtc.setLocalDecimal(this);
		mrowid = null;
		// Calendar months are 0-based, so one is added before formatting.
		mHiduke = UtilString.dateformat(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DATE));
		mIsRadioUpdate = false;

		// An empty detail is kept ready. It is replaced by a loaded row, or saved as a new child
		// once the record has a rowid.
		mLifelogDetail = new LifelogDetail();
		mLifelogDao = new LifelogDao(this);
		mLifelogDetailDao = new LifelogDetailDao(this);

		// All five checkboxes share one listener, which rebuilds and saves the whole condition
		// string on each click.
		mChkCondition1      = (CheckBox) findViewById(R.id.ChkCondition1);
		mChkCondition1.setOnClickListener(checkClickListener);
		mChkCondition2      = (CheckBox) findViewById(R.id.ChkCondition2);
		mChkCondition2.setOnClickListener(checkClickListener);
		mChkCondition3      = (CheckBox) findViewById(R.id.ChkCondition3);
		mChkCondition3.setOnClickListener(checkClickListener);
		mChkCondition4      = (CheckBox) findViewById(R.id.ChkCondition4);
		mChkCondition4.setOnClickListener(checkClickListener);
		mChkCondition5      = (CheckBox) findViewById(R.id.ChkCondition5);
		mChkCondition5.setOnClickListener(checkClickListener);

		// The number buttons share numberClickListener, which picks the field by comparing view
		// identity.
		mBtnTaion = (Button)findViewById(R.id.BtnTaion);
		mBtnTaion.setOnClickListener(numberClickListener);
		mBtnKetuatu1 = (Button)findViewById(R.id.BtnKetuatu1);
		mBtnKetuatu1.setOnClickListener(numberClickListener);
		mBtnKetuatu2 = (Button)findViewById(R.id.BtnKetuatu2);
		mBtnKetuatu2.setOnClickListener(numberClickListener);
		mBtnKetuatu21 = (Button)findViewById(R.id.BtnKetuatu21);
		mBtnKetuatu21.setOnClickListener(numberClickListener);
		mBtnKetuatu22 = (Button)findViewById(R.id.BtnKetuatu22);
		mBtnKetuatu22.setOnClickListener(numberClickListener);
		mBtnMyaku1 = (Button)findViewById(R.id.BtnMyaku1);
		mBtnMyaku1.setOnClickListener(numberClickListener);
		mBtnMyaku2 = (Button)findViewById(R.id.BtnMyaku2);
		mBtnMyaku2.setOnClickListener(numberClickListener);

		mRadioBentu = (RadioGroup) findViewById(R.id.radioBentu);
		mRadioBentu.setOnCheckedChangeListener(checkChangeedListener);

		// Each time button has its own clear button. Both pairs share one listener, which branches
		// on the clicked view.
		mBtnWaketime = (Button)findViewById(R.id.BtnWaketime);
		mBtnWaketime.setOnClickListener(jikanClickListener);
		mBtnWaketimeClear = (Button)findViewById(R.id.BtnWaketimeClear);
		mBtnWaketimeClear.setOnClickListener(clearJikanClickListener);
		mBtnSleeptime = (Button)findViewById(R.id.BtnSleeptime);
		mBtnSleeptime.setOnClickListener(jikanClickListener);
		mBtnSleeptimeClear = (Button)findViewById(R.id.BtnSleeptimeClear);
		mBtnSleeptimeClear.setOnClickListener(clearJikanClickListener);
		mBtnSleephour = (Button)findViewById(R.id.BtnSleephour);
		mBtnSleephour.setOnClickListener(numberClickListener);
		mBtnBentusu = (Button)findViewById(R.id.BtnBentusu);
		mBtnBentusu.setOnClickListener(numberClickListener);
		mBtnTabakoper = (Button)findViewById(R.id.BtnTabakoper);
		mBtnTabakoper.setOnClickListener(numberClickListener);
		mBtnOsakeper = (Button)findViewById(R.id.BtnOsakeper);
		mBtnOsakeper.setOnClickListener(numberClickListener);
		mBtnWaterper = (Button)findViewById(R.id.BtnWaterper);
		mBtnWaterper.setOnClickListener(numberClickListener);

		mEditContent = (EditText)findViewById(R.id.EditContent);
		mEditEat1 = (EditText)findViewById(R.id.EditEat1);
		mEditEat2 = (EditText)findViewById(R.id.EditEat2);
		mEditEat3 = (EditText)findViewById(R.id.EditEat3);
		mEditEat11 = (EditText)findViewById(R.id.EditEat11);
		mEditEat21 = (EditText)findViewById(R.id.EditEat21);
		mEditEat31 = (EditText)findViewById(R.id.EditEat31);

		// CENTER scale type shows the placeholder drawables unscaled inside the square views sized
		// in outCondition.
		mImagePhoto1 = (ImageView)findViewById(R.id.imgPhoto1);
		mImagePhoto1.setOnClickListener(imageClickListener);
		mImagePhoto1.setScaleType( ImageView.ScaleType.CENTER );
		mImagePhoto2 = (ImageView)findViewById(R.id.imgPhoto2);
		mImagePhoto2.setOnClickListener(imageClickListener);
		mImagePhoto2.setScaleType( ImageView.ScaleType.CENTER );
		mImagePhoto3 = (ImageView)findViewById(R.id.imgPhoto3);
		mImagePhoto3.setOnClickListener(imageClickListener);
		mImagePhoto3.setScaleType( ImageView.ScaleType.CENTER );

		TableRow rowtaboko = (TableRow) findViewById(R.id.Rowtaboko);
		// The Rowtaboko row is shown only when the setting equals "Y" exactly; any other value,
		// including an empty one, hides it.
		if (FuncApp.mPdataTabako.equals("Y")) {
			rowtaboko.setVisibility(View.VISIBLE);
		} else {
			rowtaboko.setVisibility(View.GONE);
		}

		// With a date extra, the date's record is loaded, or a new unsaved one is built. Its first
		// detail row is loaded, or created once the record is saved. Without any extras, today's
		// record, or a new one for today, is saved immediately and shown.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.get(KEY_HIDUKE)!=null) {
				mHiduke = extras.getString(KEY_HIDUKE);
				// The DAO queries by date with "hiduke = ?", and the first match is used if
				// several exist.
				List<Lifelog> models = mLifelogDao.list("hiduke = ?", new String[]{mHiduke}, "hiduke");
				if (models.size() > 0) {
					mLifelog = models.get(0);
				} else {
					mLifelog = new Lifelog();
					mLifelog.setHiduke(mHiduke);
				}
				outCondition();
				// A detail row is tied to its record through shopid, which holds the record's
				// rowid.
				List<LifelogDetail> modelreds = mLifelogDetailDao.list("shopid= ?", new String[]{String.valueOf(mLifelog.getRowid())});
				if (modelreds.size() > 0) {
					mLifelogDetail = modelreds.get(0);
				} else if (mLifelog.getRowid() != null) {
					mLifelogDetail.setShopid(mLifelog.getRowid());
					mLifelogDetail = mLifelogDetailDao.save(mLifelogDetail);
				}
			}
		} else {
			List<Lifelog> models = mLifelogDao.list("hiduke = ?", new String[]{mHiduke}, "hiduke");
			// Without extras, the record is saved right away so it has a rowid before any later
			// save.
			mLifelog = models.size() > 0 ? models.get(0) : new Lifelog();
			mLifelog.setHiduke(mHiduke);
			mLifelog = mLifelogDao.save(mLifelog);
			outCondition();
		}
		setTitleEx();
		// Starts the page at the top, whatever the restored scroll position was.
		ScrollView scrollliner = (ScrollView)findViewById(R.id.ScrollView01);
		scrollliner.scrollTo(0, 0);

	      // Walks up to four levels of the body layout and applies the inherited setTextSize to
	      // each child view it reaches. It covers direct LinearLayouts, TableLayout rows, and
	      // tables nested inside rows. Views nested deeper than that are not visited.
	      LinearLayout linearbody = (LinearLayout) findViewById(R.id.linearbody);
	      for (int index=0;index<linearbody.getChildCount();index++) {
	          if (linearbody.getChildAt(index) instanceof LinearLayout){
	            LinearLayout subLinear = (LinearLayout)linearbody.getChildAt(index);
	            for (int indexsub=0;indexsub<subLinear.getChildCount();indexsub++) {
	            setTextSize(subLinear.getChildAt(indexsub));
	            }
	          }
	          if (linearbody.getChildAt(index) instanceof TableLayout) {
	        	  TableLayout subTable = (TableLayout)linearbody.getChildAt(index);
	        	  for (int indexsub=0;indexsub<subTable.getChildCount();indexsub++) {
	        		  if (subTable.getChildAt(indexsub) instanceof TableRow) {
	        			  TableRow subRow = (TableRow)subTable.getChildAt(indexsub);
	        			  for (int indexrow=0;indexrow<subRow.getChildCount();indexrow++) {
	        				  if (subRow.getChildAt(indexrow) instanceof LinearLayout) {
	  	      	            LinearLayout subLinearRow = (LinearLayout)subRow.getChildAt(indexrow);
		  	      	            for (int indexLinear=0;indexLinear<subLinearRow.getChildCount();indexLinear++) {
		  	      	            setTextSize(subLinearRow.getChildAt(indexLinear));
		  	      	            }
	        				  }
	        			      if (subRow.getChildAt(indexrow) instanceof TableLayout) {
	        			    	  TableLayout innserTable = (TableLayout)subRow.getChildAt(indexrow);
	        		        	  for (int indexinner=0;indexinner<innserTable.getChildCount();indexinner++) {
	        		        		  if (innserTable.getChildAt(indexinner) instanceof TableRow) {
	        		        			  TableRow innerRow = (TableRow)innserTable.getChildAt(indexinner);
	        		        			  for (int indexinnerrow=0;indexinnerrow<innerRow.getChildCount();indexinnerrow++) {
	        		        				  if (innerRow.getChildAt(indexinnerrow) instanceof LinearLayout) {
	        		      	      	            LinearLayout subLinearInner = (LinearLayout)innerRow.getChildAt(indexinnerrow);
	        			      	      	            for (int indexinnerLinear=0;indexinnerLinear<subLinearInner.getChildCount();indexinnerLinear++) {
	        			      	      	            setTextSize(subLinearInner.getChildAt(indexinnerLinear));
	        			      	      	            }
	        		        				  } else {
	        		        				    setTextSize(innerRow.getChildAt(indexinnerrow));
	        		        				  }

	        		        			  }
	        		        		  }
	        		        	  }
	        			      }
	        			      // Each row child also gets setTextSize itself, even a LinearLayout
	        			      // or table whose children were already handled above.
	        			      setTextSize(subRow.getChildAt(indexrow));
	        			  }
	        		  }
	        	  }
	          }
	      }
	      // From this point on, radio changes come from the user and trigger vibration.
	      mIsRadioUpdate = true;

	}
	/**
	 * Fills every view from mLifelog. The string getters compared with equals must return non-null
	 * values, or this throws.
	 */
	private void outCondition() {
		// Camera placeholders are set first. Further down, each one is replaced by the stored
		// photo, or by the photo drawable if the file is missing.
		mImagePhoto1.setImageResource(R.drawable.camera);
		mImagePhoto1.setScaleType( ImageView.ScaleType.CENTER );
		mImagePhoto2.setImageResource(R.drawable.camera);
		mImagePhoto2.setScaleType( ImageView.ScaleType.CENTER );
		mImagePhoto3.setImageResource(R.drawable.camera);
		mImagePhoto3.setScaleType( ImageView.ScaleType.CENTER );
		mBtnTaion.setText(mLifelog.getTaion()) ;
		mBtnKetuatu1.setText(mLifelog.getKetuatu1());
		mBtnKetuatu2.setText(mLifelog.getKetuatu2());
		mBtnKetuatu21.setText(mLifelog.getKetuatu21());
		mBtnKetuatu22.setText(mLifelog.getKetuatu22());
		mBtnMyaku1.setText(mLifelog.getMyaku1());
		mBtnMyaku2.setText(mLifelog.getMyaku2());
		// The stored time is an "HH:mm" string. getHour12 formats it for display according to
		// mIs24Hours.
		mBtnWaketime.setText(UtilString.getHour12(mLifelog.getKisyo(),mIs24Hours));
		mBtnSleeptime.setText(UtilString.getHour12(mLifelog.getSyusin(),mIs24Hours));
		// The unit string is appended to the number. numberClickListener strips that same suffix
		// to recover the value, so both must use the same resource.
		mBtnSleephour.setText(UtilEtc.getCalcLocateString(mLifelog.getSleepingtime())+getText(R.string.jikan).toString());
		// Values "1" to "3" pick a radio button. Any other value leaves the group as the layout
		// set it.
		if (mLifelog.getBentu().equals("1")) {
			mRadioBentu.check(R.id.radioBentu1);
		} else if (mLifelog.getBentu().equals("2")) {
			mRadioBentu.check(R.id.radioBentu2);
		} else if (mLifelog.getBentu().equals("3"))  {
			mRadioBentu.check(R.id.radioBentu3);
		}
		// The boxes are cleared first because the stored string lists only checked codes. For
		// example, "1|3|" splits into ["1","3"], because split drops trailing empty strings, and
		// that checks boxes 1 and 3.
		mChkCondition1.setChecked(false) ;
		mChkCondition2.setChecked(false) ;
		mChkCondition3.setChecked(false) ;
		mChkCondition4.setChecked(false) ;
		mChkCondition5.setChecked(false) ;
		String[] bunrui = mLifelog.getCondition().split("\\|");
		for (int index=0;index<bunrui.length;index++) {
			if (bunrui[index].equals("1")) {mChkCondition1.setChecked(true);}
			if (bunrui[index].equals("2")) {mChkCondition2.setChecked(true);}
			if (bunrui[index].equals("3")) {mChkCondition3.setChecked(true);}
			if (bunrui[index].equals("4")) {mChkCondition4.setChecked(true);}
			if (bunrui[index].equals("5")) {mChkCondition5.setChecked(true);}
		}
		mBtnBentusu.setText(UtilEtc.getCalcLocateString(mLifelog.getBentusu())+getText(R.string.kai).toString());
		mBtnTabakoper.setText(UtilEtc.getCalcLocateString(mLifelog.getTabako())+getText(R.string.honperday).toString());
		mBtnOsakeper.setText(UtilEtc.getCalcLocateString(mLifelog.getOsake())+getText(R.string.haiperday).toString());
		mBtnWaterper.setText(UtilEtc.getCalcLocateString(mLifelog.getWater())+getText(R.string.ritoruperday).toString());

		mEditContent.setText(mLifelog.getContent());

		mEditEat1.setText(mLifelog.getEat1());
		mEditEat2.setText(mLifelog.getEat2());
		mEditEat3.setText(mLifelog.getEat3());
		mEditEat11.setText(mLifelog.getEat11());
		mEditEat21.setText(mLifelog.getEat21());
		mEditEat31.setText(mLifelog.getEat31());

		// Thumbnails decode at a sample size of 4. Each file is named MainActivity.APPDIR + date +
		// "a" + slot + ".jpg", the same name the image handlers write.
		mOpts.inSampleSize=4;
		String fileName = MainActivity.APPDIR+mLifelog.getHiduke()+"a1.jpg";
		File file1 = new File(fileName);
		if( file1.exists() ){
			mBitmap = BitmapFactory.decodeFile(file1.getPath(),mOpts);
			mImagePhoto1.setImageBitmap(mBitmap);
		} else {
			mImagePhoto1.setImageResource(R.drawable.photo);
		}
		fileName = MainActivity.APPDIR+mLifelog.getHiduke()+"a2.jpg";
		File file2 = new File(fileName);
		if( file2.exists() ){
			mBitmap = BitmapFactory.decodeFile(file2.getPath(),mOpts);
			mImagePhoto2.setImageBitmap(mBitmap);
		} else {
			mImagePhoto2.setImageResource(R.drawable.photo);
		}
		fileName = MainActivity.APPDIR+mLifelog.getHiduke()+"a3.jpg";
		File file3 = new File(fileName);
		if( file3.exists() ){
			mBitmap = BitmapFactory.decodeFile(file3.getPath(),mOpts);
			mImagePhoto3.setImageBitmap(mBitmap);
		} else {
			mImagePhoto3.setImageResource(R.drawable.photo);
		}

		// Each thumbnail is a square 3/10 of the inherited mviewWidth. For example, a width of
		// 1080 gives 1080*3/10 = 324 px per side.
		mImagePhoto1.getLayoutParams().height=mviewWidth * 3 / 10;
		mImagePhoto1.getLayoutParams().width=mviewWidth * 3 / 10;
		mImagePhoto2.getLayoutParams().height=mviewWidth * 3 / 10;
		mImagePhoto2.getLayoutParams().width=mviewWidth * 3 / 10;
		mImagePhoto3.getLayoutParams().height=mviewWidth * 3 / 10;
		mImagePhoto3.getLayoutParams().width=mviewWidth * 3 / 10;

	}

	/**
	 * Rebuilds the condition string from all five boxes in order, each code followed by "|". For
	 * example, boxes 2 and 5 give "2|5|", and no boxes give "". It saves at once and keeps the
	 * returned object, so a new record gains its rowid.
	 */
	private View.OnClickListener checkClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
			String bunrui = "";
			if (mChkCondition1.isChecked()) {
				bunrui = bunrui + "1" + "|";
			}
			if (mChkCondition2.isChecked()) {
				bunrui = bunrui + "2" + "|";
			}
			if (mChkCondition3.isChecked()) {
				bunrui = bunrui + "3" + "|";
			}
			if (mChkCondition4.isChecked()) {
				bunrui = bunrui + "4" + "|";
			}
			if (mChkCondition5.isChecked()) {
				bunrui = bunrui + "5" + "|";
			}
			mLifelog.setCondition(bunrui);
			mLifelog = mLifelogDao.save(mLifelog);
		}
	};

	/**
	 * Only vibrates. The chosen radio button is read later, in save().
	 */
	private RadioGroup.OnCheckedChangeListener checkChangeedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (mIsRadioUpdate) UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
		}
	};


	/**
	 * Chooses the slot from the tapped view, builds a fresh image dialog, and shows the slot's
	 * current file at full resolution, or an empty preview if the file doesn't exist. The dialog
	 * buttons are kept in fields, and the later handlers use mImageType and mDetailfile set here.
	 */
	private View.OnClickListener imageClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
			if (view == mImagePhoto1) {
				mImageType = "1";
			} else if (view == mImagePhoto2) {
				mImageType = "2";
			} else {
				mImageType = "3";
			}
			mDialog = new Dialog(ConditionEditActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialogimagesele);
			mDialog.setTitle(getText(R.string.imageupload));
			mBtnPicture = (Button)mDialog.findViewById(R.id.BtnPicture);
		    mBtnPicture.setOnClickListener(pictureClickListener);
			mBtnPhoto = (Button)mDialog.findViewById(R.id.BtnPhoto);
		    mBtnPhoto.setOnClickListener(photoClickListener);
			mBtnImgClear = (Button)mDialog.findViewById(R.id.BtnImgClear);
		    mBtnImgClear.setOnClickListener(imgClearClickListener);
			mImageImage  = (ImageView)mDialog.findViewById(R.id.imageImage) ;


		    mDetailfile = "";
			mDetailfile = MainActivity.APPDIR+mLifelog.getHiduke()+"a"+mImageType+".jpg";

			File file = new File(mDetailfile);
			if( file.exists() ){
				try {
					// Full resolution is used for the preview. This setting stays in mOpts for
					// later decodes until another path changes it.
					mOpts.inSampleSize=1;
						FileInputStream fisAdd = new FileInputStream(file);
						mBitmap = BitmapFactory.decodeStream(fisAdd, null, mOpts);
						fisAdd.close();
						setImageViewFromFile(mImageImage,mBitmap);
				} catch (Exception e) {
					Log.e("error -- ", e.toString(), e);
				}
			} else {
				mImageImage.setImageResource(0);
			}
			mDialog.show();
		}
	};


	/**
	 * Asks for confirmation, then deletes the slot's file and clears the preview and the
	 * thumbnail. The thumbnail is cleared even when there was no file, and the image dialog is
	 * closed.
	 */
	private View.OnClickListener imgClearClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
			AlertDialog.Builder builder = new AlertDialog.Builder(ConditionEditActivity.this);
			builder.setTitle(getText(R.string.delete));
			builder.setMessage(R.string.deleteMsg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				    if (!mDetailfile.equals("")) {
                        File file = new File(mDetailfile);
                        if( file.exists() ) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                                Log.e("error -- ", e.toString(), e);
                            }
                            mImageImage.setImageResource(0);
                        }
                        if (mImageType.equals("1")) {
                            mImagePhoto1.setImageResource(0);
                        } else if (mImageType.equals("2")){
                            mImagePhoto2.setImageResource(0);
                        } else {
                            mImagePhoto3.setImageResource(0);
                        }
                        mDialog.dismiss();
				    }
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		}
	};

	private View.OnClickListener pictureClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
		    Intent intent = new Intent();
		    intent.setType("image/*");
		    intent.setAction(Intent.ACTION_GET_CONTENT);
		    startActivityForResult(intent,9);
		}
	};

	/**
	 * Starts the camera with EXTRA_OUTPUT pointing at ini.jpg. The result comes back with request
	 * code 8. If starting it throws, for example because no app handles the intent, a toast is
	 * shown instead.
	 */
	private View.OnClickListener photoClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
			mBolPhoto = true;
			Intent intent = new Intent();
		    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); //インテントを宣言
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            try {
		    	startActivityForResult(intent, 8);          //カメラ起動
            } catch (Exception e) {
            	Toast.makeText(getApplicationContext(), "Not Support Camera", Toast.LENGTH_SHORT).show();
            }
		}
	};


	/**
	 * The picker opens at the current time, unless the tapped button already has a stored "HH:mm"
	 * value that splits into exactly two parts. For example, "07:30" opens at 7 and 30. Either
	 * way, the chosen time goes only into mLifelog and the button, and it is saved by save().
	 */
	private View.OnClickListener jikanClickListener = new View.OnClickListener() {
		public void onClick(View seleView) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
			Calendar cal = Calendar.getInstance();
		    int hour = cal.get(Calendar.HOUR_OF_DAY);
		    int minute = cal.get(Calendar.MINUTE);
			if (seleView ==mBtnWaketime) {
				if ( !(mLifelog.getKisyo().equals("")) )  {
					String[] hmArray = mLifelog.getKisyo().split(":");
					if ( !(hmArray.length == 2) )  {
					} else {
						hour = Integer.valueOf(hmArray[0]);
					    minute = Integer.valueOf(hmArray[1]);
					}
				}
			}
			if (seleView ==mBtnSleeptime) {
				if ( !(mLifelog.getSyusin().equals("")) )  {
					String[] hmArray = mLifelog.getSyusin().split(":");
					if ( !(hmArray.length == 2) )  {
					} else {
						hour = Integer.valueOf(hmArray[0]);
					    minute = Integer.valueOf(hmArray[1]);
					}
				}
			}
			// Joins the padded hour and minute with ":", the same form that the split above and
			// setSleephour expect.
			TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() {
				public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
					String setjikan = UtilString.pad(hourOfDay) + ":" + UtilString.pad(minuteOfHour);
					if (seleView ==mBtnWaketime) {
						mLifelog.setKisyo(setjikan);
						mBtnWaketime.setText(UtilString.getHour12(mLifelog.getKisyo(),mIs24Hours));
						// Only a new wake time recomputes sleep hours; changing the bedtime leaves
						// the computed value as it was.
						setSleephour();
					}
					if (seleView ==mBtnSleeptime) {
						mLifelog.setSyusin(setjikan);
						mBtnSleeptime.setText(UtilString.getHour12(mLifelog.getSyusin(),mIs24Hours));
					}
				}
			};
			new TimePickerDialog(ConditionEditActivity.this, callBack, hour, minute,mIs24Hours).show();
		}
	};

	/**
	 * Clearing the wake time also blanks the sleep hours, because those are derived from it.
	 * Clearing the bedtime leaves the hours unchanged. No vibration here.
	 */
	private View.OnClickListener clearJikanClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (view ==mBtnWaketimeClear) {
				mBtnWaketime.setText("");
				mLifelog.setKisyo("");
			    mBtnSleephour.setText(getText(R.string.jikan).toString());
			    mLifelog.setSleepingtime("");
			}
			if (view ==mBtnSleeptimeClear) {
				mBtnSleeptime.setText("");
				mLifelog.setSyusin("");
			}
		}
    };

	/**
	 * For the Taion, Ketuatu and Myaku buttons, the calculator is prefilled with the stored value
	 * formatted by df, or left empty if checkNum rejects it. For the count buttons, it is
	 * prefilled with the button text minus its unit suffix; for example, "7.5" plus the jikan
	 * string gives "7.5". In every case, the value comes back through execCalc with the same NUM_
	 * tag.
	 */
	private View.OnClickListener numberClickListener = new View.OnClickListener() {
		public void onClick(View seleView) {
			UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);
		    if (seleView == mBtnTaion){
				String str = "";
				if (UtilString.checkNum(mLifelog.getTaion())) {
					 str = df.format(Float.valueOf(mLifelog.getTaion()));
				}
				DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_TAION);
				dialogCalc.show();
				}
		    if (seleView == mBtnKetuatu1){
			   	String str = "";
			   	if (UtilString.checkNum(mLifelog.getKetuatu1())) {
					 str = df.format(Float.valueOf(mLifelog.getKetuatu1()));
				  }
			   	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_KETUATU1);
			   	dialogCalc.show();
    	    }
		    if (seleView == mBtnKetuatu2){
			   	String str = "";
			   	if (UtilString.checkNum(mLifelog.getKetuatu2())) {
				 str = df.format(Float.valueOf(mLifelog.getKetuatu2()));
			   	}
			   	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_KETUATU2);
			   	dialogCalc.show();
		    }
		    if (seleView == mBtnKetuatu21){
		    	String str = "";
		    	if (UtilString.checkNum(mLifelog.getKetuatu21())) {
		    		str = df.format(Float.valueOf(mLifelog.getKetuatu21()));
		    	}
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_KETUATU21);
		    	dialogCalc.show();
    	    }
		    if (seleView == mBtnKetuatu22){
		    	String str = "";
		    	if (UtilString.checkNum(mLifelog.getKetuatu22())) {
		    		str = df.format(Float.valueOf(mLifelog.getKetuatu22()));
            	}
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_KETUATU22);
		    	dialogCalc.show();
		    }
		    if (seleView == mBtnMyaku1){
		    	String str = "";
		    	if (UtilString.checkNum(mLifelog.getMyaku1())) {
		    		str = df.format(Float.valueOf(mLifelog.getMyaku1()));
		    	}
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_MYAKU1);
		    	dialogCalc.show();
		    }
		    if (seleView == mBtnMyaku2){
			   	String str = "";
			   	if (UtilString.checkNum(mLifelog.getMyaku2())) {
				 str = df.format(Float.valueOf(mLifelog.getMyaku2()));
			   	}
			   	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_MYAKU2);
			   	dialogCalc.show();
		    }
		    if (seleView == mBtnSleephour) {
		    	String str = mBtnSleephour.getText().toString().replace(getText(R.string.jikan).toString(), "");
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_SLEEP);
		    	dialogCalc.show();
		    }
		    if (seleView == mBtnBentusu) {
		    	String str = mBtnBentusu.getText().toString().replace(getText(R.string.kai).toString(), "");
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_BENTUSU);
		    	dialogCalc.show();
		    }
		    if (seleView == mBtnTabakoper) {
		    	String str = mBtnTabakoper.getText().toString().replace(getText(R.string.honperday).toString(), "");
		    	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_TABAKOPER);
		    	dialogCalc.show();
		    }
		    if (seleView == mBtnOsakeper) {
			   	String str = mBtnOsakeper.getText().toString().replace(getText(R.string.haiperday).toString(), "");
			   	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_OOSAKEPER);
			   	dialogCalc.show();
		    }
		    if (seleView == mBtnWaterper) {
			   	String str = mBtnWaterper.getText().toString().replace(getText(R.string.ritoruperday).toString(), "");
			   	DialogCalc dialogCalc = new DialogCalc(ConditionEditActivity.this, str, NUM_WATERPER);
			   	dialogCalc.show();
		    }


		}
	};

	/**
	 * Computes hours from the previous day's record's bedtime to this record's wake time, and
	 * shows them with the jikan suffix. Nothing is computed when the date or the wake time is
	 * empty, or when there is no previous-day record; the shown value then stays as it was.
	 */
	private void setSleephour() {
		if  (mLifelog.getHiduke().equals("") || mLifelog.getKisyo().equals("")) {
		} else {
		  try {
			  // 睡眠時間算定（前日の就寝から当日の起床まで）
			    Calendar cal = Calendar.getInstance();
			    cal.clear();
   	            // The date is read by character position as yyyy?MM?dd, with separators at index 4
   	            // and 7. Any other layout throws, and the catch below blanks the sleeping time.
   	            cal.set(Integer.parseInt(mLifelog.getHiduke().substring(0, 4)),
   	            		Integer.parseInt(mLifelog.getHiduke().substring(5, 7))-1,
   	            		Integer.parseInt(mLifelog.getHiduke().substring(8, 10)));
                cal.add(Calendar.DATE,-1);
                String hiduke = UtilString.dateformat(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
			    List<Lifelog> models = mLifelogDao.list("hiduke = ?", new String[]{hiduke}, "hiduke,_id");
				if (models.size() > 0) {
					Lifelog model = models.get(0);
					Calendar calfrom = Calendar.getInstance();
					Calendar calto   = Calendar.getInstance();
					 // A bedtime hour earlier than the wake hour is taken as after midnight, on
					 // this record's date. For example, bedtime 23:00 and wake 07:00 span the day
					 // change, giving 8.0. Bedtime 01:30 and wake 07:00 both fall on this date,
					 // giving 5.5. The date is changed only on the loaded copy and is never saved.
					 if  (Integer.parseInt(model.getSyusin().substring(0, 2)) < Integer.parseInt(mLifelog.getKisyo().substring(0, 2)) ) {
						 model.setHiduke(mLifelog.getHiduke());
					 }
					       calfrom = UtilString.toCalendar(model.getHiduke() + " " +model.getSyusin()+":00", calfrom);
					       calto   = UtilString.toCalendar(mLifelog.getHiduke() + " " + mLifelog.getKisyo()+":00", calto);
					long totalMillis =  (calto.getTimeInMillis() - calfrom.getTimeInMillis());
					double jikan = (double)totalMillis/(1000*60*60);
					// Rounds to one decimal, so 7h40m, which is 7.666… hours, is stored as "7.7".
					DecimalFormat df = new DecimalFormat("#0.0");
					mLifelog.setSleepingtime(df.format(jikan));
				}
		  }	catch (Exception e) {
		    // Any parse error blanks the value. For example, an empty bedtime on the previous
		    // record makes substring throw.
		    mLifelog.setSleepingtime("");
		  }
		}
	    mBtnSleephour.setText(UtilEtc.getCalcLocateString(mLifelog.getSleepingtime())+getText(R.string.jikan).toString());
	}


	private void setTitleEx() {
		// The title is set only when the record has a date; otherwise the current title stays.
		if (!mLifelog.getHiduke().equals("")) setTitle(RecodeDateTime.toStaticStringNotime(UtilString.toCalendar(mLifelog.getHiduke(),mTmpcal).getTimeInMillis()));
	}

	/**
	 * Scales a bitmap to fit three quarters of mviewWidth and shows it. For example, a width of
	 * 1080 gives 810; a 1620x1200 bitmap becomes 810x600, while a 600x400 bitmap keeps its size.
	 * It returns the resized bitmap.
	 */
	public Bitmap setImageViewFromFile(ImageView imageView, Bitmap bmpApi) {
	    double viewwidth = (double)mviewWidth * 3/4;
        int retwidth = (int)viewwidth;
        int retheight;
	    if ((int)viewwidth < bmpApi.getWidth()) {
	        // 表示幅に合わせて縦横比を保ったまま縮小
	        retheight = (int)(viewwidth/ bmpApi.getWidth()*bmpApi.getHeight());
	    } else {
            retheight = bmpApi.getHeight();
            retwidth = bmpApi.getWidth();
	    }
	    BitmapResizable resber = new BitmapResizable(bmpApi);
	    resber.resize(retwidth, retheight);
	    imageView.setImageBitmap(resber.getBitmapResize());
        return resber.getBitmapResize();
	}

	/**
	 * Copies the fields that are only read from views — the radio choice, the content text and the
	 * six meal texts — into mLifelog and saves it. Everything else was already set by the
	 * callbacks. The returned object replaces mLifelog, so a new record keeps its rowid. With no
	 * radio checked, the stored bentu value is kept.
	 */
	private void save() {
		UtilEtc.exeVibrator(ConditionEditActivity.this, FuncApp.mIsVibrate);

		int id = mRadioBentu.getCheckedRadioButtonId();
		if (id == R.id.radioBentu1) {
			mLifelog.setBentu("1");
		} else if (id == R.id.radioBentu2)  {
			mLifelog.setBentu("2");
		} else if (id == R.id.radioBentu3)  {
			mLifelog.setBentu("3");
		}

		mLifelog.setContent(mEditContent.getText().toString());
		mLifelog.setEat1(mEditEat1.getText().toString());
		mLifelog.setEat2(mEditEat2.getText().toString());
		mLifelog.setEat3(mEditEat3.getText().toString());
		mLifelog.setEat11(mEditEat11.getText().toString());
		mLifelog.setEat21(mEditEat21.getText().toString());
		mLifelog.setEat31(mEditEat31.getText().toString());

		mLifelog = mLifelogDao.save(mLifelog);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The record is saved on key down, before the default handling closes the activity, so the
		// edits are stored first.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			save();
		}
		return super.dispatchKeyEvent(event);
	}
	/**------------------------------------------------------------
	 * Activity state save before
	 *------------------------------------------------------------*/
	@Override
	public void onSaveInstanceState(Bundle outState) {
	// 注意したい事 : アクティビティがフリーズ状態になる場合にデータが保存される
	// ActivityPause以後
			if (mLifelog != null && mLifelog.getRowid() != null) {
				// A rowid of -1 marks a record that was never saved; onRestoreInstanceState checks
				// for it.
				outState.putLong("rowid", mLifelog.getRowid());
			} else {
				outState.putLong("rowid", -1);
			}
			// Needed because a camera or gallery result may reach a recreated activity, which must
			// still know which slot to fill.
			outState.putString("mImageType", mImageType);
		super.onSaveInstanceState(outState);
	}


	/**------------------------------------------------------------
	 * Activity state Restore  before
	 *------------------------------------------------------------*/
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the record loaded here replaces the one onCreate built. The
		// views keep what onCreate showed.
		mImageType    	 = savedInstanceState.getString("mImageType");
		long nRowId = savedInstanceState.getLong("rowid");
		// Any non-negative rowid is loaded from the DAO; -1 leads to a new, unsaved record for
		// mHiduke.
		if (nRowId >= 0) {
			mLifelog = mLifelogDao.load(nRowId);
		} else {
			mLifelog = new Lifelog();
			mLifelog.setHiduke(mHiduke);
		}
	}


	/**------------------------------------------------------------
	 * Activity Result
	 *------------------------------------------------------------*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		// Handles request 8 (camera) and request 9 (gallery). Both decode the image, store it as
		// the slot's JPEG, and show it in the slot thumbnail and the dialog preview. Other codes,
		// and results other than RESULT_OK, are ignored.
		super.onActivityResult(requestCode, resultCode, returnIntent);

		ImageView mImageView;

//Camera
		if (resultCode == RESULT_OK && requestCode == 8) {
			try {
				// RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of later
				// decodes.
				mOpts.inPreferredConfig=Bitmap.Config.RGB_565;
				int angle = 0;
    	        Uri orgUri;
    	        Bitmap bmpwork;
				String profileTempImagePath = getFilesDir()+"/work/ini.jpg";
				// Some camera apps return a data URI and others only write EXTRA_OUTPUT. The URI
				// is tried first, and ini.jpg is the fallback.
				if (returnIntent != null && returnIntent.getData() != null) {
	    	        orgUri = returnIntent.getData();
	    	        bmpwork = UtilImage.sampleSizeOpenBitmap(UtilImage.getMediaPath(orgUri,this), 4,mOpts);

					if (bmpwork == null) {
						// The rotation angle is read only for ini.jpg, so a bitmap decoded from
						// the returned URI is never rotated.
						angle = UtilImage.getDegreesPhoto(profileTempImagePath);
		    	        bmpwork = UtilImage.sampleSizeOpenBitmap(profileTempImagePath, 4,mOpts);
					}

				} else {
					angle = UtilImage.getDegreesPhoto(profileTempImagePath);
    	            bmpwork = UtilImage.sampleSizeOpenBitmap(profileTempImagePath, 4,mOpts);

				}

				// Rotates by the photo's recorded angle, so portrait shots are stored upright.
				if (angle > 0) {
					Matrix matrix = new Matrix();
					if (angle != 0) {
				        matrix.preRotate(angle);
					}
					Bitmap bmp = bmpwork;
					bmpwork = Bitmap.createBitmap(bmp, 0, 0,bmp.getWidth(),bmp.getHeight(), matrix, false);
				}
    			if (mImageType.equals("1")) {
    	    		mImageView = mImagePhoto1;
    			} else if (mImageType.equals("2")) {
    	    		mImageView = mImagePhoto2;
    			} else {
    	    		mImageView = mImagePhoto3;
        		}

                    // Written at quality mCompresssize (80), to the same file name that
                    // outCondition and the image dialog read.
                    UtilImage.savePicture(
							bmpwork,
                            MainActivity.APPDIR + mLifelog.getHiduke()+"a"+mImageType+".jpg",
                         mCompresssize);

		    String fileName = MainActivity.APPDIR+mLifelog.getHiduke()+"a"+mImageType+".jpg";
            File file = new File(fileName);
            if( file.exists() ){
    			// The thumbnail comes from the file just written. The preview uses the in-memory
    			// bitmap, scaled to fit.
    			mBitmap = BitmapFactory.decodeFile(file.getPath(),mOpts);
    			mImageView.setImageBitmap(mBitmap);
    			setImageViewFromFile(mImageImage,bmpwork );
            } else {
            	mImageView.setImageResource(R.drawable.photo);
            	mImageImage.setImageResource(0);

            }


			} catch (Exception e) {
	            Log.e("error -- ", e.toString(), e);
			}
		}
		if (resultCode == RESULT_OK && requestCode == 9) {
			try {
				   // The picked content is read through the content resolver; a null intent or URI
				   // throws and is only logged.
				   Uri uri = returnIntent.getData();		 //アドレストを取得
			       InputStream in = getContentResolver().openInputStream(uri);
			       mOpts.inPreferredConfig=Bitmap.Config.RGB_565;
			       mOpts.inSampleSize=1;
			       // Decoded at full size (sample 1) and then written at quality 100, so a large
			       // pick makes a large file.
			       mBitmap = UtilImage.sampleSizeOpenBitmap(in, 1,mOpts);
			       in.close();
			       ImageView imageView;
	    			if (mImageType.equals("1")) {
	    	    		imageView = mImagePhoto1;
	    			} else if (mImageType.equals("2")) {
	    	    		imageView = mImagePhoto2;
	    			} else {
	    				imageView = mImagePhoto3;
	        		}
			       String toFilePath = MainActivity.APPDIR+mLifelog.getHiduke()+"a"+mImageType+".jpg";
			       // The old file is deleted first, so opening the stream with append=true still
			       // starts from an empty file. An image that can't be read leaves the old photo.
			       if (mBitmap != null) {
			           UtilFile.deleteFile(toFilePath);
			           FileOutputStream outfile = new FileOutputStream(toFilePath,true);
			           mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outfile);
			           outfile.close();
			       }


			       // The thumbnail is re-read from disk. If no file exists, the placeholder is
			       // shown and the preview is cleared.
			       File filePhoto = new File(toFilePath);
	               if( filePhoto.exists() ){
	               	   mBitmap = BitmapFactory.decodeFile(filePhoto.getPath(),mOpts);
	               	   imageView.setImageBitmap(mBitmap);
	             	   setImageViewFromFile(mImageImage,mBitmap);


				   } else {
	            	imageView.setImageResource(R.drawable.photo);
	            	mImageImage.setImageResource(0);

				   }

	     } catch (Exception e) {
	         Log.e("error -- ", e.toString(), e);
	     }
	    }
	}


	/**
	 * Nothing to undo when the calculator is backed out of, because values change only in
	 * execCalc.
	 */
	@Override
	public void backCalc(int selenum) {
	}

	@Override
	public void execCalc(String calc, int selenum) {
		// A result of "0" counts as cleared. For example, entering 0 for Myaku1 stores "" and
		// blanks the button.
		if (calc.equals("0")) calc = "";
		// The Taion, Ketuatu and Myaku buttons show the raw result. The count buttons below show
		// the locale string plus their unit suffix, which numberClickListener strips again.
		// Nothing is saved until save().
		if (selenum == NUM_TAION) {
			mBtnTaion.setText(calc);
			mLifelog.setTaion(calc);
		}
		if (selenum == NUM_KETUATU1) {
			mBtnKetuatu1.setText(calc);
			mLifelog.setKetuatu1(calc);
		}
		if (selenum == NUM_KETUATU2) {
			mBtnKetuatu2.setText(calc);
			mLifelog.setKetuatu2(calc);
		}
		if (selenum == NUM_KETUATU21) {
			mBtnKetuatu21.setText(calc);
			mLifelog.setKetuatu21(calc);
		}
		if (selenum == NUM_KETUATU22) {
			mBtnKetuatu22.setText(calc);
			mLifelog.setKetuatu22(calc);
		}
		if (selenum == NUM_MYAKU1) {
			mBtnMyaku1.setText(calc);
			mLifelog.setMyaku1(calc);
		}
		if (selenum == NUM_MYAKU2) {
			mBtnMyaku2.setText(calc);
			mLifelog.setMyaku2(calc);
		}

		if (selenum == NUM_SLEEP) {
			mLifelog.setSleepingtime(calc);
		    mBtnSleephour.setText(UtilEtc.getCalcLocateString(calc)+getText(R.string.jikan).toString());
		}
		if (selenum == NUM_BENTUSU) {
			mLifelog.setBentusu(calc);
		    mBtnBentusu.setText(UtilEtc.getCalcLocateString(calc)+getText(R.string.kai).toString());
		}
		if (selenum == NUM_TABAKOPER) {
			mLifelog.setTabako(calc);
		    mBtnTabakoper.setText(UtilEtc.getCalcLocateString(calc)+getText(R.string.honperday).toString());
		}
		if (selenum == NUM_OOSAKEPER) {
			mLifelog.setOsake(calc);
		    mBtnOsakeper.setText(UtilEtc.getCalcLocateString(calc)+getText(R.string.haiperday).toString());
		}
		if (selenum == NUM_WATERPER) {
			mLifelog.setWater(calc);
		    mBtnWaterper.setText(UtilEtc.getCalcLocateString(calc)+getText(R.string.ritoruperday).toString());
		}

	}

	/**------------------------------------------------------------
	 * アクティビティ破棄
	 *------------------------------------------------------------*/
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 2 is the mail item; onMenuItemSelected compares against the same id.
        menu.add(0, 2, 0, R.string.mail).setIcon(android.R.drawable.ic_menu_send);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int panel, MenuItem menuItem) {
		super.onMenuItemSelected(panel, menuItem);
		if (menuItem.getItemId() == 2) {execMail();}
		return true;
	}

	/**
	 * Saves first, so the shared text reflects current edits, then hands a plain-text summary from
	 * FuncApp.outInfoText to any app that handles ACTION_SEND.
	 */
	private void execMail() {
		save();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, FuncApp.outInfoText(getApplicationContext(), mLifelog));
        // The flag starts the chosen app in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}

}
