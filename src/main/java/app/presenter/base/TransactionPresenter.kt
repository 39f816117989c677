/*
 * Declares the contract shared by screen presenters, generic in the view type V: binding and
 * releasing a view, and the payment, transfer, bill, booking and session calls that any screen may
 * start. The default methods onAttach, onDetach and detachView only forward to attachView and
 * hideProgress. An implementation therefore supplies those two, and the lifecycle aliases follow
 * from them. cancelRequest, retryRequest, observeResult and validatePelvoLor share a String
 * identifier parameter. Screen contracts such as EditProfileMvpPresenter and AppSettingPresenter
 * extend this interface with their own calls, and MvpPresenter names the same type.
 */
package app.presenter.base

import androidx.lifecycle.MutableLiveData
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.invite.UserPhoneNumber
import app.invite.UserProfile
import app.model.base.GeneralProfitResponse.Data.Profits
import app.model.base.UserInfoResponse
import app.model.token.MplTokenResponse
import app.payment.iran.PaymentModel
import app.subscription.BillResponse.PriceOption
import app.subscription.PaymentBill
import flight.booking.FlightInfo
import flight.booking.PassengerRequest
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import payment.PaymentOptionsResponse
import payment.PelvoLorValidateBody

/**
 * The base MVP presenter contract: attaching the view, and the payment and session requests
 * every screen can start. [BasePresenter] implements it; each screen's presenter interface adds
 * its own calls.
 */
interface TransactionPresenter<V> {

    /**
     * Nullable, so every caller must handle null before reading the profile.
     */
    val inputView: UserProfile?

    val savedDestinationCards: ArrayList<SavedDestinationCard>?

    fun attachView(view: V?)

    /** Releases the view and cancels the requests in flight. */
    fun hideProgress()

    /** Same as [attachView]. */
    fun onAttach(view: V) = attachView(view)

    /** Same as [hideProgress]. */
    fun onDetach() = hideProgress()

    /** Same as [hideProgress]. */
    fun detachView() = hideProgress()

    fun handleUrlResponse(mUrlResponse: PaymentOptionsResponse?)

    fun openMarkupPage(markupKey: String)

    fun cancelRequest(identifier: String)

    fun handleMplTokenResponse(mUrlResponse: PaymentOptionsResponse?, mMplTokenResponse: MplTokenResponse?)

    fun handleDeviceResponse(mUrlResponse: PaymentOptionsResponse?, deviceId: String?)

    fun showBillInfo(mRequest: BillTransactionRequest, billInfo: PriceOption?)

    /**
     * The caller passes in the MutableLiveData, which carries one String and Boolean pair per
     * value, so the screen that created it keeps observing that same instance.
     */
    fun observeResult(identifier: String, liveData: MutableLiveData<Pair<String, Boolean>>)

    fun submitBankRequest(deviceId: String?, bank: String?)

    fun retryRequest(identifier: String)

    /**
     * T is bounded by PaymentModel, so the body may carry any payment model subtype.
     * showTransaction and isInquiry are two independent flags that travel with the identifier.
     */
    fun <T : PaymentModel> validatePelvoLor(identifier: String, body: PelvoLorValidateBody<T>, showTransaction: Boolean, isInquiry: Boolean)

    fun showResult(result: UserInfoResponse?)

    fun requestNetPackage(request: NetPackageTransactionRequest?)

    fun sendRequest(request: BillTransactionRequest)

    fun showTransactionDetail(transaction: Transaction?)

    fun showSavedCards()

    fun resetState()

    fun showProgress()

    fun requestCardTransfer(request: IncreaseCreditRequest?)

    /**
     * Returns one Profits entry of a GeneralProfitResponse's data, or null.
     */
    fun getCardSelector(): Profits?

    fun requestPurchase(request: CharityTransactionRequest?)

    fun selectPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int)

    fun requestTransferByIban(request: WithdrawalTransactionRequest)

    fun requestMobileTopUp(request: MobileTopUpTransactionRequest?)

    fun showBillDetails(mRequest: BillMobileInfoRequest, bill: PaymentBill?)

    fun requestFlightBooking(request: PassengerRequest?, flightInfo: FlightInfo)

    fun initMplParsianMoneyTransfer(sourceCard: DebitCard?, destinationCard: DebitCard?, description: String?)

    fun showReceipt(transaction: Transaction)

    fun resetForm()

    /**
     * The only call here that returns a value, so a screen can test it before starting another
     * request.
     */
    fun hasPendingRequest(): Boolean
}

/** The same contract under the name the older presenters use. */
typealias MvpPresenter<V> = TransactionPresenter<V>
