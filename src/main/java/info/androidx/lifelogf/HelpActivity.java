/*
 * Shows the help text resource in a scrolling TextView that is built in code, with no layout file,
 * under the help title.
 */
package info.androidx.lifelogf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * ヘルプ画面
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.help);
		TextView text = new TextView(this);
		text.setText(R.string.helptext);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
