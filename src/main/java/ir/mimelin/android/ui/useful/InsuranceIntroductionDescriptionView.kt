/*
 * Shows a 128dp logo at the top left, a large header to its right, and a description spanning the
 * width below both. The children get fixed ids from ViewIds and the container takes a generated id
 * above them. Three ConstraintSet passes, each cloning the current state, then add the constraints
 * in order. A bottom barrier over the logo and header places the description under whichever is
 * taller, and setValues fills the texts and the logo.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPxCeil

class InsuranceIntroductionDescriptionView(context: Context) : ConstraintLayout(context) {

    private val headerView: TextView
    private val descView: TextView
    private val logoView: ImageView
    private val barrier: Barrier

    init {
        // generateViewId hands out increasing ids, so this skips values up to barrierId; the
        // container's id then cannot clash with the fixed child ids 2 to 5, and constraints can
        // tell this.id apart from them.
        id = generateSequence { View.generateViewId() }.first { it > ViewIds.barrierId }

        headerView = TextView(context).apply {
            id = ViewIds.headerId

            setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
            typeface = FontProvider.getBoldFont(context)
            setTextColor(context.getColorCompat(2131099779))
            gravity = Gravity.RIGHT
        }

        descView = TextView(context).apply {
            id = ViewIds.descId

            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getRegularFont(context)
            setTextColor(context.getColorCompat(2131099823))
            gravity = Gravity.RIGHT
        }

        logoView = ImageView(context).apply {
            id = ViewIds.logoId

            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        addView(
            logoView,
            ConstraintLayout.LayoutParams(intDpToPxCeil(128), intDpToPxCeil(128)),
        )
        // Width 0 means match constraints, so the left and right connections decide the header and
        // description widths.
        addView(
            headerView,
            ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT),
        )
        addView(
            descView,
            ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT),
        )

        // Each pass clones the layout, so constraints applied earlier are kept; clone needs every
        // child to have an id, which is why the ids are set before the views are added.
        ConstraintSet().also { constraintSet ->
            constraintSet.clone(this)

            constraintSet.connect(
                logoView.id,
                ConstraintSet.LEFT,
                this.id,
                ConstraintSet.LEFT,
                intDpToPxCeil(16)
            )
            constraintSet.connect(
                logoView.id,
                ConstraintSet.TOP,
                this.id,
                ConstraintSet.TOP,
                intDpToPxCeil(24)
            )

            constraintSet.applyTo(this)
        }

        ConstraintSet().also { constraintSet ->
            constraintSet.clone(this)

            constraintSet.connect(
                headerView.id,
                ConstraintSet.LEFT,
                logoView.id,
                ConstraintSet.RIGHT,
                intDpToPxCeil(16)
            )
            // The header's top is aligned with the logo's top, so both start on the same line.
            constraintSet.connect(
                headerView.id,
                ConstraintSet.TOP,
                logoView.id,
                ConstraintSet.TOP,
                0
            )
            constraintSet.connect(
                headerView.id,
                ConstraintSet.RIGHT,
                this.id,
                ConstraintSet.RIGHT,
                intDpToPxCeil(16)
            )

            constraintSet.applyTo(this)
        }

        // The barrier follows the lower of the logo and header bottoms: with a 128dp logo and a
        // header that wraps taller than that, the description moves down with the header.
        barrier = Barrier(context).apply {
            id = ViewIds.barrierId
            referencedIds = intArrayOf(ViewIds.logoId, ViewIds.headerId)
            type = Barrier.BOTTOM
        }
        // The barrier is added before the next pass, so the clone includes it and descView can
        // attach to it.
        addView(barrier)

        ConstraintSet().also { constraintSet ->
            constraintSet.clone(this)

            constraintSet.connect(
                descView.id,
                ConstraintSet.LEFT,
                this.id,
                ConstraintSet.LEFT,
                intDpToPxCeil(16)
            )
            constraintSet.connect(
                descView.id,
                ConstraintSet.RIGHT,
                this.id,
                ConstraintSet.RIGHT,
                intDpToPxCeil(16)
            )
            constraintSet.connect(
                descView.id,
                ConstraintSet.TOP,
                barrier.id,
                ConstraintSet.BOTTOM,
                intDpToPxCeil(16)
            )

            constraintSet.applyTo(this)
        }
    }

    fun setValues(headerText: String, desc: String, logoRes: Int) {
        headerView.text = headerText
        descView.text = desc
        logoView.setImageDrawable(context.getDrawableOrNull(logoRes))
    }

    // Fixed child ids that the constraints and the barrier refer to.
    class ViewIds {
        companion object {
            private val idFirst = 1
            /**
             * These ids are fixed and only need to be unique among this layout's children.
             */
            val logoId = 2
            val headerId = 3
            val descId = 4
            val barrierId = 5
        }
    }
}
