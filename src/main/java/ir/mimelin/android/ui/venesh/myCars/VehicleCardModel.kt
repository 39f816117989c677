/*
 * Serializable holder for a vehicle card; every field is nullable and defaults to null.
 */
package ir.mimelin.android.ui.venesh.myCars

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class VehicleCardModel(val id: String? = null, val carName: String? = null, val vinNumber: String? = null, val carCardNumber : String? = null) :
    Serializable
