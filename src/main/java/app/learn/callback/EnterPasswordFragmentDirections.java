/*
 * Describes a navigation action from the password screen to the reset-password screen carrying one
 * required phone number. The static factory builds the action object, which keeps its argument in
 * a map keyed "phone_number"; getArguments copies it into a Bundle under that same key for the
 * navigation library, and equals, hashCode and toString are all derived from the phone number plus
 * the fixed action id.
 */
package app.learn.callback;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class EnterPasswordFragmentDirections {

    @NonNull
    public static ActionEnterPasswordFragmentToResetPassFragment actionEnterPasswordFragmentToResetPassFragment(@NonNull String phoneNumber) {
        return new ActionEnterPasswordFragmentToResetPassFragment(phoneNumber);
    }

    public static class ActionEnterPasswordFragmentToResetPassFragment implements NavDirections {
        /**
         * Raw map holding the arguments; its key must match the one read by getArguments and
         * getPhoneNumber.
         */
        public final HashMap arguments = new HashMap();

        public ActionEnterPasswordFragmentToResetPassFragment(@NonNull String phoneNumber) {
            // @NonNull is only an annotation, so the null check is enforced here at run time.
            if (phoneNumber == null) {
                throw new IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("phone_number", phoneNumber);
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores the key, so instances it builds always yield a Bundle
            // with the phone number.
            if (this.arguments.containsKey("phone_number")) {
                String phoneNumber = (String)this.arguments.get("phone_number");
                __result.putString("phone_number", phoneNumber);
            }

            return __result;
        }

        public int getActionId() {
            // Fixed id the navigation library uses to pick this action; it also feeds equals and
            // hashCode.
            return 2131361911;
        }

        @NonNull
        public String getPhoneNumber() {
            return (String)this.arguments.get("phone_number");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else {
                if (object != null && this.getClass() == object.getClass()) {
                    EnterPasswordFragmentDirections.ActionEnterPasswordFragmentToResetPassFragment that = (EnterPasswordFragmentDirections.ActionEnterPasswordFragmentToResetPassFragment)object;
                    // Key presence is compared first, then the values null-safely, so two actions
                    // with the same number and id are equal.
                    if (this.arguments.containsKey("phone_number") != that.arguments.containsKey("phone_number")) {
                        return false;
                    }

                    if (this.getPhoneNumber() != null) {
                        if (!this.getPhoneNumber().equals(that.getPhoneNumber())) {
                            return false;
                        }
                    } else if (that.getPhoneNumber() != null) {
                        return false;
                    }

                    if (this.getActionId() == that.getActionId()) {
                        return true;
                    }
                }

                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            // Starts from 1 and folds each field in with multiplier 31, over the same fields
            // equals compares; a null number contributes 0.
            result = 31 * result + (this.getPhoneNumber() != null ? this.getPhoneNumber().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ActionEnterPasswordFragmentToResetPassFragment(actionId=").append(this.getActionId()).append("){");
            builder.append("phoneNumber=").append(this.getPhoneNumber());
            builder.append("}");
            return builder.toString();
        }
    }
}
