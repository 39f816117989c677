/*
 * Draws a fixed 200×40 dp two-option toggle straight onto the canvas. A white rounded background
 * holds two slots, each labelled with a BillType2's namePersian, and an accent-coloured rounded
 * highlight with a blurred shadow marks the selected slot. currentState decides which slot the
 * highlight moves to, and progress, from 0 to 1, places it between the slots. setState either
 * animates progress from 0 to 1 through the reflective progress setter or jumps straight to 1, and
 * each change of progress redraws the view. The blurred shadow bitmap is built once, on the first
 * draw that needs it, and reused after that.
 */
package ir.mimelin.android.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextPaint
import android.view.View
import androidx.annotation.Keep
import app.deeplink.BillType2
import ir.mimelin.android.R
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil

class GasBillTypeView(context: Context) : View(context) {
    private val tag = "GasBillTypeView"
    /**
     * With progress at 1, the default SUBSCRIPTION_ID draws the highlight resting on the right
     * slot. Assigning this property directly does not redraw the view, whereas setState does.
     */
    var currentState: BillType2 = BillType2.SUBSCRIPTION_ID
    private val bgColor = context.getColorCompat(R.color.white)
    private val accentColor = context.getColorCompat(R.color.agedLavender)
    private val highlightColor = context.getColorCompat(R.color.color_primary)
    private val textColor = context.getColorCompat(R.color.black)

    private val bgPaint = (Paint(Paint.ANTI_ALIAS_FLAG)).apply {
        color = bgColor
        style = Paint.Style.FILL
    }
    /**
     * Used both to paint the rounded rectangle into the alpha-only shadow bitmap and to draw that
     * bitmap, which Android tints with the paint's colour. The result is the accent colour at an
     * alpha of 100 out of 255.
     */
    private val shadowPaint = (Paint(Paint.ANTI_ALIAS_FLAG)).apply {
        style = Paint.Style.FILL
        color = accentColor
        alpha = 100
    }
    private val accentPaint = (Paint(Paint.ANTI_ALIAS_FLAG)).apply {
        color = accentColor
        style = Paint.Style.FILL
    }

    private val textPaint = (TextPaint(Paint.ANTI_ALIAS_FLAG)).apply {
        color = textColor
        textSize = intDpToPx(12)
        typeface = FontProvider.getBoldFont(context)
        textAlign = Paint.Align.CENTER
    }

    private val bgRect = RectF()
    private val path = Path()

    private val viewHeight = intDpToPx(40)
    private val viewWidth = intDpToPx(200)

    /**
     * The shadow is 92 dp wide, matching a slot, and 34 dp tall against the slot's 32 dp, so it
     * shows about 2 dp below the highlight.
     */
    private val bitmapWidth = intDpToPxCeil(92)
    private val bitmapHeight = intDpToPxCeil(34)
    private val cornerRadius = intDpToPx(5)

    private val leftRect = RectF()
    private val rightRect = RectF()
    private val leftShadowRect = RectF()
    private val rightShadowRect = RectF()
    private val helperRect = RectF()

    /**
     * The two transitions take the same pair of colours in opposite order. onDraw colours the
     * selected label with selectedEvaluator and the other label with unselectedEvaluator, at the
     * same progress.
     */
    private val unselectedEvaluator = ColorTransition(textColor, highlightColor)
    private val selectedEvaluator = ColorTransition(highlightColor, textColor)
    @set:Keep
    var progress: Float = 1f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private var progressAnimator: ObjectAnimator? = null
    /**
     * Updated on attach and detach. setState animates only while the view is attached.
     */
    private var attached = false
    private var blurBitmap: Bitmap? = null

