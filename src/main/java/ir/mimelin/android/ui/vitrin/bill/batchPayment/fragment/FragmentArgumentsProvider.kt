/*
 * Returns the fragment's arguments on each call and throws IllegalStateException naming the
 * fragment when none were set.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")    }
}
