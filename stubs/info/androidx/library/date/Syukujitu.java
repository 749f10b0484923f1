package info.androidx.library.date;

import android.content.Context;

import java.util.Calendar;

/**
 * Stand-in for the outside library's Japanese national holidays (the library can't be had).
 * The name of the holiday on a date, computed by the rules of the holiday law: fixed days,
 * Monday holidays, the equinoxes by the usual formula, substitute holidays and days between two
 * holidays.
 */
public class Syukujitu {

	/** The holiday's name for "yyyy-MM-dd", or "" */
	public static String getSyukuName(Context ctx, String ymd) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(ymd.substring(0, 4)), Integer.parseInt(ymd.substring(5, 7)) - 1,
				Integer.parseInt(ymd.substring(8, 10)));
		String name = getName(cal);
		if (!name.equals("")) return name;
		// A holiday on a Sunday moves to the next day that is not a holiday.
		Calendar prev = (Calendar) cal.clone();
		for (prev.add(Calendar.DATE, -1); !getName(prev).equals(""); prev.add(Calendar.DATE, -1)) {
			if (prev.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) return "Substitute Holiday";
		}
		Calendar next = (Calendar) cal.clone();
		next.add(Calendar.DATE, 1);
		prev = (Calendar) cal.clone();
		prev.add(Calendar.DATE, -1);
		if (!getName(prev).equals("") && !getName(next).equals("")) return "Citizens' Holiday";
		return "";
	}

	/** The holidays the law names by date */
	private static String getName(Calendar cal) {
		int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH) + 1;
		int d = cal.get(Calendar.DAY_OF_MONTH);
		// n-th Monday of the month
		int monday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? (d + 6) / 7 : 0;
		int equinox = y - 1980;
		if (m == 1 && d == 1) return "New Year's Day";
		if (m == 1 && monday == 2) return "Coming of Age Day";
		if (m == 2 && d == 11) return "National Foundation Day";
		if (m == 2 && d == 23 && y >= 2020) return "Emperor's Birthday";
		if (m == 3 && d == (int) (20.8431 + 0.242194 * equinox) - equinox / 4) return "Vernal Equinox Day";
		if (m == 4 && d == 29) return "Showa Day";
		if (m == 5 && d == 3) return "Constitution Memorial Day";
		if (m == 5 && d == 4) return "Greenery Day";
		if (m == 5 && d == 5) return "Children's Day";
		if (m == 7 && monday == 3) return "Marine Day";
		if (m == 8 && d == 11 && y >= 2016) return "Mountain Day";
		if (m == 9 && monday == 3) return "Respect for the Aged Day";
		if (m == 9 && d == (int) (23.2488 + 0.242194 * equinox) - equinox / 4) return "Autumnal Equinox Day";
		if (m == 10 && monday == 2) return "Sports Day";
		if (m == 11 && d == 3) return "Culture Day";
		if (m == 11 && d == 23) return "Labour Thanksgiving Day";
		if (m == 12 && d == 23 && y >= 1989 && y <= 2018) return "Emperor's Birthday";
		return "";
	}
}
