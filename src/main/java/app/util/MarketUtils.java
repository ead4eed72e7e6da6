package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开手机的应用市场
 */
public class MarketUtils {

    private static final String TAG = "";

    /**
     * 打开手机应用市场
     *
     * @param context 上下文
     * @param pkgName 应用在应用市场的包名
     * @param packageName 指定应用市场的包名
     */
    public static boolean openMarket(Context context, String pkgName, String packageName) {
        LogUtils.error(TAG, "toMarket:" + packageName);
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The store package is applied only when non-empty and installed; otherwise the system
        // picks any handler for the market URI.
        if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(context, packageName)) {
            LogUtils.error(TAG, "指定应用市场：:" + packageName);
            intent.setPackage(packageName);
        }
        try {
            // Returns false instead of throwing when startActivity fails, for example when no
            // installed app handles market links.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean openMarket(Context context, String pkgName) {
        // Each one-argument variant passes an empty store name, so all four behave the same and
        // leave the store choice to the system.
        return openMarket(context, pkgName,"");
    }

    public static boolean openMarketApp(Context context, String pkgName) {
        return openMarket(context, pkgName,"");
    }

    public static boolean openMarketStore(Context context, String pkgName) {
        return openMarket(context, pkgName,"");
    }

    public static boolean openMarketDetail(Context context, String pkgName) {
        return openMarket(context, pkgName,"");
    }

}
