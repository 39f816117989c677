/*
 * Describes a Gson-mapped response that carries nullable `data`, a `success` flag and an `info`
 * string, and nests the models used inside it. Its enums hold the exact strings that tag items and
 * bills. Its data classes wrap each payload with an `id` and a `type`. Its companion turns
 * bill-type and operator strings into icon and title ids for display, so callers pass raw strings
 * from parsed models and get back ids to render.
 */
package app.payment.model

import app.deeplink.Operator
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * Every field defaults to null, so a key missing from the JSON stays null, and callers must
 * null-check `success` rather than read its absence as false.
 */
data class InformationListResponse(
    @field:SerializedName("data")
    val `data`: InformationData? = null,

    @field:SerializedName("success")
    val success: Boolean? = null,

    @field:SerializedName("info")
    val info: String? = null
) : BaseModel() {

    /**
     * Code compares against `type` and not `name`, since the two differ. For example,
     * `DRIVINGLICENCE` below carries "drivingLicense", so a name-based lookup would miss it.
     */
    enum class ItemType(val type: String) {
        NUMBER("number"),
        BILL("bill"),
        ADDRESS("address"),
        PASSENGER("passenger"),
        CAR("car"),
        CARD("card")
    }

    enum class ServiceType(val type: String) {
        VEHICLE("vehicle"),
        TICKET("ticket"),
        DRIVINGLICENCE("drivingLicense"),
    }

    /**
     * These strings are the only keys the companion's `when` branches match. Both gas constants
     * lead to the same icon and title.
     */
    enum class BillType(val type: String) {
        WATER("water"),
        ELECTRICITY("electricity"),
        GASBILLID("gasBillId"),
        GASSUBSCRIPTIONCODE("gasSubscriptionCode"),
        MOBILE("mobile"),
        LANDLINE("landline")
    }

    /**
     * Most fields are `var`, so they can be edited after parsing, while `gender` is fixed. `id`
     * has no annotation, so Gson reads and writes it under its Kotlin name.
     */
    data class Passenger(
        @SerializedName("firstNameEn")
        var firstNameEn: String? = null,

        @SerializedName("lastNameEn")
        var lastNameEn: String? = null,

        @SerializedName("firstNameFa")
        var firstNameFa: String? = null,

        @SerializedName("lastNameFa")
        var lastNameFa: String? = null,

        @SerializedName("gender")
        val gender: String? = null,

        @SerializedName("nationalId")
        var nationalId: String? = null,

        @SerializedName("birthday")
        var birthday: String? = null,

        var id: String? = null
    ) : BaseModel()

    data class Bill(
        @SerializedName("phoneNumber")
        val phoneNumber: String? = null,

        @SerializedName("provider")
        val provider: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("billId")
        val billId: String? = null,

        @SerializedName("subscriptionCode")
        val subscriptionCode: String? = null
    ) : BaseModel()

    data class Car(
        @SerializedName("carCardNumber")
        val carCardNumber: String? = null,

        @SerializedName("vinNumber")
        val vinNumber: String? = null,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("licenseNumber")
        val licenseNumber: String? = null
    ) : BaseModel()

    data class Number(
        @SerializedName("phone")
        val phone: String? = null,

        @SerializedName("provider")
        val provider: String? = null,

        @SerializedName("title")
        val title: String? = null
    ) : BaseModel()

    /**
     * Each wrapper nests its payload under its own key beside `id` and `type`. This class and
     * `AddressItem` and `NumberItem` have no `title`, unlike `CarItem` and `BillItem`.
     */
    data class PassengerItem(
        @field:SerializedName("passenger")
        val passenger: Passenger? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("type")
        val type: String? = null
    ) : BaseModel()

    data class CarItem(
        @field:SerializedName("car")
        val car: Car? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("title")
        val title: String? = null
    ) : BaseModel()

    data class AddressItem(
        @field:SerializedName("address")
        val address: Address? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("type")
        val type: String? = null
    ) : BaseModel()

    data class BillItem(
        @field:SerializedName("bill")
        val bill: Bill? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("title")
        val title: String? = null
    ) : BaseModel()

    data class NumberItem(
        @field:SerializedName("number")
        val number: Number? = null,

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("type")
        val type: String? = null
    ) : BaseModel()

    companion object BillResources {
        // Matching is exact and case-sensitive: "water" gives the water icon, but "Water" or an
        // empty string falls to `else` and returns 0. Callers must treat 0 as "no icon".
        fun getBillIcon(billType: String): Int {
            val billIcon = when (billType) {
                BillType.WATER.type -> R.drawable.ic_bill_water
                BillType.ELECTRICITY.type -> R.drawable.ic_bill_electricity
                // Gas bills can be keyed by bill id or by subscription code, and both keys map to
                // one icon.
                BillType.GASBILLID.type, BillType.GASSUBSCRIPTIONCODE.type -> R.drawable.ic_bill_gas
                BillType.MOBILE.type -> R.drawable.ic_bill_mobile
                BillType.LANDLINE.type -> R.drawable.ic_bill_mci

                else -> {
                    0
                }
            }
            return billIcon
        }

        // Unlike `getBillIcon`, an unknown type does not yield 0. It falls back to the generic
        // `a_title_bill` string, so a title is always returned.
        fun getBillTitle(billType: String): Int {
            val billTitle = when (billType) {
                BillType.WATER.type -> R.string.d_bills_water_bill
                BillType.ELECTRICITY.type -> R.string.d_bills_electricity_bill
                BillType.GASBILLID.type, BillType.GASSUBSCRIPTIONCODE.type -> R.string.d_bills_gas_bill
                BillType.MOBILE.type -> R.string.d_bills_mobile_bill
                BillType.LANDLINE.type -> R.string.d_bills_landline_bill
                else -> {
                    R.string.a_title_bill
                }
            }
            return billTitle
        }

        // The return type is inferred as the id type of the branches. An operator that matches no
        // `value`, including an empty string, gets the mobile bill icon, so this never returns 0.
        fun getOperatorIcon(operator: String) =
            when (operator) {
                Operator.IRANCELL.value -> R.drawable.ic_logo_irancell
                Operator.MCI.value -> R.drawable.ic_logo_mci
                Operator.RIGHTEL.value -> R.drawable.ic_logo_rightel
                Operator.SHATEL.value -> R.drawable.ic_logo_shatel
                else -> R.drawable.ic_bill_mobile

            }
    }
}
