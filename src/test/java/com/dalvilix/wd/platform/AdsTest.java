/*
 * Follows every ad family from the entry points of each engine's bridge and reads back the
 * callback strings logged under that engine's tag. Each test resets the singletons, builds the
 * activity it needs, calls init, show and close in order, and then compares the logged calls with
 * the exact strings each engine expects. Unity's form is SDKManager.method(json), Cocos and Laya
 * put the JSON in single quotes, and Egret uses method(json). The last tests check the banner and
 * splash template choices by themselves, with no engine.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dalvilix.wd.R;
import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.mi.platform.CWD4Mi;
import com.dalvilix.wd.mi.platform.EWD4Mi;
import com.dalvilix.wd.mi.platform.UWD4Mi;
import com.miui.zeus.mimo.sdk.MimoAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every ad family goes through one piece of the adapter; these follow it from each engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        Engines.reset();
    }

    /**
     * Builds and fully sets up a UWD4Mi, so its start-up reports are already logged before the
     * test's own calls.
     */
    private static UWD4Mi unity() {
        return Robolectric.buildActivity(UWD4Mi.class).setup().get();
    }

    /**
     * Rebuilds a Unity callback as it is logged: ("onAdShow", 20, 5, "") gives
     * SDKManager.onAdShow({"type":20,"param":5,"msg":""}). msg goes in unescaped, so pass only
     * text without quotes or backslashes.
     */
    private static String unityAd(String method, int type, int param, String msg) {
        return "SDKManager." + method + "({\"type\":" + type + ",\"param\":" + param + ",\"msg\":\"" + msg + "\"})";
    }

    /**
     * Clicks the view that the ad layouts carry under mimo_close.
     */
    private static void closeControl(Dialog dialog) {
        dialog.findViewById(R.id.mimo_close).performClick();
    }

    @Test
    public void unityBannerRoundTrip() {
        UWD4Mi unity = unity();
        // Param 5 keys every later call on this banner and comes back in each of its callbacks.
        unity.initBanner("banner_01", "2882303761520000001", 5, -1);
        unity.showBanner(5);
        // The banner is taken as the parent of its title, so the click lands on the whole banner
        // and not just the title.
        View banner = (View) unity.findViewById(R.id.mimo_title).getParent();
        banner.performClick();
        unity.closeBanner(5);
        List<String> messages = Engines.received(Engines.UNITY);
        for (String event : new String[] {"onAdReady", "onAdShow", "onAdClick", "onAdClose"}) {
            assertTrue(event, messages.contains(unityAd(event, 20, 5, "")));
        }
        // After closeBanner the banner's views are gone from the activity.
        assertEquals(null, unity.findViewById(R.id.mimo_title));
    }

    @Test
    public void cocosInterstitialRoundTripClosedByItsControl() {
        Robolectric.buildActivity(CWD4Mi.class).setup();
        CWD.initInterstitialAd("inter_01", "o1", 2, -1);
        // The ad reads hidden after load, visible after show, and hidden again once its own close
        // control is clicked, which also sends onAdClose.
        assertTrue(CWD.isInterstitialAdHide(2));
        CWD.showInterstitialAd(2);
        assertFalse(CWD.isInterstitialAdHide(2));
        closeControl(ShadowDialog.getLatestDialog());
        assertTrue(CWD.isInterstitialAdHide(2));
        List<String> messages = Engines.received(Engines.COCOS);
        assertTrue(messages.contains("onAdReady('{\"type\":30,\"param\":2,\"msg\":\"\"}')"));
        assertTrue(messages.contains("onAdShow('{\"type\":30,\"param\":2,\"msg\":\"\"}')"));
        assertTrue(messages.contains("onAdClose('{\"type\":30,\"param\":2,\"msg\":\"\"}')"));
    }

    @Test
    public void egretScriptBannerRoundTrip() {
        EWD4Mi egret = Robolectric.buildActivity(EWD4Mi.class).setup().get();
        // Egret passes one string with the id, a second value and the param joined by dashes;
        // param 3 then keys show and close.
        egret.mNativeAndroid.callFromScript("initBanner", "b01-u77-3");
        egret.mNativeAndroid.callFromScript("showBanner", "3");
        egret.mNativeAndroid.callFromScript("closeBanner", "3");
        List<String> messages = Engines.received(Engines.EGRET);
        assertTrue(messages.contains("onAdReady({\"type\":20,\"param\":3,\"msg\":\"\"})"));
        assertTrue(messages.contains("onAdShow({\"type\":20,\"param\":3,\"msg\":\"\"})"));
        assertTrue(messages.contains("onAdClose({\"type\":20,\"param\":3,\"msg\":\"\"})"));
    }

    @Test
    public void layaNativePatchRoundTrip() {
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        // LWD takes every argument as a string, including the param and the trailing -1.
        LWD.initNativePatch("patch_01", "o1", "4", "-1");
        LWD.showNativePatch("4");
        LWD.closeNativePatch("4");
        List<String> messages = Engines.received(Engines.LAYA);
        assertTrue(messages.contains("onAdReady('{\"type\":80,\"param\":4,\"msg\":\"\"}')"));
        assertTrue(messages.contains("onAdShow('{\"type\":80,\"param\":4,\"msg\":\"\"}')"));
        assertTrue(messages.contains("onAdClose('{\"type\":80,\"param\":4,\"msg\":\"\"}')"));
    }

    @Test
    public void emptyAdIdFailsAndShowBeforeLoadFails() {
        UWD4Mi unity = unity();
        // An empty id fails at once, and show then fails because nothing loaded; both failures
        // carry param 1.
        unity.initBanner("", "o1", 1, -1);
        unity.showBanner(1);
        List<String> messages = Engines.received(Engines.UNITY);
        assertTrue(messages.contains(unityAd("onAdFailed", 20, 1, "adId is empty")));
        assertTrue(messages.contains(unityAd("onAdFailed", 20, 1, "ad not loaded")));
    }

    /**
     * The msg of each onAdFailed that the engine received, read back as its script would.
     */
    private static List<Object> failures(String engine) throws JSONException {
        List<Object> msgs = new ArrayList<>();
        for (String call : Engines.received(engine)) {
            if (call.contains("onAdFailed")) {
                // Takes the text between the first parenthesis and the last character, which is
                // either '{...}' or {...}.
                String arg = call.substring(call.indexOf('(') + 1, call.length() - 1);
                // A single-quoted argument is unwrapped and its doubled backslashes halved, as a
                // script literal would be read, so an escaped quote in msg reaches the JSON parser
                // as \"; an unquoted argument is already JSON.
                String json = arg.startsWith("'") ? arg.substring(1, arg.length() - 1).replace("\\\\", "\\") : arg;
                // get keeps the value's own type, so a msg that is not a string would not equal
                // the expected text.
                msgs.add(new JSONObject(json).get("msg"));
            }
        }
        return msgs;
    }

    @Test
    public void failureWithQuotesReachesEveryEngineAsJson() throws Exception {
        // The quotes in the id must survive each engine's escaping and come back unchanged inside
        // msg.
        String failed = "invalid tag id: \"banner_01\"";
        unity().initBanner("\"banner_01\"", "o1", 1, -1);
        // A plain UWD activity also reports under the Unity tag, which is why Unity expects two
        // failures.
        Robolectric.buildActivity(UWD.class).setup().get().initBanner("\"banner_01\"", "o1", 2, -1);
        Robolectric.buildActivity(CWD4Mi.class).setup();
        CWD.initBanner("\"banner_01\"", "o1", 3, -1);
        // For Egret the quoted id is the first dash-separated part and param 4 is the last.
        Robolectric.buildActivity(EWD4Mi.class).setup().get()
                .mNativeAndroid.callFromScript("initBanner", "\"banner_01\"-o1-4");
        assertEquals(Arrays.asList(failed, failed), failures(Engines.UNITY));
        assertEquals(Collections.singletonList(failed), failures(Engines.COCOS));
        assertEquals(Collections.singletonList(failed), failures(Engines.EGRET));
    }

    @Test
    public void videoCompletesOncePlayed() {
        UWD4Mi unity = unity();
        unity.initRewardVideo("reward_01", "o1", 6, -1);
        unity.showRewardVideo(6);
        assertFalse(Engines.received(Engines.UNITY).contains(unityAd("onAdComplete", 40, 6, "")));
        // onAdComplete appears only once the main looper has run for MimoAd.VIDEO_MILLIS after
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MimoAd.VIDEO_MILLIS));
        assertTrue(Engines.received(Engines.UNITY).contains(unityAd("onAdComplete", 40, 6, "")));
    }

    @Test
    public void interstitial2ListenerComesWithOver() {
        UWD4Mi unity = unity();
        unity.initInterstitialAd2("i2_a", "o1", 7, -1);
        // Init alone sends no type-31 callback; the ad is set up only by the _Over call with the
        // same id.
        assertTrue(Engines.received(Engines.UNITY).stream().noneMatch(m -> m.contains("\"type\":31")));
        unity.initInterstitialAd2_Over("i2_a");
        // These calls are keyed by both the id and the param.
        assertTrue(unity.isInterstitialAdHide2("i2_a", 7));
        unity.showInterstitialAd2("i2_a", 7);
        assertFalse(unity.isInterstitialAdHide2("i2_a", 7));
        List<String> messages = Engines.received(Engines.UNITY);
        assertTrue(messages.contains(unityAd("onAdReady", 31, 7, "")));
        assertTrue(messages.contains(unityAd("onAdShow", 31, 7, "")));
    }

    @Test
    public void waterfallServesTheFirstIdThatLoads() {
        UWD4Mi unity = unity();
        // With separator ",", bad.id fails and wf_banner_02 loads, so param 8 reports ready and
        // logs no failure, which would begin with " msg".
        unity.initWaterFallBannerAd("bad.id,wf_banner_02", ",", 8, -1);
        // An empty separator still splits these ids at the comma: the one failure reported names
        // only the last id, also bad.
        unity.initWaterFallRewardAd("bad.id,also bad", "", 9, -1);
        List<String> messages = Engines.received(Engines.UNITY);
        assertTrue(messages.contains(unityAd("onAdReady", 110, 8, "")));
        assertTrue(messages.stream().noneMatch(m -> m.contains("\"type\":110,\"param\":8,\"msg\":\" msg")));
        assertTrue(messages.contains(unityAd("onAdFailed", 140, 9, " msg:invalid tag id: also bad")));
    }

    @Test
    public void limitCapsShows() {
        UWD4Mi unity = unity();
        // The last argument, 1, caps this ad at one show: the second show is refused with
        // onAdFailed naming the limit, and only one onAdShow is logged.
        unity.initSpecAd("spec_01", "o1", 3, 1);
        unity.showSpecAd(3);
        // The click and close in between do not reset the count of shows.
        unity.clickSpecAd(3);
        unity.closeSpecAd(3);
        unity.showSpecAd(3);
        List<String> messages = Engines.received(Engines.UNITY);
        assertEquals(1, messages.stream().filter(unityAd("onAdShow", 70, 3, "")::equals).count());
        assertTrue(messages.contains(unityAd("onAdClick", 70, 3, "")));
        assertTrue(messages.contains(unityAd("onAdFailed", 70, 3, "show limit reached: 1")));
    }

    @Test
    public void destroyReleasesTheActivitysAds() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
        UWD4Mi unity = controller.get();
        // The full video is showing as a dialog when the activity is destroyed; destroy must
        // dismiss it and leave the shared proxy reporting the ad hidden.
        unity.initFullVideo("full_01", "o1", 1, -1);
        unity.showFullVideo(1);
        Dialog video = ShadowDialog.getLatestDialog();
        assertFalse(unity.isFullVideoHide(1));
        controller.pause().stop().destroy();
        assertFalse(video.isShowing());
        // WdSDKProxy.$() still answers after the activity is gone.
        assertTrue(WdSDKProxy.$().isFullVideoHide(1));
    }

    @Test
    public void splashShowsWithTheIdsOfSplashShow() {
        UWD4Mi unity = unity();
        // showSplashAd takes no ids; the splash opens as a dialog that its close control
        // dismisses.
        unity.showSplashAd();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        closeControl(splash);
        assertFalse(splash.isShowing());
    }

    @Test
    public void settingsAndPersonalisedAdsReachTheSdk() {
        UWD4Mi unity = unity();
        // The setting is read from the meta-data key formed by the prefix plus the type, here
        // waterfall_banner_size_110. It reads "-1" when the key is absent, and the int 2 comes
        // back as "2".
        assertEquals("-1", unity.getWaterFallSetting(110, "waterfall_banner_size_"));
        shadowOf(unity.getPackageManager()).getInternalMutablePackageInfo(unity.getPackageName())
                .applicationInfo.metaData.putInt("waterfall_banner_size_110", 2);
        assertEquals("2", unity.getWaterFallSetting(110, "waterfall_banner_size_"));
        // The SDK's personalised-ad flag follows each call.
        unity.setPersonalizedAd(false);
        assertFalse(MimoSdk.isPersonalizedAdEnabled());
        unity.setPersonalizedAd(true);
        assertTrue(MimoSdk.isPersonalizedAdEnabled());
    }

    @Test
    public void bannerTemplatesFollowTheAdsTemplateType() {
        // typeOf picks TEMPLATE_2 for "bannerA1" and TEMPLATE_1 for "bannerB1", and TEMPLATE_1
        // also for "" and "bannerB".
        assertEquals(BannerAdTemplateType.TEMPLATE_1, BannerAdTemplateType.typeOf(new BaseAdInfo("bannerB1")));
        assertEquals(BannerAdTemplateType.TEMPLATE_2, BannerAdTemplateType.typeOf(new BaseAdInfo("bannerA1")));
        assertEquals(BannerAdTemplateType.TEMPLATE_1, BannerAdTemplateType.typeOf(new BaseAdInfo("")));
        assertEquals(BannerAdTemplateType.TEMPLATE_1, BannerAdTemplateType.typeOf(new BaseAdInfo("bannerB")));
        // getLayoutId(true) gives the template layout, and false gives its _default variant.
        assertEquals(R.layout.mimo_banner_template_1, BannerAdTemplateType.TEMPLATE_1.getLayoutId(true));
        assertEquals(R.layout.mimo_banner_template_1_default, BannerAdTemplateType.TEMPLATE_1.getLayoutId(false));
        assertEquals(R.layout.mimo_banner_template_2, BannerAdTemplateType.TEMPLATE_2.getLayoutId(true));
        assertEquals(R.layout.mimo_banner_template_2_default, BannerAdTemplateType.TEMPLATE_2.getLayoutId(false));
    }

    @Test
    public void splashTemplateIsVerticalInPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A portrait activity picks TEMPLATE; a null activity falls back to TEMPLATE_HORIZONTAL.
        assertEquals(SplashAdTemplateType.TEMPLATE, SplashAdTemplateType.typeOf(activity));
        assertEquals(R.layout.mimo_splash_view_ad_template, SplashAdTemplateType.TEMPLATE.getLayoutId());
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(null));
    }

    @Test
    @Config(qualifiers = "land")
    public void splashTemplateIsHorizontalInLandscape() {
        // Built under the land qualifier, this activity has a landscape configuration, so typeOf
        // picks the horizontal template.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(SplashAdTemplateType.TEMPLATE_HORIZONTAL, SplashAdTemplateType.typeOf(activity));
        assertEquals(R.layout.mimo_splash_view_ad_template_horizontal,
                SplashAdTemplateType.TEMPLATE_HORIZONTAL.getLayoutId());
    }
}
