package app.category

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import api.shop.response.ShopType
import ir.mimelin.android.R
import app.text.ChipStyler
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import app.util.loadSmallRoundedImage
import app.util.setCardBackground
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

class ProductCardViewImpl(
    override val ctx: Context
) : ProductCardView {

    private val icon: ImageView = ctx.viewFactory.createView(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
    }

    private val title: TextView = ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        com.google.android.material.textfield.FontPresets.applyBold(this)
        textSize = 10f
        ChipStyler.style(this)
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }
    private val shimmer = ShimmerFrameLayout(ctx)

    override val root: MaterialCardView = MaterialCardView(ctx).apply {
        // The listener is registered once and calls whatever onClick holds at click time.
        setOnClickListener(::onCardClick)

        layoutDirection = View.LAYOUT_DIRECTION_RTL
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Gravity is left unspecified so the parent's default placement applies.
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        // 12dp corners with zero elevation give a rounded card that casts no shadow.
        radius = dpToPx(12).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.white))

        val padding = dpToPx(8)
        // The same 8dp sits on all four sides between the card edge and the content.
        shimmer.setPadding(padding, padding, padding, padding)

        val content = LinearLayout(wrapCtxIfNeeded(shimmer.context, 0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL

            // 52dp is only the starting size, because render resets it on every call.
            addView(icon, LinearLayout.LayoutParams(dpToPx(52), dpToPx(52)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })

            addView(title, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Leaves a 12dp gap between the icon and the title.
                topMargin = dpToPx(12)
            })
        }
        shimmer.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
        // The shimmer fills the card, so the shimmer effect covers the whole card face.
        addView(shimmer, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
    }

    override fun render(
        isLoading: Boolean,
        iconUrl: String?,
        title: String?,
        productType: ShopType
    ) {
        when {
            isLoading -> {
                shimmer.startShimmer()
                shimmer.showShimmer(true)
                icon.setCardBackground(dpToPx(24))
                // Eight spaces give the single-line title some width, so the placeholder does not
                // collapse to nothing.
                this.title.text = "        "
            }
            else -> {
                shimmer.stopShimmer()
                shimmer.hideShimmer()
                // A null URL or title leaves the previous image or text in place.
                iconUrl?.also { icon.loadSmallRoundedImage(it) }
                title?.also { this.title.text = it }
            }
        }
        // For example, a BRAND card gets a 90 × 90 dp icon, while every other shop type gets 52 ×
        // 52 dp.
        icon.updateLayoutParams<LinearLayout.LayoutParams> {
            val size = when (productType) {
                ShopType.BRAND -> dpToPx(90)
                else -> dpToPx(52)
            }
            width = size
            height = size
        }
    }

    /**
     * The default does nothing, so clicks before a callback is assigned are ignored.
     */
    override var onClick: (() -> Unit) = {}

    private fun onCardClick(view: View) {
        onClick()
    }
}
