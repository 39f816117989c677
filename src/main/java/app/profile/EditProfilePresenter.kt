/*
 * Implements the edit-profile presenter over the UserSession. A load fetches the user, stores it
 * and passes it with the stored phone to the view. A save builds a map holding only the fields
 * that were given, sends it, and on success shows the server's message, tells the view and
 * reloads. Each request is added to compositeDisposable, and each observer also receives the view.
 */
package app.profile

import app.api.ApiObserver
import app.data.UserSession
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.invite.UserProfile
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import callbacks.Departure
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the user's profile from the server (keeping it in the preferences) and saves the edited
 * fields there (PUT user/info); after a save the profile is loaded again, so the screen shows
 * what the server keeps.
 */
class EditProfilePresenter<V : Departure>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), EditProfileMvpPresenter<V> {

    /**
     * Reads only the stored copy; loadUserProfile is what refreshes it.
     */
    override fun getUserProfile(): UserProfile? = dataManager.user

    override fun loadUserProfile() {
        // The view is told before the request starts; with no attached view, nothing is called
        // here.
        view?.refresh()
        // Kept in compositeDisposable together with the presenter's other subscriptions, so they
        // are disposed of together.
        compositeDisposable.add(
            dataManager.getUserInfo()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<UserInfoResponse>(view) {
                    override fun onResult(result: UserInfoResponse?) {
                        // Only a non-null user is saved. A reply without one leaves the stored
                        // profile as it was.
                        result?.user?.let { dataManager.saveUser(it) }
                        // When the reply carried no user, the view gets the stored user instead.
                        view?.onUserPhoneUpdated(result?.user ?: dataManager.user, dataManager.phone)
                    }
                })
        )
    }

    override fun saveProfile(name: String, lastName: String?, email: String?, gender: String, birth: Long) {
        // Example: name "A", lastName null, email "e", gender "" and birth -1 send only {name=A,
        // email=e}.
        val fields = HashMap<String, String>()
        fields["name"] = name
        lastName?.let { fields["lastName"] = it }
        email?.let { fields["email"] = it }
        if (gender.isNotEmpty()) fields["gender"] = gender
        // -1 means unset and is left out. Any other value, 0 included, is sent as its decimal
        // text.
        if (birth != -1L) fields["birthDate"] = birth.toString()
        view?.refresh()
        compositeDisposable.add(
            dataManager.updateUserInfo(fields)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<SimpleResponse>(view) {
                    override fun onResult(result: SimpleResponse?) {
                        // A failed or empty reply does nothing here; only success shows the
                        // message, ends the edit and reloads.
                        if (result?.isSuccess() == true) {
                            view?.showMessage(result.getInfo())
                            view?.onUpdateComplete()
                            // Reloading after the save makes the view show the profile as the
                            // server now holds it.
                            loadUserProfile()
                        }
                    }
                })
        )
    }
}
