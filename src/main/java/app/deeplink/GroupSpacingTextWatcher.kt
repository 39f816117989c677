/*
 * Inserts visual gaps into editable text after the 4th, 8th and 12th characters without changing
 * the characters themselves. On each edit, afterTextChanged calls applySpans. applySpans strips
 * earlier PaddingSpans, may truncate the text, and then marks the last character of each
 * four-character group that has more text after it. PaddingSpan reports that character's width
 * plus the padding but draws only the character.
 */
package app.deeplink

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.TypedValue

class GroupSpacingTextWatcher(
    context: Context,
    paddingSp: Float,
) : TextWatcher {

    /**
     * Pixel width of each gap. It is read on every afterTextChanged, so a new value takes effect
     * at the next edit.
     */
    private var paddingPx: Int = 0

    init {
        updatePaddingSp(context, paddingSp)
    }

    /**
     * Blocks re-entry, because the replace call in applySpans edits the text and fires
     * afterTextChanged again while the first call is still running.
     */
    private var formatting = false
    /**
     * UNSET fails the maxLength > 0 check, so no truncation happens.
     */
    private var maxLength = UNSET

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        formatting = true

        applySpans(s, paddingPx, maxLength)

        formatting = false
    }

    companion object {
        private const val TAG = "PhoneNumberFormatTextWatcher"
        private const val UNSET = -1

        /**
         * Replaces the padding spans so that a gap follows every group of four characters,
         * truncating the text first if a max length is set.
         */
        fun applySpans(editable: Editable, paddingPx: Int, maxLength: Int) {
            val length = editable.length

            // Remove spans we already added
            val spans = editable.getSpans(0, editable.length, PaddingSpan::class.java)
            // Clearing first keeps one span per group boundary when the spans are rebuilt after an
            // edit.
            spans.forEach { editable.removeSpan(it) }

            // Truncates the extra text, if max length set
            if (maxLength > 0 && length > maxLength - 1) {
                // Cuts the text to exactly maxLength: with a maxLength of 16 and 18 characters,
                // indexes 16 and 17 are removed.
                editable.replace(maxLength, length, "")
            }

            // Apply padding
            for (i in 0 until editable.length) {
                if (i == 4) {
                    editable.setSpan(
                        PaddingSpan(paddingPx),
                        4 - 1,
                        4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if (i == 8) {
                    editable.setSpan(
                        PaddingSpan(paddingPx),
                        8 - 1,
                        8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if (i == 12) {
                    editable.setSpan(
                        PaddingSpan(paddingPx),
                        12 - 1,
                        12,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    fun updatePaddingSp(context: Context, paddingSp: Float) {
        // For example, 4sp at a scale of 2.0 gives 8px, and toInt drops any fraction.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            paddingSp,
            context.resources.displayMetrics
        ).toInt()
        setPaddingPx(paddingPx)
    }

    fun setPaddingPx(paddingPx: Int) {
        this.paddingPx = paddingPx
    }

    /**
     * Widens the spanned text by a fixed padding after it.
     */
    class PaddingSpan(private val paddingPx: Int) :
        ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?,
        ): Int {
            // Sums the per-character widths, each truncated to an int, plus the padding: one
            // character of width 9.7 with a padding of 8 gives 17.
            val measured = end - start
            val widths = FloatArray(measured)
            paint.getTextWidths(text, start, end, widths)

            var sum = paddingPx
            for (i in 0 until measured) {
                sum += widths[i].toInt()
            }
            return sum
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint,
        ) {
            // Draws at x with no offset, so the extra width from getSize shows as blank space
            // after the character.
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }
    }
}
