/*
 * Describes the JSON body returned for car-body insurance configuration, with each field mapped by
 * Gson through its SerializedName key. The outer object carries a nullable success flag and a
 * nullable Data payload. Data groups the option lists a form can offer, such as car usages,
 * several insurer lists, years without incident and states, plus one boolean rule.
 */
package app.insurance.carbody

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

/**
 * Both fields default to null, so callers must check success and data before reading the payload.
 */
data class CarBodyConfigResponse(
    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("success")
    val success: Boolean? = null
) : BaseModel() {
    /**
     * Every list defaults to empty and the boolean defaults to false, so a payload with nothing
     * set reads as no options.
     */
    data class Data(

        @SerializedName("carUsage")
        val carUsage: ArrayList<ValueName> = arrayListOf(),
        @SerializedName("activeCarUsage")
        val activeCarUsage: ArrayList<String> = arrayListOf(),

        @SerializedName("companies")
        val companies: ArrayList<Company> = arrayListOf(),
        @SerializedName("carbodyYearsWithoutIncident")
        val carbodyYearsWithoutIncident: ArrayList<Int> = arrayListOf(),


        @SerializedName("thirdpartyYearsWithoutIncident")
        val thirdpartyYearsWithoutIncident: ArrayList<Int> = arrayListOf(),

        @SerializedName("isThirdpartyCompanyRequiredForCarbody")
        val isThirdpartyCompanyRequiredForCarbody: Boolean = false,
        @SerializedName("thirdpartyCompanies")
        val thirdpartyCompanies: ArrayList<Company> = arrayListOf(),


        @SerializedName("lifeCompanies")
        val lifeCompanies: ArrayList<Company> = arrayListOf(),


        @SerializedName("allCompanies")
        val allCompanies: ArrayList<Company> = arrayListOf(),


        @SerializedName("policyStatus")
        val policyStatus: ArrayList<Company> = arrayListOf(),


        @SerializedName("states")
        val states: ArrayList<ValueName> = arrayListOf(),


        @SerializedName("previousCompany")
        val previousCompany: ArrayList<Company> = arrayListOf(),

        ) : BaseModel()

}
