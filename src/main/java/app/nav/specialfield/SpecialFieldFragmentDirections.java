/*
 * Holds the one action that leaves the special-fields form, to the cart, with no arguments. The
 * private constructor keeps this static-only holder from being instantiated.
 */
package app.nav.specialfield;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Navigation actions leaving the special-fields form (Safe Args' Directions of
 * SpecialFieldFragment).
 */
public class SpecialFieldFragmentDirections {
  private SpecialFieldFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSpecialFieldFragmentToCartFragment() {
    return new ActionOnlyNavDirections(R.id.action_specialFieldFragment_to_cartFragment);
  }
}
