/*
 * Checks that values saved on the settings screen and a holiday feed both reach FuncApp. The first
 * test changes two preferences on PreferenceAppActivity, reloads FuncApp from the default shared
 * preferences, and reads its static vibrate flag, weight unit and kilogram conversion. The second
 * writes a two-event iCalendar file, stores its file URI as the holiday URL, makes AsyncTask
 * bodies run inline, and queries getHoliday before and after the main looper is idled.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import info.androidx.lifelogf.db.Holiday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuncAppTest {

	@Test
	public void settingChangedOnScreenIsInFuncApp() {
		PreferenceAppActivity activity = Robolectric.buildActivity(PreferenceAppActivity.class).setup().get();
		((ListPreference) activity.findPreference("unitweight_key")).setValue("lb");
		((CheckBoxPreference) activity.findPreference("vibrate_key")).setChecked(false);
		// The asserts below read FuncApp's static fields, so they see the screen's changes only
		// after this reload from the stored preferences.
		FuncApp.getSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity), activity);
		assertFalse(FuncApp.mIsVibrate);
		assertEquals("lb", FuncApp.mUnitofweight_name);
		// With the unit set to lb, 100 lb at 0.45359237 kg per pound gives 45.359237 kg; an empty
		// string is expected to give 0 rather than throw.
		assertEquals(45.359237, FuncApp.getKg("100"), 1e-9);
		assertEquals(0, FuncApp.getKg(""), 0);
	}

	@Test
	public void holidayFeedReachesHolidayTable() throws Exception {
		File feed = File.createTempFile("holiday", ".ics");
		feed.deleteOnExit();
		Files.write(feed.toPath(), ("BEGIN:VCALENDAR\r\n"
				+ "BEGIN:VEVENT\r\nDTSTART;VALUE=DATE:20291231\r\nSUMMARY:Outside\r\nEND:VEVENT\r\n"
				+ "BEGIN:VEVENT\r\nDTSTART;VALUE=DATE:20300211\r\nSUMMARY:Foundation Day\r\nEND:VEVENT\r\n"
				+ "END:VCALENDAR\r\n").getBytes("UTF-8"));
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		// commit writes at once, so the reload on the next line picks up the file URI.
		sp.edit().putString("holidayurl_key", feed.toURI().toString()).commit();
		FuncApp.getSharedPreferences(sp, ctx);
		// Background work of AsyncTasks now runs on the calling thread, so only what is posted to
		// the main looper is left waiting.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		FuncApp funcApp = new FuncApp();
		// Nothing is returned yet; the feed's events show up only after the main looper is idled.
		assertTrue(funcApp.getHoliday(ctx, "2030-02-01", "2030-02-28").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// Although 2029-12-31 lies inside this range, only the 2030-02-11 event is expected, its
		// date written as 2030-02-11 from the feed's 20300211.
		List<Holiday> list = funcApp.getHoliday(ctx, "2029-12-01", "2030-12-31");
		assertEquals(1, list.size());
		assertEquals("2030-02-11", list.get(0).getHiduke());
		assertEquals("Foundation Day", list.get(0).getContent());
	}
}
