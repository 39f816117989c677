/*
 * Screen contract extending ChannelBaseView with a nullable role state flow, app configuration and
 * a readiness flag.
 */
package app.injection.profile

import app.invite.MyRoleResponse
import app.model.AppConfig
import channel.ChannelBaseView
import kotlinx.coroutines.flow.StateFlow

interface ProfileScreen : ChannelBaseView {

    fun observeEvents(): StateFlow<MyRoleResponse.Data.Role?>

    val preferences: AppConfig

    val isReady: Boolean
}
