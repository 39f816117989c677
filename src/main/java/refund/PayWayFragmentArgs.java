/*
 * Reads the four required arguments of the refund pay-way screen out of an Android Bundle.
 * fromBundle is the only place that fills the shared arguments map: it copies identifier,
 * tripType, reason and personId in, and rejects any that is absent or null. The getters, equals,
 * hashCode and toString then read only from that map, so two instances built from equal bundles
 * compare and hash the same.
 */
package refund;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.flight.PersonId;

import java.io.Serializable;
import java.util.HashMap;

public class PayWayFragmentArgs implements NavArgs {
    /**
     * Keys are the argument names used in fromBundle; the map is a raw HashMap, so each getter
     * casts its value back to the expected type.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static PayWayFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PayWayFragmentArgs __result = new PayWayFragmentArgs();
        // Sets the bundle's class loader before any read, so a Parcelable or Serializable PersonId
        // can be rebuilt as the app's own class.
        bundle.setClassLoader(PayWayFragmentArgs.class.getClassLoader());
        // Arguments are checked in the order identifier, tripType, reason, personId, and the first
        // one that is missing or null throws IllegalArgumentException; a bundle lacking both
        // reason and personId therefore reports only reason.
        if (bundle.containsKey("identifier")) {
            String identifier;
            identifier = bundle.getString("identifier");
            if (identifier == null) {
                throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("identifier", identifier);
        } else {
            throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("tripType")) {
            String tripType;
            tripType = bundle.getString("tripType");
            if (tripType == null) {
                throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("tripType", tripType);
        } else {
            throw new IllegalArgumentException("Required argument \"tripType\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("reason")) {
            String reason;
            reason = bundle.getString("reason");
            if (reason == null) {
                throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("reason", reason);
        } else {
            throw new IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("personId")) {
            PersonId personId;
            // Checks the PersonId class itself, not the stored value, and refuses the read with
            // UnsupportedOperationException when that class is neither Parcelable nor
            // Serializable.
            if (Parcelable.class.isAssignableFrom(PersonId.class) || Serializable.class.isAssignableFrom(PersonId.class)) {
                // Untyped get followed by a cast, so a value of another type stored under personId
                // throws ClassCastException here.
                personId = (PersonId) bundle.get("personId");
            } else {
                throw new UnsupportedOperationException(PersonId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (personId == null) {
                throw new IllegalArgumentException("Argument \"personId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("personId", personId);
        } else {
            throw new IllegalArgumentException("Required argument \"personId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Exact class comparison, so an instance of a subclass never equals a PayWayFragmentArgs.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PayWayFragmentArgs that = (PayWayFragmentArgs) object;
        // For each argument, key presence must match first; the values are then compared with
        // equals, and two nulls count as equal.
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
        if (arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
            return false;
        }
        if (getReason() != null ? !getReason().equals(that.getReason()) : that.getReason() != null) {
            return false;
        }
        if (arguments.containsKey("personId") != that.arguments.containsKey("personId")) {
            return false;
        }
        if (getPersonId() != null ? !getPersonId().equals(that.getPersonId()) : that.getPersonId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four getters in declaration order with a multiplier of 31, counting null as 0;
        // with all four absent the result is 1·31⁴ = 923521.
        int result = 1;
        result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
        result = 31 * result + (getTripType() != null ? getTripType().hashCode() : 0);
        result = 31 * result + (getReason() != null ? getReason().hashCode() : 0);
        result = 31 * result + (getPersonId() != null ? getPersonId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as PayWayFragmentArgs{identifier=a, tripType=b, reason=c,
        // personId=…}, with personId shown by its own toString.
        return "PayWayFragmentArgs{"
                + "identifier=" + getIdentifier()
                + ", tripType=" + getTripType()
                + ", reason=" + getReason()
                + ", personId=" + getPersonId()
                + "}";
    }

    @NonNull
    public String getIdentifier() {
        // Reads straight from arguments with a cast; the other three getters follow the same
        // pattern for their own keys.
        return (String) arguments.get("identifier");
    }

    @NonNull
    public PersonId getPersonId() {
        return (PersonId) arguments.get("personId");
    }

    @NonNull
    public String getReason() {
        return (String) arguments.get("reason");
    }

    @NonNull
    public String getTripType() {
        return (String) arguments.get("tripType");
    }
}
