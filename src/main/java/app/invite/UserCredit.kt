/*
 * Room entity and Gson model for a user's credit totals, keyed by the current credit value, so
 * stored rows must differ in that value.
 */
package app.invite

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity
data class UserCredit(
    @SerializedName("current")
    @PrimaryKey
    val current: Int = 0,
    @SerializedName("allTime")
    val allTime: Int = 0,
    @SerializedName("blockedCredit")
    val blockedCredit: Int = 0
) : Serializable
