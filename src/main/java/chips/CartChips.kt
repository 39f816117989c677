package chips

import android.content.Context
import app.cart2.ChipView
import ir.mimelin.android.widget.CustomCartChipImp

/** A filter chip of a list screen (tag, title, checked state), as the cart chips are drawn. */
fun createCartChip(context: Context): ChipView = CustomCartChipImp(context)
