/*
 * Builds a pill-shaped, full-width button 46dp tall: a card holding a white rounded row with an
 * icon, a bold fixed label and a second icon. All views are created once in the layout
 * initializer, and both icons load asynchronously through Coil from drawable resources. Taps on
 * the card go through the mutable clickListener field, so the owner can call setOnClickListener at
 * any time after construction, even while the view is shown.
 */
package app.brand

import androidx.core.content.ContextCompat
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import coil.imageLoader
import coil.request.ImageRequest
import app.util.applyTextStyle
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

internal class MoreBrandViewImpl(override val ctx: Context) : MoreBrandView {
    /**
     * Null until setOnClickListener runs, so taps before then do nothing. Only the most recent
     * callback is kept.
     */
    private var clickListener: (() -> Unit)? = null


    private val layout: FrameLayout = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        val card = context.viewFactory.createView(MaterialCardView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            setCardElevation(0.0f)
            // A 23dp radius is half of the card's 46dp height set below, which rounds the ends
            // into full semicircles. The value passes through toInt first, so at density 1.5 it
            // becomes 34px rather than 34.5.
            setRadius((23 * context.resources.displayMetrics.density).toInt().toFloat())
            setRippleColorResource(2131099874)
            // clickListener is read at tap time rather than captured here, so a callback set later
            // still takes effect.
            setOnClickListener {
                clickListener?.invoke()
            }
            val cardContent = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // The two setPadding calls combine: the first sets 2dp top and bottom, and the
                // second sets 3dp left and right while keeping that vertical padding.
                val verticalPadding = (2 * context.resources.displayMetrics.density).toInt()
                setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
                val horizontalPadding = (3 * context.resources.displayMetrics.density).toInt()
                setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
                setBackgroundResource(2131230958)
                val row = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    // The row's white background uses the same 23dp radius, so it follows the
                    // card's rounded outline.
                    background = GradientDrawable().apply {
                        setColor(Color.WHITE)
                        cornerRadius = (23 * context.resources.displayMetrics.density).toInt().toFloat()
                    }
                    val startIcon = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        // Coil takes a drawable resource id as data; the image arrives
                        // asynchronously, after this initializer has returned.
                        context.imageLoader.enqueue(ImageRequest.Builder(context).data(2131230959).target(this).build())
                    }
                    // Both icons are fixed 24dp squares centred vertically; the first has a 24dp
                    // start margin and the last a 12dp end margin.
                    addView(
                        startIcon,
                        LinearLayout.LayoutParams(
                            (24 * context.resources.displayMetrics.density).toInt(),
                            (24 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            marginStart = (24 * context.resources.displayMetrics.density).toInt()
                        }
                    )
                    val titleView = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        applyTextStyle()
                        com.google.android.material.textfield.FontPresets.applyBold(this)
                        textSize = 14f
                        // The label text is fixed here, and no method of this class changes it.
                        text = "همه اینفلوئنسرها"
                        setTextColor(ContextCompat.getColor(context, 2131099794))
                    }
                    // Zero width with weight 1 makes the label take all the space left between the
                    // icons. For example, a 300dp row minus two 24dp icons and 24dp plus 12dp of
                    // margins leaves 216dp.
                    addView(
                        titleView,
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            weight = 1.0f
                            gravity = Gravity.CENTER_VERTICAL
                        }
                    )
                    val endIcon = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        context.imageLoader.enqueue(ImageRequest.Builder(context).data(2131231041).target(this).build())
                    }
                    addView(
                        endIcon,
                        LinearLayout.LayoutParams(
                            (24 * context.resources.displayMetrics.density).toInt(),
                            (24 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                            marginEnd = (12 * context.resources.displayMetrics.density).toInt()
                        }
                    )
                }
                addView(row, FrameLayout.LayoutParams(-1, -1).apply {
                    gravity = -1
                })
            }
            addView(cardContent, FrameLayout.LayoutParams(-1, -1).apply {
                gravity = -1
            })
        }
        // The card fills the width, is 46dp tall and is centred in the outer frame; the 23dp
        // corner radii are half of this height.
        addView(card, FrameLayout.LayoutParams(-1, (46 * context.resources.displayMetrics.density).toInt()).apply {
            gravity = Gravity.CENTER
        })
    }

    override val root: FrameLayout get() = layout

    /**
     * Replaces any earlier callback; the card's own listener calls whichever one is stored.
     */
    override fun setOnClickListener(onClickListener: () -> Unit) {
        clickListener = onClickListener
    }
}
