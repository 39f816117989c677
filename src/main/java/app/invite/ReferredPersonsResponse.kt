/*
 * Gson model of referred persons, each with phone, join time, referrer id and invitee count; the
 * list is nullable and can only be read from outside the class.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReferredPersonsResponse : BaseModel() {
    @SerializedName("success") private var isSuccess = false
    @SerializedName("data")    var data: ArrayList<ReferredPerson>? = null
        private set

     data class ReferredPerson(
        @SerializedName("phone")          var phone : String = "",
        @SerializedName("joinedAt")       var joinedAt : String = "",
        @SerializedName("referrerId")     var referrerId : String = "",
        @SerializedName("inviteesCount")  var inviteesCount : Number = -1
    ) : Serializable
}
