/*
 * Gson model for a bank-list reply whose entries carry display data, a provider string and UI
 * state flags. BankProvider turns the provider string into a constant through fromName.
 */
package data.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * data falls back to an empty list, not null, when the key is missing.
 */
data class BankListResponse(

    @SerializedName("data")
    val data: List<Bank> = emptyList(),

    @SerializedName("success")
    private val success: Boolean = false,

    @SerializedName("info")
    val info: String? = null,


) : BaseModel() {

    data class Bank(

        @SerializedName("provider")
        val provider: String =BankProvider.UNKNOWN.name,

        @SerializedName("bankPan")
        private val bankPan: List<String> = emptyList(),

        @SerializedName("bankNameFa")
        val bankNameFa: String? = null,

        @SerializedName("bankNameEn")
        val bankNameEn: String? = null,

        @SerializedName("bankLogo")
        val bankLogo: String? = null,

        @SerializedName("bankURL")
        private val bankUrl: String? = null,

        @SerializedName("isSoon")
        val isSoon: Boolean? = null,

        @SerializedName("isSelected")
        var isSelected: Boolean = false,

        @SerializedName("isLoading")
        val isLoading: Boolean = false,

        @SerializedName("temporarilyDisabled")
        val temporarilyDisabled: Boolean = false


        ) : BaseModel()

    /**
     * The constructor argument is not a val, so strings such as "parsianMPG" are not kept. name
     * returns the constant's identifier, for example PARSIANMPG.
     */
    enum class BankProvider(name: String) {
        INTERNAL("internal"),
        PARSIANMPG("parsianMPG"),
        IRANKISHMPG("pelvolorMPG"),
        UNKNOWN("unknown");

        companion object {

            /**
             * The input is upper-cased before the lookup, so "internal" gives INTERNAL. Any string
             * whose upper-case form is not a constant name makes valueOf throw
             * IllegalArgumentException.
             */
            fun fromName(name: String): BankProvider {
                return BankProvider.valueOf(name.uppercase())
            }

        }
    }

}
