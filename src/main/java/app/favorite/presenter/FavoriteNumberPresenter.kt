/*
 * Sends a favorite-number submission to either the add or the update API call, after first
 * checking that the user is logged in. Each call refreshes the view, runs through the scheduler
 * transformer and is registered in the shared compositeDisposable. On a response, the view always
 * goes back. Only a successful response shows a message, writes the changed favorites into the
 * stored user and, 1500 ms later, hands the number to the view.
 */
package app.favorite.presenter

import android.os.Handler
import app.api.ApiObserver
import app.data.UserSession
import app.inject.addnumber.PhoneNumberSubmitter
import app.invite.FavoriteNumbersResponse
import app.invite.UserPhoneNumber
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * Presenter that adds or edits a favorite phone number of the current user.
 * When the API call succeeds, it updates the stored user and, after a short delay, passes the
 * [UserPhoneNumber] to the view through [PhoneNumberSubmitter.submitPhoneNumber].
 */
class FavoriteNumberPresenter<V : PhoneNumberSubmitter>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: io.reactivex.disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), NumberEditContract<V>{

    override fun submitNumber(userPhoneNumber: UserPhoneNumber, isEditMode: Boolean) {
        // The login check comes first, so no request is sent for a guest; the view is sent back
        // before the login dialog is shown.
        if (!dataManager.isLoggedIn()) {
            view?.goBack()
            view?.showMustLoginDialog(true)
            return
        }

        if (isEditMode) {
            editFavoriteNumber(userPhoneNumber)
        } else {
            addFavoriteNumber(userPhoneNumber)
        }
    }

    fun addFavoriteNumber(userPhoneNumber: UserPhoneNumber) {
        view?.refresh()
        compositeDisposable.add(dataManager.addFavoriteNumber(userPhoneNumber)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<FavoriteNumbersResponse>(view) {
                override fun onSuccess(result: FavoriteNumbersResponse?) {
                    // goBack runs for every onSuccess call, even when result is null or success is
                    // false; only the steps below depend on success.
                    view?.goBack()
                    if (result != null && result.success) {
                        view?.showMessage(Base.get().getString(R.string.favorite_number_added))
                        val user = dataManager.user
                        // Appends the submitted number to the cached list instead of using a
                        // server list. If user or its list is null, nothing is appended, but
                        // saveUser still receives user as it is.
                        user?.favoriteNumbers?.add(userPhoneNumber)
                        dataManager.saveUser(user)
                        // Handler() with no looper argument binds to the looper of the thread
                        // running onSuccess, so the delayed submit runs on that thread.
                        Handler().postDelayed({
                            view?.submitPhoneNumber(userPhoneNumber)
                        }, 1500)
                    }
                }
            }))
    }

    fun editFavoriteNumber(userPhoneNumber: UserPhoneNumber) {
        view?.refresh()
        compositeDisposable.add(dataManager.updateFavoriteNumber(userPhoneNumber)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<FavoriteNumbersResponse>(view) {
                override fun onSuccess(result: FavoriteNumbersResponse?) {
                    view?.goBack()
                    if (result != null && result.success) {
                        view?.showMessage(Base.get().getString(R.string.favorite_number_edited))
                        val user = dataManager.user
                        // Unlike the add path, this replaces the whole cached list with the
                        // server's copy. If result.data is null, favoriteNumbers becomes null.
                        user?.favoriteNumbers = result.data?.favoriteNumbers
                        dataManager.saveUser(user)
                        Handler().postDelayed({
                            view?.submitPhoneNumber(userPhoneNumber)
                        }, 1500)
                    }
                }
            }))
    }
}
