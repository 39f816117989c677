package app.cart2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ScrollView
import app.util.getBoldFont
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import splitties.views.dsl.material.MaterialComponentsStyles

/** [ProductListView] laid out top to bottom in a scroll view (id scroll_view). */
class ProductListViewImpl(
    override val ctx: Context,
    private val onProductClick: (Product) -> Unit,
) : ProductListView {

    private val pad = (16 * ctx.resources.displayMetrics.density).toInt()
    private val storeTitle = TextView(ctx).apply { typeface = getBoldFont(ctx); textSize = 18f }
    private val storeDescription = TextView(ctx).apply { textSize = 13f }

    override val titleView: TextView = TextView(ctx).apply {
        typeface = getBoldFont(ctx)
        setText(R.string.charity_products)
    }

    override val presenter: ProductListView.ProductsSection = object : ProductListView.ProductsSection {
        override val ctx: Context = this@ProductListViewImpl.ctx
        override val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

        override fun showProducts(products: List<Product>, title: String, action: ((Product) -> Unit)?,
                                  uploadTitle: String?, isPurchased: Boolean, originPlateNumber: String) {
            titleView.text = title
            root.removeAllViews()
            products.forEach { product ->
                root.addView(TextView(ctx).apply {
                    text = product.title
                    setPadding(0, pad / 2, 0, pad / 2)
                    setOnClickListener { (action ?: onProductClick)(product) }
                })
            }
        }
    }

    override val searchInput = CustomEditText(ctx).apply {
        setTitle(ctx.getString(R.string.donation_amount))
        setInputType(android.text.InputType.TYPE_CLASS_NUMBER)
    }

    override val priceChipGroup = PriceChipGroup(ctx)

    override val primaryButton: MaterialButton = MaterialComponentsStyles(ctx).button.unelevated {
        setText(R.string.pay)
        isEnabled = false
    }

    override val secondaryButton: MaterialButton = MaterialComponentsStyles(ctx).button.outlined {
        setText(R.string.profit_donation)
    }

    override val root: ScrollView = ScrollView(ctx).apply {
        id = com.pelvolor.mpg.core.R.id.scroll_view
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_HORIZONTAL
            val wide = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(storeTitle, wide)
            addView(storeDescription, wide)
            addView(secondaryButton, wide)
            addView(titleView, wide)
            addView(presenter.root, wide)
            addView(priceChipGroup, wide)
            addView(searchInput, wide)
            addView(primaryButton, wide)
        })
    }

    override fun bindStore(store: Store) {
        storeTitle.text = store.title.orEmpty()
        storeDescription.text = store.description.orEmpty()
        storeDescription.visibility = if (store.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
