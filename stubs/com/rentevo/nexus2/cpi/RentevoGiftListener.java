package com.rentevo.nexus2.cpi;

import org.json.JSONArray;

/* Stand-in for the CPI gift service's listener, which SkeletonLauncher implements. */
public interface RentevoGiftListener {
	void onGetGift(JSONArray jsonArray);
	void onGetGiftFailed(String strErrorMsg);
}
