/*
 * Adds no members; it only ties TransactionPresenter to the view type V.
 */
package app.base.mvp

import app.presenter.base.TransactionPresenter

interface GenericView<V> : TransactionPresenter<V>
