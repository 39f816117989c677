package app.cart2

import android.content.Context

/**
 * Wraps construction so callers get the RoleView type.
 */
fun Context.createUserRoleView(onUserRoleListener: () -> Unit): RoleView = UserRoleView(this, onUserRoleListener)
