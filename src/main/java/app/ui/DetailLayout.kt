/*
 * Contract for the detail card: a ViewHost that exposes its value text, icon and two buttons, so
 * callers can fill them and set listeners.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton

interface DetailLayout: ViewHost {
    fun getLabelView(): TextView
    fun getIconView(): ImageView

    fun getPrimaryButton(): MaterialButton

    fun getSecondaryButton(): MaterialButton
}
