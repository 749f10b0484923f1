/*
 * Lists and saves detail rows, opening and closing the database around each call.
 */
package info.androidx.lifelogf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * lifelogdetail テーブルのアクセス。selection はそのまま where 句に使う。
 */
public class LifelogDetailDao {

	private DatabaseOpenHelper mHelper;

	public LifelogDetailDao(Context context) {
		mHelper = new DatabaseOpenHelper(context);
	}

	public List<LifelogDetail> list() {
		return list(null, null);
	}

	/**
	 * Rows are always ordered by _id, and autoincrement ids grow, so details come back in
	 * insertion order.
	 */
	public List<LifelogDetail> list(String selection, String[] selectionArgs) {
		List<LifelogDetail> list = new ArrayList<LifelogDetail>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query(LifelogDetail.TABLE_NAME, null, selection, selectionArgs, null, null, LifelogDetail.COLUMN_ID);
			while (c.moveToNext()) {
				LifelogDetail detail = new LifelogDetail();
				detail.setRowid(c.getLong(c.getColumnIndex(LifelogDetail.COLUMN_ID)));
				int shopidIndex = c.getColumnIndex(LifelogDetail.COLUMN_SHOPID);
				// isNull is checked first because getLong on a NULL column may give 0, which would
				// look like a real parent id. Keeping null leaves a detail that was saved before
				// its parent unlinked.
				detail.setShopid(c.isNull(shopidIndex) ? null : c.getLong(shopidIndex));
				detail.setName(c.getString(c.getColumnIndex(LifelogDetail.COLUMN_NAME)));
				list.add(detail);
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
	public LifelogDetail save(LifelogDetail detail) {
		ContentValues values = new ContentValues();
		// A null shopid is written as SQL NULL, which the integer column allows.
		values.put(LifelogDetail.COLUMN_SHOPID, detail.getShopid());
		values.put(LifelogDetail.COLUMN_NAME, detail.getName());
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			if (detail.getRowid() == null) {
				// The new id is stored back in the bean, so later saves update the row.
				detail.setRowid(db.insert(LifelogDetail.TABLE_NAME, null, values));
			} else {
				db.update(LifelogDetail.TABLE_NAME, values, LifelogDetail.COLUMN_ID + " = ?",
						new String[] { String.valueOf(detail.getRowid()) });
			}
		} finally {
			db.close();
		}
		return detail;
	}
}
