/*
 * Holds one quick-access entry as a mutable, serializable data class: accessType carries one of
 * the QUICK_ACCESS_* codes (0 to 6), the matching nullable payload field carries its details, and
 * isPin marks pinned entries. The companion's error codes are negative, so they never collide with
 * those type codes.
 */
package ir.mimelin.android.data.database.repository.quickaccess

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@Keep
@StabilityInferred(parameters = 0)
data class QuickAccess(
        var id: Long = 0,
        var accessType: Int = 0,
        var accessTopUp: AccessTopUp? = null,
        var accessNetPackage: AccessNetPackage? = null,
        var accessAddCredit: AccessAddCredit? = null,
        var accessCharity: AccessCharity? = null,
        var isPin: Boolean = false
) : Serializable {

    /**
     * isSpecial and specialTitle are declared in the body, so equals, hashCode, copy and toString
     * ignore them, and two entries that differ only here compare equal.
     */
    var isSpecial = false
    var specialTitle = ""

    companion object {
        const val QUICK_ACCESS_ADDED = 0
        const val QUICK_ACCESS_TOPUP = 1
        const val QUICK_ACCESS_BILL = 2
        const val QUICK_ACCESS_MOBILE_PACKAGE = 3
        const val QUICK_ACCESS_ADD_CREDIT = 4
        const val QUICK_ACCESS_WITHDRAWAL = 5
        const val QUICK_ACCESS_CHARITY = 6
        const val ERROR_MAX_QUICK_ACCESS_REACHED = -1
        const val ERROR_QUICK_ACCESS_EXIST = -2
        const val ERROR_QUICK_ACCESS_CAN_NOT_ADD = -3
        const val MAX_VITRIN_ITEMS = 3
        const val MAX_QUICK_ACCESS_COUNT = 20
        const val ITEM_NORMAL = 105
        const val ITEM_PIN = 106

    }

    @Stable
    class AccessTopUp


    @Stable
    class AccessNetPackage


    @Stable
    class AccessAddCredit


    @Stable
    class AccessCharity

}
