/*
 * Maps the server's reply to a refund call. The top level has a success flag, info text and a data
 * object. That object holds penalty, pay, wage, discount and total amounts, a transaction id and
 * an automatic-refund flag, along with the flights and per-passenger penalties.
 */
package flight.booking

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.transaction.Transaction
import java.io.Serializable

/**
 * Only data is public here, and inside RefundData only flights and penaltyPassengers are. Callers
 * read the quote through those three.
 */
class RefundResponse : BaseModel() {

    @SerializedName("success")
    private val success: Boolean = false

    @SerializedName("data")
    val data: RefundData? = null

    @SerializedName("info")
    private val info: String = ""

    class RefundData : Serializable {

        @SerializedName("totalPenaltyAmount")
        private val totalPenaltyAmount: Int = 0

        @SerializedName("totalPayAmount")
        private val totalPayAmount: Int = 0

        @SerializedName("refundWage")
        private val refundWage: Int = 0

        @SerializedName("totalAmount")
        private val totalAmount: Int = 0

        @SerializedName("discountAmount")
        private val discountAmount: Int = 0

        @SerializedName("transactionId")
        private val transactionId: Int = 0

        @SerializedName("isAutomaticRefunded")
        private val isAutomaticRefunded: Boolean = false

        @SerializedName("flights")
        val flights: List<Transaction.AirlineTicket.Flight>? = null

        /**
         * Defaults to an empty list when the key is missing. Its elements are Serializable, which
         * Java serialization of RefundData needs.
         */
        @SerializedName("penaltyPassengers")
        val penaltyPassengers: ArrayList<PenaltyPassengers> = arrayListOf()

        @SerializedName("identifier")
        private val identifier: String = ""

    }
}
