/*
 * Builds one centered tile with a 52dp icon area stacked above a text title. In the icon area a
 * background image sits under a 32dp icon, and an optional badge overlays the top start. All
 * children are created in init and kept as vals, and the setters only change their images,
 * colours, text or badge visibility.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import app.deeplink.LayoutParamsFactory
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.getThemeResourceId
import app.util.intDpToPxCeil
import views.setBackgroundRes

class VitrinRowItemView constructor(
        context: Context
) : LinearLayout(context) {

    val backgroundView: ImageView
    val iconContainer: FrameLayout
    val iconView: ImageView
    val soonBadge: ImageView
    val titleView: HSTextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // This is a process-wide AppCompat switch, so each new tile sets it again for the whole
        // app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The theme's selectableItemBackground gives the whole tile the standard touch feedback.
        setBackgroundRes(context.getThemeResourceId(android.R.attr.selectableItemBackground))
        val frameLayout = FrameLayout(context)
        iconContainer = FrameLayout(context)
        backgroundView = ImageView(context).apply {
            setImageDrawable(getDrawableOrNull(context, R.drawable.online))
        }
        iconContainer.addView(
                backgroundView,
                FrameLayout.LayoutParams(intDpToPxCeil(52), intDpToPxCeil(52))
        )
        // Added after backgroundView, so the icon is drawn on top; centering 32dp in 52dp leaves
        // 10dp on each side.
        iconView = ImageView(context)
        iconContainer.addView(
                iconView,
                FrameLayout.LayoutParams(intDpToPxCeil(32), intDpToPxCeil(32)).apply {
                    gravity = Gravity.CENTER
                })

        frameLayout.addView(
                iconContainer,
                LayoutParamsFactory.createFrameParamsMargins(52, 52f, Gravity.CENTER, 0f, 1f, 0f, 0f))

        // Starts GONE and is added after iconContainer, so once shown it draws over the icon area.
        soonBadge = ImageView(context).apply {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.soon_badge_shape))
            visibility = View.GONE
        }
        frameLayout.addView(
                soonBadge,
                LayoutParamsFactory.createFrameParamsMargins(38, 20f, Gravity.TOP or Gravity.START, 0f, 0f, 32f, 0f)
        )
        addView(
                frameLayout,
                LayoutParamsFactory.createFrameParamsSized(
                        LayoutParamsFactory.wrapContent,
                        55f))
        titleView = HSTextView(context, R.font.roboto_regular, 14f, R.color.black_87).apply {
            gravity = Gravity.CENTER
        }
        addView(
                titleView,
                LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT).apply {
                    topMargin = intDpToPxCeil(8)
                    rightMargin = intDpToPxCeil(8)
                    leftMargin = intDpToPxCeil(8)
                }
        )
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * Only true changes anything; false leaves the badge's current visibility as it is.
     */
    fun showSoonBadge(isSoon: Boolean) {
        if (isSoon)
            soonBadge.visibility = View.VISIBLE
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageDrawable(getDrawableOrNull(context, iconResId))
    }

    fun setIconBackColor(@ColorRes colorResId: Int) {
        // The colour resolved through getColorCompat is passed to setColorFilter, as
        // setIconTitleColor does.
        backgroundView.setColorFilter(context.getColorCompat(colorResId))
    }

    fun setIconColor(@ColorRes colorResId: Int) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, so the drawable keeps its shape and alpha
        // but takes this single colour.
        iconView.setColorFilter(context.getColorCompat(colorResId))
    }


    /**
     * Unlike the two icon setters, this colours the title text through setTextColor and applies no
     * filter.
     */
    fun setIconTitleColor(@ColorRes colorResId: Int) {
        titleView.setTextColor(context.getColorCompat(colorResId))
    }

}
