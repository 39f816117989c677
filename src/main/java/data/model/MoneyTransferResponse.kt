/*
 * Gson model for a transfer reply. It holds a success flag and an optional MoneyTransferResult
 * with the identifier, receiver name, both card numbers and the amount.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

class MoneyTransferResponse : BaseModel() {

    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("data")
    var data: MoneyTransferResult? = null
        /**
         * Callers can only read data. Gson sets it through reflection, and it stays null when the
         * reply has no data key.
         */
        private set

    /**
     * Each field starts as an empty string, so a missing key reads as "" rather than null.
     */
    class MoneyTransferResult : BaseModel() {
        @SerializedName("identifier")
        var identifier: String = ""
            private set

        @SerializedName("receiverName")
        var receiverName: String = ""
            private set

        @SerializedName("sourcePan")
        var sourcePan: String = ""
            private set

        @SerializedName("destinationPan")
        var destinationPan: String = ""
            private set

        /**
         * The amount is kept as text exactly as received.
         */
        @SerializedName("amountRial")
        var amountRial: String = ""
            private set

    }

}
