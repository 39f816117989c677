package chipfilter

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

interface ContextExtensions : ViewHost {
    /**
     * Submit a list of chips to the chip group.
     *
     * @param list The list of value names to be displayed as chips.
     */
    fun submitChips(list: List<ValueName>)

    /**
     * Clears the loading state of every chip and reloads its icon.
     */
    fun uncheckAll()

    /**
     * Shows the loading state on the checked chips.
     */
    fun refreshCheckedChips()
}
