/*
 * Builds one cart product row in code with the Splitties view DSL and fills it from a
 * ShopDisplayItem.ProductItem. The constructor creates every child view first and only then adds
 * them to a ConstraintLayout root, because the layout params refer to sibling views. bindProduct
 * then writes text, image and visibility from the product data. createProductItem hands the view
 * out as a ProductCountView.
 */
package app.cart2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.shop.holder.ShopDisplayItem
import app.util.FontProvider
import app.util.AppHelpers
import app.util.dpToPx
import app.util.getColorCompat
import app.util.hide
import app.util.show
import app.util.loadImageWithRadius
import app.view.tree.TextViewUtils
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ChangeProductCount
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent

class ProductItemView(ctx: Context) : ProductCountView {
    override val ctx: Context = ctx

    private val productImage : ImageView
    private val titleText: TextView
    private val priceText: TextView
    private val unitText: TextView
    private val discountText: TextView

    private val strikePriceText: TextView
    private val finalPriceText: TextView
    private val badgeText: TextView
    /**
     * Shown inside iconImage; bindProduct sets its fill to the product's colour value.
     */
    private val avatarDrawable: DotDrawable
    private val iconImage: ImageView
    private val dividerView: View

    override val root: ConstraintLayout

    init {
        productImage = imageView()

        titleText = textView {
            setTextColor(color(2131099795))
            typeface = FontProvider.getBoldFont(ctx)
            textSize = 12f
        }

        priceText = textView {
            setTextColor(color(2131099790))
            typeface = FontProvider.getBoldFont(ctx)
            textSize = 10f
        }

        unitText = textView {
            setTextColor(color(2131099790))
            typeface = FontProvider.getBoldFont(ctx)
            textSize = 10f
        }

        discountText = textView {
            setTextColor(color(2131099832))
            typeface = FontProvider.getBoldFont(ctx)
            textSize = 10f
        }

        strikePriceText = textView {
            paintFlags = 16
            setTextColor(color(2131099790))
            typeface = FontProvider.getBoldFont(ctx)
            textSize = 12f
        }

        finalPriceText = textView()

        badgeText = textView {
            typeface = FontProvider.getBoldFont(context)
            setTextColor(color(2131099795))
            textSize = 10f
            TextViewUtils.setBackgroundDrawableRes(this, 2131231628)
            gravity = Gravity.CENTER
        }

        avatarDrawable = DotDrawable(ctx)

        iconImage = imageView {
            setImageDrawable(avatarDrawable)
        }


        dividerView = view<View> {
            setBackgroundColor(context.getColorCompat(2131099846))
        }

        // The layout direction is forced to LTR, so start and end constraints always mean left and
        // right. The image sits 24dp from the right edge and the text column lays out to its left
        // whatever the device locale.
        root = constraintLayout {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            add(productImage, lParams(dip(86), dip(86)) {
                topOfParent(dip(12))
                endOfParent(dip(24))
            })

            // The quantity badge is a 24dp square placed 20dp left of the image, 6dp below its
            // top. titleText stretches between the 16dp left margin and the badge.
            add(badgeText, lParams(dip(24), dip(24)) {
                topToTopOf(productImage, dip(6))
                endToStartOf(productImage, dip(20))
            })

            add(titleText, lParams(matchConstraints, wrapContent) {
                topToTopOf(productImage, dip(6))
                endToStartOf(badgeText, dip(4))
                startOfParent(dip(16))
            })

            // iconImage takes its vertical position from priceText, while priceText takes its
            // horizontal position from iconImage. The two depend on each other only on different
            // axes.
            add(iconImage, lParams(dip(20), dip(20)) {
                topToTopOf(priceText)
                bottomToBottomOf(priceText)
                endToStartOf(productImage, dip(20))
            })

            add(priceText, lParams(wrapContent, wrapContent) {
                topToBottomOf(titleText, dip(6))
                endToStartOf(iconImage, dip(8))
            })
            // unitText hangs below iconImage, not below priceText, and is right-aligned against
            // the image.
            add(unitText, lParams(wrapContent, wrapContent) {
                topToBottomOf(iconImage, dip(6))
                endToStartOf(productImage, dip(20))
            })

            // discountText sits on the right on the same row as strikePriceText, which is pinned
            // 18dp from the left edge.
            add(discountText, lParams(wrapContent, wrapContent) {
                topToTopOf(strikePriceText)
                bottomToBottomOf(strikePriceText)
                endToStartOf(productImage, dip(20))
            })

            add(strikePriceText, lParams(wrapContent, wrapContent) {
                topToBottomOf(unitText, dip(4))
                startOfParent(dip(18))
            })

            add(finalPriceText, lParams(wrapContent, wrapContent) {
                topToBottomOf(strikePriceText, dip(6))
                startOfParent(dip(18))
            })
            // The 1dp divider runs from 16dp on the left to the badge's right edge, below the
            // final price.
            add(dividerView, lParams(matchConstraints, dip(1)) {
                topToBottomOf(finalPriceText, dip(10))
                endToEndOf(badgeText)
                startOfParent(dip(16))
            })
        }

    }

