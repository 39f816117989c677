/*
 * Replaces the chip's drawable with a new one, so anything set on the old drawable before this
 * call is lost.
 */
package app.style

import androidx.annotation.StyleRes
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable

/** Gives the chip the look of the chip style [styleRes]: a chip drawable built from that style. */
infix fun Chip.style(@StyleRes styleRes: Int) {
    setChipDrawable(ChipDrawable.createFromAttributes(context, null, 0, styleRes))
}
