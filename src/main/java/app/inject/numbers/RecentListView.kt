/*
 * Callbacks a view implements to show saved and recent phone numbers and to react when one is
 * deleted or selected by position.
 */
package app.inject.numbers

import app.invite.UserPhoneNumber
import app.inject.base.BaseViewCallbacks
import java.util.ArrayList

interface RecentListView : BaseViewCallbacks {

    fun showItems(
        saved: ArrayList<UserPhoneNumber>,
        recently: ArrayList<UserPhoneNumber>,
        userPhone: String?
    )

    fun onItemDeleted(position: Int)

    fun onItemSelected(position: Int)
}
