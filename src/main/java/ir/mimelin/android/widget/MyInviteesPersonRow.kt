/*
 * Builds one row of an invitee list in code, with the layout direction fixed to LTR. The phone
 * number sits at the top right, a second text line sits under it, and a date sits at the left,
 * centred on the phone's line. Each child gets a generated id, then applyConstraints clones the
 * finished layout into a ConstraintSet, adds the links and applies them. setData only writes text,
 * and setIdVisibility shows or hides the second line.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.intDpToPxCeil
import splitties.views.textColor

@StabilityInferred(parameters = 0)
class MyInviteesPersonRow(context: Context) : ConstraintLayout(context) {

    private val idView: TextView
    private val phoneView: TextView
    private val dateView: TextView
    private val dividerView: ImageView

    init {
        id = generateViewId()
        // Fixed to LTR, so START is always left and END always right, whatever the locale.
        layoutDirection = LAYOUT_DIRECTION_LTR


        // Second text line; ConstraintSet needs every linked child to have an id, hence
        // generateViewId.
        val idTextView = HSTextView(context, 2131296263, 12f, R.color.mtrl_textInput_disabledColor)
        idTextView.id = generateViewId()
        // These frame params only give wrap-content sizes; the position comes from
        // applyConstraints.
        idTextView.layoutParams = LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.wrapContent,
            LayoutParamsFactory.wrapContent
        )
        idView = idTextView
        this.addView(idView)


        // Phone number: medium font, 16sp.
        val phoneTextView = android.widget.TextView(context)
        phoneTextView.id = generateViewId()
        phoneTextView.typeface = FontProvider.getMediumFont(context)
        phoneTextView.textColor = ContextCompat.getColor(context, R.color.bg_base_medium)
        phoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        phoneTextView.layoutParams = LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.wrapContent,
            LayoutParamsFactory.wrapContent
        )
        phoneView = phoneTextView
        this.addView(phoneView)


        // Date: regular font, 12sp, text centred vertically.
        val dateTextView = android.widget.TextView(context)
        dateTextView.id = generateViewId()
        dateTextView.typeface = FontProvider.getRegularFont(context)
        dateTextView.textColor = ContextCompat.getColor(context, R.color.text_base_disabled)
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        dateTextView.gravity = Gravity.CENTER_VERTICAL

        dateTextView.layoutParams = LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.wrapContent,
            LayoutParamsFactory.wrapContent
        )
        dateView = dateTextView
        this.addView(dateView)

        val dividerImageView = android.widget.ImageView(context)
        dividerImageView.id = generateViewId()
        dividerImageView.layoutParams = LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.matchParent,
            1f
        )
        dividerImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.background_with_bottom_border))
        dividerImageView.scaleType = ImageView.ScaleType.FIT_XY
        dividerView = dividerImageView



        // Runs last because the ConstraintSet clone only knows children that were added before it.
        applyConstraints()
    }

    /**
     * Clones the current children and their params, adds connections and margins, and writes the
     * result back in one applyTo.
     */
    private fun applyConstraints() {


        val set = ConstraintSet()
        set.clone(this)

        // Top and bottom are both linked to the phone view, so the date is centred vertically on
        // the phone's line, 16dp from the left edge.
        set.connect(dateView.id, ConstraintSet.TOP, phoneView.id, ConstraintSet.TOP)
        set.connect(dateView.id, ConstraintSet.BOTTOM, phoneView.id, ConstraintSet.BOTTOM)
        set.connect(dateView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.setMargin(dateView.id, ConstraintSet.START, 16.intDpToPxCeil())


        // The phone view anchors the row, 16dp from the top and from the right edge.
        set.connect(phoneView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(phoneView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.setMargin(phoneView.id, ConstraintSet.TOP, 16.intDpToPxCeil())
        set.setMargin(phoneView.id, ConstraintSet.END, 16.intDpToPxCeil())



        // The second line hangs 4dp under the phone view, right-aligned with it.
        set.connect(idView.id, ConstraintSet.TOP, phoneView.id, ConstraintSet.BOTTOM)
        set.connect(idView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.setMargin(idView.id, ConstraintSet.TOP, 4.intDpToPxCeil())
        set.setMargin(idView.id, ConstraintSet.END, 16.intDpToPxCeil())



        set.applyTo(this)

    }

    /**
     * dateOrId fills the second line under the phone, and date fills the left-hand view; both
     * default to empty text.
     */
    fun setData(phone: String, dateOrId: String = "", hasDivider: Boolean, date: String = "") {
        phoneView.text = phone
        idView.text = dateOrId
        dateView.text = date
        if (!hasDivider) {
            this.removeView(dividerView)
        }
    }
    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    fun setIdVisibility(status: Int){
        idView.visibility = status
    }
}
