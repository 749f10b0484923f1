/*
 * Covers MainActivity's data tasks. These are export and import of a text file, a backup zip sent
 * out and opened again through an ACTION_VIEW intent, copying the app folder out and in, the
 * hourly alarm set at boot, and reading today's events from a calendar provider. AsyncTasks are
 * queued on a PausedExecutorService and run only when flush() alternates main-looper idling with
 * draining that queue. Dialog answers go through click(), which flushes after each press, so the
 * line after it sees the task's full effect. record() and assertSameFields() use reflection to
 * fill and compare every String field of a Lifelog.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;

import androidx.core.content.FileProvider;

import info.androidx.lifelogf.db.DatabaseOpenHelper;
import info.androidx.lifelogf.db.DayMemo;
import info.androidx.lifelogf.db.DayMemoDao;
import info.androidx.lifelogf.db.Holiday;
import info.androidx.lifelogf.db.HolidayDao;
import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetail;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.UtilString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Export and import, the backup zip and its restore, copy out and in, and the hourly check. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
	/**
	 * Setters that record() skips, so those fields keep their default values in the generated
	 * record.
	 */
	private static final List<String> NOT_STORED = Arrays.asList("setHiduke", "setExtetion", "setKazu", "setKazu2", "setKazu3");
	private Application mApp;
	/**
	 * Holds the AsyncTasks' background work until flush() runs it.
	 */
	private PausedExecutorService mBackground = new PausedExecutorService();

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// With firsttime_key false, each start runs as a later start, not a first one.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("holidayurl_key", "")
				.putBoolean("firsttime_key", false).commit();
		ShadowPausedAsyncTask.overrideExecutor(mBackground);
	}

	private MainActivity start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Runs the AsyncTasks' background work and then their results on the main thread. */
	private void flush() {
		// Background work posts results to the main thread, and those results can queue more work.
		// The loop repeats until a pass over the queue runs nothing.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (mBackground.runAll() > 0);
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		flush();
	}

	/** The main menu's impexp list: picks a position, OK, then OK on the confirm dialog when one follows. */
	private void impexp(MainActivity act, int position, boolean confirm) {
		// Item 6 opens the import and export list, dispatched without building a menu. Position 0
		// sends the backup zip, 1 imports and 2 exports.
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(6));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(list).clickOnItem(position);
		click(DialogInterface.BUTTON_POSITIVE);
		if (confirm) {
			click(DialogInterface.BUTTON_POSITIVE);
		}
	}

	/** A record with every stored field set to a value of its own. */
	private Lifelog record(String hiduke, String value) throws Exception {
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke(hiduke);
		// Each one-String setter outside NOT_STORED receives its own name without "set" plus
		// value. For example, setWeight with "1" gives "Weight1", which the import test later
		// finds on the panel.
		for (Method m : Lifelog.class.getMethods()) {
			if (m.getName().startsWith("set") && Arrays.equals(m.getParameterTypes(), new Class<?>[] { String.class })
					&& !NOT_STORED.contains(m.getName())) {
				m.invoke(lifelog, m.getName().substring(3) + value);
			}
		}
		return lifelog;
	}

	private void assertSameFields(Lifelog expected, Lifelog actual) throws Exception {
		for (Method m : Lifelog.class.getMethods()) {
			// Compares every String getter, with the getter's name as the failure message.
			if (m.getName().startsWith("get") && m.getReturnType() == String.class) {
				assertEquals(m.getName(), m.invoke(expected), m.invoke(actual));
			}
		}
	}

	private void wipe(String... tables) {
		// Empties each table with a direct delete through a fresh helper, which is closed
		// afterwards.
		DatabaseOpenHelper helper = new DatabaseOpenHelper(mApp);
		for (String table : tables) {
			helper.getWritableDatabase().delete(table, null, null);
		}
		helper.close();
	}

	private DayMemo dayMemo() {
		DayMemo memo = new DayMemo();
		memo.setHiduke("2024-03-05");
		memo.setTitle("title");
		memo.setContent("day\nnote");
		memo.setMark("1");
		memo.setMarkid("2");
		return new DayMemoDao(mApp).save(memo);
	}

	@Test
	public void exportThenImportGivesBackRecordsDetailsDayMemoAndHoliday() throws Exception {
		MainActivity act = start(new Intent());
		LifelogDao dao = new LifelogDao(mApp);
		// The line break inside the value checks that a field spanning lines survives the export
		// and import.
		Lifelog first = record("2024-03-05", "1\nnext");
		Lifelog second = record("2024-03-06", "2");
		dao.save(first);
		dao.save(second);
		LifelogDetail detail = new LifelogDetail();
		// The detail points at the second record by row id. After import it must hang off the
		// re-inserted second record.
		detail.setShopid(second.getRowid());
		detail.setName("walk");
		new LifelogDetailDao(mApp).save(detail);
		dayMemo();
		Holiday holiday = new Holiday();
		holiday.setLocale("ja");
		holiday.setHiduke("2024-03-20");
		holiday.setContent("spring\nequinox");
		new HolidayDao(mApp).save(holiday);

		impexp(act, 2, true);
		// The database copy is made and the folder copied out after the three files.
		assertTrue(new File(mApp.getExternalFilesDir(null), "lifelog/LIFELOG.db").exists());
		// All four tables are emptied and the screen is moved to 2024-03-05 before the import.
		wipe(Lifelog.TABLE_NAME, LifelogDetail.TABLE_NAME, DayMemo.TABLE_NAME, Holiday.TABLE_NAME);
		MainActivityTest.listReturns(act, "2024-03-05");
		impexp(act, 1, true);

		// The calendar is redrawn: the chosen day's panel shows the imported record.
		assertTrue(MainActivityTest.text(act, R.id.TxtWeight1).startsWith("Weight1"));
		// Sorting by hiduke lines the records up with first and second.
		List<Lifelog> list = dao.list(null, null, "hiduke");
		assertEquals(2, list.size());
		assertSameFields(first, list.get(0));
		assertSameFields(second, list.get(1));
		// The first record has no details.
		assertEquals(0, new LifelogDetailDao(mApp).list("shopid = ?", new String[] { "" + list.get(0).getRowid() }).size());
		List<LifelogDetail> details = new LifelogDetailDao(mApp).list("shopid = ?", new String[] { "" + list.get(1).getRowid() });
		assertEquals("walk", details.get(0).getName());
		List<DayMemo> memos = new DayMemoDao(mApp).list();
		// The day memo's fields are joined with spaces for one comparison, and the content keeps
		// its line break.
		assertEquals("2024-03-05 day\nnote 1 2", memos.get(0).getHiduke() + " " + memos.get(0).getContent() + " "
				+ memos.get(0).getMark() + " " + memos.get(0).getMarkid());
		List<Holiday> holidays = new HolidayDao(mApp).list();
		assertEquals("ja 2024-03-20 spring\nequinox", holidays.get(0).getLocale() + " " + holidays.get(0).getHiduke() + " "
				+ holidays.get(0).getContent());
	}

	@Test
	public void exportThatCannotWriteItsFileSaysSoAndCopiesNothingOut() {
		MainActivity act = start(new Intent());
		new File(MainActivity.BACKFILELADY).mkdirs();	// a folder stands where the file goes
		impexp(act, 2, true);
		// The failure toast names lifelogback.txt, and the lifelog folder never appears under
		// external files.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("lifelogback.txt"));
		assertFalse(new File(mApp.getExternalFilesDir(null), "lifelog").exists());
	}

	@Test
	public void backupZipOpenedWithTheAppRestoresRecordsDayMemosSettingsAndPhotos() throws Exception {
		MainActivity act = start(new Intent());
		// The record, the memo, a preference and a 3-byte photo are the four parts the zip must
		// bring back.
		Lifelog lifelog = new LifelogDao(mApp).save(record("2024-03-05", "1"));
		dayMemo();
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("baseheight_key", "170").commit();
		File photo = new File(MainActivity.APPDIR + "2024-03-05a1.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });

		// Position 0 needs no confirm. It builds ZIPDIR/lifelog.zip and starts a chooser that
		// wraps an ACTION_SEND intent.
		impexp(act, 0, false);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File zip = new File(MainActivity.ZIPDIR + "lifelog.zip");
		assertTrue(zip.exists());

		// Each part is removed or changed so the restore visibly puts it back; for example,
		// baseheight goes from 170 to 150.
		wipe(Lifelog.TABLE_NAME, DayMemo.TABLE_NAME);
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("baseheight_key", "150").commit();
		photo.delete();
		// A new activity started with ACTION_VIEW on the zip's file URI offers the restore, and
		// the positive button runs it.
		start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(zip)));
		click(DialogInterface.BUTTON_POSITIVE);

		assertSameFields(lifelog, new LifelogDao(mApp).load(lifelog.getRowid()));
		assertEquals("day\nnote", new DayMemoDao(mApp).list().get(0).getContent());
		assertEquals("170", PreferenceManager.getDefaultSharedPreferences(mApp).getString("baseheight_key", ""));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void zipWithoutTheAppsFolderFromAContentUriGivesTheErrorDialog() throws Exception {
		start(new Intent());
		// The zip's only entry lies under other/ rather than lifelog/. It is served through the
		// FileProvider as a content URI.
		File zip = new File(MainActivity.ZIPDIR + "other.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("other/a.txt"));
		out.close();
		Uri uri = FileProvider.getUriForFile(mApp, "info.androidx.lifelogf.fileprovider", zip);

		start(new Intent(Intent.ACTION_VIEW, uri));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(mApp.getText(R.string.msgerrnetrecover),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void backupZipCutShortGivesTheErrorDialogAndKeepsTheData() throws Exception {
		start(new Intent());
		File photo = new File(MainActivity.APPDIR + "2024-03-05a1.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		// Seeded random bytes compress poorly, so keeping only the first 10000 bytes of the zip
		// cuts the entry off partway through its data.
		byte[] data = new byte[20000];
		new Random(1).nextBytes(data);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		out.putNextEntry(new ZipEntry("lifelog/2024-03-05a2.jpg"));
		out.write(data);
		out.close();
		File zip = new File(MainActivity.ZIPDIR + "cut.zip");
		Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 10000));

		start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(zip)));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(mApp.getText(R.string.msgerrnetrecover),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The existing photo keeps its bytes after the failed restore.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void copyOutThenInBringsARemovedPhotoBack() throws Exception {
		MainActivity act = start(new Intent());
		File photo = new File(MainActivity.APPDIR + "2024-03-05a2.jpg");
		Files.write(photo.toPath(), new byte[] { 4, 5 });

		// Item 8 opens the copy dialog each time. Its positive button copies out and its negative
		// button copies in, and each is followed by a confirm.
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(8));
		click(DialogInterface.BUTTON_POSITIVE);	// copy out
		click(DialogInterface.BUTTON_POSITIVE);
		photo.delete();
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(8));
		click(DialogInterface.BUTTON_NEGATIVE);	// copy in
		click(DialogInterface.BUTTON_POSITIVE);

		assertArrayEquals(new byte[] { 4, 5 }, Files.readAllBytes(photo.toPath()));
	}

	@Test
	public void bootSetsTheHourlyAlarmWhoseBroadcastTodoReceiverHandles() {
		Calendar now = Calendar.getInstance();
		Lifelog today = new Lifelog();	// a record for the check to go through
		// Calendar months are zero-based, hence the +1.
		today.setHiduke(UtilString.dateformat(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH)));
		new LifelogDao(mApp).save(today);

		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName());
		// The manifest must register OnBootReceiver for BOOT_COMPLETED in this package; the first
		// matching receiver is checked.
		assertEquals(OnBootReceiver.class.getName(),
				mApp.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
		// The before and after times bound when the alarm could have been set.
		long before = System.currentTimeMillis();
		new OnBootReceiver().onReceive(mApp, boot);
		long after = System.currentTimeMillis();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(OnBootReceiver.PERIOD, alarm.getIntervalMs());
		// The next full hour.
		assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= after + OnBootReceiver.PERIOD);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// A trigger on a full hour has both minute and second at 0, so their sum is 0.
		assertEquals(0, at.get(Calendar.MINUTE) + at.get(Calendar.SECOND));
		// The alarm's PendingIntent carries the broadcast that the hourly check receives.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TodoReceiver.class.getName(), fired.getComponent().getClassName());

		new TodoReceiver().onReceive(mApp, fired);	// runs through without throwing
	}

	/** A calendar provider with the columns that Android 4.0 and later have; unknown columns throw. */
	public static class CalendarProvider extends ContentProvider {
		/**
		 * An in-memory database built in onCreate. query() uses the URI's first path segment as
		 * the table name, so only calendars and instances can be read.
		 */
		private SQLiteDatabase mDb;

		@Override
		public boolean onCreate() {
			mDb = SQLiteDatabase.create(null);
			mDb.execSQL("create table calendars (_id integer, calendar_displayName text, visible integer)");
			mDb.execSQL("create table instances (_id integer, title text, begin integer, end integer, allDay integer,"
					+ " calendar_color integer, hasAlarm integer, description text, eventLocation text,"
					+ " customAppUri text, calendar_id integer, startDay integer, startMinute integer)");
			// Calendar 1 is visible and calendar 2 hidden. Event 42 belongs to the visible
			// calendar and 43 to the hidden one, so only 42 should come back.
			mDb.execSQL("insert into calendars values (1, 'Home', 1), (2, 'Hidden', 0)");
			mDb.execSQL("insert into instances values (42, 'Dentist', 0, 1, 0, 0, 1, 'Check', 'Station', null, 1, 0, 600),"
					+ " (43, 'Not shown', 0, 1, 0, 0, 0, null, null, null, 2, 0, 0)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The projection, selection and arguments reach SQLite unchanged, so any column the
			// caller names must exist in these tables.
			return mDb.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void todaysEventsOfTheShownCalendarsAreReadFromTheCalendarProvider() {
		// Registers the provider under the com.android.calendar authority.
		Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
		// The span passed is one day minus 1 ms: 24*60*60*1000 - 1 = 86399999.
		List<Lifelog> events = new GoogleCalendar(mApp).getCalendar(Calendar.getInstance(), 86399999L);
		assertEquals(1, events.size());
		// The expected row id, 100042, is event 42 offset by 100000.
		assertEquals(Long.valueOf(100042), events.get(0).getRowid());
		assertEquals("Dentist", events.get(0).getTitle());
		// Description and location are joined with the system line separator.
		assertEquals("Check" + System.getProperty("line.separator") + "Station", events.get(0).getContent());
	}
}
