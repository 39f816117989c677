package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A form field of the identity form: its hint (android:hint), the typed text, and a help line
 * under it. Watchers added with [addTextWatcher] hear every change, typed or set.
 */
class FormTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val watchers = ArrayList<TextWatcher>()

    private val input = EditText(context).apply {
        val hintRes = attrs?.getAttributeResourceValue(ANDROID, "hint", 0) ?: 0
        hint = if (hintRes != 0) context.getString(hintRes) else attrs?.getAttributeValue(ANDROID, "hint")
        textSize = 14f
    }

    private val bottomText = TextView(context).apply {
        textSize = 11f
        setTextColor(Color.parseColor("#666666"))
        visibility = GONE
    }

    init {
        orientation = VERTICAL
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(bottomText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var text: String
        get() = input.text.toString()
        set(value) = input.setText(value)

    fun addTextWatcher(watcher: TextWatcher) {
        watchers.add(watcher)
        input.addTextChangedListener(watcher)
    }

    fun setBottomTextViewText(text: String) {
        bottomText.text = text
        bottomText.visibility = VISIBLE
    }

    /** Lets the watchers hear the current text again (after it was set in code). */
    fun refreshState() {
        watchers.forEach { it.afterTextChanged(input.text) }
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
