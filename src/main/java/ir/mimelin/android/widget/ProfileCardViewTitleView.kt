/*
 * Shows a card title with an icon, both taken from XML attributes, in a FrameLayout with the two
 * children stacked from the right edge.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.getDrawableOrNull
import ir.mimelin.android.R

@StabilityInferred(parameters = 0)
class ProfileCardViewTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val titleView: TextView

    val iconView: ImageView

    init {
        // Reads the texts and srcImage attributes; a missing srcImage yields resource id 0, which
        // is passed to getDrawableOrNull as is.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileCardViewTitleView, defStyleAttr, 0)

        titleView = TextView(context)
        iconView = ImageView(context)

        titleView.text = typedArray.getString(R.styleable.ProfileCardViewTitleView_texts)
        iconView.setImageDrawable(getDrawableOrNull(context, typedArray.getResourceId(R.styleable.ProfileCardViewTitleView_srcImage, 0)))
        // Recycled only after both reads, since the typed array can't be used afterwards.
        typedArray.recycle()

        // apply text attributes
        with(titleView) {
            typeface = FontProvider.getBoldFont(context)
        }

        // add the icon and the title, both aligned to the right
        addView(iconView, LayoutParamsFactory.createFrameParamsGravity(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT,
            Gravity.RIGHT
        ))
        // Both children share the right gravity, so a right margin of 28 pushes the title left and
        // leaves the icon's spot at the edge clear.
        addView(titleView, LayoutParamsFactory.createFrameParamsMargins(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT,
            Gravity.RIGHT,
            0f,
            0f,
            28f,
            0f
        ))
    }

}
