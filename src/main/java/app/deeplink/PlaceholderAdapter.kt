/*
 * Gives a RecyclerView an adapter whose item count is zero, so the list shows nothing and its
 * view-holder methods are normally not reached.
 */
package app.deeplink

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Adapter without items; its view holders wrap plain empty views.
class PlaceholderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 0
}
