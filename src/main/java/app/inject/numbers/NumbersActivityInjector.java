package app.inject.numbers;

import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;

/**
 * Hilt's entry point for NumbersActivity (named in Hilt_NumbersActivity): the component fills the activity's injected fields.
 */
public interface NumbersActivityInjector {
  void inject(NumbersActivity activity);
}
