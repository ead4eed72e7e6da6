/*
 * Stand-in for the Egret native runtime. No game script runs here: external interfaces are kept
 * by name, callExternalInterface logs (tag "Egret") what the script would receive, and
 * callFromScript runs a registered handler as the script would.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    public static final String LOG_TAG = "Egret";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
    }

    public final Config config = new Config();

    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        // Always true here; Egret's runtime checks the device's OpenGL ES support.
        return true;
    }

    public boolean initialize(String url) {
        // Only checks that a URL was given; Egret's runtime also loads the game from it.
        return url != null;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        interfaces.put(name, handler);
    }

    public void callExternalInterface(String name, String value) {
        Log.i(LOG_TAG, name + "(" + value + ")");
    }

    /**
     * What the game script does when it calls a native interface by name.
     * @return false when no handler is registered under that name
     */
    public boolean callFromScript(String name, String value) {
        INativePlayer.INativeInterface handler = interfaces.get(name);
        if (handler == null) {
            return false;
        }
        handler.callback(value);
        return true;
    }

    /**
     * No script loop runs here, so there is nothing to pause.
     */
    public void pause() {
    }

    /**
     * No script loop runs here, so there is nothing to resume.
     */
    public void resume() {
    }
}
