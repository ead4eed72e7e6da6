/*
 * Gates Android log calls behind the public enabled flag and a level threshold. logLevel is 6,
 * above every level constant, so each method logs whenever enabled is true and nothing is written
 * while it is false, its default. debug splits messages longer than MAX_LOG_LENGTH into numbered
 * chunks through printLongLog.
 */
package app.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
        throw new IllegalStateException("LogUtils doesn't need to be initialized!");
    }

    /**
     * Starts false, so all output is suppressed until some caller sets it to true.
     */
    public static boolean enabled;

    /**
     * Each method logs only when logLevel is greater than its level; at 6 all five levels pass, at
     * 1 none would.
     */
    private static int logLevel = 6;

    private static final int LEVEL_VERBOSE = 5;
    private static final int LEVEL_DEBUG = 4;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 2;
    private static final int LEVEL_ERROR = 1;

    private static final int MAX_LOG_LENGTH = 3500;

    public static void debug(final String TAG, String message) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_DEBUG && enabled) {
            // The length test uses the untrimmed message, while printLongLog trims before
            // splitting.
            if (message.length() > MAX_LOG_LENGTH) {
                printLongLog(tag, message);
            } else {
                Log.d(tag, message);
            }
        }
    }

    private static void printLongLog(String tag, String msg) {
        String classNameFormat = "";
        String className = String.format(classNameFormat, tag);
        String trimMsg = msg.trim();
        int index = 0;
        String sub;
        while (index < trimMsg.length()) {
            // java的字符不允许指定超过总的长度end
            if (trimMsg.length() <= index + MAX_LOG_LENGTH) {
                sub = trimMsg.substring(index);
            } else {
                sub = trimMsg.substring(index, index + MAX_LOG_LENGTH);
            }

            index += MAX_LOG_LENGTH;
            // 分段序号从0开始
            Log.d(className, (index / MAX_LOG_LENGTH - 1) + " " + sub.trim());
        }
    }

    public static void error(String TAG, String message) {
        String format = "";
        String tag = String.format(format, TAG);

        if (logLevel > LEVEL_ERROR && enabled) {
            Log.e(tag, message);
        }
    }

    public static void info(String TAG, String message) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_INFO && enabled) {
            Log.i(tag, message);
        }
    }

    public static void verbose(String TAG, String message) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_VERBOSE && enabled) {
            Log.v(tag, message);
        }
    }

    public static void warn(String TAG, String message) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_WARN && enabled) {
            Log.w(tag, message);
        }
    }

    public static void errorMaybeEncoded(String TAG, String message, boolean debugMode) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_ERROR && enabled) {
            // With debugMode true the message is logged as given; otherwise what
            // MessageConverter.convert returns for it is logged.
            Log.e(tag, debugMode ? message : MessageConverter.convert(message));
        }
    }

    public static void errorWithThrowable(String TAG, String message, Throwable throwable) {
        String format = "";
        String tag = String.format(format, TAG);
        if (logLevel > LEVEL_ERROR && enabled) {
            Log.e(tag, message, throwable);
        }
    }
}
