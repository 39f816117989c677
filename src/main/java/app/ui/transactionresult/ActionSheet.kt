/*
 * Shows a bottom-sheet menu built from MenuBottomSheetModel entries. The constructor inflates the
 * sheet layout and creates the dialog, addItem queues models, and show turns each queued model
 * into a row, attaches the layout to the dialog and opens it expanded. Tapping a row closes the
 * sheet and passes that model's mItemId to the listener set through setOnItemClickListener.
 */
package app.ui.transactionresult

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.uimodel.MenuBottomSheetModel
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.view.setBackgroundColor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R

class ActionSheet(private val context: Context) {
    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var layout: View? = null
    private val models: MutableList<MenuBottomSheetModel> = ArrayList()
    private var listener: ActionSheetListener? = null

    /**
     * Dismisses before notifying, so the listener sees the sheet already closed; with no listener
     * set, a tap only closes the sheet.
     */
    private fun handleItemClick(model: MenuBottomSheetModel, v: View) {
        dismiss()
        if (listener != null) listener!!.onItemClick(model.mItemId)
    }

    /**
     * Inflates one row per queued model in insertion order and appends it to the
     * bottom_sheet_row_root_view container; rows are built only when show runs, so a model added
     * after show is not in that sheet.
     */
    private fun populateRows() {
        for (model in models) {
            val view: View = View.inflate(context, R.layout.list_item_bottom_sheet_row, null)
            val title: TextView? = view.findViewById(R.id.tvTitle)
            if (title != null) {
                title.setText(model.mTitleRes)
                title.setTextColor(getColorCompat(context, model.mTextColorRes))
            }
            val icon: ImageView? = view.findViewById(R.id.ivLogo)
            if (icon != null) {
                icon.setImageDrawable(getDrawableOrNull(context, model.mIconRes))
                // A colour resource of 0 means no tint, so the icon keeps its own colours.
                if (model.mIconColorRes != 0) icon.setColorFilter(
                    getColorCompat(
                        context,
                        model.mIconColorRes
                    )
                )
            }
            view.setOnClickListener({ v: View -> handleItemClick(model, v) })
            if (layout != null) {
                val container: LinearLayout? = layout!!.findViewById(R.id.bottom_sheet_row_root_view)
                if (container != null) {
                    container.addView(view)
                }
            }
        }
    }

    /**
     * Returns this so calls chain, e.g.
     * ActionSheet(ctx).addItem(a).addItem(b).setOnItemClickListener(l).show().
     */
    fun addItem(model: MenuBottomSheetModel): ActionSheet {
        models.add(model)
        return this
    }

    /**
     * Clearing dialog makes later dismiss and show calls skip their dialog steps.
     */
    fun dismiss() {
        if (dialog != null) dialog!!.dismiss()
        dialog = null
    }

    private fun initViews() {
        layout = View.inflate(context, R.layout.bottom_sheet_layout, null)
        if (layout != null) setBackgroundColor(layout!!, getColorCompat(context, R.color.white))
        dialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialogTheme)
    }

    fun setOnItemClickListener(onItemClickListener: ActionSheetListener): ActionSheet {
        listener = onItemClickListener
        return this
    }

    /**
     * setContentView must come before BottomSheetBehavior.from, because only then does layout get
     * the dialog's sheet container as its parent; STATE_EXPANDED then opens the sheet at full
     * height instead of its peek height.
     */
    fun show() {
        populateRows()
        if (dialog != null) dialog!!.setContentView(layout!!)
        behavior = BottomSheetBehavior.from(layout?.parent as View)
        if (behavior != null) behavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        if (dialog != null) dialog!!.show()
    }

    init {
        initViews()
    }

    interface ActionSheetListener {
        fun onItemClick(id: Int)
    }

    companion object
}
