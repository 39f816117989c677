/*
 * Shows a RecyclerView of form rows, one for each RequiredField. Each item's viewType key is
 * mapped through FieldType to an integer view type. onCreateViewHolder turns that integer back
 * into a holder wrapping a matching widget, and onBindViewHolder passes the item to that holder's
 * bind. The caller owns the list, and replaceItems changes it in place. markItemLoading and
 * markItemIdle set an item's hasFocus and then rebind that row. progressFlow sends an integer
 * progress value to whichever file row was bound most recently, through a collector job that all
 * file rows share.
 */
package app.shop.holder

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.floatDpToPxCeil
import app.util.getContextColor
import app.util.FontProvider
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.CheckListView
import ir.mimelin.android.ui.shop.adapter.HeaderView
import ir.mimelin.android.ui.shop.adapter.RadioGroupView
import ir.mimelin.android.ui.shop.adapter.TextFieldView
import ir.mimelin.android.widget.FileView
import ir.mimelin.android.widget.HSButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class RequireFieldAdapter(val mList: ArrayList<RequiredField>, val editorActionListener: (pos: Int, imeOption: Int) -> Unit, val onItemCheckListener: (RequiredField) -> Unit) :
    RecyclerView.Adapter<RequireFieldViewHolder>() {

    /**
     * One collector job shared by all file rows: each FileViewHolder bind replaces it, and
     * detaching the adapter from its RecyclerView cancels it.
     */
    private var collectJob: Job? = null
    /**
     * File rows ignore null, so the initial null value draws nothing until a number is emitted.
     */
    val progressFlow = MutableStateFlow<Int?>(null)

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<RequiredField>) {
        // The same ArrayList the constructor received is refilled, so the caller's reference to
        // mList also sees the new content.
        mList.clear()
        mList.addAll(list)

        // A full refresh, because the new list can differ in length and in view types.
        notifyDataSetChanged()
    }

    fun markItemLoading(position: Int) {
        // The loading state is stored in the item's hasFocus field, and notifyItemChanged makes
        // its holder bind again.
        getItem(position).hasFocus = true
        notifyItemChanged(position)
    }

    fun markItemIdle(position: Int) {
        getItem(position).hasFocus = false
        notifyItemChanged(position)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until mList.size.
     */
    fun getItem(position: Int): RequiredField = mList[position]

    override fun getItemCount(): Int = mList.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops the file-row collector so it no longer updates a view that has left the
        // RecyclerView.
        collectJob?.cancel()
        collectJob = null
    }

    override fun getItemViewType(position: Int): Int {
        // A null viewType, or a key for which fromKey gives null, falls back to EmptyRow;
        // onCreateViewHolder maps the returned order back through FieldType.fromViewType.
        return (mList[position].viewType?.let { FieldType.fromKey(it) } ?: FieldType.EmptyRow).order
    }

    override fun onBindViewHolder(holder: RequireFieldViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequireFieldViewHolder {
        // Any type without its own branch, EmptyRow included, gets an empty DefaultViewHolder.
        return when (FieldType.fromViewType(viewType)) {
            FieldType.ConfirmButton -> Presenter(HSButton(parent.context, R.attr.outlinedButtonStyle, 0).apply {
                setBackgroundColor(getContextColor(R.color.brand_background))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(FontProvider.getBoldFont(context))
            }, onItemCheckListener)
            FieldType.CancelButton -> Presenter(HSButton(parent.context, R.attr.textButtonStyle, 0).apply {
                setTextColor(getContextColor(R.color.greyLight))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(FontProvider.getBoldFont(context))
            }, onItemCheckListener)
            FieldType.Divider -> SpacerHolder(View(parent.context))
            FieldType.Space -> SpaceViewHolder(View(parent.context))
            // These types share TextFieldHolder, but each keeps its own view type, so RecyclerView
            // recycles their views only within the same type.
            FieldType.Text,
            FieldType.LongText,
            FieldType.Time,
            FieldType.Date,
            FieldType.Number,
            FieldType.Phone,
            FieldType.Mobile,
            FieldType.Email,
            FieldType.List,
            FieldType.City,
            FieldType.Province -> TextFieldHolder(TextFieldView(parent.context), editorActionListener, onItemCheckListener)
            FieldType.RadioGroup -> RequiredFieldViewHolder(RadioGroupView(parent.context), onItemCheckListener)
            FieldType.SwitchButton -> SwitchFieldHolder(SwitchCompat(parent.context))
            FieldType.ChipGroup -> {
                ChipGroupFieldHolder(ChipGroup(parent.context))
            }
            FieldType.CheckList -> CheckListFieldHolder(CheckListView(parent.context), onItemCheckListener)
            FieldType.Header -> HeaderHolder(HeaderView(parent.context))
            FieldType.File -> {
                FileViewHolder(FileView(parent.context), onItemCheckListener)
            }

            else -> DefaultViewHolder(View(parent.context))
        }
    }

    /**
     * Declared inner so it can reach the adapter's collectJob and progressFlow.
     */
    inner class FileViewHolder(private val mItem: FileView, private val onItemCheckListener: (RequiredField) -> Unit) : RequireFieldViewHolder(mItem) {
        override fun bind(requiredField: RequiredField, position: Int) {
            mItem.setData(requiredField)
            // The file area is visible only while the field's isShowError is set.
            mItem.setFileVisible(requiredField.isShowError)
            // A click hides the file area and resets the view before passing the bound field to
            // the listener.
            mItem.setClickListener {
                mItem.setFileVisible(false)
                mItem.reset()
                onItemCheckListener(requiredField)
            }

            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Margins of 16 dp on the left, top and right and none at the bottom; new layout
            // params are built on every bind.
            params.setMargins(DimensionUtils.dpToPx(mItem.context, 16), DimensionUtils.dpToPx(mItem.context, 16), DimensionUtils.dpToPx(mItem.context, 16), 0)
            mItem.layoutParams = params
            // Only the most recently bound file row follows the shared progress flow.
            collectJob?.cancel()
            // The collector runs on the main dispatcher in a scope that is not tied to the view's
            // lifecycle, so it keeps running until a later file row is bound and cancels it, or
            // the adapter is detached from its RecyclerView.
            collectJob = CoroutineScope(Dispatchers.Main).launch {
                // A StateFlow keeps only its latest value, so a new row sees the current progress
                // right away and only the newest value is applied.
                progressFlow.collectLatest { value ->
                    value?.let {
                        mItem.setProgress(it)
                    }
                }
            }
        }
    }

    /**
     * Fallback for unmapped view types; binding it does nothing.
     */
    class DefaultViewHolder(view: View) : RequireFieldViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {

        }
    }

    class SpaceViewHolder(view: View) : RequireFieldViewHolder(view) {
        override fun bind(requiredField: RequiredField, position: Int) {
            // The height is viewHeight in dp, or 24 dp when it is null, converted to whole pixels
            // by floatDpToPxCeil.
            val layoutHeight = (requiredField.viewHeight ?: 24.0f).floatDpToPxCeil().toInt()
            itemView.layoutParams = ViewGroup.LayoutParams(LayoutSizes.matchParent(), layoutHeight)
        }
    }
}
