/*
 * Models a Gson-parsed reply that nests data, then info, then the list of invitees with their
 * counts and the credit earned from each one. InviteesData and InviteesInfo are inner classes tied
 * to the enclosing response, while Invitee is nested and stands alone.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class InviteesResponse : BaseModel() {
    @SerializedName("success")
    private val isSuccess: Boolean = false

    @SerializedName("data")
    val data: InviteesData? = null


    inner class InviteesData : Serializable {
        @SerializedName("info")
        val info: InviteesInfo? = null
    }

    inner class InviteesInfo : Serializable {
        @SerializedName("levelOneInviteesCount")
        private val levelOneInviteesCount: Int = 0

        @SerializedName("inviteesCount")
        private val inviteesCount: Int = 0

        @SerializedName("invitees")
        val invitees: ArrayList<Invitee>? = null
    }

    /**
     * Invitee overrides neither equals nor hashCode, so two instances compare by identity.
     */
    class Invitee : Serializable {
        @SerializedName("name")
        val name: String? = null

        @SerializedName("levelOneInviteesCount")
        private val levelOneInviteesCount: Int = 0

        @SerializedName("allInviteesCount")
        private val allInviteesCount: Int = 0

        @SerializedName("creditRialFromThisUser")
        private val creditRialFromThisUser: Long = 0
    }
}
