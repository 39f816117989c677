/*
 * Narrows TransactionPresenter to PaymentView views and adds no members.
 */
package app.ui.base

import app.inject.base.PaymentView
import app.presenter.base.TransactionPresenter

interface PresenterContract<V:PaymentView> : TransactionPresenter<V>
