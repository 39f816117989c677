/*
 * Text view that turns part of its text into a tappable span drawn bold and coloured. The text,
 * highlight colour and gravity come from the SpannableTextView styleable. applyText finds the
 * terms_and_conditions string in the text, replaces each occurrence with a space and attaches a
 * ClickableSpan. That span calls the listener given to setOnSpanClickListener. setMainText reruns
 * applyText with the new text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.getColorCompat

class SpannableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var linkText: String? = null
    private var mainText: String = ""
    private var linkStart: Int = 0
    private var linkEnd: Int = 0
    private var gravity = Gravity.START or Gravity.CENTER_VERTICAL

    @ColorInt
    private var highlightedTextColor: Int = 0

    private var spanClickListener: (() -> Unit)? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SpannableTextView, defStyleAttr, 0)
        // Attributes are read by their index in the styleable, and a missing text becomes an empty
        // string.
        mainText = array.getString(1).orEmpty()
        highlightedTextColor = array.getColor(2, context.getColorCompat(2131099888))
        // A missing gravity attribute yields -1, which applyText treats as leaving the TextView's
        // gravity unchanged. This overwrites the field's initial START and CENTER_VERTICAL value.
        gravity = array.getInt(0, -1)
        array.recycle()
        applyText()
    }

    private fun applyText() {
        // LinkMovementMethod routes touches to the ClickableSpan, and the transparent highlight
        // hides the tap highlight.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = context.getColorCompat(R.color.transparent)
        linkText = resources.getString(R.string.terms_and_conditions)
        // the link is the text between the first and the last marker
        linkStart = mainText.indexOf(linkText!!)
        linkEnd = mainText.lastIndexOf(linkText!!)
        mainText = mainText.replace(linkText!!, " ")
        val spannableString = Spannable.Factory.getInstance().newSpannable(mainText)
        // The span is set only when the marker is found and its last occurrence starts after index
        // 0. For example, markers starting at 10 and 30 give a span over 10..30 of the replaced
        // text.
        if (linkStart >= 0 && linkEnd > 0) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The listener is read at click time, so it can be set after the text is
                    // applied.
                    spanClickListener?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Colour and font are read at draw time, so setHighlightedTextColor takes
                    // effect on the next redraw without rebuilding the span.
                    ds.isUnderlineText = false
                    ds.color = highlightedTextColor
                    ds.typeface = FontProvider.getBoldFont(context)
                }
            }
            spannableString.setSpan(clickableSpan, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = spannableString
        if (gravity != -1) {
            setGravity(gravity)
        }
    }

    fun setMainText(mainText: String) {
        this.mainText = mainText
        applyText()
    }

    fun setHighlightedTextColor(highlightedTextColor: Int) {
        this.highlightedTextColor = highlightedTextColor
    }

    fun setOnSpanClickListener(onSpanClickListener: () -> Unit) {
        spanClickListener = onSpanClickListener
    }
}
