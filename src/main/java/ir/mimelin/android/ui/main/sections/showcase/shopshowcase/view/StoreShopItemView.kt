/*
 * Builds an outlined shop card: white, 8dp corners, no elevation, a 1dp stroke and 8dp padding.
 * Inside it, a shimmer frame holds a ConstraintLayout with a 64dp image centered horizontally over
 * a medium-weight title. The shimmer content has a fixed width of 98dp. The card height follows
 * the content, because this class does not override onMeasure.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import app.text.ChipStyler
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

import ir.mimelin.android.R

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.textView

import app.util.FontProvider

class StoreShopItemView(context: Context) : MaterialCardView(context) {

    val imageView: ImageView
    val tvTitle: TextView
    /**
     * The only direct child of the card. It wraps the image and the title so both shimmer
     * together.
     */
    val shimmerFrameLayout: ShimmerFrameLayout

    init {
        imageView = ImageView(context)
        val textView = textView {
            typeface = FontProvider.getMediumFont(context)
            textSize = 12f
            ChipStyler.style(this)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(color(R.color.black_flat))
        }
        tvTitle = textView

        shimmerFrameLayout = ShimmerFrameLayout(context)

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        radius = dip(8f)
        cardElevation = 0f

        strokeWidth = dip(1)
        val padding = dip(8)
        setPadding(padding, padding, padding, padding)

        // The stroke color comes from a color-state-list resource, so it can change with the
        // view's state.
        setStrokeColor(ContextCompat.getColorStateList(context, R.color.mobizino_spin))

        val constraintLayout = shimmerFrameLayout.constraintLayout()

        // Constraining both the start and the end to the parent centers the image. With the
        // content 98dp wide, that leaves 17dp on each side.
        val imageParams = constraintLayout.lParams(constraintLayout.dip(64), constraintLayout.dip(64)) {
            topOfParent(constraintLayout.dip(12))
            startOfParent()
            endOfParent()
        }
        constraintLayout.addView(imageView, imageParams)

        // MATCH_CONSTRAINT fills the space between the 8dp insets, 82dp of the 98dp width. That
        // bounded width lets end ellipsizing cut long titles.
        val titleParams = constraintLayout.lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            topToBottomOf(imageView, constraintLayout.dip(16))
            startOfParent(constraintLayout.dip(8))
            endOfParent(constraintLayout.dip(8))
            // This bottom constraint makes the content height 12 + 64 + 16dp plus the title height
            // plus 16dp.
            bottomOfParent(constraintLayout.dip(16))
        }
        constraintLayout.addView(tvTitle, titleParams)

        val shimmerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        shimmerParams.gravity = -1
        shimmerFrameLayout.addView(constraintLayout, shimmerParams)

        // The fixed 98dp width sets the tile's content width. The card's padding is added outside
        // it.
        val rootParams = FrameLayout.LayoutParams(dip(98), ViewGroup.LayoutParams.MATCH_PARENT)
        rootParams.gravity = -1
        addView(shimmerFrameLayout, rootParams)
    }

}
