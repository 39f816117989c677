/*
 * The DI component implements this member-injection entry point for SpecialFieldFragment.
 */
package app.nav.specialfield;

import ir.mimelin.android.ui.shop.fragments.specialField.SpecialFieldFragment;

/**
 * Injection entry point for SpecialFieldFragment (Hilt's generated injector interface; the app
 * component implements it).
 */
public interface SpecialFieldFragmentInjector {
  void inject(SpecialFieldFragment fragment);
}
