/*
 * Installs a Shimmer alpha highlight on a ShimmerFrameLayout: the base at 0.7 alpha, the highlight
 * at full alpha, running on its own once set.
 */
package util

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Gives a loading card its shimmer: an alpha highlight that starts by itself; the card hides it
 * once its data is loaded.
 */
fun ShimmerFrameLayout.setupShimmer() {
    setShimmer(
        Shimmer.AlphaHighlightBuilder()
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(1f)
            .setAutoStart(true)
            .build()
    )
}
