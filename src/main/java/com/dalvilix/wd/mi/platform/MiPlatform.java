/*
 * Implements the whole PlatformApi for one channel on top of the Mi game SDK and the Mi ad SDK.
 * Init methods bring up one or both SDKs and report through WInitListener. Account and billing
 * calls wrap MiCommplatform and turn its outcomes into listener codes. All ad families share one
 * path. Init stores an AdSlot in the ads map under a key built from family and param. Show, close,
 * click and hide queries look that key up, and release destroys slots by key prefix and Activity.
 * The current Activity is whichever came last through initActivity, onCreate or onResume.
 */
package com.dalvilix.wd.mi.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalvilix.wd.R;
import com.dalvilix.wd.api.PlatformApi;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WAdListener;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.miui.zeus.mimo.sdk.MimoAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.AdConfigKeys;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.MarketUtils;
import app.util.ToastUtils;

/**
 * The Xiaomi channel's platform adapter: the Mi game SDK (account, real-name, role data, billing)
 * and the Mi ad SDK behind PlatformApi. WdSDKProxy creates it by name through create().
 */
public class MiPlatform implements PlatformApi {

    private static final String TAG = "MiPlatform";

    /**
     * Reported by getSdkVersion and in getSomeData's sdkVersion field.
     */
    private static final String SDK_VERSION = "1.0.0";

    /**
     * Package passed to MarketUtils.openMarket by both jump calls.
     */
    private static final String MI_MARKET_PACKAGE = "com.xiaomi.market";

    /**
     * Stands in for a listener until a …2 family's _Over call brings the real one.
     */
    private static final WAdListener NO_LISTENER = new WAdListener() {
        // Every callback is empty, so results reach no one; onAdComplete keeps WAdListener's empty
        // default.
        public void onAdReady(int param) {
        }

        public void onAdShow(int param) {
        }

        public void onAdClick(int param) {
        }

        public void onAdClose(int param) {
        }

        public void onAdFailed(int param, String msg) {
        }
    };

    /**
     * Names each ad family and the ad SDK format it loads with. Several families share a format,
     * but their enum names keep their slot keys apart, so BANNER:1 and NATIVE_BANNER:1 are
     * separate slots.
     */
    private enum Family {
        BANNER(MimoAd.Format.BANNER), INTERSTITIAL(MimoAd.Format.INTERSTITIAL),
        INTERSTITIAL2(MimoAd.Format.INTERSTITIAL), REWARD_VIDEO(MimoAd.Format.VIDEO),
        FULL_VIDEO(MimoAd.Format.VIDEO), NATIVE_BANNER(MimoAd.Format.BANNER),
        NATIVE_INTERSTITIAL(MimoAd.Format.INTERSTITIAL), NATIVE_INTERSTITIAL2(MimoAd.Format.INTERSTITIAL),
        SPEC(MimoAd.Format.BANNER), NATIVE_PATCH(MimoAd.Format.BANNER),
        WATERFALL_BANNER(MimoAd.Format.BANNER), WATERFALL_INTERSTITIAL(MimoAd.Format.INTERSTITIAL),
        WATERFALL_FLOAT_ICON(MimoAd.Format.BANNER), WATERFALL_REWARD(MimoAd.Format.VIDEO),
        WATERFALL_PATCH(MimoAd.Format.BANNER), WATERFALL_AUTO(MimoAd.Format.INTERSTITIAL),
        SPLASH(MimoAd.Format.SPLASH);

        final MimoAd.Format format;

        Family(MimoAd.Format format) {
            this.format = format;
        }
    }

    /**
     * One ad of a family, kept by its key (family and param, and for the …2 families the adIds).
     */
    private static final class AdSlot {
        /**
         * Activity the ad was created with; release matches on it, so onDestroy frees only that
         * Activity's ads.
         */
        final Activity activity;
        final int param;
        /**
         * Most show calls allowed. A negative value means unlimited, and 0 makes every show fail
         * with the limit message.
         */
        final int limit;
        /**
         * Not final: attachListener swaps it for the …2 families, and the show callbacks read it
         * at event time.
         */
        WAdListener listener;
        /**
         * Null until one of the ids loads; showAd, closeAd, clickAd and isAdHide all treat null as
         * not loaded.
         */
        MimoAd ad;
        /**
         * Last load error, passed to onAdFailed while ad is null.
         */
        String error;
        /**
         * Counts show calls handed to the ad SDK and is checked against limit. Only a new init,
         * which makes a fresh slot, starts it again at zero.
         */
        int shows;

