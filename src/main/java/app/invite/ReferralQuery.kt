/*
 * Serializable query whose map always carries number and type, falling back to "3" and the account
 * type, and adds page and referId only when set.
 */
package app.invite

import app.util.AccountState
import java.io.Serializable

class ReferralQuery(@JvmField var page: Int?, @JvmField var number: String?, @JvmField var type: String?, @JvmField var referrerId: String?) : Serializable {
    fun toQueryMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            this["number"] = number ?: "3"
            this["type"] = type ?: AccountState.ACCOUNT.type
            if (page != null) this["page"] = page!!.toString()
            if (referrerId != null) this["referId"] = referrerId!!
        }
    }
}
