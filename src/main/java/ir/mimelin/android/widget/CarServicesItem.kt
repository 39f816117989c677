/*
 * Shows a vertical tile with one image above a centred caption on a stroked, rounded background,
 * filled through setValues. It sets its own layout params, so a parent that adds it without params
 * gets its margins and centred gravity.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.util.intDpToPxCeil
import views.setPaddingAll
import views.setPaddingEnd
import views.setPaddingStart

class CarServicesItem
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context) {

    private val txtTitle: TextView
    private val imageView: ImageView
    init {

        orientation = VERTICAL

        // Start and end padding of 8 keep the caption and image off the stroked border.
        setPaddingStart(8.intDpToPxCeil())
        setPaddingEnd(8.intDpToPxCeil())

        this.setBackgroundResource(R.drawable.stroke_default_radius)

        this.txtTitle = HSTextView(context, R.dimen.body_font, 12f, R.color.txt_value).apply {
            this.gravity = Gravity.CENTER_HORIZONTAL
            setPaddingAll(8.intDpToPxCeil())
        }
        this.imageView = ImageView(context).apply {
            // ImageView has no gravity, so this sets the gravity of this layout
            gravity = Gravity.CENTER_HORIZONTAL
        }

        addView(imageView, LayoutParamsFactory.createLinearParamsPxGravity(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL
        ))
        addView(txtTitle, LayoutParamsFactory.createLinearParamsPxGravity(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL
        ))
        // Assigned on the item itself so that a parent adding it without explicit params uses
        // these: wrap size, centred, a top margin of 24 and side margins of 10, all given as float
        // values.
        layoutParams = LayoutParamsFactory.createLinearParamsDpMarginsGravity(
            LayoutParamsFactory.WRAP_CONTENT,
            LayoutParamsFactory.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL,
            marginTop = 24f,
            marginStart = 10f,
            marginEnd = 10f
        )
    }

    // Both values are applied directly on each call; src is a drawable resource id handed to
    // setImageResource.
    fun setValues(
        title: String,
        src: Int
    ) {
        txtTitle.text = title
        imageView.setImageResource(src)
    }

    // The width spec is passed for both dimensions, so the height is measured under the same mode
    // and size limit as the width, and the parent's height spec is not used.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
