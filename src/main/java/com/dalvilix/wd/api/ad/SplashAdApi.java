package com.dalvilix.wd.api.ad;

import android.app.Activity;

/**
 * 开屏
 */
public interface SplashAdApi {
    /**
     * 以 manifest 中 SPLASH_SHOW（openId#adId）展示开屏广告
     */
    void showSplashAd(Activity activity);
}
