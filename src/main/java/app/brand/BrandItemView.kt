/*
 * Declares an item view showing one title and icon that reports taps with an id string; instances
 * come from its companion factory.
 */
package app.brand

import android.content.Context

interface BrandItemView : splitties.views.dsl.core.Ui {

    companion object Factory {
        fun create(context: Context): BrandItemView {
            return BrandItemViewImpl(context)
        }
    }

    fun setMatchParent()
    fun bind(title: String, icon: String, id: String, onClickListener: (String) -> Unit)
}
