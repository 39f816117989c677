/*
 * Shows the user's purchases grouped by order state. Each state gets one chip in a right-to-left,
 * horizontally scrolling row, and the list below holds the cart transactions of the checked state
 * or, when that state has none, an icon with a message. onCreate reads the state list and an
 * optional preselected state name from the intent extras "data" and "category", builds every view,
 * and fills the list for the preselected state while the chips are built. Only after that does it
 * attach the selection listener that refills the list on later taps. The adapter, the empty view
 * and its text view are shared by the build loop and that listener, and scrollToCheckedChip runs
 * after the first layout pass.
 */
package ir.mimelin.android.ui.shop.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chips.createCartChip
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import api.shop.response.PurchaseStatesItem
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.intentFor
import app.shop.holder.OrderAdapter
import app.shop.holder.PurchaseState
import splitties.resources.color
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.recyclerview.recyclerView
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.getBoldFont
import app.util.hide
import app.util.show

class MyPurchasesActivity : BaseActivity() {
    /**
     * Null when the intent has no "data" extra or it is not an ArrayList; in that case no chips
     * are built.
     */
    var orders: ArrayList<PurchaseStatesItem>? = null
    /**
     * Name of the state whose chip starts checked; null leaves every chip unchecked and the list
     * empty until the user picks one.
     */
    var category: String? = null
    private lateinit var mAdapter: OrderAdapter
    private lateinit var chipGroup: ChipGroup
    private lateinit var emptyView: LinearLayout
    private lateinit var rvOrders: RecyclerView
    private lateinit var tvEmptyView: TextView
    private lateinit var mToolbar: ScreenView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tapping an order opens its details screen, passing the value the adapter supplies as the
        // "cartId" extra.
        mAdapter = OrderAdapter {
            startActivity(
                intentFor<PurchaseOrderDetailsActivity>()
                    .putExtra("cartId", it)
            )
        }

        orders = intent?.getSerializableExtra("data") as? ArrayList<PurchaseStatesItem>
        category = intent?.getStringExtra("category")

        chipGroup = ChipGroup(this)

