/*
 * Models a response that holds a success flag and a data block, and the data block wraps a list of
 * accident records. Gson fills the private fields from the JSON keys in @SerializedName, and
 * callers read them through getters. Callers go from getData to getAccidents to the getters on
 * each AccidentItem; getData and every item getter can return null. All three classes compare and
 * hash by their full contents, so two responses with the same flag and the same records in the
 * same order are equal.
 */
package app.vehicle

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * success is a nullable Boolean, so a missing flag reads as null rather than false and callers
 * must check it explicitly.
 */
class CalsaTixResponse(
    @SerializedName("data") private val data: AccidentsData? = null,
    @SerializedName("success") private val success: Boolean? = null,
    ) : BaseModel() {
    fun getData(): AccidentsData? {
        return data
    }

    override fun toString(): String {
        return "CalsaTixResponse(data=$data, success=$success)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalsaTixResponse) return false

        if (data != other.data) return false
        if (success != other.success) return false

        return true
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so data null with success true gives
     * 31 * 0 + 1231 = 1231.
     */
    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    /**
     * When no argument is passed, the list defaults to a new empty ArrayList.
     */
    class AccidentsData(
        @SerializedName("accidents") private val accidents: ArrayList<AccidentItem> = arrayListOf()) {
        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it also
         * changes this object's equals and hashCode results.
         */
        fun getAccidents(): ArrayList<AccidentItem> {
            return accidents
        }

        override fun toString(): String {
            return "Data(accidents=$accidents)"
        }

        /**
         * ArrayList equality compares elements pairwise in order using AccidentItem.equals, so the
         * same records in a different order are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccidentsData) return false

            if (accidents != other.accidents) return false

            return true
        }

        override fun hashCode(): Int {
            return accidents.hashCode()
        }

    }


    /**
     * Every field is val and is exposed only through a getter, so an item cannot change after
     * construction and its hash stays fixed.
     */
    class AccidentItem(
        @SerializedName("date") private val date: String? = null,
        @SerializedName("culprit") private val culprit: String? = null,
        @SerializedName("reason") private val reason: String? = null,
        @SerializedName("carColor") private val carColor: String? = null,
        @SerializedName("province") private val province: String? = null,
        @SerializedName("location") private val location: String? = null,
        @SerializedName("stationName") private val stationName: String? = null,
        @SerializedName("vin") private val vin: String? = null,
        @SerializedName("plateNumber") private val plateNumber: String? = null,
        @SerializedName("type") private val type: String? = null,
    ) {
        fun getCarColor(): String? {
            return carColor
        }

        fun getCulprit(): String? {
            return culprit
        }

        fun getDate(): String? {
            return date
        }

        fun getLocation(): String? {
            return location
        }

        fun getPlateNumber(): String? {
            return plateNumber
        }

        fun getProvince(): String? {
            return province
        }

        fun getReason(): String? {
            return reason
        }

        fun getStationName(): String? {
            return stationName
        }

        fun getType(): String? {
            return type
        }

        fun getVin(): String? {
            return vin
        }

        override fun toString(): String {
            return "AccidentsItem(date=$date, culprit=$culprit, reason=$reason, carColor=$carColor, province=$province, location=$location, stationName=$stationName, vin=$vin, plateNumber=$plateNumber, type=$type)"
        }

        /**
         * Equality holds only when all ten fields match, with two nulls counting as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccidentItem) return false

            if (date != other.date) return false
            if (culprit != other.culprit) return false
            if (reason != other.reason) return false
            if (carColor != other.carColor) return false
            if (province != other.province) return false
            if (location != other.location) return false
            if (stationName != other.stationName) return false
            if (vin != other.vin) return false
            if (plateNumber != other.plateNumber) return false
            if (type != other.type) return false

            return true
        }

        /**
         * Uses a ten-field 31-based fold in the same order as equals; an item with every field
         * null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = date?.hashCode() ?: 0
            result = 31 * result + (culprit?.hashCode() ?: 0)
            result = 31 * result + (reason?.hashCode() ?: 0)
            result = 31 * result + (carColor?.hashCode() ?: 0)
            result = 31 * result + (province?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (stationName?.hashCode() ?: 0)
            result = 31 * result + (vin?.hashCode() ?: 0)
            result = 31 * result + (plateNumber?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            return result
        }

    }

}
