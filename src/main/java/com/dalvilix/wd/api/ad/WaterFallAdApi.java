/*
 * Declares six waterfall families. Each is initialised with comma-separated ad ids and a listener
 * and is then shown by the same param. All families except reward also have a close call.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WWaterFallListener;

/**
 * 瀑布流：adIds 与 openIds 以逗号分隔，使用第一个加载成功的广告
 */
public interface WaterFallAdApi {
    /**
     * param names the slot that later show and close calls use. In MiPlatform, limit caps the
     * shows per slot, and a negative value removes the cap.
     */
    void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    void initWaterFallBannerAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    void initWaterFallFloatIconAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    void initWaterFallInterstitialAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    void initWaterFallPatchAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    void initWaterFallRewardAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener);

    /**
     * In MiPlatform, show reports onAdFailed when no listed id loaded or when the slot's limit is
     * reached.
     */
    void showWaterFallAutoAd(int param);

    void showWaterFallBannerAd(int param);

    void showWaterFallFloatIconAd(int param);

    void showWaterFallInterstitialAd(int param);

    void showWaterFallPatchAd(int param);

    void showWaterFallRewardAd(int param);

    /**
     * In MiPlatform, close does nothing for a slot with no loaded ad.
     */
    void closeWaterFallAutoAd(int param);

    void closeWaterFallBannerAd(int param);

    void closeWaterFallFloatIconAd(int param);

    void closeWaterFallInterstitialAd(int param);

    void closeWaterFallPatchAd(int param);
}
