/*
 * Maps a traffic ticket inquiry: totals in rial and toman, the plate, and its tickets, each
 * defaulting to zero or empty.
 */
package app.bill

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillTicketsInfo(
        @SerializedName("totalRial")
        val totalRial: Int = 0,
        @SerializedName("totalToman")
        val totalToman: Int = 0,
        @SerializedName("plateNumber")
        val plateNumber: String = "",
        @SerializedName("tickets")
        val tickets: kotlin.collections.ArrayList<Ticket> = kotlin.collections.ArrayList()
) : Serializable
