/*
 * Models a Gson-parsed reply holding a success flag and a list of per-day profit entries. Equality
 * and hashing are written by hand over every field, including the private ones, so two replies
 * match only when their flags match and their lists match element by element through
 * DailyProfit.equals.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyProfitResponse(
    @SerializedName("success") private val isSuccess: Boolean = false,
    @SerializedName("data") val data: List<DailyProfit>? = null
) : BaseModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DailyProfitResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (data != other.data) return false

        return true
    }

    /**
     * The hash starts at 1 or 0 from the flag and folds in the list hash with the usual 31
     * multiplier, so it covers the same fields equals checks.
     */
    override fun hashCode(): Int {
        var result = if (isSuccess) 1 else 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DailyProfitResponse(isSuccess=$isSuccess, data=$data)"
    }

    class DailyProfit(
        @SerializedName("overallRial") val overallRial: Int = 0,
        @SerializedName("count") private val count: Int = 0,
        @SerializedName("day") val day: Int? = null,
        @SerializedName("time") val time: String? = null
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is DailyProfit) return false

            if (overallRial != other.overallRial) return false
            if (count != other.count) return false
            if (day != other.day) return false
            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            var result = overallRial
            result = 31 * result + count
            // A null day hashes as 0, the same as day 0; equals still tells the two apart.
            result = 31 * result + (day ?: 0)
            result = 31 * result + (time?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DailyProfit(overallRial=$overallRial, count=$count, day=$day, time=$time)"
        }
    }
}
