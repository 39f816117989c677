// Stand-in for the AdTrace SDK (not served by the registry): only the members this app calls.
package io.adtrace.sdk;

import android.util.Log;

/** How much the SDK writes to the log. */
public enum LogLevel {
    VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ASSERT(Log.ASSERT), SUPRESS(Integer.MAX_VALUE);

    final int androidLogLevel;

    LogLevel(int androidLogLevel) {
        this.androidLogLevel = androidLogLevel;
    }

    public int getAndroidLogLevel() {
        return androidLogLevel;
    }
}
