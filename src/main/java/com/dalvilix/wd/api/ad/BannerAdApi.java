/*
 * Declares banner ads, loaded by adId and then shown or closed by the param given at init.
 */
package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WBannerListener;

/**
 * Banner
 */
public interface BannerAdApi {
    void initBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener);

    void showBanner(int param);

    void closeBanner(int param);
}
