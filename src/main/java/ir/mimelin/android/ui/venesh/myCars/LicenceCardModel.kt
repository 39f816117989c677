/*
 * Serializable record of an optional id, licence number and owner, each null by default.
 */
package ir.mimelin.android.ui.venesh.myCars

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LicenceCardModel(
        val id: String? = null,
        val licenceNumber: String? = null,
        val owner: String? = null
) : Serializable
