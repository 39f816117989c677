/*
 * Shows a single line of text that is cut to maxLength characters with a clickable "show more"
 * label, or shown in full with a "show less" label once expanded. Every change to the text, the
 * length limit or the highlight colour, and every click on the label, goes through updateText,
 * which rebuilds the whole Spannable from mainText and the expanded flag. The label is wrapped in
 * toggleText markers whose positions become the clickable span's bounds before the markers turn
 * into spaces. onExpand hears the current state after each rebuild and again on every draw.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getContextColor

@StabilityInferred(parameters = 0)
class MyExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Last string built by updateText, with the markers already replaced by spaces; it stays null
     * until a non-empty text has been built.
     */
    var displayText: String? = null
    private var mainText = ""

    /**
     * Kept as a resource id and resolved again on every rebuild, so a colour set through
     * setTextViewColor survives later rebuilds.
     */
    private var textColorRes = R.color.expandable_text_color
    /**
     * Colour of the toggle label, taken from the expand_text_color attribute or falling back to
     * colorPrimary.
     */
    @ColorInt
    private var highlightColor: Int

    // Marker placed around the expand/collapse label; its first and last positions bound the clickable span
    private var toggleText: String
    private var spanStart = 0
    private var spanEnd = 0
    private var expanded = false
    /**
     * Characters kept while collapsed; only text longer than this gets a toggle label.
     */
    private var maxLength = 70

    /**
     * -1 means the attribute was absent, and the view's own gravity is then left alone.
     */
    private val gravity: Int

    /**
     * Can fire many times with the same value, because both updateText and onDraw call it.
     */
    var onExpand: ((Boolean) -> Unit)? = null

    private var onSpanClickListener: OnSpanClickListener? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MyExpandableTextView, defStyleAttr, 0)
        typeface = FontProvider.getRegularFont(context)
        mainText = ta.getString(R.styleable.MyExpandableTextView_expandable_text) ?: ""
        highlightColor = ta.getColor(
            R.styleable.MyExpandableTextView_expand_text_color,
            getColorCompat(
                context,
                R.color.colorPrimary
            )
        )

        gravity = ta.getInt(R.styleable.MyExpandableTextView_gravity, -1)

        movementMethod = LinkMovementMethod.getInstance()
        this.setHighlightColor(
            getColorCompat(
                context,
                R.color.colorPrimary
            )
        )
        // Read before updateText runs below, since updateText searches for this marker.
        toggleText = this.resources.getString(R.string.expandable_toggle_marker)

        ta.recycle()
        updateText()
    }

    private fun updateText() {
        // Empty text returns early, so the view and displayText keep whatever they showed before.
        if (mainText == "")
            return
        // Newlines are stripped from the stored text itself, so maxLength counts characters
        // without line breaks.
        mainText = mainText.replace("\n".toRegex(), "")
        if (mainText.length > maxLength) {
            displayText = if (expanded) {
                mainText + String.format(
                    "%s%s%s", toggleText, resources.getString(
                        R.string.expandable_show_less
                    ), toggleText
                )
            } else {
                // With 80 characters and maxLength 70, this gives the first 70 characters, then
                // the marker, the show-more label and the marker again.
                mainText.substring(0, maxLength) + String.format(
                    "%s%s%s", toggleText, resources.getString(
                        R.string.expandable_show_more
                    ), toggleText
                )
            }
        } else {
            displayText = mainText
        }

        // With no marker (short text), indexOf gives -1 and no span is attached.
        spanStart = displayText!!.indexOf(toggleText)
        spanEnd = displayText!!.lastIndexOf(toggleText)
        // With a one-character marker, positions stay the same, so the span runs from the leading
        // space up to the closing space and covers the label.
        displayText = displayText!!.replace(toggleText, " ")

        val s = Spannable.Factory.getInstance().newSpannable(displayText)
        if (spanStart != -1) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Flips the state and rebuilds, which swaps the label between show-more and
                    // show-less.
                    expanded = !expanded
                    updateText()
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // The label is drawn bold in highlightColor, without the usual link underline.
                    textPaint.isUnderlineText = false
                    textPaint.color = highlightColor
                    textPaint.typeface = FontProvider.getBoldFont(context)
                }

            }
            s.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        setTextColor(getColorCompat(context, textColorRes))
        text = s
        if (gravity != -1)
            setGravity(gravity)
        if (onExpand != null)
            onExpand?.invoke(expanded)

    }


    interface OnSpanClickListener {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (onExpand != null)
            onExpand?.invoke(expanded)
    }

    /**
     * Takes a colour resource id and rebuilds so the label picks up the new colour at once.
     */
    fun setHighlightedTextColor(@ColorRes color: Int) {
        this.highlightColor = getContextColor(this, color)
        updateText()

    }

    fun setMainText(mainText: String) {
        this.mainText = mainText
        updateText()
    }

    /**
     * Rebuilds right away; a negative length would make substring throw once the text is longer
     * than it.
     */
    fun setMaxLength(length: Int) {
        maxLength = length
        updateText()
    }

    /**
     * Does not rebuild, but the stored resource makes later rebuilds keep this colour; it also
     * switches the font to medium.
     */
    fun setTextViewColor(@ColorRes color: Int) {
        textColorRes = color
        typeface = FontProvider.getMediumFont(context)
        setTextColor(getColorCompat(context, color))
    }

    fun setOnSpanClickListener(onSpanClickListener: OnSpanClickListener) {
        this.onSpanClickListener = onSpanClickListener
    }

    companion object {
        const val defaultLines = 8
    }


}
