/*
 * Holds one required navigation argument, an IdentityVerificationResponse, in a map under the key
 * "IdentityVerificationResponse". fromBundle is the only shown way to fill that map. It reads the
 * Bundle and rejects a missing key, a null value or an unsupported type. After that, the getter,
 * equals, hashCode and toString all read that single map entry.
 */
package app.info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

public class VerifyIdentityInfoFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; fromBundle is the only shown code that writes to it.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static VerifyIdentityInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        VerifyIdentityInfoFragmentArgs __result = new VerifyIdentityInfoFragmentArgs();
        // The class loader is set before any read so that bundle.get can rebuild a Parcelable or
        // Serializable value of an app class.
        bundle.setClassLoader(VerifyIdentityInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("IdentityVerificationResponse")) {
            // This test looks at the class, not the value, so if the type implements neither
            // interface the call fails even when the key is present.
            if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
                IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) bundle.get("IdentityVerificationResponse");
                if (identityVerificationResponse != null) {
                    __result.arguments.put("IdentityVerificationResponse", identityVerificationResponse);
                    return __result;
                }
                throw new IllegalArgumentException("Argument \"IdentityVerificationResponse\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // Reached only when the key is absent; a present key holding null fails earlier with a
        // different message.
        throw new IllegalArgumentException("Required argument \"IdentityVerificationResponse\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        VerifyIdentityInfoFragmentArgs that = (VerifyIdentityInfoFragmentArgs) object;
        // Key presence is compared before the values so that an empty map differs from one holding
        // the key, though fromBundle never returns an instance without it.
        if (this.arguments.containsKey("IdentityVerificationResponse") != that.arguments.containsKey("IdentityVerificationResponse")) {
            return false;
        }
        if (getIdentityVerificationResponse() != null) {
            if (!getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse())) {
                return false;
            }
        } else if (that.getIdentityVerificationResponse() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with a null response the hash is 31 + 0 = 31; otherwise it is 31 plus the
        // response's own hash.
        return 31 + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VerifyIdentityInfoFragmentArgs{IdentityVerificationResponse=" + getIdentityVerificationResponse() + "}";
    }

    @NonNull
    public IdentityVerificationResponse getIdentityVerificationResponse() {
        // Returns null when the map lacks the key, which can only happen for an instance not built
        // by fromBundle.
        return (IdentityVerificationResponse) this.arguments.get("IdentityVerificationResponse");
    }
}
