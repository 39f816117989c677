/*
 * Builds a navigation action that carries an IdentityVerificationResponse under the key
 * "identityVerificationResponse" to the destination
 * action_verifyFragment_to_verifyIdentityStatusFragment. Callers use actionToVerificationStatus,
 * which wraps the constructor, and the constructor rejects null. The navigation component later
 * calls getArguments to turn the stored map into a Bundle. Equality and hashing combine the
 * payload with the fixed action id.
 */
package app.info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

public class VerifyIdentityInfoFragmentDirections {

    public static class ActionVerifyIdentityInfoToVerificationStatus implements NavDirections {
        /**
         * Filled only by the constructor; getArguments, equals, hashCode and the getter all read
         * from it.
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
            ActionVerifyIdentityInfoToVerificationStatus that = (ActionVerifyIdentityInfoToVerificationStatus) object;
            if (this.arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
                return false;
            }
            if (getIdentityVerificationResponse() != null) {
                if (!getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse())) {
                    return false;
                }
            } else if (that.getIdentityVerificationResponse() != null) {
                return false;
            }
            // Reached only when the payloads match; the action id is a constant here, so in
            // practice the payload decides equality.
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: the result is (31 + h) * 31 + actionId, where h is the response's hash, or
            // 0 for null.
            return ((31 + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionVerifyIdentityInfoFragmentToVerificationStatusFragment(actionId=" + getActionId() + "){identityVerificationResponse=" + getIdentityVerificationResponse() + "}";
        }

        public ActionVerifyIdentityInfoToVerificationStatus(@NonNull IdentityVerificationResponse identityVerificationResponse) {
            if (identityVerificationResponse != null) {
                this.arguments.put("identityVerificationResponse", identityVerificationResponse);
                return;
            }
            throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Always true for an instance from the constructor, since it either stores the key or
            // throws.
            if (this.arguments.containsKey("identityVerificationResponse")) {
                IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) this.arguments.get("identityVerificationResponse");
                // A null value also takes the Parcelable branch, because
                // Parcelable.class.cast(null) returns null without a cast failure.
                if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
                    __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
                } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
                    // Serializable is the fallback only when the class is not Parcelable; the
                    // class checks, not the runtime object, choose the branch.
                    __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
                } else {
                    throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        public IdentityVerificationResponse getIdentityVerificationResponse() {
            return (IdentityVerificationResponse) this.arguments.get("identityVerificationResponse");
        }

        @Override
        public int getActionId() {
            // Fixed id from the generated R class; equals, hashCode and toString all include it.
            return R.id.action_verifyFragment_to_verifyIdentityStatusFragment;
        }
    }

    /**
     * Factory for the action; it passes the response unchanged to the constructor, so the same
     * null rule applies.
     */
    @NonNull
    public static ActionVerifyIdentityInfoToVerificationStatus actionToVerificationStatus(@NonNull IdentityVerificationResponse identityVerificationResponse) {
        return new ActionVerifyIdentityInfoToVerificationStatus(identityVerificationResponse);
    }
}
