/*
 * Builds the navigation request from the profit donation screen to the SolraVia screen.
 * toSolraViaFragment wraps an Action and a charity id into an ActionToSolraViaFragment, which
 * keeps both in a map. When the navigation library calls getArguments, it turns them into a Bundle
 * under the "action" and "charityId" keys, and getActionId supplies a fixed destination id.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.Action;

import java.io.Serializable;
import java.util.HashMap;

public class ProfitDonationFragmentDirections {

  @NonNull
  public static ActionToSolraViaFragment toSolraViaFragment(@NonNull Action action,
      @NonNull String charityId) {
    return new ActionToSolraViaFragment(action, charityId);
  }

  /**
   * Action to SolraViaFragment, carrying an action and a charityId. Both are required at
   * construction.
   */
  public static class ActionToSolraViaFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Each argument is checked and stored in turn, so a null charityId throws only after action
     * has been put. The half-filled object is never returned.
     */
    public ActionToSolraViaFragment(@NonNull Action action, @NonNull String charityId) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      if (charityId == null) {
        throw new IllegalArgumentException("Argument \"charityId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("charityId", charityId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("action")) {
        Action action = (Action) arguments.get("action");
        // The Parcelable branch is tried first, and a null action would also land there as a null
        // parcelable. Serializable is used only when Action is not Parcelable. A type that is
        // neither fails here, not at construction.
        if (Parcelable.class.isAssignableFrom(Action.class) || action == null) {
          __result.putParcelable("action", Parcelable.class.cast(action));
        } else if (Serializable.class.isAssignableFrom(Action.class)) {
          __result.putSerializable("action", Serializable.class.cast(action));
        } else {
          throw new UnsupportedOperationException(Action.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Keys are copied only if present in the map; after the constructor has run, both are always
      // present.
      if (arguments.containsKey("charityId")) {
        String charityId = (String) arguments.get("charityId");
        __result.putString("charityId", charityId);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_profitDonationFragment_to_solraViaFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Action getAction() {
      return (Action) arguments.get("action");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCharityId() {
      return (String) arguments.get("charityId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSolraViaFragment that = (ActionToSolraViaFragment) object;
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
        return false;
      }
      if (arguments.containsKey("charityId") != that.arguments.containsKey("charityId")) {
        return false;
      }
      if (getCharityId() != null ? !getCharityId().equals(that.getCharityId()) : that.getCharityId() != null) {
        return false;
      }
      // getActionId returns one constant for this class, so this test never fails between two
      // instances. Equality therefore comes down to the two arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + (getCharityId() != null ? getCharityId().hashCode() : 0);
      // With action hash a and charity id hash c, the result is 31*(31*(31*1+a)+c)+id. It is
      // computed in int arithmetic, so it may wrap around.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionProfitDonationFragmentToSolraViaFragment(actionId=" + getActionId() + "){"
          + "action=" + getAction()
          + ", charityId=" + getCharityId()
          + "}";
    }
  }
}
