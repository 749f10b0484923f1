/*
 * Holds an original bitmap and the current result; until resize runs, the getter returns the
 * original itself, afterwards a new bitmap scaled to the requested size.
 */
package info.androidx.lifelogf;

import android.graphics.Bitmap;

/**
 * 画像のサイズ変更
 */
public class BitmapResizable {

	private Bitmap mBitmap;
	private Bitmap mBitmapResize;

	public BitmapResizable(Bitmap bitmap) {
		mBitmap = bitmap;
		mBitmapResize = bitmap;
	}

	/**
	 * 指定の幅と高さに拡大縮小する
	 */
	public void resize(int width, int height) {
		mBitmapResize = Bitmap.createScaledBitmap(mBitmap, width, height, true);
	}

	public Bitmap getBitmapResize() {
		return mBitmapResize;
	}
}
