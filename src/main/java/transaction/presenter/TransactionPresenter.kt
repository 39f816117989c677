/*
 * Fetches payment shortcuts and deletes one when its transaction is tapped, both through
 * dataManager. Each request first refreshes the view if it is a PaymentView, then runs through the
 * scheduler transformer. The subscription is added to compositeDisposable, which BasePresenter
 * holds along with view and dataManager. Results reach an ApiObserver built with the current view,
 * and each outcome is either pushed to the view or logged. resetForm reruns the shortcut load.
 */
package transaction.presenter

import app.api.ApiObserver
import app.data.UserSession
import app.inject.base.PaymentView
import app.invite.ShortcutsResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import app.util.Logger.logDebug
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.transaction.Transaction
import ui.shortcut.ShortcutsView

class TransactionPresenter<V : ShortcutsView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    disposable
), Presenter<V> {

    fun loadShortcuts() {
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.getShortcuts()

                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ShortcutsResponse>(view) {

                    override fun onResult(result: ShortcutsResponse?) {
                        if (result?.success == true && result.data != null) {
                            // An empty list only logs, so the view keeps the shortcuts it already
                            // shows.
                            if (result.data?.shortcuts!!.isNotEmpty()) {
                                // The label reads the presenter's view when the result arrives; if
                                // no view is attached, nothing is shown.
                                this@TransactionPresenter.view?.showShortcuts(result.data?.shortcuts!!)
                            } else {
                                logDebug("CallbackWrapper shortcuts is empty.")
                            }
                        } else {
                            // Any failure, including a null result, is logged as the result
                            // serialized to JSON.
                            logDebug("CallbackWrapper result = ${Gson().toJson(result)}")
                        }
                    }
                })
        )
    }

    /**
     * On success the view removes the row at the position given at click time and a PaymentView
     * clears its inputs; on failure only a log line is written and the row stays.
     */
    override fun onTransactionClick(transaction: Transaction, position: Int) {
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.deleteShortcut(transaction.identifier)

                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ShortcutsResponse>(view) {

                    override fun onResult(result: ShortcutsResponse?) {
                        if (result?.success == true) {
                            this@TransactionPresenter.view?.onItemRemoved(position)
                            (this@TransactionPresenter.view as? PaymentView)?.clearInputs()

                        } else {
                            logDebug("CallbackWrapper result = ${Gson().toJson(result)}")
                        }
                    }
                })
        )
    }

    /**
     * Resetting the form reloads the shortcut list, which refreshes a PaymentView again first.
     */
    override fun resetForm() {
        loadShortcuts()
    }
}
