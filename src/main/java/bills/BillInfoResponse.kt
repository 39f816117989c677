/*
 * Gson-mapped response with a success flag and an optional data wrapper whose info field holds a
 * BillTicketsInfo; both wrappers start null.
 */
package bills

import app.bill.BillTicketsInfo
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillInfoResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: InfoData? = null

    class InfoData : Serializable {
        @SerializedName("info")
        var info: BillTicketsInfo? = null
    }
}
