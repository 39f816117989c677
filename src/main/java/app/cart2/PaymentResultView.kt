/*
 * A single call sets the whole banner: the two resources give its text and icon, and the flag
 * picks the colouring.
 */
package app.cart2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.core.ViewHost

/**
 * The banner that tells a shop payment's result (PaymentStatusView): its title and icon, coloured
 * for a success or a failure.
 */
interface PaymentResultView : ViewHost {
    fun showResult(@StringRes titleRes: Int, @DrawableRes iconTitle: Int, isSuccessfulPayment: Boolean)
}