    /**
     * Each field is applied only when non-null, and a null field leaves that view's current text,
     * image or visibility as it was. The last product row gets no divider.
     */
    override fun bindProduct(data: ShopDisplayItem.ProductItem, isLastProduct: Boolean) {
        if (isLastProduct)
            dividerView.hide()

        data.data.run {
            // Loaded with a 12dp corner radius, converted to pixels for this context.
            productIcon?.let { loadImageWithRadius(productImage, it, dpToPx(ctx, 12F), 2131231638) }
            // Converted with toInt so the badge shows a whole number.
            productQuantity?.let { badgeText.text = it.toInt().toString() }
            productTitle?.let { titleText.text = it }
            // A non-zero percent shows as, for example, "15 %" together with the struck-through
            // price. Zero hides both, and a null percent leaves their visibility unchanged.
            productDiscountPercent?.let {
                if (it.toInt() != 0) {
                    discountText.text = it.toInt().toString() + " %"
                    discountText.show()
                    strikePriceText.show()
                } else {
                    discountText.hide()
                    strikePriceText.hide()
                }
            }
            shopTitle?.let { unitText.text = it}
            // The amount goes through integer division by 10 before formatting, so 125005 becomes
            // 12500. It is then combined with the toman label into one spannable, passed with two
            // colours, two fonts and two sizes.
            totalItemPriceRialWithDiscount?.let {
                finalPriceText.text = AppHelpers.buildStartAlignedSpannable(
                    Base.get().getString(R.string.toman) + " ",
                    AppHelpers.formatNumber((it.toInt() / 10).toLong()),
                    Base.get().getColorCompat(2131099821),
                    Base.get().getColorCompat(2131099862),
                    FontProvider.getMediumFont(Base.get()),
                    FontProvider.getBoldFont(Base.get()),
                    10f,
                    16f
                )
            }
            // Shows the undiscounted total formatted in the same unit as the final price.
            totalItemPriceRial?.let { strikePriceText.text = AppHelpers.formatNumber((it.toInt() / 10).toLong()) }
            // The elvis branch runs whenever the let block yields null. That happens when
            // colorData is null, and also when its value is null: the inner let returns null, so
            // the text set here stays but both views end up hidden.
            colorData?.let {
                // The colour entry's key is inserted into the selected_color string.
                priceText.text = ctx.getString(R.string.selected_color, it.key)
                priceText.show()
                iconImage.show()
                it.value?.let {
                    avatarDrawable.setFillColor(it)
                }
            } ?: run {
                iconImage.hide()
                priceText.hide()
            }
        }
    }

    override fun setOnCountChangeListener(onNumberChangeListener: (Product, Boolean, ChangeProductCount) -> Unit) {

    }

}
