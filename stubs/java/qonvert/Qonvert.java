// Stand-in for Qonvert (not served by the registry): only the members this app calls.
package qonvert;

import android.content.Context;

/** Set up once when the app starts; keeps the application context. */
public final class Qonvert {
    private static Context appContext;

    private Qonvert() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }
}
