/*
 * Gson model of a channel-messages reply: Data wraps the Message list and a HelperData with
 * numberOfItems and two Long cursors, all nullable.
 */
package channel.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Unlike the list reply, success is non-null and defaults to false, so a reply without the key
 * reads as failed.
 */
data class ChannelMessagesResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("info") val info: String? = null,
) : BaseModel() {

    data class Data(
        @SerializedName("channelMessages") val channelMessages: List<Message> = emptyList(),
        @SerializedName("helperData") val helperData: HelperData? = null,
    ) : BaseModel() {

        data class HelperData(
            @SerializedName("numberOfItems") val numberOfItems: Int? = null,
            @SerializedName("downCursor") val downCursor: Long? = null,
            @SerializedName("upCursor") val upCursor: Long? = null,
        ) : BaseModel()
    }
}
