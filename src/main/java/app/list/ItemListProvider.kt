/*
 * Address action source that also exposes Province lists as a StateFlow for observers.
 */
package app.list

import app.address2.AddressActionsSource
import app.model2.Province
import kotlinx.coroutines.flow.StateFlow

interface ItemListProvider : AddressActionsSource {
    fun loadItems(): StateFlow<ArrayList<Province>>
}
