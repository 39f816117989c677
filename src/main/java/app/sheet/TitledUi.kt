/*
 * Contract for a Ui with a title text view, plus helpers that set the title from a string resource
 * or a plain string. Implementations only forward to these helpers.
 */
package app.sheet

import android.widget.TextView
import androidx.annotation.StringRes
import splitties.views.dsl.core.Ui

interface TitledUi : Ui {

    val titleView: TextView

    fun setTitle(@StringRes title: Int)

    fun showTitle(title: String)

    object TitleUiDefaults {

        fun applyTitleRes(f: TitledUi, @StringRes title: Int) {
            f.titleView.setText(title)
        }

        fun applyTitle(f: TitledUi, title: String) {
            f.titleView.text = title
        }
    }
}
