/*
 * Builds a selectable card row for a sending method: a title, a smaller subtitle, an amount and a
 * radio button, laid out in a ConstraintLayout with a rounded outlined background. The constructor
 * creates the four children with generated ids and adds them. It then calls applyConstraints,
 * which positions the children by those ids, so the children must exist before the constraints are
 * applied. A tap on the card flips itemSelected, swaps the background between the grey and blue
 * outlines, and checks or unchecks the radio button to match.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.deeplink.LayoutParamsFactory
import app.util.applyTextStyle
import app.util.intDpToPxCeil
import app.view.tree.TextViewUtils
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class ProductSendingMethodItem(context: Context) : ConstraintLayout(context) {

    /**
     * Only toggleSelection writes this; the radio button is checked to match it, but read
     * this flag rather than the button.
     */
    var itemSelected = false

    private val titleView: TextView
    private val subtitleView: TextView
    private val amountView: TextView
    private val radioButton: RadioButton

    init {
        id = View.generateViewId()
        // Starts with the grey outline, which is also the background toggleSelection restores on
        // deselect.
        TextViewUtils.setBackgroundRes(this, R.drawable.background_round_10dp_stroke_light_grey)
        // Clickable, so the whole card receives taps for the listener set at the end of init.
        isClickable = true

        // Each child gets a generated id because the ConstraintSet in applyConstraints refers to
        // views only by id.
        titleView = HSTextView(context, R.font.product_sending_method_title, 14f, R.color.bodyText).apply {
            id = View.generateViewId()
        }
        subtitleView = HSTextView(context, R.font.product_sending_method_subtitle, 10f, R.color.grayText).apply {
            id = View.generateViewId()
        }
        amountView = HSTextView(context, R.font.product_sending_method_amount, 16f, R.color.bodyText).apply {
            id = View.generateViewId()
            text.toString().applyTextStyle()
        }
        radioButton = RadioButton(context).apply {
            id = View.generateViewId()
            // Not clickable, so a tap on the button is handled by the card's listener instead of
            // checking the button on its own; within this class the button changes only through
            // toggleSelection.
            isClickable = false
        }

        // Build the item contents.
        addView(titleView, LayoutParamsFactory.createFrameParamsSized(0, LayoutParamsFactory.WRAP_CONTENT))
        addView(subtitleView, LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT
        ))
        addView(
            amountView,
            LayoutParamsFactory.createFrameParamsSized(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT
            )
        )
        addView(radioButton, LayoutParamsFactory.createFrameParamsSized(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT
        ))

        // Must run after every addView above, because clone copies the current children's layout
        // params into the set. The zero width given to the title lets it stretch between the
        // amount and the radio button once both of its sides are constrained.
        applyConstraints()

        setOnClickListener {
            // Each tap flips the state, so a second tap deselects the item.
            toggleSelection(this,it)
        }
    }

    /**
     * A selected item goes back to the grey outline with the button cleared; otherwise it gets the
     * blue outline with the button checked. The flag and the button are always set together so
     * they stay in step.
     */
    private fun toggleSelection(item: ProductSendingMethodItem, it: View) {
        if (item.itemSelected) {
            TextViewUtils.setBackgroundRes(item,R.drawable.background_round_10dp_stroke_light_grey)
            item.itemSelected = false
            item.radioButton.isChecked = false
            return
        }

        TextViewUtils.setBackgroundRes(item,R.drawable.background_round_10dp_stroke_blue)
        item.itemSelected = true
        item.radioButton.isChecked = true
    }

    /**
     * The radio button sits at the end and is centred vertically by being pinned to both top and
     * bottom with 20dp margins. The amount sits at the top start. The title fills the span from
     * 4dp past the amount to 12dp before the button. The subtitle hangs under the title, ends at
     * the same edge and is pinned to the bottom. Because the title's start depends on amountView,
     * a wider amount squeezes the title.
     */
    fun applyConstraints() {
        val set = ConstraintSet()
        set.clone(this)
        set.connect(radioButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(radioButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(radioButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(titleView.id, ConstraintSet.END, radioButton.id, ConstraintSet.START)
        set.connect(titleView.id, ConstraintSet.START, amountView.id, ConstraintSet.END, intDpToPxCeil(4))
        set.connect(subtitleView.id, ConstraintSet.TOP, titleView.id, ConstraintSet.BOTTOM)
        set.connect(subtitleView.id, ConstraintSet.END, radioButton.id, ConstraintSet.START)
        set.connect(subtitleView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(amountView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(amountView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.setMargin(radioButton.id,ConstraintSet.END,intDpToPxCeil(12))
        set.setMargin(radioButton.id,ConstraintSet.TOP,intDpToPxCeil(20))
        set.setMargin(radioButton.id,ConstraintSet.BOTTOM,intDpToPxCeil(20))
        set.setMargin(titleView.id,ConstraintSet.TOP,intDpToPxCeil(12))
        set.setMargin(titleView.id,ConstraintSet.END,intDpToPxCeil(12))
        set.setMargin(subtitleView.id,ConstraintSet.END,intDpToPxCeil(12))
        set.setMargin(amountView.id,ConstraintSet.TOP,intDpToPxCeil(8))
        set.setMargin(amountView.id,ConstraintSet.START,intDpToPxCeil(16))
        set.setMargin(subtitleView.id,ConstraintSet.BOTTOM,intDpToPxCeil(12))
        set.applyTo(this)
    }

}