        AdSlot(Activity activity, int param, int limit, WAdListener listener) {
            this.activity = activity;
            this.param = param;
            this.limit = limit;
            this.listener = listener;
        }
    }

    /**
     * Every live ad slot by key. initAd replaces entries and release removes them; the other ad
     * methods only read.
     */
    private final Map<String, AdSlot> ads = new HashMap<>();

    /**
     * Current Activity, null until initActivity, onCreate or onResume runs. getChannel,
     * getSomeData, getWaterFallSetting and getPermissionsArrays read it.
     */
    private Activity activity;

    /**
     * Set by every initSdks call, so the last init decides isDebugMode and whether LogUtils is
     * enabled.
     */
    private boolean debug;

    /**
     * True only when initApplication brought up both SDKs.
     */
    private boolean initApplication;

    /**
     * Result of the last initActivity; initUnion and initAdvertise never change it.
     */
    private boolean initActivity;

    /**
     * Set by initPay; pay reads it and refuses to run while it is null.
     */
    private WPayListener payListener;

    /**
     * Privacy dialogs shown so far by this instance, compared against showPrivacyDialog's
     * limitTimes.
     */
    private int privacyShown;

    /**
     * Static factory the proxy calls by class name; each call returns a new, uninitialised
     * adapter.
     */
    public static MiPlatform create() {
        return new MiPlatform();
    }

    // -------------------------- init ------------------------------

    @Override
    public void initApplication(Application application, boolean debug) {
        // Success is kept as a boolean because no listener is passed to tell.
        initApplication = initSdks(application, debug, true, true) == null;
    }

    @Override
    public boolean hasInitApplication() {
        return initApplication;
    }

    @Override
    public void initActivity(Activity activity, boolean debug, WInitListener listener) {
        this.activity = activity;
        // The Activity is stored first, so calls that need it work even if init fails; the flag is
        // true only when both SDKs came up.
        initActivity = report(listener, initSdks(activity, debug, true, true));
    }

    @Override
    public boolean hasInitActivity() {
        return initActivity;
    }

    @Override
    public void initUnion(Activity activity, boolean debug, WInitListener listener) {
        // Brings up only the game SDK and reports through the listener without touching
        // initActivity.
        report(listener, initSdks(activity, debug, true, false));
    }

    @Override
    public void initAdvertise(Activity activity, boolean debug, WInitListener listener) {
        // Brings up only the ad SDK, likewise leaving initActivity as it was.
        report(listener, initSdks(activity, debug, false, true));
    }

    /**
     * @return null when every SDK asked for is initialised, else the reason
     */
    private String initSdks(Context context, boolean debug, boolean union, boolean advertise) {
        // Debug state is updated before any SDK runs, so it changes even when init then fails.
        this.debug = debug;
        LogUtils.enabled = debug;
        if (union) {
            // Stops at the first SDK that fails. With union and advertise both set, a game SDK
            // failure returns before the ad SDK is touched.
            MiCommplatform.getInstance().init(context);
            if (!MiCommplatform.getInstance().isInitialized()) {
                return "game sdk init failed";
            }
        }
        if (advertise) {
            MimoSdk.init(context, debug);
            if (!MimoSdk.isInitialized()) {
                return "ad sdk init failed";
            }
        }
        return null;
    }

    /**
     * Sends the success or failure code with the reason and returns whether init succeeded, which
     * initActivity keeps.
     */
    private static boolean report(WInitListener listener, String error) {
        if (error == null) {
            listener.onInit(101, "init success");
        } else {
            listener.onInit(102, error);
        }
        return error == null;
    }

    @Override
    public boolean isDebugMode() {
        return debug;
    }

