/*
 * Shows one purchase's details as a toolbar above a vertical list of ShopDisplayItem rows covering
 * shipping, transaction, products, payment result and summary. On creation it reads ids from the
 * launching intent and asks the view model for purchase data. One collector rebuilds the whole row
 * list from each non-null purchasesResult and hands it to the adapter. Changing a product's count
 * in a row sets pendingUpdate and selectedProductId and sends a variant-selection intent. A second
 * collector then watches the shared cart state and pushes the matching quantity back into that
 * row; both collectors run only while the activity is resumed.
 */
package ir.mimelin.android.ui.shop.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ScreenView
import app.ui.createToolbar
import app.cart.state.CartStateHolder
import dagger.hilt.android.AndroidEntryPoint
import app.util.AppHelpers
import app.cart2.InfoItem
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.widget.ChangeProductCount
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.dip
import org.jetbrains.anko.verticalLayout
import viewmodel.ShopContract
import app.shop2.ShopIntent
import app.shop.holder.HomeSectionAdapter
import app.shop.holder.ShopDisplayItem
import app.shop.holder.ShopDisplayItem.DividerItem
import app.shop.holder.ShopDisplayItem.HeaderItem
import app.shop.holder.ShopDisplayItem.ItemsListItem
import app.shop.holder.ShopDisplayItem.PaymentResultItem
import app.shop.holder.ShopDisplayItem.ProductItem
import app.shop.holder.ShopDisplayItem.ProductSummaryItem
import app.shop.holder.ShopDisplayItem.SpaceItem
import splitties.views.dsl.recyclerview.recyclerView

@AndroidEntryPoint
class PurchaseOrderDetailsActivity : Hilt_PurchaseOrderDetailsActivity() {

    private lateinit var rvOrders: RecyclerView
    private lateinit var mAdapter: HomeSectionAdapter
    private lateinit var mToolbar: ScreenView
    private var cartId: String? = null
    /**
     * Stays false until the first count change in the adapter callback, so cart state emissions
     * are ignored until the user has changed a count on this screen.
     */
    private var pendingUpdate = false
    /**
     * The only product whose row takes quantity updates from cart state; it is replaced on each
     * count change.
     */
    private var selectedProductId: String? = null
    /**
     * Declared as the ShopContract interface but created as ShopViewModel by the viewModels
     * delegate, so only contract members are reachable here.
     */
    private val viewModel: ShopContract by viewModels<ShopViewModel>()
    /**
     * One list instance reused for every rebuild; only the purchases collector fills it.
     */
    private val items = ArrayList<ShopDisplayItem>()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cart id is stored in a field and is also passed to getPurchases. If both extras are
        // present, getPurchases runs twice, once per id.
        cartId = intent.getStringExtra("cartId")
        intent.getStringExtra("purchaseId")?.let { id ->
            viewModel.getPurchases(id)
        }
        cartId?.let { id -> viewModel.getPurchases(id) }

        // The adapter calls this when a product's count is changed; the ChangeProductCount widget
        // argument is ignored. The intent is sent from a coroutine started with launchWhenCreated,
        // so it waits until the activity is at least created.
        mAdapter = HomeSectionAdapter { product: Product, isIncrement: Boolean, _: ChangeProductCount ->
            pendingUpdate = true
            selectedProductId = product.id
            lifecycleScope.launchWhenCreated {
                // colorId and productType stay null, so only the product and the direction of the
                // change go with the intent.
                viewModel.verificationEvents().send(ShopIntent.ProductVariantSelected(product = product, inIncrement = isIncrement, colorId = null, productType = null))
            }
        }