    init {
        bgRect.set(
            0f, 0f,
            viewWidth,
            viewHeight
        )

        // Slot geometry in dp: the left slot spans x 4–96 and y 4–36. The right slot mirrors it
        // from the right edge, at 200 − 96 = 104 to 200 − 4 = 196.
        leftRect.set(
            intDpToPx(4), intDpToPx(4),
            intDpToPx(96),
            intDpToPx(36)
        )
        leftShadowRect.set(
            leftRect.left,
            leftRect.top + intDpToPxCeil(1),
            leftRect.right,
            leftRect.bottom + intDpToPxCeil(3)
        )
        rightRect.set(
            viewWidth - intDpToPx(96), intDpToPx(4),
            viewWidth - intDpToPx(4),
            intDpToPx(36)
        )
        rightShadowRect.set(
            rightRect.left,
            rightRect.top + intDpToPx(1),
            rightRect.right,
            rightRect.bottom + intDpToPxCeil(3)
        )
    }

    /**
     * Animates progress from 0 to 1 over 300 ms. Each frame goes through the progress setter,
     * which invalidates the view.
     */
    private fun startAnimation() {
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f).apply {
            duration = 300
        }
        progressAnimator?.start()
    }

    /**
     * Fills an ALPHA_8 mask with a rounded rectangle covering the whole bitmap, then blurs it with
     * ScriptIntrinsicBlur. The U8 element matches the bitmap's single 8-bit channel, and 25 is the
     * largest radius that script accepts. The blurred output is copied back into the same bitmap.
     */
    private fun createBlurredBitmap(w: Int, h: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)

        Logger.logDebug(tag + " bitmap size=[" + bitmap.width + " , " + bitmap.height + "]")

        val canvas = Canvas(bitmap)

        val bgBlurRect = RectF(
            0f,
            0f,
            w.toFloat(),
            h.toFloat()
        )
        canvas.drawRoundRect(bgBlurRect, cornerRadius.toFloat(), cornerRadius.toFloat(), shadowPaint)

        val renderScript = RenderScript.create(context)
        val blurScript = ScriptIntrinsicBlur.create(
            renderScript,
            Element.U8(renderScript)
        ).apply {
            setRadius(25f)
        }

        val allocationIn = Allocation.createFromBitmap(renderScript, bitmap)
        val allocationOut = Allocation.createTyped(renderScript, allocationIn.type)

        blurScript.setInput(allocationIn)
        blurScript.forEach(allocationOut)
        allocationOut.copyTo(bitmap)

        Logger.logDebug(tag + " bitmap size=[" + bitmap.width + " , " + bitmap.height + "] ")

        // The RenderScript objects are released once copyTo has written into the bitmap. The
        // bitmap itself stays valid and is returned.
        renderScript.destroy()
        blurScript.destroy()
        allocationIn.destroy()
        allocationOut.destroy()

        return bitmap
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true;
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false;
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // bgPaint is shared between the white background and the accent highlight. It is reset to
        // white here because the previous draw left it set to accentColor.
        bgPaint.color = bgColor

        canvas?.drawRoundRect(bgRect, cornerRadius.toFloat(), cornerRadius.toFloat(), bgPaint)

        Logger.logDebug(tag + " bgRect          =" + bgRect.toShortString() + " w = " + bgRect.width() + " , h = " + bgRect.height())
        Logger.logDebug(tag + " leftRectF       =" + leftRect.toShortString() + " w = " + leftRect.width() + " , h = " + leftRect.height())
        Logger.logDebug(tag + " leftShadowRectF =" + leftShadowRect.toShortString() + " w = " + leftShadowRect.width() + " , h = " + leftShadowRect.height())
        Logger.logDebug(tag + " rightRectF      =" + rightRect.toShortString() + " w = " + rightRect.width() + " , h = " + rightRect.height())
        Logger.logDebug(tag + " rightShadowRectF=" + rightShadowRect.toShortString() + " w = " + rightShadowRect.width() + " , h = " + rightShadowRect.height())

        bgPaint.color = accentColor

        // Centres text vertically in the slots. Ascent is negative, so with an ascent of −11 and a
        // descent of 3 the baseline is centerY + 4.
        val textY =
            (rightRect.centerY() - 0.5f * (textPaint.descent() + textPaint.ascent()))

        when (currentState) {
            BillType2.SUBSCRIPTION_ID -> {

                if (blurBitmap == null) blurBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)

                // Slides from the left slot to the right slot: at progress 0 left is 4 dp, at 1 it
                // is 104 dp, and at 0.5 it is 54 dp. Top and bottom are the same for both slots.
                val left: Float = leftRect.left + (rightRect.left - leftRect.left) * progress
                val top = rightRect.top
                val right: Float = leftRect.right + (rightRect.right - leftRect.right) * progress
                val bottom = rightRect.bottom

                helperRect.set(left, top, right, bottom)
                // The shadow is drawn before the highlight so that it sits underneath, aligned to
                // the highlight's top-left corner.
                canvas?.drawBitmap(blurBitmap!!, helperRect.left, helperRect.top, shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius.toFloat(), cornerRadius.toFloat(), bgPaint)

            }

            BillType2.BILL_ID -> {

                if (blurBitmap == null) blurBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)

                // The mirror of the case above: the highlight moves from the right slot at
                // progress 0 to the left slot at progress 1.
                val left: Float = rightRect.left - (rightRect.left - leftRect.left) * progress
                val top = leftRect.top
                val right: Float = rightRect.right - (rightRect.right - leftRect.right) * progress
                val bottom = leftRect.bottom

                helperRect.set(left, top, right, bottom)
                Logger.logDebug(
                    tag + " , progress=" + progress + " , state= " + currentState.value + " , helperRect =" + helperRect.toShortString()
                )
                canvas?.drawBitmap(blurBitmap!!, helperRect.left, helperRect.top, shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius.toFloat(), cornerRadius.toFloat(), bgPaint)

            }

            else -> {}
        }


        // The selected label is bold and the other one regular. The colour and typeface are set on
        // textPaint before each drawText.
        textPaint.color =
            (if (currentState == BillType2.SUBSCRIPTION_ID) selectedEvaluator else unselectedEvaluator).evaluate(progress)


        textPaint.typeface =
            if (currentState == BillType2.SUBSCRIPTION_ID) FontProvider.getBoldFont(context)
            else FontProvider.getRegularFont(context)

        // With textAlign set to CENTER, the x value is the middle of the text, so each label is
        // centred in its slot. SUBSCRIPTION_ID sits in the right slot and BILL_ID in the left.
        canvas?.drawText(
            BillType2.SUBSCRIPTION_ID.namePersian,
            0,
            BillType2.SUBSCRIPTION_ID.namePersian.length,
            rightRect.centerX(),
            textY,
            textPaint
        )

        textPaint.color =
            (if (currentState == BillType2.BILL_ID) selectedEvaluator else unselectedEvaluator).evaluate(progress)

        textPaint.typeface =
            if (currentState == BillType2.BILL_ID) FontProvider.getBoldFont(context)
            else FontProvider.getRegularFont(context)

        canvas?.drawText(
            BillType2.BILL_ID.namePersian,
            0,
            BillType2.BILL_ID.namePersian.length,
            leftRect.centerX(),
            textY,
            textPaint
        )

    }

    /**
     * Ignores the parent's measure specs and asks for exactly 200×40 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(viewWidth.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(viewHeight.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Returns early if the type is already selected. It animates only when the view is attached
     * and animation was requested. Otherwise it cancels any running animation and jumps to the
     * end; the explicit invalidate covers the case where progress was already 1 and the setter
     * therefore skipped redrawing.
     */
    fun setState(type: BillType2, animated: Boolean) {
        if (type == currentState) return
        currentState = type
        if (attached && animated) {
            startAnimation()
        } else {
            cancelAnimation()
            progress = 1f
            invalidate()
        }
    }

    /**
     * Cancelling leaves progress at its current value, so setState sets it to 1 right afterwards.
     */
    private fun cancelAnimation() {
        progressAnimator?.cancel()
    }

}
