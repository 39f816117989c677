/*
 * Builds a category tile in code inside a ShimmerFrameLayout, so the whole tile can shimmer. The
 * tile is one vertical column: a 58-unit icon, a centered title, and a small rounded badge with
 * fixed text that starts hidden. The image, title and badge views are public fields, so a binder
 * can fill them and reveal the badge. Nothing here starts the shimmer or changes visibility after
 * construction.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.shimmer.ShimmerFrameLayout

import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

import app.deeplink.LayoutParamsFactory
import app.text.ChipStyler

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout

import app.util.hide

class ShopCategoryItemView(context: Context) : ShimmerFrameLayout(context) {

    /**
     * Stays hidden until a caller shows it.
     */
    val tvSoon: TextView
    val imageView: ImageView
    val tvTitle: TextView

    init {
        val soonBadge = textView {
            hide()

            text = "بزودی"
            ChipStyler.style(this)
            gravity = Gravity.CENTER_VERTICAL

            // This drawable belongs to this badge alone: a grey fill with a 1dp lighter grey
            // stroke and 9dp corners, under white 10sp text. With the 20dp height set below, 9dp
            // corners give a near-pill shape.
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#CFCFCF"))
            drawable.setStroke(dip(1), Color.parseColor("#DDDDDD"))

            setTextColor(color(R.color.white))
            textSize = 10f

            drawable.cornerRadius = dip(9f)
            background = drawable
        }

        tvSoon = soonBadge

        val linearLayout = verticalLayout()

        imageView = ImageView(context)

        val titleView = HSTextView(context, 2131296263, 10f, R.color.black_flat)
        titleView.gravity = Gravity.CENTER_HORIZONTAL

        tvTitle = titleView

        linearLayout.addView(imageView, LayoutParamsFactory.createLinearParamsGravity(58, 58, Gravity.CENTER_HORIZONTAL))
        linearLayout.addView(
            tvTitle,
            LayoutParamsFactory.createLinearParamsGravityMargins(
                LayoutParamsFactory.wrapContent,
                LayoutParamsFactory.wrapContent,
                Gravity.CENTER_HORIZONTAL,
                topMargin = 8,
            )
        )

        // The badge spans the column's full width at 20dp tall and sits 2dp under the title. It is
        // added last, so it ends the stack.
        val soonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, linearLayout.dip(20))
        soonParams.topMargin = linearLayout.dip(2)
        soonParams.gravity = Gravity.CENTER_VERTICAL
        linearLayout.addView(tvSoon, soonParams)

        val rootParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // -1 is FrameLayout's unspecified gravity, which it places at top-start. Because the
        // column fills the frame, that placement has no visible effect.
        rootParams.gravity = -1
        addView(linearLayout, rootParams)
    }

}
