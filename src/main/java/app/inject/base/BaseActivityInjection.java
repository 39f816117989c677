/*
 * Stores the given preference helper in a base activity's helper field.
 */
package app.inject.base;

import app.preferences.PreferenceHelper;

import ir.mimelin.android.ui.base.view.BaseActivity;

public final class BaseActivityInjection {
  public static void inject(BaseActivity instance, PreferenceHelper sharedPrefs) {
    instance.helper = sharedPrefs;
  }
}
