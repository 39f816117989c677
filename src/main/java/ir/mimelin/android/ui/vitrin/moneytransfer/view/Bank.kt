/*
 * Holds one bank's display data as an observable, parcelable model. Only id, title and imageCover
 * are written to a Parcel, so after a round trip the two flags, isForMPL and bankNameEn come back
 * with their default values.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable

@Keep
data class Bank(
    var id: Int = 0,
    var title: String = "",
    var imageCover: String? = null,
    var isBankInListOrNot: Boolean = false,
    var isSoon: Boolean = false,
    var isForMPL: Boolean = true,
    var bankNameEn: String = ""

) : BaseObservable(), Parcelable {
    /**
     * Reads the int and then the two strings in the same order writeToParcel writes them; changing
     * the order on one side only would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString().toString()
        imageCover = parcel.readString()
    }

    /**
     * Sets only these five values, so isForMPL stays true and bankNameEn stays empty.
     */
    constructor(
        bankName: String,
        id: Int,
        logo: String,
        isBankInListOrNot: Boolean,
        isSoon: Boolean
    ) : this() {
        this.title = bankName
        this.id = id
        this.imageCover = logo
        this.isBankInListOrNot = isBankInListOrNot
        this.isSoon = isSoon
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(imageCover)
    }

    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(parcel)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
