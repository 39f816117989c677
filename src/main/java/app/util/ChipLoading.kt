/*
 * Switches a chip's icon between an indeterminate circular spinner and no icon.
 */
package app.util

import com.google.android.material.chip.Chip
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

/**
 * While loading, the chip shows a spinner as its icon (in [primaryColor] when one is given);
 * afterwards the icon is cleared, and the chip row loads the chip's own icon again.
 */
fun Chip.setChipLoading(loading: Boolean, primaryColor: Int?) {
    if (loading) {
        val spec = CircularProgressIndicatorSpec(context, null)
        // Without a colour, the spec keeps the colours it was built with from context.
        primaryColor?.let { spec.indicatorColors = intArrayOf(it) }
        chipIcon = IndeterminateDrawable.createCircularDrawable(context, spec)
        // Forced visible, since the spinner would stay hidden if the chip's icon was hidden.
        isChipIconVisible = true
    } else {
        chipIcon = null
    }
}
