/*
 * Reads the isCarSelected navigation argument from a Bundle into a map, using true when the key is
 * absent. It exposes the value through value-based equals, hashCode and toString.
 */
package ui.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CarServicesArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static CarServicesArgs fromBundle(@NonNull Bundle bundle) {
    CarServicesArgs __result = new CarServicesArgs();
    // Sets the loader before any read, so values in the bundle are unparcelled with this class's
    // class loader.
    bundle.setClassLoader(CarServicesArgs.class.getClassLoader());
    if (bundle.containsKey("isCarSelected")) {
      boolean isCarSelected;
      isCarSelected = bundle.getBoolean("isCarSelected");
      __result.arguments.put("isCarSelected", isCarSelected);
    } else {
      // After fromBundle the key is always present, so isCarSelected has a value to unbox.
      __result.arguments.put("isCarSelected", true);
    }
    return __result;
  }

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
    CarServicesArgs that = (CarServicesArgs) object;
    // Key presence is compared before the value itself.
    if (arguments.containsKey("isCarSelected") != that.arguments.containsKey("isCarSelected")) {
      return false;
    }
    if (isCarSelected() != that.isCarSelected()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Gives 32 when the flag is true and 31 when it is false.
    result = 31 * result + (isCarSelected() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Produces text such as NegativeScoreResultArgs{isCarSelected=true}.
    return "NegativeScoreResultArgs{"
        + "isCarSelected=" + isCarSelected()
        + "}";
  }
}
