/*
 * Plain JUnit tests of the static UtilString helpers, covering date text padding, Calendars built
 * from parts or from text, the number check, Julian day numbers and 12-hour time text.
 */
package info.androidx.lifelogf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class UtilStringTest {

	@Test
	public void dateformatPadsBothForms() {
		// Both forms zero-pad the month and day to two digits.
		assertEquals("2024-03-05", UtilString.dateformat(2024, 3, 5));
		assertEquals("2024-03-05", UtilString.dateformat("2024-3-5"));
		assertEquals("07:05", UtilString.pad(7) + ":" + UtilString.pad(5));
	}

	@Test
	public void toCalendarFromPartsIsMidnightAndRejectsImpossibleDate() {
		// The month argument counts from 1, so 3 becomes Calendar.MONTH 2, and the time fields are
		// cleared to midnight.
		Calendar cal = UtilString.toCalendar(2024, 3, 5, Calendar.getInstance());
		assertEquals(2, cal.get(Calendar.MONTH));
		assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, cal.get(Calendar.MILLISECOND));

		// February 31 is refused only when a field is computed, so the exception comes from get
		// and shows the calendar is left non-lenient.
		UtilString.toCalendar(2023, 2, 31, cal);
		try {
			cal.get(Calendar.DAY_OF_WEEK);
			fail();
		} catch (IllegalArgumentException e) {
			// MainActivity falls back to the month's end here.
		}
	}

	@Test
	public void toCalendarFromTextSetsTheGivenCalendarOrReturnsNull() {
		Calendar cal = Calendar.getInstance();
		// The calendar passed in is filled and returned, and one-digit month and day are read.
		assertSame(cal, UtilString.toCalendar("2024-3-5 15:00:00", cal));
		assertEquals(15, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));

		// Text without a time sets the hour back to 0.
		UtilString.toCalendar("2024-03-06", cal);
		assertEquals(6, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));

		// Unreadable text gives null and leaves the calendar as it was, still on day 6.
		assertNull(UtilString.toCalendar("", cal));
		assertEquals(6, cal.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void checkNumAcceptsOnlyNumbers() {
		assertTrue(UtilString.checkNum("4.4"));
		assertFalse(UtilString.checkNum(""));
		assertFalse(UtilString.checkNum("4.4.2"));
	}

	@Test
	public void julianDayAndTwelveHourTime() {
		// Consecutive dates across the leap day 2024-02-29 differ by exactly 1.
		assertEquals(2451545L, UtilString.getJuliusGetL(2000, 1, 1));
		assertEquals(1L, UtilString.getJuliusGetL(2024, 3, 1) - UtilString.getJuliusGetL(2024, 2, 29));
		assertEquals("07:05", UtilString.getHour12("07:05", true));
		// With false, 19:05 becomes text starting 7:05; what follows is not checked.
		assertTrue(UtilString.getHour12("19:05", false).startsWith("7:05"));
	}
}
