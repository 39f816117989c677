/*
 * Builds a bottom-sheet dialog in code with a title, a description and two buttons in a
 * ConstraintLayout, and exposes it through ActionBottomSheetView. All views are created as fields
 * when the object is constructed. The init block then places the layout in the dialog and expands
 * the sheet. Callers fill the texts with setTexts, attach callbacks with setClickListeners, and
 * call show and dismiss; the button callbacks do not close the sheet themselves, so the caller
 * decides when to call dismiss.
 */
package app.ui.transactionresult

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.theme.ContextThemeBuilder
import app.ui.core.LayoutParamsFactory
import app.style.ThemeContexts
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import app.util.ColorResolver
import app.util.ViewIds
import app.util.getBoldFont
import app.util.getMediumFont
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.material.R

class ActionBottomSheet(private val context: Context) : ActionBottomSheetView {
    /**
     * One dialog per instance; show and dismiss reuse it, so the same sheet can be shown again
     * after being dismissed.
     */
    private val dialog: BottomSheetDialog = BottomSheetDialog(context, 2132017440)

    /**
     * Title and description share one text color and differ only in size (14sp vs 12sp) and font
     * weight; their text stays empty until setTexts runs.
     */
    private val titleView = context.viewFactory.createView(
        TextView::class.java, context.wrapCtxIfNeeded(0)
    ).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = ctx.getBoldFont()
        setTextColor(ColorResolver.color(context, 2131099795))
    }
    private val descriptionView = context.viewFactory.createView(
        TextView::class.java, context.wrapCtxIfNeeded(0)
    ).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = ctx.getMediumFont()
        setTextColor(ColorResolver.color(context, 2131099795))
    }

    /**
     * Both buttons share shape, height, ripple and tint, so only the text color tells accept from
     * cancel. The tint list gives the first color while a button is enabled and the second once it
     * is disabled, because the negated state_enabled entry matches only the disabled state.
     */
    private val acceptButton = MaterialButton(
        ThemeContexts.wrap(
            ContextThemeBuilder(context).build()
        ).wrapCtxIfNeeded(0),
        null,
        R.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        setIncludeFontPadding(false)
        setTextColor(ColorResolver.color(context, 2131099811))
        typeface = ResourcesCompat.getFont(context, 2131296263)
        setTextSize(14f)
        // Zero top and bottom insets make the drawn background fill the full height set below,
        // instead of leaving MaterialButton's default vertical inset.
        setInsetBottom(0)
        setInsetTop(0)
        setRippleColorResource(2131099874)
        // One dimension gives both the corner radius and the height; toInt truncates the pixel
        // value, so 40.75 becomes 40.
        setCornerRadius(ctx.resources.getDimension(2131165281).toInt())
        setHeight(context.resources.getDimension(2131165281).toInt())
        setBackgroundTintList(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099918),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
        )
    }

    private val cancelButton =
        MaterialButton(
            ThemeContexts.wrap(
                ContextThemeBuilder(context).build()
            ).wrapCtxIfNeeded(0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
        id = View.NO_ID
        id = View.NO_ID
        setIncludeFontPadding(false)
        setTextColor(ColorResolver.color(context, 2131099793))
        typeface = ResourcesCompat.getFont(context, 2131296263)
        setTextSize(14f)
        setInsetBottom(0)
        setInsetTop(0)
        setRippleColorResource(2131099874)
        setCornerRadius(ctx.resources.getDimension(2131165281).toInt())
        setHeight(context.resources.getDimension(2131165281).toInt())
        setBackgroundTintList(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                ),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099918),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
        )
    }

    private val layoutUi = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // Right-to-left direction makes every start constraint and start margin below refer to the
        // right edge. The title, description and cancel button therefore align to the right, and
        // the accept button lands to the cancel button's left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            titleView,
            LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = dpToPx(20)
                startToStart = PARENT_ID
                marginStart = dpToPx(24)
                validate()
            }
        )
        addView(
            descriptionView,
            LayoutParamsFactory.create(this, MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                // Constraints point at views by id, and the title was given View.NO_ID above, so
                // the id used here comes from ViewIds.existingOrNewId.
                topToBottom = ViewIds.existingOrNewId(titleView)
                topMargin = dpToPx(16)
                startToStart = PARENT_ID
                marginStart = dpToPx(24)
                endToEnd = PARENT_ID
                marginEnd = dpToPx(24)
                validate()
            }
        )
        addView(
            cancelButton,
            LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToBottom = ViewIds.existingOrNewId(descriptionView)
                topMargin = dpToPx(16)
                startToStart = PARENT_ID
                marginStart = dpToPx(44)
                // This bottom constraint closes the vertical chain of title, description and
                // cancel button, ending 16dp above the sheet's bottom, which sets the layout's
                // height.
                bottomToBottom = PARENT_ID
                bottomMargin = dpToPx(16)
                validate()
            }
        )
        // The accept button sits next to the cancel button, on its end side
        addView(
            acceptButton,
            LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = ViewIds.existingOrNewId(cancelButton)
                bottomToBottom = ViewIds.existingOrNewId(cancelButton)
                startToEnd = ViewIds.existingOrNewId(cancelButton)
                marginStart = dpToPx(16)
                bottomToBottom = PARENT_ID
                bottomMargin = dpToPx(16)
                validate()
            }
        )
    }

    private var behavior: BottomSheetBehavior<*>

    init {
        dialog.setContentView(layoutUi)

        // setContentView wraps layoutUi in the dialog's sheet container, so the parent exists only
        // after the line above. BottomSheetBehavior.from reads the behavior from that parent's
        // layout params and throws if none is set.
        behavior = BottomSheetBehavior.from(layoutUi.parent as View)
        // Opening expanded keeps the sheet from resting at its collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setTexts(
        title: String,
        description: String,
        titleBtnAccept: String,
        titleBtnCancel: String
    ) {
        titleView.text = title
        descriptionView.text = description
        acceptButton.text = titleBtnAccept
        cancelButton.text = titleBtnCancel
    }

    override fun setClickListeners(
        onBtnAcceptListener: () -> Unit,
        onBtnCancelListener: () -> Unit,
    ) {
        // Calling this again replaces both listeners. Neither click dismisses the dialog, so a
        // listener that wants the sheet closed must call dismiss itself.
        acceptButton.setOnClickListener { onAcceptClick(onBtnAcceptListener, it) }
        cancelButton.setOnClickListener { onCancelClick(onBtnCancelListener, it) }
    }

    private fun onAcceptClick(onBtnAcceptListener: () -> Unit, it: View?) {
        onBtnAcceptListener.invoke()
    }

    private fun onCancelClick(onBtnCancelListener: () -> Unit, it: View?) {
        onBtnCancelListener.invoke()
    }

    override val root: View
        get() = layoutUi

    override val ctx: Context
        get() = context

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
