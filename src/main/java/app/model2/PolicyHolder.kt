/*
 * Holds policy holder fields read by Gson, with a helper that joins the name parts into one
 * display string.
 */
package app.model2

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class PolicyHolder(
    @SerializedName("firstName")
    private val firstName: String? = null,
    @SerializedName("lastName")
    private val lastName: String? = null,
    @SerializedName("address")
    private val address: Address? = null,
    @SerializedName("nationalId")
    private val nationalId: String? = null,
    @SerializedName("birthDate")
    private val birthDate: String? = null
) : BaseModel() {
    /**
     * firstName "A" and lastName "B" give "A B". With only lastName set, the result starts with a
     * space, as in " B". With neither set, the result is empty.
     */
    fun getFullName() = with(StringBuilder()) {
        if (firstName != null) this.append(firstName)
        if (lastName != null) this.append(" $lastName")
        this.toString()
    }
}
