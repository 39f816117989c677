package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.annotation.ColorRes
import app.deeplink.Operator
import ir.mimelin.android.Base
import ir.mimelin.android.R

/*
 * How BillPhoneActivity labels the operator under the number field. Operator (data's) has no such
 * members; if it gets them, these are shadowed and can go.
 */

/** The operator's name, from its title resource. */
internal val Operator.persianName: String
    get() = Base.get().getString(title)

/** The text color of the operator's name: the regular text color, the same for every operator. */
@get:ColorRes
internal val Operator.operatorNameTextColor: Int
    get() = R.color.text
