/*
 * Bridges a Unity game to an ad, account and analytics SDK, running inside the game's Activity as
 * a subclass of UWD. Calls from Unity are logged and handed to the WdSDKProxy singleton, most of
 * the void ones after a hop to the UI thread, while value-returning queries run on the caller's
 * thread. Ad and account listeners report back through sendCallBack, which turns each event into a
 * small JSON string and sends it to the Unity object "SDKManager", with a numeric type that tells
 * one ad kind from another. On creation the activity also reads manifest meta-data to register a
 * foreground interstitial and timed waterfall ads, and starts a login. The foreground interstitial
 * depends on shared state: onStop records whether the app left the foreground, and onRestart shows
 * the ad only when initSplashInterstitial has set splashAdReady.
 */
package com.dalvilix.wd.mi.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WFullVideoListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WPatchListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.listener.WSpecAdListener;
import com.dalvilix.wd.listener.WWaterFallListener;
import com.dalvilix.wd.platform.UWD;
import com.dalvilix.wd.platform.WD;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import app.util.AppUtils;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class UWD4Mi extends UWD {

  public static final String TAG = "UWD4Mi";

  /**
   * Random value in 0..9999, chosen once by initSplashInterstitial, under which the foreground
   * interstitial is registered and later shown by onRestart. It keeps its default 0 when
   * SPLASH_SHOW is missing or malformed, but in that case splashAdReady stays false and onRestart
   * never reads it.
   */
  public int splashRandomParam;

  /**
   * Read from the SHOW_LOG meta-data in onCreate. Boolean.parseBoolean gives true only for "true"
   * in any letter case, so a missing value, "1" or "yes" all give false. It only controls the
   * errorMaybeEncoded log calls and is separate from what isDebugMode() returns.
   */
  public boolean debugMode;
  /**
   * Set to this in onCreate and handed to the proxy by the UI-thread runnables. Methods that pass
   * it assume onCreate has already run.
   */
  public Activity hostActivity;
  /**
   * Defaults to false and is written by onStop from the process importance check. onRestart reads
   * it and sets it back to true after showing the ad, so one trip to the background shows at most
   * one foreground ad.
   */
  public boolean isInForeground;

  /**
   * Wait of 15,000 ms between onCreate and the first call to initTimedAds.
   */
  public final long delayMillis = (15 * 1000);

  /**
   * Runs the timed ads' delayed init and shows; onDestroy drops what it has not run yet.
   */
  private Handler handler;

  /**
   * Set to true right after the foreground interstitial's init is requested, not when the SDK
   * reports it ready. It therefore means "registered", and onRestart relies on the SDK to cope
   * with an ad that has not finished loading.
   */
  public boolean splashAdReady;

  /**
   * The order of these steps matters. debugMode is read first because initSplashInterstitial logs
   * with it, and the handler is created before anything is posted to it. initSplashInterstitial
   * runs synchronously, while the timed ads start only after delayMillis.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    debugMode = Boolean.parseBoolean(AppUtils.getMetaData(getApplicationContext(), "SHOW_LOG"));
    hostActivity = this;
    initSplashInterstitial();
    // The no-argument Handler binds to the current thread's Looper, which in onCreate is the main
    // thread, so the delayed runnables later run on the UI thread.
    handler = new Handler();
    // After 15 s, initTimedAds posts its own 10 s show tasks to this same handler, which is why
    // they are cleared together in onDestroy.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        initTimedAds();
      }
    }, delayMillis);

    // The SDK is told the user agreed before autoLogin runs.
    MiCommplatform.getInstance().onUserAgreed(this);
    // onCreate already runs on the UI thread, and runOnUiThread runs the action at once in that
    // case, so autoLogin finishes before onCreate returns instead of being queued.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        autoLogin();
      }
    });
  }

  @Override protected void onDestroy() {
    // A null token matches every callback and message on this handler. It runs before
    // super.onDestroy.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Stopping only because another activity of the same app came to the front still leaves the
   * process at foreground importance. In that case isInForeground stays true and the following
   * onRestart shows nothing.
   */
  @Override public void onStop() {
    super.onStop();
    LogUtils.error(TAG, "onStop");
    // isAppInForeground returns false when the activity manager or the process list is
    // unavailable, so such a stop is treated as going to the background.
    isInForeground = isAppInForeground();
    if (!isInForeground) {
      LogUtils.error(TAG, "切到后台");
    }
  }

  // Coming back from the background shows the foreground interstitial once.
  @Override public void onRestart() {
    super.onRestart();
    LogUtils.error(TAG, "onRestart");
    // onRestart always follows an onStop, so this flag holds the result of that stop's check.
    if (!isInForeground) {
      LogUtils.error(TAG, "切回前台，展示切屏广告");
      // Setting the flag before the show means a second onRestart with no new background stop in
      // between does not show the ad again.
      isInForeground = true;
      if (splashAdReady) {
        // Calls the static WD entry point instead of the proxy, with the same param that
        // initSplashInterstitial registered, so it targets the "Foreground_" ad and not one Unity
        // created.
        WD.showNativeInterstitialAd(splashRandomParam);
      } else {
        // Reached when SPLASH_SHOW was absent, the literal "null", or did not split into exactly
        // two parts.
        LogUtils.errorMaybeEncoded(TAG, "未初始化切屏广告，不展示切屏广告", debugMode);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // mUnityPlayer comes from UWD. It is resumed and given focus so the game renders and takes
    // input again after a pause.
    mUnityPlayer.resume();
    mUnityPlayer.requestFocus();
    LogUtils.error(TAG, "onResume");
  }

  @Override public void onPause() {
    super.onPause();
    // Pairs with the resume in onResume. The foreground interstitial's listener also pauses and
    // resumes this player on its own.
    mUnityPlayer.pause();
    LogUtils.error(TAG, "onPause");
  }

  /**
   * super.onBackPressed is not called, so the default finish on back does not happen. Back goes
   * through the SDK's quit flow on the UI thread instead.
   */
  @Override public void onBackPressed() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WD.onQuitGame(UWD4Mi.this);
      }
    });
  }

  /**
   * Every ad and account event reaches Unity through this method as UnitySendMessage("SDKManager",
   * methodName, json). The type picks the JSON shape. Types 100, 300, 400, 500 and 3000 put the
   * value under "code". Type 200 puts it under "param". Any other type falls to the default branch
   * and carries the type as well. For example, type 40 with method "onAdReady", code 7 and an
   * empty message gives {"type":40,"param":7,"msg":""}. The message text is escaped as a
   * JSON string.
   */
  @Override public void sendCallBack(int type, String methodName, int code, String msg) {
    LogUtils.error(TAG, "sendCallBack");
    // String.valueOf turns a null msg into the text "null". JSONObject.quote then adds the
    // surrounding quotes and escapes quotes, backslashes and control characters. For example, a
    // msg of a"b becomes "a\"b", and a null msg becomes "null" inside quotes.
    String quotedMsg = JSONObject.quote(String.valueOf(msg));
    String jsonStr;
    // Account callbacks in this class use 300 (login), 3000 (logout) and 400 (verify and
    // sendInfo), so they take the "code" shapes. Every ad listener here uses a type in 20..160,
    // which falls to the default branch.
    switch (type) {
      case 100:
        jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      case 200:
        jsonStr = "{\"param\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      case 300:
        jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      case 400:
        jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      case 500:
        jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      case 3000:
        jsonStr = "{\"code\":" + code + ",\"msg\":" + quotedMsg + "}";
        break;
      default:
        // For example, a waterfall banner failure with param 5 and msg "no fill" arrives as type
        // 110 with msg " msg:no fill", giving {"type":110,"param":5,"msg":" msg:no fill"}.
        jsonStr = "{\"type\":" + type + ",\"param\":" + code + ",\"msg\":" + quotedMsg + "}";
    }
    // Exceptions from the send are logged and not rethrown, so an SDK listener callback does not
    // fail because of the Unity side.
    try {
      LogUtils.error(TAG, "methodName:" + methodName + ", jsonStr:" + jsonStr);
      // UnitySendMessage takes a GameObject name, a method name on its scripts and one string
      // argument. The Unity side must therefore have an object called "SDKManager" with a method
      // for each event name used here, such as onAdReady or onLogin.
      UnityPlayer.UnitySendMessage("SDKManager", methodName, jsonStr);
    } catch (Exception e) {
      LogUtils.errorWithThrowable(TAG, "methodName:" + methodName, e);
    }
  }

  /**
   * Runs on the caller's thread, because the value is returned directly.
   */
  @Override public String getSomeData() {
    LogUtils.error(TAG, "getSomeData");
    return WdSDKProxy.$().getSomeData();
  }

  /**
   * param and limit go to the SDK unchanged. Each listener event is sent to Unity
   * as type 40, with the event name as the method and the listener's int as the code.
   */
  @Override public void initRewardVideo(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    // Posting to the UI thread means that, when called from a non-UI thread such as Unity's, the
    // SDK init happens after this method has already returned.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initRewardVideo(hostActivity, adId, openId, param, limit,
                new WRewardVideoListener() {
                  @Override
                  public void onAdClick(int param) {
                    LogUtils.error(TAG, "initRewardVideo---onAdClick:" + param);
                    // Type 40 tells reward video events apart from other ad kinds that use the
                    // same method names.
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
                    // Reward video and full video listeners are the only non-waterfall listeners
                    // here that report onAdComplete.
                    sendCallBack(40, "onAdComplete", param, "");
                  }

                  @Override
                  public void onAdFailed(int param, String msg) {
                    LogUtils.error(TAG, "initRewardVideo---onAdFailed:" + param + ", msg:" + msg);
                    // Only failures carry a message. Every other event sends an empty msg, which
                    // reaches Unity as "".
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

  /**
   * param goes to the SDK unchanged. The show is only queued here, so its result comes back later
   * through the listener given to initRewardVideo.
   */
  @Override public void showRewardVideo(final int param) {
    LogUtils.error(TAG, "showRewardVideo---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showRewardVideo(param);
      }
    });
  }

  /**
   * Native patch events reach Unity as type 80. WPatchListener as used here has no completion
   * event.
   */
  @Override public void initNativePatch(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG, "initNativePatch---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initNativePatch(hostActivity, adId, openId, param, limit,
                new WPatchListener() {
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

  /**
   * Queued on the UI thread. Results arrive through the WPatchListener from initNativePatch.
   */
  @Override public void showNativePatch(final int param) {
    LogUtils.error(TAG, "showNativePatch---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showNativePatch(param);
      }
    });
  }

  /**
   * Queued on the UI thread like the show, so a show followed by a close from the same thread
   * reach the SDK in that order.
   */
  @Override public void closeNativePatch(final int param) {
    LogUtils.error(TAG, "closeNativePatch---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeNativePatch(param);
      }
    });
  }

  /**
   * Banner events reach Unity as type 20, with the listener's int as "param".
   */
  @Override public void initBanner(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG, "initBanner---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().initBanner(hostActivity, adId, openId, param, limit,
            new WBannerListener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initBanner---onAdClick:" + param);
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

  /**
   * Queued on the UI thread. Any event it causes comes back through the listener from initBanner
   * as type 20.
   */
  @Override public void showBanner(final int param) {
    LogUtils.error(TAG, "showBanner---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showBanner(param);
      }
    });
  }

  /**
   * Queued behind any earlier show posted from the same thread.
   */
  @Override public void closeBanner(final int param) {
    LogUtils.error(TAG, "closeBanner---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeBanner(param);
      }
    });
  }

  /**
   * Uses the same WBannerListener type as initBanner. Only the type code, 60 here and 20 there,
   * lets Unity tell native banners from plain banners.
   */
  @Override public void initNativeBanner(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initNativeBanner(hostActivity, adId, openId, param, limit,
                new WBannerListener() {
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

  /**
   * Queued on the UI thread. Events come back as type 60.
   */
  @Override public void showNativeBanner(final int param) {
    LogUtils.error(TAG, "showNativeBanner---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showNativeBanner(param);
      }
    });
  }

  /**
   * Queued on the UI thread, after any earlier show posted from the same thread.
   */
  @Override public void closeNativeBanner(final int param) {
    LogUtils.error(TAG, "closeNativeBanner---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeNativeBanner(param);
      }
    });
  }

  /**
   * Interstitial events reach Unity as type 30.
   */
  @Override public void initInterstitialAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initInterstitialAd(hostActivity, adId, openId, param, limit,
                new WInterstitialListener() {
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

  /**
   * Queued on the UI thread. Events come back through the initInterstitialAd listener as type 30.
   */
  @Override public void showInterstitialAd(final int param) {
    LogUtils.error(TAG, "showInterstitialAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showInterstitialAd(param);
      }
    });
  }

  /**
   * Not posted to the UI thread, because the boolean must be returned to the caller right away.
   * The SDK is therefore queried on the caller's thread.
   */
  @Override public boolean isInterstitialAdHide(final int param) {
    LogUtils.error(TAG, "isInterstitialAdHide---param:" + param);
    return WdSDKProxy.$().isInterstitialAdHide(param);
  }

  /**
   * Native interstitial events from this path reach Unity as type 61. The foreground interstitial
   * also goes through a native interstitial init, via WD, but its listener sends nothing to Unity.
   */
  @Override public void initNativeInterstitialAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initNativeInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:"
            + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initNativeInterstitialAd(hostActivity, adId, openId, param, limit,
                new WInterstitialListener() {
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

  /**
   * Synchronous query on the caller's thread, like isInterstitialAdHide.
   */
  @Override public boolean isNativeInterstitialAdHide(final int param) {
    LogUtils.error(TAG, "isNativeInterstitialAdHide---param:" + param);
    return WdSDKProxy.$().isNativeInterstitialAdHide(param);
  }

  /**
   * Queued on the UI thread. Events come back as type 61.
   */
  @Override public void showNativeInterstitialAd(final int param) {
    LogUtils.error(TAG, "showNativeInterstitialAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showNativeInterstitialAd(param);
      }
    });
  }

  /**
   * Queued on the UI thread after any earlier show posted from the same thread.
   */
  @Override public void closeNativeInterstitialAd(final int param) {
    LogUtils.error(TAG, "closeNativeInterstitialAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeNativeInterstitialAd(param);
      }
    });
  }

  /**
   * The log labels the value "type", but it is the gameId passed to the proxy together with the
   * activity.
   */
  @Override public void jump(final int gameId) {
    LogUtils.error(TAG, "jump---type:" + gameId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().jump(hostActivity, gameId);
      }
    });
  }

  /**
   * Needs the activity, so it runs on the UI thread with hostActivity.
   */
  @Override public void jump2Market() {
    LogUtils.error(TAG, "jump2Market");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().jump2Market(hostActivity);
      }
    });
  }

  /**
   * The looper check only picks which log line is written. The toast is posted to the UI thread in
   * both cases.
   */
  @Override public void showToast(final String msg) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      LogUtils.error(TAG, "showToast---UI");
    } else {
      LogUtils.error(TAG, "showToast---非UI");
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Uses the application context, not the activity, for the toast.
        ToastUtils.show(hostActivity.getApplicationContext(), msg);
      }
    });
  }

  /**
   * Passes the three strings straight to the proxy on the caller's thread.
   */
  @Override public void firebaseEvent(String eventId, String label, String detailInfo) {
    LogUtils.error(TAG, "firebaseEvent");
    WdSDKProxy.$().firebaseEvent(eventId, label, detailInfo);
  }

  /**
   * Same direct, same-thread hand-off as firebaseEvent.
   */
  @Override public void reportEvent(String eventId, String label, String detailInfo) {
    LogUtils.error(TAG, "reportEvent");
    WdSDKProxy.$().reportEvent(eventId, label, detailInfo);
  }

  /**
   * Returns the proxy's debug flag, which can differ from the debugMode field read from SHOW_LOG.
   */
  @Override public boolean isDebugMode() {
    LogUtils.error(TAG, "isDebugMode");
    return WdSDKProxy.$().isDebugMode();
  }

  /**
   * Direct hand-off on the caller's thread with two strings.
   */
  @Override public void umengEvent(String eventId, String label) {
    LogUtils.error(TAG, "umengEvent");
    WdSDKProxy.$().umengEvent(eventId, label);
  }

  /**
   * Synchronous and returns whatever the proxy returns, null included.
   */
  @Override public String getChannel() {
    LogUtils.error(TAG, "getChannel");
    return WdSDKProxy.$().getChannel();
  }

  /**
   * Synchronous lookup. type and key pass through unchanged.
   */
  @Override public String getWaterFallSetting(int type, String key) {
    LogUtils.error(TAG, "getWaterFallSetting");
    return WdSDKProxy.$().getWaterFallSetting(type, key);
  }

  /**
   * Full video events reach Unity as type 50, including onAdComplete.
   */
  @Override
  public void initFullVideo(final String adId, final String openId, final int param,
      final int limit) {
    LogUtils.error(TAG, "initFullVideo---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initFullVideo(hostActivity, adId, openId, param, limit,
                new WFullVideoListener() {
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

  /**
   * The result reaches Unity as type 300, e.g. code 0 with msg "ok" gives {"code":0,"msg":"ok"},
   * sent to the method onLogin.
   */
  @Override public void login() {
    LogUtils.error(TAG, "login");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().login(hostActivity, new WAccountListener.LoginListener() {
          @Override
          public void onLogin(int code, String msg) {
            sendCallBack(300, "onLogin", code, msg);
          }
        });
      }
    });
  }

  /**
   * Logout results use type 3000, which has the same {"code","msg"} shape as login but goes to
   * onLogout.
   */
  @Override public void logout() {
    LogUtils.error(TAG, "logout");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().logout(hostActivity, new WAccountListener.LogoutListener() {
          @Override
          public void onLogout(int code, String msg) {
            sendCallBack(3000, "onLogout", code, msg);
          }
        });
      }
    });
  }

  /**
   * Verification results use type 400 and the method onVerified.
   */
  @Override public void verified() {
    LogUtils.error(TAG, "verified");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().verified(hostActivity, new WAccountListener.VerifiedListener() {
          @Override
          public void onVerified(int code, String msg) {
            sendCallBack(400, "onVerified", code, msg);
          }
        });
      }
    });
  }

  /**
   * Called from Unity. The back button takes a separate route through WD.onQuitGame.
   */
  @Override public void onQuitGame() {
    LogUtils.error(TAG, "onQuitGame");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().onQuitGame(hostActivity);
      }
    });
  }

  /**
   * Needs the activity, so it is queued on the UI thread.
   */
  @Override public void showCustomerService() {
    LogUtils.error(TAG, "showCustomerService");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showCustomerService(hostActivity);
      }
    });
  }

  /**
   * info is not declared final but is never reassigned, so the runnable can capture it. The result
   * shares type 400 with verified(), and only the method name onSendInfo tells them apart in
   * Unity.
   */
  @Override public void sendInfo(String info) {
    LogUtils.error(TAG, "sendInfo");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().sendInfo(hostActivity, info, new WAccountListener.SendInfoListener() {
          @Override
          public void onSendInfo(int code, String msg) {
            sendCallBack(400, "onSendInfo", code, msg);
          }
        });
      }
    });
  }

  /**
   * adIds is passed through as one string. Its format is up to the proxy.
   */
  @Override public void showInterstitialAd2(final String adIds, final int param) {
    LogUtils.error(TAG, "showInterstitialAd2---adId:" + adIds + ", param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showInterstitialAd2(adIds, param);
      }
    });
  }

  /**
   * Synchronous query on the caller's thread with the same adIds string.
   */
  @Override public boolean isInterstitialAdHide2(final String adIds, final int param) {
    LogUtils.error(TAG, "isInterstitialAdHide2---adId:" + adIds + ", param:" + param);
    return WdSDKProxy.$().isInterstitialAdHide2(adIds, param);
  }

  /**
   * Queued on the UI thread. Events come back through the listener from
   * initNativeInterstitialAd2_Over.
   */
  @Override public void showNativeInterstitialAd2(final String adIds, final int param) {
    LogUtils.error(TAG, "showNativeInterstitialAd2---adId:" + adIds + ", param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showNativeInterstitialAd2(adIds, param);
      }
    });
  }

  /**
   * Synchronous query on the caller's thread.
   */
  @Override public boolean isNativeInterstitialAdHide2(final String adIds, final int param) {
    LogUtils.error(TAG, "isNativeInterstitialAdHide2---adId:" + adIds + ", param:" + param);
    return WdSDKProxy.$().isNativeInterstitialAdHide2(adIds, param);
  }

  /**
   * Special ad events reach Unity as type 70.
   */
  @Override public void initSpecAd(final String adId, final String openId, final int param,
      final int limit) {
    LogUtils.error(TAG, "initSpecAd---adId:" + adId + ", openId:" + openId + ", param:"
        + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initSpecAd(hostActivity, adId, openId, param, limit,
                new WSpecAdListener() {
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
   * Queued on the UI thread. Events come back as type 70.
   */
  @Override public void showSpecAd(final int param) {
    LogUtils.error(TAG, "showSpecAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showSpecAd(param);
      }
    });
  }

  /**
   * Sends a click into the SDK. Any resulting onAdClick comes back as type 70.
   */
  @Override public void clickSpecAd(final int param) {
    LogUtils.error(TAG, "clickSpecAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().clickSpecAd(param);
      }
    });
  }

  /**
   * Synchronous query on the caller's thread.
   */
  @Override public boolean isSpecAdHide(final int param) {
    LogUtils.error(TAG, "isSpecAdHide---param:" + param);
    return WdSDKProxy.$().isSpecAdHide(param);
  }

  /**
   * Queued on the UI thread after any earlier show posted from the same thread.
   */
  @Override public void closeSpecAd(final int param) {
    LogUtils.error(TAG, "closeSpecAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeSpecAd(param);
      }
    });
  }

  /**
   * No listener is attached here, so this method sends nothing to Unity itself.
   */
  @Override public void showSplashAd() {
    LogUtils.error(TAG, "showSplashAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showSplashAd(hostActivity);
      }
    });
  }

  /**
   * Unlike most void calls in this class, this one is not posted with runOnUiThread. It runs on
   * whatever thread calls it.
   */
  @Override public void showPrivacyDialog(final int param) {
    WdSDKProxy.$().showPrivacyDialog(hostActivity, param);
  }

  /**
   * No listener is attached here. Events for this adId are wired later by
   * initInterstitialAd2_Over and arrive as type 31.
   */
  @Override public void initInterstitialAd2(String adId, String openId, int param,
      int limit) {
    LogUtils.error(TAG,
        "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + param
            + ", limit:" + limit);
    // The parameters are effectively final, which lets the runnable capture them without the final
    // keyword.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initInterstitialAd2(hostActivity, adId, openId, param, limit);
      }
    });
  }

  /**
   * Events arrive as type 31, which keeps them apart from the type 30 events of
   * initInterstitialAd.
   */
  @Override public void initInterstitialAd2_Over(String adId) {
    LogUtils.error(TAG, "initInterstitialAd2_Over---adId:" + adId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The listener is attached by adId, so it should follow initInterstitialAd2 with the
        // same adId.
        WdSDKProxy.$().initInterstitialAd2_Over(adId, new WInterstitial2Listener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClick:" + param);
            sendCallBack(31, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initInterstitialAd2_Over---onAdClose:" + param);
            sendCallBack(31, "onAdClose", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
            sendCallBack(31, "onAdFailed", param, msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initInterstitialAd2_Over---onAdReady:" + param);
            sendCallBack(31, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initInterstitialAd2_Over---onAdShow:" + param);
            sendCallBack(31, "onAdShow", param, "");
          }
        });
      }
    });
  }

  /**
   * Synchronous query on the caller's thread.
   */
  @Override public boolean isRewardVideoHide(int param) {
    LogUtils.error(TAG, "isRewardVideoHide---param:" + param);
    return WdSDKProxy.$().isRewardVideoHide(param);
  }

  /**
   * Synchronous query on the caller's thread.
   */
  @Override public boolean isFullVideoHide(int param) {
    LogUtils.error(TAG, "isFullVideoHide---param:" + param);
    return WdSDKProxy.$().isFullVideoHide(param);
  }

  // Reads comma-separated waterfall keys from the manifest and schedules a timed ad for each.
  private void initTimedAds() {
    String splashImageInfo = AppUtils.getMetaData(this, "TIMING_AD_OPEN_ID");
    // The literal text "null" counts as unset, just like an empty value.
    if (!TextUtils.isEmpty(splashImageInfo) && !splashImageInfo.equals("null")) {
      LogUtils.error(TAG, "splashImageInfo:" + splashImageInfo);
      // String.split drops trailing empty strings. So "a,b," gives two keys, while ",,," gives an
      // empty array and takes the else branch below.
      String[] keys = splashImageInfo.split(",");
      if (keys.length > 0) {
        for (String key : keys) {
          // Empty entries from input such as "a,,b", and entries that are exactly "null", are
          // skipped.
          if (!TextUtils.isEmpty(key) && !TextUtils.equals("null", key)) {
            // Each key gets its own random param and its own 10 s show task, so three keys start
            // three independent timed ads.
            initTimedAd(key);
          }
        }
      } else {
        LogUtils.error(TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
      }
    } else {
      LogUtils.error(TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
    }
  }

  // Manifest value has the form "openId#adId"; the ad is shown when returning to the foreground.
  private void initSplashInterstitial() {
    String splashImageInfo = AppUtils.getMetaData(this, "SPLASH_SHOW");
    // The literal text "null" counts as unset.
    if (!TextUtils.isEmpty(splashImageInfo) && !splashImageInfo.equals("null")) {
      // Exactly two parts are required. "o#a" passes. "o#a#b" gives three parts and is rejected.
      // "o#" gives one part, because the trailing empty string is dropped, and is rejected. "#a"
      // gives two parts with an empty openId.
      String[] strings = splashImageInfo.split("#");
      if (strings.length == 2) {
        // nextInt(10000) gives a value in 0..9999, picked once per onCreate.
        splashRandomParam = new Random().nextInt(10000);
        String openId = strings[0];
        String imageAdId = strings[1];
        LogUtils.errorMaybeEncoded(TAG,
            "切换后台的广告openId：" + openId + ",imageAdId=" + imageAdId + ",splashImageRandomParam="
                + splashRandomParam, debugMode);
        // The ad id is prefixed with "Foreground_" and the limit is -1.
        WD.initNativeInterstitialAd(this, "Foreground_" + imageAdId, openId, splashRandomParam, -1,
            new WInterstitialListener() {
              @Override public void onAdClick(int param) {
              }

              // Undoes the pause from onAdShow so the game continues after the ad closes.
              @Override public void onAdClose(int param) {
                if (mUnityPlayer != null) {
                  mUnityPlayer.resume();
                }
                LogUtils.errorMaybeEncoded(TAG, "切屏广告onAdClose", debugMode);
              }

              // A failure also resumes the player, so a failure after onAdShow does not leave the
              // game paused.
              @Override public void onAdFailed(int param, String msg) {
                if (mUnityPlayer != null) {
                  mUnityPlayer.resume();
                }
                LogUtils.errorMaybeEncoded(TAG, "切屏广告onAdFailed", debugMode);
              }

              @Override public void onAdReady(int param) {
              }

              // The game is paused while the ad is on screen and resumed on close or failure. None
              // of these events reach Unity through sendCallBack.
              @Override public void onAdShow(int param) {
                if (mUnityPlayer != null) {
                  mUnityPlayer.pause();
                }
                LogUtils.errorMaybeEncoded(TAG, "切屏广告onAdShow", debugMode);
              }
            });
        // Set only on the two-part path, right after the init call.
        splashAdReady = true;
      } else {
        LogUtils.error(TAG, "请在manifest中配置SPLASH_SHOW");
      }
    } else {
      LogUtils.error(TAG, "请在manifest中配置SPLASH_SHOW");
    }
  }

  /**
   * Returns true only when some running process has the app's own process name and foreground
   * importance. A missing activity manager or an empty process list gives false.
   */
  private boolean isAppInForeground() {
    ActivityManager activityManager =
        (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    if (activityManager == null) {
      return false;
    }
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
        activityManager.getRunningAppProcesses();
    if (runningAppProcesses == null || runningAppProcesses.size() == 0) {
      return false;
    }
    String processName = getApplicationInfo().processName;
    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
      if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && appProcess.processName.equals(processName)) {
        return true;
      }
    }
    return false;
  }

  private void autoLogin() {
    // The result is only logged and is not sent to Unity, unlike login(), which reports through
    // type 300.
    WD.login(UWD4Mi.this, new WAccountListener.LoginListener() {
      @Override public void onLogin(int code, String msg) {
        LogUtils.error(TAG, "onLogin: code=" + code + ",msg=" + msg);
      }
    });
  }

  private void initTimedAd(String splashImageKey) {
    // The same random value is used for both the init and the delayed show, which ties the show to
    // the ad just registered.
    final int timingRandomParam = new Random().nextInt(10000);
    LogUtils.errorMaybeEncoded(TAG, "定时广告key：" + splashImageKey, debugMode);
    // The listener is empty, so timed-ad events are not forwarded to Unity and Unity is not paused
    // for them. These ads are set up with an empty openId and a limit of -1.
    WD.initWaterFallAutoAd(UWD4Mi.this, splashImageKey, "", timingRandomParam, -1,
        new WWaterFallListener() {
          @Override public void onAdReady(int param) {
          }

          @Override public void onAdShow(int param) {
          }

          @Override public void onAdClose(int param) {
          }

          @Override public void onAdFailed(int param, String msg) {
          }

          @Override public void onAdClick(int param) {
          }

          @Override public void onAdComplete(int param) {
          }
        });
    // The handler is the one made in onCreate, on the main looper. Each timed ad is shown 10 s after
    // its init, so the first timed ads appear about 25 s after onCreate.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Runs on the main thread via the handler, through the static WD entry point and not the
        // proxy.
        WD.showWaterFallAutoAd(timingRandomParam);
      }
    }, 10 * 1000);
  }

  /**
   * Queued on the UI thread. Any resulting click event comes back as type 61.
   */
  @Override public void clickNativeInterstitialAd(final int param) {
    LogUtils.error(TAG, "clickNativeInterstitialAd---param:" + param);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().clickNativeInterstitialAd(param);
      }
    });
  }

  @Override
  public void setPersonalizedAd(boolean enabled) {
    // Called directly on the caller's thread.
    WdSDKProxy.$().setPersonalizedAd(enabled);
  }

  @Override
  public void initNativeInterstitialAd2(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:"
            + param + ", limit:" + limit);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // No listener here. Events for this adId are attached later by
        // initNativeInterstitialAd2_Over and arrive as type 62.
        WdSDKProxy.$()
            .initNativeInterstitialAd2(hostActivity, adId, openId, param, limit);
      }
    });
  }

  @Override
  public void initNativeInterstitialAd2_Over(String adId) {
    LogUtils.error(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The listener is bound to adId, so this should follow initNativeInterstitialAd2 with the
        // same adId.
        WdSDKProxy.$().initNativeInterstitialAd2_Over(adId, new WInterstitial2Listener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClick:" + param);
            sendCallBack(62, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdClose:" + param);
            sendCallBack(62, "onAdClose", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
            sendCallBack(62, "onAdFailed", param, msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdReady:" + param);
            sendCallBack(62, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initNativeInterstitialAd2_Over---onAdShow:" + param);
            sendCallBack(62, "onAdShow", param, "");
          }
        });
      }
    });
  }

  /**
   * The log omits param and limit, but both are still passed to the SDK.
   */
  @Override
  public void initWaterFallRewardAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initWaterFallRewardAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().initWaterFallRewardAd(hostActivity, adId, openId, param,
            limit, new WWaterFallListener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdClick");
            // Waterfall reward events reach Unity as type 140, including onAdComplete.
            sendCallBack(140, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdClose:");
            sendCallBack(140, "onAdClose", param, "");
          }

          @Override public void onAdComplete(int param) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdComplete");
            sendCallBack(140, "onAdComplete", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdFailed,param:" + param + ",msg:" + msg);
            // The failure text is prefixed with " msg:", so an SDK message "x" reaches Unity as "
            // msg:x", and a null message as " msg:null".
            sendCallBack(140, "onAdFailed", param, " msg:" + msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdReady:");
            sendCallBack(140, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initWaterFallRewardAd---onAdShow");
            sendCallBack(140, "onAdShow", param, "");
          }
        });
      }
    });
  }

  @Override
  public void showWaterFallRewardAd(final int param) {
    // param goes to the SDK unchanged. Events come back as type 140.
    LogUtils.error(TAG, "showWaterFallRewardAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallRewardAd(param);
      }
    });
  }

  @Override
  public void initWaterFallInterstitialAd(final String adId, final String openId,
      final int param, final int limit) {
    // Like the reward waterfall, the log leaves out param and limit, but both are passed to the
    // SDK.
    LogUtils.error(TAG,
        "initWaterFallInterstitialAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initWaterFallInterstitialAd(hostActivity, adId, openId, param,
                limit, new WWaterFallListener() {
              @Override
              public void onAdClick(int param) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdClick");
                // Waterfall interstitial events reach Unity as type 120.
                sendCallBack(120, "onAdClick", param, "");
              }

              @Override public void onAdClose(int param) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdClose:");
                sendCallBack(120, "onAdClose", param, "");
              }

              @Override public void onAdComplete(int param) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdComplete");
                sendCallBack(120, "onAdComplete", param, "");
              }

              @Override public void onAdFailed(int param, String msg) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdFailed,param:" + param + ",msg:"
                    + msg);
                // Same " msg:" prefix on failure as the other waterfall listeners.
                sendCallBack(120, "onAdFailed", param, " msg:" + msg);
              }

              @Override public void onAdReady(int param) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdReady:");
                sendCallBack(120, "onAdReady", param, "");
              }

              @Override public void onAdShow(int param) {
                LogUtils.error(TAG, "initWaterFallInterstitialAd---onAdShow");
                sendCallBack(120, "onAdShow", param, "");
              }
            });
      }
    });
  }

  @Override
  public void showWaterFallInterstitialAd(final int param) {
    // Queued on the UI thread. Events come back as type 120.
    LogUtils.error(TAG, "showWaterFallInterstitialAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallInterstitialAd(param);
      }
    });
  }

  @Override
  public void closeWaterFallInterstitialAd(final int param) {
    // Queued on the UI thread after any earlier show posted from the same thread.
    LogUtils.error(TAG, "closeWaterFallInterstitialAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeWaterFallInterstitialAd(param);
      }
    });
  }

  @Override
  public void initWaterFallFloatIconAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initWaterFallFloatIconAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$()
            .initWaterFallFloatIconAd(hostActivity, adId, openId, param, limit,
                new WWaterFallListener() {
              @Override
              public void onAdClick(int param) {
                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdClick");
                // Float icon waterfall events reach Unity as type 130.
                sendCallBack(130, "onAdClick", param, "");
              }

              @Override public void onAdClose(int param) {
                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdClose:");
                sendCallBack(130, "onAdClose", param, "");
              }

              @Override public void onAdComplete(int param) {
                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdComplete");
                sendCallBack(130, "onAdComplete", param, "");
              }

              @Override public void onAdFailed(int param, String msg) {
                // The log label names the patch ad, but the event is sent as type 130 for the
                // float icon.
                LogUtils.error(TAG, "initWaterFallPatchAd---onAdFailed,param:" + param + ",msg:" + msg);
                sendCallBack(130, "onAdFailed", param, " msg:" + msg);
              }

              @Override public void onAdReady(int param) {
                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdReady:");
                sendCallBack(130, "onAdReady", param, "");
              }

              @Override public void onAdShow(int param) {
                LogUtils.error(TAG, "initWaterFallFloatIconAd---onAdShow");
                sendCallBack(130, "onAdShow", param, "");
              }
            });
      }
    });
  }

  @Override
  public void showWaterFallFloatIconAd(final int param) {
    // Queued on the UI thread. Events come back as type 130.
    LogUtils.error(TAG, "showWaterFallFloatIconAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallFloatIconAd(param);
      }
    });
  }

  @Override
  public void closeWaterFallFloatIconAd(final int param) {
    // Queued on the UI thread after any earlier show posted from the same thread.
    LogUtils.error(TAG, "closeWaterFallFloatIconAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeWaterFallFloatIconAd(param);
      }
    });
  }

  @Override
  public void initWaterFallBannerAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initWaterFallBannerAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().initWaterFallBannerAd(hostActivity, adId, openId, param,
            limit, new WWaterFallListener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdClick");
            // Waterfall banner events reach Unity as type 110.
            sendCallBack(110, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdClose:");
            sendCallBack(110, "onAdClose", param, "");
          }

          @Override public void onAdComplete(int param) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdComplete");
            sendCallBack(110, "onAdComplete", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdFailed,param:" + param + ",msg:" + msg);
            sendCallBack(110, "onAdFailed", param, " msg:" + msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdReady:");
            sendCallBack(110, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initWaterFallBannerAd---onAdShow");
            sendCallBack(110, "onAdShow", param, "");
          }
        });
      }
    });
  }

  @Override
  public void showWaterFallBannerAd(final int param) {
    // Queued on the UI thread. Events come back as type 110.
    LogUtils.error(TAG, "showWaterFallBannerAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallBannerAd(param);
      }
    });
  }

  @Override
  public void closeWaterFallBannerAd(final int param) {
    // Queued on the UI thread after any earlier show posted from the same thread.
    LogUtils.error(TAG, "closeWaterFallBannerAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeWaterFallBannerAd(param);
      }
    });
  }

  @Override
  public void initWaterFallPatchAd(final String adId, final String openId,
      final int param, final int limit) {
    LogUtils.error(TAG,
        "initWaterFallPatchAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().initWaterFallPatchAd(hostActivity, adId, openId, param,
            limit, new WWaterFallListener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdClick");
            // Waterfall patch events reach Unity as type 150.
            sendCallBack(150, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdClose:");
            sendCallBack(150, "onAdClose", param, "");
          }

          @Override public void onAdComplete(int param) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdComplete");
            sendCallBack(150, "onAdComplete", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdFailed,param:" + param + ",msg:" + msg);
            sendCallBack(150, "onAdFailed", param, " msg:" + msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdReady:");
            sendCallBack(150, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initWaterFallPatchAd---onAdShow");
            sendCallBack(150, "onAdShow", param, "");
          }
        });
      }
    });
  }

  @Override
  public void showWaterFallPatchAd(final int param) {
    // Queued on the UI thread. Events come back as type 150.
    LogUtils.error(TAG, "showWaterFallPatchAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallPatchAd(param);
      }
    });
  }

  @Override
  public void closeWaterFallPatchAd(final int param) {
    // Queued on the UI thread after any earlier show posted from the same thread.
    LogUtils.error(TAG, "closeWaterFallPatchAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeWaterFallPatchAd(param);
      }
    });
  }

  @Override
  public void initWaterFallAutoAd(final String adId, final String openId,
      final int param, final int limit) {
    // The log uses the float icon label, but this path sets up the auto ad and its events are sent
    // as type 160.
    LogUtils.error(TAG,
        "initWaterFallFloatIconAd---adIds:" + adId + ", openIds:" + openId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Goes through the proxy with a forwarding listener. The timed ads in initTimedAd call
        // WD.initWaterFallAutoAd instead, with an empty listener, so only ads set up here report
        // to Unity.
        WdSDKProxy.$().initWaterFallAutoAd(hostActivity, adId, openId, param,
            limit, new WWaterFallListener() {
          @Override
          public void onAdClick(int param) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdClick");
            sendCallBack(160, "onAdClick", param, "");
          }

          @Override public void onAdClose(int param) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdClose:");
            sendCallBack(160, "onAdClose", param, "");
          }

          @Override public void onAdComplete(int param) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdComplete");
            sendCallBack(160, "onAdComplete", param, "");
          }

          @Override public void onAdFailed(int param, String msg) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdFailed,param:" + param + ",msg:" + msg);
            sendCallBack(160, "onAdFailed", param, " msg:" + msg);
          }

          @Override public void onAdReady(int param) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdReady:");
            sendCallBack(160, "onAdReady", param, "");
          }

          @Override public void onAdShow(int param) {
            LogUtils.error(TAG, "initWaterFallAutoAd---onAdShow");
            sendCallBack(160, "onAdShow", param, "");
          }
        });
      }
    });
  }

  @Override
  public void showWaterFallAutoAd(final int param) {
    // Queued on the UI thread. Events come back as type 160 only for ads set up through
    // initWaterFallAutoAd in this class.
    LogUtils.error(TAG, "showWaterFallAutoAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().showWaterFallAutoAd(param);
      }
    });
  }

  @Override
  public void closeWaterFallAutoAd(final int param) {
    // Queued on the UI thread after any earlier show posted from the same thread.
    LogUtils.error(TAG, "closeWaterFallAutoAd");
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WdSDKProxy.$().closeWaterFallAutoAd(param);
      }
    });
  }

  @Override
  public void tdEvent(String eventId, String label) {
    LogUtils.error(TAG, "tdEvent");
    // Direct hand-off on the caller's thread.
    WdSDKProxy.$().tdEvent(eventId, label);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // The proxy sees the permission result before the activity's own handling in super.
    WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
