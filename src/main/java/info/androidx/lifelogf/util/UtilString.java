package info.androidx.lifelogf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 文字列・日付の共通処理。日付は "yyyy-MM-dd"、時刻は "HH:mm"。
 */
public class UtilString {

	/**
	 * True when Float.valueOf can read the text; false for null, "" and other text.
	 */
	public static boolean checkNum(String str) {
		if (str == null) return false;
		try {
			Float.valueOf(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 年、月（1-12）、日から "yyyy-MM-dd"
	 */
	public static String dateformat(int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month, day);
	}

	/**
	 * "Y-M-D"（ゼロ埋めなし）から "yyyy-MM-dd"
	 */
	public static String dateformat(String date) {
		String[] ymd = date.split("-");
		return dateformat(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
	}

	/**
	 * Sets cal to midnight of the date (month 1-12) and returns it. cal is made not lenient, so an
	 * impossible date such as 2023-02-31 throws when a field is read.
	 */
	public static Calendar toCalendar(int year, int month, int day, Calendar cal) {
		cal.setLenient(false);
		cal.set(year, month - 1, day, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/**
	 * Sets cal from "y-M-d H:mm:ss" or "yyyy-MM-dd" (midnight) and returns it. Returns null, and
	 * leaves cal unchanged, for text that is neither.
	 */
	public static Calendar toCalendar(String date, Calendar cal) {
		Date d = parse(date, "y-M-d H:mm:ss");
		if (d == null) d = parse(date, "yyyy-MM-dd");
		if (d == null) return null;
		cal.setTime(d);
		return cal;
	}

	private static Date parse(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * "HH:mm" as it is when is24Hours, else as "h:mm AM/PM". Text that is not a time is returned
	 * unchanged.
	 */
	public static String getHour12(String time, boolean is24Hours) {
		if (is24Hours) return time;
		Date d = parse(time, "HH:mm");
		if (d == null) return time;
		return new SimpleDateFormat("h:mm a").format(d);
	}

	/**
	 * Escapes text for Html.fromHtml, so it shows as written.
	 */
	public static String getHtmlReplaceString(String str) {
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Removes HTML tags, leaving plain text.
	 */
	public static String replaceNonHmtlString(String str) {
		return str.replaceAll("<[^>]*>", "");
	}

	/**
	 * 2桁にゼロ埋め（7 → "07"）
	 */
	public static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + c;
	}

	/**
	 * ユリウス通日（month 1-12）
	 */
	public static long getJuliusGetL(int y, int m, int d) {
		long a = (14 - m) / 12;
		long yy = y + 4800 - a;
		long mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}

	/**
	 * 現在時刻から hours 時間後
	 */
	public static Calendar addHour(int hours) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return cal;
	}
}
