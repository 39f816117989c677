/*
 * Inflates a RecyclerView with scrollbars whose single item is the receiver view, laid out
 * vertically unless horizontal is true.
 */
package ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.core.wrapCtxIfNeeded
import splitties.views.dsl.recyclerview.R

fun View.createRecyclerView(
    horizontal: Boolean,
    @IdRes id: Int
): RecyclerView {
    val inflater = context.wrapCtxIfNeeded(0)
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.recyclerview_with_scrollbars, null, false)
    // With View.NO_ID the inflated layout keeps its own id.
    if (id != View.NO_ID) {
        view.id = id
    }
    return (view as RecyclerView).apply {
        val viewListAdapter = ViewListAdapter(this@createRecyclerView, !horizontal)
        layoutManager = viewListAdapter.layoutManager
        adapter = viewListAdapter
    }
}
