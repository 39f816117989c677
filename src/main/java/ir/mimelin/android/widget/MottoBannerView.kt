/*
 * Builds a rounded, flat promotional card entirely in code. It has an icon on one side and a
 * column with a title, a subtitle and a more button on the other, all read from XML attributes at
 * construction. The init block reads and recycles the styled attributes, styles the texts,
 * assembles the text column, and then places the icon and the column in a right-to-left row that
 * fills the card. The only runtime hook is the more button's click handler; nothing shown changes
 * the texts or icon after construction.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.util.FontProvider
import app.util.dpToPx
import app.util.setTextColorCompat

class MottoBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val moreButton = LeftArrowButton(context)
    private val textLayout = LinearLayout(context)
    private val rootLayout = LinearLayout(context)

    init {
        // Zero elevation removes the card shadow, leaving only the 8 dp corner rounding.
        cardElevation = 0.dpToPx().toFloat()
        radius = 8.dpToPx().toFloat()
        // Attribute indices are positions in the R.styleable.MottoBannerView array: 1 is the icon,
        // 3 the title, 0 the subtitle and 2 the button label. The array is recycled right after
        // these reads, so any new attribute must be read before recycle.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MottoBannerView, defStyleAttr, 0)

        iconView.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                typedArray.getResourceId(1, 0)
            )
        )
        titleView.text = typedArray.getString(3)
        subtitleView.text = typedArray.getString(0)
        // getString returns null for an absent attribute. The button then gets an empty label,
        // while the two TextViews treat null as no text.
        moreButton.setText(typedArray.getString(2) ?: "")
        typedArray.recycle()

        iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        titleView.typeface = FontProvider.getRegularFontAlt(context)
        titleView.setTextColorCompat(ContextCompat.getColor(context, 2131099918))
        titleView.textSize = 14f
        subtitleView.typeface = FontProvider.getRegularFontSecondary(context)
        subtitleView.setTextColorCompat(ContextCompat.getColor(context, 2131099846))
        subtitleView.textSize = 11f

        // The vertical column stacks the title, the subtitle and the more button in that order,
        // top to bottom.
        textLayout.orientation = LinearLayout.VERTICAL
        textLayout.addView(
            titleView,
            LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.TOP or Gravity.RIGHT,
                top = 20
            )
        )
        textLayout.addView(
            subtitleView,
            LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.TOP or Gravity.RIGHT,
                top = 5
            )
        )
        textLayout.addView(
            moreButton,
            LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.LEFT,
                top = 30
            )
        )

        rootLayout.orientation = LinearLayout.HORIZONTAL
        // The RTL direction places the first-added child, the icon, at the right, with the text
        // column to its left.
        rootLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        rootLayout.background = ContextCompat.getDrawable(context, 2131230973)
        rootLayout.layoutParams = LayoutParamsFactory.createLinearParamsSized(
            LayoutParamsFactory.matchParent,
            LayoutParamsFactory.matchParent
        )

        // A width of 0 with weight 1 lets the icon take whatever width is left after the
        // wrap-content text column is measured. For example, a 300 px row with a 180 px column
        // leaves 120 px, minus the icon's horizontal margins.
        rootLayout.addView(
            iconView,
            LayoutParamsFactory.createLinearParamsFull(
                0,
                LayoutParamsFactory.wrapContent,
                1f,
                Gravity.CENTER,
                leftMargin = 0,
                topMargin = 20,
                rightMargin = 16,
                bottomMargin = 28
            )
        )
        rootLayout.addView(
            textLayout,
            LayoutParamsFactory.createFrameParamsWithMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.TOP,
                left = 12,
                top = 16,
                bottom = 16
            )
        )
        // The match-parent params set on rootLayout above make the row fill the whole card.
        addView(rootLayout)
    }

    fun setOnMoreClickListener(listener: () -> Unit) {
        // Each call replaces the previous handler. The lambda is wrapped, so it does not receive
        // the clicked View.
        moreButton.setOnClickListener {
            listener()
        }
    }

}
