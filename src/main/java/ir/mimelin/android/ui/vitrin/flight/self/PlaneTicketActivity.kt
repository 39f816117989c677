/*
 * Builds a flight services screen entirely in code. A blue right-to-left frame holds a vertical
 * column with a toolbar, a divider and a three-column grid list, and may also hold a cashback
 * badge in its bottom end corner. The injected presenter is attached in onCreate and detached in
 * onDestroy, and its card selector supplies the flight data for the badge. Taps on showcase items
 * are routed by title resource to the flight purchase screen, the refund screen or a short toast.
 * The adapter is created first because the grid's span lookup reads its items, and it is bound to
 * the list only after its items are added.
 */
package ir.mimelin.android.ui.vitrin.flight.self

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import presenter.MobileNetPresenter

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity

import javax.inject.Inject

import app.feed.holders.ItemAdapter
import app.feed.holders.SectionItem



import app.util.getDividerHeight
import app.util.intDpToPxCeil

import splitties.views.dsl.material.R.attr
import splitties.views.dsl.recyclerview.R.layout

import org.jetbrains.anko.backgroundColorResource

import app.ui.core.wrapCtxIfNeeded

import app.util.theme.ContextThemeBuilder

import app.model.base.calculateCashbackAmount

import app.ui.createDividerView
import app.ui.createMarkUpText
import app.ui.createToolbar

import app.style.ThemeContexts

@AndroidEntryPoint
class PlaneTicketActivity : Hilt_PlaneTicketActivity() {
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /**
     * Assigned at the start of onCreate, before the span lookup below can read its items during
     * layout.
     */
    private lateinit var mAdapter: ItemAdapter
    /**
     * Holds the inflated grid list, and its adapter is set as the last step of onCreate.
     */
    lateinit var rv: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before setPresenter and before getCardSelector is read further down.
        mPresenter.attachView(this)
        setPresenter(mPresenter)

