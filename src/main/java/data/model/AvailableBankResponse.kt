/*
 * Gson model for a reply listing available banks. It holds a success flag, an info text and an
 * optional list of Data entries, each with bank names, a logo, a URL, the card-number prefixes and
 * an isMPL flag.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson keeps these
 * defaults for missing keys. data stays null when absent.
 */
data class AvailableBankResponse(

    @SerializedName("success")
    private val isSuccess: Boolean = false,

    @SerializedName("data")
    val data: List<Data>? = null,

    @SerializedName("info")
    private val info: String = "",

    ) : BaseModel() {


    /**
     * bankPans is filled from the JSON key bankPan. The private fields are still filled by Gson
     * but cannot be read from outside.
     */
    data class Data(

        @SerializedName("bankNameEn")
        val bankNameEn: String = "",

        @SerializedName("bankNameFa")
        private val bankNameFa: String = "",

        @SerializedName("bankPan")
        val bankPans: List<String> = listOf(),

        @SerializedName("bankLogo")
        private val bankLogo: String = "",

        @SerializedName("bankURL")
        private val bankUrl: String = "",

        @SerializedName("isMPL")
        val isMPL: Boolean = false,

        ) : BaseModel()

}
