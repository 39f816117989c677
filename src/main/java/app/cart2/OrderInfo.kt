/*
 * Declares a hosted view showing one order's title, optional description, price, date and info.
 */
package app.cart2

import app.ui.core.ViewHost

interface OrderInfo : ViewHost {
    fun setDetails(
        title: String,
        description: String?,
        price: Int,
        date: String,
        info: String
    )
}
