/*
 * Stand-in for the Umeng analytics service: logs (tag "Umeng") each event it gets.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static final String LOG_TAG = "Umeng";

    /**
     * Umeng's onEvent also takes a Context first.
     */
    public static void onEvent(String eventId, String label) {
        Log.i(LOG_TAG, eventId + " " + label);
    }
}
