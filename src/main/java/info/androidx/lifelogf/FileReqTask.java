/*
 * Imports three tab-separated files on a background thread, in this order: life records with their
 * detail lines, then holidays, then day memos. readLines reads each file completely before
 * deleteAll clears its tables. The rows are then saved one by one through the DAOs, and
 * publishProgress counts each line. A horizontal progress dialog is created in onPreExecute and
 * dismissed on completion or on cancellation. IOExceptions are only logged, so a file that fails
 * to read does not stop the files after it.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import info.androidx.lifelogf.db.DatabaseOpenHelper;
import info.androidx.lifelogf.db.DayMemo;
import info.androidx.lifelogf.db.DayMemoDao;
import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * データインポート
 * Reads back the tab-separated files that FileWriteReqTask writes. Each file present replaces all
 * rows of its table; a missing file leaves its table as it is.
 */
public class FileReqTask extends AsyncTask<String, Integer, Boolean> {

	public static final String TAG = "FileReqTask";

	/** ActivityのInstance */
	private Activity mActivity = null;

	// プログレス
	private ProgressDialog mProgressDialog = null;

	private LifelogDao mLifelogDao;
	private LifelogDetailDao mLifelogDetailDao;
	private HolidayDao mHolidayDao;
	private DayMemoDao mDayMemoDao;

	/** The reader of the file being read, so onCancelled can close it. */
	private BufferedReader mBr;

	/** ファイルレコード数 */
	private int mFileRecs;

	/**
	 * コンストラクタ
	 */
	public FileReqTask(final Activity pActivity) {
		this.mActivity = pActivity;
		mLifelogDao = new LifelogDao(mActivity);
		mLifelogDetailDao = new LifelogDetailDao(mActivity);
		mHolidayDao = new HolidayDao(mActivity);
		mDayMemoDao = new DayMemoDao(mActivity);
	}

	/**
	 * キャンセルのとき呼び出される
	 */
	@Override
	protected void onCancelled() {
		// Closes any reader readLines left open. Errors here are only logged, so the progress
		// dialog is still dismissed afterwards.
		try {
			if (mBr != null) {
				mBr.close();
			}
		} catch (Exception e) {
			Log.e("DEBUGTAG", "Exception", e);
		}
		mProgressDialog.dismiss();
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		// The dialog must exist before doInBackground starts, because readLines sets its maximum
		// and onProgressUpdate moves its bar.
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setMessage(mActivity.getText(R.string.exeing));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... args) {
		// The result is true whatever happened, since each reader catches its own IOException.
		readCsv();
		readHolidayCsv();
		readDayMemoCsv();
		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mProgressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean pResult) {
		// MainActivity.init redraws the main page from the replaced tables; any other starting
		// activity gets no refresh.
		mProgressDialog.dismiss();
		if (mActivity instanceof MainActivity) {
			((MainActivity) mActivity).init();	// メインページ再表示
		}
	}

	/**
	 * Data lines of a file, header left out; null when the file does not exist. The whole file is
	 * read before its table is touched.
	 */
	private List<String> readLines(String path) throws IOException {
		if (!new File(path).exists()) {
			return null;
		}
		List<String> lines = new ArrayList<String>();
		mBr = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		String line = mBr.readLine();	// 見出し行
		// The loop stops early on cancellation. The callers then see isCancelled and return before
		// deleting anything.
		while ((line = mBr.readLine()) != null && !isCancelled()) {
			lines.add(line);
		}
		mBr.close();
		// Each file runs the bar from empty to full: the maximum is this file's data line count,
		// and the counter restarts at zero. For example, 120 data lines give a maximum of 120 and
		// updates from 1 to 120.
		mProgressDialog.setMax(lines.size());
		mFileRecs = 0;
		return lines;
	}

