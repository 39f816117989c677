/*
 * Request body carrying one referer id, which Gson writes under the key refererid and which can be
 * set after construction.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RefererBody(
    @SerializedName("refererid")
    private var refererId: String = "",
): Serializable{

    fun setRefererId(refererId: String) {
        this.refererId = refererId
    }

    override fun toString(): String {
        return "RefererBody(refererid=$refererId)"
    }
}
