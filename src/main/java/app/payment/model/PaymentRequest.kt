/*
 * Builds the body of a payment request for Gson: one required type string plus optional nested
 * blocks for a phone number, a car, a bill, a passenger and an address, each written under the
 * JSON key in its @SerializedName. Callers construct the request with the blocks they need and can
 * fill id and number later through the two setters. The car, bill, passenger and address slots can
 * only be filled through the constructor. Every nested block keeps its fields private and
 * nullable, so its data leaves only through serialization, toString or equality checks. The nested
 * classes compare and hash by all of their fields, while PaymentRequest itself keeps identity
 * equality.
 */
package app.payment.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * type is the only required argument and cannot change after construction; every other slot starts
 * as null, and with Gson's default settings a null slot is left out of the JSON.
 */
class PaymentRequest(
    @SerializedName("type") private val type: String,
    @SerializedName("id") private var id: String? = null,
    @SerializedName("number") private var number: NumberInfo? = null,
    @SerializedName("car") private var car: Car? = null,
    @SerializedName("bill") private var bill: Bill2? = null,
    @SerializedName("passenger") private var passenger: Passenger? = null,
    @SerializedName("address") private var address: Address? = null,
    ) {

    /**
     * Replaces the id after construction; passing null clears it.
     */
    fun setId(id: String?) {
        this.id = id
    }

    /**
     * Replaces the whole number block rather than single fields of it; null removes the block.
     */
    fun setNumber(number: NumberInfo?) {
        this.number = number
    }

    /**
     * Cannot change once built: all three fields are val and there are no setters, so its hash
     * stays stable in sets or as a map key.
     */
    class NumberInfo(
        @SerializedName("phone") private val phone: String? = null,
        @SerializedName("provider") private val provider: String? = null,
        @SerializedName("title") private val title: String? = null) : BaseModel() {
        /**
         * The label reads Number, not NumberInfo, so log output won't show the class name.
         */
        override fun toString(): String {
            return "Number(phone=$phone, provider=$provider, title=$title)"
        }

        /**
         * Fields are compared with ==, so strings compare by content and two nulls count as a
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NumberInfo) return false

            if (phone != other.phone) return false
            if (provider != other.provider) return false
            if (title != other.title) return false

            return true
        }

        /**
         * Folds the fields in declaration order as result = 31 * result + fieldHash, with null
         * adding 0. For example, phone null, provider "a" and title null give 0, then 97, then 31
         * * 97 = 3007. It reads the same fields as equals, so equal objects hash alike.
         */
        override fun hashCode(): Int {
            var result = phone?.hashCode() ?: 0
            result = 31 * result + (provider?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * All fields are var and have setters, so an instance can be filled step by step. Because
     * those setters change fields that hashCode reads, an instance must not be edited while it
     * sits in a hash-based collection.
     */
    class Car(
        @SerializedName("carCardNumber") private var carCardNumber: String? = null,
        @SerializedName("vinNumber") private var vinNumber: String? = null,
        @SerializedName("type") private var type: String? = null,
        @SerializedName("licenseNumber") private var licenseNumber: String? = null,
        @SerializedName("title") private var title: String? = null) : BaseModel() {
        override fun toString(): String {
            return "Car(carCardNumber=$carCardNumber, vinNumber=$vinNumber, type=$type, licenseNumber=$licenseNumber, title=$title)"
        }

        /**
         * Compares the five fields in the same order that hashCode reads them; this type field is
         * separate from PaymentRequest.type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Car) return false

            if (carCardNumber != other.carCardNumber) return false
            if (vinNumber != other.vinNumber) return false
            if (type != other.type) return false
            if (licenseNumber != other.licenseNumber) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = carCardNumber?.hashCode() ?: 0
            result = 31 * result + (vinNumber?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (licenseNumber?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        fun setCarCardNumber(carCardNumber: String?) {
            this.carCardNumber = carCardNumber
        }

        fun setLicenseNumber(licenseNumber: String?) {
            this.licenseNumber = licenseNumber
        }

        fun setType(type: String?) {
            this.type = type
        }

        fun setVinNumber(vinNumber: String?) {
            this.vinNumber = vinNumber
        }

        fun setTitle(title: String?) {
            this.title = title
        }
    }

    /**
     * The field phoneNumber is written under the JSON key phone, and setPhone is its setter;
     * toString labels the object Bill, not Bill2.
     */
    class Bill2(
        @SerializedName("phone") private var phoneNumber: String? = null,
        @SerializedName("type") private var type: String? = null,
        @SerializedName("title") private var title: String? = null,
        @SerializedName("billId") private var billId: String? = null,
        @SerializedName("provider") private var provider: String? = null,
        @SerializedName("subscriptionCode") private var subscriptionCode: String? = null) : BaseModel() {
        override fun toString(): String {
            return "Bill(phoneNumber=$phoneNumber, type=$type, title=$title, billId=$billId, provider=$provider, subscriptionCode=$subscriptionCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bill2) return false

            if (phoneNumber != other.phoneNumber) return false
            if (type != other.type) return false
            if (title != other.title) return false
            if (billId != other.billId) return false
            if (provider != other.provider) return false
            if (subscriptionCode != other.subscriptionCode) return false

            return true
        }

        /**
         * Uses the same 31-based fold over six fields. Because each step multiplies the running
         * result, swapping the order of two fields changes the hash.
         */
        override fun hashCode(): Int {
            var result = phoneNumber?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (billId?.hashCode() ?: 0)
            result = 31 * result + (provider?.hashCode() ?: 0)
            result = 31 * result + (subscriptionCode?.hashCode() ?: 0)
            return result
        }

        fun setBillId(billId: String?) {
            this.billId = billId
        }

        /**
         * Writes phoneNumber, which serializes as phone.
         */
        fun setPhone(phoneNumber: String?) {
            this.phoneNumber = phoneNumber
        }

        fun setProvider(provider: String?) {
            this.provider = provider
        }

        fun setSubscriptionCode(subscriptionCode: String?) {
            this.subscriptionCode = subscriptionCode
        }

        fun setType(type: String?) {
            this.type = type
        }

        fun setTitle(title: String?) {
            this.title = title
        }
    }

    /**
     * Holds the En and Fa name pairs plus gender, nationalId and birthday, all as plain strings;
     * nothing in this class checks their format.
     */
    class Passenger(
        @SerializedName("firstNameEn") private var firstNameEn: String? = null,
        @SerializedName("lastNameEn") private var lastNameEn: String? = null,
        @SerializedName("firstNameFa") private var firstNameFa: String? = null,
        @SerializedName("lastNameFa") private var lastNameFa: String? = null,
        @SerializedName("gender") private var gender: String? = null,
        @SerializedName("nationalId") private var nationalId: String? = null,
        @SerializedName("birthday") private var birthday: String? = null) : BaseModel() {
        override fun toString(): String {
            return "Passenger(firstNameEn=$firstNameEn, lastNameEn=$lastNameEn, firstNameFa=$firstNameFa, lastNameFa=$lastNameFa, gender=$gender, nationalId=$nationalId, birthday=$birthday)"
        }

        /**
         * All seven fields must match. The setters can change these values, so two passengers that
         * are equal can stop being equal after either one is edited.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Passenger) return false

            if (firstNameEn != other.firstNameEn) return false
            if (lastNameEn != other.lastNameEn) return false
            if (firstNameFa != other.firstNameFa) return false
            if (lastNameFa != other.lastNameFa) return false
            if (gender != other.gender) return false
            if (nationalId != other.nationalId) return false
            if (birthday != other.birthday) return false

            return true
        }

        /**
         * Uses a seven-field fold. When every field is null the result is 0, the same as an empty
         * NumberInfo, Car or Bill2, so objects of different nested types can share a hash.
         */
        override fun hashCode(): Int {
            var result = firstNameEn?.hashCode() ?: 0
            result = 31 * result + (lastNameEn?.hashCode() ?: 0)
            result = 31 * result + (firstNameFa?.hashCode() ?: 0)
            result = 31 * result + (lastNameFa?.hashCode() ?: 0)
            result = 31 * result + (gender?.hashCode() ?: 0)
            result = 31 * result + (nationalId?.hashCode() ?: 0)
            result = 31 * result + (birthday?.hashCode() ?: 0)
            return result
        }

        fun setBirthday(birthday: String?) {
            this.birthday = birthday
        }

        fun setFirstNameEn(firstNameEn: String?) {
            this.firstNameEn = firstNameEn
        }

        fun setFirstNameFa(firstNameFa: String?) {
            this.firstNameFa = firstNameFa
        }

        fun setGender(gender: String?) {
            this.gender = gender
        }

        fun setLastNameEn(lastNameEn: String?) {
            this.lastNameEn = lastNameEn
        }

        fun setLastNameFa(lastNameFa: String?) {
            this.lastNameFa = lastNameFa
        }

        fun setNationalId(nationalId: String?) {
            this.nationalId = nationalId
        }
    }

}
