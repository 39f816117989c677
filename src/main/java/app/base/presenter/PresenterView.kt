package app.base.presenter

import app.presenter.base.TransactionPresenter

/**
 * The base presenter contract under the name the charity store screen uses.
 */
interface PresenterView<V> : TransactionPresenter<V>
