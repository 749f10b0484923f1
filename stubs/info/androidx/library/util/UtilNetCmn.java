package info.androidx.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import info.androidx.lifelogf.util.UtilCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the outside library's backup service (the library can't be had). It zips the
 * app's folder, with the database and settings copies, under a top folder named appName and
 * offers the zip to other apps with ACTION_SEND; opening that zip with the app restores it.
 */
public class UtilNetCmn {
	private static final String KEY_LASTBACKUP = "netbackup_time_key";
	private static final long BACKUP_INTERVAL = 30L * 24 * 60 * 60 * 1000;

	/** Makes zipDir/<appName>.zip of appDir and sends it */
	public static void netbackupCmn(Activity act, String dbName, String zipDir, String appDir, String appName, String pkg) {
		UtilCipher.backupBeforFile(act);
		File zip = new File(zipDir, appName + ".zip");
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
			addDirectory(out, new File(appDir), appName + "/");
			out.close();
		} catch (IOException e) {
			Toast.makeText(act, e.toString(), Toast.LENGTH_LONG).show();
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(act).edit()
				.putLong(KEY_LASTBACKUP, System.currentTimeMillis()).commit();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/zip");
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(act, pkg + ".fileprovider", zip));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		act.startActivity(Intent.createChooser(intent, appName));
	}

	/**
	 * Asks whether to make a backup when the last one is more than 30 days old. The first call
	 * only starts the count.
	 */
	public static void mustBackupCmn(final Activity act, final String dbName, final String zipDir,
			final String appDir, final String appName, final String pkg) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
		long last = sp.getLong(KEY_LASTBACKUP, 0);
		long now = System.currentTimeMillis();
		if (now - last <= BACKUP_INTERVAL) return;
		sp.edit().putLong(KEY_LASTBACKUP, now).commit();
		if (last == 0) return;
		new AlertDialog.Builder(act)
				.setTitle(appName)
				.setMessage("The last backup is more than 30 days old. Make a backup now?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						netbackupCmn(act, dbName, zipDir, appDir, appName, pkg);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private static void addDirectory(ZipOutputStream out, File dir, String path) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		byte[] buf = new byte[8192];
		for (File file : files) {
			if (file.isDirectory()) {
				addDirectory(out, file, path + file.getName() + "/");
				continue;
			}
			out.putNextEntry(new ZipEntry(path + file.getName()));
			InputStream in = new FileInputStream(file);
			for (int len = in.read(buf); len > 0; len = in.read(buf)) {
				out.write(buf, 0, len);
			}
			in.close();
			out.closeEntry();
		}
	}
}
