/*
 * Launches AppActivity under Robolectric and checks what it sets up: window flags, the GL view as
 * content, its static fields, and the calls it makes to the SDK manager and the GL view, which are
 * observed through their log messages. AppActivity's statics (activity, channelName,
 * isInBackgroud) outlive each built activity. Some tests rely on this and overwrite values left by
 * an earlier launch in the same test.
 */
package com.valberio.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Returns only the message text for the tag, in the order it was logged, so tests can compare
	 * it with plain string lists.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * True if any bit of flag is set in the window's current flags; for the single-bit
	 * LayoutParams constants used here, that means the flag is on.
	 */
	private static boolean hasFlag(AppActivity a, int flag) {
		return (a.getWindow().getAttributes().flags & flag) != 0;
	}

	@Test
	public void launchSetsUpWindowGlViewHandleAndSdk() {
		AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(hasFlag(a, LayoutParams.FLAG_FULLSCREEN));
		assertTrue(hasFlag(a, LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = a.findViewById(android.R.id.content);
		assertSame(a.getGLSurfaceView(), content.getChildAt(0));
		assertSame(a, AppActivity.activity);
		assertEquals("init", logs("LYSDKManager").get(0));
	}

	@Test
	public void channelNameComesFromManifestElseStaysEmpty() {
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("default", AppActivity.channelName);

		// This second activity is only created, so its metadata can be cleared before the channel
		// lookup runs again by hand. An empty result shows the lookup overwrote the static
		// "default" left by the first launch.
		AppActivity a = Robolectric.buildActivity(AppActivity.class).create().get();
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName())
				.applicationInfo.metaData = null;
		a.callSendMetaChannelName();
		assertEquals("", AppActivity.channelName);
	}

	@Test
	public void lifecycleIsForwardedToSdk() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity a = controller.get();
		controller.pause();
		assertTrue(AppActivity.isInBackgroud);
		assertFalse(hasFlag(a, LayoutParams.FLAG_KEEP_SCREEN_ON));
		controller.resume();
		assertFalse(AppActivity.isInBackgroud);
		assertTrue(hasFlag(a, LayoutParams.FLAG_KEEP_SCREEN_ON));
		controller.pause();
		// The flag is put back before stop, and again before destroy, so its absence afterwards
		// proves that stop and destroy each clear it themselves.
		a.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller.stop();
		assertFalse(hasFlag(a, LayoutParams.FLAG_KEEP_SCREEN_ON));
		a.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller.destroy();
		assertFalse(hasFlag(a, LayoutParams.FLAG_KEEP_SCREEN_ON));
		// setup logs init and then doResume. Each pause and resume adds one entry, and destroy
		// adds the last.
		assertEquals(List.of("init", "doResume", "doPause", "doResume", "doPause", "doStop", "doDestory"),
				logs("LYSDKManager"));
	}

	@Test
	public void multipleTouchReachesRunningGlView() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The static call has to reach the view of the activity launched just above.
		AppActivity.setMultipleTouchEnabled(false);
		assertEquals(List.of("setMultipleTouchEnabled: false"), logs("Cocos2dxGLSurfaceView"));
	}

	@Test
	public void deviceUniqueIdFallsBackStepByStep() {
		AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// Gives the Wi-Fi manager a connection whose MAC the test can change later.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		// Each step makes the source just used unusable and expects the next one: device ID,
		// Android ID, MAC, subscriber ID, then SIM serial.
		shadowOf(tm).setDeviceId("device");
		assertEquals("device", AppActivity.getDeviceUniqueId());
		shadowOf(tm).setDeviceId("000000000000000");
		Secure.putString(a.getContentResolver(), Secure.ANDROID_ID, "android");
		assertEquals("android", AppActivity.getDeviceUniqueId());
		Secure.putString(a.getContentResolver(), Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf(wifi).setMacAddress("mac");
		assertEquals("mac", AppActivity.getDeviceUniqueId());
		// An empty MAC and, below, a null subscriber ID are both passed over.
		shadowOf(wifi).setMacAddress("");
		shadowOf(tm).setSubscriberId("imsi");
		assertEquals("imsi", AppActivity.getDeviceUniqueId());
		shadowOf(tm).setSubscriberId(null);
		shadowOf(tm).setSimSerialNumber("sim");
		assertEquals("sim", AppActivity.getDeviceUniqueId());
	}
}
