/*
 * Builds the navigation action that carries two required strings, an identifier and a trip type.
 * actionToReason creates a ToReasonAction, which rejects nulls and stores both strings in a map.
 * It then copies each present string into a fresh Bundle with putString. Equality and hashing
 * combine both strings with the action's fixed id.
 */
package app.navigation.ticket;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class MyTicketFragmentDirections {
    @NonNull
    public static ToReasonAction actionToReason(@NonNull String identifier, @NonNull String tripType) {
        return new ToReasonAction(identifier, tripType);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ToReasonAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ToReasonAction(@NonNull String identifier, @NonNull String tripType) {
            // Checks run in order, so identifier is stored before tripType is examined; a null
            // tripType still throws and no action is returned.
            if (identifier == null) {
                throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("identifier", identifier);
            if (tripType == null) {
                throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tripType", tripType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Each key is copied only when present in the map, so an entry removed from the public
            // map is simply left out of the Bundle.
            if (arguments.containsKey("identifier")) {
                __result.putString("identifier", (String) arguments.get("identifier"));
            }
            if (arguments.containsKey("tripType")) {
                __result.putString("tripType", (String) arguments.get("tripType"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Constant id passed to navigation and compared in equals and hashCode.
            return 2131361949;
        }

        @NonNull
        public String getIdentifier() {
            return (String) arguments.get("identifier");
        }

        @NonNull
        public String getTripType() {
            return (String) arguments.get("tripType");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToReasonAction that = (ToReasonAction) object;
            // For each string, presence is compared before the value, so a missing key never
            // equals a key mapped to null.
            if (arguments.containsKey("identifier") != that.arguments.containsKey("identifier")) {
                return false;
            }
            if (getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null) {
                return false;
            }
            if (arguments.containsKey("tripType") != that.arguments.containsKey("tripType")) {
                return false;
            }
            if (getTripType() != null ? !getTripType().equals(that.getTripType()) : that.getTripType() != null) {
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
            result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
            result = 31 * result + (getTripType() != null ? getTripType().hashCode() : 0);
            // Fields are folded in the order identifier, tripType, id: with identifier "a" (hash
            // 97) and tripType "b" (hash 98) the result is ((31 + 97) * 31 + 98) * 31 + 2131361949
            // = 126046 + 2131361949 = 2131487995.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionMyTicketFragmentToReasonFragment(actionId=" + getActionId() + "){"
                    + "identifier=" + getIdentifier()
                    + ", tripType=" + getTripType()
                    + "}";
        }
    }
}
