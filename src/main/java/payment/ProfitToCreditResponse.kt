/*
 * Reply whose data is the package-level Data, so it carries only minRial.
 */
package payment

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ProfitToCreditResponse(

    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    private val success: Boolean? = null

) : BaseModel()
