/*
 * Holds one insurance order as parsed from JSON by Gson, which matches each field to the key in
 * its SerializedName annotation and writes it by reflection, whatever its visibility. The outer
 * class carries order-level data: type labels, invoice, receipt id, delivery option and status.
 * The nested Details class carries the policy, vehicle, coverage and delivery data. Every
 * constructor parameter in both classes has a default, so Kotlin also emits a no-arg constructor,
 * and absent keys keep those defaults. Callers read only the public properties. The private ones
 * are populated but not readable from outside. Both classes extend BaseModel.
 */
package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

/**
 * Every outer field is nullable and defaults to null, so a missing key and an explicit JSON null
 * both leave it null, and callers must null-check each one. The private fields hasDelivery,
 * progress and insuranceType cannot be read by callers, but as primary-constructor properties of a
 * data class they still take part in equals, hashCode, toString and copy. The keys hasDelivery,
 * progress and deliveryOption also appear inside details as separate fields, and each level is
 * parsed independently. For example, outer progress is typed String while details.progress is Int,
 * so the two cannot be swapped for each other.
 */
data class BimeBazaarInsurance(
    @SerializedName("hasDelivery")
    private val hasDelivery: Boolean? = null,
    @SerializedName("progress")
    private val progress: String? = null,
    @SerializedName("persianInsuranceType")
    val persianInsuranceType: String? = null,
    @SerializedName("details")
    val details: Details? = null,
    @SerializedName("insuranceType")
    private val insuranceType: String? = null,
    @SerializedName("invoice")
    val invoice: Invoice? = null,
    @SerializedName("receiptId")
    val receiptId: String? = null,
    @SerializedName("deliveryOption")
    val deliveryOption: String? = null,
    @SerializedName("status")
    val status: String? = null
) : BaseModel() {

    /**
     * Nested "details" object, read from outside only through its public properties. Money
     * fields such as totalPrice, payableAmount, carValue and liabilityPropertyDamage are Long, so
     * amounts above Int.MAX_VALUE (2,147,483,647) parse; counts are Int. imageFields falls
     * back to emptyList() only when the key is absent. An explicit "imageFields": null is written
     * through reflection and bypasses the non-null type. Date-like fields such as
     * lastPolicyExpDate are kept as raw strings and are not parsed here.
     */
    data class Details(
        @SerializedName("totalPrice")
        private val totalPrice: Long? = null,
        @SerializedName("carProductionYear")
        val carProductionYear: Int? = null,
        @SerializedName("policyTerm")
        val policyTerm: Int? = null,
        @SerializedName("stateCanceled")
        private val stateCanceled: String? = null,
        @SerializedName("propertyDamageCount")
        private val propertyDamageCount: Int? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("policyStatus")
        private val policyStatus: String? = null,
        @SerializedName("isExpress")
        private val isExpress: Boolean? = null,
        @SerializedName("payableAmount")
        val payableAmount: Long? = null,
        @SerializedName("previousCompany")
        private val previousCompany: Company? = null,
        @SerializedName("isFinalized")
        private val isFinalized: Boolean? = null,
        @SerializedName("isDeletable")
        private val isDeletable: Boolean? = null,
        @SerializedName("uid")
        private val uid: String? = null,
        @SerializedName("carUsage")
        private val carUsage: String? = null,
        @SerializedName("isEditable")
        private val isEditable: Boolean? = null,
        @SerializedName("deliveryAddress")
        private val deliveryAddress: Address? = null,
        @SerializedName("requiredFields")
        private val requiredFields: List<String>? = null,
        @SerializedName("price")
        private val price: Long? = null,
        @SerializedName("driverNoDamageFactor")
        private val driverNoDamageFactor: String? = null,

        @SerializedName("carUsageFa")
        val carUsageFa: String? = null,

        @SerializedName("company")
        val company: Company? = null,

        @SerializedName("state")
        private val state: State? = null,

        @SerializedName("hasPaymentOnDelivery")
        private val hasPaymentOnDelivery: Boolean? = null,

        @SerializedName("thirdPartyCompany")
        private val thirdPartyCompany: Company? = null,

        @SerializedName("liabilityPropertyDamage")
        val liabilityPropertyDamage: Long? = null,

        @SerializedName("driverDamageCount")
        private val driverDamageCount: Int? = null,

        @SerializedName("hasExpress")
        private val hasExpress: String? = null,

        @SerializedName("trackingCode")
        private val trackingCode: String? = null,

        @SerializedName("imageFields")
        val imageFields: List<ImageField> = emptyList(),

        @SerializedName("isPaid")
        private val isPaid: Boolean? = null,

        @SerializedName("noDamageFactor")
        private val noDamageFactor: String? = null,

        @SerializedName("lastPolicyExpDate")
        private val lastPolicyExpDate: String? = null,

        @SerializedName("hasDamage")
        private val hasDamage: Boolean? = null,

        @SerializedName("hasPreviousPolicy")
        private val hasPreviousPolicy: Boolean? = null,

        @SerializedName("progress")
        private val progress: Int? = null,

        @SerializedName("paidAmount")
        private val paidAmount: Long? = null,

        @SerializedName("lastPolicyStartDate")
        private val lastPolicyStartDate: String? = null,

        @SerializedName("policyHolder")
        val policyHolder: PolicyHolder? = null,

        @SerializedName("carModel")
        val carModel: CarModel? = null,

        @SerializedName("isPayable")
        private val isPayable: Boolean? = null,

        @SerializedName("deliveryCost")
        private val deliveryCost: Int? = null,

        @SerializedName("lifeDamageCount")
        private val lifeDamageCount: Int? = null,

        @SerializedName("newDriverNoDamageFactor")
        private val newDriverNoDamageFactor: String? = null,

        @SerializedName("hasDelivery")
        private val hasDelivery: Boolean? = null,

        @SerializedName("newNoDamageFactor")
        private val newNoDamageFactor: String? = null,

        @SerializedName("deliveryOption")
        private val deliveryOption: String? = null,

        @SerializedName("carIdCardBack")
        private val carIdCardBack: String? = null,

        @SerializedName("deliveryTime")
        private val deliveryTime: String? = null,

        @SerializedName("carIdCardFront")
        private val carIdCardFront: String? = null,

        @SerializedName("lastPolicyImage")
        private val lastPolicyImage: String? = null,

        @SerializedName("deliveryTimeStart")
        private val deliveryTimeStart: String? = null,

        @SerializedName("coverSuspensionCost")
        private val coverSuspensionCost: Boolean? = null,

        @SerializedName("yearsWithoutIncident")
        private val yearsWithoutIncident: Int? = null,

        @SerializedName("coverGlassBreak")
        private val coverGlassBreak: Boolean? = null,

        @SerializedName("coverNaturalDisasters")
        private val coverNaturalDisasters: Boolean? = null,

        @SerializedName("carIsNew")
        private val carIsNew: Boolean? = null,

        @SerializedName("coverDepreciationCost")
        private val coverDepreciationCost: Boolean? = null,

        @SerializedName("coverWithoutFranchise")
        private val coverWithoutFranchise: Boolean? = null,

        @SerializedName("coverTheftOfParts")
        private val coverTheftOfParts: Boolean? = null,

        @SerializedName("coverTravelAbroad")
        private val coverTravelAbroad: Boolean? = null,

        @SerializedName("carValue")
        private val carValue: Long? = null,

        @SerializedName("coverPersonalDisasters")
        private val coverPersonalDisasters: Boolean? = null,

        @SerializedName("coverScratch")
        private val coverScratch: Boolean? = null,

        @SerializedName("carAccessoriesValue")
        private val carAccessoriesValue: Long? = null,

        @SerializedName("carIsImported")
        private val carIsImported: Boolean? = null,

        @SerializedName("discountThirdParty")
        private val discountThirdParty: String? = null,

        @SerializedName("coverPriceFluctuation")
        private val coverPriceFluctuation: Boolean? = null,

        @SerializedName("coverChemical")
        private val coverChemical: Boolean? = null,

        @SerializedName("coverTransportation")
        private val coverTransportation: Boolean? = null,

        @SerializedName("lastThirdPartyImage")
        private val lastThirdPartyImage: String? = null
    ) : BaseModel()

}
