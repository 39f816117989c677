/*
 * Contract for the profile screen view: it shows rows, the user and their role, and takes a
 * role-click callback.
 */
package app.injection.profile

import app.invite.MyRoleResponse
import app.invite.UserProfile
import app.ui.core.ViewHost

interface ProfileLayout : ViewHost {
    fun setItems(items : List<ProfileRow>)
    fun setOnUserRoleClickListener(onClickListener: () -> Unit)
    fun setUser(user: UserProfile)

    fun bindUserRole(it: MyRoleResponse.Data.Role.Dynamic)
}
