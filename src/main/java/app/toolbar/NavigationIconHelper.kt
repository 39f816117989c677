/*
 * Forwards the resource id to Toolbar.setNavigationIcon; no click listener is set here.
 */
package app.toolbar

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

/**
 * Sets a toolbar's navigation icon from a drawable resource.
 */
object NavigationIconHelper {
    fun setNavigationIcon(toolbar: Toolbar, @DrawableRes icon: Int) {
        toolbar.setNavigationIcon(icon)
    }
}
