/*
 * Holds one transaction record parsed from API JSON and turns it into display text, icons, colours
 * and new payment requests. The `transactionType` string decides which `Info` sub-object is read
 * and which text branch runs. The `PaymentDetails` flags decide the status line and the
 * payment-method suffix. Every user-facing string comes from the resources reached through
 * `Base.get()`, so these methods need that application instance in place before they are called.
 * The nested enums supply the category keys, status keys and bill-type mapping that the `when`
 * branches compare against.
 */
package ir.mimelin.android.data.model.api.transaction

import app.deeplink.BillType as DeeplinkBillType
import app.deeplink.Operator
import app.deeplink.PaymentGateway
import app.bill.BillTransactionRequest
import app.donation.CharityInfo
import app.invite.UserPhoneNumber
import app.model.base.BaseModel
import app.util.AppHelpers
import app.util.Logger
import app.model2.DeliveryInfo
import flight.booking.Airport
import flight.booking.FlightModel
import flight.booking.PassengerRequest2
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import api.shop.response.ShopTransactionInfo
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * any JSON key that Gson does not find keeps the default shown here.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class Transaction(
    @SerializedName("issuedAt") private var issuedAt: String = "",
    @SerializedName("identifier") var identifier: String = "",
    @SerializedName("priceRial") var priceRial: String = "",
    @SerializedName("persianDescription") var persianDescription: String = "",
    @SerializedName("payUrl") private var payUrl: String = "",
    @SerializedName("paymentDetails") var paymentDetails: PaymentDetails? = null,
    @SerializedName("info") var info: Info? = null,
    @SerializedName("transactionType") var transactionType: String? = null,
    @SerializedName("internalTrackingNumber") var internalTrackingNumber: String? = null,
    @SerializedName("isFavorite") var isFavorite: Boolean = false,
    @SerializedName("state") var state: State? = null,
    @SerializedName("isLoading") var isLoading: Boolean = false,
    @SerializedName("userProfitRial") var profitRial: Int? = null,
) : BaseModel() {

    /**
     * Declared in the class body rather than the constructor, so this value takes no part in
     * `equals`, `hashCode`, `copy` or `toString` of the data class.
     */
    var currentPage: Int = 1
    var pageSize = 1
    /**
     * Credit wins over MPL, and MPL wins over internet. When `paymentDetails` is null, both inner
     * checks yield null and fall through to the internet label. A record that is present but
     * unpaid yields an empty string.
     */
    val paymentTitle: String
        get() = when {
            paymentDetails == null || true == paymentDetails?.isPayed() ->
                when (paymentDetails?.isPayedViaCredit()) {
                    true -> Base.get().getString(R.string.credit)
                    else -> when (paymentDetails?.isPayedViaMPL()) {
                        true -> Base.get().getString(R.string.mpl)
                        else -> Base.get().getString(R.string.internet)
                    }
                }
            else -> ""
        }
    /**
     * Declared in the class body like `currentPage`, so two transactions that differ only in
     * `sortKey` still compare equal.
     */
    var sortKey: Int? = 0

    /**
     * The type predicates compare exact, case-sensitive strings, and a null `transactionType`
     * makes every one of them false.
     */
    val isBill: Boolean
        get() = transactionType == "bill"

    val isCharity: Boolean
        get() = transactionType == "charity"

    val isInsurance: Boolean
        get() = transactionType == "insurance"

    val isMoneyTransfer: Boolean
        get() = transactionType == "moneyTransfer"

    val isMobileInternetPackage: Boolean
        get() = transactionType == "mobileInternetPackage"

    val isShop: Boolean
        get() = transactionType == "shop"

    /**
     * Waiting or missing states leave both `isSuccessful` and `isUnsuccessful` false.
     */
    val isSuccessful: Boolean
        get() = state?.key == TransactionStatus.SuccessfulStatus.type

    val isAirlineTicket: Boolean
        get() = transactionType == "airlineTicket"

    val isTopUp: Boolean
        get() = transactionType == "topUp"

    val isUnsuccessful: Boolean
        get() = state?.key == TransactionStatus.UnsuccessfulStatus.type

    val isWithdrawal: Boolean
        get() = transactionType == "withdrawal"

    val isAddCredit: Boolean
        get() = transactionType == "addCredit"

    /**
     * `issuedAt` must be a numeric string for the date part. `toLong` throws
     * `NumberFormatException` on an empty or non-numeric value, and nothing here catches it.
     */
    fun formatIssuedAt(): String {
        val day = AppHelpers.formatDayWithWeekday(AppHelpers.createDate(issuedAt.toLong()))
        val time = AppHelpers.formatTime(issuedAt)
        return String.format("%s %s", day, time)
    }

    /**
     * Converts rial to toman by integer division by ten. For example, "125000" gives "12500" and
     * "12345" gives "1234".
     */
    fun getPriceToman(): String? {
        return try {
            "${(priceRial.toLong() / 10)}"
        } catch (e: Exception) {
            // This is the fallback for text that `toLong` rejects: the last character is dropped,
            // so "12,500" becomes "12,50". An empty price yields null.
            if (priceRial.isNotEmpty())
                priceRial.substring(0, priceRial.count() - 1)
            else null
        }
    }

    fun getFormattedPrice(): String {
        val context = Base.get()
        // This block adds number formatting when the toman text parses as a Long. If parsing
        // fails, the raw toman string from `getPriceToman` goes into the `toman_price` template
        // instead.
        val price = try {
            AppHelpers.formatNumber(getPriceToman()?.toLong())
        } catch (e: Exception) {
            getPriceToman()
        }
        return context.getString(R.string.toman_price, price)
    }

    fun getIssuedDate(): String {
        return AppHelpers.formatTimestamp(issuedAt)
    }

    /**
     * The text is built in layers. First comes a type-specific head. Then come a common tail with
     * the tracking code and status, an optional bank tracking line, and a date line. For paid
     * money transfers, all of it is then replaced by a transfer receipt.
     */
    fun buildDescription(): String {

        // The result of this `when` is the head. The concatenation after its closing brace appends
        // the representative code and the status text from `getStatusText`.
        var description = when {
            // Most heads put the type summary, then a blank line, then the amount in toman via
            // `getPriceToman`, without thousands formatting.
            isMobileInternetPackage -> {
                (info?.mobilePackage?.getSummary() ?: "") + "\n\n" +
                        Base.get().getString(R.string.delivered80Toman, getPriceToman())
            }
            isTopUp -> {
                (info?.topUp?.getSummary() ?: "") + "\n\n" +
                        Base.get().getString(R.string.charge_amount) + ":" + getPriceToman()
            }
            isBill -> {
                (info?.bill?.getSummary() ?: "") + "\n\n" +
                        Base.get().getString(R.string.bill_amount) + ":" + getPriceToman()
            }
            isAddCredit -> {
                (info?.addCredit?.title ?: "") + "\n\n" +
                        Base.get().getString(R.string.delivered80Toman, getPriceToman())
            }
            // A withdrawal contributes an empty head, so its description starts directly with the
            // blank-line separator of the common tail.
            isWithdrawal -> {
                info?.withdrawal
                ""
            }
            isCharity -> {
                (info?.charity?.getTitle() ?: "") + "\n\n" +
                        Base.get().getString(R.string.donated_amount, getPriceToman())
            }
            isMoneyTransfer -> {
                (info?.moneyTransfer?.summary() ?: "") + "\n\n" +
                        Base.get().getString(R.string.delivered80Toman, getPriceToman())
            }
            // Joins `persianDescription`, the insurance summary and the company name with spaces.
            // Missing parts become empty strings, and the head ends in a blank line.
            isInsurance -> {
                val insuranceDescription =
                    "$persianDescription ${info?.insurance?.summary ?: ""} ${
                        info?.insurance?.detail?.company?.name ?: ""
                    }" + "\n\n"
                Base.get().applicationContext.getString(R.string.insurance_price)
                info?.insurance?.detail?.amount?.toInt()
                insuranceDescription
            }
            // Shop and airline heads use `getFormattedPrice`, which formats the number and wraps
            // it in the toman template, unlike the other branches.
            isShop -> {
                Base.get().getString(R.string.haftadsi_shop) + "\n\n" +
                        Base.get().getString(R.string.price) + ":" + getFormattedPrice()
            }
            // Flight number, date, origin and airline come from the first flight of the departure
            // leg. The destination comes from the last flight, so a two-flight trip shows its
            // start and its final arrival.
            isAirlineTicket -> {
                Base.get().getString(R.string.airplane_ticket) + "\n\n" +
                        "${Base.get().getString(R.string.price)}:${getFormattedPrice()}" +
                        "\n\n${Base.get().getString(R.string.flightCode)}:${info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getFlightNumberValue()}" +
                        "\n\n${Base.get().getString(R.string.flyDate)}:${info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getPersianDepartureDateValue()}" +
                        "\n\n${Base.get().getString(R.string.sourceName)}:${info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getDepartureValue()?.name}" +
                        "\n\n${Base.get().getString(R.string.destinationName)}:${info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.lastOrNull()?.getArrivalValue()?.name}" +
                        "\n\n${Base.get().getString(R.string.ticketAirlineName)}:${info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getAirlineValue()?.name}"
            }
            else -> {
                // This `return` leaves the whole function, so an unrecognised or null type gets no
                // tail, tracking code or date: the result is just the empty string.
                Logger.logDebug("Transaction: can not find transaction type. type is: $transactionType")
                return ""
            }
        } + "\n\n" + Base.get().getString(R.string.representativeCode) +
                ":${internalTrackingNumber}" +
                "\n\n${Base.get().getString(R.string.resultTransaction)}" +
                ":" +
                "\n${getStatusText()}"

        // The bank tracking line is added only when the ID is non-empty. The `PaymentDetails`
        // default is "", so a record without it skips this line.
        if (paymentDetails?.getBankTrackingId() != null && paymentDetails?.getBankTrackingId() != "") {
            description += "${"\n"}${"\n"}${Base.get().getString(R.string.bankTrackingCode)}:${"\n"}${paymentDetails?.getBankTrackingId()}"
        }

        // Only the label differs: withdrawals call the date a settlement date, and all other types
        // call it the transaction date and time.
        description += if (transactionType == "withdrawal") {
            "\n" +
                    "\n" +
                    Base.get().getString(R.string.settlementDate) + ":\n" + getIssuedDate()
        } else {
            "\n" +
                    "\n" +
                    Base.get().getString(R.string.transactionDateTime) + ":\n" + getIssuedDate()
        }
        // For a paid money transfer, everything built above is discarded and replaced by a
        // receipt. An unpaid transfer keeps the generic layout with the failed-transfer status.
        if (isMoneyTransfer) {
            if (paymentDetails?.isPayed() == true) {
                // The receipt order is: success title, amount, card summary, date, transfer
                // tracking ID, trace number, payment identifier label, representative code, and
                // the issue notice.
                description = Base.get().getString(R.string.successful_money_transferring) +
                        "\n" +
                        "\n" +
                        Base.get().getString(
                            R.string.delivered80Toman,
                            AppHelpers.formatNumber(getPriceToman()?.toLong())
                        ) +
                        "${info?.moneyTransfer?.summary()
                        }\n${Base.get().getString(R.string.transaction_date)}:${getIssuedDate()}" +
                        "\n${Base.get().getString(R.string.transferTrackingCode)}" +
                        ":${paymentDetails?.getBankTrackingId()}" +
                        "\n${Base.get().getString(R.string.traceNumber)}" +
                        ":${paymentDetails?.getBankTraceNumber()}" +
                        "\n${Base.get().getString(R.string.payment_identifier)}" +
                        "\n${Base.get().getString(R.string.representativeCode)}" +
                        ":$internalTrackingNumber" +
                        "\n${Base.get().getString(R.string.paymentIssue)}"
            }
        }
        return description
    }

    /**
     * Returns a subtitle only for bill, mobile package, top-up and charity. Withdrawal, money
     * transfer, add-credit and any other type give null, so callers must handle a missing
     * subtitle.
     */
    fun getTypeDescription(): String? {
        return when (transactionType) {
            "withdrawal" -> {
                null
            }
            TransactionCategory.TransactionMoneyTransfer.type -> {
                null
            }
            "addCredit" -> {
                null
            }
            TransactionCategory.TransactionBill.type -> {
                info?.bill?.getDescription()
            }
            "mobileInternetPackage" -> {
                info?.mobilePackage?.getDescription()
            }
            "topUp" -> {
                info?.topUp?.getDescription()
            }
            TransactionCategory.TransactionCharity.type -> {
                info?.charity?.getTitle()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Money transfers return early with a two-state text. Other types map the paid flag to a
     * result, insurance replaces it with the server's own title, and paid records that are not
     * withdrawals or insurance get " - " plus the payment method appended.
     */
    fun getStatusText(): String {
        if (isMoneyTransfer) {
            return if (paymentDetails?.isPayed() == true) Base.get().getString(R.string.successful_money_transferring)
            else Base.get().getString(R.string.failedTransfer)
        }

        // A missing `paymentDetails` (null) is treated the same as an unpaid one for
        // non-withdrawals, and withdrawals also fall into the generic failed text here.
        var result = when (paymentDetails?.isPayed()) {
            true -> {
                when (this.isWithdrawal) {
                    true -> Base.get().getString(R.string.deposited)
                    else -> Base.get().getString(R.string.transactionSuccess)
                }
            }
            false -> {
                when (this.isWithdrawal) {
                    true -> Base.get().getString(R.string.withdrawal_unsuccessful)
                    else -> Base.get().getString(R.string.transaction_failed)
                }
            }
            null -> {
                Base.get().getString(R.string.transaction_failed)
            }
        }

        // For insurance, the paid flags are ignored and `statusTitle` is used. If that title is
        // absent, the status becomes an empty string.
        if (isInsurance) {
            result = info?.insurance?.statusTitle ?: ""
        }

        if (this.isWithdrawal) {
            return result
        }

        if (isInsurance) {
            return result
        }

        // Only paid records pass this point. That means `paymentDetails` was non-null just above,
        // which is what the `!!` calls below rely on.
        if (paymentDetails?.isPayed() != true) {
            return result
        }

        // The suffix uses the same precedence as `paymentTitle`: credit, then MPL, then internet.
        // For example, a paid bill via credit gives "<success> - <credit>".
        return "$result - ${
            if (!paymentDetails?.isPayed()?.not()!!) {
                when {
                    paymentDetails?.isPayedViaCredit()!! -> Base.get().getString(R.string.credit)
                    paymentDetails?.isPayedViaMPL()!! -> Base.get().getString(R.string.mpl)
                    else -> Base.get().getString(R.string.internet)
                }
            } else ""
        }"
    }

    /**
     * Bills are not listed, so they share the default receipt icon with unknown types. A top-up
     * whose `info` is missing returns 0, which is not a drawable ID, so callers must check for it.
     */
    fun getIconRes(): Int {
        return when (transactionType) {
            "topUp" -> {
                info?.topUp?.getIconRes() ?: 0
            }
            "addCredit" -> {
                R.drawable.ic_add_credit
            }
            TransactionCategory.TransactionTicket.type -> {
                R.drawable.ic_plane
            }
            TransactionCategory.TransactionShop.type -> {
                R.drawable.ic_shop_bag
            }
            "withdrawal" -> {
                R.drawable.ic_withdrawal
            }
            TransactionCategory.TransactionCharity.type -> {
                R.drawable.ic_charity
            }
            TransactionCategory.TransactionInsurance.type -> {
                R.drawable.ic_insurance
            }
            "mobileInternetPackage" -> {
                R.drawable.ic_net_pack
            }
            TransactionCategory.TransactionMoneyTransfer.type -> {
                R.drawable.ic_transfer
            }
            else -> {
                R.drawable.ic_receipt
            }
        }
    }

    /**
     * Shop, insurance, airline and unknown types get 0, which is never a valid colour resource, so
     * callers must treat 0 as "no colour".
     */
    fun getTypeColorRes(): Int {
        return when (transactionType) {
            TransactionCategory.TransactionBill.type -> R.color.designOrange
            TransactionCategory.TransactionMoneyTransfer.type -> R.color.designBlue
            "mobileInternetPackage" -> R.color.designGreen
            "topUp" -> R.color.designGreen
            TransactionCategory.TransactionCharity.type -> R.color.designPink
            "addCredit" -> R.color.designRed
            "withdrawal" -> R.color.designRed
            else -> 0
        }
    }

    /**
     * For a charity, the resource label and the charity name are joined with " - ". This happens
     * whenever the charity object exists, even if its name is empty. Without a charity object, and
     * for every other type, the server's `persianDescription` is used.
     */
    fun getDisplayTitle(): String {
        return when (transactionType) {
            TransactionCategory.TransactionCharity.type -> {
                info?.charity?.getName()?.let {
                    "${Base.get().getString(R.string.charity)} - $it"
                } ?: persianDescription
            }
            else -> persianDescription
        }
    }

    /**
     * Example: a charity named "X" priced "50000" rial gives "<charity> - X - <5,000 in the toman
     * template>", with the number formatted by `AppHelpers`.
     */
    fun getFullTitle(): String =
        "${getDisplayTitle()} - ${getFormattedPrice()}"

    /**
     * `key` is the only field compared in this file, against `TransactionStatus.type`. `color` and
     * `persian` are carried through unread here.
     */
    data class State(
        @SerializedName("color") var color: String? = null,
        @SerializedName("persian") var persian: String? = null,
        @SerializedName("key") var key: String? = null,
    ) : BaseModel()

    /**
     * The flags are private and exposed only through getters. `payedButReturned` and `payedAt` are
     * deserialized but not read in this file.
     */
    data class PaymentDetails(
        @SerializedName("payed") private var payed: Boolean = false,
        @SerializedName("payedViaCredit") private var payedViaCredit: Boolean = false,
        @SerializedName("payedButReturned") private var payedButReturned: Boolean = false,
        @SerializedName("payedViaMPL") private var payedViaMPL: Boolean = false,
        @SerializedName("bankTrackingId") private var bankTrackingId: String = "",
        @SerializedName("bankTraceNumber") private var bankTraceNumber: String? = "",
        @SerializedName("paymentGateway") private var paymentGateway: String? = "",
        @SerializedName("payedAt") private var payedAt: String = "",
    ) : BaseModel() {
        fun isPayed() = payed
        fun isPayedViaCredit() = payedViaCredit
        fun isPayedViaMPL() = payedViaMPL
        /**
         * Gives the bank ID alone when there is no gateway or the gateway has no known name.
         * Otherwise it gives "name-id", for example gateway name "G" with ID "123" gives "G-123".
         * A known gateway with an empty ID gives "".
         */
        fun getTrackingLabel(): String {
            return when (paymentGateway) {
                null, "" -> bankTrackingId
                else -> {
                    val operator = PaymentGateway.nameOf(paymentGateway ?: "")
                    return when (operator) {
                        "" -> return bankTrackingId
                        else -> if (bankTrackingId != "") "$operator-$bankTrackingId" else ""
                    }
                }
            }
        }

        fun getBankTraceNumber(): String? = bankTraceNumber
        fun getBankTrackingId(): String = bankTrackingId
    }

    /**
     * `Number` lets Gson fill integer or decimal JSON counts. Only the getters of `Travel` expose
     * this object here.
     */
    data class PassengerTypes(
        @SerializedName("adult") var adult: Number = 0,
        @SerializedName("child") var child: Number = 0,
        @SerializedName("infant") var infant: Number = 0,
        @SerializedName("total") var total: Number = 0
    ) : BaseModel()

    /**
     * Each sub-object is read only by the branch whose `transactionType` matches. `shopping` and
     * `transfer` are parsed but not read by any method in this class.
     */
    data class Info(
        @SerializedName("insurance") var insurance: DeliveryInfo? = null,
        @SerializedName("mobileInternetPackage") var mobilePackage: MobilePackage? = null,
        @SerializedName("topUp") var topUp: TopUp? = null,
        @SerializedName("bill") var bill: Bill? = null,
        @SerializedName("addCredit") var addCredit: AddCredit? = null,
        @SerializedName("withdrawal") var withdrawal: Withdrawal? = null,
        @SerializedName("charity") var charity: Charity? = null,
        @SerializedName("moneyTransfer") var moneyTransfer: MoneyTransfer? = null,
        @SerializedName("airlineTicket") var airlineTicket: AirlineTicket? = null,
        @SerializedName("shopping") var shopping: ShopTransactionInfo? = null,
        @SerializedName("transfer") val transfer: Transfer? = null
    ) : BaseModel()

    data class Transfer(
        @SerializedName("destinationUserName") private var destinationUserName: String? = null,
        @SerializedName("destinationAddress") private var destinationAddress: String = ""
    )

    data class MobilePackage(
        @SerializedName("operator") private var operator: String = "",
        @SerializedName("phone") var phone: String = "",
        @SerializedName("name") private var name: String = "",
        @SerializedName("packageId") private var packageId: String = "",
        @SerializedName("simType") private var simType: String = "",
    ) : BaseModel() {
        fun getPackageName(): String = name
        fun getOperatorName(): String = operator
        // Resolves the stored operator string to an `Operator` value and returns that operator's
        // logo resource, or null when `getLogoRes` yields none.
        fun getOperatorCode(): Int? = Operator.getLogoRes(Operator.fromValue(operator))
        fun getDescription(): String = Base.get().getString(R.string.number_simcard, phone)
        fun getTitle(): String =
            Base.get().getString(R.string.msg_net_package_title, name)

        // Three parts: the title line, a blank line, then the package name and the SIM-number
        // line.
        fun getSummary(): String =
            "${getTitle()}" + "\n\n" +
                    name + "\n" +
                    Base.get().getString(R.string.number_simcard, phone)

        // Qualified names keep the request's own properties from shadowing these fields.
        fun buildRequest() =
            NetPackageTransactionRequest().apply {
                // The stored phone string is wrapped in `UserPhoneNumber`. The other fields are
                // copied unchanged into a fresh request.
                mobile = UserPhoneNumber(this@MobilePackage.phone)
                simType = this@MobilePackage.simType
                operator = this@MobilePackage.operator
                packageName = this@MobilePackage.name
                packageId = this@MobilePackage.packageId
            }
    }

    /**
     * `isDirect` selects between a charge applied to `simcardNumber` and a purchased PIN shown
     * through `getPinCode`. Summary, title, description and request building all branch on it.
     */
    data class TopUp(
        @SerializedName("operator") private var operator: String = "",
        @SerializedName("pin") private var pin: String = "",
        @SerializedName("isDirect") private var isDirect: Boolean = false,
        @SerializedName("amazing") private var amazing: Boolean = false,
        @SerializedName("simcardNumber") private var simcardNumber: String = "",
        @SerializedName("type") private var type: String = "",
    ) : BaseModel() {
        fun getOperatorName(): String = operator
        fun getPinCode(): String = pin
        fun getOperatorCode(): Int? = Operator.getLogoRes(Operator.fromValue(operator))
        fun getSimcard(): String = simcardNumber
        fun getTopUpType(): String = type
        fun getIconRes(): Int =
            if (!isDirect && isDirect) {
                0
            } else R.drawable.ic_simcard

        fun isDirectTopUp(): Boolean = isDirect
        /**
         * A direct top-up shows the SIM number under the title, and a PIN top-up shows the
         * charge-code label with the PIN on the next line.
         */
        fun getSummary() =
            "${getTitle()}" +
                    "\n\n" +
                    when (isDirect) {
                        true -> Base.get().getString(
                            R.string.number_simcard,
                            getSimcard()
                        )
                        else -> {
                            "${Base.get().getString(R.string.chargeCode)}" +
                                    "\n" +
                                    getPinCode()
                        }
                    }

        /**
         * Only direct top-ups name a charge type. A type string that matches none of the listed
         * `Operator.Type` values falls back to the normal-SIM label.
         */
        fun getTitle(): String = when (isDirect) {
            true -> Base.get().getString(
                R.string.msg_top_up_title, when (type) {
                    Operator.Type.AMAZING_IRANCELL.value -> Base.get().getString(
                        Operator.Type.AMAZING_IRANCELL.chargeTitle
                    )
                    Operator.Type.AMAZING_RIGHTEL.value -> Base.get().getString(
                        Operator.Type.AMAZING_RIGHTEL.chargeTitle
                    )
                    Operator.Type.LADIES.value -> Base.get().getString(Operator.Type.LADIES.chargeTitle)
                    Operator.Type.YOUNG.value -> Base.get().getString(Operator.Type.YOUNG.chargeTitle)
                    Operator.Type.NORMAL.value -> Base.get().getString(Operator.Type.NORMAL.chargeTitle)
                    else -> Base.get().getString(R.string.normalSim)
                }
            )
            else -> Base.get().getString(R.string.msg_get_pin)
        }

        /**
         * A PIN top-up gives null, so `getTypeDescription` returns no subtitle for it.
         */
        fun getDescription(): String? {
            return when (isDirect) {
                true -> Base.get().getString(
                    R.string.number_simcard,
                    getSimcard()
                )
                else -> null
            }
        }

        // Qualified names keep the request's own properties from shadowing these fields.
        fun buildRequest(): MobileTopUpTransactionRequest {
            // For a direct top-up, the operator is derived from the phone number. When it differs
            // from the stored operator, the stored one is kept in `transferredTo`. A PIN top-up
            // sets only `isDirect` and the operator, leaving `type` and `mobile` at the request's
            // defaults.
            return MobileTopUpTransactionRequest().apply {
                isDirect = this@TopUp.isDirect
                when (this@TopUp.isDirect) {
                    true -> {
                        type = this@TopUp.type
                        mobile = UserPhoneNumber(this@TopUp.simcardNumber)
                        operator = Operator.fromPhoneNumber(this@TopUp.simcardNumber)?.value
                        if (operator != this@TopUp.operator)
                            transferredTo = this@TopUp.operator
                    }
                    else -> operator = this@TopUp.operator
                }
            }
        }
    }


    /**
     * Has no fields, so any withdrawal payload in the JSON is dropped.
     */
    class Withdrawal : BaseModel()

    data class Bill(
        @SerializedName("billId") private var billId: String = "",
        @SerializedName("paymentId") private var paymentId: String = "",
        @SerializedName("billTypeId") private var billTypeId: String = "",
        @SerializedName("billType") private var billType: String = "",
        @SerializedName("phoneNumber") private var phone: String = "",
        @SerializedName("carBarcode") private var carBarcode: String = ""
    ) : BaseModel() {

        fun getDescription(): String {
            // `toIntOrNull` makes a non-numeric or empty `billTypeId` count as not mobile, so such
            // bills show the payment-code line.
            val isMobile = billTypeId.toIntOrNull() == DeeplinkBillType.MOBILE.typeId
            return when (isMobile) {
                true -> "${Base.get().getString(R.string.phone)} ${
                    Base.get().getString(R.string.phone_number_value, "-")
                }"
                else -> "${Base.get().getString(R.string.payment_code)} $paymentId"
            }
        }

        /**
         * The title comes from `titleOf(billTypeId)`. The bill ID and the payment ID each sit on
         * the line below their label.
         */
        fun getSummary() =
            "${Base.get().getString(R.string.generalBillInfo, getBillTitle(billTypeId))}" +
                    "\n\n" +
                    "${Base.get().getString(R.string.bill_id)}" +
                    "\n" +
                    "$billId" +
                    "\n\n" +
                    "${Base.get().getString(R.string.payment_code)}" +
                    "\n" +
                    "$paymentId"

        private fun getBillTitle(billTypeId: String): String? {
            return DeeplinkBillType.titleOf(billTypeId)
        }

        /**
         * Uses the same numeric comparison as `getDescription`, so the two always agree on which
         * bills are mobile.
         */
        fun isMobile(): Boolean {
            return billTypeId.toIntOrNull() == DeeplinkBillType.MOBILE.typeId
        }

        fun getPhone(): String {
            return phone
        }

        fun getBillId(): String = billId
        fun getBillType(): String = billType
        fun getBillTypeId(): String = billTypeId
        fun getCarBarcode(): String = carBarcode
        fun getPaymentId(): String = paymentId

        /**
         * Only the bill ID and payment ID are carried over from this bill.
         */
        fun toPaymentRequest(): BillTransactionRequest =
            BillTransactionRequest(billId, paymentId, "")
    }

    /**
     * `viaIPG` is deserialized but never read. The title is the fixed increase-credit string
     * whatever the payload holds.
     */
    data class AddCredit(
        @SerializedName("isViaIPG") private var viaIPG: Boolean = false,
    ) : BaseModel() {
        val title
            get() = Base.get().getString(R.string.increase_credit)
    }

    data class Charity(
        @SerializedName("charityType") private var charityType: Int = 0,
        @SerializedName("charityId") private var charityId: String = "",
        @SerializedName("charityName") private var charityName: String = ""
    ) : BaseModel() {
        fun getName(): String = charityName
        fun getIconRes(): Int = R.drawable.ic_charity_box

        /**
         * Formats the stored name into the `charity_name_value` template. `getDisplayTitle` uses
         * the raw name instead.
         */
        fun getTitle(): String = Base.get().getString(
            R.string.charity_name_value,
            charityName
        )

        // Qualified names keep the request's own properties from shadowing these fields.
        fun toRequest(): CharityTransactionRequest =
            CharityTransactionRequest().apply {
                // The same `charityId` fills both the request's ID and the `CharityInfo` key, and
                // `charityName` fills both the title and the name.
                charityId = this@Charity.charityId
                mCharity =
                    CharityInfo(
                        key = this@Charity.charityId,
                        title = this@Charity.charityName,
                        name = this@Charity.charityName,
                        charityType = this@Charity.charityType
                    )
            }

    }


    /**
     * The JSON key is spelled "devilered" and maps onto `delivered`. The annotation must match the
     * server's key exactly, or the flag stays false.
     */
    data class MoneyTransfer(
        @SerializedName("kind") private var kind: String = "",
        @SerializedName("source") private var source: String = "",
        @SerializedName("senderName") private var senderName: String = "",
        @SerializedName("destination") private var destination: String = "",
        @SerializedName("receiverName") private var receiverName: String = "",
        @SerializedName("sent") private var sent: Boolean = false,
        @SerializedName("devilered") private var delivered: Boolean = false,
    ) : BaseModel() {

        // Masked card numbers are shown as the part after the last '*', then the part before the first '*'.
        fun summary() =
            StringBuilder().apply {
                // A source or destination with no '*' shows the whole number before the mask and
                // nothing after it.
                append("\n\n")
                // Worked example: source "1234**5678" gives lastIndexOf('*') = 5, so the tail is
                // "5678". indexOf('*') = 4, so the head is "1234". The printed line is "5678 ****
                // 1234".
                append(
                    Base.get().getString(R.string.sourceCard80) +
                            "\n${
                            source.substring(
                                source.lastIndexOf('*') + 1)} **** ${source.substring(
                            0, source.indexOf(
                                '*'
                            ).coerceAtLeast(0)
                        )}"
                )
                // Unlike the source line, the destination label is followed directly by the number
                // with no line break.
                append("\n\n${Base.get().getString(R.string.destinationCard80)}${
                    destination.substring(
                        destination.lastIndexOf(
                            '*'
                        ) + 1
                    )
                } **** ${
                    destination.substring(
                        0, destination.indexOf(
                            '*'
                        ).coerceAtLeast(0)
                    )
                }")

                // The receiver name is printed as the server sent it, under its own label.
                append("\n${Base.get().getString(R.string.receiverNameRegister)}\n$receiverName")
            }.toString()

        fun getDestination(): String = destination
        fun getReceiver(): String = receiverName
        fun getSenderName(): String = senderName
        fun getSource(): String = source
        /**
         * The card-brand logo is chosen from the source card number, not the destination.
         */
        fun getCardType(): Int? = DebitCard.getLogoFromNumber(source)
    }


    /**
     * The data is split into `Travels`, then one `Travel` per leg, then `Flight`s. `summary` and
     * `buildDescription` walk this chain through null-safe getters.
     */
    data class AirlineTicket(
        @SerializedName("passengers") private var passengers: ArrayList<PassengerRequest2>? = null,
        @SerializedName("travels") private var travels: Travels? = null,
        @SerializedName("ticketUrl") private var ticketUrl: String? = null
    ) : BaseModel() {
        /**
         * A missing return leg makes the trip one-way. The route runs from the first departure
         * flight's origin to the last departure flight's arrival.
         */
        fun summary(): String {
            return Base.get().getString(
                if (travels?.getTravelReturn() == null)
                    R.string.one_way else R.string.roundtrip
            ) + " - " +
                    Base.get().getString(
                        R.string.msg_airline_travel,
                        travels?.getTravelDeparture()?.getFlightList()?.firstOrNull()?.getDepartureValue()?.name,
                        travels?.getTravelDeparture()?.getFlightList()?.lastOrNull()?.getArrivalValue()?.name
                    )
        }

        fun getPassengersList(): ArrayList<PassengerRequest2>? = passengers
        /**
         * A missing passenger list gives "-", while an empty list gives "0".
         */
        fun getPassengerCount(): String {
            return passengers?.let {
                it.size.toString()
            } ?: "-"
        }

        fun getTravels(): Travels? = travels

        /**
         * The JSON key "return" is stored as `returnTravel`. A non-null return leg is what marks a
         * round trip in `summary`.
         */
        data class Travels(
            @SerializedName("departure") private var departure: Travel? = null,
            @SerializedName("return") private var returnTravel: Travel? = null
        ) : BaseModel() {
            fun getTravelDeparture(): Travel? = departure
            fun getTravelReturn(): Travel? = returnTravel
        }

        /**
         * `pnr`, `passengerTypes` and `flights` are reachable through getters. `status` is
         * deserialized but has no accessor.
         */
        data class Travel(
            @SerializedName("flights") private var flights: ArrayList<Flight>? = null,
            @SerializedName("pnr") private var pnr: String = "",
            @SerializedName("passengerTypes") private var passengerTypes: PassengerTypes? = null,
            @SerializedName("status") private var status: String = ""
        ) : BaseModel() {
            fun getFlightList(): ArrayList<Flight>? = flights
            fun getPassengerTypes(): PassengerTypes? = passengerTypes
            fun getPnr(): String = pnr
        }

        /**
         * Only the getters below expose these fields. `id` and `departureDate` are stored but not
         * exposed.
         */
        data class Flight(
            @SerializedName("airline") private var airLine: FlightModel.AirLine? = null,
            @SerializedName("departure") private var departure: Airport? = null,
            @SerializedName("arrival") private var arrival: Airport? = null,
            @SerializedName("_id") private var id: String? = null,
            @SerializedName("flightNumber") private var flightNumber: String? = null,
            @SerializedName("departureDate") private var departureDate: String? = null,
            @SerializedName("persianDepartureDate") private var persianDepartureDate: String = "",
        ) : BaseModel() {
            fun getAirlineValue(): FlightModel.AirLine? = airLine
            fun getArrivalValue(): Airport? = arrival
            fun getDepartureValue(): Airport? = departure
            fun getFlightNumberValue(): String? = flightNumber
            fun getPersianDepartureDateValue(): String = persianDepartureDate
        }
    }

    companion object TransactionCompanion

    @Keep
    enum class BillType(
        val type: String,
        @StringRes val title: Int,
        @DrawableRes val drawableRes: Int
    ) {
        MOBILE(
            type = "mobile",
            title = R.string.mobileBill,
            drawableRes = R.drawable.ic_mobile_bill
        ),
        LANDLINE(
            type = "landline",
            title = R.string.phoneBill,
            drawableRes = R.drawable.ic_phone
        ),
        GAS(
            type = "gas",
            title = R.string.gasBill,
            drawableRes = R.drawable.ic_gas
        ),
        WATER(
            type = "water",
            title = R.string.waterBill,
            drawableRes = R.drawable.ic_water
        ),
        TICKET(
            type = "ticket",
            title = R.string.ticketBill,
            drawableRes = R.drawable.ic_receipt_fee
        ),
        ELECTRICITY(
            type = "electricity",
            title = R.string.electricityBill,
            drawableRes = R.drawable.ic_flash
        );

        companion object BillTypeCompanion {

            /**
             * Matching is exact and case-sensitive. "municipality", "tickets" and "ticket" all map
             * to TICKET. Any other string, including "electricity" and for example "Gas", falls
             * through to ELECTRICITY.
             */
            fun fromType(type: String): BillType {
                return when (type) {
                    "landline" -> LANDLINE
                    "municipality", "tickets" -> TICKET
                    "mobile" -> MOBILE
                    "ticket" -> TICKET
                    "gas" -> GAS
                    "water" -> WATER
                    else -> ELECTRICITY
                }
            }

        }
    }

    /**
     * `type` is compared with `State.key`. Only successful and unsuccessful have predicates on
     * `Transaction`, and WaitingStatus is not checked in this class.
     */
    enum class TransactionStatus(
        val type: String,
        val persianName: Int
    ) {
        SuccessfulStatus(
            type = "successful",
            persianName = R.string.transactionSuccess
        ),
        UnsuccessfulStatus(
            type = "unsuccessful",
            persianName = R.string.transaction_failed
        ),
        WaitingStatus(
            type = "waiting",
            persianName = R.string.waiting_transaction
        )
    }

    /**
     * The bill, charity, moneyTransfer, shop, insurance and airlineTicket keys match
     * `transactionType` values in the `when` branches above. The all, topup, mobileinternet and
     * wallet keys are not compared against `transactionType` in this class.
     */
    enum class TransactionCategory(
        val type: String,
        val title: Int
    ) {

        TransactionAll(type = "all", title = R.string.all),
        TransactionCharge(type = "topup", title = R.string.charge),
        TransactionInternet(type = "mobileinternet", title = R.string.internet),
        TransactionBill(type = "bill", title = R.string.billPayment),
        TransactionCharity(type = "charity", title = R.string.charity),
        TransactionWallet(type = "wallet", title = R.string.wallet),
        TransactionMoneyTransfer(type = "moneyTransfer", title = R.string.moneyTransfer),
        TransactionShop(type = "shop", title = R.string.shop),
        TransactionInsurance(type = "insurance", title = R.string.insurance),
        TransactionTicket(type = "airlineTicket", title = R.string.ticket)
    }
}
