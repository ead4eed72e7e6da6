/*
 * Converts lengths between dp, sp and pixels using the display metrics of the given context.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * Public but throwing, so no instance can be created; only the static methods are meant to be
     * used.
     */
    public DensityUtils() {
        throw new UnsupportedOperationException("DensityUtils can't be initialized!");
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPxTyped(Context context, float dp) {
        // Truncates instead of rounding, so 3dp at density 1.5 gives 4 here but 5 from dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font-size setting, so sp results change with that
        // setting while dp results don't.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public static int spToPxTyped(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }
}