	/**
	 * 全行削除
	 */
	private void deleteAll(String... tables) {
		// The helper is opened for the deletes only and closed right after them.
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mActivity);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (String table : tables) {
			db.delete(table, null, null);
		}
		helper.close();
	}

	/**
	 * CSVファイル読み込み
	 */
	private void readCsv() {
		try {
			List<String> lines = readLines(MainActivity.LOADFILELADY);
			// Returning here keeps the existing rows when the file is absent or the import was
			// cancelled while reading.
			if (lines == null || isCancelled()) {
				return;
			}
			// Detail rows belong to the records, so both tables are replaced together.
			deleteAll(Lifelog.TABLE_NAME, LifelogDetail.TABLE_NAME);

			// Holds the last saved record across lines so that the type 2 lines below it can
			// attach to it. Detail lines that come before any type 1 line are dropped.
			Lifelog item = null;
			for (String line : lines) {
				publishProgress(++mFileRecs);
				// -1 keeps the empty columns at the end of the line.
				String[] col = line.split("\t", -1);
				// Only type 1 lines with at least 42 columns, indexes 0 to 41, become records;
				// shorter ones are skipped.
				if (col[0].equals("1") && col.length >= 42) {
					// Columns in FileWriteReqTask's order; "@r@" turns back into a line break.
					for (int i = 1; i < col.length; i++) {
						// Column 0, the type marker, is left as it is.
						col[i] = col[i].replaceAll("@r@", "\n");
					}
					item = new Lifelog();
					item.setTitle(col[1]);
					item.setContent(col[2]);
					item.setHiduke(col[3]);
					item.setChecka(col[4]);
					item.setSleepingtime(col[5]);
					item.setBentu(col[6]);
					item.setWeight(col[7]);
					item.setWeight2(col[8]);
					item.setCalorie(col[9]);
					item.setCalorie2(col[10]);
					item.setSports(col[11]);
					item.setSportsj(col[12]);
					item.setSportsk(col[13]);
					item.setKetuatu1(col[14]);
					item.setKetuatu2(col[15]);
					item.setKisyo(col[16]);
					item.setSyusin(col[17]);
					// 18 and 19 repeat sleepingtime and bentu.
					item.setBentusu(col[20]);
					item.setTabako(col[21]);
					item.setOsake(col[22]);
					item.setWater(col[23]);
					item.setCondition(col[24]);
					item.setTaion(col[25]);
					item.setHeight(col[26]);
					item.setBodyfatper(col[27]);
					item.setBodyfatper2(col[28]);
					item.setKetuatu21(col[29]);
					item.setKetuatu22(col[30]);
					item.setHosu(col[31]);
					item.setMyaku1(col[32]);
					item.setMyaku2(col[33]);
					item.setEat1(col[34]);
					item.setEat2(col[35]);
					item.setEat3(col[36]);
					item.setEat11(col[37]);
					item.setEat21(col[38]);
					item.setEat31(col[39]);
					item.setMemoosake(col[40]);
					item.setMemokusuri(col[41]);
					// The object that save returns is kept because its getRowid becomes the parent
					// key of the detail lines that follow.
					item = mLifelogDao.save(item);
				} else if (col[0].equals("2") && item != null) {
					// A detail line belongs to the record line above it.
					LifelogDetail detail = new LifelogDetail();
					detail.setShopid(item.getRowid());
					// The name is the raw line after its first two characters, "2" and the tab.
					// Tabs or "@r@" inside the name are therefore stored as written. For example,
					// "2\tapple" gives "apple".
					detail.setName(line.substring(2));
					mLifelogDetailDao.save(detail);
				}
			}
		} catch (IOException e) {
			Log.e("DEBUGTAG", "IOException", e);
		}
	}

	/**
	 * 祝日CSVファイル読み込み
	 */
	private void readHolidayCsv() {
		try {
			List<String> lines = readLines(MainActivity.LOADFILEHOLIDAY);
			if (lines == null || isCancelled()) {
				return;
			}
			deleteAll(Holiday.TABLE_NAME);

			for (String line : lines) {
				publishProgress(++mFileRecs);
				String[] col = line.split("\t", -1);
				// Lines with fewer than four columns are skipped without any message.
				if (col.length >= 4) {
					// The exported row id is left out; each row gets a new one.
					Holiday item = new Holiday();
					item.setLocale(col[1]);
					item.setHiduke(col[2]);
					item.setContent(col[3].replaceAll("@r@", "\n"));
					mHolidayDao.save(item);
				}
			}
		} catch (IOException e) {
			Log.e("DEBUGTAG", "IOException", e);
		}
	}

	/**
	 * 日メモCSVファイル読み込み
	 */
	private void readDayMemoCsv() {
		try {
			List<String> lines = readLines(MainActivity.LOADFILEDAYMEMO);
			if (lines == null || isCancelled()) {
				return;
			}
			deleteAll(DayMemo.TABLE_NAME);

			for (String line : lines) {
				publishProgress(++mFileRecs);
				String[] col = line.split("\t", -1);
				// Day memo lines need nine columns. Only the title and content get their line
				// breaks restored; the date, check and mark columns are stored as read.
				if (col.length >= 9) {
					DayMemo item = new DayMemo();
					item.setTitle(col[1].replaceAll("@r@", "\n"));
					item.setContent(col[2].replaceAll("@r@", "\n"));
					item.setHiduke(col[3]);
					item.setChecka(col[4]);
					item.setMark(col[5]);
					item.setMark2(col[6]);
					item.setMarkid(col[7]);
					item.setMark2id(col[8]);
					mDayMemoDao.save(item);
				}
			}
		} catch (IOException e) {
			Log.e("DEBUGTAG", "IOException", e);
		}
	}
}
