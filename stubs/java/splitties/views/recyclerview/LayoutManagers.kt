// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical [LinearLayoutManager] for this RecyclerView (its context), optionally reversed. */
fun RecyclerView.verticalLayoutManager(reverseLayout: Boolean = false): LinearLayoutManager =
    LinearLayoutManager(context, RecyclerView.VERTICAL, reverseLayout)

/** A horizontal [LinearLayoutManager] for this RecyclerView, optionally reversed. */
fun RecyclerView.horizontalLayoutManager(reverseLayout: Boolean = false): LinearLayoutManager =
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, reverseLayout)
