/*
 * Key/value specification entry that Gson fills from JSON and that can also be passed through a
 * Parcel.
 */
package ir.mimelin.android.data.model.api.shop

import android.os.Parcel
import android.os.Parcelable
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class Specification(
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("_id")
    var id: String? = null,
) : BaseModel(), Parcelable {

    /**
     * Writes the three strings in constructor order; createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
        out.writeString(id)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the required static field.
     */
    companion object CREATOR : Parcelable.Creator<Specification> {
        override fun createFromParcel(parcel: Parcel): Specification {
            return Specification(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Specification?> {
            return arrayOfNulls(size)
        }
    }
}
