package info.androidx.libraryads.util;

import android.app.Activity;

/**
 * Stand-in for the ad library's views (an ad service is not rebuilt here): it shows no ad. The
 * end view only closes the activity.
 */
public class AdsViewCmn {

	public static void setAds(Activity act, String free, Object app) {
	}

	public static void getEndViewsetAdsStatus(Activity act, String free, Object app, boolean openEnd) {
		act.finish();
	}

	public static void execFinish(Activity act) {
	}
}
