/*
 * Formats millisecond timestamps as medium-style dates. setFormat replaces the static format with
 * the device's date setting, which affects every later call.
 */
package info.androidx.lifelogf.util;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付の表示
 */
public class RecodeDateTime {
	/** 日付の書式（setFormatの前はロケールの既定） */
	private static DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

	/** 端末の設定から日付の書式を決める */
	public static void setFormat(Context ctx) {
		mDateFormat = android.text.format.DateFormat.getMediumDateFormat(ctx);
	}

	/** 時刻なしの日付 */
	public static String toStaticStringNotime(long millis) {
		return mDateFormat.format(new Date(millis));
	}
}
