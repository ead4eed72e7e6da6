/*
 * Declares two interstitial families. The first keys ads by param and takes its listener at init.
 * The second keys them by adIds plus param, inits without a listener and receives one later
 * through _Over.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;

/**
 * 插屏；…2 以 adIds 与 param 区分，监听由 _Over 传入
 */
public interface InterstitialAdApi {
    void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener);

    void showInterstitialAd(int param);

    boolean isInterstitialAdHide(int param);

    void initInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit);

    void initInterstitialAd2_Over(String adIds, WInterstitial2Listener listener);

    void showInterstitialAd2(String adIds, int param);

    boolean isInterstitialAdHide2(String adIds, int param);
}
