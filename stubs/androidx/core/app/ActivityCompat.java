/*
 * Stand-in for androidx.core's ActivityCompat: androidx.core is served only as an AAR, which Maven
 * puts on no class path. Holds the one nested interface the bridges implement.
 */
package androidx.core.app;

public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
