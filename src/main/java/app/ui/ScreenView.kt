/*
 * Contract for a screen host with a toolbar, a bottom bar and a content frame. It also declares
 * calls for the title and its color, the tint, toolbar buttons and an icon button, the search bar,
 * query and query listener, filters, the empty state and showing or hiding the back button.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.ui.core.ViewHost
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

interface ScreenView: ViewHost {
    fun showEmptyState()

    val bottomBar: LinearLayout

    val toolbar: MaterialToolbar

    fun setTintColorRes(@ColorRes color: Int)

    fun showButtons(buttonItems: List<Drawable>, onClick : ((MaterialButton) -> Unit)?)

    fun setTitle(title: String)

    fun showSearchBar()

    fun setQueryListener(query: String, onQueryListener : ( String ,  Boolean ) -> Unit)

    fun setIconButton(
        @DrawableRes iconId: Int,
        onIconClicked: ((View) -> Unit)?
    )

    fun setTitleColor(color: Int)

    fun setSearchQuery(query : String)

    fun setFilterEnabled(resetFilters: Boolean)

    fun clearFilters()

    val contentFrame: FrameLayout

    fun showBackButton()

    fun hideBackButton()
}
