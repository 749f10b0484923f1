/*
 * Supplies the eight day-mark images to a grid. Each position maps to one drawable in mThumbIds,
 * getItem returns that resource id and getItemId returns the position itself.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 日付マーク選択用のGridViewアダプター
 */
public class SelectMarkAdapter extends BaseAdapter {

	/** マークの画像 */
	public static int[] mThumbIds = {R.drawable.daymark1, R.drawable.daymark2, R.drawable.daymark3, R.drawable.daymark4,
			R.drawable.daymark5, R.drawable.daymark6, R.drawable.daymark7, R.drawable.daymark8};

	private Context mContext;

	public SelectMarkAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the recycled ImageView when the grid passes one, and always resets its image so a
	 * reused cell never shows the previous position's mark.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
		}
		imageView.setImageResource(mThumbIds[position]);
		return imageView;
	}
}
