/*
 * Thin wrappers over java.io.File and file streams that check external storage, test and delete
 * paths, remove a folder tree and copy a file. Every path is a plain string.
 */
package info.androidx.lifelogf.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ファイル操作
 */
public class UtilFile {

	/** 外部ストレージが使えるか */
	public static boolean isMountedExSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean existsFile(String path) {
		return new File(path).exists();
	}

	/** ファイル削除（なければ何もしない） */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** フォルダを中身ごと削除 */
	public static void deleteDirectory(String path) {
		// listFiles gives null for a plain or missing path, which ends the recursion. Children are
		// deleted first because File.delete does not remove a folder that still has contents.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file.getPath());
			}
		}
		new File(path).delete();
	}

	/** ファイルのコピー（上書き） */
	public static void copyFile(String from, String to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			// read returns -1 at the end, so the loop copies 8 KB chunks until then;
			// FileOutputStream has already emptied any existing target.
			for (int len = in.read(buf); len > 0; len = in.read(buf)) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
