/*
 * Holds an error reply that Gson fills from success, description and error, exposing only error
 * and description.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

class ErrorResponse : BaseModel() {

    @SerializedName("success")
    private var success = false

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("error")
    private var error = ""

    companion object

    fun getError() = error

    fun getDescription() = description
}
