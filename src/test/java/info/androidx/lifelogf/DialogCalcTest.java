/*
 * Drives DialogCalc against CalcActivity, a bare activity implementing DialogCalcImple that
 * records the dialog's callbacks. OK should call execCalc with the typed text and the
 * constructor's code, and Cancel and Back should call backCalc with that code.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogCalcTest {

	/** 呼び出し元の画面 */
	public static class CalcActivity extends Activity implements DialogCalcImple {
		String mCalc;
		int mNum;
		int mBack;

		public void execCalc(String calc, int num) {
			mCalc = calc;
			mNum = num;
		}

		public void backCalc(int num) {
			mBack = num;
		}
	}

	private CalcActivity mActivity = Robolectric.buildActivity(CalcActivity.class).setup().get();

	private DialogCalc show(String initial, int num, int... keys) {
		// The constructor takes the calling activity, the starting text and a code that comes back
		// in each callback. The keys are pressed in order after show.
		DialogCalc dialog = new DialogCalc(mActivity, initial, num);
		dialog.show();
		for (int key : keys) {
			dialog.findViewById(key).performClick();
		}
		return dialog;
	}

	@Test
	public void okGivesTypedTextAndCode() {
		// From "1,234", Back leaves 123, and the first point and 5 add ".5". The second point
		// changes nothing, giving "123.5" with no grouping comma.
		DialogCalc dialog = show("1,234", 7, R.id.BtnCalcBack, R.id.BtnCalcPoint, R.id.BtnCalc5, R.id.BtnCalcPoint,
				R.id.BtnCalcOk);
		assertEquals("123.5", mActivity.mCalc);
		assertEquals(7, mActivity.mNum);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyOkGivesZeroOrEmpty() {
		show("", 3, R.id.BtnCalcOk);
		assertEquals("0", mActivity.mCalc);
		DialogCalc dialog = show("12", 5, R.id.BtnCalcClear);
		// OK on empty text gives "0". With setEmpty(true), a cleared pad returns "" instead, still
		// with its code 5.
		dialog.setEmpty(true);
		dialog.findViewById(R.id.BtnCalcOk).performClick();
		assertEquals("", mActivity.mCalc);
		assertEquals(5, mActivity.mNum);
	}

	@Test
	public void cancelAndBackCallBackCalc() {
		show("1", 2, R.id.BtnCalcCancel);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, mActivity.mBack);
		show("1", 9).onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, mActivity.mBack);
	}
}
