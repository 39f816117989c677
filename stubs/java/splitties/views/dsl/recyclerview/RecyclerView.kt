// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.NO_THEME
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view

// recyclerView(): a RecyclerView created in this context, configured by [init].

inline fun Context.recyclerView(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: RecyclerView.() -> Unit = {}
): RecyclerView = view(::RecyclerView, id, theme, init)

inline fun View.recyclerView(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: RecyclerView.() -> Unit = {}
): RecyclerView = context.recyclerView(id, theme, init)

inline fun Ui.recyclerView(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: RecyclerView.() -> Unit = {}
): RecyclerView = ctx.recyclerView(id, theme, init)

/**
 * Puts [this] view as the only item of a new [RecyclerView] (vertical, or horizontal when
 * [horizontal]) and returns that RecyclerView, configured by [init].
 */
inline fun View.wrapInRecyclerView(
    horizontal: Boolean = false,
    @IdRes id: Int = View.NO_ID,
    init: RecyclerView.() -> Unit = {}
): RecyclerView = context.recyclerView(id) {
    layoutManager = LinearLayoutManager(
        context,
        if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
        false
    )
    adapter = SingleViewAdapter(this@wrapInRecyclerView, vertical = !horizontal)
    init()
}

/** An adapter of one item: [view], filling the width (vertical list) or the height. */
class SingleViewAdapter<V : View>(
    val view: V,
    private val vertical: Boolean = true
) : RecyclerView.Adapter<SingleViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        view.layoutParams = if (vertical) {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit
}
