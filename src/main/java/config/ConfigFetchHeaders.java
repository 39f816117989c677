/*
 * Keeps custom header name-value pairs in a synchronized map, next to a provider of the analytics
 * connector. The constructor only stores the provider.
 */
package config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.firebase.inject.Provider;

public class ConfigFetchHeaders {
  //写入头
  public final Map<String, String> customHeaders =
      Collections.synchronizedMap(new HashMap<>());
  /**
   * The provider is stored as given and is not called during construction.
   */
  public final Provider<AnalyticsConnector> analyticsProvider;

  public ConfigFetchHeaders(Provider<AnalyticsConnector> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }
}
