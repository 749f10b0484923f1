/*
 * Keeps the app's settings in static fields with built-in defaults, which getSharedPreferences
 * overwrites from stored preferences. Other classes read the fields directly, so they see the
 * defaults until it has run. Helpers convert weight and height to kg and cm by the chosen unit,
 * and format a day's record or the personal data as "label: value unit" lines. Holidays come from
 * the database. When a year has none and a calendar address is set, getHoliday starts
 * HolidayReqTask once per process for that year. getHolidayGoogle downloads an iCalendar text, and
 * getHolidayGoogleSub stores its events for a date range.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.util.UtilString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * アプリ共通の設定値と処理
 * 設定値は getSharedPreferences でデフォルトの SharedPreferences から読み込む。文字列は null にしない。
 */
public class FuncApp {

	// 設定画面（PreferenceAppActivity）
	public static boolean mIsVibrate = true;
	public static int mStartweek_key = 0;			// 週の開始曜日 0=日曜〜6=土曜
	public static int mTouchsensitivity = 3;		// フリック感度 1〜5
	public static boolean mStandbyoff_key = false;	// 画面をつけたままにする
	public static boolean mIsNewGraph = true;		// 新しいグラフ画面
	public static String mUnitofweight_name = "kg";
	public static String mUnitofheight_name = "cm";
	public static String mUnitofbmi_name = "";
	public static String mUnitofbodyfatper_name = "%";
	public static String mHolidayUrl = "";			// 祝日カレンダー（iCalendar）のアドレス

	// MainActivity
	public static boolean mIsFirstTime = true;
	public static String mPassword = "";
	/** 終了時に広告の終了画面を出さない */
	public static boolean mIsOpenEnd = false;

	// 個人データ（PdataActivity）
	public static String mPdataHeight = "";
	public static String mPdataPweight = "";
	public static String mPdataBmi = "";
	public static String mPdataBirthday = "";
	public static String mPdataBlood = "";
	public static String mPdataLastKensin = "";
	public static String mPdataNextcheckup = "";
	public static String mPdataTabako = "N";
	public static String mPdataSex = "";

	// 表示する運動（SportsUseActivity）
	public static boolean mSportUse1 = true, mSportUse2 = true, mSportUse3 = true, mSportUse4 = true, mSportUse5 = true,
			mSportUse6 = true, mSportUse7 = true, mSportUse8 = true, mSportUse9 = true, mSportUse10 = true,
			mSportUse11 = true, mSportUse12 = true, mSportUse13 = true, mSportUse14 = true, mSportUse15 = true,
			mSportUse16 = true, mSportUse17 = true, mSportUse18 = true, mSportUse19 = true, mSportUse20 = true,
			mSportUse21 = true;

	// カレンダーの色
	public static int mCalendertitle_Fontcolor = Color.parseColor("#37474F");	// 年月
	public static int mTodayTitle_FontColor = Color.BLACK;						// 選択日のタイトル
	public static int mCalendertitlecolor = Color.parseColor("#607D8B");		// 曜日の背景
	public static int mCalendertitleSuncolor = Color.parseColor("#C62828");
	public static int mCalendertitleSatcolor = Color.parseColor("#1565C0");
	public static int mFont_WeekTitleColor = Color.WHITE;						// 曜日の文字
	public static int mFont_WeekTitleSunColor = Color.WHITE;
	public static int mFont_WeekTitleSatColor = Color.WHITE;
	public static int mFontNoColor = Color.BLACK;								// 日付の文字
	public static int mFontSunColor = Color.parseColor("#D32F2F");				// 日曜、祝日
	public static int mFontSatColor = Color.parseColor("#1976D2");
	public static int mFontTodayNowColor = Color.parseColor("#2E7D32");		// 選択日
	public static int mFontTodayNowSeleColor = Color.parseColor("#E65100");	// 選択した今日
	public static int mNoTodoColor = Color.WHITE;								// 日付のセルの背景
	public static int mNoColor = Color.parseColor("#E0E0E0");					// 日付のないセルの背景

	/**
	 * Labels indexed by the stored mPdataBlood number. For example, a stored "2" prints "O+".
	 */
	private static final String[] BLOOD = {"A+", "B+", "O+", "AB+", "A-", "B-", "O-", "AB-"};
	/**
	 * The bounds are inclusive and compare date strings, which sort correctly because dates are
	 * zero-padded yyyy-MM-dd.
	 */
	private static final String SEL_RANGE = "(hiduke >= ? and hiduke <= ?)";
	/** 起動中に祝日を取得しに行った年 */
	private static Set<String> mHolidayYears = new HashSet<String>();