    @Override
    public String getChannel() {
        // Reads the CHANNEL meta-data through the current Activity, so the result depends on
        // activity having been set.
        return AppUtils.getMetaData(activity, "CHANNEL");
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getSomeData() {
        // Builds an object with packageName, versionCode, channel, sdkVersion "1.0.0" and
        // androidId. On a JSONException, the fields put so far are still returned.
        JSONObject data = new JSONObject();
        try {
            data.put("packageName", activity.getPackageName());
            data.put("versionCode", AppUtils.getVersionCode(activity));
            data.put("channel", getChannel());
            data.put("sdkVersion", SDK_VERSION);
            data.put("androidId", DeviceUtils.getAndroidId(activity));
        } catch (JSONException e) {
            LogUtils.errorWithThrowable(TAG, "getSomeData", e);
        }
        return data.toString();
    }

    @Override
    public void checkNetwork(Activity activity) {
        // A missing ConnectivityManager, no active network or an unconnected network shows the
        // unavailable toast; a connected network shows nothing.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            ToastUtils.show(activity, activity.getString(R.string.wd_network_unavailable));
        }
    }

    @Override
    public String getWaterFallSetting(int type, String key) {
        // The meta-data name is key followed by type, so key "W" with type 2 reads "W2". An absent
        // entry yields AdConfigKeys.noneValue as a string.
        String value = AppUtils.getMetaData(activity, key + type);
        return value != null ? value : String.valueOf(AdConfigKeys.noneValue);
    }

    // -------------------------- events ------------------------------

    @Override
    public void tdEvent(String eventID, String params) {
        // Passes the event id and the params string unchanged to TalkingData.
        TalkingDataSDK.onEvent(eventID, params);
    }

    @Override
    public void umengEvent(String eventId, String label) {
        MobclickAgent.onEvent(eventId, label);
    }

    @Override
    public void firebaseEvent(String eventName, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        // Each call logs one event with a single string parameter named by key.
        FirebaseAnalytics.logEvent(eventName, params);
    }

    @Override
    public void reportEvent(String category, String action, String label) {
        // category becomes the Firebase event name, action its parameter key and label its value.
        firebaseEvent(category, action, label);
    }

    // -------------------------- lifecycle ------------------------------

