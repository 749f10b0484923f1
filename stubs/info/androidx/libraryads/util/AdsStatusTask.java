package info.androidx.libraryads.util;

import android.app.Activity;

/**
 * Stand-in for the ad library's status check (an ad service is not rebuilt here): there is no
 * ad service, so it does nothing.
 */
public class AdsStatusTask {

	public AdsStatusTask(Activity act, String free, Object app) {
	}

	public void execute() {
	}
}
