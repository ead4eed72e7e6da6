/*
 * Tests the app.util helpers under Robolectric. Each test changes shadow state on the shared
 * Application (package manager, activity manager, secure settings, log buffer, main looper) and
 * then checks what a helper returns. Robolectric builds a fresh Application for each test, so
 * those changes do not carry over between tests.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appUtilsReadTheManifest() {
        // CHANNEL comes from the test manifest's application meta-data, and a key that is not
        // there gives null rather than an exception.
        assertEquals("mi", AppUtils.getMetaData(app, "CHANNEL"));
        assertNull(AppUtils.getMetaData(app, "NOT_SET"));
        assertEquals(1, AppUtils.getVersionCode(app));
        assertTrue(Arrays.asList(AppUtils.getRequestedPermissions(app)).contains(Manifest.permission.INTERNET));
        assertTrue(AppUtils.isAppInstalled(app, app.getPackageName()));
        assertFalse(AppUtils.isAppInstalled(app, "com.example.absent"));
        // Activity-level meta-data is read separately from the application's, so a bare Activity
        // has no CHANNEL entry even though the application has one.
        assertNull(AppUtils.getActivityMetaData(Robolectric.buildActivity(Activity.class).get(), "CHANNEL"));
        // Nulling the whole meta-data bundle checks that getMetaData returns null instead of
        // failing. It runs last because it removes CHANNEL for the rest of this test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertNull(AppUtils.getMetaData(app, "CHANNEL"));
    }

    @Test
    public void processNameIsTheGivenPids() {
        ActivityManager.RunningAppProcessInfo main = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 100, null);
        // The constructor takes the process name, the pid and a package list. The helper matches
        // on pid, so 200 finds the ":ads" process and 300, which matches nothing, gives null.
        ActivityManager.RunningAppProcessInfo ads = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":ads", 200, null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(main, ads));
        assertEquals(app.getPackageName() + ":ads", AppUtils.getProcessName(app, 200));
        assertNull(AppUtils.getProcessName(app, 300));
    }

    @Test
    public void arraysJoinAndTimesRoundTrip() {
        String[] a = {"a", "b"};
        String[] b = {"b", "c"};
        // The union is compared as sets, so order does not matter and the repeated "b" counts
        // once. concatArrays keeps both copies and the order of its inputs.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), new HashSet<>(Arrays.asList(ArrayDateUtils.unionArrays(a, b))));
        assertArrayEquals(new String[] {"a", "b", "b", "c"}, ArrayDateUtils.concatArrays(a, b));
        long time = ArrayDateUtils.parseTime("2026-12-16 08:30", "yyyy-MM-dd HH:mm");
        assertEquals("2026-12-16 08:30", ArrayDateUtils.formatTime(time, "yyyy-MM-dd HH:mm"));
        // Text that cannot be parsed gives -1 instead of throwing.
        assertEquals(-1, ArrayDateUtils.parseTime("not a date", "yyyy-MM-dd"));
    }

    @Test
    public void assetReaderGivesNothingForAMissingAsset() {
        // A missing asset gives an empty string, not null.
        assertEquals("", AssetReader.readAssetAsString(app, "absent.txt"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityConvertsAtTheScreensDensity() {
        // xhdpi sets the density to 2.0, so 10 dp becomes 20 px and 20 px becomes 10 dp. The sp
        // conversions use the scaled density, which equals 2.0 at the default font scale: 14 sp
        // becomes 28 px.
        assertEquals(20, DensityUtils.dpToPx(app, 10));
        assertEquals(20, DensityUtils.dpToPxTyped(app, 10));
        assertEquals(10, DensityUtils.pxToDp(app, 20));
        assertEquals(28, DensityUtils.spToPx(app, 14));
        assertEquals(14, DensityUtils.pxToSp(app, 28));
    }

    @Test
    public void deviceUtilsReadTheDevice() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceUtils.getAndroidId(app));
        // With the phone-state permission denied, getImei falls back to the Android ID set above.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals("a1b2c3", DeviceUtils.getImei(app));
        assertTrue(DeviceUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(DeviceUtils.isPackageInstalled(app, "com.example.absent"));
    }

    @Test
    public void logUtilsEncodeUnlessTheCallerDebugs() {
        ShadowLog.clear();
        LogUtils.enabled = true;
        // Passing true logs the raw text and passing false logs MessageConverter.convert of it.
        // The call made after enabled is switched off writes nothing, so exactly two entries
        // remain.
        LogUtils.errorMaybeEncoded("T", "plain text", true);
        LogUtils.errorMaybeEncoded("T", "plain text", false);
        LogUtils.enabled = false;
        LogUtils.error("T", "not logged");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        assertEquals(2, logs.size());
        assertEquals("plain text", logs.get(0).msg);
        assertFalse(logs.get(1).msg.contains("plain"));
        assertEquals(MessageConverter.convert("plain text"), logs.get(1).msg);
    }

    @Test
    public void mainHandlerRunsOnTheMainThread() throws Exception {
        AtomicBoolean ranHere = new AtomicBoolean();
        // On the main thread the task runs at once, inside the call.
        MainHandler.runOnMainThread(() -> ranHere.set(true));
        assertTrue(ranHere.get());
        AtomicBoolean ranLater = new AtomicBoolean();
        Thread worker = new Thread(() -> MainHandler.runOnMainThread(() -> ranLater.set(true)));
        worker.start();
        worker.join();
        // A task posted from another thread waits in the main looper, which does not run until
        // idle() is called.
        assertFalse(ranLater.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranLater.get());
    }

    @Test
    public void marketUtilsPickTheGivenMarketWhenInstalled() {
        MarketUtils.openMarket(app, "com.game");
        Intent any = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.game", any.getDataString());
        assertNull(any.getPackage());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        shadowOf(app.getPackageManager()).installPackage(market);
        MarketUtils.openMarket(app, "com.game", "com.xiaomi.market");
        // Once the named market package is installed, the intent is aimed at that package.
        assertEquals("com.xiaomi.market", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void reflectUtilsCallAndCreate() {
        // The class and method are named by strings and the result comes back as Object, so it is
        // cast. A class that cannot be found gives null.
        assertEquals(app.getPackageName(), ((Application) ReflectUtils.invokeStaticMethod(
                RuntimeEnvironment.class.getName(), "getApplication")).getPackageName());
        assertNull(ReflectUtils.invokeStaticMethod("com.example.Absent", "run"));
        // The anonymous subclass keeps StringBuilder as a type argument at runtime. Index 0 picks
        // that argument, and building it with no arguments gives an empty builder.
        StringBuilder made = ReflectUtils.newTypeArgInstance(new ArrayList<StringBuilder>() { }, 0);
        assertEquals("", made.toString());
    }
}
