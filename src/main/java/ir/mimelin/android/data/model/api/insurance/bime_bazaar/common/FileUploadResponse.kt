/*
 * Gson-mapped result of a file upload: a success flag, an info message and an optional Data block
 * holding the returned paths.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
data class FileUploadResponse(
    @SerializedName("data") var data: Data? = null,
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("info") var info: String? = null
) : BaseModel() {

    /**
     * filePathToShow is private, so Gson can still fill it by reflection but other code reads only
     * filePathForRequestBody.
     */
    data class Data(
        @SerializedName("filePathForRequestBody") val filePathForRequestBody: String? = null,
        @SerializedName("filePathToShow") private val filePathToShow: String? = null
    ) : BaseModel()
}
