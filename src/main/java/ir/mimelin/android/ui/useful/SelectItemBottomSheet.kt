/*
 * Builds a bottom-sheet dialog that lists titled items, either as a vertical list or a
 * three-column grid, with an optional search field that filters them by title. When the sheet is
 * tapped it reports the item's index in the full list together with the sheet's tag. The
 * constructor builds the view tree and the dialog once. The fluent setters only store the title,
 * items, mode, listener and selected id; `show()` applies them through `setupContent` before
 * attaching the content to the dialog. Typing hands the query to the inner adapter, which matches
 * on a `Timer` thread and posts results back to the main thread. Sliding the sheet flattens its
 * top corners and, past halfway, blends the status bar color toward a dark tint.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.widget.SelectableItemCell
import app.uimodel.TitledLogoItem
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.MainThreadRunner
import app.util.getColorCompat
import app.util.getStatusBarColor
import app.util.getStringRes
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.setOnItemClickListener
import app.util.setOnTextChangedListener
import app.util.setStatusBarColor
import app.view.tree.TextViewUtils
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * A single instance owns one dialog; `mTag` is passed back unchanged with every click so one
 * listener can tell several sheets apart.
 */
@StabilityInferred(parameters = 0)
class SelectItemBottomSheet(
    private val context: Context,
    private val mTag: Int,
    private val isSearchEnable: Boolean = true,
) {

    private lateinit var mRootLayout: FrameLayout
    private lateinit var mTopShadow: View
    private lateinit var mRecyclerView: androidx.recyclerview.widget.RecyclerView
    private lateinit var mTvTitle: TextView
    private lateinit var etSearch: EditText


    private var bottomSheetDialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var contentView: View? = null
    private var listener: OnItemClickListener? = null
    private var adapter: ItemsAdapter? = null

    private var gridMode = false
    private var slideOffset = 0f
    private var searching = false
    private var hasSearchText = false
    private var title: String = ""
    private val items = ArrayList<TitledLogoItem>()

    /**
     * Compared with each item's `itemId` when binding, to mark the selected cell;
     * `setSelectedItemId` stores null as an empty string.
     */
    private var selectedItemId: String = ""

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private var shadowStyle: ColorTransition

    @ColorInt
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private var backgroundColor: Int

    init {
        shadowStyle =
            ColorTransition(Color.TRANSPARENT, context.getColorCompat(R.color.black_35))
        backgroundColor = getStatusBarColor(context)
        // The transition starts from the status bar color read at construction, so
        // `updateBackgroundDim` blends between that color and `black_35`.
        shadowStyle =
            ColorTransition(backgroundColor, context.getColorCompat(R.color.black_35))
        initDialog()
    }


    /**
     * Runs on every `show()` and creates a fresh adapter, so items, title and mode set after
     * `show()` appear only on the next call.
     */
    private fun setupContent() {
        mTvTitle.text = title

        mRecyclerView.layoutManager = if (gridMode) {
            GridLayoutManager(context, 3)
        } else {
            // Orientation 1 is `LinearLayoutManager.VERTICAL`, and the layout is not reversed.
            androidx.recyclerview.widget.LinearLayoutManager(context, 1, false)
        }
        adapter = ItemsAdapter(context)
        mRecyclerView.adapter = adapter
        adapter?.setItems(items)

        // The sheet is dismissed before the listener is told. While searching, the adapter
        // converts the tapped row back to its index in the full list; with no adapter the listener
        // receives 0.
        mRecyclerView.setOnItemClickListener { _, position ->
            dismiss()
            listener?.onItemClick(adapter?.toOriginalPosition(position) ?: 0, mTag)
        }


        // The sheet expands fully whenever the field gains or loses focus.
        etSearch.setOnFocusChangeListener { v, hasFocus ->
            Logger.logDebug("FocusChangeListener: ${v.javaClass.simpleName} , hasFocus= $hasFocus")
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        etSearch.setOnClickListener {
            Logger.logDebug("FocusChangeListener: onClick ${it.hasFocus()}")
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        // Non-empty text turns on search mode in the adapter and queues a filter; clearing the
        // text restores the full list. The scrollbar is shown only while a query is present.
        etSearch.setOnTextChangedListener {
            if (it.isNotEmpty()) {
                hasSearchText = true
                searching = true
                adapter?.let { it1 ->
                    it1.setSearching(true)
                    it1.filter(it)
                }
                mRecyclerView.isVerticalScrollBarEnabled = true
            } else {
                clearSearch()
            }
        }

    }

    fun show() {
        setupContent()
        // `contentView` is set by `initDialog` during construction, so it is non-null here.
        // `setContentView` wraps the view in the dialog's sheet container, and that parent must
        // exist before the behavior can be looked up on the next line.
        bottomSheetDialog?.setContentView(contentView!!)
        behavior = BottomSheetBehavior.from((contentView?.parent) as View)
        // The sheet opens half expanded; the peek height of 340dp is the height it keeps when
        // collapsed.
        behavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        behavior?.peekHeight = 340.intDpToPxCeil()
        bottomSheetDialog?.setOnDismissListener {
            updateBackgroundDim(0.0f)
        }
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The offset runs from 0 when collapsed to 1 when expanded and goes negative toward
            // hidden; negative values are ignored. The dim only changes above 0.5: at 0.75 the
            // value passed is (0.75 - 0.5) * 2 = 0.5, and at 1 it is 1.
            override fun onSlide(view: View, progress: Float) {
                Logger.logDebug("SelectItemBottomSheet , progress: $progress ")
                if (progress >= 0) {
                    this@SelectItemBottomSheet.slideOffset = progress
                    mRootLayout.invalidate()
                    if (progress >= 0.5f)
                        updateBackgroundDim((progress - 0.5f) * 2)
                }
            }

            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_DRAGGING")
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_SETTLING")
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_EXPANDED")
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_COLLAPSED")
                        // Resetting the offset restores the full corner radius in the root
                        // layout's `dispatchDraw`.
                        slideOffset = 0.0f
                        mRootLayout.invalidate()
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_HIDDEN")
                        // Swiping the sheet away dismisses the dialog, which fires the dismiss
                        // listener that calls `updateBackgroundDim(0.0f)`.
                        dismiss()
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        Logger.logDebug("SelectItemBottomSheet , state= STATE_HALF_EXPANDED")
                    }
                }


            }
        })
        bottomSheetDialog?.show()
    }


    /**
     * `filter(null)` cancels any pending search timer and empties the filtered lists
     * synchronously, so no late result overrides the reset.
     */
    private fun clearSearch() {
        hasSearchText = false
        searching = false
        adapter?.let {
            it.setSearching(false)
            it.filter(null)
        }
        mRecyclerView.isVerticalScrollBarEnabled = false
    }

    /**
     * Views are built in code inside a `FrameLayout` and placed with fixed margins. The title sits
     * 16dp from the top and the search field is 48dp tall at 72dp. The list starts at 120dp with
     * search and at 72dp without it, and a 3dp shadow line sits at 64dp.
     */
    private fun createView(): View {

        hasSearchText = false
        searching = false

        mRootLayout = object : FrameLayout(context) {

            val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            init {
                isFocusableInTouchMode = true
                topCornerPaint.style = Paint.Style.FILL
                topCornerPaint.color = context.getColorCompat(R.color.white_95)
            }


            // Painting a 32dp-tall rounded strip before the children lets them draw over it, so
            // only its top corners show. The radius is 16dp * (1 - slideOffset): 16dp when
            // collapsed, 8dp at offset 0.5, and square when fully expanded.
            override fun dispatchDraw(canvas: Canvas) {
                // Top corners flatten out as the sheet is dragged open
                val progress = 1f - slideOffset
                val corners = 16.intDpToPxCeil() * progress
                canvas?.drawRoundRect(
                    RectF(0f, 0f, measuredWidth.toFloat(), 32.intDpToPx().toFloat()),
                    corners,
                    corners,
                    topCornerPaint
                )


                super.dispatchDraw(canvas)
            }

        }

        // The background is removed and a rounded 8dp fill is drawn behind the text instead;
        // `rect` tracks the view size through `onSizeChanged`, so the fill always covers the whole
        // field.
        etSearch = object : EditText(context) {
            private var paintColor: Int = context.getColorCompat(R.color.HyacinthLight)
            private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
            private val rect: RectF = RectF()

            init {
                paint.color = paintColor
                paint.style = Paint.Style.FILL
                background = null
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(context.getColorCompat(R.color.white_low))
                setHintTextColor(context.getColorCompat(R.color.white_very_low))
                typeface = FontProvider.getRegularFont(context)
                hint = getStringRes(R.string.search)
                gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }

            override fun onDraw(canvas: Canvas) {
                val radius = 8.intDpToPx().toFloat()
                canvas?.drawRoundRect(rect, radius, radius, paint)
                super.onDraw(canvas)
            }

            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                super.onSizeChanged(w, h, oldw, oldh)
                rect.set(0f, 0f, w.toFloat(), h.toFloat())
            }
        }

        // The 24dp bottom padding with `clipToPadding` off lets the last row scroll clear of the
        // bottom edge while the padding area still shows items.
        mRecyclerView = androidx.recyclerview.widget.RecyclerView(context).apply {
            setPadding(0, 0, 0, 24.intDpToPxCeil())
            clipToPadding = false
            minimumHeight = 800.intDpToPxCeil()
        }


        mTvTitle = TextView(context).apply {
            typeface = FontProvider.getMediumFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(context.getColorCompat(R.color.white_high))
            gravity = Gravity.RIGHT
        }

        mTopShadow = View(context).apply {
            setBackgroundResource(R.drawable.ic_top_shadow)
        }



        // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`: the title spans the width and wraps its
        // height.
        mRootLayout.addView(
            mTvTitle,
            FrameLayout.LayoutParams(-1, -2).apply {
                gravity = Gravity.TOP
                leftMargin = 16.intDpToPxCeil()
                topMargin = 16.intDpToPxCeil()
                rightMargin = 16.intDpToPxCeil()
            }
        )


        if (isSearchEnable) {
            mRootLayout.addView(
                etSearch,
                FrameLayout.LayoutParams(-1, 48.intDpToPxCeil()).apply {
                    topMargin = 72.intDpToPxCeil()
                    leftMargin = 16.intDpToPxCeil()
                    rightMargin = 16.intDpToPxCeil()
                }
            )
        }

        mRootLayout.addView(mRecyclerView, FrameLayout.LayoutParams(-1, -1).apply {
            // With search the list starts at (48 + 72) = 120dp, just below the field; without
            // search it starts at 72dp.
            topMargin = ((if (isSearchEnable) 48 else 0) + 72).intDpToPxCeil()
        })
        mRootLayout.addView(mTopShadow, FrameLayout.LayoutParams(-1, 3.intDpToPxCeil()).apply {
            gravity = Gravity.TOP
            topMargin = 64.intDpToPxCeil()
        })

        return mRootLayout
    }

    /**
     * Clearing the reference makes repeated calls no-ops; the dismiss listener set in `show()`
     * runs when the dialog closes.
     */
    private fun dismiss() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    private fun initDialog() {
        contentView = createView()
        contentView?.let {
            TextViewUtils.setShadow(it, context.getColorCompat(R.color.black_10))
        }

        bottomSheetDialog = BottomSheetDialog(context, R.style.style_sheet_dialog)

    }


    /**
     * Items are copied into this object's own list and reach the adapter only when `setupContent`
     * runs in `show()`.
     */
    fun <T : TitledLogoItem> setItems(list: ArrayList<T>): SelectItemBottomSheet {
        items.clear()
        items.addAll(list)
        return this
    }

    fun setTitle(title: String): SelectItemBottomSheet {
        this.title = title
        return this
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun updateBackgroundDim(progress: Float) {
        setStatusBarColor(context, shadowStyle.evaluate(progress))
    }

    fun setGridMode(isGridMode: Boolean): SelectItemBottomSheet {
        this.gridMode = isGridMode
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): SelectItemBottomSheet {
        this.listener = onItemClickListener
        return this
    }

    fun setSelectedItemId(selectedItemId: String?): SelectItemBottomSheet {
        this.selectedItemId = selectedItemId ?: ""
        return this
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, tag: Int)
    }


    /**
     * The adapter is inner so it can read the outer `gridMode` and `selectedItemId`. It shows
     * `data` normally and `filteredItems` while its own `searching` flag is set.
     */
    inner class ItemsAdapter(private val mContext: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<ItemsAdapter.ViewHolder>() {

        private val logTag = "SelectableInputBottomSheet.ItemsAdapter"

        private var searchTimer: Timer? = null
        /**
         * Separate from the outer flag; it decides which list `getItemCount` and
         * `onBindViewHolder` read.
         */
        private var searching = false

        private val data = ArrayList<TitledLogoItem>()
        private var filteredItems = ArrayList<TitledLogoItem>()
        private var filteredNames = ArrayList<CharSequence>()


        fun setItems(list: List<TitledLogoItem>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * Maps a row in the filtered list back to the full list by equality. For data [A, B, C]
         * and filtered [C], row 0 maps to 2; a duplicate maps to its first occurrence. An
         * out-of-range row leaves the input unchanged.
         */
        fun toOriginalPosition(positionInSearchResult: Int): Int {
            var res = positionInSearchResult
            try {
                if (searching) {
                    res = data.indexOf(filteredItems[positionInSearchResult])
                }
            } catch (ignore: Exception) {
            }
            return res
        }

        override fun getItemCount(): Int = if (searching) filteredItems.size else data.size

        /**
         * Each bind resets the layout params to full width and wrap-content height, centered, and
         * marks the cell selected when its `itemId` equals `selectedItemId`.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item: TitledLogoItem =
                if (searching) filteredItems[position] else data[position]
            holder.cell.layoutParams = LayoutParamsFactory.createFrameParamsGravity(
                LayoutParamsFactory.MATCH_PARENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.CENTER
            )

            holder.cell.setValues(item.title, item.logoUrl, true, selectedItemId == item.itemId)
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The grid flag is passed to every cell, so the cell layout follows the mode chosen at
            // `show()` time.
            val cell = SelectableItemCell(mContext, gridMode)
            cell.layoutParams = LayoutParamsFactory.createFrameParamsSized(
                LayoutParamsFactory.MATCH_PARENT,
                LayoutParamsFactory.WRAP_CONTENT.toFloat()
            )
            return ViewHolder(cell)
        }


        inner class ViewHolder(itemView: SelectableItemCell) : RecyclerView.ViewHolder(itemView) {
            val cell: SelectableItemCell = itemView
        }

        /**
         * Every call cancels the previous timer first, so a burst of keystrokes within 200ms runs
         * only the last query. Null clears results at once on the caller's thread.
         */
        fun filter(query: String?) {
            try {
                searchTimer?.cancel()
            } catch (ignore: Exception) {
            }
            if (query == null) {
                filteredItems.clear()
                filteredNames.clear()
                notifyDataSetChanged()
            } else {
                // Debounced search: the first run cancels its own timer
                searchTimer = Timer()
                searchTimer?.schedule(object : TimerTask() {
                    @SuppressLint("DefaultLocale")
                    override fun run() {
                        try {
                            searchTimer!!.cancel()
                            searchTimer = null
                        } catch (ignore: Exception) {
                        }
                        // The query is trimmed of control characters and spaces and lowercased in
                        // the default locale, so " Tehran " becomes "tehran". A blank query posts
                        // empty results.
                        val s = query.trim { it <= ' ' }.lowercase(Locale.getDefault())
                        if (s.isEmpty()) {
                            postResults(ArrayList(), ArrayList())
                            return
                        }

                        // A single-slot array, so the inner loop tests one query per item and
                        // stops at the first match.
                        val search = arrayOfNulls<String>(1)

                        search[0] = s
                        val users = ArrayList<TitledLogoItem>()
                        val names = ArrayList<CharSequence>()

                        for (i in data.indices) {
                            val user = data[i]
                            val title = user.title.lowercase(Locale.getDefault())
                            var found = false
                            for (q in search) {
                                if (q == null) {
                                    continue
                                }
                                // Title matching ignores case: both the query and the title are
                                // lowercased. Since contains also covers a prefix match,
                                // startsWith adds no extra hits.
                                if (title.startsWith(q) || title.contains(q)) {
                                    found = true
                                }
                                if (found) {
                                    // Matching items keep their order from `data`, and the logo
                                    // URL of each match is collected alongside it.
                                    names.add(user.logoUrl)
                                    users.add(user)
                                    break
                                }
                            }
                        }
                        postResults(users, names)
                    }
                }, 200, 300)
            }
        }

        /**
         * Returns early when the value is unchanged, which avoids a full refresh on every
         * keystroke.
         */
        fun setSearching(value: Boolean) {
            if (searching == value) {
                return
            }
            searching = value
            notifyDataSetChanged()
        }

        /**
         * Matching runs on the timer thread, so the new lists are swapped in and the adapter is
         * notified on the main thread. The lists are replaced rather than mutated, so the
         * `RecyclerView` never reads a half-filled list.
         */
        private fun postResults(users: ArrayList<TitledLogoItem>, names: ArrayList<CharSequence>) {
            MainThreadRunner.runOnMainThread({
                filteredItems = users
                filteredNames = names
                notifyDataSetChanged()
            })
        }

    }

    companion object
}
