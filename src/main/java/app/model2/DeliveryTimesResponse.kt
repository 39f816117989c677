/*
 * Gson model of the delivery-times reply: a success flag and a list of time slots. Each slot has
 * date, start and end strings and Persian-calendar forms of its start and end. The slot and date
 * classes are Serializable, so they can travel in a Bundle or an Intent.
 */
package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply of products/bime/deliveryTimes/{identifier}: the time slots a policy can be delivered in.
 */
class DeliveryTimesResponse : BaseModel() {
    /**
     * Stays false when the reply has no "success" key.
     */
    @SerializedName("success")
    var success: Boolean = false

    /**
     * Null when the reply has no "data" key, so callers have to handle null as well as an empty
     * list.
     */
    @SerializedName("data")
    var data: ArrayList<DeliveryTimesData>? = null

    class DeliveryTimesData : Serializable {
        @SerializedName("date")
        var date: String? = null

        @SerializedName("start")
        var start: String? = null

        @SerializedName("end")
        var end: String? = null

        /** The slot's start in the Persian calendar, as the delivery step labels it. */
        @SerializedName("startFa")
        var startFa: PersianDateTime? = null

        /**
         * The slot's end in the same Persian-calendar form as startFa.
         */
        @SerializedName("endFa")
        var endFa: PersianDateTime? = null
    }

    /** A date and time in the Persian calendar: weekday and month by name. */
    class PersianDateTime : Serializable {
        @SerializedName("weekDay")
        var weekDay: String? = null

        @SerializedName("day")
        var day: Int? = null

        @SerializedName("month")
        var month: String? = null

        @SerializedName("year")
        var year: Int? = null

        @SerializedName("hour")
        var hour: Int? = null

        @SerializedName("minute")
        var minute: Int? = null
    }
}
