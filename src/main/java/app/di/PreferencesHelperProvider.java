/*
 * Passes an AppPreferenceHelper to the module's providePreferencesHelper and returns the resulting
 * PreferenceHelper; a null from the module raises a NullPointerException instead of being
 * returned.
 */
package app.di;

import dagger.internal.Preconditions;

import app.preferences.AppPreferenceHelper;
import app.preferences.PreferenceHelper;

public final class PreferencesHelperProvider {
  public static PreferenceHelper provide(ApplicationModule module,
      AppPreferenceHelper appPreferenceHelper) {
    return Preconditions.checkNotNullFromProvides(module.providePreferencesHelper(appPreferenceHelper));
  }
}
