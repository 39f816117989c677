/*
 * Builds the view for one showcase category cell: inside a ShimmerFrameLayout, a vertical stack
 * holds an image, a title and a short chip label. The title and label are public so a binder can
 * set their text and visibility, while the image stays private. The outer class only namespaces
 * CategoryItemView.
 */
package ir.mimelin.android.ui.main.sections.showcase.adapter.viewholders

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import app.deeplink.LayoutParamsFactory
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import style.applyChipStyleNew
import util.hide

class CategoryViewHolder {

    class CategoryItemView(context: Context) : ShimmerFrameLayout(context) {

        /**
         * Starts out passed to hide(); its rounded background gets a 1 dp stroke and a 9 dp corner
         * radius.
         */
        val tvSoon: TextView = textView {
            hide()
            text = "بزودی"
            applyChipStyleNew()
            gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                setColor("#CFCFCF".toColorInt())
                setStroke(dip(1), "#DDDDDD".toColorInt())
                // GradientDrawable has no setTextColor or setTextSize, so these two calls resolve
                // to the enclosing TextView.
                setTextColor(color(R.color.white))
                setTextSize(10f)
                setCornerRadius(dip(9f))
            }
        }
        private val imageView = ImageView(context)
        val titleView: TextView = HSTextView(context, R.font.medium, 10f, R.color.text_black_soft).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }

        init {
            addView(verticalLayout {
                addView(imageView, LayoutParamsFactory.createLinear(58, 58, Gravity.CENTER_HORIZONTAL))
                addView(titleView, LayoutParamsFactory.createLinear(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_HORIZONTAL, topMargin = 8))
                // Spans the full width at a fixed 20 dp height, 2 dp below the title.
                addView(tvSoon, lParams(matchParent, dip(20)) {
                    topMargin = dip(2)
                    gravity = Gravity.CENTER_VERTICAL
                })
            }, lParams(matchParent, matchParent))
        }

    }
}
