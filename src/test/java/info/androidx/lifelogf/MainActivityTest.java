/*
 * Drives MainActivity through Robolectric the way a user would. It builds the screen, clicks
 * buttons, dispatches touch events on day cells and answers dialogs, then checks views, started
 * intents, stored records and files under MainActivity.APPDIR. MainMenuTest and TasksTest reuse
 * the static helpers, so their shared state is the static ctx, which reset() points at the current
 * application before each test. Most tests save records through the DAOs first and then call
 * open(), which moves the calendar to a date by feeding a fake result back from the record list
 * screen.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * MainActivity's jobs, each through the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The application context every helper uses for preferences and DAOs. reset() reassigns it
	 * because Robolectric gives each test a fresh application.
	 */
	static Context ctx;

	@Before
	public void setUp() {
		reset();
	}

	/** Each test's own app: no holiday feed, not logged in */
	static void reset() {
		// This must run before prefs(), which reads ctx.
		ctx = RuntimeEnvironment.getApplication();
		prefs("holidayurl_key", "");
		// bolLogin is static on MainActivity, so it can outlive one activity instance. Reflection
		// sets it back to false so the lock checks start from the same state.
		ReflectionHelpers.setStaticField(MainActivity.class, "bolLogin", false);
	}

	static void prefs(String key, String value) {
		// commit() writes synchronously, so an activity built on the next line already reads the
		// new value.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).commit();
	}

	/** A saved record of that day */
	static Lifelog save(String hiduke, String weight, String sportsj, String condition) {
		// Only these four fields are set, and an empty string leaves that part blank. This lets
		// the calendar test give each day exactly one kind of data.
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke(hiduke);
		lifelog.setWeight(weight);
		lifelog.setSportsj(sportsj);
		lifelog.setCondition(condition);
		// Returns what LifelogDao.save hands back.
		return new LifelogDao(ctx).save(lifelog);
	}

	/** Starts the screen and moves it to the date the data list returns */
	static MainActivity open(String hiduke) {
		// setup() runs create, start and resume, so any dialog shown at start-up is already the
		// latest dialog.
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		listReturns(act, hiduke);
		return act;
	}

	static Intent listReturns(MainActivity act, String hiduke) {
		// Opens the list dialog and presses its second button, which starts the record list.
		act.findViewById(R.id.BtnList).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnList2).performClick();
		Intent list = shadowOf(act).getNextStartedActivity();
		// Returning RESULT_OK with KEY_HIDUKE through onActivityResult jumps the screen to that
		// date. The list intent is returned so callers can check which activity it targeted.
		shadowOf(act).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra(MainActivity.KEY_HIDUKE, hiduke));
		return list;
	}

	/** The day cell (calcell) showing that day */
	static TextView cell(Activity act, int day) {
		// Scans the grid row by row and compares the text of each calcell child with the day
		// number. The first match in row order wins.
		for (Integer[] row : MainActivity.mCellsId) {
			for (Integer id : row) {
				TextView tv = (TextView) act.findViewById(id).findViewById(R.id.calcell);
				if (tv.getText().toString().equals(String.valueOf(day))) return tv;
			}
		}
		// Returns null when no cell shows the number; calday() and corner() then throw a
		// NullPointerException on getParent().
		return null;
	}

	static TextView calday(Activity act, int day) {
		// calday sits beside calcell in the same cell layout, and its id repeats in every cell. It
		// is therefore found through the parent, not from the activity.
		return (TextView) ((View) cell(act, day).getParent()).findViewById(R.id.calday);
	}

	static ImageView corner(Activity act, int day, int id) {
		// id selects one of the four corner images, calcellimgrt, calcellimgrb, calcellimglt or
		// calcellimglb, inside that day's cell.
		return (ImageView) ((View) cell(act, day).getParent()).findViewById(id);
	}

	/** A finger down at (x1,y1) and up at (x2,y2) on the view: a tap or a flick */
	static void touch(View v, float x1, float y1, float x2, float y2) {
		// Equal down and up points make a tap that chooses the day. Far-apart points make a flick:
		// for example, (200,50) to (20,60) moves 180 px left, which the moving test expects to
		// show the next month.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// The up event is stamped 10 ms after the down event, so the gesture has a duration.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	static Intent started(Activity act, Class<?> cls) {
		// Removes the next started intent from the queue and fails unless it targets cls.
		// Consecutive calls therefore check intents in the order they were started.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/**
	 * Entry i is the pad key for digit i, so DIGITS[c - '0'] maps a character to its button.
	 */
	static final int[] DIGITS = {R.id.BtnCalc0, R.id.BtnCalc1, R.id.BtnCalc2, R.id.BtnCalc3, R.id.BtnCalc4,
			R.id.BtnCalc5, R.id.BtnCalc6, R.id.BtnCalc7, R.id.BtnCalc8, R.id.BtnCalc9};

	/** Types the digits on the number pad that shows and presses OK */
	static void pad(String digits) {
		Dialog pad = ShadowDialog.getLatestDialog();
		// Fails at once if the latest dialog is not a showing DialogCalc, for example when no lock
		// appeared.
		assertTrue(pad instanceof DialogCalc && pad.isShowing());
		// Only the characters 0 to 9 map into DIGITS; any other character indexes out of range. An
		// empty string presses OK alone, which the password tests use to enter nothing.
		for (char c : digits.toCharArray()) {
			click(pad, DIGITS[c - '0']);
		}
		click(pad, R.id.BtnCalcOk);
	}

	static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 40x30 bitmap compressed to JPEG gives real image bytes that the screen can
		// decode into a BitmapDrawable.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	// --- the month calendar

	@Test
	public void calendarShowsWeekStartColoursTodayMarkersAndHolidayTitle() {
		// Uses the real clock, so this first part checks whatever day the test runs on.
		Calendar now = Calendar.getInstance();
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spanned today = (Spanned) calday(act, now.get(Calendar.DAY_OF_MONTH)).getText();
		// Today's day label carries exactly one UnderlineSpan.
		assertEquals(1, today.getSpans(0, today.length(), UnderlineSpan.class).length);

		// With startweek_key set to 1, weeks start on Monday, so caltitle01 reads "Mon" below.
		prefs("startweek_key", "1");
		// The last and next checkup dates come from preferences. They appear as top-left corner
		// icons on days 15 and 20.
		prefs("mPdataLastKensin", "2024-01-15");
		prefs("mPdataNextcheckup", "2024-01-20");
		Holiday holiday = new Holiday();
		holiday.setHiduke("2024-01-01");
		holiday.setContent("New Year's Day");
		new HolidayDao(ctx).save(holiday);
		// Each record fills a single field, so each day gets one corner icon: weight top right,
		// sports bottom right, condition bottom left.
		save("2024-01-10", "60", "", "");
		save("2024-01-11", "", "1@30@@", "");
		save("2024-01-12", "", "", "3");
		// 2024-01-08 is a Monday. With a Monday start, Monday Jan 1 falls in cell01, as checked
		// two lines down.
		act = open("2024-01-08");

		assertEquals("Mon", text(act, R.id.caltitle01));
		assertEquals("1", cell(act, 1).getText().toString());
		assertTrue(cell(act, 1) == act.findViewById(R.id.cell01).findViewById(R.id.calcell));
		// Jan 1 is a Monday but has a saved holiday, and it takes the Sunday colour. Jan 7 is a
		// Sunday, Jan 6 a Saturday and Jan 9 an ordinary Tuesday.
		assertEquals(FuncApp.mFontSunColor, calday(act, 1).getCurrentTextColor());
		assertEquals(FuncApp.mFontSunColor, calday(act, 7).getCurrentTextColor());
		assertEquals(FuncApp.mFontSatColor, calday(act, 6).getCurrentTextColor());
		assertEquals(FuncApp.mFontNoColor, calday(act, 9).getCurrentTextColor());
		// The chosen day, the 8th, is drawn in bold.
		assertEquals(Typeface.BOLD, calday(act, 8).getTypeface().getStyle());
		assertEquals("Jan 8, 2024 Coming of Age Day", text(act, R.id.txttodotitle));

		assertEquals(R.drawable.triangle_weight, shadowOf(corner(act, 10, R.id.calcellimgrt).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.triangle_sports, shadowOf(corner(act, 11, R.id.calcellimgrb).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.triangle_condition, shadowOf(corner(act, 12, R.id.calcellimglb).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.help_hospitalcheck, shadowOf(corner(act, 15, R.id.calcellimglt).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.help_hospital, shadowOf(corner(act, 20, R.id.calcellimglt).getDrawable()).getCreatedFromResId());
		// Day 10 holds only a weight, so its other three corners stay empty.
		for (int id : new int[] {R.id.calcellimgrb, R.id.calcellimglt, R.id.calcellimglb}) {
			assertNull(corner(act, 10, id).getDrawable());
		}
		// Day 13 has no record and no corner.
		assertNull(corner(act, 13, R.id.calcellimgrt).getDrawable());
	}

	// --- choosing a day

	@Test
	public void choosingADayFillsThePanelAndAnEmptyDayEmptiesIt() throws Exception {
		Lifelog rec = new Lifelog();
		rec.setHiduke("2024-01-10");
		rec.setWeight("60.5");
		rec.setKetuatu1("120");
		rec.setKetuatu2("80");
		rec.setCondition("1|3");
		rec.setSportsj("2@30@5@|");
		rec.setBentu("1");
		new LifelogDao(ctx).save(rec);
		save("2024-01-11", "61", "", "");
		// The screen opens on the 9th, which has no record, so the panel starts empty.
		MainActivity act = open("2024-01-09");
		// Photo file names are the date plus a1 for slot one; the photo test writes a2 for slot
		// two. The file is written after the screen opens and is read when the 10th is tapped.
		File photo = new File(MainActivity.APPDIR + "2024-01-10a1.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(jpeg());
		}
		assertEquals("", text(act, R.id.TxtWeight1));

		touch(cell(act, 10), 5, 5, 5, 5);
		assertEquals("Jan 10, 2024", text(act, R.id.txttodotitle));
		assertEquals("60.5kg", text(act, R.id.TxtWeight1));
		assertEquals("120/80 mmHg", text(act, R.id.TxtKetuatu));
		assertEquals("Normal", text(act, R.id.TxtBentu));
		Spanned faces = (Spanned) ((TextView) act.findViewById(R.id.TxtCondition)).getText();
		// The condition value "1|3" yields two ImageSpans in the condition text.
		assertEquals(2, faces.getSpans(0, faces.length(), ImageSpan.class).length);
		// The first sports row shows the record's two values on separate lines, with the sports2
		// image as background.
		assertEquals("30\n5", text(act, R.id.TxtSports1));
		assertTrue(act.findViewById(R.id.TxtSports1).getLayoutParams().height != 0);
		assertEquals(R.drawable.sports2, shadowOf(act.findViewById(R.id.ImgSports1).getBackground()).getCreatedFromResId());
		// A sports row with nothing to show is collapsed to height 0.
		assertEquals(0, act.findViewById(R.id.TxtSports2).getLayoutParams().height);
		// Slot one decodes its file into a BitmapDrawable; slot two has no file and keeps the
		// placeholder photo resource.
		assertTrue(((ImageView) act.findViewById(R.id.imgPhoto1)).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.photo, shadowOf(((ImageView) act.findViewById(R.id.imgPhoto2)).getDrawable()).getCreatedFromResId());

		// Choosing another day rewrites every field, so an empty bentu clears the earlier
		// "Normal".
		touch(cell(act, 11), 5, 5, 5, 5);
		assertEquals("61kg", text(act, R.id.TxtWeight1));
		assertEquals("", text(act, R.id.TxtBentu));

		// A day without a record resets the panel: text goes blank, sports rows return to height 0
		// and photos return to the placeholder.
		touch(cell(act, 9), 5, 5, 5, 5);
		assertEquals("", text(act, R.id.TxtWeight1));
		assertEquals("", text(act, R.id.TxtCondition));
		assertEquals(0, act.findViewById(R.id.TxtSports1).getLayoutParams().height);
		assertEquals(R.drawable.photo, shadowOf(((ImageView) act.findViewById(R.id.imgPhoto1)).getDrawable()).getCreatedFromResId());
	}

	// --- moving

	@Test
	public void dayButtonsCrossTheMonthFlicksMoveMonthAndYearTodayComesBack() {
		// Starts on Jan 31 so that the next-day button crosses into February and switches the
		// month shown.
		MainActivity act = open("2024-01-31");
		act.findViewById(R.id.BtnNextDay).performClick();
		assertEquals("Feb 1, 2024", text(act, R.id.txttodotitle));
		assertEquals("February", text(act, R.id.txtmonth));
		act.findViewById(R.id.BtnPrevDay).performClick();
		assertEquals("Jan 31, 2024", text(act, R.id.txttodotitle));
		act.findViewById(R.id.BtnPrevDay).performClick();
		assertEquals("Jan 30, 2024", text(act, R.id.txttodotitle));

		// A left flick on the 15th moves from January (the month of Jan 30) to February.
		touch(cell(act, 15), 200, 50, 20, 60);
		assertEquals("February", text(act, R.id.txtmonth));
		// Two right flicks step back two months, February to January to December, crossing into
		// 2023.
		touch(cell(act, 15), 20, 50, 200, 60);
		touch(cell(act, 15), 20, 50, 200, 60);
		assertEquals("December", text(act, R.id.txtmonth));
		assertEquals("2023", text(act, R.id.txtyear));
		// An upward flick (y from 200 to 20) moves forward one year and the downward flick after
		// it moves back; the month stays December.
		touch(cell(act, 15), 50, 200, 60, 20);
		assertEquals("2024", text(act, R.id.txtyear));
		touch(cell(act, 15), 50, 20, 60, 200);
		assertEquals("2023", text(act, R.id.txtyear));
		assertEquals("December", text(act, R.id.txtmonth));

		// Today brings back the current year and bolds the current day.
		act.findViewById(R.id.BtnToday).performClick();
		Calendar now = Calendar.getInstance();
		assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(act, R.id.txtyear));
		assertEquals(Typeface.BOLD, calday(act, now.get(Calendar.DAY_OF_MONTH)).getTypeface().getStyle());
	}

	// --- input, graph and list dialogs

	@Test
	public void dialogsAndPanelRowsOpenTheScreensForTheChosenDay() {
		MainActivity act = open("2024-03-05");
		// Parallel arrays: index i pairs the add dialog's button, the editor it starts and the
		// panel row that starts the same editor.
		int[] buttons = {R.id.BtnWeight, R.id.BtnSports, R.id.BtnCondition};
		Class<?>[] editors = {WeightEditActivity.class, SportsEditActivity.class, ConditionEditActivity.class};
		int[] rows = {R.id.TxtTWeight, R.id.TxtTSports, R.id.TxtTCondition};
		for (int i = 0; i < 3; i++) {
			act.findViewById(R.id.BtnAdd).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			click(dialog, buttons[i]);
			// Choosing an entry closes the add dialog.
			assertFalse(dialog.isShowing());
			assertEquals("2024-03-05", started(act, editors[i]).getStringExtra(MainActivity.KEY_HIDUKE));
			act.findViewById(rows[i]).performClick();
			// Tapping the panel row passes the same KEY_HIDUKE as the dialog path.
			assertEquals("2024-03-05", started(act, editors[i]).getStringExtra(MainActivity.KEY_HIDUKE));
		}

		act.findViewById(R.id.BtnGraph).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.BtnGraph3);
		Intent graph = started(act, Graph2Activity.class);
		// BtnGraph3 passes its number as KEY_SYUBETU, together with the chosen day.
		assertEquals(3, graph.getIntExtra("KEY_SYUBETU", 0));
		assertEquals("2024-03-05", graph.getStringExtra(MainActivity.KEY_HIDUKE));
		// With mIsNewGraph false, a graph button starts GraphActivity instead of Graph2Activity.
		// No new dialog is opened, so getLatestDialog still returns the graph dialog.
		FuncApp.mIsNewGraph = false;
		click(ShadowDialog.getLatestDialog(), R.id.BtnGraph17);
		assertEquals(17, started(act, GraphActivity.class).getIntExtra("KEY_SYUBETU", 0));

		act.findViewById(R.id.BtnList).performClick();
		// BtnList1 starts the photo list for the chosen day.
		click(ShadowDialog.getLatestDialog(), R.id.BtnList1);
		assertEquals("2024-03-05", started(act, LifelogPicListActivity.class).getStringExtra(MainActivity.KEY_HIDUKE));
		// The BtnList2 path starts LifelogListActivity, and its result moves the screen to Nov 23,
		// 2023.
		Intent list = listReturns(act, "2023-11-23");
		assertEquals(LifelogListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("Nov 23, 2023 Labour Thanksgiving Day", text(act, R.id.txttodotitle));
	}

	// --- photos

	@Test
	public void photoSlotsTakeGalleryAndCameraPicturesAndDeleteThem() throws Exception {
		MainActivity act = open("2024-01-10");
		act.findViewById(R.id.imgPhoto1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no photo in slot one, the clear button is disabled.
		assertFalse(dialog.findViewById(R.id.BtnImgClear).isEnabled());
		click(dialog, R.id.BtnPicture);
		Intent gallery = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri uri = Uri.parse("content://media/external/images/1");
		// The content resolver serves the JPEG bytes for this URI. The screen copies them into the
		// slot's file when the gallery result arrives.
		shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
		shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		assertTrue(new File(MainActivity.APPDIR + "2024-01-10a1.jpg").length() > 0);
		// Adding a photo also creates a record for the day, which had none before.
		assertEquals(1, new LifelogDao(ctx).list("hiduke = ?", new String[] {"2024-01-10"}).size());

		act.findViewById(R.id.imgPhoto2).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.BtnPhoto);
		Intent camera = shadowOf(act).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen reads the camera capture from work/ini.jpg under the files directory. The
		// file is written before a RESULT_OK with no data intent is delivered.
		try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), "work/ini.jpg"))) {
			out.write(jpeg());
		}
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(new File(MainActivity.APPDIR + "2024-01-10a2.jpg").length() > 0);

		act.findViewById(R.id.imgPhoto1).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.BtnImgClear).isEnabled());
		click(dialog, R.id.BtnImgClear);
		// Confirms the delete alert. Idling the main looper lets posted work finish before the
		// files are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only slot one's file is removed, slot two's stays, and the photo dialog closes.
		assertFalse(new File(MainActivity.APPDIR + "2024-01-10a1.jpg").exists());
		assertTrue(new File(MainActivity.APPDIR + "2024-01-10a2.jpg").exists());
		assertFalse(dialog.isShowing());
	}

	// --- password lock

	@Test
	public void passwordLockAsksAtStartAndAfterHomeAndClosesOnWrongOrCancel() {
		// A stored password makes the number pad lock appear at start.
		prefs("password_key", "12");
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cancelling the lock finishes the activity.
		click(ShadowDialog.getLatestDialog(), R.id.BtnCalcCancel);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());

		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		pad("12");
		assertFalse(ctl.get().isFinishing());

		// userLeaving followed by a stop and restart is how leaving with Home and coming back
		// looks. The lock asks again, and a wrong code finishes the activity.
		ctl.userLeaving().pause().stop().restart().start().resume();
		pad("9");
		assertTrue(ctl.get().isFinishing());
	}

	// --- automatic backup

	@Test
	public void stopMakesTheBackupThatTheFirstStartAfterReinstallOffers() {
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		save("2024-01-10", "60", "", "");
		// Stopping the screen copies the database to LIFELOG.db-BEF in APPDIR.
		ctl.pause().stop();
		assertTrue(new File(MainActivity.APPDIR + "LIFELOG.db-BEF").exists());
		ctl.destroy();

		// Deleting the database and clearing every preference mimics a reinstall while APPDIR
		// keeps the backup. reset() then writes holidayurl_key back.
		ctx.deleteDatabase("LIFELOG.db");
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().clear().commit();
		reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Nothing is restored until the offer is accepted.
		assertEquals(0, new LifelogDao(ctx).list(null, null).size());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.recoveryreinstall), shadowOf(offer).getMessage());
		// Accepting the recoveryreinstall offer restores the one record saved before the stop.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new LifelogDao(ctx).list(null, null).size());
	}

	// --- back

	@Test
	public void backClosesTheApp() {
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The back button finishes the activity.
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}
}
