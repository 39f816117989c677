/*
 * Shows a card number in groups without inserting separator characters. After each edit the
 * watcher clears the old gap spans, cuts the text to maxLength, then puts a span on the last
 * character of each group that widens it by a fixed pixel padding. Text starting with IR gets a
 * gap after its first two characters and then every four; other text gets a gap every four
 * characters. A guard flag stops the watcher from handling the edit its own truncation makes.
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

class CardNumberSpacingWatcher(context: Context, paddingSp: Float) : TextWatcher {

    /**
     * This declaration must stay above the init block, or its initializer would run after init and
     * reset the converted padding to 0.
     */
    private var paddingPx = 0

    init {
        applyPaddingSp(context, paddingSp)
    }

    /**
     * True while applySpacing runs; the replace used for truncation fires afterTextChanged again,
     * and this flag makes that nested call return at once.
     */
    private var updating = false
    /**
     * Any value of 0 or less, including the default -1, disables truncation.
     */
    var maxLength = -1

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (updating) {
            return
        }
        updating = true
        applySpacing(s, paddingPx, maxLength)
        updating = false
    }

    /**
     * Widens the one character it covers by paddingPx; draw paints the glyph at the span's start
     * x, so the extra space shows after the character.
     */
    class SpacerSpan constructor(private val paddingPx: Int) : ReplacementSpan() {
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Each glyph width is cut to an int before summing, so a 9.6 px digit with paddingPx
            // 12 reports 21.
            var textWidth = paddingPx
            val glyphWidths = FloatArray(end - start)
            paint.getTextWidths(text, start, end, glyphWidths)
            for (v in glyphWidths) {
                textWidth += v.toInt()
            }
            return textWidth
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
            paint: Paint
        ) {
            canvas.drawText(
                text,
                start,
                end,
                x,
                y.toFloat(),
                paint
            )
        }
    }

    /**
     * The sp value is scaled by the display metrics and cut toward zero, so 8 sp at a scaled
     * density of 2.75 gives 22 px.
     */
    fun applyPaddingSp(context: Context, paddingSp: Float) {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            paddingSp,
            context.resources.displayMetrics
        ).toInt()
        setPaddingPx(px)
    }

    /**
     * Existing spans keep the padding they were built with; a new value shows only when
     * applySpacing next runs.
     */
    fun setPaddingPx(paddingPx: Int) {
        this.paddingPx = paddingPx
    }

    companion object {
        /**
         * Rebuilds every gap from scratch on each call instead of moving old ones, so deletions
         * and pastes in the middle need no special handling.
         */
        fun applySpacing(ccNumber: Editable, paddingPx: Int, maxLength: Int) {
            // Taken before truncation and updated after a trim, so the loops run only over the
            // kept text.
            var cursorPosition = ccNumber.length

            // remove previous span
            val spanToRemove: Array<out SpacerSpan> = ccNumber.getSpans(
                0, ccNumber.length,
                SpacerSpan::class.java
            )
            // Old spans sit at positions from the previous text; keeping them would leave stale
            // gaps or stack a second span on one character.
            for (span in spanToRemove) {
                ccNumber.removeSpan(span)
            }
            
            // enforce the max length
            if (maxLength > 0 && cursorPosition > maxLength - 1) {
                // Deletes from index maxLength to the end, so maxLength 16 with 18 characters
                // drops the last two; at exactly maxLength characters the range is empty and the
                // text is unchanged.
                ccNumber.replace(maxLength, cursorPosition, "")
                cursorPosition = ccNumber.length
            }

            // add new spans
            when {
                // gap after the two-letter prefix, then after every four characters
                ccNumber.startsWith("IR") -> run {
                    var i = 0
                    // A gap at index i marks character i - 1 only when a character exists at i, so
                    // a gap never trails the last character: IR alone shows none, and typing a
                    // third character adds the gap after R.
                    while (i < cursorPosition) {
                        // The last check is at 22, so the 23rd character onward stays in one
                        // group. The IR check is case-sensitive, so lowercase ir uses the
                        // four-digit branch.
                        if (i == 2) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 6) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 10) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 14) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 18) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 22) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        i++
                    }
                }
                // gap after every four digits
                else -> {
                    var i = 0
                    // With 16 digits, gaps go after indices 3, 7 and 11; the checks at 16 and 20
                    // apply only once a 17th or 21st character exists, and from the 21st character
                    // on there are no more gaps.
                    while (i < cursorPosition) {
                        if (i == 4) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 8) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 12) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 16) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (i == 20) {
                            ccNumber.setSpan(
                                SpacerSpan(paddingPx),
                                i - 1, i,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        i++
                    }
                }
            }
        }
    }
}
