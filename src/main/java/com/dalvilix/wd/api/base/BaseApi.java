/*
 * Declares what every adapter provides beyond accounts, billing and ads: Activity lifecycle hooks,
 * privacy and customer-service dialogs, store links, device data and the personalised-ad switch.
 */
package com.dalvilix.wd.api.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 生命周期与通用界面。
 */
public interface BaseApi {
    /**
     * Hooks receive the Activity, so an adapter can track the current one and free that Activity's
     * resources on destroy.
     */
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 隐私弹窗，同意后通知平台
     * @param limitTimes 本次运行最多弹出次数，小于等于0不限
     */
    void showPrivacyDialog(Activity activity, int limitTimes);

    void showCustomerService(Activity activity);

    /**
     * 跳转应用市场中指定游戏的页面
     */
    void jump(Activity activity, int gameId);

    /**
     * 跳转应用市场中本游戏的页面
     */
    void jump2Market(Activity activity);

    /**
     * 应用与设备信息（JSON）
     */
    String getSomeData();

    /**
     * 个性化广告推荐开关
     */
    void setPersonalizedAd(boolean personalized);
}
