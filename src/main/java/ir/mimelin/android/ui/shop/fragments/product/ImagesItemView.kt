/*
 * Builds a gallery thumbnail in code: a shimmer frame holds a rounded, stroked card, and the card
 * holds a cropped picture and a centered play icon. The views are public so the caller can set the
 * picture, the play icon's visibility and the card's stroke.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import util.setupShimmer

/**
 * A thumbnail of the product's gallery: a bordered card holding the picture (the card's stroke
 * marks the selected one) and a play mark for a video; it shimmers until its picture arrives.
 */
class ImagesItemView(context: Context) : ShimmerFrameLayout(context) {

    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    val ivPlay = ImageView(context).apply { setImageResource(R.drawable.ic_play) }

    val cardView = MaterialCardView(context).apply {
        // Pixel sizes come from dp times density: at density 3 the stroke is 3px and the corner
        // radius is 18px.
        strokeWidth = (1 * resources.displayMetrics.density).toInt()
        radius = 6 * resources.displayMetrics.density
        addView(imageView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(ivPlay, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    init {
        // Runs after the property initializers, so the card and its children already exist when
        // the card is added.
        addView(cardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setupShimmer()
    }
}
