package com.feelingk.iap;

import android.util.Log;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/**
 * Stand-in for the T store billing library, which can't be had here. With no store a purchase is
 * never paid: it answers onError(IAP_ERROR_UNPAID), unless a test's own call to setPaid has made it
 * answer onItemPurchaseComplete.
 */
public class IAPLib {
	
	public static final int IAP_ERROR_UNPAID = 100;
	
	public interface OnClientListener {
		Boolean onItemQueryComplete();
		void onItemPurchaseComplete();
		void onWholeQuery(ItemAuth[] items);
		void onItemUseQuery(ItemUse item);
		void onItemAuthInfo(ItemAuthInfo itemAuth);
		void onError(int ErrorCode, int subErrorCode);
		void onDlgError();
		void onDlgPurchaseCancel();
		void onJuminNumberDlgCancel();
		void onDlgAutoPurchaseInfoCancel();
		void onJoinDialogCancel();
		void onPurchaseDismiss();
	}
	
	private static OnClientListener mListener;
	private static boolean paid = false;
	
	public static void init(OnClientListener listener, String appId, String bpIp, int bpPort) {
		Log.d("tstore", "IAPLib init - AID = " + appId + ", BP = " + bpIp + ":" + bpPort);
		mListener = listener;
	}
	
	/* for tests only: nothing in the program calls it */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
	
	public static void sendItemPurchase(String productId) {
		Log.d("tstore", "IAPLib sendItemPurchase - " + productId);
		if(mListener.onItemQueryComplete()) {
			if(paid)
				mListener.onItemPurchaseComplete();
			else
				mListener.onError(IAP_ERROR_UNPAID, 0);
		}
	}
}
