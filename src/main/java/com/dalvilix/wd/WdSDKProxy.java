/*
 * Gives engine bridges one entry point. A lazily created singleton holds one PlatformApi adapter,
 * built together with the singleton, and most methods pass their arguments to it unchanged and
 * return its answer. The app update runs here. registerAppUpdateReceiver keeps the application
 * context and listens for finished downloads. checkAppUpdate fetches a version manifest on a
 * background thread and enqueues the APK with DownloadManager, and the receiver opens the
 * installer when that download id completes. Registration must come before checkAppUpdate, since
 * only registration sets the context the check reads.
 */
package com.dalvilix.wd;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.dalvilix.wd.api.PlatformApi;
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

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.AppUtils;
import app.util.LogUtils;
import app.util.ReflectUtils;

/**
 * The core the engine bridges call. It hands every call to the channel's platform adapter, except
 * the app update, which it does itself.
 */
public class WdSDKProxy {

    private static final String TAG = "WdSDKProxy";

    /**
     * The channel adapter is created by name, so the core needs nothing from the channel's package.
     */
    private static final String PLATFORM_CLASS = "com.dalvilix.wd.mi.platform.MiPlatform";

    /**
     * Set on both the download request and the install intent, so the system routes the finished
     * file to the package installer.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Set lazily by $() under the class lock, so every caller shares one proxy and therefore one
     * adapter.
     */
    private static WdSDKProxy instance;

    /**
     * Resolved once, when the singleton is built, by calling the static create method of the class
     * named in PLATFORM_CLASS. Every forwarding method below relies on it being non-null.
     */
    private final PlatformApi platform = ReflectUtils.invokeStaticMethod(PLATFORM_CLASS, "create");

    /**
     * Application context taken from the Activity passed to registerAppUpdateReceiver; it outlives
     * that Activity, and both checkAppUpdate and unregisterAppUpdateReceiver read it.
     */
    private Context appContext;

    /**
     * Non-null exactly while a receiver is registered, which makes a second registration a no-op
     * and a second unregister harmless.
     */
    private BroadcastReceiver updateReceiver;

    /**
     * Id returned by DownloadManager.enqueue for the current update. It is written on the
     * wd-update thread and read by the receiver on the main thread, hence volatile. The value -1
     * means nothing is enqueued yet, so completion broadcasts before any update are ignored.
     */
    private volatile long updateDownloadId = -1;

    /**
     * Private so that $() is the only way to obtain the proxy.
     */
    private WdSDKProxy() {
    }

    /**
     * Synchronized so that two threads calling at first use cannot build two proxies, each with
     * its own adapter.
     */
    public static synchronized WdSDKProxy $() {
        if (instance == null) {
            instance = new WdSDKProxy();
        }
        return instance;
    }

    /**
     * Host Activity lifecycle calls go straight to the adapter. MiPlatform uses onCreate and
     * onResume to remember the current Activity, and onDestroy to free the ads created with that
     * Activity.
     */
    public void onCreate(Activity activity) {
        platform.onCreate(activity);
    }

    public void onStart(Activity activity) {
        platform.onStart(activity);
    }

    public void onResume(Activity activity) {
        platform.onResume(activity);
    }

    public void onPause(Activity activity) {
        platform.onPause(activity);
    }

    public void onStop(Activity activity) {
        platform.onStop(activity);
    }

