/*
 * Exports the app's records as tab-separated text files on a background thread, then hands them to
 * FileSdToOutTask for transfer. doInBackground writes the Lifelog file with its detail lines, then
 * the holiday file, then the day-memo file, and finally the database through UtilEtc.writeDb. The
 * three writers share mFileOutputStream, mBw, mFileRecs and mError, so they must run one after
 * another: each opens its own stream into the shared fields, resets the counter and the progress
 * maximum, and records any IO error in mError. onPostExecute then either shows that error or
 * starts the transfer.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import info.androidx.library.util.FileSdToOutTask;
import info.androidx.lifelogf.db.DayMemo;
import info.androidx.lifelogf.db.DayMemoDao;
import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.UtilEtc;
import info.androidx.lifelogf.util.UtilFile;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * データエクスポート
 * CSV,DB
 */
public class FileWriteReqTask extends AsyncTask<String, Integer, Boolean> {

	public static final String TAG = "FileWriteReqTask";

	/** ActivityのInstance */
	private Activity mActivity = null;

	// プログレス
	private ProgressDialog mProgressDialog = null;

	/**
	 * Created once in the constructor from the activity and used by the writers to read the
	 * records.
	 */
	private LifelogDao mLifelogDao;
	private LifelogDetailDao mLifelogDetailDao;
	private HolidayDao mHolidayDao;
	private DayMemoDao mDayMemoDao;

	/**
	 * Stream and writer of the file being written at the moment; each writer replaces them, and
	 * onCancelled closes whichever pair is current.
	 */
	private FileOutputStream mFileOutputStream;
	private BufferedWriter mBw;

	/** ファイルレコード数 */
	private int mFileRecs;

	/** 書き込みで起きた最後のエラー。なければnull */
	private IOException mError;

	/**
	 * コンストラクタ
	 */
	public FileWriteReqTask(final Activity pActivity) {
		// The activity is kept for the progress dialog, the string lookup and the Toast used
		// later, and it serves as context for the four DAOs.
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
		// 念のため
		try{
			// Each close has its own try, so a failure closing the writer still lets the stream
			// close. The writers' IOException handlers also call this method directly to release a
			// half-written file.
			if (mBw != null ) {
				mBw.close();
			}
		} catch (Exception e) {
			Log.e( "DEBUGTAG", "Exception", e);
		}
		try{
			if (mFileOutputStream != null) {
				mFileOutputStream.close();
			}
		} catch (Exception e) {
			Log.e( "DEBUGTAG", "Exception", e);
		}

		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {

		// The horizontal style shows the running line count against the maximum that each writer
		// sets; the indeterminate flag ends up false.
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mActivity.getText(R.string.exporting));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();

	}

