/*
 * Stand-in for the Xiaomi ad SDK's entry point: its init state and the personalised-ads switch.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static boolean initialized;
    private static boolean personalizedAdEnabled = true;

    public static void init(Context context, boolean debug) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public static boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }
}