        mAdapter =
            ItemAdapter(
                onScrollPageUp = {},
                onItemClick = {
                    when (it) {
                        is SectionItem.ShowCaseItem -> {
                            // Items are told apart only by title resource, so two items with the
                            // same title trigger the same action, and a title not listed here does
                            // nothing.
                            when (it.item.titleRes) {
                                R.string.buy_flight_ticket -> startActivity(
                                    Intent(
                                        this,
                                        FlightActivity::class.java
                                    ).apply {
                                        // FlightActivity receives this value as a String, not an
                                        // Int, under the key extra_page_action.
                                        putExtra(
                                            "extra_page_action", "2"
                                        )
                                    }
                                )

                                R.string.cancel_buy_flight_ticket -> startActivity(
                                    Intent(this, RefundActivity::class.java)
                                )

                                // This branch only shows a short message and opens no screen.
                                R.string.buy_generator_card -> Toast.makeText(
                                    this, R.string.buy_generator_card_msg, Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        else -> Unit
                    }
                }
            )

        // Each child below is built from its parent's context passed through wrapCtxIfNeeded(0),
        // not straight from the activity.
        val frameLayout = FrameLayout(wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Children inherit this direction by default, so the Gravity.END set on the badge
            // below resolves to the left edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            backgroundColorResource = R.color.genesis_blue
        }
        val linearLayout = LinearLayout(frameLayout.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
        }

        val toolbarSection = createToolbar(titleRes = R.string.menu_reserve_and_buy_airline_ticket)
        // The dp48 dimension in pixels is used both as the corner radius and as the button height.
        val buttonCornerRadius = toolbarSection.ctx.resources.getDimension(R.dimen.dp48).toInt()
        val buttonContext = ThemeContexts.wrap(ContextThemeBuilder(toolbarSection.ctx).build())
        // The third argument is passed as the button's default style attribute.
        val backButton = MaterialButton(
            buttonContext.wrapCtxIfNeeded(0),
            null,
            attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        )
        backButton.apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.genesis_white)
            typeface = ResourcesCompat.getFont(context, R.font.medium)
            textSize = 10f
            setText(R.string.cancel_buy_flight_ticket)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setTextColor(ContextCompat.getColor(context, R.color.genesis_white))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Sizes are converted from dp by the screen density. At density 3, 24 dp becomes 72 px
            // and the 8 dp padding becomes 24 px, and toInt drops any fraction.
            iconSize = (24 * context.resources.displayMetrics.density).toInt()
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.genesis_white_ripple)
            setIconResource(R.drawable.il_circle_cancel_white)
            cornerRadius = buttonCornerRadius
            height = context.resources.getDimension(R.dimen.dp48).toInt()
            // Enabled buttons get the accent color and disabled ones the disabled color. State
            // sets are matched in array order, and the first one that matches wins.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.genesis_accent),
                    ContextCompat.getColor(context, R.color.genesis_disabled)
                )
            )
            iconTint = ContextCompat.getColorStateList(context, R.color.genesis_white)
            // Opens the same refund screen as the cancel showcase item, so both entry points lead
            // to RefundActivity.
            setOnClickListener {
                startActivity(Intent(this@PlaneTicketActivity, RefundActivity::class.java))
            }
        }
        toolbarSection.bottomBar.addView(backButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        linearLayout.addView(toolbarSection.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        val divider = createDividerView()
        val dividerHeight = getDividerHeight()
        linearLayout.addView(divider, LinearLayout.LayoutParams(MATCH_PARENT, dividerHeight))

        val inflater = linearLayout.context.wrapCtxIfNeeded(0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so no layout params come from the root. The LinearLayout params
        // passed to addView below are used instead.
        val recyclerView = inflater.inflate(layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        rv = recyclerView
        // Three spans per row. With the lookup below, three showcase items in a row sit side by
        // side, while any other item fills a row alone.
        val manager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Showcase items take one column, everything else spans the whole row
                return if (mAdapter.items[position] is SectionItem.ShowCaseItem) 1 else 3
            }
        }
        recyclerView.layoutManager = manager
        linearLayout.addView(recyclerView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        frameLayout.addView(linearLayout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        // If the selector is null, no badge is built at all. If there is a selector but no flight
        // system, the badge is set up with zero values but never added to the frame.
        val profit = mPresenter.getCardSelector()
        if (profit != null) {
            val profitControl = frameLayout.createMarkUpText { mPresenter.openMarkupPage(it) }
            profitControl.setMarkUpKey(profit.getFlightSystem()?.getMarkupKey())
            val info = profit.getFlightSystem()
            // Cashback is computed from the referral percentage, which defaults to 0f. A null
            // result becomes 0 and is then widened to Long, and a missing flight system gives 0L.
            val amount = if (info != null) {
                (info.calculateCashbackAmount(profit.getProfitPercentages()?.getReferral() ?: 0f) ?: 0).toLong()
            } else {
                0L
            }
            // The base rial count and the count-based flag fall back to 0 and false when any link
            // in the chain is null.
            val count = profit.getFlightSystem()?.getProfit()?.getBaseRial() ?: 0
            val enabled = profit.getFlightSystem()?.getProfit()?.isCountBased() ?: false
            profitControl.setProfit(amount, true, enabled, count)
            if (profit.getFlightSystem() != null) {
                frameLayout.addView(profitControl.root, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    // Applies 16 dp of margin on each side, for example 32 px at density 2, which
                    // keeps the badge off the screen edges.
                    val margin = (16 * frameLayout.context.resources.displayMetrics.density).toInt()
                    leftMargin = margin
                    topMargin = margin
                    rightMargin = margin
                    bottomMargin = margin
                })
            }
        }

        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        }
        // The frame becomes the content view before any items are added and before the adapter is
        // bound.
        setContentView(frameLayout)

        // Starts the list with 24 dp of space, then the services title, then 8 dp of space. Each
        // item takes a float first argument, here 1f, 2f and 1f.
        mAdapter.addItem(SectionItem.SpaceItem(1f, 24.intDpToPxCeil()))
        mAdapter.addItem(SectionItem.TitleItem(2f, title = getString(R.string.servses)))
        mAdapter.addItem(SectionItem.SpaceItem(1f, 8.intDpToPxCeil()))

        // Each showcase item's first argument is index / 10f + 2f, so index 0 gives 2.0 and a
        // second model at index 1 would give 2.1.
        mAdapter.setItems(
            listOf(
                ShowCaseItemModel(
                    drawableRes = R.drawable.il_send,
                    titleRes = R.string.buy_flight_ticket
                )
            ).mapIndexed { index, model ->
                SectionItem.ShowCaseItem(index / 10f + 2f, model)
            }
        )

        // This model is flagged isDisable = true, and its title sends taps to the toast branch in
        // onItemClick.
        mAdapter.setItems(
            listOf(
                ShowCaseItemModel(
                    drawableRes = R.drawable.il_send,
                    titleRes = R.string.buy_generator_card,
                    isDisable = true
                )
            ).mapIndexed { index, model ->
                SectionItem.ShowCaseItem(index / 10f + 2f, model)
            }
        )

        // Binding happens only after all the items above have been added.
        rv.adapter = mAdapter
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, matching the attach at the top of onCreate.
        mPresenter.detachView()
        super.onDestroy()
    }
}
