/*
 * Shows a bottom-sheet dialog from an inflated layout with a description, an extra line, an icon
 * and one done button. The constructor inflates the layout and creates the dialog, and the chained
 * setters only store values. show copies those values into the views, wires the button, sets the
 * content and expands the sheet. Pressing the button dismisses the sheet and then notifies the
 * listener.
 */
package app.ui.transactionresult

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import app.util.getColorCompat

class BottomSheetDoneBuilder(
    private val context: Context
) {

    /**
     * dismissDialog clears this field. After that, show on this instance no longer displays
     * anything, because each dialog call is null-safe.
     */
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null

    private var mainTextView: SpannableTextView?= null
    private var extraTextView: TextView?= null
    private var iconColor: Int? = null
    private var description = ""
    private var descriptionExtra = ""
    private var highlightColor = 2131099832
    /**
     * show passes this to setText(Int), which looks it up as a string resource. setButtonText must
     * therefore supply a real id before show; the default 0 is not one.
     */
    private var buttonTextRes: Int = 0

    @ColorInt
    private var buttonTintColor: Int? = null

    interface OnDoneClickListener {
        fun onClick()
    }

    private var listener: OnDoneClickListener? = null

    companion object {}

    init {
        createDialog()
    }

    private fun dismissDialog() {
        dialog?.apply {
            dismiss()
            dialog = null
        }
    }

    private fun createDialog() {
        rootView = View.inflate(context, 2131558455, null)
        dialog = BottomSheetDialog(context, 2132017440)
    }

    fun show() {
        mainTextView = rootView?.findViewById<SpannableTextView>(R.id.description)
        extraTextView = rootView?.findViewById<TextView>(R.id.description_extra)
        mainTextView?.setHighlightedTextColor(getColorCompat(context, highlightColor))
        mainTextView?.setMainText(description)

        extraTextView?.text = descriptionExtra
        rootView?.findViewById<MaterialButton>(R.id.doneButton)?.setText(buttonTextRes)

        // A null tint or icon color leaves the layout's own button tint or icon color untouched.
        buttonTintColor?.let {
            rootView?.findViewById<MaterialButton>(R.id.doneButton)?.backgroundTintList =
                ColorStateList.valueOf(it)
        }

        // Dismissing first means the listener runs with the sheet already closing.
        rootView?.findViewById<View>(R.id.doneButton)?.setOnClickListener {
            this.dismissDialog()
            this.listener?.onClick()
        }

        iconColor?.let {
            rootView?.findViewById<ImageView>(R.id.icon)?.setColorFilter(it)
        }

        dialog?.setContentView(rootView!!)

        // The parent exists only after setContentView above wraps rootView in the dialog's sheet
        // container; from takes the behavior from that parent's layout params.
        behavior = BottomSheetBehavior.from(rootView?.parent as View)

        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.show()
    }

    fun setButtonColor(color: Int): BottomSheetDoneBuilder {
        this.buttonTintColor = color
        return this
    }

    fun setButtonText(text: Int): BottomSheetDoneBuilder {
        this.buttonTextRes = text
        return this
    }

    fun setDescription(description: String): BottomSheetDoneBuilder {
        this.description = description
        return this
    }

    fun setDescriptionExtra(descriptionExtra: String): BottomSheetDoneBuilder {
        this.descriptionExtra = descriptionExtra
        return this
    }

    fun setOnDoneClickListener(onDoneClickListener: OnDoneClickListener): BottomSheetDoneBuilder {
        this.listener = onDoneClickListener
        return this
    }

    fun setIconColor(@ColorInt colorInt: Int): BottomSheetDoneBuilder {
        this.iconColor = colorInt
        return this
    }

}
