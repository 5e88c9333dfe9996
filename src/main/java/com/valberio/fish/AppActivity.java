/*
 * Hosts the Cocos2d-x game view and forwards each lifecycle event to the LY SDK unit, keeping the
 * screen on only while the activity is in the foreground. onCreateView stores the instance in the
 * static activity field and initializes the SDK, and every static helper reads that field, so they
 * work only after the view exists. The device-ID helpers form one fallback chain, and onStart
 * refreshes channelName from manifest meta-data each time the activity becomes visible.
 */
package com.valberio.fish;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ly.sdk.mgr.LYSDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
	
	/**
	 * Set in onCreateView, not onCreate; until then every static helper throws
	 * NullPointerException.
	 */
	public static AppActivity activity = null;
	/**
	 * True after onPause and false after onResume, so it reflects the most recent of those two
	 * calls.
	 */
	public static Boolean isInBackgroud = false;
	
	/**
	 * Overwritten on every onStart; it stays "" if the lookup throws, and becomes null if the
	 * meta-data has no such key.
	 */
	public static String channelName = "";
	
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	protected void onDestroy() {
		LYSDKManager.getInstance().getSDKUnit().doDestory();
		super.onDestroy();
		
		// 清除屏幕常亮标记
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStart() {
		super.onStart();
		callSendMetaChannelName();
	}

	@Override
	protected void onPause() {
		LYSDKManager.getInstance().getSDKUnit().doPause();
		super.onPause();
		
		isInBackgroud = true;
		// 清除屏幕常亮标记
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	

	@Override
	protected void onStop() {
		LYSDKManager.getInstance().getSDKUnit().doStop();
		super.onStop();
		
		// 清除屏幕常亮标记
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		isInBackgroud = false;
		// Re-added here because onPause and onStop both clear it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		LYSDKManager.getInstance().getSDKUnit().doResume();
	}
	

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		activity = this;
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		// init sdk
		LYSDKManager.getInstance().init(activity, glSurfaceView);
		return glSurfaceView;
	}
	

	public static AppActivity getActivityInst() {
		return activity;
	}

	public static void setMultipleTouchEnabled(boolean bEnable) {
		getActivityInst().getGLSurfaceView().setMultipleTouchEnabled(bEnable);
	}
	
	public static void terminateProcess() {
		System.exit(0);
	}
	
	/**
	 * Tries each source in turn and moves on when a value is null, empty or a rejected constant.
	 * For example, an IMEI of fifteen zeros falls through to the Android ID, then the MAC, then
	 * the IMSI, and finally the SIM serial, which is returned unchecked and may be null.
	 */
	public static String getDeviceUniqueId(){
 		
 		String retId = getImei();
 		if (retId == null || retId.equals("") || retId.equals("000000000000000")) {
 			retId = getAndroidId();
 			if (retId == null || retId.equals("") || retId.equals("9774d56d682e549c")) {
 				retId = getLocalMac();
 				if (retId == null || retId.equals("")) {
 					retId = getImsi();
 					if (retId == null || retId.equals("")) {
 						retId = getSimSerialNumber();
 					}
 				}
 			}
 		}
         
 		Log.i("getDeviceUniqueId", "getDeviceUniqueId: " + retId);
         return retId;
 	}
 	
 	private static String getImei() {
 		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);  
 		return tm.getDeviceId();
 	}
 	
 	private static String getLocalMac() {
 		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
 		WifiInfo info = wifi.getConnectionInfo();
 		return info.getMacAddress();
 	}
 	
 	private static String getAndroidId() {
 		return Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID);
 	}
 	
 	private static String getSimSerialNumber() {
 		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);  
 		return tm.getSimSerialNumber();
 	}
 	
 	private static String getImsi() {
 		String imsi = ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
 		// Turns null into "", which the caller then treats the same as empty and moves on to the
 		// SIM serial.
 		if (imsi == null || imsi.equals("")) {
 			imsi = "";
 		}
 		
 		return imsi;
 	}
 	
 	public void callSendMetaChannelName() {
		String metaChannelName = "";
		try {
			ApplicationInfo info = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and the resulting exception is
			// caught, leaving "". If only the key is missing, getString returns null.
			metaChannelName = info.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {

			e.printStackTrace();
		}
		Log.i("metaChannelName", "metaChannelName: " + metaChannelName);
		
		channelName = metaChannelName;
	}
}
