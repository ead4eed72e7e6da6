package com.dalvilix.wd.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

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

import app.util.AppUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

/**
 * Game host activity whose public methods can be reached both from the bridge handlers and
 * directly from Java callers; it implements OnRequestPermissionsResultCallback so permission
 * results can be handed to the proxy before the framework sees them, and subclasses extend the
 * bridge through setChannelExternalInterfaces.
 */
public class EWD extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Tag for every log line from this class; all logging here goes through LogUtils.error, even
     * for routine calls.
     */
    private static final String TAG = "EWD";
    /**
     * Set to this activity at the very start of onCreate and passed to the proxy by most runnables
     * and listeners; it is null until onCreate runs, so none of the bridge methods that use it may
     * be called earlier.
     */
    private Activity mActivity;

    /**
     * Created in onCreate before any handler is registered; every setExternalInterface
     * registration and every callExternalInterface reply goes through this one instance, and it is
     * protected so subclasses can register their own names in setChannelExternalInterfaces.
     */
    protected EgretNativeAndroid mNativeAndroid;

    /**
     * Always registers the update receiver, but only asks the proxy to check for an update when
     * both storage permissions are already granted; it never requests them, so on a device where
     * they are missing the check is skipped for this launch and only the receiver stays
     * registered.
     */
    private void checkAppUpdate() {
        WdSDKProxy.$().registerAppUpdateReceiver(mActivity);
        boolean permission = PermissionsManager.getInstance().hasAllPermissions(mActivity, new String[] {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        });
        if (permission) {
            WdSDKProxy.$().checkAppUpdate();
        }
    }

    /**
     * Static, so it can be called without an activity instance; it logs and returns the proxy's
     * value unchanged, on whatever thread calls it.
     */
    public static String getSomeData() {
        LogUtils.error(TAG, "getSomeData");
        return WdSDKProxy.$().getSomeData();
    }

    /**
     * Registers the account-related bridge names; each handler gets one string s from the script,
     * and the ones that ignore s (login, logout, verified, onQuitGame) act the same whatever is
     * passed.
     */
    private void setAccountInterface() {
        mNativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                login();
            }
        });
        // The answer is not returned to the caller but sent back asynchronously to the script
        // function named isLogin, as the string "true" or "false".
        mNativeAndroid.setExternalInterface("isLogin", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String result = String.valueOf(isLogin());
                mNativeAndroid.callExternalInterface("isLogin", result);
            }
        });
        mNativeAndroid.setExternalInterface("logout", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                logout();
            }
        });
        mNativeAndroid.setExternalInterface("verified", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                verified();
            }
        });
        // An empty or null payload is rejected with a log line before sendInfo is reached, so the
        // proxy never receives an empty JSON string from this path.
        mNativeAndroid.setExternalInterface("sendInfo", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "sendInfo 参数错误，请检查");
                    return;
                }
                sendInfo(s);
            }
        });
        mNativeAndroid.setExternalInterface("onQuitGame", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                onQuitGame();
            }
        });
        // The reply goes to the script function named channel, not getChannel, so the script must
        // listen under that name to receive the value.
        mNativeAndroid.setExternalInterface("getChannel", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                mNativeAndroid.callExternalInterface("channel", getChannel());
            }
        });
        // Expects exactly "event-extra"; split drops trailing empty strings, so "a-" gives one
        // element and is rejected, "-b" gives ["", "b"] and calls tdEvent("", "b"), and an empty s
        // gives [""] and is rejected; neither part can contain a dash itself.
        mNativeAndroid.setExternalInterface("tdEvent", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "tdEvent 参数错误，请检查");
                    return;
                }
                tdEvent(event[0], event[1]);
            }
        });
    }

    /**
     * Registers the two app-market names; jump forwards an integer type, jump2Market ignores its
     * payload.
     */
    private void setAppMarketInterface() {
        mNativeAndroid.setExternalInterface("jump2Market", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                jump2Market();
            }
        });
        // The payload must be a decimal integer string; "2" calls jump(2), while a non-numeric
        // value makes Integer.parseInt throw NumberFormatException, which nothing in this handler
        // catches.
        mNativeAndroid.setExternalInterface("jump", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "jump 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                jump(param);
            }
        });
    }

    /**
     * Registers banner names; the init payload carries the ad id, open id and an integer, while
     * show and close take only the integer that selects which banner the proxy acts on.
     */
    private void setBannerInterface() {
        mNativeAndroid.setExternalInterface("initBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                LogUtils.error(TAG, "initBanner---callback---s:" + s);
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "initBanner 参数不能为空");
                    return;
                }
                // Expects "adId-openId-param"; for example "a1-u9-2" becomes initBanner("a1",
                // "u9", 2, -1), the limit is always fixed at -1 from this path, and any id
                // containing a dash changes the part count and is rejected.
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initBanner 参数错误，请检查");
                    return;
                }
                initBanner(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        // Show and close share the same rule: an empty payload is logged and dropped, and any
        // other value must parse as an int or parseInt throws.
        mNativeAndroid.setExternalInterface("showBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showBanner 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showBanner(param);
            }
        });
        mNativeAndroid.setExternalInterface("closeBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "closeBanner 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                closeBanner(param);
            }
        });
    }

    /**
     * Registers every bridge name the base class handles. It must run before
     * mNativeAndroid.initialize in onCreate so the handlers are in place before the game code
     * starts loading.
     */
    private void setExternalInterfaces() {
        // setOtherInterface runs last and registers getChannel and tdEvent again with handlers
        // identical to those in setAccountInterface, so whichever registration the runtime keeps,
        // those names behave the same.
        setAccountInterface();
        setPayInterface();
        setSplashInterface();
        setBannerInterface();
        setInterstitialInterface();
        setRewardVideoInterface();
        setFullVideoInterface();
        setNativeBannerInterface();
        setNativeInterstitialInterface();
        setSpecAdInterface();
        setNativePatchInterface();
        setAppMarketInterface();
        setOtherInterface();
    }

    /**
     * Registers full-screen video names; unlike initBanner, initFullVideo has no empty check, so
     * an empty payload reaches split, yields one element and is rejected by the length test.
     */
    private void setFullVideoInterface() {
        mNativeAndroid.setExternalInterface("initFullVideo", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                // Same three-part rule as the other init handlers: "a1-u9-0" becomes
                // initFullVideo("a1", "u9", 0, -1).
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initFullVideo 参数错误，请检查");
                    return;
                }
                initFullVideo(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showFullVideo", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showFullVideo 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showFullVideo(param);
            }
        });
        // The boolean result is turned into "true" or "false" and sent to the script function
        // hideFullVideoAdBtn, a name different from the one that asked.
        mNativeAndroid.setExternalInterface("isFullVideoHide", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "isFullVideoHide 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                String result = String.valueOf(isFullVideoHide(param));
                mNativeAndroid.callExternalInterface("hideFullVideoAdBtn", result);
            }
        });
    }

    /**
     * Registers two interstitial flows: the first takes a listener at init, while the second
     * splits setup across initInterstitialAd2 and initInterstitialAd2_Over and addresses later
     * calls by ad id.
     */
    private void setInterstitialInterface() {
        mNativeAndroid.setExternalInterface("initInterstitialAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initInterstitialAd 参数错误，请检查");
                    return;
                }
                initInterstitialAd(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showInterstitialAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showInterstitialAd 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showInterstitialAd(param);
            }
        });
        // Reply goes to hideInterstitialAdBtn as "true" or "false"; an empty payload sends no
        // reply at all, so a script waiting for it gets nothing.
        mNativeAndroid.setExternalInterface("isInterstitialAdHide", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "isInterstitialAdHide 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                String result = String.valueOf(isInterstitialAdHide(param));
                mNativeAndroid.callExternalInterface("hideInterstitialAdBtn", result);
            }
        });
        // Starts the second interstitial flow; initInterstitialAd2 passes no listener, so its
        // events only reach the script through the listener attached by initInterstitialAd2_Over.
        mNativeAndroid.setExternalInterface("initInterstitialAd2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initInterstitialAd2 参数错误，请检查");
                    return;
                }
                initInterstitialAd2(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        // The whole payload is taken as the ad id without splitting, so an id that contains a dash
        // is accepted here even though it would break the split-based handlers.
        mNativeAndroid.setExternalInterface("initInterstitialAd2_Over", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "initInterstitialAd2_Over 参数错误，请检查");
                    return;
                }
                initInterstitialAd2_Over(s);
            }
        });
        // Expects "adId-param"; "x7-1" calls showInterstitialAd2("x7", 1), and the second part
        // must parse as an int.
        mNativeAndroid.setExternalInterface("showInterstitialAd2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "showInterstitialAd2 参数错误，请检查");
                    return;
                }
                showInterstitialAd2(event[0], Integer.parseInt(event[1]));
            }
        });
        // Same "adId-param" format as showInterstitialAd2; the answer goes to
        // hideInterstitialAdBtn2.
        mNativeAndroid.setExternalInterface("isInterstitialAdHide2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "isInterstitialAdHide2 参数错误，请检查");
                    return;
                }
                String result = String.valueOf(isInterstitialAdHide2(event[0], Integer.parseInt(event[1])));
                mNativeAndroid.callExternalInterface("hideInterstitialAdBtn2", result);
            }
        });
    }

    /**
     * Native banner names mirror the banner ones, with events reported under type 60 instead of
     * 20.
     */
    private void setNativeBannerInterface() {
        mNativeAndroid.setExternalInterface("initNativeBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initNativeBanner 参数错误，请检查");
                    return;
                }
                // Three parts again: "n1-u9-4" becomes initNativeBanner("n1", "u9", 4, -1).
                initNativeBanner(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showNativeBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showNativeBanner 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showNativeBanner(param);
            }
        });
        mNativeAndroid.setExternalInterface("closeNativeBanner", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "closeNativeBanner 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                closeNativeBanner(param);
            }
        });
    }

    /**
     * Native interstitial names mirror the interstitial ones, including the split two-step flow
     * for the second variant, with events under types 61 and 62.
     */
    private void setNativeInterstitialInterface() {
        mNativeAndroid.setExternalInterface("initNativeInterstitialAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initNativeInterstitialAd 参数错误，请检查");
                    return;
                }
                initNativeInterstitialAd(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showNativeInterstitialAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showNativeInterstitialAd 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showNativeInterstitialAd(param);
            }
        });
        mNativeAndroid.setExternalInterface("isNativeInterstitialAdHide", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "isNativeInterstitialAdHide 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                // Reply goes to hideNativeInterstitialAdBtn; an empty payload is logged and no
                // reply is sent.
                String result = String.valueOf(isNativeInterstitialAdHide(param));
                mNativeAndroid.callExternalInterface("hideNativeInterstitialAdBtn", result);
            }
        });
        mNativeAndroid.setExternalInterface("initNativeInterstitialAd2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initNativeInterstitialAd2 参数错误，请检查");
                    return;
                }
                // As with initInterstitialAd2, no listener is passed here; events for this flow
                // are wired only by initNativeInterstitialAd2_Over.
                initNativeInterstitialAd2(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("initNativeInterstitialAd2_Over", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "initNativeInterstitialAd2_Over 参数错误，请检查");
                    return;
                }
                // Whole payload is the ad id, not split, so dashes in it are kept.
                initNativeInterstitialAd2_Over(s);
            }
        });
        mNativeAndroid.setExternalInterface("showNativeInterstitialAd2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "showNativeInterstitialAd2 参数错误，请检查");
                    return;
                }
                // Expects "adId-param"; "k2-0" calls showNativeInterstitialAd2("k2", 0).
                showNativeInterstitialAd2(event[0], Integer.parseInt(event[1]));
            }
        });
        mNativeAndroid.setExternalInterface("isNativeInterstitialAdHide2", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "isNativeInterstitialAdHide2 参数错误，请检查");
                    return;
                }
                // Same two-part format; the answer is sent to hideNativeInterstitialAdBtn2.
                String result = String.valueOf(isNativeInterstitialAdHide2(event[0], Integer.parseInt(event[1])));
                mNativeAndroid.callExternalInterface("hideNativeInterstitialAdBtn2", result);
            }
        });
    }

    /**
     * Native patch names follow the banner pattern, with events reported under type 80.
     */
    private void setNativePatchInterface() {
        mNativeAndroid.setExternalInterface("initNativePatch", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initNativePatch 参数错误，请检查");
                    return;
                }
                // Three parts: "p1-u9-1" becomes initNativePatch("p1", "u9", 1, -1).
                initNativePatch(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showNativePatch", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showNativePatch 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showNativePatch(param);
            }
        });
        mNativeAndroid.setExternalInterface("closeNativePatch", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "closeNativePatch 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                closeNativePatch(param);
            }
        });
    }

    /**
     * Misc names; showToast passes the payload through unchanged, so an empty string still posts a
     * toast.
     */
    private void setOtherInterface() {
        mNativeAndroid.setExternalInterface("showToast", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                showToast(s);
            }
        });
        mNativeAndroid.setExternalInterface("getChannel", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                mNativeAndroid.callExternalInterface("channel", getChannel());
            }
        });
        mNativeAndroid.setExternalInterface("tdEvent", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 2) {
                    LogUtils.error(TAG, "tdEvent 参数错误，请检查");
                    return;
                }
                tdEvent(event[0], event[1]);
            }
        });
    }

    /**
     * initPay ignores its payload; it must run before pay for payment results to reach the script,
     * because pay itself attaches no listener and results arrive only through the WPayListener
     * given to initPay.
     */
    private void setPayInterface() {
        mNativeAndroid.setExternalInterface("initPay", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                initPay();
            }
        });
        mNativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                // Expects "name-desc-amount-param"; for example "Gems-Pack of gems-600-1" becomes
                // pay("Gems", "Pack of gems", 600, 1), and a product name or description
                // containing a dash changes the count and is rejected.
                String[] event = s.split("-");
                if (event.length != 4) {
                    LogUtils.error(TAG, "pay 参数错误，请检查");
                    return;
                }
                pay(event[0], event[1], Integer.parseInt(event[2]), Integer.parseInt(event[3]));
            }
        });
    }

    /**
     * Reward video names; events come back under type 40 and include onAdComplete, which banners
     * and interstitials do not report.
     */
    private void setRewardVideoInterface() {
        mNativeAndroid.setExternalInterface("initRewardVideo", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initRewardVideo 参数错误，请检查");
                    return;
                }
                // Three parts: "r1-u9-3" becomes initRewardVideo("r1", "u9", 3, -1).
                initRewardVideo(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showRewardVideo", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showRewardVideo 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showRewardVideo(param);
            }
        });
        mNativeAndroid.setExternalInterface("isRewardVideoHide", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "isRewardVideoHide 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                String result = String.valueOf(isRewardVideoHide(param));
                // Reply goes to hideRewardVideoAdBtn as "true" or "false".
                mNativeAndroid.callExternalInterface("hideRewardVideoAdBtn", result);
            }
        });
    }

    /**
     * Spec ad names add clickSpecAd on top of init, show, close and the hide query; events come
     * back under type 70.
     */
    private void setSpecAdInterface() {
        mNativeAndroid.setExternalInterface("initSpecAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                String[] event = s.split("-");
                if (event.length != 3) {
                    LogUtils.error(TAG, "initSpecAd 参数错误，请检查");
                    return;
                }
                // Three parts: "s1-u9-2" becomes initSpecAd("s1", "u9", 2, -1).
                initSpecAd(event[0], event[1], Integer.parseInt(event[2]), -1);
            }
        });
        mNativeAndroid.setExternalInterface("showSpecAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "showSpecAd 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                showSpecAd(param);
            }
        });
        mNativeAndroid.setExternalInterface("closeSpecAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "closeSpecAd 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                closeSpecAd(param);
            }
        });
        mNativeAndroid.setExternalInterface("clickSpecAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "clickSpecAd 参数错误，请检查");
                    return;
                }
                // Lets the script trigger a click on the ad selected by the integer; it goes
                // through clickSpecAd, which posts to the UI thread.
                int param = Integer.parseInt(s);
                clickSpecAd(param);
            }
        });
        mNativeAndroid.setExternalInterface("isSpecAdHide", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                if (TextUtils.isEmpty(s)) {
                    LogUtils.error(TAG, "isSpecAdHide 参数错误，请检查");
                    return;
                }
                int param = Integer.parseInt(s);
                String result = String.valueOf(isSpecAdHide(param));
                // Reply goes to hideSpecAdBtn.
                mNativeAndroid.callExternalInterface("hideSpecAdBtn", result);
            }
        });
    }

    /**
     * Single name; the payload is ignored and showSplashAd uses mActivity.
     */
    private void setSplashInterface() {
        mNativeAndroid.setExternalInterface("showSplashAd", new INativePlayer.INativeInterface() {
            public void callback(String s) {
                showSplashAd();
            }
        });
    }

    /**
     * Static pass-through, so a caller can show the dialog on any activity before or without this
     * one being created; the status int is forwarded unchanged.
     */
    public static void showPrivacyDialog(Activity activity, int privacyStatus) {
        WdSDKProxy.$().showPrivacyDialog(activity, privacyStatus);
    }

    /**
     * Like every show, close and click method here, it logs, then uses runOnUiThread, which runs
     * the proxy call at once when already on the UI thread and otherwise posts it, so bridge
     * callbacks from the runtime's own thread never touch ad views off the UI thread.
     */
    public void clickNativeInterstitialAd(final int param) {
        LogUtils.error(TAG, "clickNativeInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickNativeInterstitialAd(param);
            }
        });
    }

    public void clickSpecAd(final int param) {
        LogUtils.error(TAG, "clickSpecAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickSpecAd(param);
            }
        });
    }

    /**
     * Forwards the same integer that showBanner and initBanner received, so the script must use
     * one value consistently to address one banner.
     */
    public void closeBanner(final int param) {
        LogUtils.error(TAG, "closeBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeBanner(param);
            }
        });
    }

    public void closeNativeBanner(final int param) {
        LogUtils.error(TAG, "closeNativeBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeBanner(param);
            }
        });
    }

    public void closeNativeInterstitialAd(final int param) {
        LogUtils.error(TAG, "closeNativeInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeInterstitialAd(param);
            }
        });
    }

    public void closeNativePatch(final int param) {
        LogUtils.error(TAG, "closeNativePatch---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativePatch(param);
            }
        });
    }

    public void closeSpecAd(final int param) {
        LogUtils.error(TAG, "closeSpecAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeSpecAd(param);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread with no UI-thread posting; the three strings are
     * forwarded unchanged.
     */
    public void firebaseEvent(String event, String key, String value) {
        LogUtils.error(TAG, "firebaseEvent");
        WdSDKProxy.$().firebaseEvent(event, key, value);
    }

    /**
     * Synchronous; the bridge handlers send its result to the script function channel.
     */
    public String getChannel() {
        LogUtils.error(TAG, "getChannel");
        return WdSDKProxy.$().getChannel();
    }

    /**
     * Unlike initAdvertise and initUnion, this does not post to the UI thread; it runs on the
     * caller's thread, which from onCreate is the UI thread.
     */
    protected void initActivity(final Activity activity) {
        LogUtils.error(TAG, "initActivity");
        WdSDKProxy.$().initActivity(activity, true, new WInitListener() {
            @Override
            public void onInit(int code, String msg) {
                LogUtils.error(TAG, "initActivity---onInit");
                // Type 100 produces a {"code":..,"msg":..} body sent to onInit; for example
                // onInit(0, "ok") sends {"code":0,"msg":"ok"}.
                sendCallBack(100, "onInit", code, msg);
            }
        });
    }

    /**
     * The activity argument is passed to the proxy instead of mActivity, so a subclass may
     * initialize against a different activity.
     */
    protected void initAdvertise(final Activity activity) {
        LogUtils.error(TAG, "initAdvertise");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initAdvertise(activity, true, new WInitListener() {
                    @Override
                    public void onInit(int code, String msg) {
                        LogUtils.error(TAG, "initAdvertise---onInit");
                        // Reports to the same script name onInit, with the same type, as
                        // initActivity and initUnion, so the script cannot tell from the message
                        // which of the three finished.
                        sendCallBack(100, "onInit", code, msg);
                    }
                });
            }
        });
    }

    /**
     * The listener created here lives with the proxy call; each event is logged and turned into a
     * type 20 message named after the event.
     */
    public void initBanner(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initBanner---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initBanner(mActivity, adId, openId, param, limit, new WBannerListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initBanner---onAdClick:" + code);
                        // Type 20 falls to the default branch of sendCallBack, so a click on
                        // banner 3 sends {"type":20,"param":3,"msg":""} to onAdClick.
                        sendCallBack(20, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initBanner---onAdClose:" + code);
                        sendCallBack(20, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initBanner---onAdFailed:" + code + ", msg:" + msg);
                        // Only failures carry a message; every other banner event sends an empty
                        // msg.
                        sendCallBack(20, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initBanner---onAdReady:" + code);
                        sendCallBack(20, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initBanner---onAdShow:" + code);
                        sendCallBack(20, "onAdShow", code, "");
                    }
                });
            }
        });

    }

    /**
     * Same shape as initBanner but with type 50 and an extra onAdComplete event.
     */
    public void initFullVideo(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initFullVideo---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initFullVideo(mActivity, adId, openId, param, limit, new WFullVideoListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initFullVideo---onAdClick:" + code);
                        sendCallBack(50, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initFullVideo---onAdClose:" + code);
                        sendCallBack(50, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdComplete(int code) {
                        LogUtils.error(TAG, "initFullVideo---onAdComplete:" + code);
                        // Type 50 completion for code 1 sends {"type":50,"param":1,"msg":""} to
                        // onAdComplete; the script tells full video from reward video only by the
                        // type field, since both use the same method names.
                        sendCallBack(50, "onAdComplete", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initFullVideo---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(50, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initFullVideo---onAdReady:" + code);
                        sendCallBack(50, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initFullVideo---onAdShow:" + code);
                        sendCallBack(50, "onAdShow", code, "");
                    }
                });
            }
        });

    }

    /**
     * Interstitial events carry type 30; the script function names are shared with every other ad
     * kind.
     */
    public void initInterstitialAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd(mActivity, adId, openId, param, limit, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdClick:" + code);
                        sendCallBack(30, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdClose:" + code);
                        sendCallBack(30, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(30, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdReady:" + code);
                        sendCallBack(30, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initInterstitialAd---onAdShow:" + code);
                        sendCallBack(30, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Only prepares the slot; no listener is attached, so nothing is reported back from this call
     * alone.
     */
    public void initInterstitialAd2(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2(mActivity, adId, openId, param, limit);
            }
        });
    }

    /**
     * Attaches the WInterstitial2Listener for the slot with this ad id; its events are tagged type
     * 31, keeping them apart from the first interstitial flow's type 30.
     */
    public void initInterstitialAd2_Over(final String adId) {
        LogUtils.error(TAG, "initInterstitialAd2_Over---adId:" + adId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClick:" + code);
                        // For example a click with code 2 sends {"type":31,"param":2,"msg":""} to
                        // onAdClick.
                        sendCallBack(31, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClose:" + code);
                        sendCallBack(31, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(31, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdReady:" + code);
                        sendCallBack(31, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initInterstitialAd2_Over---onAdShow:" + code);
                        sendCallBack(31, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Reuses WBannerListener for native banners; only the type 60 distinguishes these events from
     * regular banner events.
     */
    public void initNativeBanner(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeBanner(mActivity, adId, openId, param, limit, new WBannerListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initNativeBanner---onAdClick:" + code);
                        sendCallBack(60, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initNativeBanner---onAdClose:" + code);
                        sendCallBack(60, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initNativeBanner---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(60, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initNativeBanner---onAdReady:" + code);
                        sendCallBack(60, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initNativeBanner---onAdShow:" + code);
                        sendCallBack(60, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Reuses WInterstitialListener; events are tagged 61.
     */
    public void initNativeInterstitialAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initNativeInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd(mActivity, adId, openId, param, limit, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdClick:" + code);
                        sendCallBack(61, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdClose:" + code);
                        sendCallBack(61, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(61, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdReady:" + code);
                        sendCallBack(61, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd---onAdShow:" + code);
                        sendCallBack(61, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Like initInterstitialAd2, this only prepares the slot; initNativeInterstitialAd2_Over
     * supplies the listener.
     */
    public void initNativeInterstitialAd2(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2(mActivity, adId, openId, param, limit);
            }
        });
    }

    /**
     * Events for the second native interstitial flow are tagged 62.
     */
    public void initNativeInterstitialAd2_Over(final String adId) {
        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClick:" + code);
                        sendCallBack(62, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClose:" + code);
                        sendCallBack(62, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(62, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdReady:" + code);
                        sendCallBack(62, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdShow:" + code);
                        sendCallBack(62, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Native patch events are tagged 80.
     */
    public void initNativePatch(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initNativePatch---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativePatch(mActivity, adId, openId, param, limit, new WPatchListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initNativePatch---onAdClick:" + code);
                        sendCallBack(80, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initNativePatch---onAdClose:" + code);
                        sendCallBack(80, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initNativePatch---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(80, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initNativePatch---onAdReady:" + code);
                        sendCallBack(80, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initNativePatch---onAdShow:" + code);
                        sendCallBack(80, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Type 200 uses the {"param":..,"msg":..} body without a type field; init events pass 0 as
     * param, so initPaySuc("info") sends {"param":0,"msg":"info"} to initPaySuc.
     */
    public void initPay() {
        LogUtils.error(TAG, "initPay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initPay(mActivity, new WPayListener() {
                    @Override
                    public void initPayFailed(String errorMsg) {
                        LogUtils.error(TAG, "initPay---initPayFailed---errorMsg:" + errorMsg);
                        sendCallBack(200, "initPayFailed", 0, errorMsg);
                    }

                    @Override
                    public void initPaySuc(String payInfo) {
                        LogUtils.error(TAG, "initPay---initPaySuc---payInfo:" + payInfo);
                        sendCallBack(200, "initPaySuc", 0, payInfo);
                    }

                    @Override
                    public void payCancel(int param, String msg) {
                        LogUtils.error(TAG, "initPay---payCancel---param:" + param + ", msg:" + msg);
                        // The param forwarded here is the one the proxy reports, letting the
                        // script match a cancel, failure or success to the param it gave pay.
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
     * Reward video events are tagged 40 and include onAdComplete.
     */
    public void initRewardVideo(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initRewardVideo(mActivity, adId, openId, param, limit, new WRewardVideoListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initRewardVideo---onAdClick:" + code);
                        sendCallBack(40, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initRewardVideo---onAdClose:" + code);
                        sendCallBack(40, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdComplete(int code) {
                        LogUtils.error(TAG, "initRewardVideo---onAdComplete:" + code);
                        // For example completion with code 5 sends {"type":40,"param":5,"msg":""}
                        // to onAdComplete.
                        sendCallBack(40, "onAdComplete", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initRewardVideo---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(40, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initRewardVideo---onAdReady:" + code);
                        sendCallBack(40, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initRewardVideo---onAdShow:" + code);
                        sendCallBack(40, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Spec ad events are tagged 70.
     */
    public void initSpecAd(final String adId, final String openId, final int param, final int limit) {
        LogUtils.error(TAG, "initSpecAd---adId:" + adId + ", openId:" + openId + ", param:" + param + ", limit:" + limit);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initSpecAd(mActivity, adId, openId, param, limit, new WSpecAdListener() {
                    @Override
                    public void onAdClick(int code) {
                        LogUtils.error(TAG, "initSpecAd---onAdClick:" + code);
                        sendCallBack(70, "onAdClick", code, "");
                    }

                    @Override
                    public void onAdClose(int code) {
                        LogUtils.error(TAG, "initSpecAd---onAdClose:" + code);
                        sendCallBack(70, "onAdClose", code, "");
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        LogUtils.error(TAG, "initSpecAd---onAdFailed:" + code + ", msg:" + msg);
                        sendCallBack(70, "onAdFailed", code, msg);
                    }

                    @Override
                    public void onAdReady(int code) {
                        LogUtils.error(TAG, "initSpecAd---onAdReady:" + code);
                        sendCallBack(70, "onAdReady", code, "");
                    }

                    @Override
                    public void onAdShow(int code) {
                        LogUtils.error(TAG, "initSpecAd---onAdShow:" + code);
                        sendCallBack(70, "onAdShow", code, "");
                    }
                });
            }
        });
    }

    /**
     * Posts to the UI thread like initAdvertise and reports to onInit with type 100.
     */
    protected void initUnion(final Activity activity) {
        LogUtils.error(TAG, "initUnion");
        runOnUiThread(new Runnable() {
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

    /**
     * This and the is*Hide queries below run synchronously on the caller's thread and return the
     * proxy's answer directly, without posting to the UI thread.
     */
    public boolean isDebugMode() {
        LogUtils.error(TAG, "isDebugMode");
        return WdSDKProxy.$().isDebugMode();
    }

    /**
     * The bridge handler turns this boolean into "true" or "false" and sends it to
     * hideFullVideoAdBtn.
     */
    public boolean isFullVideoHide(int param) {
        LogUtils.error(TAG, "isFullVideoHide---param:" + param);
        return WdSDKProxy.$().isFullVideoHide(param);
    }

    public boolean isInterstitialAdHide(int param) {
        LogUtils.error(TAG, "isInterstitialAdHide---param:" + param);
        return WdSDKProxy.$().isInterstitialAdHide(param);
    }

    /**
     * Takes an ad id plus param, matching the second interstitial flow's per-id addressing.
     */
    public boolean isInterstitialAdHide2(final String adId, final int param) {
        LogUtils.error(TAG, "isInterstitialAdHide2--param:" + param);
        return WdSDKProxy.$().isInterstitialAdHide2(adId, param);
    }

    public boolean isLogin() {
        LogUtils.error(TAG, "isLogin");
        return WdSDKProxy.$().isLogin();
    }

    public boolean isNativeInterstitialAdHide(int param) {
        LogUtils.error(TAG, "isNativeInterstitialAdHide---param:" + param);
        return WdSDKProxy.$().isNativeInterstitialAdHide(param);
    }

    /**
     * Per-id query for the second native interstitial flow.
     */
    public boolean isNativeInterstitialAdHide2(final String adId, final int param) {
        LogUtils.error(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + param);
        return WdSDKProxy.$().isNativeInterstitialAdHide2(adId, param);
    }

    public boolean isRewardVideoHide(int param) {
        LogUtils.error(TAG, "isRewardVideoHide---param:" + param);
        return WdSDKProxy.$().isRewardVideoHide(param);
    }

    public boolean isSpecAdHide(int param) {
        LogUtils.error(TAG, "isSpecAdHide---param:" + param);
        return WdSDKProxy.$().isSpecAdHide(param);
    }

    /**
     * The type int is forwarded unchanged to the proxy together with mActivity.
     */
    public void jump(final int type) {
        LogUtils.error(TAG, "jump---type:" + type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump(mActivity, type);
            }
        });
    }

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
     * Login results go to the script function onLogin with type 300, which builds
     * {"code":..,"msg":..}; for example onLogin(0, "ok") sends {"code":0,"msg":"ok"}.
     */
    public void login() {
        LogUtils.error(TAG, "login");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
     * Logout results use type 3000, which shares the {"code":..,"msg":..} body with login, and are
     * sent to onLogout.
     */
    public void logout() {
        LogUtils.error(TAG, "logout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().logout(mActivity, new WAccountListener.LogoutListener() {
                    @Override
                    public void onLogout(int code, String msg) {
                        sendCallBack(3000, "onLogout", code, msg);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework handler runs first, then the proxy sees the same request and result codes
        // and the intent data.
        super.onActivityResult(requestCode, resultCode, data);
        WdSDKProxy.$().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * super is not called, so the default back behavior of finishing the activity does not happen;
     * back presses are routed to onQuitGame and it is left to the proxy to decide what follows.
     */
    @Override
    public void onBackPressed() {
        onQuitGame();
    }

    /**
     * Setup order matters: runtime creation, capability check, config from meta-data, handler
     * registration, runtime initialize, content view, SDK init, update check, then the proxy's
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because every later step that reaches the proxy, including initActivity
        // and checkAppUpdate, passes mActivity.
        mActivity = EWD.this;
        mNativeAndroid = new EgretNativeAndroid(this);
        // On a device without OpenGL ES 2.0 only a toast is shown and onCreate returns, so no
        // handlers are registered, no content view is set and no SDK setup runs.
        if (!mNativeAndroid.checkGlEsVersion()) {
            ToastUtils.show(getApplicationContext(), "This device does not support OpenGL ES 2.0.");
            return;
        }
        // Only the exact meta-data string "true" enables the flag; a missing value or any other
        // text such as "TRUE" leaves it false.
        if (TextUtils.equals(AppUtils.getMetaData(getApplicationContext(), "egret_show_fps"), "true")) {
            mNativeAndroid.config.showFPS = true;
        } else {
            mNativeAndroid.config.showFPS = false;
        }
        String fpsLogTime = AppUtils.getMetaData(getApplicationContext(), "egret_fps_log_time");
        // The meta-data must be a decimal integer string; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException and onCreate fails here.
        mNativeAndroid.config.fpsLogTime = Integer.parseInt(fpsLogTime);
        if (TextUtils.equals(AppUtils.getMetaData(getApplicationContext(), "egret_disable_native_render"), "true")) {
            mNativeAndroid.config.disableNativeRender = true;
        } else {
            mNativeAndroid.config.disableNativeRender = false;
        }
        // Same exact-"true" rule as the other boolean flags.
        if (TextUtils.equals(AppUtils.getMetaData(getApplicationContext(), "egret_clear_cache"), "true")) {
            mNativeAndroid.config.clearCache = true;
        } else {
            mNativeAndroid.config.clearCache = false;
        }
        String loadingTimeout = AppUtils.getMetaData(getApplicationContext(), "egret_loading_timeout");
        // Same integer rule as fpsLogTime: "egret_loading_timeout" must be present and numeric.
        mNativeAndroid.config.loadingTimeout = Integer.parseInt(loadingTimeout);
        setExternalInterfaces();
        // Runs after the base registrations and before initialize, so a subclass can add names
        // that are in place when the game starts.
        setChannelExternalInterfaces();
        String gameUrl = AppUtils.getMetaData(getApplicationContext(), "egret_url");
        // An empty URL only shows a toast and goes on to setContentView without calling
        // initialize; a URL for which initialize returns false shows a toast and returns before
        // the content view is set.
        if (TextUtils.isEmpty(gameUrl)) {
            ToastUtils.show(getApplicationContext(), "'egret_url' must be configured correctly");
        } else if (!mNativeAndroid.initialize(gameUrl)) {
            ToastUtils.show(getApplicationContext(), "Initialize native failed.");
            return;
        }
        setContentView(mNativeAndroid.getRootFrameLayout());
        // SDK setup runs here only when the proxy reports it has not been done yet, for example by
        // an earlier activity, so it is not repeated.
        if (!WdSDKProxy.$().hasInitActivity()) {
            LogUtils.error(TAG, "未在前面的Activity中初始化过，进行广告SDK初始化");
            initActivity(mActivity);
        }
        checkAppUpdate();
        // Called last, after the content view and SDK init, so the proxy's onCreate sees a fully
        // set up activity.
        WdSDKProxy.$().onCreate(mActivity);
    }

    @Override
    protected void onDestroy() {
        // The proxy is notified before super.onDestroy, and System.exit(0) then ends the whole
        // process, so nothing runs after this activity is destroyed.
        WdSDKProxy.$().onDestroy(mActivity);
        super.onDestroy();
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WdSDKProxy.$().onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The proxy is paused before the game runtime; onResume resumes them in the same order
        // after super.
        WdSDKProxy.$().onPause(mActivity);
        mNativeAndroid.pause();
    }

    /**
     * Posts to the UI thread; it is reached both from the onQuitGame bridge name and from the back
     * key.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The proxy gets the permission result first, then the framework's default handling runs.
        WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Passes this rather than mActivity; both refer to the same activity once onCreate has
        // run.
        WdSDKProxy.$().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the proxy and then the game runtime, mirroring onPause.
        WdSDKProxy.$().onResume(mActivity);
        mNativeAndroid.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WdSDKProxy.$().onStart(mActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WdSDKProxy.$().onStop(mActivity);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, such as when returning from an ad or another app,
        // the proxy rechecks the network.
        if (hasFocus) {
            WdSDKProxy.$().checkNetwork(this);
        }
    }

    /**
     * No listener is attached; the outcome is reported through the WPayListener registered by
     * initPay, tagged with the same param passed here.
     */
    public void pay(final String productName, final String productDesc, final int amount, final int param) {
        LogUtils.error(TAG, "pay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().pay(mActivity, productName, productDesc, amount, param);
            }
        });
    }

    /**
     * Builds a JSON string by concatenation and sends it under methodName. Examples: type 100 with
     * (0, "ok") → {"code":0,"msg":"ok"}. Type 20 with (3, "") → {"type":20,"param":3,"msg":""}.
     * msg is escaped as a JSON string, so a '"' or '\' in it leaves the result valid JSON.
     */
    protected void sendCallBack(int type, String methodName, int param, String msg) {
        LogUtils.error(TAG, "sendCallBack");
        // String.valueOf maps a null msg to the text "null", so a null message arrives in the
        // script as the string "null" rather than a JSON null.
        String quotedMsg = JSONObject.quote(String.valueOf(msg));
        String str;
        // Picks the JSON shape from the type: 100 and 300, 400, 500, 3000 send code and msg, 200
        // sends param and msg, and every ad type falls to the default, which also carries the
        // type.
        switch (type) {
            case 100:
                str = "{\"code\":" + param + ",\"msg\":" + quotedMsg + "}";
                mNativeAndroid.callExternalInterface(methodName, str);
                break;
            // Pay events use param instead of code; for example type 200 with (7, "done") sends
            // {"param":7,"msg":"done"}.
            case 200:
                str = "{\"param\":" + param + ",\"msg\":" + quotedMsg + "}";
                mNativeAndroid.callExternalInterface(methodName, str);
                break;
            // Login, send-info, verified and logout share one body shape; type 400 with (1,
            // "fail") sends {"code":1,"msg":"fail"} under methodName.
            case 300:
            case 400:
            case 500:
            case 3000:
                str = "{\"code\":" + param + ",\"msg\":" + quotedMsg + "}";
                mNativeAndroid.callExternalInterface(methodName, str);
                break;
            // Ad events land here; the type field lets the script separate sources that share
            // method names such as onAdShow.
            default:
                str = "{\"type\":" + type + ",\"param\":" + param + ",\"msg\":" + quotedMsg + "}";
                mNativeAndroid.callExternalInterface(methodName, str);
                break;
        }
    }

    /**
     * Send-info results use type 400 and are sent to onSendInfo as {"code":..,"msg":..}.
     */
    public void sendInfo(final String jsonStr) {
        LogUtils.error(TAG, "sendInfo");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().sendInfo(mActivity, jsonStr, new WAccountListener.SendInfoListener() {
                    @Override
                    public void onSendInfo(int code, String msg) {
                        sendCallBack(400, "onSendInfo", code, msg);
                    }
                });
            }
        });
    }

    /**
     * Empty hook that subclasses override to register extra bridge names; it runs after
     * setExternalInterfaces and before the runtime is initialized.
     */
    protected void setChannelExternalInterfaces() {

    }

    /**
     * The integer must match the one used with initBanner for the same banner.
     */
    public void showBanner(final int param) {
        LogUtils.error(TAG, "showBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showBanner(param);
            }
        });
    }

    /**
     * Posts to the UI thread and passes mActivity to the proxy.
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

    public void showFullVideo(final int param) {
        LogUtils.error(TAG, "showFullVideo---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showFullVideo(param);
            }
        });
    }

    public void showInterstitialAd(final int param) {
        LogUtils.error(TAG, "showInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd(param);
            }
        });
    }

    /**
     * Addresses the second interstitial flow by ad id as well as param.
     */
    public void showInterstitialAd2(final String adId, final int param) {
        LogUtils.error(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd2(adId, param);
            }
        });
    }

    public void showNativeBanner(final int param) {
        LogUtils.error(TAG, "showNativeBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeBanner(param);
            }
        });
    }

    public void showNativeInterstitialAd(final int param) {
        LogUtils.error(TAG, "showNativeInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd(param);
            }
        });
    }

    /**
     * Same per-id addressing as showInterstitialAd2, for native interstitials.
     */
    public void showNativeInterstitialAd2(final String adId, final int param) {
        LogUtils.error(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd2(adId, param);
            }
        });
    }

    public void showNativePatch(final int param) {
        LogUtils.error(TAG, "showNativePatch---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativePatch(param);
            }
        });
    }

    public void showRewardVideo(final int param) {
        LogUtils.error(TAG, "showRewardVideo---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showRewardVideo(param);
            }
        });
    }

    public void showSpecAd(final int param) {
        LogUtils.error(TAG, "showSpecAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSpecAd(param);
            }
        });
    }

    /**
     * Uses mActivity; called from the showSplashAd bridge name, whose payload is ignored.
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

    /**
     * The branch only logs whether the caller is on the main thread; in both cases the toast is
     * posted through runOnUiThread, so it is shown on the UI thread either way.
     */
    public void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtils.error(TAG,"showToast---UI");
        }else {
            LogUtils.error(TAG,"showToast---非UI");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not hold a reference to this
                // activity.
                ToastUtils.show(mActivity.getApplicationContext(),msg);
            }
        });
    }

    /**
     * Synchronous on the caller's thread; the bridge handler supplies both parts split from
     * "event-extra".
     */
    public void tdEvent(String event, String extra) {
        LogUtils.error(TAG, "tdEvent");
        WdSDKProxy.$().tdEvent(event, extra);
    }

    /**
     * Synchronous forward to the proxy with the two strings unchanged.
     */
    public void umengEvent(String eventId, String extra) {
        LogUtils.error(TAG, "tdEvent");
        WdSDKProxy.$().umengEvent(eventId, extra);
    }

    /**
     * Verification results share type 400 with sendInfo and are sent to onVerified as
     * {"code":..,"msg":..}.
     */
    public void verified() {
        LogUtils.error(TAG, "verified");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().verified(mActivity, new WAccountListener.VerifiedListener() {
                    @Override
                    public void onVerified(int code, String msg) {
                        sendCallBack(400, "onVerified", code, msg);
                    }
                });
            }
        });
    }

    /**
     * An overload taking an activity, not the framework override above; it returns the proxy's
     * answer so a caller can decide whether the back press was handled.
     */
    public boolean onBackPressed(Activity activity) {
        LogUtils.error(TAG, "onBackPressed");
        return WdSDKProxy.$().onBackPressed(activity);
    }
}
