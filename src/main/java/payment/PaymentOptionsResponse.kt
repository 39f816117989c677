/*
 * Models the server's reply listing how an order can be paid, read by Gson into nested
 * Serializable classes. The top level carries a success flag, a description and a PaymentOptions
 * payload. That payload holds the payment URL, credit flags, amounts as strings, profit shares and
 * a GatewayList whose "IPG" array becomes PayWay entries. Each PayWay appears in UI lists through
 * TitledLogoItem, which maps image to the logo and nameFa to the title. Most properties have
 * private setters, so their values come from deserialization.
 */
package payment

import androidx.annotation.DrawableRes
import app.model.base.BaseModel
import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentOptionsResponse : BaseModel() {
    @SerializedName("success")
    var isSuccess = false
        private set

    @SerializedName("data")
    var data: PaymentOptions? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    /**
     * Private with no accessor, so the error code is kept on the object but callers cannot read
     * it.
     */
    @SerializedName("error")
    private val error: Int? = null

    class PaymentOptions : Serializable {
        @SerializedName("paymentUrl")
        var paymentUrl: String? = null
            private set

        @SerializedName("identifier")
        var identifier: String? = null
            private set

        @SerializedName("isPayableViaIksMPG")
        var isPayableViaIksMPG = false
            private set

        @SerializedName("payableViaCredit")
        var payableViaCredit = false
            private set

        @SerializedName("message")
        var message: String? = null
            private set

        @SerializedName("sufficientCredit")
        var sufficientCredit = false
            private set

        /** [sufficientCredit] and [payableViaCredit] under the names the payment sheet reads. */
        val isSufficientCredit: Boolean get() = sufficientCredit
        val isPayableViaCredit: Boolean get() = payableViaCredit

        @SerializedName("payableViaDebitCard")
        private var payableViaDebitCard = false

        @SerializedName("payment")
        var payment: GatewayList? = null
            private set

        @SerializedName("shippingCost")
        var shippingCost: Int? = null
            private set

        @SerializedName("profit")
        var profit: Profits? = null
            private set

        /**
         * Defaults to true, and because PaymentOptions has a no-argument constructor, Gson keeps
         * that default when the key is absent.
         */
        @SerializedName("isMPLEnable")
        var isMPLEnable: Boolean = true
            private set

        /**
         * Credit, the required increase and price arrive as strings and stay empty when the server
         * omits them.
         */
        @SerializedName("credit")
        var credit: String = ""
            private set

        @SerializedName("creditNeedsToIncrease")
        var creditNeedsToIncrease: String = ""
            private set

        @SerializedName("price")
        var price: String = ""
            private set
    }

    /**
     * Wraps the "IPG" array, and the list starts empty, so a missing key yields no gateways.
     */
    class GatewayList : Serializable {
        @SerializedName("IPG")
        val gateways = ArrayList<PayWay>()
    }

    /**
     * Only self and its amount are readable from outside, while parent, overall and percent are
     * private.
     */
    data class Profits(
        @SerializedName("self")
        var self: Profit? = null,
        @SerializedName("parent")
        private var parent: Profit? = null,
        @SerializedName("overall")
        private var overall: Profit? = null

    ) : Serializable {
        data class Profit(
            @SerializedName("percent")
            private var percent: Int? = null,
            @SerializedName("amount")
            var amount: Int? = null
        ) : Serializable
    }

    class PayWay : Serializable, TitledLogoItem {
        @SerializedName("isWallet")
        var isWallet = false

        @SerializedName("isIksMPG")
        var isIksMPG = false

        @SerializedName("drawable")
        @DrawableRes
        var drawable: Int? = null

        @SerializedName("name")
        var name: String = ""
            private set

        @SerializedName("nameFa")
        private var nameFa: String = ""

        @SerializedName("image")
        var image: String = ""
            private set

        @SerializedName("imageSelected")
        private var imageSelected: String = ""

        @SerializedName("url")
        var url: String = ""
            private set

        /**
         * Defaults to true, so displayText takes its first branch unless the server sends false.
         */
        @SerializedName("isInternetPayWay")
        var isInternetPayWay = true

        // show specific gateway name by gateway type
        val displayText: String
            get() = when {
                isInternetPayWay -> {
                    "درگاه اینترنتی\n$nameFa"
                }
                // Branches are checked in order once isInternetPayWay is false. A gateway that is
                // neither wallet nor IksMPG gets the first mobile label, and an IksMPG one gets
                // the second. Only a wallet that is not IksMPG reaches the credit label, so
                // isWallet and isIksMPG both true yields the IksMPG label.
                !isWallet && !isIksMPG -> {
                    "درگاه موبایلی پارسیان"
                }
                isIksMPG -> {
                    "درگاه موبایلی ایرانکیش"
                }
                else -> {
                    "اعتبار حساب"
                }
            }

        /**
         * Every PayWay reports the same itemId, "2", whatever the gateway.
         */
        override val itemId: String
            get() = "2"
        override val logoUrl: String
            get() = image
        override val title: String
            get() = nameFa

    }

}
