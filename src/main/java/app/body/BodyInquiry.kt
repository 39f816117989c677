/*
 * Immutable Gson model gathering a car's details, the chosen cover flags, discount months and the
 * selected companies and bank for an inquiry. All fields are private and have no getters, so
 * values leave the object only through serialization, toString, and the value-based equals and
 * hashCode, which compare and mix all 18 fields. Every parameter has a default, so a partly filled
 * inquiry can be built with named arguments. Kotlin also emits the no-argument constructor that
 * Gson can use.
 */
package app.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BodyInquiry(
    @SerializedName("carId")
    private val carId: Int = 0,
    @SerializedName("generatedYear")
    private val generatedYear: Int = 0,
    @SerializedName("carPriceToman")
    private val carPriceToman: Int = 0,
    @SerializedName("typeId")
    private val typeId: Int = 0,
    @SerializedName("accessoryPriceToman")
    private val accessoryPriceToman: Int = 0,
    @SerializedName("glassBreakCover")
    private val glassBreakCover: Boolean = false,
    @SerializedName("acidicSprayCover")
    private val acidicSprayCover: Boolean = false,
    @SerializedName("naturalDisasterCover")
    private val naturalDisasterCover: Boolean = false,
    @SerializedName("accessoryRobberyCover")
    private val accessoryRobberyCover: Boolean = false,
    @SerializedName("marketFluctuateCover")
    private val marketFluctuateCover: Boolean = false,
    @SerializedName("transportationCover")
    private val transportationCover: Boolean = false,
    @SerializedName("bodyDiscountMonths")
    private val bodyDiscountMonths: Int = -1,
    @SerializedName("thirdPartyDiscountMonths")
    private val thirdPartyDiscountMonths: Int = -1,
    @SerializedName("thirdpartyCompanyId")
    private val thirdpartyCompanyId: Int = -1,
    @SerializedName("lifeInsureCompanyId")
    private val lifeInsureCompanyId: Int = 0,
    @SerializedName("bankId")
    private val bankId: Int = 0,
    @SerializedName("isImported")
    private val isImported: Boolean = false,
    @SerializedName("isZeroKilometer")
    private val isZeroKilometer: Boolean = false
) : Serializable {

    // Lists all 18 fields in declaration order, the only readable view of them besides
    // serialization.
    override fun toString(): String {
        return "BodyInquiry(carId=" + carId + ", generatedYear=" + generatedYear + ", carPriceToman=" + carPriceToman + ", typeId=" + typeId + ", accessoryPriceToman=" + accessoryPriceToman + ", glassBreakCover=" + glassBreakCover + ", acidicSprayCover=" + acidicSprayCover + ", naturalDisasterCover=" + naturalDisasterCover + ", accessoryRobberyCover=" + accessoryRobberyCover + ", marketFluctuateCover=" + marketFluctuateCover + ", transportationCover=" + transportationCover + ", bodyDiscountMonths=" + bodyDiscountMonths + ", thirdPartyDiscountMonths=" + thirdPartyDiscountMonths + ", thirdpartyCompanyId=" + thirdpartyCompanyId + ", lifeInsureCompanyId=" + lifeInsureCompanyId + ", bankId=" + bankId + ", isImported=" + isImported + ", isZeroKilometer=" + isZeroKilometer + ")"
    }

    // Two inquiries are equal only when all 18 fields match, so a single differing cover flag
    // makes them unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyInquiry) return false

        if (carId != other.carId) return false
        if (generatedYear != other.generatedYear) return false
        if (carPriceToman != other.carPriceToman) return false
        if (typeId != other.typeId) return false
        if (accessoryPriceToman != other.accessoryPriceToman) return false
        if (glassBreakCover != other.glassBreakCover) return false
        if (acidicSprayCover != other.acidicSprayCover) return false
        if (naturalDisasterCover != other.naturalDisasterCover) return false
        if (accessoryRobberyCover != other.accessoryRobberyCover) return false
        if (marketFluctuateCover != other.marketFluctuateCover) return false
        if (transportationCover != other.transportationCover) return false
        if (bodyDiscountMonths != other.bodyDiscountMonths) return false
        if (thirdPartyDiscountMonths != other.thirdPartyDiscountMonths) return false
        if (thirdpartyCompanyId != other.thirdpartyCompanyId) return false
        if (lifeInsureCompanyId != other.lifeInsureCompanyId) return false
        if (bankId != other.bankId) return false
        if (isImported != other.isImported) return false
        if (isZeroKilometer != other.isZeroKilometer) return false

        return true
    }

    // Uses the multiply-by-31 hash over the same 18 fields as equals, with Int arithmetic wrapping
    // on overflow. For example, carId 2 and generatedYear 1400 give 31 * 2 + 1400 = 1462 before
    // the next field is mixed in.
    override fun hashCode(): Int {
        var result = carId
        result = 31 * result + generatedYear
        result = 31 * result + carPriceToman
        result = 31 * result + typeId
        result = 31 * result + accessoryPriceToman
        // Booleans enter as 1 or 0, so flipping one cover flag changes the hash.
        result = 31 * result + (if (glassBreakCover) 1 else 0)
        result = 31 * result + (if (acidicSprayCover) 1 else 0)
        result = 31 * result + (if (naturalDisasterCover) 1 else 0)
        result = 31 * result + (if (accessoryRobberyCover) 1 else 0)
        result = 31 * result + (if (marketFluctuateCover) 1 else 0)
        result = 31 * result + (if (transportationCover) 1 else 0)
        // A -1 default adds -1 here, which is legal, and the running result may go negative.
        result = 31 * result + bodyDiscountMonths
        result = 31 * result + thirdPartyDiscountMonths
        result = 31 * result + thirdpartyCompanyId
        result = 31 * result + lifeInsureCompanyId
        result = 31 * result + bankId
        result = 31 * result + (if (isImported) 1 else 0)
        result = 31 * result + (if (isZeroKilometer) 1 else 0)
        return result
    }


}
