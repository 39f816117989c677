// Stand-in for the AdTrace SDK (not served by the registry): only the members this app calls.
package io.adtrace.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Attribution and event tracking. This stand-in sends nothing: it keeps the configuration, follows
 * the session (resumed or paused) and writes each call to the log at the configured level.
 */
public final class AdTrace {
    private static final String TAG = "AdTrace";
    private static AdTraceConfig config;
    private static boolean resumed;
    private static String pushToken;

    private AdTrace() {
    }

    public static synchronized void onCreate(AdTraceConfig adTraceConfig) {
        if (adTraceConfig == null || !adTraceConfig.isValid()) {
            Log.e(TAG, "AdTraceConfig not initialized correctly");
            return;
        }
        if (config != null) {
            log(Log.ERROR, "AdTrace already initialized");
            return;
        }
        config = adTraceConfig;
        log(Log.INFO, "Started in " + adTraceConfig.environment + " environment");
    }

    public static synchronized void onResume() {
        resumed = true;
        log(Log.VERBOSE, "Session resumed");
    }

    public static synchronized void onPause() {
        resumed = false;
        log(Log.VERBOSE, "Session paused");
    }

    public static synchronized void trackEvent(AdTraceEvent event) {
        if (config == null) {
            Log.e(TAG, "Event not tracked: AdTrace not initialized");
            return;
        }
        if (event == null || !event.isValid()) {
            log(Log.ERROR, "Event not tracked: no event token");
            return;
        }
        log(Log.DEBUG, "Event " + event.eventToken + " " + event.eventParameters);
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
        log(Log.DEBUG, "Push token set");
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    private static void log(int priority, String message) {
        LogLevel level = config == null ? LogLevel.INFO : config.logLevel;
        if (priority >= level.androidLogLevel) {
            Log.println(priority, TAG, message);
        }
    }
}
