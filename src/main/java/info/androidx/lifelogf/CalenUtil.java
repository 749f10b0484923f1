/*
 * Decides whether a record belongs to a calendar day by comparing its stored date string with
 * UtilString.dateformat of year, month and day.
 */
package info.androidx.lifelogf;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.util.UtilString;

/**
 * カレンダー判定
 */
public class CalenUtil {

	/**
	 * 記録がその日のものか判定する
	 * @return 記録の日付が year/month(1-12)/day の時true
	 */
	public static boolean chkCalen(Lifelog lifelog, int year, int month, int day, int week, int weekOfMonth, int lastDay) {
		return lifelog.getHiduke().equals(UtilString.dateformat(year, month, day));
	}
}
