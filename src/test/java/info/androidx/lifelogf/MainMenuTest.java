/*
 * Selects MainActivity's options menu items by id, using the helpers shared from MainActivityTest.
 * It checks the activities they start, the mail intent, settings read again on return, the
 * password dialog, backup recovery and day marks. Each selection builds a RoboMenu through
 * onCreateOptionsMenu and then dispatches the chosen item, so the ids are the ones the activity
 * itself adds.
 */
package info.androidx.lifelogf;

import static info.androidx.lifelogf.MainActivityTest.cell;
import static info.androidx.lifelogf.MainActivityTest.click;
import static info.androidx.lifelogf.MainActivityTest.ctx;
import static info.androidx.lifelogf.MainActivityTest.open;
import static info.androidx.lifelogf.MainActivityTest.pad;
import static info.androidx.lifelogf.MainActivityTest.prefs;
import static info.androidx.lifelogf.MainActivityTest.save;
import static info.androidx.lifelogf.MainActivityTest.started;
import static info.androidx.lifelogf.MainActivityTest.text;
import static info.androidx.lifelogf.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import info.androidx.lifelogf.db.DayMemo;
import info.androidx.lifelogf.db.DayMemoDao;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * MainActivity's menu, each item as the options menu holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		MainActivityTest.reset();
		// AsyncTasks run their work at once on the calling thread, so a task started by a menu
		// item or dialog finishes before the next check.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Selects the item of that id from the options menu the screen makes */
	static void menu(MainActivity act, int id) {
		// findItem returns null when the activity adds no item with that id, so a wrong id reaches
		// onMenuItemSelected as null.
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	/** Presses a button of the latest alert dialog */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper lets anything the button handler posted run before the test
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String password() {
		// Returns an empty string when no password is stored.
		return PreferenceManager.getDefaultSharedPreferences(ctx).getString("password_key", "");
	}

	@Test
	public void itemsOpenPersonalDataSportsShownAndHelp() {
		MainActivity act = open("2024-01-08");
		// Items 1, 3 and 7 each start one activity; each started() call consumes that intent.
		menu(act, 1);
		started(act, PdataActivity.class);
		menu(act, 3);
		started(act, SportsUseActivity.class);
		menu(act, 7);
		started(act, HelpActivity.class);
	}

	@Test
	public void mailSendsTheDaysTextOrSaysNoData() {
		save("2024-01-10", "60.5", "", "");
		MainActivity act = open("2024-01-09");
		// The 9th has no record, so mail only shows the "No Data" toast.
		menu(act, 2);
		assertEquals("No Data", ShadowToast.getTextOfLatestToast());
		// After the 10th is tapped, the sent text contains its weight with the unit.
		touch(cell(act, 10), 5, 5, 5, 5);
		menu(act, 2);
		Intent mail = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("60.5kg"));
	}

	@Test
	public void settingsAreAppliedOnReturn() {
		MainActivity act = open("2024-01-08");
		// Without startweek_key set, the week starts on Sunday.
		assertEquals("Sun", text(act, R.id.caltitle01));
		menu(act, 4);
		Intent settings = started(act, PreferenceAppActivity.class);
		// The preference changes while settings is open. The screen reads it again on any result,
		// even RESULT_CANCELED.
		prefs("startweek_key", "6");
		shadowOf(act).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertEquals("Sat", text(act, R.id.caltitle01));
		// With a Saturday start, Jan 1, 2024, a Monday, lands in the third cell: Sat, Sun, Mon.
		assertTrue(cell(act, 1) == act.findViewById(R.id.cell03).findViewById(R.id.calcell));
	}

	@Test
	public void passwordIsSetOnlyWhenBothEntriesMatchThenChangedAndCleared() {
		MainActivity act = open("2024-01-08");
		menu(act, 5);
		Dialog set = ShadowDialog.getLatestDialog();
		// The two entries 12 and 13 differ, so the passwordconfirm alert appears and nothing is
		// stored.
		click(set, R.id.BtnPass);
		pad("12");
		click(set, R.id.BtnRepass);
		pad("13");
		click(set, R.id.BtnOk);
		assertEquals(ctx.getString(R.string.passwordconfirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("", password());
		// Entering only the second field again, now matching the first, stores 12 and closes the
		// dialog.
		click(set, R.id.BtnRepass);
		pad("12");
		click(set, R.id.BtnOk);
		assertEquals("12", password());
		assertFalse(set.isShowing());

		menu(act, 5);
		set = ShadowDialog.getLatestDialog();
		// A stored password is shown as *** rather than its digits.
		assertEquals("***", ((Button) set.findViewById(R.id.BtnPass)).getText().toString());
		click(set, R.id.BtnPass);
		pad("34");
		click(set, R.id.BtnRepass);
		pad("34");
		click(set, R.id.BtnOk);
		assertEquals("34", password());

		menu(act, 5);
		set = ShadowDialog.getLatestDialog();
		// Empty entries in both fields clear the password.
		click(set, R.id.BtnPass);
		pad("");
		click(set, R.id.BtnRepass);
		pad("");
		click(set, R.id.BtnOk);
		assertEquals("", password());
	}

	/** Menu Recovery: the chosen backup, OK, OK */
	static void recover(MainActivity act, int choice) {
		// Item 9 opens the recovery dialog. The radio button picks a backup, and the alert's
		// positive button confirms it.
		menu(act, 9);
		Dialog recover = ShadowDialog.getLatestDialog();
		((RadioGroup) recover.findViewById(R.id.radioRecover)).check(choice);
		click(recover, R.id.BtnOk);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void recoveryRestoresTheChosenBackup() throws Exception {
		MainActivity act = open("2024-01-08");
		// A first installation: this version's copy holds no database, so data and settings stay
		save("2024-01-09", "60", "", "");
		prefs("startweek_key", "1");
		recover(act, R.id.radioRecover2);
		assertEquals(1, new LifelogDao(ctx).list(null, null).size());
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(ctx).getString("startweek_key", ""));
		// Afterwards firsttime_key reads false, not its default of true.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("firsttime_key", true));

		String db = ctx.getDatabasePath("LIFELOG.db").getPath();
		String[] backups = {"LIFELOG.db-BEF", "LIFELOG.db-1", "LIFELOG.db-0"};
		// Each backup is copied after one more record is saved: BEF holds 2 records, -1 holds 3
		// and -0 holds 4.
		for (int i = 0; i < 3; i++) {
			save("2024-01-1" + i, "60", "", "");
			UtilFile.copyFile(db, MainActivity.APPDIR + backups[i]);
		}
		int[] choices = {R.id.radioRecover1, R.id.radioRecover2, R.id.radioRecover3};
		// radioRecover1 to 3 restore BEF, -1 and -0 in turn, giving 2, 3 and 4 records.
		for (int i = 0; i < 3; i++) {
			recover(act, choices[i]);
			assertEquals(i + 2, new LifelogDao(ctx).list(null, null).size());
		}
		// A restore leaves a LIFELOG.db-PRE file in APPDIR.
		assertTrue(new File(MainActivity.APPDIR + "LIFELOG.db-PRE").exists());
	}

	@Test
	public void dayMarksAreStampedAndUnstampedOnTappedDays() {
		MainActivity act = open("2024-01-08");
		// Item 0 shows the mark bar, one child in marklayout.
		menu(act, 0);
		LinearLayout marks = (LinearLayout) act.findViewById(R.id.marklayout);
		assertEquals(1, marks.getChildCount());
		DayMemoDao dao = new DayMemoDao(ctx);

		// BtnMark picks grid position 2, and each tapped day then stores that mark in a DayMemo
		// for the day.
		act.findViewById(R.id.BtnMark).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		touch(cell(act, 10), 5, 5, 5, 5);
		List<DayMemo> memos = dao.list();
		assertEquals(1, memos.size());
		// The stored mark is the number at mThumbIds[2], written as a string.
		assertEquals(String.valueOf(SelectMarkAdapter.mThumbIds[2]), memos.get(0).getMark());
		assertEquals("2024-01-10", memos.get(0).getHiduke());

		// BtnMark2 picks position 5, which is stored as "5" in mark2id. The cell then draws both
		// marks as a two-layer background.
		act.findViewById(R.id.BtnMark2).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 5, 5);
		touch(cell(act, 10), 5, 5, 5, 5);
		assertEquals("5", dao.list().get(0).getMark2id());
		assertEquals(2, ((LayerDrawable) cell(act, 10).getBackground()).getNumberOfLayers());
		// Tapping again with the same second mark clears mark2id.
		touch(cell(act, 10), 5, 5, 5, 5);
		assertEquals("", dao.list().get(0).getMark2id());

		// Tapping with the same first mark removes the whole memo and the layered background.
		act.findViewById(R.id.BtnMark).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		touch(cell(act, 10), 5, 5, 5, 5);
		assertEquals(0, dao.list().size());
		assertFalse(cell(act, 10).getBackground() instanceof LayerDrawable);

		// Closing empties marklayout, and taps after that no longer stamp marks.
		act.findViewById(R.id.BtnMarkClose).performClick();
		assertEquals(0, marks.getChildCount());
		touch(cell(act, 11), 5, 5, 5, 5);
		assertEquals(0, dao.list().size());
	}
}
