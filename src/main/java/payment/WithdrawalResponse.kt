package payment

import app.invite.UserCredit
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All fields are private with no getters, so nothing here is readable outside this class.
 */
class WithdrawalResponse : BaseModel() {
    @SerializedName("success")
    private val success = false

    @SerializedName("data")
    private val data: WithdrawalData? = null

    /**
     * An inner class keeps a reference to its enclosing WithdrawalResponse instance.
     */
    inner class WithdrawalData : Serializable {
        @SerializedName("withdrawalAmountRial")
        private val withdrawalAmountRial = 0

        @SerializedName("info")
        private val info: String? = null

        @SerializedName("credit")
        private val credit: UserCredit? = null
    }
}
