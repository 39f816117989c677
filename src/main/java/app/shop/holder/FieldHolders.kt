/*
 * Holds rows of a required-fields form, each extending RequireFieldViewHolder and binding one
 * RequiredField. Typed text and switch state are written back into the bound field's result list,
 * so the form reads answers from its fields rather than from the views. Tapping a button row, or a
 * list field's overlay, hands the field to onItemCheckListener. The keyboard's next action on a
 * text row reports through editorActionListener.
 */
package app.shop.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SwitchCompat
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.HeaderView
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import ir.mimelin.android.widget.HSButton

/*
 * The rows of a product's special-fields form (RequireFieldAdapter) that the form's other holder
 * files do not hold: a button, a divider, a typed field, a switch and a header.
 */

/** A button row (confirm or cancel): its text is the field's title, a tap hands the field on. */
class Presenter(private val button: HSButton, private val onItemCheckListener: (RequiredField) -> Unit) :
    RequireFieldViewHolder(button) {
    override fun bind(requiredField: RequiredField, position: Int) {
        button.text = requiredField.title
        // The listener is replaced on every bind, so a recycled button reports the field it now
        // shows.
        button.setOnClickListener { onItemCheckListener(requiredField) }
    }
}

/** A divider line between groups of fields. */
class SpacerHolder(view: View) : RequireFieldViewHolder(view) {
    override fun bind(requiredField: RequiredField, position: Int) {
        itemView.setBackgroundResource(R.color.colorStroke)
        // The height is one dp in pixels and at least one pixel. toInt truncates, so a density of
        // 2.75 gives 2 px and a density of 0.75 gives 1 px.
        itemView.minimumHeight = itemView.resources.displayMetrics.density.toInt().coerceAtLeast(1)
    }
}

/**
 * A typed field (text, number, phone, email...): its title and hint, what was typed (kept as the
 * field's result), and the form's message under it while the field is refused.
 */
class TextFieldHolder(
    private val view: TextFieldView,
    private val editorActionListener: (pos: Int, imeOption: Int) -> Unit,
    private val onItemCheckListener: (RequiredField) -> Unit
) : RequireFieldViewHolder(view) {

    private var field: RequiredField? = null

    init {
        view.editText.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty text stores an empty list rather than a list holding "", so an unanswered
                // field has no result. Typing "12" stores ["12"].
                field?.result = if (s.isNullOrEmpty()) arrayListOf() else arrayListOf(s.toString())
            }
        })
    }

    override fun bind(requiredField: RequiredField, position: Int) {
        // Cleared before setText, because setText fires the watcher; otherwise the new text would
        // be written into the field the row showed before.
        field = null
        view.editText.setTitle(requiredField.title.orEmpty())
        view.editText.setHint(requiredField.hint.orEmpty())
        // Only the first result entry is shown; a field with no result shows empty.
        view.editText.setText(requiredField.result.firstOrNull().orEmpty())
        // Set only once the text is in place, so from here on typing updates this field.
        field = requiredField
        view.editText.setImeOption(EditorInfo.IME_ACTION_NEXT)
        // The position is read when the action fires, not at bind time, so it stays right after
        // rows move.
        view.editText.setEditorActionListener { editorActionListener(5, bindingAdapterPosition) }
        if (requiredField.isShowError) {
            // The field's own helper text is shown in preference to the generic message when the
            // server gave one.
            view.editText.setError(requiredField.helper ?: view.context.getString(R.string.correct_fill_required_data))
        } else {
            // Clears the message when the field is not refused, so a recycled row drops an earlier
            // error.
            view.editText.setBottomInfo(null, null, R.font.iransans_medium)
        }
        // A field that is chosen from a list, not typed, is tapped through its overlay.
        view.frame.visibility = if (requiredField.list.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener is set whatever the list holds; while the overlay is GONE it cannot be
        // tapped.
        view.frame.setOnClickListener { onItemCheckListener(requiredField) }
    }
}

/** A yes-or-no field: checked keeps "true" as its result. */
class SwitchFieldHolder(private val switch: SwitchCompat) : RequireFieldViewHolder(switch) {
    override fun bind(requiredField: RequiredField, position: Int) {
        // The listener is removed before isChecked is set, so binding does not write the shown
        // state back into this field or the previous one.
        switch.setOnCheckedChangeListener(null)
        switch.text = requiredField.title
        // Only the exact text "true" checks the switch; any other or missing result shows
        // unchecked.
        switch.isChecked = requiredField.result.firstOrNull() == "true"
        // Stores "true" or "false", replacing the whole result list.
        switch.setOnCheckedChangeListener { _, checked ->
            requiredField.result = arrayListOf(checked.toString())
        }
    }
}

/** A header above a group of fields: its title and its helper text. */
class HeaderHolder(private val view: HeaderView) : RequireFieldViewHolder(view) {
    override fun bind(requiredField: RequiredField, position: Int) {
        view.tvTitle.text = requiredField.title
        // A null helper shows no subtitle text.
        view.tvSubTitle.text = requiredField.helper
    }
}
