/*
 * Builds a white price summary row: a blue-tinted icon on the right, a passenger line with a
 * per-passenger price under it to the icon's left, and the total price centered vertically at the
 * left edge. The children are fields, and the second init block adds them and positions them
 * through successive ConstraintSet passes. setData fills all three texts in one call, and
 * setIconDrawableRes swaps the icon.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPxCeil

class PassengerPriceView(context: Context) : ConstraintLayout(context) {
    /**
     * Runs before the child fields are created, so it only configures the row itself.
     */
    init {
        id = generateViewId()
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        setBackgroundColor(Color.WHITE)
    }

    /**
     * The total is set from a CharSequence in setData, so styled text keeps its spans.
     */
    private val priceView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296264,
        textSize = 13f,
        textColor = R.color.textColorYellow,
    ).apply {
        id = generateViewId()
    }

    private val passengersView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296264,
        textSize = 14f,
        textColor = R.color.mainTextColor,
    ).apply {
        id = generateViewId()
    }

    private val pricePerPassengerView = HSTextView(
        context = context,
        typefaceOrStyle = 2131296264,
        textSize = 12f,
        textColor = R.color.textColorBlue,
    ).apply {
        id = generateViewId()
    }

    private val iconView = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The tint is set once here, so any drawable given later through setIconDrawableRes is
        // drawn in textColorBlue.
        setColorFilter(context.getColorCompat(R.color.textColorBlue))
    }

    init {
        addView(iconView, ConstraintLayout.LayoutParams(28.intDpToPxCeil, 28.intDpToPxCeil))
        // Zero-width children are match-constraints and get their width from their left and right
        // links.
        addView(passengersView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(pricePerPassengerView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(priceView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Each pass clones the layout so far and adds links, keeping earlier ones; the icon is
        // centered vertically with 8 dp margins.
        ConstraintSet().apply {
            clone(this@PassengerPriceView)
            connect(iconView.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT, 16.intDpToPxCeil)
            connect(iconView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 8.intDpToPxCeil)
            connect(iconView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 8.intDpToPxCeil)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerPriceView)
            connect(passengersView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(passengersView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerPriceView)
            // The total is tied to the top and bottom with no margin, so it sits vertically
            // centered 16 dp from the left edge.
            connect(priceView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(priceView.id, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
            connect(priceView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
        }.applyTo(this)
        ConstraintSet().apply {
            clone(this@PassengerPriceView)
            // The per-passenger text spans from 16 dp inside the left edge to the passenger line's
            // right edge.
            connect(pricePerPassengerView.id, ConstraintSet.RIGHT, passengersView.id, ConstraintSet.RIGHT, 0)
            connect(pricePerPassengerView.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT, 16.intDpToPxCeil)
            connect(pricePerPassengerView.id, ConstraintSet.TOP, passengersView.id, ConstraintSet.BOTTOM, 0)
            connect(pricePerPassengerView.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
        }.applyTo(this)
        // A spread chain shares any free height evenly around the two stacked texts, between the
        // row's top and bottom.
        ConstraintSet().apply {
            clone(this@PassengerPriceView)
            createVerticalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                intArrayOf(passengersView.id, pricePerPassengerView.id),
                null,
                ConstraintSet.CHAIN_SPREAD,
            )
        }.applyTo(this)
    }

    /**
     * All three texts are replaced together; there is no way to set one alone.
     */
    fun setData(passengers: String, pricePerPassenger: String, price: CharSequence) {
        passengersView.text = passengers
        pricePerPassengerView.text = pricePerPassenger
        priceView.text = price
    }

    /**
     * The icon keeps the blue tint set at creation.
     */
    fun setIconDrawableRes(@DrawableRes iconRes: Int) {
        iconView.setImageDrawable(context.getDrawableOrNull(iconRes))
    }
}
