/*
 * Contract for a ViewHost exposing a title, a SeekBar and a MaterialButton.
 */
package app.ui

import android.widget.SeekBar
import android.widget.TextView
import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

interface SeekBarView : ViewHost {
    val titleView: TextView

    val seekBar: SeekBar

    val button: MaterialButton

    object SeekBarViewDefaults {
        /**
         * Ignores its argument and always returns R.id.fl_holder_layout.
         */
        fun getDefaultId(seekBarView: SeekBarView): Int {
            return R.id.fl_holder_layout
        }
    }
}
