/*
 * Contract for a row UI: a splitties Ui whose bind fills it from a model and wires its click
 * callback.
 */
package app.injection.profile

import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.views.dsl.core.Ui

interface ProfileRowView : Ui {

    fun bind(
        profileRowModel: ProfileRowModel,
        onClickListener: (View, ProfileRowModel) -> Unit
    )
}
