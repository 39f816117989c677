/*
 * Holds the choices a user makes for a car body insurance offer request and turns them into the
 * data sent for that request. The constructor parameters are mutable properties with defaults, so
 * a form can fill them in one at a time. Gson names come from the SerializedName annotations, and
 * toMap builds a flat string map under the same keys. The display helpers feed text for the
 * accessories value and the car value. equals, hashCode and toString are written by hand and cover
 * all 22 properties.
 */
package app.insurance.carbody2

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.model2.Car
import app.model2.CarModel
import app.util.toSpannable

/**
 * Every property is a var, so an instance's equality and hash change when it is edited. Do not
 * change one while it sits in a HashSet or serves as a HashMap key, or it can no longer be found
 * there.
 */
class CarBodyOfferRequest(

    @SerializedName("carBrand")
    var brand: Car? = null,

    @SerializedName("carProductionYear")
    var productionYear: ValueName? = null,

    @SerializedName("thirdPartyCompany")
    var thirdPartyCompany: Company? = null,

    @SerializedName("carAccessoriesValue")
    var accessoriesValue: String? = null,

    @SerializedName("coverNaturalDisasters")
    var isCoverNaturalDisasters: Boolean = false,

    @SerializedName("discountThirdParty")
    var discountThirdParty: ValueName? = null,

    @SerializedName("carIsImported")
    var isImported: Boolean = false,

    @SerializedName("carIsNew")
    var isNew: Boolean = false,

    @SerializedName("carType")
    var type: ValueName? = null,

    @SerializedName("lifeCompany")
    var lifeCompany: Company? = null,

    @SerializedName("coverTheftOfParts")
    var theftOfParts: String = "0",

    @SerializedName("hasPreviousPolicy")
    var isHasPreviousPolicy: Boolean = false,

    @SerializedName("coverChemical")
    var isCoverChemical: Boolean = false,

    @SerializedName("carProductionMonth")
    var productionMonth: ValueName? = null,

    @SerializedName("discountType")
    var discountType: String? = null,

    @SerializedName("coverGlassBreak")
    var isCoverGlassBreak: Boolean = false,

    @SerializedName("carModel")
    var model: CarModel? = null,

    @SerializedName("carValue")
    var value: String? = null,

    @SerializedName("carBodyNoDamageYears")
    var bodyNoDamageYears: ValueName? = null,

    @SerializedName("coverTransportation")
    var isCoverTransportation: Boolean = false,

    @SerializedName("coverPriceFluctuation")
    var priceFluctuation: String? = null,

    @SerializedName("carUsage")
    var usage: ValueName? = null
){

    // A missing or zero value is shown as a "no aftermarket accessories" label
    fun getFormattedAccessoriesValue() =
            if (accessoriesValue != null && accessoriesValue!!.toInt() != 0)
                // Runs only when the value parses as an Int. A non-numeric string such as "1,000"
                // makes toInt throw NumberFormatException before anything is displayed.
                accessoriesValue?.toSpannable()
            else
                "\u0641\u0627\u0642\u062f \u0644\u0648\u0627\u0632\u0645 \u063a\u06cc\u0631\u0641\u0627\u0628\u0631\u06cc\u06a9"

    // Returns null when no car value has been set, so callers must handle an empty result.
    fun getValueSpannable() = value?.toSpannable()

    // Builds a flat string form of the request. Nullable properties are left out when null.
    // Boolean flags and theftOfParts are always written, so the map holds at least those 9 keys,
    // even for a fresh instance.
    fun toMap(): Map<String, String> {
        // Because this is a HashMap, callers must not rely on the order of its keys.
        val data = HashMap<String, String>()

        // Brand and company objects are reduced to a single string each: nameEn for brand and
        // model, urlName for companies, and value for every ValueName property.
        brand?.let { data["carBrand"] = it.nameEn }
        productionYear?.let { data["carProductionYear"] = it.value }
        thirdPartyCompany?.let { data["thirdPartyCompany"] = it.urlName }
        accessoriesValue?.let { data["carAccessoriesValue"] = it }
        // Booleans become "true" or "false" through toString, so a default instance sends "false"
        // for each cover and car flag.
        data["coverNaturalDisasters"] = isCoverNaturalDisasters.toString()
        discountThirdParty?.let { data["discountThirdParty"] = it.value }
        data["carIsImported"] = isImported.toString()
        data["carIsNew"] = isNew.toString()
        type?.let { data["carType"] = it.value }
        lifeCompany?.let { data["lifeCompany"] = it.urlName }
        // Unlike the other strings this one is non-null and defaults to "0", so the key is present
        // even when the user never touched it.
        data["coverTheftOfParts"] = theftOfParts
        data["hasPreviousPolicy"] = isHasPreviousPolicy.toString()
        data["coverChemical"] = isCoverChemical.toString()
        productionMonth?.let { data["carProductionMonth"] = it.value }
        discountType?.let { data["discountType"] = it }
        // The key is skipped both when no model is chosen and when the chosen model has a null
        // nameEn. The inner it shadows the outer one.
        model?.let { it.nameEn?.let { data["carModel"] = it } }
        value?.let { data["carValue"] = it }
        data["coverGlassBreak"] = isCoverGlassBreak.toString()
        data["coverTransportation"] = isCoverTransportation.toString()
        priceFluctuation?.let { data["coverPriceFluctuation"] = it }
        bodyNoDamageYears?.let { data["carBodyNoDamageYears"] = it.value }
        usage?.let { data["carUsage"] = it.value }
        return data
    }

    // Compares every property in full, including parts of objects that toMap does not send, so
    // two requests that produce the same map can still be unequal.
    override fun equals(other: Any?): Boolean {
        // Same reference is a quick exit. A type check then lets the following
        // property-by-property comparisons use other's fields through smart cast.
        if (this === other) return true
        if (other !is CarBodyOfferRequest) return false

        if (brand != other.brand) return false
        if (productionYear != other.productionYear) return false
        if (thirdPartyCompany != other.thirdPartyCompany) return false
        if (accessoriesValue != other.accessoriesValue) return false
        if (isCoverNaturalDisasters != other.isCoverNaturalDisasters) return false
        if (discountThirdParty != other.discountThirdParty) return false
        if (isImported != other.isImported) return false
        if (isNew != other.isNew) return false
        if (type != other.type) return false
        if (lifeCompany != other.lifeCompany) return false
        if (theftOfParts != other.theftOfParts) return false
        if (isHasPreviousPolicy != other.isHasPreviousPolicy) return false
        if (isCoverChemical != other.isCoverChemical) return false
        if (productionMonth != other.productionMonth) return false
        if (discountType != other.discountType) return false
        if (isCoverGlassBreak != other.isCoverGlassBreak) return false
        if (model != other.model) return false
        if (value != other.value) return false
        if (bodyNoDamageYears != other.bodyNoDamageYears) return false
        if (isCoverTransportation != other.isCoverTransportation) return false
        if (priceFluctuation != other.priceFluctuation) return false
        if (usage != other.usage) return false

        return true
    }

    // Combines the same 22 properties that equals checks, which keeps equal objects giving equal
    // hashes. Each step is result * 31 + field hash, with wrapping Int overflow. A null field adds
    // 0.
    override fun hashCode(): Int {
        var result = brand?.hashCode() ?: 0
        result = 31 * result + (productionYear?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyCompany?.hashCode() ?: 0)
        result = 31 * result + (accessoriesValue?.hashCode() ?: 0)
        // Booleans add 1 for true and 0 for false. For example, a request that differs only by
        // isCoverNaturalDisasters has a hash differing by 1 * 31^17 (with wraparound), since 17
        // more fields are folded in after it.
        result = 31 * result + (if (isCoverNaturalDisasters) 1 else 0)
        result = 31 * result + (discountThirdParty?.hashCode() ?: 0)
        result = 31 * result + (if (isImported) 1 else 0)
        result = 31 * result + (if (isNew) 1 else 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (lifeCompany?.hashCode() ?: 0)
        result = 31 * result + theftOfParts.hashCode()
        result = 31 * result + (if (isHasPreviousPolicy) 1 else 0)
        result = 31 * result + (if (isCoverChemical) 1 else 0)
        result = 31 * result + (productionMonth?.hashCode() ?: 0)
        result = 31 * result + (discountType?.hashCode() ?: 0)
        result = 31 * result + (if (isCoverGlassBreak) 1 else 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (bodyNoDamageYears?.hashCode() ?: 0)
        result = 31 * result + (if (isCoverTransportation) 1 else 0)
        result = 31 * result + (priceFluctuation?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        return result
    }

    // Labels each property with its serialized key rather than its Kotlin name. Nested objects
    // print through their own toString.
    override fun toString(): String {
        return "CarBodyOfferRequest(carBrand=" + brand + ", carProductionYear=" + productionYear +
                ", thirdPartyCompany=" + thirdPartyCompany + ", carAccessoriesValue=" + accessoriesValue +
                ", coverNaturalDisasters=" + isCoverNaturalDisasters + ", discountThirdParty=" + discountThirdParty +
                ", carIsImported=" + isImported + ", carIsNew=" + isNew + ", carType=" + type +
                ", lifeCompany=" + lifeCompany + ", coverTheftOfParts=" + theftOfParts +
                ", hasPreviousPolicy=" + isHasPreviousPolicy + ", coverChemical=" + isCoverChemical +
                ", carProductionMonth=" + productionMonth + ", discountType=" + discountType +
                ", coverGlassBreak=" + isCoverGlassBreak + ", carModel=" + model + ", carValue=" + value +
                ", carBodyNoDamageYears=" + bodyNoDamageYears + ", coverTransportation=" + isCoverTransportation +
                ", coverPriceFluctuation=" + priceFluctuation + ", carUsage=" + usage + ")"
    }
}
