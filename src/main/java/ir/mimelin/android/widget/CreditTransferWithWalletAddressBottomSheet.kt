/*
 * Builds a wallet-transfer form and hosts it in a bottom-sheet dialog that opens fully expanded.
 * The class extends View but only acts as a holder: the property initializers create the child
 * views, and `init` then arranges them with `getView()` and puts the result into a
 * `BottomSheetDialog`. Each edit to the address field runs a check that enables the confirm
 * button, and the rule it uses depends on the `transferToContact` flag. `setTransferToContact()`
 * switches the form into a second mode with a shorter input, different texts and a different set
 * of visible views. Callers read the entered value with `getText()`.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import app.util.FontProvider
import app.util.getStringRes
import app.util.hide
import app.util.show

import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.createOutlinedButtonWithDefaults

import splitties.resources.color
import splitties.views.dsl.constraintlayout.lParams
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts.withMaterialTheme

import splitties.views.dsl.material.R

@StabilityInferred(parameters = 0)
class CreditTransferWithWalletAddressBottomSheet(context: Context) : View(context) {

    /**
     * Mode flag: false means wallet-address mode, where the input must be exactly 16 characters.
     * `setTransferToContact()` is the only place that sets it to true, and the text listener in
     * `init` reads it to pick the rule.
     */
    private var transferToContact = false

    /**
     * Not added to the form directly; it is centred over the card image inside `imageContainer`.
     */
    private val titleText: TextView =
        context.viewFactory.invoke(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            textSize = 20f
            setTextColor(this.context.color(2131099918))
            gravity = Gravity.CENTER_HORIZONTAL
        }

    private val infoText: TextView =
        context.viewFactory.invoke(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            textSize = 16f
            setTextColor(this.context.color(2131099873))
            // This is the header for wallet mode; `setTransferToContact()` replaces it.
            text = getStringRes(ir.mimelin.android.R.string.transfer_to_wallet_7030)
        }

    /**
     * Starts hidden, and `setTransferToContact()` keeps it hidden.
     */
    private val iconImage: ImageView =
        context.viewFactory.invoke(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            visibility = View.GONE
            setImageResource(2131231357)
        }

    /**
     * Placed at the bottom-end corner of the card in `imageContainer`.
     */
    private val valueText: TextView =
        context.viewFactory.invoke(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(context)
            textSize = 16f
            setTextColor(this.context.color(2131099918))
        }

    /**
     * The label above the input in wallet mode; `setTransferToContact()` hides it.
     */
    private val labelText: TextView =
        context.viewFactory.invoke(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            textSize = 16f
            setTextColor(this.context.color(2131099782))
            gravity = Gravity.CENTER_HORIZONTAL
            text = getStringRes(ir.mimelin.android.R.string.enter_wallet_address)
        }

    /**
     * The limit of 16 matches the exact-length rule in the text listener, so in wallet mode a
     * full-length entry is the only one that enables confirm. `setTransferToContact()` lowers the
     * limit to 9.
     */
    private val addressInput: CustomEditText = CustomEditText(context).apply {
        setHint(getStringRes(ir.mimelin.android.R.string.wallet_address))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setMaxLength(16)
    }

    private val cancelButton: MaterialButton = context.createOutlinedButtonWithDefaults(
        ir.mimelin.android.R.string.refuse,
        2131099832,
        2131296261,
        16f,
        strokeColor = 2131099821
    ).apply {
        // Converts 44dp to pixels for the left and right padding while keeping the top and bottom
        // padding; for example, density 2.0 gives 88px.
        val horizontalPadding = (44 * this.context.resources.displayMetrics.density).toInt()
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    private val confirmButton: MaterialButton = run {
        // The same dimension is used for the corner radius and, below, for the button height.
        val buttonCornerRadius = context.resources.getDimension(2131165281).toInt()
        // MaterialButton needs a Material Components theme in its context, so the button is built
        // from a context with that theme applied.
        val styledContext = withMaterialTheme(ContextThemeBuilder(context).build())
        MaterialButton(
            styledContext.wrapCtxIfNeeded(0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            id = View.NO_ID
            id = View.NO_ID
            includeFontPadding = false
            setTextColor(this.context.color(2131099918))
            typeface = ResourcesCompat.getFont(this.context, 2131296263)
            textSize = 14f
            setText(ir.mimelin.android.R.string.transfer_to_wallet_)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099819)
            cornerRadius = buttonCornerRadius
            setHeight(this.context.resources.getDimension(2131165281).toInt())
            // The tint depends on the enabled state: the first colour is used while enabled and
            // the second while disabled. A state list uses the first row that matches, so swapping
            // the rows would change which colour each state gets.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(this.context, 2131099888),
                    ContextCompat.getColor(this.context, 2131099821)
                )
            )
        }
    }

    /**
     * A 1dp line placed under `infoText` by `getView()`.
     */
    private val divider: DividerView = DividerView(context)

    /**
     * Forcing LTR makes start/end constraints and `horizontalBias` resolve the same way even in an
     * RTL app, so the overlay text keeps its corner.
     */
    private val imageContainer: ConstraintLayout = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        visibility = View.GONE
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        val cardImage = this.context.viewFactory
            .invoke(ImageView::class.java, this.context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(2131231130)
                adjustViewBounds = true
            }
        // Both sizes are 0 and a ratio is set, so the image fills the width and its height follows
        // the 340:173 ratio; for example, 680px wide gives 346px tall, which also sets the
        // container's wrap height.
        addView(cardImage, lParams(0, 0).apply {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            dimensionRatio = "340:173"
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })
        val density = this.context.resources.displayMetrics.density
        // Constrained to all four parent edges, so the title sits centred over the card image with
        // 16dp side margins.
        addView(titleText, lParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            marginStart = (density * 16).toInt()
            marginEnd = (density * 16).toInt()
            validate()
        })
        // Pinned 16dp from the end and bottom edges; a bias of 1 pushes it against the end side.
        addView(valueText, lParams(0, WRAP_CONTENT).apply {
            endToEnd = PARENT_ID
            marginEnd = (density * 16).toInt()
            bottomToBottom = PARENT_ID
            bottomMargin = (16 * density).toInt()
            horizontalBias = 1f
            validate()
        })
    }

    /**
     * The confirm button has width 0 and weight 1, so it takes all the width the cancel button
     * (wrap width) and the 8dp gap leave.
     */
    private val buttonRow: LinearLayout = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        addView(confirmButton, LinearLayout.LayoutParams(0, WRAP_CONTENT).apply {
            marginEnd = (8 * context.resources.displayMetrics.density).toInt()
            weight = 1f
        })
        addView(cancelButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
    }

    /**
     * Holds the form built by `getView()`; after `setContentView` its parent is the sheet view
     * that the behaviour is taken from.
     */
    private var contentView: View? = null
    private var bottomSheetDialog: BottomSheetDialog
    private var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Kotlin runs the property initializers above before this block, so every child view already
     * exists when `getView()` attaches them.
     */
    init {
        // Stays disabled until the text listener finds a valid entry.
        confirmButton.isEnabled = false
        // `getView()` attaches these fixed child instances, so it must run only once; a second
        // call would add views that already have a parent, and `addView` throws for that.
        contentView = getView()
        bottomSheetDialog = BottomSheetDialog(context, 2132017440)
        bottomSheetDialog.setContentView(contentView!!)
        // Must come after `setContentView`, because `contentView` has no parent before then.
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        // Opens fully expanded; a peek height of 0 (0dp times density) leaves nothing visible in
        // the collapsed state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.setPeekHeight((0 * context.resources.displayMetrics.density).toInt(), true)

        addressInput.setMTextChangeListener(object :
            CustomEditText.TextChangeListener {
            // Null input fails both rules. For example, "123" keeps confirm disabled in wallet
            // mode but enables it after `setTransferToContact()`.
            override fun onTextChanged(string: String?) {
                // A wallet number needs all 16 digits, an account number just needs some input
                confirmButton.isEnabled = if (!transferToContact) string?.length == 16
                else string?.isNotEmpty() == true
            }

            // Clearing always disables confirm, whatever the mode.
            override fun onTextCleared() {
                confirmButton.isEnabled = false
            }
        })

        // Cancel only closes the dialog and reads no input.
        cancelButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Views are added top to bottom in this order: info text, divider, icon, card, label, input,
     * buttons. Each margin is a dp value times density.
     */
    fun getView(): View = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        val density = this.context.resources.displayMetrics.density
        addView(infoText, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            // In a vertical LinearLayout, END gravity on the layout params aligns the info text to
            // the end edge.
            gravity = Gravity.END
            topMargin = (density * 16).toInt()
            marginStart = (density * 16).toInt()
            marginEnd = (density * 16).toInt()
        })
        addView(divider, LinearLayout.LayoutParams(MATCH_PARENT, (1 * density).toInt()).apply {
            topMargin = (density * 16).toInt()
        })
        addView(iconImage, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = (8 * density).toInt()
        })
        addView(imageContainer, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (density * 16).toInt()
            marginStart = (density * 16).toInt()
            marginEnd = (density * 16).toInt()
        })
        addView(labelText, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = (density * 32).toInt()
            marginStart = (density * 32).toInt()
            marginEnd = (density * 32).toInt()
        })
        addView(addressInput, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (32 * density).toInt()
            marginStart = (density * 16).toInt()
            marginEnd = (density * 16).toInt()
        })
        addView(buttonRow, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (40 * density).toInt()
            marginStart = (density * 16).toInt()
            marginEnd = (density * 16).toInt()
            bottomMargin = (16 * density).toInt()
        })
    }

    /**
     * Switches the keyboard action to Done and calls `listener` when an editor action fires. The
     * listener gets no text, so callers read it with `getText()`.
     */
    fun setImeActionListener(listener: () -> Unit) {
        addressInput.setImeOption(EditorInfo.IME_ACTION_DONE)
        addressInput.setEditorActionListener {
            listener()
        }
    }

    /**
     * The flag and the new length limit are set before the field is cleared, so any callback that
     * `setText("")` triggers uses the new rule. An empty string fails both rules, so confirm ends
     * up disabled either way.
     */
    fun setTransferToContact() {
        addressInput.setMaxLength(9)
        transferToContact = true
        confirmButton.isEnabled = false
        addressInput.setHint(getStringRes(ir.mimelin.android.R.string.enter_amount_to_transfer))
        addressInput.setLeftIcon(2131231392)
        addressInput.setText("")
        infoText.text = getStringRes(ir.mimelin.android.R.string.transfer_to)
        confirmButton.text = context.getString(ir.mimelin.android.R.string.transfer_to_wallet_)
        cancelButton.text = context.getString(ir.mimelin.android.R.string.refuse)
        // In this mode the label and icon are hidden, while the input, button row and card image
        // are shown.
        hide(labelText)
        show(addressInput)
        hide(iconImage)
        show(buttonRow)
        show(imageContainer)
    }

    /**
     * Leading and trailing whitespace is removed here only; the length check in the listener uses
     * the untrimmed text.
     */
    fun getText() = addressInput.text.toString().trim()
}
