package com.rentevo.nexus2.v9;

import android.content.Context;

/**
 * Stand-in for the certification server's profile upload, which can't be had here: it prints the
 * profile and marks it saved, so that later launches skip it.
 */
public class ProfileSenderV9 {
	
	private Context mContext;
	private String profile;
	
	public void setProfileData(Context context) {
		mContext = context;
		profile = "gid=" + ProfileDataV9.getGid() + "&sale_cd=" + ProfileDataV9.getSale_cd()
				+ "&company=" + ProfileDataV9.getCompany() + "&aid=" + ProfileDataV9.getSktAID()
				+ "&model=" + NexusUtilsV9.getPhoneModel() + "&os=" + NexusUtilsV9.getOsVersion()
				+ "&android_id=" + NexusUtilsV9.getAndroidID(context);
	}
	
	public void execute(String type) {
		System.out.println("| ProfileSenderV9 type " + type + ": " + profile);
		ProfileDataV9.setProfileSaved(mContext);
	}
}
