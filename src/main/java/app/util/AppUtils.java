/*
 * Wraps Android package, activity and process queries in static helpers that mostly swallow lookup
 * failures and return null, 0 or false instead of throwing. getPackageInfo is the shared entry
 * point: getVersionCode and isAppInstalled both go through it, and it caches the PackageManager in
 * a static field on first use. Other helpers fetch a fresh PackageManager from the context they
 * are given. openAppSettings and exitApp act on the running app rather than only reading state.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Filled lazily by getPackageInfo from whichever context calls first, then reused for every
     * later call, including calls made with a different context.
     */
    private static PackageManager packageManager;

    /**
     * Throwing here keeps the class static-only, even if the constructor is reached through
     * reflection.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("AppUtils can't be initialized!");
    }

    /**
     * 读取cmdline，比如：com.android.camera2
     */
    public static String readCmdline() {
        // Stays null when the file can't be opened or is empty, because readLine then returns null
        // and trim throws inside the try.
        String str = null;
        try {
            File cmdlineFile = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(cmdlineFile));
            // The cmdline file is NUL-separated with no newline, so readLine takes the whole
            // content and trim strips the trailing NUL characters, which String.trim treats as
            // whitespace.
            str = bufferedReader.readLine().trim();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getMetaData(Context context, String key) {
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data block leaves metaData null, so a missing key and a
            // missing block both yield null. Non-string values come back in their String.valueOf
            // form, e.g. 5 becomes "5".
            Object object = ai.metaData == null ? null : ai.metaData.get(key);
            if (object != null) {
                value = String.valueOf(object);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName)
    {
        if (AppUtils.packageManager == null)
        {
            AppUtils.packageManager = context.getPackageManager();
        }
        try
        {
            // Flags 0 fetches only the basic package fields; an unknown package name lands in the
            // catch and yields null.
            return AppUtils.packageManager.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo != null)
        {
            return packageInfo.versionCode;
        }
        // 0 doubles as the "not installed" answer, so callers can't tell it apart from a real
        // version code of 0.
        return 0;
    }


    public static List<String> getInstalledPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        List<String> installedPkgList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // FLAG_SYSTEM is the lowest bit, so this test keeps only packages whose system bit is
            // clear; the result lists non-system apps only.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1) {
                installedPkgList.add(applicationInfo.packageName);
            }
        }
        return installedPkgList;
    }

    public static String[] getRequestedPermissions(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        String[] permissions = null;
        if (packageInfo != null) {
            permissions = packageInfo.requestedPermissions;
        }

        return permissions;
    }
    /**
    * Get the process name of the application
    *
    * @param context context
    * @param pid     pid
    * @return processName or null
    */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first entry whose pid matches wins; null means the pid isn't in the list or
                // the list itself was null.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static String getActivityMetaData(Activity activity, String key) {
        String value = null;
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            // Reads meta-data declared on this activity's manifest entry rather than on the
            // application, with the same null and String.valueOf rules as getMetaData.
            Object object = ai.metaData == null ? null : ai.metaData.get(key);
            if (object != null) {
                value = String.valueOf(object);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void exitApp(Context context) {
        // System.exit stops the VM with status 0, so the process ends here.
        System.exit(0);
        Runtime.getRuntime().exit(0);
    }

    /**
     * 检查包名对应的应用是否已安装
     * @param context Context对象
     * @param packageName 要检测的包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // True exactly when getPackageInfo found the package, so it shares that method's cached
        // PackageManager.
        return (getPackageInfo(context, packageName) != null);
    }


    public static boolean isAnyPackageInstalled(Context context, String[] packagesName) {
        // no package name are observed, set true
        List<String> installedPkg = getInstalledPackageNames(context);
        // An empty list of non-system packages counts as a match before the requested names are
        // looked at; only after that does a null or empty name array give false.
        if (installedPkg.size() == 0) {
            return true;
        }

        if (packagesName == null || packagesName.length == 0) {
            return false;
        }

        // Returns on the first requested name found among the installed packages: {"a.b", "c.d"}
        // with only c.d installed gives true on the second pass.
        for (String packageName : packagesName) {
            if (installedPkg.contains(packageName)) {
                return true;
            }
        }
        return false;
    }


    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Counts the activities that could handle the intent; any non-empty result means
        // startActivity has a target.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return resolveInfo.size() > 0 ? true : false;
    }

    public static void openAppSettings(Activity activity) {
        // The toast uses the application context so it can stay visible after finish closes this
        // activity.
        ToastUtils.show(activity.getApplicationContext(), "应用缺少运行必须的权限！请点击\"应用权限\"，打开所需要的权限。");
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own detail page.
        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(localIntent);
        // The activity is finished after launching settings, so going back from settings doesn't
        // return to it.
        activity.finish();
    }
}
