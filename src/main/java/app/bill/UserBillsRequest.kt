/*
 * Carries the fields that describe a user's bill, serialized by Gson under the annotated key
 * names.
 */
package app.bill

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only the fields that fit a given bill type are likely to be set, and the rest stay as empty
 * strings.
 */
data class UserBillsRequest (
        @SerializedName("billType") var billType: String = "",
        @SerializedName("billTitle") var billTitle: String = "",
        @SerializedName("billId") var billId: String = "",
        @SerializedName("gasSubscriptionCode") var gasSubscriptionCode: String = "",
        @SerializedName("phoneNumber") var phoneNumber: String = "",
        @SerializedName("provider") var provider: String = "",
        @SerializedName("carCardNumber") var carCardNumber: String = "",
        @SerializedName("vinNumber") var vinNumber: String = "",
        @SerializedName("licenseNumber") var licenseNumber: String = ""
):Serializable
