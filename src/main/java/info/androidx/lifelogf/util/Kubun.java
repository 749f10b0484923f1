/*
 * Holds shared slide animations for page switches, each lasting 300 ms. Offsets are fractions of
 * the parent's size, so 1 means one full parent width or height, and every caller shares the same
 * static instances.
 */
package info.androidx.lifelogf.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 画面切り替え（ViewFlipper）のアニメーション
 */
public class Kubun {
	/** 右から入る */
	public static Animation inFromRight = slide(1, 0, 0, 0);
	/** 左へ出る */
	public static Animation outToLeft = slide(0, -1, 0, 0);
	/** 左から入る */
	public static Animation inFromLeft = slide(-1, 0, 0, 0);
	/** 右へ出る */
	public static Animation outToRight = slide(0, 1, 0, 0);
	/** 上から入る */
	public static Animation inFromUp = slide(0, 0, -1, 0);
	/** 上へ出る */
	public static Animation outToUp = slide(0, 0, 0, -1);
	/** 上へのフリックで入る画面に使われる：下から入る */
	public static Animation outToButtom = slide(0, 0, 1, 0);
	/** 下へのフリックで出る画面に使われる：下へ出る */
	public static Animation inFromButtom = slide(0, 0, 0, 1);

	/**
	 * The arguments are start and end offsets; for example, (1, 0, 0, 0) starts one parent width
	 * to the right and ends in place.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, fromY,
				Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(300);
		return animation;
	}
}
