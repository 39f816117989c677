package presenter

import app.presenter.base.TransactionPresenter

/**
 * Presenter of the add/edit bill screen: only the shared transaction presenter's members
 * (attachView, detachView, ...) are used.
 */
interface AddBillPresenter<V> : TransactionPresenter<V>
