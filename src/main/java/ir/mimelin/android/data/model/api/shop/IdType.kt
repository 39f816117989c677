/*
 * Maps short wire codes and capitalized names to identifier kinds, with NoId as the fallback for
 * anything unrecognized. getName gives the lowercase-first form used to build request keys.
 */
package ir.mimelin.android.data.model.api.shop

import androidx.annotation.Keep
import java.util.Locale

@Keep
enum class IdType(val value: String) {
    Product("p"),
    Shop("s"),
    Category("c"),
    SubCategory("b"),
    Transaction("t"),
    Cart("ca"),
    NoId("n");

    companion object {

        /**
         * Matching is exact and case-sensitive; any other code, including "n" itself, falls to the
         * else branch and returns NoId.
         */
        fun fromValue(value: String): IdType {
            return when (value) {
                Shop.value -> Shop
                Category.value -> Category
                SubCategory.value -> SubCategory
                Product.value -> Product
                Transaction.value -> Transaction
                Cart.value -> Cart
                else -> {
                    NoId
                }
            }
        }

        fun fromName(name: String): IdType {
            return try {
                // Capitalizes the first character, so "subCategory" becomes SubCategory; valueOf
                // throws for unknown names, and that is caught to give NoId.
                IdType.valueOf(name.replaceFirstChar { it.uppercase() })
            } catch (e: Exception) {
                NoId
            }

        }
    }

    /**
     * Product yields "product" and SubCategory yields "subCategory".
     */
    fun getName(): String {
        return this.name.replaceFirstChar { it.lowercase() }
    }

}
