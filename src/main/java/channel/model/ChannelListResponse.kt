/*
 * Gson model of the channel-list reply: an envelope of success and info around Data, which carries
 * the Channel list plus HelperData paging counts; every field has a default, so a missing key
 * leaves null or an empty list.
 */
package channel.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class ChannelListResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("info") val info: String? = null,
) : BaseModel() {

    data class Data(
        @SerializedName("channels") val channels: List<Channel> = emptyList(),
        @SerializedName("helperData") val helperData: HelperData? = null,
    ) : BaseModel() {

        data class HelperData(
            @SerializedName("numberOfItems") val numberOfItems: Int? = null,
            @SerializedName("numberInPage") val numberInPage: Int? = null,
            @SerializedName("page") val page: Int? = null,
        ) : BaseModel()
    }
}
