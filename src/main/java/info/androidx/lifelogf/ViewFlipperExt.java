/*
 * A ViewFlipper with only the constructor that layout inflation calls, so layouts can name it.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * カレンダーとグラフのページ切り替え（レイアウトから生成）
 */
public class ViewFlipperExt extends ViewFlipper {

	public ViewFlipperExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
