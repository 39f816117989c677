/*
 * Declares an address row Ui with a reachable edit button, a setter for its title, address parts
 * and optional selected state, and an icon URL setter.
 */
package addressitem

import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface AddressItemView : Ui {
    val editButton: MaterialButton
    fun setInfo(
        title: String,
        province: String,
        city: String,
        address: String,
        postalCode: String,
        isSelected: Boolean = false
    )

    fun setIconUrl(iconUrl: String)

}
