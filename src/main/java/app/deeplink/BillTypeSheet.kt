/*
 * Maps picker row ids to server values by their place in the sheet, not by typeId: row 1 is
 * landline though its typeId is 4.
 */
package app.deeplink

/*
 * The bill type picker of the batch inquiry (BatchInquiryFragment): its sheet rows carry the ids
 * 1 to 5, in the order landline, water, electricity, gas, traffic fine.
 */

/** The server value of the bill type of the picker row with this id; null when none. */
fun BillType.Companion.typeFor(id: Int): String? = when (id) {
    1 -> BillType.LANDLINE.value
    2 -> BillType.WATER.value
    3 -> BillType.ELECTRICITY.value
    4 -> BillType.GAS.value
    5 -> BillType.TICKET.value
    else -> null
}
