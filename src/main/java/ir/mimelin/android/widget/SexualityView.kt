/*
 * Draws a fixed-size two-option switch between PassengerType2.MS and MR. It draws a rounded
 * background, a filled pill with a blurred shadow that slides between leftRect and rightRect, and
 * a label centred over each slot. setState or toggleState change currentState and, when the view
 * is attached, animate progress from 0 to 1. Each progress change invalidates the view, and onDraw
 * uses progress to place the pill and colour the labels. At progress 1 the pill sits over
 * rightRect for MS and over leftRect for MR.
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
import app.deeplink.PassengerType2
import ir.mimelin.android.R
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil

class SexualityView(context: Context) : View(context) {
    private val tag = "SexualityView"

    /**
     * Starts as MS, so with progress at its initial 1 the first draw puts the pill over rightRect.
     */
    var currentState = PassengerType2.MS


    private val backgroundPaint: Paint
    private val shadowPaint: Paint
    private val labelPaint: TextPaint
    private val accentPaint: Paint

    private val activeColor: Int
    private val inactiveColor: Int
    private val accentColor: Int
    private val backgroundColor: Int

    private val bgRect: RectF
    private val leftRect: RectF
    private val rightRect: RectF

    private val clipPath: Path

    /**
     * Fixed pixel size of 200 by 40 dp. onMeasure forces exactly these, and every slot rect is
     * laid out against them.
     */
    private val viewWidth = 200.intDpToPx().toFloat()
    private val viewHeight = 40.intDpToPx().toFloat()
    private val cornerRadius = 20.intDpToPx().toFloat()


    private val leftShadowRect = RectF()
    private val rightShadowRect = RectF()
    private val helperRect = RectF()

    /**
     * Alpha-only blurred shadow, built on the first draw and reused afterwards by both states,
     * since its size never changes.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * Built as (activeColor, inactiveColor) and the reverse. onDraw evaluates one of them at
     * progress for each label, with the selected label using inactiveColorTransition.
     */
    private val activeColorTransition: ColorTransition
    private val inactiveColorTransition: ColorTransition

    // size of the blurred shadow drawn under the selected pill
    private val blurWidth: Int
    private val blurHeight: Int

    init {
        backgroundColor = context.getColorCompat(R.color.passenger_type_select_bg)
        accentColor = context.getColorCompat(R.color.primary_blue)
        inactiveColor = context.getColorCompat(R.color.lightish_gray_blue)
        activeColor = context.getColorCompat(R.color.white)

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        accentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

        bgRect = RectF()
        leftRect = RectF()
        rightRect = RectF()

        clipPath = Path()


        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL

        // Alpha 100 applies both when the rect is painted into the shadow bitmap and when that
        // alpha-only bitmap is drawn, which Android tints with this paint's colour.
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.color = accentColor
        shadowPaint.alpha = 100

        accentPaint.color = accentColor
        accentPaint.style = Paint.Style.FILL

        labelPaint.color = activeColor
        labelPaint.textSize = 12.intDpToPx().toFloat()
        labelPaint.typeface = FontProvider.getBoldFont(context)
        labelPaint.textAlign = Paint.Align.CENTER

        bgRect.set(0f, 0f, viewWidth, viewHeight)
        // Slots in dp: leftRect spans 4..96 across and 4..36 down, a 4 dp inset inside the 200 by
        // 40 background. rightRect mirrors it at 104..196.
        leftRect.set(4.intDpToPx().toFloat(), 4.intDpToPx().toFloat(), 96.intDpToPx().toFloat(), 36.intDpToPx().toFloat())

        leftShadowRect.set(leftRect.left, (leftRect.top + 1.intDpToPxCeil()), leftRect.right, leftRect.bottom + 3.intDpToPxCeil())

        rightRect.set(viewWidth - 96.intDpToPx(), 4.intDpToPx().toFloat(), viewWidth - 4.intDpToPx(), 36.intDpToPx().toFloat())

        rightShadowRect.set(rightRect.left, rightRect.top + 1.intDpToPx(), rightRect.right, rightRect.bottom + 3.intDpToPxCeil())

        activeColorTransition = ColorTransition(activeColor, inactiveColor)
        inactiveColorTransition = ColorTransition(inactiveColor, activeColor)

        // The bitmap is the slot's 92 dp wide but 34 dp tall, 2 dp more than the 32 dp slot, and
        // is drawn from the pill's top-left corner.
        blurWidth = 92.intDpToPxCeil()
        blurHeight = 34.intDpToPxCeil()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // attached gates animation in setState, so a detached view jumps straight to its end
        // state.
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and always measures to exactly viewWidth by viewHeight.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(viewWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight.toInt(), MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        // backgroundPaint is switched to accentColor for the pill later in this method, so it is
        // reset here before the background is drawn.
        backgroundPaint.color = backgroundColor
        canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint)
        Logger.logDebug(tag + " bgRect          =" + bgRect.toShortString() + " w = " + bgRect.width() + " , h = " + bgRect.height())
        Logger.logDebug(tag + " leftRectF       =" + leftRect.toShortString() + " w = " + leftRect.width() + " , h = " + leftRect.height())
        Logger.logDebug(tag + " leftShadowRectF =" + leftShadowRect.toShortString() + " w = " + leftShadowRect.width() + " , h = " + leftShadowRect.height())
        Logger.logDebug(tag + " rightRectF      =" + rightRect.toShortString() + " w = " + rightRect.width() + " , h = " + rightRect.height())
        Logger.logDebug(tag + " rightShadowRectF=" + rightShadowRect.toShortString() + " w = " + rightShadowRect.width() + " , h = " + rightShadowRect.height())

        backgroundPaint.color = accentColor
        // vertical baseline that centers the labels inside the pills
        val labelX = rightRect.centerY() - (labelPaint.descent() + labelPaint.ascent()) * 0.5f
        // progress is read once into a local so the pill and both labels use the same value within
        // one frame.
        val progress = progress


        when (currentState) {
            PassengerType2.MS -> {
                if (cachedBitmap == null) {
                    cachedBitmap = createBlurredBitmap(blurWidth, blurHeight)
                }
                // The pill moves from leftRect at progress 0 to rightRect at 1. For example, at
                // 0.5 its left edge is 4 + (104 − 4) × 0.5 = 54 dp and its right edge is 96 + (196
                // − 96) × 0.5 = 146 dp.
                helperRect.set(leftRect.left + (rightRect.left - leftRect.left) * progress, rightRect.top, leftRect.right + (rightRect.right - leftRect.right) * progress, rightRect.bottom)
                // The shadow is drawn first so the pill covers it except where the taller bitmap
                // extends below.
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left, helperRect.top, shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
            PassengerType2.MR -> {
                if (cachedBitmap == null) {
                    cachedBitmap = createBlurredBitmap(blurWidth, blurHeight)
                }
                // Mirror of the MS case: the pill runs from rightRect at progress 0 to leftRect at
                // 1.
                helperRect.set(rightRect.left - (rightRect.left - leftRect.left) * progress, leftRect.top, rightRect.right - (rightRect.right - leftRect.right) * progress, leftRect.bottom)
                Logger.logDebug("$tag , progress=$progress , state= " + currentState.value + " , helperRect =" + helperRect.toShortString())
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left, helperRect.top, shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
        }

        // The MS label sits over rightRect, where the MS pill comes to rest. The selected label
        // also switches to the bold font and the other to regular.
        labelPaint.color = if (currentState == PassengerType2.MS) inactiveColorTransition.evaluate(progress) else activeColorTransition.evaluate(progress)
        labelPaint.typeface = if (currentState == PassengerType2.MS) FontProvider.getBoldFont(context) else FontProvider.getRegularFont(context)
        // Both labels share labelX as their baseline. Both slots have the same 4..36 dp vertical
        // bounds, so one value centres both.
        canvas?.drawText(PassengerType2.MS.namePersian, 0, PassengerType2.MS.namePersian.length, rightRect.centerX(), labelX, labelPaint)

        labelPaint.color = if (currentState == PassengerType2.MR) inactiveColorTransition.evaluate(progress) else activeColorTransition.evaluate(progress)
        labelPaint.typeface = if (currentState == PassengerType2.MR) FontProvider.getBoldFont(context) else FontProvider.getRegularFont(context)
        // The MR label sits over leftRect, where the MR pill comes to rest.
        canvas?.drawText(PassengerType2.MR.namePersian, 0, PassengerType2.MR.namePersian.length, leftRect.centerX(), labelX, labelPaint)
    }

    @set:Keep
    var progress: Float = 1f
        set(value) {
            // Skipping equal values avoids redundant redraws. ObjectAnimator calls this setter
            // through the property name "progress", and the Keep annotation preserves it for that
            // reflective lookup.
            if (value == field) return
            field = value
            invalidate()
        }

    private var animator: ObjectAnimator? = null

    private fun startAnimation() {
        // Each animated value from 0 to 1 goes through the setter above, so every frame
        // invalidates the view.
        animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f)
        animator?.run {
            duration = 300
        }
        animator?.start()
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    private var attached = false

    private fun createBlurredBitmap(w: Int, h: Int): Bitmap {
        // ALPHA_8 holds only coverage, which matches the U8 element the blur script is created
        // with below.
        var bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8)
        Logger.logDebug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}]")
        Canvas(bitmap).drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), cornerRadius, cornerRadius, shadowPaint)
        val rs = RenderScript.create(context)
        var blur = ScriptIntrinsicBlur.create(rs, Element.U8(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        blur.setRadius(25f)
        var input = Allocation.createFromBitmap(rs, bitmap)
        var output = Allocation.createTyped(rs, input.type)

        blur.setInput(input)
        blur.forEach(output)

        // The blurred output is copied back into the same bitmap, so the caller receives the
        // blurred pixels rather than the sharp rect.
        output.copyTo(bitmap)

        Logger.logDebug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}] ")
        rs.destroy()
        blur.destroy()
        input.destroy()
        output.destroy()
        return bitmap
    }

    fun toggleState() {
        // Always asks for animation, but setState still skips it while the view is detached.
        setState(if (currentState == PassengerType2.MS) PassengerType2.MR else PassengerType2.MS, true)
    }

    fun setState(type: PassengerType2, isAnimating: Boolean) {
        // Setting the current state again does nothing, so no animation restarts.
        if (type == currentState) return
        currentState = type
        if (isAnimating && attached) {
            startAnimation()
        } else {
            // Without animation, any running animator is stopped and progress jumps to 1.
            // invalidate is still called because the setter skips the redraw when progress is
            // already 1.
            cancelAnimation()
            progress = 1f
            invalidate()
        }
    }
}
