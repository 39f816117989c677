package app.cart2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * One titled value of an info list (ItemListView): the purchase order details' delivery, order and
 * payment rows. A long value takes its own line; a price value is formatted as a price.
 */
data class InfoItem(
    @StringRes val titleRes: Int,
    val value: String,
    val hasLongInfoValue: Boolean,
    @ColorRes val titleColorRes: Int,
    @ColorRes val valueTitleRes: Int,
    val priceFormat: Boolean
)
