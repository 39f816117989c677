/*
 * Creates a PriceChip for this Context, backed by PriceChipImp.
 */
package app.cart2

import android.content.Context
import ir.mimelin.android.widget.PriceChipImp

fun Context.createPriceChip(): PriceChip = PriceChipImp(this)
