/*
 * Starts MainActivity under Robolectric and checks the month grid. Read cell by cell through
 * mCellsId, the grid must hold exactly the days 1 to the last day of the current month.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarStartTest {

	/** The app starts on this month's calendar: the cells hold the days 1 to the month's end. */
	@Test
	public void startShowsThisMonthsDays() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("holidayurl_key", "").commit();
		MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> days = new ArrayList<String>();
		// Rows and cells are read in grid order and blank cells are skipped, so the list holds the
		// day labels in display order.
		for (Integer[] row : act.mCellsId) {
			for (Integer id : row) {
				String day = ((TextView) act.findViewById(id).findViewById(R.id.calday)).getText().toString();
				if (!day.equals("")) {
					days.add(day);
				}
			}
		}
		// For a 30-day month this expects 30 labels, with "1" first and "30" last.
		int end = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(end, days.size());
		assertEquals("1", days.get(0));
		assertEquals(String.valueOf(end), days.get(end - 1));
	}
}
