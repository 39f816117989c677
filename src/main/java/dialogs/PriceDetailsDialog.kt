/*
 * Wraps a DetailBottomSheet made on the given context. setItems passes the rows to the sheet as a
 * new ArrayList and returns this dialog, so a caller can chain show after it.
 */
package dialogs

import android.content.Context
import app.ui.transactionresult.DetailBottomSheet
import app.uimodel.PassengerPriceModel

/**
 * The price breakdown of a booking (a route header, then one row per passenger type), shown in a
 * [DetailBottomSheet].
 */
class PriceDetailsDialog(context: Context) {
    private val sheet = DetailBottomSheet(context)

    fun setItems(items: List<PassengerPriceModel>): PriceDetailsDialog {
        sheet.addItems(ArrayList(items))
        return this
    }

    fun show() {
        sheet.show()
    }
}
