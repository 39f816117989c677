/*
 * Holds the form data for finalizing a car insurance order and lets it travel three ways: as a
 * Gson object, as a Parcelable between Android components, and as a flat string map. writeToParcel
 * and the parcel constructor must handle the fields in exactly the same order. The delivery flag
 * is written as a presence int followed by its value. Image fields are written as a count followed
 * by each serialized entry. toFieldMap keeps only the set values and adds one entry per image.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField

/**
 * Every property is mutable. All of them are nullable except imageFields, which defaults to an
 * empty list. carInsuranceType is "thirdparty" unless a value is given. deliveryTime uses the JSON
 * key "deliveryTimeEnd" under Gson but the key "deliveryTime" in toFieldMap.
 */
data class CarInsuranceFinalizeRequest(
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("cityToDeliver")
    var cityToDeliver: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("hasDelivery")
    var hasDelivery: Boolean? = null,
    @SerializedName("birthDate")
    var birthDate: String? = null,
    @SerializedName("carInsuranceType")
    var carInsuranceType: String? = "thirdparty",
    @SerializedName("deliveryTimeStart")
    var deliveryTimeStart: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,
    @SerializedName("addressToDeliver")
    var addressToDeliver: String? = null,
    @SerializedName("nationalId")
    var nationalId: String? = null,
    @SerializedName("imageFields")
    var imageFields: List<ImageField> = listOf(),
    @SerializedName("deliveryTimeEnd")
    var deliveryTime: String? = null,
    @SerializedName("province")
    var province: String? = null
) : Parcelable {

    // region Parcel

    protected constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        MutableList(parcel.readInt()) { parcel.readSerializable() as ImageField },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must match the read order in the parcel constructor field by field. Swapping
     * two writes would silently assign values to the wrong properties when the object is read
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(lastName)
        parcel.writeString(address)
        parcel.writeString(cityToDeliver)
        parcel.writeString(city)
        // A presence flag precedes the value; a null value writes only the flag
        val delivery = hasDelivery
        if (delivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (delivery) 1 else 0)
        }
        parcel.writeString(birthDate)
        parcel.writeString(carInsuranceType)
        parcel.writeString(deliveryTimeStart)
        parcel.writeString(firstName)
        parcel.writeString(phoneNumber)
        parcel.writeString(addressToDeliver)
        parcel.writeString(nationalId)
        // The count goes first so that the reader's MutableList(readInt()) knows how many
        // readSerializable calls to make. For example, two images write 2 and then two serialized
        // objects.
        val imgSize = imageFields.size
        parcel.writeInt(imgSize)
        imageFields.forEach { parcel.writeSerializable(it) }
        parcel.writeString(deliveryTime)
        parcel.writeString(province)
    }

    /**
     * A null field adds no key rather than an empty value. hasDelivery becomes the string "true"
     * or "false".
     */
    fun toFieldMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            identifier?.let { put("identifier", it) }
            lastName?.let { put("lastName", it) }
            address?.let { put("address", it) }
            cityToDeliver?.let { put("cityToDeliver", it) }
            city?.let { put("city", it) }
            hasDelivery?.let { put("hasDelivery", it.toString()) }
            birthDate?.let { put("birthDate", it) }
            carInsuranceType?.let { put("carInsuranceType", it) }
            deliveryTimeStart?.let { put("deliveryTimeStart", it) }
            firstName?.let { put("firstName", it) }
            phoneNumber?.let { put("phoneNumber", it) }
            addressToDeliver?.let { put("addressToDeliver", it) }
            nationalId?.let { put("nationalId", it) }
            deliveryTime?.let { put("deliveryTime", it) }
            // Image entries are added after the scalar keys and are keyed by the image's own field
            // name. If that name equals an earlier key such as "city", the image url overwrites
            // the earlier value. An image missing either its url or its field name is skipped.
            imageFields.forEach { image -> image.url?.let { url -> image.field?.let { field -> put(field, url) } } }
        }
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarInsuranceFinalizeRequest> =
            object : Parcelable.Creator<CarInsuranceFinalizeRequest> {
                override fun createFromParcel(parcel: Parcel): CarInsuranceFinalizeRequest {
                    return CarInsuranceFinalizeRequest(parcel)
                }

                // The returned array has the requested size, with every slot null until the caller
                // fills it.
                override fun newArray(size: Int): Array<CarInsuranceFinalizeRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // endregion Parcel

}
