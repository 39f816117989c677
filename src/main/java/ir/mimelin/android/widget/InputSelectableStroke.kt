/*
 * Builds a fixed-height form field framed by a rounded outline instead of an underline. A small
 * logo sits at the top start, and the end icon is visible from the start. The constructor creates
 * the children and picks editMode from the API level, which decides between an editable EditText
 * and a read-only TextView. It ends by calling setNormalMode. activate, setNormalMode and
 * setValueSelected change the title, the error visibility and linePaint's color, then invalidate.
 * dispatchDraw then repaints the outline from bounds, which onSizeChanged keeps in step with the
 * size.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import ir.mimelin.android.R
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.getRegularFont
import app.util.intDpToPxCeil
import app.util.loadRoundedImage
import app.util.toEnglishDigit

/**
 * Built only in code from a Context; it has no AttributeSet constructor, so it cannot be inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class InputSelectableStroke(context: Context) :
    FrameLayout(context) {

    /**
     * Outline rectangle drawn by dispatchDraw and recalculated in onSizeChanged.
     */
    private lateinit var bounds: RectF
    /**
     * Outline paint; only its color lasts between frames, because dispatchDraw resets the width
     * and style every time.
     */
    private lateinit var linePaint: Paint

    /**
     * Drawable whose bounds onSizeChanged places over the logo's 18 dp slot; the API 28+ choice is
     * left untinted, while the older one is tinted with normalColor.
     */
    private val placeholderDrawable: Drawable?
    private val activeState: Int
    private val normalState: Int
    private val selectedState: Int

    /**
     * activeColor tints the title and outline in error mode; normalColor is the resting outline
     * and hint color; setValueSelected picks the title color from unselectedColor or
     * selectedColor.
     */
    private val activeColor: Int
    private val normalColor: Int
    private val unselectedColor: Int
    private val selectedColor: Int

    private var leftIconListener: OnLeftIconClickListener? = null

    private val titleView: TextView
    private val errorView: TextView
    private val valueView: TextView
    private val editView: EditText
    private val logoView: ImageView
    private val leftIconView: ImageView
    /**
     * Set to true by setLeftIconRes and never reset.
     */
    private var hasLeftIcon = false
    /**
     * True from API 28; decides once which of editView or valueView carries the text.
     */
    private val editMode: Boolean
    /**
     * Last mode applied: normal 0, active 1, selected 2.
     */
    private var currentState: Int = 0

    init {

        this.editMode = Build.VERSION.SDK_INT > 27

        val logoId = ViewCompat.generateViewId()
        val actionId = ViewCompat.generateViewId()

        // Marks the layout as drawing content of its own, since dispatchDraw paints the outline.
        setWillNotDraw(false)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        normalColor = getColorCompat(context, R.color.black_50)
        activeColor = getColorCompat(context, R.color.error_red)

        unselectedColor = getColorCompat(context, R.color.tertiaryText)
        selectedColor = getColorCompat(context, R.color.primary_hx)

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.STROKE
        linePaint.color = normalColor
        linePaint.strokeWidth = intDpToPxCeil(1).toFloat()

        bounds = RectF()

        // 18 dp logo pinned 16 dp from the start and 23 dp from the top; it is the same square the
        // placeholder bounds cover, 16 to 34 dp across and 23 to 41 dp down.
        logoView = ImageView(context).apply {
            id = logoId
            layoutParams = LayoutParams(intDpToPxCeil(18), intDpToPxCeil(18)).apply {
                gravity = Gravity.TOP or Gravity.START
                marginStart = intDpToPxCeil(16)
                topMargin = intDpToPxCeil(23)
            }
            scaleType = ImageView.ScaleType.FIT_XY
            addView(this)
        }

        // End icon slot spanning the full height; it is not hidden at creation, and it shows
        // nothing until setLeftIconRes provides a drawable.
        leftIconView = ImageView(context).apply {
            id = actionId
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(null)
            addView(this,
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            updateLayoutParams<LayoutParams> {
                gravity = Gravity.END or Gravity.CENTER
            }
        }

        // Single-line title 48 dp from the left, clear of the logo that ends at 34 dp, and 12 dp
        // from the top, where the outline's top edge sits.
        titleView = TextView(context).apply {
            id = R.id.autocomplete_title
            typeface = getRegularFont(context)
            setTextColor(getColorCompat(context, R.color.tertiaryText))
            maxLines = 1
            textSize = 10f
            addView(this)
            updateLayoutParams<LayoutParams> {
                topMargin = intDpToPxCeil(12)
                leftMargin = intDpToPxCeil(48)
                rightMargin = intDpToPxCeil(16)
            }
        }

        // API 28+ uses the typed editView and keeps valueView detached; older devices attach
        // editView as GONE and show the value in valueView.
        if (editMode) {
            placeholderDrawable = getDrawableOrNull(context, R.drawable.add_member_icon)

            // After the default paste, the whole text is converted through toEnglishDigit and
            // written back. The paste result is returned as is, and a failed conversion leaves the
            // text unchanged.
            editView = object : AppCompatEditText(context) {
                override fun onTextContextMenuItem(id: Int): Boolean =
                    if (id == android.R.id.paste) {
                        super.onTextContextMenuItem(id).also {
                            val text = text.toString()
                            try {
                                val convertedNumber = toEnglishDigit(text)
                                setText(convertedNumber, TextView.BufferType.EDITABLE)
                            } catch (e: Exception) {
                                //ignore
                            }
                        }
                    } else {
                        super.onTextContextMenuItem(id)
                    }
            }.apply {
                setPadding(0, paddingTop, paddingRight, paddingBottom)
                maxLines = 1
                setTextColor(getColorCompat(context, R.color.text))
                background = null
                textSize = 12f
                typeface = getRegularFont(context)
                setHintTextColor(normalColor)
                addView(
                    this,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                )

                // textCursorDrawable can only be set from API 29.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textCursorDrawable = getDrawableOrNull(context, R.drawable.cursor_red)
                }

                // Done action plus single-line input, so the keyboard offers a finish key instead
                // of new lines.
                imeOptions = EditorInfo.IME_ACTION_DONE
                setSingleLine()
            }

            // Never added to the layout in this branch; it only fills the non-null field.
            valueView = TextView(context).apply {
                id = R.id.autocomplete_value
                visibility = View.GONE
            }

        } else {
            placeholderDrawable =
                getDrawableOrNull(context, R.drawable.severity_normal_high)?.also {
                    DrawableCompat.setTint(it, normalColor)
                }

            // Attached but GONE below API 28; setMaxLength and setInputType skip it there.
            editView = AppCompatEditText(context).apply {
                id = R.id.autocomplete_edit
                background = null
                maxLines = 1
                addView(
                        this,
                        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textCursorDrawable = getDrawableOrNull(context, R.drawable.cursor_red)
                }
                imeOptions = EditorInfo.IME_ACTION_DONE
                val padding = intDpToPxCeil(8)
                setPadding(0, padding, paddingRight, padding)
                setTextColor(getColorCompat(context, R.color.text))
                background = null
                textSize = 12f
                typeface = getRegularFont(context)
                setHintTextColor(normalColor)
                visibility = View.GONE
            }

            // Read-only value text, vertically centred, with no extra left inset.
            valueView = TextView(context).apply {
                id = R.id.autocomplete_value
                setPadding(0, paddingTop, paddingRight, paddingBottom)
                setTextColor(getColorCompat(context, R.color.text))
                textSize = 12f
                maxLines = 1
                typeface = getRegularFont(context)
                addView(
                        this,
                        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                            gravity = Gravity.CENTER_VERTICAL
                        }
                )
            }
        }

        // Error text 32 dp from the left, with no top margin and no default message. INVISIBLE
        // keeps its space until activate shows it, and setError supplies the text.
        errorView = TextView(context).apply {
            id = R.id.autocomplete_error
            setTextColor(getColorCompat(context, R.color.error_red))
            textSize = 10f

            addView(this, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = intDpToPxCeil(32)
                })

            visibility = View.INVISIBLE
        }

        updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        activeState = 1
        normalState = 0
        selectedState = 2

        // Called last, once every child and linePaint exist.
        setNormalMode()
    }

    override fun dispatchDraw(canvas: Canvas) {

        // Width and style are reset before every draw, so the outline is always 1 dp wide; of
        // activate's changes, only the color shows.
        linePaint.strokeWidth = intDpToPxCeil(1).toFloat()
        linePaint.style = Paint.Style.STROKE

        // Uses an 8 dp corner radius on bounds; super runs afterwards, so the children paint over
        // the outline.
        canvas?.drawRoundRect(
            bounds, intDpToPxCeil(8).toFloat(), intDpToPxCeil(8).toFloat(),
            linePaint
        )

        super.dispatchDraw(canvas)
    }

    /**
     * Width is EXACTLY the size in the parent's spec and height is EXACTLY intDpToPxCeil(72),
     * whatever the height spec says. For example, EXACTLY 720 by AT_MOST 2000 becomes EXACTLY 720
     * by intDpToPxCeil(72).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                intDpToPxCeil(72),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * At the fixed 72 dp height, the outline runs from 12 dp down to 72 − 16 = 56 dp, so it is 44
     * dp tall, and from 1 dp to the width minus 2 dp across.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(
            intDpToPxCeil(1).toFloat(),
            intDpToPxCeil(12).toFloat(),
            (w - intDpToPxCeil(2)).toFloat(),
            (h - intDpToPxCeil(16)).toFloat()
        )

        // Placeholder bounds match the logo slot: 16 to 34 dp across and 23 to 41 dp down, an 18
        // dp square.
        placeholderDrawable?.setBounds(
            intDpToPxCeil(16),
            intDpToPxCeil(23),
            intDpToPxCeil(34),
            intDpToPxCeil(41)
        )
    }

    /**
     * Error look: the transition starts before the changes so the error line animates in, the
     * title turns bold in activeColor, and the outline takes activeColor.
     */
    fun activate() {
        currentState = activeState
        val set = TransitionSet().apply {
            addTransition(Slide(Gravity.BOTTOM))
            addTransition(Fade())
        }

        TransitionManager.beginDelayedTransition(this, set)

        errorView.visibility = View.VISIBLE
        titleView.setTextColor(activeColor)

        titleView.typeface = getBoldFont(context)
        linePaint.color = activeColor
        linePaint.strokeWidth = intDpToPxCeil(2).toFloat()

        invalidate()
    }

    /**
     * Resting look, animated with the same slide and fade: hidden error, a regular title in
     * tertiary text color, and a normalColor outline.
     */
    fun setNormalMode() {
        currentState = normalState
        val set = TransitionSet().apply {
            addTransition(Slide(Gravity.BOTTOM))
            addTransition(Fade())
        }

        TransitionManager.beginDelayedTransition(this, set)
        errorView.visibility = View.INVISIBLE
        titleView.typeface = getRegularFont(context)
        titleView.setTextColor(getColorCompat(context, R.color.tertiaryText))

        linePaint.color = normalColor
        linePaint.strokeWidth = intDpToPxCeil(1).toFloat()
        invalidate()
    }

    /**
     * An empty url and resId 0 mean the logo and end icon are left as they are.
     */
    fun setValues(
        value: String,
        url: String = "",
        @DrawableRes resId: Int = 0
    ) {
        if (editMode) editView.setText(value)
        else valueView.text = value
        if (url != "") setLogoUrl(url)
        if (resId != 0) setLeftIconRes(resId)
    }

    /**
     * Stores the selected mode for either flag and only recolors the title; the outline keeps its
     * color.
     */
    fun setValueSelected(isSelected: Boolean) {
        currentState = selectedState
        when {
            isSelected -> titleView.setTextColor(selectedColor)
            else -> titleView.setTextColor(unselectedColor)
        }
        invalidate()
    }

    fun setLogoUrl(url: String) {
        logoView.loadRoundedImage(url)
    }

    /**
     * Sets the drawable directly without changing visibility, and marks hasLeftIcon.
     */
    fun setLeftIconRes(resId: Int) {
        leftIconView.setImageDrawable(getDrawableOrNull(context, resId))

        hasLeftIcon = true
    }

    fun setLeftIconColor(@ColorInt color: Int) = leftIconView.setColorFilter(color)


    /**
     * activate runs first so the error line becomes visible, then the message replaces whatever
     * text it had.
     */
    fun setError(@StringRes errorId: Int) {
        activate()
        errorView.text = context.getString(errorId)
    }

    /**
     * Replaces every input filter with one length limit; has no effect below API 28.
     */
    fun setMaxLength(length: Int) {
        if (editMode) editView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setInputType(type: Int) {
        if (editMode) editView.inputType = type
    }

    fun setTitle(title: String) = titleView.setText(title)

    /**
     * Only stores the listener; the interface declares no methods.
     */
    fun setLeftIconCLickListener(listener: OnLeftIconClickListener) {
        this.leftIconListener = listener
    }

    interface OnLeftIconClickListener
}
