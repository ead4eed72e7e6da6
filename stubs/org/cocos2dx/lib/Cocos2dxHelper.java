/*
 * Stand-in for Cocos2d-x's helper. There is no GL renderer here, so work meant for the GL thread
 * is queued on the main looper, after the caller returns, as the engine's queue would run it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
