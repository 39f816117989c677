/*
 * Wraps an optional picture Uri in a Serializable class with a Gson key.
 */
package ir.mimelin.android.data.model.api.user

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PictureType(
    @SerializedName("pictureType")
    var pictureType: Uri? = null
): Serializable
