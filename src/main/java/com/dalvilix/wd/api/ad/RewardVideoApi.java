package com.dalvilix.wd.api.ad;

import android.app.Activity;

import com.dalvilix.wd.listener.WRewardVideoListener;

/**
 * 激励
 */
public interface RewardVideoApi {
    /**
     * 初始化广告
     * @param activity 当前activity
     * @param appId 平台ID
     * @param positionKey 广告ID
     * @param definedWidth 文本控件宽
     * @param definedHeight 文本控件高
     * @param listener 监听
     */
    void initRewardVideo(Activity activity, String appId, String positionKey, int definedWidth, int definedHeight, WRewardVideoListener listener);

    /**
     * 展示广告
     */
    void showRewardVideo(int jsCallBack);

    /**
     * 释放
     * @param activity 当前activity
     */
    void onRewardVideoDestroy(Activity activity);

    /**
     * 是否隐藏
     */
    boolean isRewardVideoHide(int jsCallBack);
}
