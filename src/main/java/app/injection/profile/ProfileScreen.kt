package app.injection.profile

import app.invite.MyRoleResponse
import app.model.AppConfig
import channel.ChannelBaseView
import em.j0_2

/**
 * Supplies role events, the app config and whether the screen is ready.
 */
interface ProfileScreen : ChannelBaseView {

    fun observeEvents(): j0_2<MyRoleResponse.RoleData.Role>

    fun getPreferences(): AppConfig

    fun isReady(): Boolean
}
