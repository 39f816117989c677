/*
 * Stacks a 160dp square logo over a full-width description, with the whole column centred in its
 * space; setLogo and setDescription fill the two parts.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.util.intDpToPxCeil
import ir.mimelin.android.R

/**
 * Shown in place of an empty list: a logo above a centred description.
 */
class EmptyStateView(context: Context) : LinearLayout(context) {

    private val logoView = ImageView(context).apply {
        adjustViewBounds = true
    }

    private val descriptionView = HSTextView(context, R.font.regular, 14f, R.color.colorBody).apply {
        // The view is MATCH_PARENT wide, so this gravity is what puts the text in the middle.
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(logoView, LayoutParams(160.intDpToPxCeil, 160.intDpToPxCeil))
        addView(descriptionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 16.intDpToPxCeil
        })
    }

    fun setLogo(@DrawableRes logoRes: Int) {
        logoView.setImageResource(logoRes)
    }

    fun setDescription(description: String) {
        descriptionView.text = description
    }
}
