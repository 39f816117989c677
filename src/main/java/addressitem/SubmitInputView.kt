/*
 * Builds a single-row address input with a search icon, a text field, a clear button and a submit
 * button, and passes the submitted text to the callback given to the constructor. Typing enables
 * the submit button. A click locks the field and sends its text out. The owner then calls
 * setSubmitEnabled to show or hide a looping animation over the button, and showResult to either
 * swap the submit button for the clear button or unlock the field. Clearing restores the submit
 * button and reports an empty string through the same callback.
 */
package addressitem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.transition.TransitionManager
import ir.mimelin.android.R
import app.ui.dpToPx
import app.util.hide
import app.util.setVisibleOrGone
import app.util.show
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.existingOrNewId

/**
 * Layout is built in property initializers, so field order matters: root adds loader, sendButton,
 * input and clearButton, which must already exist when root is initialized.
 */
class SubmitInputView(
    override val ctx: Context,
    val onSubmitClick: (AddressFormView, String) -> Unit,
) : AddressFormView {

    /**
     * Starts hidden and loops forever once played, until setSubmitEnabled(false) cancels it.
     */
    private val loader = ctx.view<LottieAnimationView> {
        hide()
        setAnimation(R.raw.button_loading)
        repeatCount = LottieDrawable.INFINITE
        repeatMode = LottieDrawable.RESTART
    }

    private val sendButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
        includeFontPadding = false
        setIconTintResource(R.color.white)
        typeface = ResourcesCompat.getFont(context, R.font.rubik_regular)
        textSize = 12f
        setText(R.string.submit)

        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

        setTextColor(color(R.color.white))
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        // Converts dp to pixels by screen density, as the rest of the view does; at density 2.0
        // this gives a 48px icon and, below, 16px padding.
        iconSize = (24f * context.resources.displayMetrics.density).toInt()
        iconPadding = (8f * context.resources.displayMetrics.density).toInt()

        insetTop = 0
        insetBottom = 0
        setRippleColorResource(R.color.dark_teal_with_08_opacity)
        setIconResource(R.drawable.ic_submit_icon)
        cornerRadius = dpToPx(5)
        height = resources.getDimension(R.dimen.material_input_height).toInt()

        // The first matching state wins, so an enabled button is blue and a disabled one, matched
        // by the negated attribute, is light blue.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.blue),
                ContextCompat.getColor(context, R.color.light_blue),
            )
        )

        iconTint = ContextCompat.getColorStateList(context, R.color.white)

        // Stays disabled until the text watcher in init sees non-empty text.
        isEnabled = false
        // This lambda passes one View argument, so it resolves to the private onSubmitClick
        // function rather than the two-argument constructor callback of the same name.
        setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Borderless single-line field that takes all the width left in the middle section.
     */
    private val input = ctx.view<EditText> {
        background = null
        updatePadding(top = 0, bottom = 0)
        offsetTopAndBottom(0)
        offsetLeftAndRight((4f * context.resources.displayMetrics.density).toInt())
        setSingleLine()
        setTextColor(color(R.color.black))
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        updatePadding(left = (4f * context.resources.displayMetrics.density).toInt(), right = (4f * context.resources.displayMetrics.density).toInt())
    }

    /**
     * Hidden until showResult(true) reveals it in place of the submit button.
     */
    private val clearButton = ctx.view<ImageButton> {
        setImageResource(R.drawable.ic_close)
        background = null
        hide()
        setOnClickListener { onClearClick(it) }
    }

    /**
     * With right-to-left direction, children are laid out from the right: edge strip first, then
     * the input section, then the button container on the left.
     */
    override val root = ctx.linearLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Rounded strip shown at the edge of the row, next to the input field
        val edgeDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the right-hand corners, the outer edge in this layout, are rounded.
            cornerRadii = floatArrayOf(
                0f, 0f,
                5 * context.resources.displayMetrics.density,
                5 * context.resources.displayMetrics.density,
                5 * context.resources.displayMetrics.density,
                5 * context.resources.displayMetrics.density,
                0f, 0f
            )
            setColor(ContextCompat.getColor(context, R.color.blue))
        }

        // At density 2.0 the strip is 10px wide and 64px tall, matching the 32dp row height used
        // elsewhere.
        add(
            view<ImageView> {
                setImageDrawable(edgeDrawable)
            },
            lParams((5 * context.resources.displayMetrics.density).toInt(), (32f * context.resources.displayMetrics.density).toInt())
        )

        val middleInputLayout = linearLayout {
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#140FA969"))
                // Rounds only the left corners, where this section meets the button container; the
                // right side stays square against the edge strip.
                cornerRadii = floatArrayOf(
                    5 * context.resources.displayMetrics.density,
                    5 * context.resources.displayMetrics.density,
                    0f, 0f,
                    0f, 0f,
                    5 * context.resources.displayMetrics.density,
                    5 * context.resources.displayMetrics.density
                )
            }

            add(
                view<ImageView> {
                    setImageResource(R.drawable.ic_search_icon)
                },
                lParams((24f * context.resources.displayMetrics.density).toInt(), (24f * context.resources.displayMetrics.density).toInt()) {
                    leftMargin = (4f * context.resources.displayMetrics.density).toInt()
                    rightMargin = leftMargin
                    gravity = Gravity.CENTER_VERTICAL
                }
            )

            add(input, lParams(matchParent, matchParent) {
                weight = 1f
            })

            add(
                clearButton,
                lParams((18f * context.resources.displayMetrics.density).toInt(), (18f * context.resources.displayMetrics.density).toInt()) {
                    marginEnd = (8f * context.resources.displayMetrics.density).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                }
            )
        }

        // Zero width plus weight 1 lets this section fill whatever the strip and button container
        // leave over.
        add(middleInputLayout, lParams(0, (32f * context.resources.displayMetrics.density).toInt()) {
            weight = 1f
        })

        val loaderContainer = constraintLayout {
            add(sendButton, lParams(width = wrapContent) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            })

            // Pinned to all four sides of sendButton, and added after it, so the animation is
            // centered on top of the button.
            add(loader, lParams {
                startToStart = sendButton.existingOrNewId
                endToEnd = sendButton.existingOrNewId
                bottomToBottom = sendButton.existingOrNewId
                topToTop = sendButton.existingOrNewId
            })
        }

        add(
            loaderContainer,
            lParams(wrapContent, (32f * context.resources.displayMetrics.density).toInt()) {
                marginStart = (6 * context.resources.displayMetrics.density).toInt()
            }
        )
    }


    var loading = false
    /**
     * Despite its name, this only starts or stops the loader animation and shows or hides it; the
     * button's enabled state is left to the text watcher. The loading flag records the last value.
     */
    override fun setSubmitEnabled(value: Boolean) {
        if (value) loader.playAnimation()
        else loader.cancelAnimation()

        loader.setVisibleOrGone(value)

        loading = value
    }

    /**
     * On success the field stays locked and the submit button is replaced by the clear button with
     * an animated transition; on failure only the field is unlocked for editing.
     */
    override fun showResult(isSuccess: Boolean) {
        input.isEnabled = !isSuccess
        if (isSuccess) {
            TransitionManager.beginDelayedTransition(root)
            sendButton.hide()
            clearButton.show()
        }
    }

    /**
     * Locks the field before notifying, so the text cannot change while the owner handles it.
     */
    private fun onSubmitClick(view: View) {
        input.isEnabled = false
        onSubmitClick.invoke(this, input.text.toString())
    }

    /**
     * The empty-string callback runs before the text is cleared; setText("") then fires the
     * watcher, which disables the submit button again.
     */
    private fun onClearClick(view: View) {
        TransitionManager.beginDelayedTransition(root)
        sendButton.show()
        clearButton.hide()
        onSubmitClick.invoke(this, "")
        input.setText("")
        input.isEnabled = true
    }

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text, even whitespace, enables submission.
                sendButton.isEnabled = s != null && s.isNotEmpty()
            }
        })

        // The loader uses its own copy of the button's background drawable, so it looks like the
        // button while it overlays it.
        loader.background = sendButton.background?.constantState?.newDrawable(sendButton.resources)?.mutate()
    }
}
