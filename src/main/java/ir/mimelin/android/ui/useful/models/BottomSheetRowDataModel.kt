/*
 * Holds the fields of one bottom sheet row and can travel both as a Serializable and as a
 * Parcelable. writeToParcel and RowDataModelCreator must handle the fields in the same order,
 * since a parcel carries no field names, so adding or moving a field means changing both.
 */
package ir.mimelin.android.ui.useful.models

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BottomSheetRowDataModel(
    var title: String? = "",
    var subtitle: String = "",
    var data: String? = "",
    var canCopyData: Boolean = false,
    var canSelectData: Boolean = false,
    var isSpannableTextView: Boolean = false,
    var spannableStringBuilder: String? = null,
    var leftIcon: Int? = null,
    var leftIconUrl: String? = null,
    var dataTextColor: Int? = null,
    var dataFont: Int? = null,
    var isCheckable: Boolean = false
) : Serializable, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BottomSheetRowDataModel> = RowDataModelCreator()
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(subtitle)
            writeString(data)
            // Booleans go out as 1 or 0 and are read back as true when not zero.
            writeInt(if (canCopyData) 1 else 0)
            writeInt(if (canSelectData) 1 else 0)
            writeInt(if (isSpannableTextView) 1 else 0)
            writeString(spannableStringBuilder)
            // Nullable ints take a presence flag first: null writes just 0, while a leftIcon of 5
            // writes 1 then 5.
            if (leftIcon == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(leftIcon!!)
            }
            writeString(leftIconUrl)
            if (dataTextColor == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(dataTextColor!!)
            }
            if (dataFont == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(dataFont!!)
            }
            writeInt(if (isCheckable) 1 else 0)
        }
    }

    class RowDataModelCreator : Parcelable.Creator<BottomSheetRowDataModel> {

        override fun createFromParcel(parcel: Parcel): BottomSheetRowDataModel {
            // Reads in write order; subtitle was written from a non-null String, so its read is
            // asserted non-null, and each nullable int reads its flag before deciding whether a
            // value follows.
            return BottomSheetRowDataModel(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BottomSheetRowDataModel?> {
            // Returns an array of the given size filled with nulls, for the Parcelable framework
            // to fill.
            return arrayOfNulls(size)
        }
    }
}
