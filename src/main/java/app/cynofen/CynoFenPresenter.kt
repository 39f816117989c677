/*
 * Loads markup entries for its view through an Rx stream whose subscription is held in the shared
 * CompositeDisposable. loadCynoFen subscribes with an ApiObserver that has error display and
 * loading hiding turned off. It passes markups to the view only when the response reports success
 * and carries data. resetForm runs the base reset first and then reloads.
 */
package app.cynofen

import app.api.ApiObserver
import app.data.UserSession
import app.income.ViewState
import app.markup.MarkupResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CynoFenPresenter<V : ViewState> (
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    CynoFenView<V> {

    /**
     * Fetches the "makeCynoFen" markup and shows it silently, with no progress indicator and no
     * error toast.
     */
    fun loadCynoFen() {

        // Adding the subscription to compositeDisposable lets clearing that disposable cancel this
        // request.
        compositeDisposable.add(
            dataManager.getMarkupRx("makeCynoFen")
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MarkupResponse>(
                    view,
                    showError = false,
                    hideLoading = false
                ) {
                    override fun onSuccess(result: MarkupResponse?) {

                        // A null isSuccess counts as failure. The view is read when the callback
                        // runs and may then be null, in which case nothing is shown.
                        if (result?.isSuccess == true && result.data != null) {
                            this@CynoFenPresenter.view?.setMarkups(result.data?.markups!!)
                        }
                    }
                })
        )
    }

    override fun resetForm() {
        super.resetForm()

        loadCynoFen()
    }
}
