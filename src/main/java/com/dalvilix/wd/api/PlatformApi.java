package com.dalvilix.wd.api;

import android.app.Activity;
import android.app.Application;

import com.dalvilix.wd.api.ad.BannerAdApi;
import com.dalvilix.wd.api.ad.FloatAdApi;
import com.dalvilix.wd.api.ad.FullScreenVideoAdApi;
import com.dalvilix.wd.api.ad.IconAdApi;
import com.dalvilix.wd.api.ad.InterstitialAdApi;
import com.dalvilix.wd.api.ad.InterstitialVideoAdApi;
import com.dalvilix.wd.api.ad.NativeAdApi;
import com.dalvilix.wd.api.ad.NativeBannerAdApi;
import com.dalvilix.wd.api.ad.NativeInterstitialAdApi;
import com.dalvilix.wd.api.ad.NativePatchApi;
import com.dalvilix.wd.api.ad.NativeSplashAdApi;
import com.dalvilix.wd.api.ad.RewardVideoApi;
import com.dalvilix.wd.api.ad.SpecAdApi;
import com.dalvilix.wd.api.ad.SplashAdApi;
import com.dalvilix.wd.api.ad.WaterFallAdApi;
import com.dalvilix.wd.api.base.BaseApi;
import com.dalvilix.wd.listener.WInitListener;

/**
 * Single contract a platform adapter implements. It combines every ad format with account,
 * payment, permission and exit handling, and adds the init, channel, network and event-report
 * calls below. initApplication takes no listener, so callers use hasInitApplication and
 * hasInitActivity to learn whether each init finished.
 */
public interface PlatformApi
        extends BaseApi,
        WaterFallAdApi,
        BannerAdApi,
        SplashAdApi,
        NativeInterstitialAdApi,
        InterstitialVideoAdApi,
        NativeAdApi,
        NativeSplashAdApi,
        FloatAdApi,
        IconAdApi,
        FullScreenVideoAdApi,
        NativeBannerAdApi,
        RewardVideoApi,
        InterstitialAdApi,
        SpecAdApi,
        NativePatchApi,
        AccountApi,
        PaymentApi,
        PermissionApi,
        ExitGameApi
{
    /**
     * 联运初始化
     * @param activity 安卓当前activity
     * @param debug 是否debug 模式
     * @param listener 初始化回调
     */
    void initUnion(Activity activity, boolean debug, WInitListener listener );

    /**
     * 在Activity中初始化
     * @param activity 当前activity
     * @param debug debug 模式
     * @param listener 初始化回调
     */
    void initActivity(Activity activity, boolean debug, WInitListener listener);

    /**
     * 在Application中初始化
     * @param application 当前application
     * @param debug debug 模式
     */
    void initApplication(Application application, boolean debug);

    /**
     * @return Application是否初始化完成
     */
    boolean hasInitApplication();

    /**
     * @return Activity是否初始化完成
     */
    boolean hasInitActivity();

    /**
     * 初始化广告
     * @param activity 当前activity
     * @param debug debug 模式
     * @param listener 初始化回调
     */
    void initAdvertise(Activity activity, boolean debug, WInitListener listener);

    /**
     * 获取联运渠道号
     * @return 渠道号
     */
    String getChannel();

    /**
     * 包引入版本
     * @return 版本号
     */
    String getSdkVersion();

    /**
     * 检查网络
     * @param activity 当前activity
     */
    void checkNetwork(Activity activity);

    /**
     * 获取瀑布流广告配置
     * @param type 类型
     * @param key 键
     */
    String getWaterFallSetting(int type,String key);

    /**
     * 外部上报
     * @param category 分类
     * @param action 动作
     * @param label 标签
     */
    void reportEvent(String category,String action,String label);

    /**
     * 事件上报
     * @param eventID 事件ID
     * @param params 参数
     */
    void tdEvent(String eventID, String params);

    /**
     * Firebase上报
     */
    void firebaseEvent(String eventName,String key,String value);

    /**
     * 友盟上报
     */
    void umengEvent(String eventId,String label);

    /**
     * debug模式
     * @return 是否debug 渠道
     */
    boolean isDebugMode();
}
