package config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsClient;

import providers.ValueProvider;

public class ConfigFetchHeaders {
  //写入头
  public final Map<String, String> customHeaders =
      Collections.synchronizedMap(new HashMap<>());
  public final ValueProvider<AnalyticsClient> analyticsProvider;

  public ConfigFetchHeaders(ValueProvider<AnalyticsClient> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }
}
