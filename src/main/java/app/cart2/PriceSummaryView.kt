/*
 * Builds a cart price summary card entirely in code: a right-to-left ConstraintLayout with a
 * header line and a pack count, then rows of label and value pairs split by a dashed line and a
 * solid divider, and finally a footer row. Every child view and every constraint is created when
 * the object is constructed, and root exposes the finished layout. bindTitles replaces the header
 * text and icon, two row labels and the background. bindPrices fills the five value fields from a
 * PreInvoice, dividing four of them by 10 and blanking any field whose source is null.
 */
package app.cart2

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import api.shop.response.ShopCartsResponse
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.view.tree.applyBg
import splitties.resources.color
import splitties.views.dsl.constraintlayout.lParams
import ir.mimelin.android.Base
import ir.mimelin.android.R
import views.viewId

/**
 * Fulfils Checks by supplying ctx, root, bindTitles and bindPrices. The two bind methods write to
 * disjoint sets of views, so they can run in either order and can be repeated, each call
 * overwriting only what it sets. caption and footerLabel are never rebound and keep their
 * constructor text.
 */
class PriceSummaryView(override val ctx: Context) : Checks {

    /**
     * Header label; the text and tinted icon set here are defaults that bindTitles overwrites.
     */
    private val title = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            // Children keep View.NO_ID here, and the constraints below refer to siblings only
            // through viewId().
            id = View.NO_ID
            text = getStringRes(R.string.payment)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.textColorPrimary))
            val icon =
                ContextCompat.getDrawable(context, R.drawable.price_cart_content_ic)?.apply {
                    setTint(ContextCompat.getColor(context, R.color.color_bg_selected_item))
                }
            // The icon goes in the right slot, not the end slot, so it stays on the right whatever
            // the layout direction. If getDrawable returns null, no icon is shown.
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            // Converts dp to px by truncation, so a density of 2.625 gives a 21 px gap between
            // text and icon.
            compoundDrawablePadding = (8 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER_VERTICAL
        }

    /**
     * Has no initial text; bindPrices fills it with the pack count.
     */
    private val amount = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.color_g_secondary))
        }

    private val caption = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            text = getStringRes(R.string.total_discount_title)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.txt_static_white_bg_dark))
        }

    /**
     * Despite its name, bindPrices fills this from shippingCost.
     */
    private val discountValue = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.color_g_secondary))
        }

    private val discountLabel = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            text = getStringRes(R.string.price_tag)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.txt_error_color_main_bg_dark))
        }

    /**
     * Filled by bindPrices from discountRial.
     */
    private val bonusValue = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.color_success_main))
        }

    private val totalPriceLabel = ctx.viewFactory().create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            text = getStringRes(R.string.final_price)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.txt_static_white_bg_dark))
        }

    /**
     * Filled by bindPrices from preDiscountPrice.
     */
    private val totalValue = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.textColorPrimary))
        }

    private val footerLabel = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            text = getStringRes(R.string.cart_delivery_hint)
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.textColorPrimary))
        }

    /**
     * Filled by bindPrices from priceRial.
     */
    private val totalDiscount = ctx.viewFactory()
        .create(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        .apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.textColorPrimary))
        }

    private val divider = View(ctx).apply {
        setBackgroundColor(getColorCompat(ctx, R.color.continue_container))
    }

    /**
     * Stroked rectangle with a dash pattern of 4 dp on and 5 dp off, starting at phase 0. At
     * density 3 this gives 12 px dashes and 15 px gaps.
     */
    private val dashedBorder = ShapeDrawable(RectShape()).apply {
        paint.apply {
            color = getColorCompat(ctx, R.color.continue_container)
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(
                floatArrayOf(
                    4f * ctx.resources.displayMetrics.density,
                    5f * ctx.resources.displayMetrics.density
                ), 0f
            )
        }
    }

    /**
     * Shows dashedBorder as its background, so the dashes stretch across whatever bounds the
     * layout gives this view.
     */
    private val dashedView = View(ctx).apply { background = dashedBorder }

    private val layout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // Forcing RTL makes "start" the right edge. Labels anchored startToStart to the parent sit
        // on the right, and values anchored endToEnd sit on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        applyBg(R.color.color_bg_cart_content)
        // Only top padding is set; the space at the bottom comes from the 24 dp bottomMargin on
        // the footer row.
        updatePadding(top = (16 * context.resources.displayMetrics.density).toInt())
        addView(title, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintSet.PARENT_ID
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Chained after the title, so it sits 16 dp further along the start-to-end direction,
        // which is to the left under RTL.
        addView(amount, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = ConstraintSet.PARENT_ID
            startToEnd = title.viewId()
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(this@PriceSummaryView.caption, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = title.viewId()
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Constrained on both sides; horizontalBias 1f pushes it against the parent end instead of
        // centring it. The 24 dp marginStart keeps at least that gap from caption.
        addView(discountValue, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = title.viewId()
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            startToEnd = this@PriceSummaryView.caption.viewId()
            marginStart = (24 * context.resources.displayMetrics.density).toInt()
            horizontalBias = 1f
            validate()
        })
        // The height truncates density to whole pixels, so a density of 2.75 gives a 2 px strip.
        addView(dashedView, lParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (context.resources.displayMetrics.density * 1f).toInt()).apply {
            // Hangs below discountValue rather than caption, so its vertical position follows the
            // value's height.
            topToBottom = this@PriceSummaryView.discountValue.viewId()
            topMargin = (10 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(discountLabel, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            topToBottom = dashedView.viewId()
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(bonusValue, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            startToEnd = discountLabel.viewId()
            marginStart = (24 * context.resources.displayMetrics.density).toInt()
            topToBottom = dashedView.viewId()
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            horizontalBias = 1f
            validate()
        })
        // Tied to discountLabel, while totalValue is tied to bonusValue. The two columns therefore
        // stack independently, and a row's label and value line up only while the views above them
        // have equal heights.
        addView(totalPriceLabel, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            topToBottom = discountLabel.viewId()
            topMargin = (12 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(totalValue, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            startToEnd = totalPriceLabel.viewId()
            marginStart = (24 * context.resources.displayMetrics.density).toInt()
            topToBottom = bonusValue.viewId()
            topMargin = (12 * context.resources.displayMetrics.density).toInt()
            horizontalBias = 1f
            validate()
        })
        // Solid 1 dp separator below totalValue, inset 16 dp on both sides, with the same pixel
        // truncation as dashedView.
        addView(divider, lParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (context.resources.displayMetrics.density * 1f).toInt()).apply {
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            topToBottom = totalValue.viewId()
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Anchored both below divider and to the parent bottom. Under wrap-content height this row
        // fixes the card's bottom edge. In a taller parent, the default vertical bias centres it
        // between the divider and the 24 dp bottom margin.
        addView(footerLabel, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = ConstraintSet.PARENT_ID
            bottomMargin = (24 * context.resources.displayMetrics.density).toInt()
            topToBottom = divider.viewId()
            topMargin = (8 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Mirrors footerLabel on the end side, with the same two vertical anchors, so both footer
        // views move together.
        addView(totalDiscount, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = ConstraintSet.PARENT_ID
            bottomMargin = (24 * context.resources.displayMetrics.density).toInt()
            topToBottom = divider.viewId()
            topMargin = (8 * context.resources.displayMetrics.density).toInt()
            horizontalBias = 0f
            validate()
        })
    }

    /**
     * Always returns the same layout instance. A View can have only one parent, so callers must
     * attach it to at most one container.
     */
    override val root: ConstraintLayout = layout

    /**
     * Every argument is a resource id: string ids for the three texts, a drawable id, and color
     * ids for the icon tint and the background. getString throws Resources.NotFoundException for
     * an unknown string id.
     */
    override fun bindTitles(titleRes: Int, iconTitle: Int, iconTitleRes: Int, backgroundColorRes: Int, titleDiscountRes:Int, titleTotalPriceRes:Int) {
        title.apply {
            text = ctx.getString(titleRes)
            // The non-safe let still runs when getDrawable returns null. The null is then passed
            // on, and any existing right icon is removed.
            ContextCompat.getDrawable(ctx, iconTitle)?.apply {
                setTint(getColorCompat(ctx, iconTitleRes))
            }.let { icon ->
                setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            }
        }

        discountLabel.text = ctx.getString(titleDiscountRes)
        totalPriceLabel.text = ctx.getString(titleTotalPriceRes)
        // Overwrites the color_bg_cart_content background set at construction.
        layout.applyBg(backgroundColorRes)

    }

    /**
     * Each field follows the same pipeline: read the nullable value, convert it with toInt(), and
     * build a two-part spannable only when it is non-null. Otherwise the text becomes null, which
     * TextView shows as empty, so rebinding with a missing field clears the old value. Fonts,
     * colors and strings here are resolved through Base.appContext, not ctx.
     */
    override fun bindPrices(data: ShopCartsResponse.PreInvoice) {
        // The pack count is neither divided nor formatted. For example, 3 becomes "3" followed by
        // two spaces and the price_pack_tag string, with both parts at size 10f in the secondary
        // color.
        amount.text = data.packsCount?.toInt()?.let {
            AppHelpers.buildStartAlignedSpannable(
                it.toString(),
                "  ${Base.appContext.getString(R.string.price_pack_tag)}",
                getColorCompat(Base.appContext, R.color.color_g_secondary),
                getColorCompat(Base.appContext, R.color.color_g_secondary),
                FontProvider.getMediumFont(Base.appContext),
                FontProvider.getMediumFont(Base.appContext),
                10f, 10f
            )
        }
        // Worked example: a shippingCost of 125000 becomes the Int 125000, then 12500 after
        // div(10), which formatNumber renders. Integer division truncates, so 12345 gives 1234.
        // The number uses medium font at 12f and the suffix uses light font at 10f.
        discountValue.text = data.shippingCost?.toInt()?.let {
            AppHelpers.buildStartAlignedSpannable(
                AppHelpers.formatNumber(it.div(10).toLong()),
                "  ${Base.appContext.getString(R.string.cart_content_free_shipping)}",
                getColorCompat(Base.appContext, R.color.color_success),
                getColorCompat(Base.appContext, R.color.color_success),
                FontProvider.getMediumFont(Base.appContext),
                FontProvider.getLightFont(Base.appContext),
                12f, 10f
            )
        }
        // Same divide-and-format pipeline on discountRial, drawn in color_success_main to match
        // bonusValue's default text color.
        bonusValue.text = data.discountRial?.toInt()?.let {
            AppHelpers.buildStartAlignedSpannable(
                AppHelpers.formatNumber(it.div(10).toLong()),
                "  ${Base.appContext.getString(R.string.cart_content_free_shipping)}",
                getColorCompat(Base.appContext, R.color.color_success_main),
                getColorCompat(Base.appContext, R.color.color_success_main),
                FontProvider.getMediumFont(Base.appContext),
                FontProvider.getLightFont(Base.appContext),
                12f, 10f
            )
        }
        // Same pipeline on preDiscountPrice, drawn in color_success for both the number and the
        // suffix.
        totalValue.text = data.preDiscountPrice?.toInt()?.let {
            AppHelpers.buildStartAlignedSpannable(
                AppHelpers.formatNumber(it.div(10).toLong()),
                "  ${Base.appContext.getString(R.string.cart_content_free_shipping)}",
                getColorCompat(Base.appContext, R.color.color_success),
                getColorCompat(Base.appContext, R.color.color_success),
                FontProvider.getMediumFont(Base.appContext),
                FontProvider.getLightFont(Base.appContext),
                12f, 10f
            )
        }
        // Same pipeline on priceRial, drawn in textColorPrimary, with a regular-weight suffix
        // instead of the light one used above.
        totalDiscount.text =  data.priceRial?.toInt()?.let {
            AppHelpers.buildStartAlignedSpannable(
               AppHelpers.formatNumber(it.div(10).toLong()),
            "  ${Base.appContext.getString(R.string.cart_content_free_shipping)}",
            getColorCompat(Base.appContext, R.color.textColorPrimary),
            getColorCompat(Base.appContext, R.color.textColorPrimary),
            FontProvider.getMediumFont(Base.appContext),
            FontProvider.getRegularFont(Base.appContext),
            12f, 10f
        )
        }
    }
}