	/**
	 * 設定値の読み込み
	 */
	public static void getSharedPreferences(SharedPreferences sp, Context ctx) {
		mIsVibrate = sp.getBoolean("vibrate_key", true);
		// List preferences store strings, so these numbers are parsed. Integer.valueOf throws
		// NumberFormatException for a stored value that is not a number.
		mStartweek_key = Integer.valueOf(sp.getString("startweek_key", "0"));
		mTouchsensitivity = Integer.valueOf(sp.getString("touchsensitivity_key", "3"));
		mStandbyoff_key = sp.getBoolean("standbyoff_key", false);
		mIsNewGraph = sp.getBoolean("newgraph_key", true);
		mUnitofweight_name = sp.getString("unitweight_key", "kg");
		mUnitofheight_name = sp.getString("unitheight_key", "cm");
		// The default calendar address comes from a string resource, which is why a Context is
		// passed in.
		mHolidayUrl = sp.getString("holidayurl_key", ctx.getString(R.string.holidayurl_default));

		mIsFirstTime = sp.getBoolean("firsttime_key", true);
		mPassword = sp.getString("password_key", "");

		mPdataHeight = sp.getString("baseheight_key", "");
		mPdataPweight = sp.getString("baseweight_key", "");
		mPdataBmi = sp.getString("mPdataBmi", "");
		mPdataBirthday = sp.getString("mPdataBirthday", "");
		mPdataBlood = sp.getString("mPdataBlood", "");
		mPdataLastKensin = sp.getString("mPdataLastKensin", "");
		mPdataNextcheckup = sp.getString("mPdataNextcheckup", "");
		mPdataTabako = sp.getString("mPdataTabako", "N");
		mPdataSex = sp.getString("mPdataSex", "");

		mSportUse1 = sp.getBoolean("mSportUse1", true);
		mSportUse2 = sp.getBoolean("mSportUse2", true);
		mSportUse3 = sp.getBoolean("mSportUse3", true);
		mSportUse4 = sp.getBoolean("mSportUse4", true);
		mSportUse5 = sp.getBoolean("mSportUse5", true);
		mSportUse6 = sp.getBoolean("mSportUse6", true);
		mSportUse7 = sp.getBoolean("mSportUse7", true);
		mSportUse8 = sp.getBoolean("mSportUse8", true);
		mSportUse9 = sp.getBoolean("mSportUse9", true);
		mSportUse10 = sp.getBoolean("mSportUse10", true);
		mSportUse11 = sp.getBoolean("mSportUse11", true);
		mSportUse12 = sp.getBoolean("mSportUse12", true);
		mSportUse13 = sp.getBoolean("mSportUse13", true);
		mSportUse14 = sp.getBoolean("mSportUse14", true);
		mSportUse15 = sp.getBoolean("mSportUse15", true);
		mSportUse16 = sp.getBoolean("mSportUse16", true);
		mSportUse17 = sp.getBoolean("mSportUse17", true);
		mSportUse18 = sp.getBoolean("mSportUse18", true);
		mSportUse19 = sp.getBoolean("mSportUse19", true);
		mSportUse20 = sp.getBoolean("mSportUse20", true);
		mSportUse21 = sp.getBoolean("mSportUse21", true);
	}

	/**
	 * 体重をkgにする（単位がlbの時は換算）。数値でない時は0
	 */
	public static double getKg(String weight) {
		if (!UtilString.checkNum(weight)) return 0;
		double value = Double.valueOf(weight);
		// For example, "150" with the unit "lb" gives 150 × 0.45359237 ≈ 68.04. Any unit name
		// other than "lb" returns the number as entered.
		return mUnitofweight_name.equals("lb") ? value * 0.45359237 : value;
	}

	/**
	 * 身長をcmにする（単位がinの時は換算）。数値でない時は0
	 */
	public static double getCm(String height) {
		if (!UtilString.checkNum(height)) return 0;
		double value = Double.valueOf(height);
		// For example, 70 with the unit "in" gives 70 × 2.54 = 177.8. Any other unit name passes
		// the value through unchanged.
		return mUnitofheight_name.equals("in") ? value * 2.54 : value;
	}

