/*
 * Builds a tabbed screen: a coordinator layout holding an optional app bar, a tab strip over a
 * ViewPager2, and a floating action button anchored to the pager. Each addTab call appends the
 * fragment to the adapter, records its icon, layout direction and whether its page shows the FAB,
 * resizes the tab strip, and rebuilds every tab's custom view through clearTabs. A page-change
 * callback reads the recorded FAB positions to show or hide the button. The fragments list and
 * fabPageIndices must stay in step with the adapter positions, which is why hideTabs clears all
 * three together.
 */
package ir.mimelin.android.widget.splitties

import app.deeplink.TabFragmentAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import text.setTabTemplate
import app.ui.ScreenView
import app.ui.TabHostView
import app.ui.createDividerView
import app.ui.createToolbar
import app.util.dpToPx
import app.util.FontProvider
import app.util.getContextColor
import app.util.tintDrawable
import app.view.tree.setBackgroundColorRes

class TabUiImp(
    override val ctx: Context,
    val lifecycle: Lifecycle,
    private val toolbarEnabled: Boolean,
    val fragmentManager: FragmentManager,
    private val onFabClickListener: ((FloatingActionButton, Int) -> Unit)?,
    val onOffsetChangedListener: ((Int) -> Unit)?,
    private val onNavigationClickListener: (() -> Unit)?,
) : TabHostView {

    /**
     * Holds the icon and direction for each tab, kept in the same order as the adapter's entries
     * so that index i here describes tab i.
     */
    private val fragments = arrayListOf<FragmentWithIcon>()
    /**
     * Adapter positions whose page shows the FAB. addTab records the item count before the
     * fragment is added, which is the new tab's index: with two tabs present, adding a third with
     * hasFab stores 2.
     */
    private val fabPageIndices = arrayListOf<Int>()

    /**
     * Resolves the theme's colorPrimary attribute once, at construction. With reference resolution
     * on, data holds the final color int, used for the indicator, the selected tab text and the
     * FAB tint.
     */
    private val primaryColor: Int = TypedValue().also {
        ctx.theme.resolveAttribute(com.yalantis.ucrop.R.attr.colorPrimary, it, true)
    }.data

    private val contextWrapper = MaterialComponentsStyles(ctx)
    val pagerAdapter = TabFragmentAdapter(fragmentManager, lifecycle)
    /**
     * The listeners forward to the nullable constructor callbacks, so an absent callback turns a
     * navigation click or offset change into a no-op.
     */
    private val appBarUi: ScreenView = createToolbar(
        R.string.app_name,
        navigationIconClickListener = {
            onNavigationClickListener?.invoke()
        },
        onOffsetChangeListener = {
            onOffsetChangedListener?.invoke(it)
        },
        init = AppBarScrollFlagsSetter,
    )

    /**
     * Unselected tab text uses textColorPrimary and selected text uses the primary color; the 3dp
     * indicator is drawn at the bottom in the same color.
     */
    val tabLayout: TabLayout = contextWrapper.tabLayout.default {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(android.R.color.transparent)
        setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.bg_transparent_circle))
        setSelectedTabIndicatorHeight(dip(3))
        setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM)
        setSelectedTabIndicatorColor(primaryColor)

        setTabTextColors(
            ContextCompat.getColor(context, R.color.textColorPrimary),
            primaryColor
        )
    }

    /**
     * A generated id is needed because the FAB's CoordinatorLayout params anchor to viewPager.id.
     */
    override val viewPager: ViewPager2 = ViewPager2(ctx).apply {
        id = View.generateViewId()
    }

    /**
     * The FAB starts hidden and only appears once a FAB page is selected. A click passes the
     * current page index, so one callback can serve every page.
     */
    override val fab: FloatingActionButton = ctx.view<FloatingActionButton>(R.id.fab) {
        backgroundTintList = ColorStateList.valueOf(primaryColor)
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_square_radius_16))
        setOnClickListener { onFabClickListener?.invoke(this, viewPager.currentItem) }
        hide()
        drawable?.tintDrawable(getContextColor(R.color.everest))
    }

    /**
     * Assigned while root is built; addTab replaces its layout params to set the strip height.
     */
    lateinit var tabFrameLayout: FrameLayout

    override val root = ctx.coordinatorLayout {
        // The app bar is added only when the toolbar is enabled; otherwise the content column
        // fills the whole coordinator layout.
        if (isToolbarEnabled)
            addView(tabController.root, CoordinatorLayout.LayoutParams(matchParent, wrapContent))

        addView(
            verticalLayout {
                // Starts 44dp tall; addTab later sets its height to 54dp or 94dp.
                addView(
                    frameLayout {
                        tabFrameLayout = this
                        setBackgroundColorRes(R.color.white)
                        val tabLayoutPadding = dip(4)
                        setPadding(tabLayoutPadding, 0, tabLayoutPadding, 0)
                        addView(tabLayout, FrameLayout.LayoutParams(matchParent, matchParent))
                    },
                    LinearLayout.LayoutParams(matchParent, dip(44))
                )

                addView(createDividerView(), LinearLayout.LayoutParams(matchParent, dip(0.5f).toInt()))

                // A height of 0 with weight 1 lets the pager container take all height left after
                // the tab strip and divider.
                addView(
                    frameLayout {
                        layoutDirection = View.LAYOUT_DIRECTION_RTL
                        addView(viewPager, CoordinatorLayout.LayoutParams(matchParent, matchParent).apply {
                            behavior = AppBarLayout.ScrollingViewBehavior()
                        })
                    },
                    LinearLayout.LayoutParams(matchParent, 0).apply {
                        weight = 1f
                    }
                )
            },
            CoordinatorLayout.LayoutParams(matchParent, matchParent).apply {
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        )

        // Anchored to the pager's bottom-start corner and inset 32dp from both edges.
        addView(fab, CoordinatorLayout.LayoutParams(wrapContent, wrapContent).apply {
            anchorId = viewPager.id
            gravity = Gravity.BOTTOM or Gravity.START
            anchorGravity = Gravity.BOTTOM or Gravity.START
            bottomMargin = dip(32)
            marginStart = dip(32)
        })

        // Runs inside root's construction, after the pager has been added to the hierarchy.
        setupViewPager()
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(positionStart: Int) {

                    // Besides hiding, a non-FAB page also collapses and deactivates the button, so
                    // it comes back in its plain state when a FAB page is selected again.
                    if (fabPageIndices.contains(positionStart)) {
                        fab.show()
                    } else {
                        fab.hide()
                        fab.setExpanded(false)
                        fab.isActivated = false
                    }

                }
            }
        )
    }

    /**
     * The mediator creates one tab per adapter item and titles it from the adapter. The offscreen
     * limit keeps two pages on each side of the current one alive.
     */
    fun setupViewPager() {
        viewPager.run {
            adapter = pagerAdapter
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()
        viewPager.setOffscreenPageLimit(2)

        tabLayout.addOnTabSelectedListener(EmptyTabSelectedListener)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.setText(pagerAdapter.getPageTitle(position))
    }

    /**
     * Despite its name, this rebuilds a custom view for every tab in the adapter: a text label
     * colored by selection, plus an optional icon stacked above it (vertical) or placed beside it
     * (horizontal). The primary color is resolved again from the theme here.
     */
    override fun clearTabs() {
        val primaryColor = TypedValue().also {
            ctx.theme.resolveAttribute(com.yalantis.ucrop.R.attr.colorPrimary, it, true)
        }.data
        val tabLayoutPadding = dpToPx(0)
        tabLayout.setPadding(tabLayoutPadding, tabLayoutPadding, tabLayoutPadding, tabLayoutPadding)

        // Falls back to zero tabs when no adapter is set, so the loop does nothing.
        val tabCount = viewPager.adapter?.itemCount ?: 0

        for (i in 0 until tabCount) {
            val tabItem = TextView(ctx)
            tabItem.setTabTemplate()
            // Order matters: a ColorStateList takes the first matching state set, and the empty
            // set matches everything, so it must come after the selected state.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )

            val colors = intArrayOf(
                primaryColor,
                ContextCompat.getColor(ctx, R.color.textColorPrimary)
            )

            tabItem.text = pagerAdapter.getPageTitle(i)
            tabItem.gravity = Gravity.CENTER
            tabItem.typeface = FontProvider.getMediumFont(ctx)
            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tabItem.setTextColor(ColorStateList(states, colors))

            // Marks the current tab's label as selected up front so its color is right before any
            // selection event.
            if (i == viewPager.currentItem) tabItem.isSelected = true

            tabLayout.tabRippleColor = null
            // A null tab is skipped. addTab calls notifyDataSetChanged before this method, so the
            // mediator has normally created the tab by then.
            val tab = tabLayout.getTabAt(i)
            if (tab != null)
                // Indexes fragments by tab position, which assumes fragments and the adapter were
                // filled in the same order by addTab; hideTabs clears both together, so the two
                // lists keep the same length.
                if (fragments[i].direction == FragmentWithIcon.DIRECTION.VERTICAL)
                    // Vertical tabs place a 24dp icon above the label with a 16dp top margin; the
                    // label takes the remaining height through its weight.
                    tab.setCustomView(
                        ctx.verticalLayout {
                            layoutDirection = View.LAYOUT_DIRECTION_RTL

                            if (fragments[i].icon != null) {
                                val iconView = view<ImageView> {
                                    this@verticalLayout.gravity = Gravity.CENTER
                                    fragments[i].icon?.let {
                                        setImageResource(it)
                                        imageTintList = ColorStateList(states, colors)
                                    }
                                }
                                addView(iconView, LinearLayout.LayoutParams(dip(24), dip(24)).apply {
                                    gravity = Gravity.CENTER
                                    topMargin = dip(16)
                                })
                            }

                            addView(tabItem, LinearLayout.LayoutParams(wrapContent, 0).apply {
                                weight = 1f
                                gravity = Gravity.CENTER
                            })

                            // Replaces the params once the view is attached to its tab.
                            post {
                                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent).apply {
                                    gravity = Gravity.BOTTOM
                                }
                            }
                        }
                    )
                else
                    tab.setCustomView(
                        ctx.horizontalLayout {
                            // Horizontal tabs place a 14dp icon beside the label, with a 2dp gap
                            // before the label.
                            layoutDirection = View.LAYOUT_DIRECTION_RTL

                            // Uses a bounds-safe lookup, so a missing entry means no icon rather
                            // than an exception.
                            if (fragments.getOrNull(i)?.icon != null) {
                                val iconView = view<ImageView> {
                                    this@horizontalLayout.gravity = Gravity.CENTER
                                    fragments[i].icon?.let {
                                        setImageResource(it)
                                        imageTintList = ColorStateList(states, colors)
                                    }
                                }
                                addView(iconView, LinearLayout.LayoutParams(dip(14), dip(14)).apply {
                                    gravity = Gravity.CENTER
                                })
                            }

                            addView(tabItem, LinearLayout.LayoutParams(wrapContent, matchParent).apply {
                                gravity = Gravity.CENTER
                                marginStart = dip(2)
                            })

                            // Replaces the params once the view is attached to its tab.
                            post {
                                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent).apply {
                                    gravity = Gravity.CENTER_HORIZONTAL or
                                            Gravity.BOTTOM
                                }
                            }

                        }
                    )

        }
    }

    /**
     * Per-tab metadata: the fragment, an optional drawable resource for the icon, and whether the
     * icon sits above or beside the label. The defaults are no icon and a vertical layout.
     */
    @Keep
    data class FragmentWithIcon(
        val fragment: Fragment,
        @DrawableRes
        val icon: Int? = null,
        val direction: DIRECTION = DIRECTION.VERTICAL
    ) {
        @Keep
        enum class DIRECTION {
            HORIZONTAL, VERTICAL
        }
    }

    /**
     * Order matters here: the FAB index is taken before the adapter grows, and the tab views are
     * rebuilt only after notifyDataSetChanged so the mediator has created the new tab.
     */
    override fun addTab(
        fragment: Fragment,
        title: String,
        hasFab: Boolean,
        @DrawableRes iconDrawable: Int?,
        direction: FragmentWithIcon.DIRECTION
    ) {
        if (hasFab)
            fabPageIndices += pagerAdapter.itemCount

        fragments += FragmentWithIcon(
            fragment,
            iconDrawable,
            direction
        )

        pagerAdapter.addFragment(fragment, title)
        pagerAdapter.notifyDataSetChanged()
        // The strip is 94dp tall if any tab stacks an icon above its label and 54dp otherwise. One
        // vertical tab with an icon among horizontal ones gives the whole strip 94dp.
        tabFrameLayout.layoutParams = LinearLayout.LayoutParams(
            matchParent,
            dpToPx(
                if (fragments.any { it.icon != null && it.direction == FragmentWithIcon.DIRECTION.VERTICAL }) 94 else 54
            )
        )
        clearTabs()
        // Up to three tabs share the width in fixed mode; from the fourth tab on, the strip
        // scrolls.
        if (pagerAdapter.itemCount < 4)
            tabLayout.tabMode = TabLayout.MODE_FIXED
        else
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    /**
     * Resolves the title from a string resource and delegates to the string-title overload.
     */
    override fun addTab(
        fragment: Fragment,
        title: Int,
        hasFab: Boolean,
        @DrawableRes iconDrawable: Int?
    ) {
        addTab(
            fragment,
            ctx.getString(title),
            hasFab,
            iconDrawable
        )
    }

    override fun getFragment(position: Int): Fragment =
        pagerAdapter.getFragmentAt(position)


    /**
     * Exposes the app bar built in appBarUi; root adds its view when the toolbar is enabled.
     */
    override val tabController: ScreenView
        get() = appBarUi

    /**
     * Empties the adapter together with the FAB indices and the icon list.
     */
    override fun hideTabs() {
        pagerAdapter.clearFragments()
        fragments.clear()
        fabPageIndices.clear()
    }

    val isToolbarEnabled: Boolean
        get() {
            return toolbarEnabled
        }

    /**
     * Passed as the init step to createToolbar. It sets the toolbar to scroll away with the
     * content, reappear on any downward scroll, and snap fully open or closed. If the toolbar's
     * params are not AppBarLayout params, the safe cast yields null and nothing is set.
     */
    object AppBarScrollFlagsSetter : (ScreenView) -> Unit {
        override fun invoke(appBarUi: ScreenView) {
            applyScrollFlags(appBarUi)
        }

        fun applyScrollFlags(appBarUi: ScreenView) {
            val params =
                appBarUi.toolbar.layoutParams as? AppBarLayout.LayoutParams
            params?.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL.or(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                ).or(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                )
            )
        }
    }

    /**
     * Registered in setupViewPager; all three callbacks do nothing, so selection changes have no
     * effect beyond the mediator's own handling.
     */
    object EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

}
