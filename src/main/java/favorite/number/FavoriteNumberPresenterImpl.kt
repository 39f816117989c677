/*
 * Feeds a RecentListView with the saved user's favourite numbers, the recently used numbers and
 * the account phone, and handles two kinds of removal. deletePhoneNumber removes a number from the
 * locally stored used numbers. selectPhoneNumber asks the server to delete a favourite number and
 * then stores the list the server returns on the saved user. Every view call goes through the
 * nullable view, so calls made while no view is attached are skipped.
 */
package favorite.number

import app.api.ApiObserver
import app.data.UserSession
import app.inject.numbers.RecentListView
import app.invite.FavoriteNumbersResponse
import app.invite.UserPhoneNumber
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R

class FavoriteNumberPresenterImpl<V : RecentListView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    FavoriteNumberPresenter<V> {


    private fun loadNumbers() {
        // When there is no saved user, the view gets an empty favourites list rather than null.
        val favoriteNumbers = dataManager.user?.favoriteNumbers ?: ArrayList()
        val usedNumbers = dataManager.getUsedNumbers().recentlyUsedNumbers
        view?.showItems(favoriteNumbers, usedNumbers, dataManager.phone)
    }


    override fun resetForm() {
        loadNumbers()
    }


    override fun deletePhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        if (dataManager.removeUsedNumber(userPhoneNumber)) {
            // The view is told only when removeUsedNumber reports that a number was removed.
            view?.onItemSelected(position)
        }
    }

    override fun selectPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        view?.refresh()
        // Adding the subscription to compositeDisposable ties its disposal to the presenter's
        // other pending work.
        compositeDisposable.add(
            dataManager.deleteFavoriteNumber(
                userPhoneNumber.phoneNumber
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<FavoriteNumbersResponse>(view) {
                    override fun onSuccess(result: FavoriteNumbersResponse?) {
                        // goBack runs for every result, including a null or unsuccessful one; the
                        // message, the saved list and onItemDeleted follow only when success is
                        // true.
                        view?.goBack()
                        if (result != null && result.success) {
                            view?.let {
                                it.showMessage(Base.get().getString(R.string.favorite_number_delete))
                            }
                            val user = dataManager.user
                            user?.apply {
                                // The server's list replaces the local one entirely, so after a
                                // delete the saved user holds exactly what the server returned.
                                this.favoriteNumbers = result.data?.favoriteNumbers
                            }
                            dataManager.saveUser(user)

                            view?.onItemDeleted(position)
                        }
                    }

                })
        )
    }
}
