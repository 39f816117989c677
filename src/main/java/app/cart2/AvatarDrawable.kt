/*
 * Draws a circular avatar: a filled disc sized to the drawable's bounds with up to two uppercase
 * initials centred on it. updateInitials builds the initials, lays them out once in a StaticLayout
 * and caches the first line's left offset, width and bottom. draw reads those cached values to
 * centre the text. It copies textColor and backgroundColor into the paints on every call, so a new
 * backgroundColor appears on the next draw.
 */
package app.cart2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.deeplink.Theme
import app.util.FontProvider
import app.util.AndroidUtilities.dpToPxInt
import app.util.getColorCompat
import app.util.intDpToPxCeil
import app.util.Logger.logDebug
import ir.mimelin.android.Base
import java.util.Locale

class AvatarDrawable : Drawable() {
    private var textPaint: TextPaint
    private var circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var initialsLayout: StaticLayout? = null
    /**
     * Reused across calls and cleared at the start of each updateInitials; the capacity of 5 is
     * only a starting size and grows if needed.
     */
    private var initialsBuilder: StringBuilder = StringBuilder(5)
    private var textWidth = 0f
    private var textBottom = 0f
    private var textLeft = 0f
    private var initialsCount = 0
    private var drawCanvas: Canvas? = null
    private var textColor: Int = Color.WHITE
    /**
     * Copied into circlePaint on every draw; the default comes from a colour resource read through
     * the application context.
     */
    var backgroundColor: Int = Base.get().applicationContext.getColorCompat(2131099873)

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = FontProvider.getBoldFont(Base.get().applicationContext)
        // Default size is 18dp in the bold font; setTextSize replaces it with a raw pixel value.
        textPaint.textSize = dpToPxInt(18).toFloat()
    }

    /**
     * If the first name is null or empty, the last name takes its place and supplies both
     * initials. Examples: "Sara" and "Lee" give "S" and "L"; null and "Ali Reza" give "A" and "R";
     * "Sara" alone gives "S". A non-empty result becomes a new layout, and an empty one clears the
     * layout so draw shows only the circle.
     */
    fun updateInitials(firstName: String?, lastName: String?) {
        var name1 = firstName
        var name2 = lastName
        initialsCount = 0

        if (name1.isNullOrEmpty()) {
            name1 = name2
            name2 = null
        }

        initialsBuilder.setLength(0)

        if (name1?.isNotEmpty() == true) {
            val firstNameCodePointAt = name1.codePointAt(0)
            initialsBuilder.appendCodePoint(firstNameCodePointAt)
        }

        if (name2?.isNotEmpty() == true) {
            // Walks back from the end, keeping the latest code point, and stops at a space only
            // once something is kept. lastChar therefore ends as the first character of the last
            // word: "Van Dam" stops at index 3 with 'D' kept.
            var a = name2.length - 1
            var lastChar: Int? = null

            while (a > -1 && (lastChar == null || name2[a] != ' ')) {
                lastChar = name2.codePointAt(a--)
            }

            // A zero-width non-joiner between the initials keeps them from joining as connected
            // letters in cursive scripts.
            initialsBuilder.append("\u200C")
            initialsBuilder.appendCodePoint(lastChar!!)

        } else if (name1?.isNotEmpty() == true) {
            var a = name1.length - 1

            while (a > -1) {
                // Picks the character after the last space that is neither trailing nor followed
                // by another space, which is the start of the last word; a one-word name adds no
                // second initial.
                if (name1[a] == ' ' && a != name1.length - 1 && name1[a + 1] != ' ') {
                    initialsBuilder.append("\u200C")
                    initialsBuilder.appendCodePoint(name1.codePointAt(a + 1))
                    break
                }
                a--
            }
        }

        if (initialsBuilder.isNotEmpty()) {
            // Uppercasing follows the device's default locale.
            val string = initialsBuilder.toString().uppercase(Locale.getDefault())

            try {
                // The text is laid out at most 100dp wide. The first line's metrics are cached
                // because draw centres on them instead of measuring again.
                initialsLayout = StaticLayout(
                    string,
                    textPaint,
                    dpToPxInt(100),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
                if (initialsLayout!!.lineCount > 0) {
                    textLeft = initialsLayout!!.getLineLeft(0)
                    textWidth = initialsLayout!!.getLineWidth(0)
                    textBottom = initialsLayout!!.getLineBottom(0).toFloat()
                }

            } catch (ignored: java.lang.Exception) {

            }

            logDebug("Avatar Drawable: $name1 $name2 = $string")

        } else {
            initialsLayout = null
        }
    }

    override fun draw(canvas: Canvas) {
        drawCanvas = canvas

        val bounds = bounds ?: return

        val sizeWidth: Int = bounds.width()

        logDebug("Avatar Drawable: size =" + sizeWidth + String.format(" left=%d , right=%d",bounds.left,bounds.top))

        textPaint.color = textColor
        circlePaint.color = backgroundColor

        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Both the centre and the radius come from the width alone. A bounds 96px wide gives
        // centre (48, 48) and radius 48.
        canvas.drawCircle(sizeWidth / 2.0f, sizeWidth / 2.0f, sizeWidth / 2.0f, circlePaint)

        if (initialsLayout != null) {
            logDebug("Avatar Drawable: drawing text" + initialsLayout!!.text)
            val offsetY = if (Theme.isDark()) intDpToPxCeil(2) else 0
            // Centres the first text line. With width 96, textWidth 40, textLeft 0 and textBottom
            // 24, the shift is (28, 36); in dark theme it moves a further 2dp, rounded up,
            // downward.
            canvas.translate(
                (sizeWidth - textWidth) / 2f - textLeft,
                (sizeWidth - textBottom) / 2f + offsetY
            )
            initialsLayout!!.draw(canvas)
        }

        // Undoes both translations so the caller's canvas matrix is left as it was.
        canvas.restore()
    }

    /**
     * The cached centring metrics come from the size in effect at the last updateInitials, so call
     * that again after changing the size.
     */
    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
    }

    /**
     * Alpha and colour filters requested by a host have no effect on the output.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    /**
     * An intrinsic size of 0 means the drawable has no size of its own and is drawn at whatever
     * bounds its host sets.
     */
    override fun getIntrinsicWidth(): Int {
        return 0
    }

    override fun getIntrinsicHeight(): Int {
        return 0
    }
}
