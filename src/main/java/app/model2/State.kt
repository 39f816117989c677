/*
 * Gson model that carries only an optional name and has no accessors of its own.
 */
package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("name")
    private val name: String? = null
) : BaseModel() {
}
