/*
 * Factory for navigation directions with no arguments that follow
 * actionToMultiplexingChargeWithIntFragment. Each create call returns a new instance.
 */
package app.navigation.actions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

public class ActionDirectionsWithId2131361882 {
  @NonNull
  public static NavDirections create() {
    return new ActionOnlyNavDirections(R.id.actionToMultiplexingChargeWithIntFragment);
  }
}
