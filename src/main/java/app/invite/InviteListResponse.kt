/*
 * Models a Gson-parsed reply whose data object carries two lists of invites, one of them for
 * deleted refer ids. InviteList is an inner class, so each instance keeps a reference to the
 * response that encloses it, while Invite is nested and stands alone.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class InviteListResponse : BaseModel() {

    @SerializedName("success")
    private val isSuccess: Boolean = false

    @SerializedName("data")
    val data: InviteList? = null

    inner class InviteList : Serializable {
        @SerializedName("invitees")
        private val invitees: ArrayList<Invite>? = null

        @SerializedName("inviteesForDeletedReferIds")
        val inviteesForDeletedReferIds: ArrayList<Invite>? = null
    }

    /**
     * Every constructor parameter has a default, so Kotlin also gives this class a no-argument
     * constructor, and missing fields stay empty or zero.
     */
    class Invite(
        @SerializedName("referId") private val referId: String = "",
        @SerializedName("referalLink") private val referalLink: String = "",
        @SerializedName("directInviteesCount") val directInviteesCount: Int = 0,
        @SerializedName("inviteesCount") private val inviteesCount: Int = 0
    ) : Serializable {
        /**
         * All four fields are compared, so two entries with the same referId but different counts
         * are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Invite) return false

            if (referId != other.referId) return false
            if (referalLink != other.referalLink) return false
            if (directInviteesCount != other.directInviteesCount) return false
            if (inviteesCount != other.inviteesCount) return false

            return true
        }

        /**
         * Folds the same four fields with multiplier 31, so equal invites always hash equally.
         */
        override fun hashCode(): Int {
            var result = referId.hashCode()
            result = 31 * result + referalLink.hashCode()
            result = 31 * result + directInviteesCount
            result = 31 * result + inviteesCount
            return result
        }

        override fun toString(): String {
            return "Invite(referId=$referId, referalLink=$referalLink, directInviteesCount=$directInviteesCount, inviteesCount=$inviteesCount)"
        }
    }
}
