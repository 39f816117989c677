/*
 * Pairs a destination card number with its transaction identifier, read and written by Gson under
 * matching keys and Java-serializable.
 */
package ir.mimelin.android.data.preferences.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SavedDestinationCard(
    @SerializedName("transactionIdentifier")
    val transactionIdentifier: String,
    @SerializedName("destinationCardNumber")
    val destinationCardNumber: String,
) : Serializable
