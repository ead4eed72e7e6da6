/*
 * Declares native interstitials in the same two families as plain interstitials, plus close and
 * click. The first family is addressed by the param given at init, the second by the adIds and
 * param given at init.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;

/**
 * 原生插屏；…2 以 adIds 与 param 区分，监听由 _Over 传入
 */
public interface NativeInterstitialAdApi {
    void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener);

    void showNativeInterstitialAd(int param);

    void closeNativeInterstitialAd(int param);

    /**
     * Passes a click on to the loaded ad of that param.
     */
    void clickNativeInterstitialAd(int param);

    boolean isNativeInterstitialAdHide(int param);

    void initNativeInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit);

    void initNativeInterstitialAd2_Over(String adIds, WInterstitial2Listener listener);

    void showNativeInterstitialAd2(String adIds, int param);

    boolean isNativeInterstitialAdHide2(String adIds, int param);
}
