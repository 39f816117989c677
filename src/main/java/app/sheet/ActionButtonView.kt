/*
 * Declares a Ui that pairs a title text view with a material action button.
 */
package app.sheet

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface ActionButtonView : Ui {
    val titleView: TextView
    val actionButton: MaterialButton
    /**
     * Registers the listener on actionButton alone.
     */
    fun setOnClickListener(onClickListener: (View) -> Unit) {
        actionButton.setOnClickListener(onClickListener)
    }
}
