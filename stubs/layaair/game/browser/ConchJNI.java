/*
 * Stand-in for LayaAir's native bridge: logs (tag "LayaJS") the script the engine would run.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static final String LOG_TAG = "LayaJS";

    public static void RunJS(String script) {
        Log.i(LOG_TAG, script);
    }
}
