package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * The input form of a car-service inquiry (InquireFragment): a VIN / plate toggle, a description,
 * one number field and the submit button at the bottom. The fragment sets every text.
 */
class FragmentInquire(context: Context) : LinearLayout(context) {

    val customToggle = CustomToggleView(context, R.color.colorWhite, R.color.splashscreen).apply {
        setRightIcon(R.drawable.ic_car)
        setRightTitle(getStringRes(R.string.with_plate_number))
        setLeftIcon(R.drawable.ic_plate)
        setLeftTitle(getStringRes(R.string.without_plate_number))
        setImageDrawableBackground()
    }

    val tvDescription = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontProvider.getMediumFont(context)
        setTextColor(context.getColorCompat(R.color.txt_value))
        gravity = Gravity.CENTER_HORIZONTAL
    }

    val etCar = CustomEditText(context)

    val btn: MaterialButton = MaterialButton(
        MaterialComponentsStyles(context).ctx,
        null,
        splitties.views.dsl.material.R.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        includeFontPadding = false
        setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        typeface = ResourcesCompat.getFont(context, R.font.yekan)
        textSize = 14f
        insetTop = 0
        insetBottom = 0
        cornerRadius = context.resources.getDimension(R.dimen.back_btn_height).toInt()
        height = context.resources.getDimension(R.dimen.back_btn_height).toInt()
        // Enabled uses the teal colour, disabled the disabled-button colour.
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.color_teal_100),
                ContextCompat.getColor(context, R.color.btn_disable)
            )
        )
    }

    init {
        orientation = VERTICAL
        val form = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(dip(16), dip(16), dip(16), dip(16))
            addView(customToggle)
            addView(tvDescription, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dip(24)
            })
            addView(etCar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = dip(24)
            })
        }
        addView(ScrollView(context).apply { addView(form) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(btn, LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dip(16), dip(8), dip(16), dip(20))
        })
    }
}
