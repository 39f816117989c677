/*
 * Builds one store's cart card in code. The setters only store listeners, which are read at click
 * time, so they can come before or after showCart. Each showCart call rebuilds the item rows from
 * scratch. For the total, showCart prefers the overall pack price and falls back to the pack
 * price.
 */
package app.cart2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppHelpers
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

/**
 * One store's cart on the cart screen: the store's name (a tap hands its id on), a row per item
 * with its count and the buttons that change it, the pack's total, and its checkout and clear
 * buttons. A count change is handed on as the product, the direction, its colour and its type.
 */
class CartSummaryView(
    override val ctx: Context,
    private val onShopNameClick: (String) -> Unit,
    private val onProductAddToCart: (Product, Boolean, String, String) -> Unit
) : CartView2 {

    private var onRetryClick: () -> Unit = {}
    private var onCheckoutClick: () -> Unit = {}
    private var onClearClick: () -> Unit = {}
    /**
     * No-op defaults, so a click before its setter is called does nothing.
     */
    private var onCartLoaded: (Cart) -> Unit = {}

    private val titleView = TextView(ctx).apply { textSize = 16f }
    private val itemsLayout = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
    private val totalView = TextView(ctx).apply { textSize = 14f }
    private val checkoutButton = Button(ctx).apply {
        setText(R.string.continue_buying)
        setOnClickListener { onCheckoutClick() }
    }
    private val clearButton = Button(ctx).apply {
        setText(R.string.delete_shop_package)
        setOnClickListener { onClearClick() }
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        // Fixed right-to-left, whatever the device's locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(titleView)
        addView(itemsLayout)
        addView(totalView)
        addView(LinearLayout(ctx).apply {
            addView(checkoutButton)
            addView(clearButton)
        })
    }

    override fun setOnRetryClick(onRetryClick: () -> Unit) {
        this.onRetryClick = onRetryClick
    }

    override fun setOnCheckoutClick(onCheckoutClick: () -> Unit) {
        this.onCheckoutClick = onCheckoutClick
    }

    override fun setOnCartLoaded(onCartLoaded: (Cart) -> Unit) {
        this.onCartLoaded = onCartLoaded
    }

    override fun setOnClearClick(onClearClick: () -> Unit) {
        this.onClearClick = onClearClick
    }

    override fun showCart(data: Cart) {
        titleView.text = data.shopTitle
        // A cart without a shop id gets a title that does nothing when tapped.
        titleView.setOnClickListener { data.shopId?.let(onShopNameClick) }
        // Old rows go first, so repeated calls do not stack items; a null item list shows no rows,
        // but the total and the listener still run.
        itemsLayout.removeAllViews()
        data.items.orEmpty().forEach { item ->
            val row = LinearLayout(ctx).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(TextView(ctx).apply { text = item.productTitle }, LinearLayout.LayoutParams(0, -2, 1f))
            // A minimal Product with only the item's id and the store's title, shared by both
            // buttons of the row.
            val product = Product(id = item.productId, store = Store(title = data.shopTitle))
            row.addView(Button(ctx).apply {
                text = "+"
                // true asks for an increase and false, on the minus button, for a decrease; a
                // missing colour or type is handed on as an empty string.
                setOnClickListener { onProductAddToCart(product, true, item.colorId.orEmpty(), item.productType.orEmpty()) }
            })
            row.addView(TextView(ctx).apply { text = AppHelpers.formatNumber(item.quantity?.toLong()) })
            row.addView(Button(ctx).apply {
                text = "-"
                setOnClickListener { onProductAddToCart(product, false, item.colorId.orEmpty(), item.productType.orEmpty()) }
            })
            row.addView(TextView(ctx).apply {
                // The line total in toman: the rial value is divided by 10 with integer division,
                // so 125000 rial shows as 12500.
                text = AppHelpers.formatNumber(item.totalPriceRial?.let { it / 10L })
            })
            itemsLayout.addView(row)
        }
        // The pack's total is given in rial and shown in toman.
        totalView.text = ctx.getString(R.string.total) + ": " +
            AppHelpers.formatNumber((data.overallPackPriceRial ?: data.packPriceRial)?.let { it / 10L }) +
            " " + ctx.getString(R.string.toman)
        // Called last, so the listener runs once the card already shows this cart.
        onCartLoaded(data)
    }
}
