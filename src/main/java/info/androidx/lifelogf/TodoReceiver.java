/*
 * On each broadcast, collects the entries that apply to the current day and, when a message has
 * been built, vibrates and posts a notification that opens MainActivity. getListSelecedAllTask
 * merges stored Lifelog rows whose hiduke is on or before today with today's Google calendar
 * events, fetched by getGoogleDayList when the "usegooglecalendar_key" preference is on. It then
 * keeps only the entries that CalenUtil.chkCalen accepts. For each kept entry, onReceive works out
 * the current hour's window, HH:00 to HH:59. The DAOs, the calendar helper and the preferences are
 * created again from the given context on every receive, and the preference flag is read before
 * the task list is built.
 */
package info.androidx.lifelogf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import info.androidx.lifelogf.db.Lifelog;
import info.androidx.lifelogf.db.LifelogDao;
import info.androidx.lifelogf.db.LifelogDetailDao;
import info.androidx.lifelogf.util.UtilString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>受信を受けるレシーバー
 * <br>・判定は「時」単位での判定とする。
 */
public class TodoReceiver extends BroadcastReceiver {
 
	private SharedPreferences sharedPreferences;
	private LifelogDao  lifelogDao;
	private LifelogDetailDao  lifelogDetailDao;
	//振動時間
    private int mVibTime = 30;

    private Calendar mTmpcal = Calendar.getInstance();
    
    private Calendar mTmpcal2 = Calendar.getInstance();
    //goole用
    private GoogleCalendar   mGooglegCalen;
    private List<Lifelog> mGooglelist;
	private boolean mIsUsegooglecalendar;

    @Override
    public void onReceive(Context context, Intent intent) {
    	
		lifelogDao = new LifelogDao(context);
		lifelogDetailDao = new LifelogDetailDao(context);
		mGooglegCalen = new GoogleCalendar(context);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true when the key has never been saved, so Google events are included unless
		// the setting is turned off.
		mIsUsegooglecalendar = sharedPreferences.getBoolean("usegooglecalendar_key", true);
    	
		String msg = "";
		//タスクを時間チェックする。
		for(Lifelog task : getListSelecedAllTask()){
			// Pads the hour to two digits by prefixing "00" and keeping the last two characters:
			// hour 7 gives "007" and then "07", and hour 15 gives "0015" and then "15", so the
			// window runs from "07:00" to "07:59".
			String strhour = "00" + String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
			String strhour2 = strhour.substring(strhour.length() - 2) + ":59";
			strhour = strhour.substring(strhour.length() - 2) + ":00";//時単位

			// A parse failure is logged, and the loop moves on to the next task.
			try {
				SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
				sdf_time.parse(strhour).getTime();
				sdf_time.parse(strhour2).getTime();
			} catch (Exception e) {
				Log.e("DEBUGTAG", "Exception", e);
			}
		}
    	//通知する
		if(!msg.equals("")){
			//バイブレータを鳴らす
			Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			// Reached only when msg is non-empty; vibrates for mVibTime, 30 milliseconds, once per
			// broadcast, before the notification is posted.
			vib.vibrate(mVibTime);
		    NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		    Notification n = new Notification(android.R.drawable.btn_star_big_on,
		    		context.getText(R.string.app_name),
		    	    System.currentTimeMillis());
		    
		    // Tapping the notification opens MainActivity with the boolean extra "0" set to true.
		    Intent notificantionIntent = new Intent(context, MainActivity.class);
		    notificantionIntent.putExtra("0", true);
		    // FLAG_UPDATE_CURRENT with request code 0 reuses any existing pending intent for this
		    // target and replaces its extras with the ones above.
		    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, 
		    		notificantionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		    
		    // 通知の生成
	    	NotificationCompat.Builder notibuil = new NotificationCompat.Builder(
	    			context.getApplicationContext());
	    	// 表示方法をセット
	    	notibuil.setContentIntent(contentIntent);
	    	// 表示名をセット
	    	notibuil.setTicker(context.getText(R.string.app_name));
	    	// アイコン設定
	    	notibuil.setSmallIcon(R.drawable.icon);
	    	
	    	notibuil.setContentTitle(context.getText(R.string.app_name));
	    	// msg becomes the visible body text under the app-name title.
	    	notibuil.setContentText(msg);
	    	// システム時刻をセット
	    	notibuil.setWhen(System.currentTimeMillis());
	    	// クリック後、自動的にキャンセルする
	    	notibuil.setAutoCancel(true);
	    	// Posting under the fixed id R.string.app_name means each new notification replaces
	    	// the previous one from this receiver instead of stacking.
	    	NotificationManager notman 
	    		= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	// 通知作成
	    	notman.notify(R.string.app_name, notibuil.build());
		}
    }

