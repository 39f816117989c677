/*
 * Turns an initialize request into a flat string map of request parameters: the company's urlName
 * under the key company, plus every entry from the offer request's toFieldMap.
 */
package app.model3

import androidx.compose.runtime.internal.StabilityInferred
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company

@StabilityInferred(parameters = 0)
data class ThirdPartyInitializeRequest(

    @SerializedName("thirdPartyOfferRequest")
    private val thirdPartyOfferRequest: ThirdPartyOfferRequest? = null,

    @SerializedName("company")
    private val company: Company? = null

) : BaseModel() {
    /**
     * Built fresh on each read. The offer fields go in last, so they overwrite a company key.
     */
    val requestMap: Map<String, String>
        get() = hashMapOf<String, String>().apply map@{
            company?.apply {
                this@map["company"] = urlName
            }
            thirdPartyOfferRequest?.apply {
                this@map.putAll(this.toFieldMap())
            }
        }
}
