package info.androidx.lifelogf;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilFile;
import info.androidx.lifelogf.util.UtilImage;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 画像一覧
 * The records of the month that KEY_HIDUKE falls in, one row of date and three photos each
 * (LifelogPicListAdapter). Tapping a row returns its date as KEY_HIDUKE.
 */
public class LifelogPicListActivity extends ListActivity {

	/**
	 * Set by LifelogPicListAdapter before it starts the gallery or the camera: the record, the photo
	 * slot "1" to "3" and the list position that setList restores.
	 */
	Lifelog mPicPremama;
	String mImageType;
	int mListviewlastPos = 0;
	int mListviewlastTop = 0;
	ListView listView;

	private LifelogDao mLifelogDao;
	private String mHiduke;
	private BitmapFactory.Options mOpts = new BitmapFactory.Options();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The photo folder, as MainActivity.onCreate sets it; a list restored alone starts without it.
		MainActivity.APPDIR = getFilesDir() + "/" + MainActivity.APPNAME + "/";

		//DAOの生成
		mLifelogDao = new LifelogDao(this);
		mHiduke = getIntent().getStringExtra(MainActivity.KEY_HIDUKE);
		listView = getListView();
		setList();
	}

	/**
	 * リストの更新、位置は保存した位置に戻す
	 */
	public void setList() {
		// "yyyy-MM" of the given date; "-31" is the upper bound of every month as a string.
		String strMonth = mHiduke.substring(0, 7);
		List<Lifelog> list = mLifelogDao.list("(hiduke >= ? and hiduke <= ?)",
				new String[]{strMonth + "-01", strMonth + "-31"}, "hiduke,_id");
		setListAdapter(new LifelogPicListAdapter(this, R.layout.handlist_row, list));
		listView.setSelectionFromTop(mListviewlastPos, mListviewlastTop);
	}

	/**
	 * 選択した日付を返して終了
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
		Intent intent = new Intent();
		intent.putExtra(MainActivity.KEY_HIDUKE, ((Lifelog) l.getItemAtPosition(position)).getHiduke());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// カメラより戻ってきた場合
		if (resultCode == RESULT_OK && requestCode == LifelogPicListAdapter.PHOTO_ID) {
			try {
				mOpts.inPreferredConfig = Bitmap.Config.RGB_565;
				int rorate = 0;
				Bitmap bitmap = null;
				// The adapter hands the camera this file as its output, as MainActivity does.
				String picturePath = getFilesDir() + "/work/ini.jpg";

				if (intent != null && intent.getData() != null) {
					bitmap = UtilImage.sampleSizeOpenBitmap(UtilImage.getMediaPath(intent.getData(), this), 4, mOpts);
				}
				if (bitmap == null) {
					rorate = UtilImage.getDegreesPhoto(picturePath);
					bitmap = UtilImage.sampleSizeOpenBitmap(picturePath, 4, mOpts);
				}
				if (rorate > 0) {
					Matrix matrix = new Matrix();
					matrix.preRotate(rorate);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
				}
				UtilImage.savePicture(bitmap, MainActivity.APPDIR + mPicPremama.getHiduke() + "a" + mImageType + ".jpg", 80);
			} catch (Exception e) {
				Log.e("error -- ", e.toString(), e);
			}
			setList();
		}

		// ギャラリーより戻ってきた場合
		if (resultCode == RESULT_OK && requestCode == LifelogPicListAdapter.GALLERY_ID) {
			try {
				String filename = MainActivity.APPDIR + mPicPremama.getHiduke() + "a" + mImageType + ".jpg";
				InputStream in = getContentResolver().openInputStream(intent.getData());
				mOpts.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, mOpts);
				in.close();

				//ファイルを削除（読めない画像なら元の写真を残す）
				if (bitmap != null) {
					UtilFile.deleteFile(filename);

					//書き込み
					FileOutputStream out = new FileOutputStream(filename, true);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				}
			} catch (Exception e) {
				Log.e("error -- ", e.toString(), e);
			}
			setList();
		}
	}
}
