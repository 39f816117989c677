/*
 * Runs the money transfer requests for a MoneyTransferView. Each network method first calls
 * view.refresh(), serializes its request with Gson and passes the JSON through
 * CryptoHelper.encryptRsa. It sends only that encrypted string, wrapped in a Data object, through
 * UserSession. The response comes through the scheduler transformer to an ApiObserver, and each
 * subscription is tracked in compositeDisposable. Every success path calls view.goBack() before
 * reporting anything. checkDestinationCard makes no request at all.
 */
package ui.transfer

import app.api.ApiObserver
import app.data.UserSession
import app.model.base.ErrorResponse
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.transfer.MoneyTransferView
import app.util.CryptoHelper
import app.util.SchedulerProvider
import com.google.gson.Gson
import data.model.CardPasswordRequest
import data.model.MoneyTransferFinalizeRequest
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse
import data.model.TransactionResponse
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

class MoneyTransferPresenterImpl<V : MoneyTransferView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    MoneyTransferPresenter<V> {

    override fun confirmTransfer(identifier: String, sourceCardNumber: String, destinationCardNumber: String) {
        view?.refresh()
        val request = CardPasswordRequest(sourceCardNumber, destinationCardNumber)
        // The plain card numbers exist only in this local JSON. updateTransaction receives only
        // the encrypted value.
        val json = Gson().toJson(request, CardPasswordRequest::class.java)
        val value = CryptoHelper.encryptRsa(json)
        compositeDisposable.add(
            dataManager.updateTransaction(
                identifier = identifier,
                data = CardPasswordRequest.Data(value)
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<SimpleResponse?>(view) {
                    override fun onSuccess(result: SimpleResponse?) {
                        // On success the view navigates back first. It then shows the server's
                        // info text, if both the response and its info are non-null, and hides
                        // loading last. Only this method calls hideLoading.
                        view?.goBack()
                        if (result != null) {
                            result.getInfo()?.let { view?.showMessage(it) }
                        }
                        view?.hideLoading()
                    }
                }
                )
        )
    }

    override fun finalizeTransfer(identifier: String, moneyTransferFinalizeRequest: MoneyTransferFinalizeRequest) {
        view?.refresh()
        val json = Gson().toJson(moneyTransferFinalizeRequest)
        val value = CryptoHelper.encryptRsa(json)
        compositeDisposable.add(
            dataManager.finalizeMoneyTransfer(
                identifier = identifier,
                data = MoneyTransferFinalizeRequest.Data(value)
            )
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<TransactionResponse?>(view, false, true) {
                    // Errors also navigate back first. For an HttpException, the error body is
                    // parsed as ErrorResponse and passed to onTransferError. If t is anything
                    // else, such as a timeout, the cast throws ClassCastException. That exception,
                    // or a failed parse, lands in the catch and falls back to the default
                    // ApiObserver handling.
                    override fun onError(t: Throwable) {
                        view?.goBack()
                        try {
                            val responseJson = (t as HttpException).response()?.errorBody()?.string()
                            val response = Gson().fromJson(responseJson, ErrorResponse::class.java)
                            view?.onTransferError(response)
                        } catch (e: Exception) {
                            super.onError(t)
                        }
                    }

                    override fun onSuccess(result: TransactionResponse?) {
                        view?.goBack()
                        // A null result still navigates back but shows nothing.
                        if (result != null) {
                            view?.showTransferResult(result)
                        }
                    }
                }
                )
        )
    }

    override fun initiateTransfer(moneyTransferInitiateRequest: MoneyTransferInitiateRequest) {
        view?.refresh()
        // The secret goes to payTransaction as-is, not through encryptRsa, beside the encrypted
        // request body.
        val secret = CryptoHelper.generateTimeSlotSecret() ?: ""
        val json = Gson().toJson(moneyTransferInitiateRequest, MoneyTransferInitiateRequest::class.java)
        val value = CryptoHelper.encryptRsa(json)
        compositeDisposable.add(
            dataManager.payTransaction(secret, data = MoneyTransferInitiateRequest.Data(value))
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MoneyTransferResponse?>(view, false, true) {
                    override fun onSuccess(result: MoneyTransferResponse?) {
                        view?.goBack()
                        if (result != null) {
                            view?.onTransferInitiated(result.data!!)
                        }
                    }
                }
                )
        )
    }

    override fun checkDestinationCard(identifier: String, destinationCardNumber: String) {
        // No request and no view update happen here. The card number is only handed to dataManager
        // under the transfer identifier.
        dataManager.saveDestinationCard(identifier, destinationCardNumber)
    }
}
