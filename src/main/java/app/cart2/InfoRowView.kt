/*
 * Builds a constraint-layout row with a string-resource title at the end edge, a short value at
 * the start, and a hidden full-width long value below them. The three text views are created once
 * and exposed through root. setValue sends the text either to the long view or to the short view,
 * and the short view's text can be formatted as a price. setColors overrides each view's default
 * color separately.
 */
package app.cart2

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds
import app.ui.core.LayoutParamsFactory
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.hide
import app.util.show
import app.view.tree.DimensionUtils
import ir.mimelin.android.Base
import ir.mimelin.android.R

class InfoRowView(override val ctx : Context) : ItemCardView {
    private val titleView : TextView = (viewFactory(ctx).createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)) as TextView).apply { id = -1
        typeface = FontProvider.getMediumFont(ctx)
        textSize = 10f
        setTextColor(ContextCompat.getColor(context, R.color.black_text))
    }
    private val valueView : TextView = (viewFactory(ctx).createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)) as TextView).apply { id = -1
        typeface = FontProvider.getMediumFont(ctx)
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.title))
    }

    /**
     * Spans the width below the title and starts hidden; only setValue with hasLongInfoValue fills
     * and shows it.
     */
    private val longValueView : TextView = (viewFactory(ctx).createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)) as TextView).apply { id = -1
        typeface = FontProvider.getMediumFont(ctx)
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.title))
        setGravity(Gravity.RIGHT)
        hide()
    }

    private val rootLayout : ConstraintLayout = ConstraintLayout(wrapCtxIfNeeded(ctx, 0)).apply { id=-1
        addView(titleView, LayoutParamsFactory.create(this, -2, -2).apply {
            endToEnd = 0
            // Aligning the title's top with the value's top keeps both on one line, while the
            // value sits 12dp below the parent top.
            topToTop = ViewIds.existingOrNewId(valueView)
            marginEnd = DimensionUtils.dpToPx(context, 16)
            validate()
        })
        addView(valueView, LayoutParamsFactory.create(this, -2, -2).apply {
            startToStart = 0
            // Ending at the title's start with horizontal bias 0 pins the value to the start side
            // and keeps it from running under the title.
            endToStart = ViewIds.existingOrNewId(titleView)
            horizontalBias = 0f
            topToTop = 0
            topMargin = DimensionUtils.dpToPx(context, 12)
            marginStart = DimensionUtils.dpToPx(context, 16)
            marginEnd = DimensionUtils.dpToPx(context, 24)
            validate()
        })

        // Width 0 with start and end constraints makes the long value fill the space between the
        // 16dp margins.
        addView(longValueView, LayoutParamsFactory.create(this, 0, -2).apply {
            startToStart = 0
            endToEnd = 0
            topToBottom = ViewIds.existingOrNewId(titleView)
            topMargin = DimensionUtils.dpToPx(context, 6)
            marginStart = DimensionUtils.dpToPx(context, 16)
            marginEnd = DimensionUtils.dpToPx(context, 16)
            validate()
        })
    }

    /**
     * A null argument leaves that view's current color unchanged; each non-null id is resolved
     * against that view's own context.
     */
    override fun setColors(colorTitleRes: Int?, colorValueRes: Int?, colorLongValueRes: Int?) {
        colorTitleRes?.let { titleView.setTextColor(ContextCompat.getColor(titleView.context, it)) }
        colorValueRes?.let { valueView.setTextColor(ContextCompat.getColor(valueView.context, it)) }
        colorLongValueRes?.let { longValueView.setTextColor(ContextCompat.getColor(longValueView.context, it)) }
    }


    override fun setValue(title: Int, value: String, hasLongInfoValue : Boolean, isPriceFormat: Boolean) {
        titleView.text = ctx.getString(title)
      // In long mode only longValueView is written; valueView keeps whatever text it had before.
      if(hasLongInfoValue) {
          value?.let {
              longValueView.text = it
              longValueView.show()
          }
      }  else{
          value?.let {
              if(!isPriceFormat){
                  valueView.text = it
              }else {
                  // An empty string skips the update, so the previous text stays.
                  if (it.isNotEmpty()  ) {
                      // toInt throws NumberFormatException on non-numeric text; integer division
                      // truncates, so "12345" becomes 1234 before formatting, followed by two
                      // spaces and the currency_tooman string.
                      valueView.text =
                          AppHelpers.buildStartAlignedSpannable(
                              AppHelpers.formatNumber((it.toInt() / 10).toLong()),
                              "  " + Base.getAppContext().getString(R.string.currency_tooman),
                              Base.getAppContext().getColorCompat(R.color.title),
                              Base.getAppContext().getColorCompat(R.color.black_text),
                              FontProvider.getMediumFont(Base.getAppContext()), FontProvider.getRegularFont(Base.getAppContext()), 12f, 10f
                          )
                  }
              }
          }
      }

    }

    override val root: ConstraintLayout
        get() = rootLayout
}
