/*
 * Hides the field's views behind a small interface. The validator item is stored by setValidator
 * and read back by getValidator, and a single callback is registered for the field.
 */
package app.cart2

import androidx.annotation.DrawableRes
import app.uimodel.TitledLogoItem
import splitties.views.dsl.core.Ui

/**
 * A labelled input field built from code (see [ActionInputView]): its text, the item it was
 * validated against, and a callback for taps or changes.
 */
interface TextFieldView2 : Ui {
    val text: String

    fun setOnTextChanged(onClickListener: (TextFieldView2) -> Unit)

    fun getValidator(): TitledLogoItem?

    fun setValidator(value: TitledLogoItem?)

    fun setLabel(value: String)

    fun setEnabled(value: Boolean)

    fun setLeadingIcon(@DrawableRes res: Int)
}
