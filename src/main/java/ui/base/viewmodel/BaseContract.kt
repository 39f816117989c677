/*
 * Declares navigator attachment, cart invoicing and loading-state operations for view models.
 */
package ui.base.viewmodel

import kotlinx.coroutines.flow.Flow

interface BaseContract<N: BaseNavigator> {
    fun attachNavigator(navigator: N) {
        onNavigatorAttached()
    }
    fun onNavigatorAttached()
    fun performCartInvoice(cartIds: ArrayList<String>)
    fun getLoadingState(): Flow<Boolean>
}
