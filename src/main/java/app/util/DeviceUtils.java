/*
 * Reads device identifiers and telephony state and turns them into strings. getDeviceUniqueId
 * joins the serial, the android id and two extra fields and passes the result through hexDigest.
 * getWifiMacAddress asks WifiManager first and falls back to scanning network interfaces with
 * getWlanMacAddress. getImei falls back to the android id when no IMEI can be read, and most
 * failures become empty strings rather than exceptions.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    private static final String TAG = "";

    public static String hexDigest(String text) {
        MessageDigest messageDigest;
        try {
            // When the digest can't be created, the method returns an empty string rather than a
            // hash.
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform default charset, so equal text hashes equally only under the
        // same charset.
        messageDigest.update(text.getBytes());
        byte[] bs = messageDigest.digest();
        StringBuilder digest = new StringBuilder();
        for (byte b : bs) {
            // Masking with 0xFF turns the signed byte into 0..255, and values below 16 get a
            // leading zero so each byte yields two hex digits: byte -6 becomes 250, "fa"; byte 10
            // becomes "0a".
            int i = b & 0xFF;
            if (i < 0x10)
                digest.append("0");
            digest.append(Integer.toHexString(i));
        }
        return digest.toString();
    }

    public static String getSerialNumber() {
        return android.os.Build.SERIAL;
    }

    public static String getWifiMacAddress(final Context context) {
        final WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // No connection info means no MAC to read, so an empty string is returned before
        // getMacAddress is reached.
        if (null == wifiInfo) {
            return "";
        }
        String mac = wifiInfo.getMacAddress();
        LogUtils.error("mac", "mac:" + mac);
        // Only an empty, non-null MAC triggers the interface scan; a null MAC is returned as null,
        // and an empty scan result leaves the empty MAC in place.
        if (mac != null && TextUtils.equals(mac, "")) {
            String temp = getWlanMacAddress();
            LogUtils.error("mac", "temp:" + temp);
            if (!TextUtils.isEmpty(temp)){
                mac = temp;
            }
        }
        return mac;
    }



    public static String getDeviceUniqueId(Context context) {
        // Changing the order or set of parts changes every id produced; a null part is joined as
        // the text "null" by string concatenation.
        return hexDigest(getSerialNumber() + getAndroidId(context) +
                getExtraId(context) + getExtraAddress(context));
    }

    public static boolean isSimReady(Context context) {
        // Without READ_PHONE_STATE the SIM is reported as not ready, without querying the
        // telephony service.
        if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, 0, 0) != PackageManager.PERMISSION_GRANTED) return false;

        TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Only ABSENT and UNKNOWN count as not ready; every other state, for instance
        // PIN_REQUIRED, leaves result true.
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    @TargetApi(23)
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if(manager != null){
            // Below API 26 the older getDeviceId call is used, and a missing permission returns ""
            // at once, skipping the android id fallback at the end.
            if(android.os.Build.VERSION.SDK_INT < 26){
                LogUtils.error(TAG, "getIMEI---1");
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=  PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                imei = manager.getDeviceId();
            }else {
                LogUtils.error(TAG, "getIMEI---2");
                try {
                    // A SecurityException leaves imei empty, so the fallback below runs.
                    imei = manager.getImei();
                } catch (SecurityException e) {
                    // No right to read the IMEI: the android id below stands in for it.
                }

            }
        }
        // Covers a null telephony manager, a null or empty IMEI from either call and the caught
        // SecurityException: each ends with the android id.
        if(TextUtils.isEmpty(imei)){
            LogUtils.error(TAG, "getIMEI---3");
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imei;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 判断包是否安装
     * @param context 上下文对象
     * @param packageName 要判断的包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Any exception, including NameNotFoundException for an unknown name, leaves this false.
        boolean isInstalled = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            if (packageInfo != null) {
                isInstalled = true;
            } else {
                isInstalled = false;
            }
        } catch (Exception e) {
            System.out.print(e.getLocalizedMessage());
        }

        return isInstalled;
    }

    public static String getExtraId(Context context) {
        return "";
    }

    public static String getExtraAddress(Context context) {
        return "";
    }

    /**
     * 获取wlan0网卡的mac地址
     *
     * @return wlan0 的 MAC 地址，未找到时返回空字符串
     */

    public static String getWlanMacAddress() {
        try {
            // Every interface is scanned, and each one with a hardware address is logged even when
            // it isn't wlan0.
            List<NetworkInterface> nisList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nic : nisList) {
                byte[] macAddressArray = nic.getHardwareAddress();
                // lucky we find one?
                if (macAddressArray != null && macAddressArray.length != 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : macAddressArray) {
                        builder.append(String.format("", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    String name = nic.getName();
                    String macAddress = builder.toString();
                    LogUtils.error("mac", "interfaceName=" + name + ", mac=" + macAddress);
                    // Only the interface named wlan0 is returned; if none exists or the interfaces
                    // can't be listed, the result is an empty string.
                    if (TextUtils.equals(name, "wlan0")){
                        return  macAddress;
                    }


                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
