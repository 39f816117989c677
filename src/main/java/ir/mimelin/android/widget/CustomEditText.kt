/*
 * Builds a compound input in code: a title, a row that holds the EditText between the icons
 * together with a unit label and a progress bar, an info line, and a list of suggestion rows.
 * Everything but the field starts hidden. One TextWatcher added in init turns each edit into calls
 * on both change listeners and hides the info line, so a shown error disappears as soon as the
 * user types. A tapped suggestion row writes its value into the field and reports it through
 * mListener. Most setters change a single child and leave the others as they were.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.deeplink.Operator
import app.invite.UserPhoneNumber
import bills.SavedBill
import ir.mimelin.android.R

/**
 * Input field with a title above it, an icon on each side, an info line under it and a list of
 * suggestions that opens under the field. [text] is the field's current text; disabling the view
 * disables the field too.
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Taps on the field and its parts, and a picked suggestion. */
    interface PhoneInputListener {
        /**
         * Every method has an empty body, so a listener overrides only the calls it needs.
         */
        fun onInputClick(view: View) {}
        fun onGuideClick(view: View) {}
        fun onContactClick(view: View) {}
        fun onContactSelected(userPhoneNumber: UserPhoneNumber?) {}
        fun onNumberSelected(userPhoneNumber: UserPhoneNumber?) {}
        /** A tap on the left (minus) icon. */
        fun onDecrementClicked(view: View) {}
        /** A tap on the field, as [onInputClick]. */
        fun onClicked(view: View) {}
        /** A picked suggestion, as [onNumberSelected]. */
        fun onPhoneNumberSelected(userPhoneNumber: UserPhoneNumber?) {}
    }

    /** Every change of the text; a change that leaves the field empty also counts as clearing. */
    interface TextChangeListener {
        /**
         * The only method here without a body; the two clearing calls follow it when the new text
         * is empty.
         */
        fun onTextChanged(text: String?)
        fun onClearText() {}
        fun onTextCleared() {}
        /** Called after each text change has been handed out. */
        fun onTextChangeEnd() {}
    }

    /** Every change of the text, and the keyboard's action key. */
    interface CustomTextChangeListener {
        /**
         * Both methods must be implemented; onEditorAction runs only once setEditorActionListener
         * has been called.
         */
        fun onTextChanged(text: String?)
        fun onEditorAction()
    }

    /** A tap on the left icon when it adds a new entry. */
    interface AddNumberListener {
        fun onAddClick()
    }

    /**
     * Children are added in this order: title, row, bottomInfo, suggestionsView. The row holds
     * rightIcon, editText, unitView, leftIcon and progress. In a right-to-left layout the row's
     * first child, rightIcon, sits at the right end.
     */
    private val titleView = TextView(context)
    private val row = LinearLayout(context)
    private val rightIcon = ImageView(context)
    private val editText = EditText(context)
    private val leftIcon = ImageView(context)
    private val progress = ProgressBar(context)
    private val bottomInfo = TextView(context)
    private val suggestionsView = LinearLayout(context)
    private val unitView = TextView(context)

    /**
     * Each listener is a single slot, and its setter replaces the one set before.
     */
    private var mListener: PhoneInputListener? = null
    private var textChangeListener: TextChangeListener? = null
    private var mAddNumberListener: AddNumberListener? = null
    /**
     * True by default; while it is false, showSuggestions opens nothing.
     */
    private var suggestionsEnabled = true

    init {
        orientation = VERTICAL
        titleView.visibility = GONE
        titleView.setOnClickListener { mListener?.onGuideClick(it) }
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        rightIcon.visibility = GONE
        row.addView(rightIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 lets the field take whatever width the icons, the unit and the
        // progress bar leave.
        row.addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        unitView.visibility = GONE
        row.addView(unitView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        leftIcon.visibility = GONE
        leftIcon.setOnClickListener {
            // The left icon adds an entry when an add listener is set, else it opens the contacts
            mAddNumberListener?.onAddClick() ?: mListener?.onContactClick(it)
            // This runs on every tap, after whichever call the line above made.
            mListener?.onDecrementClicked(it)
        }
        row.addView(leftIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        progress.visibility = GONE
        row.addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        bottomInfo.visibility = GONE
        addView(bottomInfo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        suggestionsView.orientation = VERTICAL
        suggestionsView.visibility = GONE
        addView(suggestionsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        editText.setOnClickListener {
            // Both callbacks receive the whole CustomEditText, not the inner EditText.
            mListener?.onInputClick(this)
            mListener?.onClicked(this)
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any info or error line is hidden on every edit, so setError must be called again
                // after the text changes.
                bottomInfo.visibility = GONE
                textChangeListener?.onTextChanged(s?.toString())
                mTextChangeListener?.onTextChanged(s?.toString())
                // Example: deleting the last character calls onTextChanged("") on both listeners,
                // then onClearText, onTextCleared and onTextChangeEnd; typing "0" skips the two
                // clearing calls.
                if (s.isNullOrEmpty()) {
                    textChangeListener?.onClearText()
                    textChangeListener?.onTextCleared()
                }
                textChangeListener?.onTextChangeEnd()
            }
        })
    }

    /**
     * JvmName renames the accessors to textValue, because the default getText()/setText(String)
     * would clash with the functions of the same signatures below.
     */
    @get:JvmName("textValue")
    @set:JvmName("textValue")
    var text: String
        get() = editText.text.toString()
        set(value) = setText(value)

    fun getText(): String = text

    /** True when nothing but blanks is typed. */
    val isInvalid: Boolean
        get() = text.isBlank()

    fun setText(text: String) {
        editText.setText(text)
        // Puts the cursor after the last character, as typing would.
        editText.setSelection(editText.text.length)
    }

    fun setTitle(title: String) {
        titleView.text = title
        // The title is shown even for an empty string; setup() hides an empty title again.
        titleView.visibility = VISIBLE
    }

    fun setGravityCenter() {
        editText.gravity = Gravity.CENTER
    }

    fun setImeOption(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    /**
     * Renamed for the same reason as text: the default setter would clash with setImeOption(Int).
     */
    @get:JvmName("imeOptionValue")
    @set:JvmName("imeOptionValue")
    var imeOption: Int
        get() = editText.imeOptions
        set(value) { editText.imeOptions = value }

    /**
     * Renamed so that its setter does not clash with setInputType(Int).
     */
    @get:JvmName("inputTypeValue")
    @set:JvmName("inputTypeValue")
    var inputType: Int
        get() = editText.inputType
        set(value) { editText.inputType = value }

    /** The most characters the field takes; 0 means no limit. */
    var maxLength: Int = 0
        set(value) {
            field = value
            // The whole filter array is replaced, so any other filter on the field is dropped; 11
            // allows eleven characters, and 0 or less removes the limit.
            editText.filters = if (value > 0) arrayOf(InputFilter.LengthFilter(value)) else arrayOf()
        }

    /** Shows [unit] (such as the "IR" of a sheba number) beside the input; the text excludes it. */
    fun setAmountUnit(unit: String) {
        unitView.text = unit
        unitView.visibility = VISIBLE
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    /**
     * The field shows its text but takes no typing or focus; taps go to whatever lies over it.
     */
    fun disableInput() {
        // Nothing in this class turns input back on.
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isClickable = false
        editText.isCursorVisible = false
    }

    /** Moves the focus into the input, as the keyboard's Next action of the previous field does. */
    fun requestInputFocus() {
        editText.requestFocus()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun setLeftIcon(@DrawableRes icon: Int) {
        leftIcon.setImageResource(icon)
        leftIcon.visibility = VISIBLE
    }

    /** A null icon hides the left icon (ActionInputView while it loads). */
    fun setLeftIcon(@DrawableRes icon: Int?) {
        // From Kotlin a non-null Int picks the overload above; from Java an Integer picks this one
        // and an int picks the other.
        if (icon == null) leftIcon.visibility = GONE else setLeftIcon(icon)
    }

    /** Kotlin form of the [maxLength] setter. */
    @JvmName("applyMaxLength")
    fun setMaxLength(length: Int) {
        // Going through the property rebuilds the filter; Java sees this function as
        // applyMaxLength, because setMaxLength(int) is the property's setter.
        maxLength = length
    }

    /**
     * Finishes a field built from code (ActionInputView): this field lays itself out in its
     * constructor, so only the title's visibility follows what was set.
     */
    fun setup() {
        titleView.visibility = if (titleView.text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setLeftIconColorTint(@ColorRes color: Int) {
        leftIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /** Runs [listener] on each tap of the right icon. */
    fun setOnRightIconClickListener(listener: () -> Unit) {
        // Replaces any earlier click action of the icon.
        rightIcon.setOnClickListener { listener() }
    }

    /**
     * Makes the field take a price: digits only, written left to right. The text stays plain
     * digits, so it can be read back as a number.
     */
    fun setPriceInputFormat() {
        // The plain number class takes no sign or decimal point, and it replaces any input type
        // set earlier.
        editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        // Keeps the digits left to right even inside a right-to-left layout.
        editText.textDirection = View.TEXT_DIRECTION_LTR
    }

    /** A null icon hides the right icon. */
    fun setRightIcon(@DrawableRes icon: Int?) {
        if (icon == null) {
            rightIcon.visibility = GONE
        } else {
            rightIcon.setImageResource(icon)
            rightIcon.visibility = VISIBLE
        }
    }

    /** The progress takes the left icon's place while [loading]. */
    fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
        // Turning loading off does not bring the left icon back; setLeftIcon must be called for
        // that.
        if (loading) leftIcon.visibility = GONE
    }

    /** Shows [info] under the field in the color [color]. */
    fun setBottomInfo(info: String, @ColorRes color: Int) {
        // The line stays until the next edit of the text, which hides it.
        bottomInfo.text = info
        bottomInfo.setTextColor(ContextCompat.getColor(context, color))
        bottomInfo.visibility = VISIBLE
    }

    /** Shows [info] under the field in [color] (the default text color when null) and [font]. */
    fun setBottomInfo(info: String?, @ColorRes color: Int?, @FontRes font: Int) {
        if (info == null) {
            bottomInfo.visibility = GONE
            return
        }
        bottomInfo.text = info
        // A null colour keeps the current text colour, which may still be the red of an earlier
        // setError.
        color?.let { bottomInfo.setTextColor(ContextCompat.getColor(context, it)) }
        bottomInfo.typeface = ResourcesCompat.getFont(context, font)
        bottomInfo.visibility = VISIBLE
    }

    /** Shows the message [message] under the field in red. */
    fun setError(@StringRes message: Int) {
        setError(context.getString(message))
    }

    fun setError(message: String) {
        // An error is just the info line shown in error_red.
        setBottomInfo(message, R.color.error_red)
    }

    /** The operator of the typed number. */
    fun getOperator(): Operator? = Operator.fromPhoneNumber(text)

    fun setMListener(listener: PhoneInputListener) {
        mListener = listener
    }

    fun setMTextChangeListener(listener: TextChangeListener) {
        textChangeListener = listener
    }

    /** Told of every text change and of the keyboard's action key. */
    var mTextChangeListener: CustomTextChangeListener? = null

    /** Runs [action] when the keyboard's action key is pressed in the field. */
    fun setEditorActionListener(action: () -> Unit) {
        editText.setOnEditorActionListener { _, _, _ ->
            mTextChangeListener?.onEditorAction()
            action()
            // Returning true marks the action as handled, so the key's default action, such as
            // moving to the next field, does not run.
            true
        }
    }

    /** Told of every change of the field's text. */
    fun addTextChangedListener(watcher: TextWatcher) {
        // This watcher runs in addition to the one added in init, not in place of it.
        editText.addTextChangedListener(watcher)
    }

    /** Same as [addTextChangedListener]. */
    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /** The text the empty field shows. */
    @get:JvmName("hintValue")
    @set:JvmName("hintValue")
    var hint: String
        get() = editText.hint?.toString() ?: ""
        set(value) = setHint(value)

    /** The message under the field in red, or null when it shows none. */
    @get:JvmName("errorValue")
    @set:JvmName("errorValue")
    var error: String?
        get() = if (bottomInfo.visibility == VISIBLE) bottomInfo.text.toString() else null
        set(value) {
            // The getter above returns any visible info line, including one set by setBottomInfo;
            // setting null hides the line whatever it shows.
            if (value == null) bottomInfo.visibility = GONE else setError(value)
        }

    /** Moves the focus into the field (the next field of a form). */
    fun focusInput() {
        editText.requestFocus()
    }

    /** Runs [action] each time the field gains focus. */
    fun setOnFocusChangeListener(action: () -> Unit) {
        // Replaces any earlier focus listener of the field; losing focus calls nothing.
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) action() }
    }

    fun setMAddNumberListener(listener: AddNumberListener) {
        mAddNumberListener = listener
    }

    fun setSuggestionsEnabled(enabled: Boolean) {
        suggestionsEnabled = enabled
        // Enabling again does not reopen the list; showSuggestions must be called for that.
        if (!enabled) hideSuggestions()
    }

    /** Opens the suggestion list, when it is enabled and holds something. */
    fun showSuggestions() {
        if (suggestionsEnabled && suggestionsView.childCount > 0) suggestionsView.visibility = VISIBLE
    }

    fun hideSuggestions() {
        suggestionsView.visibility = GONE
    }

    /**
     * Adds phone numbers as suggestions; picking one writes its digits into the field and reports
     * it as the selected number.
     */
    fun addSuggestions(suggestions: List<String>) {
        // Rows are added after the existing ones without clearing them, unlike the two
        // setSuggestionList functions.
        suggestions.forEach { suggestion ->
            addSuggestionRow(suggestion) {
                // Example: "0912 345-6789" is written into the field as "09123456789".
                val number = suggestion.toLatinDigits()
                setText(number)
                hideSuggestions()
                // Each callback gets its own new UserPhoneNumber that holds only the number.
                mListener?.onNumberSelected(UserPhoneNumber(phoneNumber = number))
                mListener?.onPhoneNumberSelected(UserPhoneNumber(phoneNumber = number))
            }
        }
    }

    /**
     * Sets the saved and the recent bills as the suggestions; picking one writes its identifier
     * into the field.
     */
    fun setSuggestionListBill(saved: ArrayList<SavedBill>, recently: ArrayList<SavedBill>) {
        suggestionsView.removeAllViews()
        (saved + recently).forEach { bill ->
            val title = if (bill.billTitle.isNotEmpty()) "${bill.billTitle} - ${bill.identifier}" else bill.identifier
            // A bill with an empty title shows only its identifier, and the field always gets the
            // identifier alone.
            addSuggestionRow(title) {
                // No listener is told about a picked bill; only the text watchers see the change.
                setText(bill.identifier)
                hideSuggestions()
            }
        }
    }

    private fun addSuggestionRow(title: String, onClick: () -> Unit) {
        val row = TextView(context)
        row.text = title
        // This is 12 dp in pixels, for example 36 px at density 3.0.
        val padding = (12 * resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener { onClick() }
        suggestionsView.addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Persian and Arabic digits become Latin ones; separators are dropped. */
    private fun String.toLatinDigits(): String = buildString {
        // Every character outside the three digit ranges is dropped, so "+98 912" becomes "98912".
        this@toLatinDigits.forEach { c ->
            when (c) {
                in '۰'..'۹' -> append('0' + (c - '۰'))
                in '٠'..'٩' -> append('0' + (c - '٠'))
                in '0'..'9' -> append(c)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the field follows this; the icons and the suggestion rows stay clickable.
        editText.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // This replaces the field's listener set in init, so after a call, taps on the field no
        // longer reach onInputClick or onClicked.
        editText.setOnClickListener(l)
    }

    /** Shows again the message under the field (set by [setBottomInfo]), such as a minimum amount. */
    fun showHint() {
        // Shows the last text set on the info line, even an error, or an empty line if none was
        // ever set.
        bottomInfo.visibility = VISIBLE
    }

    /**
     * Sets saved and recent phone numbers as the suggestions; picking one writes it into the field,
     * reports it as the selected number and hands its position and number to [onSuggest].
     */
    fun setSuggestionListPhone(
        suggestionList: ArrayList<UserPhoneNumber>,
        recentList: ArrayList<UserPhoneNumber>,
        onSuggest: ((Int, UserPhoneNumber) -> Unit)? = null
    ) {
        // Positions run across both lists: with two saved numbers, the first recent one is
        // position 2.
        suggestionsView.removeAllViews()
        (suggestionList + recentList).forEachIndexed { position, phone ->
            val title = if (phone.nickname.isNotEmpty()) "${phone.nickname} - ${phone.phoneNumber}" else phone.phoneNumber
            addSuggestionRow(title) {
                // The field gets Latin digits, while mListener and onSuggest receive the original
                // UserPhoneNumber unchanged.
                setText(phone.phoneNumber.toLatinDigits())
                hideSuggestions()
                mListener?.onNumberSelected(phone)
                onSuggest?.invoke(position, phone)
            }
        }
    }

    /** The colours of the typed text and of the hint, as colour resources. */
    fun setHintTextColor(@ColorRes textColor: Int, @ColorRes hintColor: Int) {
        editText.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor))
        editText.setHintTextColor(androidx.core.content.ContextCompat.getColor(context, hintColor))
    }

    /** Empties the field (its text watchers are told). */
    fun clearText() {
        // Example: on a filled field this calls onTextChanged(""), the two clearing calls and then
        // onTextChangeEnd.
        editText.setText("")
    }

    /** Tints the right icon with the color [color]. */
    fun setRightIconColorTint(@ColorRes color: Int) {
        rightIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /** The input's height in pixels (a multi-line field such as an address). */
    fun setFieldHeight(height: Int) {
        // Keeps the existing params, and with them the weight inside the row, changing only the
        // height; new params are made only when none exist.
        editText.layoutParams = editText.layoutParams?.apply { this.height = height }
            ?: LayoutParams(LayoutParams.MATCH_PARENT, height)
        editText.minHeight = height
    }

    /** How many lines the input shows. */
    fun setLineCount(lines: Int) {
        // setLines fixes the field's height to that many lines of text.
        editText.setLines(lines)
    }

    /** Whether the input keeps to one line. */
    fun setSingleLine(singleLine: Boolean) {
        editText.isSingleLine = singleLine
    }
}
