/*
 * Fetches holiday data on a background thread through FuncApp.getHolidayGoogle for the given start
 * and end days, then passes the text result with the same days to FuncApp.getHolidayGoogleSub on
 * the UI thread.
 */
package info.androidx.lifelogf;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 祝日取得タスク
 */
public class HolidayReqTask extends AsyncTask<String, Integer, String> {

	public static final String TAG = "HttpReqTask";

	private Context mContext;

	private String mStartDay;
	private String mEndDay;

	private FuncApp mFuncApp;
	
	/**
	 * コンストラクタ
	 *
	 */
	public HolidayReqTask(Context context, String pStartDay, String pEndDay) {

		mContext = context;

		mStartDay = pStartDay;
		mEndDay = pEndDay;

		mFuncApp = new FuncApp();

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(String... params) {
		return getOperations();
	}

	@Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(String result) {
		mFuncApp.getHolidayGoogleSub(
				mContext, mStartDay, mEndDay, result);
	}
	
	/**
	 * 祝日取得
	 * @return 取得結果、失敗時は空文字
	 */
	private String getOperations() {
		// Any exception is printed and the empty string is returned, so onPostExecute receives an
		// empty string after a failure.
		String ret = "";

		try {
			ret = mFuncApp.getHolidayGoogle(
					mContext, mStartDay, mEndDay);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;

	}

}
