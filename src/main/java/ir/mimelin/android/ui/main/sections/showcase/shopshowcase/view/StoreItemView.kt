/*
 * Builds a flat white store card, 8dp-rounded with no elevation. A shimmer frame inside it holds a
 * centered column with a 64dp image above a bold, end-ellipsized title. The image, title and
 * shimmer frame are public fields, so a binder can fill the content and control the shimmer. The
 * onMeasure override passes the card's height spec from the raw width and height specs. That
 * usually makes the card square.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import app.text.ChipStyler
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

import ir.mimelin.android.R

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout

import app.util.FontProvider

class StoreItemView(context: Context) : MaterialCardView(context) {

    val imageView: ImageView
    val tvTitle: TextView
    /**
     * The only direct child of the card. Its shimmer effect covers both the image and the title.
     */
    val shimmerFrameLayout: ShimmerFrameLayout

    init {
        imageView = ImageView(context)
        val textView = textView {
            typeface = FontProvider.getBoldFont(context)
            textSize = 14f
            ChipStyler.style(this)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(color(R.color.black_flat))
        }
        tvTitle = textView

        shimmerFrameLayout = ShimmerFrameLayout(context)

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        radius = dip(8f)
        cardElevation = 0f

        val linearLayout = shimmerFrameLayout.verticalLayout {
            gravity = Gravity.CENTER
        }

        // The side margins of 48dp plus the 64dp image make the column at least 160dp wide. A top
        // margin of 16dp separates the image from the card edge.
        val imageParams = LinearLayout.LayoutParams(linearLayout.dip(64), linearLayout.dip(64))
        imageParams.topMargin = linearLayout.dip(16)
        imageParams.marginStart = linearLayout.dip(48)
        imageParams.marginEnd = linearLayout.dip(48)
        linearLayout.addView(imageView, imageParams)

        // The bottom margin of 36dp leaves empty space under the title inside the card.
        val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleParams.topMargin = linearLayout.dip(16)
        titleParams.marginStart = linearLayout.dip(32)
        titleParams.marginEnd = linearLayout.dip(32)
        titleParams.bottomMargin = linearLayout.dip(36)
        linearLayout.addView(tvTitle, titleParams)

        val shimmerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        shimmerParams.gravity = -1
        shimmerFrameLayout.addView(linearLayout, shimmerParams)

        // -1 is FrameLayout's unspecified gravity, which means top-start. The shimmer frame fills
        // the card anyway.
        val rootParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootParams.gravity = -1
        addView(shimmerFrameLayout, rootParams)
    }

    /**
     * Measures with the larger of the two measure specs as the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The packed Int specs are compared with their mode bits included. Take a width of EXACTLY
        // 200px (0x400000C8) and a height of UNSPECIFIED (0). Since 0 <= 0x400000C8, the height
        // spec becomes the width spec, and the card is measured exactly 200 by 200.
        super.onMeasure(
            widthMeasureSpec,
            when {
                // An AT_MOST height spec has the top bit set, so as an Int it is negative. It
                // therefore loses to any EXACTLY or UNSPECIFIED width spec.
                heightMeasureSpec <= widthMeasureSpec -> widthMeasureSpec
                else -> heightMeasureSpec
            }
        )
    }

}