        rvOrders = recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
            adapter = mAdapter
        }

        mToolbar = createToolbar(R.string.purchase_order)

        // The toolbar comes first, then the list, stacked vertically; both take the full width and
        // wrap their content height.
        setContentView(verticalLayout {
            addView(mToolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(rvOrders, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })

        // collectLatest cancels unfinished handling of a cart state when a newer one arrives, so
        // rows are driven by the latest state.
        lifecycleScope.launchWhenResumed {
            CartStateHolder.cartState.collectLatest { cartResponse ->
                if (!pendingUpdate) return@collectLatest
                cartResponse?.let { response ->
                    for (pos in 0..mAdapter.itemCount) {
                        // Rows are filtered by view type first, then by class. Only the row whose
                        // productId equals selectedProductId is updated.
                        if (mAdapter.getItemAt(pos)?.type == ProductItem.viewType) {
                            val item = mAdapter.getItemAt(pos)
                            if (item is ProductItem && item.data.productId == selectedProductId) {
                                // Every cart item with the selected product id, across all carts,
                                // emits its quantity paired with false. A null quantity is sent as
                                // 0.
                                response.data?.carts?.forEachIndexed { _, cart ->
                                    cart.items?.filter { it.productId == selectedProductId }
                                            ?.forEachIndexed { _, cartItem ->
                                                item.data.productCountFlow.emit((cartItem.quantity ?: 0) to false)
                                            }
                                }
                            }
                        }
                    }
                } ?: run {
                    // No cart data: reset the count state of every product row
                    for (pos in 0..mAdapter.itemCount) {
                        val item = mAdapter.getItemAt(pos)
                        if (item is ProductItem) {
                            // The fixed value -10 paired with false is sent to each product row.
                            item.data.productCountFlow.emit(-10 to false)
                        }
                    }
                }
            }
        }

        // A null result leaves the current rows untouched; only non-null results trigger a
        // rebuild.
        lifecycleScope.launchWhenResumed {
            viewModel.purchasesResult.collectLatest { response ->
                response ?: return@collectLatest
                // The shared items list is cleared first, so each non-null emission replaces the
                // earlier sections with a full new set.
                items.clear()
                items.add(SpaceItem(dip(16)))

                // Headers are added even when their data is missing, so a section can show its
                // header with no rows under it.
                items.add(HeaderItem(R.string.shipping_infos, R.drawable.ic_box, R.color.main))
                // Missing delivery fields show as empty strings. The address row passes true as
                // the third InfoItem argument, where name and phone pass false.
                response.data?.deliveryInfo?.let { deliveryInfo ->
                    items.add(ItemsListItem(
                            arrayListOf(InfoItem(R.string.full_name,
                                    deliveryInfo.userName ?: "", false, R.color.info_category_title,
                                    R.color.info_category_value, false),
                                    InfoItem(R.string.phone_number,
                                            deliveryInfo.userPhone ?: "", false, R.color.info_category_title,
                                            R.color.info_category_value, false),
                                    InfoItem(R.string.full_address,
                                            deliveryInfo.address?.postalAddress ?: "", true, R.color.info_category_title,
                                            R.color.info_category_value, false))
                    ))
                }
                items.add(SpaceItem(dip(26)))
                items.add(DividerItem)
                items.add(SpaceItem(dip(26)))
                items.add(HeaderItem(R.string.transaction_details, R.drawable.ic_payment, R.color.main))
                // A null issuedAt becomes Date(0), the epoch start, which formatDayFirstDate then
                // formats. Shipping cost is shown through plain toString, and it is the only row
                // in this group passing true as the last InfoItem argument.
                response.data?.orderInfo?.let { orderInfo ->
                    items.add(ItemsListItem(
                            arrayListOf(InfoItem(R.string.unique_purchase_id,
                                    orderInfo.shortIdentifier ?: "", false, R.color.info_category_title,
                                    R.color.info_category_value, false),
                                    InfoItem(R.string.purchase_date,
                                            AppHelpers.formatDayFirstDate(Date(orderInfo.issuedAt ?: 0L)),
                                            false, R.color.info_category_title,
                                            R.color.info_category_value, false),
                                    InfoItem(R.string.post_invoice_id,
                                            orderInfo.packDeliveryTrackingNumber ?: "", false, R.color.info_category_title,
                                            R.color.info_category_value, false),
                                    InfoItem(R.string.shipping_cost,
                                            orderInfo.shippingCost.toString(), false, R.color.info_category_title,
                                            R.color.info_category_value, true))
                    ))
                }


                items.add(SpaceItem(dip(24)))
                items.add(DividerItem)
                items.add(SpaceItem(dip(24)))

                items.add(HeaderItem(R.string.products_list, R.drawable.ic_mobile, R.color.sign_up_screen_background))
                items.add(SpaceItem(dip(24)))
                // The products block, including its closing spacer and divider, is added only when
                // the item list is non-null.
                response.data?.items?.let {
                    // Each product row is told whether it is the last one by comparing its index
                    // with lastIndex. For example, with three items only index 2 gets true.
                    it.forEachIndexed { index, item ->
                        items.add(ProductItem(item, it.lastIndex == index))
                        // what the buyer filled in for it (its special fields), one row each
                        item.specialFields?.filter { field -> field.result.isNotEmpty() }?.takeIf { fields -> fields.isNotEmpty() }?.let { fields ->
                            items.add(ItemsListItem(ArrayList(fields.map { field -> InfoItem(R.string.require_field_header,
                                    field.title.orEmpty() + ": " + field.result.joinToString(), true, R.color.info_category_title,
                                    R.color.info_category_value, false) })))
                        }
                    }
                    items.add(SpaceItem(dip(18)))
                    items.add(DividerItem)

                }
                items.add(SpaceItem(dip(26)))

                items.add(HeaderItem(R.string.payment_result, R.drawable.ic_mobile, R.color.sign_up_screen_background))
                response.data?.transactionInfo?.let { transactionInfo ->
                    items.add(SpaceItem(dip(12)))
                    // A null or false isPayed counts as a failed payment, which selects the failed
                    // text and the cancel wallet icon.
                    if (transactionInfo.isPayed == true) {
                        items.add(PaymentResultItem(R.string.payment_status_success, R.drawable.ic_wallet, true))
                    } else {
                        items.add(PaymentResultItem(R.string.payment_status_failed, R.drawable.ic_wallet_cancel, false))
                    }
                    items.add(SpaceItem(dip(16)))

                    // These rows handle nulls the same way as the order rows: missing strings
                    // become empty and a missing issuedAt shows the epoch date. Only the paid
                    // price row passes true as the last InfoItem argument.
                    items.add(ItemsListItem(
                            arrayListOf(InfoItem(R.string.tracking_payment_identifier,
                                    transactionInfo.bankTrackingNumber ?: "", false, R.color.info_category_title,
                                    R.color.info_category_value, false),
                                    InfoItem(R.string.payment_date,
                                            AppHelpers.formatDayFirstDate(Date(transactionInfo.issuedAt ?: 0L)),
                                            false, R.color.info_category_title,
                                            R.color.info_category_value, false),
                                    InfoItem(R.string.transaction_identifier,
                                            transactionInfo.trackingNumber
                                                    ?: "", false, R.color.info_category_title,
                                            R.color.info_category_value, false),
                                    InfoItem(R.string.price_paid,
                                            transactionInfo.totalPayedPriceRial.toString(), false, R.color.info_category_title,
                                            R.color.info_category_value, true))
                    ))
                }

                items.add(SpaceItem(dip(16)))
                // The summary row closes the list, and it is added only when paymentDetails
                // exists.
                response.data?.paymentDetails?.let { items.add(ProductSummaryItem(it)) }
                // submitList receives the same ArrayList instance each time; its contents are
                // rebuilt on each emission.
                mAdapter.submitData(items)
            }
        }
    }
}
