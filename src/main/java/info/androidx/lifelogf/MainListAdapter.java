/*
 * Binds Lifelog entries to mainlist_row views. getView only inflates or reuses a row and records
 * the current entry, and lookup and removal match entries by row id using equals. The constructor
 * also reads the 24-hour preference and prepares the bitmap decode options.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetailDao;

import java.io.File;
import java.util.List;

/**
 * Lifelog の一覧取得用アダプターのクラス
 */
public class MainListAdapter extends ArrayAdapter<Lifelog>{

	public static final String KEY_CATEGORI = "KEY_CATEGORI";

	public static final String KEY_ROWID = "KEY_ROWID";

	public static final int ACTIVITY_EDIT = 0;

	private LifelogDao mLifelogDao;

	private LifelogDetailDao mLifelogDetailDao;

	private List<Lifelog> items;
	private LayoutInflater inflater;
	private ImageView imageviewEdit;
	private String mMode;
	private Lifelog item;

	private Context mcontext;

	private SharedPreferences sharedPreferences;
	private Bitmap mBitmap;
	private String strSmallPic;
	private File file;
	private int mviewWidth = 0;
	private int mviewHeight = 0;
	private Configuration mConfig;
    private boolean mIs24Hours;
    private BitmapFactory.Options mBmOp;

	//オプションの設定
	private BitmapFactory.Options mOpts = new BitmapFactory.Options();

	/**
	 * コンストラクター
	 * @param context
	 * @param textViewResourceId
	 * @param objects
	 */
	public MainListAdapter(Context context,int textViewResourceId,List<Lifelog> objects) {
		super(context, textViewResourceId,objects);
		
		mcontext = context;
		Activity activity = (Activity)context;
		Display disp = activity.getWindowManager().getDefaultDisplay(); 
		mviewWidth = disp.getWidth();
		mviewHeight = disp.getHeight();
		
        mConfig = context.getResources().getConfiguration();   
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When the preference has never been saved, the 24-hour format is assumed.
        mIs24Hours = sharedPreferences.getBoolean("time24_key",true);
        //イメージ用データ
        mBmOp = new BitmapFactory.Options();
		// Half size on each side combined with RGB_565 at 2 bytes per pixel means a 1000x800 image
		// decodes to 500x400, which is 400,000 bytes.
		mBmOp.inSampleSize = 2;
		mBmOp.inPreferredConfig = Bitmap.Config.RGB_565;

		//DAOの生成
		mLifelogDao = new LifelogDao(context);
		mLifelogDetailDao = new LifelogDetailDao(context);
		items = objects;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 描画
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		
		//画面描画
        if (convertView == null) {
            // New rows are inflated only when there is no view to recycle; a reused view comes
            // back unchanged, because nothing in the row is filled here.
            view = inflater.inflate(R.layout.mainlist_row, null);
        } else {
            view = convertView;
        }
       
         // The field keeps only the most recently bound entry.
         item = items.get(position);

		return view;
	}
    
    
    
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 位置の取得
	 * @param item
	 * @return 位置
	 */
	public int getPosition(Lifelog item) {
		for (int i = 0; i < items.size(); i++) {
			// equals compares row id values, so separate objects holding the same id still match;
			// an entry whose row id is null would throw here.
			if (items.get(i).getRowid().equals(item.getRowid())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 削除
	 * @param item
	 */
	public void remove(Lifelog item) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getRowid().equals(item.getRowid())) {
				// Only the first match is removed, from the list that ArrayAdapter also holds.
				items.remove(i);
				return;
			}

		}

	}

	@Override
	public Lifelog getItem(int position) {
		return items.get(position);
	}
}
