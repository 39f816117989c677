/*
 * Extends the transaction presenter contract for recent-number screens with a call that removes a
 * phone number at a list position.
 */
package favorite.number

import app.inject.numbers.RecentListView
import app.invite.UserPhoneNumber
import app.presenter.base.TransactionPresenter

interface FavoriteNumberPresenter<V : RecentListView> : TransactionPresenter<V> {

    fun deletePhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int)
}
