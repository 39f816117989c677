/*
 * Holds one passenger price row; price is a CharSequence, so it may carry styled text.
 */
package app.uimodel

import androidx.annotation.DrawableRes

data class PassengerPriceModel(
        val type: Int = 2,
        val headerTitle: String = "",
        val passengers: String = "",
        val pricePerPassenger: String = "",
        val price: CharSequence = "",
        @DrawableRes val logo: Int = 0
) {
    companion object
}
