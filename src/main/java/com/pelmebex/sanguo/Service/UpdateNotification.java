/*
 * Shows one ongoing download notification with a title, a progress text and bar, and a tap action
 * that opens the main activity. Each public method only posts its work to a handler on the
 * context's main looper, so callers on a download thread may use it and the posted steps run in
 * call order. All updates reuse one id, so each notify or error replaces the shown entry until
 * close cancels it.
 */
package com.pelmebex.sanguo.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Strings;

public class UpdateNotification
{
	private Context context = null;
	/**
	 * One id is shared by start, notify, error and close, so each post updates the same entry
	 * instead of adding another.
	 */
	private int notificationId = 1237;
	private Notification notification;
	private NotifyHandler handler = null;
	private RemoteViews views = null;
	private NotificationManager nm;

	public UpdateNotification(Context c, String title)
	{		
		context = c;
		handler = new NotifyHandler(c);

		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = String.format("%s正在更新", title);
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// FLAG_NO_CLEAR stops clear-all from removing it, so only close takes it away.
		notification.flags = Notification.FLAG_NO_CLEAR;

		views = new RemoteViews(context.getPackageName(), R.layout.update_notification);
		notification.contentView = views;
		views.setTextViewText(R.id.tvName, title);
		
		try
		{
	        // The activity class is looked up by name; if that throws, the exception is only
	        // printed and the notification has no tap action.
	        PendingIntent contentIntent = PendingIntent.getActivity(
	        		context,
	        		0,
	        		new Intent(context, Class.forName("com.pelmebex.sanguo.SanGuoActivity")),
	        		0
				);
	
	        notification.contentIntent = contentIntent;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void start()
	{
		handler.post(new Runnable() {
			public void run() {
				nm.notify(notificationId, notification);
			}
		});
	}

	public void notify(final int download_precent)
	{
		handler.post(new Runnable() {
			public void run() {
				// For 42 the text reads 下载中 42% and the bar shows 42 of a fixed maximum of 100, so
				// the value must be a percent.
				views.setTextViewText(R.id.tvProcess, String.format("下载中 %s", download_precent + "%"));
				views.setProgressBar(R.id.pbDownload, 100, download_precent, false);
				notification.contentView = views;
				nm.notify(notificationId, notification);
			}
		});
	}

	public void close()
	{
		handler.post(new Runnable() {
			public void run() {
				nm.cancel(notificationId);
			}
		});
	}

	public void error(final String info)
	{
		handler.post(new Runnable() {
			public void run() {
				// Non-empty info is shown in the notification and as a toast; null or empty falls
				// back to a fixed interruption text and a fixed toast string.
				if (info != null && info.length() > 0)
				{
					views.setTextViewText(R.id.tvProcess, info);
					Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG).show();
				}
				else
				{
					views.setTextViewText(R.id.tvProcess, "下载中断,点击重试");
					Toast.makeText(
							context.getApplicationContext(),
							Strings.Service.$风云天下下载更新中断请重_C18$,
						Toast.LENGTH_LONG).show();
				}
				notification.contentView = views;
				nm.notify(notificationId, notification);
			}
		});
	}

	private class NotifyHandler extends Handler
	{
		public NotifyHandler(Context context)
		{
			// The main looper is what moves every posted Runnable onto the UI thread whatever
			// thread called.
			super(context.getMainLooper());
		}
	}
}
