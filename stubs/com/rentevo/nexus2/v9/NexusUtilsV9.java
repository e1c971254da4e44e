package com.rentevo.nexus2.v9;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/* The publisher SDK's device, push consent and local push helpers. */
public class NexusUtilsV9 {
	
	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("nexus2", Context.MODE_PRIVATE);
	}
	
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public static String getLanguageCode() {
		return Locale.getDefault().toString();
	}
	
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
	
	public static String getPhoneNumber(Context context) {
		return telephony(context).getLine1Number();
	}
	
	public static String getDeviceID(Context context) {
		return telephony(context).getDeviceId();
	}
	
	public static String getCarrierName(Context context) {
		return telephony(context).getNetworkOperatorName();
	}
	
	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getPhoneModel() {
		return Build.MODEL;
	}
	
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
	
	public static boolean isUserAcceptC2dm(Context context) {
		return preferences(context).getBoolean("c2dm_accept", false);
	}
	
	public static void setUserAcceptC2dm(Context context, boolean isAccept) {
		preferences(context).edit().putBoolean("c2dm_accept", isAccept).commit();
	}
	
	/* posted by LocalPushReceiver when the alarm goes off, iSeconds from now */
	public static void setLocalPushNotification(Context context, int iPushID, String strTitle, String strSender,
			String strMessage, String strCallBackURL, int iSeconds) {
		Intent push = new Intent(context, LocalPushReceiver.class)
				.putExtra("id", iPushID).putExtra("title", strTitle).putExtra("sender", strSender)
				.putExtra("message", strMessage).putExtra("url", strCallBackURL);
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + iSeconds * 1000L,
				PendingIntent.getBroadcast(context, iPushID, push, PendingIntent.FLAG_UPDATE_CURRENT));
	}
	
	public static void cancelLocalPushNotification(Context context, int iPushID) {
		alarms(context).cancel(PendingIntent.getBroadcast(context, iPushID, new Intent(context, LocalPushReceiver.class), 0));
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(iPushID);
	}
	
	private static AlarmManager alarms(Context context) {
		return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}
}
