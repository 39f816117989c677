/*
 * Gson-mapped response with a success flag and optional data holding a SelnoRelPhone list; bills
 * starts empty when absent, though its type admits null.
 */
package bills

import app.bill.SelnoRelPhone
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillPageResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: BillsData? = null

    class BillsData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<SelnoRelPhone>? = arrayListOf()
    }
}
