/*
 * Adds lookups to BillType's companion beside its own fromId(String): an Int overload that returns
 * the server value, the label by value, and the logo by value. All of them scan the constants in
 * declaration order, so digit 3 yields "gas".
 */
package app.deeplink

import ir.mimelin.android.R

/*
 * Lookups of a bill type by its typeId digit or its server value, for the bill screens
 * (AddBillActivity, InquiryItemView).
 */

/** The server value of the first bill type with this typeId (1 water … 5 mobile); null when none. */
fun BillType.Companion.fromId(id: Int): String? = BillType.values().firstOrNull { it.typeId == id }?.value

/** The Persian name of the bill type with this server value; "" when none. */
fun BillType.Companion.labelOf(value: String?): String =
    BillType.values().firstOrNull { it.value == value }?.faName ?: ""

/** The logo drawable of the bill type with this server value; 0 when it has none. */
fun BillType.Companion.iconOf(value: String?): Int = when (value) {
    BillType.WATER.value -> R.drawable.ic_bill_water
    BillType.ELECTRICITY.value -> R.drawable.ic_bill_electricity
    // The three gas kinds share one logo; the municipality, ticket, vehicle and licence kinds fall
    // through to 0.
    BillType.GAS.value, BillType.GASSUBSCRIPTIONCODE.value, BillType.GASBILLID.value -> R.drawable.ic_bill_gas
    BillType.LANDLINE.value -> R.drawable.ic_bill_phone
    BillType.MOBILE.value -> R.drawable.ic_bill_mobile
    else -> 0
}

/** Same as [iconOf]. */
fun BillType.Companion.getIconRes(type: String?): Int = iconOf(type)
