/*
 * Pulls a required Action and charity id out of a Bundle into a map and exposes them through typed
 * getters; equals, hashCode and toString read the map through those getters.
 */
package app.solravia.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.Action;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class SolraViaFragmentArgs implements NavArgs {
  /**
   * Holds only what fromBundle put, keyed by Bundle key name; being raw and public, it accepts any
   * value type, and the getters then cast.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static SolraViaFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SolraViaFragmentArgs __result = new SolraViaFragmentArgs();
    // The class loader must be set before bundle.get so the stored Action can be rebuilt from this
    // app's classes.
    bundle.setClassLoader(SolraViaFragmentArgs.class.getClassLoader());
    // action is checked before charityId, so a Bundle lacking both fails with the action message.
    if (bundle.containsKey("action")) {
      // The check is on the Action type itself and fails the same way on every call if that type
      // is neither Parcelable nor Serializable.
      if (!Parcelable.class.isAssignableFrom(Action.class) && !Serializable.class.isAssignableFrom(Action.class)) {
        throw new UnsupportedOperationException(Action.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      final Action action;
      action = (Action) bundle.get("action");
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("action", action);
    } else {
      throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("charityId")) {
      final String charityId;
      // getString yields null when the stored value is not a String, so that case also reaches the
      // null check below.
      charityId = bundle.getString("charityId");
      if (charityId == null) {
        throw new IllegalArgumentException("Argument \"charityId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("charityId", charityId);
    } else {
      throw new IllegalArgumentException("Required argument \"charityId\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    SolraViaFragmentArgs that = (SolraViaFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null the hash is 31*(31*1+0)+0 = 961.
    result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
    result = 31 * result + (getCharityId() != null ? getCharityId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SolraViaFragmentArgs{"
        + "action=" + getAction()
        + ", charityId=" + getCharityId()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Action getAction() {
    // Returns null, despite @NonNull, on an instance not built through fromBundle.
    return (Action) arguments.get("action");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCharityId() {
    return (String) arguments.get("charityId");
  }
}
