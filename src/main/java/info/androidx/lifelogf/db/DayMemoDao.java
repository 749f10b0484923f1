/*
 * Reads and writes memo rows with a fresh database handle per call. Each method opens the shared
 * helper's database, runs one query, insert, update or delete, and closes it in a finally block.
 * list maps each cursor row into a DayMemo, save picks insert or update from the bean's rowid, and
 * delete removes by _id.
 */
package info.androidx.lifelogf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * daymemo テーブルのアクセス。selection はそのまま where 句に使う。
 */
public class DayMemoDao {

	private DatabaseOpenHelper mHelper;

	public DayMemoDao(Context context) {
		mHelper = new DatabaseOpenHelper(context);
	}

	/**
	 * No filter and no ordering, so every row comes back in whatever order SQLite returns.
	 */
	public List<DayMemo> list() {
		return list(null, null, null);
	}

	public List<DayMemo> list(String selection, String[] selectionArgs, String orderBy) {
		List<DayMemo> list = new ArrayList<DayMemo>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor c = null;
		try {
			// A null projection selects all columns, which the loop then reads by name. A null
			// selection returns every row.
			c = db.query(DayMemo.TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
			while (c.moveToNext()) {
				DayMemo dayMemo = new DayMemo();
				dayMemo.setRowid(c.getLong(c.getColumnIndex(DayMemo.COLUMN_ID)));
				dayMemo.setTitle(c.getString(c.getColumnIndex(DayMemo.COLUMN_TITLE)));
				dayMemo.setContent(c.getString(c.getColumnIndex(DayMemo.COLUMN_CONTENT)));
				dayMemo.setHiduke(c.getString(c.getColumnIndex(DayMemo.COLUMN_HIDUKE)));
				dayMemo.setChecka(c.getString(c.getColumnIndex(DayMemo.COLUMN_CHECK)));
				dayMemo.setMark(c.getString(c.getColumnIndex(DayMemo.COLUMN_MARK)));
				dayMemo.setMark2(c.getString(c.getColumnIndex(DayMemo.COLUMN_MARK2)));
				dayMemo.setMarkid(c.getString(c.getColumnIndex(DayMemo.COLUMN_MARKID)));
				dayMemo.setMark2id(c.getString(c.getColumnIndex(DayMemo.COLUMN_MARK2ID)));
				list.add(dayMemo);
			}
		} finally {
			// The cursor is closed before the database, and both are closed even if reading a
			// column throws.
			if (c != null) c.close();
			db.close();
		}
		return list;
	}

	/**
	 * Inserts when rowid is null, else updates. Returns the bean with its rowid.
	 */
	public DayMemo save(DayMemo dayMemo) {
		ContentValues values = new ContentValues();
		values.put(DayMemo.COLUMN_TITLE, dayMemo.getTitle());
		values.put(DayMemo.COLUMN_CONTENT, dayMemo.getContent());
		values.put(DayMemo.COLUMN_HIDUKE, dayMemo.getHiduke());
		values.put(DayMemo.COLUMN_CHECK, dayMemo.getChecka());
		values.put(DayMemo.COLUMN_MARK, dayMemo.getMark());
		values.put(DayMemo.COLUMN_MARK2, dayMemo.getMark2());
		values.put(DayMemo.COLUMN_MARKID, dayMemo.getMarkid());
		values.put(DayMemo.COLUMN_MARK2ID, dayMemo.getMark2id());
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			if (dayMemo.getRowid() == null) {
				// insert returns the new row's _id, or -1 on failure, and that value is kept as
				// the rowid.
				dayMemo.setRowid(db.insert(DayMemo.TABLE_NAME, null, values));
			} else {
				db.update(DayMemo.TABLE_NAME, values, DayMemo.COLUMN_ID + " = ?",
						new String[] { String.valueOf(dayMemo.getRowid()) });
			}
		} finally {
			db.close();
		}
		return dayMemo;
	}

	public void delete(DayMemo dayMemo) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			// A bean whose rowid is null binds "null", which matches no integer _id, so nothing is
			// deleted.
			db.delete(DayMemo.TABLE_NAME, DayMemo.COLUMN_ID + " = ?", new String[] { String.valueOf(dayMemo.getRowid()) });
		} finally {
			db.close();
		}
	}
}
