/*
 * Every read goes through the private query method. It opens the database, turns each cursor row
 * into a Lifelog with getLifelog, and closes the cursor and the database in finally. list,
 * listLimit and load are thin variants that differ only in their filter arguments, ordering and
 * row limit. save writes every value column from the bean's getters, inserting when rowid is null
 * and updating by _id otherwise, and delete removes by _id. Each call opens and closes its own
 * handle, so the DAO keeps no database state between calls.
 */
package info.androidx.lifelogf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * premama テーブルのアクセス。selection はそのまま where 句に使う。
 */
public class LifelogDao {

	private DatabaseOpenHelper mHelper;

	public LifelogDao(Context context) {
		mHelper = new DatabaseOpenHelper(context);
	}

	/**
	 * No ordering is given, so the row order is whatever SQLite returns.
	 */
	public List<Lifelog> list(String selection, String[] selectionArgs) {
		return list(selection, selectionArgs, null);
	}

	public List<Lifelog> list(String selection, String[] selectionArgs, String orderBy) {
		return query(selection, selectionArgs, orderBy, null);
	}

	/**
	 * where is raw SQL with no arguments; at most limit rows are returned.
	 */
	public List<Lifelog> listLimit(String where, String orderBy, int limit) {
		// The limit is passed as a string; for example, 7 becomes "7", which SQLite applies as
		// LIMIT 7 after the ORDER BY.
		return query(where, null, orderBy, String.valueOf(limit));
	}

	/**
	 * Returns null when no row has this rowid.
	 */
	public Lifelog load(Long rowid) {
		// The id is bound as text, but _id has integer affinity, so "42" still matches row 42. A
		// null rowid binds "null", matches nothing, and the method returns null.
		List<Lifelog> list = query(Lifelog.COLUMN_ID + " = ?", new String[] { String.valueOf(rowid) }, null, null);
		// Only the first row is used, and because _id is unique there is at most one.
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Inserts when rowid is null, else updates. Returns the bean with its rowid.
	 */
	public Lifelog save(Lifelog lifelog) {
		// Every column is written on update too, so a bean that was loaded, partly changed and
		// saved keeps its other values. A bean built fresh with only rowid set would overwrite
		// unset fields with "". Each put here has a matching set in getLifelog, so a new column
		// must be added to both places and to the helper's column list.
		ContentValues values = new ContentValues();
		values.put(Lifelog.COLUMN_TITLE, lifelog.getTitle());
		values.put(Lifelog.COLUMN_CONTENT, lifelog.getContent());
		values.put(Lifelog.COLUMN_HIDUKE, lifelog.getHiduke());
		values.put(Lifelog.COLUMN_CHECK, lifelog.getChecka());
		values.put(Lifelog.COLUMN_WEIGHT, lifelog.getWeight());
		values.put(Lifelog.COLUMN_WEIGHT2, lifelog.getWeight2());
		values.put(Lifelog.COLUMN_CALORIE, lifelog.getCalorie());
		values.put(Lifelog.COLUMN_CALORIE2, lifelog.getCalorie2());
		values.put(Lifelog.COLUMN_SPORTS, lifelog.getSports());
		values.put(Lifelog.COLUMN_SPORTSJ, lifelog.getSportsj());
		values.put(Lifelog.COLUMN_SPORTSK, lifelog.getSportsk());
		values.put(Lifelog.COLUMN_KATUATU1, lifelog.getKetuatu1());
		values.put(Lifelog.COLUMN_KATUATU2, lifelog.getKetuatu2());
		values.put(Lifelog.COLUMN_KATUATU21, lifelog.getKetuatu21());
		values.put(Lifelog.COLUMN_KATUATU22, lifelog.getKetuatu22());
		values.put(Lifelog.COLUMN_KISYO, lifelog.getKisyo());
		values.put(Lifelog.COLUMN_SYUSIN, lifelog.getSyusin());
		values.put(Lifelog.COLUMN_SLEEPINGTIME, lifelog.getSleepingtime());
		values.put(Lifelog.COLUMN_BENTU, lifelog.getBentu());
		values.put(Lifelog.COLUMN_BENTUSU, lifelog.getBentusu());
		values.put(Lifelog.COLUMN_TABAKO, lifelog.getTabako());
		values.put(Lifelog.COLUMN_OSAKE, lifelog.getOsake());
		values.put(Lifelog.COLUMN_WATER, lifelog.getWater());
		values.put(Lifelog.COLUMN_CONDITION, lifelog.getCondition());
		values.put(Lifelog.COLUMN_TAION, lifelog.getTaion());
		values.put(Lifelog.COLUMN_HEIGHT, lifelog.getHeight());
		values.put(Lifelog.COLUMN_BODYFATPER, lifelog.getBodyfatper());
		values.put(Lifelog.COLUMN_BODYFATPER2, lifelog.getBodyfatper2());
		values.put(Lifelog.COLUMN_HOSU, lifelog.getHosu());
		values.put(Lifelog.COLUMN_MYAKU1, lifelog.getMyaku1());
		values.put(Lifelog.COLUMN_MYAKU2, lifelog.getMyaku2());
		values.put(Lifelog.COLUMN_EAT1, lifelog.getEat1());
		values.put(Lifelog.COLUMN_EAT2, lifelog.getEat2());
		values.put(Lifelog.COLUMN_EAT3, lifelog.getEat3());
		values.put(Lifelog.COLUMN_EAT11, lifelog.getEat11());
		values.put(Lifelog.COLUMN_EAT21, lifelog.getEat21());
		values.put(Lifelog.COLUMN_EAT31, lifelog.getEat31());
		values.put(Lifelog.COLUMN_MEMOOSAKE, lifelog.getMemoosake());
		values.put(Lifelog.COLUMN_MEMOKUSURI, lifelog.getMemokusuri());
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			if (lifelog.getRowid() == null) {
				// The new id is stored back in the bean, so a second save of it updates the row
				// instead of inserting it again.
				lifelog.setRowid(db.insert(Lifelog.TABLE_NAME, null, values));
			} else {
				db.update(Lifelog.TABLE_NAME, values, Lifelog.COLUMN_ID + " = ?",
						new String[] { String.valueOf(lifelog.getRowid()) });
			}
		} finally {
			db.close();
		}
		return lifelog;
	}

