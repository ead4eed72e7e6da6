/*
 * Declares native banner ads, loaded by adId and then shown or closed by the param given at init.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WBannerListener;

/**
 * 原生Banner
 */
public interface NativeBannerAdApi {
    void initNativeBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener);

    void showNativeBanner(int param);

    void closeNativeBanner(int param);
}
