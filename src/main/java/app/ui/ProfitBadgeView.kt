/*
 * Builds a rounded card with an icon and a panel beside it that holds a label and a profit amount,
 * and the panel opens and closes with an animation. setProfit fills the texts and hides the card
 * when the profit is zero. setMarkUpKey stores the key that a tap on the panel passes to the
 * callback. setIsExtended animates the panel between a collapsed width over the icon and an
 * expanded width, and records the state in shown and the number of expansions in showCount. An
 * expansion requested without ignoreShowLimit succeeds only while no expansion has happened yet,
 * and icon taps bypass that limit. setShowing scales the whole card in or out, and collapses the
 * panel first when it is open.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.AppHelpers
import app.util.FontProvider
import app.util.setVisibleOrGone
import app.util.show
import app.util.ColorResolver
import app.util.toPersianDigits
import app.util.ViewIds
import app.ui.core.LayoutParamsFactory
import app.view.tree.LayoutSizes
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R

class ProfitBadgeView(
    override val ctx: Context,
    private val onMarkUpClickListener: (String) -> Unit
) : ProfitControl {

    /**
     * True while the price panel is expanded; read through isShown and written only by
     * setShownState inside setIsExtended.
     */
    private var shown: Boolean = false
    /**
     * Counts every expansion and is never reset, so once it is above zero only calls with
     * ignoreShowLimit set can expand the panel again.
     */
    private var showCount: Int = 0

    private val iconView: ImageView
    private val labelText: TextView
    private val priceText: TextView
    private val priceLayout: ConstraintLayout
    private var markUpKey: String? = null
    /**
     * Holds the running scale animation so that a new one can cancel it before starting.
     */
    private var scaleAnimator: ValueAnimator? = null
    override val root: MaterialCardView

    init {
        priceText = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.color(context, 2131099918))
            textSize = 14f
            // the body-text font
            typeface = FontProvider.getRegularFont(context)
        }
        labelText = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.generateViewId()
            typeface = FontProvider.getBoldFontCompat(context)
            setText(R.string.your_profit_for_buying_this_product)
            setTextColor(Color.parseColor("#FFD700"))
            setShadowLayer(
                dpToPx(2).toFloat(),
                0f,
                dpToPx(1).toFloat(),
                ContextCompat.getColor(context, 2131099791)
            )
        }
        priceLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.generateViewId()
            // The panel starts fully transparent and becomes opaque only when setIsExtended
            // expands it.
            alpha = 0f
            isClickable = true
            isFocusable = true
            setOnClickListener {
                // The emptiness check ensures the key is non-null before the forced unwrap, and an
                // empty key triggers nothing.
                if (markUpKey.isNullOrEmpty().not()) onMarkUpClickListener.invoke(markUpKey!!)
            }
            // Add labelText
            addView(
                labelText,
                LayoutParamsFactory.create(this, -2, -2).apply {
                    // -2 is WRAP_CONTENT. Each margin is read before its constraint is set and
                    // written back after, so only the constraint changes; the label sits at the
                    // parent's end, dpToPx(8) below the top.
                    val keptMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = keptMarginEnd
                    val labelTopMargin = dpToPx(8)
                    topToTop = 0
                    topMargin = labelTopMargin
                    validate()
                }
            )

            // Add priceText
            addView(
                priceText,
                LayoutParamsFactory.create(this, -2, -2).apply {
                    // The amount is pinned to the parent's bottom end, under the label, with
                    // dpToPx(4) below it.
                    val priceBottomMargin = dpToPx(4)
                    bottomToBottom = 0
                    bottomMargin = priceBottomMargin
                    val keptMarginEnd = marginEnd
                    endToEnd = 0
                    marginEnd = keptMarginEnd
                    validate()
                }
            )

            // Add icon
            val arrow = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(2131230931)
            }
            addView(
                arrow,
                LayoutParamsFactory.create(this, -2, -2).apply {
                    // Constraining both the top and the bottom to the parent centers the arrow
                    // vertically, and it sits dpToPx(30) before the label's start edge.
                    val keptTopMargin = topMargin
                    topToTop = 0
                    topMargin = keptTopMargin
                    val keptBottomMargin = bottomMargin
                    bottomToBottom = 0
                    bottomMargin = keptBottomMargin
                    val arrowMarginEnd = dpToPx(30)
                    val keptGoneEndMargin = goneEndMargin
                    endToStart = ViewIds.existingOrNewId(labelText)
                    marginEnd = arrowMarginEnd
                    goneEndMargin = keptGoneEndMargin
                    validate()
                }
            )
        }

        iconView = ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.generateViewId()
            setImageResource(2131231479)
            scaleType = ImageView.ScaleType.FIT_XY
        }


        root = ctx.viewFactory.createView(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            id = 2131362901
            // In RTL direction, start is the right side, so end-aligned children such as the icon
            // sit at the card's left edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = dpToPx(28).toFloat()
            cardElevation = dpToPx(3).toFloat()
            val content = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                val background = context.viewFactory.createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    id = View.generateViewId()
                    setImageResource(2131231478)
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                addView(
                    background,
                    LayoutParamsFactory.create(this, -1, -1).apply {
                        // Negative margins let the background image extend past the content area
                        // by dpToPx(16) on every side.
                        val margin = dpToPx(-16)
                        leftMargin = margin
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                        validate()
                    }
                )
                addView(
                    iconView,
                    LayoutParamsFactory.create(this, dpToPx(56), dpToPx(56)).apply {
                        val keptMarginEnd = marginEnd
                        endToEnd = 0
                        marginEnd = keptMarginEnd
                        val keptTopMargin = topMargin
                        topToTop = 0
                        topMargin = keptTopMargin
                        val keptBottomMargin = bottomMargin
                        bottomToBottom = 0
                        bottomMargin = keptBottomMargin
                        validate()
                    }
                )

                addView(
                    priceLayout,
                    LayoutParamsFactory.create(this, 0, -1).apply {
                        val keptMarginEnd = marginEnd
                        endToEnd = 0
                        marginEnd = keptMarginEnd
                        val keptMarginStart = marginStart
                        val keptGoneStartMargin = goneStartMargin
                        startToStart = ViewIds.existingOrNewId(iconView)
                        marginStart = keptMarginStart
                        goneStartMargin = keptGoneStartMargin
                        validate()
                    }
                )
                // The panel is added after the icon and overlaps it, so the icon is raised to draw
                // above it and to receive taps first.
                iconView.bringToFront()
                iconView.setOnClickListener {
                    // Tapping the icon toggles the panel and bypasses the one-time expansion
                    // limit.
                    setIsExtended(!this@ProfitBadgeView.isShown(), ignoreShowLimit = true)
                }
            }
            addView(content, FrameLayout.LayoutParams(-1, -1).apply { gravity = -1 })
        }
    }

    override fun setProfit(profit: Long, isGeneral: Boolean, isCountBased: Boolean, baseRial: Int) {
        // A zero profit hides the card, and any other value, including a negative one, makes it
        // visible.
        setVisibleOrGone(root, profit != 0L)
        // The label is rewritten only for general profits. Otherwise it keeps the text it last
        // had, which starts as the per-product string set in init.
        if (isGeneral) {
            if (isCountBased) {
                labelText.text = ctx.getString(R.string.your_profit_for_each_transaction)
            } else {
                labelText.text = ctx.getString(
                    R.string.your_profit_for_x_amount_of_purchase,
                    AppHelpers.formatNumber((baseRial / 10).toLong()).toPersianDigits()
                )
            }
        }
        val mediumFont = FontProvider.getMediumFont(ctx)
        val toman = ctx.getString(R.string.toman)
        val regularFont = FontProvider.getRegularFont(ctx)
        // The formatted amount and the currency word are joined into one white spannable, using
        // the two fonts and the sizes 14 and 12 passed here.
        val spannableText = AppHelpers.buildStartAlignedSpannable(
            AppHelpers.formatNumber(profit),
            toman,
            Color.WHITE,
            Color.WHITE,
            mediumFont,
            regularFont,
            14f,
            12f
        )
        priceText.text = spannableText
    }

    override fun setShowing(visible: Boolean) {
        // Showing makes the root visible first so the scale animation can be seen. Hiding leaves
        // visibility as it is and only scales the card down to 0.
        if (visible) show(root)
        // An open panel is collapsed first, and the card scales only once that transition ends; a
        // closed panel scales at once.
        if (isShown()) {
            setIsExtended(false, onTransitionEnd = {
                setVisibleDeferred(visible)

            }, ignoreShowLimit = false)
        } else {
            setVisibleScaled(visible)
        }
    }

    private fun setVisibleDeferred(visible: Boolean) {
        setVisibleScaled(visible)
    }

    private fun setVisibleScaled(visible: Boolean) {
        // Posting defers the animation to a later message on the view's queue instead of running
        // it inside the caller.
        root.post {
            animateScale(visible)
        }
    }

    private fun animateScale(visible: Boolean) {
        // Any running animator is cancelled and the new one starts from the current scaleX, so
        // reversals stay continuous: hiding at scale 0.6 animates from 0.6 to 0 over 200 ms.
        scaleAnimator?.cancel()
        scaleAnimator = ValueAnimator.ofFloat(root.scaleX, if (visible.not()) 0f else 1f).apply {
            duration = 200L
            addUpdateListener {
                val value = it.animatedValue as Float
                root.scaleX = value
                root.scaleY = value
            }
        }
        scaleAnimator?.start()
    }

    override fun setIsExtended(
        extended: Boolean,
        onTransitionEnd: () -> Unit,
        ignoreShowLimit: Boolean
    ) {
        // A request for the current state returns at once, so repeated calls neither animate nor
        // count.
        if (extended == isShown()) return
        // Without ignoreShowLimit, expansion is refused once any earlier expansion has happened;
        // collapsing is never limited.
        if (showCount > 0 && extended && ignoreShowLimit.not()) return
        if (extended) {
            showCount++
        }
        val layout = priceLayout
        val layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams)

        // Start transition
        TransitionManager.endTransitions(root)
        val transition: Transition = AutoTransition().apply {
            duration = 200L
            addListener(TransitionEndListener {
                onTransitionEnd.invoke()
            })
        }
        // The transition must begin before the layout params change so that it captures the old
        // layout and animates to the new one.
        TransitionManager.beginDelayedTransition(root, transition)
        // Stays 0 (MATCH_CONSTRAINT) when collapsing, so the panel again spans from the icon's
        // start to the parent's end.
        var finalWidth = 0
        if (!extended) {
            layout.alpha = 0f
            // Animate to collapsed state
            with(layoutParams) {
                val margin = marginEnd
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = margin
                val keptMarginStart = marginStart
                val keptGoneStartMargin = goneStartMargin
                // Collapsing restores the start constraint to the icon while keeping the current
                // margins.
                startToStart = ViewIds.existingOrNewId(iconView)
                marginStart = keptMarginStart
                goneStartMargin = keptGoneStartMargin
            }
        } else {
            layout.alpha = 1f
            // Animate to expanded state
            with(layoutParams) {
                // Expanding pins the panel between the parent's start and end, and the dpToPx(64)
                // end margin leaves room for the dpToPx(56) icon.
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = dpToPx(18)
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = dpToPx(64)
            }
            // The expanded width comes from LayoutSizes, not from the constraints.
            finalWidth = LayoutSizes.getWidth()
        }
        layoutParams.width = finalWidth
        setShownState(extended)
        // Reassigning the params requests the layout pass that the delayed transition animates.
        // shown is already updated at that point, so isShown reports the target state.
        layout.layoutParams = layoutParams
    }

    override fun setMarkUpKey(markUpKey: String?) {
        // The key is read only on panel taps, and a null or empty key disables the callback.
        this.markUpKey = markUpKey
    }

    private fun setShownState(extended: Boolean) {
        shown = extended
    }

    /**
     * Passes only onTransitionEnd on to the callback; cancel, pause and resume do nothing.
     */
    private inner class TransitionEndListener(private val onEnd: () -> Unit) :
        Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {
            onEnd.invoke()
        }

        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }
    private fun isShown(): Boolean {
        return shown
    }
}
