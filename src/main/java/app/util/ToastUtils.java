/*
 * Shows a message as a short-duration toast on the given context; the constructor throws, so the
 * helper is used only through its static method.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
        throw new UnsupportedOperationException("ToastUtils can't be initialized!");
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
