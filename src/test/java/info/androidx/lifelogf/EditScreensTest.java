/*
 * Robolectric tests for the weight, sports, sports-selection and personal-data screens. Each
 * screen is built from an Intent that carries KEY_HIDUKE when a date is given. Values are typed on
 * the number pad after clearing it, or chosen in a date picker, and results are read from
 * LifelogDao records, the default SharedPreferences or a reopened screen's views. The tests check
 * units on buttons, BMI, where an empty height comes from, how sport slots are encoded, what is
 * saved at once or on Back, and the text sent by mail.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.UtilString;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {

	/**
	 * Indexed by digit value, so '7' - '0' = 7 picks BtnCalc7.
	 */
	private static final int[] KEYS = {R.id.BtnCalc0, R.id.BtnCalc1, R.id.BtnCalc2, R.id.BtnCalc3, R.id.BtnCalc4,
			R.id.BtnCalc5, R.id.BtnCalc6, R.id.BtnCalc7, R.id.BtnCalc8, R.id.BtnCalc9};

	private LifelogDao mLifelogDao = new LifelogDao(RuntimeEnvironment.getApplication());
	private SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** MainActivity と同じく KEY_HIDUKE を渡して開く */
	private static <T extends Activity> T open(Class<T> cls, String hiduke) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Without KEY_HIDUKE the screens edit today's record, as the sports and weight tests show.
		if (hiduke != null) intent.putExtra("KEY_HIDUKE", hiduke);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** ボタンで開いたテンキーに打ち込んでOK */
	private static void pad(Activity act, int btnId, String digits) {
		act.findViewById(btnId).performClick();
		Dialog calc = ShadowDialog.getLatestDialog();
		// Clear is pressed first, so the value the pad opens with is replaced rather than
		// extended.
		calc.findViewById(R.id.BtnCalcClear).performClick();
		for (char c : digits.toCharArray()) {
			calc.findViewById(c == '.' ? R.id.BtnCalcPoint : KEYS[c - '0']).performClick();
		}
		calc.findViewById(R.id.BtnCalcOk).performClick();
	}

	private static void back(Activity act) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Both key-down and key-up are dispatched, as a real Back press would send them.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** オプションメニューのメール項目を選び、送った文を返す */
	private static String mail(Activity act, int itemId) {
		Menu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		act.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
		// The started ACTION_SEND intent carries the mail body in EXTRA_TEXT.
		Intent sent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	private Lifelog day(String hiduke) {
		// Returns the first record stored for the date; get(0) throws if there is none.
		return mLifelogDao.list("hiduke = ?", new String[] {hiduke}, "hiduke").get(0);
	}

	private Lifelog saveDay(String hiduke, String weight, String height) {
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke(hiduke);
		lifelog.setWeight(weight);
		lifelog.setHeight(height);
		// A record holding only date, weight and height, saved straight through the DAO.
		return mLifelogDao.save(lifelog);
	}

	@Test
	public void weightValuesShowUnitsGiveBmiAndAreSavedOnBack() {
		WeightEditActivity act = open(WeightEditActivity.class, "2024-03-05");
		pad(act, R.id.BtnHeight, "175");
		pad(act, R.id.BtnWeight1, "70");
		// BMI 2 stays empty until the second weight is entered.
		assertEquals("", text(act, R.id.BtnBmi2));
		pad(act, R.id.BtnWeight2, "68.4");
		pad(act, R.id.BtnBodyfatper1, "21.5");
		assertEquals("70kg", text(act, R.id.BtnWeight1));
		assertEquals("68.4kg", text(act, R.id.BtnWeight2));
		assertEquals("175cm", text(act, R.id.BtnHeight));
		assertEquals("21.5%", text(act, R.id.BtnBodyfatper1));
		// 70 / 1.75² = 22.857, shown as "22.86". The second weight gives 68.4 / 3.0625 = 22.3347,
		// stored as "22.33".
		assertEquals("22.86", text(act, R.id.BtnBmi1));
		back(act);
		Lifelog saved = day("2024-03-05");
		assertEquals("70", saved.getWeight());
		assertEquals("68.4", saved.getWeight2());
		assertEquals("175", saved.getHeight());
		assertEquals("21.5", saved.getBodyfatper());
		// The two BMIs are stored in the calorie and calorie2 fields.
		assertEquals("22.86", saved.getCalorie());
		assertEquals("22.33", saved.getCalorie2());
	}

	@Test
	public void emptyHeightComesFromEarlierRecordElsePersonalData() {
		saveDay("2024-01-10", "60", "160");
		saveDay("2024-02-01", "61", "");
		// The later record's empty height is passed over, and 160 from the record before it is
		// shown.
		assertEquals("160cm", text(open(WeightEditActivity.class, "2024-03-05"), R.id.BtnHeight));
		mPrefs.edit().putString("baseheight_key", "170").commit();
		// With no record before this date, the personal-data height baseheight_key supplies 170.
		assertEquals("170cm", text(open(WeightEditActivity.class, "2024-01-01"), R.id.BtnHeight));
	}

	@Test
	public void weightMailSendsTheDaysText() {
		saveDay("2024-03-05", "70", "175");
		WeightEditActivity act = open(WeightEditActivity.class, "2024-03-05");
		String sent = mail(act, 2);
		assertTrue(sent, sent.contains("70kg"));
		assertEquals(FuncApp.outInfoText(act, day("2024-03-05")), sent);
	}

	@Test
	public void sportsValuesAreSavedAtOnceAndShownAgain() {
		SportsEditActivity act = open(SportsEditActivity.class, "2024-03-05");
		pad(act, R.id.BtnJikan1, "30");
		pad(act, R.id.BtnKyori1, "5");
		pad(act, R.id.BtnEtc1, "8000");
		pad(act, R.id.BtnJikan3, "15");
		// Each non-empty slot is stored at once as slot@time@distance@other|, with empty fields
		// left blank, so slot 3 with only 15 is 3@15@@|.
		assertEquals("1@30@5@8000|3@15@@|", day("2024-03-05").getSportsj());
		// 0 empties the slot, and an empty slot drops out
		pad(act, R.id.BtnJikan3, "0");
		assertEquals("1@30@5@8000|", day("2024-03-05").getSportsj());

		act = open(SportsEditActivity.class, "2024-03-05");
		assertEquals("30", text(act, R.id.BtnJikan1));
		assertEquals("5", text(act, R.id.BtnKyori1));
		assertEquals("8000", text(act, R.id.BtnEtc1));
		assertEquals("", text(act, R.id.BtnJikan3));

		// Opened without a date, today's record is edited.
		act = open(SportsEditActivity.class, null);
		pad(act, R.id.BtnJikan2, "20");
		assertEquals("2@20@@|", day(today()).getSportsj());
	}

	private static String today() {
		Calendar cal = Calendar.getInstance();
		// MONTH is zero-based, hence the + 1, and the result matches the records' yyyy-MM-dd form.
		return UtilString.dateformat(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	@Test
	public void weightScreenLeavesNoLooseDetailRowAndNoSecondRecordOfToday() {
		open(WeightEditActivity.class, "2024-03-05");
		open(WeightEditActivity.class, "2024-03-05");
		// Opening the weight screen twice for a date with no record leaves no row in the detail
		// table.
		assertEquals(0, new LifelogDetailDao(RuntimeEnvironment.getApplication()).list().size());

		saveDay(today(), "70", "175");
		open(WeightEditActivity.class, null);
		// A screen opened without a date shows today's existing weight, and the count below shows
		// that no second record of today was added.
		assertEquals("70kg", text(open(WeightEditActivity.class, null), R.id.BtnWeight1));
		assertEquals(1, mLifelogDao.list("hiduke = ?", new String[] {today()}, "hiduke").size());
		assertEquals("70", day(today()).getWeight());
	}

	@Test
	public void sportsChosenOnSelectionAreSavedOnBackAndAloneShown() {
		SportsUseActivity use = open(SportsUseActivity.class, null);
		// Choosing No for sport 3 and pressing Back stores mSportUse3 as false.
		use.findViewById(R.id.radioUseNo3).performClick();
		back(use);
		assertFalse(mPrefs.getBoolean("mSportUse3", true));
		// The static flag is set back to true, so the assert below shows that the sports screen
		// reloads it from the preferences.
		FuncApp.mSportUse3 = true;

		SportsEditActivity act = open(SportsEditActivity.class, "2024-03-05");
		assertFalse(FuncApp.mSportUse3);
		assertEquals(View.GONE, act.findViewById(R.id.RowSports3).getVisibility());
		// Both the row and its line are hidden for the unused sport, while sport 2 stays visible.
		assertEquals(View.GONE, act.findViewById(R.id.linearline3).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.RowSports2).getVisibility());
		use = open(SportsUseActivity.class, null);
		assertEquals(R.id.radioUseNo3, ((RadioGroup) use.findViewById(R.id.radioUse3)).getCheckedRadioButtonId());
		assertEquals(R.id.radioUseYes2, ((RadioGroup) use.findViewById(R.id.radioUse2)).getCheckedRadioButtonId());
	}

	/** 日付ボタンで開いたピッカーで日付を選ぶ */
	private static void pick(Activity act, int btnId, Calendar cal) {
		act.findViewById(btnId).performClick();
		DatePickerDialog dpd = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based like Calendar's, so the fields pass through
		// unchanged.
		dpd.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void personalDataSavedOnBackAndShownAgain() {
		PdataActivity act = open(PdataActivity.class, null);
		pad(act, R.id.BtnHeight, "170");
		pad(act, R.id.BtnWeight, "65");
		pad(act, R.id.BtnBmi, "22.5");
		Calendar birthday = Calendar.getInstance();
		birthday.set(1980, Calendar.MAY, 6);
		pick(act, R.id.BtnBirthday, birthday);
		act.findViewById(R.id.radioTabako2).performClick();
		// Choices are saved as codes: the second tobacco button as "Y", the second sex button as
		// "1", and spinner position 3 as "3".
		act.findViewById(R.id.radioSex2).performClick();
		((Spinner) act.findViewById(R.id.spnBlood)).setSelection(3);
		// Everything on this screen is saved on Back.
		back(act);
		assertEquals("170", mPrefs.getString("baseheight_key", null));
		assertEquals("65", mPrefs.getString("baseweight_key", null));
		assertEquals("22.5", mPrefs.getString("mPdataBmi", null));
		assertEquals("1980-05-06", mPrefs.getString("mPdataBirthday", null));
		assertEquals("Y", mPrefs.getString("mPdataTabako", null));
		assertEquals("1", mPrefs.getString("mPdataSex", null));
		assertEquals("3", mPrefs.getString("mPdataBlood", null));

		act = open(PdataActivity.class, null);
		assertEquals("170cm", text(act, R.id.BtnHeight));
		assertEquals("65kg", text(act, R.id.BtnWeight));
		assertEquals("22.5", text(act, R.id.BtnBmi));
		// The birthday is shown in the device's date format while it is stored as yyyy-MM-dd.
		assertEquals(android.text.format.DateFormat.getDateFormat(act).format(birthday.getTime()), text(act, R.id.BtnBirthday));
		assertEquals(R.id.radioTabako2, ((RadioGroup) act.findViewById(R.id.radioTabako)).getCheckedRadioButtonId());
		assertEquals(R.id.radioSex2, ((RadioGroup) act.findViewById(R.id.radioSex)).getCheckedRadioButtonId());
		assertEquals(3, ((Spinner) act.findViewById(R.id.spnBlood)).getSelectedItemPosition());
	}

	@Test
	public void oldCheckupWarnsAndClearBlanksTheDate() {
		PdataActivity act = open(PdataActivity.class, null);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -300);
		// A check-up 300 days ago gives no toast and one 400 days ago gives msgcheckup, so the
		// warning limit lies between the two.
		pick(act, R.id.BtnLastkensin, cal);
		assertNull(ShadowToast.getLatestToast());
		cal.add(Calendar.DATE, -100);
		pick(act, R.id.BtnLastkensin, cal);
		assertEquals(act.getString(R.string.msgcheckup), ShadowToast.getTextOfLatestToast());
		assertFalse(text(act, R.id.BtnLastkensin).equals(""));

		// Clear blanks the date and the button keeps the pdataclear label; the empty date is
		// stored on Back.
		act.findViewById(R.id.BtnLastkensinClear).performClick();
		assertEquals("", text(act, R.id.BtnLastkensin));
		assertEquals(act.getString(R.string.pdataclear), text(act, R.id.BtnLastkensinClear));
		back(act);
		assertEquals("", mPrefs.getString("mPdataLastKensin", null));
	}

	@Test
	public void personalDataMailSendsItsText() {
		mPrefs.edit().putString("baseheight_key", "170").commit();
		PdataActivity act = open(PdataActivity.class, null);
		// The personal-data mail item has id Menu.FIRST + 1 and sends FuncApp.getPdataMemo(act,
		// false).
		String sent = mail(act, Menu.FIRST + 1);
		assertTrue(sent, sent.contains("170cm"));
		assertEquals(FuncApp.getPdataMemo(act, false), sent);
	}
}
