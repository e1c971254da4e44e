/*
 * Hosts a Unity player as the activity's content and lays a layout over it holding a live-login
 * button, an offer button and a news frame, then sets up in-app purchase, gift offers, live login,
 * news banners and push notifications around it. Most public methods store a listener name or code
 * and post a message to customHandler, which runs the matching action on the main thread. Results
 * go back through UnityPlayer.UnitySendMessage to the game object named in _iapListener,
 * _cpiListener or _glListener, or to the fixed name RentevoADListener for background music.
 * Lifecycle callbacks pass pause, resume, configuration and key events to the Unity player and
 * open and close the gift session.
 */
package com.rentevo.punchhero.sktfree;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.v9.ProfileDataV9;
import com.rentevo.nexus2.v9.ProfileSenderV9;
import com.rentevo.nexus2.xml.Base64Nexus2;
import com.rentevo.nexus2.xml.NewsViewTask;
import com.rentevo.nexus2.xml.NexusXmlChecker;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also acts as the gift listener registered in onCreate, receiving onGetGift and onGetGiftFailed.
 */
public class SkeletonLauncher extends NexusGLActivity implements RentevoGiftListener {
	
    private View inflateLayout;
    /**
     * Static, so it is not tied to one instance; the handler's visible cases read it and rely on
     * onCreate having assigned it first.
     */
    private static FrameLayout newsFrame;
    private static FrameLayout.LayoutParams newsFrameParams;
    private UnityPlayer mUnityPlayer;
    
    public static ProgressDialog dialog;
    
    private Button m_LiveButton;
    private ImageButton m_CPIButton;
    /**
     * Null until requestRentevoGift stores a name; onGetGift and onGetGiftFailed send to whatever
     * it holds then.
     */
    private String _cpiListener;
    /**
     * Null until requestRentevoLiveLogin stores a name; it is read again each time a login event
     * arrives.
     */
    private String _glListener;
    /**
     * Default target for purchase results and errors; PopPurchaseTStore replaces it with the name
     * it is given.
     */
    private String _iapListener = "RentevoADListener";
    /**
     * Non-null only while waiting for the screen to be unlocked; each place that unregisters it
     * also clears it, so it is not unregistered twice.
     */
    private UnlockReceiver unlockReceiver;
    NexusXmlChecker updateChecker;
    
    /**
     * Message codes for customHandler; each public entry point posts one so the view or SDK work
     * runs on the handler's thread.
     */
    final int MSG_IAP 				= 0;
    final int MSG_CPI 				= 1;
    final int MSG_GVL 				= 2;
    final int MSG_GVL_VISIBLE 		= 3;
    final int MSG_GVL_INVISIBLE 	= 4;
    final int MSG_CPI_VISIBLE 		= 5;
    final int MSG_CPI_INVISIBLE 	= 6;
    final int MSG_GVL_OPEN 			= 7;
    final int MSG_CPI_SCREEN 		= 8;
    
