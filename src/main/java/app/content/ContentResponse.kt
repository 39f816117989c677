/*
 * Holds a Gson-parsed reply made of a success flag and an optional data block that carries a list
 * of Element objects. Both data and elements stay null when the JSON omits them.
 */
package app.content

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.element.Element
import java.io.Serializable

/**
 * Reply of services/elements/{section}: the elements (banners and tiles) of one section of a
 * screen, kept as parsed JSON objects.
 */
class ContentResponse : BaseModel() {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: Data? = null

    class Data : Serializable {
        @SerializedName("elements")
        var elements: ArrayList<Element>? = null
    }
}
