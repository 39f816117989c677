/*
 * Extends the base channel view with nullable state flows for wallet items, a category, a count, a
 * title and a status, plus a dismiss action.
 */
package channel

import app.invite.UserProfile
import app.invite.WalletItem
import app.content.ContentResponse
import kotlinx.coroutines.flow.StateFlow

interface ChannelMenuView : ChannelBaseView {
    val itemsFlow: StateFlow<ArrayList<WalletItem>?>
    fun dismiss()
    val categoryFlow: StateFlow<ContentResponse.Data?>
    val countFlow: StateFlow<Int?>
    val titleFlow : StateFlow<String?>
    val statusFlow : StateFlow<UserProfile?>

}