	/**
	 * 1日の記録をテキストにする（メール用）
	 */
	public static String outInfoText(Context ctx, Lifelog lifelog) {
		// The date heads the text. addLine then drops each field whose value is empty, so only
		// recorded items appear.
		StringBuilder sb = new StringBuilder(lifelog.getHiduke() + "\n");
		addLine(ctx, sb, R.string.weight1, lifelog.getWeight(), mUnitofweight_name);
		addLine(ctx, sb, R.string.weight2, lifelog.getWeight2(), mUnitofweight_name);
		addLine(ctx, sb, R.string.bmi1, lifelog.getCalorie(), mUnitofbmi_name);
		addLine(ctx, sb, R.string.bmi2, lifelog.getCalorie2(), mUnitofbmi_name);
		addLine(ctx, sb, R.string.bodyfatper1s, lifelog.getBodyfatper(), mUnitofbodyfatper_name);
		addLine(ctx, sb, R.string.bodyfatper2s, lifelog.getBodyfatper2(), mUnitofbodyfatper_name);
		addLine(ctx, sb, R.string.height, lifelog.getHeight(), mUnitofheight_name);
		addLine(ctx, sb, R.string.temperature, lifelog.getTaion(), "");
		// Both blood pressure pairs share one line, such as "120/80  118/78". The second pair is
		// added only when its first value is present. With both first-pair values empty and no
		// second pair, the text is just "/", which is turned into "" so the line is left out.
		String ketuatu = lifelog.getKetuatu1() + "/" + lifelog.getKetuatu2();
		if (!lifelog.getKetuatu21().equals("")) {
			ketuatu = ketuatu + "  " + lifelog.getKetuatu21() + "/" + lifelog.getKetuatu22();
		}
		addLine(ctx, sb, R.string.ketuatu, ketuatu.equals("/") ? "" : ketuatu, " " + ctx.getString(R.string.ketuatutani));
		// The pulse values are joined with a space and trimmed. One missing value leaves no stray
		// space, and two missing values leave the line out.
		addLine(ctx, sb, R.string.myaku, (lifelog.getMyaku1() + " " + lifelog.getMyaku2()).trim(), "");
		addLine(ctx, sb, R.string.ly_waketime, lifelog.getKisyo(), "");
		addLine(ctx, sb, R.string.ly_sleeptime, lifelog.getSyusin(), "");
		addLine(ctx, sb, R.string.sleephour, lifelog.getSleepingtime(), ctx.getString(R.string.jikan));
		addLine(ctx, sb, R.string.info_bentusu, lifelog.getBentusu(), ctx.getString(R.string.kai));
		// Only the codes "1" to "3" print a label; any other value prints no line for this item.
		if (lifelog.getBentu().equals("1")) addLine(ctx, sb, R.string.info_bentu, ctx.getString(R.string.bentu1), "");
		if (lifelog.getBentu().equals("2")) addLine(ctx, sb, R.string.info_bentu, ctx.getString(R.string.bentu2), "");
		if (lifelog.getBentu().equals("3")) addLine(ctx, sb, R.string.info_bentu, ctx.getString(R.string.bentu3), "");
		// This line appears only when mPdataTabako is "Y".
		if (mPdataTabako.equals("Y")) {
			addLine(ctx, sb, R.string.info_tabako, lifelog.getTabako(), ctx.getString(R.string.honperday));
		}
		addLine(ctx, sb, R.string.info_osake, lifelog.getOsake(), ctx.getString(R.string.haiperday));
		addLine(ctx, sb, R.string.gsuibun, lifelog.getWater(), ctx.getString(R.string.ritoruperday));
		addLine(ctx, sb, R.string.ly_eat1, lifelog.getEat1(), "");
		addLine(ctx, sb, R.string.ly_eat2, lifelog.getEat2(), "");
		addLine(ctx, sb, R.string.ly_eat3, lifelog.getEat3(), "");
		addLine(ctx, sb, R.string.ly_eat11, lifelog.getEat11(), "");
		addLine(ctx, sb, R.string.ly_eat21, lifelog.getEat21(), "");
		addLine(ctx, sb, R.string.ly_eat31, lifelog.getEat31(), "");
		addLine(ctx, sb, R.string.info_memo, lifelog.getContent(), "");
		return sb.toString();
	}

	/**
	 * 個人データをテキストにする（メール用）
	 */
	public static String getPdataMemo(Context ctx, boolean flag) {
		StringBuilder sb = new StringBuilder();
		addLine(ctx, sb, R.string.height, mPdataHeight, mUnitofheight_name);
		addLine(ctx, sb, R.string.weight, mPdataPweight, mUnitofweight_name);
		addLine(ctx, sb, R.string.bmi, mPdataBmi, mUnitofbmi_name);
		addLine(ctx, sb, R.string.pdata_birthday, mPdataBirthday, "");
		// The stored blood value is used as an index into BLOOD and is printed only when it is
		// numeric. It must lie between 0 and 7.
		if (UtilString.checkNum(mPdataBlood)) {
			addLine(ctx, sb, R.string.pdata_blood, BLOOD[Integer.valueOf(mPdataBlood)], "");
		}
		addLine(ctx, sb, R.string.pdata_lastkensin, mPdataLastKensin, "");
		addLine(ctx, sb, R.string.pdata_nextcheckup, mPdataNextcheckup, "");
		addLine(ctx, sb, R.string.pdata_tabako, ctx.getString(mPdataTabako.equals("Y") ? R.string.pdata_yes : R.string.pdata_no), "");
		// An empty value is left out; "1" prints the female label and any other value prints the
		// male label.
		if (!mPdataSex.equals("")) {
			addLine(ctx, sb, R.string.pdata_sex, ctx.getString(mPdataSex.equals("1") ? R.string.pdata_female : R.string.pdata_male), "");
		}
		return sb.toString();
	}

