/*
 * Request body carrying source and destination card numbers. The nested Data reads a single string
 * from the reply's data key.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardPasswordRequest(

    @SerializedName("sourcePan")
    private val sourcePan: String,

    @SerializedName("destinationPan")
    private val destinationPan: String

) : Serializable {

    data class Data(

        @SerializedName("data")
        private val data: String

    ) : BaseModel()
}
