/*
 * Models a Gson-parsed reply whose JSON data object, holding a single number, is stored in the
 * field named number. Callers read the count through two getters in turn, response.getNumber() and
 * then getNumber() on its result; the first returns null when the reply had no data. Equality and
 * hashing cover both the success flag and the wrapped number.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LatestInviteesCountResponse(
    @SerializedName("success") private val isSuccess: Boolean = false,
    @SerializedName("data") private val number: LatestInviteesCountNumber? = null
) : BaseModel() {


    fun getNumber(): LatestInviteesCountNumber? {
        return number
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LatestInviteesCountResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isSuccess) 1 else 0
        result = 31 * result + (number?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LatestInviteesCountResponse(isSuccess=$isSuccess, number=$number)"
    }

    class LatestInviteesCountNumber(@SerializedName("number") private val number: Int = 0) :
        Serializable {

        fun getNumber(): Int {
            return number
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is LatestInviteesCountNumber) return false

            if (number != other.number) return false

            return true
        }

        /**
         * The hash is the number itself, so equal numbers always hash equally.
         */
        override fun hashCode(): Int {
            return number
        }

        /**
         * Prints under the name Number rather than the class name.
         */
        override fun toString(): String {
            return "Number(number=$number)"
        }


    }
}
