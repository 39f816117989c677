/*
 * Gson-mapped model of a vehicle-services status reply. An outer envelope carries a success flag,
 * an info string and a Data block with one entry per service, and each entry pairs an isExternal
 * flag with an externalUrl.
 */
package app.vehicle

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class CarServicesStatusResponse(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("info") val info: String? = null
) : BaseModel() {

    /**
     * Every field is nullable and defaults to null, so a service key absent from the JSON leaves
     * its entry null instead of failing the parse.
     */
    data class Data(
        @SerializedName("carFines") val carFines: CarFines? = null,
        @SerializedName("myCars") val myCars: MyCars? = null,
        @SerializedName("technicalInspection") val technicalInspection: TechnicalInspection? = null,
        @SerializedName("calsaTix") val calsaTix: CalsaTix? = null,
        @SerializedName("negativeScore") val negativeScore: NegativeScore? = null
    ) : BaseModel()

    /**
     * The five service entries share the same two fields, and the key order in each makes no
     * difference to Gson; unlike Data, these entries don't extend BaseModel.
     */
    data class CalsaTix(
        @SerializedName("isExternal") val isExternal: Boolean? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null
    )

    data class CarFines(
        @SerializedName("externalUrl") val externalUrl: String? = null,
        @SerializedName("isExternal") val isExternal: Boolean? = null
    )

    data class NegativeScore(
        @SerializedName("isExternal") val isExternal: Boolean? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null
    )

    data class TechnicalInspection(
        @SerializedName("isExternal") val isExternal: Boolean? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null
    )

    data class MyCars(
        @SerializedName("isExternal") val isExternal: Boolean? = null,
        @SerializedName("externalUrl") val externalUrl: String? = null
    )
}