    @Override
    public void onCreate(Activity activity) {
        // Remembered so that later calls without an Activity argument use the Activity being
        // created.
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // Set again on resume, so after returning from another Activity, calls point at the one
        // now in front.
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // A null prefix selects every family, but only the slots created with this Activity are
        // released.
        release(null, activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // -------------------------- permissions ------------------------------

    @Override
    public String[] getPermissionsArrays() {
        // Returns the permissions AppUtils reports for the current Activity's app.
        return AppUtils.getRequestedPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked, so every result resolves all pending permission actions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public boolean hasAllPermissions(Activity activity, String[] permissions) {
        return PermissionsManager.getInstance().hasAllPermissions(activity, permissions);
    }

    @Override
    public void getPermissions(Activity activity, PermissionsResultAction action) {
        // Asks for the full requested-permission list; if all are already granted, the action runs
        // at once without a system prompt.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                AppUtils.getRequestedPermissions(activity), action);
    }

    // -------------------------- account ------------------------------

    @Override
    public void login(Activity activity, WAccountListener.LoginListener listener) {
        // Always reports 301, with miLogin's result as the message.
        listener.onLogin(301, MiCommplatform.getInstance().miLogin(activity));
    }

    @Override
    public void logout(Activity activity, WAccountListener.LogoutListener listener) {
        // Without a login, 3002 is sent and miLogout is not called.
        if (!isLogin()) {
            listener.onLogout(3002, "not logged in");
            return;
        }
        MiCommplatform.getInstance().miLogout();
        listener.onLogout(3001, "logout success");
    }

    @Override
    public boolean isLogin() {
        // A non-null uid from the game SDK is the only test of being logged in.
        return MiCommplatform.getInstance().getUid() != null;
    }

    @Override
    public void verified(Activity activity, WAccountListener.VerifiedListener listener) {
        if (!isLogin()) {
            listener.onVerified(402, "not logged in");
            return;
        }
        // Both outcomes use 401; only the message tells verified from unverified.
        listener.onVerified(401, MiCommplatform.getInstance().isRealNameVerified() ? "verified" : "unverified");
    }

    @Override
    public void sendInfo(Activity activity, String jsonStr, WAccountListener.SendInfoListener listener) {
        if (!isLogin()) {
            listener.onSendInfo(402, "not logged in");
            return;
        }
        try {
            // Parsing comes first, so a string that is not a JSON object reports 402 and nothing
            // is submitted. A NullPointerException, as from a null string, is handled the same
            // way.
            MiCommplatform.getInstance().submitRoleData(new JSONObject(jsonStr));
        } catch (JSONException | NullPointerException e) {
            listener.onSendInfo(402, "role data is not JSON");
            return;
        }
        // Reached only when parsing and submitting both returned normally.
        listener.onSendInfo(401, "role data sent");
    }

    // -------------------------- payment ------------------------------

    @Override
    public void initPay(Activity activity, WPayListener listener) {
        // Kept even when init fails, so a later pay call still reports through this listener.
        payListener = listener;
        // Billing readiness is judged only by whether the game SDK is initialised.
        if (MiCommplatform.getInstance().isInitialized()) {
            listener.initPaySuc("init pay success");
        } else {
            listener.initPayFailed("game sdk not initialized");
        }
    }

    @Override
    public void pay(Activity activity, String productName, String productDesc, final int amount, final int param) {
        // Captured now, so a later initPay with another listener does not redirect this payment's
        // result.
        final WPayListener listener = payListener;
        if (listener == null) {
            LogUtils.error(TAG, "pay before initPay");
            return;
        }
        // Zero or negative amounts fail before the game SDK is called.
        if (amount <= 0) {
            listener.payFailed(param, "invalid amount: " + amount);
            return;
        }
        MiCommplatform.getInstance().miUniPay(activity, productName, amount, new MiCommplatform.OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Maps the SDK result code to the three pay callbacks, echoing param in each. Any
                // code other than success or cancel counts as a failure and is included in the
                // message.
                if (code == MiCommplatform.CODE_SUCCESS) {
                    listener.paySuccess(param, "pay success");
                } else if (code == MiCommplatform.CODE_CANCEL) {
                    listener.payCancel(param, "pay cancelled");
                } else {
                    listener.payFailed(param, "pay failed: " + code);
                }
            }
        });
    }

    // -------------------------- dialogs and market ------------------------------

    @Override
    public void onQuitGame(final Activity activity) {
        // Only the confirm button acts; cancel just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wd_quit_title)
                .setMessage(R.string.wd_quit_message)
                .setPositiveButton(R.string.wd_quit_confirm, (dialog, which) -> {
                    // Finishes every Activity in the task before AppUtils.exitApp ends the app.
                    activity.finishAffinity();
                    AppUtils.exitApp(activity);
                })
                .setNegativeButton(R.string.wd_cancel, null)
                .show();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always claims the back key, so every back press shows the quit dialog instead of closing
        // the Activity.
        onQuitGame(activity);
        return true;
    }

    @Override
    public void showPrivacyDialog(final Activity activity, int limitTimes) {
        // limitTimes caps how often one run shows the dialog; 0 or less sets no cap.
        if (limitTimes > 0 && privacyShown >= limitTimes) {
            return;
        }
        // Counted when shown, whatever the player answers. With limitTimes 2, the third call
        // returns at once.
        privacyShown++;
        // Cannot be dismissed by back or an outside touch. Only the agree button tells the game
        // SDK; disagree closes the dialog without telling it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wd_privacy_title)
                .setMessage(R.string.wd_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.wd_privacy_agree,
                        (dialog, which) -> MiCommplatform.getInstance().onUserAgreed(activity))
                .setNegativeButton(R.string.wd_privacy_disagree, null)
                .show();
    }

    @Override
    public void showCustomerService(Activity activity) {
        // A plain message dialog with an OK button; nothing is sent to either SDK.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wd_service_title)
                .setMessage(R.string.wd_service_message)
                .setPositiveButton(R.string.wd_ok, null)
                .show();
    }

    @Override
    public void jump(Activity activity, int gameId) {
        // The numeric gameId is passed as text in the place where jump2Market passes a package
        // name.
        MarketUtils.openMarket(activity, String.valueOf(gameId), MI_MARKET_PACKAGE);
    }

    @Override
    public void jump2Market(Activity activity) {
        // Opens the store page named by this app's own package name.
        MarketUtils.openMarket(activity, activity.getPackageName(), MI_MARKET_PACKAGE);
    }

    @Override
    public void setPersonalizedAd(boolean personalized) {
        // Passes the switch straight to the ad SDK.
        MimoSdk.setPersonalizedAdEnabled(personalized);
    }

    // -------------------------- ads: one piece of code for every family ------------------------------

    private static String key(Family family, int param) {
        // Slot key for single-id families, e.g. BANNER with param 3 gives "BANNER:3"; the enum's
        // toString supplies the name.
        return family + ":" + param;
    }

    private static String key(Family family, String adIds, int param) {
        // Slot key for the …2 families, e.g. INTERSTITIAL2 with adIds "a,b" and param 3 gives
        // "INTERSTITIAL2:a,b:3". The same param with different adIds therefore makes a different
        // slot.
        return family + ":" + adIds + ":" + param;
    }

    /**
     * Loads the first of the comma-separated adIds that the ad SDK serves and reports the outcome.
     */
    private void initAd(Family family, String key, Activity activity, String adIds, int param, int limit,
                        WAdListener listener) {
        // A repeat init for the same key destroys the earlier ad first, so at most one ad lives
        // per key.
        AdSlot old = ads.remove(key);
        if (old != null && old.ad != null) {
            old.ad.destroy();
        }
        AdSlot slot = new AdSlot(activity, param, limit, listener);
        ads.put(key, slot);
        // Default error for a null or empty adIds, when the loop never runs.
        slot.error = "adId is empty";
        if (!TextUtils.isEmpty(adIds)) {
            for (String adId : adIds.split(",")) {
                // A fresh ad object for each id, loaded synchronously; load returns null on
                // success or an error text.
                MimoAd ad = new MimoAd(activity, family.format);
                // With adIds "x, y", x is tried first. If it fails, the error is logged and the
                // trimmed "y" is tried. The first null result keeps that ad and stops the loop. If
                // every id fails, error holds the last id's reason.
                slot.error = ad.load(adId.trim());
                if (slot.error == null) {
                    slot.ad = ad;
                    break;
                }
                LogUtils.error(TAG, family + " " + adId + ": " + slot.error);
            }
        }
        // Reports before returning, so the listener is called inside the init call itself.
        reportLoad(slot);
    }

    /**
     * Sends onAdReady when an ad loaded, else onAdFailed with the stored error; attachListener
     * calls it again to replay the result.
     */
    private static void reportLoad(AdSlot slot) {
        if (slot.ad != null) {
            slot.listener.onAdReady(slot.param);
        } else {
            slot.listener.onAdFailed(slot.param, slot.error);
        }
    }

    /**
     * Gives the listener of a …2 family to its ads of those adIds, and reports what they did so far.
     */
    private void attachListener(Family family, String adIds, WAdListener listener) {
        // The prefix ends in a colon, so it matches every param for exactly these adIds;
        // "INTERSTITIAL2:a:" does not match "INTERSTITIAL2:a,b:3".
        String prefix = family + ":" + adIds + ":";
        for (Map.Entry<String, AdSlot> entry : ads.entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                entry.getValue().listener = listener;
                // Replays the load result that NO_LISTENER swallowed, so the new listener learns
                // whether each ad is ready.
                reportLoad(entry.getValue());
            }
        }
    }

