/*
 * Builds the two navigation actions that lead from the verification status screen to either the
 * identity verification screen or its form, each carrying one non-null identity verification
 * response. The static factory methods only call the matching constructor. Each action class keeps
 * its argument in an untyped map, packs it into a Bundle in getArguments and reports its
 * navigation id from R. The two action classes differ only in that id and in their toString text.
 */
package app.identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

public class VerificationStatusFragmentDirections {
  /**
   * Passing null here throws IllegalArgumentException from the constructor, despite the NonNull
   * annotation.
   */
  @NonNull
  public static ActionToIdentityVerificationFragment actionVerificationStatusFragmentToIdentityVerificationFragment(
      @NonNull IdentityVerificationResponse identityVerificationResponse) {
    return new ActionToIdentityVerificationFragment(identityVerificationResponse);
  }

  @NonNull
  public static ActionToIdentityVerificationFormFragment actionVerificationStatusFragmentToIdentityVerificationFormFragment(
      @NonNull IdentityVerificationResponse identityVerificationResponse) {
    return new ActionToIdentityVerificationFormFragment(identityVerificationResponse);
  }

  /**
   * Pairs the identity verification response with the action id for moving to the identity
   * verification screen, and the navigation component reads both through the NavDirections
   * methods.
   */
  public static class ActionToIdentityVerificationFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToIdentityVerificationFragment(
        @NonNull IdentityVerificationResponse identityVerificationResponse) {
      // The NonNull annotation is not enforced at run time, so this explicit check is what keeps a
      // null response out of the map.
      if (identityVerificationResponse == null) {
        throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identityVerificationResponse", identityVerificationResponse);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is present after construction, so this guard only matters if other code alters the
      // public map.
      if (arguments.containsKey("identityVerificationResponse")) {
        IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
        // Parcelable wins when the type implements both interfaces. A null value also takes this
        // branch, since Parcelable.class.cast(null) returns null and putParcelable stores a null
        // entry.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
          __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
        } else {
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id names the navigation graph action this direction triggers, and equals and hashCode
      // both include it.
      return R.id.action_verificationStatusFragment_to_identityVerificationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IdentityVerificationResponse getIdentityVerificationResponse() {
      return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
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
      ActionToIdentityVerificationFragment that = (ActionToIdentityVerificationFragment) object;
      if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
        return false;
      }
      if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
        return false;
      }
      // Since the id is a constant of this class, this check passes whenever the earlier checks
      // do.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
      // Example: a response hashing to h gives 31 * (31 * 1 + h) + actionId, that is 961 + 31h +
      // actionId, with int overflow wrapping silently.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerificationStatusFragmentToIdentityVerificationFragment(actionId=" + getActionId() + "){"
          + "identityVerificationResponse=" + getIdentityVerificationResponse()
          + "}";
    }
  }

  /**
   * Same shape as the action above but pointing at the identity verification form screen through
   * its own action id. The class check in equals keeps it from ever comparing equal to the other
   * action, even with the same response.
   */
  public static class ActionToIdentityVerificationFormFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionToIdentityVerificationFormFragment(
        @NonNull IdentityVerificationResponse identityVerificationResponse) {
      if (identityVerificationResponse == null) {
        throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identityVerificationResponse", identityVerificationResponse);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("identityVerificationResponse")) {
        IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
        // Uses the same Parcelable-first choice as the other action: a Parcelable or null value
        // goes to putParcelable, otherwise putSerializable is tried.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
          __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
        } else {
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id differs from the other action's, and it is what sends navigation to the form
      // instead of the verification screen.
      return R.id.action_verificationStatusFragment_to_identityVerificationFormFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IdentityVerificationResponse getIdentityVerificationResponse() {
      return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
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
      ActionToIdentityVerificationFormFragment that = (ActionToIdentityVerificationFormFragment) object;
      if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
        return false;
      }
      if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerificationStatusFragmentToIdentityVerificationFormFragment(actionId=" + getActionId() + "){"
          + "identityVerificationResponse=" + getIdentityVerificationResponse()
          + "}";
    }
  }
}
