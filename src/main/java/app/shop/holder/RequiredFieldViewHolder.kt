/*
 * Shows a required field as a titled radio group, with one button per list entry, and writes the
 * user's choice back into the field. Binding sets margins and title visibility and clears old
 * buttons. It then posts the populate step, cancelling any populate still pending from an earlier
 * bind. Populating builds the buttons, attaches the change listener and re-checks the first entry
 * already marked selected. Each check rewrites the field's result and selection flags and passes
 * the field to the callback.
 */
package app.shop.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.util.FontProvider
import app.util.dpToPxCeil
import app.util.hide
import app.util.show
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import ir.mimelin.android.data.model.api.shop.Product.ListItem
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.RadioGroupView

class RequiredFieldViewHolder(
    private val mItem: RadioGroupView,
    val onItemCheckListener: (RequiredField) -> Unit
) : RequireFieldViewHolder(mItem) {

    /**
     * Holds the last posted populate task, so a rebind can cancel it before it adds buttons for
     * stale data.
     */
    private var pendingPopulate: Runnable? = null

    companion object {
        private fun populateRadioButtons(requiredField: RequiredField, holder: RequiredFieldViewHolder) {
            for (item in requiredField.list) {
                holder.mItem.radioGroup.addView(
                    RadioButton(holder.mItem.context).also {
                        // A generated id lets the group check this button, and the tag carries its
                        // ListItem back to onRadioChecked.
                        it.id = View.generateViewId()
                        it.typeface = FontProvider.getRegularFont(it.context)
                        it.tag = item
                        it.textSize = 12f
                        it.setPadding(
                            4.dpToPxCeil(), 4.dpToPxCeil(), 4.dpToPxCeil(),
                            4.dpToPxCeil()
                        )
                        it.text = item.text
                    },
                    FrameLayout.LayoutParams(
                        LayoutSizes.matchParent,
                        LayoutSizes.wrapContent
                    ).apply {
                        rightMargin = 16.dpToPxCeil()
                    }
                )
            }
            holder.mItem.radioGroup.setOnCheckedChangeListener { group, id ->
                onRadioChecked(holder,requiredField,group, id)
            }
            // The listener is attached before this check, so restoring a saved selection also runs
            // onRadioChecked and the callback. The list index matches the child index because bind
            // emptied the group before posting.
            requiredField.list.withIndex().firstOrNull { it.value.isSelected }?.also { selectedItem ->
                holder.mItem.radioGroup.check(
                    holder.mItem.radioGroup.children.toList()[selectedItem.index].id
                )
            }
        }
        private fun onRadioChecked(
            holder: RequiredFieldViewHolder,
            requiredField: RequiredField,
            group: RadioGroup,
            id: Int
        ){
            holder.mItem.radioGroup.findViewById<RadioButton>(id)?.let { radioButton ->
                (radioButton.tag as? ListItem)?.let { item ->
                    requiredField.result.clear()
                    // The result ends up with at most one entry: the checked item's text, or
                    // nothing if that text is null.
                    item.text?.let { requiredField.result.add(it) }
                    item.isSelected = true
                    // Other items are cleared by text, not by identity, so an item sharing the
                    // checked text keeps its current flag.
                    requiredField.list.filter { it.text != item.text }.forEach {
                        it.isSelected = false
                    }
                }
            }
            // This line is reached even when the id matches no button or the tag is not a
            // ListItem, in which case the field is passed on unchanged.
            holder.onItemCheckListener.invoke(requiredField)
        }
    }

    override fun bind(requiredField: RequiredField, position: Int) {
        mItem.layoutParams =  FrameLayout.LayoutParams(
            LayoutSizes.matchParent,
            LayoutSizes.wrapContent
        ).apply {
            leftMargin = DimensionUtils.toPixels(mItem.context,16)
            rightMargin = leftMargin

        }
        if (requiredField.showTitle) mItem.tvTitle.show() else mItem.tvTitle.hide()
        // A null title hides the view even when showTitle is true.
        requiredField.title?.let {
            mItem.tvTitle.text = it
        } ?: kotlin.run { mItem.tvTitle.hide() }

        // Old buttons are removed right away, and new ones appear only when the posted task runs.
        mItem.radioGroup.removeAllViews()

        // Cancelling the previous task stops two binds in a row from adding both sets of buttons.
        pendingPopulate?.let { mItem.radioGroup.removeCallbacks(it) }
        pendingPopulate = Runnable {
            populateRadioButtons(requiredField, this)
        }.also { mItem.radioGroup.post(it) }
    }
}
