package info.androidx.lifelogf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller around Graph2Activity's GraphView. Graph2Activity scrolls it to the right
 * end after each redraw, so the newest day is in view.
 */
public class RightHorizontalScrollView extends HorizontalScrollView {

	public RightHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
