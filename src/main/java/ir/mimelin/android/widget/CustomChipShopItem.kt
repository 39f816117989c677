/*
 * Creates a checkable chip with an add-item icon, a 2dp gray stroke, a white background, 10dp
 * corners and a fixed default label. Everything is set in the initializer, so a bare construction
 * is ready to show.
 */
package ir.mimelin.android.widget

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.pager.setPaddingVertical
import app.view.tree.setTextColorRes
import com.google.android.material.chip.Chip
import ir.mimelin.android.R

class CustomChipShopItem(ctx: Context) : Chip(ctx) {

    init {
        chipIcon = AppCompatResources.getDrawable(ctx, R.drawable.new_ic_add_item)
        chipStrokeWidth = intDpToPx(2)
        setChipStrokeColorResource(R.color.gray_chip)
        isCheckable = true
        setTextColorRes(R.color.light_gray_hint)
        setChipBackgroundColorResource(R.color.white)
        chipCornerRadius = intDpToPx(10)
        setPaddingVertical(intDpToPxCeil(10))
        chipStartPadding = intDpToPx(8)
        text = "کاستوم چیپ"
    }
}
