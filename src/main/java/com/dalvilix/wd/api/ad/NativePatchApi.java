package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WPatchListener;

/**
 * 原生贴片
 */
public interface NativePatchApi {
    /**
     * 初始化原生贴片
     * @param activity 当前activity
     * @param appId 平台ID
     * @param positionKey 广告ID
     * @param definedWidth 自定义宽度
     * @param definedHeight 自定义高度
     * @param listener 监听
     */
    void initNativePatch(Activity activity, String appId, String positionKey, int definedWidth, int definedHeight, WPatchListener listener);

    /**
     * 展示原生贴片
     */
    void showNativePatch(int jsCallBack);

    /**
     * 关闭原生贴片广告
     */
    void closeNativePatch(int jsCallBack);

    /**
     * 释放广告对象
     * @param activity 当前activity
     */
    void onNativePatchDestroy(Activity activity);
}
