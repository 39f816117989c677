/*
 * Describes the JSON reply of a markup request, with keys mapped through Gson's SerializedName
 * names. The reply holds a success flag and an optional data object with a list of items. Each
 * item carries a type string plus nullable block fields such as a slider, headings, text, bullets,
 * an image or numbering. Text blocks pair their text, or list of texts, with a color string read
 * from the "color" key.
 */
package app.markup

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MarkupResponse : BaseModel() {

    /**
     * Keeps false, and data keeps null, when the reply leaves the key out.
     */
    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("data")
    val data: MarkupData? = null

    class MarkupData : Serializable {
        @SerializedName("markups")
        val markups: ArrayList<MarkupItem> = arrayListOf()
    }

    /**
     * Every parameter has a default, so a key missing from the reply leaves an empty type or a
     * null block.
     */
    data class MarkupItem(
        @SerializedName("type") val type: String = "",
        @SerializedName("slider") val slider: Slider? = null,
        @SerializedName("heading1") val heading1: Header? = null,
        @SerializedName("heading2") val heading2: Header? = null,
        @SerializedName("normalText") val normalText: NormalText? = null,
        @SerializedName("bullet") val bullet: Bullet? = null,
        @SerializedName("image") val image: Image? = null,
        @SerializedName("numbering") val numbering: Numbering? = null

    ) : Serializable

    data class Slider(
        @SerializedName("links") val links: ArrayList<String> = arrayListOf()
    ) : Serializable

    data class Numbering(
        @SerializedName("texts") val texts: List<String>,
        @SerializedName("color") val textColor: String
    ) : Serializable

    data class NormalText(
        @SerializedName("text") val text: String,
        @SerializedName("color") val textColor: String
    ) : Serializable

    data class Image(
        @SerializedName("link") val link: String = ""
    ) : Serializable

    data class Header(
        @SerializedName("text") val text: String,
        @SerializedName("color") val textColor: String
    ) : Serializable

    data class Bullet(
        @SerializedName("texts") val texts: List<String>,
        @SerializedName("color") val textColor: String
    ) : Serializable
}
