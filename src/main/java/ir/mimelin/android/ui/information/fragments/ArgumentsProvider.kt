/*
 * Supplies a fragment's arguments bundle on demand, throwing IllegalStateException when none were
 * set.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment): () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
    }
}
