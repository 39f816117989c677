/*
 * Builds a fixed-height form field as a FrameLayout. It holds a title, a logo, an optional end
 * icon and an error line. Below them sits either an editable EditText (API 28 and up) or a
 * read-only TextView, and an underline and a placeholder icon are painted straight onto the
 * canvas. The constructor creates every child and then calls setNormalMode, so the field starts
 * with a thin grey underline and a hidden error. activate, setNormalMode and setValueSelected
 * change the title color and typeface, the error visibility and linePaint, then invalidate;
 * setError goes through activate. setValues and the other setters send text and limits to
 * whichever of editView or valueView the editMode branch made visible.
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
import androidx.annotation.ColorRes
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
import app.util.hide
import app.util.intDpToPxCeil
import app.util.loadRoundedImage
import app.util.show
import app.util.toEnglishDigit

/**
 * Built only in code from a Context; it has no AttributeSet constructor, so it cannot be inflated
 * from XML, which is why the lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class InputSelectable(context: Context) : FrameLayout(context) {

    /**
     * Rectangle recomputed from the current size in onSizeChanged.
     */
    private lateinit var bounds: RectF
    /**
     * Paint for the underline; its color and stroke width carry the current mode: normalColor at 1
     * dp in normal mode, activeColor at 2 dp after activate.
     */
    private lateinit var linePaint: Paint

    /**
     * Icon painted at the left edge in dispatchDraw while no end icon has been set; which drawable
     * is used depends on editMode, and if the lookup returns null nothing is painted.
     */
    private val placeholderDrawable: Drawable?
    private val activeState: Int
    /**
     * Mode codes stored in currentState: normal 0, active 1, selected 2, assigned near the end of
     * init.
     */
    private val normalState: Int
    private val selectedState: Int

    /**
     * activeColor marks errors on the title and underline; normalColor is the resting underline,
     * hint and placeholder tint; setValueSelected picks the title color from unselectedColor or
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
     * Set by setLeftIconRes and never cleared; once true, dispatchDraw stops painting
     * placeholderDrawable.
     */
    private var hasLeftIcon = false
    /**
     * True on API 28 and above; fixed for the view's lifetime, it decides whether text goes into
     * editView or valueView.
     */
    private val editMode: Boolean

    /**
     * Last mode applied by activate, setNormalMode or setValueSelected.
     */
    private var currentState: Int = 0

    init {

        this.editMode = Build.VERSION.SDK_INT > 27

        val logoId = ViewCompat.generateViewId()
        val actionId = ViewCompat.generateViewId()

        // Clears the flag that lets a layout skip drawing content of its own, since this view
        // paints the underline and placeholder itself.
        setWillNotDraw(false)

        // The 28 dp left padding keeps the children clear of the placeholder, whose bounds end 28
        // dp from the left.
        setPadding(intDpToPxCeil(28), paddingTop, paddingRight, paddingBottom)
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        normalColor = getColorCompat(context, R.color.grey_line)
        activeColor = getColorCompat(context, R.color.error_red)

        unselectedColor = getColorCompat(context, R.color.tertiaryText)
        selectedColor = getColorCompat(context, R.color.black_80)

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.STROKE
        linePaint.color = normalColor
        linePaint.strokeWidth = intDpToPxCeil(1).toFloat()

        bounds = RectF()

        // End-aligned, full-height slot for the action icon; it starts hidden and empty until
        // setLeftIconRes supplies a drawable.
        leftIconView = ImageView(context).apply {
            id = actionId
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(null)
            addView(
                    this,
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            )
            updateLayoutParams<LayoutParams> {
                gravity = Gravity.END
            }
            hide(this)
        }

        // Multi-line title placed 32 dp in from the padded left edge; its color and weight change
        // with the mode.
        titleView = TextView(context).apply {
            id = R.id.autocomplete_title
            isSingleLine = false
            typeface = getRegularFont(context)
            setTextColor(getColorCompat(context, R.color.text))
            textSize = 10f
            addView(this)
            updateLayoutParams<LayoutParams> {
                leftMargin = intDpToPxCeil(32)
            }
        }

        // 28 dp square logo centred vertically; setLogoUrl fills it.
        logoView = ImageView(context).apply {
            id = logoId
            layoutParams = LayoutParams(intDpToPxCeil(28), intDpToPxCeil(28)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            scaleType = ImageView.ScaleType.FIT_XY
            addView(this)
        }

        // From API 28 the user types into editView and valueView stays detached; below that,
        // editView is attached but GONE and valueView shows the text read-only.
        if (editMode) {
            placeholderDrawable = getDrawableOrNull(context, R.drawable.ic_search)?.also {
                DrawableCompat.setTint(it, normalColor)
            }

            // Overrides paste so that freshly pasted content is rewritten through toEnglishDigit.
            editView = object : AppCompatEditText(context) {
                override fun onTextContextMenuItem(id: Int): Boolean {
                    return if (id == android.R.id.paste) {
                        // The default paste runs first and its result is returned unchanged.
                        // Afterwards the whole field, not only the pasted part, goes through
                        // toEnglishDigit and is written back. Any exception leaves the pasted text
                        // as it was.
                        super.onTextContextMenuItem(id).also {
                            val text = text.toString()
                            try {
                                val convertedNumber = toEnglishDigit(text)
                                setText(convertedNumber, BufferType.EDITABLE)
                            } catch (e: Exception) {
                                //ignore
                            }
                        }
                    } else {
                        super.onTextContextMenuItem(id)
                    }
                }
            }.apply {
                // Zero left padding lines the typed text up with the layout's own padded content
                // edge.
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

                // textCursorDrawable can only be set from API 29, so older devices keep the
                // default cursor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textCursorDrawable = getDrawableOrNull(context, R.drawable.cursor_red)
                }

                // The Done action together with single-line input makes the keyboard show a finish
                // key instead of inserting line breaks.
                imeOptions = EditorInfo.IME_ACTION_DONE
                setSingleLine()
            }

            // Created so the field is non-null, but never added to the layout in this branch.
            valueView = TextView(context).apply {
                id = R.id.autocomplete_value
                visibility = View.GONE
            }

        } else {
            placeholderDrawable = getDrawableOrNull(
                    context,
                    R.drawable.severity_normal_high
            )?.also {
                DrawableCompat.setTint(it, normalColor)
            }

            // Attached but GONE, so nothing can be typed below API 28; setValues and setTextColor
            // use valueView instead, and setMaxLength and setInputType do nothing.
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

            // Read-only display of the value, vertically centred, with an 8 dp inset from the
            // content edge.
            valueView = TextView(context).apply {
                id = R.id.autocomplete_value
                setPadding(intDpToPxCeil(8), paddingTop, paddingRight, paddingBottom)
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

        errorView = TextView(context).apply {
            id = R.id.autocomplete_error
            setTextColor(getColorCompat(context, R.color.error_red))
            setText(R.string.field_empty)
            textSize = 10f
            addView(
                    this,
                    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = intDpToPxCeil(36)
                        leftMargin = intDpToPxCeil(32)
                    }
            )
            visibility = View.INVISIBLE
        }

        updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        activeState = 1
        normalState = 0
        selectedState = 2

        // Runs last because it touches errorView, titleView and linePaint, all of which must
        // already exist.
        setNormalMode()
    }

    /**
     * Paints behind the children. The underline comes first, at measuredHeight minus 22 dp, which
     * is about 50 dp from the top at the fixed 72 dp height. Next comes the placeholder, unless an
     * end icon was set. Only then does super draw the child views on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas?.drawLine(
                0f,
                (measuredHeight - intDpToPxCeil(22)).toFloat(),
                measuredWidth.toFloat(),
                (measuredHeight - intDpToPxCeil(22)).toFloat(),
                linePaint
        )

        if (!hasLeftIcon && canvas != null) placeholderDrawable?.draw(canvas)

        super.dispatchDraw(canvas)
    }

    /**
     * Width is forced to EXACTLY the size in the parent's spec and height to EXACTLY
     * intDpToPxCeil(72), whatever the parent asked. For example, AT_MOST 1080 wide and UNSPECIFIED
     * tall becomes EXACTLY 1080 by EXACTLY intDpToPxCeil(72). A width spec of size 0 gives a
     * zero-width field.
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
     * The placeholder is pinned to a 24 dp square from (4, 20) to (28, 44) dp, inside the 28 dp
     * left padding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(
                intDpToPxCeil(6).toFloat(),
                intDpToPxCeil(12).toFloat(),
                (w - intDpToPxCeil(2)).toFloat(),
                (h - intDpToPxCeil(16)).toFloat()
        )

        placeholderDrawable?.setBounds(
                intDpToPxCeil(4),
                intDpToPxCeil(20),
                intDpToPxCeil(28),
                intDpToPxCeil(44)
        )
    }

    fun activate() {
        currentState = activeState
        val set = TransitionSet().apply {
            addTransition(Slide(Gravity.BOTTOM))
            addTransition(Fade())
        }

        // beginDelayedTransition must come before the changes below: it captures the current
        // state, so the errorView visibility change animates as a slide from the bottom with a
        // fade.
        TransitionManager.beginDelayedTransition(this, set)

        errorView.visibility = View.VISIBLE
        titleView.setTextColor(activeColor)

        titleView.typeface = getBoldFont(context)
        // linePaint is not a view property, so the invalidate call below is what makes the 2 dp
        // activeColor underline appear.
        linePaint.color = activeColor
        linePaint.strokeWidth = intDpToPxCeil(2).toFloat()

        invalidate()
    }

    /**
     * Restores the resting look, animated the same way as activate: hidden error, a regular title
     * in tertiary text color, and a 1 dp underline in normalColor.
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
     * An empty url and resId 0 mean "leave unchanged", so a call with only value keeps any logo
     * and end icon already set.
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
     * Records the selected mode whichever flag is passed, and only recolors the title; the
     * underline and error line keep their current state.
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
     * Resource 0 hides the icon slot and any other id shows it. The drawable is set in both cases,
     * and hasLeftIcon becomes true either way, which turns off the placeholder.
     */
    fun setLeftIconRes(resId: Int) {
        if (resId == 0) {
            hide(leftIconView)
        } else {
            show(leftIconView)
        }
        leftIconView.setImageDrawable(getDrawableOrNull(context, resId))

        hasLeftIcon = true
    }

    /**
     * Tints the end icon with a color filter; takes a color value, not a resource id.
     */
    fun setLeftIconColor(@ColorInt color: Int) = leftIconView.setColorFilter(color)

    /**
     * activate runs first, so the error line slides in and then receives the message text.
     */
    fun setError(@StringRes errorId: Int) {
        activate()
        errorView.text = context.getString(errorId)
    }

    /**
     * Takes a color resource id, resolves it here, and applies it to whichever view shows the
     * value.
     */
    fun setTextColor(@ColorRes color: Int) {
        if (editMode) editView.setTextColor(getColorCompat(context, color))
        else valueView.setTextColor(getColorCompat(context, color))
    }

    /**
     * Replaces all input filters with a single length limit; does nothing below API 28.
     */
    fun setMaxLength(length: Int) {
        if (editMode)
            editView.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    /**
     * Does nothing below API 28, where editView is hidden.
     */
    fun setInputType(type: Int) {
        if (editMode) editView.inputType = type
    }

    fun setTitle(title: String) = titleView.setText(title)

    /**
     * Only stores the listener; OnLeftIconClickListener declares no methods.
     */
    fun setLeftIconCLickListener(listener: OnLeftIconClickListener) {
        leftIconListener = listener
    }

    interface OnLeftIconClickListener
}
