package info.androidx.lifelogf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Graph2Activity の目盛り部分
 * The fixed scale column left of GraphView. Values are placed as GraphView places them, from the
 * same max and min above a date strip of the same height, so both line up.
 */
public class DivisionView extends View {
	private int mNowGraph = 0;
	private float mMax = 0;
	private float mMin = 0;

	public DivisionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * グラフの種類
	 */
	public void setNowGraph(int nowGraph) {
		mNowGraph = nowGraph;
	}

	/**
	 * GraphView の目盛りの最大値、最小値
	 */
	public void setRange(float max, float min) {
		mMax = max;
		mMin = min;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.graphtext));

		// Same sizes as GraphView.setPoint: the date strip at the bottom, the plot area above it.
		int divHeight = Math.min(getHeight() / 6, 100);
		float height = getHeight() - divHeight;
		float ny = Math.max(mMax - mMin, 1);
		float dy = height / ny;

		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.daybarcolor));
		canvas.drawRect(0, height, getWidth(), getHeight(), paint);

		// A label on each of GraphView's major lines; body temperature every half degree.
		float step = 1;
		if (ny > 10000) step = 2000;
		else if (ny > 5000) step = 1000;
		else if (ny > 2000) step = 500;
		else if (ny > 1000) step = 200;
		else if (ny > 500) step = 100;
		else if (ny > 100) step = 50;
		else if (ny > 30) step = 10;
		else if (ny > 20) step = 5;
		else if (mNowGraph == Graph2Activity.GRAPH_TAION) step = 0.5f;	/* 体温 */
		DecimalFormat df = new DecimalFormat(step < 1 ? "#,##0.0" : "#,###");

		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.graytext));
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = (int) Math.ceil(mMin / step); i * step <= mMax; i++) {
			float y = (mMax - i * step) * dy;
			// The top label is moved down just enough to stay whole.
			canvas.drawText(df.format(i * step), getWidth() - 4, Math.max(y + 8, 24), paint);
		}
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, height, paint);
	}
}
