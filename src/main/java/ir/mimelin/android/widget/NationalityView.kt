/*
 * A fixed 200×40 dp two-option switch: a rounded background, a sliding accent pill with a blurred
 * shadow, and two labels. currentState picks where the pill rests: IR on the right, OTHER on the
 * left. progress, from 0 to 1, places the pill between the two slots. setState and toggleState
 * change the state and, while the view is attached, run an ObjectAnimator that drives progress,
 * with each step redrawing. The shadow bitmap is blurred once with RenderScript on the first draw
 * and then cached.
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
import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink.NationalityType
import ir.mimelin.android.R
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil

@StabilityInferred(parameters = 0)
class NationalityView(context: Context) : View(context) {

  private val TAG = "NationalityView"
  /**
   * Kept so that cancelAnimation can stop a running slide when the state is set without animation.
   */
  private var startAnimator: ObjectAnimator? = null

  private val bgColor = context.getColorCompat(R.color.colorBottomSheetHandleValue)

  private val accentColor = context.getColorCompat(R.color.colorChipBgValue)
  private val primaryColor = context.getColorCompat(R.color.colorPrimaryValue)
  private val textColor = context.getColorCompat(R.color.textColorWhiteValue)

  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = bgColor
    style = Paint.Style.FILL
  }

  private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = accentColor
    // Alpha 100 of 255. The same paint tints the cached ALPHA_8 shadow when it is drawn, so the
    // shadow shows in the accent color at this transparency.
    alpha = 100
  }

  private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = accentColor
    style = Paint.Style.FILL
  }

  private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    color = textColor
    textSize = intDpToPx(12).toFloat()
    typeface = FontProvider.getBoldFont(context)
    textAlign = Paint.Align.CENTER
  }

  private val bgRect = RectF()
  private val clipPath = Path()

  /**
   * These sizes are forced by onMeasure. The 20 dp radius is half the height, so the background
   * ends are semicircles.
   */
  private val viewHeight = intDpToPx(40).toFloat()
  private val viewWidth = intDpToPx(200).toFloat()
  private val cornerRadius = intDpToPx(20).toFloat()


  private val leftRect = RectF()
  private val rightRect = RectF()

  private val leftShadowRect = RectF()
  private val rightShadowRect = RectF()

  private val helperRect = RectF()


  private val forwardColorEvaluator = ColorTransition(textColor, primaryColor)
  private val reverseColorEvaluator = ColorTransition(primaryColor, textColor)


  @set:Keep
  var progress = 1.0f
    set(value) {
      if (field == value) return
      field = value
      invalidate()
    }

  /**
   * Assigning this directly neither animates nor redraws; setState does both.
   */
  var currentState = NationalityType.IR

  private var cachedBitmap: Bitmap? = null

  /**
   * Updated by the attach and detach callbacks; setState only animates while this is true.
   */
  private var attached = false


  init {
    with(bgRect) {
      set(0f, 0f, viewWidth, viewHeight)
    }

    with(leftRect) {
      set(
        intDpToPx(4).toFloat(),
        intDpToPx(4).toFloat(),
        intDpToPx(96).toFloat(),
        intDpToPx(36).toFloat(),
      )
    }

    with(leftShadowRect) {
      set(
        leftRect.left,
        leftRect.top + intDpToPxCeil(1),
        leftRect.right,
        leftRect.bottom + intDpToPxCeil(3),
      )
    }

    // Mirrors leftRect from the right edge, so with a 200 dp width it spans 104 to 196 dp.
    with(rightRect) {
      set(
        viewWidth - intDpToPx(96),
        intDpToPx(4).toFloat(),
        viewWidth - intDpToPx(4),
        intDpToPx(36).toFloat(),
      )
    }

    with(rightShadowRect) {
      set(
        rightRect.left,
        rightRect.top + intDpToPx(1),
        rightRect.right,
        rightRect.bottom + intDpToPxCeil(3),
      )
    }
  }

  private fun startProgressAnimation() {
    // Every start runs progress from 0 to 1 over 300 ms. At 0 the pill sits on the previous slot,
    // so it slides from the old side to the new one.
    val animator = ObjectAnimator.ofFloat(this, "progress", 0.0f, 1.0f)
    startAnimator = animator
    startAnimator?.duration = 300
    startAnimator?.start()
  }

  /**
   * 92×34 dp, rounded up: as wide as a slot but 2 dp taller, so drawn at the pill's top-left it
   * shows a strip below the pill.
   */
  private val bitmapWidth = intDpToPxCeil(92)
  private val bitmapHeight = intDpToPxCeil(34)

  private fun createBlurredBitmap(w: Int, h: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8).also {
      Logger.logDebug("$TAG bitmap size=[${it.width} , ${it.height}]")
    }
    val canvas = Canvas(bitmap)
    val r = RectF(0f, 0f, w.toFloat(), h.toFloat())
    canvas.drawRoundRect(r, cornerRadius, cornerRadius, shadowPaint)

    val rs = RenderScript.create(context)
    // U8 matches the single-channel ALPHA_8 bitmap. 25 is the top of ScriptIntrinsicBlur's radius
    // range.
    val blur = ScriptIntrinsicBlur.create(rs, Element.U8(rs))
    blur.setRadius(25f)

    val inAlloc = Allocation.createFromBitmap(rs, bitmap)
    val outAlloc = Allocation.createTyped(rs, inAlloc.type)
    blur.setInput(inAlloc)
    blur.forEach(outAlloc)
    outAlloc.copyTo(bitmap).also {
      Logger.logDebug("$TAG bitmap size=[${bitmap.width} , ${bitmap.height}] ")
    }

    rs.destroy()
    blur.destroy()
    inAlloc.destroy()
    outAlloc.destroy()

    return bitmap
  }

  fun toggleState() {
    // IR switches to OTHER, and any other value switches to IR.
    val newState = when (currentState) {
      NationalityType.IR -> NationalityType.OTHER
      else -> NationalityType.IR
    }
    setState(newState, true)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }

  override fun onDraw(canvas: Canvas) {
    clipPath.reset()
    // The pill below sets this paint to accentColor, so it is reset here; otherwise the next
    // frame's background would be drawn in the accent color.
    bgPaint.color = bgColor
    canvas?.drawRoundRect(
      bgRect,
      cornerRadius,
      cornerRadius,
      bgPaint
    )

    Logger.logDebug("$TAG bgRect          =${bgRect.toShortString()} w = ${bgRect.width()} , h = ${bgRect.height()}")
    Logger.logDebug("$TAG leftRectF       =${leftRect.toShortString()} w = ${leftRect.width()} , h = ${leftRect.height()}")
    Logger.logDebug("$TAG leftShadowRectF =${leftShadowRect.toShortString()} w = ${leftShadowRect.width()} , h = ${leftShadowRect.height()}")
    Logger.logDebug("$TAG rightRectF      =${rightRect.toShortString()} w = ${rightRect.width()} , h = ${rightRect.height()}")
    Logger.logDebug("$TAG rightShadowRectF=${rightShadowRect.toShortString()} w = ${rightShadowRect.width()} , h = ${rightShadowRect.height()}")

    bgPaint.color = accentColor

    // This baseline centers the text vertically. ascent is negative, so with ascent −11 px and
    // descent 3 px the baseline sits 4 px below the center. Both slots share top and bottom, so
    // this one value serves both labels.
    val yPos = rightRect.centerY() - (textPaint.descent() + textPaint.ascent()) * .5f

    when (currentState) {
      NationalityType.IR -> {
        if (cachedBitmap == null) {
          cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
        }

        // The pill moves from leftRect at progress 0 to rightRect at 1. At 0.5 its left edge is 4
        // + (104 − 4) × 0.5 = 54 dp.
        helperRect.set(
          leftRect.left + (rightRect.left - leftRect.left) * progress,
          rightRect.top,
          leftRect.right + (rightRect.right - leftRect.right) * progress,
          rightRect.bottom
        )

        // The shadow is drawn before the pill, so the pill hides all of it except the strip below.
        canvas?.drawBitmap(
          (cachedBitmap!!),
          helperRect.left,
          helperRect.top,
          shadowPaint
        )

        canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, bgPaint)
      }
      NationalityType.OTHER -> {

        if (cachedBitmap == null) {
          cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
        }

        // Mirror of the IR case: the pill goes from rightRect at progress 0 to leftRect at 1.
        helperRect.set(
          /* left = */ rightRect.left - (rightRect.left - leftRect.left) * progress,
          /* top = */  leftRect.top,
          /* right = */  rightRect.right - (rightRect.right - leftRect.right) * progress,
          /* bottom = */  leftRect.bottom
        )

        Logger.logDebug("$TAG , progress=$progress , state= ${currentState.value} , helperRect =${helperRect.toShortString()}")

        canvas?.drawBitmap(
          (cachedBitmap!!),
          helperRect.left,
          helperRect.top,
          shadowPaint
        )
        canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, bgPaint)
      }
      else -> {}
    }

    // The selected side's label uses reverseColorEvaluator and the other label uses
    // forwardColorEvaluator, both at the same progress. The typeface follows the state at once,
    // not progress.
    textPaint.color = when (currentState) {
      NationalityType.IR -> reverseColorEvaluator.evaluate(progress)
      else -> forwardColorEvaluator.evaluate(progress)
    }

    textPaint.typeface = when (currentState) {
      NationalityType.IR -> FontProvider.getBoldFont(context)
      else -> FontProvider.getRegularFont(context)
    }

    canvas?.drawText(
      NationalityType.IR.namePersian,
      0,
      NationalityType.IR.namePersian.length,
      rightRect.centerX(),
      yPos,
      textPaint
    )

    textPaint.color = when (currentState) {
      NationalityType.OTHER -> reverseColorEvaluator.evaluate(progress)
      else -> forwardColorEvaluator.evaluate(progress)
    }

    textPaint.typeface = when (currentState) {
      NationalityType.OTHER -> FontProvider.getBoldFont(context)
      else -> FontProvider.getRegularFont(context)
    }

    canvas?.drawText(
      NationalityType.OTHER.namePersian,
      0,
      NationalityType.OTHER.namePersian.length,
      leftRect.centerX(),
      yPos,
      textPaint
    )
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(this.viewWidth.toInt(), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(this.viewHeight.toInt(), MeasureSpec.EXACTLY),
    )
  }

  fun setState(type: NationalityType, animated: Boolean) {
    if (type == currentState) return
    currentState = type
    if (attached && animated) {
      startProgressAnimation()
    } else {
      // When the view is detached or no animation is wanted, any slide is cancelled and the pill
      // jumps to its end position. progress may already be 1, and then its setter skips the
      // redraw, so invalidate is called here explicitly.
      cancelAnimation()
      progress = 1.0f
      invalidate()
    }
  }

  private fun cancelAnimation() {
    startAnimator?.cancel()
  }
}
