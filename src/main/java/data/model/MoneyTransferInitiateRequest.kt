/*
 * Request body that starts a transfer between two card numbers. It sends the amount in rials as
 * text together with client device details and an optional description. The nested Data reads the
 * reply's data string.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field except description defaults to an empty string and is sent. description defaults to
 * null, which Gson's default settings leave out.
 */
data class MoneyTransferInitiateRequest(

    @SerializedName("sourcePan")
    private var sourcePan: String? = "",

    @SerializedName("destinationPan")
    private var destinationPan: String? = "",

    @SerializedName("amountRial")
    private var amountRial: String? = "",

    @SerializedName("clientDeviceId")
    private var clientDeviceId: String? = "",

    @SerializedName("clientUserAgent")
    private var clientUserAgent: String? = "",

    @SerializedName("description")
    private var description: String? = null

) : Serializable {

    data class Data(

        @SerializedName("data")
        private val data: String

    ) : BaseModel()
}