        rvOrders = recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
            adapter = mAdapter
            clipToPadding = false
        }

        tvEmptyView = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.grey_400))
            typeface = getBoldFont()
        }

        // Starts hidden, so with no preselected state the screen shows only the chips and an empty
        // list.
        emptyView =
            verticalLayout {
                gravity = Gravity.CENTER
                addView(
                    imageView {
                        setImageResource(R.drawable.ic_add_to_cart)
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                addView(
                    tvEmptyView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = context.dip(28)
                    }
                )
            }
                .apply { hide() }


        mToolbar = createToolbar(R.string.shop_purchases)

        // Single selection with selection required keeps exactly one chip checked once any is
        // checked, so tapping the checked chip again does not clear it.
        chipGroup.isSingleSelection = true
        chipGroup.isSingleLine = true
        chipGroup.isSelectionRequired = true
        // One chip is built per state, in list order.
        orders?.forEachIndexed { i, purchase ->
            val chipCart =
                createCartChip(this).apply {
                    // The preselected state is rendered here rather than through the listener,
                    // because the listener is attached only after this loop, so checking the chip
                    // now triggers nothing.
                    if (category != null && purchase.name == category) {
                        purchase.cartTransactions?.let { products ->
                            if (products.size > 0) {
                                emptyView.hide()
                                rvOrders.show()
                                mAdapter.submitItems(products)
                            } else {
                                // Delivered, cancelled and sent states use empty_deliver_msg,
                                // while processing, failed and any other name use empty_msg; both
                                // are formatted with the state's display name.
                                when (purchase.name) {
                                    PurchaseState.PURCHASE_DELIVERED.state -> tvEmptyView.text = getString(
                                        R.string.empty_deliver_msg,
                                        purchase.nameFa
                                    )
                                    PurchaseState.PURCHASE_CANCELLED.state -> tvEmptyView.text = getString(
                                        R.string.empty_deliver_msg,
                                        purchase.nameFa
                                    )
                                    PurchaseState.PURCHASE_SENT.state -> tvEmptyView.text = getString(
                                        R.string.empty_deliver_msg,
                                        purchase.nameFa
                                    )
                                    else -> tvEmptyView.text = getString(
                                        R.string.empty_msg,
                                        purchase.nameFa
                                    )
                                }
                                // Swapping visibility keeps exactly one of the list and the empty
                                // view on screen.
                                rvOrders.hide()
                                emptyView.show()
                            }

                            mAdapter.submitItems(products)
                        }


                        (this as Chip).isChecked = true
                    }
                }.apply {
                    // The state name is stored via chipTag, and a null name leaves it unset; the
                    // listener below picks a state by matching the checked chip's tag against
                    // state names.
                    purchase.name?.let { this.chipTag = it }
                    // The title shows the display name and count, falling back to an empty name
                    // and 0 when those are null.
                    setTitle(purchase.nameFa.orEmpty(), purchase.count ?: 0)
                    // Only these five state names get an explicit icon here.
                    when (purchase.name) {
                        PurchaseState.PURCHASE_PROCESSING.state -> {
                            setIcon(R.drawable.ic_process)
                        }
                        PurchaseState.PURCHASE_SENT.state -> {
                            setIcon(R.drawable.ic_sent)
                        }
                        PurchaseState.PURCHASE_DELIVERED.state -> {
                            setIcon(R.drawable.ic_deliver)
                        }
                        PurchaseState.PURCHASE_CANCELLED.state -> {
                            setIcon(R.drawable.ic_cancel)
                        }
                        PurchaseState.PURCHASE_FAILED.state -> {
                            setIcon(R.drawable.ic_failed)
                        }
                    }

                }

            // -2 is WRAP_CONTENT in both dimensions, and it is the chip's root view that joins the
            // group.
            chipGroup.addView(chipCart.root, FrameLayout.LayoutParams(-2, -2))
        }

        setContentView(
            verticalLayout {
                backgroundColorResource = R.color.login_bg

                // -1 is MATCH_PARENT, so the toolbar spans the full width while wrapping its
                // height.
                addView(mToolbar.root, LinearLayout.LayoutParams(-1, -2))

                horizontalScrollView {
                    setPadding(context.dip(16), 0, context.dip(16), 0)
                    clipToPadding = false
                    addView(chipGroup, FrameLayout.LayoutParams(-2, -2).apply { gravity = -1 })
                    // Right-to-left direction makes the chip row start at the right edge.
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                    isHorizontalScrollBarEnabled = false
                }
                addView(
                    rvOrders,
                    LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = context.dip(4)
                    }
                )
                // The empty view takes the remaining space, so its centered icon and text sit in
                // the middle of that area.
                addView((emptyView), LinearLayout.LayoutParams(-1, -1))
            }
        )

        // Posted so it runs after the first layout pass, once the chips have been positioned
        // inside the group.
        chipGroup.post {
            scrollToCheckedChip(this)
        }

        // Handles taps after the build. checkedId is NO_ID when nothing is checked, and that case
        // is ignored.
        chipGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != View.NO_ID) {

                // The checked chip's tag is read as a String state name. The takeIf below skips
                // tags of length 0 or 1, so a tag "" leaves the current list as it is.
                val checked = group.findViewById<Chip>(checkedId)!!
                (checked.tag as String).also { nameTag ->
                    orders
                        ?.takeIf { nameTag.length > 1 }
                        ?.let { items ->
                            val purchases = items.filter { fil ->
                                fil.name == nameTag
                            }
                            // Only the first state with the matching name is shown, and a null
                            // cartTransactions leaves the list and empty view unchanged.
                            purchases[0].cartTransactions?.let { products ->
                                if (products.size > 0) {
                                    emptyView.hide()
                                    rvOrders.show()
                                    mAdapter.submitItems(products)
                                } else {
                                    when (purchases[0].name) {
                                        PurchaseState.PURCHASE_DELIVERED.state ->
                                            tvEmptyView.text = getString(
                                                R.string.empty_deliver_msg,
                                                purchases[0].nameFa
                                            )
                                        PurchaseState.PURCHASE_CANCELLED.state ->
                                            tvEmptyView.text = getString(
                                                R.string.empty_deliver_msg,
                                                purchases[0].nameFa
                                            )
                                        PurchaseState.PURCHASE_SENT.state ->
                                            tvEmptyView.text = getString(
                                                R.string.empty_deliver_msg,
                                                purchases[0].nameFa
                                            )
                                        else ->
                                            tvEmptyView.text = getString(
                                                R.string.empty_msg,
                                                purchases[0].nameFa
                                            )
                                    }
                                    rvOrders.hide()
                                    emptyView.show()
                                }
                            }
                        }
                }
            }
        }
    }

    // Scrolls the chip row so that the preselected chip is visible.
    private fun scrollToCheckedChip(activity: MyPurchasesActivity) {
        // Returns early when no chip is checked, for example when category was null or matched no
        // state. Otherwise it scrolls by the chip's x offset inside the group. The cast of the
        // parent holds because onCreate adds chipGroup directly to a HorizontalScrollView.
        val chip =
            if (activity.chipGroup.checkedChipId != View.NO_ID) {
                activity.chipGroup.findViewById<Chip>(activity.chipGroup.checkedChipId)!!
            } else {
                return
            }
        (activity.chipGroup.parent as HorizontalScrollView).scrollTo(
            chip.x.toInt(),
            0
        )
    }

    companion object
}
