/*
 * Builds the refund reason screen's only outgoing action. toListAction packs its three strings
 * into one Bundle under the keys the passenger list reads, then wraps it with the action id in an
 * anonymous NavDirections.
 */
package refundreason;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Navigation actions from ReasonFragment (what Safe Args generates): on to the list of the
 * ticket's passengers (ListOfPersonFragment) with the identifier, trip type and chosen reason.
 */
public class ReasonDirections {
    private ReasonDirections() {
    }

    @NonNull
    public static NavDirections toListAction(@NonNull String identifier, @NonNull String tripType,
            @NonNull String reason) {
        Bundle arguments = new Bundle();
        arguments.putString("identifier", identifier);
        arguments.putString("tripType", tripType);
        arguments.putString("reason", reason);
        // getArguments returns that same Bundle every time, so edits a caller makes to it persist.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.id_036d;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return arguments;
            }
        };
    }
}
