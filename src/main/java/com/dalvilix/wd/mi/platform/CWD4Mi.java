/*
 * Extends CWD into the game activity that, at creation, reads manifest metadata to set up two
 * kinds of ads: a native interstitial shown when the app comes back from the background, and a set
 * of timed waterfall ads. It then logs the user in. onStop records whether the app's process is
 * still in the foreground, and onRestart reads that flag, so the interstitial appears at most once
 * per trip to the background. One Handler carries the delayed timed-ad setup and each delayed
 * show, and onDestroy clears whatever is still queued on it.
 */
package com.dalvilix.wd.mi.platform;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WWaterFallListener;
import com.dalvilix.wd.platform.CWD;
import com.dalvilix.wd.platform.WD;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import app.util.AppUtils;
import app.util.LogUtils;

import java.util.List;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CWD4Mi extends CWD implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public static final String LOG_TAG = "CWD4Mi";

    /**
     * Random id in 0..9999 picked when the interstitial is set up; the same value goes to the init
     * call and later to WD.showNativeInterstitialAd, so the show reaches that ad.
     */
    public int splashRandomParam;//前后台切换
    public boolean debugMode;//是否打印log
    /**
     * Holds the last isAppInForeground result from onStop; false means the app went to the
     * background and onRestart still owes an interstitial.
     */
    public boolean interstitialShown;//是否已花屏
    /**
     * Set true as soon as the init call returns, not from onAdReady, and only when SPLASH_SHOW
     * splits into two parts.
     */
    public boolean interstitialReady;

    /**
     * 15000 ms wait after onCreate before the timed ads are set up; each then waits another 10000
     * ms to show, so the first shows come about 25 s in.
     */
    public final long splashDelayMillis = 1000 * 15;

    /**
     * Runs the timed ads' delayed init and shows; onDestroy drops what it has not run yet.
     */
    private Handler handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first because initSplashInterstitial logs through it; Boolean.parseBoolean gives
        // true only for the text true in any case, and false for null or anything else.
        debugMode = Boolean.parseBoolean(AppUtils.getMetaData(getApplicationContext(), "SHOW_LOG"));

        //初始化开屏广告
        initSplashInterstitial();

        //初始化定时广告
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initTimingAds();
            }
        }, splashDelayMillis);

        MiCommplatform.getInstance().onUserAgreed(this);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginAccount();
            }
        });
    }

    /**
     * True only if a running process with this app's process name is at IMPORTANCE_FOREGROUND; a
     * null service or an empty process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;//没有获取到运行的进程，默认为后台
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    private void loginAccount() {
        WD.login(this, new WAccountListener.LoginListener() {
            @Override
            public void onLogin(int code, String msg) {
                LogUtils.error(LOG_TAG, "onLogin: code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * super is not called, so Back does not finish the activity by default; leaving goes through
     * WD.onQuitGame on the UI thread.
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.onQuitGame(CWD4Mi.this);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.error(LOG_TAG, "onTouch");
        // Returning false leaves the touch unconsumed; this and the gesture callbacks below only
        // log.
        return false;
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        LogUtils.error(LOG_TAG, "onDown");
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {
        LogUtils.error(LOG_TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        LogUtils.error(LOG_TAG, "onSingleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.error(LOG_TAG, "onScroll");
        return true;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {
        LogUtils.error(LOG_TAG, "onLongPress");
    }

    @Override
    public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.error(LOG_TAG, "onFling");
        return true;
    }

    /**
     * TIMING_AD_OPEN_ID holds comma-separated ids, each set up as its own waterfall ad; entries
     * that are empty or the text null are skipped, so a,,null,b sets up a and b.
     */
    private void initTimingAds() {
        String splashImageInfo = AppUtils.getMetaData(this, "TIMING_AD_OPEN_ID");
        if (TextUtils.isEmpty(splashImageInfo) || splashImageInfo.equals("null")) {
            LogUtils.error(LOG_TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
            return;
        }

        LogUtils.error(LOG_TAG, "splashImageInfo:" + splashImageInfo);
        String[] openIdList = splashImageInfo.split(",");
        // String.split drops trailing empty strings, so a value made only of commas, such as ",,",
        // gives a zero-length array and reaches the else branch.
        if (openIdList.length > 0) {
            for (String openId : openIdList) {
                if (!TextUtils.isEmpty(openId) && !TextUtils.equals("null", openId)){
                    initWaterFallAd(openId);
                }
            }
        } else {
            LogUtils.error(LOG_TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
        }
    }

    /**
     * SPLASH_SHOW must read openId#imageAdId; for 123#456 the ad is set up with key
     * Foreground_456, open id 123 and the random id as its parameter.
     */
    private void initSplashInterstitial() {
        String splashShow = AppUtils.getMetaData(this, "SPLASH_SHOW");
        if (TextUtils.isEmpty(splashShow) || splashShow.equals("null")) {
            LogUtils.error(LOG_TAG, "请在manifest中配置SPLASH_SHOW");
            return;
        }

        String[] split = splashShow.split("#");
        // Exactly two parts pass: a#b#c gives three, and a# gives one because split drops the
        // trailing empty part, so both are rejected.
        if (split.length == 2) {
            splashRandomParam = new Random().nextInt(10000);
            String openId = split[0];
            String imageAdId = split[1];
            LogUtils.errorMaybeEncoded(LOG_TAG, "切换后台的广告openId：" + openId + ",imageAdId=" + imageAdId + ",splashImageRandomParam=" + splashRandomParam, debugMode);
            WD.initNativeInterstitialAd(this, "Foreground_" + imageAdId, openId, splashRandomParam, -1, new WInterstitialListener() {
                @Override
                public void onAdReady(int param) {

                }

                @Override
                public void onAdShow(int param) {

                }

                @Override
                public void onAdClick(int param) {

                }

                @Override
                public void onAdClose(int param) {

                }

                @Override
                public void onAdFailed(int param, String msg) {

                }
            });
            interstitialReady = true;
        } else {
            LogUtils.error(LOG_TAG, "请在manifest中配置SPLASH_SHOW");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping while another screen of this app is in front keeps the flag true, so the next
        // onRestart shows nothing.
        boolean appForegroundShowing = isAppInForeground();
        interstitialShown = appForegroundShowing;
        if (!appForegroundShowing) {
            LogUtils.error(LOG_TAG, "切到后台");
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable on this handler, including the 15 s setup
        // and any 10 s shows not yet run, so none fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!interstitialShown) {
            LogUtils.errorMaybeEncoded(LOG_TAG, "切回前台，展示切屏广告", debugMode);
            // Set before the show, so later restarts show nothing until another stop happens with
            // the app in the background.
            interstitialShown = true;
            if (interstitialReady) {
                WD.showNativeInterstitialAd(splashRandomParam);
            } else {
                LogUtils.errorMaybeEncoded(LOG_TAG, "未初始化切屏广告，不展示切屏广告", debugMode);
            }
        }
    }

    private void initWaterFallAd(String openId) {
        // Each timed ad gets its own random id, used both for init and for the show posted 10 s
        // later on the shared handler.
        int timingRandomParam = new Random().nextInt(10000);
        LogUtils.errorMaybeEncoded(LOG_TAG, "定时广告key：" + openId, debugMode);
        WD.initWaterFallAutoAd(this, openId, "", timingRandomParam, -1, new WWaterFallListener() {
            @Override
            public void onAdReady(int param) {

            }

            @Override
            public void onAdShow(int param) {

            }

            @Override
            public void onAdClick(int param) {

            }

            @Override
            public void onAdClose(int param) {

            }

            @Override
            public void onAdComplete(int param) {

            }

            @Override
            public void onAdFailed(int param, String msg) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WD.showWaterFallAutoAd(timingRandomParam);
            }
        }, 1000 * 10);
    }
}
