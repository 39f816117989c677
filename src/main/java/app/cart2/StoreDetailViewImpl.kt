/*
 * Builds a store screen entirely in code and exposes it as a ShopCartView. Each view is created up
 * front as a property, then scrollView assembles them into one vertical right-to-left column: a
 * start-payment label, a header with the store icon, category and title, a row with the
 * paymentState and cartSummary cards side by side, a dashed divider and the cartItems card.
 * showStore fills the header from a Store.
 */
package app.cart2

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.updatePadding
import app.util.ColorResolver
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds
import app.ui.core.createLayoutParams
import app.util.FontProvider
import app.util.loadRoundedImage
import app.view.tree.TextViewUtils
import app.view.tree.ViewBackgrounds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store

class StoreDetailViewImpl(ctx: Context) : ShopCartView {
    override val ctx: Context = ctx

    /**
     * A getter rather than a stored initializer, because scrollView is declared further down. An
     * initializer here would run first and capture null.
     */
    override val root: ScrollView
        get() = scrollView

    // Converts a dp value to pixels with the screen density
    private val Int.dp: Int
        get() = (this * ctx.resources.displayMetrics.density).toInt()

    /**
     * Keeps the fraction, unlike the Int variant above, which truncates: 35.dp at density 1.5
     * gives 52, while 35f.dp gives 52.5.
     */
    private val Float.dp: Float
        get() = this * ctx.resources.displayMetrics.density


