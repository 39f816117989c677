/*
 * Describes a chip view host with a tag, background colour, icon, numbered title, count and
 * checked state.
 */
package app.cart2

import androidx.annotation.DrawableRes
import app.ui.core.ViewHost

interface ChipView : ViewHost {
    var chipTag: String?

    fun setChipBackground(backgroundColor: Int)

    fun setIcon(@DrawableRes icon: Int)

    fun setTitle(title: String, number: Int)

    fun setChipNumber(number: Int)

    fun setChecked()
}
