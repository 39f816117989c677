/*
 * A card contract that binds a UserProfile and takes an edit-click callback.
 */
package app.cart2

import app.invite.UserProfile
import splitties.views.dsl.core.Ui

interface UserCardView : Ui {
    fun bindUser(user: UserProfile)
    fun setOnEditClick(onClickListener: () -> Unit)
}
