/*
 * Holds a code and its expiry date, both as nullable strings.
 */
package api.shop.response

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CodeInfo(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("expireDate")
    var expireDate: String? = null
) : BaseModel()
