/*
 * Stand-in for the TalkingData analytics service: logs (tag "TalkingData") each event it gets.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TalkingDataSDK {

    public static final String LOG_TAG = "TalkingData";

    public static void onEvent(String eventId, String label) {
        Log.i(LOG_TAG, eventId + " " + label);
    }
}
