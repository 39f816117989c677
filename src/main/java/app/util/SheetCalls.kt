/*
 * Reads the status-bar colour from an Activity's window and adapts TextWatcher to a single
 * callback.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** The window's current status bar colour; transparent outside an activity. */
fun getStatusBarColor(context: Context): Int =
    if (context is Activity) context.window.statusBarColor else Color.TRANSPARENT

/** Calls [listener] with the field's whole text after each change. */
fun EditText.setOnTextChangedListener(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        // Only afterTextChanged is used, once the edit is applied.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as an empty string, so listener always gets non-null
            // text.
            listener(s?.toString() ?: "")
        }
    })
}
