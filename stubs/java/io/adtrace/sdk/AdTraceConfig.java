// Stand-in for the AdTrace SDK (not served by the registry): only the members this app calls.
package io.adtrace.sdk;

import android.content.Context;

/** Settings of the attribution SDK, handed to {@link AdTrace#onCreate}. */
public class AdTraceConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    final boolean allowSuppressLogLevel;
    LogLevel logLevel = LogLevel.INFO;
    boolean sendInBackground;
    OnDeeplinkResponseListener onDeeplinkResponseListener;
    Long secretId;
    long[] appSecret;

    public AdTraceConfig(Context context, String appToken, String environment) {
        this(context, appToken, environment, false);
    }

    public AdTraceConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    /** Valid when it has a context, an app token and a known environment. */
    public boolean isValid() {
        return context != null && appToken != null && !appToken.isEmpty()
                && (ENVIRONMENT_SANDBOX.equals(environment) || ENVIRONMENT_PRODUCTION.equals(environment));
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
        this.onDeeplinkResponseListener = listener;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.secretId = secretId;
        this.appSecret = new long[] {info1, info2, info3, info4};
    }
}
