/*
 * Wraps a referrer reply: Gson fills success, info and data, where data is a UserProfile that
 * stays null when the reply carries none.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

import app.invite.UserProfile

data class ReferrerResponse(
    @SerializedName("success") private var isSuccess: Boolean = false,
    @SerializedName("info") private var info: String = "",
    @SerializedName("data") private var data: UserProfile? = null,
) : BaseModel() {


    fun getData() = data

    fun getInfo() = info

    fun isSuccess() = isSuccess

    override fun toString(): String {
        return "ReferrerResponse(isSuccess=$isSuccess, info=$info, data=$data)"
    }
}
