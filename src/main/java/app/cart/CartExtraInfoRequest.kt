/*
 * Holds optional cart details, each mapped to a JSON name through Gson's SerializedName, and turns
 * the non-null ones into a string map.
 */
package app.cart

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CartExtraInfoRequest(
    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("deliveryMethod")
    val deliveryMethod: String? = null,

    @SerializedName("cartId")
    val cartId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("deliveryPeriod")
    val deliveryPeriod: String? = null,

    @SerializedName("addressId")
    val addressId: String? = null,
) : BaseModel() {
    /**
     * Adds only fields that are not null, keyed by the same names as their JSON names, so a
     * request with every field null gives an empty map; HashMap keeps no key order.
     */
    fun toMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        name?.let { map["name"] = it }
        phone?.let { map["phone"] = it }
        deliveryMethod?.let { map["deliveryMethod"] = it }
        deliveryPeriod?.let { map["deliveryPeriod"] = it }
        cartId?.let { map["cartId"] = it }
        addressId?.let { map["addressId"] = it }
        return map
    }
}
