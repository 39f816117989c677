/*
 * Builds the navigation action from the CalsaTix screen to its result screen, carrying one
 * boolean, isCarSelected. A caller gets an action from actionToCalsaTixResult and may call
 * setCarSelected. The navigation library then reads getActionId and getArguments. If the flag was
 * never set, the Bundle receives true.
 */
package calsatix;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

import java.util.HashMap;

public class CalsaTixFragmentDirections {
    @NonNull
    public static ActionToCalsaTixResult actionToCalsaTixResult() {
        return new ActionToCalsaTixResult();
    }

    public static class ActionToCalsaTixResult implements NavDirections {
        /**
         * Holds only the values passed to setters, so a flag that was never set is absent from the
         * map.
         */
        public final HashMap arguments = new HashMap();

        public ActionToCalsaTixResult() {
        }

        @NonNull
        public ActionToCalsaTixResult setCarSelected(boolean argCarSelected) {
            // Stores a boxed Boolean and returns this, so calls can be chained.
            this.arguments.put("isCarSelected", argCarSelected);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isCarSelected")) {
                boolean carSelected = (Boolean) arguments.get("isCarSelected");
                __result.putBoolean("isCarSelected", carSelected);
            } else {
                // This default applies only when setCarSelected was never called.
                __result.putBoolean("isCarSelected", true);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Every instance returns the same id, so equality and hashing differ only by the flag.
            return R.id.actionCalsaTixFragmentToCalsaTixResultFragment;
        }

        @SuppressWarnings("unchecked")
        public boolean isCarSelected() {
            // Reads the map directly, without the default of true that getArguments applies.
            return (Boolean) arguments.get("isCarSelected");
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int __result = 1;
            // Example: a selected car gives 31 * 1 + 1 = 32 before the action id is mixed in.
            __result = 31 * __result + (isCarSelected() ? 1 : 0);
            __result = 31 * __result + getActionId();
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
            ActionToCalsaTixResult that = (ActionToCalsaTixResult) object;
            // A set flag and an unset flag compare as different, even when both produce the same
            // Bundle.
            if (arguments.containsKey("isCarSelected") != that.arguments.containsKey("isCarSelected")) {
                return false;
            }
            if (isCarSelected() != that.isCarSelected()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "ActionCalsaTixFragmentToCalsaTixResultFragment(actionId=" + getActionId() + "){"
                    + "isCarSelected=" + isCarSelected()
                    + "}";
        }
    }
}
