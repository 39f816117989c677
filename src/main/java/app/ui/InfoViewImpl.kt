/*
 * Builds a rounded white left-to-right row in a ConstraintLayout, with an arrow at the start, a
 * title over a subtitle in the middle, and an icon at the end. Through InfoView, showDetails fills
 * the title and subtitle. Each view is lazy, so building root is the first thing that creates it.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.util.regularTypeface
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.view.tree.applyBackground
import app.ui.core.ensureId
import splitties.views.dsl.constraintlayout.lParams
import splitties.resources.color
import ir.mimelin.android.R
import splitties.dimensions.dip

class InfoViewImpl(private val context: Context) : InfoView {
    /**
     * The views are lazy, so the first ensureId call in the root initializer is what creates each one.
     */
    val arrowView: ImageView by lazy {
        ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            this.setImageResource(R.drawable.ic_chevron_right)
        }
    }
    override val iconView: ImageView by lazy {
        ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            this.setImageResource(R.drawable.ic_nav_archive)
            // The fixed resource id replaces the NO_ID set above, so this icon keeps a known id.
            this.id = R.id.info_start_icon_id
        }
    }
    override val titleView: TextView by lazy {
        ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            this.setTextColor(context.color(R.color.black))
            this.textSize = 12f
            this.typeface = context.regularTypeface()
            this.setSingleLine()
        }
    }
    override val subtitleView: TextView by lazy {
        ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            this.setTextColor(context.color(R.color.black))
            // At 0.54 alpha the subtitle is dimmed relative to the title, even though both use the
            // same black color.
            this.alpha = 0.54f
            this.typeface = this.context.regularTypeface()
            this.textSize = 10f
        }
    }

    override val ctx: Context
        get() {
            return context
        }

    override val root: ConstraintLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        applyBackground(R.drawable.white_8dp_round_cornerd_shape)
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        // The 32dp arrow is centred vertically because both its top and bottom are tied to the
        // parent.
        addView(arrowView, lParams(dip(32), dip(32)).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            marginStart = dip(16)
            validate()
        })
        // The title's bottom links to the subtitle's top and the subtitle's top links back to the
        // title. Together they form a vertical chain that runs from the arrow's top down to the
        // parent's bottom. Horizontally the title fills the space between the arrow and the icon.
        addView(titleView, lParams(0, 0).apply {
            startToEnd = ensureId(arrowView)
            topToTop = ensureId(arrowView)
            endToStart = ensureId(iconView)
            bottomToTop = ensureId(subtitleView)
            marginStart = dip(8)
            marginEnd = dip(8)
            // A width of 0 matches the constraints; this overrides the 0, 0 given to
            // lParams.
            width = 0
            height = WRAP_CONTENT
            validate()
        })
        // The subtitle's start and end are tied to the title's, so with width 0 it spans exactly
        // the title's width.
        addView(subtitleView, lParams(0, 0).apply {
            startToStart = ensureId(titleView)
            endToEnd = ensureId(titleView)
            topToBottom = ensureId(titleView)
            topMargin = dip(2)
            bottomToBottom = PARENT_ID
            width = 0
            height = WRAP_CONTENT
            validate()
        })
        // The icon's constraints pin it to the end and centre it vertically, and width and height
        // below replace the 0, 0 with a fixed 32dp square.
        addView(iconView, lParams(0, 0).apply {
            endToEnd = PARENT_ID
            // The padding goes to the container layout, not to the icon.
            setPadding(dip(4), dip(4), dip(4), dip(4))
            marginEnd = dip(20)
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            width = dip(32)
            height = dip(32)
            validate()
        })
    }
}
