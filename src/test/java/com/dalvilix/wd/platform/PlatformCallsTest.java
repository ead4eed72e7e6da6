/*
 * Calls the account, payment, dialog, market, event and query entry points the way games do. It
 * then checks the engine callbacks, dialogs, toasts, started intents and log lines they produce.
 * Results come back as strings from Engines.received, so expected payloads are written out in
 * full. Each test starts from Engines.reset, so login, agreement and payability do not carry over
 * from another test.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalvilix.wd.R;
import com.dalvilix.wd.grant.PermissionsManager;
import com.dalvilix.wd.grant.PermissionsResultAction;
import com.dalvilix.wd.mi.platform.CWD4Mi;
import com.dalvilix.wd.mi.platform.EWD4Mi;
import com.dalvilix.wd.mi.platform.UWD4Mi;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Account, payment, dialogs, market and events, called as the games call them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {

    @Before
    public void setUp() throws Exception {
        Engines.reset();
    }

    /**
     * Reads the text of the dialog's standard message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loginThenLogout() {
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        assertFalse(LWD.isLogin());
        LWD.login();
        assertTrue(LWD.isLogin());
        // The uid is read while logged in, because onLogin is expected to carry it as msg.
        String uid = MiCommplatform.getInstance().getUid();
        LWD.logout();
        assertFalse(LWD.isLogin());
        // With no user left, a second logout answers 3002 instead of 3001.
        LWD.logout();
        List<String> laya = Engines.received(Engines.LAYA);
        assertTrue(laya.contains("onLogin('{\"code\":301,\"msg\":\"" + uid + "\"}')"));
        assertTrue(laya.contains("onLogout('{\"code\":3001,\"msg\":\"logout success\"}')"));
        assertTrue(laya.contains("onLogout('{\"code\":3002,\"msg\":\"not logged in\"}')"));
    }

    @Test
    public void verifiedAndSendInfoNeedLoginAndJson() {
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        // Before login both calls answer 402 "not logged in"; after it, verified gives 401, role
        // data that is not JSON gives 402, and JSON role data gives 401.
        LWD.verified();
        LWD.sendInfo("{\"roleId\":\"r1\"}");
        LWD.login();
        LWD.verified();
        LWD.sendInfo("level 3");
        LWD.sendInfo("{\"roleId\":\"r1\",\"level\":3}");
        List<String> laya = Engines.received(Engines.LAYA);
        assertTrue(laya.contains("onVerified('{\"code\":402,\"msg\":\"not logged in\"}')"));
        assertTrue(laya.contains("onSendInfo('{\"code\":402,\"msg\":\"not logged in\"}')"));
        assertTrue(laya.contains("onVerified('{\"code\":401,\"msg\":\"verified\"}')"));
        assertTrue(laya.contains("onSendInfo('{\"code\":402,\"msg\":\"role data is not JSON\"}')"));
        assertTrue(laya.contains("onSendInfo('{\"code\":401,\"msg\":\"role data sent\"}')"));
        // The accepted role data is kept by the platform, so its level, 3, can be read back.
        assertEquals(3, MiCommplatform.getInstance().getRoleData().optInt("level"));
    }

    @Test
    public void payIsUnpaidUnlessTheTestLetsTheCashierTakeIt() {
        UWD4Mi unity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        unity.initPay();
        // By default a valid amount ends in payCancel, while amount 0 fails first as invalid; the
        // last argument comes back as param.
        unity.pay("gems", "60 gems", 600, 7);
        unity.pay("gems", "60 gems", 0, 8);
        // Only after setPayable(true) does a payment succeed.
        MiCommplatform.getInstance().setPayable(true);
        unity.pay("gems", "60 gems", 600, 9);
        List<String> messages = Engines.received(Engines.UNITY);
        // initPay answers with param 0.
        assertTrue(messages.contains("SDKManager.initPaySuc({\"param\":0,\"msg\":\"init pay success\"})"));
        assertTrue(messages.contains("SDKManager.payCancel({\"param\":7,\"msg\":\"pay cancelled\"})"));
        assertTrue(messages.contains("SDKManager.payFailed({\"param\":8,\"msg\":\"invalid amount: 0\"})"));
        assertTrue(messages.contains("SDKManager.paySuccess({\"param\":9,\"msg\":\"pay success\"})"));
    }

    @Test
    public void backKeyAsksToQuit() {
        UWD4Mi unity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        // Back shows the quit dialog and leaves the activity running.
        unity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.wd_quit_message), message(dialog));
        assertFalse(unity.isFinishing());
        // EWD's handler is expected to return true for the same back press.
        assertTrue(new EWD().onBackPressed(unity));
    }

    @Test
    public void privacyAgreeReachesThePlatformWithinItsLimit() {
        LayaHostActivity host = Robolectric.buildActivity(LayaHostActivity.class).setup().get();
        // The first call with 1 as its second argument shows the dialog; the repeat call below
        // shows no new one.
        LWD.showPrivacyDialog(host, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.wd_privacy_message), message(dialog));
        assertFalse(MiCommplatform.getInstance().isUserAgreed());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The agreement is only seen as recorded after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        LWD.showPrivacyDialog(host, 1);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerServiceShowsItsText() {
        Robolectric.buildActivity(CWD4Mi.class).setup();
        CWD.showCustomerService();
        assertEquals(string(R.string.wd_service_message), message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void marketJumpsOpenTheMarketPage() {
        Robolectric.buildActivity(LayaHostActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        LWD.jump2Market();
        Intent own = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, own.getAction());
        // With no argument the app's own package name is the id, and the intent has no target
        // package, so Android may hand it to any app that handles the link.
        assertEquals("market://details?id=com.dalvilix.wd", own.getDataString());
        assertNull(own.getPackage());
        // jump puts its argument where the package name would go.
        LWD.jump("42");
        assertEquals("market://details?id=42", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void eventsReachTheirAnalytics() {
        // The dash in level-3 becomes a space in the logged line.
        Robolectric.buildActivity(EWD4Mi.class).setup().get().mNativeAndroid.callFromScript("tdEvent", "level-3");
        CWD.umengEvent("shop", "open");
        CWD.firebaseEvent("purchase", "item", "gem");
        // Each call logs under its own tag, and only the start of the bundle text is compared.
        assertEquals("level 3", ShadowLog.getLogsForTag("TalkingData").get(0).msg);
        assertEquals("shop open", ShadowLog.getLogsForTag("Umeng").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("Firebase").get(0).msg.startsWith("purchase Bundle[{item=gem}]"));
    }

    @Test
    public void toastShowsTheGamesText() {
        UWD4Mi unity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        unity.showToast("hello game");
        assertEquals("hello game", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void queriesAnswerFromTheManifestAndDevice() throws Exception {
        UWD4Mi unity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        // The Android ID is set before the query, so the answer below must come from
        // Settings.Secure.
        Settings.Secure.putString(unity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        JSONObject data = new JSONObject(unity.getSomeData());
        // versionCode, channel and androidId arrive together in one JSON string.
        assertEquals(1, data.getInt("versionCode"));
        assertEquals("mi", data.getString("channel"));
        assertEquals("a1b2c3", data.getString("androidId"));
        assertEquals("mi", unity.getChannel());
        assertTrue(unity.isDebugMode());
    }

    @Test
    public void permissionResultsReachThePendingRequest() {
        UWD4Mi unity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        List<String> outcome = new ArrayList<>();
        // READ_PHONE_STATE is not granted under Robolectric, so the request stays pending and no
        // outcome is recorded yet.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(unity, phone, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                outcome.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                outcome.add("denied " + permission);
            }
        });
        assertTrue(outcome.isEmpty());
        // A denial delivered under PermissionsManager.REQUEST_CODE reaches the pending action's
        // onDenied with the permission name.
        unity.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE, phone, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList("denied " + Manifest.permission.READ_PHONE_STATE), outcome);
    }
}
