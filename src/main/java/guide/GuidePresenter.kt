/*
 * Presents a markup guide stored under the key "idGuide", taking it from the process-wide Base
 * cache when a copy is there and otherwise fetching it through the session's Rx call. Both paths
 * call goBack on the view before delivering markups, and the fetched markups are cached only after
 * a successful response carrying data; resetForm reloads the guide after the base reset.
 */
package guide

import app.api.ApiObserver
import app.data.UserSession
import app.inject.ids.MyIdsFragmentComponent
import app.markup.MarkupResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base

class GuidePresenter<V : MyIdsFragmentComponent>(
    dataManager: UserSession, schedulerProvider: SchedulerProvider, disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    GuideView<V> {

    fun loadGuide() {
        view?.refresh()

        // Serve the cached guide when present, otherwise fetch it and cache the result.
        val base = Base.getInstance()
        if (base.findMarkupItems("idGuide") != null) {
            view?.goBack()
            view?.onMarkupsReceived(base.findMarkupItems("idGuide")!!)
        } else {
            compositeDisposable.add(dataManager.getMarkupRx("idGuide").compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MarkupResponse>(view) {
                    override fun onSuccess(result: MarkupResponse?) {

                        // goBack runs even when the response failed or had no data; in that case
                        // onMarkupsReceived is not called and nothing is cached.
                        view?.goBack()
                        if (result != null && result.isSuccess && result.data != null) {
                            view?.onMarkupsReceived(result.data?.markups!!)
                            base.putMarkup("idGuide", result.data?.markups!!)
                        }
                    }
                }))
        }
    }

    override fun resetForm() {
        super.resetForm()
        loadGuide()
    }
}
