/*
 * Builds a detail card: a caption, a rounded row with a value text and an icon, and two outlined
 * icon buttons side by side below, all inside one ConstraintLayout returned as root. Each view is
 * a property initializer, and rootLayout is assembled last from the views made before it. Callers
 * reach the value text, icon and buttons through the DetailLayout getters. Dp sizes are converted
 * by multiplying by the display density and truncating with toInt.
 */
package app.ui

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.FontProvider
import app.util.ColorResolver
import com.google.android.material.button.MaterialButton
import app.ui.core.ConstraintParams
import ir.mimelin.android.R
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts
import app.view.tree.TextViewUtils
import app.text.ChipStyler
import app.util.ViewIds
import splitties.views.dsl.material.R as MaterialR

class DetailLayoutImpl(private val context: Context) : DetailLayout {
    /**
     * ctx reads the constructor property, so it is already set while the initializers below run.
     */
    override val ctx: Context get() = context

    /**
     * Both buttons take their context from this builder, passed through
     * ThemeContexts.withMaterialTheme.
     */
    private val themeBuilder = ContextThemeBuilder(ctx)

    /**
     * Caption above the value row. Its text is the charging_code string followed by " :", so a
     * string "Code" becomes "Code :".
     */
    private val labelView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        textSize = 12f
        setTextColor(ColorResolver.resolve(this.context, 2131099782))
        text = String.format("%s :", this.context.getString(R.string.charging_code))
    }

    private val iconView = ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
    }

    /**
     * Single-line value text placed inside labelRow; this is the view that getLabelView returns.
     */
    private val valueView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        ChipStyler.style(this)
        setSingleLine(true)
        typeface = FontProvider.getMediumFont(this.context)
        textSize = 16f
        setTextColor(ColorResolver.resolve(this.context, 2131099782))
    }

    /**
     * A horizontal LinearLayout, the default orientation, holding the value text and the icon,
     * with its background set through TextViewUtils.
     */
    private val labelRow = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        TextViewUtils.setBackgroundRes(this, 2131231677)

        addView(
            valueView,
            LinearLayout.LayoutParams(-2, -2).also {
                // A width of 0 with weight 1 gives the value all the width the icon leaves free.
                // Height -1 (MATCH_PARENT) fills the row, and gravity 17 (CENTER) centers it. The
                // 8dp margin becomes 16 px at density 2.0.
                it.width = 0
                it.height = -1
                it.weight = 1f
                it.gravity = 17
                it.leftMargin = (this.context.resources.displayMetrics.density * 8).toInt()
                // Copying leftMargin keeps both sides equal.
                it.rightMargin = it.leftMargin
            }
        )

        addView(
            iconView,
            LinearLayout.LayoutParams(-2, -2).also {
                // The icon is a fixed 24dp square, for example 72 px at density 3.0, with a 16dp
                // end margin. Gravity 16 is CENTER_VERTICAL.
                it.width = (this.context.resources.displayMetrics.density * 24).toInt()
                it.height = (this.context.resources.displayMetrics.density * 24).toInt()
                it.marginEnd = (16 * this.context.resources.displayMetrics.density).toInt()
                it.gravity = 16
            }
        )
    }

    private val primaryButton =
        MaterialButton(
            ThemeContexts.withMaterialTheme(themeBuilder.context).wrapCtxIfNeeded(0),
            null,
            MaterialR.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon
        ).apply {
            id = -1
            // The second assignment replaces the -1, so the button ends up with
            // R.id.btnDetailPrimary.
            id = R.id.btnDetailPrimary
            typeface = FontProvider.getMediumFont(this.context)
            textSize = 14f
            setText(R.string.calling)
            setIconTintResource(2131099873)
            setIconResource(2131231273)
            // ICON_GRAVITY_TEXT_START draws the icon next to the start of the text rather than at
            // the button's edge.
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconPadding = (this.context.resources.displayMetrics.density * 8).toInt()
            // Zeroing the insets lets the button's background fill the whole 44dp height set in
            // rootLayout. cornerRadius is truncated, so 25dp gives 50 px at density 2.0 and 37 at
            // density 1.5.
            insetBottom = 0
            insetTop = 0
            cornerRadius = (this.context.resources.displayMetrics.density * 25).toInt()
            setTextColor(ColorResolver.resolve(this.context, 2131099873))
            setStrokeColorResource(2131099820)
        }

    /**
     * Mirrors the primary button's setup with its own id, text, icon, icon tint and text color;
     * only the stroke color resource is shared.
     */
    private val secondaryButton =
        MaterialButton(
            ThemeContexts.withMaterialTheme(themeBuilder.context).wrapCtxIfNeeded(0),
            null,
            MaterialR.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon
        ).apply {
            id = -1
            id = R.id.btnDetailSecondary
            typeface = FontProvider.getMediumFont(this.context)
            setIconTintResource(2131099822)
            textSize = 14f
            setText(R.string.share)
            setIconResource(2131231369)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconPadding = (this.context.resources.displayMetrics.density * 8).toInt()
            insetBottom = 0
            insetTop = 0
            cornerRadius = (25 * this.context.resources.displayMetrics.density).toInt()
            setTextColor(ColorResolver.resolve(this.context, 2131099822))
            setStrokeColorResource(2131099820)
        }

    /**
     * Kotlin runs property initializers in declaration order, so this must stay below every view
     * it adds; declared earlier, it would pass null to addView.
     */
    private val rootLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = -1

        addView(
            labelView,
            ConstraintParams.create(this, 0, 0).also {
                it.width = -2
                it.height = -2
                // A value of 0 is ConstraintLayout's PARENT_ID, which pins the caption to the
                // parent's top-start corner.
                it.startToStart = 0
                it.marginStart = 16
                it.topToTop = 0
                // validate() comes after the direct field writes so ConstraintLayout picks up the
                // updated constraints.
                it.validate()
            }
        )

        addView(
            labelRow,
            ConstraintParams.create(this, 0, 0).also {
                // Full width (-1), 49dp tall, placed 8dp below the caption.
                it.width = -1
                it.height = (49 * this.context.resources.displayMetrics.density).toInt()
                it.topToBottom = ViewIds.idOf(labelView)
                it.topMargin = (this.context.resources.displayMetrics.density * 8).toInt()
                it.validate()
            }
        )
        addView(
            primaryButton,
            ConstraintParams.create(this, 0, 0).also {
                // Width 0 means MATCH_CONSTRAINT. Because this button's end is tied to the
                // secondary's start and the secondary's start is tied back to this button's end,
                // the two form a horizontal chain that shares the row. Their 8dp margins leave a
                // 16dp gap between them.
                it.width = 0
                it.height = (44 * this.context.resources.displayMetrics.density).toInt()
                it.startToStart = 0
                it.endToStart = ViewIds.idOf(secondaryButton)
                it.marginEnd = (this.context.resources.displayMetrics.density * 8).toInt()
                it.topToBottom = ViewIds.idOf(labelRow)
                it.topMargin = (24 * this.context.resources.displayMetrics.density).toInt()
                it.validate()
            }
        )

        addView(
            secondaryButton,
            ConstraintParams.create(this, 0, 0).also {
                // A height of 0, with top and bottom tied to the primary button, gives this button
                // the primary's 44dp height and vertical position; its end is pinned to the
                // parent's end.
                it.width = 0
                it.height = 0
                it.endToEnd = 0
                it.startToEnd = ViewIds.idOf(primaryButton)
                it.marginStart = (8 * this.context.resources.displayMetrics.density).toInt()
                it.topToTop = ViewIds.idOf(primaryButton)
                it.bottomToBottom = ViewIds.idOf(primaryButton)
                it.validate()
            }
        )
    }

    /**
     * Returns valueView, the text inside labelRow, not the caption labelView.
     */
    override fun getLabelView(): TextView = valueView

    override fun getIconView(): ImageView = iconView

    override fun getPrimaryButton(): MaterialButton = primaryButton

    override fun getSecondaryButton(): MaterialButton = secondaryButton

    /**
     * The ConstraintLayout holding every view above; this is what the host attaches.
     */
    override val root: ConstraintLayout get() = rootLayout
}
