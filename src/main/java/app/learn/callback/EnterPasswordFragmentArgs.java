package app.learn.callback;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments of the enter-password screen (auth_navigation's loginFragment): the phone
 * number that the phone-number screen found registered, under the name "phoneNumber".
 */
public class EnterPasswordFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static EnterPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EnterPasswordFragmentArgs __result = new EnterPasswordFragmentArgs();
    bundle.setClassLoader(EnterPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }
}
