/*
 * Extends the transaction request with the outbound and return request numbers and a list of
 * passenger entries sent together; its title is always empty.
 */
package flight.booking

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.TransactionRequest

class PassengerRequest : TransactionRequest() {
    @SerializedName("departureRequestNumber")
    var departureRequestNumber: String = ""

    @SerializedName("returnRequestNumber")
    var returnRequestNumber: String? = ""

    @SerializedName("passengerData")
    val passengerData = arrayListOf<PassengerRequest2>()
    override fun getTitle(): String {
            return ""
        }
}
