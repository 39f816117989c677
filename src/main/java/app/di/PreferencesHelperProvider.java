package app.di;

import app.preferences.AppPreferenceHelper;
import app.preferences.PreferenceHelper;

/**
 * Static provider: the module maps AppPreferenceHelper onto PreferenceHelper.
 */
public final class PreferencesHelperProvider implements el.a_2 {
  public static PreferenceHelper provide(ApplicationModule module,
      AppPreferenceHelper appPreferenceHelper) {
    return x9.b_2.c(module.providePreferencesHelper(appPreferenceHelper));
  }
}
