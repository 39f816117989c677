/*
 * Declares no members; it only gives TransactionPresenter a new name for view type V.
 */
package app.presenter2

import app.presenter.base.TransactionPresenter

interface ScreenPresenter<V> : TransactionPresenter<V>
