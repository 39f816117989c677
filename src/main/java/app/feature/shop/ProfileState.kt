package app.feature.shop

import app.invite.UserProfile
import kotlinx.coroutines.flow.StateFlow as j0_2

interface ProfileState: ScreenState {
    /**
     * The profile and the loading flag are separate streams that update independently.
     */
    val profile: j0_2<UserProfile?>
    val isLoading: j0_2<Boolean?>
}
