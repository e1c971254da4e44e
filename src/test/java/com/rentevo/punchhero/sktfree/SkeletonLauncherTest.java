/*
 * Drives SkeletonLauncher under Robolectric and checks what it does through two records: the lines
 * the SDK classes print to System.out, which are captured into a buffer, and the static
 * UnityPlayer.messages list of "object.method(argument)" strings sent to Unity. Each test builds
 * the activity with launch() or its own controller. Where the launcher posts work to the main
 * thread, the test pumps the looper with idle(). It then counts printed substrings with
 * timesPrinted or compares the whole message list with assertUnityGot. setUp and tearDown reset
 * the static state that would otherwise leak between tests: the message list, System.out and the
 * RentevoLive login. Preferences such as the saved profile and push consent persist across
 * launches within one test, and the start and push-consent tests rely on that.
 */
package com.rentevo.punchhero.sktfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.feelingk.iap.IAPLib;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkeletonLauncherTest {
	
	/**
	 * Keeps the real System.out so tearDown can restore it. Without this, later tests would keep
	 * printing into this instance's buffer.
	 */
	private final PrintStream console = System.out;
	/**
	 * Collects every line the SDK classes print during one test; timesPrinted searches it as one
	 * string.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * This application's system services, shadows and settings are prepared here before a launch,
	 * so the launcher reads them.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	
	@Before
	public void setUp() {
		// messages is static, so without clearing it a test would also see what earlier tests sent
		// to Unity.
		UnityPlayer.messages.clear();
		// Autoflush makes each println reach the buffer before timesPrinted reads it.
		System.setOut(new PrintStream(printed, true));
	}
	
	@After
	public void tearDown() {
		System.setOut(console);
		// RentevoLive.shared() is a singleton that keeps its login. Resetting it stops the sign-in
		// from liveLoginIsReportedWithNoneForWhatIsMissing leaking into other tests.
		RentevoLive.shared().setLogin(null, null);
	}
	
	private SkeletonLauncher launch() {
		// setup() runs create, start and resume, so the activity is in the same state as after a
		// normal start.
		return Robolectric.buildActivity(SkeletonLauncher.class).setup().get();
	}
	
	private static void idle() {
		// Work the launcher posts to the main thread runs only when the looper is idled here.
		// Purchase, gift, Live and broadcast tests call this before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private int timesPrinted(String text) {
		// Counts occurrences: Pattern.quote makes "(" , "?" and "|" match literally, and the limit
		// of -1 keeps trailing empty pieces. Example: "a|b|a" split on "a" gives ["", "|b|", ""],
		// and 3 - 1 = 2.
		return printed.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}
	
	private static void assertUnityGot(String... messages) {
		// Order and count both matter; called with no arguments it asserts that nothing was sent.
		assertEquals(Arrays.asList(messages), UnityPlayer.messages);
	}
	
	// start
	@Test
	public void startLaysTheMainLayoutOverUnityAndSendsTheProfileOnce() {
		// The profile arrives as the "profileBundle" extra; only gid is set, so the other profile
		// fields print as null.
		Bundle profile = new Bundle();
		profile.putString("gid", "G7");
		Intent intent = new Intent(app, SkeletonLauncher.class).putExtra("profileBundle", profile);
		SkeletonLauncher launcher = Robolectric.buildActivity(SkeletonLauncher.class, intent).setup().get();
		ViewGroup content = launcher.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertNotNull(content.getChildAt(1).findViewById(R.id.titleImg));
		assertEquals("1.0.1", launcher.txtVersion.getText().toString());
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.buttonLive).getVisibility());
		assertEquals(1, timesPrinted("connect(YOUR_GIFT_APP_ID, G7"));
		assertEquals(1, timesPrinted("ProfileSenderV9 type 2: gid=G7"));
		// With the keyguard not restricting input, start sends BGMContinue at once;
		// bgmWaitsForTheUnlockAndContinuesOnce covers the locked case.
		assertUnityGot("RentevoADListener.BGMContinue(null)");
		// ProfileSenderV9.execute marked the profile saved in preferences, so this second launch
		// must print no new profile line.
		launch();
		assertEquals(1, timesPrinted("ProfileSenderV9"));
	}
	
	// lifecycle
	@Test
	public void lifecycleReachesTheGiftSessionAndUnity() {
		// setup() has already started the gift session and resumed Unity once each.
		ActivityController<SkeletonLauncher> controller = Robolectric.buildActivity(SkeletonLauncher.class).setup();
		assertEquals(1, timesPrinted("session started"));
		assertEquals(1, timesPrinted("Unity resume()"));
		controller.get().GameExit();
		assertTrue(controller.get().isFinishing());
		// GameExit has already made the activity finish; the controller then walks it through
		// pause, a configuration change, stop and destroy.
		controller.pause().configurationChange(new Configuration()).stop().destroy();
		// onDestroy runs a second time here. Across GameExit and both destroys, the test expects
		// Unity quit() twice but session ended and the released line only once.
		controller.get().onDestroy();
		assertEquals(1, timesPrinted("Unity pause()"));
		assertEquals(1, timesPrinted("Unity configurationChanged"));
		assertEquals(1, timesPrinted("session ended"));
		assertEquals(1, timesPrinted("NexusXmlChecker released"));
		assertEquals(2, timesPrinted("Unity quit()"));
	}
	
	// BGM after unlock
	@Test
	public void bgmWaitsForTheUnlockAndContinuesOnce() {
		// Restricted input mode makes the launcher hold BGMContinue back until ACTION_USER_PRESENT
		// arrives.
		shadowOf((KeyguardManager)app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		launch();
		assertUnityGot();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		// A second unlock must not send a second BGMContinue. The final assertion also expects the
		// receiver to be gone.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertUnityGot("RentevoADListener.BGMContinue(null)");
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
	}
	
	// keys
	@Test
	public void volumeKeysChangeTheMusicAndOtherKeysNeedUnityAndTheActivity() {
		SkeletonLauncher launcher = launch();
		AudioManager audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 3 makes each step visible: up gives 4, down gives 3 again.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Unity does not consume back, though the activity would
		assertFalse(launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// a clickable Unity view consumes the centre key, the activity does not
		((ViewGroup)launcher.findViewById(android.R.id.content)).getChildAt(0).setClickable(true);
		assertFalse(launcher.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
	}
	
	// purchase
	@Test
	public void purchaseAnswersTheListenerUnpaidOrPaid() {
		SkeletonLauncher launcher = launch();
		// Unpaid, IAPLib answers onItemQueryComplete and then onError(100, 0). The expected
		// messages show the index as -1 and the sub-code 0 reported as 1000.
		launcher.PopPurchaseTStore("Shop", "0910001");
		idle();
		assertUnityGot("RentevoADListener.BGMContinue(null)", "Shop.onItemQueryComplete(2,-1)", "Shop.onError(100,1000)");
		assertNull(launcher.pID);
		IAPLib.setPaid(true);
		// With index 3, the query reports 20000000 + 3 = 20000003 and the purchase reports
		// 40000000 + 3 = 40000003.
		launcher.pIdIndex = 3;
		launcher.PopPurchaseTStore("Shop", "0910001");
		idle();
		// paid is static in IAPLib and tearDown does not reset it, so it is cleared before the
		// assertions can fail.
		IAPLib.setPaid(false);
		assertEquals("Shop.onItemQueryComplete(2,20000003)", UnityPlayer.messages.get(3));
		assertEquals("Shop.onItemPurchaseComplete(1,40000003)", UnityPlayer.messages.get(4));
	}
	
	@Test
	public void errorsMoveAwayFromZeroOnlyOnceAfterAQueryAndClearTheProduct() {
		SkeletonLauncher launcher = launch();
		// Before any query, the error passes through unchanged as -3.
		launcher.mClientListener.onError(1, -3);
		launcher.pIdIndex = 3;
		launcher.mClientListener.onItemQueryComplete();
		// After a query, the sub-code is moved 1000 away from zero once (-3 becomes -1003). The
		// following onError(1,5) is expected unchanged.
		launcher.mClientListener.onError(1, -3);
		launcher.mClientListener.onError(1, 5);
		// The index is set again because the test expects the product to be cleared after the
		// query and error.
		launcher.pIdIndex = 3;
		launcher.mClientListener.onItemPurchaseComplete();
		launcher.mClientListener.onJoinDialogCancel();
		launcher.mClientListener.onDlgError();
		assertUnityGot("RentevoADListener.BGMContinue(null)", "RentevoADListener.onError(1,-3)",
				"RentevoADListener.onItemQueryComplete(2,20000003)", "RentevoADListener.onError(1,-1003)",
				"RentevoADListener.onError(1,5)", "RentevoADListener.onItemPurchaseComplete(1,40000003)",
				"RentevoADListener.onDlgPurchaseCancel(-9998,3)", "RentevoADListener.onDlgError(-9999,3)");
	}
	
	// CPI gift
	@Test
	public void giftsReachTheListenerJoinedByBars() throws Exception {
		SkeletonLauncher launcher = launch();
		// RentevoGift.requestRentevoGift answers onGetGiftFailed("no gift server"), which reaches
		// Unity as OnGetGiftFailed.
		launcher.requestRentevoGift("Gift");
		idle();
		// Entries are joined as name=value with "|". The same string is stored through
		// RentevoGift.setGiftString and shown in a toast.
		launcher.onGetGift(new JSONArray("[{name:'gold',value:'100'},{name:'gem',value:'5'}]"));
		assertEquals("gold=100|gem=5", RentevoGift.getGiftString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("보상"));
		// The entry without a value is dropped, giving "gold=100". The null array after it sends
		// nothing and shows no toast, so two toasts are expected in all.
		launcher.onGetGift(new JSONArray("[{name:'gold',value:'100'},{name:'gem'}]"));
		launcher.onGetGift(null);
		assertUnityGot("RentevoADListener.BGMContinue(null)", "Gift.OnGetGiftFailed(no gift server)",
				"Gift.onGetGift(gold=100|gem=5)", "Gift.onGetGift(gold=100)");
		assertEquals(2, ShadowToast.shownToastCount());
	}
	
	// offer button
	@Test
	public void offerButtonTogglesAndOpensTheOfferwall() {
		SkeletonLauncher launcher = launch();
		View offer = launcher.findViewById(R.id.offer);
		launcher.hideOfferButton();
		idle();
		assertEquals(View.INVISIBLE, offer.getVisibility());
		launcher.showOfferButton();
		// ShowOfferScreen and the button click each ask for the offerwall, hence the count of 2.
		launcher.ShowOfferScreen();
		idle();
		assertEquals(View.VISIBLE, offer.getVisibility());
		offer.performClick();
		assertEquals(2, timesPrinted("the offerwall was asked for"));
	}
	
	// Rentevo Live
	@Test
	public void liveLoginWrapsTheDialogAndTheButtonOpensTheLiveApp() {
		SkeletonLauncher launcher = launch();
		// Nobody is signed in, so login wraps a failed event between the show and hide
		// loading-dialog messages.
		launcher.requestRentevoLiveLogin("Live");
		idle();
		assertUnityGot("RentevoADListener.BGMContinue(null)", "Live.RentevoLiveShowLoadingDialog(null)",
				"Live.RentevoLiveHideLoadingDialog(null)", "Live.RentevoLiveOnEvent(" + RentevoLive.EVENT_LOGIN_FAILED + ")");
		View live = launcher.findViewById(R.id.buttonLive);
		launcher.showRentevoLive();
		idle();
		assertEquals(View.VISIBLE, live.getVisibility());
		live.performClick();
		// The click and requestRentevoLiveOpen each ask for the Live app; the test expects the
		// button hidden afterwards.
		launcher.requestRentevoLiveOpen();
		idle();
		assertEquals(View.INVISIBLE, live.getVisibility());
		assertEquals(2, timesPrinted("the Live app was asked for"));
		launcher.showRentevoLive();
		launcher.hideRentevoLive();
		idle();
		assertEquals(View.INVISIBLE, live.getVisibility());
	}
	
	@Test
	public void liveLoginIsReportedWithNoneForWhatIsMissing() {
		SkeletonLauncher launcher = launch();
		// The launcher reports missing values as the bytes of "none" and the login flag as 0 or 1.
		assertEquals("none", new String(launcher.getRentevoLiveID()));
		assertEquals(0, launcher.isRentevoLiveLogined());
		// RentevoLive.isLogined checks only the id, so an id without a password counts as signed
		// in while the password reads "none".
		RentevoLive.shared().setLogin("hero", null);
		assertEquals("hero", new String(launcher.getRentevoLiveID()));
		assertEquals("none", new String(launcher.getRentevoLivePW()));
		assertEquals(1, launcher.isRentevoLiveLogined());
		RentevoLive.shared().setLogin("hero", "secret");
		assertEquals("secret", new String(launcher.getRentevoLivePW()));
	}
	
	// news banner
	@Test
	public void newsUsesTheEnglishUrlsAndTheBannerToggles() {
		SkeletonLauncher launcher = launch();
		// The default English locale picks the en URLs; each URL is expected printed once.
		assertEquals(1, timesPrinted("ad.php?area=en"));
		assertEquals(1, timesPrinted("ad_time.php?area=en"));
		View news = launcher.findViewById(R.id.FrameNews);
		launcher.showNewsBanner();
		assertEquals(View.VISIBLE, news.getVisibility());
		launcher.hideNewsBanner();
		assertEquals(View.INVISIBLE, news.getVisibility());
	}
	
	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanNewsUsesTheKoreanUrls() {
		launch();
		// The ko-rKR qualifier switches to the kr URLs, and the ad URL gains pc=SKT.
		assertEquals(1, timesPrinted("ad.php?area=kr&pc=SKT"));
		assertEquals(1, timesPrinted("ad_time.php?area=kr"));
		assertEquals(0, timesPrinted("area=en"));
	}
	
	// device info
	@Test
	public void deviceInfoComesFromTheDevice() {
		TelephonyManager telephony = (TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE);
		// These values are set before launch so the launcher reads them from the device services.
		shadowOf(telephony).setLine1Number("01012345678");
		shadowOf(telephony).setDeviceId("350000000000001");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		shadowOf(((WifiManager)app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress("02:00:00:00:00:07");
		SkeletonLauncher launcher = launch();
		assertEquals("01012345678", launcher.getPhoneNumber());
		assertEquals("350000000000001", launcher.getDeviceID());
		assertEquals("a1b2c3", launcher.getAndroidID());
		assertEquals("en", launcher.getLanguage());
		assertEquals("02:00:00:00:00:07", launcher.getMacAddress());
	}
	
	// CPI values
	@Test
	public void cpiValuesAreEncodedTwiceAndBack() {
		SkeletonLauncher launcher = launch();
		// The value is Base64 of the Base64 of its UTF-8 bytes, without line breaks. The round
		// trip checks that non-ASCII text survives.
		assertEquals("WjI5c1pBPT0=", launcher.CPIValueToEncodeBase64("gold"));
		assertEquals("보상 gold", launcher.CPIValueToDecodeBase64(launcher.CPIValueToEncodeBase64("보상 gold")));
	}
	
	// push consent, and registration only after it
	@Test
	public void pushConsentIsKeptAndRegistersOnTheNextLaunch() {
		launch();
		// Consent defaults to false, so the first launch starts no registration service.
		assertNull(shadowOf(app).getNextStartedService());
		// Consent is stored in preferences; only the next launch reads it and starts the C2DM
		// REGISTER service.
		launch().setUserAcceptC2dm(true);
		SkeletonLauncher launcher = launch();
		assertTrue(launcher.isUserAcceptC2dm());
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", registration.getAction());
		assertEquals("com.google.android.gsf", registration.getPackage());
	}
	
	// local push
	@Test
	public void localPushIsShownAfterItsSecondsAndCanBeCancelled() {
		SkeletonLauncher launcher = launch();
		// now is taken before the call, so the 1000 ms tolerance covers the time between it and
		// the alarm being set.
		long now = System.currentTimeMillis();
		// An empty callback URL makes the posted notification open the game itself rather than a
		// URL.
		launcher.setLocalPushNotification(7, "Round 2", "Coach", "Come back", "", 60);
		ShadowAlarmManager alarms = shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
		alarms.fireAlarm(alarm);
		// The fired alarm delivers a broadcast, and LocalPushReceiver posts the notification only
		// once the looper runs.
		idle();
		NotificationManager notifications = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Come back", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText());
		// Cancelling builds a fresh intent with no extras. PendingIntent matching ignores extras,
		// so request code 7 still finds the alarm.
		launcher.cancelLocalPushNotification(7);
		assertEquals(0, notifications.getActiveNotifications().length);
		assertNull(alarms.peekNextScheduledAlarm());
	}
	
	// toast
	@Test
	public void showToastShowsTheText() {
		SkeletonLauncher launcher = launch();
		launcher.ShowToast(launcher, "Round 2");
		assertEquals("Round 2", ShadowToast.getTextOfLatestToast());
	}
}
