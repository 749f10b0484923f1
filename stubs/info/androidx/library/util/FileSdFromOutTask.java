package info.androidx.library.util;

import android.app.Activity;

import java.io.File;

/**
 * Stand-in for the outside library's copy task (the library can't be had): copies
 * getExternalFilesDir(null)/<appName>/ back into the app's folder getFilesDir()/<appName>/.
 */
public class FileSdFromOutTask extends FileSdToOutTask {

	public FileSdFromOutTask(Activity act, String appName) {
		super(act, new File(act.getExternalFilesDir(null), appName), new File(act.getFilesDir(), appName));
	}
}
