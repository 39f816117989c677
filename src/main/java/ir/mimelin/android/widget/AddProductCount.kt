/*
 * Shows a cart quantity stepper: an add button, a count label and a remove-or-delete button in a
 * rounded, outlined row laid out right to left. The first init block builds the children and wires
 * the clicks. The second init block adds them to this row, so it must stay after the first. A tap
 * on either button swaps the label for a looping animation, then passes true (add) or false
 * (remove) and this view to the listener. The view never changes the count itself; the caller
 * later calls setProductCount and setInLoading(false).
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ColorResolver
import app.text.ChipStyler
import app.ui.createIconButtonWithDefaults
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.FontProvider
import app.util.getContextColor
import app.util.setVisibleOrGone
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

@SuppressLint("ViewConstructor")
class AddProductCount constructor(context: Context) : LinearLayout(context) {
    private val incrementButton: MaterialButton
    private val countText: TextView
    private val decrementButton: MaterialButton
    private val loadingView: LottieAnimationView
    /**
     * Setting this only swaps the decrement icon and invalidates; the label is not touched, so
     * callers wanting new text use setProductCount. At 1 or below the button shows the delete
     * icon, because removing one more empties the item; from 2 up it shows the remove icon. The
     * initial 0 does not run the setter, so the first delete icon comes from the button's
     * construction.
     */
    var number = 0
        set(value) {
            if (value <= 1) {
                decrementButton.setIconResource(R.drawable.ic_delete)
                decrementButton.setIconTintResource(R.color.gray_600)
            } else {
                decrementButton.setIconResource(R.drawable.ic_remove)
                decrementButton.setIconTintResource(R.color.gray_600)
            }
            field = value
            invalidate()
        }
    private val countContainer: FrameLayout
    var maxNumber = -1
    /**
     * Must be assigned before either button is tapped, since both click handlers call it
     * unconditionally and reading an unassigned lateinit throws.
     */
    lateinit var onNumberChangeListener: (Boolean, AddProductCount) -> Unit

    init {
        val density = context.resources.displayMetrics.density

        // Increment button
        incrementButton = context.createIconButtonWithDefaults(
            iconResId = R.drawable.ic_add,
            buttonColor = R.color.gray_600,
            rippleColor = R.color.ripple
        )

        // Count label
        countText = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            ChipStyler.style(this)
            typeface = FontProvider.getMediumFont(context)
            textSize = 18f
            setTextColor(ColorResolver.getColor(this.context, R.color.gray_600))
            text = number.toString()
        }

        // Decrement button
        decrementButton = context.createIconButtonWithDefaults(
            iconResId = R.drawable.ic_delete,
            buttonColor = R.color.gray_600,
            rippleColor = R.color.ripple
        )

        // Loading view
        loadingView = context.viewFactory.createView(LottieAnimationView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setAnimation(R.raw.progress_loading)
            repeatCount = LottieDrawable.INFINITE
            pauseAnimation()
            visibility = View.GONE
        }

        // FrameLayout to stack countText and loadingView
        countContainer = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // 32 dp in pixels, e.g. 64 px at density 2; both stacked children share it, so the
            // animation covers exactly the label's square.
            val size = (32 * density).toInt()

            // Add countText (bottom layer)
            addView(countText, FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            })

            // Add loadingView (top layer)
            addView(loadingView, FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER
            })
        }

        // AddProductCount container
        layoutDirection = LAYOUT_DIRECTION_RTL
        background = GradientDrawable().apply {
            setColor(getContextColor(R.color.gray_1000))
            setStroke((1 * density).toInt(), ContextCompat.getColor(context, R.color.gray_300_night))
            cornerRadius = 10f * density
        }

        decrementButton.setOnClickListener {
            // Loading goes on before the callback runs; only a later setInLoading(false) from the
            // caller brings the count back.
            setInLoading(true)
            onNumberChangeListener.invoke(false, this)
        }
        incrementButton.setOnClickListener {
            setInLoading(true)
            onNumberChangeListener.invoke(true, this)
        }
    }

    /**
     * Keeps exactly one of the two stacked children visible; the animation plays only while shown
     * and is paused while hidden.
     */
    fun setInLoading(isLoading: Boolean) {
        if (!isLoading) loadingView.pauseAnimation() else loadingView.playAnimation()
        loadingView.setVisibleOrGone(isLoading)
        countText.setVisibleOrGone(!isLoading)
    }

    /**
     * Goes through the number setter for the icon and also sets the text, e.g. 1 shows "1" with
     * the delete icon.
     */
    fun setProductCount(number: Int) {
        this.number = number
        countText.text = number.toString()
    }

    /** The count callers set from the cart; the same as [setProductCount]. */
    @JvmName("applyNumber")
    fun setNumber(number: Int) = setProductCount(number)

    /** The most items that may be added; -1 means no limit. */
    @JvmName("applyMaxNumber")
    fun setMaxNumber(max: Int) {
        maxNumber = max
    }

    @JvmName("applyOnNumberChangeListener")
    fun setOnNumberChangeListener(listener: (Boolean, AddProductCount) -> Unit) {
        onNumberChangeListener = listener
    }

    init {
        // Layout
        val density = context.resources.displayMetrics.density
        val size = (32 * density).toInt()
        // Buttons are fixed 32 dp squares; the start margin here and the end margin on decrement
        // pad the row's outer edges, which under RTL are its right and left sides.
        addView(incrementButton, LayoutParams(size, size).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMarginStart((8 * density).toInt())
        })
        addView(countContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(decrementButton, LayoutParams(size, size).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMarginEnd((8 * density).toInt())
        })
    }
}
