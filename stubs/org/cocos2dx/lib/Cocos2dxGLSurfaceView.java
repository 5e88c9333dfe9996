// Stand-in for Cocos2d-x's Cocos2dxGLSurfaceView (the engine's GL view, which can't be had here):
// no renderer; only the members that AppActivity calls.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setMultipleTouchEnabled(boolean enabled) {
		Log.i("Cocos2dxGLSurfaceView", "setMultipleTouchEnabled: " + enabled);
	}
}
