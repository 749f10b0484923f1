/*
 * Supplies an ExpandableListView with rows: each group is a String shown as a one-line header, and
 * each child is a Lifelog record drawn into the large outinfo layout. getChildView stores the
 * record in mLifelog, then iniInfo looks up every widget of the row into fields, clears the sports
 * slots and loads three photo thumbnails, and outInfo fills those fields with formatted values,
 * condition icons and up to 21 sports entries. The widget fields and mLifelog are shared instance
 * state overwritten on every child bind, so they describe only the row bound last and must be set
 * in that order. Text that carries icons or entities goes through changeHtml, which turns img tags
 * into drawables named by their src.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilString;

import java.io.File;
import java.util.ArrayList;

/**
 * Group and child ids are plain positions, and every child row reports itself selectable.
 */
public class LifelogListAdapter extends BaseExpandableListAdapter {
	/**
	 * Must be an Activity: the constructor casts it to read the display size, and it also supplies
	 * the inflater, resources, package name and strings.
	 */
	private Context context;
	/**
	 * Header texts, one per group; index g matches children.get(g).
	 */
	private ArrayList<String> groups;
	/**
	 * children.get(g) lists the Lifelog records under groups.get(g); getChild and getChildrenCount
	 * index it directly, so there must be one inner list per group.
	 */
	private ArrayList<ArrayList<Lifelog>> children;

	private LifelogDao mLifelogDao;
	private ImageView mImagePhoto1;
	private ImageView mImagePhoto2;
	private ImageView mImagePhoto3;
	/**
	 * Record of the child row currently being bound; set by getChildView before iniInfo and
	 * outInfo read it.
	 */
	private Lifelog mLifelog;
	private TextView mTxtWeight1;
	private TextView mTxtWeight2;
	private TextView mTxtBmi1;
	private TextView mTxtBmi2;
	private TextView mTxtBodyfatper1;
	private TextView mTxtBodyfatper2;
	private TextView mTxtHeight;
	private TextView mTxtTWeight ;
	private TextView mTxtTWeight1 ;
	private TextView mTxtTWeight2 ;
	private TextView mTxtTWeight3 ;
	private TextView mTxtTWeight4 ;
	private TextView mTxtTBodyfatper1 ;
	private TextView mTxtTBodyfatper2 ;
	private TextView mTxtTHeight ;
	private TextView mTxtTMyaku ;
	private TextView mTxtPhoto1;
	private TextView mTxtPhoto2;
	private TextView mTxtPhoto3;
	private TextView mTxtCondition;
	private TextView mTxtTCondition ;
	private TextView mTxtTCondition1 ;
	private TextView mTxtTCondition2 ;
	private TextView mTxtTCondition3 ;
	private TextView mTxtTCondition4 ;
	private TextView mTxtTCondition5 ;
	private TextView mTxtTCondition6 ;
	private TextView mTxtTCondition7 ;
	private TextView mTxtTCondition8 ;
	private TextView mTxtTCondition9 ;
	private TextView mTxtTCondition10 ;
	private TextView mTxtTCondition11 ;
	private TextView mTxtTaion ;
	private TextView mTxtKetuatu ;
	private TextView mTxtMyaku ;
	private TextView mTxtBentusu ;
	private TextView mTxtTabakoper ;
	private TextView mTxtOsakeper ;
	private TextView mTxtWaterper ;
	private TextView mTxtBentu ;
	private TextView mTxtWaketime ;
	private TextView mTxtSleeptime ;
	private TextView mTxtSleephour ;
	private TextView mTxtContent ;
	private TextView mTxtEat1 ;
	private TextView mTxtEat2 ;
	private TextView mTxtEat3 ;
	private TextView mTxtEat11 ;
	private TextView mTxtEat21 ;
	private TextView mTxtEat31 ;
	private TextView mTxtSports1 ;
	private TextView mTxtSports2 ;
	private TextView mTxtSports3 ;
	private TextView mTxtSports4 ;
	private TextView mTxtSports5 ;
	private TextView mTxtSports6 ;
	private TextView mTxtSports7 ;
	private TextView mTxtSports8 ;
	private TextView mTxtSports9 ;
	private TextView mTxtSports10 ;
	private TextView mTxtSports11 ;
	private TextView mTxtSports12 ;
	private TextView mTxtSports13 ;
	private TextView mTxtSports14 ;
	private TextView mTxtSports15 ;
	private TextView mTxtSports16 ;
	private TextView mTxtSports17 ;
	private TextView mTxtSports18 ;
	private TextView mTxtSports19 ;
	private TextView mTxtSports20 ;
	private TextView mTxtSports21 ;
	private TextView mTxtTSports ;
	
