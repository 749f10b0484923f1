package info.androidx.lifelogf;

/**
 * 定数
 */
public class ConstApp {

	/** 曜日名（0=日曜〜6=土曜） */
	public static final Integer[] WEEKNANME = {R.string.week1, R.string.week2, R.string.week3, R.string.week4,
			R.string.week5, R.string.week6, R.string.week7};
}
