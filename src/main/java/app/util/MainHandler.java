/*
 * Provides one Handler bound to the main looper, created when the class loads, so any thread can
 * hand work to the main thread through it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，使用本类提供的静态方法即可。
 */
public class MainHandler extends Handler {

    private static MainHandler instance = new MainHandler(Looper.getMainLooper());

    protected MainHandler(Looper looper) {
        super(looper);
    }

    public static MainHandler getInstance() {
        return instance;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns; from any other
        // thread it is queued and runs later.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnable.run();
        } else {
            instance.post(runnable);
        }
    }
}
