/*
 * A horizontal quantity stepper with a minus button, a central count (or a looping loading
 * animation in its place) and a plus button, laid out left to right in every locale. A click
 * changes number at once, reports the change with the product id to onNumberChangeListener, and
 * switches to the loading state. Loading lasts until setInLoading(false) is called, and the shown
 * count text changes only through setProductCount. The number setter shows or hides the minus
 * button and the count slot, and picks icons for zero, one and more.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.createIconButton
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import app.text.ChipStyler
import app.util.FontProvider
import app.util.getContextColor
import app.util.hide
import app.util.setVisibleOrGone
import app.util.show

class ChangeProductCount constructor(
    context: Context,
) : LinearLayout(context) {

    private val plusButton: MaterialButton = context.createIconButton(
        icon = R.drawable.vec_add_nor,
        iconColorRes = R.color.txt_counter,
        backgroundColorRes = R.color.bg_controls,
    )

    private val countText: TextView = textView {
        ChipStyler.style(this)
        typeface = FontProvider.getMediumFont(context)
        textSize = 18f
        setTextColor(color(R.color.txt_counter))
        // Set while the property initialisers run, before number (declared below) is: its start, 0.
        text = 0.toString()
    }
    private val minusButton: MaterialButton = context.createIconButton(
        icon = R.drawable.vec_remove_nor,
        iconColorRes = R.color.txt_counter,
        backgroundColorRes = R.color.bg_controls,
    )
    /**
     * The animation starts as soon as this view is built; init then cancels it and hides it
     * through setInLoading(false).
     */
    private val loadingView = view<LottieAnimationView> {
        setAnimation(R.raw.loading)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }

    /**
     * The count text and the loading view share one centred 32 by 32 slot, and setInLoading
     * switches between them.
     */
    private val container = frameLayout {
        addView(
            countText, FrameLayout.LayoutParams(
                dip(32),
                dip(32)
            ).apply { gravity = Gravity.CENTER }
        )
        addView(
            loadingView, FrameLayout.LayoutParams(
                dip(32),
                dip(32)
            ).apply { gravity = Gravity.CENTER }
        )
    }
    /**
     * Stays null until setProductId is called; while it is null, clicks still change number and
     * show loading, but no listener is called.
     */
    private var productId: String? = null
    /**
     * Once productId is set, this must be assigned before the first click, because reading an
     * unassigned lateinit throws.
     */
    lateinit var onNumberChangeListener: (productId: String, isIncrement: Boolean, countView: ChangeProductCount) -> Unit

    /**
     * Kotlin does not run this setter for the initial 0, so init repeats the zero-state hiding
     * itself. Going from 2 to 1 swaps the minus icon from vec_del_mini to vec_delete; going from 1
     * to 0 hides the minus button and the count slot and stops the animation.
     */
    var number: Int = 0
        set(value) {
            // Started before the visibility and icon changes below, so that the transition
            // animates them.
            TransitionManager.beginDelayedTransition(this)
            if (value == 0) {
                stopLoading()
                container.hide()
                minusButton.hide()
                plusButton.setIconResource(R.drawable.vec_IC_Plus)
            } else {
                container.show()
                minusButton.show()
                minusButton.apply {
                    when {
                        value > 1 -> {
                            setIconResource(R.drawable.vec_del_mini)
                            setIconTintResource(R.color.txt_counter)
                        }

                        else -> {
                            setIconResource(R.drawable.vec_delete)
                            setIconTintResource(R.color.txt_counter)
                        }
                    }
                }
                plusButton.setIconResource(R.drawable.vec_add_nor)
            }
            // The field is written after the view changes, so code inside this block still reads
            // the old value through number.
            field = value
            invalidate()
        }

    private fun decrement(counter: View) {
        // The guard keeps number from going below 0; at 0 the minus button is hidden anyway.
        if (this.number >= 1) {
            // countText is not rewritten here; the loading state set two lines below hides it
            // instead.
            this.number = this.number - 1
            productId?.let { onNumberChangeListener(it, false, this) }
            setInLoading(true)
        }
    }

    private fun increment(counter: View) {
        // There is no upper bound: each click adds one and notifies the listener with isIncrement
        // set to true.
        this.number = this.number + 1
        productId?.let { onNumberChangeListener(it, true, this) }
        setInLoading(true)
    }

    /**
     * While loading, the animation plays and the count is hidden; otherwise the count is shown and
     * the animation is cancelled.
     */
    fun setInLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView.playAnimation()
        } else {
            loadingView.cancelAnimation()
        }
        loadingView.setVisibleOrGone(isLoading)
        countText.setVisibleOrGone(!isLoading)
    }

    /**
     * The only place countText is written after construction; the number setter handles only
     * visibility and icons.
     */
    fun setProductCount(number: Int) {
        this.number = number
        countText.text = number.toString()
    }

    fun setProductId(id: String) {
        productId = id
    }

    init {
        // Forced left to right so that minus stays on the left and plus on the right even in a
        // right-to-left locale.
        this.layoutDirection = LAYOUT_DIRECTION_LTR
        setPadding(dip(8), paddingTop, dip(8), paddingBottom)
        container.hide()
        setInLoading(false)
        minusButton.hide()
        background = GradientDrawable().apply {
            setColor(getContextColor(R.color.bg_extra))
            setStroke(dip(1), ContextCompat.getColor(context, R.color.border))
            cornerRadius = dip(10f)
        }
        // These are function references to the private handlers; the View argument they receive is
        // never read.
        minusButton.setOnClickListener(::decrement)
        plusButton.setOnClickListener(::increment)
        addView(minusButton, LinearLayout.LayoutParams(dip(32), dip(32)).apply { gravity = Gravity.CENTER })
        addView(
            container,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
        addView(plusButton, LinearLayout.LayoutParams(dip(32), dip(32)).apply { gravity = Gravity.CENTER })
    }

    /**
     * This only cancels the animation and leaves visibility as it is, unlike setInLoading(false).
     */
    fun stopLoading() {
        loadingView.cancelAnimation()
    }
}
