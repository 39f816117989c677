/*
 * A Java holder for the single argument-free action out of the refund result. The private
 * constructor leaves no instances, and each call returns a new ActionOnlyNavDirections with that
 * action's id.
 */
package hj;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Navigation actions from the refund result screen (what Safe Args generates from the refund
 * graph): back to the ticket list that the refund started from, the graph's start destination.
 */
public class ResultRefundFragmentDirections {
    private ResultRefundFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionResultRefunfFragmentToMyTicketFragment() {
        return new ActionOnlyNavDirections(R.id.action_resultRefundFragment_to_myTicketFragment);
    }
}
