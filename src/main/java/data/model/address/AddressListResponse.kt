/*
 * Gson-mapped address list response with a success flag, an info message and a nested Data that
 * holds the addresses. Callers reach the addresses through getData, then getAddresses.
 */
package data.model.address

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address
import java.util.ArrayList

data class AddressListResponse(
        @SerializedName("success") private val isSuccess: Boolean = false,
        @SerializedName("data") private val data: Data? = null,
        @SerializedName("info") private val info: String? = null
) : BaseModel() {

    data class Data(
            @SerializedName("addresses") private val addresses: ArrayList<Address>? = null
    ) : BaseModel() {
        /**
         * Returns null when the response has no addresses key.
         */
        fun getAddresses(): ArrayList<Address>? {
            return addresses
        }

    }

    fun getData(): Data? {
        return data
    }
}
