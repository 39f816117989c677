/*
 * Declares the two actions the authentication presenter offers to a view that listens for identity
 * verification.
 */
package app.authentication

import app.identity.IdentityVerificationListener
import app.presenter.base.TransactionPresenter

interface AuthenticationView<V> : TransactionPresenter<V> where V : IdentityVerificationListener {
	fun verifyIdentity()

	fun loadAuthenticationGuide()
}
