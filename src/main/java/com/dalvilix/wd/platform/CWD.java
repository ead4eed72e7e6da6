/*
 * Connects a Cocos2d-x game's script layer to the WdSDKProxy singleton for ads, payment, account,
 * analytics and update checks, and passes the activity lifecycle on to that proxy. The static
 * methods take plain ints and strings and write a log line. Most then post their proxy call to the
 * Android UI thread, but any method that returns a value calls the proxy directly on the calling
 * thread. SDK events come back through anonymous listeners that call sendCallBack, which tags each
 * event with a numeric type, builds a small JSON string, escapes it for a single-quoted JS literal
 * and evaluates methodName('...') on the GL thread. onCreate initialises the SDK only if an
 * earlier activity has not done so, then starts the update check; onDestroy unregisters the update
 * receiver that the check registered.
 */
package com.dalvilix.wd.platform;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WFullVideoListener;
import com.dalvilix.wd.listener.WInitListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WPatchListener;
import com.dalvilix.wd.listener.WPayListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.listener.WSpecAdListener;
import com.dalvilix.wd.listener.WWaterFallListener;

import app.util.LogUtils;
import app.util.ToastUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The static methods below reach the running activity through Cocos2dxHelper.getActivity() rather
 * than through this, so they can be called from a static context but depend on the helper already
 * holding an activity. The permission-result interface lets this activity forward grant results to
 * the proxy.
 */
