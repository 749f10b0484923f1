package info.androidx.lifelogf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import info.androidx.lifelogf.util.UtilString;

import java.util.Calendar;

public class OnBootReceiver extends BroadcastReceiver {
	/**
	 * One hour in milliseconds: 1000 x 60 x 60 = 3,600,000.
	 */
	public final static int PERIOD = 1000*60*60;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, TodoReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

		// one hour(next)
		Calendar cal = UtilString.addHour(1);

		StringBuilder sbMonth = new StringBuilder();
		sbMonth.append(String.valueOf(cal.get(Calendar.YEAR)));
		sbMonth.append("-");
		sbMonth.append(cal.get(Calendar.MONTH) + 1);	// 0～11
		StringBuilder sbFromday = new StringBuilder();
		sbFromday.append(sbMonth.toString());
		sbFromday.append("-");
		sbFromday.append(String.valueOf(cal.get(Calendar.DATE)));
		StringBuilder sbFromdays = new StringBuilder();
		sbFromdays.append(sbFromday.toString());
		sbFromdays.append(" ");
		// Example: if addHour gives 15:37, the string ends in " 15:00:00", so the first alarm
		// fires at 15:00 and then every hour after.
		sbFromdays.append(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
		sbFromdays.append(":00:00");

		cal = UtilString.toCalendar(sbFromdays.toString(), Calendar.getInstance());

		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, cal
				.getTimeInMillis(), PERIOD, sender);
	}
}
