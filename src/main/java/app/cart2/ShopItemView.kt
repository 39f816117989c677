/*
 * Builds one list row for a purchase-state item with a name, a square count chip and an icon, all
 * laid out in a ConstraintLayout with rounded corners. The views and both drawables are created
 * once per instance, and bind() then overwrites the text, the colours and the image for each item.
 * Because bind() resets every per-item field, including clearing the image, one instance can be
 * rebound to many items in turn.
 */
package app.cart2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import api.shop.response.PurchaseStatesItem
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import app.ui.style.applyChipStyle
import app.ui.dpToPx
import app.util.FontProvider.getBoldFont
import app.util.FontProvider.getCachedFont
import app.util.getColorCompat
import app.util.loadImageWithCallback

class ShopItemView(override val ctx: Context) : ItemView {

    private val nameText: TextView = textView {
        typeface = getCachedFont(ctx)
        setTextColor(color(R.color.white))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
    }

    /**
     * Chip background with 3dp corners, a 1dp border and a white tint, used only by countText.
     */
    private val borderDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setTint(ctx.getColorCompat(R.color.white))
        cornerRadius = dpToPx(3).toFloat()
        setStroke(
            dpToPx(1),
            ContextCompat.getColor(ctx, R.color.grayDarkLight)
        )
    }

    private val countText: TextView = textView {
        typeface = getBoldFont(ctx)
        setTextColor(color(R.color.grayDark))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)

        // The padding and chip styling are applied after the border background is set, so they
        // work on top of it.
        background = borderDrawable
        gravity = Gravity.CENTER
        val padding = dpToPx(4)
        setPadding(padding, padding, padding, padding)
        applyChipStyle()
    }

    private val imageView: ImageView = imageView {
        adjustViewBounds = true
    }

    // Tinted per item in bind()
    private val tintBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dpToPx(8).toFloat()
    }

    /**
     * The row background is the single tintBackground instance, so each setTint call in bind()
     * recolours the whole row.
     */
    override val root: View = constraintLayout {
        background = tintBackground

        add(nameText, lParams(wrapContent, wrapContent) {
            topOfParent(dpToPx(20))
            startOfParent(dpToPx(24))
            endToStartOf(imageView, dpToPx(16))
            horizontalBias = 0.0f
        })
        // A width of 0 with a 1:1 ratio and both vertical edges tied to the parent makes the chip
        // a square as tall as the row; in a 48dp-tall row it is 48dp wide.
        add(countText, lParams(0, wrapContent) {
            topOfParent()
            bottomOfParent()
            startOfParent(dpToPx(24))
            dimensionRatio = "1:1"
        })
        // A height of 0 fills the row minus 6dp at the top and bottom; adjustViewBounds then sizes
        // the width from the image's aspect ratio.
        add(imageView, lParams(wrapContent, 0) {
            topOfParent(dpToPx(6))
            endOfParent(dpToPx(10))
            bottomOfParent(dpToPx(6))
        })
    }

    override fun bind(data: PurchaseStatesItem, position: Int) {
        nameText.text = data.nameFa

        countText.text = data.count.toString()
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a colour
        // string it understands, so a malformed value makes bind() fail at this step.
        tintBackground.setTint(Color.parseColor(data.backgroundColor))

        // Name color alternates between even and odd rows
        nameText.setTextColor(
            nameText.color(if (position % 2 == 0) R.color.green else R.color.white)
        )
        // With no icon URL the image is cleared, so a recycled row does not keep the previous
        // item's icon.
        data.iconUrl?.let {
            // The icon URL is passed along with the ic_cube_w24dp resource to the shared
            // image-loading helper.
            imageView.loadImageWithCallback(it, R.drawable.ic_cube_w24dp)
        } ?: imageView.setImageDrawable(null)

    }
}
