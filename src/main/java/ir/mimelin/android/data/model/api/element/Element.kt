/*
 * Holds one element as Gson reads it from the server, with each field bound to its JSON key by
 * @SerializedName and its image in the nested Picture. The class has a no-argument constructor, so
 * keys missing from the JSON keep the defaults shown, null or false.
 */
package ir.mimelin.android.data.model.api.element

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One element of a screen section (a banner, tile or slide): its picture, where a tap leads, and
 * whether it plays as a video.
 */
class Element : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("picture")
    var picture: Picture? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("isVideo")
    var isVideo: Boolean = false

    @SerializedName("isVideoPreview")
    var isVideoPreview: Boolean = false

    @SerializedName("markupKey")
    var markupKey: String? = null

    @SerializedName("buttonText")
    var buttonText: String? = null

    /** Set by the app while the element's banner is still a placeholder; not in the JSON. */
    @Transient
    var isLoading: Boolean = false

    /** Set by the app on the gallery thumbnail that is shown; not in the JSON. */
    @Transient
    var isItemSelected: Boolean = false

    /**
     * Serializable because it is a field of Element, and serializing an element would otherwise
     * fail on it. Java serialization also skips transient fields, so a deserialized copy has
     * drawableRes null and the parent's two flags false.
     */
    class Picture : Serializable {
        @SerializedName("url")
        var url: String? = null

        @SerializedName("placeholder")
        var placeholder: String? = null

        /** A picture of the app's own drawables, shown where there is no url; not in the JSON. */
        @Transient
        var drawableRes: Int? = null
    }
}
