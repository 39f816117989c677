/*
 * A view contract that displays one dynamic role.
 */
package app.cart2

import app.invite.MyRoleResponse
import splitties.views.dsl.core.Ui

interface RoleView : Ui {
    fun showRole(role: MyRoleResponse.Data.Role.Dynamic)
}
