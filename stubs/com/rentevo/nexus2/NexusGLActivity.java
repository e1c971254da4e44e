package com.rentevo.nexus2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.feelingk.iap.IAPLib;
import com.rentevo.nexus2.v9.NexusUtilsV9;

/* The publisher SDK's base activity: T store purchase, C2DM registration and the views the launcher hands in. */
public abstract class NexusGLActivity extends Activity {
	
	public static NexusGLActivity myActivity;
	
	public String version;
	public TextView txtVersion;
	public ImageView imgTitle;
	/* the product to buy, and its index; -1 is the cleared index */
	public String pID;
	public int pIdIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
	}
	
	public void setImgTitle(ImageView view) {
		imgTitle = view;
	}
	
	public void setVerionView(TextView view) {
		txtVersion = view;
	}
	
	public void initializeIAPLib(IAPLib.OnClientListener listener, String aid, String bpIp, int bpPort) {
		IAPLib.init(listener, aid, bpIp, bpPort);
	}
	
	public void popPurchaseIAP() {
		IAPLib.sendItemPurchase(pID);
	}
	
	/* registers for push only once the user has accepted it */
	public void initializeC2dm() {
		if(NexusUtilsV9.isUserAcceptC2dm(this) == false)
			return;
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTER");
		registration.setPackage("com.google.android.gsf");
		registration.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
		registration.putExtra("sender", "YOUR_C2DM_SENDER_ID");
		startService(registration);
	}
	
	public abstract byte[] getRentevoLiveID();
	
	public abstract byte[] getRentevoLivePW();
	
	public abstract int isRentevoLiveLogined();
	
	public abstract void reqestRentevoLiveLogin();
}
