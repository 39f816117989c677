package ir.mimelin.android.data.model.api.information

import app.payment.model.InformationListResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's saved information (user/myInformation), one list per item type.
 */
data class InformationData(
    @SerializedName("number")
    val number: List<InformationListResponse.NumberItem>? = null,
    @SerializedName("bill")
    val bill: List<InformationListResponse.BillItem>? = null,
    @SerializedName("address")
    val address: List<InformationListResponse.AddressItem>? = null,
    @SerializedName("car")
    val car: List<InformationListResponse.CarItem>? = null,
    @SerializedName("passenger")
    val passenger: List<InformationListResponse.PassengerItem>? = null
) : Serializable