	/**
	 * Screen width in pixels, read once in the constructor; photo thumbnails are sized to three
	 * tenths of it.
	 */
	private int mviewWidth = 0 ;
	private int mviewHeight = 0 ;
	private Bitmap mBitmap;
	private String strSmallPic ;
	private File file ;
	/**
	 * Never reassigned in this class; passed as the second argument to UtilString.getHour12 for
	 * the wake and sleep times.
	 */
	private boolean mIs24Hours = true;
	/**
	 * Shared decode options for every thumbnail, set up once in the constructor.
	 */
	private BitmapFactory.Options mBmOp ;
	
	
	private ImageView mImgSports1 ;
	private ImageView mImgSports2 ;
	private ImageView mImgSports3 ;
	private ImageView mImgSports4 ;
	private ImageView mImgSports5 ;
	private ImageView mImgSports6 ;
	private ImageView mImgSports7 ;
	private ImageView mImgSports8 ;
	private ImageView mImgSports9 ;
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
	/**
	 * Slot arrays for the 21 sports rows: index i holds the views numbered i + 1, filled in
	 * iniInfo, so setSports can address slot n as index n - 1.
	 */
	private ImageView mImgSportss[] = new ImageView[21];
	private TextView mTxtSportss[] = new TextView[21];
	
	/**
	 * Public HTML fragments: a line break tag and a non-breaking space entity.
	 */
	public static final String AIDA = "<br>";
	public static final String SP = "&nbsp;";
	
	public LifelogListAdapter(Context context, ArrayList<String> groups, ArrayList<ArrayList<Lifelog>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		mBmOp = new BitmapFactory.Options();
		// The decoder returns a quarter of the width and height, a sixteenth of the pixels: a
		// 2000x1500 photo decodes to 500x375. RGB_565 then stores two bytes per pixel instead of
		// four and keeps no alpha.
		mBmOp.inSampleSize = 4;
		mBmOp.inPreferredConfig = Bitmap.Config.RGB_565;
		// The cast means the adapter works only with an Activity context; any other Context throws
		// ClassCastException at construction.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Runs once, before any row is built, so it precedes every UtilEtc.getCalcLocateString
		// call made while formatting rows.
		UtilEtc.setLocalDecimal(context);		
		mviewWidth = display.getWidth();
		mviewHeight = display.getHeight();
		mLifelogDao = new LifelogDao(context);
		
	}

	
	// 子リストの設定
	public Object getChild(int groupPosition, int childPosition) {
		// Throws IndexOutOfBoundsException if either position lies outside the lists.
		return children.get(groupPosition).get(childPosition);
	}
	
