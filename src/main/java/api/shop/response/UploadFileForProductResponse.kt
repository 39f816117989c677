/*
 * Gson response for a product file upload: a success flag, an info message, and nested Data
 * holding the uploaded file's url and key.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class UploadFileForProductResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("info") val info: String? = null
) : BaseModel() {

    /**
     * fileKey is transient, so Gson neither reads nor writes it; it can only be set in code after
     * parsing.
     */
    data class Data(
        @SerializedName("url") val url: String? = null,
        @SerializedName("key") val key: String? = null,
        @Transient var fileKey: String? = null
    ) : BaseModel()
}
