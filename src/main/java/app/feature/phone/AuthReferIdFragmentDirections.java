/*
 * Builds the navigation action that leads to the verify screen and carries one required
 * phoneNumber argument. The static factory creates an ActionToVerifyFragment, and its constructor
 * rejects null and stores the number in a map. getArguments copies that number into a fresh Bundle
 * under the same key, and getActionId supplies the action resource id. equals and hashCode cover
 * both the number and the action id.
 */
package app.feature.phone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

import java.util.HashMap;

public class AuthReferIdFragmentDirections {
  @NonNull
  public static ActionToVerifyFragment actionAuthReferIdFragmentToVerifyFragment(@NonNull String phoneNumber) {
    return new ActionToVerifyFragment(phoneNumber);
  }

  public static class ActionToVerifyFragment implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToVerifyFragment(@NonNull String phoneNumber) {
      // The check runs at runtime because @NonNull is only an annotation and does not stop a
      // caller from passing null.
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneNumber", phoneNumber);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changing a returned bundle leaves the argument
      // stored in this action unchanged.
      Bundle __result = new Bundle();
      // The constructor always puts this key, but the map is public; if the key is removed, the
      // bundle comes back empty instead of holding null.
      if (arguments.containsKey("phoneNumber")) {
        String phoneNumber = (String) arguments.get("phoneNumber");
        __result.putString("phoneNumber", phoneNumber);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_verifyFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) arguments.get("phoneNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToVerifyFragment that = (ActionToVerifyFragment) object;
      if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
        return false;
      }
      if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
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
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      // The action id is a fixed resource id, so this term is the same for every instance and only
      // the phone number tells hashes apart.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAuthReferIdFragmentToVerifyFragment(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + "}";
    }
  }
}
