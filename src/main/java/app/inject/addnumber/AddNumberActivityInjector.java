package app.inject.addnumber;

import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;

/**
 * Hilt's entry point for AddNumberActivity (named in Hilt_AddNumberActivity): the component fills the activity's injected fields.
 */
public interface AddNumberActivityInjector {
  void inject(AddNumberActivity activity);
}
