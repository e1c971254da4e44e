package com.rentevo.nexus2.v9;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/* Posts the local push that NexusUtilsV9.setLocalPushNotification set: it opens the callback URL, else the game. */
public class LocalPushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int id = intent.getIntExtra("id", 0);
		String url = intent.getStringExtra("url");
		Intent open = (url == null || url.length() == 0)
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(intent.getStringExtra("title"))
				.setSubText(intent.getStringExtra("sender"))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, id, open, 0))
				.setAutoCancel(true)
				.build();
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
