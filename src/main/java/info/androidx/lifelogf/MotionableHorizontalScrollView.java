/*
 * A HorizontalScrollView that claims a drag only when the touch lies within 50 pixels of its
 * bottom edge, so other drags reach its children. Down, up, cancel and other actions go to the
 * standard interception logic.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MotionableHorizontalScrollView extends HorizontalScrollView {
	public MotionableHorizontalScrollView(Context context) {
		super(context);
	}

	public MotionableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MotionableHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		default:
			return super.onInterceptTouchEvent(ev);

		case MotionEvent.ACTION_MOVE:
			// Returning false on other moves leaves the gesture with the child view, so the
			// contents can react to drags above the bottom strip.
			if (canScroll(ev)) {
				return super.onInterceptTouchEvent(ev);
			}
			return false; // イベントを下流に流す

		case MotionEvent.ACTION_OUTSIDE:
			scrollTo(getScrollX() + (getWidth() / 3), 0);
			Log.v("aaa","out");
			return true; // イベントを下流に流さない
		}
	}

	// 下端付近のタッチのみスクロール可
	protected boolean canScroll(MotionEvent ev) {
		if (getChildAt(0) != null) {
			final int DELTA_LIMIT = 50;
            // Example: with a height of 400 and a touch at y 360 the gap is 40, under the limit,
            // so scrolling is allowed; a touch at y 300 gives 100 and is refused.
            if ((getHeight() - ev.getY()) < DELTA_LIMIT) {
				return true; // スクロール可
			}
		}
		return false; // スクロール不可
	}
}
