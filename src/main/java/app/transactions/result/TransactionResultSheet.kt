/*
 * Builds a transaction result bottom sheet entirely in code. The root is a right-to-left
 * ConstraintLayout. Its scrolling column holds a header with close and support buttons, the
 * purchase status, a dashed divider, cashback and the transaction detail rows, while the share,
 * download and repeat bar is pinned to the bottom. The scroll area is constrained to end above
 * that bar, so long content scrolls instead of being covered. Listeners are wired once at
 * construction. setTransaction then pushes a transaction into the status, share and cashback
 * views, and setBottomSheetRows fills the detail rows separately.
 */
package app.transactions.result

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.core.LayoutParamsFactory
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.createIconButton
import app.ui.dpToPx
import app.util.ViewIds
import app.util.theme.ContextThemeBuilder
import app.util.ColorResolver
import app.style.ThemeContexts
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.CacheBack
import ir.mimelin.android.ui.transactions.transactionResult.PurchaseStatus
import ir.mimelin.android.ui.transactions.transactionResult.ShareTransaction
import ir.mimelin.android.ui.transactions.transactionResult.TransactionData
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import splitties.views.dsl.material.R.attr

/**
 * Every child view is created eagerly as a property, so the full layout exists as soon as the
 * instance is constructed.
 */
