/*
 * Declares a payment card exposing its container and buy button, with setters for content,
 * continuous payment, theme colors and selection state.
 */
package app.cart2

import android.widget.FrameLayout
import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton

interface PaymentCardView : ViewHost {

    /**
     * The layout that wraps this card's content.
     */
    val container: FrameLayout
    /**
     * period defaults to null, so callers may leave it out.
     */
    fun setData(
        titleRes: Int,
        description: String,
        donatedPrice: Int,
        imageRes: Int,
        period: Int? = null,
    )

    fun setContinuousPayment(isContinuousPayment: Boolean)

    val buyButton: MaterialButton

    fun setCardThemeColor(backColor: Int? = null, strokeColor: Int, iconRes: Int? = null)

    fun setSelected(selected: Boolean)

    fun setCardColors(backColor: Int?, strokeColor: Int)

    fun isChecked(): Boolean
}
