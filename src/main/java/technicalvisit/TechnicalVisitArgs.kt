/*
 * Navigation args holder with one string. fromBundle sets the class loader, then falls back to the
 * default when getString finds no vinNumber or a null one.
 */
package technicalvisit

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the technical-visit inquiry: the VIN to fill in ("vinNumber", empty when
 * absent), as MyCarsFragmentDirections sends it.
 */
class TechnicalVisitArgs(val vinNumber: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TechnicalVisitArgs {
            bundle.classLoader = TechnicalVisitArgs::class.java.classLoader
            return TechnicalVisitArgs(bundle.getString("vinNumber") ?: "")
        }
    }
}
