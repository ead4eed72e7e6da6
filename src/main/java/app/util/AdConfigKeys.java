package app.util;

public class AdConfigKeys {

    public static final int noneValue = -1;

    public static final int invalidValue = -2;

    /**
     * Banner size key
     */
    public final static String bannerSizeKey = "banner_size";

    /**
     * Banner position key
     */
    public final static String bannerPositionKey = "banner_position";

    /**
     * Banner refresh interval key
     */
    public final static String bannerRefreshIntervalKey = "banner_refresh_interval";

    /**
     * Prefix of banner size key
     */
    public final static String bannerSizePrefix = "banner_size_";

    /**
     * Prefix of banner position key
     */
    public final static String bannerPositionPrefix = "banner_position_";

    /**
     * Prefix of banner refresh interval key
     */
    public final static String bannerRefreshIntervalPrefix = "banner_refresh_interval_";

    /**
     * Native banner size key
     */
    public final static String nativeBannerSizeKey = "native_banner_size";

    /**
     * Native banner position key
     */
    public final static String nativeBannerPositionKey = "native_banner_position";

    /**
     * Native banner refresh interval key
     */
    public final static String nativeBannerRefreshIntervalKey = "native_banner_refresh_interval";

    /**
     * Prefix of native banner size key
     */
    public final static String nativeBannerSizePrefix = "native_banner_size_";

    /**
     * Prefix of native banner position key
     */
    public final static String nativeBannerPositionPrefix = "native_banner_position_";

    /**
     * Prefix of native banner refresh interval key
     */
    public final static String nativeBannerRefreshIntervalPrefix = "native_banner_refresh_interval_";

    /**
     * Prefix of native patch size key
     */
    public final static String nativePatchSizePrefix = "native_patch_size_";
    /**
     * Prefix of native patch position key
     */
    public final static String nativePatchPositionPrefix = "native_patch_position_";
    /**
     * Prefix of native patch refresh interval key
     */
    public final static String nativePatchRefreshIntervalPrefix = "native_patch_refresh_interval_";


    /**
     * 瀑布流Banner的尺寸key
     */
    public final static String waterfallBannerSizePrefix = "waterfall_banner_size_";

    /**
     * 瀑布流Banner的位置key
     */
    public final static String waterfallBannerPositionPrefix = "waterfall_banner_position_";

    /**
     * 瀑布流Banner的刷新频率key
     */
    public final static String waterfallBannerRefreshIntervalPrefix = "waterfall_banner_refresh_interval_";
    /**
     * 瀑布流Patch的尺寸key
     */
    public final static String waterfallPatchSizePrefix = "waterfall_patch_size_";

    /**
     * 瀑布流Patch的位置key
     */
    public final static String waterfallPatchPositionPrefix = "waterfall_patch_position_";

    /**
     * 瀑布流Patch刷新频率key
     */
    public final static String waterfallPatchRefreshIntervalPrefix = "waterfall_patch_refresh_interval_";

    /**
     * 瀑布流小图标的尺寸key
     */
    public final static String waterfallFloatIconSizePrefix = "waterfall_float_icon_size_";

    /**
     * 瀑布流小图标的位置key
     */
    public final static String waterfallFloatIconPositionPrefix = "waterfall_float_icon_position_";

    /**
     * 瀑布流小图标的刷新频率key
     */
    public final static String waterfallFloatIconRefreshIntervalPrefix = "waterfall_float_icon_refresh_interval_";

    /**
     * 通过调用显示开屏的key
     */
    public final static String splashByInvokeKey = "showSplashByInvoke";


}
