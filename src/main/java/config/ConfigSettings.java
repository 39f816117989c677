/*
 * Reads the fetch timeout from SharedPreferences, with a default of 60 seconds. It also holds two
 * separate lock objects, each created per instance.
 */
package config;

import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import java.util.Date;

public class ConfigSettings {

  /**
   * Both sentinel dates are -1 ms, one millisecond before the Unix epoch.
   */
  public static final Date DEFAULT_DATE = new Date(-1L);

  @VisibleForTesting public static final Date TEST_DATE = new Date(-1L);

  public final SharedPreferences preferences;
  public final Object settingsLock;
  public final Object fetchLock;

  public ConfigSettings(SharedPreferences preferences) {
    this.preferences = preferences;
    this.settingsLock = new Object();
    this.fetchLock = new Object();
  }

  public long getFetchTimeoutInSeconds() {
    // Returns 60 when the preference has never been written.
    return preferences.getLong("fetch_timeout_in_seconds", 60);
  }

}
