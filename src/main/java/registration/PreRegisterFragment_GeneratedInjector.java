/*
 * Hilt entry point; its method fills a PreRegisterFragment's injected fields from the component.
 */
package registration;

import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;

/**
 * Component that fills the injectable fields of a PreRegisterFragment.
 */
public interface PreRegisterFragment_GeneratedInjector {
  void inject(PreRegisterFragment fragment);
}
