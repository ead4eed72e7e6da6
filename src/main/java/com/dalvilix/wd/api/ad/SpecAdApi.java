package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WSpecAdListener;

/**
 * 特殊广告
 */
public interface SpecAdApi {
    /**
     * 初始化特殊广告
     * @param activity 当前activity
     * @param appId  平台AppID。
     * @param positionKey 广告位。
     * @param definedWidth 自定义展示宽度
     * @param definedHeight 自定义展示高度
     * @param listener 监听
     */
    void initSpecAd(Activity activity, String appId, String positionKey, int definedWidth, int definedHeight, WSpecAdListener listener);

    /**
     * 展示广告
     */
    void showSpecAd(int jsCallBack);

    /**
     * 点击广告
     */
    void clickSpecAd(int jsCallBack);

    /**
     * 关闭广告
     */
    void closeSpecAd(int jsCallBack);

    /**
     * 释放广告对象
     * @param activity 当前activity
     */
    void onSpecAdDestroy(Activity activity);

    /**
     * 广告是否隐藏
     */
    boolean isSpecAdHide(int jsCallBack);
}
