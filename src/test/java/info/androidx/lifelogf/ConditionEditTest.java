/*
 * Robolectric tests drive ConditionEditActivity the way a user reaches it: MainActivity is
 * started, its temperature view is tapped, and the intent it started for result is used to build
 * the editor. Helpers tap buttons on the number pad, the time picker and the photo-slot dialogs,
 * press Back, and read today's record through LifelogDao or view text from a freshly started main
 * screen. The tests cover which values are saved at once and which on Back, how values are shown,
 * how sleep hours follow from yesterday's bedtime, and how photos are picked, turned by EXIF and
 * cleared.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;


import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** The condition editor, opened from the main screen's day panel for today. */
@RunWith(RobolectricTestRunner.class)
public class ConditionEditTest {
	private final Context mCtx = RuntimeEnvironment.getApplication();
	private final Calendar mCal = Calendar.getInstance();
	/**
	 * Today as "yyyy-MM-dd", computed once per test instance. Calendar.MONTH is zero-based, hence
	 * the + 1.
	 */
	private final String mToday = UtilString.dateformat(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1,
			mCal.get(Calendar.DATE));

	@Before
	public void setUp() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(mCtx).edit().putString("holidayurl_key", "").commit();
	}

	private MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main looper is idled so that work posted during start-up has run before the test
		// reads any views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Opens the editor the way the day panel does. */
	private ConditionEditActivity open() {
		MainActivity main = main();
		// Tapping the day panel's temperature starts the editor for result. Its intent, with
		// whatever extras MainActivity put in, is reused to build the editor.
		main.findViewById(R.id.TxtTaion).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(ConditionEditActivity.class, intent).setup().get();
	}

	private static void back(Activity act) {
		// Only the key-down event is sent, and the tests that check saving on Back rely on it
		// alone.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private Lifelog stored() {
		// Returns the first record stored for today; if there is none, get(0) throws.
		return new LifelogDao(mCtx).list("hiduke = ?", new String[] {mToday}, "hiduke").get(0);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Taps a button, types the keys on the number pad and presses OK. */
	private static void pad(Activity act, int id, int... keys) {
		act.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int key : keys) {
			dialog.findViewById(key).performClick();
		}
		// OK hands the typed text back to the editor and closes the pad.
		dialog.findViewById(R.id.BtnCalcOk).performClick();
	}

	private static void time(Activity act, int id, int hour, int minute) {
		act.findViewById(id).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static byte[] jpeg(int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A solid colour gives a small, valid JPEG of the requested size.
		bmp.eraseColor(0xff3366cc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Taps a photo slot and then a button of its dialog. */
	private static Dialog slot(Activity act, int slotId, int buttonId) {
		act.findViewById(slotId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		return dialog;
	}

	private String slotFile(int n) {
		// Photo files in MainActivity.APPDIR are named by date, "a" and slot number, so slot 2
		// today is <today>a2.jpg.
		return MainActivity.APPDIR + mToday + "a" + n + ".jpg";
	}

	@Test
	public void facesAreSavedAtOnceAndShownOnTheMainScreen() {
		ConditionEditActivity act = open();
		act.findViewById(R.id.ChkCondition3).performClick();
		act.findViewById(R.id.ChkCondition1).performClick();
		// Ticking faces 3 then 1 is stored at once, without Back, as "1|3|": the numbers in
		// ascending order, each followed by a bar.
		assertEquals("1|3|", stored().getCondition());

		// A freshly started main screen shows each chosen face as an ImageSpan whose source is
		// face<n>_on, in number order.
		Spanned faces = (Spanned) ((TextView) main().findViewById(R.id.TxtCondition)).getText();
		ImageSpan[] spans = faces.getSpans(0, faces.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals("face1_on", spans[0].getSource());
		assertEquals("face3_on", spans[1].getSource());
	}

	@Test
	public void wakeTimeGivesSleepHoursFromYesterdaysBedtime() {
		// mCal is moved back one day to give yesterday's date for a record with a 23:00 bedtime.
		mCal.add(Calendar.DATE, -1);
		Lifelog yesterday = new Lifelog();
		yesterday.setHiduke(UtilString.dateformat(mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH) + 1,
				mCal.get(Calendar.DATE)));
		yesterday.setSyusin("23:00");
		new LifelogDao(mCtx).save(yesterday);

		ConditionEditActivity act = open();
		time(act, R.id.BtnSleeptime, 22, 5);
		time(act, R.id.BtnWaketime, 7, 0);
		assertEquals("22:05", text(act, R.id.BtnSleeptime));
		assertEquals("07:00", text(act, R.id.BtnWaketime));
		// Sleep hours run from yesterday's 23:00 bedtime to today's 07:00 wake time, which is 8.
		// The 22:05 entered here is this night's bedtime and does not enter the count.
		assertEquals("8" + act.getString(R.string.jikan), text(act, R.id.BtnSleephour));
		back(act);
		// The hours are stored as "8.0" even though they are shown as "8" with the hours unit.
		assertEquals("8.0", stored().getSleepingtime());
		assertEquals("22:05", stored().getSyusin());

		// A bedtime hour before the wake hour is after midnight, on this day.
		yesterday.setSyusin("01:30");
		new LifelogDao(mCtx).save(yesterday);
		// After yesterday is re-saved, picking the wake time again recomputes the hours: 07:00
		// minus 01:30 gives 5.5.
		time(act, R.id.BtnWaketime, 7, 0);
		assertEquals("5.5" + act.getString(R.string.jikan), text(act, R.id.BtnSleephour));
	}

	@Test
	public void clearButtonsClearTheTimes() {
		ConditionEditActivity act = open();
		time(act, R.id.BtnSleeptime, 23, 0);
		time(act, R.id.BtnWaketime, 7, 0);
		// Six sleep hours are typed so the test can see that clearing both times leaves the hours
		// showing only their unit.
		pad(act, R.id.BtnSleephour, R.id.BtnCalc6);
		act.findViewById(R.id.BtnWaketimeClear).performClick();
		act.findViewById(R.id.BtnSleeptimeClear).performClick();
		assertEquals("", text(act, R.id.BtnWaketime));
		assertEquals("", text(act, R.id.BtnSleeptime));
		assertEquals(act.getString(R.string.jikan), text(act, R.id.BtnSleephour));
		back(act);
		Lifelog log = stored();
		assertArrayEquals(new String[] {"", "", ""}, new String[] {log.getKisyo(), log.getSyusin(), log.getSleepingtime()});
	}

	@Test
	public void numberPadValuesAreSavedAndShown() {
		// The smoker preference "Y" makes the tobacco row visible, so BtnTabakoper can be tapped.
		PreferenceManager.getDefaultSharedPreferences(mCtx).edit().putString("mPdataTabako", "Y").commit();
		ConditionEditActivity act = open();
		// Keys 3, 6, point and 5 enter "36.5".
		pad(act, R.id.BtnTaion, R.id.BtnCalc3, R.id.BtnCalc6, R.id.BtnCalcPoint, R.id.BtnCalc5);
		pad(act, R.id.BtnKetuatu1, R.id.BtnCalc1, R.id.BtnCalc2, R.id.BtnCalc0);
		pad(act, R.id.BtnKetuatu2, R.id.BtnCalc8, R.id.BtnCalc0);
		pad(act, R.id.BtnKetuatu21, R.id.BtnCalc1, R.id.BtnCalc1, R.id.BtnCalc5);
		pad(act, R.id.BtnKetuatu22, R.id.BtnCalc7, R.id.BtnCalc5);
		pad(act, R.id.BtnMyaku1, R.id.BtnCalc6, R.id.BtnCalc5);
		pad(act, R.id.BtnMyaku2, R.id.BtnCalc7, R.id.BtnCalc0);
		pad(act, R.id.BtnBentusu, R.id.BtnCalc2);
		pad(act, R.id.BtnTabakoper, R.id.BtnCalc1, R.id.BtnCalc0);
		pad(act, R.id.BtnOsakeper, R.id.BtnCalc3);
		pad(act, R.id.BtnWaterper, R.id.BtnCalc1, R.id.BtnCalcPoint, R.id.BtnCalc5);
		assertEquals("36.5", text(act, R.id.BtnTaion));
		// The temperature button shows the bare number, while water carries the litres-per-day
		// unit.
		assertEquals("1.5" + act.getString(R.string.ritoruperday), text(act, R.id.BtnWaterper));
		back(act);

		Lifelog log = stored();
		// Each value is stored as the typed text, in the order of the getters below.
		assertArrayEquals(new String[] {"36.5", "120", "80", "115", "75", "65", "70", "2", "10", "3", "1.5"},
				new String[] {log.getTaion(), log.getKetuatu1(), log.getKetuatu2(), log.getKetuatu21(),
						log.getKetuatu22(), log.getMyaku1(), log.getMyaku2(), log.getBentusu(), log.getTabako(),
						log.getOsake(), log.getWater()});
		MainActivity main = main();
		assertEquals("36.5", text(main, R.id.TxtTaion));
		// Only the first pair of the blood-pressure line is compared.
		assertTrue(text(main, R.id.TxtKetuatu).startsWith("120/80"));
		assertEquals("10" + act.getString(R.string.honperday), text(main, R.id.TxtTabakoper));
	}

	@Test
	public void numberPadOpensWithTheValueAndZeroClearsIt() {
		Lifelog log = new Lifelog();
		log.setHiduke(mToday);
		log.setTaion("36.456");
		log.setBentusu("12345");
		new LifelogDao(mCtx).save(log);
		ConditionEditActivity act = open();
		act.findViewById(R.id.BtnTaion).performClick();
		// 36.456 has three decimals, and the pad opens with it rounded to two: "36.46".
		assertEquals("36.46", text(ShadowDialog.getLatestDialog(), R.id.txtCalc));
		act.findViewById(R.id.BtnBentusu).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// 12345 opens unchanged, with no grouping comma.
		assertEquals("12345", text(dialog, R.id.txtCalc));
		dialog.findViewById(R.id.BtnCalcClear).performClick();
		dialog.findViewById(R.id.BtnCalc0).performClick();
		// Clear, then 0, then OK empties the count: the button shows only its unit and the record
		// stores "".
		dialog.findViewById(R.id.BtnCalcOk).performClick();
		assertEquals(act.getString(R.string.kai), text(act, R.id.BtnBentusu));
		back(act);
		assertEquals("", stored().getBentusu());
	}

	@Test
	public void bowelStateIsSavedOnBackAndShown() {
		ConditionEditActivity act = open();
		((RadioGroup) act.findViewById(R.id.radioBentu)).check(R.id.radioBentu2);
		back(act);
		assertEquals("2", stored().getBentu());
		assertEquals(act.getString(R.string.bentu2), text(main(), R.id.TxtBentu));
		// A reopened editor checks the radio button for the stored state again.
		assertEquals(R.id.radioBentu2, ((RadioGroup) open().findViewById(R.id.radioBentu)).getCheckedRadioButtonId());
	}

	@Test
	public void mealsAndMemoAreSavedOnBack() {
		// The screen is turned before the new day's record is first saved.
		ConditionEditActivity act = Robolectric.buildActivity(ConditionEditActivity.class, open().getIntent()).setup()
				.recreate().get();
		((TextView) act.findViewById(R.id.EditEat1)).setText("bread");
		((TextView) act.findViewById(R.id.EditEat31)).setText("tea");
		((TextView) act.findViewById(R.id.EditContent)).setText("a walk");
		// Back after the recreation still saves all three fields to today's record.
		back(act);
		Lifelog log = stored();
		assertEquals("bread tea a walk", log.getEat1() + " " + log.getEat31() + " " + log.getContent());
		MainActivity main = main();
		assertEquals("bread", text(main, R.id.TxtEat1));
		assertEquals("a walk", text(main, R.id.TxtContent));
	}

	@Test
	public void galleryPhotoFillsTheSlot() {
		ConditionEditActivity act = open();
		slot(act, R.id.imgPhoto2, R.id.BtnPicture);
		// The gallery button starts an ACTION_GET_CONTENT pick for result.
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves a 60x40 JPEG for the picked Uri.
		shadowOf(act.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(60, 40)));
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		// The saved file keeps a width of 60, so a picture this small is stored in slot 2's file
		// without scaling.
		Bitmap saved = BitmapFactory.decodeFile(slotFile(2));
		assertEquals(60, saved.getWidth());
		// A drawable that was not created from a resource id means the slot shows the photo rather
		// than a resource image.
		assertTrue(shadowOf(((ImageView) act.findViewById(R.id.imgPhoto2)).getDrawable()).getCreatedFromResId() <= 0);
	}

	@Test
	public void cameraPhotoIsTurnedByItsExif() throws Exception {
		ConditionEditActivity act = open();
		slot(act, R.id.imgPhoto1, R.id.BtnPhoto);
		Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
		// The camera writes to the EXTRA_OUTPUT path /work/ini.jpg. The test puts an 80x40 JPEG
		// tagged ROTATE_90 at that path under getFilesDir.
		assertEquals("/work/ini.jpg", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		String ini = act.getFilesDir() + "/work/ini.jpg";
		Files.write(new File(ini).toPath(), jpeg(80, 40));
		ExifInterface exif = new ExifInterface(ini);
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);

		Bitmap saved = BitmapFactory.decodeFile(slotFile(1));
		// 80x40 reduced to 20x10 and then turned 90 degrees gives the expected 10x20.
		assertEquals(10, saved.getWidth());
		assertEquals(20, saved.getHeight());
	}

	@Test
	public void clearDeletesThePhoto() throws Exception {
		// APPDIR is created first so that the slot 3 photo exists before the editor opens.
		new File(MainActivity.APPDIR).mkdirs();
		Files.write(new File(slotFile(3)).toPath(), jpeg(40, 40));
		ConditionEditActivity act = open();
		Dialog dialog = slot(act, R.id.imgPhoto3, R.id.BtnImgClear);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled so that work posted by the confirm button has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(slotFile(3)).exists());
		assertNull(((ImageView) act.findViewById(R.id.imgPhoto3)).getDrawable());
		// Confirming also closes the slot dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tobaccoRowOnlyForASmoker() {
		assertEquals(View.GONE, open().findViewById(R.id.Rowtaboko).getVisibility());
		// The preference is read when the editor opens, so the second editor sees "Y".
		PreferenceManager.getDefaultSharedPreferences(mCtx).edit().putString("mPdataTabako", "Y").commit();
		assertEquals(View.VISIBLE, open().findViewById(R.id.Rowtaboko).getVisibility());
	}

	@Test
	public void mailSendsTheDaysText() {
		ConditionEditActivity act = open();
		pad(act, R.id.BtnTaion, R.id.BtnCalc3, R.id.BtnCalc7);
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		// Item id 2 is the mail item, and it starts an ACTION_SEND.
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(2));
		Intent send = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The mail body must equal FuncApp.outInfoText for the stored record, so the 37 typed on
		// the pad is already in that record.
		assertEquals(FuncApp.outInfoText(act, stored()), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("37"));
	}
}