    /**
     * Checks run in a fixed order. A missing slot is only logged, since it has no listener to
     * tell. An unloaded ad fails, an ad already on screen is ignored without counting, and a
     * reached limit fails. Only then is the show counted and started.
     */
    private void showAd(String key) {
        final AdSlot slot = ads.get(key);
        if (slot == null) {
            LogUtils.error(TAG, "show before init: " + key);
            return;
        }
        if (slot.ad == null) {
            slot.listener.onAdFailed(slot.param, "ad not loaded");
            return;
        }
        if (slot.ad.isShowing()) {
            return;
        }
        // With limit 2, the first two shows pass and the third fails with "show limit reached: 2";
        // a limit of -1 skips this check.
        if (slot.limit >= 0 && slot.shows >= slot.limit) {
            slot.listener.onAdFailed(slot.param, "show limit reached: " + slot.limit);
            return;
        }
        // Counted when the show is handed to the SDK, not when onAdShow arrives.
        slot.shows++;
        slot.ad.show(new MimoAd.AdListener() {
            @Override
            public void onAdShow() {
                // Reads slot.listener at event time, so a listener attached after the show still
                // receives these events.
                slot.listener.onAdShow(slot.param);
            }

            @Override
            public void onAdClick() {
                slot.listener.onAdClick(slot.param);
            }

            @Override
            public void onAdClosed() {
                slot.listener.onAdClose(slot.param);
            }

            @Override
            public void onVideoComplete() {
                // Forwards video completion; only listeners that override onAdComplete act on it.
                slot.listener.onAdComplete(slot.param);
            }
        });
    }

