/*
 * Describes a navigation action that passes four values to the destination with id
 * action_listOfPersonFragment_to_payWayFragment: the identifier, tripType and reason Strings plus
 * a PersonId. Callers get it through actionToPayWay. Its constructor stores each non-null value in
 * a name-keyed map and throws on the first null. The navigation library then calls getArguments,
 * which copies the Strings with putString and the PersonId as Parcelable or Serializable,
 * depending on its class.
 */
package app.ui.flight;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.flight.PersonId;

import java.io.Serializable;
import java.util.HashMap;

public class ListOfPersonFragmentDirections {

    public static class ActionListOfPersonToPayWay implements NavDirections {
        /**
         * Filled only by the constructor, which leaves all four keys present whenever it returns;
         * getArguments, equals, hashCode and the getters read it.
         */
        public final HashMap arguments = new HashMap();

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionListOfPersonToPayWay that = (ActionListOfPersonToPayWay) object;
            // Arguments are compared in the order identifier, tripType, reason, personId, each by
            // key presence and then by value, so the first mismatch ends the check.
            if (this.arguments.containsKey("identifier") != that.arguments.containsKey("identifier")) {
                return false;
            }
            if (getIdentifier() != null) {
                if (!getIdentifier().equals(that.getIdentifier())) {
                    return false;
                }
            } else if (that.getIdentifier() != null) {
                return false;
            }
            if (this.arguments.containsKey("tripType") != that.arguments.containsKey("tripType")) {
                return false;
            }
            if (getTripType() != null) {
                if (!getTripType().equals(that.getTripType())) {
                    return false;
                }
            } else if (that.getTripType() != null) {
                return false;
            }
            if (this.arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
                return false;
            }
            if (getReason() != null) {
                if (!getReason().equals(that.getReason())) {
                    return false;
                }
            } else if (that.getReason() != null) {
                return false;
            }
            if (this.arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
                return false;
            }
            if (getPersonId() != null) {
                // PersonId's own equals decides this step; without an override in that class, this
                // is reference identity.
                if (!getPersonId().equals(that.getPersonId())) {
                    return false;
                }
            } else if (that.getPersonId() != null) {
                return false;
            }
            // Reached only when all four payload values agree; the constant action id then settles
            // equality.
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds five terms with multiplier 31: the four values, using 0 for a null, and then
            // the action id. For example, with all four null the result is 31^5 + actionId =
            // 28629151 + actionId, and int arithmetic wraps silently on overflow.
            return ((((31 + (getIdentifier() != null ? getIdentifier().hashCode() : 0)) * 31 + (getTripType() != null ? getTripType().hashCode() : 0)) * 31 + (getReason() != null ? getReason().hashCode() : 0)) * 31 + (getPersonId() != null ? getPersonId().hashCode() : 0)) * 31 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionListOfPersonFragmentToPayWayFragment(actionId=" + getActionId() + "){identifier=" + getIdentifier() + ", tripType=" + getTripType() + ", reason=" + getReason() + ", personId=" + getPersonId() + "}";
        }

        /**
         * Arguments are checked in parameter order; the first null throws
         * IllegalArgumentException, so the half-filled object is never returned.
         */
        public ActionListOfPersonToPayWay(@NonNull String identifier, @NonNull String tripType, @NonNull String reason, @NonNull PersonId personId) {
            if (identifier != null) {
                this.arguments.put("identifier", identifier);
                if (tripType != null) {
                    this.arguments.put("tripType", tripType);
                    if (reason != null) {
                        this.arguments.put("reason", reason);
                        if (personId != null) {
                            this.arguments.put("personId", personId);
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"personId\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes to a returned Bundle do not reach
            // this action's map.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("identifier")) {
                // Strings are written directly with putString, without the Parcelable or
                // Serializable test used for personId.
                __result.putString("identifier", (String) this.arguments.get("identifier"));
            }
            if (this.arguments.containsKey("tripType")) {
                __result.putString("tripType", (String) this.arguments.get("tripType"));
            }
            if (this.arguments.containsKey("reason")) {
                __result.putString("reason", (String) this.arguments.get("reason"));
            }
            if (this.arguments.containsKey("personId")) {
                PersonId personId = (PersonId) this.arguments.get("personId");
                // PersonId's class picks the branch; a null value also takes the Parcelable path,
                // since Parcelable.class.cast(null) yields null.
                if (Parcelable.class.isAssignableFrom(PersonId.class) || personId == null) {
                    __result.putParcelable("personId", Parcelable.class.cast(personId));
                } else if (Serializable.class.isAssignableFrom(PersonId.class)) {
                    __result.putSerializable("personId", Serializable.class.cast(personId));
                } else {
                    // Thrown only if PersonId implements neither interface, which depends on the
                    // class alone, so every call would then fail here.
                    throw new UnsupportedOperationException(PersonId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        public String getIdentifier() {
            return (String) this.arguments.get("identifier");
        }

        @NonNull
        public String getTripType() {
            return (String) this.arguments.get("tripType");
        }

        @NonNull
        public String getReason() {
            return (String) this.arguments.get("reason");
        }

        @NonNull
        public PersonId getPersonId() {
            // Casts back from the map; the constructor stores only a PersonId under this key.
            return (PersonId) this.arguments.get("personId");
        }

        @Override
        public int getActionId() {
            // Constant destination id from the generated R class, included in equals, hashCode and
            // toString.
            return R.id.action_listOfPersonFragment_to_payWayFragment;
        }
    }

    /**
     * Static factory that forwards all four values to the constructor, so the same order of null
     * checks applies.
     */
    @NonNull
    public static ActionListOfPersonToPayWay actionToPayWay(@NonNull String identifier, @NonNull String tripType, @NonNull String reason, @NonNull PersonId personId) {
        return new ActionListOfPersonToPayWay(identifier, tripType, reason, personId);
    }
}
