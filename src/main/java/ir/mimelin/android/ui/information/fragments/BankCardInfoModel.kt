/*
 * Holds a bank card's owner, number, IBAN, optional expiry and optional icon resource, and
 * flattens it to a Parcel and back; writeToParcel and CREATOR must keep the same field order.
 */
package ir.mimelin.android.ui.information.fragments

import android.os.Parcel
import android.os.Parcelable

class BankCardInfoModel(
    val owner: String,
    val bankCardNumber: String,
    val iban: String,
    val expirationYear: String? = null,
    val expirationMoth: String? = null,
    val icon: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(owner)
        writeString(bankCardNumber)
        writeString(iban)
        writeString(expirationYear)
        writeString(expirationMoth)
        // A leading 0/1 marks whether an icon follows
        if (icon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(icon)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankCardInfoModel> {
            // Reads fields in write order; the first three strings throw if null, and the icon
            // flag decides whether a second int is read, e.g. 1 then 42 gives icon 42, while 0
            // gives null.
            override fun createFromParcel(source: Parcel): BankCardInfoModel = BankCardInfoModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt()
            )
            override fun newArray(size: Int): Array<BankCardInfoModel?> = arrayOfNulls(size)
        }
    }
}
