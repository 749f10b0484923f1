/*
 * Reads event instances from the device calendar provider and turns them into Lifelog objects. A
 * static block picks the provider authority from the Android release string, and getCalendar first
 * queries the visible calendars for their IDs, then queries the instances of each calendar within
 * a time window.
 */
package info.androidx.lifelogf;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.util.UtilString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoogleCalendar {

	// created a CONTENT_URI for use throughout
	public static String AUTHORITY;
	static {
		//バージョン情報取得
		float verF = 0.0f;
		// At most the first three characters of the release string are used; for example, "2.1.1"
		// becomes 2.1 and selects "calendar", while "4.4.2" becomes 4.4 and "9" stays 9. A prefix
		// that is not a number counts as 2.2.
		String verS = Build.VERSION.RELEASE;
		// An empty release string leaves verF at 0, which selects "calendar".
		if (verS.length() > 0) {
			verS = verS.substring(0, Math.min(3, verS.length()));
			if (UtilString.checkNum(verS)) {
				verF = Float.parseFloat(verS);
			} else {
				verF = 2.2f;
			}
		}
		// Androidのバージョンより判断
		if (verF < 2.2) {
			
			// Androidバージョン2.1までの場合
			AUTHORITY = "calendar";

		} else {
			
			// Androidバージョン2.2以降の場合
			AUTHORITY = "com.android.calendar";

		}

	}
	/**
	 * Static initializers run in source order, so AUTHORITY is already set when this URI is built.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

	/** Instance */
	Context mcontext;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 */
	public GoogleCalendar(Context context) {
		mcontext = context;
	}

	/**
	 * Returns an empty list when pCalenTarg is null or no visible calendar exists; otherwise it
	 * appends the events of each visible calendar in turn, each calendar's events sorted by start
	 * day and minute.
	 */
	public List<Lifelog> getCalendar(Calendar pCalenTarg, long pPeriod) {

		List<Lifelog> lifelogList = new ArrayList<Lifelog>();

		if (pCalenTarg != null) {

			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");

			String calendarName[];
			int calendarId[];
			Cursor c;
			String wkStr;
			Date sd;
			Date ed;
			
			Boolean allDay;
			int color;
			Boolean hasAlarm;
			String desItem;
			String loItem;
			String htItem;

			// カレンダーのIDを取得する
			c = mcontext.getContentResolver().query(
					Uri.parse("content://" + AUTHORITY
							+ "/calendars")
					, new String[] { "_id", "calendar_displayName" },
					"visible=1", null, null);
			// Only calendars with visible=1 are read.
			if (c != null && c.moveToFirst()) {
				// カレンダー数
				calendarName = new String[c.getCount()];
				// カレンダーID
				calendarId = new int[c.getCount()];
				// The loop runs getCount times from the first row, so each calendar row is read
				// once.
				for (int i = 0; i < calendarId.length; i++) {
					calendarId[i] = c.getInt(0);
					calendarName[i] = c.getString(1);
					c.moveToNext();
				}
				c.close();
				if (calendarId.length > 0) {
					// カレンダー数分取得する
					for (int i = 0; i < calendarId.length; i++) {
						Uri.Builder r = Uri.parse("content://"
								+ AUTHORITY + "/instances/when")
								.buildUpon();
						// The window starts at the target time in milliseconds, and the same
						// window is used for every calendar.
						long now = pCalenTarg.getTimeInMillis();
						ContentUris.appendId(r, now);
						// The window runs from the target time to pPeriod milliseconds later,
						// minus one, so the end is inclusive. For example, 86400000 covers exactly
						// one day.
						ContentUris.appendId(r, now + pPeriod - 1);
						c = mcontext
								.getContentResolver()
								.query(r.build(),
										new String[] { "_id", "title",
                                                "begin", "end",
                                                "allDay", "calendar_color"
												, "hasAlarm", "description"
												, "eventLocation", "customAppUri" },
										"calendar_id=?", new String[] { String.valueOf(calendarId[i]) },
										"startDay ASC, startMinute ASC");
						if (c != null) {
							while (c.moveToNext()) {
								long id = c.getLong(0);
								wkStr = c.getString(1);
								sd = new Date(c.getLong(2));
								ed = new Date(c.getLong(3));
								allDay = !c.getString(4).equals("0");
								color = c.getInt(5);
								hasAlarm = !c.getString(6).equals("0");
								desItem = c.getString(7);
								loItem = c.getString(8);
								htItem = c.getString(9);

								if (desItem == null) {
									desItem = "";
								}
								if (loItem == null) {
									loItem = "";
								}
								// A non-empty location is appended to the description on its own
								// line; for example, description "Meeting" and location "Room 1"
								// give "Meeting", a line separator, then "Room 1".
								if (!loItem.equals("")) {
									desItem += System
											.getProperty("line.separator");
									desItem += loItem;
								}

								Lifelog lifelog = new Lifelog();
								// The row id is the instance _id plus 100000; for example, _id 42
								// gives 100042.
								lifelog.setRowid(100000 + id);
								lifelog.setTitle(wkStr);
								lifelog.setContent(desItem);

								lifelogList.add(lifelog);

							}
							c.close();
						}
					}

				}

			} else if (c != null) {
				// A cursor with no rows is still closed.
				c.close();
			}

		}

		return lifelogList;
	}

}
