/*
 * Creates the four tables of the app's database on first open. Three tables are built by
 * createTable from column-name lists, and the detail table is written out in full. Each DAO builds
 * its own helper on the same file name, so all of them work on one database. onCreate runs only
 * when the file does not exist yet, so editing these lists does not alter a database already on
 * the device.
 */
package info.androidx.lifelogf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's single database file, LIFELOG.db. Every value column is TEXT, NOT NULL DEFAULT '', so
 * filters such as "weight > 0" never match an empty value.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * UtilCipher copies the file by this same name through getDatabasePath, so the two names must
	 * stay equal.
	 */
	public static final String DB_NAME = "LIFELOG.db";
	private static final int DB_VERSION = 1;

	/** premama の列（_id 以外） */
	private static final String[] LIFELOG_COLUMNS = {
		Lifelog.COLUMN_TITLE, Lifelog.COLUMN_CONTENT, Lifelog.COLUMN_HIDUKE, Lifelog.COLUMN_CHECK,
		Lifelog.COLUMN_WEIGHT, Lifelog.COLUMN_WEIGHT2, Lifelog.COLUMN_CALORIE, Lifelog.COLUMN_CALORIE2,
		Lifelog.COLUMN_SPORTS, Lifelog.COLUMN_SPORTSJ, Lifelog.COLUMN_SPORTSK,
		Lifelog.COLUMN_KATUATU1, Lifelog.COLUMN_KATUATU2, Lifelog.COLUMN_KATUATU21, Lifelog.COLUMN_KATUATU22,
		Lifelog.COLUMN_KISYO, Lifelog.COLUMN_SYUSIN, Lifelog.COLUMN_SLEEPINGTIME, Lifelog.COLUMN_BENTU,
		Lifelog.COLUMN_BENTUSU, Lifelog.COLUMN_TABAKO, Lifelog.COLUMN_OSAKE, Lifelog.COLUMN_WATER,
		Lifelog.COLUMN_CONDITION, Lifelog.COLUMN_TAION, Lifelog.COLUMN_HEIGHT, Lifelog.COLUMN_BODYFATPER,
		Lifelog.COLUMN_BODYFATPER2, Lifelog.COLUMN_HOSU, Lifelog.COLUMN_MYAKU1, Lifelog.COLUMN_MYAKU2,
		Lifelog.COLUMN_EAT1, Lifelog.COLUMN_EAT2, Lifelog.COLUMN_EAT3, Lifelog.COLUMN_EAT11,
		Lifelog.COLUMN_EAT21, Lifelog.COLUMN_EAT31, Lifelog.COLUMN_MEMOOSAKE, Lifelog.COLUMN_MEMOKUSURI };

	/** daymemo の列（_id 以外） */
	private static final String[] DAYMEMO_COLUMNS = {
		DayMemo.COLUMN_TITLE, DayMemo.COLUMN_CONTENT, DayMemo.COLUMN_HIDUKE, DayMemo.COLUMN_CHECK,
		DayMemo.COLUMN_MARK, DayMemo.COLUMN_MARK2, DayMemo.COLUMN_MARKID, DayMemo.COLUMN_MARK2ID };

	/** holiday の列（_id 以外） */
	private static final String[] HOLIDAY_COLUMNS = {
		Holiday.COLUMN_LOCALE, Holiday.COLUMN_HIDUKE, Holiday.COLUMN_CONTENT };

	public DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTable(Lifelog.TABLE_NAME, LIFELOG_COLUMNS));
		db.execSQL(createTable(DayMemo.TABLE_NAME, DAYMEMO_COLUMNS));
		db.execSQL(createTable(Holiday.TABLE_NAME, HOLIDAY_COLUMNS));
		// shopid is the parent's _id; a detail row saved before its parent keeps it null.
		db.execSQL("create table " + LifelogDetail.TABLE_NAME + " (" + LifelogDetail.COLUMN_ID
				+ " integer primary key autoincrement, " + LifelogDetail.COLUMN_SHOPID + " integer, "
				+ LifelogDetail.COLUMN_NAME + " text not null default '')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Prepends an autoincrement _id and adds each name as text not null default '', keeping the
	 * array's order. For example, holiday with {locale, hiduke, content} gives "create table
	 * holiday (_id integer primary key autoincrement, locale text not null default '', hiduke text
	 * not null default '', content text not null default '')".
	 */
	private static String createTable(String table, String[] columns) {
		StringBuilder sb = new StringBuilder("create table " + table + " (_id integer primary key autoincrement");
		for (String column : columns) {
			sb.append(", ").append(column).append(" text not null default ''");
		}
		return sb.append(")").toString();
	}
}