	public void delete(Lifelog lifelog) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		try {
			// A null rowid binds "null" and deletes nothing.
			db.delete(Lifelog.TABLE_NAME, Lifelog.COLUMN_ID + " = ?", new String[] { String.valueOf(lifelog.getRowid()) });
		} finally {
			db.close();
		}
	}

	/**
	 * limit may be null, meaning no limit; a null selection returns all rows.
	 */
	private List<Lifelog> query(String selection, String[] selectionArgs, String orderBy, String limit) {
		List<Lifelog> list = new ArrayList<Lifelog>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor c = null;
		try {
			// The null projection reads every column, and getLifelog looks each one up by name, so
			// the column order in the table does not matter here.
			c = db.query(Lifelog.TABLE_NAME, null, selection, selectionArgs, null, null, orderBy, limit);
			while (c.moveToNext()) {
				list.add(getLifelog(c));
			}
		} finally {
			if (c != null) c.close();
			db.close();
		}
		return list;
	}

	/**
	 * Reads each column by name into its matching setter. If a name is absent from the result,
	 * getColumnIndex gives -1 and the read fails.
	 */
	private static Lifelog getLifelog(Cursor c) {
		Lifelog lifelog = new Lifelog();
		lifelog.setRowid(c.getLong(c.getColumnIndex(Lifelog.COLUMN_ID)));
		lifelog.setTitle(get(c, Lifelog.COLUMN_TITLE));
		lifelog.setContent(get(c, Lifelog.COLUMN_CONTENT));
		lifelog.setHiduke(get(c, Lifelog.COLUMN_HIDUKE));
		lifelog.setChecka(get(c, Lifelog.COLUMN_CHECK));
		lifelog.setWeight(get(c, Lifelog.COLUMN_WEIGHT));
		lifelog.setWeight2(get(c, Lifelog.COLUMN_WEIGHT2));
		lifelog.setCalorie(get(c, Lifelog.COLUMN_CALORIE));
		lifelog.setCalorie2(get(c, Lifelog.COLUMN_CALORIE2));
		lifelog.setSports(get(c, Lifelog.COLUMN_SPORTS));
		lifelog.setSportsj(get(c, Lifelog.COLUMN_SPORTSJ));
		lifelog.setSportsk(get(c, Lifelog.COLUMN_SPORTSK));
		lifelog.setKetuatu1(get(c, Lifelog.COLUMN_KATUATU1));
		lifelog.setKetuatu2(get(c, Lifelog.COLUMN_KATUATU2));
		lifelog.setKetuatu21(get(c, Lifelog.COLUMN_KATUATU21));
		lifelog.setKetuatu22(get(c, Lifelog.COLUMN_KATUATU22));
		lifelog.setKisyo(get(c, Lifelog.COLUMN_KISYO));
		lifelog.setSyusin(get(c, Lifelog.COLUMN_SYUSIN));
		lifelog.setSleepingtime(get(c, Lifelog.COLUMN_SLEEPINGTIME));
		lifelog.setBentu(get(c, Lifelog.COLUMN_BENTU));
		lifelog.setBentusu(get(c, Lifelog.COLUMN_BENTUSU));
		lifelog.setTabako(get(c, Lifelog.COLUMN_TABAKO));
		lifelog.setOsake(get(c, Lifelog.COLUMN_OSAKE));
		lifelog.setWater(get(c, Lifelog.COLUMN_WATER));
		lifelog.setCondition(get(c, Lifelog.COLUMN_CONDITION));
		lifelog.setTaion(get(c, Lifelog.COLUMN_TAION));
		lifelog.setHeight(get(c, Lifelog.COLUMN_HEIGHT));
		lifelog.setBodyfatper(get(c, Lifelog.COLUMN_BODYFATPER));
		lifelog.setBodyfatper2(get(c, Lifelog.COLUMN_BODYFATPER2));
		lifelog.setHosu(get(c, Lifelog.COLUMN_HOSU));
		lifelog.setMyaku1(get(c, Lifelog.COLUMN_MYAKU1));
		lifelog.setMyaku2(get(c, Lifelog.COLUMN_MYAKU2));
		lifelog.setEat1(get(c, Lifelog.COLUMN_EAT1));
		lifelog.setEat2(get(c, Lifelog.COLUMN_EAT2));
		lifelog.setEat3(get(c, Lifelog.COLUMN_EAT3));
		lifelog.setEat11(get(c, Lifelog.COLUMN_EAT11));
		lifelog.setEat21(get(c, Lifelog.COLUMN_EAT21));
		lifelog.setEat31(get(c, Lifelog.COLUMN_EAT31));
		lifelog.setMemoosake(get(c, Lifelog.COLUMN_MEMOOSAKE));
		lifelog.setMemokusuri(get(c, Lifelog.COLUMN_MEMOKUSURI));
		return lifelog;
	}

	/**
	 * Value columns are NOT NULL DEFAULT '', so the value read here is a string and never null.
	 */
	private static String get(Cursor c, String column) {
		return c.getString(c.getColumnIndex(column));
	}
}
