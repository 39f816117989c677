/*
 * Refuses every contextual action mode: create and prepare return false, so no selection toolbar
 * appears, action clicks are never handled and destroy does nothing.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

internal class ContactActionModeCallback : ActionMode.Callback {
    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem,
    ): Boolean = false

    override fun onCreateActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) = Unit

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean = false
}
