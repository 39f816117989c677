/*
 * Draws a fixed 200 by 40 dp pill switch between the two trip types, with an accent thumb that
 * slides between a left and a right slot. setState or toggleState records the new TripType. When
 * the view is attached and animation is asked for, an ObjectAnimator moves progress from 0 to 1
 * through the property setter; otherwise progress jumps straight to 1. Each change of progress
 * invalidates the view, and onDraw places the thumb, its blurred shadow bitmap and both labels
 * from currentState and progress alone. The shadow bitmap is blurred with RenderScript once, on
 * the first draw, and reused afterwards.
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
import app.deeplink.TripType
import app.deeplink.TripType.ONE_WAY
import app.deeplink.TripType.ROUND_TRIP
import ir.mimelin.android.R
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil

class TripTypeView(context: Context) : View(context) {

    private val tag = "TripTypeView"
    /**
     * Read by onDraw to choose which way the thumb travels and which label is bold; setState and
     * toggleState change it together with progress and a redraw.
     */
    var currentState: TripType = ONE_WAY

    private var animator: ObjectAnimator? = null

    /**
     * Fraction of the thumb's trip from the slot of the other state to the slot of currentState; 1
     * means the thumb rests under the current state's label.
     */
    var progress = 1F
        // set by the ObjectAnimator through the "progress" property name
        @Keep
        set(value) {
            // Returning on an equal value skips a redundant invalidate, which is why setState
            // calls invalidate itself when progress is already 1.
            if (field == value) return
            field = value
            invalidate()
        }

    /**
     * Tracked so that setState animates only while the view is in a window; a detached view jumps
     * straight to progress 1.
     */
    private var attached = false

    /**
     * Blurred shadow shape, created lazily by onDraw and shared by both states, since the thumb
     * has the same size in either slot.
     */
    private var cachedBitmap: Bitmap? = null

    private val backgroundColor: Int = context.getColorCompat(R.color.colorTripTypeBackground)
    private val accentColor: Int = context.getColorCompat(R.color.colorPrimary)
    private val highlightColor: Int = context.getColorCompat(R.color.colorTripTypeTextActive)
    private val textColor: Int = context.getColorCompat(R.color.colorWhite9)
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Accent color at alpha 100 of 255; it fills the shape that gets blurred and also tints the
     * ALPHA_8 shadow bitmap when that bitmap is drawn.
     */
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val accentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bgRect: RectF = RectF()
    private val path: Path = Path()
    private val height = 40.intDpToPx()
    private val width = 200.intDpToPx()
    private val cornerRadius = 20.intDpToPx()
    private val leftRect = RectF()
    private val rightRect = RectF()
    private val leftShadowRect = RectF()
    private val rightShadowRect = RectF()
    private val helperRect = RectF()
    /**
     * The two transitions hold the same two colors in opposite order and are evaluated at the same
     * progress, so the two labels change color in opposite directions.
     */
    private val activeToInactiveEvaluator: ColorTransition =
        ColorTransition(textColor, highlightColor)
    private val inactiveToActiveEvaluator: ColorTransition =
        ColorTransition(highlightColor, textColor)

    init {
        backgroundPaint.apply {
            color = backgroundColor
            style = Paint.Style.FILL
        }

        shadowPaint.apply {
            style = Paint.Style.FILL
            color = accentColor
            alpha = 100
        }

        accentPaint.apply {
            color = accentColor
            style = Paint.Style.FILL
        }

        textPaint.apply {
            color = textColor
            textSize = 12.intDpToPx()
            typeface = FontProvider.getBoldFont(context)
            textAlign = Paint.Align.CENTER
        }

        bgRect.set(
            0.0F,
            0.0F,
            width,
            height
        )

        // Slots sit 4 dp inside the pill: left spans 4 to 96 dp and right spans 104 to 196 dp
        // across the 200 dp width, both 4 to 36 dp tall, so the thumb travels 100 dp.
        leftRect.set(4.intDpToPx(), 4.intDpToPx(), 96.intDpToPx(), 36.intDpToPx())
        leftShadowRect.set(leftRect.left, leftRect.top + 1.intDpToPxCeil().toFloat(), leftRect.right, leftRect.bottom + 3.intDpToPxCeil().toFloat())

        rightRect.set(width - 96.intDpToPx(), 4.intDpToPx(), width - 4.intDpToPx(), 36.intDpToPx())
        rightShadowRect.set(rightRect.left, rightRect.top + 1.intDpToPx(), rightRect.right, rightRect.bottom + 3.intDpToPxCeil().toFloat())
    }

    /**
     * Flips between ONE_WAY and ROUND_TRIP and asks for animation; setState still jumps without
     * animating when the view is detached.
     */
    fun toggleState() = setState(if(currentState == ONE_WAY) ROUND_TRIP else ONE_WAY, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()

        // Reset on every draw because the thumb branch below leaves this shared paint set to the
        // accent color.
        backgroundPaint.color = backgroundColor
        canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, backgroundPaint)

        Logger.logDebug("$tag bgRect          =${bgRect.toShortString()} w = ${bgRect.width()} , h = ${bgRect.height()}")

        Logger.logDebug("$tag leftRectF       =${leftRect.toShortString()} w = ${leftRect.width()} , h = ${leftRect.height()}")

        Logger.logDebug("$tag leftShadowRectF =${leftShadowRect.toShortString()} w = ${leftShadowRect.width()} , h = ${leftShadowRect.height()}")

        Logger.logDebug("$tag rightRectF      =${rightRect.toShortString()} w = ${rightRect.width()} , h = ${rightRect.height()}")

        Logger.logDebug("$tag rightShadowRectF=${rightShadowRect.toShortString()} w = ${rightShadowRect.width()} , h = ${rightShadowRect.height()}")

        backgroundPaint.color = accentColor

        // Baseline that centers the text vertically, since ascent is negative: with ascent -10 and
        // descent 3, the baseline lands 3.5 px below the slot's center. Both slots share the same
        // top and bottom, so one y value serves both labels.
        val textYCoordinates: Float = rightRect.centerY() - (textPaint.descent() + textPaint.ascent()) * 0.5F

        // Any TripType other than these two falls to the empty branch and gets only the labels,
        // with no thumb or shadow.
        when (currentState) {
            ONE_WAY -> {
                if (cachedBitmap == null) {
                    cachedBitmap = createBlurredBitmap(blurWidth, blurHeight)
                }

                // The thumb moves from the left slot at progress 0 to the right slot at 1; at 0.5
                // its left edge is 4 + 100 * 0.5 = 54 dp and its right edge is 146 dp.
                helperRect.set(
                    leftRect.left + (rightRect.left - leftRect.left) * progress,
                    rightRect.top,
                    leftRect.right + (rightRect.right - leftRect.right) * progress,
                    rightRect.bottom)

                // The shadow is drawn first, at the thumb's top-left, so the thumb covers it. The
                // bitmap is 92 by 34 dp against the 92 by 32 dp thumb, so the blur shows mostly
                // along the bottom.
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left , helperRect.top , shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
            ROUND_TRIP -> {
                if (cachedBitmap == null) {
                    cachedBitmap = createBlurredBitmap(blurWidth, blurHeight)
                }

                // Mirror of the ONE_WAY case: the thumb starts in the right slot at progress 0 and
                // ends in the left slot, where the ROUND_TRIP label is drawn.
                helperRect.set(
                    rightRect.left - (rightRect.left - leftRect.left) * progress,
                    leftRect.top,
                    rightRect.right - (rightRect.right - leftRect.right) * progress,
                    leftRect.bottom)

                Logger.logDebug("$tag , progress=$progress , state= ${currentState.value} , helperRect =${helperRect.toShortString()}")
                canvas?.drawBitmap(cachedBitmap!!, helperRect.left , helperRect.top , shadowPaint)
                canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, backgroundPaint)
            }
            else -> {
            }
        }

        // The ONE_WAY label sits over the right slot, where its thumb comes to rest, and is bold
        // only while ONE_WAY is current.
        textPaint.color = if (currentState == ONE_WAY) inactiveToActiveEvaluator.evaluate(progress) else activeToInactiveEvaluator.evaluate(progress)
        textPaint.typeface = if (currentState == ONE_WAY) FontProvider.getBoldFont(context) else FontProvider.getRegularFont(context)
        canvas?.drawText(ONE_WAY.namePersian, 0, ONE_WAY.namePersian.length, rightRect.centerX(), textYCoordinates, textPaint)

        // The ROUND_TRIP label sits over the left slot and takes the color transition and weight
        // opposite to the ONE_WAY label.
        textPaint.color = if (currentState == ROUND_TRIP) inactiveToActiveEvaluator.evaluate(progress) else activeToInactiveEvaluator.evaluate(progress)
        textPaint.typeface = if (currentState == ROUND_TRIP) FontProvider.getBoldFont(context) else FontProvider.getRegularFont(context)
        canvas?.drawText(ROUND_TRIP.namePersian, 0, ROUND_TRIP.namePersian.length, leftRect.centerX(), textYCoordinates, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and asks for exactly 200 by 40 dp, matching the drawing
        // coordinates fixed in init.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so these get their values after the init
     * block; init must not read them, but onDraw, which runs later, can.
     */
    private val blurWidth = 92.intDpToPxCeil()
    private val blurHeight = 34.intDpToPxCeil()

    private fun createBlurredBitmap(width: Int, height: Int): Bitmap {
        // ALPHA_8 stores coverage only, which matches the single-byte U8 element the blur script
        // is created with.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        Logger.logDebug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}]")
        val bitmapCanvas = Canvas(bitmap)
        // The rounded shape fills the whole bitmap at shadowPaint's alpha and gives the blur its
        // source.
        bitmapCanvas.drawRoundRect(RectF(0.0F, 0.0F, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, shadowPaint)

        // RenderScript object
        val renderScript: RenderScript = RenderScript.create(context)
        val scriptIntrinsicBlur  = ScriptIntrinsicBlur.create(renderScript, Element.U8(renderScript))
        // set blur radius
        scriptIntrinsicBlur.setRadius(25F)

        // Input and output allocations share one type, and the blurred result is copied back into
        // the same bitmap, which is returned.
        val inputAllocation: Allocation = Allocation.createFromBitmap(renderScript, bitmap)
        val outputAllocation: Allocation = Allocation.createTyped(renderScript, inputAllocation.type)

        // set input allocation
        scriptIntrinsicBlur.setInput(inputAllocation)

        // generate result
        scriptIntrinsicBlur.forEach(outputAllocation)

        // copy created data to result bitmap
        outputAllocation.copyTo(bitmap)
        Logger.logDebug("$tag bitmap size=[${bitmap.width} , ${bitmap.height}] ")

        // The RenderScript context, script and allocations are created on each call and destroyed
        // here, while the bitmap outlives them as cachedBitmap.
        renderScript.destroy()
        scriptIntrinsicBlur.destroy()
        inputAllocation.destroy()
        outputAllocation.destroy()

        return bitmap
    }

    private fun cancelAnimation() {
        animator?.cancel()
    }

    /**
     * Each call makes a new animator from 0; an earlier one still running is cancelled first so
     * only one sets progress.
     */
    private fun startAnimation() {
        cancelAnimation()
        animator = ObjectAnimator.ofFloat(this, "progress", 0F, 1F).apply {
            // 300 ms for the thumb to cross its 100 dp track.
            duration = 300L
        }
        animator?.start()
    }

    fun setState(type: TripType, animated: Boolean) {
        // Asking for the current state returns before the animator is touched, so a running
        // animation is not restarted.
        if (type == currentState) return

        currentState = type

        if (attached && animated) {
            startAnimation()
        } else {
            // Cancelling first keeps a running animator from overwriting progress after it is
            // pinned to 1.
            cancelAnimation()
            progress = 1F
            // Needed because the progress setter skips the redraw when progress already equals 1.
            invalidate()
        }
    }
}
