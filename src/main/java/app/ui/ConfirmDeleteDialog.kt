/*
 * Builds the content of a delete-confirmation dialog as a right-to-left ConstraintLayout, with a
 * title, a body message naming the item and field, and a row with cancel and delete buttons. Both
 * buttons call dismiss. Only the delete button then runs onConfirmDelete, after dismiss has been
 * called. The views are property initializers declared before the init block, so they already
 * exist when root chains constraints between them through ensureId.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.FontPresets
import app.util.getStringRes
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import splitties.resources.color
import splitties.views.dsl.constraintlayout.lParams
import app.ui.core.ensureId
import app.util.theme.ContextThemeBuilder
import app.util.context.themThis
import ir.mimelin.android.R

class ConfirmDeleteDialog(
    private val context: Context,
    private val title: String,
    private val fieldTitle: String,
    val onConfirmDelete: () -> Unit
) : Dimens(), DialogContent {
    override val ctx: Context
        get() = context
    override val root: ConstraintLayout

    /**
     * dismiss is called before onConfirmDelete, so the callback always runs after the dialog has
     * been asked to close.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        onConfirmDelete()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The delete_s string is used as a format pattern with title as its only argument; the delete
     * button uses the same text.
     */
    val titleView: TextView = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        this.textSize = 14f
        this.text = getStringRes(R.string.delete_s).format(title)
        FontPresets.applyBold(this)
        setTextColor(context.color(R.color.purple))
    }
    val bodyView: TextView = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        FontPresets.applyMedium(this)
        this.textSize = 12f
        this.setTextColor(context.color(R.color.cool_gray))
        // Two arguments are passed to the pattern, title first and fieldTitle second, and fill its
        // placeholders in that order.
        this.text = getStringRes(R.string.are_you_sure_want_to_delete_s_from_fs).format(title, fieldTitle)
    }
    /**
     * Built on a themed, wrapped context, with the unelevated button style attribute passed as its
     * default style.
     */
    val deleteButton = MaterialButton(
        ContextThemeBuilder(ctx).build().themThis().wrapCtxIfNeeded(0),
        null,
        splitties.views.dsl.material.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        setIncludeFontPadding(false)
        setTextColor(context.color(R.color.dimRed))
        typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_medium)
        textSize = 12f
        // Zero insets let the drawn background fill the full height set below, with no vertical
        // inset.
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.iris_red)
        // The corner radius and the height both come from button_height, so the radius matches the
        // button's height.
        cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
        // The first matching state row wins, so the background is white while enabled and
        // screaminGreen while disabled.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.screaminGreen),
            )
        )
        text = getStringRes(R.string.delete_s).format(title)
        setOnClickListener {
            onConfirmClick(it)
        }
    }
    val cancelButton = MaterialButton(
        ContextThemeBuilder(ctx).build().themThis().wrapCtxIfNeeded(0),
        null,
        splitties.views.dsl.material.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        setIncludeFontPadding(false)
        setTextColor(context.color(R.color.cool_gray))
        typeface = ResourcesCompat.getFont(context, R.font.proxima_nova_regular)
        textSize = 12f
        setText(R.string.cancel)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.iris_red)
        cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.screaminGreen),
            )
        )
        setOnClickListener {
            onCancelClick(it)
        }
    }


    /**
     * Runs after the view properties above, so every view passed to addView and ensureId is
     * already built.
     */
    init {
        root =
            ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // With right-to-left layout, start is the right edge. The title, body and cancel
                // button therefore align to the right, and the delete button sits to the left of
                // cancel.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                addView(titleView, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    topMargin = dpToPx(20)
                    marginStart = dpToPx(24)
                    validate()
                })
                // A width of 0 with both start and end constraints makes the body span between the
                // two 24dp margins, so long text wraps.
                addView(bodyView, lParams(0, WRAP_CONTENT).apply {
                    topToBottom = ensureId(titleView)
                    topMargin = dpToPx(12)
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    marginStart = dpToPx(24)
                    marginEnd = dpToPx(24)
                    validate()
                })
                // Only this button is tied to the parent's bottom, so it closes the vertical stack
                // and sets the dialog's height.
                addView(cancelButton, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToBottom = ensureId(bodyView)
                    topMargin = dpToPx(32)
                    bottomToBottom = PARENT_ID
                    bottomMargin = dpToPx(8)
                    startToStart = PARENT_ID
                    marginStart = dpToPx(8)
                    validate()
                })
                // Shares cancel's top edge and starts at cancel's end, so the two buttons form one
                // row.
                addView(deleteButton, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToTop = ensureId(cancelButton)
                    startToEnd = ensureId(cancelButton)
                    marginStart = dpToPx(8)
                    validate()
                })
            }
    }
}
