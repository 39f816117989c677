/*
 * ViewHost contract for setting a profit amount with flags, visibility, an extended state with an
 * optional action, and a nullable markup key.
 */
package app.ui

import app.ui.core.ViewHost

interface ProfitControl : ViewHost {
    fun setProfit(profit: Long, isGeneral: Boolean = false, isCountBased: Boolean = false, baseRial: Int = 0)
    fun setShowing(isShow: Boolean)
    fun setIsExtended(isExtended: Boolean, action: () -> Unit = {}, isInstant: Boolean = false)
    fun setMarkUpKey(markUpKey: String?)
}
