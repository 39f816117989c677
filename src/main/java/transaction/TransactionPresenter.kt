package transaction

import app.invite.ShortcutsResponse
import androidx.compose.runtime.internal.StabilityInferred
import app.api.ApiObserver
import app.presenter.base.BasePresenter
import app.data.UserSession
import internet.InternetView
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import io.reactivex.disposables.CompositeDisposable
import app.subscription.PackagesResponse
import app.util.SchedulerProvider

/**
 * Presenter for the internet package screen. It looks up package categories for a number, shows
 * recent package purchases from the user's shortcuts and fills the number pickers from the
 * profile. Both network calls go through SchedulerProvider's transformer and are added to the
 * shared CompositeDisposable.
 */
@StabilityInferred(parameters = 0)
class TransactionPresenter<V : InternetView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionView<V> {

    override fun submitTransaction(request: NetPackageTransactionRequest) {
        view?.refresh()
        // A null operator is sent as an empty string. A null mobile or phone number throws
        // NullPointerException before any request is made.
        compositeDisposable.add(dataManager.getMobileInternetInfo(request.operator ?: "", request.simType, request.mobile?.phoneNumber!!)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PackagesResponse>(view) {
                    override fun onSuccess(it: PackagesResponse?) {
                        // The view goes back before the null check, so it goes back even when the
                        // body is null.
                        view?.goBack()
                        if (it != null) {
                            view?.showNetPackages(request, it.data?.categories)
                        }
                    }
                })
        )
    }

    override fun loadLastTransactions() {
        compositeDisposable.add(dataManager.getShortcuts()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ShortcutsResponse>(view) {
                    override fun onSuccess(it: ShortcutsResponse?) {
                        // Inside the filter, it is each shortcut, not the response, and only
                        // internet package shortcuts are kept.
                        val packageTransactions = it?.data?.shortcuts?.filterTo(ArrayList()) { it.isMobileInternetPackage }
                        packageTransactions?.let {
                            // At most five are shown: eight matches show the first five, and three
                            // matches show all three. A null response shows nothing.
                            if (packageTransactions.isNotEmpty() && packageTransactions.size >= 5)
                                view?.showTransactions(packageTransactions.subList(0, 5))
                            else
                                view?.showTransactions(packageTransactions)
                        }
                    }

                    override fun onError(t: Throwable) {
                        // After the base error handling, the screen goes back and the list is
                        // cleared with an empty result.
                        super.onError(t)
                        view?.goBack()
                        view?.showTransactions(emptyList<Transaction>())
                    }

                })
        )
    }

    override fun resetForm() {
        // Logged-out users get no numbers at all. A missing profile or favorites list falls back
        // to an empty list.
        if (!dataManager.isLoggedIn()) return
        val profile = dataManager.user
        val list = profile?.favoriteNumbers ?: ArrayList()
        val usedNumbers = dataManager.getUsedNumbers()
        view?.showNumbers(list, usedNumbers.recentlyUsedNumbers, dataManager.phone)
    }
}
