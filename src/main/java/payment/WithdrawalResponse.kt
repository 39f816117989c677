package payment

import app.invite.UserCredit
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The server's answer to a withdrawal: the amount, its message and the wallet's credit after it. */
class WithdrawalResponse : BaseModel() {
    @SerializedName("success")
    val success = false

    @SerializedName("data")
    val data: WithdrawalData? = null

    /**
     * An inner class keeps a reference to its enclosing WithdrawalResponse instance.
     */
    inner class WithdrawalData : Serializable {
        @SerializedName("withdrawalAmountRial")
        val withdrawalAmountRial = 0

        @SerializedName("info")
        val info: String? = null

        @SerializedName("credit")
        val credit: UserCredit? = null
    }
}
