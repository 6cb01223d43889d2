/*
 * Stand-in for the JPush push service's Android SDK (not on Maven Central): it only logs; no push
 * messages arrive.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only logs, unlike JPush's init, which starts its push service. Here the debug flag only
     * changes this log line.
     */
    public static void init(Context context) {
        Log.i("JPushInterface", "init " + context.getPackageName() + ", debug " + debugMode);
    }
}
