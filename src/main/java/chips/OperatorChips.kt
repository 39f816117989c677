package chips

import android.content.Context
import app.cart2.ChipView2
import ir.mimelin.android.widget.CustomOperatorChipImp

/** A new operator chip (CustomOperatorChipImp) for OperatorListRadioGroup. */
fun createOperatorChip(ctx: Context): ChipView2 = CustomOperatorChipImp(ctx)
