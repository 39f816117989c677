package app.injection.verify

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the auth graph's code screen (verifyFragment): the phone the code was sent to.
 */
data class VerifyArgs(val phoneNumber: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("phoneNumber", phoneNumber) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyArgs {
            bundle.classLoader = VerifyArgs::class.java.classLoader
            require(bundle.containsKey("phoneNumber")) { "Required argument \"phoneNumber\" is missing" }
            return VerifyArgs(
                bundle.getString("phoneNumber")
                    ?: throw IllegalArgumentException("Argument \"phoneNumber\" is null")
            )
        }
    }
}
