/*
 * Tells an operator from a phone number or a server name and supplies its label, logo and charge
 * dial code. fromPhoneNumber turns the number into 0-form, then matches its first four digits
 * against fixed prefix lists in the order Irancell, MCI, Rightel, Shatel, and falls back to the
 * landline kind. nameOf and its two aliases turn a server name into a shown title through the
 * application's resources.
 */
package app.deeplink

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * Phone operators: value is the name the server uses, title the name shown, iconRes the logo.
 */
enum class Operator(val value: String, @StringRes val title: Int, @DrawableRes val iconRes: Int) {
    IRANCELL("irancell", R.string.irancell, R.drawable.ic_logo_irancell),
    MCI("mci", R.string.mci, R.drawable.ic_logo_mci),
    RIGHTEL("rightel", R.string.rightel, R.drawable.ic_logo_rightel),
    SHATEL("shatel", R.string.shatel, R.drawable.ic_logo_shatel),
    /**
     * The landline kind reuses the landline bill string and an MCI bill logo, and is chosen for
     * any 0-number that doesn't start with 09.
     */
    MOKHABERAT("mokhaberat", R.string.d_bills_landline_bill, R.drawable.ic_bill_mci);

    /**
     * Kinds of top-up charge, with the title of each.
     */
    enum class Type(val value: String, @StringRes val chargeTitle: Int) {
        NORMAL("normal", R.string.normal_direct_charge),
        AMAZING_IRANCELL("amazing", R.string.amazing_direct_charge),
        AMAZING_RIGHTEL("shrewd", R.string.shrewd_charge),
        LADIES("ladies", R.string.mci_ladies),
        YOUNG("young", R.string.mci_young),
        IRANCELL_POSTPAID_BILL("postpaid", R.string.postpaid_bill_irancell)
    }

    /**
     * The number to dial to top up this operator's line with a charge code (a channel message's
     * code); null for an operator that takes no charge codes.
     */
    fun getChargeDialStr(code: String): String? = when (this) {
        // Code 1234 gives *140*#1234# here and *141*1234# for Irancell or Rightel; Shatel and the
        // landline kind get null.
        MCI -> "*140*#$code#"
        IRANCELL, RIGHTEL -> "*141*$code#"
        else -> null
    }

    companion object {
        /**
         * Four-character prefixes of a number already in 0-form; a 09 prefix on none of these
         * lists, such as 0999, gives null.
         */
        private val IRANCELL_PREFIXES = listOf("0930", "0933", "0935", "0936", "0937", "0938", "0939", "0900", "0901", "0902", "0903", "0904", "0905", "0941")
        private val MCI_PREFIXES = listOf("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919", "0990", "0991", "0992", "0993", "0994")
        private val RIGHTEL_PREFIXES = listOf("0920", "0921", "0922")
        private val SHATEL_PREFIXES = listOf("0998")

        /**
         * The operator of a phone number (with 0, 98 or +98 in front); a number starting with 0
         * but not 09 is a landline. Null when it can't be told.
         */
        fun fromPhoneNumber(phone: CharSequence?): Operator? {
            var number = phone?.toString()?.replace(" ", "") ?: return null
            // The 98 checks come before the bare 9, since 98… also starts with 9: +98 912 123 4567
            // becomes 09121234567 once the spaces are gone.
            if (number.startsWith("+98")) number = "0" + number.substring(3)
            else if (number.startsWith("98")) number = "0" + number.substring(2)
            else if (number.startsWith("9")) number = "0$number"
            // Anything too short to have a prefix, such as "" or "9" (which becomes "09"), is
            // unknown; no further length check follows, so "0912" alone counts as MCI.
            if (number.length < 4) return null
            val prefix = number.substring(0, 4)
            return when {
                IRANCELL_PREFIXES.contains(prefix) -> IRANCELL
                MCI_PREFIXES.contains(prefix) -> MCI
                RIGHTEL_PREFIXES.contains(prefix) -> RIGHTEL
                SHATEL_PREFIXES.contains(prefix) -> SHATEL
                // 02112345678 has prefix 0211, which is on no list, and starts with 0 but not 09,
                // so it is a landline.
                number.startsWith("0") && !number.startsWith("09") -> MOKHABERAT
                else -> null
            }
        }

        /**
         * The operator with this server name (case ignored), or null.
         */
        fun fromValue(value: CharSequence?): Operator? =
            values().firstOrNull { it.value.equals(value?.toString(), ignoreCase = true) }

        @DrawableRes
        fun getLogoRes(operator: Operator?): Int? = operator?.iconRes

        /**
         * The shown name of the operator with this server name; the name itself when unknown.
         */
        fun nameOf(value: String?): String =
            fromValue(value)?.let { Base.get().getString(it.title) } ?: (value ?: "")

        /**
         * Same as nameOf: an unknown "xyz" comes back as "xyz" and null as "".
         */
        fun getOperatorTitle(value: String?): String = nameOf(value)

        fun displayName(value: String?): String = nameOf(value)
    }
}
