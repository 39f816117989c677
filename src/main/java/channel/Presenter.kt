package channel

import app.invite.MyRoleResponse
import app.model.AppConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * Main-screen contract: the showcase's sort and banner state, the role shown on the showcase, the
 * app config and the loop that handles sent actions.
 */
interface Presenter : ChannelSortView {
    val showcaseFlow: StateFlow<MyRoleResponse.Data.Role?>
    fun appConfig(): AppConfig
    fun handleIntent()
}