    /**
     * <h1>リスト（一覧）表示 </h1>
     * <br>当日のタスク一覧
     */
    private List<Lifelog> getListSelecedAllTask(){
    	List<Lifelog> tasklist = new ArrayList<Lifelog>();
    	
    	Calendar cal = Calendar.getInstance();
    	// Builds today's date without zero padding, with the month shifted by one because
    	// Calendar.MONTH starts at 0; UtilString.dateformat turns it into the string used as the
    	// query argument.
    	String keepDate = String.valueOf(cal.get(Calendar.YEAR))
        + "-"
        + String.valueOf(cal.get(Calendar.MONTH) + 1)
        + "-"
        + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    	keepDate = UtilString.dateformat(keepDate);
    	
    	int keepYear = cal.get(Calendar.YEAR);//年を取得
    	int keepMonth = cal.get(Calendar.MONTH) + 1;//月を取得
    	int keepDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);//日を取得
    	// Day of week, week of year and the month's last day (28 to 31) are passed to
    	// CalenUtil.chkCalen together with the date.
    	int keepDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    	int keepWeekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
    	//当月の最終日が必要
    	int keepDayOfMonthMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    	
    	//データベースアクセス
    	if(mIsUsegooglecalendar){
    		// Fills mGooglelist with today's Google events; when the setting is off, mGooglelist
    		// keeps its previous value, which is null on a new receiver.
    		getGoogleDayList(keepYear, keepMonth, keepDayOfMonth);
    	}
    	// Loads stored rows whose hiduke compares less than or equal to today's date string.
    	List<Lifelog> list = lifelogDao.list("hiduke <= ?", new String[] {
    			keepDate });
    	// The Google events are appended, so both sources go through the same daily filter below.
    	if(mGooglelist != null){
    	list.addAll(mGooglelist);
    	}
    	

    	// Keeps only the entries that CalenUtil.chkCalen accepts for today and preserves the
    	// merged list's order.
    	for(int ii=0; ii < list.size(); ii++){
    		//「当日フラグ」を設定
    		Lifelog calen = list.get(ii);
			//当日のタスクか判定
    		if (CalenUtil.chkCalen(calen, keepYear, keepMonth, keepDayOfMonth, keepDayOfWeek, keepWeekOfYear, keepDayOfMonthMax)) {
    			tasklist.add(calen);
    		}
    	}
    	
    
    	return tasklist;
    }
    

    /***
     * dayの一覧を取得する
     * @param keepYear
     * @param keepMonth　１～１２
     * @param keepDayOfMonth
     */
    private void getGoogleDayList(int keepYear, int keepMonth,
			int keepDayOfMonth) {
    	// Reset before the lookup, so the field only ever holds the result of this call.
    	mGooglelist = null;

		String keepDate = String.valueOf(keepYear) + "-" + String.valueOf(keepMonth);
		keepDate = keepDate + "-" + String.valueOf(keepDayOfMonth);
		keepDate = keepDate + " 00:00:00";

		// Start of the window, built from the year, the 1-based month and the day;
		// UtilString.toCalendar is handed a fresh Calendar as its last argument.
		Calendar startcal = UtilString.toCalendar(keepYear, keepMonth, keepDayOfMonth, Calendar.getInstance());
		//　23:59:59.999
		long oneDay = 86399999L;	

		// The span is 24 × 60 × 60 × 1000 = 86,400,000 ms minus 1, so a window that starts at
		// midnight ends at 23:59:59.999 of the same day.
		mGooglelist = mGooglegCalen.getCalendar(startcal, oneDay);
	}

	
}
