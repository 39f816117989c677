/*
 * Drives a money-transfer screen. Each request runs through the scheduler transformer and is added
 * to the shared disposable container. Its result goes back to the view, cast as a TransferView or
 * PaymentView. The view's refresh is called before each request, and goBack runs after a
 * successful card load or transfer.
 */
package app.moneytransfer

import app.api.ApiObserver
import app.data.UserSession
import app.inject.base.PaymentView
import app.inject.moneytransfer.TransferView
import app.model.token.MplTokenResponse
import app.presenter.base.BasePresenter
import app.util.CryptoHelper
import app.util.Logger
import app.util.SchedulerProvider
import com.google.gson.Gson
import data.model.AvailableBankResponse
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import payment.PaymentOptionsResponse
import payment.TransactionResponse

class MoneyTransferPresenter<V : TransferView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MoneyTransferContract<V> {
    /**
     * Both the identifier and the token must be non-null, or the !! throws before any request is
     * made. On success the view gets the first transaction of the result, or null when the data or
     * list is missing.
     */
    override fun handleMplTokenResponse(mUrlResponse: PaymentOptionsResponse?, mMplTokenResponse: MplTokenResponse?) {
        Logger.logDebug("MoneyTransferPresenter , onVerifyPayment")
        (view as PaymentView?)?.refresh()
        compositeDisposable.add(
            dataManager.verifyParsianPayment(
                mUrlResponse?.data?.identifier!!,
                mMplTokenResponse?.data?.token!!
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object :
                    ApiObserver<TransactionResponse>(view, showError = false, callRequestError = true) {
                    override fun onSuccess(result: TransactionResponse?) {
                        (view as? PaymentView)?.showTransactionResult(
                            transaction = result
                                ?.data
                                ?.transactions
                                ?.get(0)
                        )
                    }
                })
        )
    }

    override fun loadCards() {
        // Without a logged-in session nothing happens: no refresh and no request.
        if (!dataManager.isLoggedIn()) return
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.getAvailableBanks()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<AvailableBankResponse>(view,
                    showError = false,
                    callRequestError = true
                ) {
                    override fun onSuccess(result: AvailableBankResponse?) {
                        // goBack runs after every successful response, even when the data is null
                        // and no banks are shown.
                        result?.data?.let { (view as? TransferView)?.showAvailableBanks(it) }
                        (view as? PaymentView)?.goBack()
                    }
                })
        )
    }

    override fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest) {
        (view as? PaymentView)?.refresh()
        // The request is serialized with Gson against its declared class, RSA-encrypted and
        // wrapped in a Data object, then sent with a time-slot secret; the call still goes out if
        // no secret is produced.
        compositeDisposable.add(
            dataManager.payTransaction(
                CryptoHelper.generateTimeSlotSecret() ?: "",
                MoneyTransferInitiateRequest.Data(
                    data = CryptoHelper.encryptRsa(
                        input = Gson().toJson(
                            moneyTransferInitiateRequest,
                            MoneyTransferInitiateRequest::class.java
                        )
                    )
                )
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object :
                    ApiObserver<MoneyTransferResponse>(view,
                        showError = false,
                        callRequestError = true
                    ) {
                    override fun onSuccess(result: MoneyTransferResponse?) {
                        // A null result skips both callbacks; a result with null data throws at
                        // the !! before goBack runs.
                        result?.let {
                            (view as? TransferView)
                                ?.onMoneyTransferInitiated(result.data!!)
                            (view as? PaymentView)?.goBack()
                        }
                    }
                })
        )
    }

    override fun resetForm() {
        // The base reset runs first, then the view is shown every debit card the data manager
        // holds.
        super.resetForm()
        val debitCards = dataManager.getAll
        (view as? TransferView)?.showSavedCards(
            debitCards as ArrayList<DebitCard>
        )
    }

    override fun setSelectedDebitCard(debitCard: DebitCard) {
        // Only persists the card through the data manager; the view is not told.
        dataManager.update(debitCard)
    }
}
