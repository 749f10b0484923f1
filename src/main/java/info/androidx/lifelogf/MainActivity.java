/*
 * Drives the main screen of a daily health log: a month calendar grid inside a flipper, with the
 * weight, condition, meal, sport and photo data recorded for the selected day shown below it.
 * onCreate points the storage paths at the app's private files directory, probes the database,
 * wires the listeners and captures today's date. onResume then calls init, which calls setData;
 * setData moves the shown year or month, rebuilds the grid in calcFields and reloads the day
 * through selectedTask and outInfo. The fields year, month and day hold the selected date, and
 * every handler that opens an editor, graph or list screen passes that date on; onActivityResult
 * redraws when those screens return. Mark mode (mMode) makes a tap on a day toggle a day-memo
 * mark, and a number-pad dialog reports back through execCalc and backCalc to guard entry with a
 * password.
 */
package info.androidx.lifelogf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import info.androidx.library.date.Syukujitu;
import info.androidx.library.util.FileSdFromOutTask;
import info.androidx.library.util.FileSdToOutTask;
import info.androidx.library.util.UtilFileCmn;
import info.androidx.library.util.UtilNetCmn;
import info.androidx.libraryads.util.AdsStatusTask;
import info.androidx.libraryads.util.AdsViewCmn;
import info.androidx.lifelogf.db.DatabaseOpenHelper;
import info.androidx.lifelogf.db.DayMemo;
import info.androidx.lifelogf.db.DayMemoDao;
import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.AbstractBaseActivity;
import info.androidx.lifelogf.util.Kubun;
import info.androidx.lifelogf.util.RecodeDateTime;
import info.androidx.lifelogf.util.UtilCipher;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilFile;
import info.androidx.lifelogf.util.UtilImage;
import info.androidx.lifelogf.util.UtilString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements DialogCalcImple so that the DialogCalc number pads opened here can report their
 * digits back through execCalc, or a cancel through backCalc, each tagged with the NUM_ code they
 * were opened with.
 */
public class MainActivity extends AbstractBaseActivity implements DialogCalcImple {
    /**
     * Intent extra key. When the launching intent carries true under it, init resets year, month
     * and day to today before drawing.
     */
    public final static String ALARM_KEY = "0";
    /**
     * Request code for the weight, sports, condition and item screens. onActivityResult has no
     * branch for it, so the screen is refreshed by onResume calling init after the child closes.
     */
    public static final int INPUT_ID = Menu.FIRST + 9;
    /**
     * Extra that carries a row id as a string. onActivityResult turns it back into a number with
     * Long.valueOf before loading the row.
     */
    public static final String KEY_ROWID = "KEY_ROWID";
    /**
     * Date extra built with UtilString.dateformat. onActivityResult reads it back by character
     * position (0-4, 5-7, 8-10), so it relies on a four-digit year and two-digit month and day
     * with one separator between each.
     */
    public static final String KEY_HIDUKE = "KEY_HIDUKE";
    public static final String INIFILE = "ini";
    public static String APPNAME = "lifelog";
    /**
     * Codes handed to DialogCalc and echoed back to execCalc, so the callback knows whether the
     * digits are the new password, its confirmation or the login entry.
     */
    public static final int NUM_PASS = 5;
    public static final int NUM_REPASS = 6;
    public static final int NUM_NUMBEROFDAYS = 9;
    public static final int NUM_PASSINPUT = 7;
    /**
     * setData option that matches none of the year or month move options, so setData only redraws
     * the current month.
     */
    public static final int INICAL = 9;
    public static final int NUM_TEMP = 10;
    public static final int NUM_PERIOD = 8;
    public static final int NUM_HAIRAN = 11;
    /**
     * JPEG quality passed to UtilImage.savePicture when a camera photo is stored.
     */
    public static final int mCompresssize = 80;
    /**
     * setData options: 0 moves one year ahead, PREVCALNUM (1) moves one year back, NEXTCAL (2)
     * moves one month ahead, PREVCAL (Menu.FIRST + 3 = 4) moves one month back. They are only
     * compared inside setData, so their overlap with request code values does not matter.
     */
    private static final int NEXTCALNUM = 0;
    private static final int LIST_IMPORT = 1;
    public static final int GALLERY_ID = Menu.FIRST + 8;
    private static final int PREVCALNUM = 1;
    private static final int NEXTCAL = 2;
    private static final int CALENVIEW_ID = Menu.FIRST + 2;
    private static final int PREFERENCE_ID = Menu.FIRST + 1;
    private static final int TASKVIEW_ID = Menu.FIRST + 3;
    private static final int PREVCAL = Menu.FIRST + 3;
    private static final int LIST_ID = Menu.FIRST + 4;
    /**
     * Positions in the import/export choice list (0 cloud, 1 import, 2 export). onActivityResult
     * also treats 0 as a request code.
     */
    public static final int LIST_CLOUD = 0;
    private static final int LIST_EXPORT = 2;
    /**
     * Number of sport rows in the layout. It sizes mTxtSportss and mImgSportss, and setSports
     * ignores any row number above it.
     */
    public static final int MAXSPROTS = 21;
    private static final int PDATA_ID = Menu.FIRST + 6;
    private static final int TODO_ID = Menu.FIRST + 0;
    private static final int GRAPH_ID = Menu.FIRST + 5;
    public static final int PHOTO_ID = Menu.FIRST + 7;
    /**
     * Defaults built from external storage when the class loads. onCreate overwrites every one of
     * these paths with locations under getFilesDir, and the fields are static, so other classes
     * reading them after that see the private paths.
     */
    public static String APPDIR = Environment.getExternalStorageDirectory().getPath() + "/" + APPNAME + "/";
    public static String LOCALDIR = Environment.getExternalStorageDirectory().getPath() + "/" + APPNAME + "/";
    public static String ZIPDIR = Environment.getExternalStorageDirectory().getPath() + "/";
    public static String SCREENFILE = APPDIR + "map.jpg";
    public static String NEW1FILE = APPDIR + "new1pic.jpg";
    public static String NEW2FILE = APPDIR + "new2pic.jpg";
    public static String LOADFILELADY = APPDIR + "lifelog.txt";
    public static String BACKFILELADY = APPDIR + "lifelogback.txt";
    public static String LOADFILELADYDETAIL = APPDIR + "lifelogdetail.txt";
    public static String BACKFILELADYDETAIL = APPDIR + "lifelogdetailback.txt";
    public static String LOADFILEHOLIDAY = APPDIR + "holiday.txt";
    public static String BACKFILEHOLIDAY = APPDIR + "holidayback.txt";
    public static String LOADFILEDAYMEMO = APPDIR + "daymemo.txt";
    public static String BACKFILEDAYMEMO = APPDIR + "daymemoback.txt";
    public static String LOADFILEITEM = APPDIR + "item.txt";
    public static String BACKFILEITEM = APPDIR + "itemback.txt";
    public static String MAPFILE = LOCALDIR + "map.png";
    public static String PICFILE = LOCALDIR + "pic.png";
    public static String MAPFILES = APPDIR + "maps.png";
    public static String PICFILES = APPDIR + "pics.png";
    /**
     * HTML fragments: a line break and a non-breaking space.
     */
    public static final String AIDA = "<br>";
    public final static boolean FREE = false;
    public static final String SP = "&nbsp;";
    public static final int YOTEICOLOR = Color.parseColor("#AEEF9A");
    public static final int JISSAICOLOR = Color.parseColor("#ff99ff");
    /**
     * Static, so it survives re-creation of the activity within the same process. A correct
     * password in execCalc sets it; onBackPressed clears it. passwordInputClick skips the prompt
     * while it is true, unless the user is returning from the home screen.
     */
    private static boolean bolLogin = false;
    //カレンダーのセルID
    public static final Integer[][] mCellsId = {
            //0       1       2       3       4       5       6列
            {R.id.cell01, R.id.cell02, R.id.cell03, R.id.cell04, R.id.cell05, R.id.cell06, R.id.cell07},     //0行
            {R.id.cell11, R.id.cell12, R.id.cell13, R.id.cell14, R.id.cell15, R.id.cell16, R.id.cell17},     //１行
            {R.id.cell21, R.id.cell22, R.id.cell23, R.id.cell24, R.id.cell25, R.id.cell26, R.id.cell27},     //２行
            {R.id.cell31, R.id.cell32, R.id.cell33, R.id.cell34, R.id.cell35, R.id.cell36, R.id.cell37},     //３行
            {R.id.cell41, R.id.cell42, R.id.cell43, R.id.cell44, R.id.cell45, R.id.cell46, R.id.cell47},     //４行
            {R.id.cell51, R.id.cell52, R.id.cell53, R.id.cell54, R.id.cell55, R.id.cell56, R.id.cell57}      //５行
    };
    private RadioGroup mRadioRecover;
    /**
     * The fields from here to the next blank line hold the views and DAOs for the calendar and the
     * detail panel. Most of them are bound once, in onCreate or iniInfo.
     */
    private List<Lifelog> mNextlist;
    private View mViewcal1;
    private LifelogDao mLifelogDao;
    private LifelogDetailDao mLifelogDetailDao;
    private DayMemoDao mDayMemoDao;
    private DayMemo mDayMemo;
    private List<Holiday> mHolidayList;
    /**
     * The flipper that holds the calendar. Touch on it and on every day cell goes to
     * flipperTouchListener.
     */
    private ViewFlipperExt mFlipper;
    private ScrollView mScrollViewText;
    private Button mButtonMark;
    private Button mButtonMark2;
    /**
     * Keeps mMode while setData redraws. The redraw calls setToday with the selected flag, and
     * with mark mode on that would toggle the selected day's mark on every redraw.
     */
    private boolean mModeTmp;

    /**
     * Scratch file handle used by iniInfo when it loads the three thumbnails.
     */
    private File file;
    /**
     * The one dialog currently open. Each dialog handler overwrites it, so dismiss calls close
     * whichever dialog was opened last.
     */
    private Dialog mDialog;
    /**
     * Selected day of month. It works together with year and month (1-based) to form the date that
     * every handler and query uses.
     */
    private int day;
    /**
     * Mark mode. While true, tapping a day in setToday adds, swaps or removes a DayMemo mark for
     * that date.
     */
    private boolean mMode;
    /**
     * Set by a long press on the previous-day or next-day button. While true, each ACTION_MOVE
     * steps one day, and ACTION_UP clears it.
     */
    private boolean mBolTouch;
    /**
     * Pointer position at ACTION_DOWN. flipperTouchListener compares it with the ACTION_UP
     * position to decide the fling direction.
     */
    private float lastTouchX, lastTouchY;
    private TextView mTxtTWeight;
    private TextView mTxtTWeight1;
    private TextView mTxtTWeight2;
    private TextView mTxtTWeight3;
    private TextView mTxtTWeight4;
    private TextView mTxtTBodyfatper1;
    private TextView mTxtTBodyfatper2;
    private TextView mTxtTHeight;
    private TextView mTxtTTemperature;
    private TextView mTxtTMyaku;
    private TextView mTxtTCondition;
    private TextView mTxtWeight1;
    private TextView mTxtWeight2;
    private TextView mTxtBodyfatper1;
    private TextView mTxtBodyfatper2;
    private TextView mTxtBmi1;
    private TextView mTxtBmi2;
    private TextView mTxtWaketime;
    private TextView mTxtSleeptime;
    private TextView mTxtSleephour;
    private TextView mTxtHeight;
    private TextView mTxtKetuatu;
    private TextView mTxtMyaku;
    private TextView mTxtTaion;
    private TextView mTxtBentusu;
    private TextView mTxtTabakoper;
    private TextView mTxtOsakeper;
    private TextView mTxtWaterper;
    private TextView mTxtBentu;
    private TextView mTxtCondition;
    private TextView mTxtContent;
    private TextView mTxtEat1;
    private TextView mTxtEat2;
    private TextView mTxtEat3;
    private TextView mTxtEat11;
    private TextView mTxtEat21;
    private TextView mTxtEat31;
    private TextView mTxtLEat1;
    private TextView mTxtLEat2;
    private TextView mTxtLEat3;
    private TextView mTxtLEat11;
    private TextView mTxtLEat21;
    private TextView mTxtLEat31;
    private TextView mTxtSports1;
    private TextView mTxtSports2;
    private TextView mTxtSports3;
    private TextView mTxtSports4;
    private TextView mTxtSports5;
    private TextView mTxtSports6;
    private TextView mTxtSports7;
    private TextView mTxtSports8;
    private TextView mTxtSports9;
    private TextView mTxtSports10;
    private TextView mTxtSports11;
    private TextView mTxtSports12;
    private TextView mTxtSports13;
    private TextView mTxtSports14;
    private TextView mTxtSports15;
    private TextView mTxtSports16;
    private TextView mTxtSports17;
    private TextView mTxtSports18;
    private TextView mTxtSports19;
    private TextView mTxtSports20;
    private TextView mTxtSports21;
    /**
     * Day memos for the shown month, loaded in calcFields and reloaded after a mark change.
     * setToday scans it for each cell.
     */
    private List<DayMemo> mDayMemolist;

    private ImageView mImgSports1;
    private ImageView mImgSports2;
    private ImageView mImgSports3;
    private ImageView mImgSports4;
    private ImageView mImgSports5;
    private ImageView mImgSports6;
    private ImageView mImgSports7;
    private ImageView mImgSports8;
    private ImageView mImgSports9;
    private ImageView mImgSports10;
    private ImageView mImgSports11;
    private ImageView mImgSports12;
    private ImageView mImgSports13;
    private ImageView mImgSports14;
    private ImageView mImgSports15;
    private ImageView mImgSports16;
    private ImageView mImgSports17;
    private ImageView mImgSports18;
    private ImageView mImgSports19;
    private ImageView mImgSports20;
    private ImageView mImgSports21;
    private TextView mTxtTSports;
    private TextView mTxtPhoto1;
    private TextView mTxtPhoto2;
    private TextView mTxtPhoto3;
    private ImageView mImagePhoto1;
    private ImageView mImagePhoto2;
    private ImageView mImagePhoto3;
    private Button mButtonNew;
    private Button mBtnPrevDay;
    private Button mBtnNextDay;
    private Button mBtnList;
    private Bitmap mBitmap;
    private TextView mTxttodotitle;
    private TextView mTxtTCondition1;
    private TextView mTxtTCondition2;
    private TextView mTxtTCondition3;
    private TextView mTxtTCondition4;
    private TextView mTxtTCondition5;
    private TextView mTxtTCondition6;
    private TextView mTxtTCondition7;
    private TextView mTxtTCondition8;
    private TextView mTxtTCondition9;
    private TextView mTxtTCondition10;
    private TextView mTxtTCondition11;
    private ImageView mMarkSample;
    private Button mButtonAdd;
    private Button mBtnPass;
    private Button mBtnRepass;
    private Button mBtnPicture;
    private Button mButtonToday;
    private Button mBtnPhoto;
    private Button mBtnImgClear;
    private ImageView mImageApp;
    private ImageView mImageHelp;
    private ImageView mImageImage;
    /**
     * Which photo slot ("1", "2" or "3") the image dialog was opened for. onActivityResult uses it
     * to choose the a1, a2 or a3 file, and it is saved across re-creation.
     */
    private String mImageType;
    private SharedPreferences sharedPreferences;
    private String mScreen;
    private int month;
    private ImageView mImageMenu;
    /**
     * Content URI for work/ini.jpg, given to the camera as its output target.
     */
    private Uri mImageUri;

    private BitmapFactory.Options mBmOp;
    /**
     * Filled in iniInfo. Index row - 1 holds the icon and text of sport row number row, as used by
     * setSports and outInfo.
     */
    private ImageView[] mImgSportss = new ImageView[MAXSPROTS];
    private TextView[] mTxtSportss = new TextView[MAXSPROTS];
    /**
     * Set by long presses on the calendar or the day buttons; onClickText clears it again.
     */
    private boolean mBolcalenLong;

    /* 更新指示用のスレッド */
    private FileReqTask mTask;
    private NetRecoverTask mTaskNetrecover;
    /* 更新指示用のスレッド */
    private FileWriteReqTask mTaskw;
    private Button mBtnInput1;
    private Button mBtnInput2;
    private Button mBtnInput3;
    /**
     * Path of the photo shown in the image dialog. imgClearClickListener deletes this file.
     */
    private String mDetailfile = "";
    private Button mBtnGraph1;
    private Button mBtnGraph2;
    private Button mBtnGraph3;
    private Button mBtnGraph4;
    private Button mBtnGraph5;
    private Button mBtnGraph6;
    private Button mBtnGraph7;
    private Button mBtnGraph8;
    private Button mBtnGraph9;
    private Button mBtnGraph10;
    private Button mBtnGraph11;
    private Button mBtnGraph12;
    /**
     * Decode options shared by every image load. Callers set inSampleSize (4 for thumbnails, 1 in
     * the dialogs, 2 for gallery picks) right before they decode, because the last writer's value
     * stays in place.
     */
    private BitmapFactory.Options mOpts = new BitmapFactory.Options();
    private RelativeLayout mLinearTodotitle;
    /**
     * The day cell that is currently selected. Its text is the day number, and prevdayClick and
     * nextdayClick look it up by that text.
     */
    private TextView mSeleCalone;
    /**
     * Today's date, captured in onCreate. setToday compares each cell against it to underline
     * today.
     */
    private int mTodaYear;
    private int mTodaMonth;
    private int mTodaDay;
    private boolean mIs24Hours = true;
    private View mViewNow;
    private TextView mTextviewMemo;
    /**
     * Helper instance used here to read the holiday list for a date range.
     */
    private FuncApp mFuncApp = new FuncApp();
    private boolean mBolOneDayDone;
    private Button mBtnList2;
    private Button mBtnList1;
    private Button mBtnGraph13;
    private Button mBtnGraph14;
    private Button mBtnGraph15;
    private Button mBtnGraph16;
    private Button mBtnGraph17;
    /**
     * Index picked in the import/export choice dialog.
     */
    private int selectitem = 0;
    private Lifelog mSeleLifelog;
    /**
     * Set by onUserLeaveHint. onResume asks for the password only when it is true, then clears it.
     */
    private boolean mIsHomeBtn = false;

