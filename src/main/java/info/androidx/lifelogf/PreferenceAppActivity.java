/*
 * Builds the settings screen from the preference XML resource; each preference saves its own value
 * as it is edited.
 */
package info.androidx.lifelogf;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 設定画面（値はFuncApp.getSharedPreferencesで読み込む）
 */
public class PreferenceAppActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
