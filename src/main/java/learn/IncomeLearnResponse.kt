/*
 * Models a JSON response that Gson maps through @SerializedName: success, info and an optional
 * Data object whose components list holds learn cards. Each card pairs boolean has-flags with
 * optional payloads: media, badge, statistics, actions, two buttons and a more-action. Media adds
 * two helpers: one formats a duration in seconds as minutes and seconds, and one checks that a
 * dimension string is two integers joined by a colon.
 */
package learn

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.Transient

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and fields
 * missing from the JSON keep these defaults.
 */
data class IncomeLearnResponse(

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("info")
    val info: String? = null,

    ) : BaseModel() {

    data class Data(

        @SerializedName("components")
        val components: List<LearnComponent>? = null,
    )

    /**
     * Nothing ties each has-flag to its payload, so a flag can be true while the matching object
     * or list is null. isLoading is marked transient, so Gson neither reads nor writes it, and
     * each card gets its own MutableStateFlow starting at false.
     */
    data class LearnComponent(

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("section")
        val section: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("hasMedia")
        val hasMedia: Boolean = false,

        @SerializedName("media")
        val media: Media? = null,

        @SerializedName("badge")
        val badge: Badge? = null,

        @SerializedName("hasStatistics")
        val hasStatistics: Boolean? = null,

        @SerializedName("statistics")
        val statistics: List<Statistic>? = null,

        @SerializedName("hasActions")
        val hasActions: Boolean = false,

        @SerializedName("actions")
        val actions: List<Action>? = null,

        @SerializedName("hasFilledButton")
        val hasFilledButton: Boolean = false,

        @SerializedName("filledButton")
        val filledButton: Button? = null,

        @SerializedName("hasTextButton")
        val hasTextButton: Boolean = false,

        @SerializedName("textButton")
        val textButton: Button? = null,

        @SerializedName("hasMore")
        val hasMore: Boolean = false,

        @SerializedName("moreAction")
        val moreAction: MoreAction? = null,

        @SerializedName("isNewComponent")
        val isNewComponent: Boolean = false,

        @JvmField
        @Transient
        val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false), // Для индикации загрузки

    ) : BaseModel()

    data class Button(

        @SerializedName("color")
        val color: String? = null,

        @SerializedName("actionUrl")
        val actionUrl: String? = null,

        @SerializedName("text")
        val text: String? = null,

    ) : BaseModel()

    data class Statistic(

        @SerializedName("unit")
        val unit: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("value")
        val value: String? = null,

        ) : BaseModel()

    data class Action(

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("buttonText")
        val buttonText: String? = null,

        @SerializedName("actionUrl")
        val actionUrl: String? = null,

        ) : BaseModel()

    /**
     * seen is a var, so the same parsed object can be updated in place, for example after the
     * badge is shown.
     */
    data class Badge(

        @SerializedName("seen")
        var seen: Boolean = false,

        @SerializedName("url")
        val url: String? = null,

        ) : BaseModel()

    /**
     * markupKey is a var, so it can be set after parsing, unlike actionUrl.
     */
    data class MoreAction(

        @SerializedName("actionUrl")
        val actionUrl: String? = null,

        @SerializedName("markupKey")
        var markupKey: String? = null,
    ) : BaseModel()

    data class Media(

        @SerializedName("isVideo")
        val isVideo: Boolean = false,

        @SerializedName("pictureUrl")
        val pictureUrl: String? = null,

        @SerializedName("videoUrl")
        val videoUrl: String? = null,

        @SerializedName("duration")
        val duration: Int? = null,     //Длительность видео в секундах

        @SerializedName("dimension")
        val dimension: String? = null, //Размер изображения/видео, например - 16:9

    ) : BaseModel() {

        // Minutes are not capped at 59. For example, 125 gives "02:05", 3725 gives "62:05", and a
        // null duration gives "00:00".
        fun formatDuration(): String {
            val seconds = duration?.mod(60) ?: 0 // кол-во секунд в минуте
            val minutes = duration?.div(60) ?: 0 // кол-во полных минут

            return String.format("%02d:%02d", minutes, seconds)
        }


        // Checks only the format, not the size of the values. "16:9" and "0:0" pass, but "16:"
        // fails because the empty second part does not parse.
        fun hasValidDimension(): Boolean {
            if (dimension == null) {
                return false
            }

            if (':' !in dimension) {
                return false
            }

            // Both parts are split at the first colon. So "16:9:1" fails, because "9:1" is not an
            // integer.
            val firstPart = dimension.substring(0, dimension.indexOf(':'))

            val firstValue = firstPart.toIntOrNull()

            val secondPart = dimension.substring(dimension.indexOf(':') + 1)

            val secondValue = secondPart.toIntOrNull()

            // toIntOrNull accepts a leading sign, so "-16:9" still counts as valid.
            if (firstValue == null || secondValue == null) {
                return false
            }

            return true
        }
    }
}
