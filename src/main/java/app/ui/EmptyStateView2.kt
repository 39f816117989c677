/*
 * Builds a centered, vertically stacked empty-state screen from optional image, helper, title and
 * button resources, wrapped in a ScrollView. Each child is a lazy property that stays null when
 * its resource id is null. Building root reads every one of them, so all non-null children are
 * created during construction and added in a fixed top-to-bottom order.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import splitties.resources.color
import app.util.applyTextStyle
import app.ui.core.ViewHost
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.getBoldFont
import app.util.getRegularFont
import ir.mimelin.android.R

/**
 * The ctx property satisfies ViewHost. The remaining parameters are only captured by the lazy
 * child builders below and are not kept as properties.
 */
class EmptyStateView2(
    override val ctx: Context,
    @DrawableRes image: Int?,
    @StringRes title: Int?,
    @StringRes helper: Int?,
    @StringRes buttonText: Int?,
    onButtonClickListener: (View) -> Unit
) : ViewHost {

    /**
     * The image is not resized, so it appears at the drawable's own size.
     */
    val imageView by lazy {
        image?.let {
            ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(it)
            }
        }
    }
    val titleView by lazy {
        title?.let {
            ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setTextColor(context.color(R.color.grey_text))
                applyTextStyle()
                typeface = context.getRegularFont()
                textSize = 14f
                setText(it)
            }
        }
    }
    /**
     * This is the prominent line, bold 18sp in strong_blue_text, while the title below it is
     * regular 14sp grey.
     */
    val helperView by lazy {
        helper?.let {
            ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setTextColor(context.color(R.color.strong_blue_text))
                applyTextStyle()
                typeface = context.getBoldFont()
                textSize = 18f
                setText(it)
            }
        }
    }
    /**
     * The button is created only when buttonText is given. It always shows the add icon with grey
     * text and a grey stroke.
     */
    val button by lazy {
        buttonText?.let {
            createOutlinedButton(
                text = it,
                R.color.md_grey_500,
                R.font.button_font,
                textSize = 16f,
                icon = R.drawable.add,
                R.color.md_grey_500,
                strokeColorRes = R.color.md_grey_500,
                strokeWidth = 3,
            ).apply {
                // Inside apply, this is the button, so the caller's listener receives the button
                // view.
                setOnClickListener {
                    onButtonClickListener.invoke(this)
                }
                iconPadding = 0
                // Only the start padding is replaced, with dpToPx(24). Top, end and bottom keep
                // the values the button was built with.
                setPaddingRelative(dpToPx(24), paddingTop, paddingEnd, paddingBottom)
            }
        }
    }

    /**
     * root is typed as ScrollView. The LinearLayout built here becomes its only child in the let
     * block below.
     */
    override val root: ScrollView = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        // RTL is forced regardless of the device locale. Every child is centered horizontally, and
        // the side margins are set through equal left and right values, so they stay symmetric.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        imageView?.let { imgView ->
            addView(imgView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
        // The helper is added before the title, so it appears above it even though the parameters
        // list the title first.
        helperView?.let { helperView ->
            addView(helperView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                leftMargin = dpToPx(24)
                rightMargin = leftMargin
                topMargin = dpToPx(32)
            })
        }
        titleView?.let { titleView ->
            addView(titleView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                leftMargin = dpToPx(24)
                rightMargin = leftMargin
                topMargin = dpToPx(8)
            })
        }
        // The 32 margin here matches the gap above the helper, which separates the texts from both
        // the image and the button.
        button?.let { btn ->
            addView(btn, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPx(32)
            })
        }
    }.let { layout ->
        ScrollView(layout.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Full width with wrapped height lets the stack scroll once it grows taller than the
            // ScrollView.
            addView(layout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }
    }
}
