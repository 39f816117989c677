/*
 * Builds an empty-state layout in code: a vertical, centred LinearLayout with an image above a
 * title label. The whole view tree is created when the object is constructed, so title and
 * primaryColor are read once and later changes to them are not shown.
 */
package app.navigation.shop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import android.R
import app.util.applyTextStyle
import app.ui.dpToPx
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded

/**
 * The ctx property satisfies ViewHost, and root is the view a host adds to its layout.
 */
class EmptyStateView2(
        override val ctx: Context,
        val title: String,
        @ColorInt val primaryColor: Int
) : EmptyState {

    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        // Child views come from viewFactory with a wrapped context rather than direct
        // constructors; the cast assumes the factory returns the requested class.
        val image = context.viewFactory(ImageView::class.java, context.wrapCtxIfNeeded(0)) as ImageView
        image.id = View.NO_ID
        image.setImageResource(2131231205)
        addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        val label = context.viewFactory(TextView::class.java, context.wrapCtxIfNeeded(0)) as TextView
        label.id = View.NO_ID
        // The framework title id lets code that holds only root find the label with findViewById.
        label.id = R.id.title
        label.text = title
        // Bold is applied before applyTextStyle, so anything that style sets later takes
        // precedence; size and colour come last and override both.
        com.google.android.material.textfield.FontPresets.applyBold(label)
        applyTextStyle(label)
        label.textSize = 16f
        label.setTextColor(primaryColor)
        addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The 24 dp gap is converted to pixels here so spacing stays the same across screen
            // densities.
            topMargin = dpToPx(24)
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }
}
