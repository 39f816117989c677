/*
 * Holds one Gson-parsed wallet history entry built from info, transaction and user objects and
 * turns it into display values: an icon chosen by entry type and transaction kind, a colour chosen
 * by the sign of the amount, a formatted issue time and a subtitle naming who the transaction was
 * for. Each display getter reads the nested objects through safe calls, so any of them may be
 * absent. Strings come from the application context of Base.getInstance(), so that instance must
 * be ready before subtitle is read.
 */
package app.invite

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.util.AppHelpers
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable

class WalletItem(
    @SerializedName("info") val info: WalletInfo? = null,
    @SerializedName("transaction") val transaction: WalletTransaction? = null,
    @SerializedName("user") private val user: WalletUser? = null
) : Serializable {

    /**
     * Starts at 1 and is left out of equals, hashCode and toString, so changing it never alters
     * how items compare.
     */
    var state: Int = 1

    /**
     * Admin credit changes and blocking give a closed lock, unblocking gives an open lock, and
     * "profit" defers to the transaction kind. Any unmatched type or kind, or a missing info or
     * transaction, returns 0. For example, type "profit" with kind "bill" yields
     * ic_local_hospital_green_24dp.
     */
    @DrawableRes
    fun getIconRes(): Int {
        return when (info?.type) {
            "decreaseCreditByAdmin", "blockCredit", "addCreditByAdmin" -> R.drawable.ic_lock_outline_24dp
            "profit" -> {
                when (transaction?.typeName?.english) {
                    "withdrawal" -> R.drawable.ic_credit_card_24dp
                    "moneyTransfer" -> R.drawable.ic_swap_horiz_green_24dp
                    "airlineTicket" -> R.drawable.ic_plane_flight_24dp
                    "addCredit" -> R.drawable.ic_arrow_downward_green_24dp
                    "bill" -> R.drawable.ic_local_hospital_green_24dp
                    "shop" -> R.drawable.ic_local_mall_24dp
                    "mobileInternetPackage" -> R.drawable.ic_language_24dp
                    "insurance" -> R.drawable.ic_shield_24dp
                    "topup" -> R.drawable.ic_smartphone_24dp
                    "charity" -> R.drawable.ic_favorite_green_24dp
                    else -> 0
                }
            }
            "unblockCredit" -> R.drawable.ic_lock_open_24dp
            else -> 0
        }
    }

    /**
     * With no info the result is colorPrimary; otherwise a null amount counts as 0, so only a
     * negative amount is red. For example, -5000 gives red500, while 0 or null gives green500.
     */
    @ColorRes
    fun getColorRes(): Int {
        return if (info == null) R.color.colorPrimary
        else if ((info.amountRial ?: 0) < 0) R.color.red500 else R.color.green500
    }

    /**
     * The value passed to AppHelpers.formatTimestamp comes from issuedAt, not amountRial, with "0"
     * used when info or issuedAt is missing.
     */
    fun getAmountText() = AppHelpers.formatTimestamp(info?.issuedAt ?: "0")

    /**
     * Only the listed transaction kinds get a subtitle; any other kind, or no transaction, yields
     * an empty string. The text is a leading space, the name part, " - " and then the self or
     * phone part.
     */
    val subtitle: String
        get() {
            val description = transaction?.typeName?.english
            return when (description) {
                "withdrawal",
                "airlineTicket",
                "addCredit",
                "bill",
                "shop",
                "mobileInternetPackage",
                "insurance",
                "topup",
                "charity" -> {
                    // A null user does not count as self, so it falls to the phone string with "-"
                    // in place of the phone.
                    val self = if (user?.isSelf == true) Base.getInstance().applicationContext.getString(R.string.self)
                    else Base.getInstance().applicationContext.getString(R.string.phone_number, user?.phone ?: "-")

                    // The name part is empty for a null or empty referId and for the user's own
                    // entries. For example, referId "x" with isSelf false gives a space, the name
                    // string, " - " and the phone string, while isSelf true gives "  - " and the
                    // self string.
                    var name = if (user?.referId != null && user.referId != "") {
                        if (user.isSelf) "" else Base.getInstance().applicationContext.getString(R.string.name, user.referId)
                    } else ""
                    " $name - $self"
                }
                else -> ""
            }
        }


    /**
     * Compares the three nested objects through their own equals, each of which checks every
     * field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WalletItem) return false

        if (info != other.info) return false
        if (transaction != other.transaction) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        var result = info?.hashCode() ?: 0
        result = 31 * result + (transaction?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WalletItem(info=$info, transaction=$transaction, user=$user)"
    }

    /**
     * Every field is nullable; only amountRial, type and issuedAt are read in this file.
     */
    class WalletInfo(
        @SerializedName("amountRial") val amountRial: Int? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("persianDescription") val persianDescription: String? = null,
        @SerializedName("issuedAt") val issuedAt: String? = null,
        @SerializedName("title") val title: String? = null
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WalletInfo) return false

            if (amountRial != other.amountRial) return false
            if (type != other.type) return false
            if (persianDescription != other.persianDescription) return false
            if (issuedAt != other.issuedAt) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = amountRial?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (persianDescription?.hashCode() ?: 0)
            result = 31 * result + (issuedAt?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Info(amountRial=$amountRial, type=$type, persianDescription=$persianDescription, issuedAt=$issuedAt, title=$title)"
        }
    }

    /**
     * Wraps the typeName whose english value drives both getIconRes and subtitle.
     */
    class WalletTransaction(
        @SerializedName("typeName")
        val typeName: TypeName
    ) : Serializable {


        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WalletTransaction) return false

            if (typeName != other.typeName) return false

            return true
        }

        override fun hashCode(): Int {
            return typeName.hashCode()
        }

        override fun toString(): String {
            return "Transaction(typeName=$typeName)"
        }

        /**
         * Holds the english key matched above and a persian label; both fields take part in
         * equality.
         */
        class TypeName(
            @SerializedName("english") val english: String,
            @SerializedName("persian") val persian: String
        ) : Serializable {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is TypeName) return false

                if (english != other.english) return false
                if (persian != other.persian) return false

                return true
            }

            override fun hashCode(): Int {
                var result = english.hashCode()
                result = 31 * result + persian.hashCode()
                return result
            }

            override fun toString(): String {
                return "TypeName(english=$english, persian=$persian)"
            }
        }
    }


    /**
     * Supplies the phone, refer id and self flag used to build subtitle; equality covers all
     * three.
     */
    class WalletUser(
        @SerializedName("phone") val phone: String,
        @SerializedName("referId") val referId: String,
        @SerializedName("self") val isSelf: Boolean
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is WalletUser) return false

            if (phone != other.phone) return false
            if (referId != other.referId) return false
            if (isSelf != other.isSelf) return false

            return true
        }

        override fun hashCode(): Int {
            var result = phone.hashCode()
            result = 31 * result + referId.hashCode()
            result = 31 * result + (if (isSelf) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "User(phone=$phone, referId=$referId, self=$isSelf)"
        }
    }
}
