/*
 * Creates a chip bar Presenter from a Context, runs the caller's init block on it (for example to
 * submit chips), and returns it; the ViewGroup variant uses the group's own context.
 */
package chipfilter

import android.content.Context
import android.view.ViewGroup
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

fun Context.createChipGroup(
    primaryColor: Int?,
    onChipSelected: (ContextExtensions, ValueName?) -> Unit,
    init: ContextExtensions.() -> Unit,
): ContextExtensions {
    val presenter = Presenter(this, primaryColor, onChipSelected)
    presenter.init()
    return presenter
}

fun ViewGroup.createChipGroup(
    primaryColor: Int?,
    onChipSelected: (ContextExtensions, ValueName?) -> Unit,
    init: ContextExtensions.() -> Unit,
): ContextExtensions = context.createChipGroup(primaryColor, onChipSelected, init)
