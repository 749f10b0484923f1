/*
 * Exercises the two graph screens under Robolectric with native drawing on a fixed 360x640dp hdpi
 * screen: Graph2Activity, which draws with GraphView, and GraphActivity, which hands data to a
 * WebView page. Helpers save Lifelog rows through LifelogDao, start a screen on 2024-03-15 with a
 * chosen graph kind, and idle the main looper after each click or touch so posted work has run
 * before anything is read. Tests cover titles and averages, month steps, period cycling, layout
 * alignment, tap popups, the strings handed to the page's JavaScript interface, and the mailed
 * screenshot.
 */
package info.androidx.lifelogf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class GraphTest {

	/**
	 * Returns the record as saved by the DAO; one test edits that returned object and saves it
	 * again.
	 */
	private static Lifelog save(String hiduke, String weight, String sportsj) {
		Lifelog l = new Lifelog();
		l.setHiduke(hiduke);
		l.setWeight(weight);
		l.setSportsj(sportsj);
		return new LifelogDao(RuntimeEnvironment.getApplication()).save(l);
	}

	/** Started as MainActivity starts the graphs. */
	private static <T extends Activity> T start(Class<T> cls, int kind) {
		// Every test starts on 2024-03-15, which is why the default title is March 2024;
		// KEY_SYUBETU picks the series drawn.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
				.putExtra(MainActivity.KEY_HIDUKE, "2024-03-15").putExtra("KEY_STATUS", 0).putExtra("KEY_SYUBETU", kind);
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// Work the activity posted while being set up has run before a test reads any view.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A down event, then an up event 50 ms later with no moves between; equal points make a tap,
	 * different points a flick.
	 */
	private static void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The GraphView is taken as the first child of the graph_view container.
	 */
	private static GraphView graphView(Activity a) {
		return (GraphView) ((ViewGroup) a.findViewById(R.id.graph_view)).getChildAt(0);
	}

	/** Mail: the screenshot is written and offered with ACTION_SEND. */
	private static void assertMailed(Activity a) {
		// Deleting the old file first means the length check below proves this call wrote it.
		new File(MainActivity.SCREENFILE).delete();
		// RoboMenuItem(1) hands the options-menu handler an item with id 1.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1));
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The stream extra must be a file URI naming SCREENFILE.
		assertEquals("file://" + MainActivity.SCREENFILE, sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(new File(MainActivity.SCREENFILE).length() > 0);
	}

	// ---- Graph2Activity (GraphView)

	@Test
	public void graph2DrawsWeightsWithAverageAndScaleLinedUp() throws Exception {
		// Weights 70 and 72 average 71, which the subtitle must end with.
		save("2024-03-10", "70", "");
		save("2024-03-20", "72", "");
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT);
		assertEquals("March 2024", text(a, R.id.TxtTitle));
		assertTrue(text(a, R.id.TxtSubTitle), text(a, R.id.TxtSubTitle).endsWith(":71"));
		View div = a.findViewById(R.id.div_view);
		GraphView gv = graphView(a);
		int[] d = new int[2], g = new int[2];
		div.getLocationInWindow(d);
		gv.getLocationInWindow(g);
		// Equal tops and heights mean the scale column beside the graph lines up with it row for
		// row.
		assertEquals(d[1], g[1]);
		assertEquals(div.getHeight(), gv.getHeight());

		View root = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The picture is kept under target/ for a person to look at; the asserts only read pixels
		// from the bitmap.
		try (FileOutputStream out = new FileOutputStream("target/graph2.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The scale column's date strip starts where GraphView's does, so the labels above share its rows.
		int strip = g[1] + gv.getHeight() - Math.min(gv.getHeight() / 6, 100);
		int bar = a.getResources().getColor(R.color.daybarcolor);
		// Two pixels below the strip's top the scale column shows the day bar color and two pixels
		// above it does not, which pins that edge to GraphView's.
		assertEquals(bar, bmp.getPixel(d[0] + 2, strip + 2));
		assertTrue(bar != bmp.getPixel(d[0] + 2, strip - 2));
	}

	@Test
	public void graph2ArrowsMoveOneMonth() {
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT);
		// Three steps back from March 2024 reach December 2023; one step forward then gives
		// January 2024.
		click(a, R.id.BtnPrevDay);
		click(a, R.id.BtnPrevDay);
		click(a, R.id.BtnPrevDay);
		assertEquals("December 2023", text(a, R.id.TxtTitle));
		click(a, R.id.BtnNextDay);
		assertEquals("January 2024", text(a, R.id.TxtTitle));
	}

	@Test
	public void graph2PeriodCycles1To3To6To12Months() {
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT);
		// Each press lengthens the period ending in March: 3 months from January gives 1 - 3, 6
		// from October gives 10 - 3, 12 from April gives 4 - 3, then it returns to the single
		// month.
		String[] titles = {"1 - 3", "10 - 3", "4 - 3", "March 2024"};
		for (String title : titles) {
			click(a, R.id.BtnChangeMonth);
			assertEquals(title, text(a, R.id.TxtTitle));
		}
	}

	@Test
	public void graph2FitsOrScrollsToTheNewestDay() {
		save("2024-03-20", "72", "");
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT);
		View scroll = a.findViewById(R.id.rightHorizontalScrollView);
		int wide = graphView(a).getWidth();
		// At start the scroll position is the far right, where the newest day is.
		assertEquals(wide - scroll.getWidth(), scroll.getScrollX());
		click(a, R.id.BtnFit);
		// Fit shrinks the graph to a third of its width, e.g. 1500 px to 500 px; a second press
		// brings it back.
		assertEquals(wide / 3, graphView(a).getWidth());
		click(a, R.id.BtnFit);
		assertEquals(wide, graphView(a).getWidth());
	}

	@Test
	public void graph2WalkSwitchesDistanceAndSteps() {
		// The expected averages fit a per-entry reading: distances 2.5, 4 and 3.5 average 3.33,
		// shown as 3, and steps 3000 and 5000 average 4,000 with the empty third step value left
		// out.
		save("2024-03-10", "", "1@30@2.5@3000|2@20@4@");
		save("2024-03-11", "", "1@40@3.5@5000");
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WALK);
		assertEquals(View.VISIBLE, a.findViewById(R.id.BtnChange).getVisibility());
		assertTrue(text(a, R.id.TxtSubTitle), text(a, R.id.TxtSubTitle).endsWith(":3"));
		click(a, R.id.BtnChange);
		assertTrue(text(a, R.id.TxtSubTitle), text(a, R.id.TxtSubTitle).endsWith(":4,000"));
	}

	@Test
	public void graph2TapOpensPopupAndDetailsShowTheDay() {
		Lifelog rec = save("2024-03-20", "72", "");
		rec.setContent("after the run");
		new LifelogDao(RuntimeEnvironment.getApplication()).save(rec);
		Graph2Activity a = start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT);
		GraphView gv = graphView(a);
		// The record is the last of the 30 days shown; placed as GraphView places its points.
		int div = Math.min(gv.getHeight() / 6, 100);
		// The record is day 29 counting from 0, the last of 30 columns each width/30 minus 1 px
		// wide, shifted by LEN_DAY; for a 900 px graph that is 29 * 29 = 841 px plus LEN_DAY.
		float x = (gv.getWidth() / 30f - 1) * 29 + GraphView.LEN_DAY;
		// 72 is placed linearly between the maximum weight at the top and the minimum at the
		// bottom of the plot area, which ends where the date strip begins.
		float y = (gv.getMaxWeight() - 72) * (gv.getHeight() - div) / (gv.getMaxWeight() - gv.getMinWeight());
		touch(gv, x, y, x, y);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup shows the date, a line break, then the weight with one decimal.
		assertEquals("2024-03-20" + System.lineSeparator() + "72.0", ((TextView) pop.findViewById(R.id.TextviewMemo)).getText().toString());
		View details = pop.findViewById(R.id.btnSyosai);
		assertEquals(View.VISIBLE, details.getVisibility());
		// Details opens a second popup whose text starts with the date and holds the weight and
		// the saved content.
		details.performClick();
		android.widget.PopupWindow syosai = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(syosai.isShowing());
		String shown = ((TextView) syosai.getContentView().findViewById(R.id.TextviewSyosai)).getText().toString();
		assertTrue(shown, shown.startsWith("2024-03-20") && shown.contains("72") && shown.contains("after the run"));
	}

	@Test
	public void graph2MailsAScreenshot() {
		assertMailed(start(Graph2Activity.class, Graph2Activity.GRAPH_WEIGHT));
	}

	// ---- GraphActivity (WebView page graph.html)

	private static GraphActivity.GraphObj graph(GraphActivity a) {
		View page = ((ViewFlipper) a.findViewById(R.id.flipper)).getCurrentView();
		// The page reads its data through the interface registered as graph on the WebView of the
		// flipper's current child, so this follows whichever page is shown.
		return (GraphActivity.GraphObj) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("graph");
	}

	@Test
	public void graphHandsThePageDataLabelsSizeTitleAndShowsAverage() {
		save("2024-03-10", "70", "");
		save("2024-03-20", "72", "");
		GraphActivity a = start(GraphActivity.class, GraphActivity.GRAPH_WEIGHT);
		WebView web = (WebView) a.findViewById(R.id.web_view);
		assertEquals("file:///android_asset/graph.html", shadowOf(web).getLastLoadedUrl());
		GraphActivity.GraphObj graph = graph(a);
		// Only the first series has values; the second has an empty slot for each of the two days,
		// and each label ends with an ideographic space.
		assertEquals("{items: [{label: 'Weight 1\u3000', data:[70,72]},{label: 'Weight 2\u3000', data: [,]}]}", graph.getData());
		// Labels map each data index to its day of the month, here 10 and 20.
		assertEquals("{0:'10',1:'20'}", graph.getLabel());
		// The size is handed over as digits, x, digits.
		assertTrue(graph.getWidth(), graph.getWidth().matches("\\d+x\\d+"));
		assertEquals("March 2024", graph.getTitle());
		// 70 and 72 again average 71.
		assertEquals("avg:*71", text(a, R.id.textmsg));
	}

	@Test
	public void graphNamesTheUpperBloodPressureSystolicAndTheLowerDiastolic() {
		Lifelog l = new Lifelog();
		l.setHiduke("2024-03-10");
		l.setKetuatu1("128");
		l.setKetuatu2("84");
		new LifelogDao(RuntimeEnvironment.getApplication()).save(l);
		GraphActivity.GraphObj graph = graph(start(GraphActivity.class, GraphActivity.GRAPH_KETUATU));
		// The upper reading, 128, is labelled Systolic and the lower, 84, Diastolic.
		assertEquals("{items: [{label: 'Systolic\u3000', data:[128]},{label: 'Diastolic\u3000', data: [84]}]}", graph.getData());
	}

	@Test
	public void graphFlicksMoveMonthAndYear() {
		GraphActivity a = start(GraphActivity.class, GraphActivity.GRAPH_WEIGHT);
		// A right-to-left flick moves on one month, from March to April 2024.
		touch(a.findViewById(R.id.web_view), 400, 300, 100, 300);
		assertEquals("April 2024", graph(a).getTitle());
		// The WebView is looked up again from the flipper's current child, since the flick may
		// have put a different page in front.
		View web = ((ViewFlipper) a.findViewById(R.id.flipper)).getCurrentView().findViewById(R.id.web_view);
		// A top-to-bottom flick moves back one year, from April 2024 to April 2023.
		touch(web, 200, 100, 200, 400);
		assertEquals("April 2023", graph(a).getTitle());
	}

	@Test
	public void graphPeriodCycles1To3To6To9To12Months() {
		GraphActivity a = start(GraphActivity.class, GraphActivity.GRAPH_WEIGHT);
		// This screen has one more step than Graph2Activity: 9 months from July gives 7 - 3.
		String[] titles = {"1 - 3", "10 - 3", "7 - 3", "4 - 3", "March 2024"};
		for (String title : titles) {
			click(a, R.id.BtnChangeMonth);
			assertEquals(title, graph(a).getTitle());
		}
	}

	@Test
	public void graphMailsAScreenshot() {
		GraphActivity a = start(GraphActivity.class, GraphActivity.GRAPH_WEIGHT);
		assertMailed(a);
		// A screen with no size gives no picture: nothing is sent.
		a.getWindow().getDecorView().layout(0, 0, 0, 0);
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1));
		// So the mail menu item starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
