/*
 * Bridges a script-driven game layer to the WdSDKProxy singleton, and relays the SDK's events back
 * as JavaScript calls. Most entry points parse their numeric string arguments to int on the
 * caller's thread. They then post the SDK call to the UI thread through the shared static
 * mActivity. Listener callbacks funnel into sendCallBack, which builds a small JSON string,
 * escapes it twice and runs a JS function named after the event. The lifecycle forwarders and
 * onCreate assume mActivity was assigned by the host first; onCreate also performs a one-time SDK
 * init and the app-update check.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;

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

import app.util.LogUtils;
import app.util.ToastUtils;

import layaair.game.browser.ConchJNI;

public class LWD {

    private static final String TAG = "LWD";
    /**
     * Shared by every method here and public so the host can assign it. It must be set before
     * onCreate and before any method that calls runOnUiThread, otherwise those calls throw
     * NullPointerException. onCreate is the only method that checks it for null.
     */
    public static Activity mActivity = null;

    /**
     * The receiver is registered unconditionally, which gives the unregister in onDestroy a
     * matching registration. The update check itself runs only when both external-storage
     * permissions are already granted. If either is missing, the check is skipped silently, and no
     * permission request is made from here.
     */
    private static void checkAppUpdate() {
        //注册应用更新广播监听
        WdSDKProxy.$().registerAppUpdateReceiver(mActivity);
        // 具有读写外部存储权限时才检查更新
        boolean hasPermission = PermissionsManager.getInstance().hasAllPermissions(mActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        if (hasPermission) {
            //检查更新
            WdSDKProxy.$().checkAppUpdate();
        }
    }

    /**
     * 点击原生插屏广告
     */
    public static void clickNativeInterstitialAd(String paramStr) {
        LogUtils.error(TAG, "clickNativeInterstitialAd---param:" + paramStr);
        // Parsing happens before posting, on the caller's thread. A null, non-numeric or
        // out-of-int-range string therefore throws NumberFormatException back to the caller, and
        // nothing reaches the SDK.
        final int paramInt = Integer.parseInt(paramStr);
        // runOnUiThread executes the Runnable at once when already on the main thread; otherwise
        // it queues it. So from a background caller this method returns before the SDK has been
        // called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickNativeInterstitialAd(paramInt);
            }
        });
    }

    /**
     * 点击平台特屏
     */
    public static void clickSpecAd(final int param) {
        LogUtils.error(TAG, "clickSpecAd---param:" + param);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickSpecAd(param);
            }
        });
    }

    /**
     * 关闭Banner广告
     */
    public static void closeBanner(String paramStr) {
        LogUtils.error(TAG, "closeBanner---param:" + paramStr);
        // Same parse-then-post pattern as the other close and show methods; the parsed value goes
        // to the SDK unchanged.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeBanner(paramInt);
            }
        });
    }

    /**
     * 关闭原生banner广告
     */
    public static void closeNativeBanner(String paramStr) {
        LogUtils.error(TAG, "closeNativeBanner---param:" + paramStr);
        // Parsed on the caller thread so the captured value is final by the time the Runnable
        // runs.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeBanner(paramInt);
            }
        });
    }

    /**
     * 关闭原生插屏广告
     */
    public static void closeNativeInterstitialAd(String paramStr) {
        LogUtils.error(TAG, "closeNativeInterstitialAd---param:" + paramStr);
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeInterstitialAd(paramInt);
            }
        });
    }

    /**
     * 关闭原生贴片广告
     */
    public static void closeNativePatch(String paramStr) {
        // The close call carries only the parsed int; any resulting onAdClose event arrives
        // through the listener registered by initNativePatch, tagged 80.
        LogUtils.error(TAG, "closeNativePatch---param:" + paramStr);
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativePatch(paramInt);
            }
        });
    }

    /**
     * 关闭平台特屏
     */
    public static void closeSpecAd(final int param) {
        // Int argument is captured directly by the Runnable; no validation is done before it
        // reaches the SDK.
        LogUtils.error(TAG, "closeSpecAd---param:" + param);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeSpecAd(param);
            }
        });
    }

    /**
     * 记录数据
     *
     * @param eventNum   自定义事件编号
     * @param eventName  自定义事件名称
     * @param eventValue 自定义事件数值
     */
    public static void firebaseEvent(String eventNum, String eventName, String eventValue) {
        // Runs on the caller's thread with no posting. All three strings, including the value, are
        // handed over unparsed.
        LogUtils.error(TAG, "firebaseEvent");
        WdSDKProxy.$().firebaseEvent(eventNum, eventName, eventValue);
    }

    public static String getChannel() {
        // Must stay synchronous: posting to the UI thread would lose the returned value. It runs
        // on whatever thread the script bridge uses.
        LogUtils.error(TAG, "getChannel");
        return WdSDKProxy.$().getChannel();
    }

    public static String getSomeData() {
        LogUtils.error(TAG, "getSomeData");
        return WdSDKProxy.$().getSomeData();
    }

    /**
     * Private; its only caller here is onCreate. Its onInit callback uses type 100 and the JS name
     * onInit, exactly like initAdvertise and initUnion. The script therefore receives the same
     * shape from all three and cannot tell them apart from the payload.
     */
    private static void initActivity(Activity activity) {
        LogUtils.error(TAG, "initActivity");
        WdSDKProxy.$().initActivity(activity, true, new WInitListener() {
            @Override
            public void onInit(int code, String msg) {
                LogUtils.error(TAG, "initActivity---onInit");
                sendCallBack(100, "onInit", code, msg);
            }
        });
    }

    /**
     * 初始化banner广告
     *
     * @param adId 广告ID
     */
    public static void initBanner(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initBanner---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Both param and limit are parsed before posting; a bad value in either string aborts the
        // call with NumberFormatException.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mActivity is read when the Runnable runs, not when initBanner was called, so a
                // reassignment in between makes the SDK see the newer Activity.
                WdSDKProxy.$().initBanner(mActivity, adId, openId, paramInt, limitInt, new WBannerListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initBanner---onAdClick:" + param);
                        // Each banner event calls a JS function of the same name with type 20. For
                        // example, a click with param 2 runs
                        // onAdClick('{"type":20,"param":2,"msg":""}').
                        sendCallBack(20, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initBanner---onAdClose:" + param);
                        sendCallBack(20, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initBanner---onAdFailed:" + param + ", msg:" + errorMsg);
                        // Only the failure event carries a message; a null errorMsg becomes the
                        // text "null" inside the quoted msg field.
                        sendCallBack(20, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化全屏视频广告
     *
     * @param adId 广告ID
     */
    public static void initFullVideo(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initFullVideo---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Same flow as initBanner, but tagged 50, with an extra onAdComplete event.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initFullVideo(mActivity, adId, openId, paramInt, limitInt, new WFullVideoListener() {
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
                        // onAdComplete is reported separately from onAdClose, so the script
                        // receives both when the SDK fires both.
                        sendCallBack(50, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initFullVideo---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(50, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化插屏广告
     *
     * @param adId 广告ID
     */
    public static void initInterstitialAd(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Interstitial events are tagged 30. The listener type is shared with
        // initNativeInterstitialAd, so only the number 30 versus 61 separates them on the script
        // side.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd(mActivity, adId, openId, paramInt, limitInt, new WInterstitialListener() {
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
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(30, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化第二个插屏广告
     *
     * @param adId 广告ID
     */
    public static void initInterstitialAd2(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // No listener is passed here. The only listener this class attaches for the second
        // interstitial is the one in initInterstitialAd2_Over, which tags events 31.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2(mActivity, adId, openId, paramInt, limitInt);
            }
        });
    }

    /**
     * Takes just the ad id, with no param or limit, and attaches the listener whose events are
     * tagged 31.
     */
    public static void initInterstitialAd2_Over(final String adId) {
        LogUtils.error(TAG, "initInterstitialAd2_Over---adId:" + adId);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClick:" + param);
                        sendCallBack(31, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClose:" + param);
                        sendCallBack(31, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + errorMsg);
                        // Error text goes through the same escaping as every other message, so
                        // quotes or newlines in it cannot break the generated JS call.
                        sendCallBack(31, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化原生banner广告
     *
     * @param adId 广告ID
     */
    public static void initNativeBanner(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // The native banner reuses WBannerListener from initBanner; the events differ only by type
        // 60 instead of 20.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeBanner(mActivity, adId, openId, paramInt, limitInt, new WBannerListener() {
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
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initNativeBanner---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(60, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化原生插屏广告
     *
     * @param adId 广告ID
     */
    public static void initNativeInterstitialAd(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initNativeInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Native interstitial events are tagged 61 and otherwise look identical to the type 30
        // events.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd(mActivity, adId, openId, paramInt, limitInt, new WInterstitialListener() {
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
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(61, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化第二个原生插屏广告
     *
     * @param adId 广告ID
     */
    public static void initNativeInterstitialAd2(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Mirrors initInterstitialAd2: the SDK call here gets no listener, and callbacks come from
        // the one registered in initNativeInterstitialAd2_Over.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2(mActivity, adId, openId, paramInt, limitInt);
            }
        });
    }

    /**
     * Attaches the listener for the second native interstitial; its events are tagged 62.
     */
    public static void initNativeInterstitialAd2_Over(final String adId) {
        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
        mActivity.runOnUiThread(new Runnable() {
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
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(62, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化原生贴片广告
     *
     * @param adId 广告ID
     */
    public static void initNativePatch(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initNativePatch---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Native patch events are tagged 80 and use the generic type/param/msg payload.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativePatch(mActivity, adId, openId, paramInt, limitInt, new WPatchListener() {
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
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initNativePatch---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(80, "onAdFailed", param, errorMsg);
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

    /**
     * No arguments to parse. The single WPayListener registered here carries both init outcomes
     * and the results of later pay calls, all under type 200.
     */
    public static void initPay() {
        LogUtils.error(TAG, "initPay");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initPay(mActivity, new WPayListener() {
                    @Override
                    public void initPayFailed(String errorMsg) {
                        LogUtils.error(TAG, "initPay---initPayFailed---errorMsg:" + errorMsg);
                        // The init events carry no int, so 0 is sent. The payload becomes
                        // {"param":0,"msg":"..."} with the error text as msg.
                        sendCallBack(200, "initPayFailed", 0, errorMsg);
                    }

                    @Override
                    public void initPaySuc(String payInfo) {
                        LogUtils.error(TAG, "initPay---initPaySuc---payInfo:" + payInfo);
                        // On success the SDK-supplied payInfo travels in the msg field, escaped
                        // like any message.
                        sendCallBack(200, "initPaySuc", 0, payInfo);
                    }

                    @Override
                    public void payCancel(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payCancel---param:" + param + ", msg:" + msg);
                        // Cancel, failure and success put their int into "param". Example:
                        // payFailed(3, "x") runs payFailed('{"param":3,"msg":"x"}').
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
                        sendCallBack(200, "paySuccess", param, msg);
                    }
                });
            }
        });
    }

    /**
     * 初始化激励视频广告
     *
     * @param adId 广告ID
     */
    public static void initRewardVideo(final String adId, final String openId, String paramStr, String limitStr) {
        LogUtils.error(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:" + paramStr + ", limit:" + limitStr);
        // Reward video events are tagged 40; the listener has the same six events as the
        // full-video one.
        final int paramInt = Integer.parseInt(paramStr);
        final int limitInt = Integer.parseInt(limitStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initRewardVideo(mActivity, adId, openId, paramInt, limitInt, new WRewardVideoListener() {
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
                        // Completion and close arrive as separate JS calls with the same type 40.
                        sendCallBack(40, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initRewardVideo---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(40, "onAdFailed", param, errorMsg);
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

    /**
     * 初始化平台特屏
     *
     * @param adId 广告ID
     */
    public static void initSpecAd(final String adId, final String openId, final int param, final int limit) {
        // Takes ints directly, so nothing is parsed. Inside the listener, each callback's own
        // param shadows the method argument, so the payload carries the SDK's value, not the one
        // passed in.
        LogUtils.error(TAG, "initSpecAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initSpecAd(mActivity, adId, openId, param, limit, new WSpecAdListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdClick:" + param);
                        // Spec-ad events are tagged 70.
                        sendCallBack(70, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdClose:" + param);
                        sendCallBack(70, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String errorMsg) {
                        LogUtils.error(TAG, "initSpecAd---onAdFailed:" + param + ", msg:" + errorMsg);
                        sendCallBack(70, "onAdFailed", param, errorMsg);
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
     * 判断全屏视频广告是否是隐藏状态
     */
    public static boolean isFullVideoHide(String paramStr) {
        LogUtils.error(TAG, "isFullVideoHide---param:" + paramStr);
        // Runs synchronously on the caller's thread, because the boolean must be returned. A
        // malformed string throws before the SDK is asked.
        int param = Integer.parseInt(paramStr);
        return WdSDKProxy.$().isFullVideoHide(param);
    }

    /**
     * 判断插屏广告是否是隐藏状态
     */
    public static boolean isInterstitialAdHide(String paramStr) {
        LogUtils.error(TAG, "isInterstitialAdHide---param:" + paramStr);
        int param = Integer.parseInt(paramStr);
        // Same synchronous lookup as the other is*Hide methods, and no UI-thread posting.
        return WdSDKProxy.$().isInterstitialAdHide(param);
    }

    /**
     * 判断第二个插屏广告是否是隐藏状态
     *
     * @param adId 广告ID
     */
    public static boolean isInterstitialAdHide2(String adId, String paramStr) {
        LogUtils.error(TAG, "isInterstitialAdHide2---adId:" + adId + ", param:" + paramStr);
        // The second-interstitial query needs the ad id as well as the parsed int.
        int param = Integer.parseInt(paramStr);
        return WdSDKProxy.$().isInterstitialAdHide2(adId, param);
    }

    public static boolean isLogin() {
        LogUtils.error(TAG, "isLogin");
        // Synchronous pass-through of the SDK's login state, with no UI-thread hop.
        return WdSDKProxy.$().isLogin();
    }

    /**
     * 判断原生插屏广告是否是隐藏状态
     */
    public static boolean isNativeInterstitialAdHide(String paramStr) {
        LogUtils.error(TAG, "isNativeInterstitialAdHide---param:" + paramStr);
        int param = Integer.parseInt(paramStr);
        // Parsed on the caller thread; the SDK is queried directly.
        return WdSDKProxy.$().isNativeInterstitialAdHide(param);
    }

    /**
     * 判断第二个原生插屏广告是否是隐藏状态
     *
     * @param adId 广告ID
     */
    public static boolean isNativeInterstitialAdHide2(String adId, String paramStr) {
        LogUtils.error(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + paramStr);
        // Like isInterstitialAdHide2, this takes the ad id alongside the parsed int.
        int param = Integer.parseInt(paramStr);
        return WdSDKProxy.$().isNativeInterstitialAdHide2(adId, param);
    }

    /**
     * 判断激励视频广告是否是隐藏状态
     */
    public static boolean isRewardVideoHide(String paramStr) {
        LogUtils.error(TAG, "isRewardVideoHide---param:" + paramStr);
        int param = Integer.parseInt(paramStr);
        // Caller-thread query; the boolean comes straight from the SDK.
        return WdSDKProxy.$().isRewardVideoHide(param);
    }

    /**
     * 判断平台特屏是否是隐藏状态
     */
    public static boolean isSpecAdHide(int param) {
        LogUtils.error(TAG, "isSpecAdHide---param:" + param);
        // Int argument is passed through without parsing or posting.
        return WdSDKProxy.$().isSpecAdHide(param);
    }

    /**
     * 跳转
     */
    public static void jump(final String typeStr) {
        LogUtils.error(TAG, "jump---type:" + typeStr);
        // The string parameter is final, but only the parsed int is captured and used by the
        // Runnable.
        final int typeInt = Integer.parseInt(typeStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump(mActivity, typeInt);
            }
        });
    }

    /**
     * 跳转到应用商店
     */
    public static void jump2Market() {
        LogUtils.error(TAG, "jump2Market");
        // No arguments; the SDK receives mActivity on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump2Market(mActivity);
            }
        });
    }

    public static void login() {
        LogUtils.error(TAG, "login");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback does not log. It sends type 300, whose payload has "code" and "msg"
                // keys and no type field, so the JS function name onLogin is what identifies it.
                WdSDKProxy.$().login(mActivity, new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int code, String msg) {
                        sendCallBack(300, "onLogin", code, msg);
                    }
                });
            }
        });
    }

    /**
     * 退出登录
     */
    public static void logout() {
        LogUtils.error(TAG, "logout");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().logout(mActivity, new WAccountListener.LogoutListener() {
                    @Override
                    public void onLogout(int code, String msg) {
                        // Type 3000 shares the code/msg payload shape with login; the JS name
                        // onLogout distinguishes it.
                        sendCallBack(3000, "onLogout", code, msg);
                    }
                });
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded immediately on the calling thread with mActivity, not an Activity argument;
        // there is no null check here.
        WdSDKProxy.$().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public static void onCreate() {
        // With no Activity, this logs and returns, which skips SDK init, receiver registration,
        // the update check and the SDK's own onCreate. The later lifecycle forwarders do not
        // repeat this check.
        if (mActivity == null) {
            LogUtils.error(TAG, "mActivity 必须在绑定到Laya工程中Activity生命周期前进行赋值");
            return;
        }
        // 如果游戏没有调用过初始化 则在onCreate时 补一次 flag:true
        if (!WdSDKProxy.$().hasInitActivity()) {
            LogUtils.error(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            // Init runs first, then the update receiver and check, then the SDK's onCreate; each
            // step uses the same mActivity.
            initActivity(mActivity);
        }
        checkAppUpdate();
        WdSDKProxy.$().onCreate(mActivity);
    }

    public static void onDestroy() {
        // The SDK's onDestroy runs before the update receiver is unregistered; the unregister
        // pairs with the registration in checkAppUpdate.
        WdSDKProxy.$().onDestroy(mActivity);
        //反注册应用更新广播监听
        WdSDKProxy.$().unregisterAppUpdateReceiver();
    }

    public static void onNewIntent(Intent intent) {
        // The lifecycle forwarders from here down call the SDK directly, without runOnUiThread,
        // passing the stored mActivity.
        WdSDKProxy.$().onNewIntent(mActivity, intent);
    }

    public static void onPause() {
        WdSDKProxy.$().onPause(mActivity);
    }

    /**
     * 退出游戏
     */
    public static void onQuitGame() {
        LogUtils.error(TAG, "onQuitGame");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread; whatever quit handling follows is left entirely to the
                // SDK.
                WdSDKProxy.$().onQuitGame(mActivity);
            }
        });
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.error(TAG, "onRequestPermissionsResult");
        // Only forwards the result to the SDK. Nothing here reruns checkAppUpdate, so newly
        // granted storage permissions do not trigger an update check from this method.
        WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        WdSDKProxy.$().onRestart(mActivity);
    }

    public static void onResume() {
        WdSDKProxy.$().onResume(mActivity);
    }

    public static void onStart() {
        WdSDKProxy.$().onStart(mActivity);
    }

    public static void onStop() {
        WdSDKProxy.$().onStop(mActivity);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus triggers the network check; losing focus does nothing.
        if (hasFocus) {
            WdSDKProxy.$().checkNetwork(mActivity);
        }
    }

    /**
     * @param productName  产品名称
     * @param productDesc  产品描述
     * @param amountStr    产品金额
     */
    public static void pay(final String productName, final String productDesc, String amountStr, String paramStr) {
        LogUtils.error(TAG, "pay");
        // Amount and param are parsed to int before posting. pay passes no listener, so its
        // outcome reaches the script only through the WPayListener installed by initPay.
        final int amountInt = Integer.parseInt(amountStr);
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().pay(mActivity, productName, productDesc, amountInt, paramInt);
            }
        });
    }

    // 拼接JSON参数并通过ConchJNI调用JS回调函数
    protected static void sendCallBack(int type, String callback, int code, String msg) {
        // The type picks one of three payload layouts. Code/msg is used for 100, 300, 400, 500 and
        // 3000. param/msg is used for 200. type/param/msg is used for everything else, which here
        // means the ad event tags.
        LogUtils.error(TAG, "sendCallBack");
        String jsonStr;
        // The message is escaped for JSON before being spliced into the literal text below;
        // without this, a double quote in msg would end the JSON string early.
        String safeMsg = escapeJson(msg);
        if (type == 100) {
            // Init results expose the int as "code", e.g. sendCallBack(100, "onInit", 0, "ok")
            // builds {"code":0,"msg":"ok"}.
            jsonStr = "{" + "\"code\":" + code + ",\"msg\":\"" + safeMsg + "\"" + "}";
        } else if (type == 200) {
            // Pay events name the int "param" rather than "code", and omit the type.
            jsonStr = "{\"param\":" + code + ",\"msg\":\"" + safeMsg + "\"" + "}";
        } else if (type == 300 || type == 400 || type == 500 || type == 3000) {
            jsonStr = "{" + "\"code\":" + code + ",\"msg\":\"" + safeMsg + "\"" + "}";
        } else {
            // Ad events carry the type, which is how one shared JS function such as onAdClick
            // tells a banner (20) from an interstitial (30) and so on.
            jsonStr = "{\"type\":" + type + ",\"param\":" + code + ",\"msg\":\"" + safeMsg + "\"" + "}";
        }
        // The JSON is escaped a second time so it survives as a single-quoted JS string literal.
        // Example: for sendCallBack(20, "onAdClose", 3, "") the executed text is
        // onAdClose('{"type":20,"param":3,"msg":""}'). The callback name itself is not escaped, so
        // it must be a valid JS expression.
        ConchJNI.RunJS(callback + "('" + escapeJs(jsonStr) + "')");
    }

    // 转义JSON字符串值中的特殊字符
    private static String escapeJson(String s) {
        // Null yields the four letters null, which the callers place inside quotes, so the script
        // sees the string "null", not a JSON null.
        if (s == null) {
            return "null";
        }
        // The builder is sized to the input; escapes only make the output longer, so it grows as
        // needed.
        StringBuilder sb = new StringBuilder(s.length());
        for (int index = 0; index < s.length(); index++) {
            char c = s.charAt(index);
            // Backslash and double quote are the two characters that would otherwise end or
            // corrupt a JSON string value. For example, a"b becomes a\"b.
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // 转义放入JS单引号字符串中的内容
    private static String escapeJs(String s) {
        // Applied to the whole JSON text. Backslashes from escapeJson are doubled here, so the JS
        // engine turns them back into single backslashes and the JSON parser sees the intended
        // escape. For example, JSON a\"b is written as a\\"b inside the JS literal. Double quotes
        // are left alone because the literal is single-quoted.
        StringBuilder sb = new StringBuilder(s.length());
        for (int index = 0; index < s.length(); index++) {
            char c = s.charAt(index);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                // A single quote in the message would otherwise close the JS literal opened in
                // sendCallBack and split the call.
                sb.append("\\'");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\u2028') {
                // U+2028 and U+2029 count as line terminators in older JavaScript and are not
                // allowed raw inside string literals, so they are written as escapes.
                sb.append("\\u2028");
            } else if (c == '\u2029') {
                sb.append("\\u2029");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void sendInfo(final String jsonStr) {
        // The JSON string is passed to the SDK as received, without parsing or escaping here.
        LogUtils.error(TAG, "sendInfo");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().sendInfo(mActivity, jsonStr, new WAccountListener.SendInfoListener() {
                    @Override
                    public void onSendInfo(int code, String msg) {
                        // Shares type 400 with verified; both produce the code/msg payload and
                        // differ only by the JS function name.
                        sendCallBack(400, "onSendInfo", code, msg);
                    }
                });
            }
        });
    }

    public static void showBanner(String paramStr) {
        LogUtils.error(TAG, "showBanner---param:" + paramStr);
        // Showing only takes the parsed int; the ad's events come from the listener registered by
        // initBanner.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showBanner(paramInt);
            }
        });
    }

    public static void showFullVideo(String paramStr) {
        LogUtils.error(TAG, "showFullVideo---param:" + paramStr);
        // Full-video events for this show are reported through the type 50 listener from
        // initFullVideo.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showFullVideo(paramInt);
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd(String paramStr) {
        LogUtils.error(TAG, "showInterstitialAd---param:" + paramStr);
        // Events appear through the type 30 listener set up by initInterstitialAd.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd(paramInt);
            }
        });
    }

    /**
     * 显示第二个插屏广告
     *
     * @param adId 广告ID
     */
    public static void showInterstitialAd2(final String adId, String paramStr) {
        LogUtils.error(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + paramStr);
        // The second interstitial is addressed by ad id plus the parsed int.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd2(adId, paramInt);
            }
        });
    }

    public static void showNativeBanner(String paramStr) {
        LogUtils.error(TAG, "showNativeBanner---param:" + paramStr);
        // Events come back tagged 60 through the initNativeBanner listener.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeBanner(paramInt);
            }
        });
    }

    /**
     * 显示原生插屏广告
     */
    public static void showNativeInterstitialAd(String paramStr) {
        LogUtils.error(TAG, "showNativeInterstitialAd---param:" + paramStr);
        // Parsed before posting; events come back tagged 61.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd(paramInt);
            }
        });
    }

    /**
     * 显示第二个原生插屏广告
     * @param adId 广告ID
     */
    public static void showNativeInterstitialAd2(final String adId, String paramStr) {
        LogUtils.error(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + paramStr);
        // Addresses the second native interstitial by ad id, like showInterstitialAd2.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd2(adId, paramInt);
            }
        });
    }

    /**
     * 显示原生贴片广告
     */
    public static void showNativePatch(String paramStr) {
        LogUtils.error(TAG, "showNativePatch---param:" + paramStr);
        // Events for the patch come back tagged 80.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativePatch(paramInt);
            }
        });
    }

    /**
     * 显示隐私协议提示框
     *
     * @param context Context
     */
    public static void showPrivacyDialog(Activity context, int limitTimes) {
        // Uses the Activity argument instead of mActivity and runs on the caller's thread, so it
        // does not depend on mActivity having been assigned.
        WdSDKProxy.$().showPrivacyDialog(context, limitTimes);
    }

    public static void showRewardVideo(String paramStr) {
        LogUtils.error(TAG, "showRewardVideo---param:" + paramStr);
        // Reward-video events, including onAdComplete, come back tagged 40.
        final int paramInt = Integer.parseInt(paramStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showRewardVideo(paramInt);
            }
        });
    }

    /**
     * 显示平台特屏
     */
    public static void showSpecAd(final int param) {
        // Int argument is passed straight through to the SDK on the UI thread.
        LogUtils.error(TAG, "showSpecAd---param:" + param);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSpecAd(param);
            }
        });
    }

    public static void showSplashAd() {
        // Takes no parameters; the SDK receives mActivity from the UI thread.
        LogUtils.error(TAG, "showSplashAd");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSplashAd(mActivity);
            }
        });
    }

    public static void showToast(String msg) {
        // The check only chooses which log line is written; the toast is posted either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 当前是ui线程
            LogUtils.error(TAG, "showToast---UI");
        } else {
            //非ui线程
            LogUtils.error(TAG, "showToast---非UI");
        }
        // 保证是ui线程
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context is used for the toast. msg is captured without final,
                // which compiles because it is never reassigned.
                ToastUtils.show(mActivity.getApplicationContext(), msg);
            }
        });
    }

    public static void tdEvent(String eventId, String eventName) {
        // Caller-thread pass-through; both strings go to the SDK unparsed.
        LogUtils.error(TAG, "tdEvent");
        WdSDKProxy.$().tdEvent(eventId, eventName);
    }

    /**
     * 统计数据
     *
     * @param eventNum  自定义事件编号
     * @param eventName 自定义事件名称
     */
    public static void umengEvent(String eventNum, String eventName) {
        // Same direct, unposted forwarding as the other event-reporting methods.
        LogUtils.error(TAG, "umengEvent");
        WdSDKProxy.$().umengEvent(eventNum, eventName);
    }

    public static void verified() {
        LogUtils.error(TAG, "verified");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().verified(mActivity, new WAccountListener.VerifiedListener() {
                    @Override
                    public void onVerified(int code, String msg) {
                        // Uses type 400 like sendInfo, so the payload is {"code":...,"msg":"..."},
                        // identified by the JS name onVerified.
                        sendCallBack(400, "onVerified", code, msg);
                    }
                });
            }
        });
    }

    /**
     * 初始化广告sdk
     *
     * @param activity Activity
     */
    protected void initAdvertise(Activity activity) {
        // An instance method, so an LWD object is needed. The SDK receives the activity argument,
        // but the posting goes through mActivity, which must therefore be non-null too.
        LogUtils.error(TAG, "initAdvertise");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initAdvertise(activity, true, new WInitListener() {
                    @Override
                    public void onInit(int code, String msg) {
                        LogUtils.error(TAG, "initAdvertise---onInit");
                        // Reports under type 100 and onInit, the same as initActivity and
                        // initUnion.
                        sendCallBack(100, "onInit", code, msg);
                    }
                });
            }
        });
    }

    /**
     * 初始化sdk
     *
     * @param activity Activity
     */
    protected void initUnion(Activity activity) {
        // Same shape as initAdvertise, except that it calls initUnion on the SDK; mActivity is
        // still required for the UI-thread post.
        LogUtils.error(TAG, "initUnion");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initUnion(activity, true, new WInitListener() {
                    @Override
                    public void onInit(int code, String msg) {
                        LogUtils.error(TAG, "initUnion---onInit");
                        sendCallBack(100, "onInit", code, msg);
                    }
                });
            }
        });
    }

    public boolean isDebugMode() {
        // An instance method returning the SDK's flag synchronously on the caller's thread.
        LogUtils.error(TAG, "isDebugMode");
        return WdSDKProxy.$().isDebugMode();
    }

    public void showCustomerService() {
        // An instance method; it posts to the UI thread via mActivity like the static show
        // methods.
        LogUtils.error(TAG, "showCustomerService");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showCustomerService(mActivity);
            }
        });
    }
}
