/*
 * Contract between the transactions screen and its layout. The screen reaches the list, refresh
 * layout, chips and empty view directly. Chip selection flows out through the listener, while
 * setSelectedChip restores a selection silently.
 */
package transactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.core.ViewHost
import com.google.android.material.chip.ChipGroup

/**
 * The transactions tab's layout: filter chips (each tagged with the server's filter key), the
 * pull-to-refresh list and the empty state.
 */
interface TransactionsView : ViewHost {
    val recyclerView: RecyclerView
    val swipeRefreshLayout: SwipeRefreshLayout
    val chipGroup: ChipGroup
    val emptyLayout: View

    /** Called with the tag of the chip the user checks. */
    var chipSelectedListener: ((String) -> Unit)?

    /** Checks the chip with this tag, without calling [chipSelectedListener]. */
    fun setSelectedChip(tag: String)
}
