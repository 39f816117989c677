/*
 * Verifies a Parsian payment by pairing the identifier from a payment options response with the
 * token from an Mpl token response. The first transaction of the result is then handed to the
 * view. The subscription joins the shared compositeDisposable, so it is disposed together with the
 * presenter's other subscriptions.
 */
package app.transfer2

import app.api.ApiObserver
import app.data.UserSession
import app.model.token.MplTokenResponse
import app.presenter.base.BasePresenter
import app.transfer.MoneyTransferView
import app.util.Logger
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import payment.PaymentOptionsResponse
import payment.TransactionResponse

class TransferPresenter<V : MoneyTransferView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    TransferView<V> {

    override fun handleMplTokenResponse(
        mUrlResponse: PaymentOptionsResponse?,
        mMplTokenResponse: MplTokenResponse?
    ) {
        Logger.logDebug("MoneyTransferPresenter , onVerifyPayment")

        view?.refresh()

        // Both non-null assertions throw a NullPointerException if either response or any nested
        // field is null. This happens after refresh has already run but before any request is
        // made.
        val urlResponse = mUrlResponse?.data?.identifier!!

        val tokenResponse = mMplTokenResponse?.data?.token!!

        compositeDisposable.add(dataManager.verifyParsianPayment(urlResponse, tokenResponse)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<TransactionResponse>(view, false, true) {
                override fun onSuccess(data: TransactionResponse?) {
                    // Only the transaction at index 0 is shown. A null transactions list passes
                    // null to the view, while an empty list makes get(0) throw.
                    view?.showTransactionResult(data?.data?.transactions?.get(0))
                }
            })
        )
    }

    companion object {

    }

    override fun resetForm() {
        super.resetForm()
    }
}