	// 子リスト行のレイアウト設定
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Stored first because iniInfo and outInfo both read mLifelog instead of taking the record
		// as an argument.
		mLifelog = (Lifelog) getChild(groupPosition, childPosition);
		LayoutInflater inflater = null;
		// Inflates only when there is no recycled row to reuse; a recycled row is still fully
		// rebound below, because iniInfo re-reads every widget from it and resets the sports
		// slots.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.outinfo, null);
		}
			// レイアウトからTextViewの取得
			iniInfo(convertView);
			// テキスト設定
			outInfo(convertView);

		return convertView;
	}
	
	/**
	 * Parses str as HTML into styled text; img tags are turned into drawables by the getter below,
	 * and other tags are left to Html itself since the tag handler is null.
	 */
	private CharSequence changeHtml( String str ){
		 Html.ImageGetter getter = new Html.ImageGetter() {
				
			 public Drawable getDrawable(String source) {
			    int id;
			    
			    // The src attribute is looked up as a drawable resource name in this app's
			    // package, so src="face1_on" resolves to R.drawable.face1_on.
			    id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
			    Drawable d = context.getResources().getDrawable(id);
			    
			    // Html draws an image span inside the drawable's bounds, which start empty, so
			    // they are set to its natural size; without this the icon would have no area to
			    // draw in.
			    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			    
			    return d;
			  }
		};
		// Entities such as &nbsp; in str are decoded here, which is why the blood pressure and
		// pulse strings are passed through this method.
		return Html.fromHtml(str, getter, null);
		
	}

	// 子リストの行数を返す
	public int getChildrenCount(int groupPosition) {
		// Size of that group's record list; an empty inner list gives a header with no children.
		return children.get(groupPosition).size();
	}

	// 親リストを設定
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	// 親リストの行数を返す
	public int getGroupCount() {
		return groups.size();
	}

	// 親リスト行のレイアウト設定
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String group = (String) getGroup(groupPosition);
		LayoutInflater inflater = null;
		if (convertView == null) {
			// レイアウトファイルexpandrow1をもとにView作成
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.expandrow1, null);
		}
		// Header rows use expandrow1, and only its textHiduke view is written, with the group
		// string as is.
		TextView textView = (TextView) convertView.findViewById(R.id.textHiduke);
		// テキスト設定
		textView.setText(group);

		return convertView;
	}

	// 全項目が有効ならtrueを返す
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	// IDを返す
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// IDを返す
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is returned, so children in different groups share the ids 0, 1,
		// 2 and so on.
		return childPosition;
	}

	// IDの安定性を返す
	public boolean hasStableIds() {
		return true;
	}

	// クリック可能ならtrueを返す
	public boolean isChildSelectable(int groupPostion, int childPosition) {
		return true;
	}
	
	/**
	 * Binds every widget of a child row into the fields, clears all sports slots and loads the
	 * three photo thumbnails for mLifelog. Must run after mLifelog is set and before outInfo,
	 * which writes through these fields.
	 */
	private void iniInfo(View convertView){
		
	
		mTxtTWeight = (TextView) convertView.findViewById(R.id.TxtTWeight);
		mTxtTWeight1 = (TextView) convertView.findViewById(R.id.TxtTWeight1);
		mTxtTWeight2 = (TextView) convertView.findViewById(R.id.TxtTWeight2);
		mTxtTWeight3 = (TextView) convertView.findViewById(R.id.TxtTWeight3);
		mTxtTWeight4 = (TextView) convertView.findViewById(R.id.TxtTWeight4);
		mTxtTBodyfatper1 = (TextView) convertView.findViewById(R.id.TxtTBodyfatper1);
		mTxtTBodyfatper2 = (TextView) convertView.findViewById(R.id.TxtTBodyfatper2);
		mTxtWeight1 = (TextView) convertView.findViewById(R.id.TxtWeight1);
		mTxtWeight2 = (TextView) convertView.findViewById(R.id.TxtWeight2);
		mTxtBmi1 = (TextView) convertView.findViewById(R.id.TxtBmi1);
		mTxtBmi2 = (TextView) convertView.findViewById(R.id.TxtBmi2);
		mTxtBodyfatper1 = (TextView) convertView.findViewById(R.id.TxtBodyfatper1);
		mTxtBodyfatper2 = (TextView) convertView.findViewById(R.id.TxtBodyfatper2);
		mTxtHeight = (TextView) convertView.findViewById(R.id.TxtHeight);
		mTxtTHeight = (TextView) convertView.findViewById(R.id.TxtTHeight);
		mTxtTMyaku = (TextView) convertView.findViewById(R.id.TxtTMyaku);
		mTxtTCondition = (TextView) convertView.findViewById(R.id.TxtTCondition);
		mTxtTCondition1 = (TextView) convertView.findViewById(R.id.TxtTCondition1);
		mTxtTCondition2 = (TextView) convertView.findViewById(R.id.TxtTCondition2);
		mTxtTCondition3 = (TextView) convertView.findViewById(R.id.TxtTCondition3);
		mTxtTCondition4 = (TextView) convertView.findViewById(R.id.TxtTCondition4);
		mTxtTCondition5 = (TextView) convertView.findViewById(R.id.TxtTCondition5);
		mTxtTCondition6 = (TextView) convertView.findViewById(R.id.TxtTCondition6);
		mTxtTCondition7 = (TextView) convertView.findViewById(R.id.TxtTCondition7);
		mTxtTCondition8 = (TextView) convertView.findViewById(R.id.TxtTCondition8);
		mTxtTCondition9 = (TextView) convertView.findViewById(R.id.TxtTCondition9);
		mTxtTCondition10 = (TextView) convertView.findViewById(R.id.TxtTCondition10);
		mTxtTCondition11 = (TextView) convertView.findViewById(R.id.TxtTCondition11);
		mTxtTaion = (TextView) convertView.findViewById(R.id.TxtTaion);
		mTxtKetuatu = (TextView) convertView.findViewById(R.id.TxtKetuatu);
		mTxtMyaku = (TextView) convertView.findViewById(R.id.TxtMyaku);
		mTxtBentusu = (TextView) convertView.findViewById(R.id.TxtBentusu);
		mTxtTabakoper = (TextView) convertView.findViewById(R.id.TxtTabakoper);
		mTxtOsakeper = (TextView) convertView.findViewById(R.id.TxtOsakeper);
		mTxtWaterper = (TextView) convertView.findViewById(R.id.TxtWaterper);
		mTxtBentu = (TextView) convertView.findViewById(R.id.TxtBentu);
		mTxtCondition = (TextView) convertView.findViewById(R.id.TxtCondition);
		mTxtWaketime = (TextView) convertView.findViewById(R.id.TxtWaketime);
		mTxtSleeptime = (TextView) convertView.findViewById(R.id.TxtSleeptime);
		mTxtSleephour = (TextView) convertView.findViewById(R.id.TxtSleephour);
		mImagePhoto1 = (ImageView) convertView.findViewById(R.id.imgPhoto1);
		mImagePhoto2 = (ImageView) convertView.findViewById(R.id.imgPhoto2);
		mImagePhoto3 = (ImageView) convertView.findViewById(R.id.imgPhoto3);
		mTxtPhoto1 = (TextView) convertView.findViewById(R.id.txtPhoto1);
		mTxtPhoto2 = (TextView) convertView.findViewById(R.id.txtPhoto2);
		mTxtPhoto3 = (TextView) convertView.findViewById(R.id.txtPhoto3);
		
		// データ表示
		mTxtContent = (TextView) convertView.findViewById(R.id.TxtContent);
		mTxtEat1 = (TextView) convertView.findViewById(R.id.TxtEat1);
		mTxtEat2 = (TextView) convertView.findViewById(R.id.TxtEat2);
		mTxtEat3 = (TextView) convertView.findViewById(R.id.TxtEat3);
		mTxtEat11 = (TextView) convertView.findViewById(R.id.TxtEat11);
		mTxtEat21 = (TextView) convertView.findViewById(R.id.TxtEat21);
		mTxtEat31 = (TextView) convertView.findViewById(R.id.TxtEat31);
		// Its layout height is copied to each sports row that setSports fills.
		mTxtTSports = (TextView) convertView.findViewById(R.id.TxtTSports);
		mTxtSports1 = (TextView) convertView.findViewById(R.id.TxtSports1);
		mImgSports1 = (ImageView) convertView.findViewById(R.id.ImgSports1);
		mTxtSports2 = (TextView) convertView.findViewById(R.id.TxtSports2);
		mImgSports2 = (ImageView) convertView.findViewById(R.id.ImgSports2);
		mTxtSports3 = (TextView) convertView.findViewById(R.id.TxtSports3);
		mImgSports3 = (ImageView) convertView.findViewById(R.id.ImgSports3);
		mTxtSports4 = (TextView) convertView.findViewById(R.id.TxtSports4);
		mImgSports4 = (ImageView) convertView.findViewById(R.id.ImgSports4);
		mTxtSports5 = (TextView) convertView.findViewById(R.id.TxtSports5);
		mImgSports5 = (ImageView) convertView.findViewById(R.id.ImgSports5);
		mTxtSports6 = (TextView) convertView.findViewById(R.id.TxtSports6);
		mImgSports6 = (ImageView) convertView.findViewById(R.id.ImgSports6);
		mTxtSports7 = (TextView) convertView.findViewById(R.id.TxtSports7);
		mImgSports7 = (ImageView) convertView.findViewById(R.id.ImgSports7);
		mTxtSports8 = (TextView) convertView.findViewById(R.id.TxtSports8);
		mImgSports8 = (ImageView) convertView.findViewById(R.id.ImgSports8);
		mTxtSports9 = (TextView) convertView.findViewById(R.id.TxtSports9);
		mImgSports9 = (ImageView) convertView.findViewById(R.id.ImgSports9);
		mTxtSports10 = (TextView) convertView.findViewById(R.id.TxtSports10);
		mImgSports10 = (ImageView) convertView.findViewById(R.id.ImgSports10);
		mTxtSports11 = (TextView) convertView.findViewById(R.id.TxtSports11);
		mImgSports11 = (ImageView) convertView.findViewById(R.id.ImgSports11);
		mTxtSports12 = (TextView) convertView.findViewById(R.id.TxtSports12);
		mImgSports12 = (ImageView) convertView.findViewById(R.id.ImgSports12);
		mTxtSports13 = (TextView) convertView.findViewById(R.id.TxtSports13);
		mImgSports13 = (ImageView) convertView.findViewById(R.id.ImgSports13);
		mTxtSports14 = (TextView) convertView.findViewById(R.id.TxtSports14);
		mImgSports14 = (ImageView) convertView.findViewById(R.id.ImgSports14);
		mTxtSports15 = (TextView) convertView.findViewById(R.id.TxtSports15);
		mImgSports15 = (ImageView) convertView.findViewById(R.id.ImgSports15);
		mTxtSports16 = (TextView) convertView.findViewById(R.id.TxtSports16);
		mImgSports16 = (ImageView) convertView.findViewById(R.id.ImgSports16);
		mTxtSports17 = (TextView) convertView.findViewById(R.id.TxtSports17);
		mImgSports17 = (ImageView) convertView.findViewById(R.id.ImgSports17);
		mTxtSports18 = (TextView) convertView.findViewById(R.id.TxtSports18);
		mImgSports18 = (ImageView) convertView.findViewById(R.id.ImgSports18);
		mTxtSports19 = (TextView) convertView.findViewById(R.id.TxtSports19);
		mImgSports19 = (ImageView) convertView.findViewById(R.id.ImgSports19);
		mTxtSports20 = (TextView) convertView.findViewById(R.id.TxtSports20);
		mImgSports20 = (ImageView) convertView.findViewById(R.id.ImgSports20);
		mTxtSports21 = (TextView) convertView.findViewById(R.id.TxtSports21);
		mImgSports21 = (ImageView) convertView.findViewById(R.id.ImgSports21);

		// Mirrors the 21 individual fields into the arrays so the loops and setSports can work by
		// index.
		mTxtSportss[0] = mTxtSports1;
		mImgSportss[0] = mImgSports1;
		mTxtSportss[1] = mTxtSports2;
		mImgSportss[1] = mImgSports2;
		mTxtSportss[2] = mTxtSports3;
		mImgSportss[2] = mImgSports3;
		mTxtSportss[3] = mTxtSports4;
		mImgSportss[3] = mImgSports4;
		mTxtSportss[4] = mTxtSports5;
		mImgSportss[4] = mImgSports5;
		mTxtSportss[5] = mTxtSports6;
		mImgSportss[5] = mImgSports6;
		mTxtSportss[6] = mTxtSports7;
		mImgSportss[6] = mImgSports7;
		mTxtSportss[7] = mTxtSports8;
		mImgSportss[7] = mImgSports8;
		mTxtSportss[8] = mTxtSports9;
		mImgSportss[8] = mImgSports9;
		mTxtSportss[9] = mTxtSports10;
		mImgSportss[9] = mImgSports10;
		mTxtSportss[10] = mTxtSports11;
		mImgSportss[10] = mImgSports11;
		mTxtSportss[11] = mTxtSports12;
		mImgSportss[11] = mImgSports12;
		mTxtSportss[12] = mTxtSports13;
		mImgSportss[12] = mImgSports13;
		mTxtSportss[13] = mTxtSports14;
		mImgSportss[13] = mImgSports14;
		mTxtSportss[14] = mTxtSports15;
		mImgSportss[14] = mImgSports15;
		mTxtSportss[15] = mTxtSports16;
		mImgSportss[15] = mImgSports16;
		mTxtSportss[16] = mTxtSports17;
		mImgSportss[16] = mImgSports17;
		mTxtSportss[17] = mTxtSports18;
		mImgSportss[17] = mImgSports18;
		mTxtSportss[18] = mTxtSports19;
		mImgSportss[18] = mImgSports19;
		mTxtSportss[19] = mTxtSports20;
		mImgSportss[19] = mImgSports20;
		mTxtSportss[20] = mTxtSports21;
		mImgSportss[20] = mImgSports21;
		
		// Every slot starts blank: no text, zero height so the row takes no space, and background
		// resource 0, which removes any icon. A recycled row therefore shows no sports left over
		// from the record it held before.
		for (int i = 0; i < mTxtSportss.length ; i ++ ) {
			mTxtSportss[i].setText("");
			mTxtSportss[i].getLayoutParams().height = 0 ;
			mImgSportss[i].setBackgroundResource(0);
			
		}
		
		
		
			ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imgPhoto1);
			// Thumbnail path is APPDIR followed by the record's getHiduke() value and a1.jpg;
			// photos 2 and 3 use a2.jpg and a3.jpg.
			strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() +  "a1.jpg";
			file = new File( strSmallPic );
			// A missing file shows the placeholder drawable photo instead.
			if (file.exists()) {
				mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
				imageView1.setImageBitmap(mBitmap);
			} else
				imageView1.setImageResource(R.drawable.photo);

			// Square side of three tenths of the screen width; the product is taken before the
			// division, so a 720-pixel width gives 2160 / 10 = 216, and 1080 gives 324.
			imageView1.getLayoutParams().height = mviewWidth  * 3/10 ;
			imageView1.getLayoutParams().width = mviewWidth * 3/10 ;
			
			ImageView imageView2 = (ImageView) convertView.findViewById(R.id.imgPhoto2);
			strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() +  "a2.jpg";
			file = new File( strSmallPic );
			if (file.exists()) {
				mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
				imageView2.setImageBitmap(mBitmap);
			} else
				imageView2.setImageResource(R.drawable.photo);

			imageView2.getLayoutParams().height = mviewWidth  * 3/10 ;
			imageView2.getLayoutParams().width = mviewWidth * 3/10 ;
			
			ImageView imageView3 = (ImageView) convertView.findViewById(R.id.imgPhoto3);
			strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() +  "a3.jpg";
			file = new File( strSmallPic );
			
			
			if (file.exists()) {
				mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);
				imageView3.setImageBitmap(mBitmap);
			} else
				imageView3.setImageResource(R.drawable.photo);

			imageView3.getLayoutParams().height = mviewWidth  * 3/10 ;
			imageView3.getLayoutParams().width = mviewWidth * 3/10 ;
		
	}
	
	/**
	 * Writes mLifelog's values into the fields bound by iniInfo. A record with no row id gets its
	 * measurement and log texts cleared; otherwise each number is formatted by
	 * UtilEtc.getCalcLocateString and followed by a unit from FuncApp or a string resource.
	 * Photos, content, meals and sports are then set from the record in both cases.
	 */
	public void outInfo(View convertView){
		TableRow tablerow1 = (TableRow) convertView.findViewById( R.id.Rowtaboko ) ;
		// Only the exact string Y shows the row; any other value, lower case y included, makes it
		// GONE so it takes no space.
		if ( FuncApp.mPdataTabako.equals("Y") ) { tablerow1.setVisibility(View.VISIBLE) ; } else { tablerow1.setVisibility(View.GONE) ;  } 
		
		// CENTER draws the bitmap at its own size without scaling; a decoded image larger than the
		// square is cut at the edges and a smaller one leaves a margin.
		mImagePhoto1.setScaleType(ImageView.ScaleType.CENTER);
		mImagePhoto2.setScaleType(ImageView.ScaleType.CENTER);
		mImagePhoto3.setScaleType(ImageView.ScaleType.CENTER);
		
		// A null row id skips all formatting and blanks the value fields; the meal fields cleared
		// here are set again from the record further down.
		if ( mLifelog.getRowid() == null  ) {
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
			mTxtEat1.setText("");
			mTxtEat2.setText("");
			mTxtEat3.setText("");
			mTxtEat11.setText("");
			mTxtEat21.setText("");
			mTxtEat31.setText("");
			
		} else {
			// Each value is formatted for the locale, then the unit name held in FuncApp is
			// appended directly, with no space.
			mTxtWeight1.setText(UtilEtc.getCalcLocateString(mLifelog.getWeight())+FuncApp.mUnitofweight_name );
			mTxtWeight2.setText(UtilEtc.getCalcLocateString(mLifelog.getWeight2())+FuncApp.mUnitofweight_name );
			mTxtBmi1.setText(UtilEtc.getCalcLocateString(mLifelog.getCalorie())+FuncApp.mUnitofbmi_name );
			mTxtBmi2.setText(UtilEtc.getCalcLocateString(mLifelog.getCalorie2())+FuncApp.mUnitofbmi_name );
			mTxtBodyfatper1.setText(UtilEtc.getCalcLocateString(mLifelog.getBodyfatper())+FuncApp.mUnitofbodyfatper_name );
			mTxtBodyfatper2.setText(UtilEtc.getCalcLocateString(mLifelog.getBodyfatper2())+FuncApp.mUnitofbodyfatper_name );
			mTxtHeight.setText(UtilEtc.getCalcLocateString(mLifelog.getHeight())+FuncApp.mUnitofheight_name );
			// Temperature is the only measurement in this block shown without a unit.
			mTxtTaion.setText(UtilEtc.getCalcLocateString(mLifelog.getTaion()) );
			
			// This text is parsed as HTML by changeHtml, so the unit string goes through
			// getHtmlReplaceString. "&nbsp;&nbsp;" keeps a two-space gap that plain spaces would
			// collapse to one. The second pair is added only when getKetuatu21() is not empty.
			String str = mLifelog.getKetuatu1() + "/" + mLifelog.getKetuatu2()	+ " " +  UtilString.getHtmlReplaceString(context.getText(R.string.ketuatutani).toString() ) ;
				if ( !mLifelog.getKetuatu21().equals("")) {
	 				 str = str +  "&nbsp;&nbsp;"+mLifelog.getKetuatu21() + "/" + mLifelog.getKetuatu22()	+ " " +  UtilString.getHtmlReplaceString(context.getText(R.string.ketuatutani).toString() ) ;
				}
			// changeHtml is needed because str holds &nbsp; entities that must be decoded.
			mTxtKetuatu.setText(changeHtml(str) );
			// getMyaku2() is appended only when it is not empty.
			str =  mLifelog.getMyaku1() ;
				if ( !mLifelog.getMyaku2().equals("")) {
	 				 str = str +  "&nbsp;&nbsp;"+mLifelog.getMyaku2()  ;
				}
			mTxtMyaku.setText(changeHtml(str) );
			
			// Wake and sleep times go through getHour12 with mIs24Hours, which stays true.
			mTxtWaketime.setText(UtilString.getHour12(mLifelog.getKisyo(),mIs24Hours ));
			mTxtSleeptime.setText(UtilString.getHour12(mLifelog.getSyusin(),mIs24Hours ));
			// Counts and amounts follow one pattern: a locale-formatted number, then a unit string
			// resource appended with no separator.
			mTxtSleephour.setText(UtilEtc.getCalcLocateString(mLifelog.getSleepingtime()) + context.getText(R.string.jikan).toString()) ;
			mTxtBentusu.setText( UtilEtc.getCalcLocateString(mLifelog.getBentusu())  + context.getText(R.string.kai).toString()) ;
			mTxtTabakoper.setText(UtilEtc.getCalcLocateString(mLifelog.getTabako()) + context.getText(R.string.honperday).toString());
			mTxtOsakeper.setText(UtilEtc.getCalcLocateString(mLifelog.getOsake())+ context.getText(R.string.haiperday).toString());
			mTxtWaterper.setText(UtilEtc.getCalcLocateString(mLifelog.getWater())+ context.getText(R.string.ritoruperday).toString());
			
			// Only "1", "2" and "3" set text; any other value empties the view.
			if (mLifelog.getBentu().equals("1")) mTxtBentu.setText(R.string.bentu1);
			else if (mLifelog.getBentu().equals("2")) mTxtBentu.setText(R.string.bentu2);
			else if (mLifelog.getBentu().equals("3")) mTxtBentu.setText(R.string.bentu3);
			else mTxtBentu.setText("");
		
			
			// The condition codes become img tags that changeHtml resolves to face drawables, so
			// the view shows icons rather than text.
			mTxtCondition.setText( changeHtml(outKibunString(mLifelog) ) );
		}
		
		// 画像ファイル取得
		String strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() + "a1.jpg";
		File file = new File(strSmallPic);
		if (file.exists()) {
			mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);

			mImagePhoto1.setImageBitmap(mBitmap);
		} else
			mImagePhoto1.setImageResource(R.drawable.photo);

		strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() + "a2.jpg";
		file = new File(strSmallPic);
		if (file.exists()) {
			mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);

			mImagePhoto2.setImageBitmap(mBitmap);
		} else
			mImagePhoto2.setImageResource(R.drawable.photo);
		
		strSmallPic = MainActivity.APPDIR + mLifelog.getHiduke() + "a3.jpg";

		file = new File(strSmallPic);
		if (file.exists()) {
			mBitmap = BitmapFactory.decodeFile(file.getPath(), mBmOp);

			mImagePhoto3.setImageBitmap(mBitmap);
		} else
			mImagePhoto3.setImageResource(R.drawable.photo);

		// Same square as in iniInfo: (width * 3) / 10 pixels per side.
		mImagePhoto1.getLayoutParams().height = mviewWidth * 3 / 10;
		mImagePhoto1.getLayoutParams().width = mviewWidth * 3 / 10;
		mImagePhoto2.getLayoutParams().height = mviewWidth * 3 / 10;
		mImagePhoto2.getLayoutParams().width = mviewWidth * 3 / 10;
		mImagePhoto3.getLayoutParams().height = mviewWidth * 3 / 10;
		mImagePhoto3.getLayoutParams().width = mviewWidth * 3 / 10;
		
		// These lines run after both branches, so a record with a null row id still shows its
		// content and meal texts.
		mTxtContent.setText(mLifelog.getContent());
		mTxtEat1.setText(mLifelog.getEat1());
		mTxtEat2.setText(mLifelog.getEat2());
		mTxtEat3.setText(mLifelog.getEat3());
		mTxtEat11.setText(mLifelog.getEat11());
		mTxtEat21.setText(mLifelog.getEat21());
		mTxtEat31.setText(mLifelog.getEat31());

		// 運動欄の初期化
		
		for (int i = 0; i < mTxtSportss.length ; i ++ ) {
			// Clears the 21 slots again so that only the ones filled by the parse below are
			// visible.
			mTxtSportss[i].setText("");
			mTxtSportss[i].getLayoutParams().height = 0 ;
			mImgSportss[i].setBackgroundResource(0);
			
		}
		

		// getSportsj() holds entries separated by |, each with fields separated by @: a kind, then
		// up to three lines of text. For example 3@a@b|1@c fills slot 1 with icon sports3 and the
		// lines a and b, and slot 2 with sports1 and c. split drops trailing empty strings, and
		// empty entries in between are skipped without taking a slot.
		String str[] = mLifelog.getSportsj().split("\\|");
		int j = 0;
		for ( int i = 0; i < str.length; i ++ ) {
			if (! str[i].equals("") ) {
				String bunnum[] = str[i].split("@");
				// j numbers the non-empty entries from 1; an entry without @ still advances j but
				// calls nothing, so its slot stays blank, and fields after the fourth are ignored.
				j++;
				if ( bunnum.length > 3 ) setSports( j,bunnum[0], bunnum[1], bunnum[2] , bunnum[3] ) ;
				else if ( bunnum.length > 2 ) setSports( j,bunnum[0], bunnum[1], bunnum[2] , null ) ;
				else if ( bunnum.length > 1 ) setSports( j,bunnum[0], bunnum[1], null , null ) ;
			}
				
		
		}
		
	}

	/**
	 * Fills sports slot pCur, counted from 1, with the icon for pstrKind and up to three text
	 * lines. A pCur outside 1 to 21 is ignored, so entries past the 21st never appear. A null
	 * pstr2 or pstr3 ends the text at the line before it.
	 */
	public void setSports(int pCur, String pstrKind, String pstr1, String pstr2,String pstr3) {
		int img = -1;
		// The kinds 1 to 21 map to the drawables sports1 to sports21; any other kind leaves img at
		// -1, and that value is passed to setBackgroundResource as it is.
		if (pstrKind.equals("1")) img = R.drawable.sports1;
		else if (pstrKind.equals("2")) img = R.drawable.sports2;
		else if (pstrKind.equals("3")) img = R.drawable.sports3;
		else if (pstrKind.equals("4")) img = R.drawable.sports4;
		else if (pstrKind.equals("5")) img = R.drawable.sports5;
		else if (pstrKind.equals("6")) img = R.drawable.sports6;
		else if (pstrKind.equals("7")) img = R.drawable.sports7;
		else if (pstrKind.equals("8")) img = R.drawable.sports8;
		else if (pstrKind.equals("9")) img = R.drawable.sports9;
		else if (pstrKind.equals("10")) img = R.drawable.sports10;
		else if (pstrKind.equals("11")) img = R.drawable.sports11;
		else if (pstrKind.equals("12")) img = R.drawable.sports12;
		else if (pstrKind.equals("13")) img = R.drawable.sports13;
		else if (pstrKind.equals("14")) img = R.drawable.sports14;
		else if (pstrKind.equals("15")) img = R.drawable.sports15;
		else if (pstrKind.equals("16")) img = R.drawable.sports16;
		else if (pstrKind.equals("17")) img = R.drawable.sports17;
		else if (pstrKind.equals("18")) img = R.drawable.sports18;
		else if (pstrKind.equals("19")) img = R.drawable.sports19;
		else if (pstrKind.equals("20")) img = R.drawable.sports20;
		else if (pstrKind.equals("21")) img = R.drawable.sports21;

		if (pCur >= 1 && pCur <= 21) {
			mImgSportss[ pCur - 1 ].setBackgroundResource(img);
			// Taking the TxtTSports height undoes the zero height set by the reset, so the row
			// becomes visible again.
			mTxtSportss[ pCur - 1 ].getLayoutParams().height = mTxtTSports.getLayoutParams().height ;
			
			// Lines are joined with newlines, so with all three present the slot shows pstr1,
			// pstr2 and pstr3 on three lines.
			if ( pstr3 != null )  mTxtSportss[ pCur - 1 ].setText(pstr1 + "\n" + pstr2 + "\n" + pstr3);
			else if ( pstr2 != null )  mTxtSportss[ pCur - 1 ].setText(pstr1 + "\n" + pstr2 );
			else mTxtSportss[ pCur - 1 ].setText(pstr1);

			
		}
	}
	
	/**
	 * onClick has an empty body.
	 */
	private View.OnClickListener seleClickListener = new View.OnClickListener() {
		public void onClick(View view) {

		}
	};
	
	/**
	 * Builds HTML for the condition icons: getCondition() is split on |, and each token 1 to 5
	 * appends an img tag naming face1_on to face5_on, in order and once per occurrence. For
	 * example 1|3|3 gives face1_on, face3_on, face3_on; other tokens add nothing, and an empty
	 * condition gives an empty string. outInfo passes the result to changeHtml, whose getter
	 * resolves these names.
	 */
	public static String outKibunString(Lifelog lifelog){

		String strOut = "";
		String strorg = lifelog.getCondition();
		String str[] = strorg.split("\\|");
		for ( int i = 0 ; i < str.length ; i ++ ) {
			if ( str[i].equals("1")) {
				strOut = strOut +  "<img src=\"face1_on\">";
			}
			if ( str[i].equals("2")) {
				strOut = strOut +  "<img src=\"face2_on\">"; 
			}
			if ( str[i].equals("3")) {
				strOut = strOut +  "<img src=\"face3_on\">";  
			}
			if ( str[i].equals("4")) {
				strOut = strOut +  "<img src=\"face4_on\">";  
			}
			if ( str[i].equals("5")) {
				strOut = strOut +  "<img src=\"face5_on\">";  
			}
		}
		return strOut ;
	}
	
	/**
	 * Same conversion as the static version, applied to mLifelog; the convertView argument is not
	 * read, so mLifelog must already be set.
	 */
	public String outKibunString(View convertView){
		
		
		String strOut = "";
		String strorg = mLifelog.getCondition();
		String str[] = strorg.split("\\|");
		for ( int i = 0 ; i < str.length ; i ++ ) {
			if ( str[i].equals("1")) {
				strOut = strOut +  "<img src=\"face1_on\">";
			}
			if ( str[i].equals("2")) {
				strOut = strOut +  "<img src=\"face2_on\">"; 
			}
			if ( str[i].equals("3")) {
				strOut = strOut +  "<img src=\"face3_on\">";  
			}
			if ( str[i].equals("4")) {
				strOut = strOut +  "<img src=\"face4_on\">";  
			}
			if ( str[i].equals("5")) {
				strOut = strOut +  "<img src=\"face5_on\">";  
			}
		}
		return strOut ;
	}
	
	
}
