/*
 * Draws a tile in code: a ConstraintLayout fills the frame and holds a square MaterialButton, with
 * a count badge centred on the button's bottom edge. setData stores the model and fills the title,
 * count and icon. The button's click listener later reads that stored model. onMeasure reuses the
 * width spec for the height when the height spec is not larger, so the tile comes out square.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ColorResolver
import com.google.android.material.button.MaterialButton
import app.ui.core.ConstraintParams
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds
import ir.mimelin.android.R
import info.InfoModel
import app.util.FontProvider
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

/**
 * Square tile with an icon button and a small count badge under it; a click passes the item's type
 * to onItemClickListener.
 */
@StabilityInferred(parameters = 0)
class MyInformationItemImp(
    val ctx: Context,
    val onItemClickListener: ((String) -> Unit)?
) : FrameLayout(ctx) {

    /**
     * Written by setData and read by the click listener, so clicks before the first setData send
     * nothing.
     */
    var model: InfoModel? = null

    /**
     * Count badge: bold 10sp text centred on the bg_cycle_orange drawable.
     */
    private val infoView: TextView =
        (context.viewFactory(TextView::class.java, context.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.getColor(context, R.color.text_base_high))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            typeface = FontProvider.getBoldFont(ctx)
            backgroundResource = R.drawable.bg_cycle_orange
            gravity = Gravity.CENTER
        }

    /**
     * The icon sits above the title; null tint and tint mode keep the icon's own colours, and the
     * null state list animator stops elevation changes on press.
     */
    private val actionButton: MaterialButton = MaterialButton(ctx).apply {
        insetBottom = 0
        typeface = FontProvider.getMediumFont(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(ColorResolver.getColor(context, R.color.text_base_low))
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP

        backgroundColorResource = R.color.dm_secondary

        setRippleColorResource(R.color.material_on_surface_emphasis_medium)
        // dp values are turned into pixels through the screen density, and the fraction is dropped
        // by toInt.
        iconSize = (40 * context.resources.displayMetrics.density).toInt()
        iconPadding = (16 * context.resources.displayMetrics.density).toInt()
        cornerRadius = (22 * context.resources.displayMetrics.density).toInt()
        elevation = 0f
        iconTintMode = null
        iconTint = null
        stateListAnimator = null
    }

    private val container: ConstraintLayout = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // A zero size with a 1:1 ratio lets the constraints size the button as a square between
        // the parent's edges, 16dp short of the bottom.
        val buttonParams = ConstraintParams.create(this, 0, 0)
        buttonParams.dimensionRatio = "1:1"
        buttonParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
        buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.validate()
        addView(actionButton, buttonParams)

        val infoParams = ConstraintParams.create(
            this,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Top and bottom are both tied to the button's bottom edge, so the badge is centred on
        // that edge and overlaps it.
        infoParams.topToBottom = ViewIds.getOrCreateId(actionButton)
        infoParams.bottomToBottom = ViewIds.getOrCreateId(actionButton)
        infoParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        infoParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        infoParams.validate()
        addView(infoView, infoParams)
    }

    init {
        actionButton.setOnClickListener {
            // Nothing is sent when there is no model or the model has no type.
            this.model?.type?.let {
                onItemClickListener?.invoke(it)
            }
        }

        val param = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // -1 is FrameLayout's unspecified gravity, so the container takes the default top-start
        // placement.
        param.gravity = -1
        this.addView(container, param)
    }

    fun setData(model: InfoModel) {
        this.model = model
        actionButton.text = model.title
        // A null count is shown as 0 in the msg_plan_number string.
        infoView.text = ctx.getString(R.string.msg_plan_number, model.count ?: 0)
        // A null icon leaves whatever icon the button already had.
        model.icon?.let {
            actionButton.setIconResource(it)
        }

    }

    /**
     * The packed spec ints are compared with their mode bits included; when both specs have the
     * same mode this compares sizes, and a smaller or equal height spec is replaced by the whole
     * width spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measurwW = widthMeasureSpec
        var measurwH = heightMeasureSpec

        if (heightMeasureSpec <= widthMeasureSpec) {

            measurwH = measurwW

        }
        super.onMeasure(measurwW, measurwH)
    }

}
