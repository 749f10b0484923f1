/*
 * Drives the data list (LifelogListActivity) and the photo list (LifelogPicListActivity), each
 * started on 2024-03-10, against three records: two days in March and one in April. The data list
 * tests check that March rows are grouped and sorted by date, that a group expands to its day
 * panel, that a reused child row drops an old bowel state, and the round trip from MainActivity's
 * list dialog back to the calendar. The photo list tests run a slot's dialog through a gallery
 * pick, clearing and a camera shot, checking the files written under MainActivity.APPDIR and the
 * thumbnails shown.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The data list and the photo list, each started as MainActivity's list dialog starts it. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

	@Before
	public void setUp() {
		// MainActivity's first start makes the photo folder and the camera's.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), MainActivity.APPNAME).mkdirs();
		// The camera's output file, work/ini.jpg, is shared from this folder.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "work").mkdirs();
		LifelogDao dao = new LifelogDao(RuntimeEnvironment.getApplication());
		// Saved out of date order, so the lists must sort them: 2024-03-04 comes before
		// 2024-03-05, and 2024-04-01 lies outside March.
		save(dao, "2024-03-05", "61");
		save(dao, "2024-03-04", "60.5");
		save(dao, "2024-04-01", "70");
	}

	private static void save(LifelogDao dao, String hiduke, String weight) {
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke(hiduke);
		lifelog.setWeight(weight);
		dao.save(lifelog);
	}

	private static <T extends Activity> T start(Class<T> cls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
				.putExtra(MainActivity.KEY_HIDUKE, "2024-03-10");
		T act = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	// ---- data list ----

	@Test
	public void dataListGroupsTheMonthByDateAndExpandsToTheDayPanel() {
		LifelogDao dao = new LifelogDao(RuntimeEnvironment.getApplication());
		// Giving 2024-03-04 bowel state 2 makes its panel show R.string.bentu2, used for the row
		// reuse check below.
		Lifelog hard = dao.list("hiduke = ?", new String[] {"2024-03-04"}, "hiduke").get(0);
		hard.setBentu("2");
		dao.save(hard);
		LifelogListActivity act = start(LifelogListActivity.class);
		ExpandableListView list = act.getExpandableListView();
		// Two group rows, one per March date; the April record is not listed.
		assertEquals(2, list.getCount());
		assertEquals("2024-03-04", text(list.getChildAt(0), R.id.textHiduke));
		assertEquals("2024-03-05", text(list.getChildAt(1), R.id.textHiduke));

		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Expanding group 1 inserts one child row after both group rows, at position 2.
		assertEquals(3, list.getCount());
		assertEquals("61kg", text(list.getChildAt(2), R.id.TxtWeight1));

		// A row that showed a bowel state, re-used for a day without one, shows none.
		View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		assertEquals(act.getString(R.string.bentu2), text(row, R.id.TxtBentu));
		list.getExpandableListAdapter().getChildView(1, 0, true, row, list);
		assertEquals("", text(row, R.id.TxtBentu));
	}

	@Test
	public void tapReturnsItsDateAndTheCalendarMovesThere() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("holidayurl_key", "").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.BtnList).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnList2).performClick();
		// The dialog's second button starts the data list for a result; the test then builds that
		// list itself from the same intent.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(LifelogListActivity.class.getName(), started.getComponent().getClassName());

		// The data list of March 2024, as the dialog starts it on a day of that month.
		LifelogListActivity act = Robolectric.buildActivity(LifelogListActivity.class,
				new Intent(started).putExtra(MainActivity.KEY_HIDUKE, "2024-03-10")).setup().get();
		ExpandableListView list = act.getExpandableListView();
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		// With group 0 expanded, position 1 is the 2024-03-04 panel; a click sets RESULT_OK and
		// finishes the list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertTrue(act.isFinishing());
		// Passing the result back moves MainActivity to that day, so it shows 2024 and the day's
		// 60.5kg.
		shadowOf(main).receiveResult(started, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		assertEquals("2024", ((TextView) main.findViewById(R.id.txtyear)).getText().toString());
		assertEquals("60.5kg", text(main.getWindow().getDecorView(), R.id.TxtWeight1));

		LifelogPicListActivity pic = start(LifelogPicListActivity.class);
		// Row 1 of the photo list is 2024-03-05, and a click returns that date under KEY_HIDUKE.
		pic.listView.performItemClick(pic.listView.getChildAt(1), 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
		assertEquals("2024-03-05", shadowOf(pic).getResultIntent().getStringExtra(MainActivity.KEY_HIDUKE));
	}

	// ---- photo list ----

	@Test
	public void galleryPictureLandsInTheSlotAndClearingDeletesIt() throws Exception {
		LifelogPicListActivity act = start(LifelogPicListActivity.class);
		ListView list = act.listView;
		// One row per March date, in the same order as the data list.
		assertEquals(2, list.getCount());
		assertEquals("2024-03-05", text(list.getChildAt(1), R.id.txtHiduke));

		// Slot 2 of 2024-03-05: the adapter's dialog, then its gallery button.
		list.getChildAt(1).findViewById(R.id.imagePic2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clear is disabled while the slot holds no picture.
		assertFalse(dialog.findViewById(R.id.BtnImgClear).isEnabled());
		dialog.findViewById(R.id.BtnPicture).performClick();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/picked/1");
		// The picked content URI serves a 40x30 PNG to the activity's content resolver.
		shadowOf(act.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		shadowOf(Looper.getMainLooper()).idle();

		// The file name is the date, a, the slot number and .jpg: 2024-03-05 in slot 2 gives
		// 2024-03-05a2.jpg.
		File file = new File(MainActivity.APPDIR + "2024-03-05a2.jpg");
		assertTrue(file.exists());
		ImageView thumb = list.getChildAt(1).findViewById(R.id.imagePic2);
		// The thumbnail is decoded from that saved file's path.
		assertEquals(file.getPath(), shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getCreatedFromPath());

		// Clearing the slot: its dialog now offers delete, and OK removes the file.
		list.getChildAt(1).findViewById(R.id.imagePic2).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.BtnImgClear).isEnabled());
		dialog.findViewById(R.id.BtnImgClear).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the alert deletes the file and puts the placeholder photo back in the slot.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
		thumb = list.getChildAt(1).findViewById(R.id.imagePic2);
		assertEquals(R.drawable.photo, shadowOf(thumb.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cameraPictureLandsInTheSlot() throws Exception {
		LifelogPicListActivity act = start(LifelogPicListActivity.class);
		// Row 0 is 2024-03-04; slot 3 is used here.
		act.listView.getChildAt(0).findViewById(R.id.imagePic3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.BtnPhoto).performClick();
		Intent capture = shadowOf(act).getNextStartedActivityForResult().intent;

		// The camera writes its picture to the file shared with it, which the app can read back.
		File shot = new File(act.getFilesDir(), "work/ini.jpg");
		// The capture intent's output is the FileProvider URI of work/ini.jpg under the app's
		// fileprovider authority.
		assertEquals(FileProvider.getUriForFile(act, "info.androidx.lifelogf.fileprovider", shot),
				capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data, since the picture is read back from the shared file.
		shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null);
		// Slot 3 of 2024-03-04 is stored as 2024-03-04a3.jpg.
		assertTrue(new File(MainActivity.APPDIR + "2024-03-04a3.jpg").exists());
	}
}