    private void closeAd(String key) {
        AdSlot slot = ads.get(key);
        if (slot != null && slot.ad != null) {
            // Close is a no-op when there is no slot or no loaded ad.
            slot.ad.close();
        }
    }

    private void clickAd(String key) {
        AdSlot slot = ads.get(key);
        if (slot != null && slot.ad != null) {
            slot.ad.click();
        }
    }

    private boolean isAdHide(String key) {
        AdSlot slot = ads.get(key);
        // True unless a loaded ad is currently showing, so a never-initialised or failed slot
        // counts as hidden.
        return slot == null || slot.ad == null || !slot.ad.isShowing();
    }

    /**
     * Releases the ads whose key starts with prefix (all when null) and that belong to activity
     * (any when null).
     */
    private void release(String prefix, Activity activity) {
        // Entries are removed through the iterator, because removing from the map while looping
        // over it would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, AdSlot>> it = ads.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, AdSlot> entry = it.next();
            AdSlot slot = entry.getValue();
            // The trailing colon that callers add to prefix keeps families apart:
            // "NATIVE_INTERSTITIAL:" does not match the key "NATIVE_INTERSTITIAL2:a:0".
            if ((prefix == null || entry.getKey().startsWith(prefix))
                    && (activity == null || slot.activity == activity)) {
                if (slot.ad != null) {
                    slot.ad.destroy();
                }
                it.remove();
            }
        }
    }

    @Override
    public void showSplashAd(Activity activity) {
        // SPLASH_SHOW must split into exactly two parts. split drops trailing empty parts, so
        // "id#" gives one part and is rejected.
        String splashShow = AppUtils.getMetaData(activity, "SPLASH_SHOW");
        String[] ids = splashShow == null ? new String[0] : splashShow.split("#");
        if (ids.length != 2) {
            LogUtils.error(TAG, "SPLASH_SHOW must be openId#adId: " + splashShow);
            return;
        }
        // The fixed param 0 gives a single splash slot, so each call destroys the previous splash
        // ad. Limit -1 removes the cap, and NO_LISTENER drops the splash ad's events.
        String key = key(Family.SPLASH, 0);
        // Only the part after # is loaded, and a comma in it is treated as a list of ids to try.
        initAd(Family.SPLASH, key, activity, ids[1], 0, -1, NO_LISTENER);
        showAd(key);
    }

    @Override
    public void initBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener) {
        // Each init below only picks its family and key; initAd does the loading and reporting.
        initAd(Family.BANNER, key(Family.BANNER, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showBanner(int param) {
        showAd(key(Family.BANNER, param));
    }

    @Override
    public void closeBanner(int param) {
        closeAd(key(Family.BANNER, param));
    }

    @Override
    public void initNativeBanner(Activity activity, String adId, String openId, int param, int limit, WBannerListener listener) {
        initAd(Family.NATIVE_BANNER, key(Family.NATIVE_BANNER, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showNativeBanner(int param) {
        showAd(key(Family.NATIVE_BANNER, param));
    }

    @Override
    public void closeNativeBanner(int param) {
        closeAd(key(Family.NATIVE_BANNER, param));
    }

    @Override
    public void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener) {
        initAd(Family.INTERSTITIAL, key(Family.INTERSTITIAL, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showInterstitialAd(int param) {
        showAd(key(Family.INTERSTITIAL, param));
    }

    @Override
    public boolean isInterstitialAdHide(int param) {
        return isAdHide(key(Family.INTERSTITIAL, param));
    }

    @Override
    public void initInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit) {
        // Starts with NO_LISTENER; the ready or failed result is replayed once
        // initInterstitialAd2_Over attaches a listener for these adIds.
        initAd(Family.INTERSTITIAL2, key(Family.INTERSTITIAL2, adIds, param), activity, adIds, param, limit, NO_LISTENER);
    }

    @Override
    public void initInterstitialAd2_Over(String adIds, WInterstitial2Listener listener) {
        // Reaches every param initialised with these adIds.
        attachListener(Family.INTERSTITIAL2, adIds, listener);
    }

    @Override
    public void showInterstitialAd2(String adIds, int param) {
        // adIds must match the init string exactly, because it is part of the key.
        showAd(key(Family.INTERSTITIAL2, adIds, param));
    }

    @Override
    public boolean isInterstitialAdHide2(String adIds, int param) {
        return isAdHide(key(Family.INTERSTITIAL2, adIds, param));
    }

    @Override
    public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialListener listener) {
        initAd(Family.NATIVE_INTERSTITIAL, key(Family.NATIVE_INTERSTITIAL, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showNativeInterstitialAd(int param) {
        showAd(key(Family.NATIVE_INTERSTITIAL, param));
    }

    @Override
    public void closeNativeInterstitialAd(int param) {
        closeAd(key(Family.NATIVE_INTERSTITIAL, param));
    }

    @Override
    public void clickNativeInterstitialAd(int param) {
        // Forwards a click to the loaded ad; nothing happens when the slot has none.
        clickAd(key(Family.NATIVE_INTERSTITIAL, param));
    }

    @Override
    public boolean isNativeInterstitialAdHide(int param) {
        return isAdHide(key(Family.NATIVE_INTERSTITIAL, param));
    }

    @Override
    public void initNativeInterstitialAd2(Activity activity, String adIds, String openId, int param, int limit) {
        initAd(Family.NATIVE_INTERSTITIAL2, key(Family.NATIVE_INTERSTITIAL2, adIds, param), activity, adIds, param, limit, NO_LISTENER);
    }

    @Override
    public void initNativeInterstitialAd2_Over(String adIds, WInterstitial2Listener listener) {
        attachListener(Family.NATIVE_INTERSTITIAL2, adIds, listener);
    }

    @Override
    public void showNativeInterstitialAd2(String adIds, int param) {
        showAd(key(Family.NATIVE_INTERSTITIAL2, adIds, param));
    }

    @Override
    public boolean isNativeInterstitialAdHide2(String adIds, int param) {
        return isAdHide(key(Family.NATIVE_INTERSTITIAL2, adIds, param));
    }

    @Override
    public void initRewardVideo(Activity activity, String adId, String openId, int param, int limit, WRewardVideoListener listener) {
        initAd(Family.REWARD_VIDEO, key(Family.REWARD_VIDEO, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showRewardVideo(int param) {
        showAd(key(Family.REWARD_VIDEO, param));
    }

    @Override
    public void onRewardVideoDestroy(Activity activity) {
        // Frees every reward video slot created with this Activity, whatever its param.
        release(Family.REWARD_VIDEO + ":", activity);
    }

    @Override
    public boolean isRewardVideoHide(int param) {
        return isAdHide(key(Family.REWARD_VIDEO, param));
    }

    @Override
    public void initFullVideo(Activity activity, String adId, String openId, int param, int limit, WFullVideoListener listener) {
        initAd(Family.FULL_VIDEO, key(Family.FULL_VIDEO, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showFullVideo(int param) {
        showAd(key(Family.FULL_VIDEO, param));
    }

    @Override
    public boolean isFullVideoHide(int param) {
        return isAdHide(key(Family.FULL_VIDEO, param));
    }

    @Override
    public void initSpecAd(Activity activity, String adId, String openId, int param, int limit, WSpecAdListener listener) {
        initAd(Family.SPEC, key(Family.SPEC, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showSpecAd(int param) {
        showAd(key(Family.SPEC, param));
    }

    @Override
    public void clickSpecAd(int param) {
        clickAd(key(Family.SPEC, param));
    }

    @Override
    public void closeSpecAd(int param) {
        closeAd(key(Family.SPEC, param));
    }

    @Override
    public void onSpecAdDestroy(Activity activity) {
        // Frees every spec ad slot created with this Activity, whatever its param.
        release(Family.SPEC + ":", activity);
    }

    @Override
    public boolean isSpecAdHide(int param) {
        return isAdHide(key(Family.SPEC, param));
    }

    @Override
    public void initNativePatch(Activity activity, String adId, String openId, int param, int limit, WPatchListener listener) {
        initAd(Family.NATIVE_PATCH, key(Family.NATIVE_PATCH, param), activity, adId, param, limit, listener);
    }

    @Override
    public void showNativePatch(int param) {
        showAd(key(Family.NATIVE_PATCH, param));
    }

    @Override
    public void closeNativePatch(int param) {
        closeAd(key(Family.NATIVE_PATCH, param));
    }

    @Override
    public void onNativePatchDestroy(Activity activity) {
        // Frees every native patch slot created with this Activity, whatever its param.
        release(Family.NATIVE_PATCH + ":", activity);
    }

    @Override
    public void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        // Waterfall families go through the same initAd, so the comma-separated adIds are tried in
        // order and the first that loads is kept.
        initAd(Family.WATERFALL_AUTO, key(Family.WATERFALL_AUTO, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void initWaterFallBannerAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        initAd(Family.WATERFALL_BANNER, key(Family.WATERFALL_BANNER, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void initWaterFallFloatIconAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        initAd(Family.WATERFALL_FLOAT_ICON, key(Family.WATERFALL_FLOAT_ICON, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void initWaterFallInterstitialAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        initAd(Family.WATERFALL_INTERSTITIAL, key(Family.WATERFALL_INTERSTITIAL, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void initWaterFallPatchAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        initAd(Family.WATERFALL_PATCH, key(Family.WATERFALL_PATCH, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void initWaterFallRewardAd(Activity activity, String adIds, String openIds, int param, int limit, WWaterFallListener listener) {
        initAd(Family.WATERFALL_REWARD, key(Family.WATERFALL_REWARD, param), activity, adIds, param, limit, listener);
    }

    @Override
    public void showWaterFallAutoAd(int param) {
        // Waterfall shows use the same family and param as the matching waterfall init, with the
        // same checks as every other show.
        showAd(key(Family.WATERFALL_AUTO, param));
    }

    @Override
    public void showWaterFallBannerAd(int param) {
        showAd(key(Family.WATERFALL_BANNER, param));
    }

    @Override
    public void showWaterFallFloatIconAd(int param) {
        showAd(key(Family.WATERFALL_FLOAT_ICON, param));
    }

    @Override
    public void showWaterFallInterstitialAd(int param) {
        showAd(key(Family.WATERFALL_INTERSTITIAL, param));
    }

    @Override
    public void showWaterFallPatchAd(int param) {
        showAd(key(Family.WATERFALL_PATCH, param));
    }

    @Override
    public void showWaterFallRewardAd(int param) {
        showAd(key(Family.WATERFALL_REWARD, param));
    }

    @Override
    public void closeWaterFallAutoAd(int param) {
        closeAd(key(Family.WATERFALL_AUTO, param));
    }

    @Override
    public void closeWaterFallBannerAd(int param) {
        closeAd(key(Family.WATERFALL_BANNER, param));
    }

    @Override
    public void closeWaterFallFloatIconAd(int param) {
        closeAd(key(Family.WATERFALL_FLOAT_ICON, param));
    }

    @Override
    public void closeWaterFallInterstitialAd(int param) {
        closeAd(key(Family.WATERFALL_INTERSTITIAL, param));
    }

    @Override
    public void closeWaterFallPatchAd(int param) {
        closeAd(key(Family.WATERFALL_PATCH, param));
    }
}
