/*
 * Reads a destination's arguments out of a Bundle into a map and exposes them typed. fromBundle is
 * the only path that checks and fills the map; the getter, equals, hashCode and toString all read
 * that one map entry. An instance made with the no-argument constructor has an empty map. Two
 * instances are equal when both have or both lack the entry and their values are equal.
 */
package verification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds one required argument, identityVerificationResponse, under that exact key.
 */
public class IdentityVerificationFragmentArgs implements NavArgs {
    /**
     * Raw, public and mutable: whatever is put here is what the getter casts, so a value of
     * another type fails only when read, with ClassCastException.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static IdentityVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IdentityVerificationFragmentArgs __result = new IdentityVerificationFragmentArgs();
        // The class loader must be set before get so a Parcelable value can be unmarshalled into
        // its own class.
        bundle.setClassLoader(IdentityVerificationFragmentArgs.class.getClassLoader());
        // Failures come in this order: missing key, then an unsupported class, then a value of the
        // wrong class, then null.
        if (bundle.containsKey("identityVerificationResponse")) {
            // Checked against the class rather than the value, so a type that is neither
            // Parcelable nor Serializable fails even when the key is present.
            if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
                // bundle.get returns whatever was stored, so a value of another class makes this
                // cast throw ClassCastException rather than the IllegalArgumentException below.
                IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) bundle.get("identityVerificationResponse");
                // A key present with a null value is rejected just like a missing key, so a built
                // instance always holds a non-null value.
                if (identityVerificationResponse == null) {
                    throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
                }
                // The map key is the bundle key, and the getter, equals and hashCode all read this
                // same key.
                __result.arguments.put("identityVerificationResponse", identityVerificationResponse);
            } else {
                throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"identityVerificationResponse\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IdentityVerificationResponse getIdentityVerificationResponse() {
        // Returns null only on an instance not built through fromBundle, whose map starts empty.
        return (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IdentityVerificationFragmentArgs that = (IdentityVerificationFragmentArgs) object;
        // Instances differ if only one has the key, even when both getters would return null.
        if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
            return false;
        }
        // Values are compared with their own equals; two instances that both hold null, key
        // present in both or absent in both, are equal.
        return getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With no value the hash is 31 * 1 + 0 = 31.
        result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the value's own toString, or "null" when the map is empty.
        return "IdentityVerificationFragmentArgs{"
                + "identityVerificationResponse=" + getIdentityVerificationResponse()
                + "}";
    }
}
