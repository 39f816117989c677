/*
 * Names each bill kind three ways, and the companion looks a kind up by either the digit or the
 * server value.
 */
package app.deeplink

/**
 * Kinds of bills: value is the name the server uses, typeId the bill-type digit of a bill id
 * (the one before the check digit), faName the Persian name shown to the user.
 */
enum class BillType(val value: String, val typeId: Int, val faName: String) {
    WATER("water", 1, "آب"),
    ELECTRICITY("electricity", 2, "برق"),
    GAS("gas", 3, "گاز"),
    /**
     * GAS and its two variants share digit 3, so a lookup by digit always finds GAS first.
     */
    GASSUBSCRIPTIONCODE("gasSubscriptionCode", 3, "گاز"),
    GASBILLID("gasBillId", 3, "گاز"),
    LANDLINE("landline", 4, "تلفن ثابت"),
    MOBILE("mobile", 5, "تلفن همراه"),
    MUNICIPALITY("municipality", 6, "عوارض شهرداری"),
    TICKET("ticket", 9, "جریمه رانندگی"),
    /**
     * -1 marks kinds that have no bill-id digit.
     */
    VEHICLE("vehicle", -1, "خودرو"),
    DRIVINGLICENCE("drivingLicense", -1, "گواهینامه");

    /**
     * fromId tries the digit before the server value: "2" gives ELECTRICITY's label, "gasBillId"
     * matches by value, and "7" gives "".
     */
    companion object {
        /**
         * The Persian name of the bill type with this id (digit or server name); empty when none
         * matches.
         */
        fun fromId(id: String): String =
            (values().firstOrNull { it.typeId.toString() == id } ?: values().firstOrNull { it.value == id })?.faName ?: ""

        fun titleOf(id: String): String = fromId(id)
    }
}
