/*
 * Builds a right-to-left dialog body that shows a title, a subtitle, a divider, a single-choice
 * radio list and confirm/cancel buttons, and reports the chosen cover item through onConfirmClick.
 * setItems copies the items in and turns each one into a RadioButton whose tag is the item itself.
 * It then checks the button of the first item already flagged isSelected. Checking a radio moves
 * the isSelected flag onto that button's tagged item, so the choice is held in the items list
 * rather than read back from the RadioGroup. Confirm passes the first flagged item, or null if
 * there is none. Cancel passes null.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.deeplink.LayoutParamsFactory
import app.util.floatDpToPxCeil
import app.util.getRegularFont
import app.util.intDpToPxCeil
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.widget.DividerView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.textColorResource

/**
 * The view is only built from code with a callback, so it lacks the standard View constructors
 * that this lint check asks for.
 */
@SuppressLint("ViewConstructor")
class CoverItemListDialogView(
    context: Context,
    private val onConfirmClick: (ValueName?) -> Unit
) : LinearLayout(context) {

    /**
     * Holds references to the same ValueName objects passed to setItems, and the check listener
     * changes their isSelected flags in place.
     */
    private val items = ArrayList<ValueName>()

    val tvTitle: HSTextView
    val tvSubTitle: HSTextView

    private val radioGroup = RadioGroup(context)

    private val confirmButton = HSButton(context, R.style.ButtonPrimary, R.string.approve)
    private val cancelButton = HSButton(context, R.style.ButtonSecondary, R.string.cancel).apply {
        textColorResource = R.color.blue
    }

    init {
        // The whole column is right-to-left, while the button row below switches back to
        // left-to-right.
        layoutDirection = LAYOUT_DIRECTION_RTL
        orientation = VERTICAL

        tvTitle =
            HSTextView(context, R.style.TitleBoldTextViewStyle, 16f, R.color.black).apply {
                text = "نوسانات ارزش"
            }

        addView(
            tvTitle,
            LayoutParamsFactory.createLinearParamsDpMargins(
                width = LayoutParamsFactory.wrapContent,
                height = LayoutParamsFactory.wrapContent,
                leftMargin = 16f,
                rightMargin = 16f,
                topMargin = 16f
            )
        )

        tvSubTitle =
            HSTextView(context, R.style.BodyRegularTextViewStyle, 14f, R.color.black_80).apply {
                text =
                    "افزایش میزان خسارت پرداختی توسط شرکت بیمه در صورت افزایش قیمت روز خودرو"
            }

        addView(
            tvSubTitle,
            LayoutParamsFactory.createLinearParamsDpMargins(
                width = LayoutParamsFactory.wrapContent,
                height = LayoutParamsFactory.wrapContent,
                leftMargin = 16f,
                rightMargin = 16f,
                topMargin = 8f
            )
        )

        val divider = DividerView(context)
        // Width -1 is MATCH_PARENT, and the height is 0.2 dp converted to pixels with
        // floatDpToPxCeil, which gives a hairline rule.
        addView(
            divider,
            LayoutParamsFactory.createLinearParamsDpMargins(
                width = -1,
                height = 0.2f.floatDpToPxCeil(),
                topMargin = 16f
            )
        )

        addView(
            radioGroup,
            LayoutParamsFactory.createLinearParamsDpMargins(
                width = -1,
                height = -2,
                topMargin = 16f
            )
        )

        addView(
            LinearLayout(context).apply {
                // Left-to-right here puts confirm first on the left, with cancel after it,
                // separated by cancel's left margin of 16.
                layoutDirection = LAYOUT_DIRECTION_LTR
                addView(
                    confirmButton,
                    LayoutParamsFactory.createLinearParamsSized(
                        width = -2,
                        height = dimen(R.dimen.button_height)
                    )
                )
                addView(
                    cancelButton,
                    LayoutParamsFactory.createLinearParamsWithMargins(
                        width = -2f,
                        height = dimen(R.dimen.button_height).toFloat(),
                        leftMargin = 16,
                    )
                )
            },
            LayoutParamsFactory.createLinearParamsDpMargins(
                -1,
                -2,
                16f,
                16f,
                16f,
                16f
            )
        )

        // Only a real selection is handled, because -1 means the group was cleared and the flags
        // then stay as they are. The first flagged item is unflagged and the checked button's item
        // is flagged, so picking B while A was flagged leaves only B flagged.
        radioGroup.onCheckedChange { _, checkedId ->
            if (checkedId != -1) {
                val selectedItem = items.firstOrNull { item ->
                    item.isSelected
                }
                selectedItem?.isSelected = false
                val checkedRadio = radioGroup.findViewById<RadioButton>(checkedId)
                // The !! and the cast rely on every radio in the group coming from setItems, which
                // tags each one with its ValueName.
                val extra = checkedRadio!!.tag as ValueName
                extra.isSelected = true
            }
        }

        confirmButton.setOnClickListener {
            onConfirm(it)
        }

        cancelButton.setOnClickListener {
            onCancel(it)
        }
    }

    /**
     * Ids come from generateViewId, so each button has its own id for radioGroup.check and
     * findViewById.
     */
    fun setItems(items: List<ValueName>) {
        this.items.clear()
        this.items.addAll(items)

        this.items.withIndex().forEach { position ->
            RadioButton(context).also { child ->
                child.id = generateViewId()
                child.typeface = child.context.getRegularFont()
                child.setPadding(4.intDpToPxCeil(), 4.intDpToPxCeil(), 4.intDpToPxCeil(), 4.intDpToPxCeil())
                child.text = position.value.name
                // The tag carries the item itself, so the check listener can flag it without a
                // lookup.
                child.tag = position.value
                radioGroup.addView(child)
            }
        }

        // Restores an earlier choice. With items [A, B] where B.isSelected is true, B's button is
        // found by matching value and checked, which also runs the check listener and leaves B
        // flagged.
        val selectedValue = this.items.firstOrNull {
            it.isSelected
        }

        selectedValue?.let { selectedItem ->
            radioGroup.children.firstOrNull {
                (it.tag as ValueName).value == selectedItem.value
            }?.let { view ->
                radioGroup.check(view.id)
            }
        }

    }

    /**
     * Cancel reuses the confirm callback and passes null.
     */
    private fun onCancel(view: View) {
        onConfirmClick(null)
    }

    private fun onConfirm(view: View) {
        items.firstOrNull { item ->
            item.isSelected
        }

        // Returns null when nothing was checked, so confirming without a choice reports the same
        // as cancel.
        val selectedItem = items.firstOrNull { item ->
            item.isSelected
        }

        onConfirmClick(selectedItem)
    }

}
