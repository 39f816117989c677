/*
 * Models a bank account identified by an IBAN (sheba), stored in the Room table user_iban and sent
 * with Gson. Its bank field holds a code that getBankName looks up in bank_list_en and maps to the
 * entry at the same index in bank_list_fa. findBankName starts from a raw IBAN: it maps the IBAN's
 * bank digits through sheba_code to a bank_list_en entry, which is the kind of code the bank field
 * holds.
 */
package app.invite

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable

@Entity(tableName = "user_iban")
open class IbanAccount @Ignore constructor(

    @ColumnInfo(name = "iban")
    @SerializedName("iban")
    var iban: String,

    @ColumnInfo(name = "first_name")
    @SerializedName("fname")
    var firstName: String,

    @ColumnInfo(name = "last_name")
    @SerializedName("lname")
    var lastName: String,

    @ColumnInfo(name = "bank")
    @SerializedName("bank")
    var bank: String

) : Serializable {

    /**
     * Declared outside the constructor, so it is false until set after construction, yet it is
     * still a stored column and a JSON key.
     */
    @ColumnInfo(name = "verified")
    @SerializedName("verified")
    var verified = false

    /**
     * The two arrays are matched by position, so they must stay the same length and order; a bank
     * code missing from bank_list_en returns the literal "error".
     */
    fun getBankName(): String {
        val names = Base.get().resources.getStringArray(R.array.bank_list_fa)
        val abbrevs = Base.get().resources.getStringArray(R.array.bank_list_en)
        val idx = abbrevs.toList().indexOf(bank)
        return if (idx in abbrevs.indices) names[idx] else "error"
    }

    val fullName
        get() = "$firstName $lastName"

    /**
     * Drops the first two characters, so "IR12…" gives "12…"; an IBAN of two characters or fewer
     * gives "".
     */
    fun getIbanDigits() = if (iban.length > 2)
        iban.substring(2) else ""

    fun getSummary() = "$fullName\n${getBankName()}\n$iban"

    companion object {

        /**
         * With the "IR" prefix the three characters after the two check digits are taken, so
         * "IR12345678" gives "345"; without it "12345678" also gives "345". Input shorter than the
         * slice end makes substring throw, and a slice not found in sheba_code returns null.
         */
        fun findBankName(sheba: String): String? {
            val abbrvSlice = when {
                sheba.startsWith("IR") -> sheba.substring(4, 7)
                else -> sheba.substring(2, 5)
            }
            val names = Base.get().resources.getStringArray(R.array.bank_list_en)
            val abbrevs = Base.get().resources.getStringArray(R.array.sheba_code)
            val idx = abbrevs.toList().indexOf(abbrvSlice)
            return if (idx in abbrevs.indices) names[idx] else null
        }
    }
}
