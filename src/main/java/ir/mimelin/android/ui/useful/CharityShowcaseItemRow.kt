/*
 * Builds a vertical, centred tile with a 48dp icon above a title and the theme's selectable
 * background for touch feedback; callers fill it through setTitle and setIcon.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import ir.mimelin.android.widget.HSTextView
import app.util.getThemeResourceId
import app.util.intDpToPxCeil
import app.util.loadSmallRoundedImage
import views.setBackgroundRes

class CharityShowcaseItemRow(context: Context) : LinearLayout(context) {

    private val iconView: ImageView
    private val titleView: HSTextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // This switch is process-wide, not per view, so each row creation sets it again with the
        // same effect.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        setBackgroundRes(getThemeResourceId(context, android.R.attr.selectableItemBackground))

        iconView = ImageView(context)
        // The icon is fixed at 48dp square whatever the size of the loaded image.
        val logoParams = FrameLayout.LayoutParams(intDpToPxCeil(48), intDpToPxCeil(48)).apply {
            gravity = Gravity.CENTER
        }
        addView(iconView, logoParams)

        titleView = HSTextView(context, 2131296264, 10f, 2131099782).apply {
            gravity = Gravity.CENTER
        }

        // The 8dp top margin separates the title from the icon, and the side margins keep a long
        // title off the tile edges.
        val titleParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = intDpToPxCeil(8)
            rightMargin = intDpToPxCeil(8)
            leftMargin = intDpToPxCeil(8)
        }

        addView(titleView, titleParams)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setIcon(iconUrl: String) {
        iconView.loadSmallRoundedImage(iconUrl)
    }
}
