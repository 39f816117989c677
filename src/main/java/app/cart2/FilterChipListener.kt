/*
 * A ViewHost that takes a nullable callback receiving a FilterCardView NetPackageItem.
 */
package app.cart2

import app.ui.core.ViewHost
import ir.mimelin.android.widget.FilterCardView

interface FilterChipListener : ViewHost {
    fun setChipClickListener(getNetPackageItem: ((FilterCardView.FilterItem.NetPackageItem) -> Unit)?)

}
