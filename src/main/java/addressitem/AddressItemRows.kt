package addressitem

import android.content.Context

/*
 * The address row as the list of recurrent donations (app.donation.list.DonationAdapter) builds
 * and fills it: a row with its edit button, a title and one line under it.
 */

/** The row with its edit button ([isIncoming]: the list form, as isForList). */
fun Context.createAddressItemView(isIncoming: Boolean): AddressItemView =
    createAddressItemView(isForList = isIncoming)

/** The title, and under it the subtitle, then the price with its unit and the date where given. */
fun AddressItemView.bind(title: String, subtitle: String, price: String, unit: String, date: String) =
    setInfo(title, listOf(subtitle, "$price $unit".trim(), date).filter { it.isNotEmpty() }.joinToString(" - "), "", "", "")
