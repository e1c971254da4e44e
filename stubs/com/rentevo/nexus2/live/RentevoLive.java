package com.rentevo.nexus2.live;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Rentevo Live sign-in service, which can't be had here. With no server it stays
 * signed out, and a login request answers EVENT_LOGIN_FAILED; only a test's own call to setLogin
 * signs it in.
 */
public class RentevoLive {
	
	public static final int EVENT_LOGIN_SUCCESS = 1;
	public static final int EVENT_LOGIN_FAILED = -1;
	
	public interface RentevoLiveEventListener {
		void onEvent(int _eventParam);
	}
	
	private static final RentevoLive instance = new RentevoLive();
	private String loginId;
	private String loginPw;
	View liveButton;
	
	public static RentevoLive shared() {
		return instance;
	}
	
	public void initialize(Activity activity, int gameId, int marketId, int serverId) {
		System.out.println("| RentevoLive initialize(" + gameId + ", " + marketId + ", " + serverId + ")");
	}
	
	public void setVerificationInfo(String phoneNumber, String deviceId, String androidId, String phoneModel,
			String osVersion, String languageCode, String carrierName) {
		System.out.println("| RentevoLive verification: " + phoneModel + ", " + osVersion + ", " + languageCode);
	}
	
	public void checkLogin() {
		System.out.println("| RentevoLive checkLogin: " + (isLogined() ? loginId : "signed out"));
	}
	
	public void requestLogin(RentevoLiveEventListener listener) {
		listener.onEvent(isLogined() ? EVENT_LOGIN_SUCCESS : EVENT_LOGIN_FAILED);
	}
	
	/* for tests only: nothing in the program calls it */
	public void setLogin(String id, String pw) {
		loginId = id;
		loginPw = pw;
	}
	
	public String getLoginId() {
		return loginId;
	}
	
	public String getLoginPw() {
		return loginPw;
	}
	
	public boolean isLogined() {
		return loginId != null;
	}
	
	public void hideLiveButton() {
		if(liveButton != null)
			liveButton.setVisibility(View.INVISIBLE);
	}
	
	public void reqeustRentevoLiveApp() {
		System.out.println("| RentevoLive: the Live app was asked for");
	}
}
