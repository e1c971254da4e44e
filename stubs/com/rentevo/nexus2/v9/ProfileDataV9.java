package com.rentevo.nexus2.v9;

import android.content.Context;
import android.os.Bundle;

/**
 * The publisher SDK's profile: the ids that the publisher's launcher hands in with the profileBundle
 * extra, and whether the profile has been sent.
 */
public class ProfileDataV9 {
	
	private static String gid;
	private static String sale_cd;
	private static String company;
	private static String sktAID;
	
	/* the bundle is null when the game starts from the home screen: then nothing changes */
	public static void setProfileWithBundle(Bundle bundle) {
		if(bundle == null)
			return;
		gid = bundle.getString("gid");
		sale_cd = bundle.getString("sale_cd");
		company = bundle.getString("company");
		sktAID = bundle.getString("skt_aid");
	}
	
	public static String getGid() {
		return gid;
	}
	
	public static String getSale_cd() {
		return sale_cd;
	}
	
	public static String getCompany() {
		return company;
	}
	
	public static String getSktAID() {
		return sktAID;
	}
	
	public static boolean isProfileSaved(Context context) {
		return NexusUtilsV9.preferences(context).getBoolean("profile_saved", false);
	}
	
	public static void setProfileSaved(Context context) {
		NexusUtilsV9.preferences(context).edit().putBoolean("profile_saved", true).commit();
	}
}
