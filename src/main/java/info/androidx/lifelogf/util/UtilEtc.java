/*
 * Static helpers for the app's screens: a short vibration, number text with "," grouping and "."
 * decimals, keeping the screen on, dropping images from a view tree, point distance, and copying
 * LIFELOG.db into the folder given by UtilCipher.getAppDir. setLocalDecimal changes the
 * process-wide default FORMAT locale, and every DecimalFormat built afterwards uses it, including
 * the one in getCalcLocateString.
 */
package info.androidx.lifelogf.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 共通処理
 */
public class UtilEtc {
	/** 表示する数値の桁区切り（保存する値には含めない） */
	public static final String SEPARATE_POINT = ",";

	/** バイブレーション */
	public static void exeVibrator(Context ctx, boolean isVibrate) {
		if (isVibrate) {
			((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
	}

	/**
	 * 数値の書式を小数点「.」、桁区切り SEPARATE_POINT にする。
	 * 保存する値と Float.valueOf は小数点「.」なので、そうでないロケール（例 1.234,5）では書式のロケールを切り替える
	 */
	public static void setLocalDecimal(Context ctx) {
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault(Locale.Category.FORMAT));
		// A German-style default (decimal ',', grouping '.') fails this test and is replaced by
		// Locale.ROOT, whose symbols are '.' and ','. A default that already uses those symbols
		// keeps its locale.
		if (symbols.getDecimalSeparator() != '.' || symbols.getGroupingSeparator() != SEPARATE_POINT.charAt(0)) {
			Locale.setDefault(Locale.Category.FORMAT, Locale.ROOT);
		}
	}

	/**
	 * 数値の表示形（桁区切りつき、小数2桁まで）。表示形を渡しても同じものを返す。数値でなければそのまま
	 */
	public static String getCalcLocateString(String str) {
		try {
			// Grouping commas are stripped before parsing, so "1,234.5" comes back as "1,234.5".
			// BigDecimal keeps the exact digits and the pattern rounds half-even to two places, so
			// "36.456" gives "36.46" and "12345" gives "12,345".
			return new DecimalFormat("#,##0.##").format(new BigDecimal(str.replace(SEPARATE_POINT, "")));
		} catch (NumberFormatException e) {
			return str;
		}
	}

	/** 画面を消さない設定 */
	public static void doStandby(Activity act, boolean isStandbyoff) {
		if (isStandbyoff) {
			act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/** 画像を外してメモリを解放する */
	public static void cleanupView(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		view.setBackground(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				cleanupView(group.getChildAt(i));
			}
		}
	}

	/** 2点間の距離 */
	public static double getDistance(PointF a, PointF b) {
		return Math.hypot(a.x - b.x, a.y - b.y);
	}

	/** このバージョンでデータベースのある初めての起動なら、データベースと設定をバージョンごとにバックアップする */
	public static void verupBackup(Activity act) {
		try {
			int versionCode = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionCode;
			// The backup runs only while the database exists and no file named
			// LIFELOG.db-<versionCode>-PREF is in the app folder; for example, versionCode 12
			// checks LIFELOG.db-12-PREF.
			if (act.getDatabasePath("LIFELOG.db").exists()
					&& !new File(UtilCipher.getAppDir(act) + "LIFELOG.db-" + versionCode + "-PREF").exists()) {
				UtilCipher.versionBackupFile(act, versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UtilEtc", "verupBackup", e);
		}
	}

	/** エクスポート：データベースをAPPDIRにコピーする */
	public static void writeDb(Context ctx) {
		try {
			// Any earlier export is overwritten, and failures are only logged, so the caller gets
			// no signal.
			UtilFile.copyFile(ctx.getDatabasePath("LIFELOG.db").getPath(), UtilCipher.getAppDir(ctx) + "LIFELOG.db");
		} catch (Exception e) {
			Log.e("UtilEtc", "writeDb", e);
		}
	}
}
