/*
 * Declares the presenter calls for loading the verification guide and showing user data.
 */
package app.verification2

import app.navigation.identity.VerificationListener
import app.presenter.base.TransactionPresenter

interface IdentityVerificationView<V : VerificationListener> : TransactionPresenter<V> {
    fun showUserData()
    fun loadVerificationGuide()
}
