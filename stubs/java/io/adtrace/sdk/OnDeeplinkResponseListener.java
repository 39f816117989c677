// Stand-in for the AdTrace SDK (not served by the registry): only the members this app calls.
package io.adtrace.sdk;

import android.net.Uri;

/** Told of a deferred deep link; returns whether the SDK should open it itself. */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
