/*
 * Builds a card-like ConstraintLayout. An icon is pinned to the top right and a discount badge to
 * the top left, with a vertical info panel to the icon's left. Below whichever of the icon or
 * panel is taller runs a row of two weighted buttons, and a hidden link-style button sits at the
 * bottom. Each child gets a fixed id from ViewIds and is then constrained by cloning the layout
 * into a ConstraintSet, connecting it and applying it back, so constraints build up in creation
 * order. dispatchDraw paints a white rounded fill and a grey outline inset from the edges, using
 * bounds kept current by onSizeChanged, and button clicks go to the ItemClickListener set through
 * setOnItemClickListener.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory.createLinearParamsSized
import app.deeplink.LayoutParamsFactory.wrapContent
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getRegularFont
import app.util.getStringRes
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.util.Logger.logDebug

@StabilityInferred(parameters = 0)
class InsuranceDetailCell(context: Context) : ConstraintLayout(context) {


    /**
     * Fixed ids used by the connect calls and by the barrier's referencedIds; a child whose id
     * changes loses its constraints and its place in the barrier.
     */
    object ViewIds {
        val rootId = 1
        val iconId = 2
        val discountId = 3
        val panelId = 4
        val barrierId = 6
        val buttonsId = 7
        val rightButtonId = 8
    }

    private val logTag = "InsuranceDetailCell"
    private val layoutVariant = 1

    /**
     * White fill painted under the children, inside innerBounds.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerBounds = RectF()
    private val outerBounds = RectF()
    /**
     * Corner radius shared by the fill path and the outline path.
     */
    private val cornerRadius = intDpToPx(6).toFloat()
    private val fillPath = Path()
    private val outlinePath = Path()
    /**
     * 2 dp grey outline; the stroke is centred on outerBounds' edge.
     */
    private val strokePaint = Paint().apply {
        color = getColorCompat(context, R.color.grey_light)
        style = Paint.Style.STROKE
        strokeWidth = intDpToPx(2).toFloat()
    }


    private val iconView: ImageView
    private val discountView: DiscountView

    private val infoLayout: LinearLayout

    private val barrier: Barrier

    private val buttonLayout: LinearLayout
    private val primaryButton: HSButton
    private val secondaryButton: HSButton

    private val strikeView: TextView
    private val rightButton: RightIconButton

    /**
     * Receives the two button clicks; while it is null, clicks do nothing.
     */
    private var itemListener: ItemClickListener? = null

    init {

        // The root id is the parent target used by every connect call.
        id = ViewIds.rootId

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL

        iconView = ImageView(context).apply {
            id = ViewIds.iconId
            setPadding(0, intDpToPxCeil(8), intDpToPxCeil(16), intDpToPxCeil(8))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // 88 dp square with 8 dp vertical padding and 16 dp right padding, so the image is
            // fitted into a smaller area toward the left of its box.
            addView(this, LayoutParams(intDpToPxCeil(88), intDpToPxCeil(88)))
            // Cloning first carries over the constraints from earlier steps, so applyTo adds this
            // view's connections instead of starting from an empty set; each block below follows
            // the same pattern.
            ConstraintSet().apply {
                clone(this@InsuranceDetailCell)
                // Icon pinned 14 dp below the top and 32 dp from the right edge.
                connect(id, ConstraintSet.TOP, this@InsuranceDetailCell.id, ConstraintSet.TOP, intDpToPxCeil(14))
                connect(id, ConstraintSet.RIGHT, this@InsuranceDetailCell.id, ConstraintSet.RIGHT, intDpToPxCeil(32))
                applyTo(this@InsuranceDetailCell)
            }
        }
        // The badge starts INVISIBLE, so it keeps its measured space; it is pinned 8 dp from the
        // top and 32 dp from the left.
        discountView = DiscountView(context).apply {
            id = ViewIds.discountId
            setVisibility(View.INVISIBLE)
            this@InsuranceDetailCell.addView(this)
            ConstraintSet().apply {
                clone(this@InsuranceDetailCell)
                connect(id, ConstraintSet.TOP, this@InsuranceDetailCell.id, ConstraintSet.TOP, intDpToPxCeil(8))
                connect(id, ConstraintSet.LEFT, this@InsuranceDetailCell.id, ConstraintSet.LEFT, intDpToPxCeil(32))
                applyTo(this@InsuranceDetailCell)
            }
        }

        // Zero width with both left and right connected makes the panel fill the gap from 16 dp
        // off the left edge to 40 dp left of the icon; its top lines up with the icon's top.
        infoLayout = LinearLayout(context).apply {
            id = ViewIds.panelId
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.RIGHT
            clipToPadding = false
            setPadding(intDpToPxCeil(8), 0, 0, intDpToPxCeil(8))

            this@InsuranceDetailCell.addView(
                this,
                ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
            ConstraintSet().apply {
                clone(this@InsuranceDetailCell)
                connect(id, ConstraintSet.TOP, iconView.id, ConstraintSet.TOP, 0)
                connect(id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT, intDpToPxCeil(40))
                connect(id, ConstraintSet.LEFT, this@InsuranceDetailCell.id, ConstraintSet.LEFT, intDpToPxCeil(16))
                applyTo(this@InsuranceDetailCell)
            }
        }

        // Follows the lower of the icon's and the panel's bottom edges, so the button row always
        // starts below both, whichever is taller.
        barrier = Barrier(context).apply {
            id = ViewIds.barrierId
            referencedIds = intArrayOf(ViewIds.iconId, ViewIds.panelId)
            type = Barrier.BOTTOM
            addView(this)
        }

        // Horizontal row that holds the two buttons; it is added to the layout and constrained
        // further down.
        buttonLayout = LinearLayout(context).apply {
            id = ViewIds.buttonsId
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            clipToPadding = false
        }

        // Both buttons use white text over a tint: the primary color for this one and the
        // secondary color for the next.
        primaryButton = HSButton(context, R.attr.baseBackgroundStyle, R.string.marketPlaceBuy).apply {
            setTextColor(Color.WHITE)
            backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.primary))
        }
        secondaryButton = HSButton(context, R.attr.baseBackgroundStyle, R.string.marketPlaceSample).apply {
            setTextColor(Color.WHITE)
            backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.secondary))
        }

        buttonLayout.apply {
            primaryButton.apply layoutParams@{
                // Both buttons have zero width and weight 1, so they split the row's width
                // equally; each has a 16 dp right margin, and only this one also has a left
                // margin.
                addView(
                    this@layoutParams, createLinearParamsSized(0, 48).apply {
                        weight = 1f
                        rightMargin = intDpToPxCeil(16)
                        leftMargin = intDpToPxCeil(16)
                        bottomMargin = intDpToPxCeil(8)
                    }
                )

            }

            secondaryButton.apply {
                addView(
                    this, createLinearParamsSized(0, 48).apply {
                        weight = 1f
                        rightMargin = intDpToPxCeil(16)
                        bottomMargin = intDpToPxCeil(8)
                    }
                )
            }

            strikeView = StrikeTextView(context)

            // Zero-width row stretched between 16 dp insets on both sides, starting 8 dp under the
            // barrier.
            this@InsuranceDetailCell.addView(
                this,
                ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )

            ConstraintSet().apply {
                clone(this@InsuranceDetailCell)
                connect(id, ConstraintSet.TOP, barrier.id, ConstraintSet.BOTTOM, intDpToPxCeil(8))
                connect(id, ConstraintSet.RIGHT, this@InsuranceDetailCell.id, ConstraintSet.RIGHT, intDpToPxCeil(16))
                connect(id, ConstraintSet.LEFT, this@InsuranceDetailCell.id, ConstraintSet.LEFT, intDpToPxCeil(16))
                applyTo(this@InsuranceDetailCell)
            }

            // The lambdas read itemListener at click time, so a listener set later still receives
            // clicks.
            primaryButton.setOnClickListener { itemListener?.onPrimaryClick() }
            secondaryButton.setOnClickListener { itemListener?.onSecondaryClick() }
        }

        // Link-style button placed below the button row, 32 dp from the right and 14 dp above the
        // bottom; it starts GONE.
        rightButton = RightIconButton(context).apply {
            id = ViewIds.rightButtonId
            setValues(
                R.drawable.ic_arrow_forward,
                getStringRes(R.string.market_place_instructions),
                R.color.accent, R.color.accent
            )
            visibility = View.GONE
            this@InsuranceDetailCell.addView(
                this,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
            ConstraintSet().apply {
                clone(this@InsuranceDetailCell)
                connect(id, ConstraintSet.TOP, buttonLayout.id, ConstraintSet.BOTTOM, intDpToPxCeil(-8))
                connect(id, ConstraintSet.RIGHT, this@InsuranceDetailCell.id, ConstraintSet.RIGHT, intDpToPxCeil(32))
                connect(id, ConstraintSet.BOTTOM, this@InsuranceDetailCell.id, ConstraintSet.BOTTOM, intDpToPxCeil(14))
                applyTo(this@InsuranceDetailCell)
            }
        }
    }

    /**
     * Rebuilds both paths on every draw from the bounds set in onSizeChanged. The fill is painted
     * before the outline so the outline stays visible along the edge, and both sit under the
     * children that super draws.
     */
    override fun dispatchDraw(canvas: Canvas) {

        outlinePath.reset()
        fillPath.reset()
        // The eight values give an x and a y radius for each of the four corners.
        outlinePath.addRoundRect(
            outerBounds,
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ), Path.Direction.CW
        )

        fillPath.addRoundRect(
            innerBounds,
            floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            ), Path.Direction.CW
        )

        canvas?.drawPath(fillPath, fillPaint)
        canvas?.drawPath(outlinePath, strokePaint)

        super.dispatchDraw(canvas)
    }

    /**
     * Both rectangles are the view inset by 16 dp left and right and by 8 dp top and bottom; for
     * example, 1000 × 400 px with insets of 48 and 24 px gives (48, 24, 952, 376).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        innerBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        innerBounds.inset(intDpToPx(16).toFloat(), intDpToPx(8).toFloat())
        // outerBounds copies innerBounds, so the outline traces the edge of the fill.
        outerBounds.set(innerBounds.left, innerBounds.top, innerBounds.right, innerBounds.bottom)
    }

    interface ItemClickListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    /**
     * Logs only when no listener was stored before, then stores the new one in both branches;
     * passing null clears it.
     */
    fun setOnItemClickListener(listener: ItemClickListener?) =
        if (itemListener == null) {
            logDebug("$logTag , listener is null.")
            this.itemListener = listener
        } else {
            this.itemListener = listener
        }

    /**
     * Horizontal pair of a bold value and a regular hint, both right-aligned.
     */
    class DetailView(context: Context) : LinearLayout(context) {

        private val hintView = TextView(context).apply {
            textSize = 12f
            setTextColor(getColorCompat(context, R.color.tertiaryText))
            typeface = getRegularFont(context)
            gravity = Gravity.RIGHT
        }
        private val valueView = TextView(context).apply {
            textSize = 12f
            setTextColor(getColorCompat(context, R.color.intro_circle))
            typeface = getBoldFont(context)
            gravity = Gravity.RIGHT
        }

        init {
            orientation = HORIZONTAL
            gravity = Gravity.RIGHT

            // The value is added first, with a 4 dp right margin separating it from the hint added
            // after it.
            addView(valueView,
                createLinearParamsSized(
                    wrapContent,
                    wrapContent
                ).apply { rightMargin = intDpToPxCeil(4) })

            addView(
                hintView,
                createLinearParamsSized(
                    wrapContent,
                    wrapContent
                )
            )
        }

        /**
         * Replaces both texts at once; nothing else about the row changes.
         */
        fun setValues(hint: CharSequence, value: CharSequence) {
            hintView.text = hint
            valueView.text = value
        }
    }
}
