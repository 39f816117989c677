/*
 * Holds a list of sort options with a success flag and info text. Each option pairs a key with a
 * label read from the "persian" field.
 */
package api.shop.response

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel

data class SortKeysResponse(
        @SerializedName("data")
        val sortList: List<SortItem>? = null,
        @SerializedName("success")
        val success: Boolean? = null,
        @SerializedName("info")
        val info: String? = null) : BaseModel() {


    /**
     * Both fields are nullable, so code using an option must cope with a missing key or label.
     */
    data class SortItem(@SerializedName("key")
                        val key: String? = null,
                        @SerializedName("persian")
                        val persian: String? = null)

}
