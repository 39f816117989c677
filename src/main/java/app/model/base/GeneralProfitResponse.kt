/*
 * Models the profit-settings reply as nested Gson-mapped classes: the top level holds a success
 * flag, info text and Data, Data holds Profits, and Profits holds one ProfitInfo per service key
 * plus ProfitPercentages with referral and cashback rates. Each ProfitInfo says whether a service
 * earns profit, carries a markup key, and holds a Profit that is either a fixed rial amount or
 * percentage based. calculateCashbackAmount reads a ProfitInfo with a cashback percentage to
 * compute a payout.
 */
package app.model.base

import com.google.gson.annotations.SerializedName

data class GeneralProfitResponse(
    @SerializedName("success")
    private var isSuccess: Boolean = false,
    @SerializedName("data")
    private var data: Data? = null,
    @SerializedName("info")
    private var info: String? = null,
) : BaseModel() {
    fun getData() = data

    data class Data(
        @SerializedName("profits")
        private var profits: Profits? = null,
    ) : BaseModel() {
        fun getProfits() = profits

        /**
         * Every field is nullable and stays null when its key is missing from the JSON, so callers
         * must null-check each ProfitInfo before use.
         */
        data class Profits(
            @SerializedName("topUpDirect")
            private var topUpDirect: ProfitInfo? = null,
            @SerializedName("topUpPin")
            private var topUpPin: ProfitInfo? = null,
            @SerializedName("internet")
            private var internet: ProfitInfo? = null,
            @SerializedName("flightCharter")
            private var flightCharter: ProfitInfo? = null,
            @SerializedName("flightSystem")
            private var flightSystem: ProfitInfo? = null,
            @SerializedName("bill")
            private var bill: ProfitInfo? = null,
            @SerializedName("moneyTransfer")
            private var moneyTransfer: ProfitInfo? = null,
            @SerializedName("charity")
            private var charity: ProfitInfo? = null,
            @SerializedName("insuranceBody")
            private var insuranceBody: ProfitInfo? = null,
            @SerializedName("insuranceThirdparty")
            private var insuranceThirdparty: ProfitInfo? = null,
            @SerializedName("profitPercentages")
            private var profitPercentages: ProfitPercentages? = null,
        ) : BaseModel() {
            fun getBill() = bill

            fun getFlightSystem() = flightSystem

            fun getInsuranceBody() = insuranceBody

            fun getInsuranceThirdparty() = insuranceThirdparty

            fun getInternet() = internet

            fun getProfitPercentages() = profitPercentages

            fun getTopUpDirect() = topUpDirect

            fun getTopUpPin() = topUpPin

            /**
             * hasProfit defaults to false, and calculateCashbackAmount returns 0 for false without
             * looking at the nested profit.
             */
            data class ProfitInfo(
                @SerializedName("hasProfit")
                private var hasProfit: Boolean = false,
                @SerializedName("markupKey")
                private var markupKey: String? = null,
                @SerializedName("profit")
                private var profit: Profit? = null,
            ) : BaseModel() {

                fun getHasProfit() = hasProfit

                fun getMarkupKey() = markupKey

                fun getProfit() = profit

                /**
                 * isCountBased decides how calculateCashbackAmount reads this: when true,
                 * profitRial is divided by 10 directly; otherwise it is first scaled by the
                 * cashback percentage. A null profitRial yields a null result.
                 */
                data class Profit(
                    @SerializedName("isCountBased")
                    private var isCountBased: Boolean = false,
                    @SerializedName("baseRial")
                    private var baseRial: Int? = null,
                    @SerializedName("profitPercentage")
                    private var profitPercentage: Float = 0f,
                    @SerializedName("profitRial")
                    private var profitRial: Int? = null,
                ) : BaseModel() {
                    fun getBaseRial() = baseRial

                    fun getProfitRial() = profitRial

                    fun isCountBased() = isCountBased
                }


            }

            /**
             * A null cashback passed to calculateCashbackAmount counts as 0, so percentage-based
             * profit then gives zero cashback.
             */
            data class ProfitPercentages(
                @SerializedName("referral") private var referral: Float? = null,
                @SerializedName("cashback") private var cashback: Float? = null,
                ) : BaseModel() {

                fun getCashback() = cashback

                fun getReferral() = referral

            }
        }
    }


}
