/*
 * The phone form's arguments, written by toBundle and read back by fromBundle under the same four
 * string keys. action defaults to "save" and the other three default to null.
 */
package app.navigation.information

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the number form of the information screen (Safe Args): "save" adds a number,
 * "edit" changes the saved one of id (its number and owner filled in).
 */
class AddPhoneInfoFragmentArgs(
    val action: String = "save",
    val id: String? = null,
    val owner: String? = null,
    val phoneNumber: String? = null
) : NavArgs {
    /**
     * putString with a null value stores null under the key, so fromBundle reads null back for
     * that field.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("action", action)
        putString("id", id)
        putString("owner", owner)
        putString("phoneNumber", phoneNumber)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddPhoneInfoFragmentArgs {
            // Sets the class loader before the Bundle is read, as Safe Args does.
            bundle.classLoader = AddPhoneInfoFragmentArgs::class.java.classLoader
            // The ?: "save" covers both a missing key and a stored null; for example, a bundle
            // that holds only "id" gives action "save".
            return AddPhoneInfoFragmentArgs(
                bundle.getString("action") ?: "save",
                bundle.getString("id"),
                bundle.getString("owner"),
                bundle.getString("phoneNumber")
            )
        }
    }
}
