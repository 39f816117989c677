package app.injection.profile

import android.content.Context
import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel

/**
 * Builds the profile layout with this context as the one used for all its views.
 */
fun Context.createProfileLayout(onClickListener: (View, ProfileRowModel) -> Unit,onUserRoleListener: () -> Unit) : ProfileLayout =
    ProfileLayoutImp(this,onClickListener,onUserRoleListener)