	/**
	 * 値のある項目を「見出し: 値単位」の1行で追加する
	 */
	private static void addLine(Context ctx, StringBuilder sb, int label, String value, String unit) {
		// value must not be null, because equals is called on it. An empty value adds nothing at
		// all.
		if (!value.equals("")) {
			sb.append(ctx.getString(label)).append(": ").append(value).append(unit).append("\n");
		}
	}

	/**
	 * 登録した祝日の読み込み
	 * 表示年に祝日がなく、祝日カレンダーのアドレスがある時は、その年の取得を起動中に一度だけ始める
	 */
	public List<Holiday> getHoliday(Context ctx, String from, String to) {
		HolidayDao holidayDao = new HolidayDao(ctx);
		// The year is the first four characters of from, so only the year where the range starts
		// is checked or fetched.
		String year = from.substring(0, 4);
		// The fetch needs three things: an address is set, this year was not already tried in this
		// process, and the database has no holiday in that year. The year is recorded before the
		// task starts, so a fetch that fails or finds nothing is not repeated until the process
		// restarts.
		if (!mHolidayUrl.equals("") && !mHolidayYears.contains(year)
				&& holidayDao.list(SEL_RANGE, new String[] {year + "-01-01", year + "-12-31"}).isEmpty()) {
			mHolidayYears.add(year);
			new HolidayReqTask(ctx, year + "-01-01", year + "-12-31").execute();
		}
		// Returns what the database holds at this moment; it does not wait for a task just
		// started.
		return holidayDao.list(SEL_RANGE, new String[] {from, to});
	}

	/**
	 * 祝日カレンダー（iCalendar）の取得（バックグラウンド）
	 */
	public String getHolidayGoogle(Context ctx, String startDay, String endDay) throws IOException {
		StringBuilder sb = new StringBuilder();
		// This is a blocking network read, so it must run off the main thread. IOException goes to
		// the caller, and the finally block closes the reader even when reading fails.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(mHolidayUrl).openStream(), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	/**
	 * 取得した祝日のうち期間内のものを登録し直す（取得失敗の "" では何もしない）
	 */
	public void getHolidayGoogleSub(Context ctx, String startDay, String endDay, String result) {
		if (result.equals("")) return;
		List<Holiday> list = new ArrayList<Holiday>();
		Holiday holiday = null;
		// A line scanner over the iCalendar text. BEGIN:VEVENT starts a holiday tagged with the
		// current default locale, and END:VEVENT ends it. Lines outside an event are ignored.
		for (String line : result.split("\n")) {
			line = line.trim();
			if (line.equals("BEGIN:VEVENT")) {
				holiday = new Holiday();
				holiday.setLocale(Locale.getDefault().toString());
			} else if (holiday != null && line.matches("DTSTART;VALUE=DATE:\\d{8}")) {
				String date = line.substring(19);
				holiday.setHiduke(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
			} else if (holiday != null && line.startsWith("SUMMARY:")) {
				holiday.setContent(line.substring(8));
			} else if (holiday != null && line.equals("END:VEVENT")) {
				// An event is kept only when its date falls inside startDay to endDay, both ends
				// included, by string comparison.
				if (holiday.getHiduke().compareTo(startDay) >= 0 && holiday.getHiduke().compareTo(endDay) <= 0) {
					list.add(holiday);
				}
				holiday = null;
			}
		}
		HolidayDao holidayDao = new HolidayDao(ctx);
		// Old holidays in the range are deleted only after parsing. A non-empty result with no
		// matching events therefore still empties the range.
		for (Holiday old : holidayDao.list(SEL_RANGE, new String[] {startDay, endDay})) {
			holidayDao.delete(old);
		}
		for (Holiday add : list) {
			holidayDao.save(add);
		}
		// Only MainActivity is redrawn; other contexts see the new rows on their next query.
		if (ctx instanceof MainActivity) {
			((MainActivity) ctx).init();
		}
	}
}
