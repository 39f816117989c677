/*
 * Holds a user's insurance form input, serializable both through Gson and Java serialization, and
 * turns it into two string maps. getEntranceMapData takes only the national id and insurance type,
 * while getInformationMapData takes the personal, contact and address fields.
 */
package ir.mimelin.android.data.model.api.insurance.dana

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap
import app.model.location.City
import app.model.location.Province

/**
 * Gson still reads and writes the fields without SerializedName under their own property names,
 * since it includes every non-transient field.
 */
@Keep
data class DanaInsuranceInfo(
    @SerializedName("firstName")
    var firstName: String = "",
    @SerializedName("lastName")
    var lastName: String = "",
    @SerializedName("mobileNumber")
    var mobileNumber: String = "",
    @SerializedName("nationalId")
    var nationalId: String = "",
    @SerializedName("employmentIdNumber")
    var employmentIdNumber: String = "",
    @SerializedName("provinceCode")
    var provinceCode: Int? = null,
    @SerializedName("cityCode")
    var cityCode: Int? = null,
    @SerializedName("addressDetails")
    var addressDetails: String = "",
    @SerializedName("postalCode")
    var postalCode: String = "",
    @SerializedName("insuranceType")
    var insuranceType: String = "",

    var hasCompanyInsurance: Boolean = false,
    var selectedProvince: Province? = null,
    var selectedCity: City? = null,

    var mCurrentRequestIdentifier: String = "",
) : Serializable {

    /**
     * Builds a new map on each call, so callers may change it without touching this object; unset
     * fields give empty strings.
     */
    fun getEntranceMapData(): HashMap<String, String> {
        val userInfoData = HashMap<String, String>()
        userInfoData .put("nationalId", nationalId)
        userInfoData .put("insuranceType", insuranceType)
        return userInfoData
    }

    fun getInformationMapData(): HashMap<String, String> {
        val userInfoData = HashMap<String, String>()
        userInfoData .put("firstName", firstName)
        userInfoData .put("lastName", lastName)
        userInfoData .put("mobileNumber", mobileNumber)
        userInfoData .put("employmentIdNumber", employmentIdNumber)
        // A null code becomes the text "null", because Kotlin's toString on a nullable Int returns
        // that instead of throwing.
        userInfoData .put("cityCode", cityCode.toString())
        userInfoData .put("provinceCode",provinceCode.toString())
        userInfoData .put("addressDetails", addressDetails)
        userInfoData .put("postalCode", postalCode)
        return userInfoData
    }
}
