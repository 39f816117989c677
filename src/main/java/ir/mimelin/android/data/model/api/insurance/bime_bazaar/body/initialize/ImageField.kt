/*
 * Gson-mapped description of one image input: the field it fills, its label, whether it is
 * required, and either a remote url or a local Android Uri.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize

import android.net.Uri
import androidx.annotation.Keep
import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these properties, which Gson matches by reflection.
 */
@Keep
data class ImageField(
        @SerializedName("field") var field: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("required") var required: Boolean = false,
        @SerializedName("url") var url: String? = null,
        @SerializedName("uri") var uri: Uri? = null
) : BaseModel()