	@Override
	protected Boolean doInBackground(String... args) {

		// Each writer catches its own IO errors, so a failure in one file does not stop the
		// others. The result is false when one of them failed.
		writeCsv();
		writeHolidayCsv();
		writeDayMemoCsv();
		UtilEtc.writeDb(mActivity);
		
		// Only the three writers set mError, and UtilEtc cannot reach this private field, so true
		// means the text files were written without an IO error; the database write does not
		// change this value.
		return mError == null;

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the running mFileRecs count of the current file, so the bar starts again at
		// each file.
		mProgressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean pResult) {
		// onPostExecute runs only after all files and the database are written, so the transfer
		// task sees complete files. After a write error, the error is shown and nothing is copied.
		mProgressDialog.dismiss();
		// pResult is false only when mError was set, so mError is non-null here.
		if (!pResult) {
			Toast.makeText(mActivity, mError.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		// ファイルをSDカードから外部に取り出す
		new FileSdToOutTask(mActivity, MainActivity.APPNAME).execute();

	}

	/**
	 * CSVファイル作成
	 */
	private void writeCsv() {
		// Writes a header line and then, for each Lifelog record in hiduke order, one line
		// starting with 1 followed by one line starting with 2 for each of its details.
		try {
			// 全レコードモードで抽出
			List<Lifelog> list = mLifelogDao.list(null, null, "hiduke");
			// All details are read only to size the progress bar; the detail lines themselves come
			// from the per-record query in the loop.
			List<LifelogDetail> allDetails = mLifelogDetailDao.list();

			// Each record and each detail advance the bar by one, so the maximum is their sum; for
			// example, 10 records and 25 details give 35.
			mProgressDialog.setMax(list.size() + allDetails.size());

			// false truncates an existing file instead of appending to it.
			mFileOutputStream = new FileOutputStream(MainActivity.BACKFILELADY
					, false);

			// Text is encoded as UTF-8 whatever the device default is.
			mBw = new BufferedWriter(new OutputStreamWriter(mFileOutputStream, "UTF-8"));


			String wkS = "";

			// The header column order must match the getter order in the row loop; sleepingtime
			// and bentu appear twice in both, so the columns stay aligned.
			wkS += "calenid\ttitle\tcontent\t";

			wkS += "date\t";
			wkS += "check\t";
			wkS += "sleepingtime\t";
			wkS += "bentu\t";
			wkS += "weight\t";
			wkS += "weight2\t";
			wkS += "calorie\t";
			wkS += "calorie2\t";
			wkS += "sports\t";
			wkS += "sportsj\t";
			wkS += "sportsk\t";
			wkS += "ketuatu1\t";
			wkS += "ketuatu2\t";
			wkS += "kisyo\t";
			wkS += "syusin\t";
			wkS += "sleepingtime\t";
			wkS += "bentu\t";
			wkS += "bentusu\t";
			wkS += "tabako\t";
			wkS += "osake\t";
			wkS += "water\t";
			wkS += "condition\t";
			wkS += "taion\t";

			wkS += "height\t";
			wkS += "bodyfatper\t";
			wkS += "bodyfatper2\t";
			wkS += "ketuatu21\t";
			wkS += "ketuatu22\t";
			wkS += "hosu\t";
			wkS += "myaku1\t";
			wkS += "myaku2\t";

			wkS += "eat1\t";
			wkS += "eat2\t";
			wkS += "eat3\t";
			wkS += "eat11\t";
			wkS += "eat21\t";
			wkS += "eat31\t";

			wkS += "memosake\t";
			wkS += "memokusuri\n";

			mBw.write(wkS);

			// Counts data lines written, records plus details but not the header; it drives the
			// progress bar and decides whether the file is copied.
			mFileRecs = 0;

			// データ項目を出力する
			for (Lifelog item : list) {

				publishProgress(++mFileRecs);

				wkS = "";

				// The leading 1 marks a record line, while detail lines start with 2.
				wkS += "1\t";
				// Each newline in a value becomes @r@ so a record stays on one line; for example,
				// a title "a", newline, "b" is written as a@r@b.
				wkS += item.getTitle().replaceAll("\n","@r@") + "\t";
				wkS += item.getContent().replaceAll("\n","@r@") + "\t";

				wkS += item.getHiduke().replaceAll("\n","@r@") + "\t";
				wkS += item.getChecka().replaceAll("\n","@r@") + "\t";
				wkS += item.getSleepingtime().replaceAll("\n","@r@") + "\t";
				wkS += item.getBentu().replaceAll("\n","@r@") + "\t";
				wkS += item.getWeight().replaceAll("\n","@r@") + "\t";
				wkS += item.getWeight2().replaceAll("\n","@r@") + "\t";
				wkS += item.getCalorie().replaceAll("\n","@r@") + "\t";
				wkS += item.getCalorie2().replaceAll("\n","@r@") + "\t";
				wkS += item.getSports().replaceAll("\n","@r@") + "\t";
				wkS += item.getSportsj().replaceAll("\n","@r@") + "\t";
				wkS += item.getSportsk().replaceAll("\n","@r@") + "\t";

				wkS += item.getKetuatu1().replaceAll("\n","@r@") + "\t";
				wkS += item.getKetuatu2().replaceAll("\n","@r@") + "\t";
				wkS += item.getKisyo().replaceAll("\n","@r@") + "\t";
				wkS += item.getSyusin().replaceAll("\n","@r@") + "\t";
				wkS += item.getSleepingtime().replaceAll("\n","@r@") + "\t";
				wkS += item.getBentu().replaceAll("\n","@r@") + "\t";
				wkS += item.getBentusu().replaceAll("\n","@r@") + "\t";
				wkS += item.getTabako().replaceAll("\n","@r@") + "\t";
				wkS += item.getOsake().replaceAll("\n","@r@") + "\t";
				wkS += item.getWater().replaceAll("\n","@r@") + "\t";
				wkS += item.getCondition().replaceAll("\n","@r@") + "\t";
				wkS += item.getTaion().replaceAll("\n","@r@") + "\t";

				wkS += item.getHeight().replaceAll("\n","@r@") + "\t";
				wkS += item.getBodyfatper().replaceAll("\n","@r@") + "\t";
				wkS += item.getBodyfatper2().replaceAll("\n","@r@") + "\t";
				wkS += item.getKetuatu21().replaceAll("\n","@r@") + "\t";
				wkS += item.getKetuatu22().replaceAll("\n","@r@") + "\t";
				wkS += item.getHosu().replaceAll("\n","@r@") + "\t";
				wkS += item.getMyaku1().replaceAll("\n","@r@") + "\t";
				wkS += item.getMyaku2().replaceAll("\n","@r@") + "\t";

				wkS += item.getEat1().replaceAll("\n","@r@") + "\t";
				wkS += item.getEat2().replaceAll("\n","@r@") + "\t";
				wkS += item.getEat3().replaceAll("\n","@r@") + "\t";
				wkS += item.getEat11().replaceAll("\n","@r@") + "\t";
				wkS += item.getEat21().replaceAll("\n","@r@") + "\t";
				wkS += item.getEat31().replaceAll("\n","@r@") + "\t";

				wkS += item.getMemoosake().replaceAll("\n","@r@") + "\t";
				wkS += item.getMemokusuri().replaceAll("\n","@r@") + "\n";

				mBw.write(wkS);

                //  レコード取得
                String[] selectionArgs = new String[1];
                selectionArgs[0] = String.valueOf(item.getRowid());
                // Details belong to the record whose rowid equals their shopid.
                List<LifelogDetail> details = mLifelogDetailDao.list("shopid = ?", selectionArgs);

                // 明細データ出力する
                for (LifelogDetail detail : details) {
                    publishProgress(++mFileRecs);
                    wkS = "";

                    wkS += "2\t";
                    wkS += detail.getName() + "\n";

                    mBw.write(wkS);
                }

			}

			// Closing the BufferedWriter flushes it, so the copy below sees the complete file.
			mBw.close();
			mFileOutputStream.close();

			// 出力レコードがあればコピーする
			if(mFileRecs > 0)
			{
				// With zero data lines the copy is skipped, so an empty table leaves any existing
				// load file unchanged.
				UtilFile.copyFile(
						MainActivity.BACKFILELADY
						, MainActivity.LOADFILELADY);
			}

		} catch (FileNotFoundException e) {

			// FileNotFoundException comes from opening the output file, so no new stream was
			// opened for this file; the error is kept for onPostExecute.
			Log.e( "DEBUGTAG", "FileNotFoundException", e);
			mError = e;

		} catch (IOException e) {

			Log.e( "DEBUGTAG", "IOException", e);
			mError = e;
			onCancelled();	// 書きかけのファイルを閉じる

		}

	}

	/**
	 * 祝日CSVファイル作成
	 */
	private void writeHolidayCsv() {
		// Same pattern as writeCsv for Holiday records: header, one line per holiday, then a copy
		// to the load file when at least one line was written.
		try {
			// 全レコード
			List<Holiday> list = mHolidayDao.list();

			// Replaces the maximum set by the previous file, so the bar starts again for this
			// file.
			mProgressDialog.setMax(list.size());

			mFileOutputStream = new FileOutputStream(MainActivity.BACKFILEHOLIDAY
					, false);

			mBw = new BufferedWriter(new OutputStreamWriter(mFileOutputStream, "UTF-8"));


			String wkS = "";

			wkS += "calenid\tlocale\thiduke\t";
			wkS += "content\n";

			mBw.write(wkS);

			// Reset because the counter still holds the previous file's count.
			mFileRecs = 0;

			// データ項目を出力する
			for (Holiday item : list) {

				publishProgress(++mFileRecs);

				wkS = "";

				// Newlines become "@r@", as in Lifelog rows, so each holiday stays on one line.
				wkS += item.getRowid() + "\t";
				wkS += item.getLocale() + "\t";
				wkS += item.getHiduke() + "\t";
				wkS += item.getContent().replaceAll("\n","@r@") + "\n";

				mBw.write(wkS);

			}

			mBw.close();
			mFileOutputStream.close();

			// 出力レコードがあればコピーする
			if(mFileRecs > 0)
			{
				UtilFile.copyFile(
						MainActivity.BACKFILEHOLIDAY
						, MainActivity.LOADFILEHOLIDAY);
			}

		} catch (FileNotFoundException e) {

			Log.e( "DEBUGTAG", "FileNotFoundException", e);
			mError = e;

		} catch (IOException e) {

			Log.e( "DEBUGTAG", "IOException", e);
			mError = e;
			onCancelled();	// 書きかけのファイルを閉じる

		}

	}

	/**
	 * 日メモCSVファイル作成
	 */
	private void writeDayMemoCsv() {
		// Same pattern for DayMemo records; only title and content get the @r@ replacement, the
		// other columns are written as they are.
		try {
			// 全レコード
			List<DayMemo> list = mDayMemoDao.list();

			mProgressDialog.setMax(list.size());

			mFileOutputStream = new FileOutputStream(MainActivity.BACKFILEDAYMEMO
					, false);

			mBw = new BufferedWriter(new OutputStreamWriter(mFileOutputStream, "UTF-8"));


			String wkS = "";

			wkS += "calenid\ttitle\tcontent\t";
			wkS += "hiduke\t";
			wkS += "checka\t";
			wkS += "mark\t";
			wkS += "mark2\t";
			wkS += "markid\t";
			wkS += "mark2id\n";

			mBw.write(wkS);

			mFileRecs = 0;

			// データ項目を出力する
			for (DayMemo item : list) {

				publishProgress(++mFileRecs);

				wkS = "";

				// Newlines in the texts become "@r@" here too.
				wkS += item.getRowid() + "\t";
				wkS += item.getTitle().replaceAll("\n","@r@") + "\t";
				wkS += item.getContent().replaceAll("\n","@r@") + "\t";

				wkS += item.getHiduke() + "\t";
				wkS += item.getChecka() + "\t";
				wkS += item.getMark() + "\t";

				wkS += item.getMark2() + "\t";
				wkS += item.getMarkid() + "\t";
				wkS += item.getMark2id() + "\n";

				mBw.write(wkS);

			}

			mBw.close();
			mFileOutputStream.close();

			// 出力レコードがあればコピーする
			if(mFileRecs > 0)
			{
				UtilFile.copyFile(
						MainActivity.BACKFILEDAYMEMO
						, MainActivity.LOADFILEDAYMEMO);
			}

		} catch (FileNotFoundException e) {

			Log.e( "DEBUGTAG", "FileNotFoundException", e);
			mError = e;

		} catch (IOException e) {

			Log.e( "DEBUGTAG", "IOException", e);
			mError = e;
			onCancelled();	// 書きかけのファイルを閉じる

		}

	}
}
