/*
 * Models the bills JSON response that Gson fills: a success flag and an optional data object
 * wrapping the saved bills list.
 */
package bills

import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class BillsResponse2 : BaseModel() {

    @SerializedName("success")
    private var success = false

    @SerializedName("data")
    var data: BillsData? = null
        private set

    @StabilityInferred(parameters = 0)
    class BillsData : Serializable {
        @SerializedName("bills")
        var bills: ArrayList<SavedBill> = ArrayList()
            private set
    }
}
