/*
 * Builds a single right-to-left statistic row. A title takes all the leftover width on one side,
 * and a formatted value with its unit sits on the other. The row has a two-colour gradient with
 * rounded corners. Its content comes only from the Statistic passed in at construction.
 */
package app.learn.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import app.util.AppHelpers
import app.util.FontProvider
import com.google.android.material.textfield.FontPresets
import learn.IncomeLearnResponse
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.endPadding
import splitties.views.textColorResource

class LearnStatisticView(override val ctx : Context , private val learnStatisticData: IncomeLearnResponse.Statistic) : Ui {

    override val root: LinearLayout = horizontalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        endPadding = dip(8)
        // The gradient runs left to right between the two parsed colours, with 5dp corners.
        background = GradientDrawable().apply {
            setColors(intArrayOf(Color.parseColor("#F4ECFF"), Color.parseColor("#00FFFFFF")))
            cornerRadius = dip(5).toFloat()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }

        // A width of 0 with weight 1 lets the title fill whatever width the value text leaves, so
        // a long value squeezes the title.
        add(textView {
            text = learnStatisticData.title
            textColorResource = R.color.colorGreyBase
            textSize = 10f
            gravity = Gravity.CENTER_VERTICAL
            FontPresets.applyMedium(this)
        }, lParams(
            width = 0, height = matchParent,
            gravity = Gravity.START or Gravity.CENTER_VERTICAL,
            weight = 1f
        ))

        add(textView {
            // A value that parses as a whole number goes through AppHelpers.formatNumber. Anything
            // else, such as "12.5", is shown as given, and null becomes an empty string. The unit
            // likewise falls back to empty.
            setText(
                AppHelpers.buildStartAlignedSpannable(
                    startString = learnStatisticData.value?.toLongOrNull()
                        ?.toLong()?.let { AppHelpers.formatNumber(it) } ?: (learnStatisticData.value ?: ""),

                    endString = learnStatisticData.unit  ?: "",
                    startColor = ContextCompat.getColor(ctx, R.color.colorTextDark),
                    endColor = Color.parseColor("#666666"),
                    startFont = FontProvider.getBoldFont(ctx),
                    endFont = FontProvider.getRegularFont(ctx),
                    startSize = 16f,
                    endSize = 10f
                )

            )
            gravity = Gravity.CENTER_VERTICAL
        }, lParams(wrapContent, matchParent) {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        })

    }
}
