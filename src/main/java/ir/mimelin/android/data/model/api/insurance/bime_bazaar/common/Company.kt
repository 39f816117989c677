/*
 * Gson-mapped insurance company that also acts as a TitledLogoItem by exposing its own fields as
 * that interface's id, title and logo.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import androidx.annotation.Keep
import app.uimodel.TitledLogoItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Company(
    @SerializedName("name") var name: String = "",
    @SerializedName("urlName") var urlName: String = "",
    @SerializedName("logo") var logo: String = "",
    @SerializedName("logoPng") var logoPng: String = ""
) : Serializable, TitledLogoItem {
    /**
     * Each getter reads the var on every call, so later changes to urlName also change itemId.
     */
    override val itemId: String get() = urlName
    override val title: String get() = name
    /**
     * Only the PNG logo is exposed here; the empty default gives an empty logoUrl.
     */
    override val logoUrl: String get() = logoPng
}
