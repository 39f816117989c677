/*
 * Describes a request for the latest invitee count over a period and turns it into string
 * parameters for sending.
 */
package app.invite

import app.util.AccountState
import app.util.PeriodType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LatestInviteesCountRequest(
    @SerializedName("period") private val period: Int? = null,
    @SerializedName("type") private val type: PeriodType = PeriodType.WEEKLY,
    @SerializedName("idType") private val idType: AccountState? = null
) : Serializable {
    /**
     * A null period is sent as "0" and the type key is always written; idType, and for one kind
     * referId, are added only when idType is set.
     */
    fun toMap(): Map<String, String> {
        val data = hashMapOf<String, String>()
        data["period"] = "${period ?: 0}"
        data["type"] = type.type
        idType?.let {
            data["idType"] = "${it.type}"
            // referId goes in only for the REFER_ID kind; if myReferId is null, the string
            // template writes the text "null".
            if (idType?.type == AccountState.REFER_ID.type) {
                data["referId"] = "${idType.myReferId?.id}"
            }
        }
        return data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LatestInviteesCountRequest) return false

        if (period != other.period) return false
        if (type != other.type) return false
        if (idType != other.idType) return false

        return true
    }

    /**
     * A null period hashes like period 0, the same value toMap sends for it, though equals still
     * separates the two.
     */
    override fun hashCode(): Int {
        var result = period ?: 0
        result = 31 * result + type.hashCode()
        result = 31 * result + (idType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LatestInviteesCountRequest(period=$period, type=$type, idType=$idType)"
    }
}
