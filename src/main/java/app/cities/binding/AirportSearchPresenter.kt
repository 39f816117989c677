/*
 * Runs airport searches through UserSession and passes the results to the attached view. On reset,
 * it also shows the airports the user last selected. search first calls refresh on the view. It
 * then subscribes to dataManager.searchAirports through the provider's scheduler transformer. The
 * subscription is kept in the shared CompositeDisposable so it can be disposed along with the
 * presenter's other subscriptions.
 */
package app.cities.binding

import app.data.UserSession
import app.presenter.base.BasePresenter
import app.api.ApiObserver
import app.util.SchedulerProvider
import flight.booking.AirportResponse
import io.reactivex.disposables.CompositeDisposable

class AirportSearchPresenter<V : AirportSearchView>(
    dataManager: UserSession,

    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AirportSearchContract<V> {

    fun search(searchValue: String) {
        view?.refresh()

        compositeDisposable.add(
            dataManager.searchAirports(searchValue)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<AirportResponse>(view) {
                    override fun onSuccess(result: AirportResponse?) {
                        view?.goBack()

                        // goBack runs on every success before this check, and the list is shown
                        // only when isSuccess is true and data is non-null. The airports list is
                        // asserted with !!, so a successful response whose data holds null
                        // airports throws a NullPointerException inside onSuccess.
                        if (result?.isSuccess == true) result.data?.let { data ->
                            view?.showAirports(
                                data.airports!!
                            )
                        }
                    }
                })
        )
    }

    override fun resetForm() {
        // Resetting reruns the search with a single-space query, then shows the stored selections
        // only when that list has at least one entry.
        search(" ")
        dataManager.getSelectedAirports().let { lastSelected->
            if (lastSelected.isNotEmpty())
                view?.showLastSelected(lastSelected)
        }
    }
}
