/*
 * Describes one showcase tile: an icon and a title resource ID, an optional icon size, and a
 * disabled flag that defaults to false.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class ShowCaseItemModel(
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int,
    val iconSize: Int? = null,
    val isDisable: Boolean = false,
)
