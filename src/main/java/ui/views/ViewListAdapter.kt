/*
 * Shows one fixed view as the only item of a RecyclerView and owns the matching
 * LinearLayoutManager, which the caller installs alongside the adapter.
 */
package ui.views

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

@Suppress("LeakingThis")
class ViewListAdapter<V : View>(val view: V, vertical: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutManager = if (vertical) LinearLayoutManager(
        null,
        LinearLayoutManager.VERTICAL,
        false
    ) else LinearLayoutManager(
        null,
        LinearLayoutManager.HORIZONTAL,
        false
    )

    /**
     * Hands out the same view instance each time, which relies on getItemCount being 1; the view
     * gets full width and its own content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        view.layoutParams =
            layoutManager.generateDefaultLayoutParams().apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
