/*
 * Draws a custom option pill straight onto the canvas rather than using child views: a rounded
 * outline whose fill, stroke and text colors depend on whether it is checked or pressed. The text
 * is laid out in one of three styles, picked by the bound model's radioType. bind stores a
 * RadioThumbModel and sets the checked state, onSizeChanged computes the bounds, and onDraw paints
 * into them. The view listens to its own touches to show the pressed look and fires performClick
 * on release. An ObjectAnimator writing errorProgress drives an error pulse, which onDraw renders
 * as an accent outline over the normal stroke.
 */
package ir.mimelin.android.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.model.RadioThumbModel
import app.util.ColorTransition
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPx
import app.util.intDpToPxCeil
import ir.mimelin.android.R
import kotlin.math.min

@StabilityInferred(parameters = 0)
open class RadioThumb @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), View.OnTouchListener {
    private  val tag = "RadioThumb"

    private  val typefaceRegular : Typeface?
    private  val typefaceBold: Typeface?
    private  val typefaceMedium: Typeface?
    private  val largeTextSize: Float
    private  val smallTextSize: Float
    /**
     * Radius used for every corner of the filled path and of both outlines: 25dp converted to
     * pixels.
     */
    private  val cornerRadius: Float


    private  val strokePaint: Paint
    /**
     * checked and pressed choose the colors in onDraw, with checked taking priority over pressed.
     */
    private var checked = false
    private var pressed = false

    private val textPaint: TextPaint
    private val fillPaint: Paint
    private var attached = false
    private val progressPaint: Paint
    private var errorAnimator: ObjectAnimator? = null
    /**
     * Drawing area set in onSizeChanged and inset from the view edges; every shape and text
     * position in onDraw is computed from it.
     */
    private val bounds: RectF
    private val path: Path
    private val accentColor: Int

    private val overlayPaint: Paint
    private val textBounds: Rect
    private val colorEvaluator: ColorTransition

    private val textColor: Int
    private val primaryColor: Int
    private val selectedColor: Int
    private val uncheckedFillColor: Int
    private val uncheckedStrokeColor: Int
    private val pressedFillColor: Int
    /**
     * The only mutable color. It starts as the primary color at alpha 50 and is replaced by
     * setSelectedBackgroundColor or setColors.
     */
    private var selectedBackgroundColor: Int

    /**
     * Null until bind; while it is null, onDraw draws the outline with no text.
     */
    private var model: RadioThumbModel? = null


    init {
        val resources = resources
        typefaceRegular = FontProvider.getRegularFont(context)
        typefaceBold = FontProvider.getBoldFont(context)
        typefaceMedium = FontProvider.getMediumFont(context)
        largeTextSize = resources.getDimensionPixelSize(R.dimen.dynamic_radio_large_text_size).toFloat()
        smallTextSize = resources.getDimensionPixelSize(R.dimen.dynamic_radio_small_text_size).toFloat()
        cornerRadius = intDpToPx(25).toFloat()
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bounds = RectF()
        path = Path()
        accentColor = getColorCompat(context, R.color.text)
        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textBounds = Rect()
        // fades from transparent to the accent color while the error animation runs
        colorEvaluator = ColorTransition(Color.TRANSPARENT, accentColor)
        overlayPaint.alpha = 100

        // Feeds suggestedMinimumHeight in onMeasure, so under wrap_content the pill is at least
        // this height plus the 10dp top and bottom padding.
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.dynamic_radio_min_height)
        setPadding(intDpToPxCeil(2), intDpToPxCeil(10), intDpToPxCeil(2), intDpToPxCeil(10))
        // Default params fill the parent's width with wrapped height; a parent that adds the view
        // with its own params replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val typedValue = TypedValue()
        // With resolveRefs true the theme attribute is resolved, and typedValue.data is then used
        // directly as the primary color int.
        context.theme.resolveAttribute(com.yalantis.ucrop.R.attr.colorPrimary, typedValue, true)
        textColor = getColorCompat(context, R.color.hint)
        primaryColor = typedValue.data
        selectedColor = primaryColor
        uncheckedFillColor = ContextCompat.getColor(context, R.color.colorSurface)
        uncheckedStrokeColor = ContextCompat.getColor(context, R.color.hintLight)
        // The pressed fill and the initial selected background are the same color: the primary
        // color's RGB at alpha 50 of 255, about 20% opacity.
        pressedFillColor = Color.argb(
            50,
            Color.red(selectedColor),
            Color.green(selectedColor),
            Color.blue(selectedColor)
        )
        selectedBackgroundColor = Color.argb(
            50,
            Color.red(selectedColor),
            Color.green(selectedColor),
            Color.blue(selectedColor)
        )

