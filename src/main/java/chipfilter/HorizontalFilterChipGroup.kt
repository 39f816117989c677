package chipfilter

import android.content.Context
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/** The horizontal row of filter chips (submitChips, uncheckAll, refreshCheckedChips, root). */
typealias ChipFilterGroupUi = ContextExtensions

/**
 * Builds a horizontal filter-chip row: [onChipClicked] gets the chip the user checks (null when
 * none is), and [onRootCreated] runs once on the new row.
 */
fun Context.horizontalFilterChipGroupUi(
    primaryColor: Int?,
    onChipClicked: ContextExtensions.(ValueName?) -> Unit,
    onRootCreated: ContextExtensions.() -> Unit,
): ChipFilterGroupUi = createChipGroup(primaryColor, { ui, item -> ui.onChipClicked(item) }, onRootCreated)
