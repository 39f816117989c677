/*
 * Builds and shows a Material bottom-sheet dialog that lists markup items under a title, with a
 * confirm button, all laid out in code inside one FrameLayout. The constructor builds the view
 * tree and the dialog straight away. Callers then chain setTitle, setDataList, setButtonTitle and
 * the listener setters, and call show last. show binds the stored title and items into the
 * existing views, puts them in the dialog, expands the sheet and watches its state. Tapping an
 * image item closes the sheet and opens a photo viewer; the button closes it and then runs the
 * confirm callback.
 */
package ir.mimelin.android.ui.useful

import app.ui.adapters.ArticleContentAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import intent.IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import ir.mimelin.android.widget.HSButton
import app.markup.MarkupResponse
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPxCeil
import app.util.setOnItemClickListener
import app.view.tree.TextViewUtils

class MarkupBottomSheet(private val context: Context) {

    /**
     * Cleared to null once dismissed, so later dismissDialog calls do nothing.
     */
    private var dialog: BottomSheetDialog? = null
    private var title = ""
    private lateinit var mTvTitle: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTopShadow: View
    private lateinit var btnOk: HSButton
    private var adapter: ArticleContentAdapter? = null
    /**
     * Holds a private copy of the caller's list; the adapter and the click handler both index into
     * this same list, so a clicked position maps to the item that was shown.
     */
    private val dataList = ArrayList<MarkupResponse.MarkupItem>()
    private lateinit var mRootLayout: FrameLayout

    private var dismissListener: Function0<Unit>? = null
    private var confirmListener: Function0<Unit>? = null

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var slideOffset = 0f
    private var contentView: View? = null

    /**
     * Stacks the children in one FrameLayout using fixed dp offsets. The title sits 16dp from the
     * top and sides. The list and the shadow both start 64dp down. The 48dp button is pinned 16dp
     * above the bottom. Children added later draw on top, so the shadow covers the list's top edge
     * and the button floats over the list.
     */
    private fun createView(): View {

        mRootLayout = object : FrameLayout(context) {

            val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                val colorBg = context.getColorCompat(R.color.bg_2)
                color = colorBg
            }

            override fun dispatchDraw(canvas: Canvas) {
                super.dispatchDraw(canvas)
            }
        }


        mRecyclerView = RecyclerView(context).apply {
            // With clipToPadding off, items scroll through this 76dp padding, so the last item can
            // rise above the button: 48dp button plus 16dp margin is 64dp, which leaves 12dp of
            // gap.
            setPadding(0, 0, 0, 76.intDpToPxCeil())
            clipToPadding = false
            // Matches the 300dp peek height set in show, so the collapsed sheet still shows the
            // whole minimum list area.
            minimumHeight = 300.intDpToPxCeil()
        }

        mTvTitle = TextView(context).apply {
            typeface = FontProvider.getMediumFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(context.getColorCompat(R.color.text_1))
            gravity = Gravity.RIGHT
        }

        mTopShadow = View(context).apply {
            setBackgroundResource(R.drawable.shadow_from_top)
        }

