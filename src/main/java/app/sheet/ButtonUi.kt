/*
 * Splitties Ui contract that also exposes its Material action button to callers.
 */
package app.sheet

import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface ButtonUi : Ui {
    val button: MaterialButton
}
