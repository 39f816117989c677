/*
 * Gson model of a transaction's insurance part: a summary, a status title, the policy details, an
 * invoice and the delivery type. Every field defaults to null, and imageFields defaults to an
 * empty list, so a reply that leaves a key out still builds. Details nests the agent code,
 * company, amount, type, policy holder and image fields.
 */
package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Insurance part of a transaction's info: what was insured, its state and the policy details.
 */
data class DeliveryInfo(
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("statusTitle")
    val statusTitle: String? = null,
    @SerializedName("details")
    val detail: Details? = null,
    @SerializedName("invoice")
    val invoice: Invoice? = null,
    /** How the policy reaches its holder: "required", "optional" or "no_delivery". */
    @SerializedName("deliveryType")
    val deliveryType: String? = null
) : BaseModel() {
    /**
     * Returns the property read from the "details" key; in Kotlin the property itself is named
     * detail.
     */
    fun getDetails() = detail

    /**
     * The company field uses the Company type of the insurance package, not the nested Company
     * declared below.
     */
    data class Details(
        @SerializedName("agentCode")
        private val agentCode: Int? = null,
        @SerializedName("company")
        val company: ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company? = null,
        @SerializedName("amount")
        val amount: Double? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("policyHolder")
        val policyHolder: PolicyHolder? = null,
        @SerializedName("imageFields")
        val imageFields: List<ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField> = emptyList()
    ) : BaseModel() {
        /**
         * agentCode is private, so this getter is the only way to read it.
         */
        fun getAgentCode() = agentCode
    }

    data class Company(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("logo")
        val logo: String? = null
    ) : BaseModel()
}
