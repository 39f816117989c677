/*
 * Gson-mapped response holding a user's referral IDs and their links, plus how many IDs exist
 * against the allowed maximum.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ReferIdResponse(
    @SerializedName("data")
    val data: ReferIds,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseModel() {

    data class ReferIds(
        @SerializedName("referIds")
        val referIds: ArrayList<DataItem>,
        @SerializedName("referIdsCountInfo")
        val info: Info
    ) : BaseModel()

    /**
     * Both counts default to zero when built without arguments.
     */
    data class Info(
        @SerializedName("maxReferIds")
        val maxReferIds: Int = 0,
        @SerializedName("referIdsCount")
        val referIdsCount: Int = 0
    ) : BaseModel()

    /**
     * Either field may be null, so callers must handle a missing link or id.
     */
    data class DataItem(
        @SerializedName("referralLink")
        val referralLink: String? = null,
        @SerializedName("id")
        val id: String? = null
    ) : BaseModel()
}
