/*
 * Contract for a price-picking view host, created as CreditPurchaseView. Callers register
 * listeners for count, recurrence toggle, price choice and confirm. They push in prices, the
 * title, notify options and credit info. They read back the selected price, recurrence state, pay
 * button and price input.
 */
package app.cart2

import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.CustomEditText
import java.util.ArrayList
import kotlin.Pair

interface PriceSelectorView  : ViewHost{
    fun setOnCountChangedListener(listener: (Int) -> Unit)
    /**
     * Registers the toggle listener and a separate onAfterPayment callback in a single call.
     */
    fun setOnRecurrentToggleListener(listener: (Boolean) -> Unit,onAfterPayment:()->Unit)
    fun setOnPriceSelectedListener(listener: (Int) -> Unit)
    fun setOnConfirmListener(listener: () -> Unit)

    fun setPrice(price: Int)
    fun setPrices(prices: ArrayList<Pair<Int, Boolean>>, chipSpanCount: Int)
    fun getChipSpanCount(): Int
    fun setTitleRes(titleRes: Int)
    fun setNotifyOptions(notifyCreditFinished: Boolean, notifyAfterPayment: Boolean)


    fun showCreditInfo(isCreditEnough: Boolean, creditInfo: String)
    fun setRecurrentSet(isRecurrentSet: Boolean)
    fun isRecurrentSet(): Boolean
    fun setButtonEnabled(isEnable: Boolean)
    fun hasCredit(): Boolean
    fun showInfo(info : String)
    fun getPayButton(): MaterialButton
    fun getSelectedPrice(): Int
    fun getPriceInput(): CustomEditText



}
