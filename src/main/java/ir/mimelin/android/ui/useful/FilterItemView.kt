/*
 * Lays out a clickable row that, with gravity RIGHT, ends in a small tinted logo beside a column
 * holding a bold title over a smaller subtitle. The constructor builds the children with default
 * colours. setValues then sets the text, the logo and one shared colour for all three, while
 * setValue replaces only the subtitle text.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import app.util.setRippleBackground
import app.util.setVisibleOrGone

class FilterItemView(context: Context) : LinearLayout(context) {

    private val titleView: TextView
    private val subtitleView: TextView
    private val logoView: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        // Only the right edge gets 24dp of padding, which keeps the right-aligned content off that
        // edge.
        setPaddingDp(0, 0, 24, 0)

        // If the ripple background cannot be set, the exception is swallowed and the row stays
        // without that background and is not clickable.
        try {
            setRippleBackground()
            isClickable = true
        } catch (ignored: Exception) {
        }

        titleView = TextView(context).apply {
            setTextColor(context.getColorCompat(2131099876))
            typeface = FontProvider.getBoldFont(context)
            gravity = Gravity.RIGHT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            alpha = 0.8f
        }

        subtitleView = TextView(context).apply {
            setTextColor(context.getColorCompat(2131099876))
            alpha = 0.8f
            typeface = FontProvider.getRegularFont(context)
            gravity = Gravity.RIGHT
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

        // Tinting through a colour filter also recolours any drawable that setValues loads later.
        logoView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setColorFilter(context.getColorCompat(2131099873))
        }
        val textView = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL

            addView(
                titleView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            addView(
                subtitleView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // The text column matches the row height, so its vertical centring lines it up with the
        // logo.
        addView(
            textView, LayoutParamsFactory.createLinearParamsSized(
                LayoutParamsFactory.wrapContent, LayoutParamsFactory.matchParent
            )
        )
        addView(
            logoView,
            LayoutParamsFactory.createLinearParamsGravity(24, 24, Gravity.RIGHT or Gravity.CENTER_VERTICAL).apply {
                // The 8dp left margin is the gap between the text column and the logo.
                leftMargin = intDpToPxCeil(8)
            }
        )
    }

    /**
     * A color of 0 means none was given, so all three views fall back to the defaults used in
     * init; any other value is applied alike to the title, the subtitle and the logo tint.
     */
    fun setValues(@StringRes titleRes: Int, subtitle: String, @DrawableRes logoRes: Int, @ColorRes color: Int = 0) {

        titleView.text = context.getString(titleRes)
        subtitleView.text = subtitle
        // An empty subtitle hides the view, and a non-empty one makes it visible again, so
        // reused views show their new subtitle.
        subtitleView.setVisibleOrGone(subtitle != "")

        titleView.setTextColor(context.getColorCompat(if (color == 0) 2131099876 else color))
        subtitleView.setTextColor(
            context.getColorCompat(
                if (color == 0) 2131099876 else color
            )
        )

        logoView.setImageDrawable(context.getDrawableOrNull(logoRes))
        logoView.setColorFilter(
            context.getColorCompat(
                if (color == 0) 2131099873
                else color
            )
        )
    }

    /**
     * Null becomes empty text, but visibility is left as it is, so a subtitle hidden by setValues
     * stays hidden.
     */
    fun setValue(value: CharSequence?) {
        subtitleView.text = value ?: ""
    }
}
