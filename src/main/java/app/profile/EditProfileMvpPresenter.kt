/*
 * Adds three edit-profile calls to the shared presenter contract: reading the stored profile,
 * refreshing it from the server and saving the edited fields.
 */
package app.profile

import app.inject.base.PaymentView
import app.invite.UserProfile
import app.presenter.base.TransactionPresenter

/**
 * The edit-user-info screen's presenter: the stored profile, a fresh one from the server, and
 * saving the edited fields at the server.
 */
interface EditProfileMvpPresenter<V : PaymentView> : TransactionPresenter<V> {

    /**
     * Returns at once, unlike loadUserProfile.
     */
    fun getUserProfile(): UserProfile?

    fun loadUserProfile()

    /** Blank last name and email go as null; gender as "" and birth as -1 when never set. */
    fun saveProfile(name: String, lastName: String?, email: String?, gender: String, birth: Long)
}
