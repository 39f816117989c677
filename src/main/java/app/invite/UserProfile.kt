/*
 * Serializable user profile mapped from JSON by Gson, bundling identity, credit, referral, invite
 * and message counts, saved numbers, bills, IBANs and location. Nested types model the
 * sub-objects, and the credit field resolves to the nested UserCredit, which adds profit fields,
 * not the package-level Room entity of the same name. The var fields (names, email, password flag,
 * favorite numbers, gender, birth date) can be edited in place after parsing.
 */
package app.invite

import app.deeplink.VerificationStatus
import bills.SavedBill
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Open so other types can extend it; every constructor argument has a default, so a profile can be
 * built with no arguments, and verificationStatus holds the status enum's raw value rather than
 * the enum itself.
 */
open class UserProfile(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("phone")
    val phone: String = "",

    @SerializedName("userEmail")
    var userEmail: String? = null,

    @SerializedName("passwordIsSet")
    var passwordIsSet: Boolean = false,

    @SerializedName("credit")
    val credit: UserCredit = UserCredit(),

    @SerializedName("email")
    val email: Email? = null,

    @SerializedName("referrer")
    val referrer: String = "",

    @SerializedName("mainReferralLink")
    val mainReferralLink: String = "",

    @SerializedName("sharableLinksBaseUrl")
    val sharableLinkBaseUrl: String? = null,

    @SerializedName("roleName")
    val roleName: String? = null,

    @SerializedName("favoriteNumbers")
    var favoriteNumbers: ArrayList<UserPhoneNumber>? = arrayListOf(),

    @SerializedName("favoriteBillIds")
    val favoriteBillIds: ArrayList<SavedBill>? = arrayListOf(),

    @SerializedName("ibans")
    val ibans: ArrayList<IbanAccount>? = arrayListOf(),

    @SerializedName("ids")
    val ids: ArrayList<String>? = arrayListOf(),

    @SerializedName("invitees")
    val inviteesCount: Invite = Invite(),

    @SerializedName("messages")
    val messagesCount: Message = Message(),

    @SerializedName("verificationStatus")
    val verificationStatus: String = VerificationStatus.UNVERIFIED.value,

    @SerializedName("location")
    val location: Location? = null,

    @SerializedName("profitAndCreditSeparation")
    val profitAndCreditSeparation: Boolean = false,

    @SerializedName("isShopAvailable")
    val isShopAvailable: Boolean = false,

    @SerializedName("walletAddress")
    val walletAddress: String? = null,

    @SerializedName("isBrandsAvailable")
    val isBrandsAvailable: Boolean = false,

    @SerializedName("gender")
    var gender: String? = "",

    @SerializedName("birthDate")
    var birthDate: String? = null,

    ) : Serializable {

    data class Location(
        @SerializedName("city") val city: String? = null,
        @SerializedName("province") val province: String? = null,
        @SerializedName("cityFa") val cityFa: String? = null,
        @SerializedName("provinceFa") val provinceFa: String? = null
    ) : Serializable

    data class Message(
        @SerializedName("unread") val unread: Int = 0,
        @SerializedName("all") val all: Int = 0,
    ) : Serializable

    data class Email(
        @SerializedName("email") val email: String = "",
        @SerializedName("pendingEmail") val pendingEmail: String = "",
    ) : Serializable

    data class Invite(
        @SerializedName("direct") val direct: Int = 0,
        @SerializedName("all") val all: Int = 0,
    ) : Serializable

    // current and allTime are nullable, unlike the profit and blocked amounts, which are non-null
    // and default to zero.
    data class UserCredit(
        @SerializedName("current") val current: Int? = 0,
        @SerializedName("allTime") val allTime: Int? = 0,
        @SerializedName("profitedCredit") val profitedCredit: Int = 0,
        @SerializedName("allTimeProfit") val allTimeProfit: Int = 0,
        @SerializedName("blockedCredit") val blockedCredit: Int = 0,
    ) : Serializable {
        /**
         * Integer division truncates: current 1234 gives 123, current 9 gives 0, and null or 0
         * short-circuits to 0.
         */
        fun getCurrentTenthAmount() =
            if (current != null && current != 0) current / 10 else 0
    }

    // String.replace swaps every occurrence of phone, so with phone 555 and id abc, a link ending
    // in /555 becomes one ending in /abc.
    fun replacePhoneInReferralLink(id: String): String =
        mainReferralLink.replace(phone, id)
}
