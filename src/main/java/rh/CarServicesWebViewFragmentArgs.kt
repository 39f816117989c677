/*
 * Navigation args holder with one optional string. fromBundle points the bundle at this class's
 * class loader before reading, then wraps whatever getString returns.
 */
package rh

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of CarServicesWebViewFragment: the page to load ("url"; null when absent).
 */
class CarServicesWebViewFragmentArgs(val url: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarServicesWebViewFragmentArgs {
            bundle.classLoader = CarServicesWebViewFragmentArgs::class.java.classLoader
            return CarServicesWebViewFragmentArgs(bundle.getString("url"))
        }
    }
}
