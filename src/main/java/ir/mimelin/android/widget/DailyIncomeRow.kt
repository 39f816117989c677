/*
 * Shows one daily-profit entry as a white row: the formatted amount on the left, and a
 * right-aligned column with a day label over the time text, followed by a divider. The three text
 * views are created once in init and filled by setValue. Calling setValue again with another
 * DailyProfit overwrites their text.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.invite.DailyProfitResponse.DailyProfit
import app.util.AppHelpers
import app.util.FontProvider
import app.util.intDpToPxCeil
import app.view.tree.TextViewUtils
import java.util.Date

class DailyIncomeRow @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  private val dateView: TextView
  private val nameView: TextView
  private val amountView: TextView

  init {
    // Uses 16dp of padding on the left and right, rounded up to whole pixels, and none on the top
    // or bottom, so the row's height comes from its text.
    setPadding(
      intDpToPxCeil(16),
      0,
      intDpToPxCeil(16),
      0
    )
    orientation = VERTICAL
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))

    val columnRow = LinearLayout(context)
    dateView = TextView(context).apply {
      typeface = FontProvider.getRegularFont(context)
      textSize = 16f
      TextViewUtils.setTextColor(this, ContextCompat.getColor(context, 2131099697))
    }
    nameView = TextView(context).apply {
      typeface = FontProvider.getRegularFont(context)
      textSize = 12f
      TextViewUtils.setTextColor(this, ContextCompat.getColor(context, R.color.grey_notify))
    }
    amountView = TextView(context).apply {
      typeface = FontProvider.getMediumFont(context)
      textSize = 12f
      TextViewUtils.setTextColor(this, ContextCompat.getColor(context, R.color.greyDark))
    }
    columnRow.addView(amountView, LayoutParamsFactory.createLinearParamsGravity(
      LayoutParamsFactory.wrapContent,
      LayoutParamsFactory.wrapContent,
      Gravity.LEFT or Gravity.CENTER_VERTICAL
    ))
    // Date above name, aligned to the right of the row
    val textColumn = LinearLayout(context)
    textColumn.orientation = VERTICAL
    textColumn.addView(dateView, LayoutParamsFactory.createLinearParamsGravity(
      LayoutParamsFactory.wrapContent,
      LayoutParamsFactory.wrapContent,
      Gravity.RIGHT or Gravity.CENTER_VERTICAL
    ))
    textColumn.addView(nameView, LayoutParamsFactory.createLinearParamsGravity(
      LayoutParamsFactory.wrapContent,
      LayoutParamsFactory.wrapContent,
      Gravity.RIGHT or Gravity.CENTER_VERTICAL
    ))
    // Width 0 with weight 1 gives the text column all the width the amount view leaves. Its right
    // gravity then pushes the date and name to the row's right edge.
    columnRow.addView(textColumn, LayoutParamsFactory.createLinearParamsGravityWeight(
      0,
      LayoutParamsFactory.wrapContent,
      1f,
      Gravity.RIGHT or Gravity.CENTER_VERTICAL
    ))
    addView(
      columnRow,
      LayoutParamsFactory.createLinearParamsSized(
        LayoutParamsFactory.matchParent,
        LayoutParamsFactory.wrapContent
      )
    )
    // A full-width divider follows the content row, so each row ends with its own separator.
    addView(
      DividerView(context),
      LayoutParamsFactory.createLinearParamsDpMargins(
        LayoutParamsFactory.matchParent,
        1,
        0F,
        10F,
        0F,
        0F
      )
    )
  }

  fun setValue(dailyProfit: DailyProfit) {
    nameView.text = dailyProfit.time
    // The overall amount is divided by 10 before formatting. For example, an overallRial of 250000
    // appears as the formatted 25000 inside the your_dailyProfit_is_ string.
    amountView.text = context.getString(
      R.string.your_dailyProfit_is_, AppHelpers.formatNumber((dailyProfit.overallRial / 10).toLong())
    )
    // Shifts the current time by `day` whole days in milliseconds, and a null day counts as 0. For
    // day = -3, 86,400,000 × -3 = -259,200,000 ms, which is three days before now, and that date's
    // weekday name is used below.
    val calendar = Date().apply {
      time += (60 * 60 * 24 * (dailyProfit.day?.toLong() ?: 0) * 1000)
    }
    val today = AppHelpers.PersianDate(calendar)
    // Yesterday (-1) uses a fixed Persian label and today (0) uses a string resource. Any other
    // value, including null, shows the weekday name of the shifted date.
    dateView.text = when (dailyProfit.day) {
      -1 -> "دیروز"
      0 -> context.getString(R.string.invite_new_today)
      else -> today.getWeekdayName()
    }
  }
}
