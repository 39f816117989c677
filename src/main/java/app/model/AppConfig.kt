/*
 * Holds app-wide flags and counters as a Serializable object that Gson maps by the keys in each
 * @SerializedName. Fields not set from JSON keep the defaults given below.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppConfig : Serializable {

    @SerializedName("isPayWithCredit")
    var isPayWithCredit: Boolean = false

    @SerializedName("updateUrl")
    var updateUrl: String? = null

    @SerializedName("updateUri")
    var updateUri: String? = null

    @SerializedName("countUpdatePopupDialog")
    var countUpdatePopupDialog = 0

    /**
     * The JSON key differs from the property name, so renaming the property keeps the stored key,
     * but editing the annotation changes it.
     */
    @SerializedName("countTheDescriptionOfCardToCard")
    var countDescriptionOfCardToCard = 0

    @SerializedName("isSetPass")
    var isSetPass: Boolean = false

    @SerializedName("isSetFingerPrint")
    var isSetFingerPrint: Boolean = false

    @SerializedName("deviceHaveFingerPrint")
    var deviceHaveFingerPrint: Boolean = false

    @SerializedName("isActive")
    var isActive: Boolean = false

    @SerializedName("isShowOnBoarding")
    var isShowOnBoarding: Boolean = false

    /**
     * Stored under the key isInAppBrowser, and unlike the other flags it defaults to true.
     */
    @SerializedName("isInAppBrowser")
    var userInAppBrowser = true

    // True while a request the user started has not been settled yet.
    @SerializedName("isPending")
    private var pending: Boolean = false

    /**
     * pending is private and is reached only through isPending and setPending, while its
     * annotation still maps it to the key isPending.
     */
    fun isPending(): Boolean = pending

    fun setPending(pending: Boolean) {
        this.pending = pending
    }

}
