package banking

import app.api.ApiObserver
import app.data.UserSession
import app.presenter.base.BasePresenter
import app.presenter.base.TransactionPresenter
import app.util.SchedulerProvider
import data.model.BankListResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the source bank picker: loads the banks (services/getAllBanksListWithStatus); the
 * transfer itself starts through the shared payment calls of [TransactionPresenter].
 */
interface BankSelectionPresenter<V : BankSelectionView> : TransactionPresenter<V> {
    fun loadBanks()
}

class BankSelectionPresenterImpl<V : BankSelectionView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BankSelectionPresenter<V> {

    override fun loadBanks() {
        compositeDisposable.add(dataManager.getBanksList()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<BankListResponse?>(view, hideLoading = false) {
                override fun onResult(result: BankListResponse?) {
                    if (result != null) view?.showBanks(result.data, result.info)
                }
            }))
    }
}
