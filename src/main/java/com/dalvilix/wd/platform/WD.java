/*
 * Forwards each static call, with its arguments unchanged, to the object that WdSDKProxy.$()
 * returns, fetched anew on every call. Callers therefore need no instance of their own, and no
 * method adds logic or state. The show methods take only an int, so the activity, ids and listener
 * reach the proxy solely through the matching init call.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;

import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WWaterFallListener;

/**
 * Static entry points for the channel activities; each passes its call to WdSDKProxy.
 */
public class WD {

    public static void login(Activity activity, WAccountListener.LoginListener listener) {
        WdSDKProxy.$().login(activity, listener);
    }

    public static void onQuitGame(Activity activity) {
        WdSDKProxy.$().onQuitGame(activity);
    }

    public static void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener) {
        WdSDKProxy.$().initNativeInterstitialAd(activity, adId, openId, param, limit, listener);
    }

    public static void showNativeInterstitialAd(int param) {
        WdSDKProxy.$().showNativeInterstitialAd(param);
    }

    public static void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        WdSDKProxy.$().initWaterFallAutoAd(activity, adIds, openIds, param, limit, listener);
    }

    public static void showWaterFallAutoAd(int param) {
        WdSDKProxy.$().showWaterFallAutoAd(param);
    }
}
