/*
 * Robolectric tests of the database access objects. Each test takes the application context,
 * builds a DAO on it, stores rows with save and checks them through load, list (selection,
 * arguments and order), listLimit and delete. The saved copy returned by save gives the rowid that
 * later lookups compare against. The asserted totals assume each test starts with an empty table.
 */
package info.androidx.lifelogf.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

	private Context mContext;
	private LifelogDao mLifelogDao;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		mLifelogDao = new LifelogDao(mContext);
	}

	/**
	 * Returns what save returns, so callers hold the rowid and can save the same object again to
	 * update its row.
	 */
	private Lifelog saveLifelog(String hiduke, String weight, String height) {
		Lifelog lifelog = new Lifelog();
		lifelog.setHiduke(hiduke);
		lifelog.setWeight(weight);
		lifelog.setHeight(height);
		return mLifelogDao.save(lifelog);
	}

	@Test
	public void lifelogSavedLoadedListedUpdatedAndDeleted() {
		// b is saved before a although its date is later, so only the hiduke,_id order puts a
		// first in the range below; c shares b's date with an empty weight.
		Lifelog b = saveLifelog("2024-03-05", "61", "");
		Lifelog a = saveLifelog("2024-03-04", "60.5", "170");
		Lifelog c = saveLifelog("2024-03-05", "", "");
		saveLifelog("2024-04-01", "62", "");

		// title and checka are never set yet load as "", and fromm and fromd are 3 and 4, the
		// month and day of a's date 2024-03-04.
		Lifelog loaded = mLifelogDao.load(a.getRowid());
		assertEquals("60.5", loaded.getWeight());
		assertEquals("", loaded.getTitle());
		assertEquals("", loaded.getChecka());
		assertEquals(3, loaded.getFromm());
		assertEquals(4, loaded.getFromd());

		// b and c share the date, so _id breaks the tie and b, saved first, comes first.
		List<Lifelog> day = mLifelogDao.list("hiduke = ?", new String[] { "2024-03-05" }, "hiduke,_id");
		assertEquals(2, day.size());
		assertEquals(b.getRowid(), day.get(0).getRowid());
		assertEquals(c.getRowid(), day.get(1).getRowid());

		// Text comparison works as a date range only because the dates are zero-padded yyyy-MM-dd;
		// it keeps a, b and c and drops 2024-04-01.
		List<Lifelog> range = mLifelogDao.list("(hiduke >= ? and hiduke <= ?)", new String[] { "2024-03-01", "2024-03-31" }, "hiduke,_id");
		assertEquals(3, range.size());
		assertEquals(a.getRowid(), range.get(0).getRowid());
		// Of the four rows, c alone has no weight, which leaves b, a and the April row.
		assertEquals(c.getRowid(), range.get(2).getRowid());
		// An empty weight is TEXT '', which the graphs' numeric filter must not match.
		assertEquals(3, mLifelogDao.list("weight > 0", null, "hiduke,_id").size());

		// b already has a rowid, so this save updates its row and the total stays 4.
		b.setWeight("59");
		mLifelogDao.save(b);
		assertEquals("59", mLifelogDao.load(b.getRowid()).getWeight());
		assertEquals(4, mLifelogDao.list(null, null, "hiduke").size());

		// After the delete, 3 rows remain; add succeeding shows that the returned list can be
		// modified, and 3 + 1 gives 4.
		mLifelogDao.delete(b);
		assertNull(mLifelogDao.load(b.getRowid()));
		List<Lifelog> all = mLifelogDao.list(null, null);
		all.add(new Lifelog());
		assertEquals(4, all.size());
	}

	@Test
	public void listLimitFindsLatestEarlierRecordWithHeight() {
		saveLifelog("2024-03-01", "", "165");
		Lifelog latest = saveLifelog("2024-03-04", "", "170");
		saveLifelog("2024-03-04", "60", "");
		saveLifelog("2024-03-05", "", "175");

		// Rows before 2024-03-05 with a height are 03-01 and 03-04; the weight-only 03-04 row
		// fails height <> '', and DESC with limit 1 leaves latest.
		List<Lifelog> last = mLifelogDao.listLimit("hiduke < '2024-03-05' AND height <> ''", "hiduke DESC", 1);
		assertEquals(1, last.size());
		assertEquals(latest.getRowid(), last.get(0).getRowid());
	}

	@Test
	public void detailRowsListedByShopid() {
		LifelogDetailDao dao = new LifelogDetailDao(mContext);
		// Names become n1, n2, n1 and nnull; the null shopid row still saves.
		for (Long shopid : new Long[] { 1L, 2L, 1L, null }) {
			LifelogDetail detail = new LifelogDetail();
			detail.setShopid(shopid);
			detail.setName("n" + shopid);
			assertTrue(dao.save(detail).getRowid() > 0);
		}
		List<LifelogDetail> list = dao.list("shopid = ?", new String[] { "1" });
		assertEquals(2, list.size());
		// Both shopid 1 rows are named n1.
		assertEquals("n1", list.get(1).getName());
		// String.valueOf of a null Long is the text "null", which matches no row.
		assertEquals(0, dao.list("shopid= ?", new String[] { String.valueOf((Long) null) }).size());
		assertEquals(4, dao.list().size());
	}

	@Test
	public void dayMemoAndHolidayStoredAndListed() {
		DayMemoDao dayMemoDao = new DayMemoDao(mContext);
		DayMemo memo = new DayMemo();
		memo.setHiduke("2024-03-05");
		memo.setMark("3");
		memo.setMarkid("1");
		memo = dayMemoDao.save(memo);
		memo.setMark2id("2");
		dayMemoDao.save(memo);

		List<DayMemo> memos = dayMemoDao.list("(hiduke >= ? and hiduke <= ?)", new String[] { "2024-03-01", "2024-03-31" }, "hiduke");
		// The second save updated the first row rather than adding one; mark2, never set, comes
		// back as "".
		assertEquals(1, memos.size());
		assertEquals("3", memos.get(0).getMark());
		assertEquals("2", memos.get(0).getMark2id());
		assertEquals("", memos.get(0).getMark2());
		dayMemoDao.delete(memos.get(0));
		assertEquals(0, dayMemoDao.list().size());

		HolidayDao holidayDao = new HolidayDao(mContext);
		Holiday holiday = new Holiday();
		holiday.setLocale("JP");
		holiday.setHiduke("2024-03-20");
		holiday.setContent("Vernal Equinox Day");
		holidayDao.save(holiday);
		assertEquals("2024-03-20", holidayDao.list().get(0).getHiduke());
		// A selection given with null arguments is used as it stands.
		assertEquals(0, holidayDao.list("_id = 0", null).size());
	}
}
