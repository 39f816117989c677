/*
 * A single TextView that callers rewrite with updateStatus. Each call sets both the text and the
 * colour, so an earlier error colour never lingers.
 */
package app.cart2

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.core.ViewHost
import app.util.FontProvider
import ir.mimelin.android.R

/**
 * The credit line beside the add-credit button of the recurrent donation form: how long the credit
 * lasts, or, in the error colour, that it is not enough.
 */
class CreditStatusView(override val ctx: Context) : ViewHost {
    override val root: TextView = TextView(ctx).apply {
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        typeface = FontProvider.getMediumFont(ctx)
    }

    fun updateStatus(info: String, isError: Boolean) {
        root.text = info
        // The error red resource when isError is set, otherwise the body text colour.
        root.setTextColor(ContextCompat.getColor(ctx, if (isError) R.color.error_red else R.color.body_text))
    }
}
