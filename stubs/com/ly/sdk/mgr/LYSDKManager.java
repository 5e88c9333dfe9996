// Stand-in for the channel SDK's manager (a sign-in and billing SDK, which can't be had here):
// only the members that AppActivity calls; the SDK unit logs each lifecycle call it is handed.
package com.ly.sdk.mgr;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class LYSDKManager {

	private static final String TAG = "LYSDKManager";
	private static final LYSDKManager INSTANCE = new LYSDKManager();
	private final SDKUnit unit = new SDKUnit();

	public static LYSDKManager getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, GLSurfaceView view) {
		Log.i(TAG, "init");
	}

	public SDKUnit getSDKUnit() {
		return unit;
	}

	public static class SDKUnit {
		public void doPause() { Log.i(TAG, "doPause"); }
		public void doResume() { Log.i(TAG, "doResume"); }
		public void doStop() { Log.i(TAG, "doStop"); }
		public void doDestory() { Log.i(TAG, "doDestory"); }
	}
}
