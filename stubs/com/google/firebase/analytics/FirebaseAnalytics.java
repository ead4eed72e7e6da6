/*
 * Stand-in for the Firebase analytics service: logs (tag "Firebase") each event it gets.
 */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static final String LOG_TAG = "Firebase";

    /**
     * Static here; Firebase's logEvent is an instance method.
     */
    public static void logEvent(String name, Bundle params) {
        Log.i(LOG_TAG, name + " " + params);
    }
}
