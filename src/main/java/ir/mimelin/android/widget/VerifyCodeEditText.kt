/*
 * Builds a code entry row with one digit per box: init creates codeLength EditTexts, each stacked
 * over a thin indicator ImageView in its own equally weighted vertical LinearLayout. A
 * DigitWatcher on each box moves focus forward after a digit is typed and back when a box is
 * emptied, and fires the complete listener when the last box gets its digit. Key listeners add the
 * same movement for key presses, and each indicator changes color with its box's focus. The text
 * property joins the trimmed contents of all boxes in order.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPxCeil

class VerifyCodeEditText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val editTexts = mutableListOf<EditText>()
    private val indicators = mutableListOf<ImageView>()
    // Read from the codeLength attribute, with 4 as the default; it fixes how many boxes are built
    // and which position counts as last.
    private val codeLength: Int

    private var onCompleteListener: (() -> Unit)? = null

    // An empty box contributes nothing, so boxes holding 1, nothing, 3 and 4 give "134".
    val text: String
        get() {
            val builder = StringBuilder()
            for (i in editTexts) {
                builder.append(i.text.trim())
            }

            return builder.toString()
        }

    init {
        orientation = HORIZONTAL
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText, defStyleAttr, 0)
        codeLength = styledAttributes.getInt(R.styleable.VerifyCodeEditText_codeLength, 4)
        styledAttributes.recycle()
        // All EditTexts exist before any listener is set, because the listeners reach neighbouring
        // boxes by position.
        for (i in 1..codeLength) {
            editTexts.add(EditText(context))
        }

        for (i in editTexts.indices) {
            val editText: EditText = editTexts[i]
            editText.run {
                inputType = InputType.TYPE_CLASS_NUMBER
                // LengthFilter(1) keeps one character per box, which the length checks in the
                // listeners rely on.
                filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                setPadding(8.intDpToPxCeil(), 0, 8.intDpToPxCeil(), 0)
                gravity = Gravity.CENTER
                background = null
                typeface = FontProvider.getRegularFont(context)
                // Looks up indicators[i] only when focus changes; the indicator for position i is
                // added later in this same loop pass.
                onFocusChangeListener =
                    OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        indicators[i].setBackgroundColor(
                            context.getColorCompat(
                                if (hasFocus) R.color.colorVerifyCodeFocused else R.color.colorWhite12
                            )
                        )
                    }
                addTextChangedListener(DigitWatcher(i, this@VerifyCodeEditText))
                // Called before the box handles the key itself; returning false lets the box still
                // process it.
                setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
                    if ((event.action != KeyEvent.ACTION_DOWN)) return@setOnKeyListener false
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> {
                            // Backspace on an already empty box clears the previous box and moves
                            // focus there, so repeated deletes walk leftward.
                            if ((editText.text.length == 0) && (i != 0)) {
                                editTexts[i - 1].setText("")
                                editTexts[i - 1].requestFocus()
                            }
                        }
                        else -> {
                            // A key pressed on a full box that is not the last one is forwarded to
                            // the next box's onKeyDown, and focus moves there.
                            if ((editText.text.length == 1) && (i != (codeLength - 1))) {
                                editTexts[i + 1].onKeyDown(keyCode, event)
                                editTexts[i + 1].requestFocus()
                                // setSelection(1) places the cursor after the digit; any
                                // exception, such as when the next box is still empty, is
                                // swallowed.
                                try {
                                    editTexts[i + 1].setSelection(1)
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                    false
                }
            }

            val layout = LinearLayout(context).apply {
                orientation = VERTICAL
            }

            val imageView = ImageView(context).apply {
                setBackgroundColor(context.getColorCompat(R.color.colorWhite12))
            }

            indicators.add(imageView)

            layout.run {
                addView(editText, LayoutParamsFactory.createLinearParamsGravityWeight(LayoutParamsFactory.matchParent, 0, 1F, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
                addView(imageView, LayoutParamsFactory.createLinearParamsWeightMargins(LayoutParamsFactory.matchParent, 1.5F, 8, 4, 8))
            }

            // Each column gets width 0 and weight 1, so the boxes share the row width equally.
            addView(layout, LayoutParamsFactory.createLinearParamsGravityWeight(0, LayoutParamsFactory.wrapContent, 1F, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        }

        // Any focus change on the container, gained or lost, requests focus for the first box.
        onFocusChangeListener = object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                editTexts[0].requestFocus()
            }
        }
    }

    // A nested class that holds its box's position and the owning view, which it uses to reach
    // sibling boxes and the complete listener.
    class DigitWatcher(
        private val position: Int,
        private val codeView: VerifyCodeEditText
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Logger.logDebug("")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Logger.logDebug("")
        }

        override fun afterTextChanged(s: Editable?) {
            // One digit in the last box fires the complete listener and drops focus; in any other
            // box, focus moves on to the next box.
            if (s?.length == 1) {
                if (position == (codeView.codeLength - 1)) {
                    codeView.onCompleteListener?.invoke()

                    codeView.editTexts[position].clearFocus()
                } else {
                    codeView.editTexts[position + 1].requestFocus()
                }
            }

            // Emptying any box but the first sends focus back one box, with the cursor after its
            // digit; setSelection(1) throws if that box is empty, and the exception is only
            // printed.
            if (s?.length == 0 && position != 0) {
                codeView.editTexts[position - 1].requestFocus()
                try {
                    codeView.editTexts[position - 1].setSelection(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Only one listener is kept, so a later call replaces the earlier one.
    fun setOnCompleteListener(listener: () -> Unit) {
        onCompleteListener = listener
    }

}
