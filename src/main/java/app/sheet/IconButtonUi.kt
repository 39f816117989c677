/*
 * Contract for a titled icon button, plus one shared routine that configures any implementation.
 * Layouts therefore only forward configure to IconButtonDefaults.
 */
package app.sheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.dp
import com.google.android.material.button.MaterialButton
import splitties.resources.color
import splitties.views.dsl.core.Ui
import splitties.views.textColor

interface IconButtonUi : Ui {

    val iconButton: MaterialButton

    fun configure(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        position: Int,
        iconSize: Int?,
        isDisable: Boolean
    )

    fun setPosition(position: Int)

    object IconButtonDefaults {
        fun applyConfig(
            ui: IconButtonUi,
            @StringRes titleRes: Int,
            @DrawableRes iconRes: Int,
            position: Int,
            iconSize: Int?,
            isDisable: Boolean
        ) {
            ui.setPosition(position)
            ui.iconButton.setText(titleRes)
            // A null iconSize falls back to 38dp, replacing the size the layout set at
            // construction.
            ui.iconButton.iconSize = iconSize ?: ui.dp(38)
            // Disabling only recolours the text and the icon and never calls setEnabled. A false
            // flag leaves whatever colours were there before untouched.
            if (isDisable) {
                ui.iconButton.textColor = ui.iconButton.context.color(2131099821)
                ui.iconButton.setIconTintResource(2131099821)
            }
            ui.iconButton.setIconResource(iconRes)
        }
    }
}