    /**
     * Drawable id of the chosen mark, its position in SelectMarkAdapter.mThumbIds, and which of
     * the two mark slots (1 or 2) taps edit.
     */
    private int mMarkId = SelectMarkAdapter.mThumbIds[0];
    private int mMarkPos = -1;
    private int mMarkMode = 1;
    /**
     * File to restore from when the app is opened to view a file. A value of "" means there is no
     * file.
     */
    private String mNextfilename = "";
    /**
     * Scratch calendar shared by many methods. Each call overwrites it, so its value must not be
     * relied on across calls.
     */
    private Calendar mTmpcal = Calendar.getInstance();
    /**
     * Only the first index 0 is used, and cells are bound lazily in calcFields. Row and column
     * follow mCellsId.
     */
    private View[][][] calviews = new View[2][7][7];
    private TextView[][][] cells = new TextView[2][7][7];
    /**
     * startDay is the grid column of day 1 (0-6), and lastDate is the number of days in the shown
     * month.
     */
    private int year, lastDate, startDay;
    /**
     * Path of the thumbnail iniInfo is currently loading.
     */
    private String strSmallPic;
    /**
     * Set when the database probe in onCreate throws. While it is true, savebackup does nothing,
     * so the before-file backup is not rewritten.
     */
    private boolean mIsErr = false;
    private OnClickListener imageMenuClickListener = new OnClickListener() {
        // Opens the same options menu as the hardware menu key.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            openOptionsMenu();
        }
    };
    private OnClickListener imgClearClickListener = new OnClickListener() {
        // Asks for confirmation before deleting the photo whose path is in mDetailfile. The
        // photo-slot handlers in iniInfo set that path to the day's a1, a2 or a3 file.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setTitle(getText(R.string.delete));
            alertDialogBuilder.setMessage(R.string.deleteMsg);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // With an empty path, OK does nothing and the image dialog stays open.
                            // Otherwise the file is removed, init redraws the thumbnails, and the
                            // dialog is closed.
                            if (!mDetailfile.equals("")) {
                                File file = new File(mDetailfile);
                                if (file.exists()) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                        Log.e("error -- ", e.toString(), e);
                                    }
                                    mImageImage.setImageResource(0);
                                }
                                init();
                                mDialog.dismiss();
                            }
                        }
                    });
            // Not OKのイベントの設定
            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which){
                            //何もしない
                        }
                    });
            // ダイアログを作成して表示
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    };
    private OnClickListener listClickListener = new OnClickListener() {
        // Opens a small dialog that lets the user pick one of two list screens for the selected
        // date.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(MainActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialoglist);
            mBtnList1 = (Button) mDialog.findViewById(R.id.BtnList1);
            mBtnList1.setOnClickListener(list1ClickListener);
            mBtnList2 = (Button) mDialog.findViewById(R.id.BtnList2);
            mBtnList2.setOnClickListener(list2ClickListener);
            mDialog.show();
        }
    };
    private OnClickListener imageClickListener = new OnClickListener() {
        // Builds the image choice dialog, with picture, camera and clear buttons wired to the
        // shared listeners.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(MainActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialogimagesele);
            mBtnPicture = (Button) mDialog.findViewById(R.id.BtnPicture);
            mBtnPicture.setOnClickListener(pictureClickListener);
            mBtnPhoto = (Button) mDialog.findViewById(R.id.BtnPhoto);
            mBtnPhoto.setOnClickListener(photoClickListener);
            mBtnImgClear = (Button) mDialog.findViewById(R.id.BtnImgClear);
            mBtnImgClear.setOnClickListener(imgClearClickListener);
            mImageImage = (ImageView) mDialog.findViewById(R.id.imageImage);
            mDetailfile = "";
            File file = new File(mDetailfile);
            if (file.exists()) {
                try {
                    mOpts.inSampleSize = 1;
                    FileInputStream in = new FileInputStream(file);
                    mBitmap = BitmapFactory.decodeStream(in, null, mOpts);
                    in.close();
                    setImageViewFromFile(mImageImage, mBitmap);
                } catch (Exception e) {
                    Log.e("error -- ", e.toString(), e);
                }
            } else {
                mImageImage.setImageResource(0);
            }
            mDialog.show();
        }
    };
    private OnClickListener pictureClickListener = new OnClickListener() {
        // Asks any image picker for content. The result comes back to onActivityResult under
        // GALLERY_ID.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, GALLERY_ID);
        }
    };
    private OnClickListener photoClickListener = new OnClickListener() {
        // Starts the camera with mImageUri as its output, so the photo is written to work/ini.jpg.
        // If no camera app can take the intent, the exception becomes a short toast.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            try {
                startActivityForResult(intent, PHOTO_ID);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Not Support Camera", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private OnTouchListener nextdayTouchListener = new OnTouchListener() {
        // Repeats the next-day step while the finger moves after a long press. Returning false
        // leaves click and long-click detection to the button itself.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mBolTouch) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mBolcalenLong = true;
                    nextdayClickListener.onClick(v);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBolTouch = false;
                }
            }
            return false;
        }
    };
    private OnTouchListener prevdayTouchListener = new OnTouchListener() {
        // Repeats the previous-day step while the finger moves after a long press, and stops on
        // release.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mBolTouch) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mBolcalenLong = true;
                    prevdayClickListener.onClick(v);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBolTouch = false;
                }
            }
            return false;
        }
    };
    private OnLongClickListener prevdayLongClickListener = new OnLongClickListener() {
        // Arms the touch listener for repeat stepping. Returning false leaves the long press
        // unconsumed, so the release is still delivered as a click.
        @Override
        public boolean onLongClick(View v) {
            mBolTouch = true;
            mBolcalenLong = true;
            return false;
        }
    };
    private OnLongClickListener nextdayLongClickListener = new OnLongClickListener() {
        // Arms repeat stepping for the next-day button in the same way.
        @Override
        public boolean onLongClick(View v) {
            mBolTouch = true;
            mBolcalenLong = true;
            return false;
        }
    };
    private OnLongClickListener calenLongClickListener = new OnLongClickListener() {
        // Vibrates and flags a long press on a day cell. Returning false keeps the touch listener
        // and click handling active.
        public boolean onLongClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mBolcalenLong = true;
            return false;
        }
    };
    private OnClickListener prevdayClickListener = new OnClickListener() {
        public void onClick(View v) {
            prevdayClick(v);
        }
    };
    private OnClickListener nextdayClickListener = new OnClickListener() {
        public void onClick(View v) {
            nextdayClick(v);
        }
    };
    private OnClickListener graphClickListener = new OnClickListener() {
        // Opens the graph picker. All 17 buttons share graphSeleClickListener, which tells them
        // apart by identity.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(MainActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialoggraph);
            mBtnGraph1 = (Button) mDialog.findViewById(R.id.BtnGraph1);
            mBtnGraph1.setOnClickListener(graphSeleClickListener);
            mBtnGraph2 = (Button) mDialog.findViewById(R.id.BtnGraph2);
            mBtnGraph2.setOnClickListener(graphSeleClickListener);
            mBtnGraph3 = (Button) mDialog.findViewById(R.id.BtnGraph3);
            mBtnGraph3.setOnClickListener(graphSeleClickListener);
            mBtnGraph4 = (Button) mDialog.findViewById(R.id.BtnGraph4);
            mBtnGraph4.setOnClickListener(graphSeleClickListener);
            mBtnGraph5 = (Button) mDialog.findViewById(R.id.BtnGraph5);
            mBtnGraph5.setOnClickListener(graphSeleClickListener);
            mBtnGraph6 = (Button) mDialog.findViewById(R.id.BtnGraph6);
            mBtnGraph6.setOnClickListener(graphSeleClickListener);
            mBtnGraph7 = (Button) mDialog.findViewById(R.id.BtnGraph7);
            mBtnGraph7.setOnClickListener(graphSeleClickListener);
            mBtnGraph8 = (Button) mDialog.findViewById(R.id.BtnGraph8);
            mBtnGraph8.setOnClickListener(graphSeleClickListener);
            mBtnGraph9 = (Button) mDialog.findViewById(R.id.BtnGraph9);
            mBtnGraph9.setOnClickListener(graphSeleClickListener);
            mBtnGraph10 = (Button) mDialog.findViewById(R.id.BtnGraph10);
            mBtnGraph10.setOnClickListener(graphSeleClickListener);
            mBtnGraph11 = (Button) mDialog.findViewById(R.id.BtnGraph11);
            mBtnGraph11.setOnClickListener(graphSeleClickListener);
            mBtnGraph12 = (Button) mDialog.findViewById(R.id.BtnGraph12);
            mBtnGraph12.setOnClickListener(graphSeleClickListener);
            mBtnGraph13 = (Button) mDialog.findViewById(R.id.BtnGraph13);
            mBtnGraph13.setOnClickListener(graphSeleClickListener);
            mBtnGraph14 = (Button) mDialog.findViewById(R.id.BtnGraph14);
            mBtnGraph14.setOnClickListener(graphSeleClickListener);
            mBtnGraph15 = (Button) mDialog.findViewById(R.id.BtnGraph15);
            mBtnGraph15.setOnClickListener(graphSeleClickListener);
            mBtnGraph16 = (Button) mDialog.findViewById(R.id.BtnGraph16);
            mBtnGraph16.setOnClickListener(graphSeleClickListener);
            mBtnGraph17 = (Button) mDialog.findViewById(R.id.BtnGraph17);
            mBtnGraph17.setOnClickListener(graphSeleClickListener);
            mDialog.show();
        }
    };
    private OnClickListener graphSeleClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Reads the status bar height from the top of the visible frame and passes it to the
            // graph screen. It also passes graph type 1 to 17 by which button was pressed, and the
            // selected date. FuncApp.mIsNewGraph chooses which of the two graph activities opens.
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            // 通知バーの高さを取得
            Rect rect = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;

            Intent intent;
            if (FuncApp.mIsNewGraph) {
                intent = new Intent(MainActivity.this, Graph2Activity.class);
            } else {
                intent = new Intent(MainActivity.this, GraphActivity.class);
            }
            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);
            //ステータスバー
            intent.putExtra("KEY_STATUS", statusBarHeight);

            if (v == mBtnGraph1) {
                intent.putExtra("KEY_SYUBETU", 1);
            } else if (v == mBtnGraph2) {
                intent.putExtra("KEY_SYUBETU", 2);
            } else if (v == mBtnGraph3) {
                intent.putExtra("KEY_SYUBETU", 3);
            } else if (v == mBtnGraph4) {
                intent.putExtra("KEY_SYUBETU", 4);
            } else if (v == mBtnGraph5) {
                intent.putExtra("KEY_SYUBETU", 5);
            } else if (v == mBtnGraph6) {
                intent.putExtra("KEY_SYUBETU", 6);
            } else if (v == mBtnGraph7) {
                intent.putExtra("KEY_SYUBETU", 7);
            } else if (v == mBtnGraph8) {
                intent.putExtra("KEY_SYUBETU", 8);
            } else if (v == mBtnGraph9) {
                intent.putExtra("KEY_SYUBETU", 9);
            } else if (v == mBtnGraph10) {
                intent.putExtra("KEY_SYUBETU", 10);
            } else if (v == mBtnGraph11) {
                intent.putExtra("KEY_SYUBETU", 11);
            } else if (v == mBtnGraph12) {
                intent.putExtra("KEY_SYUBETU", 12);
            } else if (v == mBtnGraph13) {
                intent.putExtra("KEY_SYUBETU", 13);
            } else if (v == mBtnGraph14) {
                intent.putExtra("KEY_SYUBETU", 14);
            } else if (v == mBtnGraph15) {
                intent.putExtra("KEY_SYUBETU", 15);
            } else if (v == mBtnGraph16) {
                intent.putExtra("KEY_SYUBETU", 16);
            } else if (v == mBtnGraph17) {
                intent.putExtra("KEY_SYUBETU", 17);
            }
            startActivityForResult(intent, GRAPH_ID);
        }
    };
    private OnClickListener inputClickListener = new OnClickListener() {
        // Opens the weight, sports or condition editor for the selected date, depending on which
        // button in the input dialog was tapped, then closes that dialog.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent;
            if (v == mBtnInput1) {
                intent = new Intent(MainActivity.this,
                        WeightEditActivity.class);
            } else if (v == mBtnInput2) {
                intent = new Intent(MainActivity.this,
                        SportsEditActivity.class);
            } else {
                intent = new Intent(MainActivity.this,
                        ConditionEditActivity.class);
            }
            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);
            startActivityForResult(intent, INPUT_ID);
            mDialog.dismiss();
        }
    };
    private OnClickListener list1ClickListener = new OnClickListener() {
        // Opens the picture list under LIST_ID. When the list returns a KEY_HIDUKE date,
        // onActivityResult jumps the calendar to it.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent(MainActivity.this,
                    LifelogPicListActivity.class);
            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);
            startActivityForResult(intent, LIST_ID);
            mDialog.dismiss();
        }
    };
    private OnClickListener list2ClickListener = new OnClickListener() {
        // Opens the text list under LIST_ID, with the same jump-back behavior on return.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent(MainActivity.this,
                    LifelogListActivity.class);
            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);
            startActivityForResult(intent, LIST_ID);
            mDialog.dismiss();
        }
    };

    private OnClickListener newClickListener = new OnClickListener() {
        // Shows the input dialog, whose three buttons lead to the weight, sports and condition
        // editors.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mDialog = new Dialog(MainActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialoginput);
            mBtnInput1 = (Button) mDialog.findViewById(R.id.BtnWeight);
            mBtnInput1.setOnClickListener(inputClickListener);
            mBtnInput2 = (Button) mDialog.findViewById(R.id.BtnSports);
            mBtnInput2.setOnClickListener(inputClickListener);
            mBtnInput3 = (Button) mDialog.findViewById(R.id.BtnCondition);
            mBtnInput3.setOnClickListener(inputClickListener);
            mDialog.show();
        }
    };
    private OnClickListener baseClickListener = new OnClickListener() {
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            baseClick();
        }
    };

    //今日へ移動
    private OnClickListener moveClickListener = new OnClickListener() {
        // Jumps to today and pulses the flipper around its center. CycleInterpolator(1) follows
        // one sine period, so the scale goes 1 → 0.5 → 1 → 1.5 → 1 over 1000 ms.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            ScaleAnimation animation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    mFlipper.getWidth() / 2, mFlipper.getHeight() / 2);
            animation.setDuration(1000);
            animation.setInterpolator(new CycleInterpolator(1));
            mFlipper.setAnimation(animation);
            setData(INICAL);
        }
    };
    //カレンダーのタッチイベント
    private OnTouchListener flipperTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // 反応する最小移動距離

            int min_distance = 25;
            // Maps sensitivity levels 1 to 5 to minimum travel of 10, 15, 25, 30 and 40 px. Any
            // other level keeps 25.
            switch (FuncApp.mTouchsensitivity) {
                case 1:
                    min_distance = 10;
                    break;
                case 2:
                    min_distance = 15;
                    break;
                case 3:
                    min_distance = 25;
                    break;
                case 4:
                    min_distance = 30;
                    break;
                case 5:
                    min_distance = 40;
                    break;
                default:
                    break;
            }

            switch (event.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    // タッチした瞬間
                    // 座標をプロパティに記憶する
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    break;
                case (MotionEvent.ACTION_UP):
                    // 画面から指が離れた瞬間
                    // 最後の座標を取得
                    float currentX = event.getX();
                    float currentY = event.getY();
                    int flg = 0; // フリック方向を判定する用

                    // 上フリック
                    if (lastTouchY > currentY && lastTouchY - currentY > min_distance) {
                        flg = 1;
                    }
                    // 下フリック
                    if (lastTouchY < currentY && currentY - lastTouchY > min_distance) {
                        flg = 2;
                    }

                    // 右フリック
                    if (lastTouchX < currentX && currentX - lastTouchX > min_distance) {
                        // 縦横の移動距離を比べてその大きい方が選択される
                        if (flg == 0 || Math.abs(currentX - lastTouchX) > Math
                                .abs(currentY - lastTouchY)) {
                            flg = 3;
                        }
                    }

                    // 左フリック
                    if (lastTouchX > currentX && lastTouchX - currentX > min_distance) {
                        // 縦横の移動距離を比べてその大きい方が選択される
                        if (flg == 0 || Math.abs(currentX - lastTouchX) > Math
                                .abs(currentY - lastTouchY)) {
                            flg = 4;
                        }
                    }

                    // Up moves to next year and down to the previous year. Right moves to the
                    // previous month and left to the next month. setData runs before the flip so
                    // the incoming view already shows the new month.
                    switch (flg) {
                        case 1:
                            mFlipper.setInAnimation(Kubun.outToButtom);
                            mFlipper.setOutAnimation(Kubun.outToUp);
                            setData(NEXTCALNUM);
                            mFlipper.showNext();
                            break;
                        case 2:
                            mFlipper.setInAnimation(Kubun.inFromUp);
                            mFlipper.setOutAnimation(Kubun.inFromButtom);
                            setData(PREVCALNUM);
                            mFlipper.showNext();
                            break;
                        case 3:
                            mFlipper.setInAnimation(Kubun.inFromLeft);
                            mFlipper.setOutAnimation(Kubun.outToRight);
                            setData(PREVCAL);
                            mFlipper.showPrevious();

                            break;
                        case 4:
                            mFlipper.setInAnimation(Kubun.inFromRight);
                            mFlipper.setOutAnimation(Kubun.outToLeft);
                            setData(NEXTCAL);
                            mFlipper.showNext();
                            break;
                        // No fling means a plain tap. It selects the cell only when the touched
                        // view is a day cell, not the flipper itself.
                        case 0:
                            if (v instanceof TextView) {
                                onClickText(v, true);
                            }
                            break;
                    }

                    break;

            }
            // Returning false lets the view's own handling, such as the long press on cells, run
            // as well.
            return false;
        }
    };

    private OnClickListener weightClickListener = new OnClickListener() {
        // Tapping any weight, BMI, body-fat or height view opens the weight editor for the
        // selected date.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent(MainActivity.this,
                    WeightEditActivity.class);

            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);

            v = mBtnInput1;
            startActivityForResult(intent, INPUT_ID);
        }
    };
    private OnClickListener sportsClickListener = new OnClickListener() {
        // Tapping a sport row or its icon opens the sports editor for the selected date.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent(MainActivity.this,
                    SportsEditActivity.class);

            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);

            v = mBtnInput2;
            startActivityForResult(intent, INPUT_ID);
        }
    };
    private OnClickListener conditionClickListener = new OnClickListener() {
        // Tapping a condition, vital sign, meal or note view opens the condition editor for the
        // selected date.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Intent intent = new Intent(MainActivity.this,
                    ConditionEditActivity.class);

            String strdate = UtilString.dateformat(year, month, day);
            intent.putExtra(KEY_HIDUKE, strdate);

            v = mBtnInput3;
            startActivityForResult(intent, INPUT_ID);
        }
    };
    private OnClickListener okRecoverDialogClickListener = new OnClickListener() {
        // Confirms, then restores the database. Radio 1 restores the before-file, radio 2 restores
        // the backup tagged with the current versionCode, and radio 3 the one for versionCode - 1.
        // UtilCipher.prebackupFile runs before any of these. The recover dialog itself closes as
        // soon as the confirmation is shown.
        public void onClick(View v) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setTitle(R.string.recovery);
            alertDialogBuilder.setMessage(R.string.execMsg);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DatabaseOpenHelper mHelper = new DatabaseOpenHelper(MainActivity.this);
                            try {
                                mHelper.close();
                            } catch (Exception e) {
                            }

                            UtilCipher.prebackupFile(MainActivity.this);

                            int checkid = mRadioRecover.getCheckedRadioButtonId();
                            if (checkid == R.id.radioRecover1) {
                                UtilCipher.recoverBeforFile(MainActivity.this);

                            } else if (checkid == R.id.radioRecover2) {
                                try {
                                    String packageName = getPackageName();
                                    int versionCode = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
                                    UtilCipher.versionRecoverFile(MainActivity.this, versionCode);
                                } catch (Exception e) {
                                    Log.e("err", e.toString(), e);
                                }
                            } else if (checkid == R.id.radioRecover3) {
                                try {
                                    String packageName = getPackageName();
                                    int versionCode = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
                                    //１つ前のバージョン
                                    UtilCipher.versionRecoverFile(MainActivity.this, versionCode - 1);
                                } catch (Exception e) {
                                    Log.e("err", e.toString(), e);
                                }
                            }
                            // Redraws from whatever the restore left in place.
                            init();
                        }
                    });
            // Not OKのイベントの設定
            alertDialogBuilder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which){
                            //何もしない
                        }
                    });
            // ダイアログを作成して表示
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            mDialog.dismiss();
        }
    };
    private OnClickListener markClickListener = new OnClickListener() {
        // Switches which mark slot later taps edit, updates the bullet on the two buttons, and
        // opens a grid of mark images to choose from.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            if (v == mButtonMark) {
                mMarkMode = 1;
            } else {
                mMarkMode = 2;
            }
            setMarkButtonText();
            mDialog = new Dialog(MainActivity.this);
            mDialog.setContentView(R.layout.selectgallary);
            mDialog.setTitle(getText(R.string.mark));
            GridView gridview = (GridView) mDialog.findViewById(R.id.gridview);
            gridview.setOnItemClickListener(markSelectDialogClickListener);
            gridview.setAdapter(new SelectMarkAdapter(MainActivity.this));
            mDialog.show();
        }
    };
    private OnItemClickListener markSelectDialogClickListener = new OnItemClickListener() {
        // The grid position indexes SelectMarkAdapter.mThumbIds. mMarkId keeps the drawable id and
        // mMarkPos keeps the position; setToday stores both in the memo.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            mMarkSample.setImageResource(SelectMarkAdapter.mThumbIds[position]);
            mMarkId = SelectMarkAdapter.mThumbIds[position];
            mMarkPos = position;
            mDialog.dismiss();
        }
    };
    private OnClickListener removeMarkClickListener = new OnClickListener() {
        // Leaves mark mode and removes every mark bar added to marklayout.
        public void onClick(View v) {
            mMode = false;
            LinearLayout layout = (LinearLayout) findViewById(R.id.marklayout);
            layout.removeAllViews();
        }
    };
    private OnClickListener okPassSettingDialogClickListener = new OnClickListener() {
        // The button tags hold the digits entered, while the texts may show "***". The password is
        // saved only when both tags match, and it is then reloaded into FuncApp. If they differ,
        // an alert is shown and the dialog stays open.
        public void onClick(View v) {
            if (mBtnPass.getTag().toString().equals(
                    mBtnRepass.getTag().toString())) {
                // プリファレンスに設定保存
                Editor editor = sharedPreferences.edit();
                editor.putString("password_key",
                        mBtnPass.getTag().toString());
                editor.commit();
                FuncApp.getSharedPreferences(sharedPreferences,
                        MainActivity.this);
                mDialog.dismiss();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setTitle(getText(R.string.passwordsettingtitle));
                builder.setMessage(R.string.passwordconfirm);
                builder.create().show();
            }
        }
    };
    private OnClickListener cancelDialogClickListener = new OnClickListener() {
        // Shared cancel for the recover and password dialogs. It redraws, then closes the dialog.
        public void onClick(View v) {
            init();
            mDialog.dismiss();
        }
    };

    private OnClickListener okFirstDialogClickListener = new OnClickListener() {
        // Commits an empty edit, reloads the preferences, redraws and closes the dialog.
        public void onClick(View v) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            // プリファレンスに設定保存
            sharedPreferences.edit().commit();
            FuncApp.getSharedPreferences(sharedPreferences,
                    MainActivity.this);
            init();
            mDialog.dismiss();

        }
    };

    private OnClickListener numberClickListener = new OnClickListener() {
        // Opens an empty number pad for the password or its confirmation. The NUM_ code tells
        // execCalc which button receives the result.
        public void onClick(View v) {
            //パスワード設定
            if (v == mBtnPass) {
                DialogCalc calView = new DialogCalc(MainActivity.this, "", NUM_PASS);
                calView.setEmpty(true);
                calView.show();
            }
            if (v == mBtnRepass) {
                DialogCalc calView = new DialogCalc(MainActivity.this, "", NUM_REPASS);
                calView.setEmpty(true);
                calView.show();
            }
        }
    };
    private OnClickListener hidukeClickListener = new OnClickListener() {
        // Opens a date picker starting at today, and writes the picked date into the tapped button
        // as text.
        public void onClick(final View seleView) {
            UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
            Calendar calendar = Calendar.getInstance();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog.OnDateSetListener oCalen = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {
                    // Left-pads each part and keeps the last characters, turning the 0-based month
                    // into a 1-based one. For example, 2024 / 0 / 5 becomes "2024-01-05".
                    String strPre = "0000";
                    String strYY = strPre + String.valueOf(year);
                    strYY = strYY.substring(strYY.length() - 4);

                    strPre = "00";
                    String strMM = strPre + String.valueOf(month + 1);
                    strMM = strMM.substring(strMM.length() - 2);

                    strPre = "00";
                    String strDD = strPre + String.valueOf(day);
                    strDD = strDD.substring(strDD.length() - 2);

                    final String strYMD = strYY + "-" + strMM + "-" + strDD;
                    setHideuke(seleView, strYMD);
                }
            };
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    MainActivity.this, oCalen, yy, mm, dd);
            datePickerDialog.onCreatePanelView(yy);
            datePickerDialog.onCreatePanelView(mm);
            datePickerDialog.onCreatePanelView(dd);
            datePickerDialog.show();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        // Every static path is rebuilt under the private files directory. Since the fields are
        // static, any class that reads them later sees these locations.
        APPDIR = getFilesDir() + "/" + APPNAME + "/";
        ZIPDIR = getFilesDir() + "/";
        LOCALDIR = APPDIR;
        SCREENFILE = APPDIR + "map.jpg";
        NEW1FILE = APPDIR + "new1pic.jpg";
        NEW2FILE = APPDIR + "new2pic.jpg";
        LOADFILELADY = APPDIR + "lifelog.txt";
        BACKFILELADY = APPDIR + "lifelogback.txt";
        LOADFILELADYDETAIL = APPDIR + "lifelogdetail.txt";
        BACKFILELADYDETAIL = APPDIR + "lifelogdetailback.txt";
        LOADFILEHOLIDAY = APPDIR + "holiday.txt";
        BACKFILEHOLIDAY = APPDIR + "holidayback.txt";
        LOADFILEDAYMEMO = APPDIR + "daymemo.txt";
        BACKFILEDAYMEMO = APPDIR + "daymemoback.txt";
        LOADFILEITEM = APPDIR + "item.txt";
        BACKFILEITEM = APPDIR + "itemback.txt";
        MAPFILE = LOCALDIR + "map.png";
        PICFILE = LOCALDIR + "pic.png";
        MAPFILES = APPDIR + "maps.png";
        PICFILES = APPDIR + "pics.png";

        UtilFile.isMountedExSD();

        // Creates the app folder before anything copies or reads files in it.
        File dfile = new File(APPDIR);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        UtilEtc.setLocalDecimal(this);
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        sharedPreferences.getInt("oldversioncode_key", 0);
        FuncApp.getSharedPreferences(sharedPreferences, this);

        // Checks the ad status in the background, using the FREE string resource and a fresh
        // FuncApp.
        AdsStatusTask task = new AdsStatusTask(this, getText(R.string.FREE).toString(), new FuncApp());
        task.execute();

        UtilEtc.verupBackup(this);

        //おかしい時の最大限の対策・・・データベースにアクセスしてみる。
        try {
            // Opens the database for writing once to prove it works. If that throws, mIsErr is set
            // and UtilCipher restores the before-file copy.
            DatabaseOpenHelper mHelper = new DatabaseOpenHelper(this);
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.close();
            db = null;
            mHelper.close();
            mHelper = null;
        } catch (Exception e1) {
            mIsErr = true;
            //バックアップからホルダに戻す
            UtilCipher.recoverBeforFile(this);
        }

        // Thumbnail decoding defaults to a quarter of the original size.
        mOpts.inPurgeable = true;
        mOpts.inSampleSize = 4;

        // Work folder for the camera output. FileProvider turns the file into a content URI that
        // another app can write to.
        File ifile = new File(getFilesDir() + "/work");
        if (!ifile.exists()) {
            ifile.mkdirs();
        }
        ifile = new File(getFilesDir() + "/work");
        mImageUri = FileProvider.getUriForFile(this, "info.androidx.lifelogf.fileprovider", new File(ifile + "/ini.jpg"));

        mLifelogDao = new LifelogDao(this);
        mLifelogDetailDao = new LifelogDetailDao(this);
        mDayMemoDao = new DayMemoDao(this);

        mHolidayList = new ArrayList<Holiday>();

        // calcFields looks up all grid cells under mViewNow, so it must point at the calendar view
        // before the first draw.
        mViewcal1 = findViewById(R.id.calender1);
        mViewNow = mViewcal1;
        mFlipper = (ViewFlipperExt) findViewById(R.id.flipper);

        mFlipper.setOnTouchListener(flipperTouchListener);

        Button mBtnPeriod = (Button) mViewcal1.findViewById(R.id.BtnWeek);

        mButtonAdd = (Button) findViewById(R.id.BtnAdd);
        mButtonAdd.setOnClickListener(newClickListener);

        mButtonToday = (Button) findViewById(R.id.BtnToday);
        mButtonToday.setOnClickListener(moveClickListener);

        mBtnPrevDay = (Button) findViewById(R.id.BtnPrevDay);
        mBtnPrevDay.setOnClickListener(prevdayClickListener);
        mBtnPrevDay.setOnLongClickListener(prevdayLongClickListener);
        mBtnPrevDay.setOnTouchListener(prevdayTouchListener);
        mBtnNextDay = (Button) findViewById(R.id.BtnNextDay);
        mBtnNextDay.setOnClickListener(nextdayClickListener);
        mBtnNextDay.setOnLongClickListener(nextdayLongClickListener);
        mBtnNextDay.setOnTouchListener(nextdayTouchListener);

        Button mBtnGraph = (Button) findViewById(R.id.BtnGraph);
        mBtnGraph.setOnClickListener(graphClickListener);

        mBtnList = (Button) findViewById(R.id.BtnList);
        mBtnList.setOnClickListener(listClickListener);
        mImageMenu = (ImageView) findViewById(R.id.imageMenu);
        mImageMenu.setOnClickListener(imageMenuClickListener);

        mTxttodotitle = (TextView) findViewById(R.id.txttodotitle);
        mLinearTodotitle = (RelativeLayout) findViewById(R.id.linearTodotitle);
        //画面の文字サイズを変える可能性があるので計算する
        {
            LinearLayout rl = (LinearLayout) findViewById(R.id.layoutoneinfo);
            for (int i = 0; i < rl.getChildCount(); i++) {
                if (rl.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout linearlayout = null;
                    linearlayout = (LinearLayout) rl.getChildAt(i);
                    for (int j = 0; j < linearlayout.getChildCount(); j++) {
                        setTextSize(linearlayout.getChildAt(j));
                    }
                }
                if (rl.getChildAt(i) instanceof TableLayout) {
                    TableLayout tablelayout = null;
                    tablelayout = (TableLayout) rl.getChildAt(i);
                    for (int j = 0; j < tablelayout.getChildCount(); j++) {
                        if (tablelayout.getChildAt(j) instanceof TableRow) {
                            TableRow tablerow = (TableRow) tablelayout.getChildAt(j);
                            for (int k = 0; k < tablerow.getChildCount(); k++) {
                                if (tablerow.getChildAt(k) instanceof LinearLayout) {
                                    LinearLayout linearlayout = (LinearLayout) tablerow.getChildAt(k);
                                    for (int l = 0; l < linearlayout.getChildCount(); l++) {
                                        setTextSize(linearlayout.getChildAt(l));
                                    }
                                } else {
                                    setTextSize(tablerow.getChildAt(k));
                                }
                            }
                        }

                    }
                }

            }
        }
        // iniInfo binds the detail views and fills mTxtSportss and mImgSportss, which outInfo
        // indexes, so it must run before init draws.
        iniInfo();
        // Calendar months are 0-based, so one is added to keep month in 1 to 12 like the rest of
        // this code.
        year = Calendar.getInstance().get(Calendar.YEAR);
        mTodaYear = year;
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mTodaMonth = month;
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mTodaDay = day;

        editPreference();

        // スタンバイ設定
        UtilEtc.doStandby(this, FuncApp.mStandbyoff_key);

        //初回起動時の復元確認
        if (FuncApp.mIsFirstTime) {
            FuncApp.mIsFirstTime = false;
            Editor editor = sharedPreferences.edit();
            editor.putBoolean("firsttime_key",
                    FuncApp.mIsFirstTime);
            editor.commit();

            //一旦バックアップがないとおかしい。
            boolean bolExsists = true;
            String befloc = MainActivity.APPDIR + "LIFELOG.db-BEF";
            String preloc = MainActivity.APPDIR + "LIFELOG.db-PREF";
            // If no before-file backup exists in the app folder, it is copied from the files root
            // together with the -PREF file. The restore question is offered only when that copy
            // exists afterwards.
            if (!UtilFile.existsFile(befloc)) {
                UtilFileCmn.copyFile(getFilesDir() + "/LIFELOG.db-BEF", befloc);
                UtilFileCmn.copyFile(getFilesDir() + "/LIFELOG.db-PREF", preloc);

                //バックアップがコピー出来ているかチェック
                if (!UtilFile.existsFile(befloc)) {
                    bolExsists = false;
                }
            }

            if (bolExsists) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.recovery);
                alertDialogBuilder.setMessage(R.string.recoveryreinstall);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //初期ファイルをフォルダに戻す
                                UtilCipher.recoverBeforFile(MainActivity.this);
                                init();
                            }
                        });
                // Not OKのイベントの設定
                alertDialogBuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //何もしない
                            }
                        });
                // ダイアログを作成して表示
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        // Records the installed versionCode, so a later start can compare it with the previous
        // one.
        try {
            String packageName = getPackageName();
            int versionCode = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).versionCode;
            Editor editor = sharedPreferences.edit();
            editor.putInt("oldversioncode_key",
                    versionCode);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().getName(), "package can not be found");
        }
        // ファイルを開く指定で起動された場合
        if (getIntent() != null
                && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            mNextfilename = "";
            //localFile
            if (getIntent().getData() != null) {
                if (getIntent().getData().getPath() != null) {
                    Log.v("aaa", getIntent().getData().getScheme());
                    if (getIntent().getData().getScheme().equals("file")) {
                        mNextfilename = getIntent().getData().getPath();
                    }
                    //webFile----
                    else if (getIntent().getScheme().equals("content")) {
                        try {
                            mNextfilename = ZIPDIR + "atache";
                            UtilFile.deleteFile(mNextfilename);

                            InputStream in = getContentResolver().openInputStream(getIntent().getData());
                            FileOutputStream os = null;
                            final File file = new File(mNextfilename);
                            byte[] buffer = new byte[1024];
                            try {
                                os = new FileOutputStream(file);
                                while (true) {
                                    int length = in.read(buffer);
                                    if (length < 0)
                                        break;
                                    os.write(buffer, 0, length);
                                }
                                os.close();
                            } finally {
                                if (os != null) {
                                    try {
                                        os.close();
                                    } catch (IOException e) {
                                    }
                                }
                                in.close();
                            }
                        } catch (Exception e) {
                            Log.e("DEBUGTAG", "Exception", e);
                            mNextfilename = "";
                        }
                    }
                }
            }
            // Offers to restore from the received file through NetRecoverTask.
            if (!mNextfilename.equals("")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle(R.string.netrecover);
                alertDialogBuilder.setMessage(R.string.msgnetrecover);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mTaskNetrecover = new NetRecoverTask(MainActivity.this, mNextfilename);
                                mTaskNetrecover.execute();
                            }
                        });
                alertDialogBuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //何もしない
                            }
                        });
                // ダイアログを作成して表示
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        UtilNetCmn.mustBackupCmn(this, "LIFELOG.db", ZIPDIR, MainActivity.APPDIR, MainActivity.APPNAME, "info.androidx.lifelogf");

        /* パスワードダイアログ */
        passwordInputClick();
    }

    @Override
    public void onPause() {
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
        if (mTaskw != null && !mTaskw.isCancelled()) {
            mTaskw.cancel(true);
        }

        super.onPause();
        editPreference();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        /* ホームボタンが押された場合はフラグをたてる */
        mIsHomeBtn = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
        /* ホームボタン［スタンバイ画面から復帰の場合にパスワード入力 */
        if (mIsHomeBtn) {
            passwordInputClick();
        }
        mIsHomeBtn = false;
    }


    /**
     * Redraws the title, jumps to today when started from an alarm, rebuilds the month through
     * setData(INICAL), and refreshes the ad view.
     */
    public void init() {

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootview);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.LayoutListView);

        mTxttodotitle.setTextColor(FuncApp.mTodayTitle_FontColor);
        setTextSize(mTxttodotitle);

        // Keeps a non-null selection, because later draws read its date and row id.
        if (mSeleLifelog == null) {
            mSeleLifelog = new Lifelog();
        }

        //アラームから起動された場合は今日の日付
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean(ALARM_KEY)) {
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        setData(INICAL);

        AdsViewCmn.setAds(this, getText(R.string.FREE).toString(), new FuncApp());
    }


    /**
     * Moves the selection one cell left, matching the selected cell by its day text. Leaving
     * column 0 wraps to column 6 of the row above, and row 0 wraps to the last row. A blank target
     * means the month has ended. The calendar then flips to the previous month and selects its
     * last filled cell, found by scanning backwards, for example day 30 when the previous month
     * has 30 days.
     */
    private void prevdayClick(View seleView) {
        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
        TextView cell = null;
        TextView newtext;
        boolean bolFound = false;
        for (int k = 0; k < mCellsId.length; k++) {
            for (int i = 0; i < mCellsId[k].length; i++) {
                newtext = cells[0][k][i];
                if (mSeleCalone.getText().toString().equals(newtext.getText().toString())) {
                    int lastk = k;
                    int newk = k;
                    int newi = i;
                    newi = newi - 1;
                    if (newi < 0) {
                        newk = newk - 1;
                        if (newk < 0) {
                            newk = mCellsId.length - 1;
                        }

                        newi = mCellsId[lastk].length - 1;
                    }
                    cell = cells[0][newk][newi];

                    if (cell.getText().equals("")) {
                        //前月へ移動
                        day = 1;
                        mFlipper.setInAnimation(Kubun.inFromLeft);
                        mFlipper.setOutAnimation(Kubun.outToRight);
                        setData(PREVCAL);
                        mFlipper.showPrevious();
                        for (int x = mCellsId.length - 1; x >= 0; x--) {
                            for (int y = mCellsId[x].length - 1; y >= 0; y--) {
                                newtext = cells[0][x][y];
                                if (!newtext.getText().toString().equals("")) {
                                    day = Integer.parseInt(newtext.getText().toString());
                                    bolFound = true;
                                    cell = newtext;
                                    break;
                                }
                            }//y
                            if (bolFound)
                                break;
                        }
                    } else {
                        bolFound = true;
                    }
                    break;
                }
            }//i
            if (bolFound)
                break;
        }//k
        if (cell != null)
            onClickText(cell, false);
    }

    /**
     * Moves the selection one cell right, wrapping to the next row and from the last row back to
     * row 0. A blank target flips to the next month and selects its first filled cell, which is
     * day 1. onClickText then reads the day number from that cell.
     */
    private void nextdayClick(View seleView) {
        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
        TextView cell = null;
        TextView newtext;
        boolean bolFound = false;
        for (int k = 0; k < mCellsId.length; k++) {
            for (int i = 0; i < mCellsId[k].length; i++) {
                newtext = cells[0][k][i];
                if (mSeleCalone.getText().toString().equals(newtext.getText().toString())) {
                    int lastk = k;
                    int newk = k;
                    int newi = i;
                    newi = newi + 1;
                    if (newi >= mCellsId[lastk].length) {
                        newi = 0;
                        newk = newk + 1;
                        if (newk >= mCellsId.length) {
                            newk = 0;
                        }
                    }
                    cell = cells[0][newk][newi];

                    if (cell.getText().equals("")) {
                        //次月へ移動
                        day = 1;
                        mFlipper.setInAnimation(Kubun.inFromRight);
                        mFlipper.setOutAnimation(Kubun.outToLeft);
                        setData(NEXTCAL);
                        mFlipper.showNext();
                        for (int x = 0; x < mCellsId.length; x++) {
                            for (int y = 0; y < mCellsId[x].length; y++) {
                                newtext = cells[0][x][y];
                                if (!newtext.getText().toString().equals("")) {
                                    bolFound = true;
                                    cell = newtext;
                                    break;
                                }
                            }//y
                            if (bolFound)
                                break;
                        }
                    } else {
                        bolFound = true;
                    }
                    break;
                }
            }//i
            if (bolFound)
                break;
        }//k
        if (cell != null)
            onClickText(cell, false);
    }

    /**
     * Makes sure a stored Lifelog row exists for the selected date before a photo is saved for it.
     * If a row already has an id, nothing is done. Otherwise the first row for the date (ordered
     * by _id) is kept, any others are deleted, and the row is saved with the date set.
     */
    private void newData() {
        if (mSeleLifelog != null && mSeleLifelog.getRowid() != null) {
            return;
        }
        String strDate = UtilString.dateformat(year, month, day);

        List<Lifelog> slist = null;
        String sql = "hiduke = ?";
        String[] param = {strDate};
        slist = mLifelogDao.list(sql, param, "hiduke,_id");

        if (slist.size() > 0) {
            mSeleLifelog = slist.get(0);
            if (slist.size() > 1) {
                //複数データがある場合は削除
                for (int i = 1; i < slist.size(); i++) {
                    mLifelogDao.delete(slist.get(i));
                }
            }
        } else {
            mSeleLifelog = new Lifelog();
        }
        mSeleLifelog.setHiduke(strDate);
        mSeleLifelog = mLifelogDao.save(mSeleLifelog);

    }

    /**
     * 日付セルの文字色と選択状態をセットする
     * @param mTxtView 日付セル
     * @param strDate 表示した日付
     * @param year1 年
     * @param month1 月
     * @param day1 日
     * @param youbi 曜日(0:日曜～6:土曜)
     * @param keyBolClik 選択日として表示する時
     * @return 選択日としてセットした時にtrue
     */
    public boolean setToday(TextView mTxtView,
                            String strDate, int year1, int month1, int day1, int youbi,
                            boolean keyBolClik) {

        // The visible day number sits in a calday view next to the cell. Its style is reset here,
        // because cells are reused between months.
        RelativeLayout mDateLayout = (RelativeLayout) mTxtView.getParent();
        TextView mDayView = (TextView) ((View) mTxtView.getParent()).findViewById(R.id.calday);
        mDayView.setTypeface(Typeface.DEFAULT);

        // Blank cells get the normal color and never become selected.
        if (strDate == null || strDate.equals("")) {
            mDayView.setTextColor(FuncApp.mFontNoColor);
            return false;
        }
        boolean bolReturn = false;
        try {
            switch (youbi) {
                case 0://日
                    mDayView.setTextColor(FuncApp.mFontSunColor);
                    break;
                case 6: //土
                    mDayView.setTextColor(FuncApp.mFontSatColor);
                    break;
                default:
                    mDayView.setTextColor(FuncApp.mFontNoColor);
            }

            //メモリーのマーク表示
            if (mDayMemolist != null) {
                for (DayMemo dm : mDayMemolist) {
                    if (dm.getHiduke().equals(strDate)) {
                        setMark(mTxtView, dm);
                        break;
                    }
                }//for
            }//null check
            //祝日日判断
            if (mHolidayList != null) {
                for (Holiday holiday : mHolidayList) {
                    if (holiday.getHiduke().equals(strDate)) {
                        mDayView.setTextColor(FuncApp.mFontSunColor);
                    }
                }
            }

            String strColor = "";
            boolean bolToday = false;
            // Today's number is redrawn bold and underlined. It uses the plain text stored under
            // the keyday tag in calcFields.
            if (mTodaYear == year1 && mTodaMonth == month1 && mTodaDay == day1) {
                bolToday = true;
                String strstyle = (String) mDayView.getTag(R.string.keyday);
                strColor = "<B><U>" + strstyle + "</U></B>";
                mDayView.setText(Html.fromHtml(strColor));
            }

            // Selection happens only on a selecting call whose day equals the selected day. The
            // title then shows the formatted date, plus the holiday name when there is one.
            if (keyBolClik && day1 == day) {
                RecodeDateTime.setFormat(MainActivity.this);
                Calendar seleCalTmp = UtilString.toCalendar(year1, month1, day1, mTmpcal);
                mTxttodotitle.setText(RecodeDateTime.toStaticStringNotime(seleCalTmp.getTimeInMillis()));
                String strTitle = Syukujitu.getSyukuName(MainActivity.this, strDate);
                if (!strTitle.equals("")) {
                    mTxttodotitle.setText(mTxttodotitle.getText().toString() + " " + strTitle);
                }
                mDayView.setTypeface(Typeface.DEFAULT_BOLD);

                if (bolToday) {
                    mDayView.setTextColor(FuncApp.mFontTodayNowSeleColor);
                } else {
                    mDayView.setTextColor(FuncApp.mFontTodayNowColor);
                }
                mSeleCalone = mTxtView;
                bolReturn = true;
                // In mark mode, a tap edits the memo. With slot 1, an empty mark is set. An
                // existing mark is compared by markid when one is stored, otherwise by drawable
                // id: the same mark is cleared and a different one replaces it. For example,
                // markid "3" tapped with position 3 clears, and tapped with 5 becomes 5. Slot 2
                // does the same with mark2id alone.
                if (mMode) {
                    DayMemo mDayMemo = new DayMemo();
                    String sql = "hiduke = ?";
                    String[] param = {strDate};
                    List<DayMemo> slist = mDayMemoDao.list(sql, param, "hiduke");

                    DayMemo dmTmp = null;
                    if (slist.size() > 0) {
                        //update
                        DayMemo dm = slist.get(0);
                        if (mMarkMode == 1) {
                            if (dm.getMark().equals("")) {
                                dm.setMark(String.valueOf(mMarkId));
                                dm.setMarkid(String.valueOf(mMarkPos));
                            } else {
                                if (dm.getMarkid().equals("")) {
                                    if (dm.getMark().equals(String.valueOf(mMarkId))) {
                                        dm.setMark("");
                                        dm.setMarkid("");
                                    } else {
                                        dm.setMark(String.valueOf(mMarkId));
                                        dm.setMarkid(String.valueOf(mMarkPos));
                                    }
                                } else {
                                    if (dm.getMarkid().equals(String.valueOf(mMarkPos))) {
                                        dm.setMark("");
                                        dm.setMarkid("");
                                    } else {
                                        dm.setMark(String.valueOf(mMarkId));
                                        dm.setMarkid(String.valueOf(mMarkPos));
                                    }
                                }

                            }
                        } else {
                            if (dm.getMark2id().equals("")) {
                                dm.setMark2id(String.valueOf(mMarkPos));
                            } else if (dm.getMark2id().equals(String.valueOf(mMarkPos))) {
                                dm.setMark2id("");
                            } else {
                                dm.setMark2id(String.valueOf(mMarkPos));
                            }
                        }
                        // A memo with both slots empty is deleted rather than saved. The null
                        // dmTmp then makes setMark leave the cell bare.
                        if (dm.getMark().equals("") && dm.getMark2id().equals("")) {
                            mDayMemoDao.delete(dm);
                        } else {
                            dmTmp = mDayMemoDao.save(dm);
                        }

                    } else {
                        //insert
                        mDayMemo.setHiduke(strDate);
                        // A new memo fills slot 1 with mark and markid, or slot 2 with mark2 and
                        // mark2id.
                        if (mMarkMode == 1) {
                            mDayMemo.setMark(String.valueOf(mMarkId));
                            mDayMemo.setMarkid(String.valueOf(mMarkPos));
                        } else {
                            mDayMemo.setMark2(String.valueOf(mMarkId));
                            mDayMemo.setMark2id(String.valueOf(mMarkPos));
                        }
                        dmTmp = mDayMemoDao.save(mDayMemo);
                    }
                    // Reloads the month's memos, so later cell draws in this pass see the change.
                    // getActualMaximum gives the last day, for example 29 for February 2024.
                    String strTmpDate1 = UtilString.dateformat(year, month, 1);

                    //月末
                    mTmpcal.set(year, month - 1, 1);
                    int endDate = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String strTmpDate2 = UtilString.dateformat(year, month, endDate);
                    String selection = "(hiduke >= ?" + " and hiduke <= ?)";
                    String[] selectionArgsNotTask = {strTmpDate1, strTmpDate2};
                    mDayMemolist = mDayMemoDao.list(selection, selectionArgsNotTask, "hiduke");

                    //マークセット
                    setMark(mTxtView, dmTmp);

                }

            }
        } catch (Exception e) {
            // Errors are only logged. The method returns whatever bolReturn had reached.
            Log.v("aaa", e.toString());
        }
        return bolReturn;
    }

    /**
     * カレンダーの色のセット
     * @param mTxtView 日付セル
     * @param strDate 日付
     * @param lifelog その日のデータ
     * @param year1 年
     * @param month1 月
     * @param day1 日
     * @param week 曜日番号
     * @param weekOfMonth 月内の週番号
     * @param endDate 月末日
     * @param youbi 曜日(0:日曜～6:土曜)
     */
    public void setCalenColor(TextView mTxtView, String strDate, Lifelog lifelog, int year1, int month1, int day1, int week, int weekOfMonth, int endDate, int youbi) {
        // Resets the four corner icons and the tag, then sets the icons that show what the day
        // holds. Top right means weight data, bottom left means condition data, bottom right means
        // sports, and top left means a check-up date. A null date paints the cell blank and stops
        // there.
        TagBean pData = new TagBean();

        View view = (View) mTxtView.getParent();
        RelativeLayout mDateLayout = (RelativeLayout) view;

        ImageView caltype1 = (ImageView) view.findViewById(R.id.calcellimgrt);
        caltype1.setImageResource(0);
        ImageView caltype2 = (ImageView) view.findViewById(R.id.calcellimgrb);
        caltype2.setImageResource(0);
        ImageView caltype3 = (ImageView) view.findViewById(R.id.calcellimglt);
        caltype3.setImageResource(0);
        ImageView caltype4 = (ImageView) view.findViewById(R.id.calcellimglb);
        caltype4.setImageResource(0);

        mTxtView.setBackgroundResource(0);
        mTxtView.setTag(pData);

        //クリアーをセット
        if (strDate == null) {
            mTxtView.setBackgroundColor(FuncApp.mNoColor);
            return;
        }

        if (strDate.equals(FuncApp.mPdataLastKensin)) {
            caltype3.setImageResource(R.drawable.help_hospitalcheck);
        }
        if (strDate.equals(FuncApp.mPdataNextcheckup)) {
            caltype3.setImageResource(R.drawable.help_hospital);
        }
        mTxtView.setBackgroundColor(FuncApp.mNoTodoColor);
        if (lifelog != null) {
            // Each group's fields are joined into one string, and the icon appears when the joined
            // text is not empty.
            String mCalData = "" + lifelog.getWeight() + lifelog.getWeight2() + lifelog.getCalorie() + lifelog.getCalorie2() + lifelog.getBodyfatper() + lifelog.getBodyfatper2() + lifelog.getHeight();
            if (!mCalData.equals("")) {
                caltype1.setImageResource(R.drawable.triangle_weight);
            }
            mCalData = "" + lifelog.getKetuatu1() + lifelog.getKetuatu2() + lifelog.getKetuatu21() + lifelog.getKetuatu22() + lifelog.getMyaku1() + lifelog.getMyaku2();
            mCalData = mCalData + lifelog.getTaion() + lifelog.getKisyo() + lifelog.getSyusin() + lifelog.getSleepingtime() + lifelog.getBentu();
            mCalData = mCalData + lifelog.getBentusu() + lifelog.getTabako() + lifelog.getOsake() + lifelog.getWater() + lifelog.getCondition();

            if (!mCalData.equals("")) {
                caltype4.setImageResource(R.drawable.triangle_condition);
            }

            if (!lifelog.getSportsj().equals("")) {
                caltype2.setImageResource(R.drawable.triangle_sports);
            }
        }

        pData.setCalen(false);
        mTxtView.setTag(pData);
        // A selecting call, so the selected day is highlighted again whenever the grid is redrawn.
        setToday(mTxtView, strDate, year1, month1, day1, youbi, true);
    }

    public void onClickText(View v, boolean bolTouch) {
        // Selects the tapped day cell. Blank cells are ignored. The previous selection is first
        // redrawn unselected, then the day loads through selectedTask, then the new cell is drawn
        // selected.
        TextView mTxtView = (TextView) v;
        if (mTxtView.getText().toString().equals("")) {
            return;
        }

        if (mSeleCalone != null) {
            try {
                //選択していた日を元に戻す
                day = Integer.parseInt(mSeleCalone.getText().toString());
                String strdate = UtilString.dateformat(year, month, day);
                mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
                int nweek = (mTmpcal.get(Calendar.DAY_OF_WEEK) - 1);
                //背景セット
                setToday(mSeleCalone, strdate, year, month, day, nweek, false);

            } catch (Exception e) {
                Log.v("aaa", e.toString());
            }
        }
        mSeleCalone = mTxtView;
        //クリックした日の数字の取り込み
        day = Integer.parseInt(mTxtView.getText().toString());
        String strdate = UtilString.dateformat(year, month, day);
        int nweek = 0;
        mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
        try {
            nweek = (mTmpcal.get(Calendar.DAY_OF_WEEK));
        } catch (Exception e) {
            Log.v("aaa", e.toString());
        }

        selectedTask();

        setToday(mSeleCalone, strdate, year, month, day, nweek, true);

        mBolcalenLong = false;
    }

    /*日付のセット*/
    private void calcFields() {
        // Rebuilds the whole grid for year and month: the first weekday, the days in the month,
        // holidays, memos and Lifelog rows for the month, then cell sizes, text and icons.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, (month - 1), 1);
        // The 1st is set, one month is added, then one day is taken away, giving the last date.
        // For February 2024 that is 29.
        startDay = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        lastDate = calendar.get(Calendar.DATE);

        //毎月の初めの日付の曜日を計算　（カレンダーの曜日と、0-6である日曜から土曜の値を一致させる　データベース用）
        //先週の分の加算(sun=0 mon=1 tue=2 wed=3 thu=4, fri=5 sat=6)
        startDay = startDay - 1 + (7 - FuncApp.mStartweek_key);

        //週の開始曜日に合わせて0-6に調整
        startDay = (startDay) % 7;

        //選択日が存在しない日付の場合は月末にする
        mTmpcal = UtilString.toCalendar(year, month, day, mTmpcal);
        // If reading the selected date back throws, day falls back to lastDate. For example, day
        // 31 carried into a 30-day month would become 30.
        try {
            mTmpcal.get(Calendar.DATE);
        } catch (Exception e) {
            day = lastDate;
        }

        String strDFrom = UtilString.dateformat(year, month, 1);
        calendar.set(year, (month - 1), 1);
        int endDate1 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String strDTo = UtilString.dateformat(year, month, endDate1);

        //登録した休日の設定の読み込み
        mHolidayList = mFuncApp.getHoliday(this, strDFrom, strDTo);

        //メモリーの抽出
        String selection = "(hiduke >= ? and hiduke <= ?)";
        String[] selectionArgsNotTask = {strDFrom, strDTo};
        mDayMemolist = mDayMemoDao.list(selection, selectionArgsNotTask, "hiduke");


        int nmonths = month + 2;
        int nyears = year;
        if (nmonths >= 13) {
            nyears = year + 1;
            nmonths = 1;
        }
        UtilString.dateformat(nyears, nmonths, 1);
        //表示月のデータ
        String[] params = {strDFrom, strDTo};
        // All rows in the month are fetched in a single query and then filtered per cell in
        // getListSelecedAllTask, instead of querying once per day.
        List<Lifelog> lifeList = mLifelogDao.list(selection, params, "hiduke,_id");

        //幅の決定
        int[] extraWidth = new int[7];
        int surplus;
        int cellWidth;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cellWidth = mviewWidth / 2 / 7;
            surplus = mviewWidth / 2 - cellWidth * 7;
        } else {
            cellWidth = mviewWidth / 7;
            surplus = mviewWidth - cellWidth * 7;
        }
        for (int num = surplus - 1; num >= 0; num--) {
            extraWidth[num] = 1;
        }
        //高さの調整
        int cellHeight = 0;

        LinearLayout rl = (LinearLayout) findViewById(R.id.ads);
        if (mScaledDensity <= 720.0) {
            cellHeight = (int) ((mviewHeight - rl.getLayoutParams().height) * 0.4 / 6);
        } else {
            cellHeight = (int) ((mviewHeight - rl.getLayoutParams().height) * 0.4 / 6);
        }
        //週間ボタンを画面に出さない
        LinearLayout layoutWeekButton = (LinearLayout) mViewNow.findViewById(R.id.linearlayoutweekbutton);
        layoutWeekButton.getLayoutParams().width = 0;
        layoutWeekButton.getLayoutParams().height = 0;

        UtilString.toCalendar(mSeleLifelog.getHiduke(), mTmpcal);
        {
            int weekOfMonth = 0;
            int weeks = 0;
            for (int m = 0; m < mCellsId.length; m++) {
                for (int n = 0; n < mCellsId[m].length; n++) {
                    // Cells are looked up and get their listeners only on the first pass, then
                    // they are reused for every month.
                    if (calviews[0][m][n] == null) {
                        View foundView = mViewNow.findViewById(mCellsId[m][n]);

                        TextView newTxtView = (TextView) foundView.findViewById(R.id.calcell);
                        calviews[0][m][n] = foundView;
                        cells[0][m][n] = newTxtView;
                        cells[0][m][n].setOnTouchListener(flipperTouchListener);
                        cells[0][m][n].setOnLongClickListener(calenLongClickListener);
                    }

                    mBolOneDayDone = false;
                    // The weekday shown in column n, shifted by the chosen first weekday. 0 is
                    // Sunday and 6 is Saturday.
                    int nyoubi = (n + FuncApp.mStartweek_key) % 7;
                    TextView newTxtView = cells[0][m][n];
                    // While filling row 0, the matching header title gets its weekday name, its
                    // colors and the column width.
                    if (m == 0) {
                        TextView txtView = new TextView(MainActivity.this);
                        switch (n) {
                            case 0:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle01);
                                break;
                            case 1:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle02);
                                break;
                            case 2:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle03);
                                break;
                            case 3:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle04);
                                break;
                            case 4:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle05);
                                break;
                            case 5:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle06);
                                break;
                            case 6:
                                txtView = (TextView) mViewNow.findViewById(R.id.caltitle07);
                                break;
                            default:
                                break;

                        }
                        txtView.setText(getText(ConstApp.WEEKNANME[nyoubi]));
                        if (nyoubi == 0) {
                            txtView.setBackgroundColor(FuncApp.mCalendertitleSuncolor);
                            txtView.setTextColor(FuncApp.mFont_WeekTitleSunColor);
                        } else if (nyoubi == 6) {
                            txtView.setBackgroundColor(FuncApp.mCalendertitleSatcolor);
                            txtView.setTextColor(FuncApp.mFont_WeekTitleSatColor);
                        } else {
                            txtView.setBackgroundColor(FuncApp.mCalendertitlecolor);
                            txtView.setTextColor(FuncApp.mFont_WeekTitleColor);
                        }

                        txtView.setWidth(cellWidth + extraWidth[n]);
                        setTextSize(txtView);
                    }

                    RelativeLayout tableCell = (RelativeLayout) newTxtView.getParent();
                    tableCell.getLayoutParams().width = cellWidth + extraWidth[n];
                    TextView daystxtview = (TextView) ((View) newTxtView.getParent()).findViewById(R.id.calday);

                    tableCell.setBackgroundResource(R.drawable.oneback);
                    TextView texts = (TextView) ((View) newTxtView.getParent()).findViewById(R.id.calcell);
                    setTextSize(texts);
                    // The calcell text is made fully transparent. It still holds the day number,
                    // which the tap and day-step code parse, while the calday view shows the
                    // visible number.
                    texts.setTextColor(Color.parseColor("#00000000"));
                    texts.getLayoutParams().height = cellHeight;
                    ImageView caltype1 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimgrt);
                    ImageView caltype11 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimgrm);
                    ImageView caltype12 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimgrb);
                    ImageView caltype2 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimglt);
                    ImageView caltype21 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimglm);
                    ImageView caltype22 = (ImageView) ((View) newTxtView.getParent()).findViewById(R.id.calcellimglb);

                    // The four corner icons take half the cell height each, and the middle icons
                    // collapse to zero.
                    caltype1.getLayoutParams().height = cellHeight / 2;
                    caltype1.getLayoutParams().width = cellHeight / 2;
                    caltype11.getLayoutParams().height = 0;
                    caltype11.getLayoutParams().width = 0;
                    caltype12.getLayoutParams().height = cellHeight / 2;
                    caltype12.getLayoutParams().width = cellHeight / 2;

                    caltype2.getLayoutParams().height = cellHeight / 2;
                    caltype21.getLayoutParams().height = 0;
                    caltype22.getLayoutParams().height = cellHeight / 2;
                    caltype2.getLayoutParams().width = cellHeight / 2;
                    caltype21.getLayoutParams().width = 0;
                    caltype22.getLayoutParams().width = cellHeight / 2;

                    // Day number for this grid position. A position is a real day when startDay ≤
                    // index < startDay + lastDate. For example, with startDay 2 and lastDate 29,
                    // index 2 is day 1, index 30 is day 29, and index 31 is blank.
                    int daycounter = ((mCellsId[m].length * m) + n - startDay) + 1;

                    if (((mCellsId[m].length * m) + n) - startDay >= 0 && lastDate + startDay - ((mCellsId[m].length * m) + n) > 0) {
                        //数値の表示新しい日付
                        String strDate = UtilString.dateformat(year, month, daycounter);

                        //曜日番号
                        if (weeks == 0) {
                            weeks = calendar.get(Calendar.DAY_OF_WEEK);
                        } else {
                            weeks++;
                            if (weeks > 7) {
                                weeks = 1;
                                weekOfMonth++;
                            }
                        }

                        if (weekOfMonth == 0) {
                            weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
                        }
                        newTxtView.setText(String.valueOf(daycounter));

                        daystxtview.setText(String.valueOf(daycounter));
                        daystxtview.setTag(R.string.keyday, String.valueOf(daycounter));

                        // The cell is first painted without data and then repainted with the first
                        // matching row, so icons from the previous month never remain.
                        setCalenColor(newTxtView, strDate, null, year, month, daycounter, 0, 0, 0, nyoubi);

                        List<Lifelog> selectList = getListSelecedAllTask(daycounter, false, lifeList);
                        if (selectList.size() > 0) {
                            Lifelog lifelog = selectList.get(0);
                            setCalenColor(newTxtView, strDate, lifelog, year, month, daycounter, weeks, weekOfMonth, endDate1, nyoubi);

                        }
                    } else {
                        // Cells outside the month are cleared, and their day text and keyday tag
                        // are set to "".
                        setCalenColor(newTxtView, null, null, 0, 0, 0, 0, 0, 0, 0);
                        newTxtView.setText("");

                        daystxtview.setText("");
                        daystxtview.setTag(R.string.keyday, "");
                    }
                }
            }
        }
    }

    public void setData(int option) {
        //マークモード退避
        mModeTmp = mMode;
        mMode = false;
        selectedTask();
        //次年の移動
        if (option == NEXTCALNUM) {
            year = year + 1;
        }
        //前年の移動
        if (option == PREVCALNUM) {
            year = year - 1;
        }

        //次月移動
        if (option == NEXTCAL) {
            month = month + 1;
            if (month >= 13) {
                year = year + 1;
                month = 1;
            }
        }

        //前月移動
        if (option == PREVCAL) {
            month = month - 1;
            if (month <= 0) {
                year = year - 1;
                month = 12;
            }
        }

        //1日に設定
        mTmpcal = UtilString.toCalendar(year, month, 1, mTmpcal);

        String locale = getResources().getConfiguration().locale.getCountry();
        TextView mYear = (TextView) findViewById(R.id.txtyear);
        TextView mMonth0 = (TextView) findViewById(R.id.txtmonth);
        TextView mMonthU = (TextView) findViewById(R.id.txtmonth1);
        TextView mMonthU2 = (TextView) findViewById(R.id.txtmonth2);
        if (locale.equals("JP")) {
            mYear.setText(new SimpleDateFormat("yyyy").format(mTmpcal.getTime()) + "年");
            mMonth0.setText(new SimpleDateFormat("M").format(mTmpcal.getTime()));
            mMonthU2.setText("月");

        } else {
            mYear.setText(new SimpleDateFormat("yyyy").format(mTmpcal.getTime()));
            mMonth0.setText(new SimpleDateFormat("MMMM").format(mTmpcal.getTime()));
            mMonthU2.setText("");
        }
        mMonthU.setText(mMonth0.getText());
        mMonth0.setTextColor(FuncApp.mCalendertitle_Fontcolor);
        mMonthU2.setTextColor(FuncApp.mCalendertitle_Fontcolor);
        mYear.setTextColor(FuncApp.mCalendertitle_Fontcolor);
        setTextSize(mYear);
        setTextSize(mMonth0);
        setTextSize(mMonthU);
        setTextSize(mMonthU2);


        //日付のセット
        calcFields();

        // Loads the selected day again, now for the new month.
        selectedTask();
        //戻す

        mMode = mModeTmp;
    }

    /**
     * Returns the rows from lifeList that CalenUtil.chkCalen accepts for the given day. When
     * lifeList is null, it first queries that single date.
     */
    private List<Lifelog> getListSelecedAllTask(int daycounter, boolean bolSeleView, List<Lifelog> lifeList) {

        List<Lifelog> selectList = new ArrayList<Lifelog>();

        //表示日付の取得
        String strSeleDaySql = UtilString.dateformat(year, month, daycounter);
        int week = 0;
        int weekOfMonth = 0;

        mTmpcal = UtilString.toCalendar(year, month, daycounter, mTmpcal);
        // If the date cannot be read, the day falls back to the month's last day, and this.day is
        // overwritten too. For example, 30 February 2023 would become 28.
        try {
            week = mTmpcal.get(Calendar.DAY_OF_WEEK);
            weekOfMonth = mTmpcal.get(Calendar.WEEK_OF_MONTH);
        } catch (Exception e) {
            //存在しない日付の場合は月末にする
            mTmpcal.set(year, month - 1, 1);
            daycounter = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.day = daycounter;
            strSeleDaySql = UtilString.dateformat(year, month, daycounter);
            mTmpcal.set(year, month - 1, daycounter);
            week = mTmpcal.get(Calendar.DAY_OF_WEEK);
            weekOfMonth = mTmpcal.get(Calendar.WEEK_OF_MONTH);
        }
        mTmpcal = UtilString.toCalendar(year, month, daycounter, mTmpcal);

        //月末
        int endDate = mTmpcal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (lifeList == null) {
            String sql = "hiduke = ?";
            String[] param = {strSeleDaySql};
            lifeList = mLifelogDao.list(sql, param, "hiduke,_id");
        }
        // mBolOneDayDone stays true only while the per-day filter runs.
        mBolOneDayDone = true;
        //表示する日のデータの抽出
        for (int j = 0; j < lifeList.size(); j++) {
            if (CalenUtil.chkCalen(lifeList.get(j), year, month, daycounter, week, weekOfMonth, endDate)) {
                selectList.add(lifeList.get(j));
            }

        }//for j
        mBolOneDayDone = false;
        return selectList;
    }

    /**
     * 選択日の情報を表示する
     */
    public void outInfo(Lifelog lifelog) {
        // Fills the detail panel from mSeleLifelog. Any error is logged and leaves the panel
        // partly filled.
        try {
            TableRow mRowTaboko = (TableRow) findViewById(R.id.Rowtaboko);
            // The tobacco row is shown only when the profile setting is "Y".
            if (FuncApp.mPdataTabako.equals("Y")) {
                mRowTaboko.setVisibility(View.VISIBLE);

            } else {
                mRowTaboko.setVisibility(View.GONE);
            }
            mImagePhoto1.setScaleType(ImageView.ScaleType.CENTER);
            mImagePhoto2.setScaleType(ImageView.ScaleType.CENTER);
            mImagePhoto3.setScaleType(ImageView.ScaleType.CENTER);

            mScrollViewText = (ScrollView) findViewById(R.id.ScrollViewText);
            mScrollViewText.scrollTo(0, 0);

            // A day with no stored row shows blank values instead of units attached to empty
            // numbers.
            if (mSeleLifelog.getRowid() == null) {
                mTxtWeight1.setText("");
                mTxtWeight2.setText("");
                mTxtBmi1.setText("");
                mTxtBmi2.setText("");
                mTxtBodyfatper1.setText("");
                mTxtBodyfatper2.setText("");
                mTxtHeight.setText("");

                mTxtTaion.setText("");
                mTxtKetuatu.setText("");
                mTxtMyaku.setText("");
                mTxtBentusu.setText("");
                mTxtTabakoper.setText("");
                mTxtOsakeper.setText("");
                mTxtWaterper.setText("");
                mTxtBentu.setText("");

                mTxtCondition.setText("");
                mTxtWaketime.setText("");
                mTxtSleeptime.setText("");
                mTxtSleephour.setText("");
            } else {
                mTxtWeight1.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getWeight()) + FuncApp.mUnitofweight_name);
                mTxtWeight2.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getWeight2()) + FuncApp.mUnitofweight_name);
                mTxtBmi1.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getCalorie()) + FuncApp.mUnitofbmi_name);
                mTxtBmi2.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getCalorie2()) + FuncApp.mUnitofbmi_name);
                mTxtBodyfatper1.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getBodyfatper()) + FuncApp.mUnitofbodyfatper_name);
                mTxtBodyfatper2.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getBodyfatper2()) + FuncApp.mUnitofbodyfatper_name);

                mTxtHeight.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getHeight()) + FuncApp.mUnitofheight_name);

                mTxtTaion.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getTaion()));
                // Blood pressure is shown as high/low plus the unit. A second reading is added
                // after two non-breaking spaces, which is why the text goes through changeHtml.
                String strTmpKetuatu = mSeleLifelog.getKetuatu1() + "/" + mSeleLifelog.getKetuatu2() + " " + UtilString.getHtmlReplaceString(getText(R.string.ketuatutani).toString());

                if (!mSeleLifelog.getKetuatu21().equals("")) {

                    strTmpKetuatu = strTmpKetuatu + "&nbsp;&nbsp;" + mSeleLifelog.getKetuatu21() + "/" + mSeleLifelog.getKetuatu22() + " " + UtilString.getHtmlReplaceString(getText(R.string.ketuatutani).toString());
                }
                mTxtKetuatu.setText(changeHtml(strTmpKetuatu));
                String strTmpMyaku = mSeleLifelog.getMyaku1();
                if (!mSeleLifelog.getMyaku2().equals("")) {
                    strTmpMyaku = strTmpMyaku + "&nbsp;&nbsp;" + mSeleLifelog.getMyaku2();
                }
                mTxtMyaku.setText(changeHtml(strTmpMyaku));
                mTxtWaketime.setText(UtilString.getHour12(mSeleLifelog.getKisyo(), mIs24Hours));
                mTxtSleeptime.setText(UtilString.getHour12(mSeleLifelog.getSyusin(), mIs24Hours));

                mTxtSleephour.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getSleepingtime()) + getText(R.string.jikan).toString());

                mTxtBentusu.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getBentusu()) + getText(R.string.kai).toString());

                mTxtTabakoper.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getTabako()) + getText(R.string.honperday).toString());

                mTxtOsakeper.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getOsake()) + getText(R.string.haiperday).toString());
                mTxtWaterper.setText(UtilEtc.getCalcLocateString(mSeleLifelog.getWater()) + getText(R.string.ritoruperday).toString());

                // Codes "1" to "3" pick a text. Any other value shows nothing.
                if (mSeleLifelog.getBentu().equals("1")) {
                    mTxtBentu.setText(R.string.bentu1);
                } else if (mSeleLifelog.getBentu().equals("2")) {
                    mTxtBentu.setText(R.string.bentu2);
                } else if (mSeleLifelog.getBentu().equals("3")) {
                    mTxtBentu.setText(R.string.bentu3);
                } else {
                    mTxtBentu.setText("");
                }

                mTxtCondition.setText(changeHtml(outKibunString(mSeleLifelog)));
            }

            //写真1
            mOpts.inSampleSize = 4;

            String strSmallPic1a1 = APPDIR + mSeleLifelog.getHiduke() + "a1.jpg";
            File smallfile = new File(strSmallPic1a1);
            if (smallfile.exists()) {
                mBitmap = BitmapFactory.decodeFile(smallfile.getPath(), mOpts);
                mImagePhoto1.setImageBitmap(mBitmap);
            } else {
                mImagePhoto1.setImageResource(R.drawable.photo);
            }

            String strSmallPic1a2 = APPDIR + mSeleLifelog.getHiduke() + "a2.jpg";
            smallfile = new File(strSmallPic1a2);
            if (smallfile.exists()) {
                mBitmap = BitmapFactory.decodeFile(smallfile.getPath(), mOpts);
                mImagePhoto2.setImageBitmap(mBitmap);
            } else {
                mImagePhoto2.setImageResource(R.drawable.photo);
            }
            String strSmallPic1a3 = APPDIR + mSeleLifelog.getHiduke() + "a3.jpg";
            smallfile = new File(strSmallPic1a3);
            if (smallfile.exists()) {
                mBitmap = BitmapFactory.decodeFile(smallfile.getPath(), mOpts);
                mImagePhoto3.setImageBitmap(mBitmap);
            } else {
                mImagePhoto3.setImageResource(R.drawable.photo);
            }

            //写真サイズ

            mImagePhoto1.getLayoutParams().height = mviewWidth * 3 / 10;
            mImagePhoto1.getLayoutParams().width = mviewWidth * 3 / 10;

            mImagePhoto2.getLayoutParams().height = mviewWidth * 3 / 10;
            mImagePhoto2.getLayoutParams().width = mviewWidth * 3 / 10;
            mImagePhoto3.getLayoutParams().height = mviewWidth * 3 / 10;
            mImagePhoto3.getLayoutParams().width = mviewWidth * 3 / 10;

            mTxtContent.setText(mSeleLifelog.getContent());

            mTxtEat1.setText(mSeleLifelog.getEat1());
            mTxtEat2.setText(mSeleLifelog.getEat2());
            mTxtEat3.setText(mSeleLifelog.getEat3());
            mTxtEat11.setText(mSeleLifelog.getEat11());
            mTxtEat21.setText(mSeleLifelog.getEat21());
            mTxtEat31.setText(mSeleLifelog.getEat31());


            // Every sport row is hidden first, by clearing its text and giving it zero height.
            // setSports then shows only the rows the day uses.
            for(int index = 0; index < mTxtSportss.length; ++index) {
                mTxtSportss[index].setText("");
                mTxtSportss[index].getLayoutParams().height=0;
                mImgSportss[index].setBackgroundResource(0);
            }

            // Entries are separated by "|" and fields by "@": icon number, then up to three text
            // fields. For example, "3@30min@5km" becomes row 1 with icon 3 and text "30min\n5km".
            // An entry with no "@" still advances nrow but sets nothing.
            String[] sportsjs = mSeleLifelog.getSportsj().split("\\|");
            int nrow=0;
            for (int i = 0; i < sportsjs.length; i++) {
                if (!sportsjs[i].equals("")) {
                    String[] sportsi = sportsjs[i].split("@");
                    nrow = nrow+1;
                    if (sportsi.length > 3) {
                        setSports(nrow, sportsi[0], sportsi[1], sportsi[2], sportsi[3]);
                    } else 	if (sportsi.length > 2) {
                        setSports(nrow, sportsi[0], sportsi[1], sportsi[2],null);
                    }else 	if (sportsi.length > 1) {
                        setSports(nrow, sportsi[0], sportsi[1],null,null);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("error -- ", e.toString(), e);
        }
    }

    /**
     * Turns the "|"-separated condition codes into img tags, so that changeHtml can draw face
     * icons. For example, "2|5" gives two faces; codes other than 1 to 5 are skipped.
     */
    public static String outKibunString(Lifelog lifelog) {
        //顔の表示
        String strOut = "";
        String keydate = lifelog.getCondition();
        String[] keydates = keydate.split("\\|");
        for (int m = 0; m < keydates.length; m++) {
            if (keydates[m].equals("1")) {
                strOut = strOut + "<img src=\"face1_on\">";
            }
            if (keydates[m].equals("2")) {
                strOut = strOut + "<img src=\"face2_on\">";
            }
            if (keydates[m].equals("3")) {
                strOut = strOut + "<img src=\"face3_on\">";
            }
            if (keydates[m].equals("4")) {
                strOut = strOut + "<img src=\"face4_on\">";
            }
            if (keydates[m].equals("5")) {
                strOut = strOut + "<img src=\"face5_on\">";
            }
        }//m
        return strOut;
    }

    /**
     * Uses the first row that matches the selected day, or an empty Lifelog when there is none,
     * and shows it. An empty Lifelog has no row id, which outInfo reads as no data.
     */
    public void selectedTask() {
        List<Lifelog> selectList = getListSelecedAllTask(day, true, null);
        if (selectList.size() > 0) {
            mSeleLifelog = selectList.get(0);
        } else {
            mSeleLifelog = new Lifelog();
        }

        outInfo(mSeleLifelog);
    }

    private void iniInfo() {
        // Binds every detail view, routes taps to the editor for that area, fills the sport
        // arrays, and sets up the three photo slots with their thumbnails.
        if (mSeleLifelog == null) {
            String strSeleDaySql = UtilString.dateformat(year, month, day);
            mSeleLifelog = new Lifelog();
            mSeleLifelog.setHiduke(strSeleDaySql);
        }

        // The views from here on open the weight editor, the condition editor or the input dialog,
        // each for the selected date.
        mTxtTWeight = (TextView) findViewById(R.id.TxtTWeight);
        mTxtTWeight.setOnClickListener(weightClickListener);
        mTxtTWeight1 = (TextView) findViewById(R.id.TxtTWeight1);
        mTxtTWeight1.setOnClickListener(weightClickListener);

        mTxtTWeight2 = (TextView) findViewById(R.id.TxtTWeight2);
        mTxtTWeight2.setOnClickListener(weightClickListener);
        mTxtTWeight3 = (TextView) findViewById(R.id.TxtTWeight3);
        mTxtTWeight3.setOnClickListener(weightClickListener);

        mTxtTWeight4 = (TextView) findViewById(R.id.TxtTWeight4);
        mTxtTWeight4.setOnClickListener(weightClickListener);

        mTxtTBodyfatper1 = (TextView) findViewById(R.id.TxtTBodyfatper1);
        mTxtTBodyfatper1.setOnClickListener(weightClickListener);

        mTxtTBodyfatper2 = (TextView) findViewById(R.id.TxtTBodyfatper2);
        mTxtTBodyfatper2.setOnClickListener(weightClickListener);

        mTxtWeight1 = (TextView) findViewById(R.id.TxtWeight1);
        mTxtWeight1.setOnClickListener(weightClickListener);
        mTxtWeight2 = (TextView) findViewById(R.id.TxtWeight2);
        mTxtWeight2.setOnClickListener(weightClickListener);
        mTxtBmi1 = (TextView) findViewById(R.id.TxtBmi1);
        mTxtBmi1.setOnClickListener(weightClickListener);
        mTxtBmi2 = (TextView) findViewById(R.id.TxtBmi2);
        mTxtBmi2.setOnClickListener(weightClickListener);
        mTxtBodyfatper1 = (TextView) findViewById(R.id.TxtBodyfatper1);
        mTxtBodyfatper1.setOnClickListener(weightClickListener);
        mTxtBodyfatper2 = (TextView) findViewById(R.id.TxtBodyfatper2);
        mTxtBodyfatper2.setOnClickListener(weightClickListener);
        mTxtTHeight = (TextView) findViewById(R.id.TxtTHeight);
        mTxtTHeight.setOnClickListener(weightClickListener);
        mTxtHeight = (TextView) findViewById(R.id.TxtHeight);
        mTxtHeight.setOnClickListener(weightClickListener);
        mTxtTTemperature = (TextView) findViewById(R.id.TxtTTemperature);
        mTxtTTemperature.setOnClickListener(conditionClickListener);
        mTxtTMyaku = (TextView) findViewById(R.id.TxtTMyaku);
        mTxtTMyaku.setOnClickListener(conditionClickListener);
        mTxtTCondition = (TextView) findViewById(R.id.TxtTCondition);
        mTxtTCondition.setOnClickListener(conditionClickListener);
        mTxtTCondition1 = (TextView) findViewById(R.id.TxtTCondition1);
        mTxtTCondition1.setOnClickListener(conditionClickListener);
        mTxtTCondition2 = (TextView) findViewById(R.id.TxtTCondition2);
        mTxtTCondition2.setOnClickListener(conditionClickListener);
        mTxtTCondition3 = (TextView) findViewById(R.id.TxtTCondition3);
        mTxtTCondition3.setOnClickListener(conditionClickListener);
        mTxtTCondition4 = (TextView) findViewById(R.id.TxtTCondition4);
        mTxtTCondition4.setOnClickListener(conditionClickListener);
        mTxtTCondition5 = (TextView) findViewById(R.id.TxtTCondition5);
        mTxtTCondition5.setOnClickListener(conditionClickListener);
        mTxtTCondition6 = (TextView) findViewById(R.id.TxtTCondition6);
        mTxtTCondition6.setOnClickListener(conditionClickListener);
        mTxtTCondition7 = (TextView) findViewById(R.id.TxtTCondition7);
        mTxtTCondition7.setOnClickListener(conditionClickListener);
        mTxtTCondition8 = (TextView) findViewById(R.id.TxtTCondition8);
        mTxtTCondition8.setOnClickListener(conditionClickListener);
        mTxtTCondition9 = (TextView) findViewById(R.id.TxtTCondition9);
        mTxtTCondition9.setOnClickListener(conditionClickListener);

        mTxtTCondition10 = (TextView) findViewById(R.id.TxtTCondition10);
        mTxtTCondition10.setOnClickListener(conditionClickListener);

        mTxtTCondition11 = (TextView) findViewById(R.id.TxtTCondition11);
        mTxtTCondition11.setOnClickListener(conditionClickListener);

        mTxtTaion = (TextView) findViewById(R.id.TxtTaion);
        mTxtTaion.setOnClickListener(conditionClickListener);
        mTxtKetuatu = (TextView) findViewById(R.id.TxtKetuatu);
        mTxtKetuatu.setOnClickListener(conditionClickListener);
        mTxtMyaku = (TextView) findViewById(R.id.TxtMyaku);
        mTxtMyaku.setOnClickListener(conditionClickListener);
        mTxtBentusu = (TextView) findViewById(R.id.TxtBentusu);
        mTxtBentusu.setOnClickListener(conditionClickListener);
        mTxtTabakoper = (TextView) findViewById(R.id.TxtTabakoper);
        mTxtTabakoper.setOnClickListener(conditionClickListener);
        mTxtOsakeper = (TextView) findViewById(R.id.TxtOsakeper);
        mTxtOsakeper.setOnClickListener(conditionClickListener);
        mTxtWaterper = (TextView) findViewById(R.id.TxtWaterper);
        mTxtWaterper.setOnClickListener(conditionClickListener);
        mTxtBentu = (TextView) findViewById(R.id.TxtBentu);
        mTxtBentu.setOnClickListener(conditionClickListener);
        mTxtCondition = (TextView) findViewById(R.id.TxtCondition);
        mTxtCondition.setOnClickListener(conditionClickListener);
        mTxtWaketime = (TextView) findViewById(R.id.TxtWaketime);
        mTxtWaketime.setOnClickListener(conditionClickListener);
        mTxtSleeptime = (TextView) findViewById(R.id.TxtSleeptime);
        mTxtSleeptime.setOnClickListener(conditionClickListener);
        mTxtSleephour = (TextView) findViewById(R.id.TxtSleephour);
        mTxtSleephour.setOnClickListener(conditionClickListener);

        mImagePhoto1 = (ImageView) findViewById(R.id.imgPhoto1);
        mImagePhoto1.setOnClickListener(newClickListener);
        mImagePhoto2 = (ImageView) findViewById(R.id.imgPhoto2);
        mImagePhoto2.setOnClickListener(newClickListener);
        mImagePhoto3 = (ImageView) findViewById(R.id.imgPhoto3);
        mImagePhoto3.setOnClickListener(newClickListener);
        mTxtPhoto1 = (TextView) findViewById(R.id.txtPhoto1);
        mTxtPhoto1.setOnClickListener(newClickListener);
        mTxtPhoto2 = (TextView) findViewById(R.id.txtPhoto2);
        mTxtPhoto2.setOnClickListener(newClickListener);
        mTxtPhoto3 = (TextView) findViewById(R.id.txtPhoto3);
        mTxtPhoto3.setOnClickListener(newClickListener);
        mTxtContent = (TextView) findViewById(R.id.TxtContent);
        mTxtContent.setOnClickListener(conditionClickListener);

        mTxtEat1 = (TextView) findViewById(R.id.TxtEat1);
        mTxtEat1.setOnClickListener(conditionClickListener);
        mTxtEat2 = (TextView) findViewById(R.id.TxtEat2);
        mTxtEat2.setOnClickListener(conditionClickListener);
        mTxtEat3 = (TextView) findViewById(R.id.TxtEat3);
        mTxtEat3.setOnClickListener(conditionClickListener);

        mTxtEat11 = (TextView) findViewById(R.id.TxtEat11);
        mTxtEat11.setOnClickListener(conditionClickListener);
        mTxtEat21 = (TextView) findViewById(R.id.TxtEat21);
        mTxtEat21.setOnClickListener(conditionClickListener);
        mTxtEat31 = (TextView) findViewById(R.id.TxtEat31);
        mTxtEat31.setOnClickListener(conditionClickListener);

        mTxtLEat1 = (TextView) findViewById(R.id.TxtLEat1);
        mTxtLEat1.setOnClickListener(conditionClickListener);
        mTxtLEat2 = (TextView) findViewById(R.id.TxtLEat2);
        mTxtLEat2.setOnClickListener(conditionClickListener);
        mTxtLEat3 = (TextView) findViewById(R.id.TxtLEat3);
        mTxtLEat3.setOnClickListener(conditionClickListener);

        mTxtLEat11 = (TextView) findViewById(R.id.TxtLEat11);
        mTxtLEat11.setOnClickListener(conditionClickListener);
        mTxtLEat21 = (TextView) findViewById(R.id.TxtLEat21);
        mTxtLEat21.setOnClickListener(conditionClickListener);
        mTxtLEat31 = (TextView) findViewById(R.id.TxtLEat31);
        mTxtLEat31.setOnClickListener(conditionClickListener);

        mTxtTSports = (TextView) findViewById(R.id.TxtTSports);
        mTxtSports1 = (TextView) findViewById(R.id.TxtSports1);
        mImgSports1 = (ImageView) findViewById(R.id.ImgSports1);
        mTxtSports2 = (TextView) findViewById(R.id.TxtSports2);
        mImgSports2 = (ImageView) findViewById(R.id.ImgSports2);
        mTxtSports3 = (TextView) findViewById(R.id.TxtSports3);
        mImgSports3 = (ImageView) findViewById(R.id.ImgSports3);

        mTxtSports4 = (TextView) findViewById(R.id.TxtSports4);
        mImgSports4 = (ImageView) findViewById(R.id.ImgSports4);
        mTxtSports5 = (TextView) findViewById(R.id.TxtSports5);
        mImgSports5 = (ImageView) findViewById(R.id.ImgSports5);
        mTxtSports6 = (TextView) findViewById(R.id.TxtSports6);
        mImgSports6 = (ImageView) findViewById(R.id.ImgSports6);

        mTxtSports7 = (TextView) findViewById(R.id.TxtSports7);
        mImgSports7 = (ImageView) findViewById(R.id.ImgSports7);
        mTxtSports8 = (TextView) findViewById(R.id.TxtSports8);
        mImgSports8 = (ImageView) findViewById(R.id.ImgSports8);
        mTxtSports9 = (TextView) findViewById(R.id.TxtSports9);
        mImgSports9 = (ImageView) findViewById(R.id.ImgSports9);

        mTxtSports10 = (TextView) findViewById(R.id.TxtSports10);
        mImgSports10 = (ImageView) findViewById(R.id.ImgSports10);

        mTxtSports11 = (TextView) findViewById(R.id.TxtSports11);
        mImgSports11 = (ImageView) findViewById(R.id.ImgSports11);
        mTxtSports12 = (TextView) findViewById(R.id.TxtSports12);
        mImgSports12 = (ImageView) findViewById(R.id.ImgSports12);
        mTxtSports13 = (TextView) findViewById(R.id.TxtSports13);
        mImgSports13 = (ImageView) findViewById(R.id.ImgSports13);

        mTxtSports14 = (TextView) findViewById(R.id.TxtSports14);
        mImgSports14 = (ImageView) findViewById(R.id.ImgSports14);
        mTxtSports15 = (TextView) findViewById(R.id.TxtSports15);
        mImgSports15 = (ImageView) findViewById(R.id.ImgSports15);
        mTxtSports16 = (TextView) findViewById(R.id.TxtSports16);
        mImgSports16 = (ImageView) findViewById(R.id.ImgSports16);

        mTxtSports17 = (TextView) findViewById(R.id.TxtSports17);
        mImgSports17 = (ImageView) findViewById(R.id.ImgSports17);
        mTxtSports18 = (TextView) findViewById(R.id.TxtSports18);
        mImgSports18 = (ImageView) findViewById(R.id.ImgSports18);
        mTxtSports19 = (TextView) findViewById(R.id.TxtSports19);
        mImgSports19 = (ImageView) findViewById(R.id.ImgSports19);

        mTxtSports20 = (TextView) findViewById(R.id.TxtSports20);
        mImgSports20 = (ImageView) findViewById(R.id.ImgSports20);
        mTxtSports21 = (TextView) findViewById(R.id.TxtSports21);
        mImgSports21 = (ImageView) findViewById(R.id.ImgSports21);

            mTxtSportss[0]=mTxtSports1;
            mImgSportss[0]=mImgSports1;

            mTxtSportss[1]=mTxtSports2;
            mImgSportss[1]=mImgSports2;

            mTxtSportss[2]=mTxtSports3;
            mImgSportss[2]=mImgSports3;

            mTxtSportss[3]=mTxtSports4;
            mImgSportss[3]=mImgSports4;

            mTxtSportss[4]=mTxtSports5;
            mImgSportss[4]=mImgSports5;

            mTxtSportss[5]=mTxtSports6;
            mImgSportss[5]=mImgSports6;

            mTxtSportss[6]=mTxtSports7;
            mImgSportss[6]=mImgSports7;

            mTxtSportss[7]=mTxtSports8;
            mImgSportss[7]=mImgSports8;

            mTxtSportss[8]=mTxtSports9;
            mImgSportss[8]=mImgSports9;

            mTxtSportss[9]=mTxtSports10;
            mImgSportss[9]=mImgSports10;

            mTxtSportss[10]=mTxtSports11;
            mImgSportss[10]=mImgSports11;

            mTxtSportss[11]=mTxtSports12;
            mImgSportss[11]=mImgSports12;

            mTxtSportss[12]=mTxtSports13;
            mImgSportss[12]=mImgSports13;

            mTxtSportss[13]=mTxtSports14;
            mImgSportss[13]=mImgSports14;

            mTxtSportss[14]=mTxtSports15;
            mImgSportss[14]=mImgSports15;

            mTxtSportss[15]=mTxtSports16;
            mImgSportss[15]=mImgSports16;

            mTxtSportss[16]=mTxtSports17;
            mImgSportss[16]=mImgSports17;

            mTxtSportss[17]=mTxtSports18;
            mImgSportss[17]=mImgSports18;

            mTxtSportss[18]=mTxtSports19;
            mImgSportss[18]=mImgSports19;

            mTxtSportss[19]=mTxtSports20;
            mImgSportss[19]=mImgSports20;

            mTxtSportss[20]=mTxtSports21;
            mImgSportss[20]=mImgSports21;

            // Starts with every sport row hidden. outInfo later shows the ones used.
            for(int index = 0; index < mTxtSportss.length; ++index) {
                mTxtSportss[index].setText("");
                mTxtSportss[index].getLayoutParams().height=0;

                mImgSportss[index].setBackgroundResource(0);

                mTxtSportss[index].setOnClickListener(sportsClickListener);

                mImgSportss[index].setOnClickListener(sportsClickListener);
            }

        mTxtTSports.setOnClickListener(sportsClickListener);

        //写真1.2.3をセットする
        ImageView smallImageView = (ImageView) findViewById(R.id.imgPhoto1);
        // This listener replaces the newClickListener set on the same view above. A photo tap
        // therefore opens the image dialog for slot 1, while the photo's text label still opens
        // the input dialog.
        smallImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
                mImageType = "1";

                mDialog = new Dialog(MainActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                mDialog.setContentView(R.layout.dialogimagesele);
                mDialog.setTitle(getText(R.string.imageupload));
                mBtnPicture = (Button) mDialog.findViewById(R.id.BtnPicture);
                mBtnPicture.setOnClickListener(pictureClickListener);
                mBtnPhoto = (Button) mDialog.findViewById(R.id.BtnPhoto);
                mBtnPhoto.setOnClickListener(photoClickListener);
                mBtnImgClear = (Button) mDialog.findViewById(R.id.BtnImgClear);
                mBtnImgClear.setOnClickListener(imgClearClickListener);
                mImageImage = (ImageView) mDialog.findViewById(R.id.imageImage);

                // The dialog shows the full-size photo for this slot. Clear is enabled only when
                // the file exists.
                mDetailfile = "";
                mDetailfile = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a1.jpg";
                File file = new File(mDetailfile);
                if (file.exists()) {
                    try {
                        mBtnImgClear.setEnabled(true);
                        mOpts.inSampleSize = 1;
                        FileInputStream in = new FileInputStream(file);
                        mBitmap = BitmapFactory.decodeStream(in, null, mOpts);
                        in.close();
                        setImageViewFromFile(mImageImage, mBitmap);
                    } catch (Exception e) {
                        Log.e("error -- ", e.toString(), e);
                    }
                } else {
                    mBtnImgClear.setEnabled(false);
                    mImageImage.setImageResource(0);
                }
                mDialog.show();
            }
        });
        // The thumbnail is drawn now with mBmOp; outInfo redraws it later with mOpts.
        strSmallPic = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a1.jpg";
        file = new File(strSmallPic);
        if (file.exists()) {
            mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
            smallImageView.setImageBitmap(mBitmap);
        } else {
            smallImageView.setImageResource(R.drawable.photo);
        }
        smallImageView.getLayoutParams().height = mviewWidth * 3 / 10;
        smallImageView.getLayoutParams().width = mviewWidth * 3 / 10;

        //写真サイズ2
        ImageView smallImageView2 = (ImageView) findViewById(R.id.imgPhoto2);
        // Same dialog as slot 1, but for the a2 photo. mImageType "2" tells onActivityResult where
        // to save.
        smallImageView2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
                mImageType = "2";
                mDialog = new Dialog(MainActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                mDialog.setContentView(R.layout.dialogimagesele);
                mDialog.setTitle(getText(R.string.imageupload));
                mBtnPicture = (Button) mDialog.findViewById(R.id.BtnPicture);
                mBtnPicture.setOnClickListener(pictureClickListener);
                mBtnPhoto = (Button) mDialog.findViewById(R.id.BtnPhoto);
                mBtnPhoto.setOnClickListener(photoClickListener);
                mBtnImgClear = (Button) mDialog.findViewById(R.id.BtnImgClear);
                mBtnImgClear.setOnClickListener(imgClearClickListener);
                mImageImage = (ImageView) mDialog.findViewById(R.id.imageImage);


                mDetailfile = "";
                mDetailfile = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a2.jpg";
                File file = new File(mDetailfile);
                if (file.exists()) {
                    try {
                        mBtnImgClear.setEnabled(true);
                        mOpts.inSampleSize = 1;
                        FileInputStream in = new FileInputStream(file);
                        mBitmap = BitmapFactory.decodeStream(in, null, mOpts);
                        in.close();
                        setImageViewFromFile(mImageImage, mBitmap);
                    } catch (Exception e) {
                        Log.e("error -- ", e.toString(), e);
                    }
                } else {
                    mBtnImgClear.setEnabled(false);
                    mImageImage.setImageResource(0);
                }
                mDialog.show();
            }
        });
        strSmallPic = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a2.jpg";
        file = new File(strSmallPic);
        if (file.exists()) {
            mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
            smallImageView2.setImageBitmap(mBitmap);
        } else {
            smallImageView2.setImageResource(R.drawable.photo);
        }
        smallImageView2.getLayoutParams().height = mviewWidth * 3 / 10;
        smallImageView2.getLayoutParams().width = mviewWidth * 3 / 10;

        ImageView smallImageView3 = (ImageView) findViewById(R.id.imgPhoto3);
        // Same dialog for the a3 photo, with mImageType "3".
        smallImageView3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
                mImageType = "3";
                mDialog = new Dialog(MainActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                mDialog.setContentView(R.layout.dialogimagesele);
                mDialog.setTitle(getText(R.string.imageupload));
                mBtnPicture = (Button) mDialog.findViewById(R.id.BtnPicture);
                mBtnPicture.setOnClickListener(pictureClickListener);
                mBtnPhoto = (Button) mDialog.findViewById(R.id.BtnPhoto);
                mBtnPhoto.setOnClickListener(photoClickListener);
                mBtnImgClear = (Button) mDialog.findViewById(R.id.BtnImgClear);
                mBtnImgClear.setOnClickListener(imgClearClickListener);
                mImageImage = (ImageView) mDialog.findViewById(R.id.imageImage);

                mDetailfile = "";
                mDetailfile = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a3.jpg";
                File file = new File(mDetailfile);
                if (file.exists()) {
                    try {
                        mBtnImgClear.setEnabled(true);
                        mOpts.inSampleSize = 1;
                        FileInputStream in = new FileInputStream(file);
                        mBitmap = BitmapFactory.decodeStream(in, null, mOpts);
                        in.close();
                        setImageViewFromFile(mImageImage, mBitmap);
                    } catch (Exception e) {
                        Log.e("error -- ", e.toString(), e);
                    }
                } else {
                    mBtnImgClear.setEnabled(false);
                    mImageImage.setImageResource(0);
                }
                mDialog.show();
            }
        });
        strSmallPic = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a3.jpg";
        file = new File(strSmallPic);
        if (file.exists()) {
            mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
            smallImageView3.setImageBitmap(mBitmap);
        } else {
            smallImageView3.setImageResource(R.drawable.photo);
        }
        smallImageView3.getLayoutParams().height = mviewWidth * 3 / 10;
        smallImageView3.getLayoutParams().width = mviewWidth * 3 / 10;
    }


    /**
     * Shows sport row nrow (1-based). The icon number "1" to "21" picks a drawable; any other
     * value gives -1. The row is made visible by copying the header's height. Non-null text fields
     * are joined with newlines.
     */
    public void setSports(int nrow,String uni,String tani2,String tani3,String tani4) {

        int sportId = (uni.equals("1")) ? R.drawable.sports1 :
                        (uni.equals("2")) ? R.drawable.sports2 :
                        (uni.equals("3")) ? R.drawable.sports3 :
                        (uni.equals("4")) ? R.drawable.sports4 :
                        (uni.equals("5")) ? R.drawable.sports5 :
                        (uni.equals("6")) ? R.drawable.sports6 :
                        (uni.equals("7")) ? R.drawable.sports7 :
                        (uni.equals("8")) ? R.drawable.sports8 :
                        (uni.equals("9")) ? R.drawable.sports9 :
                        (uni.equals("10")) ? R.drawable.sports10 :
                        (uni.equals("11")) ? R.drawable.sports11 :
                        (uni.equals("12")) ? R.drawable.sports12 :
                        (uni.equals("13")) ? R.drawable.sports13 :
                        (uni.equals("14")) ? R.drawable.sports14 :
                        (uni.equals("15")) ? R.drawable.sports15 :
                        (uni.equals("16")) ? R.drawable.sports16 :
                        (uni.equals("17")) ? R.drawable.sports17 :
                        (uni.equals("18")) ? R.drawable.sports18 :
                        (uni.equals("19")) ? R.drawable.sports19 :
                        (uni.equals("20")) ? R.drawable.sports20 :
                        (uni.equals("21")) ? R.drawable.sports21 :-1;

        // Row numbers outside 1 to MAXSPROTS are ignored, so a day with more entries shows only
        // the first 21.
        if (nrow>=1&&nrow<=MAXSPROTS){
            mImgSportss[nrow-1].setBackgroundResource(sportId);
            mTxtSportss[nrow-1].getLayoutParams().height=mTxtTSports.getLayoutParams().height;
            if( tani4!=null){
                mTxtSportss[nrow-1].setText(tani2 + "\n" + tani3 + "\n" + tani4);
            }else{
                if( tani3!=null){
                    mTxtSportss[nrow-1].setText(tani2 + "\n" + tani3);
                }else{
                    mTxtSportss[nrow-1].setText(tani2);
                }
            }

        }
    }

    private CharSequence changeHtml(String strHtml) {
        // Resolves each img src as a drawable name in this package. Bounds are set to the image's
        // own size, because Html draws a drawable inside its bounds.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                /* アプリケーションにある画像情報を取得 */
                int resId = getResources().getIdentifier(source,"drawable", getPackageName());
                Drawable mDrawable = getResources().getDrawable(resId);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                return mDrawable;
            }
        };
        return Html.fromHtml(strHtml, imgGetter, null);
    }

    //画像を画面幅の3/4以内に縮小して表示
    public Bitmap setImageViewFromFile(ImageView smallImageView, Bitmap bitmap) {

        int nwInt = (int) (mviewWidth * (3.0 / 4.0));
        int nhInt = bitmap.getHeight();
        if (nwInt < bitmap.getWidth()) {
            nhInt = (int) ((mviewWidth * (3.0 / 4.0)) / bitmap.getWidth() * bitmap.getHeight());
            nwInt = (int) (mviewWidth * (3.0 / 4.0));
        } else {
            nwInt = bitmap.getWidth();
            nhInt = bitmap.getHeight();
        }

        BitmapResizable mBitmapResize = new BitmapResizable(bitmap);
        mBitmapResize.resize(nwInt, nhInt);
        smallImageView.setImageBitmap(mBitmapResize.getBitmapResize());
        return mBitmapResize.getBitmapResize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cleared first, because starting the child screen also counts as the user leaving.
        // Without this, onResume would ask for the password again.
        mIsHomeBtn = false;
        // カメラより戻ってきた場合
        if (resultCode == RESULT_OK && requestCode == PHOTO_ID) {
            // A photo needs a stored row for the date first, because the file name is built from
            // mSeleLifelog's date.
            newData();
            try {
                mOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                int rorate = 0;
                Bitmap bitmap = null;
                String picturePath = getFilesDir() + "/work/ini.jpg";

                // If the camera returns a URI, that image is loaded at a quarter size. Otherwise
                // the shot written to work/ini.jpg is used, turned by the angle read from its EXIF
                // data.
                if (intent != null && intent.getData() != null) {
                    bitmap = UtilImage.sampleSizeOpenBitmap(UtilImage.getMediaPath(intent.getData(), MainActivity.this), 4, mOpts);
                }


                if (bitmap == null) {
                    rorate = UtilImage.getDegreesPhoto(picturePath);
                    bitmap = UtilImage.sampleSizeOpenBitmap(picturePath, 4, mOpts);
                }

                if (rorate > 0) {
                    Matrix matrix = new Matrix();
                    if( rorate!= 0){
                        matrix.preRotate((float)rorate);
                    }
                    bitmap=Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(), matrix, false);
                }

                // Saves to the slot chosen when the dialog opened, at quality mCompresssize, and
                // shows the image in both the thumbnail and the dialog.
                if (mImageType.equals("1")) {
                    UtilImage.savePicture(bitmap, APPDIR + mSeleLifelog.getHiduke() + "a1.jpg", mCompresssize);
                    mImagePhoto1.setImageBitmap(bitmap);
                } else if (mImageType.equals("2")) {
                    UtilImage.savePicture(bitmap, APPDIR + mSeleLifelog.getHiduke() + "a2.jpg", mCompresssize);
                    mImagePhoto2.setImageBitmap(bitmap);
                } else if (mImageType.equals("3")) {
                    UtilImage.savePicture(bitmap, APPDIR + mSeleLifelog.getHiduke() + "a3.jpg", mCompresssize);
                    mImagePhoto3.setImageBitmap(bitmap);
                }
                setImageViewFromFile(mImageImage, bitmap);
            } catch (Exception e) {
                Log.e("error -- ", e.toString(), e);
            }
        }

        if (resultCode == RESULT_OK && requestCode == GALLERY_ID) {
            try {
                String filename = "";
                // A gallery pick is decoded at half size, shown in the slot and the dialog, and
                // then written over the slot's file as JPEG at quality 100.
                newData();
                // ギャラリーより戻ってきた場合
                InputStream in = getContentResolver().openInputStream(intent.getData());
                mOpts.inSampleSize = 2;
                mBitmap = BitmapFactory.decodeStream(in, null, mOpts);

                in.close();
                if (mImageType.equals("1")) {
                    filename = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a1.jpg";
                    setImageViewFromFile(mImagePhoto1, mBitmap);
                } else if (mImageType.equals("2")) {
                    filename = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a2.jpg";
                    setImageViewFromFile(mImagePhoto2, mBitmap);
                } else if (mImageType.equals("3")) {
                    filename = MainActivity.APPDIR + mSeleLifelog.getHiduke() + "a3.jpg";
                    setImageViewFromFile(mImagePhoto3, mBitmap);
                }
                setImageViewFromFile(mImageImage, mBitmap);
                //ファイルを削除

                UtilFile.deleteFile(filename);

                //書き込み
                FileOutputStream out = new FileOutputStream(filename, true);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

            } catch (Exception e) {
                Log.e("error -- ", e.toString(), e);
            }

        }

        // Returning from the calendar or task screens just redraws the month.
        if (requestCode == CALENVIEW_ID) {
            setData(INICAL);
        }
        if (requestCode == TASKVIEW_ID) {
            setData(INICAL);
        }

        // A list screen may hand back a date. It is split by position, so "2024-03-15" gives 2024,
        // 3, 15, and the calendar jumps there. This happens whatever the result code is.
        if (requestCode == LIST_ID && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String keyidd = extras.getString(KEY_HIDUKE);
                if (keyidd != null && !keyidd.equals("")) {
                    year = Integer.parseInt(keyidd.substring(0, 4));
                    month = Integer.parseInt(keyidd.substring(5, 7));
                    day = Integer.parseInt(keyidd.substring(8, 10));
                    editPreference();
                    setData(INICAL);
                }
            }
        }

        // 編集画面より戻ってきた場合
        if (requestCode == TODO_ID && resultCode == RESULT_OK
                || requestCode == LIST_CLOUD && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                final Long todoId = Long.valueOf(extras.getString(KEY_ROWID));
                mSeleLifelog = mLifelogDao.load(todoId);
                if (mSeleLifelog != null) {
                    Editor editor = sharedPreferences.edit();
                    editor.putLong("calenid_key", mSeleLifelog.getRowid());
                    editor.commit();
                }
                setData(INICAL);
            }
        }
        //オプション画面
        if (requestCode == PREFERENCE_ID) {
            SharedPreferences sharedPreferences_ = PreferenceManager
                    .getDefaultSharedPreferences(this);
            mScreen = sharedPreferences_.getString("screen_key", "2");
            FuncApp.getSharedPreferences(sharedPreferences_, this);
            // スタンバイ設定
            UtilEtc.doStandby(this, FuncApp.mStandbyoff_key);
            calcFields();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, TODO_ID, 0, R.string.setbase).setIcon(
                android.R.drawable.ic_menu_agenda);
        menu.add(0, 2, 0, R.string.mail).setIcon(android.R.drawable.ic_menu_send);
        menu.add(0, 3, 0, R.string.itemdisp).setIcon(
                android.R.drawable.ic_menu_view);
        menu.add(0, 4, 0, R.string.setting).setIcon(
                android.R.drawable.ic_menu_preferences);
        menu.add(0, 5, 0, R.string.password).setIcon(R.drawable.password);
        menu.add(0, 6, 0, R.string.impexp).setIcon(
                android.R.drawable.ic_menu_upload);
        menu.add(0, 7, 0, R.string.help).setIcon(android.R.drawable.ic_menu_help);
        menu.add(0, 9, 0, R.string.recovery).setIcon(android.R.drawable.ic_menu_directions);
        menu.add(0, 0, 0, R.string.mark).setIcon(R.drawable.daymark1);
        menu.add(0, 8, 0, R.string.sdcopy).setIcon(android.R.drawable.ic_menu_save);

        return true;
    }

    private void execMail() {
        // Shares the day as plain text only when it has a stored row; otherwise it shows a toast.
        if (mSeleLifelog != null && mSeleLifelog.getRowid() != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String strInfoText = FuncApp.outInfoText(getApplicationContext(), mSeleLifelog);
            intent.putExtra(Intent.EXTRA_TEXT, strInfoText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_SHORT).show();
        }
    }

    private void setMarkButtonText() {
        // A bullet marks which of the two mark slots taps will edit.
        if (mMarkMode == 1) {
            mButtonMark.setText("●" + getText(R.string.mark));
            mButtonMark2.setText("" + getText(R.string.mark2));
        } else {
            mButtonMark.setText("" + getText(R.string.mark));
            mButtonMark2.setText("●" + getText(R.string.mark2));
        }
    }

    //メニュー選択
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        super.onMenuItemSelected(featureId, item);
        switch (item.getItemId()) {
            case 0:

                // Enters mark mode with the first mark in slot 1 and adds a mark bar, with sample,
                // slot buttons and close, to marklayout.
                mMode = true;
                mMarkMode = 1;
                mMarkId = SelectMarkAdapter.mThumbIds[0];
                mMarkPos = 0;

                LinearLayout markParent = (LinearLayout) findViewById(R.id.marklayout);
                LinearLayout markLayout = (LinearLayout) LayoutInflater
                        .from(this).inflate(R.layout.daymark, null);
                mMarkSample = (ImageView) markLayout
                        .findViewById(R.id.marksample);
                mMarkSample.setImageResource(mMarkId);
                mButtonMark = (Button) markLayout.findViewById(R.id.BtnMark);
                mButtonMark.setOnClickListener(markClickListener);
                mButtonMark2 = (Button) markLayout.findViewById(R.id.BtnMark2);
                mButtonMark2.setOnClickListener(markClickListener);
                setMarkButtonText();
                Button mBtnMarkClose = (Button) markLayout.findViewById(R.id.BtnMarkClose);
                mBtnMarkClose.setOnClickListener(removeMarkClickListener);

                markParent.addView(markLayout);
                break;
            case TODO_ID:
                baseClick();
                break;
            case 2:
                execMail();
                break;
            case 3:
                UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
                Intent intent = new Intent(this, SportsUseActivity.class);
                startActivityForResult(intent, INPUT_ID);
                return true;
            case 4:
                startActivityForResult(new Intent(this,
                        PreferenceAppActivity.class), PREFERENCE_ID);
                return true;
            case 5:
                passwordSettingClick();
                break;
            case 6:
                // Reset to 0 to match the item preselected in the list. Only OK acts, using the
                // last item picked.
                selectitem = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.impexp);
                builder.setSingleChoiceItems(R.array.impexp_entries, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                selectitem = which;
                            }
                        });
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (selectitem) {
                                    case LIST_CLOUD:
                                        UtilNetCmn.netbackupCmn(MainActivity.this, "LIFELOG.db", MainActivity.ZIPDIR,
                                                MainActivity.APPDIR, MainActivity.APPNAME, "info.androidx.lifelogf");
                                        break;
                                    case LIST_IMPORT:

                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(
                                                MainActivity.this);
                                        builder2.setTitle(R.string.imp);
                                        builder2.setMessage(MainActivity.APPDIR+getText(R.string.importmsg));
                                        builder2.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        /* 読み込み実行 */
                                                        mTask = new FileReqTask(MainActivity.this);
                                                        mTask.execute();
                                                    }
                                                });
                                        builder2.create().show();
                                        break;
                                    case LIST_EXPORT:

                                        AlertDialog.Builder builder2x = new AlertDialog.Builder(
                                                MainActivity.this);
                                        builder2x.setTitle(R.string.exp);
                                        builder2x.setMessage(MainActivity.APPDIR+getText(R.string.exportmsg));
                                        builder2x.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        /* 書き込み実行 */
                                                        mTaskw = new FileWriteReqTask(MainActivity.this);
                                                        mTaskw.execute();
                                                    }
                                                });
                                        builder2x.create().show();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //何もしない
                            }
                        });
                builder.create().show();

                break;
            case 7:
                Intent intentHelp = new Intent(this, HelpActivity.class);
                startActivity(intentHelp);
                return true;
            case 8:
                copytoSdcard();
                return true;
            case 9:
                recoverSdcard();
                return true;
            case 10:
                UtilNetCmn.netbackupCmn(this, "LIFELOG.db", ZIPDIR,MainActivity.APPDIR,MainActivity.APPNAME,"info.androidx.lifelogf");
                return true;
            default:
                break;
        }
        return true;
    }

    private void recoverSdcard() {

        mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.dialogrecover);
        mDialog.setTitle(getText(R.string.recovery));
        mRadioRecover = (RadioGroup) mDialog.findViewById(R.id.radioRecover);
        mRadioRecover.check(R.id.radioRecover1);

        Button mBtnOk = (Button) mDialog.findViewById(R.id.BtnOk);
        /* キャンセル */
        Button mBtnCancel = (Button) mDialog.findViewById(R.id.BtnCancel);

        mBtnOk.setOnClickListener(okRecoverDialogClickListener);
        mBtnCancel.setOnClickListener(cancelDialogClickListener);
        mDialog.show();

    }

    private void copytoSdcard() {
        // The positive button copies to outside storage and the negative one copies from it. Each
        // asks for a second OK before its task starts.
        AlertDialog.Builder sdbuilder = new AlertDialog.Builder(this);
        sdbuilder.setTitle(R.string.sdcopy);
        sdbuilder.setMessage(R.string.sdcopysummary);
        sdbuilder.setPositiveButton(R.string.sdcopytoout,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        AlertDialog.Builder sdbuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        sdbuilder.setTitle(R.string.sdcopy);
                        sdbuilder.setMessage(R.string.sdcopytoout);
                        sdbuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        new FileSdToOutTask(MainActivity.this, APPNAME)
                                                .execute();
                                    }
                                });
                        sdbuilder.create().show();

                    }
                });
        sdbuilder.setNegativeButton(R.string.sdcopyfromout,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder sdbuilder = new AlertDialog.Builder(
                                MainActivity.this);
                        sdbuilder.setTitle(R.string.sdcopy);
                        sdbuilder.setMessage(R.string.sdcopyfromout);
                        sdbuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        new FileSdFromOutTask(MainActivity.this, APPNAME)
                                                .execute();
                                    }
                                });
                        sdbuilder.create().show();
                    }
                });
        sdbuilder.setCancelable(true);
        sdbuilder.create().show();

    }

    private void passwordInputClick() {
        /* 既にログイン済みの場合は入力しない */
        if (!bolLogin || mIsHomeBtn) {
            if (!FuncApp.mPassword.equals("")) {
                UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
                FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);
                DialogCalc calView = new DialogCalc(this, "", NUM_PASSINPUT);
                calView.setEmpty(true);
                calView.setCancelable(false);
                calView.show();
            }
        }
    }

    private void passwordSettingClick() {
        // Opens the password dialog. The button tags hold the real value and the texts show "***",
        // so execCalc and the OK handler compare tags, not texts.
        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
        FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);
        mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.passset);
        mDialog.setTitle(getText(R.string.passwordsettingtitle));

        TableRow mRowTitle = (TableRow) mDialog.findViewById(R.id.TableRowTitle);

        /* 各キーの設定 */
        mBtnPass = (Button) mDialog.findViewById(R.id.BtnPass);
        mBtnPass.setOnClickListener(numberClickListener);
        mBtnRepass = (Button) mDialog.findViewById(R.id.BtnRepass);
        mBtnRepass.setOnClickListener(numberClickListener);
        if (FuncApp.mPassword.equals("")) {
            mBtnPass.setTag("");
            mBtnRepass.setTag("");
            mBtnPass.setText("");
            mBtnRepass.setText("");
         } else {
            mBtnPass.setTag(FuncApp.mPassword);
            mBtnRepass.setTag(FuncApp.mPassword);
            mBtnPass.setText("***");
            mBtnRepass.setText("***");
        }



        Button mBtnOk = (Button) mDialog.findViewById(R.id.BtnOk);
        Button mBtnCancel = (Button) mDialog.findViewById(R.id.BtnCancel);
        mBtnOk.setOnClickListener(okPassSettingDialogClickListener);
        mBtnCancel.setOnClickListener(cancelDialogClickListener);
        mDialog.show();
    }

    @Override
    public void execCalc(String editTextInt, int num) {
        if (num == NUM_PASS) {
            if (editTextInt.equals("")) {
                editTextInt = "";
            }
            mBtnPass.setTag(editTextInt);
            if (editTextInt.equals("")) {
                mBtnPass.setText("");
            } else {
                mBtnPass.setText(editTextInt);
            }
        }
        if (num == NUM_REPASS) {
            if (editTextInt.equals("")) {
                editTextInt = "";
            }
            mBtnRepass.setTag(editTextInt);
            if (editTextInt.equals("")) {
                mBtnRepass.setText("");
            } else {
                mBtnRepass.setText(editTextInt);
            }
        }
        if (num == NUM_PASSINPUT) {
            if (FuncApp.mPassword.equals(editTextInt)) {
                bolLogin = true;
            } else {
                //パスワードが間違えた場合は終了
                finish();
            }
        }
    }

    @Override
    public void backCalc(int num) {
        if (num == NUM_PASSINPUT) {
            //パスワード入力をキャンセルした場合は終了
            finish();
        }

    }

    //終了ボタン押下時の処理
    @Override
    public void onBackPressed() {
        // Clears the login, so the next start asks again. super.onBackPressed is not called here;
        // what happens next is left to AdsViewCmn.getEndViewsetAdsStatus.
        bolLogin = false;

        AdsViewCmn.getEndViewsetAdsStatus(this,getText(R.string.FREE).toString(), new FuncApp(),FuncApp.mIsOpenEnd);
    }

    private void baseClick() {
        // Opens the profile screen under LIST_ID, so a date it returns also moves the calendar.
        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
        FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);
        Intent intent = new Intent(this, PdataActivity.class);
        startActivityForResult(intent, LIST_ID);
    }

    private void firstClick() {
        UtilEtc.exeVibrator(MainActivity.this, FuncApp.mIsVibrate);
        FuncApp.getSharedPreferences(sharedPreferences, MainActivity.this);
    }


    /**
     * Shows a yyyy-MM-dd date in the button in the device's short date format. If parsing fails,
     * the button is cleared.
     */
    private void setHideuke(View v, String strday) {
        Button hidukeText = (Button) v;
        try {
            Calendar calPalDate = Calendar.getInstance();
            calPalDate = UtilString.toCalendar(strday, calPalDate);
            SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
            hidukeText.setText(DateFormat.getDateFormat(this).format(
                    calPalDate.getTime()));
        } catch (Exception e) {
            hidukeText.setText("");
            Log.e("error -- ", e.toString(), e);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // -1 marks a day with no stored row. onRestoreInstanceState then builds an empty Lifelog
        // instead of loading one.
        if(mSeleLifelog != null && mSeleLifelog.getRowid() != null){
            state.putLong("rowid", mSeleLifelog.getRowid());
        }
        else{
            state.putLong("rowid", -1);
        }
        state.putString("mImageType",mImageType);
        state.putInt("year", year);
        state.putInt("month", month);
        state.putInt("day", day);
        super.onSaveInstanceState(state);
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        year = state.getInt("year");
        month = state.getInt("month");
        day = state.getInt("day");
        mImageType = state.getString("mImageType");
        long rowid = state.getLong("rowid");
        if(rowid >= 0){
            mSeleLifelog = mLifelogDao.load(rowid);
        }
        else{
            mSeleLifelog = new Lifelog();
        }

    }

    @Override
    public void onStop() {
        // Takes a backup each time the activity stops.
        savebackup();
        super.onStop();
    }

    private void savebackup() {
        // Backs up only after a readable open of the database succeeds. It then copies the
        // before-file and tells Android's BackupManager that data changed. A failure shows a toast
        // pointing to the restore menu.
        if (!mIsErr) {
            //おかしい時の最大限の対策・・・データベースにアクセスしてみる。
            try {
                DatabaseOpenHelper mHelper = new DatabaseOpenHelper(this);
                SQLiteDatabase db = mHelper.getReadableDatabase();
                db.close();
                db = null;
                mHelper.close();
                mHelper = null;
                UtilCipher.backupBeforFile(this);
                requestBackup();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),"DATABASE Problem... Menu > recover ", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void requestBackup() {
        BackupManager bm = new BackupManager(this);
        // Data have changed.
        bm.dataChanged();
    }

    @Override
    public void onDestroy() {
        // Backs up once more, releases ad and view resources while ignoring errors, and turns the
        // standby setting off.
        savebackup();

        try{
        	AdsViewCmn.execFinish(MainActivity.this);
            UtilEtc.cleanupView(findViewById(R.id.rootview));
        }catch (Exception e){

        }

        super.onDestroy();

        UtilEtc.doStandby(this, false);

    }


    /**
     * メモのマークを日付セルに表示する（メモがなければ表示しない）
     */
    private void setMark(TextView tv, DayMemo dm) {
        // The cell background is cleared first, so a removed memo also removes its marks.
        tv.setBackgroundResource(0);
        if (dm == null) {
            return;
        }
        List<Drawable> marks = new ArrayList<Drawable>();
        List<Integer> gravity = new ArrayList<Integer>();
        // Slot 1 stores a drawable id and is drawn bottom left. Slot 2 stores a position in
        // mThumbIds and is drawn bottom right.
        if (!dm.getMark().equals("")) {
            marks.add(getResources().getDrawable(Integer.parseInt(dm.getMark())));
            gravity.add(Gravity.LEFT);
        }
        if (!dm.getMark2id().equals("")) {
            marks.add(getResources().getDrawable(SelectMarkAdapter.mThumbIds[Integer.parseInt(dm.getMark2id())]));
            gravity.add(Gravity.RIGHT);
        }
        LayerDrawable ld = new LayerDrawable(marks.toArray(new Drawable[0]));
        // Each mark is a square of one third of a column width, for example 1080 / 7 / 3 = 51 px.
        int size = mviewWidth / 7 / 3;
        for (int i = 0; i < marks.size(); i++) {
            ld.setLayerSize(i, size, size);
            ld.setLayerGravity(i, Gravity.BOTTOM | gravity.get(i));
        }
        tv.setBackground(ld);
    }

    /**
     * Has no body, so the calls from onCreate, onPause and onActivityResult do nothing here.
     */
    public void editPreference() {
    }
}
