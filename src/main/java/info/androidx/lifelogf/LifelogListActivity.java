package info.androidx.lifelogf;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.util.UtilEtc;

import java.util.ArrayList;
import java.util.List;

/**
 * データ一覧
 * The records of the month that KEY_HIDUKE falls in, one group per date. Each child is the day's
 * panel drawn by LifelogListAdapter; tapping it returns its date as KEY_HIDUKE.
 */
public class LifelogListActivity extends ExpandableListActivity {

	private LifelogDao mLifelogDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The photo folder, as MainActivity.onCreate sets it; a list restored alone starts without it.
		MainActivity.APPDIR = getFilesDir() + "/" + MainActivity.APPNAME + "/";

		// The adapter shows units and rows from FuncApp's settings but does not load them itself.
		FuncApp.getSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this), this);

		//DAOの生成
		mLifelogDao = new LifelogDao(this);

		// "yyyy-MM" of the given date; "-31" is the upper bound of every month as a string.
		String strMonth = getIntent().getStringExtra(MainActivity.KEY_HIDUKE).substring(0, 7);
		List<Lifelog> list = mLifelogDao.list("(hiduke >= ? and hiduke <= ?)",
				new String[]{strMonth + "-01", strMonth + "-31"}, "hiduke,_id");

		// Rows come sorted by date, so a new date opens the next group.
		ArrayList<String> groups = new ArrayList<String>();
		ArrayList<ArrayList<Lifelog>> children = new ArrayList<ArrayList<Lifelog>>();
		for (Lifelog item : list) {
			if (groups.isEmpty() || !groups.get(groups.size() - 1).equals(item.getHiduke())) {
				groups.add(item.getHiduke());
				children.add(new ArrayList<Lifelog>());
			}
			children.get(children.size() - 1).add(item);
		}
		setListAdapter(new LifelogListAdapter(this, groups, children));
	}

	/**
	 * 選択した日付を返して終了
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		UtilEtc.exeVibrator(this, FuncApp.mIsVibrate);
		Lifelog item = (Lifelog) getExpandableListAdapter().getChild(groupPosition, childPosition);
		Intent intent = new Intent();
		intent.putExtra(MainActivity.KEY_HIDUKE, item.getHiduke());
		setResult(RESULT_OK, intent);
		finish();
		return true;
	}
}
