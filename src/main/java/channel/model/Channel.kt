/*
 * Gson model of one channel: each field reads the JSON key in its annotation, and since every
 * parameter has a default, absent keys leave nulls, zero or an empty list.
 */
package channel.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * lastReadTime alone is a non-null Long starting at 0, so it can be compared without a null check.
 */
data class Channel(
    @SerializedName("identifier") val identifier: String? = null,
    @SerializedName("messageCount") val messageCount: Int? = null,
    @SerializedName("unread") val unread: Unread? = null,
    @SerializedName("lastReadTime") val lastReadTime: Long = 0,
    @SerializedName("members") val members: Int? = null,
    @SerializedName("latestMessageTime") val latestMessageTime: Long? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("latestMessages") val latestMessages: List<Message> = emptyList(),
    @SerializedName("drawableAvatar") val drawableAvatar: Int? = null,
) : BaseModel() {

    data class Unread(
        @SerializedName("number") val number: Int? = null,
        @SerializedName("exact") val exact: Boolean? = null,
    ) : BaseModel()
}
