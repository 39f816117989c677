/*
 * Wraps a net-package filter item in a CustomInternetFilterChipImp and hands it back typed as
 * FilterChipListener.
 */
package app.cart2

import android.content.Context
import ir.mimelin.android.widget.CustomInternetFilterChipImp
import ir.mimelin.android.widget.FilterCardView

fun Context.createFilterChip(
    data: FilterCardView.FilterItem.NetPackageItem
): FilterChipListener {
    return CustomInternetFilterChipImp(this, data)
}
