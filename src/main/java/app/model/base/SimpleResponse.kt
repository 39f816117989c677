/*
 * Minimal reply model: Gson fills five keys, but only success and info are exposed, and they
 * default to false and empty when absent.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

class SimpleResponse : BaseModel() {

    @SerializedName("success")
    private var success: Boolean = false

    @SerializedName("error")
    private var error: Int? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("englishDescription")
    private var englishDescription: String? = null

    @SerializedName("info")
    private var info: String = ""

    fun getInfo() = info

    fun isSuccess() = success

}
