package info.androidx.library.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import info.androidx.lifelogf.util.UtilFile;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the outside library's copy task (the library can't be had): copies the app's
 * folder getFilesDir()/<appName>/ out to getExternalFilesDir(null)/<appName>/ and shows where.
 */
public class FileSdToOutTask extends AsyncTask<Void, Void, String> {
	private Activity mActivity;
	private File mFrom;
	private File mTo;

	public FileSdToOutTask(Activity act, String appName) {
		this(act, new File(act.getFilesDir(), appName), new File(act.getExternalFilesDir(null), appName));
	}

	FileSdToOutTask(Activity act, File from, File to) {
		mActivity = act;
		mFrom = from;
		mTo = to;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			copyDirectory(mFrom, mTo);
			return mTo.getPath();
		} catch (IOException e) {
			return e.toString();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Toast.makeText(mActivity, result, Toast.LENGTH_LONG).show();
	}

	private static void copyDirectory(File from, File to) throws IOException {
		File[] files = from.listFiles();
		if (files == null) return;
		to.mkdirs();
		for (File file : files) {
			if (file.isDirectory()) {
				copyDirectory(file, new File(to, file.getName()));
			} else {
				UtilFile.copyFile(file.getPath(), new File(to, file.getName()).getPath());
			}
		}
	}
}
