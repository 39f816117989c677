/*
 * Models a response that carries third-party insurance configuration, mapping JSON keys to fields
 * through Gson's @SerializedName. The outer class wraps a success flag and an optional nested Data
 * object that holds the option lists. Equality, hashing and toString are written by hand over both
 * fields, while Data gets them from being a data class.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Both parameters have defaults, so the class can be built with no arguments. The flag is private,
 * so only data is readable from outside.
 */
class ThirdPartyConfigResponse(
        @SerializedName("success") private val isSuccess: Boolean = false,
        @SerializedName("data") val data: Data? = null
) : BaseModel() {

    override fun toString(): String {
        return "ThirdPartyConfigResponse(isSuccess=$isSuccess, data=$data)"
    }

    /**
     * Compares the same two fields that hashCode combines, so equal objects always produce equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdPartyConfigResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, when isSuccess is true and data is null, this gives 31 * 1 + 0 = 31.
        var result = if (isSuccess) 1 else 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    /**
     * Each list defaults to empty. The Kotlin property carUsages maps to the JSON key "carUsage".
     */
    @Keep
    data class Data(
            @SerializedName("liabilityPropertyDamage")
            var liabilityPropertyDamage: ArrayList<String> = arrayListOf<String>(),
            @SerializedName("policyTerm")
            var policyTerm: ArrayList<Number> = arrayListOf(),
            @SerializedName("carUsage")
            var carUsages: ArrayList<ValueName> = arrayListOf(),
            @SerializedName("activeCarUsage")
            var activeCarUsage: ArrayList<String> = arrayListOf(),
            @SerializedName("previousCompany")
            var previousCompany: ArrayList<Company> = arrayListOf(),
            @SerializedName("allCompanies")
            var allCompanies: ArrayList<Company> = arrayListOf(),
            @SerializedName("cylinderTypes")
            var cylinderTypes: ArrayList<ValueName> = arrayListOf(),
            @SerializedName("policyStatus")
            var policyStatus: ArrayList<ValueName> = arrayListOf(),
            @SerializedName("driverNoDamageFactor")
            var driverNoDamageFactor: ArrayList<String> = arrayListOf(),
            @SerializedName("noDamageFactor")
            var noDamageFactor: ArrayList<String> = arrayListOf(),
            @SerializedName("states")
            var states: ArrayList<ValueName> = ArrayList()
    ) : BaseModel()
}