public class CWD extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Log tag shared by every LogUtils.error call in this class; routine traces are logged at
     * error level as well as real failures.
     */
    private static final String TAG = "CWD";

    /**
     * Registers the update receiver before checking permissions, so the receiver is registered
     * even when the update check is skipped. No permission is requested here, so without both
     * storage grants no update check runs on this launch. onDestroy unregisters the receiver,
     * which pairs it with this one call from onCreate.
     */
    private void checkAppUpdate() {
        // 注册应用更新监听
        WdSDKProxy.$().registerAppUpdateReceiver(this);
        // 权限检查，需读写权限
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Both permissions must be held. For example, if read is granted and write is denied,
        // hasAllPermissions returns false and checkAppUpdate is never called.
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            // 拥有读写权限，更新检测
            WdSDKProxy.$().checkAppUpdate();
        }
    }

    // 主动点击原生插屏
    public static void clickNativeInterstitialAd(final int param) {
        // The log runs on the caller's thread and the proxy call runs later on the UI thread, so
        // this method returns before the click reaches the SDK. param is final so that the
        // anonymous Runnable can capture it.
        LogUtils.error(TAG, "clickNativeInterstitialAd---param:" + param);
        // Activity.runOnUiThread runs the Runnable at once when the caller is already on the UI
        // thread; otherwise it queues the Runnable on the main looper.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickNativeInterstitialAd(param);
            }
        });
    }

    // 主动点击特量广告
    public static void clickSpecAd(final int param) {
        // Same hand-off as the native interstitial click: log on the calling thread, then forward
        // param to the proxy on the UI thread.
        LogUtils.error(TAG, "clickSpecAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickSpecAd(param);
            }
        });
    }

    // 关闭旧版Banner广告
    public static void closeBanner(final int param) {
        // Only the slot number goes to the proxy. Whether that banner was ever initialised is left
        // to the proxy to handle.
        LogUtils.error(TAG, "closeBanner---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeBanner(param);
            }
        });
    }

    // 关闭原生Banner广告
    public static void closeNativeBanner(final int param) {
        // The native banner counterpart of closeBanner. It also forwards only param and reports
        // nothing back to the script here.
        LogUtils.error(TAG, "closeNativeBanner---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeBanner(param);
            }
        });
    }

    // 关闭原生插屏广告
    public static void closeNativeInterstitialAd(final int param) {
        // Closes the native interstitial for param. Any close notification comes through the type
        // 61 listener set up in initNativeInterstitialAd, not from this method.
        LogUtils.error(TAG, "closeNativeInterstitialAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeInterstitialAd(param);
            }
        });
    }

    // 关闭原生信息流广告
    public static void closeNativePatch(final int param) {
        // Closes the native patch slot. Related events go through the type 80 listener registered
        // by initNativePatch.
        LogUtils.error(TAG, "closeNativePatch---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativePatch(param);
            }
        });
    }

    // 关闭特量广告
    public static void closeSpecAd(final int param) {
        // Closes the spec ad slot. Its events come back with type 70 through the listener from
        // initSpecAd.
        LogUtils.error(TAG, "closeSpecAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeSpecAd(param);
            }
        });
    }

    /**
     * The waterfall close and show wrappers log only the method name, not param, so their traces
     * do not show which slot was targeted.
     */
    public static void closeWaterFallAutoAd(final int param) {
        LogUtils.error(TAG, "closeWaterFallAutoAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallAutoAd(param);
            }
        });
    }

    /**
     * Banner variant of the waterfall close. Events for this slot come back with type 110.
     */
    public static void closeWaterFallBannerAd(final int param) {
        LogUtils.error(TAG, "closeWaterFallBannerAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallBannerAd(param);
            }
        });
    }

    /**
     * Float-icon variant of the waterfall close. Events for this slot come back with type 130.
     */
    public static void closeWaterFallFloatIconAd(final int param) {
        LogUtils.error(TAG, "closeWaterFallFloatIconAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallFloatIconAd(param);
            }
        });
    }

    /**
     * Interstitial variant of the waterfall close. Events for this slot come back with type 120.
     */
    public static void closeWaterFallInterstitialAd(final int param) {
        LogUtils.error(TAG, "closeWaterFallInterstitialAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallInterstitialAd(param);
            }
        });
    }

    /**
     * Patch variant of the waterfall close. Events for this slot come back with type 150.
     */
    public static void closeWaterFallPatchAd(final int param) {
        LogUtils.error(TAG, "closeWaterFallPatchAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallPatchAd(param);
            }
        });
    }

    /**
     * Not posted to the UI thread: the proxy runs on whichever thread called this method, and the
     * three strings are passed on unchanged.
     */
    public static void firebaseEvent(String eventName, String userId, String eventJson) {
        LogUtils.error(TAG, "firebaseEvent");
        WdSDKProxy.$().firebaseEvent(eventName, userId, eventJson);
    }

    /**
     * Called synchronously because the value must be returned; a posted Runnable could not hand a
     * result back to the caller.
     */
    public static String getChannel() {
        LogUtils.error(TAG, "getChannel");
        return WdSDKProxy.$().getChannel();
    }

    ///获取额外数据
    public static String getSomeData() {
        // Also synchronous. It returns the proxy's string as it is, with no parsing or defaulting
        // here.
        LogUtils.error(TAG, "getSomeData");
        return WdSDKProxy.$().getSomeData();

    }

    /**
     * Both arguments go straight to the proxy, and the result comes back on the caller's thread.
     */
    public static String getWaterFallSetting(int param, String settingKey) {
        LogUtils.error(TAG, "getWaterFallSetting");

        return WdSDKProxy.$().getWaterFallSetting(param, settingKey);
    }

    // 初始化旧版Banner广告
    public static void initBanner(final String adId, final String openId, final int param, final int limit) {
        // Each event from this listener becomes a sendCallBack call with type 20 and a JS function
        // named after the event. For example, onAdReady(3) ends up as
        // onAdReady('{"type":20,"param":3,"msg":""}') on the GL thread.
        LogUtils.error(TAG, "initBanner---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read again when the Runnable runs, not when initBanner was
                // called. The listener is created here on the UI thread and handed to the proxy.
                WdSDKProxy.$().initBanner(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WBannerListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initBanner---onAdClick:" + param);
                                // The listener's own param is forwarded, not the one given to
                                // initBanner, so the script learns which slot the event came from.
                                sendCallBack(20, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initBanner---onAdClose:" + param);
                                sendCallBack(20, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initBanner---onAdFailed:" + param + ", msg:" + msg);
                                // The SDK's message is passed unchanged here. sendCallBack quotes
                                // and escapes it, so quotes or line breaks in it cannot break the
                                // generated JS.
                                sendCallBack(20, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initBanner---onAdReady:" + param);
                                sendCallBack(20, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initBanner---onAdShow:" + param);
                                sendCallBack(20, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化全屏广告
    public static void initFullVideo(final String adId, final String openId, final int param, final int limit) {
        // Full-screen video events use type 50. Besides the five banner events, this listener also
        // reports onAdComplete.
        LogUtils.error(TAG, "initFullVideo---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initFullVideo(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WFullVideoListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initFullVideo---onAdClick:" + param);
                                sendCallBack(50, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initFullVideo---onAdClose:" + param);
                                sendCallBack(50, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initFullVideo---onAdComplete:" + param);
                                // Sent under the same JS function name, onAdComplete, that the
                                // reward video and waterfall listeners use; only the type 50 in
                                // the payload tells them apart.
                                sendCallBack(50, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initFullVideo---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(50, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initFullVideo---onAdReady:" + param);
                                sendCallBack(50, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initFullVideo---onAdShow:" + param);
                                sendCallBack(50, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化旧版插屏广告
    public static void initInterstitialAd(final String adId, final String openId, final int param, final int limit) {
        // The old interstitial reports with type 30. It uses the same five event names as the
        // banner listener.
        LogUtils.error(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WInterstitialListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initInterstitialAd---onAdClick:" + param);
                                sendCallBack(30, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initInterstitialAd---onAdClose:" + param);
                                sendCallBack(30, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initInterstitialAd---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(30, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initInterstitialAd---onAdReady:" + param);
                                sendCallBack(30, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initInterstitialAd---onAdShow:" + param);
                                sendCallBack(30, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化新版插屏广告
    public static void initInterstitialAd2(final String adId, final String openId, final int param, final int limit) {
        // Passes no listener. In this class the only WInterstitial2Listener for this kind is
        // registered by initInterstitialAd2_Over with the same adId, and it reports with type 31.
        LogUtils.error(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2(Cocos2dxHelper.getActivity(), adId, openId, param, limit);
            }
        });
    }

    // 配置新版插屏回调
    public static void initInterstitialAd2_Over(final String adId) {
        // Registers the listener by adId alone. The slot arrives as param in each event rather
        // than being fixed here.
        LogUtils.error(TAG, "initInterstitialAd2_Over---adId:" + adId);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClick:" + param);
                        // Type 31 separates these events from the old interstitial's type 30,
                        // because both call the same JS function names such as onAdClick.
                        sendCallBack(31, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClose:" + param);
                        sendCallBack(31, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(31, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdReady:" + param);
                        sendCallBack(31, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdShow:" + param);
                        sendCallBack(31, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    // 初始化新版原生Banner广告
    public static void initNativeBanner(final String adId, final String openId, final int param, final int limit) {
        // Reuses WBannerListener, but type 60 lets the script tell native banner events apart from
        // the old banner's type 20.
        LogUtils.error(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeBanner(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WBannerListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initNativeBanner---onAdClick:" + param);
                                sendCallBack(60, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initNativeBanner---onAdClose:" + param);
                                sendCallBack(60, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initNativeBanner---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(60, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initNativeBanner---onAdReady:" + param);
                                sendCallBack(60, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initNativeBanner---onAdShow:" + param);
                                sendCallBack(60, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化原生插屏广告
    public static void initNativeInterstitialAd(final String adId, final String openId, final int param, final int limit) {
        // The native interstitial reports with type 61. Its listener type is shared with the old
        // interstitial, which uses 30.
        LogUtils.error(TAG, "initNativeInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WInterstitialListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initNativeInterstitialAd---onAdClick:" + param);
                                sendCallBack(61, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initNativeInterstitialAd---onAdClose:" + param);
                                sendCallBack(61, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initNativeInterstitialAd---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(61, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initNativeInterstitialAd---onAdReady:" + param);
                                sendCallBack(61, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initNativeInterstitialAd---onAdShow:" + param);
                                sendCallBack(61, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化新版原生插屏广告
    public static void initNativeInterstitialAd2(final String adId, final String openId, final int param, final int limit) {
        // Like initInterstitialAd2, this sends no listener; the type 62 listener for this kind
        // comes from initNativeInterstitialAd2_Over.
        LogUtils.error(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2(Cocos2dxHelper.getActivity(), adId, openId, param, limit);
            }
        });
    }

    // 配置新版原生插屏回调
    public static void initNativeInterstitialAd2_Over(final String adId) {
        // Keyed by adId only. The adId should match the one given to initNativeInterstitialAd2 and
        // showNativeInterstitialAd2.
        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClick:" + param);
                        sendCallBack(62, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClose:" + param);
                        sendCallBack(62, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(62, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdReady:" + param);
                        sendCallBack(62, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdShow:" + param);
                        sendCallBack(62, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    // 初始化原生信息流广告
    public static void initNativePatch(final String adId, final String openId, final int param, final int limit) {
        // Native patch events are reported with type 80 through the usual five event names.
        LogUtils.error(TAG, "initNativePatch---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativePatch(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WPatchListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initNativePatch---onAdClick:" + param);
                                sendCallBack(80, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initNativePatch---onAdClose:" + param);
                                sendCallBack(80, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initNativePatch---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(80, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initNativePatch---onAdReady:" + param);
                                sendCallBack(80, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initNativePatch---onAdShow:" + param);
                                sendCallBack(80, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化支付
    public static void initPay() {
        // One listener carries both the init result and the later payment outcomes. Type 200 gives
        // the shape {"param":..,"msg":..}, which has no type field. pay passes no listener of its
        // own; the only WPayListener in this class is this one.
        LogUtils.error(TAG, "initPay");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initPay(Cocos2dxHelper.getActivity(), new WPayListener() {
                    @Override
                    public void initPayFailed(String errorMsg) {
                        LogUtils.error(TAG, "initPay---initPayFailed---errorMsg:" + errorMsg);
                        // There is no numeric code for init outcomes, so param is sent as 0 and
                        // the text travels in msg.
                        sendCallBack(200, "initPayFailed", 0, errorMsg);
                    }

                    @Override
                    public void initPaySuc(String payInfo) {
                        LogUtils.error(TAG, "initPay---initPaySuc---payInfo:" + payInfo);
                        // The payInfo string is sent as msg. After JSON quoting, the script
                        // receives it as a string value, even if it is JSON text itself.
                        sendCallBack(200, "initPaySuc", 0, payInfo);
                    }

                    @Override
                    public void payCancel(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payCancel---param:" + param + ", msg:" + msg);
                        // A cancel keeps the SDK's param and message. The script can tell it apart
                        // from a failure only by the function name, payCancel.
                        sendCallBack(200, "payCancel", param, msg);
                    }

                    @Override
                    public void payFailed(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payFailed---param:" + param + ", msg:" + msg);
                        sendCallBack(200, "payFailed", param, msg);
                    }

                    @Override
                    public void paySuccess(int param, String msg) {
                        LogUtils.error(TAG, "initPay---paySuccess---param:" + param + ", msg:" + msg);
                        // A success arrives as paySuccess('{"param":N,"msg":"..."}'). N is the
                        // proxy's param, unchanged.
                        sendCallBack(200, "paySuccess", param, msg);
                    }
                });
            }
        });
    }

    // 初始化激励视频
    public static void initRewardVideo(final String adId, final String openId, final int param, final int limit) {
        // Reward video events use type 40 and include onAdComplete as well as onAdClose.
        LogUtils.error(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initRewardVideo(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WRewardVideoListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initRewardVideo---onAdClick:" + param);
                                sendCallBack(40, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initRewardVideo---onAdClose:" + param);
                                sendCallBack(40, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initRewardVideo---onAdComplete:" + param);
                                sendCallBack(40, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initRewardVideo---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(40, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initRewardVideo---onAdReady:" + param);
                                sendCallBack(40, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initRewardVideo---onAdShow:" + param);
                                sendCallBack(40, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    // 初始化特量广告
    public static void initSpecAd(final String adId, final String openId, final int param, final int limit) {
        // Spec ad events use type 70 and the same five event names as banners.
        LogUtils.error(TAG, "initSpecAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initSpecAd(Cocos2dxHelper.getActivity(), adId, openId,
                        param, limit, new WSpecAdListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initSpecAd---onAdClick:" + param);
                                sendCallBack(70, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initSpecAd---onAdClose:" + param);
                                sendCallBack(70, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initSpecAd---onAdFailed:" + param + ", msg:" + msg);
                                sendCallBack(70, "onAdFailed", param, msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initSpecAd---onAdReady:" + param);
                                sendCallBack(70, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initSpecAd---onAdShow:" + param);
                                sendCallBack(70, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Waterfall families differ from the others in two ways: the log omits param and limit, and
     * onAdFailed prefixes its message. Events from this one carry type 160.
     */
    public static void initWaterFallAutoAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallAutoAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallAutoAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdClick");
                                sendCallBack(160, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdClose:");
                                sendCallBack(160, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdComplete");
                                sendCallBack(160, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                // The script gets a prefixed message, not the raw one. For
                                // example, "timeout" becomes " msg:timeout", so the JSON has
                                // "msg":" msg:timeout". A null message becomes " msg:null".
                                sendCallBack(160, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdReady:");
                                sendCallBack(160, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallAutoAd---onAdShow");
                                sendCallBack(160, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Waterfall banner events use type 110. Each listener method passes the SDK's own param
     * through.
     */
    public static void initWaterFallBannerAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallBannerAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallBannerAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdClick");
                                sendCallBack(110, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdClose:");
                                sendCallBack(110, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdComplete");
                                sendCallBack(110, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                sendCallBack(110, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdReady:");
                                sendCallBack(110, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallBannerAd---onAdShow");
                                sendCallBack(110, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Waterfall float-icon events use type 130.
     */
    public static void initWaterFallFloatIconAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallFloatIconAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallFloatIconAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdClick");
                                sendCallBack(130, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdClose:");
                                sendCallBack(130, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdComplete");
                                sendCallBack(130, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                sendCallBack(130, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdReady:");
                                sendCallBack(130, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdShow");
                                sendCallBack(130, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Waterfall interstitial events use type 120, including onAdComplete.
     */
    public static void initWaterFallInterstitialAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallInterstitialAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallInterstitialAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdClick");
                                sendCallBack(120, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdClose:");
                                sendCallBack(120, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallAd---onAdComplete");
                                sendCallBack(120, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                sendCallBack(120, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdReady:");
                                sendCallBack(120, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdShow");
                                sendCallBack(120, "onAdShow", param, "");
                            }
                        });

            }
        });
    }

    /**
     * Waterfall patch events use type 150.
     */
    public static void initWaterFallPatchAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallPatchAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallPatchAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdClick");
                                sendCallBack(150, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdClose:");
                                sendCallBack(150, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdComplete");
                                sendCallBack(150, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                sendCallBack(150, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdReady:");
                                sendCallBack(150, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallPatchAd---onAdShow");
                                sendCallBack(150, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Waterfall reward events use type 140. Its onAdComplete reaches the same onAdComplete JS
     * function as the reward video (40) and full video (50) listeners.
     */
    public static void initWaterFallRewardAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initWaterFallRewardAd---adIds:" + adId + ", openIds:" + openId);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallRewardAd(Cocos2dxHelper.getActivity(), adId, openId, param, limit,
                        new WWaterFallListener() {
                            @Override
                            public void onAdClick(int param) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdClick");
                                sendCallBack(140, "onAdClick", param, "");
                            }

                            @Override
                            public void onAdClose(int param) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdClose:");
                                sendCallBack(140, "onAdClose", param, "");
                            }

                            @Override
                            public void onAdComplete(int param) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdComplete");
                                sendCallBack(140, "onAdComplete", param, "");
                            }

                            @Override
                            public void onAdFailed(int param, String msg) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdFailed," + "param:" + param + ",msg:" + msg);
                                sendCallBack(140, "onAdFailed", param, " msg:" + msg);
                            }

                            @Override
                            public void onAdReady(int param) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdReady:");
                                sendCallBack(140, "onAdReady", param, "");
                            }

                            @Override
                            public void onAdShow(int param) {
                                LogUtils.error(TAG, "initWaterFallRewardAd---onAdShow");
                                sendCallBack(140, "onAdShow", param, "");
                            }
                        });
            }
        });
    }

    /**
     * Returned synchronously on the caller's thread.
     */
    public static boolean isDebugMode() {
        LogUtils.error(TAG, "isDebugMode");
        return WdSDKProxy.$().isDebugMode();
    }

    // 全屏广告是否隐藏
    public static boolean isFullVideoHide(final int param) {
        // Runs on the caller's thread rather than the UI thread, because the boolean has to be
        // returned and a posted Runnable could not return it.
        LogUtils.error(TAG, "isFullVideoHide---param:" + param);
        return WdSDKProxy.$().isFullVideoHide(param);
    }

    // 旧版插屏广告是否隐藏
    public static boolean isInterstitialAdHide(final int param) {
        // Same synchronous pattern, asked for the old interstitial slot param.
        LogUtils.error(TAG, "isInterstitialAdHide---param:" + param);
        return WdSDKProxy.$().isInterstitialAdHide(param);
    }

    // 新版插屏广告是否隐藏
    public static boolean isInterstitialAdHide2(final String adId, int param) {
        // adId is the same one used by initInterstitialAd2 and showInterstitialAd2.
        LogUtils.error(TAG, "isInterstitialAdHide2---adId:" + adId + ", param:" + param);
        // Passes both the adId and the slot, because the new interstitials are registered per
        // adId.
        return WdSDKProxy.$().isInterstitialAdHide2(adId, param);
    }

    public static boolean isLogin() {
        LogUtils.error(TAG, "isLogin");
        // The login state comes from the proxy synchronously. A login started with login() reports
        // separately through type 300.
        return WdSDKProxy.$().isLogin();
    }

    // 原生插屏广告是否隐藏
    public static boolean isNativeInterstitialAdHide(final int param) {
        LogUtils.error(TAG, "isNativeInterstitialAdHide---param:" + param);
        // Synchronous query for the native interstitial slot.
        return WdSDKProxy.$().isNativeInterstitialAdHide(param);
    }

    // 新版原生插屏广告是否隐藏
    public static boolean isNativeInterstitialAdHide2(final String adId, int param) {
        // adId is the same one used by initNativeInterstitialAd2 and showNativeInterstitialAd2.
        LogUtils.error(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + param);
        // Synchronous query keyed by adId and slot, matching the two-step init of the new native
        // interstitial.
        return WdSDKProxy.$().isNativeInterstitialAdHide2(adId, param);
    }

    // 激励视频是否隐藏
    public static boolean isRewardVideoHide(final int param) {
        LogUtils.error(TAG, "isRewardVideoHide---param:" + param);
        // Synchronous query for the reward video slot.
        return WdSDKProxy.$().isRewardVideoHide(param);
    }

    // 特量广告是否隐藏
    public static boolean isSpecAdHide(final int param) {
        LogUtils.error(TAG, "isSpecAdHide---param:" + param);
        // Synchronous query for the spec ad slot.
        return WdSDKProxy.$().isSpecAdHide(param);
    }

    public static void jump(final int type) {
        // The int type is forwarded unchanged. What each value does is decided inside the proxy.
        LogUtils.error(TAG, "jump---type:" + type);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump(Cocos2dxHelper.getActivity(), type);
            }
        });
    }

    public static void jump2Market() {
        LogUtils.error(TAG, "jump2Market");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gets the current activity at run time, on the UI thread.
                WdSDKProxy.$().jump2Market(Cocos2dxHelper.getActivity());
            }
        });
    }

    public static void login() {
        LogUtils.error(TAG, "login");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result goes to the script as onLogin with type 300, in the code shape
                // {"code":param,"msg":...}. Unlike the ad listeners, this one writes no log of its
                // own.
                WdSDKProxy.$().login(Cocos2dxHelper.getActivity(), new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int param, String msg) {
                        sendCallBack(300, "onLogin", param, msg);
                    }
                });
            }
        });
    }

    public static void logout() {
        LogUtils.error(TAG, "logout");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().logout(Cocos2dxHelper.getActivity(), new WAccountListener.LogoutListener() {
                    @Override
                    public void onLogout(int param, String msg) {
                        // Type 3000 is in sendCallBack's code set, so logout produces
                        // {"code":..,"msg":..} with no type field.
                        sendCallBack(3000, "onLogout", param, msg);
                    }
                });
            }
        });
    }

    public static void onQuitGame() {
        LogUtils.error(TAG, "onQuitGame");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the activity to the proxy on the UI thread; any quit flow is then handled
                // inside the proxy.
                WdSDKProxy.$().onQuitGame(Cocos2dxHelper.getActivity());
            }
        });
    }

    public static void pay(final String productName, final String productDesc, final int amount, final int param) {
        LogUtils.error(TAG, "pay");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Name, description, amount and param go through unchanged, and no listener is
                // attached here. The log line records none of these values.
                WdSDKProxy.$().pay(Cocos2dxHelper.getActivity(), productName, productDesc, amount, param);
            }
        });
    }

    public static void reportEvent(String eventName, String userId, String eventJson) {
        LogUtils.error(TAG, "reportEvent");
        // Synchronous, like the other analytics wrappers; no thread hop.
        WdSDKProxy.$().reportEvent(eventName, userId, eventJson);
    }

    /**
     * Can be called from any thread. The JSON is built on the calling thread, and only its
     * evaluation is posted to the GL thread, so the script is reached after this method returns.
     */
    protected static void sendCallBack(final int type, final String methodName, final int param, final String msg) {
        LogUtils.error(TAG, "sendCallBack");
        // String.valueOf turns null into the text null before quoting. JSONObject.quote adds the
        // surrounding double quotes and escapes quotes, backslashes and control characters; for
        // example, He said "ok" becomes "He said \"ok\"".
        String quotedMsg = JSONObject.quote(String.valueOf(msg));
        final String jsonStr;
        // The code shape is used for init (100), login (300), sendInfo and verified (400), logout
        // (3000) and also 500. Here the SDK's param is exposed under the key code, and no type is
        // sent.
        if (type == 100 || type == 300 || type == 400 || type == 500 || type == 3000) {
            // param is written as a bare number and msg is escaped as a JSON string.
            // A null msg becomes the four letters null inside the quotes, not a JSON null.
            jsonStr = "{\"code\":" + param + ",\"msg\":" + quotedMsg + "}";
        } else if (type == 200) {
            // Only payment (200) uses this shape, for example {"param":2,"msg":"done"}.
            jsonStr = "{\"param\":" + param + ",\"msg\":" + quotedMsg + "}";
        } else {
            // Ad events and onRestart keep the type, because several families call the same JS
            // function. For example, type 50, param 1 and an empty msg give
            // {"type":50,"param":1,"msg":""}.
            jsonStr = "{\"type\":" + type + ",\"param\":" + param + ",\"msg\":" + quotedMsg + "}";
        }
        // Cocos2dxHelper.runOnGLThread queues the Runnable for the GL thread, where the Cocos2d-x
        // script engine runs, so evalString is not called from the UI or SDK threads.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The JSON is wrapped in single quotes, so its double quotes need no escaping;
                // escapeJsString deals with the characters that could end or break that literal.
                // methodName is not escaped and comes from literals in this class. Example: msg
                // It's gives onAdFailed('{"type":20,"param":1,"msg":"It\'s"}').
                Cocos2dxJavascriptJavaBridge.evalString(methodName + "('" + escapeJsString(jsonStr) + "')");
                // Logged on the GL thread after evaluation, showing the JSON before JS escaping.
                LogUtils.error(TAG, "sendCallBack,jsonStr:" + jsonStr);
            }
        });

    }

    // 转义为单引号JS字符串字面量中可安全使用的内容
    private static String escapeJsString(String value) {
        // value must not be null, because length() is called on it; sendCallBack only passes a
        // string it has just built. The capacity is the input length, and the builder grows when
        // escapes add characters.
        StringBuilder builder = new StringBuilder(value.length());
        for (int index = 0; index < value.length(); index++) {
            char ch = value.charAt(index);
            switch (ch) {
                // Doubling backslashes keeps the JSON escapes from quote intact. A JSON \" becomes
                // \\" in the source, the JS string then holds \", and parsing that JSON yields the
                // quote character again.
                case '\\':
                    builder.append("\\\\");
                    break;
                // An unescaped apostrophe would end the single-quoted literal early and leave the
                // rest of the text to be run as code.
                case '\'':
                    builder.append("\\'");
                    break;
                // A raw line feed cannot appear inside a JS string literal. The escape sequence
                // turns back into the same character when the literal is read.
                case '\n':
                    builder.append("\\n");
                    break;
                // A carriage return gets the same treatment as a line feed, for the same reason.
                case '\r':
                    builder.append("\\r");
                    break;
                // U+2028 and U+2029 count as line terminators in JS source before ES2019, so left
                // raw they would end the literal on older engines. The escaped form yields the
                // same character.
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                // All other characters, including double quotes, are copied as they are, since
                // they cannot end a single-quoted literal.
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * jsonStr goes to the proxy unchanged, with no parsing here. Java lets the Runnable capture it
     * because it is effectively final.
     */
    public static void sendInfo(String jsonStr) {
        LogUtils.error(TAG, "sendInfo");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().sendInfo(Cocos2dxHelper.getActivity(), jsonStr, new WAccountListener.SendInfoListener() {
                    @Override
                    public void onSendInfo(int param, String msg) {
                        // Reply type 400 gives the code shape; verified also uses 400, and only
                        // the JS function name, onSendInfo versus onVerified, tells the two apart.
                        sendCallBack(400, "onSendInfo", param, msg);
                    }
                });
            }
        });
    }

    // 设置个性化推荐
    public static void setPersonalizedAd(boolean open) {
        // Called directly without logging, so the proxy runs on the caller's thread.
        WdSDKProxy.$().setPersonalizedAd(open);
    }

    // 显示旧版Banner广告
    public static void showBanner(final int param) {
        // Old banners use show and close with only the slot number; their events come through the
        // type 20 listener.
        LogUtils.error(TAG, "showBanner---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showBanner(param);
            }
        });
    }

    // 客服
    public static void showCustomerService() {
        LogUtils.error(TAG, "showCustomerService");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Gets the activity at run time and opens the proxy's customer service on the UI
                // thread.
                WdSDKProxy.$().showCustomerService(Cocos2dxHelper.getActivity());
            }
        });
    }

    // 展示全屏广告
    public static void showFullVideo(final int param) {
        LogUtils.error(TAG, "showFullVideo---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the full video for the slot; its events come back with type 50.
                WdSDKProxy.$().showFullVideo(param);
            }
        });
    }

    // 展示旧版插屏广告
    public static void showInterstitialAd(final int param) {
        LogUtils.error(TAG, "showInterstitialAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the old interstitial; its events come back with type 30.
                WdSDKProxy.$().showInterstitialAd(param);
            }
        });
    }

    // 展示新版插屏广告
    public static void showInterstitialAd2(final String adId, final int param) {
        LogUtils.error(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Needs the adId as well as the slot, because new interstitials are registered per
                // adId; events come back with type 31.
                WdSDKProxy.$().showInterstitialAd2(adId, param);
            }
        });
    }

    // 显示原生Banner广告
    public static void showNativeBanner(final int param) {
        LogUtils.error(TAG, "showNativeBanner---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Native banner shows are reported through type 60.
                WdSDKProxy.$().showNativeBanner(param);
            }
        });
    }

    // 展示原生插屏广告
    public static void showNativeInterstitialAd(final int param) {
        LogUtils.error(TAG, "showNativeInterstitialAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Native interstitial shows are reported through type 61.
                WdSDKProxy.$().showNativeInterstitialAd(param);
            }
        });
    }

    // 展示新版原生插屏广告
    public static void showNativeInterstitialAd2(final String adId, final int param) {
        LogUtils.error(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new native interstitial show, keyed by adId and slot; its events come back
                // with type 62.
                WdSDKProxy.$().showNativeInterstitialAd2(adId, param);
            }
        });
    }

    // 展示原生信息流广告
    public static void showNativePatch(final int param) {
        LogUtils.error(TAG, "showNativePatch---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Native patch shows are reported through type 80.
                WdSDKProxy.$().showNativePatch(param);
            }
        });
    }

    // 隐私弹窗
    public static void showPrivacyDialog(Activity activity, int limitTimes) {
        // Unlike most wrappers, this takes the Activity from its caller and does not post to the
        // UI thread. It runs on whichever thread calls it, and limitTimes is passed through
        // unchanged.
        WdSDKProxy.$().showPrivacyDialog(activity, limitTimes);
    }

    // 展示激励视频
    public static void showRewardVideo(final int param) {
        LogUtils.error(TAG, "showRewardVideo---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reward video shows are reported through type 40, including onAdComplete.
                WdSDKProxy.$().showRewardVideo(param);
            }
        });
    }

    // 展示特量广告
    public static void showSpecAd(final int param) {
        LogUtils.error(TAG, "showSpecAd---param:" + param);
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Spec ad shows are reported through type 70.
                WdSDKProxy.$().showSpecAd(param);
            }
        });
    }

    public static void showSplashAd() {
        LogUtils.error(TAG, "showSplashAd");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the current activity and reports no result here.
                WdSDKProxy.$().showSplashAd(Cocos2dxHelper.getActivity());
            }
        });
    }

    public static void showToast(String msg) {
        // This check only chooses which log line to write. Both branches then post the toast to
        // the UI thread, which has the Looper that a Toast needs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // UI线程
            LogUtils.error(TAG, "showToast---UI");
        } else {
            // 非UI线程
            LogUtils.error(TAG, "showToast---非UI");
        }
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context rather than the activity itself.
                ToastUtils.show(Cocos2dxHelper.getActivity().getApplicationContext(), msg);
            }
        });
    }

    public static void showWaterFallAutoAd(final int param) {
        LogUtils.error(TAG, "showWaterFallAutoAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall auto slot; its events come back with type 160.
                WdSDKProxy.$().showWaterFallAutoAd(param);
            }
        });
    }

    public static void showWaterFallBannerAd(final int param) {
        LogUtils.error(TAG, "showWaterFallBannerAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall banner slot; its events come back with type 110.
                WdSDKProxy.$().showWaterFallBannerAd(param);
            }
        });

    }

    public static void showWaterFallFloatIconAd(final int param) {
        LogUtils.error(TAG, "showWaterFallFloatIconAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall float-icon slot; its events come back with type 130.
                WdSDKProxy.$().showWaterFallFloatIconAd(param);
            }
        });

    }

    public static void showWaterFallInterstitialAd(final int param) {
        LogUtils.error(TAG, "showWaterFallInterstitialAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall interstitial slot; its events come back with type 120.
                WdSDKProxy.$().showWaterFallInterstitialAd(param);
            }
        });
    }

    public static void showWaterFallPatchAd(final int param) {
        LogUtils.error(TAG, "showWaterFallPatchAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall patch slot; its events come back with type 150.
                WdSDKProxy.$().showWaterFallPatchAd(param);
            }
        });
    }

    public static void showWaterFallRewardAd(final int param) {
        LogUtils.error(TAG, "showWaterFallRewardAd");

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the waterfall reward slot; its events come back with type 140.
                WdSDKProxy.$().showWaterFallRewardAd(param);
            }
        });
    }

    public static void tdEvent(String eventId, String eventValue) {
        LogUtils.error(TAG, "tdEvent");
        // Synchronous: the event id and value go to the proxy on the caller's thread.
        WdSDKProxy.$().tdEvent(eventId, eventValue);
    }

    public static void umengEvent(String eventId, String eventValue) {
        LogUtils.error(TAG, "umengEvent");
        // Same synchronous forwarding as tdEvent.
        WdSDKProxy.$().umengEvent(eventId, eventValue);
    }

    public static void verified() {
        LogUtils.error(TAG, "verified");
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().verified(Cocos2dxHelper.getActivity(), new WAccountListener.VerifiedListener() {
                    @Override
                    public void onVerified(int param, String msg) {
                        // Shares type 400 with sendInfo; the script separates the two by the
                        // function name, onVerified.
                        sendCallBack(400, "onVerified", param, msg);
                    }
                });
            }
        });
    }

    // -------------------------- 初始化Activity ------------------------------

    // 初始化SDK
    protected void initActivity(Activity act) {
        // Not posted to the UI thread. Its caller shown here, onCreate, already runs there. All
        // three init methods report to the same onInit function in the identical
        // {"code":..,"msg":..} shape, so the payload does not show which init answered.
        LogUtils.error(TAG, "initActivity");
        WdSDKProxy.$().initActivity(act, true, new WInitListener() {
            @Override
            public void onInit(int param, String msg) {
                LogUtils.error(TAG, "initActivity---onInit");
                sendCallBack(100, "onInit", param, msg);
            }
        });
    }

    // 初始化SDK---广告
    protected void initAdvertise(final Activity act) {
        LogUtils.error(TAG, "initAdvertise");
        // The SDK receives the act argument, not the helper's activity; the helper is only used to
        // reach the UI thread.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initAdvertise(act, true, new WInitListener() {
                    @Override
                    public void onInit(int param, String msg) {
                        LogUtils.error(TAG, "initAdvertise---onInit");
                        sendCallBack(100, "onInit", param, msg);
                    }
                });
            }
        });
    }

    // 初始化SDK---联合发行
    protected void initUnion(final Activity act) {
        LogUtils.error(TAG, "initUnion");
        // Same pattern as initAdvertise, for the union init, reporting through onInit with type
        // 100.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initUnion(act, true, new WInitListener() {
                    @Override
                    public void onInit(int param, String msg) {
                        LogUtils.error(TAG, "initUnion---onInit");
                        sendCallBack(100, "onInit", param, msg);
                    }
                });
            }
        });
    }

    // -------------------------- activity生命周期 ----------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the proxy gets the same request code, result and data.
        super.onActivityResult(requestCode, resultCode, data);
        WdSDKProxy.$().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the Cocos2d-x activity is set up before any SDK work. Then
        // come the one-time init, the update check, and finally the proxy's onCreate.
        super.onCreate(savedInstanceState);
        // 若前面未调用过SDK初始化接口，在此进行初始化
        if (!WdSDKProxy.$().hasInitActivity()) {
            LogUtils.error(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            // hasInitActivity stops a second initialisation when an earlier activity already ran
            // initActivity; otherwise this activity initialises the SDK itself.
            initActivity(this);
        }
        checkAppUpdate();
        WdSDKProxy.$().onCreate(this);

    }

    @Override
    protected void onDestroy() {
        // The proxy and the update receiver are torn down before super.onDestroy, while the
        // activity is still valid.
        WdSDKProxy.$().onDestroy(this);
        // Pairs with the registerAppUpdateReceiver call that checkAppUpdate makes during onCreate.
        WdSDKProxy.$().unregisterAppUpdateReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WdSDKProxy.$().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WdSDKProxy.$().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The proxy sees the grant results before the superclass handles them.
        WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, not on first launch. After
        // the proxy is told, the script receives
        // onRestart('{"type":10,"param":0,"msg":"onRestart"}').
        WdSDKProxy.$().onRestart(this);
        // 游戏重回前台标识
        sendCallBack(10, "onRestart", 0, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, like onPause, onStart and onStop.
        WdSDKProxy.$().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WdSDKProxy.$().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WdSDKProxy.$().onStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The network check runs only when the window gains focus, for example after a dialog
        // closes; losing focus does nothing.
        if (hasFocus) {
            WdSDKProxy.$().checkNetwork(this);
        }
    }
}
