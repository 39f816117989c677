/*
 * Represents one terms-of-service entry, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and createFromParcel must handle the three strings in
 * the same order (description, id, title), or the fields come back swapped. equals and hashCode
 * both use all three fields, so they stay consistent.
 */
package ir.mimelin.android.data.model.api.shop

import android.os.Parcel
import android.os.Parcelable
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

class TermsOfServicesItem(
    @SerializedName("description")
    val description: String? = null,

    @SerializedName("_id")
    private val id: String? = null,

    @SerializedName("title")
    val title: String? = null
) : BaseModel(), Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks up the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TermsOfServicesItem> = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<TermsOfServicesItem> {
        override fun createFromParcel(parcel: Parcel): TermsOfServicesItem {
            return TermsOfServicesItem(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TermsOfServicesItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (!(other is TermsOfServicesItem)) return false
        if (description != other.description) return false
        if (id != other.id) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so an item whose fields are all
        // null hashes to 0.
        var result: Int = this.description.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.title.hashCode()
        return result
    }

    override fun toString(): String {
        return "TermsOfServicesItem(description=$description, id=$id, title=$title)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(id)
        out.writeString(title)
    }
}
