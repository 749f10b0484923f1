package info.androidx.library.util;

import android.util.Log;

import info.androidx.lifelogf.util.UtilFile;

import java.io.IOException;

/**
 * Stand-in for the outside library's file helper (the library can't be had): copies a file.
 */
public class UtilFileCmn {

	/** Copies from to to; a file that can't be copied is only logged */
	public static void copyFile(String from, String to) {
		try {
			UtilFile.copyFile(from, to);
		} catch (IOException e) {
			Log.e("UtilFileCmn", e.toString());
		}
	}
}
