/*
 * Replaces any edge effect factory set before on this list.
 */
package overscroll

import android.widget.EdgeEffect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Tints the glow shown when the list is pulled past either end.
 */
fun RecyclerView.setOverScrollColor(@ColorInt color: Int) {
    edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        // A new EdgeEffect is built for every direction with the same color, and direction is
        // ignored. EdgeEffect.setColor needs API 21.
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
            EdgeEffect(view.context).apply { this.color = color }
    }
}
