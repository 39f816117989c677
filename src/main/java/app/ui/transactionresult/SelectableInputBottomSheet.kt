/*
 * Shows a titled grid of selectable items, three per row, in a bottom sheet opened half expanded,
 * and reports the tapped position. The content view is built in code at construction: a title at
 * the top, with the list and a thin shadow strip both starting 64dp down so the shadow overlays
 * the list's top edge. setItems and setTitle only store values. show() builds a fresh adapter,
 * fills the title and the list, then attaches the view and opens the dialog. Tapping an item
 * dismisses the sheet and passes its index to the listener.
 */
package app.ui.transactionresult

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.SelectableItemCell
import app.rx.Subject
import app.uimodel.TitledLogoItem
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPxCeil
import app.view.tree.TextViewUtils

class SelectableInputBottomSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null

    /**
     * Reaches the list only when show() creates the adapter, because the adapter copies it into
     * its own list; changes made after show() are not displayed.
     */
    private var items: ArrayList<TitledLogoItem> = ArrayList()
    private var adapter: ItemsAdapter? = null
    private var onItemClickListener: OnItemClickListener? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRootLayout: FrameLayout
    private lateinit var mTopShadow: View
    private lateinit var mTvTitle: HSTextView

    private var title = ""

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    init {
        setUpDialog()
    }

    /**
     * The title takes 16dp of top margin plus 32dp of height, ending at 48dp, so the list starting
     * at 64dp leaves a 16dp gap below it. The shadow is added last, so it draws above the list's
     * top edge.
     */
    private fun createContentView(): FrameLayout {
        mRootLayout = FrameLayout(context)

        mRecyclerView = RecyclerView(context).also {
            // Turning clipToPadding off lets the last row scroll into the 24dp bottom padding
            // instead of being cut off at its edge.
            it.setPadding(0, 0, 0, intDpToPxCeil(24))
            it.clipToPadding = false
            it.minimumHeight = intDpToPxCeil(300)
        }

        mTvTitle = HSTextView(context, R.font.yekan_regular, 16f, R.color.darker)

        val shadow = View(context).also {
            it.setBackgroundResource(R.drawable.layout_drawable_bottom_sheet_shadow)
        }
        mTopShadow = shadow

        val titleLayoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT,
            intDpToPxCeil(32)
        )
        titleLayoutParams.gravity = Gravity.TOP
        titleLayoutParams.setMargins(
            intDpToPxCeil(16),
            intDpToPxCeil(16),
            intDpToPxCeil(16),
            0
        )

        mRootLayout.addView(mTvTitle, titleLayoutParams)

        val recyclerLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        recyclerLayoutParams.setMargins(0, intDpToPxCeil(64), 0, 0)

        mRootLayout.addView(mRecyclerView, recyclerLayoutParams)

        val shadowLayoutParams = FrameLayout.LayoutParams(MATCH_PARENT, intDpToPxCeil(3))
        shadowLayoutParams.gravity = Gravity.TOP
        shadowLayoutParams.setMargins(0, intDpToPxCeil(64), 0, 0)

        mRootLayout.addView(shadow, shadowLayoutParams)

        return mRootLayout
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        // With the dialog set to null, any later show() on this instance skips setContentView and
        // show.
        dialog = null
    }

    private fun setUpDialog() {
        contentView = createContentView()
        contentView?.let { TextViewUtils.tintBackground(it, getColorCompat(context, R.color.white)) }
        dialog = BottomSheetDialog(context, R.style.TransparentBottomSheetDialog)
    }

    fun <T: TitledLogoItem> setItems(list: ArrayList<T>): SelectableInputBottomSheet {
        // Clearing before copying means repeated calls replace the items rather than append to
        // them.
        this.items.clear()
        this.items.addAll(list)
        return this
    }

    fun setTitle(title: String): SelectableInputBottomSheet {
        this.title = title
        return this
    }

    /**
     * The subscription returned below is not stored, which is why the CheckResult warning is
     * suppressed; every show() creates a new adapter and subscribes again.
     */
    @SuppressLint("CheckResult")
    private fun setUpRecyclerView() {

        mTvTitle.text = title

        mRecyclerView.layoutManager = RtlGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)

        adapter = ItemsAdapter(context)
        mRecyclerView.adapter = adapter

        adapter?.setItems(items)
        // The position is the adapter index, which matches the index in items because the adapter
        // copies them in the same order.
        adapter?.getItemClicks()?.subscribe { position: Int ->
            Logger.logDebug("ir.mimelin.android.ui.base.view.BaseActivity, onItemClick $position")
            dismissDialog()
            onItemClickListener?.onItemClick(position)
        }

    }

    inner class ItemsAdapter(mContext: Context) : RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>() {

        val TAG = "SelectableInputBottomSheet.ItemsAdapter"

        private val context: Context = mContext
        private var items = ArrayList<TitledLogoItem>()
        private val itemClicks: Subject<Int> = Subject.create()

        fun setItems(list: List<TitledLogoItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.cell.setValues(items[position].title, items[position].logoUrl, true,false)
            // The click listener captures the position at bind time; notifyDataSetChanged rebinds
            // every row, so positions are refreshed when the list changes.
            holder.itemView.setOnClickListener {
                itemClicks.onNext(position)
            }
        }

        fun getItemClicks(): Subject<Int> {
            return itemClicks
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(SelectableItemCell(context, true))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ItemViewHolder(itemView: SelectableItemCell) : RecyclerView.ViewHolder(itemView) {
            val cell = itemView
        }
    }

    fun show() {
        // Runs before setContentView, so the title and items are in place before the sheet
        // appears.
        setUpRecyclerView()
        dialog?.setContentView(contentView!!)
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        dialog?.show()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): SelectableInputBottomSheet {
        this.onItemClickListener = onItemClickListener
        return this
    }

    companion object {
        const val SPACING = 8
    }
}