    public void onRestart(Activity activity) {
        platform.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        platform.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        platform.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * No request-code filter is applied here; the adapter decides what every permission result
     * means.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the adapter's verdict on whether back was consumed; MiPlatform always shows its quit
     * dialog and returns true.
     */
    public boolean onBackPressed(Activity activity) {
        return platform.onBackPressed(activity);
    }

    /**
     * Only this init path sets the flag behind hasInitActivity; initAdvertise and initUnion report
     * to their listener but leave that flag alone.
     */
    public void initActivity(Activity activity, boolean debug, WInitListener listener) {
        platform.initActivity(activity, debug, listener);
    }

    public void initAdvertise(Activity activity, boolean debug, WInitListener listener) {
        platform.initAdvertise(activity, debug, listener);
    }

    public void initUnion(Activity activity, boolean debug, WInitListener listener) {
        platform.initUnion(activity, debug, listener);
    }

    public boolean hasInitActivity() {
        return platform.hasInitActivity();
    }

    public String getChannel() {
        return platform.getChannel();
    }

    public String getSomeData() {
        return platform.getSomeData();
    }

    /**
     * The adapter looks this up as manifest meta-data whose name is key followed by type, e.g. key
     * "W" with type 2 reads "W2".
     */
    public String getWaterFallSetting(int type, String key) {
        return platform.getWaterFallSetting(type, key);
    }

    /**
     * Reflects the debug flag of the most recent init call, whichever of the three init methods it
     * was.
     */
    public boolean isDebugMode() {
        return platform.isDebugMode();
    }

    public boolean isLogin() {
        return platform.isLogin();
    }

    /**
     * Account calls answer through the given listener. When isLogin is false, logout, verified and
     * sendInfo reply "not logged in" without reaching the game SDK.
     */
    public void login(Activity activity, WAccountListener.LoginListener listener) {
        platform.login(activity, listener);
    }

    public void logout(Activity activity, WAccountListener.LogoutListener listener) {
        platform.logout(activity, listener);
    }

    public void verified(Activity activity, WAccountListener.VerifiedListener listener) {
        platform.verified(activity, listener);
    }

    public void sendInfo(Activity activity, String jsonStr, WAccountListener.SendInfoListener listener) {
        platform.sendInfo(activity, jsonStr, listener);
    }

    /**
     * initPay stores the listener that later pay results go to, so it must be called before pay; a
     * pay call made first is only logged.
     */
    public void initPay(Activity activity, WPayListener listener) {
        platform.initPay(activity, listener);
    }

    /**
     * amount must be above zero or payFailed fires at once; param comes back unchanged in
     * whichever pay callback fires.
     */
    public void pay(Activity activity, String productName, String productDesc, int amount, int param) {
        platform.pay(activity, productName, productDesc, amount, param);
    }

    /**
     * MiPlatform shows a confirm dialog; confirming finishes the task's activities and exits the
     * app.
     */
    public void onQuitGame(Activity activity) {
        platform.onQuitGame(activity);
    }

    public void showCustomerService(Activity activity) {
        platform.showCustomerService(activity);
    }

    public void showSplashAd(Activity activity) {
        platform.showSplashAd(activity);
    }

    public void jump2Market(Activity activity) {
        platform.jump2Market(activity);
    }

    public void checkNetwork(Activity activity) {
        platform.checkNetwork(activity);
    }

    public void jump(Activity activity, int gameId) {
        platform.jump(activity, gameId);
    }

    /**
     * Calls count toward limitTimes for the life of the adapter, not per Activity.
     */
    public void showPrivacyDialog(Activity activity, int limitTimes) {
        platform.showPrivacyDialog(activity, limitTimes);
    }

    public void setPersonalizedAd(boolean personalized) {
        platform.setPersonalizedAd(personalized);
    }

    /**
     * Each event call reaches one analytics SDK in the adapter. reportEvent becomes a Firebase
     * event named by category, with action as its only key and label as its value.
     */
    public void tdEvent(String eventId, String params) {
        platform.tdEvent(eventId, params);
    }

    public void umengEvent(String eventId, String label) {
        platform.umengEvent(eventId, label);
    }

    public void firebaseEvent(String eventName, String key, String value) {
        platform.firebaseEvent(eventName, key, value);
    }

    public void reportEvent(String category, String action, String label) {
        platform.reportEvent(category, action, label);
    }

    /**
     * Each ad family is initialised with a listener and a param that names the slot. Calling init
     * again with the same param destroys the previous ad of that family and replaces it. limit
     * caps the show calls per slot, and a negative limit means no cap.
     */
    public void initBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener) {
        platform.initBanner(activity, adId, openId, param, limit, listener);
    }

    public void initFullVideo(Activity activity, String adId, String openId, int param, int limit, WFullVideoListener listener) {
        platform.initFullVideo(activity, adId, openId, param, limit, listener);
    }

