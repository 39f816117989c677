package app.injection.profile

import android.content.Context
import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel

/**
 * Builds the profile layout with the given context as the one used for all its views.
 */
fun createProfileLayout(context: Context, onRowClick: (View, ProfileRowModel) -> Unit, onUserRoleClick: () -> Unit) : ProfileLayout =
    ProfileLayoutImp(context,onRowClick,onUserRoleClick)
