/*
 * Holds the Gson-mapped shape of one shop cart: money totals, items, delivery options and the
 * buyer's extra info. Nested types mirror the nested JSON objects, and ExtraInfo turns its raw
 * delivery-method string into an enum through DeliveryMethod.parse. The transient fields carry UI
 * state, such as loading, a click callback and a pack count, beside the server data.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import api.shop.response.ShopCartsResponse
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address
import java.util.Locale

/**
 * Every server field is nullable with a null default, so a missing JSON key leaves null. Gson
 * skips the transient fields by default, so they keep their defaults after parsing. As constructor
 * properties, they still count in the generated equals, hashCode and copy.
 */
@Keep
data class Cart(
  @field:SerializedName("generalFields")
  val generalFields: List<Any>? = null,
  @field:SerializedName("isClientExtraInfoFilled")
  var isClientExtraInfoFilled: Boolean? = null,
  @field:SerializedName("cartId")
  val cartId: String? = null,
  @field:SerializedName("userPhone")
  val userPhone: String? = null,
  @field:SerializedName("hasDelivery")
  val hasDelivery: Boolean? = null,
  @field:SerializedName("shippingCostRial")
  val shippingCostRial: Int? = null,
  @field:SerializedName("totalProfitRial")
  val totalProfitRial: Int? = null,
  @field:SerializedName("userId")
  val userId: String? = null,
  @field:SerializedName("packPriceRial")
  val packPriceRial: Int? = null,
  @field:SerializedName("overallPackPriceRial")
  val overallPackPriceRial: Int? = null,
  @field:SerializedName("createdAt")
  val createdAt: String? = null,
  @field:SerializedName("shopTitle")
  val shopTitle: String? = null,
  @field:SerializedName("totalDiscount")
  val totalDiscount: Int? = null,
  @field:SerializedName("shopId")
  val shopId: String? = null,
  @field:SerializedName("state")
  val state: ShopCartsResponse.State? = null,
  @field:SerializedName("packItems")
  val packItems: Int? = null,
  @field:SerializedName("items")
  val items: List<ShopCartsResponse.CartProduct>? = null,
  @field:SerializedName("packPriceRialWithDiscount")
  val packPriceRialWithDiscount: Int? = null,
  @field:SerializedName("updatedAt")
  val updatedAt: String? = null,
  @field:SerializedName("availableDeliveryMethods")
  var availableDeliveryMethods: AvailableDeliveryMethods? = null,
  @field:SerializedName("shortIdentifier")
  var shortIdentifier: String? = null,
  @field:SerializedName("extraInfo")
  var extraInfo: ExtraInfo? = null,
  @Transient
  var isLoading: Boolean = false,
  @Transient
  var onMoreClickListener: (() -> Unit)? = null,

  @Transient
  var packNumber: Int = 1,


  ) : BaseModel() {

  // True when at least one cart item needs special fields
  val hasSpecialFields: Boolean get() = items?.any { it.needForSpecialFields } ?: false

  // If the JSON lacks hasPhysicalDelivery, it stays false, and each missing option stays null.
  data class AvailableDeliveryMethods(
    @SerializedName("postal") var postal: PostalDelivery? = null,
    @SerializedName("courier") var courier: CourierDelivery? = null,
    @SerializedName("hasPhysicalDelivery") var hasPhysicalDelivery: Boolean = false,
  ) : BaseModel() {

    /**
     * amountRial, canBeSentAsPack and enabled live in this base class, outside the subclasses'
     * primary constructors. So the data-class equals of PostalDelivery and CourierDelivery ignores
     * them: two postal options with the same description but different amounts compare equal.
     */
    abstract class DeliveryOption(
      @SerializedName("amountRial") var amountRial: Long? = null,
      @SerializedName("canBeSentAsPack") private var canBeSentAsPack: Boolean = false,
      @SerializedName("enabled") var enabled: Boolean = false,
    ) : BaseModel()

    data class PostalDelivery(
      @SerializedName("description") var description: List<String> = emptyList()
    ) : DeliveryOption()

    data class CourierDelivery(
      @SerializedName("cities") var cities: List<String> = emptyList(),
      @SerializedName("description") var description: List<String> = emptyList(),
      @SerializedName("hours") var hours: List<String> = emptyList()
    ) : DeliveryOption()
  }

  // As a plain class it gets no generated members, so equals, hashCode and toString below are
  // written by hand over the same five fields.
  class ExtraInfo(
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("deliveryMethod") var deliveryMethods: String? = null,
    @SerializedName("address") var address: Address? = null,
    @SerializedName("deliveryPeriod") var deliveryPeriod: String? = null,
  ) : BaseModel() {

    /**
     * The raw string is read on each access: "courier" gives COURIER, null gives UNKNOWN without
     * calling parse.
     */
    val deliveryMethodType: DeliveryMethod
      get() = deliveryMethods
        ?.let(DeliveryMethod::parse)
        ?: DeliveryMethod.UNKNOWN

    /**
     * Two instances are equal only when all five fields match; otherwise the first differing field
     * returns false.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is ExtraInfo) return false

      if (name != other.name) return false
      if (phone != other.phone) return false
      if (deliveryMethods != other.deliveryMethods) return false
      if (address != other.address) return false
      if (deliveryPeriod != other.deliveryPeriod) return false

      return true
    }

    /**
     * The hash combines the same fields as equals, treating null as 0 and multiplying by 31 per
     * step, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
      var result = name?.hashCode() ?: 0
      result = 31 * result + (phone?.hashCode() ?: 0)
      result = 31 * result + (deliveryMethods?.hashCode() ?: 0)
      result = 31 * result + (address?.hashCode() ?: 0)
      result = 31 * result + (deliveryPeriod?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return ("ExtraInfo(name=" + name + ", phone=" + phone + ", deliveryMethods="
        + deliveryMethods + ", address=" + address + ", deliveryPeriod=" + deliveryPeriod + ")")
    }

    enum class DeliveryMethod {
      POSTAL, COURIER, UNKNOWN;

      companion object {
        /**
         * Uppercasing with Locale.ROOT keeps the mapping independent of the device locale.
         * "postal" becomes POSTAL, while a name with no matching constant, such as "air", makes
         * valueOf throw, and the catch returns UNKNOWN.
         */
        fun parse(name: String): DeliveryMethod {
          return try {
            valueOf(name.uppercase(Locale.ROOT))
          } catch (ex: Exception) {
            UNKNOWN
          }
        }
      }
    }
  }
}
