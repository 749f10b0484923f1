/*
 * Copies the database file and a serialized map of the default preferences into the app directory
 * under a pair of names, and copies them back. Each public entry point only picks a name pair: the
 * automatic pair, the pre-restore pair, or a pair numbered by version code. backup writes the
 * preferences even when no database exists to copy. recover stops after restoring the database if
 * the preferences file is absent.
 */
package info.androidx.lifelogf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import info.androidx.lifelogf.FuncApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * データベースと設定のバックアップ・復元
 * APPDIR（getFilesDir()/lifelog/）にデータベースのコピーと設定（Mapを直列化したもの）を置く
 */
public class UtilCipher {
	private static final String DBNAME = "LIFELOG.db";

	/** APPDIR */
	static String getAppDir(Context ctx) {
		// getFilesDir has no trailing slash, so both separators are added here.
		return ctx.getFilesDir() + "/lifelog/";
	}

	/** 自動バックアップ */
	public static void backupBeforFile(Context ctx) {
		backup(ctx, DBNAME + "-BEF", DBNAME + "-PREF");
	}

	/** 自動バックアップから復元 */
	public static void recoverBeforFile(Context ctx) {
		recover(ctx, DBNAME + "-BEF", DBNAME + "-PREF");
	}

	/** 展開したバックアップzipのファイルから復元 */
	public static void recoverFile(Context ctx) {
		// Uses the same -BEF and -PREF pair as the automatic restore.
		recoverBeforFile(ctx);
	}

	/** 復元する前の控え */
	public static void prebackupFile(Context ctx) {
		backup(ctx, DBNAME + "-PRE", DBNAME + "-PRE-PREF");
	}

	/** バージョンごとのバックアップ */
	static void versionBackupFile(Context ctx, int versionCode) {
		backup(ctx, DBNAME + "-" + versionCode, DBNAME + "-" + versionCode + "-PREF");
	}

	/** バージョンごとのバックアップから復元 */
	public static void versionRecoverFile(Context ctx, int versionCode) {
		recover(ctx, DBNAME + "-" + versionCode, DBNAME + "-" + versionCode + "-PREF");
	}

	private static void backup(Context ctx, String dbFile, String prefFile) {
		try {
			new File(getAppDir(ctx)).mkdirs();
			File db = ctx.getDatabasePath(DBNAME);
			if (db.exists()) {
				UtilFile.copyFile(db.getPath(), getAppDir(ctx) + dbFile);
			}
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getAppDir(ctx) + prefFile));
			// The map from getAll is copied into a HashMap, which is Serializable, before it is
			// written.
			out.writeObject(new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(ctx).getAll()));
			out.close();
		} catch (Exception e) {
			Log.e("UtilCipher", "backup", e);
		}
	}

	/**
	 * データベースのファイルを戻し、設定はEditorで書き戻してFuncAppに読み直す（動いているアプリにも反映される）
	 * データベースのないバックアップからは何も戻さない
	 */
	@SuppressWarnings("unchecked")
	private static void recover(Context ctx, String dbFile, String prefFile) {
		try {
			if (!UtilFile.existsFile(getAppDir(ctx) + dbFile)) return;
			UtilFile.copyFile(getAppDir(ctx) + dbFile, ctx.getDatabasePath(DBNAME).getPath());
			if (!UtilFile.existsFile(getAppDir(ctx) + prefFile)) return;
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(getAppDir(ctx) + prefFile));
			Map<String, Object> map = (Map<String, Object>) in.readObject();
			in.close();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
			// clear() on the editor drops every current key at commit, so keys absent from the
			// backup are removed rather than kept.
			SharedPreferences.Editor editor = sp.edit().clear();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				Object value = entry.getValue();
				if (value instanceof Boolean) {
					editor.putBoolean(entry.getKey(), (Boolean) value);
				} else if (value instanceof Integer) {
					editor.putInt(entry.getKey(), (Integer) value);
				} else if (value instanceof Long) {
					editor.putLong(entry.getKey(), (Long) value);
				} else if (value instanceof Float) {
					editor.putFloat(entry.getKey(), (Float) value);
				} else if (value instanceof Set) {
					editor.putStringSet(entry.getKey(), (Set<String>) value);
				} else {
					// Values of any other type are taken as Strings.
					editor.putString(entry.getKey(), (String) value);
				}
			}
			// commit writes synchronously, so the reload on the next line sees the restored
			// values.
			editor.commit();
			FuncApp.getSharedPreferences(sp, ctx);
		} catch (Exception e) {
			Log.e("UtilCipher", "recover", e);
		}
	}
}