class TransactionResultSheet(
    override val ctx: Context,
    supportListener: () -> Unit,
    closeListener: () -> Unit,
    shareReceiptListener: (Transaction) -> Unit,
    downloadListener: (Transaction) -> Unit,
    repeatTransactionListener: (Transaction) -> Unit
) : TransactionSheetView {

    private val closeButton: MaterialButton = ctx.createIconButton(
        icon = R.drawable.timesmini,
        iconColorRes = R.color.input_text_color,
        backgroundColorRes = R.color.bottom_sheet_iconButton
    ).apply {
        // The 32dp icon matches the 32dp square the header gives this button, so the icon fills
        // it.
        iconSize = dpToPx(32)
        setOnClickListener { closeListener() }
    }

    private val supportButton: MaterialButton = run {
        // The same dimension sets both the corner radius and the button height below, so the
        // corners are as large as the button is tall.
        val icCorners = ctx.resources.getDimension(R.dimen.store_picker_elevation).toInt()
        val contextWithTheme = ThemeContexts.wrap(ContextThemeBuilder(ctx).build())

        MaterialButton(
            wrapCtxIfNeeded(contextWithTheme, 0),
            null,
            attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply {
            // -1 is View.NO_ID, leaving the view without an id.
            id = -1
            id = -1
            includeFontPadding = false
            setIconTintResource(R.color.input_text_color)
            typeface = ResourcesCompat.getFont(context, R.font.aha_regular)
            textSize = 14f
            setText(R.string.purchase_status_support)
            iconGravity = MaterialButton.ICON_GRAVITY_END
            setTextColor(ColorResolver.color(context, R.color.input_text_color))
            iconGravity = MaterialButton.ICON_GRAVITY_END
            // Sizes are converted from dp by display density; at density 3, the 24dp icon is 72px
            // and the 8dp padding is 24px.
            iconSize = (context.resources.displayMetrics.density * 24).toInt()
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()
            // Zero insets let the background fill the whole height set below, instead of leaving
            // bands above and below.
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.primary_variant_color)
            setIconResource(R.drawable.headphonemini)
            cornerRadius = icCorners
            setHeight(context.resources.getDimension(R.dimen.store_picker_elevation).toInt())
            // The first matching state wins, so an enabled button gets the icon-button color and
            // any non-enabled state falls to the disabled color.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(+android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bottom_sheet_iconButton),
                    ContextCompat.getColor(context, R.color.general_disable),
                )
            )
            iconTint = ContextCompat.getColorStateList(context, R.color.input_text_color)
            setOnClickListener { supportListener() }
        }
    }

    private val dividerDrawable = ShapeDrawable(RectShape()).also {
        with(it.paint) {
            // Stroke-only paint with a 4dp dash and a 5dp gap; at density 2 that is 8px drawn and
            // 10px skipped.
            color = Color.parseColor("#D9D9D9")
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(
                floatArrayOf(
                    ctx.resources.displayMetrics.density * 4f,
                    ctx.resources.displayMetrics.density * 5f
                ),
                0f
            )
        }
    }

    private val divider: View = ctx.viewFactory.create(View::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = -1
        background = dividerDrawable
    }

    private val purchaseStatusView = PurchaseStatus(ctx)
    private val cacheBackView = CacheBack(ctx)
    private val transactionDataView = TransactionData(ctx)

    private val shareTransactionView = ShareTransaction(ctx, shareReceiptListener, downloadListener, repeatTransactionListener)

    override val root: ConstraintLayout = ConstraintLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = -1
        // Children inherit RTL. In the header, the START-aligned close button therefore sits on
        // the right and the END-aligned support button on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        val scrollView = ScrollView(context).apply {

            val content = LinearLayout(wrapCtxIfNeeded(context, 0)).apply {
                id = -1
                orientation = LinearLayout.VERTICAL

                val header = FrameLayout(wrapCtxIfNeeded(context, 0)).apply {
                    id = -1

                    addView(
                        closeButton,
                        FrameLayout.LayoutParams(
                            (context.resources.displayMetrics.density * 32).toInt(),
                            (32 * context.resources.displayMetrics.density).toInt()
                        ).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL }
                    )
                    addView(
                        supportButton,
                        FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
                    )
                }

                // In these layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
                addView(header, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    leftMargin = (context.resources.displayMetrics.density * 18).toInt()
                    rightMargin = leftMargin
                })

                addView(purchaseStatusView, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (context.resources.displayMetrics.density * 20).toInt()
                })

                // The divider is 1dp tall and inset 24dp on both sides, separating the status
                // block from the cashback view.
                addView(divider, LinearLayout.LayoutParams(-1, (1 * context.resources.displayMetrics.density).toInt()).apply {
                    topMargin = (context.resources.displayMetrics.density * 16).toInt()
                    leftMargin = (context.resources.displayMetrics.density * 24).toInt()
                    rightMargin = leftMargin
                })
                addView(cacheBackView, LinearLayout.LayoutParams(-1, -2))

                addView(transactionDataView, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (24 * context.resources.displayMetrics.density).toInt()
                })
            }

            addView(content, FrameLayout.LayoutParams(-1, -1).apply {
                // -1 leaves the gravity unspecified
                gravity = -1
            })
        }

        // Height 0 with both top and bottom constraints makes the scroll view fill the space from
        // the sheet top down to 18dp above the share bar.
        addView(scrollView, LayoutParamsFactory.create(this, -1, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // Anchors the bottom to the id ViewIds returns for the share view; ConstraintLayout
            // matches ids at layout time, so the share view can be added after this.
            bottomToTop = ViewIds.getOrCreateId(shareTransactionView)
            bottomMargin = (18 * context.resources.displayMetrics.density).toInt()
            // validate() resolves the constraint fields set above into the params before they are
            // attached.
            validate()
        })

        addView(shareTransactionView, LayoutParamsFactory.create(this, -1, -2).apply {
            // Pinned to the parent bottom with a 20dp gap and 16dp side margins; its height
            // follows its content.
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (20 * context.resources.displayMetrics.density).toInt()
            leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            validate()
        })
    }

    /**
     * The transaction data view is not given the transaction; its rows arrive only through
     * setBottomSheetRows.
     */
    override fun setTransaction(transaction: Transaction) {
        purchaseStatusView.setTransaction(transaction)
        shareTransactionView.setTransaction(transaction)
        cacheBackView.setTransaction(transaction)
    }

    override fun setBottomSheetRows(data: List<BottomSheetRowDataModel>) {
        transactionDataView.bindRows(data)
    }
}