    public void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener) {
        platform.initInterstitialAd(activity, adId, openId, param, limit, listener);
    }

    public void initNativeBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener) {
        platform.initNativeBanner(activity, adId, openId, param, limit, listener);
    }

    public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener) {
        platform.initNativeInterstitialAd(activity, adId, openId, param, limit, listener);
    }

    public void initNativePatch(Activity activity, String adId, String openId, int param, int limit, WPatchListener listener) {
        platform.initNativePatch(activity, adId, openId, param, limit, listener);
    }

    public void initRewardVideo(Activity activity, String adId, String openId, int param, int limit, WRewardVideoListener listener) {
        platform.initRewardVideo(activity, adId, openId, param, limit, listener);
    }

    public void initSpecAd(Activity activity, String adId, String openId, int param, int limit, WSpecAdListener listener) {
        platform.initSpecAd(activity, adId, openId, param, limit, listener);
    }

    /**
     * Waterfall inits take comma-separated adIds and try them in order, keeping the first one that
     * loads.
     */
    public void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallAutoAd(activity, adIds, openIds, param, limit, listener);
    }

    public void initWaterFallBannerAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallBannerAd(activity, adIds, openIds, param, limit, listener);
    }

    public void initWaterFallFloatIconAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallFloatIconAd(activity, adIds, openIds, param, limit, listener);
    }

    public void initWaterFallInterstitialAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallInterstitialAd(activity, adIds, openIds, param, limit, listener);
    }

    public void initWaterFallPatchAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallPatchAd(activity, adIds, openIds, param, limit, listener);
    }

    public void initWaterFallRewardAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        platform.initWaterFallRewardAd(activity, adIds, openIds, param, limit, listener);
    }

    /**
     * The …2 interstitials are keyed by adIds and param together and start with no listener.
     * Events before the matching _Over call are dropped, but the _Over call replays each load
     * result to the new listener.
     */
    public void initInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit) {
        platform.initInterstitialAd2(activity, adIds, openId, param, limit);
    }

    public void initNativeInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit) {
        platform.initNativeInterstitialAd2(activity, adIds, openId, param, limit);
    }

    public void initInterstitialAd2_Over(String adIds, WInterstitial2Listener listener) {
        platform.initInterstitialAd2_Over(adIds, listener);
    }

    public void initNativeInterstitialAd2_Over(String adIds, WInterstitial2Listener listener) {
        platform.initNativeInterstitialAd2_Over(adIds, listener);
    }

    /**
     * Must pass the same adIds string as the init call, character for character, because it is
     * part of the slot key.
     */
    public void showInterstitialAd2(String adIds, int param) {
        platform.showInterstitialAd2(adIds, param);
    }

    public void showNativeInterstitialAd2(String adIds, int param) {
        platform.showNativeInterstitialAd2(adIds, param);
    }

    public boolean isInterstitialAdHide2(String adIds, int param) {
        return platform.isInterstitialAdHide2(adIds, param);
    }

    public boolean isNativeInterstitialAdHide2(String adIds, int param) {
        return platform.isNativeInterstitialAdHide2(adIds, param);
    }

    /**
     * Show calls find the slot by the family and param used at init. Showing an uninitialised slot
     * is only logged, an unloaded ad reports onAdFailed, and an ad already on screen is ignored.
     */
    public void showBanner(int param) {
        platform.showBanner(param);
    }

    public void showFullVideo(int param) {
        platform.showFullVideo(param);
    }

    public void showInterstitialAd(int param) {
        platform.showInterstitialAd(param);
    }

    public void showNativeBanner(int param) {
        platform.showNativeBanner(param);
    }

    public void showNativeInterstitialAd(int param) {
        platform.showNativeInterstitialAd(param);
    }

    public void showNativePatch(int param) {
        platform.showNativePatch(param);
    }

    public void showRewardVideo(int param) {
        platform.showRewardVideo(param);
    }

    public void showSpecAd(int param) {
        platform.showSpecAd(param);
    }

    public void showWaterFallAutoAd(int param) {
        platform.showWaterFallAutoAd(param);
    }

    public void showWaterFallBannerAd(int param) {
        platform.showWaterFallBannerAd(param);
    }

    public void showWaterFallFloatIconAd(int param) {
        platform.showWaterFallFloatIconAd(param);
    }

    public void showWaterFallInterstitialAd(int param) {
        platform.showWaterFallInterstitialAd(param);
    }

    public void showWaterFallPatchAd(int param) {
        platform.showWaterFallPatchAd(param);
    }

    public void showWaterFallRewardAd(int param) {
        platform.showWaterFallRewardAd(param);
    }

    /**
     * Close calls do nothing when the slot has no loaded ad, so calling them before init has no
     * effect.
     */
    public void closeBanner(int param) {
        platform.closeBanner(param);
    }

    public void closeNativeBanner(int param) {
        platform.closeNativeBanner(param);
    }

    public void closeNativeInterstitialAd(int param) {
        platform.closeNativeInterstitialAd(param);
    }

    public void closeNativePatch(int param) {
        platform.closeNativePatch(param);
    }

    public void closeSpecAd(int param) {
        platform.closeSpecAd(param);
    }

    public void closeWaterFallAutoAd(int param) {
        platform.closeWaterFallAutoAd(param);
    }

    public void closeWaterFallBannerAd(int param) {
        platform.closeWaterFallBannerAd(param);
    }

    public void closeWaterFallFloatIconAd(int param) {
        platform.closeWaterFallFloatIconAd(param);
    }

    public void closeWaterFallInterstitialAd(int param) {
        platform.closeWaterFallInterstitialAd(param);
    }

    public void closeWaterFallPatchAd(int param) {
        platform.closeWaterFallPatchAd(param);
    }

    /**
     * Forwards a click to the slot's loaded ad; nothing happens when none is loaded.
     */
    public void clickNativeInterstitialAd(int param) {
        platform.clickNativeInterstitialAd(param);
    }

    public void clickSpecAd(int param) {
        platform.clickSpecAd(param);
    }

    /**
     * Answers true unless the slot's ad is currently showing, including when the slot was never
     * initialised or its load failed.
     */
    public boolean isFullVideoHide(int param) {
        return platform.isFullVideoHide(param);
    }

    public boolean isInterstitialAdHide(int param) {
        return platform.isInterstitialAdHide(param);
    }

    public boolean isNativeInterstitialAdHide(int param) {
        return platform.isNativeInterstitialAdHide(param);
    }

    public boolean isRewardVideoHide(int param) {
        return platform.isRewardVideoHide(param);
    }

    public boolean isSpecAdHide(int param) {
        return platform.isSpecAdHide(param);
    }

    /**
     * Starts the package installer when the update's download completes.
     */
    public void registerAppUpdateReceiver(Activity activity) {
        // Stored before the null check, so a later call with another Activity still refreshes the
        // context checkAppUpdate uses, even though no new receiver is registered.
        appContext = activity.getApplicationContext();
        // A receiver already exists; registering a second one would deliver each completion twice.
        if (updateReceiver != null) {
            return;
        }
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // DownloadManager puts the finished download's id in this extra; -1 is the
                // fallback when the extra is absent.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Ignores completions of any other download, and any broadcast that arrives before
                // an update was enqueued.
                if (id == -1 || id != updateDownloadId) {
                    return;
                }
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Null here means the download did not finish successfully, so this is the only
                // failure signal the receiver checks.
                Uri apk = manager.getUriForDownloadedFile(id);
                if (apk == null) {
                    LogUtils.error(TAG, "update download failed");
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, APK_MIME_TYPE);
                // NEW_TASK is required because the receiver's context is not an Activity. The URI
                // grant lets the installer read the downloaded file's content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 a runtime receiver takes an export flag; it is marked exported so that
        // the completion broadcast, sent by the system's download service, can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(updateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            // Older versions take no export flag.
            appContext.registerReceiver(updateReceiver, filter);
        }
    }

    /**
     * Uses the stored application context. Afterwards registerAppUpdateReceiver may register a
     * fresh receiver.
     */
    public void unregisterAppUpdateReceiver() {
        if (updateReceiver != null) {
            appContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Reads {"versionCode":N,"url":"…"} from the manifest's UPDATE_URL off the main thread, and
     * downloads the url when N is above this app's version code.
     */
    public void checkAppUpdate() {
        // Read once so the background thread works with a fixed context; it stays null until
        // registerAppUpdateReceiver has run.
        final Context context = appContext;
        final String updateUrl = AppUtils.getMetaData(context, "UPDATE_URL");
        // Missing or empty meta-data ends the check before any thread is started.
        if (updateUrl == null || updateUrl.isEmpty()) {
            LogUtils.error(TAG, "UPDATE_URL is not configured in the manifest");
            return;
        }
        // The network read runs on a named thread, since Android does not allow network I/O on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not a JSON object, or one without these keys, throws
                    // JSONException, which the catch below logs like a network error.
                    JSONObject update = new JSONObject(read(updateUrl));
                    int versionCode = update.getInt("versionCode");
                    // Only a strictly higher code downloads. A served versionCode 12 against an
                    // installed 11 is enqueued, while 11 or 10 stops here.
                    if (versionCode <= AppUtils.getVersionCode(context)) {
                        LogUtils.error(TAG, "no update: " + versionCode);
                        return;
                    }
                    // The download runs in the system download manager and keeps its notification
                    // after completion.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getString("url")));
                    request.setMimeType(APK_MIME_TYPE);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // Publishing the id is what arms the receiver; a completion for this id then
                    // launches the installer.
                    updateDownloadId = manager.enqueue(request);
                    LogUtils.error(TAG, "update " + versionCode + " downloading");
                } catch (Exception e) {
                    LogUtils.errorWithThrowable(TAG, "update check failed: " + updateUrl, e);
                }
            }
        }, "wd-update").start();
    }

    /**
     * Returns the body at address as a UTF-8 string. An HTTP error status makes getInputStream
     * throw, so only successful responses come back.
     */
    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // 10-second connect and read timeouts bound how long the wd-update thread can hang on a
        // slow server.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until the end of the stream, so a body of any length is
            // collected whole before decoding.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            // Runs after try-with-resources has closed the stream, whether reading succeeded or
            // threw.
            connection.disconnect();
        }
    }
}
