/*
 * Drives the Mi bridge activities through Robolectric and checks the work they do on their own,
 * reading results from the log, the shadow download and activity managers, toasts and dialogs.
 * Update tests start a local HTTP server and write its address into the manifest meta-data before
 * any activity is built, because the check runs as the activity is set up. Log lines written later
 * are found by polling with logged. Each test begins from Engines.reset, so singletons and log
 * lines from earlier tests do not leak in.
 */
package com.dalvilix.wd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalvilix.wd.R;
import com.dalvilix.wd.mi.platform.CWD4Mi;
import com.dalvilix.wd.mi.platform.EWD4Mi;
import com.dalvilix.wd.mi.platform.UWD4Mi;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The jobs the bridge activities do by themselves: app update, network check, the Mi activities'
 * own ads and login, and the Egret script's names.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    /**
     * The Robolectric application; the helpers use it to reach the shadows of its system services
     * and package info.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Reset first, so the activity each test builds gets new singletons and the log holds only
        // this test's lines.
        Engines.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Serves the update JSON on this machine and points the manifest's UPDATE_URL at it.
     */
    private HttpServer serveUpdate(int versionCode) throws Exception {
        // Port 0 asks the system for any free port, which is read back below for both URLs;
        // backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String apk = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        byte[] body = ("{\"versionCode\":" + versionCode + ",\"url\":\"" + apk + "\"}").getBytes(StandardCharsets.UTF_8);
        server.createContext("/update.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This must come before any activity is built, since the update check happens during
        // setup.
        pointUpdateAt("http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return server;
    }

    private void pointUpdateAt(String url) {
        // Edits the meta-data that PackageManager hands back for this package, so later reads of
        // UPDATE_URL see the new value for the rest of the test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UPDATE_URL", url);
    }

    /**
     * Polls the log up to 100 times, 50 ms apart, so a line that appears up to about 5 seconds
     * after the caller's step is still found; after that it returns false.
     */
    private static boolean logged(String start) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(start))) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void newerUpdateIsDownloadedThenInstalled() throws Exception {
        // versionCode 2 is above the app's own versionCode 1, as PlatformCallsTest reads it, so a
        // download is expected.
        HttpServer server = serveUpdate(2);
        try {
            Robolectric.buildActivity(UWD4Mi.class).setup();
            assertTrue(logged("update 2 downloading"));
        } finally {
            // The server is only needed for the JSON; the shadow download manager records the
            // request without fetching the APK, so the server can stop before the download checks.
            server.stop(0);
        }
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The first row of an unfiltered query is the request the update queued, and its id ties
        // the completion broadcast back to it.
        Cursor cursor = manager.query(new DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        assertTrue(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/game.apk"));
        // The status is set before the broadcast, so whatever handles the broadcast sees a
        // finished download.
        shadowOf(downloads.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the broadcast handling queued on the main looper before looking for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The install step is expected as an ACTION_VIEW intent typed as an Android package
        // archive.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noUpdateWhenNotNewerOrNoServer() throws Exception {
        // versionCode 1 equals the installed one, so nothing is downloaded and the log names the
        // served code.
        HttpServer server = serveUpdate(1);
        try {
            Robolectric.buildActivity(UWD4Mi.class).setup();
            assertTrue(logged("no update: 1"));
        } finally {
            server.stop(0);
        }
        // Nothing listens at the stored UPDATE_URL any more, so this activity's check fails
        // instead.
        Robolectric.buildActivity(CWD4Mi.class).setup();
        assertTrue(logged("update check failed"));
        // Neither the equal version nor the failed check queued a download.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void focusWithoutNetworkShowsAToast() {
        ActivityController<UWD4Mi> connected = Robolectric.buildActivity(UWD4Mi.class).setup();
        // Robolectric starts with an active network, so the first focus gain shows no toast.
        connected.windowFocusChanged(true);
        assertEquals(0, ShadowToast.shownToastCount());
        // Clearing the active network makes the next focus gain report the missing connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        connected.windowFocusChanged(true);
        assertEquals(app.getString(R.string.wd_network_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void egretScriptReachesAccountAndNativePatch() throws Exception {
        EWD4Mi egret = Robolectric.buildActivity(EWD4Mi.class).setup().get();
        // Logout comes before login here yet is still expected to answer 3001, unlike a logout
        // with no user in PlatformCallsTest.
        egret.mNativeAndroid.callFromScript("logout", "");
        egret.mNativeAndroid.callFromScript("login", "");
        egret.mNativeAndroid.callFromScript("sendInfo", "{\"roleId\":\"r1\"}");
        egret.mNativeAndroid.callFromScript("verified", "");
        // The dash-separated argument ends in the param, 2, which the onAdReady check below
        // expects.
        egret.mNativeAndroid.callFromScript("initNativePatch", "patch_01-o1-2");
        List<String> messages = Engines.received(Engines.EGRET);
        assertTrue(messages.contains("onLogout({\"code\":3001,\"msg\":\"logout success\"})"));
        String login = messages.stream().filter(m -> m.startsWith("onLogin(")).findFirst().get();
        // Strips "onLogin(" and the closing parenthesis to leave the JSON, whose msg is expected
        // to be the uid.
        JSONObject result = new JSONObject(login.substring("onLogin(".length(), login.length() - 1));
        assertEquals(301, result.getInt("code"));
        assertEquals(MiCommplatform.getInstance().getUid(), result.getString("msg"));
        assertTrue(messages.contains("onSendInfo({\"code\":401,\"msg\":\"role data sent\"})"));
        assertTrue(messages.contains("onVerified({\"code\":401,\"msg\":\"verified\"})"));
        // The native patch reports ready with type 80 and the param 2 taken from the argument
        // above.
        assertTrue(messages.contains("onAdReady({\"type\":80,\"param\":2,\"msg\":\"\"})"));
    }

    /**
     * Sets the process list the activity manager reports: one foreground entry named after the
     * package, or an empty list.
     */
    private void setForeground(boolean foreground) {
        // A device names the app's process after its package; Robolectric leaves the name out.
        app.getApplicationInfo().processName = app.getPackageName();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(foreground ? Collections.singletonList(process) : Collections.emptyList());
    }

    @Test
    public void foregroundInterstitialOnlyAfterABackgroundTrip() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
        UWD4Mi unity = controller.get();
        setForeground(true);
        // A full background trip while the process still reads as foreground leaves the
        // interstitial hidden.
        controller.pause().stop().restart().resume();
        assertTrue(unity.isNativeInterstitialAdHide(unity.splashRandomParam));
        setForeground(false);
        // With no foreground process listed, the same trip makes the interstitial show on return.
        controller.pause().stop().restart().resume();
        assertFalse(unity.isNativeInterstitialAdHide(unity.splashRandomParam));
    }

    @Test
    public void miActivityAgreesLogsInAndShowsTimedAds() {
        Robolectric.buildActivity(CWD4Mi.class).setup();
        // Setup alone is expected to record the user's agreement and log in.
        assertTrue(MiCommplatform.getInstance().isUserAgreed());
        assertTrue(CWD.isLogin());
        // After 24 seconds there is still no dialog; one more second, 25 in all, brings up the
        // timed ad, so its delay ends within that last second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void egretActivityStaysOnLogin301() {
        EWD4Mi egret = Robolectric.buildActivity(EWD4Mi.class).setup().get();
        // Setup leaves a uid and keeps the activity open instead of finishing it.
        assertTrue(MiCommplatform.getInstance().getUid() != null);
        assertFalse(egret.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // Back is answered with a dialog, and the activity is not closed.
        egret.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
