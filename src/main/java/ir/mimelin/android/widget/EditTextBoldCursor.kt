/*
 * Extends the AppCompat edit text with setters for hint colour, cursor colour, text direction and
 * cursor visibility. The hint text is kept in hintText, apart from the view's own hint, so
 * setHintVisible can blank it and restore it, and setHintText keeps a hidden hint hidden.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.util.AndroidUtilities

/**
 * An edit text with a wide cursor of its own colour, a hint that can be hidden without losing it,
 * and a cursor that can be held back while its field moves.
 */
open class EditTextBoldCursor(context: Context) : AppCompatEditText(context) {

    private var hintText: CharSequence? = null
    private var hintVisible = true

    fun setHintColor(color: Int) = setHintTextColor(color)

    /** A 2dp bar in [color]. */
    fun setCursorColor(color: Int) {
        // textCursorDrawable exists only from API 29 (Q); on older devices this call changes
        // nothing and the theme's cursor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textCursorDrawable = GradientDrawable().apply {
                setColor(color)
                setSize(AndroidUtilities.dpToPxInt(2), 0)
            }
        }
    }

    fun setHintText(text: CharSequence?) {
        hintText = text
        hint = if (hintVisible) text else null
    }

    /** Hides the hint (while chips stand in the field) or shows it again. */
    fun setHintVisible(visible: Boolean) {
        hintVisible = visible
        hint = if (visible) hintText else null
    }

    /** Right-to-left hints start at the right edge. */
    fun setSupportRtlHint(support: Boolean) {
        // ANY_RTL lays the text out right to left if it holds any right-to-left character;
        // FIRST_STRONG goes by the first strongly directional character.
        textDirection = if (support) View.TEXT_DIRECTION_ANY_RTL else View.TEXT_DIRECTION_FIRST_STRONG
    }

    fun setAllowDrawCursor(allow: Boolean) {
        isCursorVisible = allow
    }
}
