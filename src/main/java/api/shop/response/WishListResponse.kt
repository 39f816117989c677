/*
 * Parses a wish-list call into a success flag, optional info text and a Data item that holds an ID
 * and a favorite state.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class WishListResponse(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseModel() {
    /**
     * Gson skips the transient isSuccessResponse field, which is set only in code.
     */
    data class Data(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("isFavorite")
        val isFavorite: Boolean = false,
        // Not serialized; only kept locally
        @Transient
        @JvmField
        val isSuccessResponse: Boolean = true
    ) : BaseModel()
}
