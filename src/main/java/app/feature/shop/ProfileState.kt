/*
 * Screen state that adds a nullable user profile and a nullable loading flag.
 */
package app.feature.shop

import app.invite.UserProfile
import kotlinx.coroutines.flow.StateFlow

interface ProfileState: ScreenState {
    val profile: StateFlow<UserProfile?>
    val isLoading: StateFlow<Boolean?>
}
