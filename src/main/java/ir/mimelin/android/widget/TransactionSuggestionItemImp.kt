/*
 * Builds, entirely in code, a fixed-size tappable card for one suggested transaction: an operator
 * logo and name in a header row, then a two-line description, a subtitle and an amount stacked
 * below. The constructor wires the view tree once. Text and image views go into a right-to-left
 * ConstraintLayout chained top to bottom, which sits in a MaterialCardView inside this shimmer
 * container. setTransaction fills that tree. A loading item gets placeholders and a running
 * shimmer. A loaded item stops the shimmer, is kept for the card's click callback, and has its
 * fields filled from its top-up or mobile-package info.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.util.ColorResolver
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.ui.core.LayoutParamsFactory
import app.deeplink.Operator
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getLightFont
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.hide
import app.util.setDefaultBackground
import app.util.showPlaceholder
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds

/**
 * The constructor takes a click callback, so there is no constructor that XML inflation could use;
 * the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
class TransactionSuggestionItemImp(
    val ctx: Context,
    clickListener: (transaction: Transaction) -> Unit
) : ShimmerFrameLayout(ctx) {

    /**
     * These views are created once in init and reused by every setTransaction call, so anything
     * set for one transaction stays until a later call overwrites it.
     */
    private lateinit var icon: ImageView
    private lateinit var description: TextView
    private lateinit var subtitle: TextView
    private lateinit var amount: TextView
    private lateinit var bankName: TextView
    private lateinit var header: LinearLayout

    /**
     * Holds the last non-loading transaction bound. It is null until the first one, so a tap
     * before then calls nothing.
     */
    private var transaction: Transaction? = null

    init {
        icon = context.viewFactory.create(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        bankName = context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = ctx.getRegularFont()
            setTextColor(ColorResolver.color(context, R.color.colorTextSecondary))
            textSize = 10f
        }

        description = context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = ctx.getRegularFont()
            setTextColor(ColorResolver.color(context, 2131099795))
            textSize = 10f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            gravity = Gravity.CENTER_HORIZONTAL
        }

        subtitle = context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = ctx.getMediumFont()
            setTextColor(ColorResolver.color(context, 2131099795))
            textSize = 12f
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }

        amount = context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = ctx.getBoldFont()
            setTextColor(ColorResolver.color(context, R.color.black))
            textSize = 14f
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
        }

        val card = context.viewFactory.create(MaterialCardView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // The listener reads the field at tap time instead of capturing a value, so it reports
            // whichever loaded transaction was bound most recently.
            setOnClickListener {
                transaction?.let {
                    clickListener(it)
                }
            }
            // Converts dp to pixels: at density 2.0 the corner radius is 20 px.
            radius = 10f * ctx.resources.displayMetrics.density
            setRippleColorResource(R.color.white)
            setCardBackgroundColor(ctx.getColorCompat(2131099906))
            elevation = 0f
            minimumHeight =
                ctx.resources.displayMetrics.density.times(150).toInt()
        }

        val layout = ConstraintLayout(card.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            minimumHeight =
                ctx.resources.displayMetrics.density.times(150)
                    .toInt()
            // In right-to-left direction, start means the right edge, so the icon sits at the
            // right with the bank name to its left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // Each setPadding call reuses the current values for the sides it does not change, so
            // the three calls together give 12dp top, 4dp bottom and 6dp left and right.
            setPadding(
                paddingLeft,
                ctx.resources.displayMetrics.density.times(12).toInt(),
                paddingRight,
                paddingBottom
            )
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                ctx.resources.displayMetrics.density.times(4).toInt()
            )
            setPadding(
                ctx.resources.displayMetrics.density.times(6).toInt(),
                paddingTop,
                ctx.resources.displayMetrics.density.times(6).toInt(),
                paddingBottom
            )
        }

        // The header row holds a 24dp square icon, followed by the bank name with an 8dp start
        // margin that separates it from the icon.
        header = LinearLayout(layout.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            gravity = Gravity.CENTER_VERTICAL
            addView(
                /*view = */icon,
                /*params = */LinearLayout.LayoutParams(
                ctx.resources.displayMetrics.density.times(24)
                    .toInt(),
                ctx.resources.displayMetrics.density.times(24)
                    .toInt()
            )
            )
            addView(
                /*view = */bankName,
                /*params = */LinearLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            ).apply {
                marginStart =
                    ctx.resources.displayMetrics.density.times(
                        8
                    ).toInt()
            }
            )
        }

        // Tying both start and end to the parent while keeping wrap_content width centres the
        // header horizontally.
        layout.addView(
            /*view = */header,
            /*params = */LayoutParamsFactory.create(layout, WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        }
        )

        // The description spans the full width and sits 8dp below the header; the subtitle follows
        // 8dp below it in the same way.
        layout.addView(
            /*view = */description,
            /*params = */LayoutParamsFactory.create(layout, MATCH_PARENT, WRAP_CONTENT).apply {
            topToBottom = ViewIds.idOf(header)
            topMargin =
                ctx.resources.displayMetrics.density.times(8)
                    .toInt()
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        }
        )

        layout.addView(
            /*view = */subtitle,
            /*params = */LayoutParamsFactory.create(layout, MATCH_PARENT, WRAP_CONTENT).apply {
            topToBottom = ViewIds.idOf(description)
            topMargin =
                ctx.resources.displayMetrics.density.times(8)
                    .toInt()
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })

        layout.addView(
            /*view = */amount,
            /*params = */LayoutParamsFactory.create(layout, MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin =
                ctx.resources.displayMetrics.density.times(8)
                    .toInt()
            // With the top tied to the subtitle and the bottom to the parent, a bias of 1 pushes
            // the amount to the bottom of the card. Any spare height then falls between the
            // subtitle and the amount.
            verticalBias = 1f
            topToBottom = ViewIds.idOf(subtitle)
            bottomToBottom = PARENT_ID
            bottomMargin =
                ctx.resources.displayMetrics.density.times(4)
                    .toInt()
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        }
        )

        // The inner layout is fixed at 126 by 150 dp, which is 378 by 450 px at density 3.0; the
        // card and this container wrap around that size.
        card.addView(
            layout,
            FrameLayout.LayoutParams(
                /*width = */ctx.resources.displayMetrics.density.times(
                    126
                ).toInt(),
                /*height = */ctx.resources.displayMetrics.density.times(
                    150
                ).toInt()
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )

        addView(
            card,
            FrameLayout.LayoutParams(
                /*width = */WRAP_CONTENT,
                /*height = */WRAP_CONTENT
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY }
        )
    }

    fun setTransaction(data: Transaction) {

        // The loading branch puts placeholders on only four views and leaves the description and
        // the stored transaction as they were.
        if (data.isLoading) {
            icon.showPlaceholder()
            bankName.showPlaceholder()
            subtitle.showPlaceholder()
            amount.showPlaceholder()
            startShimmer()
        } else {
            icon.setDefaultBackground()
            bankName.setDefaultBackground()
            subtitle.setDefaultBackground()
            amount.setDefaultBackground()
            stopShimmer()

            // Only loaded items are stored, so clicks never report a loading item.
            transaction = data

            // If an item has both top-up and package info, the package block runs second. It
            // overwrites the bank name, icon, subtitle and amount, and it hides the description.
            data.info?.topUp?.let { topUp ->
                bankName.text =
                    Operator.displayName(topUp.getOperatorName())
                // The Elvis operator falls back to resource id 0 when no logo is found for the
                // operator.
                icon.setImageResource(
                    Operator.getLogoRes(
                        Operator.fromValue(topUp.getOperatorName())
                    ) ?: 0
                )
                subtitle.text = topUp.getSimcard()
                description.visibility = View.VISIBLE
                // The charge type is matched by value. If no type matches, the description keeps
                // whatever text it had from an earlier binding.
                Operator.Type.values().firstOrNull { it.value == topUp.getTopUpType() }?.let { charge ->
                    try {
                        // Only the text before the first space of the charge title is used: a
                        // title "A B" passes "A" into the format string, and a title with no space
                        // passes whole.
                        description.text = ctx.getString(
                            R.string.increase_sim_toman,
                            ctx.getString(charge.chargeTitle)
                                .substringBefore(' ')
                        )
                    } catch (e: Exception) {
                        // If building the formatted string throws, the full charge title is shown
                        // instead.
                        description.text =
                            ctx.getString(charge.chargeTitle)
                    }
                }
                // An empty price leaves the amount text from an earlier binding. Otherwise rials
                // become toman by integer division: "50000" gives 5000, and "12345" gives 1234
                // because the remainder is dropped.
                data.priceRial.takeIf { it.isNotEmpty() }
                    ?.let {
                        // The formatted number and the toman label are passed to the span builder
                        // together with two colours, two fonts and two text sizes, in that order.
                        amount.text =
                            AppHelpers.buildStartAlignedSpannable(
                                AppHelpers.formatNumber(
                                    it.toInt().div(10).toLong()
                                ),
                                Base.appContext.getString(R.string.toman),
                                Base.appContext.getColorCompat(
                                    R.color.black
                                ),
                                Base.appContext.getColorCompat(
                                    R.color.colorTextSecondary
                                ),
                                Base.appContext.getBoldFont(),
                                Base.appContext.getLightFont(),
                                14f,
                                10f
                            )
                    }
            }
            // For a package item, the amount field shows the phone number instead of a price, and
            // the subtitle shows the package name.
            data.info?.mobilePackage?.let { mobiptg ->
                bankName.text =
                    Operator.displayName(mobiptg.getOperatorName())
                icon.setImageResource(
                    Operator.getLogoRes(
                        Operator.fromValue(mobiptg.getOperatorName())
                    ) ?: 0
                )
                amount.text = mobiptg.phone
                subtitle.text = mobiptg.getPackageName()
                // The description is hidden here. A later top-up bound to the same view shows it
                // again.
                description.hide()
            }

        }
    }

}
