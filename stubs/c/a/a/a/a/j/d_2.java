/*
 * Stand-in for the Xiaomi ad SDK's screen check: true when the screen is wider than it is tall.
 */
package c.a.a.a.a.j;

import android.app.Activity;
import android.util.DisplayMetrics;

public class d_2 {

    public static boolean a(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels > metrics.heightPixels;
    }
}
