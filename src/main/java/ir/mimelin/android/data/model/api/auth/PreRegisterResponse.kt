/*
 * Maps the pre-registration reply through Gson's @SerializedName keys: a success flag and an
 * optional Data block of account flags plus a mandatoryReferId string. Both classes override
 * equals by hand, but the data-class hashCode is still generated from the same constructor
 * properties, so equal objects keep equal hashes.
 */
package ir.mimelin.android.data.model.api.auth

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class PreRegisterResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("data")
    var data: Data? = null
) : BaseModel() {

    @Stable
    data class Data(
        @SerializedName("userAlreadyRegistered")
        val userAlreadyRegistered: Boolean = false,
        @SerializedName("userAlreadyRegisteredButBanned")
        val userAlreadyRegisteredButBanned: Boolean = false,
        @SerializedName("canUserEnterReferId")
        val canUserEnterReferId: Boolean = false,
        @SerializedName("mandatoryReferId")
        val mandatoryReferId: String = "",
        @SerializedName("canUserLoginInWithPassword")
        val canUserLoginInWithPassword: Boolean = false,
        @SerializedName("isReferIdRequired")
        val isReferIdRequired: Boolean = false
    ) : BaseModel() {

        /**
         * Compares all six constructor properties in order and returns false at the first
         * mismatch; the last pair's comparison is the result.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Data) return false
            if (userAlreadyRegistered != o.userAlreadyRegistered) return false
            if (userAlreadyRegisteredButBanned != o.userAlreadyRegisteredButBanned) return false
            if (canUserEnterReferId != o.canUserEnterReferId) return false
            if (mandatoryReferId != o.mandatoryReferId) return false
            return if (canUserLoginInWithPassword != o.canUserLoginInWithPassword) false else isReferIdRequired == o.isReferIdRequired
        }
    }

    /**
     * The != on data calls Data.equals, so a null data equals only another null data.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PreRegisterResponse) return false
        if (isSuccess != o.isSuccess) return false
        return if (data != o.data) false else true
    }
}
