/*
 * Hilt entry point that fills an AuthActivity's injected fields.
 */
package ui.contract;

import ir.mimelin.android.ui.auth.self.view.AuthActivity;

/**
 * Component that fills the injectable fields of an AuthActivity.
 */
public interface AuthActivity_GeneratedInjector {
  void inject(AuthActivity activity);
}
