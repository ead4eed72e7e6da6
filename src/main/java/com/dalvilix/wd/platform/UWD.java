/*
 * Bridges a Unity game to WdSDKProxy. UWD is the game's Activity, and the game calls its public
 * methods to set up, show, close and query ads, and to pay, log in and report events. Calls that
 * pass mActivity to the SDK must come after onCreate, because onCreate is where that field is set.
 * Listener events come back through sendCallBack, which builds a JSON string from a numeric type,
 * a code and a message and sends it to the Unity object SDKManager, using the event name as the
 * method name. Each lifecycle override forwards its Activity event to WdSDKProxy, and onCreate and
 * onDestroy also register and unregister the app update receiver.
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
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.util.LogUtils;
import app.util.ToastUtils;

import org.json.JSONObject;

public class UWD extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Every log call in this class uses this tag. LogUtils.error is used at error level for all
     * messages, including routine traces, so error-level filtering shows the whole call flow.
     */
    private static final String TAG = "UWD";

    /**
     * Set to this in onCreate and read inside the posted runnables. It stays null until onCreate
     * runs, so a call that passes it to WdSDKProxy before then hands the SDK a null Activity.
     */
    private Activity mActivity;


    /**
     * Registers the update receiver every time, then asks for an update check only when the
     * storage permissions are already held. If either permission is missing, no check runs here
     * and no permission request is made. onCreate calls this, and onDestroy releases the receiver.
     */
    private void checkAppUpdate() {
        WdSDKProxy.$().registerAppUpdateReceiver(this);
        PermissionsManager permissionsManager = PermissionsManager.getInstance();
        // Both write and read storage permissions are required. For example, write granted but
        // read denied skips checkAppUpdate entirely until a later onCreate finds both granted.
        if (permissionsManager.hasAllPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            WdSDKProxy.$().checkAppUpdate();
        }
    }

    /**
     * Returns at once, and the SDK call runs on the main thread. runOnUiThread runs it inline when
     * the caller is already on the main thread and posts it otherwise. No result is returned to
     * the caller.
     */
    public void clickNativeInterstitialAd(final int param) {

        // param is declared final so the anonymous Runnable can read it after this method has
        // returned.
        LogUtils.error(TAG, "clickNativeInterstitialAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickNativeInterstitialAd(param);
            }
        });
    }

    /**
     * Same posting pattern as clickNativeInterstitialAd, for the spec ad slot chosen by param. The
     * only spec ad listener in this class is the one initSpecAd registers, which reports as type
     * 70.
     */
    public void clickSpecAd(final int param) {

        LogUtils.error(TAG, "clickSpecAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickSpecAd(param);
            }
        });
    }

    /**
     * The close is posted. When this is called off the main thread, the banner is still up at the
     * moment this returns, so the game should not assume it is gone until an event arrives. The
     * banner listener here reports as type 20.
     */
    public void closeBanner(final int param) {

        LogUtils.error(TAG, "closeBanner---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeBanner(param);
            }
        });
    }

    /**
     * Native banner counterpart of closeBanner. Events for this slot come from the listener set in
     * initNativeBanner, with type 60.
     */
    public void closeNativeBanner(final int param) {

        LogUtils.error(TAG, "closeNativeBanner---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeBanner(param);
            }
        });
    }

    /**
     * Closes the slot chosen by param. The listener for this slot, set in
     * initNativeInterstitialAd, reports as type 61.
     */
    public void closeNativeInterstitialAd(final int param) {

        LogUtils.error(TAG, "closeNativeInterstitialAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeInterstitialAd(param);
            }
        });
    }

    /**
     * Closes the native patch chosen by param. Its listener, from initNativePatch, reports as type
     * 80.
     */
    public void closeNativePatch(final int param) {

        LogUtils.error(TAG, "closeNativePatch---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativePatch(param);
            }
        });
    }

    /**
     * Closes the spec ad chosen by param. It is posted like the other close calls, so the close
     * runs after this returns when called off the main thread.
     */
    public void closeSpecAd(final int param) {

        LogUtils.error(TAG, "closeSpecAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeSpecAd(param);
            }
        });
    }

    /**
     * Unlike the non-waterfall close methods, the waterfall ones log only their own name and not
     * param. Auto waterfall events arrive as type 160 from initWaterFallAutoAd's listener.
     */
    public void closeWaterFallAutoAd(final int param) {

        LogUtils.error(TAG, "closeWaterFallAutoAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallAutoAd(param);
            }
        });
    }

    /**
     * Closes the banner waterfall chosen by param. Its events come as type 110 from
     * initWaterFallBannerAd.
     */
    public void closeWaterFallBannerAd(final int param) {

        LogUtils.error(TAG, "closeWaterFallBannerAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallBannerAd(param);
            }
        });
    }

    /**
     * Closes the float icon waterfall chosen by param. Its events come as type 130 from
     * initWaterFallFloatIconAd.
     */
    public void closeWaterFallFloatIconAd(final int param) {

        LogUtils.error(TAG, "closeWaterFallFloatIconAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallFloatIconAd(param);
            }
        });
    }

    /**
     * Closes the interstitial waterfall chosen by param. Its events come as type 120 from
     * initWaterFallInterstitialAd.
     */
    public void closeWaterFallInterstitialAd(final int param) {

        LogUtils.error(TAG, "closeWaterFallInterstitialAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallInterstitialAd(param);
            }
        });
    }

    /**
     * Closes the patch waterfall chosen by param. Its events come as type 150 from
     * initWaterFallPatchAd.
     */
    public void closeWaterFallPatchAd(final int param) {

        LogUtils.error(TAG, "closeWaterFallPatchAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallPatchAd(param);
            }
        });
    }

    /**
     * Runs on the caller's thread with no runOnUiThread and passes eventName, key and value
     * straight through. Nothing is returned, and no sendCallBack follows.
     */
    public void firebaseEvent(String eventName, String key, String value) {

        LogUtils.error(TAG, "firebaseEvent");

        WdSDKProxy.$().firebaseEvent(eventName, key, value);
    }

    /**
     * Synchronous: it returns whatever WdSDKProxy reports, on the caller's thread. A getter cannot
     * be posted to the main thread, because the value has to be returned here.
     */
    public String getChannel() {

        LogUtils.error(TAG, "getChannel");

        return WdSDKProxy.$().getChannel();
    }

    /**
     * Like getChannel, this returns the proxy's string directly, with no posting and no parsing.
     */
    public String getSomeData() {

        LogUtils.error(TAG, "getSomeData");

        return WdSDKProxy.$().getSomeData();
    }

    /**
     * adPosition and adType go through unchanged, and the returned string is handed back as is.
     * Any parsing is left to the game.
     */
    public String getWaterFallSetting(int adPosition, String adType) {

        LogUtils.error(TAG, "getWaterFallSetting");

        return WdSDKProxy.$().getWaterFallSetting(adPosition, adType);
    }

    /**
     * Runs directly rather than posted, since onCreate calls it on the main thread. The true flag
     * is forwarded unchanged. Completion arrives as onInit with type 100, which sendCallBack
     * shapes as code and msg, not as type and param.
     */
    protected void initActivity(final Activity activity) {

        LogUtils.error(TAG, "initActivity");

        WdSDKProxy.$().initActivity(activity, true, new WInitListener() {
            @Override
            public void onInit(int param, String msg) {
                LogUtils.error(TAG, "initActivity---onInit");
                // Example: onInit(0, "ok") becomes UnitySendMessage("SDKManager", "onInit",
                // {"code":0,"msg":"ok"}).
                sendCallBack(100, "onInit", param, msg);
            }
        });
    }

    /**
     * Unlike initActivity, this is posted with runOnUiThread. Its result shares type 100 and the
     * method name onInit with initActivity and initUnion, so the game's onInit handler gets the
     * same JSON shape from all three.
     */
    protected void initAdvertise(final Activity activity) {

        LogUtils.error(TAG, "initAdvertise");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initAdvertise(activity, true, new WInitListener() {
                    @Override
                    public void onInit(int param, String msg) {
                        LogUtils.error(TAG, "initAdvertise---onInit");
                        sendCallBack(100, "onInit", param, msg);
                    }
                });
            }
        });
    }

    /**
     * runOnUiThread runs the SDK call at once when already on the main thread and posts it
     * otherwise. Either way, results reach the game only through sendCallBack with type 20.
     */
    public void initBanner(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initBanner---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mActivity is read when the Runnable runs, not when initBanner is called. Inside
                // each listener method, param is the SDK's own argument and shadows the outer
                // param, so the value sent to the game is the one the SDK reports.
                WdSDKProxy.$().initBanner(mActivity, adId, openId, param, limit, new WBannerListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initBanner---onAdClick:"+param);
                        // Example: onAdClick(2) calls method onAdClick with
                        // {"type":20,"param":2,"msg":""}. The empty msg still goes through
                        // JSONObject.quote and arrives as an empty JSON string.
                        sendCallBack(20, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initBanner---onAdClose:"+param);
                        sendCallBack(20, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initBanner---onAdFailed:"+param+", msg:"+adError);
                        // adError goes through as msg unchanged. A null adError becomes the text
                        // null before quoting, so the game always gets a string field.
                        sendCallBack(20, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initBanner---onAdReady:"+param);
                        sendCallBack(20, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initBanner---onAdShow:"+param);
                        sendCallBack(20, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Full-screen video slot, reported as type 50. Compared with the banner listener, this one
     * adds onAdComplete, which the game receives as its own onAdComplete call.
     */
    public void initFullVideo(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initFullVideo---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initFullVideo(mActivity, adId, openId, param, limit, new WFullVideoListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initFullVideo---onAdClick:"+param);
                        sendCallBack(50, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initFullVideo---onAdClose:"+param);
                        sendCallBack(50, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.error(TAG, "initFullVideo---onAdComplete:"+param);
                        sendCallBack(50, "onAdComplete", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initFullVideo---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(50, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initFullVideo---onAdReady:"+param);
                        sendCallBack(50, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initFullVideo---onAdShow:"+param);
                        sendCallBack(50, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Interstitial slot, reported as type 30. The listener has the same five events as the banner
     * one: click, close, failed, ready and show.
     */
    public void initInterstitialAd(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initInterstitialAd---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd(mActivity, adId, openId, param, limit, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdClick:"+param);
                        sendCallBack(30, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdClose:"+param);
                        sendCallBack(30, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(30, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdReady:"+param);
                        sendCallBack(30, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdShow:"+param);
                        sendCallBack(30, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Passes no listener, so this call on its own sends nothing back to the game. The type 31
     * events come from the listener handed over by initInterstitialAd2_Over. adIds is a single
     * string passed on as is.
     */
    public void initInterstitialAd2(final String adIds, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initInterstitialAd2---adId:"+adIds+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2(mActivity, adIds, openId, param, limit);
            }
        });
    }

    /**
     * Attaches the type 31 listener keyed by adIds. No Activity, openId, param or limit is
     * passed here.
     */
    public void initInterstitialAd2_Over(final String adIds) {

        LogUtils.error(TAG, "initInterstitialAd2_Over---adId:"+adIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2_Over(adIds, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        // These method names are the same as initInterstitialAd's, so the game can
                        // tell the two families apart only by the type field.
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClick:"+param);
                        sendCallBack(31, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClose:"+param);
                        sendCallBack(31, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(31, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdReady:"+param);
                        sendCallBack(31, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdShow:"+param);
                        sendCallBack(31, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Reuses WBannerListener, the same listener type as initBanner, but sends type 60, so native
     * banner events stay apart from plain banner events (type 20).
     */
    public void initNativeBanner(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initNativeBanner---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeBanner(mActivity, adId, openId, param, limit, new WBannerListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initNativeBanner---onAdClick:"+param);
                        sendCallBack(60, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initNativeBanner---onAdClose:"+param);
                        sendCallBack(60, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initNativeBanner---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(60, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initNativeBanner---onAdReady:"+param);
                        sendCallBack(60, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initNativeBanner---onAdShow:"+param);
                        sendCallBack(60, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Uses WInterstitialListener like initInterstitialAd, but reports as type 61 instead of 30.
     */
    public void initNativeInterstitialAd(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initNativeInterstitialAd---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd(mActivity, adId, openId, param, limit, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdClick:"+param);
                        sendCallBack(61, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdClose:"+param);
                        sendCallBack(61, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(61, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdReady:"+param);
                        sendCallBack(61, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdShow:"+param);
                        sendCallBack(61, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Passes no listener, like initInterstitialAd2. Events for this family come from the listener
     * set in initNativeInterstitialAd2_Over, reported as type 62.
     */
    public void initNativeInterstitialAd2(final String adIds, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initNativeInterstitialAd2---adId:"+adIds+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2(mActivity, adIds, openId, param, limit);
            }
        });
    }

    /**
     * Takes only adIds and a listener. No Activity is passed, so this method does not read
     * mActivity. Events use type 62, which keeps them apart from type 61 of
     * initNativeInterstitialAd.
     */
    public void initNativeInterstitialAd2_Over(final String adIds) {

        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---adId:"+adIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2_Over(adIds, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClick:"+param);
                        sendCallBack(62, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClose:"+param);
                        sendCallBack(62, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(62, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdReady:"+param);
                        sendCallBack(62, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdShow:"+param);
                        sendCallBack(62, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Native patch slot, using WPatchListener and reported as type 80. The listener has no
     * onAdComplete.
     */
    public void initNativePatch(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initNativePatch---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativePatch(mActivity, adId, openId, param, limit, new WPatchListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initNativePatch---onAdClick:"+param);
                        sendCallBack(80, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initNativePatch---onAdClose:"+param);
                        sendCallBack(80, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initNativePatch---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(80, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initNativePatch---onAdReady:"+param);
                        sendCallBack(80, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initNativePatch---onAdShow:"+param);
                        sendCallBack(80, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Registers the only pay listener in this class, since pay itself passes none. Type 200 makes
     * sendCallBack build {"param":..,"msg":..} with no type field.
     */
    public void initPay() {

        LogUtils.error(TAG, "initPay");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initPay(mActivity, new WPayListener() {
                    @Override
                    public void initPayFailed(String msg) {
                        LogUtils.error(TAG, "initPay---initPayFailed---errorMsg:"+msg);
                        // initPayFailed and initPaySuc get no int from the SDK, so 0 is sent as
                        // param. Example: initPaySuc("info") gives {"param":0,"msg":"info"}.
                        sendCallBack(200, "initPayFailed", 0, msg);
                    }
                    @Override
                    public void initPaySuc(String msg) {
                        LogUtils.error(TAG, "initPay---initPaySuc---payInfo:"+msg);
                        sendCallBack(200, "initPaySuc", 0, msg);
                    }
                    @Override
                    public void payCancel(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payCancel---param:"+param+", msg:"+msg);
                        // The pay outcome callbacks carry the SDK's int as param. Example:
                        // payCancel(5, "c") gives {"param":5,"msg":"c"} on method payCancel.
                        sendCallBack(200, "payCancel", param, msg);
                    }
                    @Override
                    public void payFailed(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payFailed---param:"+param+", msg:"+msg);
                        sendCallBack(200, "payFailed", param, msg);
                    }
                    @Override
                    public void paySuccess(int param, String msg) {
                        LogUtils.error(TAG, "initPay---paySuccess---param:"+param+", msg:"+msg);
                        sendCallBack(200, "paySuccess", param, msg);
                    }
                });
            }
        });
    }

    /**
     * Reward video slot, reported as type 40. Like initFullVideo, the listener has onAdComplete as
     * well as the common five events.
     */
    public void initRewardVideo(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initRewardVideo---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initRewardVideo(mActivity, adId, openId, param, limit, new WRewardVideoListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initRewardVideo---onAdClick:"+param);
                        sendCallBack(40, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initRewardVideo---onAdClose:"+param);
                        sendCallBack(40, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.error(TAG, "initRewardVideo---onAdComplete:"+param);
                        // onAdComplete and onAdClose reach the game as two separate
                        // UnitySendMessage calls, each with type 40 and the SDK's param.
                        sendCallBack(40, "onAdComplete", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initRewardVideo---onAdFailed:"+param+", msg:"+adError);
                        sendCallBack(40, "onAdFailed", param, adError);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initRewardVideo---onAdReady:"+param);
                        sendCallBack(40, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initRewardVideo---onAdShow:"+param);
                        sendCallBack(40, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Spec ad slot, reported as type 70. The listener has no onAdComplete, and its failure text is
     * passed on unprefixed.
     */
    public void initSpecAd(final String adId, final String openId, final int param, final int limit) {

        LogUtils.error(TAG, "initSpecAd---adId:"+adId+", openId:"+openId+", param:"+param+", limit:"+limit);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initSpecAd(mActivity, adId, openId, param, limit, new WSpecAdListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdClick:"+param);
                        sendCallBack(70, "onAdClick", param, "");
                    }
                    @Override
                    public void onAdClose(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdClose:"+param);
                        sendCallBack(70, "onAdClose", param, "");
                    }
                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.error(TAG, "initSpecAd---onAdFailed:"+param+", msg:"+msg);
                        sendCallBack(70, "onAdFailed", param, msg);
                    }
                    @Override
                    public void onAdReady(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdReady:"+param);
                        sendCallBack(70, "onAdReady", param, "");
                    }
                    @Override
                    public void onAdShow(int param) {
                        LogUtils.error(TAG, "initSpecAd---onAdShow:"+param);
                        sendCallBack(70, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Posted like initAdvertise, with the Activity argument passed in rather than mActivity. It
     * also reports as type 100 onInit.
     */
    protected void initUnion(final Activity activity) {

        LogUtils.error(TAG, "initUnion");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initUnion(activity, true, new WInitListener() {
                    @Override
                    public void onInit(int param, String msg) {
                        LogUtils.error(TAG, "initUnion---onInit");
                        sendCallBack(100, "onInit", param, msg);
                    }
                });
            }
        });
    }

    /**
     * The waterfall methods take adIds and openIds strings plus a WWaterFallListener. All six
     * waterfall listeners have the same shape and differ only in type: banner 110, interstitial
     * 120, float icon 130, reward 140, patch 150, and auto 160, which is this one.
     */
    public void initWaterFallAutoAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallFloatIconAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallAutoAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallAutoAd---onAdFailed,param:"+param+",msg:"+adError);
                        // Waterfall failures add the prefix " msg:" to the message, which the
                        // other listeners do not. Example: param 3 and adError "no fill" give
                        // {"type":160,"param":3,"msg":" msg:no fill"}. A null adError becomes "
                        // msg:null" through concatenation, before quoting.
                        sendCallBack(160, "onAdFailed", param, " msg:"+adError);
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
     * Banner waterfall, reported as type 110. Its failure messages carry the " msg:" prefix like
     * every waterfall listener.
     */
    public void initWaterFallBannerAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallBannerAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallBannerAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallBannerAd---onAdFailed,param:"+param+",msg:"+adError);
                        sendCallBack(110, "onAdFailed", param, " msg:"+adError);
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
     * Float icon waterfall, reported as type 130. Events carry the SDK's param, not the param
     * given to this method.
     */
    public void initWaterFallFloatIconAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallFloatIconAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallFloatIconAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallPatchAd---onAdFailed,param:"+param+",msg:"+adError);
                        sendCallBack(130, "onAdFailed", param, " msg:"+adError);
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
     * Interstitial waterfall, reported as type 120. It has six events, including onAdComplete.
     */
    public void initWaterFallInterstitialAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallInterstitialAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallInterstitialAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                        LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdComplete");
                        sendCallBack(120, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdFailed,param:"+param+",msg:"+adError);
                        sendCallBack(120, "onAdFailed", param, " msg:"+adError);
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
     * Patch waterfall, reported as type 150, with the same listener shape as the other waterfall
     * methods.
     */
    public void initWaterFallPatchAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallPatchAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallPatchAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallPatchAd---onAdFailed,param:"+param+",msg:"+adError);
                        sendCallBack(150, "onAdFailed", param, " msg:"+adError);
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
     * Reward waterfall, reported as type 140. onAdComplete is sent separately from onAdClose.
     */
    public void initWaterFallRewardAd(final String adIds, final String openIds, final int param, final int limit) {

        LogUtils.error(TAG, "initWaterFallRewardAd---adIds:"+adIds+", openIds:"+openIds);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallRewardAd(mActivity, adIds, openIds, param, limit, new WWaterFallListener() {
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
                    public void onAdFailed(int param, String adError) {
                        LogUtils.error(TAG, "initWaterFallRewardAd---onAdFailed,param:"+param+",msg:"+adError);
                        sendCallBack(140, "onAdFailed", param, " msg:"+adError);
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
     * Queried on the caller's thread, with no posting, and returned directly to the game.
     */
    public boolean isDebugMode() {

        LogUtils.error(TAG, "isDebugMode");

        return WdSDKProxy.$().isDebugMode();
    }

    /**
     * Runs synchronously on the caller's thread, so it reads SDK state at the moment of the call.
     * Because init and show calls are posted, a show just requested off the main thread may not
     * yet be reflected here.
     */
    public boolean isFullVideoHide(final int param) {

        LogUtils.error(TAG, "isFullVideoHide---param:"+param);

        return WdSDKProxy.$().isFullVideoHide(param);
    }

    /**
     * Synchronous query for the interstitial slot chosen by param.
     */
    public boolean isInterstitialAdHide(final int param) {

        LogUtils.error(TAG, "isInterstitialAdHide---param:"+param);

        return WdSDKProxy.$().isInterstitialAdHide(param);
    }

    /**
     * Takes adIds as well as param, matching showInterstitialAd2. It is synchronous like the other
     * is* queries.
     */
    public boolean isInterstitialAdHide2(final String adIds, final int param) {

        LogUtils.error(TAG, "isInterstitialAdHide2---adId:"+adIds+", param:"+param);

        return WdSDKProxy.$().isInterstitialAdHide2(adIds, param);
    }

    /**
     * Returns the proxy's login state directly. Login results themselves come back through the
     * type 300 callback from login.
     */
    public boolean isLogin() {

        LogUtils.error(TAG, "isLogin");

        return WdSDKProxy.$().isLogin();
    }

    /**
     * Synchronous query for the native interstitial slot chosen by param.
     */
    public boolean isNativeInterstitialAdHide(final int param) {

        LogUtils.error(TAG, "isNativeInterstitialAdHide---param:"+param);

        return WdSDKProxy.$().isNativeInterstitialAdHide(param);
    }

    /**
     * Native counterpart of isInterstitialAdHide2, taking adIds and param.
     */
    public boolean isNativeInterstitialAdHide2(final String adIds, final int param) {

        LogUtils.error(TAG, "isNativeInterstitialAdHide2---adId:"+adIds+", param:"+param);

        return WdSDKProxy.$().isNativeInterstitialAdHide2(adIds, param);
    }

    /**
     * Synchronous query for the reward video slot chosen by param.
     */
    public boolean isRewardVideoHide(final int param) {

        LogUtils.error(TAG, "isRewardVideoHide---param:"+param);

        return WdSDKProxy.$().isRewardVideoHide(param);
    }

    /**
     * Synchronous query for the spec ad slot chosen by param.
     */
    public boolean isSpecAdHide(final int param) {

        LogUtils.error(TAG, "isSpecAdHide---param:"+param);

        return WdSDKProxy.$().isSpecAdHide(param);
    }

    /**
     * The log labels gameId as type. The int is forwarded unchanged, together with mActivity, on
     * the main thread.
     */
    public void jump(final int gameId) {

        LogUtils.error(TAG, "jump---type:"+gameId);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump(mActivity, gameId);
            }
        });
    }

    /**
     * Posted and passes mActivity, so it needs onCreate to have run first.
     */
    public void jump2Market() {

        LogUtils.error(TAG, "jump2Market");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump2Market(mActivity);
            }
        });
    }

    /**
     * The result comes back as type 300, which sendCallBack shapes as {"code":..,"msg":..}. Unlike
     * the ad listeners, the onLogin handler writes no log line of its own.
     */
    public void login() {

        LogUtils.error(TAG, "login");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().login(mActivity, new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int param, String msg) {
                        sendCallBack(300, "onLogin", param, msg);
                    }
                });
            }
        });
    }

    /**
     * Sends type 3000, which falls in the same code-and-msg group as 300. Example: onLogout(0,
     * "bye") gives {"code":0,"msg":"bye"} on method onLogout.
     */
    public void logout() {

        LogUtils.error(TAG, "logout");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().logout(mActivity, new WAccountListener.LogoutListener() {
                    @Override
                    public void onLogout(int param, String msg) {
                        sendCallBack(3000, "onLogout", param, msg);
                    }
                });
            }
        });
    }

    /**
     * super runs first, then the proxy gets this Activity with requestCode, resultCode and data
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WdSDKProxy.$().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The order of steps matters: super sets up the Unity player, mActivity is assigned, SDK init
     * runs if needed, then the update receiver, and finally the proxy's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before anything that posts work reading mActivity, including the init
        // calls that follow.
        mActivity = this;

        // Skips SDK init when an earlier Activity has already done it, so this Activity does not
        // run it a second time.
        if(!WdSDKProxy.$().hasInitActivity()) {
            LogUtils.error(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            initActivity(this);
        }

        // The update receiver is registered on every create, and onDestroy unregisters it, so each
        // instance registers and releases it once.
        checkAppUpdate();

        WdSDKProxy.$().onCreate(this);

        LogUtils.error(TAG, "onCreate");
    }

    /**
     * Proxy teardown and receiver removal run before super.onDestroy, while this Activity is still
     * valid to pass to the proxy.
     */
    @Override
    protected void onDestroy() {
        WdSDKProxy.$().onDestroy(this);
        WdSDKProxy.$().unregisterAppUpdateReceiver();
        super.onDestroy();

        LogUtils.error(TAG, "onDestroy");
    }

    /**
     * Forwards the new intent after super, passing this Activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WdSDKProxy.$().onNewIntent(this, intent);

        LogUtils.error(TAG, "onNewIntent");
    }

    /**
     * Calls super first, then notifies the proxy. Nothing is sent to the game on pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        WdSDKProxy.$().onPause(this);

        LogUtils.error(TAG, "onPause");
    }

    /**
     * Posted, and passes mActivity to the proxy's quit handling.
     */
    public void onQuitGame() {

        LogUtils.error(TAG, "onQuitGame");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().onQuitGame(mActivity);
            }
        });
    }

    /**
     * The proxy sees the permission results before super does. The arrays are passed through
     * without being checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WdSDKProxy.$().onRestart(this);

        LogUtils.error(TAG, "onRestart");

        // On each restart, after the proxy has handled it, the game gets
        // {"type":10,"param":0,"msg":"onRestart"} on method onRestart.
        sendCallBack(10, "onRestart", 0, "onRestart");
    }

    /**
     * Calls super first, then notifies the proxy. No callback goes to the game.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WdSDKProxy.$().onResume(this);

        LogUtils.error(TAG, "onResume");
    }

    /**
     * Calls super first, then notifies the proxy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WdSDKProxy.$().onStart(this);

        LogUtils.error(TAG, "onStart");
    }

    /**
     * Calls super first, then notifies the proxy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WdSDKProxy.$().onStop(this);

        LogUtils.error(TAG, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // checkNetwork runs only when focus is gained, not when it is lost, so it can run many
        // times in a session as the window regains focus.
        if(hasFocus) {
            WdSDKProxy.$().checkNetwork(this);
        }
        LogUtils.error(TAG, "onWindowFocusChanged" + "  hasFocus=" + hasFocus);
    }

    /**
     * name, desc, cash and count pass straight to the SDK. Nothing here checks that initPay has
     * run first.
     */
    public void pay(final String name, final String desc, final int cash, final int count) {

        LogUtils.error(TAG, "pay");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().pay(mActivity, name, desc, cash, count);
            }
        });
    }

    /**
     * Same direct, unposted form as firebaseEvent, with three string arguments and no callback.
     */
    public void reportEvent(String eventName, String key, String value) {

        LogUtils.error(TAG, "reportEvent");

        WdSDKProxy.$().reportEvent(eventName, key, value);
    }

    /**
     * Builds the JSON by string concatenation. Only msg needs escaping, since type and code are
     * ints. type 100 and the listed account types give code and msg, type 200 gives param and msg,
     * and any other type gives type, param and msg.
     */
    protected void sendCallBack(int type, String methodName, int code, String msg) {

        LogUtils.error(TAG, "sendCallBack");
        // String.valueOf turns a null msg into "null", so quote always receives a String. quote
        // adds the surrounding quotes and escapes characters such as quotes and backslashes, so
        // the message cannot break the JSON. For example, a"b becomes "a\"b".
        String quotedMsg = JSONObject.quote(String.valueOf(msg));

        String jsonStr;

        // The type 100 branch and the account branch produce identical strings, both keyed by
        // code.
        if(type == 100) {
            jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        } else if (type == 300 ||
                type == 3000 ||
                type == 400 ||
                type == 500) {
            jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        } else if (type == 200) {
            // For pay events, code is written under the key param with no type field, because type
            // 200 is the pay channel.
            jsonStr = "{\"param\":" + code + ",\"msg\":" + quotedMsg + "}";
        } else {
            // This default branch covers every ad event and onRestart. Example: type 30, code 1,
            // msg "" gives {"type":30,"param":1,"msg":""}.
            jsonStr = "{\"type\":" + type + ",\"param\":" + code + ",\"msg\":" + quotedMsg + "}";
        }
        try {
            LogUtils.error(TAG, "methodName:" + methodName + ", jsonStr:" + jsonStr);
            // Delivers to the Unity GameObject named SDKManager, calling the method named
            // methodName with jsonStr as its only string argument. The catch logs any exception,
            // so none escapes into the SDK listener that called here.
            UnityPlayer.UnitySendMessage("SDKManager", methodName, jsonStr);
        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG, "methodName:" + methodName, e);
        }
    }

    /**
     * jsonStr is passed on as is. The result returns as type 400 on method onSendInfo. verified
     * also uses type 400, so the method name is what tells the two apart.
     */
    public void sendInfo(final String jsonStr) {

        LogUtils.error(TAG, "sendInfo");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().sendInfo(mActivity, jsonStr, new WAccountListener.SendInfoListener() {
                    @Override
                    public void onSendInfo(int param, String msg) {
                        sendCallBack(400, "onSendInfo", param, msg);
                    }
                });
            }
        });
    }

    /**
     * Neither logged nor posted: the flag is forwarded on the caller's thread.
     */
    public void setPersonalizedAd(boolean personalized) {
        WdSDKProxy.$().setPersonalizedAd(personalized);
    }

    /**
     * Only param is passed, with no Activity and no listener. The banner listener in this class is
     * the one initBanner registers, reporting as type 20.
     */
    public void showBanner(final int param) {

        LogUtils.error(TAG, "showBanner---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showBanner(param);
            }
        });
    }

    /**
     * Posted, and passes mActivity, so it needs onCreate to have run first.
     */
    public void showCustomerService() {

        LogUtils.error(TAG, "showCustomerService");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showCustomerService(mActivity);
            }
        });
    }

    /**
     * Shows the full video slot chosen by param. Its listener, from initFullVideo, reports as type
     * 50.
     */
    public void showFullVideo(final int param) {

        LogUtils.error(TAG, "showFullVideo---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showFullVideo(param);
            }
        });
    }

    /**
     * Shows the interstitial slot chosen by param. Its listener, from initInterstitialAd, reports
     * as type 30.
     */
    public void showInterstitialAd(final int param) {

        LogUtils.error(TAG, "showInterstitialAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd(param);
            }
        });
    }

    /**
     * Takes adIds and param. Events for this family come from initInterstitialAd2_Over's listener.
     */
    public void showInterstitialAd2(final String adIds, final int param) {

        LogUtils.error(TAG, "showInterstitialAd2---adId:"+adIds+", param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd2(adIds, param);
            }
        });
    }

    /**
     * Shows the native banner chosen by param. Its listener reports as type 60.
     */
    public void showNativeBanner(final int param) {

        LogUtils.error(TAG, "showNativeBanner---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeBanner(param);
            }
        });
    }

    /**
     * Shows the native interstitial chosen by param. Its listener reports as type 61.
     */
    public void showNativeInterstitialAd(final int param) {

        LogUtils.error(TAG, "showNativeInterstitialAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd(param);
            }
        });
    }

    /**
     * Takes adIds and param. Events for this family come from initNativeInterstitialAd2_Over's
     * listener, reporting as type 62.
     */
    public void showNativeInterstitialAd2(final String adIds, final int param) {

        LogUtils.error(TAG, "showNativeInterstitialAd2---adId:"+adIds+", param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd2(adIds, param);
            }
        });
    }

    /**
     * Shows the native patch chosen by param. Its listener reports as type 80.
     */
    public void showNativePatch(final int param) {

        LogUtils.error(TAG, "showNativePatch---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativePatch(param);
            }
        });
    }

    /**
     * Unlike the other show calls, this one is neither posted nor logged, so it runs on whatever
     * thread the caller uses. landscape is an int forwarded unchanged, along with mActivity.
     */
    public void showPrivacyDialog(int landscape) {
        WdSDKProxy.$().showPrivacyDialog(mActivity, landscape);
    }

    /**
     * Shows the reward video chosen by param. Its listener, from initRewardVideo, reports as type
     * 40.
     */
    public void showRewardVideo(final int param) {

        LogUtils.error(TAG, "showRewardVideo---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showRewardVideo(param);
            }
        });
    }

    /**
     * Shows the spec ad chosen by param. Its listener, from initSpecAd, reports as type 70.
     */
    public void showSpecAd(final int param) {

        LogUtils.error(TAG, "showSpecAd---param:"+param);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSpecAd(param);
            }
        });
    }

    /**
     * Takes no slot parameter and passes mActivity. No splash listener is registered in this
     * class.
     */
    public void showSplashAd() {

        LogUtils.error(TAG, "showSplashAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSplashAd(mActivity);
            }
        });
    }

    public void showToast(final String msg){

        // The Looper check only chooses which log line to write. The toast is posted either way.
        if (Looper.myLooper() == Looper.getMainLooper()){
            LogUtils.error(TAG, "showToast---UI");
        }else {
            LogUtils.error(TAG, "showToast---非UI");
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses mActivity's application context, so mActivity must already be set by
                // onCreate when this Runnable runs.
                ToastUtils.show(mActivity.getApplicationContext(), msg);
            }
        });
    }

    /**
     * param is not declared final here. The Runnable can still capture it because it is never
     * reassigned, which Java 8 and later allow.
     */
    public void showWaterFallAutoAd(int param) {

        LogUtils.error(TAG, "showWaterFallAutoAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallAutoAd(param);
            }
        });
    }

    /**
     * Shows the banner waterfall chosen by param, reporting as type 110.
     */
    public void showWaterFallBannerAd(int param) {

        LogUtils.error(TAG, "showWaterFallBannerAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallBannerAd(param);
            }
        });
    }

    /**
     * Shows the float icon waterfall chosen by param, reporting as type 130.
     */
    public void showWaterFallFloatIconAd(int param) {

        LogUtils.error(TAG, "showWaterFallFloatIconAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallFloatIconAd(param);
            }
        });
    }

    /**
     * Shows the interstitial waterfall chosen by param, reporting as type 120.
     */
    public void showWaterFallInterstitialAd(int param) {

        LogUtils.error(TAG, "showWaterFallInterstitialAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallInterstitialAd(param);
            }
        });
    }

    /**
     * Shows the patch waterfall chosen by param, reporting as type 150.
     */
    public void showWaterFallPatchAd(int param) {

        LogUtils.error(TAG, "showWaterFallPatchAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallPatchAd(param);
            }
        });
    }

    /**
     * Shows the reward waterfall chosen by param, reporting as type 140.
     */
    public void showWaterFallRewardAd(int param) {

        LogUtils.error(TAG, "showWaterFallRewardAd");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallRewardAd(param);
            }
        });
    }

    /**
     * Takes two strings, where firebaseEvent and reportEvent take three. It runs on the caller's
     * thread.
     */
    public void tdEvent(String eventName, String key) {

        LogUtils.error(TAG, "tdEvent");

        WdSDKProxy.$().tdEvent(eventName, key);
    }

    /**
     * Same two-argument, unposted form as tdEvent.
     */
    public void umengEvent(String eventName, String key) {

        LogUtils.error(TAG, "umengEvent");

        WdSDKProxy.$().umengEvent(eventName, key);
    }

    /**
     * The result returns as type 400 on method onVerified, shaped as {"code":..,"msg":..}.
     */
    public void verified() {

        LogUtils.error(TAG, "verified");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().verified(mActivity, new WAccountListener.VerifiedListener() {
                    @Override
                    public void onVerified(int param, String msg) {
                        sendCallBack(400, "onVerified", param, msg);
                    }
                });
            }
        });
    }
}
