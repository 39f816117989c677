/*
 * Three factories build navigation directions with no arguments from literal action ids. create
 * uses 2131361913, createAlternate uses 2131361914 and createSecondAlternate uses 2131361915, each
 * returning a new instance.
 */
package app.navigation.actions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ActionDirectionsWithId2131361913 {
  @NonNull
  public static NavDirections create() {
    return new ActionOnlyNavDirections(2131361913);
  }

  @NonNull
  public static NavDirections createAlternate() {
    return new ActionOnlyNavDirections(2131361914);
  }

  @NonNull
  public static NavDirections createSecondAlternate() {
    return new ActionOnlyNavDirections(2131361915);
  }
}
