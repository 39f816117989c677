/*
 * Builds the navigation action that carries an IdentityVerificationResponse. The static factory
 * wraps the response in a ToIdentityVerificationAction. That action checks the response for null
 * and keeps it in a map. Later it writes the response into a fresh Bundle as Parcelable or as
 * Serializable, whichever the response type supports. The action's fixed id and the response
 * together define equality and hashing.
 */
package app.navigation.identity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

public class IdentityVerificationFormFragmentDirections {
    @NonNull
    public static ToIdentityVerificationAction toIdentityVerification(@NonNull IdentityVerificationResponse identityVerificationResponse) {
        return new ToIdentityVerificationAction(identityVerificationResponse);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ToIdentityVerificationAction implements NavDirections {
        public final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public ToIdentityVerificationAction(@NonNull IdentityVerificationResponse identityVerificationResponse) {
            // The @NonNull annotation is not enforced at run time, so a null is rejected here
            // before anything is stored.
            if (identityVerificationResponse == null) {
                throw new IllegalArgumentException("Argument \"identityVerificationResponse\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("identityVerificationResponse", identityVerificationResponse);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so adding to or removing from the returned
            // Bundle does not change the action's map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("identityVerificationResponse")) {
                IdentityVerificationResponse identityVerificationResponse = (IdentityVerificationResponse) arguments.get("identityVerificationResponse");
                // Parcelable wins when the type supports both; a null value also takes this
                // branch, since casting null succeeds and the key is then stored holding null.
                if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || identityVerificationResponse == null) {
                    __result.putParcelable("identityVerificationResponse", Parcelable.class.cast(identityVerificationResponse));
                } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
                    // Reached only for a non-null value of a type that is Serializable but not
                    // Parcelable.
                    __result.putSerializable("identityVerificationResponse", Serializable.class.cast(identityVerificationResponse));
                } else {
                    throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Constant id handed to navigation; equals and hashCode include it alongside the
            // response.
            return 2131361916;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IdentityVerificationResponse getIdentityVerificationResponse() {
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
            ToIdentityVerificationAction that = (ToIdentityVerificationAction) object;
            // Presence is compared first and then the value, so a missing key and a key holding
            // null stay distinct.
            if (arguments.containsKey("identityVerificationResponse") != that.arguments.containsKey("identityVerificationResponse")) {
                return false;
            }
            if (getIdentityVerificationResponse() != null ? !getIdentityVerificationResponse().equals(that.getIdentityVerificationResponse()) : that.getIdentityVerificationResponse() != null) {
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
            result = 31 * result + (getIdentityVerificationResponse() != null ? getIdentityVerificationResponse().hashCode() : 0);
            // With a null response the result is 31 * 31 + id = 961 + 2131361916 = 2131362877,
            // which still fits in an int; larger response hashes can wrap around, as int
            // arithmetic does.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionIdentityVerificationFormFragmentToIdentityVerificationFragment(actionId=" + getActionId() + "){"
                    + "identityVerificationResponse=" + getIdentityVerificationResponse()
                    + "}";
        }
    }
}
