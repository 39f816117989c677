/*
 * Holds an optional minimum rial amount read from the "minRial" JSON key.
 */
package payment

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("minRial")
    val minRial: Int? = null
)