        btnOk = HSButton(context, R.attr.materialButtonStyle, R.string.ok).apply {
            setTextColor(Color.WHITE)
            backgroundTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.text_3))
        }



        /**
         * TITLE VIEW
         */
        var layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams.gravity = Gravity.TOP
        layoutParams.leftMargin = 16.intDpToPxCeil()
        layoutParams.topMargin = 16.intDpToPxCeil()
        layoutParams.rightMargin = 16.intDpToPxCeil()

        mRootLayout.addView(mTvTitle, layoutParams)


        /**
         * RECYCLER VIEW
         */
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        layoutParams.topMargin = 64.intDpToPxCeil()

        mRootLayout.addView(mRecyclerView, layoutParams)


        /**
         * TOP SHADOW
         */
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            3.intDpToPxCeil()
        )

        layoutParams.gravity = Gravity.TOP
        // Uses the same 64dp top margin as the list, so the 3dp shadow strip lies exactly on the
        // list's top edge.
        layoutParams.topMargin = 64.intDpToPxCeil()
        mRootLayout.addView(mTopShadow, layoutParams)

        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            48.intDpToPxCeil()
        )
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.bottomMargin = 16.intDpToPxCeil()
        layoutParams.rightMargin = 16.intDpToPxCeil()
        layoutParams.leftMargin = 16.intDpToPxCeil()

        mRootLayout.addView(btnOk, layoutParams)

        return mRootLayout
    }

    /**
     * Dismissing fires the dismiss listener registered in setupDialog. This is the single exit
     * used by the button, by image taps and by hiding the sheet.
     */
    private fun dismissDialog() {
        dialog?.let {
            it.dismiss()
            dialog = null
        }


    }

    private fun onDialogDismissed(di: DialogInterface) {
        // Runs on every way the dialog closes, including the dialog's own cancel, not only on
        // calls to dismissDialog.
        dismissListener?.invoke()
    }

    private fun onOkClicked(view: View) {
        dismissDialog()
        confirmListener?.invoke()
    }

    private fun setupDialog() {
        contentView = createView()
        contentView?.let { TextViewUtils.setBackgroundColor(it, context.getColorCompat(R.color.sop_highlight_bg)) }

        // The dialog is created here without content; show attaches contentView to it.
        dialog = BottomSheetDialog(context, R.style.BottomSheetMarkupDialogTheme)
        dialog?.setOnDismissListener { onDialogDismissed(it) }
    }

    /**
     * Builds the views before any setter can run, so setButtonTitle can write to btnOk directly.
     * setTitle and setDataList only store their values until bindContent runs.
     */
    init {
        setupDialog()
    }

    /**
     * Set Data List
     */
    fun setDataList(list: ArrayList<MarkupResponse.MarkupItem>): MarkupBottomSheet {
        // Clearing first means a second call replaces the earlier items rather than adding to
        // them.
        dataList.clear()
        dataList.addAll(list)
        return this
    }


    /**
     * Bind Content View
     */
    private fun bindContent() {
        // The title is read only here, so a setTitle call made after show takes effect only on the
        // next show.
        mTvTitle.text = title

        mRecyclerView
            .setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL, false
                )
            )
        btnOk.setOnClickListener { onOkClicked(it) }

        // A new adapter is made on each bind and fed from dataList.
        adapter = ArticleContentAdapter(context)
        mRecyclerView.adapter = adapter
        adapter?.setItems(dataList)


        // Only image items open in the photo viewer
        mRecyclerView
            .setOnItemClickListener { _, position ->
                val item = dataList[position]
                // Only the exact type string "image" opens the viewer; tapping any other item does
                // nothing.
                if (item.type == "image") openMarkupItem(item)
            }

    }


    /**
     * Show
     */
    fun show() {
        bindContent()

        dialog?.let {
            // contentView is always set by setupDialog in init, so the non-null assertion holds.
            it.setContentView(contentView!!)
        }

        // This must come after setContentView: only then is the content view inside the dialog's
        // sheet container, which carries the behavior. Before that, the parent is null and the
        // cast would throw.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

        bottomSheetBehavior?.setPeekHeight(300.intDpToPxCeil())

        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, progress: Float) {
                Logger.logDebug("InfoItemBottomSheet , progress: $progress ")
                // progress runs from 0 at collapsed to 1 at expanded and goes negative on the way
                // to hidden. Only the 0..1 range is kept, so sliding toward hidden leaves
                // slideOffset at its last value.
                if (progress >= 0f) {
                    slideOffset = progress
                    mRootLayout.invalidate()
                }
            }

            override fun onStateChanged(view: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_EXPANDED")
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_COLLAPSED")
                        slideOffset = 0f
                        mRootLayout.invalidate()
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_SETTLING")
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_DRAGGING")
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_HIDDEN")
                        // Swiping the sheet fully away closes the dialog through the same path as
                        // the button.
                        dismissDialog()
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        Logger.logDebug("InfoItemBottomSheet , state= STATE_HALF_EXPANDED")
                    }
                }
            }


        })



        dialog?.show()

    }


    private fun openMarkupItem(markupItem: MarkupResponse.MarkupItem) {
        // The sheet is closed before the viewer starts, so returning from the viewer does not
        // bring it back.
        dismissDialog()
        val intent: Intent =
            IntentFactory.createIntent(context, PhotoViewerActivity::class.java)

        // If the item has no image, the URL extra is put as null.
        context.startActivity(intent.putExtra("param_url", markupItem.image?.link))
    }

    fun setButtonTitle(buttonTitle: String): MarkupBottomSheet {
        // Overrides the ok string the button was created with; this works at any point after
        // construction.
        btnOk.text = buttonTitle
        return this
    }

    /**
     * Listeners
     */
    fun setConfirmListener(listener: Function0<Unit>): MarkupBottomSheet {
        // The callback is stored and read only when the button is tapped, so it can be set before
        // or after show.
        confirmListener = listener
        return this
    }

    fun setDismissListener(onDismissListener: Function0<Unit>): MarkupBottomSheet {
        // Replaces any earlier listener; only one dismiss callback is kept.
        dismissListener = onDismissListener
        return this
    }


    fun setTitle(title: String): MarkupBottomSheet {
        this.title = title
        return this
    }

}
