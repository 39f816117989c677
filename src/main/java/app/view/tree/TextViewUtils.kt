package app.view.tree

import android.widget.TextView
import androidx.annotation.ColorInt

/** Static text-view setters. */
object TextViewUtils {
    @JvmStatic
    fun setTextColorInt(textView: TextView, @ColorInt color: Int) {
        textView.setTextColor(color)
    }
}
