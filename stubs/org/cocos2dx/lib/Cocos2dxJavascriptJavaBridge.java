/*
 * Stand-in for Cocos2d-x's script bridge: logs (tag "Cocos2dxJS") the script the engine would run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String LOG_TAG = "Cocos2dxJS";

    public static int evalString(String script) {
        Log.i(LOG_TAG, script);
        return 0;
    }
}
