/*
 * Request body that carries the source card's pin, cvv2 and expiration date along with both card
 * numbers. The nested Data reads one data string from the reply.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Unset fields default to empty strings, not null, so Gson still writes them into the JSON.
 */
data class MoneyTransferFinalizeRequest(

    @SerializedName("sourcePan")
    private var sourcePan: String? = "",

    @SerializedName("pin")
    private var pin: String? = "",

    @SerializedName("cvv2")
    private var cvv2: String? = "",

    @SerializedName("expirationDate")
    private var expirationDate: String? = "",

    @SerializedName("destinationPan")
    private var destinationPan: String? = "",

) : Serializable {

    data class Data(

        @SerializedName("data")
        private val data: String

    ) : BaseModel()
}
