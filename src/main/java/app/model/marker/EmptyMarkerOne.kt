/*
 * A TitledLogoItem whose id, logo URL and title getters return empty strings.
 */
package app.model.marker

import app.uimodel.TitledLogoItem
import java.io.Serializable

class EmptyMarkerOne : Serializable, TitledLogoItem {
    override val itemId: String get() = ""
    override val logoUrl: String get() = ""
    override val title: String get() = ""
}
