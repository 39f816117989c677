/*
 * Builds the NavDirections for one action: getActionId returns the action's resource id, and
 * getArguments packs the given response into a new Bundle under the key
 * "IdentityVerificationResponse" with putSerializable, whose parameter type requires the response
 * class to be Serializable. The class has a private constructor and is used only through its
 * static method.
 */
package verification;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

/**
 * The navigation of IdentityVerificationFragment: to the code sent to the form's phone
 * (VerifyIdentityInfoFragment), with the server's answer to the sent form, under the name that
 * VerifyIdentityInfoFragmentArgs reads.
 */
public class IdentityVerificationFragmentDirections {
    private IdentityVerificationFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToResult(@NonNull IdentityVerificationResponse result) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_identityVerificationFragment_to_result;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                // Each call builds a new Bundle; nothing is kept between calls.
                Bundle arguments = new Bundle();
                arguments.putSerializable("IdentityVerificationResponse", result);
                return arguments;
            }
        };
    }
}
