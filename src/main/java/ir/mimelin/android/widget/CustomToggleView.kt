/*
 * Draws a two-option toggle: a FrameLayout holding a selector image behind a horizontal row of two
 * equal-width ItemViews. rightSelectedState records the active side, and the constructor styles
 * both items and places the selector by gravity on that side. Each click animates the selector's x
 * between 4dp and 144dp over 300ms, restyles the deselected item when the animation starts and the
 * selected one when it ends, flips the state and then passes the new side to the listener.
 * toggleView moves the selector without animation to the side set at construction.
 */
package ir.mimelin.android.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.hide
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setTintColor
import app.util.tintDrawable
import app.view.tree.setBackgroundCompat
import ir.mimelin.android.R

/**
 * activeColor and inactiveColor are colour resource ids, not colour values; a null rightSelected
 * selects the right side.
 */
class CustomToggleView(
    context: Context,
    @ColorRes val activeColor: Int,
    @ColorRes val inactiveColor: Int,
    rightSelected: Boolean? = null
) : FrameLayout(context) {

    private val leftItem = ItemView(context)
    private val rightItem = ItemView(context)
    private var rightSelectedState = rightSelected ?: true
    /**
     * It is added to the frame before the item row, so it is drawn underneath the labels and
     * icons.
     */
    private val selectorView = ImageView(context).apply {
        setImageDrawable(
            ContextCompat.getDrawable(
                context, R.drawable.toggle_view_selector
            )
        )
    }
    private var itemClickListener: ((isSelectedRight: Boolean) -> Unit)? = null

    init {
        layoutParams = LayoutParamsFactory.createFrameParams(288, 48f, Gravity.CENTER)
        setBackgroundCompat(ContextCompat.getDrawable(context, R.drawable.toggle_view_bg))
        // The selected side gets the active colour and bold font, and the other side the inactive
        // colour and light font; after a click the deselected side gets the regular font instead.
        // The icon colour calls here tint nothing, since no icon drawable exists yet.
        if (rightSelectedState) {
            leftItem.setTextColor(inactiveColor)
            leftItem.setIconColor(inactiveColor)
            leftItem.setTypeface(FontProvider.getLightFont(context))
            rightItem.setTextColor(activeColor)
            rightItem.setIconColor(activeColor)
            rightItem.setTypeface(FontProvider.getBoldFont(context))
        } else {
            leftItem.setTextColor(activeColor)
            leftItem.setIconColor(activeColor)
            leftItem.setTypeface(FontProvider.getBoldFont(context))
            rightItem.setTextColor(inactiveColor)
            rightItem.setIconColor(inactiveColor)
            rightItem.setTypeface(FontProvider.getLightFont(context))
        }
        // Each item sits centred in its own frame with weight 1, so the two halves split the width
        // equally whatever the title lengths.
        val itemsLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(
                FrameLayout(context).apply {
                    addView(
                        leftItem,
                        LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.wrapContent, LayoutParamsFactory.matchParent, Gravity.CENTER)
                    )
                },
                LayoutParamsFactory.createLinearParamsGravityWeight(1, LayoutParamsFactory.matchParent, 1f, Gravity.CENTER)
            )
            addView(
                FrameLayout(context).apply {
                    addView(
                        rightItem,
                        LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.wrapContent, LayoutParamsFactory.matchParent, Gravity.CENTER)
                    )
                }, LayoutParamsFactory.createLinearParamsGravityWeight(1, LayoutParamsFactory.matchParent, 1f, Gravity.CENTER)
            )
        }
        // The selector is placed by gravity with a 4 margin on the selected side; clicks later
        // move it by setting x directly.
        if (rightSelectedState) {
            addView(
                selectorView,
                LayoutParamsFactory.createFrameParamsMargins(140, 40f, Gravity.CENTER_VERTICAL or Gravity.RIGHT, rightMargin = 4f)
            )
        } else {
            addView(
                selectorView,
                LayoutParamsFactory.createFrameParamsMargins(140, 40f, Gravity.CENTER_VERTICAL or Gravity.LEFT, 4f)
            )
        }

        addView(
            itemsLayout,
            LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent)
        )
        // Slide the selector to the other side and swap the item styles
        setOnClickListener {
            // With the left side currently selected, the selector slides from x 4dp to 144dp, a
            // move of 140, onto the right half.
            if (!rightSelectedState) {
                val animator = ObjectAnimator.ofFloat(selectorView, "x", intDpToPx(4), intDpToPx(144))
                animator?.duration = 300
                animator?.addListener(object : Animator.AnimatorListener {
                    // The old side is dimmed when the slide starts, but the new side is only
                    // highlighted when it ends, so for the 300ms neither looks active. A cancelled
                    // animation never highlights it.
                    override fun onAnimationStart(animation: Animator) {
                        leftItem.setTextColor(inactiveColor)
                        leftItem.setIconColor(inactiveColor)
                        leftItem.setTypeface(FontProvider.getRegularFont(context))
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        rightItem.setTextColor(activeColor)
                        rightItem.setIconColor(activeColor)
                        rightItem.setTypeface(FontProvider.getBoldFont(context))
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator?.start()
            } else {
                // With the right side currently selected, the selector slides back from 144dp to
                // 4dp and the roles of the items are swapped.
                val animator = ObjectAnimator.ofFloat(selectorView, "x", intDpToPx(144), intDpToPx(4))
                animator?.duration = 300
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        rightItem.setTextColor(inactiveColor)
                        rightItem.setIconColor(inactiveColor)
                        rightItem.setTypeface(FontProvider.getRegularFont(context))
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        leftItem.setTextColor(activeColor)
                        leftItem.setIconColor(activeColor)
                        leftItem.setTypeface(FontProvider.getBoldFont(context))
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator?.start()
            }
            // The state flips as soon as the animation starts, so the listener hears the new side
            // while the selector is still moving. A click mid-animation starts a fresh animator
            // from the fixed start value, making the selector jump.
            rightSelectedState = !rightSelectedState
            if (null != itemClickListener) {
                // Receives true when the right side is now selected.
                itemClickListener?.let { it(rightSelectedState) }
            }
        }
    }

    /**
     * Moves the selector onto the selected side once the view is laid out, without animating; the
     * item styles already follow the side from the constructor.
     */
    fun toggleView() {
        // Setting x overrides the gravity placement and uses the same two positions as the click
        // animation.
        post { selectorView.x = if (rightSelectedState) intDpToPx(144) else intDpToPx(4) }
    }

    fun setImageDrawableBackground() {
        selectorView.setImageDrawable(
            ContextCompat.getDrawable(
                context, R.drawable.bg_selected_toggle_view
            )
        )
    }

    fun setOnItemClickListener(onItemClickListener: (isSelectedRight: Boolean) -> Unit) {
        this.itemClickListener = onItemClickListener
    }

    fun setSelectorBackgroundColor(@ColorRes color: Int) {
        selectorView.setTintColor(color)
    }

    fun setLeftTitle(text: String) {
        leftItem.setText(text)
    }

    fun setRightTitle(text: String) {
        rightItem.setText(text)
    }

    /**
     * Icons are tinted once when set, left inactive and right active, regardless of which side is
     * selected; a later click restyles them.
     */
    fun setLeftIcon(@DrawableRes iconRes: Int) {
        leftItem.setDrawable(iconRes)
        leftItem.setIconColor(inactiveColor)
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        rightItem.setDrawable(iconRes)
        rightItem.setIconColor(activeColor)
    }

    fun clearIcons() {
        leftItem.clearIcon()
        rightItem.clearIcon()
    }

    /**
     * One option: a title taking the remaining width, followed by a fixed-size icon, arranged
     * horizontally.
     */
    class ItemView(context: Context) : LinearLayout(context) {
        private val titleView: TextView
        private val iconView: ImageView

        init {
            orientation = HORIZONTAL
            titleView = TextView(context).apply {
                typeface = FontProvider.getRegularFont(context)
                textSize = 12f
                textAlignment = TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
            }
            iconView = ImageView(context).apply {
                gravity = Gravity.CENTER
                setPadding(intDpToPxCeil(4), 0, intDpToPxCeil(4), 0)
            }
            addView(
                titleView,
                LayoutParamsFactory.createLinearParamsFull(0, LayoutParamsFactory.matchParent, 1f, Gravity.CENTER_VERTICAL, rightMargin = 4)
            )
            addView(
                iconView,
                LayoutParamsFactory.createLinearParamsGravity(32, 24, Gravity.CENTER)
            )
        }

        fun setText(text: String) {
            titleView.text = text
        }

        fun setDrawable(@DrawableRes drawableRes: Int) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
        }

        fun setTextColor(@ColorRes colorResId: Int) {
            titleView.setTextColor(ContextCompat.getColor(context, colorResId))
        }

        fun setIconColor(@ColorRes colorResId: Int) {
            // Does nothing while no icon drawable is set, so colours must be applied after
            // setDrawable to reach the icon.
            iconView.drawable?.tintDrawable(ContextCompat.getColor(context, colorResId))
        }

        fun setTypeface(typeface: Typeface?) {
            titleView.typeface = typeface
        }

        fun clearIcon() {
            iconView.hide()
        }

    }
}