    /**
     * Built during construction of the activity, so it handles messages on the main thread, where
     * views may be changed.
     */
    private Handler customHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what) {
        	
        	case MSG_IAP:
        		popPurchaseIAP();
        		break;
        	
        	case MSG_CPI:
        		RentevoGift.requestRentevoGift();
        		break;
        		
        	case MSG_CPI_SCREEN:
        		RentevoGift.requestOffer();
        		break;
        		
        	case MSG_GVL:
        		reqestRentevoLiveLogin();
        		break;
        		
        	case MSG_GVL_VISIBLE:
        		m_LiveButton.setVisibility(View.VISIBLE);
        		// Reading the params back and setting them again requests a fresh layout of the
        		// news frame now that the button is shown.
        		newsFrameParams = (FrameLayout.LayoutParams)newsFrame.getLayoutParams();
        		newsFrame.setLayoutParams(newsFrameParams);
        		break;
        		
        	case MSG_GVL_INVISIBLE:
        		m_LiveButton.setVisibility(View.INVISIBLE);
        		break;
    		
        	case MSG_CPI_VISIBLE:
        		m_CPIButton.setVisibility(View.VISIBLE);
        		newsFrameParams = (FrameLayout.LayoutParams)newsFrame.getLayoutParams();
        		newsFrame.setLayoutParams(newsFrameParams);
        		break;
        		
        	case MSG_CPI_INVISIBLE:
        		m_CPIButton.setVisibility(View.INVISIBLE);
        		break;
        		
        	// The Live button is hidden before the live app is requested.
        	case MSG_GVL_OPEN:
        		RentevoLive.shared().hideLiveButton();
        		RentevoLive.shared().reqeustRentevoLiveApp();
        		break;
        	}
        }
    };
    
    /**
     * Passed to initializeIAPLib in onCreate as they stand, null and 0 unless set before then.
     */
    String BP_IP = null;
    int BP_Port = 0;
    
    /* set while an item query has completed and no error has been reported yet */
    boolean isItemOpen = false;
    
    /**
     * Callbacks from the purchase library; each result goes to _iapListener as a "code,index"
     * string built from pIdIndex.
     */
    IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {
    	@Override
    	public Boolean onItemQueryComplete() {
    		Log.i("##Java##", ">>>>> onItemQueryComplete ");
    		// ORs a marker into the index sent to Unity, leaving pIdIndex itself unmarked. An index
    		// of 3 is sent as 20000003. After onError has reset it to -1, the OR leaves it at -1,
    		// because every bit is already set.
    		UnityPlayer.UnitySendMessage(_iapListener, "onItemQueryComplete", String.format("%d,%d", 2, pIdIndex | 20000000));
    		isItemOpen = true;
    		return true;
    	}
    	
    	@Override
    	public void onItemPurchaseComplete() {
    		Log.i("##Java##", ">>>>> onItemPurchaseComplete ");
    		// Same marking as the query result, with 40000000. An index of 3 is sent as 40000003.
    		UnityPlayer.UnitySendMessage(_iapListener, "onItemPurchaseComplete", String.format("%d,%d", 1, pIdIndex | 40000000));
    	}
    	
    	@Override
    	public void onWholeQuery(ItemAuth[] items) {
    	}
    	
    	@Override
    	public void onItemUseQuery(ItemUse item) {
    	}
    	
    	@Override
    	public void onItemAuthInfo(ItemAuthInfo itemAuth) {
    	}
    	
    	@Override
    	public void onError(int ErrorCode, int subErrorCode) {
    		/* errors after an item query are offset by 1000 away from zero */
    		if(isItemOpen) {
    			// A sub-code of 5 becomes 1005 and -3 becomes -1003; 0 counts as non-negative and
    			// becomes 1000. Clearing the flag means only the first error after a query is
    			// offset.
    			subErrorCode += subErrorCode >= 0 ? 1000 : -1000;
    			isItemOpen = false;
    		}
    		UnityPlayer.UnitySendMessage(_iapListener, "onError", String.format("%d,%d", ErrorCode, subErrorCode));
    		// After an error, later dialog callbacks report -1 as the index.
    		pID = null;
    		pIdIndex = -1;
    	}
    	
    	public void onTokenReceive(byte[] token) {
    		Log.d("tstore", "Java Call - onTokenReceive()");
    	}
    	
    	@Override
    	public void onDlgError() {
    		Log.d("tstore", "Java Call - onDlgError()");
    		// -9999 marks a dialog error; the cancel callbacks below send -9998.
    		UnityPlayer.UnitySendMessage(_iapListener, "onDlgError", String.format("%d,%d", -9999, pIdIndex));
    	}
    	
    	@Override
    	public void onDlgPurchaseCancel() {
    		Log.d("tstore", "Java Call - onDlgPurchaseCancel()");
    		UnityPlayer.UnitySendMessage(_iapListener, "onDlgPurchaseCancel", String.format("%d,%d", -9998, pIdIndex));
    	}
    	
    	@Override
    	public void onJuminNumberDlgCancel() {
    		Log.d("tstore", "Java Call - onJuminNumberDlgCancel()");
    		// Different cancel dialogs share the onDlgPurchaseCancel method name and -9998 code,
    		// so the receiver sees them as one event.
    		UnityPlayer.UnitySendMessage(_iapListener, "onDlgPurchaseCancel", String.format("%d,%d", -9998, pIdIndex));
    	}
    	
    	@Override
    	public void onDlgAutoPurchaseInfoCancel() {
    		Log.d("tstore", "Java Call - onDlgAutoPurchaseInfoCancel()");
    		UnityPlayer.UnitySendMessage(_iapListener, "onDlgPurchaseCancel", String.format("%d,%d", -9998, pIdIndex));
    	}
    	
    	@Override
    	public void onJoinDialogCancel() {
    		Log.d("tstore", "Java Call - onJoinDialogCancel()");
    		UnityPlayer.UnitySendMessage(_iapListener, "onDlgPurchaseCancel", String.format("%d,%d", -9998, pIdIndex));
    	}
    	
    	@Override
    	public void onPurchaseDismiss() {
    		Log.d("tstore", "Java Call - onPurchaseDismiss()");
    	}
    };
    
    Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		System.out.println("+----------------------------------------+");
		System.out.println("|---------- SkeletonLauncher ------------|");
		System.out.println("+----------------------------------------+");
		
		// Theme, no-title request and fullscreen flag come before setContentView, since a window
		// feature must be requested before content is added.
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		mUnityPlayer = new UnityPlayer(this);
		// gles_mode falls back to 1 when the player settings hold none; 32-bit colour is turned
		// off.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);
		View playerView = mUnityPlayer.getView();
		// The Unity view becomes the base content; addContentView later places the inflated layout
		// above it, filling the parent.
		setContentView(playerView);
		playerView.requestFocus();
		/* end of unity set */
		ProfileDataV9.setProfileWithBundle(getIntent().getBundleExtra("profileBundle"));

		/* Rentevo gift init */
		RentevoGift.connect(this, "YOUR_GIFT_APP_ID", ProfileDataV9.getGid(), ProfileDataV9.getSale_cd(), ProfileDataV9.getCompany());
	
		// Inflated without a parent and added over the Unity view; the Live and offer buttons are
		// looked up inside it.
		inflateLayout = getLayoutInflater().inflate(R.layout.main, null);
        addContentView(inflateLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        setImgTitle(inflateLayout.findViewById(R.id.titleImg));
        setVerionView(inflateLayout.findViewById(R.id.versionTxt));
        
        // IAP 모듈 초기화
        initializeIAPLib(mClientListener, ProfileDataV9.getSktAID(), BP_IP, BP_Port);
        
        try {
			// The installed versionName replaces version; if the package lookup fails, the text
			// view is left unchanged and version becomes 1.0.0.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if(txtVersion != null)
				txtVersion.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			version = "1.0.0";
		}
        
        /* news banner */
        updateChecker = new NexusXmlChecker(this);
        // Only a language code equal to Locale.KOREA's text, ko_KR, picks the Korean banner feeds;
        // every other language gets the English ones.
        if(NexusUtilsV9.getLanguageCode().equals(Locale.KOREA.toString()) == true)
        	updateChecker.execute(		"http://appad.publisher.example/preload/ad.php?area=kr&pc=SKT",
        								"http://appad.publisher.example/preload/ad_time.php?area=kr");
        else
        	updateChecker.execute(		"http://appad.publisher.example/preload/ad.php?area=en",
        								"http://appad.publisher.example/preload/ad_time.php?area=en");
        	
        /* Rentevo Live */
    	RentevoLive.shared().initialize(this, 28601, 14, 1);
    	/* Rentevo Live End */
    	
    	/* Rentevo Live Verification Info */
    	RentevoLive.shared().setVerificationInfo(NexusUtilsV9.getPhoneNumber(this), 
				    					     	 NexusUtilsV9.getDeviceID(this),
				    					     	 NexusUtilsV9.getAndroidID(this), 
				    					     	 NexusUtilsV9.getPhoneModel(), 
				    					     	 NexusUtilsV9.getOsVersion(), 
				    					     	 NexusUtilsV9.getLanguageCode(), 
				    					     	 NexusUtilsV9.getCarrierName(this));
    	/* Rentevo Live Verification info end */
    	
        /* Rentevo Live Login Button on main view */
    	m_LiveButton = inflateLayout.findViewById(R.id.buttonLive);
        m_LiveButton.setOnClickListener((View.OnClickListener)m_LiveButton);
        // Hidden until Unity calls showRentevoLive.
        m_LiveButton.setVisibility(View.INVISIBLE);	 
        /* Rentevo Live Login Button on main view end */
                
        /* auto Login */
        RentevoLive.shared().checkLogin();
        
        /* Certification Data */
        sendCertificationData();
        
        /* C2DM initialization */
        initializeC2dm();
        
        /* CPI offer button */
        m_CPIButton	= inflateLayout.findViewById(R.id.offer);
        // Gives the offer button to the gift module and registers this activity to receive
        // onGetGift and onGetGiftFailed.
        RentevoGift.setOfferwallButton(m_CPIButton);
        RentevoGift.setGiftListener(this);
        
        /* news frame */
        newsFrame = NexusGLActivity.myActivity.findViewById(R.id.FrameNews); 
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("+-----------------------------");
		System.out.println("| onStart() - SKT PLUS Version!");
		System.out.println("+-----------------------------");
		// Pairs with endSession in onStop, so each visible period forms one gift session.
		RentevoGift.startSession();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("+-----------------------------");
		System.out.println("| onStop()");
		System.out.println("+-----------------------------");
		RentevoGift.endSession();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The null check and clearing stop a second release; the checker is released before the
		// Unity player quits.
		if(updateChecker != null) {
			updateChecker.releaseAll();
			updateChecker = null;
		}
		
		mUnityPlayer.quit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		// A receiver still waiting for the unlock is dropped here. onResume registers a new one
		// while the keyguard is up, or tells Unity to continue.
		if(unlockReceiver != null) {
			unregisterReceiver(unlockReceiver);
			unlockReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		/* bgm resume */
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		// While the keyguard is up, music waits for ACTION_USER_PRESENT through UnlockReceiver;
		// otherwise RentevoADListener is told to continue at once. That name is fixed and does not
		// follow _iapListener.
		if(keyguardManager.inKeyguardRestrictedInputMode() == true) {
			IntentFilter unlockReceiverfilter = new IntentFilter();
			unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
			unlockReceiver = new UnlockReceiver();
			registerReceiver(unlockReceiver, unlockReceiverfilter);
		}
		else {
			UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", null);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
        	// Back goes to Unity only, and Unity's answer decides whether the key is consumed.
        	case KeyEvent.KEYCODE_BACK:	
        		return mUnityPlayer.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys change the music stream directly, showing the system volume panel,
                // and are always consumed.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
            	// True only when both Unity and the base class consume the key; because &&
            	// short-circuits, the base class never sees a key Unity declines.
            	if(mUnityPlayer.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event))
            		return true;
            	else
            		return false;
                
        }
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Same rule as the default branch of onKeyDown, applied to every key release.
        return mUnityPlayer.onKeyUp(keyCode, event) && super.onKeyUp(keyCode, event);
    }
	
	public void sendCertificationData() {
    	 // Sends the profile only while it is not yet saved; the sender task is started with the
    	 // argument 2.
    	 if(ProfileDataV9.isProfileSaved(this) == false) {
         	ProfileSenderV9 sendProfile = new ProfileSenderV9();
         	sendProfile.setProfileData(this);
         	sendProfile.execute("2");
         }
    }
	
	public void showNewsBanner() {
		NewsViewTask.showNewsView();
	}
	
	public void hideNewsBanner() {
		NewsViewTask.hideNewsView();
	}
	
	public String getPhoneNumber() {
		return NexusUtilsV9.getPhoneNumber(this);
	}
	
	public String getAndroidID() {
		return NexusUtilsV9.getAndroidID(this);
	}
	
	public String getDeviceID() {
		return NexusUtilsV9.getDeviceID(this);
	}
	
	public String getLanguage() {
		return NexusUtilsV9.getLanguage(this);
	}
	
	public String getMacAddress() {
		return NexusUtilsV9.getMacAddress(this);
	}

	public void showOfferButton() {
    	// Visibility changes are posted so they run on the main thread whatever thread calls in.
    	customHandler.sendEmptyMessage(MSG_CPI_VISIBLE);
    }
    
    public void hideOfferButton() {
    	customHandler.sendEmptyMessage(MSG_CPI_INVISIBLE);
    }
	
    public void ShowOfferScreen() {
    	Log.d("tstore", "Java Call - ShowOfferScreen()");
    	customHandler.sendEmptyMessage(MSG_CPI_SCREEN);
    }
    
    public void requestRentevoGift(String listener) {
    	Log.d("tstore", "Java Call - requestRentevoGift() = " + listener);
    	// Stored before posting, so the gift callbacks that arrive later report to this name.
    	_cpiListener = listener;
    	customHandler.sendEmptyMessage(MSG_CPI);
    }

	public String CPIValueToEncodeBase64(String strValue) {
    	Log.d("tstore", "Java Call - CPIValueToEncodeBase64() = " + strValue);
    	// Concatenating an empty string turns a null argument into the text null, so the encoder
    	// never receives null; decoding below does the same.
    	return Base64Nexus2.doubleEncrypt(strValue + "");
    }
    
    public String CPIValueToDecodeBase64(String strValue) {
    	Log.d("tstore", "Java Call - CPIValueToDecodeBase64() = " + strValue);
    	return Base64Nexus2.doubleDecrypt(strValue + "");
    }
    
    public boolean isUserAcceptC2dm() {
    	return NexusUtilsV9.isUserAcceptC2dm(this);
    }
    
    public void setUserAcceptC2dm(boolean isAccept) {
    	NexusUtilsV9.setUserAcceptC2dm(this, isAccept);
    	Log.d("tstore", "Java Call - setUserAcceptC2dm() = " + isAccept);
    }
    
    public void setLocalPushNotification(int iPushID, String strTitle, String strSender, String strMessage,
			String strCallBackURL, int iSeconds) {
    	System.out.println("+-------------------------------");
    	System.out.println("        JAVA - setLocalPushNotification() ID=" + iPushID);
    	System.out.println("+-------------------------------");
    	// Uses myActivity's base context rather than this instance.
    	NexusUtilsV9.setLocalPushNotification(myActivity.getBaseContext(), iPushID,
				strTitle, strSender, strMessage, strCallBackURL, iSeconds);
    }
    
    public void cancelLocalPushNotification(int iPushID) {
    	System.out.println("+-------------------------------");
    	System.out.println("        JAVA - cancelLocalPushNotification() : ID = " + iPushID);
    	System.out.println("+-------------------------------");
    	NexusUtilsV9.cancelLocalPushNotification(myActivity.getBaseContext(), iPushID);
    }
    
    public void PopPurchaseTStore(String listener, String payCode) {
    	Log.d("tstore", "Java Call - PopPurchaseTStore() = " + payCode);
		
		// The listener and pay code are stored before MSG_IAP is posted, so they are in place when
		// the handler calls popPurchaseIAP.
		_iapListener = listener;
		pID = payCode;
		customHandler.sendEmptyMessage(MSG_IAP);
    }
    
    public void ShowToast(Context context, String text) {
    	Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
	}
    
    //  전략적 제휴사 데이터 처리 인터페이스 구현부.
    @Override
  	public void onGetGiftFailed(String strErrorMsg) 
  	{	  
  	  	UnityPlayer.UnitySendMessage(_cpiListener, "OnGetGiftFailed", strErrorMsg);
  	}
  	
    @Override
  	public void onGetGift(JSONArray jsonArray) 
  	{
  		StringBuffer message = null;
  		StringBuffer strData = null;
  		
  		// A null array sends nothing; an empty one sends an empty string and still shows the
  		// toast.
  		if(jsonArray != null) {
			message = new StringBuffer();
			strData = new StringBuffer();
  			try {
				System.out.println("| onGetGift: "+ jsonArray.toString(5));
				int numberOfGift = jsonArray.length();
				message.append("보상 받았습니다.").append("\n");
				// Pairs are joined as name=value with | between them: entries gold/100 and gem/5
				// give gold=100|gem=5.
				for(int i = 0; i < numberOfGift; i++) {
					String name = jsonArray.getJSONObject(i).getString("name");
			  		String value = jsonArray.getJSONObject(i).getString("value");
			  		if(i == 0) {
			  			strData.append(name + "=" + value);
			  		}
			  		else {
			  			strData.append("|" + name + "=" + value);
			  		}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RentevoGift.setGiftString(strData.toString());
			UnityPlayer.UnitySendMessage(_cpiListener, "onGetGift", strData.toString());
			Log.d("tstore", strData.toString());
			Toast toast = Toast.makeText(this, message.toString(), Toast.LENGTH_LONG);
	    	// Shown at the top centre, offset 150 pixels down.
	    	toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 150);
	    	toast.show();
  		}
  	}
  	
  	@Override
    public byte[] getRentevoLiveID() {
    	String rtn = RentevoLive.shared().getLoginId();
    	// A missing login id is sent as none; getBytes uses the platform default charset.
    	if(rtn == null) {
    		rtn = "none";
    	}
    	
    	return rtn.getBytes();
    }
    
    @Override
    public byte[] getRentevoLivePW() {
    	String rtn = RentevoLive.shared().getLoginPw();
    	// A missing password is sent as none, and only a masked line is logged.
    	if(rtn == null) {
    		rtn = "none";
    	}
    	
		Log.d("tstore", "+++++++++++++++++++++++++++++++++++++++");
		Log.d("tstore", "Password = ****");
		Log.d("tstore", "+++++++++++++++++++++++++++++++++++++++");
    	
    	return rtn.getBytes();
    }
	   
    @Override
	public int isRentevoLiveLogined() {
		// 1 when logged in, 0 otherwise.
		return RentevoLive.shared().isLogined() ? 1 : 0;
	}
	
    public void requestRentevoLiveLogin(String glListener) {
    	// Stored before posting, because reqestRentevoLiveLogin and its event listener send to
    	// _glListener.
    	_glListener = glListener;
    	// Login runs from the handler, so reqestRentevoLiveLogin always sees the name stored just
    	// above.
    	customHandler.sendEmptyMessage(MSG_GVL);
    }
   
    @Override
    public void reqestRentevoLiveLogin() {
    	System.out.println("+-------------------------------");
    	System.out.println("|\trequesRentevoLiveLogin \t");
    	System.out.println("+-------------------------------");
    	
    	// Unity shows its loading dialog first; the listener below hides it when login reports an
    	// event.
    	UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveShowLoadingDialog", null);
    	
    	// Posting to handler queues the login request behind the message now being handled on the
    	// main thread.
    	handler.post(new Runnable() {
			         @Override
	   				 public void run() {
			        	 RentevoLive.shared().requestLogin(new RentevoLive.RentevoLiveEventListener() {
							
							@Override
							public void onEvent(int _eventParam) {
								// _glListener is read when the event arrives, so a later
								// requestRentevoLiveLogin call redirects pending results.
								UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveHideLoadingDialog", null);
								// The event code is sent as decimal text, so 3 arrives as "3".
								UnityPlayer.UnitySendMessage(_glListener, "RentevoLiveOnEvent", String.valueOf(_eventParam));
							}
			        	 });
			         }
    	});
    }
    
    public void showRentevoLive() {
    	customHandler.sendEmptyMessage(MSG_GVL_VISIBLE);
    }
    
    public void hideRentevoLive() {	
    	customHandler.sendEmptyMessage(MSG_GVL_INVISIBLE);
    }
    
    public void requestRentevoLiveOpen() {
    	customHandler.sendEmptyMessage(MSG_GVL_OPEN);
    }
    
    public void GameExit() {
    	// finish leads on to onDestroy, which releases the news checker and quits the Unity
    	// player.
    	finish();
    }
    
    /* resumes the bgm once the screen is unlocked */
    private class UnlockReceiver extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// The null check keeps the receiver from being unregistered twice; on unlock it sends
    		// the same BGMContinue that onResume sends when the screen is not locked.
    		if(intent.getAction().equals(Intent.ACTION_USER_PRESENT) && unlockReceiver != null) {
    			unregisterReceiver(unlockReceiver);
    			unlockReceiver = null;
    			UnityPlayer.UnitySendMessage("RentevoADListener", "BGMContinue", null);
    		}
    	}
    }
	
}
