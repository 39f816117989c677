/*
 * Holds a third-party offer query about a car and its earlier policy, and flattens it into a map
 * of string request fields. toFieldMap writes the car and policy fields that are set and always
 * writes an expiry date. It adds previous-policy history fields only when the policy status is
 * neither "new" nor "without", filling any missing factors and counts with "0".
 * isPolicyStatusNewOrWithout exposes the same status test, so callers can tell whether those
 * history fields will be sent.
 */
package app.model3

import app.model.base.BaseModel
import app.model2.Car
import app.model2.CarModel
import android.text.SpannableStringBuilder
import app.util.toSpannable
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

data class ThirdPartyOfferRequest(
    @SerializedName(value = "carBrand")
    var carBrand: Car? = null,
    @SerializedName(value = "carModel")
    var carModel: CarModel? = null,
    @SerializedName(value = "carProductionYear")
    var carProductionYear: ValueName? = null,
    @SerializedName(value = "carUsage")
    var carUsage: ValueName? = null,
    @SerializedName(value = "liabilityPropertyDamage")
    var liabilityPropertyDamage: String? = null,
    @SerializedName(value = "policyTerm")
    var policyTerm: ValueName? = null,
    @SerializedName(value = "policyStatus")
    var policyStatus: ValueName? = null,
    @SerializedName(value = "lastPolicyExpDate")
    var lastPolicyExpDate: String? = null,
    @SerializedName(value = "previousCompany")
    var previousCompany: Company? = null,
    @SerializedName(value = "lastPolicyStartDate")
    var lastPolicyStartDate: String? = null,
    @SerializedName(value = "noDamageFactor")
    var noDamageFactor: ValueName? = null,
    @SerializedName(value = "driverNoDamageFactor")
    var driverNoDamageFactor: ValueName? = null,
    @SerializedName(value = "lifeDamageCount")
    var lifeDamageCount: String? = null,
    @SerializedName(value = "driverDamageCount")
    var driverDamageCount: String? = null,
    @SerializedName(value = "propertyDamageCount")
    var propertyDamageCount: String? = null,
    @SerializedName(value = "ownerChange")
    var ownerChange: Boolean? = null
) : BaseModel() {

    /**
     * Builds a new map on each call; most null fields are skipped rather than written as empty
     * strings, so only set values and the defaulted keys appear.
     */
    fun toFieldMap(): HashMap<String, String> = HashMap<String, String>().apply {
        carBrand?.let {
            put("carBrand", it.nameEn)
        }
        // The key is also skipped when the model exists but its nameEn is null.
        carModel?.nameEn?.let {
            put("carModel", it)
        }
        carProductionYear?.let {
            put("carProductionYear", it.value)
        }
        carUsage?.let {
            put("carUsage", it.value)
        }
        liabilityPropertyDamage?.let {
            put("liabilityPropertyDamage", it)
        }
        policyStatus?.let {
            put("policyStatus", it.value)
        }
        policyTerm?.let {
            put("policyTerm", it.value)
        }

        // The expiry date is always present and falls back to a fixed default date when unset.
        put("lastPolicyExpDate", lastPolicyExpDate ?: "1399-4-6")

        // A null policyStatus makes both comparisons true, so the history block still runs and
        // sends its default values.
        if (policyStatus?.value != "new" && policyStatus?.value != "without") {
            previousCompany?.let {
                put("previousCompany", it.urlName)
            }

            put("lastPolicyStartDate", lastPolicyStartDate ?: "1399-4-6")

            // The value "0.0" is sent as "0", and a null factor also becomes "0"; any other value
            // passes through unchanged.
            put(
                "noDamageFactor",
                if (noDamageFactor?.value == "0.0") "0" else noDamageFactor?.value ?: "0"
            )

            put(
                "driverNoDamageFactor",
                if (driverNoDamageFactor?.value == "0.0") "0" else driverNoDamageFactor?.value ?: "0"
            )

            put("lifeDamageCount", lifeDamageCount ?: "0")
            put("driverDamageCount", driverDamageCount ?: "0")
            put("propertyDamageCount", propertyDamageCount ?: "0")
        }

    }

    /**
     * toString turns a null value into the literal text "null" before it is styled.
     */
    fun getLiabilityPropertyDamageText(): SpannableStringBuilder {
        return toSpannable(liabilityPropertyDamage.toString())
    }


    /**
     * This is the exact opposite of toFieldMap's history condition: when it returns true, those
     * fields are left out.
     */
    fun isPolicyStatusNewOrWithout(): Boolean {
        return policyStatus?.value == "new" || policyStatus?.value == "without"
    }
}
