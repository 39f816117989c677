/*
 * Factory that creates a UserRoleView with the given callback, returned as RoleView.
 */
package app.cart2

import android.content.Context

fun createUserRoleView(context: Context, onUserRoleListener: () -> Unit): RoleView = UserRoleView(context, onUserRoleListener)
