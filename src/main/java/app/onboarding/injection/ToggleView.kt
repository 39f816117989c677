/*
 * Declares saving and reading a shown flag on top of TransactionPresenter.
 */
package app.onboarding.injection

import app.presenter.base.TransactionPresenter

interface ToggleView<V> : TransactionPresenter<V> {
    fun setShowed(isShowed: Boolean)
    fun isShowed(): Boolean
}
