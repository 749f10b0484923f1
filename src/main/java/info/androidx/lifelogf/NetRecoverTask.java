/*
 * Restores app data from a backup zip on a background thread while a non-cancelable spinner dialog
 * is shown. doInBackground checks the archive for a data folder name, moves any existing folder
 * aside as "<name>back", unzips into the files directory, sets the gallery preference from whether
 * the name equals MainActivity.APPNAME, and runs UtilCipher.recoverFile. mCheckdir carries the
 * outcome to onPostExecute, which refreshes a MainActivity host and shows the error dialog when
 * mCheckdir is empty. If a step throws after the old folder was moved aside, the partial folder is
 * deleted and the moved-aside copy is renamed back.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import info.androidx.lifelogf.db.DatabaseOpenHelper;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.util.UtilCipher;
import info.androidx.lifelogf.util.UtilFile;
import info.androidx.lifelogf.util.UtilZip;

import java.io.File;

/**
 *
 * 復元タスク
 *
 */
public class NetRecoverTask extends AsyncTask<String, Integer, Boolean> {
	public static final String TAG = "NetBackupTask";
	private ProgressDialog mProgressDialog = null;
	/**
	 * Written on the background thread and read by onPostExecute on the UI thread, where an empty
	 * value selects the error dialog.
	 */
	private String mCheckdir = "";
	private Activity mActivity;
	private String mFilename;

	/**
	 * コンストラクタ
	 *
	 * @param act
	 * @param filename
	 */
	public NetRecoverTask(Activity act, String filename) {
		mActivity = act;
		mFilename = filename;
	}

	/**
	 * 中止
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 前処理
	 */
	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mActivity);

		// スタイル
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// メッセージ
		mProgressDialog.setMessage(mActivity.getText(R.string.exeing));

		// キャンセル可否
		mProgressDialog.setCancelable(false);

		// ダイアログ表示
		mProgressDialog.show();
	}

	/**
	 * 復元
	 *
	 * @param e
	 * @return 常にtrue
	 */
	@Override
	protected Boolean doInBackground(String... e) {
		String checkDir = null;
		// Becomes true only after the old folder was renamed aside, so the catch block puts data
		// back only when a moved-aside copy exists.
		boolean moved = false;
		try {
			// An empty result skips the restore. mCheckdir is also "" when a step throws, and
			// onPostExecute shows the error dialog in both cases.
			checkDir = UtilZip.unzipCheckFile(mFilename, MainActivity.APPNAME,"." + MainActivity.APPNAME);
			mCheckdir = checkDir;
			if (!checkDir.equals("")){
				// SQlite、初回アクセス
				new HolidayDao(mActivity).list("_id = 0", null);
				// The helper is created and closed straight away, and any failure while closing is
				// ignored so it cannot stop the restore.
				DatabaseOpenHelper dah = new DatabaseOpenHelper(mActivity);
			    try {
			        dah.close();
			    } catch (Exception ee) {
			    }

				File dirold = new File(mActivity.getFilesDir() + "/" + checkDir + "/");
				if (dirold.exists()) {
					Log.e("DEBUGTAG", mActivity.getFilesDir() + "/" + checkDir+ "back");
					// Any earlier "back" folder is removed first, since a rename onto an existing
					// directory may fail and leave moved false.
					UtilFile.deleteDirectory(mActivity.getFilesDir() + "/" + checkDir+ "back");
					File dirnew = new File(mActivity.getFilesDir() + "/" + checkDir + "back/");
					moved = dirold.renameTo(dirnew);	// backuped
				}

				// バックアップファイルを展開
				UtilZip.unzipFile(mFilename, mActivity.getFilesDir()
						.toString());

				// ギャラリー表示の変更
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(mActivity);
				SharedPreferences.Editor editor = sp.edit();
				if (checkDir.equals(MainActivity.APPNAME)) {
					editor.putBoolean("gallerydisp_key", true);
				} else {
					editor.putBoolean("gallerydisp_key", false);
				}
				editor.commit();
				FuncApp.getSharedPreferences(sp, mActivity);

				// 復元後のファイル処理
				UtilCipher.recoverFile(mActivity);
			}
			// Runs when the archive had no data folder as well, but is skipped when an earlier
			// step throws, because control jumps to the catch.
			UtilFile.deleteFile(mFilename);	// 一時ファイル削除
		} catch (Exception ex) {
			Log.e("DEBUGTAG", "Exception", ex);
			// 失敗：退避したデータを戻し、エラーを表示させる
			if (moved) {
				// The partly unzipped folder is deleted first so the target path is free for
				// renaming the backup back.
				UtilFile.deleteDirectory(mActivity.getFilesDir() + "/" + checkDir);
				new File(mActivity.getFilesDir() + "/" + checkDir + "back/").renameTo(new File(mActivity.getFilesDir() + "/" + checkDir + "/"));
			}
			mCheckdir = "";
		}
		// The Boolean result is not used to report failure; onPostExecute decides from mCheckdir
		// instead.
		return true;
	}

	/**
	 * 進捗
	 *
	 * @param v
	 */
	@Override
	protected void onProgressUpdate(Integer... v) {
		mProgressDialog.setProgress(v[0]);
	}

	/**
	 * 後処理
	 */
	@Override
	protected void onPostExecute(Boolean b) {
		try {
			// Opens and closes a writable database after the restore; errors are swallowed so the
			// refresh and dialogs below still run.
			DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(mActivity);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.close();
			dbHelper.close();
	    } catch (Exception e) { }

		// Only a MainActivity host has its main page rebuilt; other activities just see the
		// spinner close.
		if (mActivity instanceof info.androidx.lifelogf.MainActivity) {
			((info.androidx.lifelogf.MainActivity)mActivity).init();	// メインページ再表示
		}

		// Dismissed on every path, success or failure, before any error dialog appears.
		mProgressDialog.dismiss();


		if (mCheckdir.equals("")){
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.netrecover);
			builder.setMessage(R.string.msgerrnetrecover);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			builder.create().show();
		}

	}
}
