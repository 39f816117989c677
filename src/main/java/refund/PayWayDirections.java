/*
 * Provides navigation directions for the action_next action, which carries no arguments.
 */
package refund;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

public class PayWayDirections {
    @NonNull
    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(R.id.action_next);
    }
}
