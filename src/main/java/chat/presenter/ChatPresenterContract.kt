/*
 * Presenter contract that adds to TransactionPresenter a call linking a user by id.
 */
package chat.presenter

import app.presenter.base.TransactionPresenter
import app.userids.injection.MessageDetailView

interface ChatPresenterContract<V : MessageDetailView> : TransactionPresenter<V> {
    fun addUser(id: String)

}
