/*
 * Models a Gson-parsed donation response: a success flag and info text wrap Data, which pairs a
 * recurring-payment block with a giveaway block. The giveaway block holds referral-profit and
 * cashback entries that carry the same six fields, each with a count and sum for the requested
 * charity. Every property has a default, so absent JSON keys leave nulls or false rather than
 * failing.
 */
package app.donation

import app.model.base.BaseModel
import ir.mimelin.android.data.model.api.transaction.Transaction
import com.google.gson.annotations.SerializedName

data class ProfitDonationResponse(
        @SerializedName("data") val data: Data? = null,
        @SerializedName("success") val success: Boolean? = null,
        @SerializedName("info") val info: String? = null) : BaseModel() {

    /**
     * enabled and details are separate nullable keys, so details may arrive without enabled set,
     * or the reverse.
     */
    data class RecurrentPayment(

            @SerializedName("enabled") val enabled: Boolean? = null,
            @SerializedName("details") val details: CharityRecurrentPayment? = null) : BaseModel()

    /**
     * Same keys and types as ReferralProfit; the two are kept as distinct types inside Giveaway.
     */
    data class Cashback(

            @SerializedName("hasDonated") val hasDonated: Boolean? = null,
            @SerializedName("shopCharityId") val shopCharityId: String? = null,
            @SerializedName("icon") val icon: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("sumOfGiveawayToRequestedCharity") val sumOfGiveawayToRequestedCharity: SumOfGiveawayToRequestedCharity? = null,
            @SerializedName("isThisRequestedCharity") val isThisRequestedCharity: Boolean? = null) : BaseModel()

    data class Giveaway(

            @SerializedName("referralProfit") val referralProfit: ReferralProfit? = null,
            @SerializedName("cashback") val cashback: Cashback? = null) : BaseModel()

    data class ReferralProfit(

            @SerializedName("hasDonated") val hasDonated: Boolean? = null,
            @SerializedName("shopCharityId") val shopCharityId: String? = null,
            @SerializedName("icon") val icon: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("sumOfGiveawayToRequestedCharity") val sumOfGiveawayToRequestedCharity: SumOfGiveawayToRequestedCharity? = null,
            @SerializedName("isThisRequestedCharity") val isThisRequestedCharity: Boolean? = null) : BaseModel()

    /**
     * count and sum are Int, so JSON values past the Int range fail to parse.
     */
    data class SumOfGiveawayToRequestedCharity(

            @SerializedName("count") val count: Int? = null,
            @SerializedName("sum") val sum: Int? = null) : BaseModel()

    data class Data(

            @SerializedName("recurrentPayment") val recurrentPayment: RecurrentPayment? = null,
            @SerializedName("giveaway") val giveaway: Giveaway? = null) : BaseModel()

    /**
     * notifyOnPayment and notifyOnLowCredit map to is-prefixed properties and default to false;
     * finishAt is typed Number, so any numeric JSON form is accepted.
     */
    data class CharityRecurrentPayment(

            @SerializedName("id") val id: String? = null,
            @SerializedName("period") val period: Int? = null,
            @SerializedName("finishAt") val finishAt: Number? = null,
            @SerializedName("priceRial") val priceRial: Int? = null,
            @SerializedName("notifyOnPayment") val isNotifyOnPayment: Boolean = false,
            @SerializedName("notifyOnLowCredit") val isNotifyOnLowCredit: Boolean = false,
            @SerializedName("transaction") val transaction: Transaction? = null) : BaseModel()

}
