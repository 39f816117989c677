/*
 * Gathers the inputs for a third-party inquiry into one Gson-mapped, Serializable object: car,
 * build year, type, previous policy, discount and damage selections. It stores ids, two dates as
 * strings and one flag. Every parameter has a default and none is nullable, so an instance built
 * empty still writes every key to JSON, using 0, an empty string or false for anything not set.
 * equals, hashCode and toString all walk the twelve fields in the same order.
 */
package app.model.insurance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThirdpartyInquiry(
    @SerializedName("carId")
    private var carId: Int = 0,
    @SerializedName("generatedYear")
    private var generatedYear: Int = 0,
    @SerializedName("typeId")
    private var typeId: Int = 0,
    @SerializedName("oldInsureCompanyId")
    private var oldInsureCompanyId: Int = 0,
    @SerializedName("oldInsureStartDate")
    private var oldInsureStartDate: String = "",
    @SerializedName("oldInsureEndDate")
    private var oldInsureEndDate: String = "",
    @SerializedName("thirdDiscountId")
    private var thirdDiscountId: Int = 0,
    @SerializedName("driverDiscountId")
    private var driverDiscountId: Int = 0,
    @SerializedName("isOldInsureUsed")
    private var isOldInsureUsed: Boolean = false,
    @SerializedName("thirdLifeDamageId")
    private var thirdLifeDamageId: Int = 0,
    @SerializedName("thirdFinancialDamageId")
    private var thirdFinancialDamageId: Int = 0,
    @SerializedName("driverLifeDamageId")
    private var driverLifeDamageId: Int = 0,
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdpartyInquiry) return false

        if (carId != other.carId) return false
        if (generatedYear != other.generatedYear) return false
        if (typeId != other.typeId) return false
        if (oldInsureCompanyId != other.oldInsureCompanyId) return false
        // Dates are plain strings, so they are compared character by character, and two different
        // spellings of the same day count as unequal.
        if (oldInsureStartDate != other.oldInsureStartDate) return false
        if (oldInsureEndDate != other.oldInsureEndDate) return false
        if (thirdDiscountId != other.thirdDiscountId) return false
        if (driverDiscountId != other.driverDiscountId) return false
        if (isOldInsureUsed != other.isOldInsureUsed) return false
        if (thirdLifeDamageId != other.thirdLifeDamageId) return false
        if (thirdFinancialDamageId != other.thirdFinancialDamageId) return false
        if (driverLifeDamageId != other.driverLifeDamageId) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from carId itself because an Int's hash is its own value. For example, carId 5
        // and generatedYear 2 give 31*5+2 = 157 before typeId is folded in.
        var result = carId
        result = 31 * result + generatedYear
        result = 31 * result + typeId
        result = 31 * result + oldInsureCompanyId
        result = 31 * result + oldInsureStartDate.hashCode()
        result = 31 * result + oldInsureEndDate.hashCode()
        result = 31 * result + thirdDiscountId
        result = 31 * result + driverDiscountId
        // The Boolean adds 1 for true and 0 for false, so flipping isOldInsureUsed changes the
        // hash.
        result = 31 * result + (if (isOldInsureUsed) 1 else 0)
        result = 31 * result + thirdLifeDamageId
        result = 31 * result + thirdFinancialDamageId
        result = 31 * result + driverLifeDamageId
        return result
    }

    override fun toString(): String {
        return "ThirdpartyInquiry(carId=$carId, generatedYear=$generatedYear, typeId=$typeId, oldInsureCompanyId=$oldInsureCompanyId, oldInsureStartDate=$oldInsureStartDate, oldInsureEndDate=$oldInsureEndDate, thirdDiscountId=$thirdDiscountId, driverDiscountId=$driverDiscountId, isOldInsureUsed=$isOldInsureUsed, thirdLifeDamageId=$thirdLifeDamageId, thirdFinancialDamageId=$thirdFinancialDamageId, driverLifeDamageId=$driverLifeDamageId)"
    }
}