    /**
     * Top banner: the start_payment string at 9sp bold gray over the arrow_left background. Only
     * the horizontal padding is set, 10dp per side, and the current vertical padding is kept.
     */
    val labelView: TextView = viewFactory(ctx).create(
        TextView::class.java,
        wrapCtxIfNeeded(ctx, 0)
    ).apply {
        id = View.NO_ID
        text = ctx.getString(R.string.start_payment)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        typeface = FontProvider.getBoldFont(ctx)
        TextViewUtils.setTextColor(this, Color.parseColor("#5F5F5F"))
        TextViewUtils.setBackgroundRes(this, R.drawable.arrow_left)
        gravity = Gravity.CENTER_VERTICAL
        val horizontalPadding = 10.dp
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    /**
     * Stays blank until showStore loads the store icon. It is shown 35dp square and centered
     * inside iconFrame.
     */
    val iconView: ImageView =
        viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0))
            .apply { id = View.NO_ID }

    val titleView: TextView = viewFactory(ctx).create(
        TextView::class.java,
        wrapCtxIfNeeded(ctx, 0)
    ).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ColorResolver.resolveColor(context, R.color.body_text))
    }

    val categoryView: TextView = viewFactory(ctx).create(
        TextView::class.java,
        wrapCtxIfNeeded(ctx, 0)
    ).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        typeface = FontProvider.getBoldFont(ctx)
        setTextColor(ColorResolver.resolveColor(context, R.color.gray_text))
    }

    /**
     * Circular light-blue backdrop for the icon. The frame gets 50dp in the header, so the
     * centered 35dp icon leaves a 7.5dp ring on each side.
     */
    val iconFrame: FrameLayout =
        FrameLayout(wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            TextViewUtils.setBackgroundRes(this, R.drawable.circle_light_blue)
            val lp =
                FrameLayout.LayoutParams(35.dp, 35.dp).apply { gravity = Gravity.CENTER }
            addView(iconView, lp)
        }

    /**
     * Three separate card instances, placed in the layout below and exposed through the
     * ShopCartView properties.
     */
    override val cartSummary: PaymentCardView = ctx.createProductCardView()
    override val paymentState: PaymentCardView = ctx.createProductCardView()
    override val cartItems: PaymentCardView = ctx.createProductCardView()
    /**
     * Dashed separator: the rectangle outline is stroked with 4dp dashes and 5dp gaps at phase 0,
     * and the view is laid out 1dp tall at full width.
     */
    val divider: View = viewFactory(ctx).create(
        View::class.java,
        wrapCtxIfNeeded(ctx, 0)
    ).apply {
        id = View.NO_ID
        background = ShapeDrawable(RectShape()).apply {
            paint.apply {
                color = Color.parseColor("#D9D9D9")
                style = Paint.Style.STROKE
                pathEffect = DashPathEffect(
                    floatArrayOf(
                        4f.dp, 5f.dp
                    ), 0f
                )
            }
        }
    }


    val scrollView: ScrollView =
        ScrollView(wrapCtxIfNeeded(this.ctx, 0)).apply {
            id = View.NO_ID
            addView(
                LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    // Under RTL, start-based margins and constraints resolve to the right side,
                    // while leftMargin and rightMargin stay absolute.
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                    ViewBackgrounds.setBackgroundColorRes(this, R.color.white)

                    // -1 is MATCH_PARENT, so the label is full width minus 16dp on each side, at a
                    // fixed 80dp height.
                    addView(labelView, LinearLayout.LayoutParams(-1, 80.dp).apply {
                        topMargin = 12.dp
                        leftMargin = 16.dp
                        rightMargin = 16.dp
                    })

                    // Header: iconFrame is pinned to the top and start, categoryView sits beside
                    // it, and titleView sits under categoryView with the same start offset.
                    addView(ConstraintLayout(wrapCtxIfNeeded(context, 0)).apply {
                        id = View.NO_ID
                        addView(iconFrame, createLayoutParams(this, 50.dp, 50.dp).apply {
                            topToTop = PARENT_ID
                            startToStart = PARENT_ID
                            marginStart = 16.dp
                            // validate() is called after the constraint fields are set, so the
                            // params recompute their resolved values before layout.
                            validate()
                        })
                        addView(categoryView, createLayoutParams(this, -2, -2).apply {
                            topToTop = PARENT_ID
                            // Constraints refer to views by id, and these views were created with
                            // View.NO_ID, so each referenced id is taken from
                            // ViewIds.existingOrNewId.
                            startToEnd = ViewIds.existingOrNewId(iconFrame)
                            marginStart = 18.dp
                            validate()
                        })

                        addView(titleView, createLayoutParams(this, -2, -2).apply {
                            topToBottom = ViewIds.existingOrNewId(categoryView)
                            topMargin = 6.dp
                            startToEnd = ViewIds.existingOrNewId(iconFrame)
                            marginStart = 18.dp
                            validate()
                        })
                    }, LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = 20.dp
                    })

                    addView(LinearLayout(wrapCtxIfNeeded(context, 0)).apply {
                        id = View.NO_ID
                        // paymentState is added before cartSummary; under RTL cartSummary
                        // appears further toward the end.
                        addView(
                            paymentState.root,
                            LinearLayout.LayoutParams(0, 196.dp).apply { weight = 1f })
                        // Both cards have width 0 and weight 1, so they split the leftover width
                        // equally. On a 360dp-wide screen, 360 minus 48 side margins minus the 20
                        // gap leaves 292dp, or 146dp per card, each 196dp tall.
                        addView(
                            cartSummary.root,
                            LinearLayout.LayoutParams(0, 196.dp).apply {
                                weight = 1f
                                marginStart = 20.dp
                            })
                    }, LinearLayout.LayoutParams(-1, -2).apply {
                        leftMargin = 24.dp
                        rightMargin = 24.dp
                        topMargin = 30.dp
                    })

                    addView(divider, LinearLayout.LayoutParams(-1, 1.dp).apply {
                        topMargin = 16.dp
                    })

                    // Full width minus 24dp on each side, at a fixed 146dp height.
                    addView(cartItems.root, LinearLayout.LayoutParams(-1, 146.dp).apply {
                        topMargin = 16.dp
                        leftMargin = 24.dp
                        rightMargin = 24.dp
                    })
                },
                // -1 leaves the gravity unspecified
                FrameLayout.LayoutParams(-1, -2).apply { gravity = -1 }
            )
            // With clipToPadding off, the 24dp bottom padding becomes scrollable space, so the
            // last card can end above the bottom edge instead of being clipped.
            updatePadding(bottom = 24.dp)
            clipToPadding = false
        }


    /**
     * A null icon leaves iconView untouched, so an image loaded earlier stays. A null category
     * shows as empty text.
     */
    override fun showStore(data: Store) {
        titleView.text = data.title
        data.icon?.let { iconView.loadRoundedImage(it) }

        categoryView.text = data.persianCategory ?: ""
    }


}
