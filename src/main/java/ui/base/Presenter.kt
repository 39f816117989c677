/*
 * Names TransactionPresenter under this package, adding no members.
 */
package ui.base

import app.presenter.base.TransactionPresenter

interface Presenter<V> : TransactionPresenter<V>
