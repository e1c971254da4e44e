package com.rentevo.nexus2.cpi;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

/**
 * Stand-in for the CPI gift and offerwall ad service, which can't be had here. With no gift server a
 * gift request answers onGetGiftFailed; the offerwall is only printed.
 */
public class RentevoGift {
	
	private static RentevoGiftListener mListener;
	private static String giftString;
	
	public static void connect(Context context, String appId, String gid, String saleCd, String company) {
		System.out.println("| RentevoGift connect(" + appId + ", " + gid + ", " + saleCd + ", " + company + ")");
	}
	
	public static void startSession() {
		System.out.println("| RentevoGift session started");
	}
	
	public static void endSession() {
		System.out.println("| RentevoGift session ended");
	}
	
	public static void setOfferwallButton(ImageButton button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestOffer();
			}
		});
	}
	
	public static void setGiftListener(RentevoGiftListener listener) {
		mListener = listener;
	}
	
	public static void requestRentevoGift() {
		mListener.onGetGiftFailed("no gift server");
	}
	
	public static void requestOffer() {
		System.out.println("| RentevoGift: the offerwall was asked for");
	}
	
	public static void setGiftString(String gift) {
		giftString = gift;
	}
	
	public static String getGiftString() {
		return giftString;
	}
}
