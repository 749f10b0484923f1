/*
 * Lists, saves and deletes holiday rows. Each call opens the database and closes it in finally, so
 * no handle is held between calls.
 */
package info.androidx.lifelogf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * holiday テーブルのアクセス。selection はそのまま where 句に使う。
 */
public class HolidayDao {

	private DatabaseOpenHelper mHelper;

	public HolidayDao(Context context) {
		mHelper = new DatabaseOpenHelper(context);
	}

	public List<Holiday> list() {
		return list(null, null);
	}

	/**
	 * No orderBy is passed, so rows come back unordered; callers that need date order must sort
	 * them.
	 */
	public List<Holiday> list(String selection, String[] selectionArgs) {
		List<Holiday> list = new ArrayList<Holiday>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor c = null;
		try {
			// selectionArgs fill the ? placeholders in selection in order. A null selection
			// returns every row.
			c = db.query(Holiday.TABLE_NAME, null, selection, selectionArgs, null, null, null);
			while (c.moveToNext()) {
				Holiday holiday = new Holiday();
				holiday.setRowid(c.getLong(c.getColumnIndex(Holiday.COLUMN_ID)));
				holiday.setLocale(c.getString(c.getColumnIndex(Holiday.COLUMN_LOCALE)));
				holiday.setHiduke(c.getString(c.getColumnIndex(Holiday.COLUMN_HIDUKE)));
				holiday.setContent(c.getString(c.getColumnIndex(Holiday.COLUMN_CONTENT)));
				list.add(holiday);
			}
		} finally {
			if (c != null) c.close();
			db.close();
		}
		return list;
	}

	/**
	 * Inserts when rowid is null, else updates. Returns the bean with its rowid.
	 */
	public Holiday save(Holiday holiday) {
		ContentValues values = new ContentValues();
		values.put(Holiday.COLUMN_LOCALE, holiday.getLocale());
		values.put(Holiday.COLUMN_HIDUKE, holiday.getHiduke());
		values.put(Holiday.COLUMN_CONTENT, holiday.getContent());
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			if (holiday.getRowid() == null) {
				// The id from insert goes back into the same bean, so saving that bean again
				// updates the row instead of inserting a duplicate.
				holiday.setRowid(db.insert(Holiday.TABLE_NAME, null, values));
			} else {
				db.update(Holiday.TABLE_NAME, values, Holiday.COLUMN_ID + " = ?",
						new String[] { String.valueOf(holiday.getRowid()) });
			}
		} finally {
			db.close();
		}
		return holiday;
	}

	public void delete(Holiday holiday) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			// Removes by _id only; a bean whose rowid is null matches no row.
			db.delete(Holiday.TABLE_NAME, Holiday.COLUMN_ID + " = ?", new String[] { String.valueOf(holiday.getRowid()) });
		} finally {
			db.close();
		}
	}
}
