/*
 * Gives every test two tools: reset empties two singletons and the log, and received reads an
 * engine's calls back from the log. The tag constants are the log tags the bridges write under, so
 * an engine's messages are exactly the log items with its tag, in logged order.
 */
package com.dalvilix.wd.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvilix.wd.WdSDKProxy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a fresh SDK for each test, and what reached each engine.
 */
public final class Engines {

    public static final String UNITY = "Unity";
    public static final String COCOS = "Cocos2dxJS";
    public static final String EGRET = "Egret";
    public static final String LAYA = "LayaJS";

    private Engines() {
    }

    /**
     * Robolectric keeps a sandbox's static fields between tests, so the singletons start anew.
     */
    public static void reset() throws ReflectiveOperationException {
        // Each class must declare a static field named instance, or getDeclaredField throws and
        // the test fails in setUp.
        for (Class<?> type : new Class<?>[] {WdSDKProxy.class, MiCommplatform.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ShadowLog.clear();
    }

    /**
     * Runs what is queued on the main looper, then lists what the engine received.
     */
    public static List<String> received(String engine) {
        // Idling first runs the calls posted to the main thread, so they are logged before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(engine)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
