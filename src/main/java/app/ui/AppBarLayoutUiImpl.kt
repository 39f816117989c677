/*
 * Builds a right-to-left Material app bar and exposes its parts through the ScreenView interface.
 * Its toolbar holds a title, optional navigation and search buttons, a row of action buttons and,
 * on demand, a SearchView. The constructor lays out every view in one pass. The toolbar wraps a
 * FrameLayout with id R.id.contentFrame, and an empty FrameLayout of action-bar height sits below
 * the toolbar. The contentFrame property returns that empty frame, and bottomBar returns the
 * action row inside the toolbar. setQueryListener must run before setSearchQuery or showSearchBar
 * can find a SearchView.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.yalantis.ucrop.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import app.util.FontProvider
import app.util.hide
import app.util.intDpToPxCeil
import app.util.show
import app.text.ChipStyler
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.view.tree.TextViewUtils

import kotlin.collections.asIterable

/**
 * All layout choices are taken at construction. A null icon resource skips that button, and
 * hasSearchOption adds a search button whose clicks go to onSearchIconClickListener.
 */
class AppBarLayoutUiImpl(
    override val ctx: Context,
    @StringRes titleRes: Int,
    @DrawableRes navigationIconRes: Int?,
    navigationIconClickListener: ((View) -> Unit)?,
    @DrawableRes actionIconRes: Int?,
    actionIconClickListener: ((View) -> Unit)?,
    val onOffsetChangeListener: ((Int) -> Unit)?,
    hasSearchOption: Boolean,
    onSearchIconClickListener: (() -> Unit)?,

    ) : ScreenView {
    /**
     * Holds the last value given to setFilterEnabled. The constructor reads it while it is still
     * false, so the toolbar always starts visible and the empty frame hidden.
     */
    var searchVisible = false
    lateinit var appBarLayout: AppBarLayout
    /**
     * The bar is laid out right to left, so every start margin and START gravity below is measured
     * from the right edge unless a child overrides the direction.
     */
    override val root: AppBarLayout = ctx.viewFactory.createView(AppBarLayout::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        appBarLayout = this
        TextViewUtils.applyStyle(this, R.color.appbar_background_gradient)
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Zero elevation and translationZ plus a null outline provider mean the bar casts no
        // shadow.
        translationZ = 0f
        outlineProvider = null
        elevation = 0f

        // AppBarLayout reports 0 when fully expanded and a negative pixel offset as it scrolls
        // away. The value is forwarded unchanged.
        addOnOffsetChangedListener { _, verticalOffset: Int ->
            onOffsetChangeListener?.invoke(verticalOffset)
        }
    }

    override lateinit var toolbar: MaterialToolbar
    private lateinit var titleView: TextView
    /**
     * Returns the empty frame below the toolbar, not the FrameLayout with id R.id.contentFrame
     * that holds the title and the search views.
     */
    override val contentFrame: FrameLayout
        get() = emptyAppBarLayout

    lateinit var emptyAppBarLayout: FrameLayout
    /**
     * The action row inside the toolbar. showButtons, setIconButton, showEmptyState and the
     * back-button methods all act on it.
     */
    override val bottomBar: LinearLayout
        get() = actionIconsLayout
    private lateinit var navigationIcon: MaterialButton
    lateinit var actionIconsLayout: LinearLayout

    init {
        root.apply {
            toolbar = context.viewFactory.createView(MaterialToolbar::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                tag = "ToolbarTag"

                // Removing the content insets lets the inner FrameLayout reach both toolbar edges,
                // so the margins below count from the bar's edges.
                setContentInsetsAbsolute(0, 0)

                addView(FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                    // Pixel size of each icon button is 40dp, e.g. 110f at density 2.75, truncated
                    // by toInt where it is used.
                    val sizeDp = context.resources.displayMetrics.density * 40

                    id = View.NO_ID
                    // The label resolves to the innermost apply, the FrameLayout, so the frame
                    // gets R.id.contentFrame. showSearchBar and setQueryListener look it up by
                    // that id.
                    this@apply.id = R.id.contentFrame
                    titleView = context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        ChipStyler.style(this)
                        textSize = 16f
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END

                        setTextColor(ContextCompat.getColor(context, R.color.toolbar_icon_color))
                        setText(titleRes)
                        typeface = FontProvider.getMediumFont(context)
                        // The title fills the frame minus 56dp on each side, leaving room for the
                        // buttons. At density 2.625 each margin is (56 × 2.625).toInt() = 147px,
                        // and a long title stays on one line ending in an ellipsis.
                        layoutParams =
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1).apply {

                                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                                this.height = ViewGroup.LayoutParams.MATCH_PARENT

                                val sideMarginPx = (56 * context.resources.displayMetrics.density).toInt()
                                this.leftMargin = sideMarginPx
                                this.rightMargin = sideMarginPx
                                this.gravity = Gravity.CENTER_VERTICAL

                            }
                    }
                    addView(titleView)

                    // --- Navigation Icon ---
                    navigationIconRes?.let {
                        this@AppBarLayoutUiImpl.navigationIcon = createIconButton(
                            it, R.color.toolbar_icon_color, (16 * context.resources.displayMetrics.density).toInt(), android.R.color.transparent

                        ).apply {
                            setOnClickListener(navigationIconClickListener?.let { listener ->
                                View.OnClickListener {
                                    listener.invoke(it)
                                }
                            })
                        }


                        // Placed 16dp from the start (right) edge and centered vertically.
                        addView(this@AppBarLayoutUiImpl.navigationIcon, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            width = sizeDp.toInt()
                            height = sizeDp.toInt()
                            marginStart = (16 * context.resources.displayMetrics.density).toInt()
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        })
                    }

                    if (hasSearchOption) {
                        // This reassigns navigationIcon when a navigation icon was also given, so
                        // setTitleColor and clearFilters then act on the search button only. If
                        // neither option is set, navigationIcon stays uninitialized and those two
                        // methods do nothing.
                        this@AppBarLayoutUiImpl.navigationIcon = createIconButton(
                            R.drawable.ic_search,
                            R.color.toolbar_icon_color,
                            (16 * context.resources.displayMetrics.density).toInt(),
                            android.R.color.transparent,
                        )
                            .apply {
                                setOnClickListener {
                                    onSearchIconClickListener?.invoke()
                                }
                            }


                        // With a 40dp navigation button at 16dp, placing the search button at 64dp
                        // leaves an 8dp gap (16 + 40 + 8 = 64).
                        addView(this@AppBarLayoutUiImpl.navigationIcon, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            width = sizeDp.toInt()
                            height = sizeDp.toInt()
                            marginStart = (64 * context.resources.displayMetrics.density).toInt()
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        })
                    }


                    actionIconsLayout = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                        id = R.id.imgFav


                        // The row runs left to right inside the right-to-left bar, and END gravity
                        // puts it at the left edge.
                        layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }


                    addView(actionIconsLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    })


                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    // Make the FrameLayout fill the entire Toolbar
                    this.width = LinearLayout.LayoutParams.MATCH_PARENT
                    this.height = LinearLayout.LayoutParams.MATCH_PARENT
                }, )
                // The toolbar is added first, so the empty frame added later sits below it in the
                // AppBarLayout's vertical stack.
                root.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    this.width = LinearLayout.LayoutParams.MATCH_PARENT
                    this.height = LinearLayout.LayoutParams.MATCH_PARENT
                })
            }

            // Height of the empty bar: the theme's action bar size, or 56dp if not resolvable
            val toolbarHeight = run {
                val tv = TypedValue()
                // Resolves actionBarSize from the theme and converts the complex dimension to
                // pixels. Without it the fallback is 56dp, e.g. 112px at density 2.
                if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
                } else {
                    (56 * context.resources.displayMetrics.density).toInt()
                }
            }

            emptyAppBarLayout = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight)
            addView(emptyAppBarLayout, params)

            if (searchVisible) {
                toolbar.hide()
                contentFrame.show()
            } else {
                toolbar.show()
                contentFrame.hide()
            }
            // Uses the same path as later setIconButton calls, so those calls replace this initial
            // action icon rather than adding to it.
            actionIconRes?.let { setIconButton(it, actionIconClickListener) }

        }
    }

    /**
     * Changes only the title text color, resolving the resource against the title's context.
     */
    override fun setTintColorRes(colorRes: Int) {
        titleView.apply {
            setTextColor(
                ContextCompat.getColor(context, colorRes)
            )
        }
    }

    override fun showButtons(
        icons: List<Drawable>, listenerButton: ((MaterialButton) -> Unit)?

    ) {
        // Clearing first means each call replaces the action row, and an empty list leaves the row
        // empty.
        bottomBar.removeAllViews()
        icons.asIterable().forEach { iconRes ->
            bottomBar.addView(createIconButton(
                null, R.color.toolbar_icon_color, dpToPx(16), android.R.color.transparent

            ).apply {
                // Each button gets a 24dp icon inside a 40dp square. A null tint keeps the
                // drawable's own colors, and the listener receives the tapped button.
                setIcon(iconRes)
                iconSize = 24.intDpToPxCeil
                iconTint = null
                setOnClickListener {
                    listenerButton?.invoke(this)
                }
            },
                ViewGroup.MarginLayoutParams(dpToPx(40), dpToPx(40)))
        }
    }

    /**
     * Removes the SearchView that setQueryListener added to the title frame.
     */
    override fun showSearchBar() {


        val frameLayout = toolbar.findViewById<FrameLayout>(R.id.contentFrame)!!

        frameLayout.removeView(toolbar.findViewById<View>(R.id.search_bar))

    }


    override fun setSearchQuery(
        query: String
    ) {
        // With submit true, SearchView first sets the text, which starts a debounced change
        // report. For a non-blank query it then submits, which cancels that report and reports
        // submit true. Focus is requested afterwards, and both lookups are null-checked, so
        // nothing happens before setQueryListener has run.
        toolbar.findViewById<SearchView>(R.id.search_bar).apply {
            if (this != null) {
                setQuery(query, true)
            }
        }
        toolbar.findViewById<SearchView>(R.id.search_bar).apply {
            if (this != null) {
                requestFocus()
            }
        }

    }

    /**
     * Each call builds a new SearchView over the title inside the title frame. The caller receives
     * each debounced text change with submit false and each submission with submit true.
     */
    override fun setQueryListener(
        defaultQuery: String,

        onQueryChanged: (query: String, submit: Boolean) -> Unit

    ) {


        val frameLayout = toolbar.findViewById<FrameLayout>(R.id.contentFrame)!!.apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        val searchBar = SearchView(frameLayout.context).apply {

            // Set before the listener is attached, so the default query is not reported to
            // onQueryChanged.
            setQuery(defaultQuery, true)
            id = R.id.search_bar
            // Not iconified, so the text field shows at once instead of a collapsed icon.
            isIconified = false


            background = GradientDrawable().apply {
                // The radius is 7dp rounded down to whole pixels, e.g. 18.375 becomes 18f at
                // density 2.625.
                cornerRadius = (7 * frameLayout.context.resources.displayMetrics.density).toInt().toFloat()
                setColor(android.graphics.Color.WHITE)
            }
            queryHint = context.getString(R.string.search_hint)

            val btnSearch = findViewById<ImageView>(R.id.search_button)
            findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.apply {
                clearFocus()
                // The text aligns to the view's end, and its direction follows any right-to-left
                // characters.
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                textDirection = View.TEXT_DIRECTION_ANY_RTL
                setCompoundDrawables(null, null, null, null)

                // When the text field gains focus, a click is performed on the SearchView's search
                // button.
                setOnFocusChangeListener { _, focus ->
                    if (focus) btnSearch?.performClick()
                }
            }
            btnSearch?.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_search),

                )
            }

            val magIcon = findViewById<ImageView>(R.id.search_mag_icon)
            magIcon?.apply {
                setImageDrawable(null)
            }

            // Replace close "X" icon
            val closeBtn = findViewById<ImageView>(R.id.search_close_btn)
            closeBtn?.apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
            }

            // Replace underline (search_plate) background
            val plate = findViewById<View>(R.id.search_plate)!!
            // A transparent plate drops the default underline, so only the white rounded
            // background shows.
            plate.setBackgroundColor(Color.TRANSPARENT)
            // Shared by both callbacks, so a submit can cancel a pending change report.
            var textJob: Job? = null

            // One object serves both the appcompat and the platform listener interfaces, whose
            // methods share signatures. Returning true marks each event handled.
            setOnQueryTextListener(object : SearchView.OnQueryTextListener, android.widget.SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {

                    // Debounce: cancel the pending update and report the text after a short delay
                    textJob?.cancel()
                    // Each change cancels the previous job and starts a new one on the main thread
                    // that waits 20ms. Typing "a" then "ab" within 20ms reports only "ab", and a
                    // null text is never reported.
                    textJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(20)
                        yield()

                        newText?.let {
                            onQueryChanged(it, false)
                        }
                    }
                    return true
                }

                // A null query is ignored. Otherwise the pending change report is dropped, the
                // query is reported as submitted and focus leaves the field.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let {
                        textJob?.cancel()
                        onQueryChanged(it, true)
                        clearFocus()
                    }
                    return true
                }
            })
        }
        // The bar is 34dp tall and starts 64dp from the right edge, ending 16dp from the left. At
        // density 2 that is 68px tall with a 128px start margin.
        frameLayout.addView(searchBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (34 * frameLayout.context.resources.displayMetrics.density).toInt())
            .apply {
                this.marginStart = (64 * frameLayout.context.resources.displayMetrics.density).toInt()
                gravity = Gravity.CENTER_VERTICAL
                this.marginEnd = (16 * frameLayout.context.resources.displayMetrics.density).toInt()
            })

    }

    /**
     * true hides the toolbar and shows the empty frame. false restores the toolbar and hides the
     * frame.
     */
    override fun setFilterEnabled(
        value: Boolean
    ) {
        if (value) {
            toolbar.hide()
            contentFrame.show()
        } else {
            toolbar.show()
            contentFrame.hide()

        }
        searchVisible = value
    }

    /**
     * Replaces the action row with a single 40dp button. A null listener leaves it without a click
     * handler.
     */
    override fun setIconButton(
        iconRes: Int, listenerButton: ((View) -> Unit)?
    ) {
        bottomBar.removeAllViews()
        bottomBar.addView(
            createIconButton(
                iconRes, R.color.toolbar_icon_color, dpToPx(16), android.R.color.transparent

            ).apply {
                setOnClickListener(listenerButton?.let { listener ->
                    View.OnClickListener { v ->
                        listener.invoke(v)
                    }
                })
            },

            ViewGroup.LayoutParams(dpToPx(40), dpToPx(40)),

            )
    }

    override fun showEmptyState() {
        // Hides the whole action row. hideBackButton makes it visible again.
        bottomBar.hide()
    }

    /**
     * Colors the icon of the button held in navigationIcon, not the title text.
     */
    override fun setTitleColor(color: Int) {
        if (!::navigationIcon.isInitialized) return
        navigationIcon.iconTint = (ColorStateList.valueOf(color))
    }

    override fun clearFilters() {
        if (!::navigationIcon.isInitialized) return
        navigationIcon.hide()
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun showBackButton() {
        // Removes every action button. hideBackButton only shows the row again and adds no
        // buttons.
        bottomBar.removeAllViews()
    }

    override fun hideBackButton() {
        bottomBar.show()
    }
}
