/*
 * Lists account states by string type; each constant carries a mutable, shared refer-id item.
 */
package app.util

import app.invite.ReferIdResponse

enum class AccountState(val type: String, var myReferId: ReferIdResponse.DataItem? = null) {
    ACCOUNT("account"),
    DELETED("deleted"),
    REFER_ID("referId")
}
