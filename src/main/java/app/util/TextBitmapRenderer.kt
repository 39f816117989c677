/*
 * Two drawing paths share textPaint. render puts the baseline at a fixed distance from the top and
 * always centres across; renderTextBitmap centres the text box vertically and picks centre or
 * right alignment from the gravity. Each call makes a new ARGB_8888 bitmap that stays transparent
 * except for the glyphs. createDialog is separate and puts a given view into an AlertDialog.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

/**
 * Draws text into bitmaps (home-screen widgets cannot use the app fonts in a TextView) and shows
 * custom views in a plain dialog.
 */
object TextBitmapRenderer {

    /**
     * Shows [view] as the whole content of a dialog with a transparent window background, so the
     * view's own shape is what the user sees, and returns the shown dialog; null when the dialog
     * could not be shown (e.g. the activity is finishing).
     */
    fun createDialog(context: Context, view: View): AlertDialog? {
        // Any exception from building or showing the dialog is logged and turned into null.
        return try {
            // A view reused from an earlier dialog is detached first.
            (view.parent as? ViewGroup)?.removeView(view)
            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .create()
            // Without this, the dialog window's own background would show around the view.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            dialog
        } catch (e: Exception) {
            Logger.logError("TextBitmapRenderer: dialog not shown: ${e.message}")
            null
        }
    }

    /**
     * Renders [text] in the font [fontFamily] at [fontSize] sp into a [bitmapWidth] x
     * [bitmapHeight] px bitmap, centred horizontally, with its baseline [linePadding] px below the
     * top edge.
     */
    fun render(
        context: Context,
        text: String,
        bitmapWidth: Int,
        bitmapHeight: Int,
        fontSize: Int,
        @ColorInt textColor: Int,
        @FontRes fontFamily: Int,
        linePadding: Int
    ): Bitmap {
        // createBitmap throws when the width or height is 0 or less.
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = textPaint(context, fontSize, textColor, fontFamily)
        paint.textAlign = Paint.Align.CENTER
        // y is the baseline: with linePadding 40, the glyph tops rise above 40 by the ascent and
        // descenders go below it.
        canvas.drawText(text, bitmapWidth / 2f, linePadding.toFloat(), paint)
        return bitmap
    }

    internal fun textPaint(context: Context, fontSize: Int, @ColorInt textColor: Int, @FontRes fontFamily: Int): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isSubpixelText = true
            style = Paint.Style.FILL
            color = textColor
            typeface = loadTypeface(context, fontFamily)
            // Converted from sp with the display metrics, so the user's font scale applies: 14sp
            // at density 2 and scale 1 is 28 px.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                fontSize.toFloat(),
                context.resources.displayMetrics
            )
        }

    private fun loadTypeface(context: Context, @FontRes fontFamily: Int): Typeface =
        try {
            // A missing or failing font falls back to Typeface.DEFAULT, so rendering still goes
            // on.
            ResourcesCompat.getFont(context, fontFamily) ?: Typeface.DEFAULT
        } catch (e: Exception) {
            Typeface.DEFAULT
        }
}

/**
 * Renders [text] into a [width] x [height] px bitmap; [gravity] places it: Gravity.CENTER centres
 * it both ways, CENTER_VERTICAL keeps it at the start edge (right, the app is RTL) and centred
 * vertically.
 */
fun renderTextBitmap(
    context: Context,
    text: String,
    width: Int,
    height: Int,
    fontSize: Int,
    @ColorInt textColor: Int,
    @FontRes font: Int,
    gravity: Int = Gravity.CENTER
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = TextBitmapRenderer.textPaint(context, fontSize, textColor, font)
    val x: Float
    // Under the horizontal mask, Gravity.CENTER keeps its CENTER_HORIZONTAL bit, while
    // CENTER_VERTICAL masks to 0 and takes the right-aligned branch.
    if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) {
        paint.textAlign = Paint.Align.CENTER
        x = width / 2f
    } else {
        paint.textAlign = Paint.Align.RIGHT
        // RIGHT alignment with x at the width makes the text end on the bitmap's right edge.
        x = width.toFloat()
    }
    // Baseline placed so the text's ascent..descent box is centred in the bitmap.
    val y = height / 2f - (paint.descent() + paint.ascent()) / 2f
    // For example, a height of 100 with ascent -30 and descent 8 gives y = 50 + 11 = 61, so the
    // glyphs span 31 to 69 around the middle.
    canvas.drawText(text, x, y, paint)
    return bitmap
}
