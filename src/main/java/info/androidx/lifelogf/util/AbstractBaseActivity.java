/*
 * Records the display's pixel size and font scale in onCreate so that subclasses can size text to
 * the screen. setTextSize needs super.onCreate to have run first, or both sizes are still 0.
 */
package info.androidx.lifelogf.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 画面の基底クラス
 * 画面の大きさを取得し、文字の大きさを画面に合わせる
 */
public abstract class AbstractBaseActivity extends Activity {
	/** 画面の幅（px） */
	protected int mviewWidth = 0;
	/** 画面の高さ（px） */
	protected int mviewHeight = 0;
	/** 文字の倍率 */
	protected float mScaledDensity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mviewWidth = metrics.widthPixels;
		mviewHeight = metrics.heightPixels;
		mScaledDensity = metrics.scaledDensity;
	}

	/**
	 * 文字を表示するView（TextView, Button, EditText, CheckBox）の文字の大きさを画面の短い辺の1/24にする。
	 * その他のViewはそのまま
	 */
	public void setTextSize(View v) {
		// Example: a 720x1280 px screen gives a short side of 720, so the text is 720/24 = 30 px.
		if (v instanceof TextView) {
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(mviewWidth, mviewHeight) / 24f);
		}
	}
}
