/*
 * Models a JSON response about profit donation details, read by Gson through the SerializedName
 * keys: an envelope with a success flag and info text wraps a Data object holding referral profit
 * and cashback entries, each able to carry a count-and-sum total. Every property is nullable with
 * a null default, so a key missing from the JSON leaves that property null.
 */
package app.donation

import com.google.gson.annotations.SerializedName
import app.model.base.BaseModel

/**
 * Callers should null-check success and data before use, since any of the three keys may be
 * absent.
 */
data class ProfitDonationDetailsResponse(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null,
) : BaseModel() {

    /**
     * Has the same fields and keys as ReferralProfit, so one JSON shape maps to either type
     * depending on whether it sits under "cashback" or "referralProfit".
     */
    data class Cashback(
        @SerializedName("hasDonated")
        val hasDonated: Boolean? = null,
        @SerializedName("shopCharityId")
        val shopCharityId: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("sumOfGiveawayToRequestedCharity")
        val sumOfGiveawayToRequestedCharity: SumOfGiveawayToRequestedCharity? = null,
        @SerializedName("isThisRequestedCharity")
        val isThisRequestedCharity: Boolean? = null,
    ) : BaseModel()

    data class ReferralProfit(
        @SerializedName("hasDonated")
        val hasDonated: Boolean? = null,
        @SerializedName("shopCharityId")
        val shopCharityId: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("sumOfGiveawayToRequestedCharity")
        val sumOfGiveawayToRequestedCharity: SumOfGiveawayToRequestedCharity? = null,
        @SerializedName("isThisRequestedCharity")
        val isThisRequestedCharity: Boolean? = null,
    ) : BaseModel()

    /**
     * Holds count and sum as Int values, either of which stays null when its key is missing.
     */
    data class SumOfGiveawayToRequestedCharity(
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("sum")
        val sum: Int? = null,
    ) : BaseModel()

    /**
     * The two entries are independent: either can be null while the other is present.
     */
    data class Data(
        @SerializedName("referralProfit")
        val referralProfit: ReferralProfit? = null,
        @SerializedName("cashback")
        val cashback: Cashback? = null,
    ) : BaseModel()
}
