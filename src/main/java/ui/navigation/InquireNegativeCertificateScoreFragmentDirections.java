/*
 * Builds the navigation action whose id is to_negativeScoreResult. It carries one optional
 * boolean, isCarSelected, kept in a map until getArguments writes it into a Bundle. An unset flag
 * is written as true. Equality and hashing cover both the flag and the action id.
 */
package ui.navigation;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

import java.util.HashMap;

public class InquireNegativeCertificateScoreFragmentDirections {
  @NonNull
  public static ActionToNegativeScoreResult toNegativeScoreResult() {
    return new ActionToNegativeScoreResult();
  }

  public static class ActionToNegativeScoreResult implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToNegativeScoreResult() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToNegativeScoreResult setCarSelected(boolean carSelected) {
      this.arguments.put("isCarSelected", carSelected);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only a value set through setCarSelected is copied; otherwise the bundle gets true, the
      // same default CarServicesArgs applies when reading.
      if (arguments.containsKey("isCarSelected")) {
        boolean isCarSelected;
        isCarSelected = (boolean) arguments.get("isCarSelected");
        __result.putBoolean("isCarSelected", isCarSelected);
      } else {
        __result.putBoolean("isCarSelected", true);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.to_negativeScoreResult;
    }

    /**
     * Reads the map directly rather than applying getArguments' default, so setCarSelected must
     * have run first; equals, hashCode and toString depend on this getter too.
     */
    @SuppressWarnings("unchecked")
    public boolean isCarSelected() {
      return (boolean) arguments.get("isCarSelected");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToNegativeScoreResult that = (ActionToNegativeScoreResult) object;
      if (arguments.containsKey("isCarSelected") != that.arguments.containsKey("isCarSelected")) {
        return false;
      }
      if (isCarSelected() != that.isCarSelected()) {
        return false;
      }
      // Two actions with the same flag are still unequal if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (isCarSelected() ? 1 : 0);
      // With the flag true, the first step gives 31*1+1 = 32, and the result is 32*31 + the action
      // id, that is, 992 plus the id.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      // Produces text such as
      // ActionInquireNegativeCertificateScoreFragmentToNegativeScoreResult(actionId=<id>){isCarSelected=false}.
      return "ActionInquireNegativeCertificateScoreFragmentToNegativeScoreResult(actionId=" + getActionId() + "){"
          + "isCarSelected=" + isCarSelected()
          + "}";
    }
  }
}