        progressPaint.color = accentColor
        progressPaint.style = Paint.Style.STROKE
        // The error outline uses the same stroke width as the normal outline, so the pulse covers
        // it exactly.
        progressPaint.strokeWidth = resources.getDimension(R.dimen.graph_dot_border_width)

        fillPaint.color = uncheckedFillColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.color = uncheckedStrokeColor
        strokePaint.strokeWidth = resources.getDimension(R.dimen.graph_dot_border_width)
        strokePaint.style = Paint.Style.STROKE

        textPaint.textSize = smallTextSize
        textPaint.color = textColor
        textPaint.typeface = FontProvider.getMediumFont(context)
        // Centre alignment makes each drawText x coordinate the middle of the text, which every
        // layout in onDraw relies on.
        textPaint.textAlign = Paint.Align.CENTER
        // The view handles its own touches through onTouch.
        registerTouchListener()
    }

    /**
     * Stores the model and syncs checked from it, with a null model meaning unchecked. It always
     * invalidates, so new text is drawn even when the checked state is unchanged. Returns this for
     * chaining.
     */
    fun bind(model: RadioThumbModel?): RadioThumb {
        this.model = model
        setChecked(model?.checked ?: false)
        invalidate()
        return this
    }

    /**
     * Does nothing before the first startErrorAnimation. Otherwise it stops the animator and
     * resets errorProgress to 0 so the accent outline disappears; the animator reference is kept.
     */
    fun cancelErrorAnimation() {
        if (errorAnimator != null) {
            errorAnimator!!.cancel()
            errorProgress = 0f
            invalidate()
        }
    }

    /**
     * A call with the current value returns early, so no redraw is queued.
     */
    fun setChecked(checked: Boolean) {
        if (this.checked == checked) {
            return
        }
        this.checked = checked
        if (this.checked) {
            fillPaint.style = Paint.Style.FILL
        }
        invalidate()
    }

    /**
     * Animates errorProgress from 0 to 1 over 250 ms, then repeats 4 times, reversing direction
     * each time: up, down, up, down, up. That is five legs or 1250 ms in all, ending at 1, so the
     * accent outline stays until cancelErrorAnimation resets it. The property name string must
     * match the errorProgress setter, which the animator finds by name.
     */
    fun startErrorAnimation() {
        errorAnimator = ObjectAnimator.ofFloat(this, "errorProgress", 0f, 1f)
        errorAnimator?.duration = 250
        errorAnimator?.repeatMode = ValueAnimator.REVERSE
        errorAnimator?.repeatCount = 4
        errorAnimator?.start()
    }

    /**
     * Picks the measured size for one axis: EXACTLY takes the parent's size, AT_MOST the smaller
     * of the wanted and allowed sizes, and UNSPECIFIED the wanted size. For example, wanting 120
     * under AT_MOST 100 gives 100 and logs that content may be cut, while under EXACTLY 200 it
     * gives 200.
     */
    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        var result: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        result = if (specMode == MeasureSpec.EXACTLY) {
            specSize
        } else if (specMode == MeasureSpec.AT_MOST) {
            min(desiredSize, specSize)
        } else {
            desiredSize
        }
        if (result < desiredSize) {
            Logger.logDebug("ChartView The view is too small, the content might get cut")
        }
        return result
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // The path is reused across frames, so it is cleared before the new rounded rect is added.
        path.reset()
        model?.serverValue

        overlayPaint.color = selectedBackgroundColor
        overlayPaint.alpha = 120
        fillPaint.alpha = 200

        // Checked draws text and stroke in the primary color over the selected background. Pressed
        // keeps the normal text color but uses the translucent primary fill and a primary stroke.
        // Any other state gets the surface fill and the light hint stroke.
        if (checked) {
            textPaint.color = primaryColor
            fillPaint.color = selectedBackgroundColor
            strokePaint.color = primaryColor
        } else if (pressed) {
            textPaint.color = textColor
            fillPaint.color = pressedFillColor
            strokePaint.color = primaryColor
        } else {
            textPaint.color = textColor
            fillPaint.color = uncheckedFillColor

            strokePaint.color = uncheckedStrokeColor
        }

        val cornerRadiusFloat: Float = cornerRadius
        // Eight values cover four corners times an x and a y radius, all equal here.
        val radii = floatArrayOf(
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat,
            cornerRadiusFloat
        )

        path.addRoundRect(bounds, radii, Path.Direction.CW)

        // Fill first, then the outline, so the stroke sits on top of the fill's edge.
        canvas?.drawPath(path, fillPaint)

        canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)


        // While errorProgress is above 0, an outline blended from transparent at 0 to the accent
        // color at 1 is drawn over the normal stroke; at 0.5 it is halfway between the two.
        if (errorProgress > 0.0f) {
            progressPaint.color = colorEvaluator.evaluate(errorProgress)
            canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint)
        }

        // Stays true except in type 3, where it reflects whether the model has a subtitle.
        var hasSubtitle = true
        when (model?.radioType) {
            // Type 1 draws one line of displayText centred both ways. Subtracting half of descent
            // plus ascent moves the baseline so the glyphs' middle sits on bounds.centerY(); with
            // ascent -20 and descent 6, the baseline lands at centerY + 7.
            1 -> {
                run {
                    textPaint.typeface = typefaceMedium
                    textPaint.textSize = smallTextSize
                    val finalCenterYPosition =
                        bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                    canvas?.drawText(model?.displayText ?: "", bounds.centerX(), finalCenterYPosition, textPaint)
                }
            }
            // Type 2 draws the price in large bold on the right and displayText in small regular
            // on its left, centring the pair as a group. Widths are measured first, with 6dp added
            // to the text's width as the gap.
            2 -> {

                // text measure
                textPaint.typeface = typefaceMedium
                textPaint.textSize = largeTextSize
                val finalPriceYPosition =
                    bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                val price: String = model?.displayPrice ?: ""

                val priceSize = textPaint.measureText(price)

                textPaint.typeface = typefaceRegular
                textPaint.textSize = smallTextSize
                val finalTextYPosition =
                    bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                val text = model?.displayText ?: ""
                val textSize = textPaint.measureText(text) + intDpToPx(6)
                // Example with centerX 100, a price 60 wide and text 34 wide plus 6: fullSize is
                // 100, so the price's centre goes to 100 + 50 - 30 = 120, spanning 90 to 150.
                val fullSize = priceSize + textSize

                // draw text
                textPaint.typeface = typefaceBold
                textPaint.textSize = largeTextSize

                canvas?.drawText(
                    model?.displayPrice ?: "",
                    bounds.centerX() + fullSize / 2.0f - priceSize / 2.0f,
                    finalPriceYPosition,
                    textPaint
                )
                textPaint.typeface = typefaceRegular
                textPaint.textSize = smallTextSize

                // The text's centre sits 3dp left of centerX minus half the price width: with the
                // numbers above, 100 - 30 - 3 = 67, spanning 50 to 84.
                canvas?.drawText(
                model?.displayText ?: "",
                    bounds.centerX() - priceSize / 2 - intDpToPxCeil(3), finalTextYPosition,
                    textPaint
                )
            }

            // Type 3 draws a bold title with an optional regular subtitle. With no subtitle, an
            // empty one or a null model, the title is centred; otherwise the title moves toward
            // the upper quarter and the subtitle toward the lower quarter.
            3 -> {
                // draw center text
                var finalPrimaryTextYPosition: Float = 0f
                var finalSecondaryTextYPosition: Float = 0f
                hasSubtitle = model?.subTitle?.let { it.isNotEmpty() } ?: false
                textPaint.typeface = typefaceBold
                textPaint.textSize = smallTextSize

                finalPrimaryTextYPosition =
                    if (hasSubtitle) {
                    // centerY is measured from the view's top. In a 100px view at 1x density,
                    // where bounds run from 8 to 92, the title's middle lands at 50 / 2 + 4 = 29.
                    bounds.centerY() / 2 + intDpToPxCeil(4)
                } else {
                    bounds.centerY()
                }

                val primaryString = model?.title ?: ""

                // Centres the title on its measured ink bounds. exactCenterY is usually negative
                // because glyphs sit above the baseline, so subtracting it pushes the baseline
                // down by half the text height.
                textPaint.getTextBounds(primaryString, 0, primaryString.length, textBounds)
                canvas?.drawText(
                    primaryString,
                    bounds.centerX(),
                    finalPrimaryTextYPosition - textBounds.exactCenterY(),
                    textPaint
                )

                // draw value text
                if (hasSubtitle) {
                    textPaint.typeface = typefaceRegular
                    textPaint.textSize = smallTextSize
                    // One and a half times centerY minus 8dp; in the 100px example that is 75 - 8
                    // = 67.
                    finalSecondaryTextYPosition =
                        bounds.centerY() * 3 / 2 - intDpToPxCeil(8)
                    val secondaryString = model?.subTitle ?: ""
                    textPaint.getTextBounds(secondaryString, 0, secondaryString.length, textBounds)
                    canvas?.drawText(
                        model?.subTitle ?: "",
                        bounds.centerX(),
                        finalSecondaryTextYPosition - textBounds.exactCenterY(),
                        textPaint
                    )
                }
            }
            else -> {}
        }

    }

    /**
     * Asks only for the suggested minimum plus padding on each axis. The text drawn in onDraw
     * plays no part, so long text is clipped rather than growing the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //Measure Width
        val minDesiredWidth: Int = suggestedMinimumWidth + paddingLeft + paddingRight

        //Measure Height
        val minDesiredHeight: Int = suggestedMinimumHeight + paddingTop + paddingBottom
        val width: Int = measureDimension(minDesiredWidth, widthMeasureSpec)
        val height: Int = measureDimension(minDesiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sets bounds to left 0, top 8dp, right w and bottom h - 8dp, then narrows them 4dp on
        // each side; for example, 300x100 at 1x density gives 4, 8, 296, 92.
        bounds[0f, intDpToPx(8).toFloat(), w.toFloat()] = (h - intDpToPx(8)).toFloat()
        bounds.inset(intDpToPx(4).toFloat(), 0f)
    }

    /**
     * Returns true for every event, so the view's own click and long-press handling never runs. A
     * press shows on down and move and clears on up or cancel; only up calls performClick, on the
     * view passed in, which is this view once registerTouchListener has run.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        Logger.logDebug("RadioTouch , onTouch " + event?.action)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                pressed = true
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                pressed = false
                v?.performClick()
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                invalidate()
            }
        }
        return true
    }

    fun resetErrorState() {
        cancelErrorAnimation()
    }

    var errorProgress = 0f
        @Keep
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidate()
        }

    fun registerTouchListener() {
        setOnTouchListener(this)
    }

    /**
     * Changes the checked fill without invalidating, so the new color shows at the next draw;
     * setColors does the same but redraws at once.
     */
    fun setSelectedBackgroundColor(@ColorRes color: Int) {
        selectedBackgroundColor = ContextCompat.getColor(context,color)
    }

    fun setColors(@ColorRes bgSelected: Int) {

        selectedBackgroundColor = getColorCompat(context, bgSelected)
        invalidate()
    }
    /**
     * The model's serverValue, or an empty string when no model is bound or the value is null.
     */
    val key:String
        get() = model?.serverValue ?: ""

}
