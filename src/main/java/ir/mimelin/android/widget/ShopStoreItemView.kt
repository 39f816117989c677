/*
 * Builds a store tile in code: a rounded, flat card holding a vertical stack of a logo image, a
 * title and a subtitle, each centred horizontally. Every view gets a generated id. The three
 * children are added in that order, which is also their top-to-bottom order inside the container.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.view.tree.TextViewUtils
import app.util.intDpToPx

class ShopStoreItemView(context: Context) : MaterialCardView(context) {

    private val iconView: ImageView
    private val titleView: TextView
    private val subtitleView: TextView

    init {
        id = View.generateViewId()
        // An 8 dp corner radius with zero elevation gives a flat rounded card with no shadow.
        radius = 8.intDpToPx().toFloat()
        cardElevation = 0.intDpToPx().toFloat()
        iconView = ImageView(context).apply {
            TextViewUtils.setViewBackground(this, R.drawable.bg_card_store_logo)
            id = View.generateViewId()
        }
        // Title and subtitle use the same font and size and differ only in their colour resource.
        titleView = HSTextView(context, R.font.dana_medium, 14f, R.color.colorTitle).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            id = View.generateViewId()
        }
        subtitleView = HSTextView(context, R.font.dana_medium, 14f, R.color.dark_mint_two_fifteen_crick).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER_HORIZONTAL
        }

        val container = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            addView(iconView, LayoutParamsFactory.createLinearParamsGravityMargins(64, 64, Gravity.CENTER_HORIZONTAL, 8, 12, 8))
            addView(titleView, LayoutParamsFactory.createLinearParamsGravityMargins(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_HORIZONTAL, 16, 12, 16))
            addView(subtitleView, LayoutParamsFactory.createLinearParamsGravityMargins(LayoutParamsFactory.wrapContent, LayoutParamsFactory.wrapContent, Gravity.CENTER_HORIZONTAL, 8, 12, 8, 8))
        }
        // The vertical container is the only child added to the card here and is asked to fill it,
        // centred.
        addView(container, LayoutParamsFactory.createLinearParamsGravityMargins(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent, Gravity.CENTER, 16, 8, 16, 24))
    }


}
