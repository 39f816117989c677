/*
 * Turns a user's identity details and optional picture into a multipart form body. The picture
 * file is resolved from pictureUri once, when the object is created, and getRequestBody adds the
 * five required text fields, then the description and the file when present.
 */
package ir.mimelin.android.data.model.api.user

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.Serializable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@Keep
data class IdentityVerificationRequest(
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("nationalId")
    var nationalId: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("iban")
    var iban: String,
    @SerializedName("userDescription")
    var userDescription: String = "",
    @SerializedName("file")
    var pictureUri: String? = null
) : Serializable {

    private var imageFile: File? = pictureUri?.let { Uri.parse(it) }?.path?.let { File(it) }

    fun getRequestBody(): MultipartBody {

        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("firstName", firstName)
            .addFormDataPart("lastName", lastName)
            .addFormDataPart("nationalId", nationalId)
            .addFormDataPart("phone", phone)
            .addFormDataPart("iban", iban)

        // A blank description, such as one of only spaces, is left out of the form.
        if (!userDescription.isBlank()) {
            builder.addFormDataPart("userDescription", userDescription)
        }

        // Whatever its real format, the file is sent as image.png with type image/png.
        if (imageFile != null) {
            builder.addFormDataPart(
                "file",
                "image.png",
                imageFile!!.asRequestBody("image/png".toMediaTypeOrNull())
            );
        }

        return builder.build()
    }
}
