/*
 * Models the JSON reply about a user's identity verification, which Gson maps to fields through
 * the @SerializedName keys. A success flag and an info text wrap an optional Data. Data nests the
 * IdentityVerification record, with its optional Bank, and a Helper of two boolean flags. The
 * status arrives as a raw string, and VerificationStatus.fromStatus turns it into an enum value.
 */
package ir.mimelin.android.data.model.api.user

import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

@Keep
data class IdentityVerificationResponse(
    @SerializedName("success")
    var success: Boolean,

    @SerializedName("data")
    var `data`: Data? = null,

    @SerializedName("info")
    var info: String = ""
) : BaseModel() {
    data class Data(
        @SerializedName("identityVerification")
        var identityVerification: IdentityVerification? = null,

        @SerializedName("helper")
        var helper: Helper? = null
    ): BaseModel()

    /**
     * The status field holds the Unverified string by default, so a record built without arguments
     * starts as unverified.
     */
    data class IdentityVerification(
        @SerializedName("bank")
        var bank: Bank? = null,

        @SerializedName("status")
        var status: String? = VerificationStatus.Unverified.status,

        @SerializedName("file")
        var file: String = "",

        @SerializedName("userDescription")
        var userDescription: String? = "",

        @SerializedName("statusDescription")
        var statusDescription: String = "",

        @SerializedName("nationalId")
        var nationalId: String = "",

        @SerializedName("phone")
        var phone: String = "",

        @SerializedName("firstName")
        var firstName: String = "",

        @SerializedName("lastName")
        var lastName: String = "",

        var uri: String? = null,
    ): Serializable

    /**
     * Each constant carries the string form that is stored in IdentityVerification.status.
     */
    enum class VerificationStatus(val status: String) {
        Verifying("verifying"),
        Verified("verified"),
        Unverified("unverified"),
        Rejected("rejected"),
        MissingDocuments("missingDocuments");

        companion object {
            /**
             * Compares the input exactly against each constant's lowercased status, with no change
             * to the input's case. Any string that matches none of the four listed cases yields
             * Unverified, so the result is never null.
             */
            fun fromStatus(status: String): VerificationStatus {
                return when (status) {
                    MissingDocuments.status.lowercase(Locale.ROOT) -> MissingDocuments
                    Rejected.status.lowercase(Locale.ROOT) -> Rejected
                    Verified.status.lowercase(Locale.ROOT) -> Verified
                    Verifying.status.lowercase(Locale.ROOT) -> Verifying
                    else -> {
                        Unverified
                    }
                }
            }
        }
    }

    data class Helper(
        @SerializedName("fileNeeded")
        var fileNeeded: Boolean = false,

        @SerializedName("canBeEdited")
        var canBeEdited: Boolean = false
    ):Serializable


    data class Bank(
        @SerializedName("bankId")
        var bankId: String = "",

        @SerializedName("bankFa")
        var bankFa: String = "",

        @SerializedName("iban")
        var iban: String = ""
    ): Serializable
}
