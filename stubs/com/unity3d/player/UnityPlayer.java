/*
 * Stand-in for the Unity engine's player view. No engine runs here: the view stays empty, and
 * UnitySendMessage logs (tag "Unity") what the game's scripts would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static final String LOG_TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(LOG_TAG, gameObject + "." + methodName + "(" + message + ")");
    }

    /**
     * No engine loop runs here, so there is nothing to resume.
     */
    public void resume() {
    }

    /**
     * No engine loop runs here, so there is nothing to pause.
     */
    public void pause() {
    }
}
