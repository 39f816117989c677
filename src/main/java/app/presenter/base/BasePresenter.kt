/*
 * Drives the payment, bill, top-up, withdrawal and booking screens for any PaymentView: each user
 * action becomes one request on the shared UserSession, and its result goes back to the attached
 * view. Most actions follow one path: an optional login check, view.refresh(), a dataManager Rx
 * call composed with the scheduler provider's transformer, an ApiObserver bound to the current
 * view, and registration in the shared CompositeDisposable. Nearly every onSuccess calls
 * view.goBack() before handing the result to a view callback. attachView must come first, because
 * all view calls are null-safe and do nothing while no view is set. hideProgress clears the view
 * and disposes the composite, which ends every pending subscription.
 */
package app.presenter.base

import app.api.ApiObserver
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.data.UserSession
import app.inject.base.PaymentView
import app.invite.FavoriteNumbersResponse
import app.invite.ShortcutsResponse
import app.invite.UserPhoneNumber
import app.invite.UserProfile
import app.markup.MarkupResponse
import app.model.base.GeneralProfitResponse.Data.Profits
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.model.location.CityResponse
import app.model.token.MplTokenResponse
import app.payment.iran.BillPaymentData
import payment.mpl.ReceiptData
import app.payment.iran.PaymentModel
import app.payment.iran.ReceiptFields
import payment.mpl.PaymentData
import app.subscription.BillResponse
import app.subscription.BillResponse.PriceOption
import app.subscription.PaymentBill
import app.util.BlowfishCipher
import app.util.Logger
import app.util.SchedulerProvider
import androidx.lifecycle.MutableLiveData
import flight.booking.FlightInfo
import flight.booking.PassengerRequest
import flight.booking.PaymentLinkResponse
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import javax.crypto.Cipher
import payment.DeviceInfoRequest
import payment.PelvoLorInitResponse
import payment.PelvoLorValidateBody
import payment.PaymentOptionsResponse
import payment.TransactionResponse
import payment.WithdrawalResponse

/**
 * Abstract base for presenters of payment screens; subclasses inherit all TransactionPresenter
 * handlers and share the view, dataManager and compositeDisposable declared here.
 */
abstract class BasePresenter<V : PaymentView>(
    var dataManager: UserSession,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : TransactionPresenter<V> {

    /**
     * Nullable on purpose: it is set by attachView and set to null by hideProgress, so callbacks
     * that arrive after detaching find no view and skip their UI work.
     */
    open var view: V? = null

    /**
     * Profit info, loaded from the data manager on first use and kept here.
     */
    var cachedProfit: Profits? = null

    /**
     * Read at call time, not cached, so initMplParsianMoneyTransfer sees whether a view is still
     * attached when its response arrives.
     */
    val isViewAttached: Boolean
        get() = view != null

    /**
     * Pass-through getter; each read goes back to dataManager, so it reflects the last saveUser
     * call.
     */
    override val inputView: UserProfile?
        get() = dataManager.user

    override val savedDestinationCards: ArrayList<SavedDestinationCard>?
        get() = dataManager.savedDestinationCards

    /**
     * Requires mUrlResponse.data.identifier to be present; the !! throws before any request is
     * made if it is missing.
     */
    override fun handleUrlResponse(mUrlResponse: PaymentOptionsResponse?) {
        view?.refresh()
        compositeDisposable.add(dataManager.payCredit(mUrlResponse?.data?.identifier!!)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<TransactionResponse?>(view, true, true) {
                // Shows the first transaction of the response, or null when the transactions list
                // is absent.
                override fun onSuccess(result: TransactionResponse?) {
                    view?.goBack()
                    view?.showTransactionResult(
                        if (result?.data?.transactions != null)
                            result.data?.transactions?.get(0) else null
                    )
                }
            })
        )
    }

    /**
     * Loads markup content for the key and shows the markups list only when the response carries
     * one; a null list leaves the view as it is after goBack.
     */
    override fun openMarkupPage(markupKey: String) {
        view?.refresh()
        compositeDisposable.add(dataManager.getMarkupRx(markupKey)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<MarkupResponse?>(view) {
                override fun onSuccess(result: MarkupResponse?) {
                    view?.goBack()
                    result?.data?.markups?.let {
                        view?.showMarkups(it)
                    }
                }
            })
        )
    }

    /**
     * Acts as the detach step: it clears the view and disposes the composite. In RxJava, a
     * disposed CompositeDisposable disposes anything added later right away, so requests made
     * through this instance after this call are cancelled at once.
     */
    override fun hideProgress() {
        Logger.logDebug("BasePresenter , onDetach ")
        view = null
        compositeDisposable.dispose()
    }

    /**
     * Despite the name, it fetches the transaction status for the identifier and shows the first
     * returned transaction, or null when no list comes back.
     */
    override fun cancelRequest(identifier: String) {
        view?.refresh()
        compositeDisposable.add(dataManager.getTransactionStatus(identifier)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<TransactionResponse?>(view, true, true) {
                override fun onSuccess(result: TransactionResponse?) {
                    view?.goBack()
                    view?.showTransactionResult(
                        if (result?.data?.transactions != null)
                            result.data?.transactions?.get(0) else null
                    )
                }
            })
        )
    }

    /**
     * Verifies a payment using two values that must both be present: the identifier from the
     * options response and the token from the MPL token response. Either !! throws if its value is
     * missing.
     */
    override fun handleMplTokenResponse(mUrlResponse: PaymentOptionsResponse?, mMplTokenResponse: MplTokenResponse?) {
        Logger.logDebug("BasePresenter , onVerifyPayment")
        view?.refresh()
        compositeDisposable.add(dataManager.verifyParsianPayment(mUrlResponse?.data?.identifier!!, mMplTokenResponse?.data?.token!!)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<TransactionResponse?>(view, true, true) {
                override fun onSuccess(result: TransactionResponse?) {
                    view?.goBack()
                    view?.showTransactionResult(
                        if (result?.data?.transactions != null)
                            result.data?.transactions?.get(0) else null
                    )
                }
            })
        )
    }

    /**
     * Chooses the payment flow from the options response: the PelvoLor init call when
     * isPayableViaIksMPG is true, and the Parsian token init in every other case (false or null).
     * If the identifier is missing, nothing is requested after refresh().
     */
    override fun handleDeviceResponse(mUrlResponse: PaymentOptionsResponse?, deviceId: String?) {
        Logger.logDebug("BasePresenter onInAppClick")
        view?.refresh()
        val identifier = mUrlResponse?.data?.identifier
        if (identifier != null)
            if (mUrlResponse?.data?.isPayableViaIksMPG == true) {
                // A null deviceId is sent as an empty string.
                compositeDisposable.add(dataManager.initPelvoLorPayment(identifier, DeviceInfoRequest(deviceId
                        ?: ""))
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<PelvoLorInitResponse?>(view) {
                        override fun onSuccess(result: PelvoLorInitResponse?) {
                            view?.goBack()
                            result?.data?.run {
                                // If the response carries no encrypted field e, return@run leaves
                                // the block and no invoice is shown; otherwise the decrypted value
                                // is passed on with the invoice number.
                                val code = BlowfishCipher.transform(Cipher.DECRYPT_MODE, this.e
                                    ?: return@run)
                                // The invoice is shown only when invoiceNumber is present; a
                                // missing info string becomes empty.
                                invoiceNumber?.let {
                                    view?.showInvoice(it, code, result.info
                                        ?: "")
                                }
                            }
                        }
                    })
                )
            } else {
                compositeDisposable.add(dataManager.initParsianPayment(mUrlResponse?.data?.identifier!!)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<MplTokenResponse?>(view) {
                        override fun onSuccess(result: MplTokenResponse?) {
                            view?.goBack()
                            view?.handleMplToken(result)
                        }
                    })
                )
            }
    }

    /**
     * Second step of the card-to-card flow, called from initMplParsianMoneyTransfer after the
     * blind submit succeeds. It requests a Parsian token for the returned identifier and opens the
     * MPL screen with the token, the options response and the card details.
     */
    fun confirmCardTransfer(urlResponse: PaymentOptionsResponse, sourceCard: DebitCard?, destinationCard: DebitCard?, description: String?) {
        compositeDisposable.add(dataManager.initParsianPayment(urlResponse.data?.identifier!!)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<MplTokenResponse?>(view, showError = false) {
                override fun onSuccess(result: MplTokenResponse?) {
                    view?.goBack()
                    view?.openMplActivity(result, urlResponse, sourceCard, destinationCard, description)
                }
            })
        )
    }

    /**
     * Only logged-in users get past the guard. It sends the bill request's map data to
     * payUtilityBill and passes the payment options, together with the current settings, to
     * payBill.
     */
    override fun showBillInfo(mRequest: BillTransactionRequest, billInfo: PriceOption?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        view?.refresh()
        compositeDisposable.add(dataManager.payUtilityBill(mRequest.getMapData())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view) {
                override fun onSuccess(result: PaymentOptionsResponse?) {
                    view?.goBack()
                    view?.payBill(mRequest, billInfo, result, dataManager.settings)
                }
            })
        )
    }

    /**
     * Despite the name, it deletes the transaction with this identifier. On success it shows the
     * server's info text and emits (identifier, true) on the given LiveData so the caller can drop
     * that entry.
     */
    override fun observeResult(identifier: String, liveData: MutableLiveData<Pair<String, Boolean>>) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog()
            return
        }
        view?.refresh()
        compositeDisposable.add(dataManager.deleteTransaction(identifier)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<SimpleResponse?>(view) {
                override fun onSuccess(result: SimpleResponse?) {
                    // A null result counts as failure and shows the generic retry message instead
                    // of touching the LiveData.
                    result?.let {
                        view?.showToast(it.getInfo() ?: "")
                        // LiveData.setValue must run on the main thread, so this relies on the
                        // scheduler transformer delivering onSuccess there.
                        liveData.value = Pair(identifier, true)
                    } ?: view?.showResMessage(R.string.error_try_again)
                }
            })
        )
    }

    /**
     * Requests payment options for a named bill cart and forwards them, with the bills string and
     * settings, to submitCartPayment.
     */
    fun performBillPayment(cartName: String, bills: String) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        view?.refresh()
        compositeDisposable.add(dataManager.getBillCart(cartName)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view) {
                override fun onSuccess(result: PaymentOptionsResponse?) {
                    view?.goBack()
                    view?.submitCartPayment(cartName, bills, result, dataManager.settings)
                }
            })
        )
    }

    /**
     * Starts a PelvoLor money transfer for the device and chosen bank. Unlike the other calls,
     * onSuccess here does not call goBack.
     */
    override fun submitBankRequest(deviceId: String?, bank: String?) {
        view?.refresh()
        compositeDisposable.add(dataManager.initPelvoLorMoneyTransfer(DeviceInfoRequest(deviceId
                ?: "", bank = bank))
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PelvoLorInitResponse?>(view) {
                override fun onSuccess(result: PelvoLorInitResponse?) {
                    result?.data?.run {
                        val code = BlowfishCipher.transform(Cipher.DECRYPT_MODE, this.e
                                ?: return@run)
                        // The invoice is shown only when the decrypted code, the invoice number
                        // and the identifier are all non-null; if any is missing, nothing reaches
                        // the view.
                        if (code != null)
                            result.data?.invoiceNumber?.let { inV ->
                                result.data?.identifier?.let { id ->
                                    view?.showInvoiceWithId(inV, code, id, result.info
                                            ?: "")
                                }
                            }
                    }
                }
            })
        )
    }

    /**
     * Despite the name, it fetches a PDF download link for the identifier and passes the URL from
     * the response (possibly null) to openPaymentLink.
     */
    override fun retryRequest(identifier: String) {
        Logger.logDebug("BasePresenter getMehrDanaPdfDownloadLink")
        view?.refresh()
        compositeDisposable.add(dataManager.getDanaMehrePdf(identifier)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CityResponse?>(view) {
                override fun onSuccess(result: CityResponse?) {
                    view?.goBack()
                    view?.openPaymentLink(identifier, result?.data?.url)
                }
            })
        )
    }

    /**
     * Picks the verification endpoint from the runtime type of body.mData.extra. The casts are
     * unchecked because of generic erasure, so each branch relies on the is-check above it. With
     * showTransaction false, a successful response only triggers goBack.
     */
    override fun <T : PaymentModel> validatePelvoLor(identifier: String, body: PelvoLorValidateBody<T>, showTransaction: Boolean, isInquiry: Boolean) {
        // This when is a statement with no else branch, so an extra of any PaymentModel subtype
        // not listed here sends no request at all. A null mData reaches the null branch just as a
        // null extra does.
        when (body.mData?.extra) {
            is ReceiptData -> {
                // ReceiptData is the one payload sent to two different endpoints: isInquiry picks
                // the inquiry call over the beta validate call.
                if (isInquiry) {
                    compositeDisposable.add(dataManager.inquirePelvoLorMpl(identifier, body as PelvoLorValidateBody<ReceiptData>)
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                            override fun onSuccess(result: TransactionResponse?) {
                                view?.goBack()
                                // The first transaction is shown only when the list is present and
                                // showTransaction is true.
                                result?.data?.transactions?.run {
                                    if (showTransaction)
                                        view?.showTransactionResult(this[0])
                                }
                            }
                        })
                    )
                } else
                    compositeDisposable.add(dataManager.verifyPelvoLorPaymentBeta(identifier, body as PelvoLorValidateBody<ReceiptData>)
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                            override fun onSuccess(result: TransactionResponse?) {
                                view?.goBack()
                                result?.data?.transactions?.run {
                                    if (showTransaction)
                                        view?.showTransactionResult(this[0])
                                }
                            }
                        })
                    )
            }

            is PaymentData -> {
                // PaymentData payloads go to verifyPelvoLorPayment, a different endpoint from the
                // beta call used for ReceiptData.
                compositeDisposable.add(dataManager.verifyPelvoLorPayment(identifier, body as PelvoLorValidateBody<PaymentData>)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                        override fun onSuccess(result: TransactionResponse?) {
                            view?.goBack()
                            result?.data?.transactions?.run {
                                if (showTransaction)
                                    view?.showTransactionResult(this[0])
                            }
                        }
                    })
                )
            }

            is ReceiptFields -> {
                // ReceiptFields and a missing payload both end up at validatePelvoLorPayment.
                compositeDisposable.add(dataManager.validatePelvoLorPayment(identifier, body as PelvoLorValidateBody<ReceiptFields>)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                        override fun onSuccess(result: TransactionResponse?) {
                            view?.goBack()
                            result?.data?.transactions?.run {
                                if (showTransaction)
                                    view?.showTransactionResult(this[0])
                            }
                        }
                    })
                )
            }
            is BillPaymentData -> {
                // Bill payloads are sent to checkPelvoLorPayment.
                compositeDisposable.add(dataManager.checkPelvoLorPayment(identifier, body as PelvoLorValidateBody<BillPaymentData>)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                        override fun onSuccess(result: TransactionResponse?) {
                            view?.goBack()
                            result?.data?.transactions?.run {
                                if (showTransaction)
                                    view?.showTransactionResult(this[0])
                            }
                        }
                    })
                )
            }
            // With no payload, the body is cast to the ReceiptFields type only so it fits
            // validatePelvoLorMpl's signature.
            null -> {
                compositeDisposable.add(dataManager.validatePelvoLorPayment(identifier, body as PelvoLorValidateBody<ReceiptFields>)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<TransactionResponse?>(view, showError = false) {
                        override fun onSuccess(result: TransactionResponse?) {
                            view?.goBack()
                            result?.data?.transactions?.run {
                                if (showTransaction)
                                    view?.showTransactionResult(this[0])
                            }
                        }
                    })
                )
            }
        }
    }

    /**
     * Applies a user-info response: it always forwards the response (even null) to
     * showInAppMessage, then updates the stored user. When the server reports success with no user
     * while the app thinks it is logged in, it clears the local session through showProgress.
     */
    override fun showResult(result: UserInfoResponse?) {
        view?.showInAppMessage(result)
        result?.user?.run {
            // The old role is read before saveUser overwrites the stored user; changeRole gets the
            // new role first and the old role second.
            val startUserType = dataManager.user?.roleName
            if (startUserType != null && this.roleName != null)
                view?.changeRole(this.roleName, startUserType)
            this?.let {
                dataManager.saveUser(it)
            }
        }

        // Example: success = true, user = null and isLoggedIn() = true passes takeIf, so the
        // session is wiped. A failed response, or a user already logged out, is left alone.
        result?.takeIf { it.success && it.user == null && dataManager.isLoggedIn() }?.run {
            showProgress()
            view?.hideProgress()
        }
    }

    /**
     * Requires login and a non-null request; a null request ends silently after the login check.
     */
    override fun requestNetPackage(request: NetPackageTransactionRequest?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        Logger.logDebug("BasePresenter performInternetTransaction")
        if (request != null) {
            view?.refresh()
            compositeDisposable.add(dataManager.payMobileInternet(request.getMapData())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view, true, true) {
                    override fun onSuccess(result: PaymentOptionsResponse?) {
                        view?.goBack()
                        // The mobile number is stored as recent only after the server accepts the
                        // request, so failed purchases do not add entries.
                        request.mobile?.let { dataManager.saveRecentNumber(it) }
                        view?.purchaseNetPackage(request, result, dataManager.settings)
                    }
                })
            )
        }
    }

    /**
     * Inquires a bill by billId; a missing paymentId is sent as an empty string. The view receives
     * the info part of the response (null if absent) through submitBill.
     */
    override fun sendRequest(request: BillTransactionRequest) {
        view?.refresh()
        compositeDisposable.add(dataManager.inquireBill(request.billId, request.paymentId
                ?: "")
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<BillResponse?>(view) {
                override fun onSuccess(result: BillResponse?) {
                    view?.goBack()
                    view?.submitBill(request, result?.data?.info)
                }
            })
        )
    }

    /**
     * Despite the name, it creates a shortcut from the transaction's identifier and clears the
     * view's inputs on success. A null transaction does nothing after the login check.
     */
    override fun showTransactionDetail(transaction: Transaction?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        if (transaction != null) {
            view?.refresh()
            compositeDisposable.add(dataManager.createShortcut(transaction.identifier)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<ShortcutsResponse?>(view) {
                    override fun onSuccess(result: ShortcutsResponse?) {
                        view?.clearInputs()
                    }
                }))
        }
    }

    /**
     * Refreshes user info when logged in and routes every outcome through showResult. An error and
     * the logged-out case both pass null, which only clears the in-app message and leaves the
     * stored user untouched.
     */
    override fun showSavedCards() {
        if (dataManager.isLoggedIn()) {
            compositeDisposable.add(dataManager.getUserInfo()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<UserInfoResponse?>(view, showError = false) {
                    // super.onError keeps ApiObserver's own error handling; showResult(null) then
                    // also resets the in-app message.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        showResult(null)
                    }

                    override fun onSuccess(result: UserInfoResponse?) {
                        showResult(result)
                    }
                })
            )
        } else
            showResult(null)
    }

    override fun resetState() {
        dataManager.refreshSession()
    }

    /**
     * Despite the name, it logs the user out locally: it refreshes and then clears the session,
     * resets the onboarding-shown and FCM-token-sent flags so both happen again, and clears the
     * in-app message.
     */
    override fun showProgress() {
        dataManager.refreshSession()
        dataManager.clearSession()
        dataManager.setOnboardingShown(false)
        dataManager.setSentFcmToken(false)
        view?.showInAppMessage(null)
    }

    /**
     * Requests payment options for adding credit of request.amount and passes them, with the
     * request and settings, to submitPayment.
     */
    override fun requestCardTransfer(request: IncreaseCreditRequest?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        Logger.logDebug("BasePresenter performAddCreditTransaction")
        if (request != null) {
            view?.refresh()
            compositeDisposable.add(dataManager.addCredit(request.amount)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view, true, true) {
                    override fun onSuccess(result: PaymentOptionsResponse?) {
                        view?.goBack()
                        view?.submitPayment(request, result, dataManager.settings)
                    }
                })
            )
        }
    }

    /**
     * Memoizes the profit info. The first non-null value from dataManager.generalProfits is kept
     * in cachedProfit and returned from then on, while a null value is not cached, so the next
     * call asks again.
     */
    override fun getCardSelector(): Profits? {
        Logger.logDebug("profit -> $cachedProfit")
        return cachedProfit ?: dataManager.generalProfits?.let {
            Logger.logDebug("profit -> $it")
            cachedProfit = it
            it
        }

    }

    /**
     * request?.run makes a null request a no-op; inside, amount and charityId are the request's
     * own fields.
     */
    override fun requestPurchase(request: CharityTransactionRequest?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        request?.run {
            view?.refresh()
            compositeDisposable.add(dataManager.donateToCharity(amount, charityId)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view) {
                    override fun onSuccess(result: PaymentOptionsResponse?) {
                        view?.goBack()
                        view?.submitCharge(request, result, dataManager.settings)
                    }
                }))
        }
    }

    /**
     * Despite the name, it deletes the favorite number on the server. Only a response with success
     * set updates the stored user's favoriteNumbers with the list the server returns, saves the
     * user and tells the view which row changed.
     */
    override fun selectPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        view?.refresh()
        compositeDisposable.add(dataManager.deleteFavoriteNumber(userPhoneNumber.phoneNumber)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<FavoriteNumbersResponse?>(view) {
                override fun onSuccess(result: FavoriteNumbersResponse?) {
                    view?.goBack()
                    result?.let {
                        if (it.success) {
                            view?.showMessage(Base.get().getString(R.string.favorite_number_delete))
                            val user = dataManager.user
                            user?.favoriteNumbers = it.data?.favoriteNumbers
                            dataManager.saveUser(user)
                            view?.editPhoneNumber(userPhoneNumber, position)
                        }
                    }
                }
            })
        )
    }

    /**
     * Handles two withdrawal sources, compared by identity. WITHDRAWALINCOME sends to the linked
     * bank account's IBAN; PROFITTOCREDIT moves the amount to the wallet with no IBAN. Any other
     * source sends nothing.
     */
    override fun requestTransferByIban(request: WithdrawalTransactionRequest) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        if (request.source === WithdrawalTransactionRequest.WithdrawalSource.WITHDRAWALINCOME) {
            Logger.logDebug("BasePresenter performWithdrawalTransaction")
            // Without a bank account on the request, the income withdrawal is skipped entirely,
            // with no refresh and no request.
            request.bankAccount?.let {
                view?.refresh()
                compositeDisposable.add(dataManager.withdrawCredit(it.iban, request.amount)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<WithdrawalResponse?>(view, false, true) {
                        override fun onSuccess(result: WithdrawalResponse?) {
                            view?.goBack()
                            view?.submitWithdrawal(request, result)

                        }
                    })
                )
            }
        } else if (request.source === WithdrawalTransactionRequest.WithdrawalSource.PROFITTOCREDIT) {
            // The profit-to-credit transfer passes a null IBAN and the "wallet" target, and its
            // result goes to submitTransaction rather than submitWithdrawal.
            view?.refresh()
            compositeDisposable.add(dataManager.withdrawCredit(null, request.amount, "wallet")
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<WithdrawalResponse?>(view, false, true) {
                    override fun onSuccess(result: WithdrawalResponse?) {
                        view?.goBack()
                        view?.submitTransaction(request, result)
                    }
                })
            )
        }
    }

    /**
     * Requests top-up payment options for a non-null request; a missing view is only logged, and
     * the request is still sent.
     */
    override fun requestMobileTopUp(request: MobileTopUpTransactionRequest?) {
        Logger.logDebug("BasePresenter perform Topup Transaction")
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        if (request != null) {
            if (view == null) {
                Logger.logDebug("BasePresenter, getView is null")
            }
            view?.refresh()
            compositeDisposable.add(dataManager.mobileTopUp(request.getMapData())
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view, true, true) {
                    override fun onSuccess(result: PaymentOptionsResponse?) {
                        view?.goBack()
                        // As with net packages, the number is saved as recent only after a
                        // successful response.
                        request.mobile?.let { dataManager.saveRecentNumber(it) }
                        view?.submitMobileTopUp(request, result, dataManager.settings)
                    }
                })
            )
        }
    }

    /**
     * Uses the same payUtilityBill call as showBillInfo, but with a mobile bill request, and hands
     * the result to submitBillPayment with the PaymentBill.
     */
    override fun showBillDetails(mRequest: BillMobileInfoRequest, bill: PaymentBill?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        view?.refresh()
        compositeDisposable.add(dataManager.payUtilityBill(mRequest.getMapData())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view) {
                override fun onSuccess(result: PaymentOptionsResponse?) {
                    view?.goBack()
                    view?.submitBillPayment(mRequest, bill, result, dataManager.settings)
                }
            })
        )
    }

    /**
     * Books a flight for a non-null passenger request and passes the payment options, together
     * with the flight info and settings, to bookFlight.
     */
    override fun requestFlightBooking(request: PassengerRequest?, flightInfo: FlightInfo) {
        Logger.logDebug("BasePresenter performFlightTransaction")
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog(true)
            return
        }
        if (request != null) {
            if (view == null) {
                Logger.logDebug("BasePresenter, getView is null")
            }
            view?.refresh()
            compositeDisposable.add(dataManager.bookFlight(request)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view, true, true) {
                    override fun onSuccess(result: PaymentOptionsResponse?) {
                        view?.goBack()
                        view?.bookFlight(request, flightInfo, result, dataManager.settings)
                    }
                })
            )
        }
    }

    /**
     * First step of the card-to-card flow: the blind submit returns payment options, and
     * confirmCardTransfer then fetches the MPL token for them. The card arguments are carried
     * through unchanged to the last step.
     */
    override fun initMplParsianMoneyTransfer(sourceCard: DebitCard?, destinationCard: DebitCard?, description: String?) {
        if (dataManager.isLoggedIn().not()) {
            view?.showMustLoginDialog()
            return
        }
        view?.refresh()
        compositeDisposable.add(dataManager.submitCardToCardBlind()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentOptionsResponse?>(view, showError = false) {
                override fun onSuccess(result: PaymentOptionsResponse?) {
                    // Drops the response when the view was detached while the request was running,
                    // so the second request is never started.
                    if (isViewAttached.not())
                        return
                    // Only an explicit isSuccess == true continues; false or null shows the
                    // default API error instead.
                    if (result?.isSuccess == true) confirmCardTransfer(result, sourceCard, destinationCard, description)
                    else {
                        view?.goBack()
                        view?.showErrorMessage(Base.get().getString(R.string.api_default_error))
                    }
                }
            })
        )
    }

    /**
     * Requests a ticket download link for the transaction and passes it, with the transaction, to
     * showPaymentLink.
     */
    override fun showReceipt(transaction: Transaction) {
        Logger.logDebug("BasePresenter onGenerateTicketDownLoadLinkClick")
        view?.refresh()
        compositeDisposable.add(dataManager.generateTicketDownloadLink(transaction.identifier)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentLinkResponse?>(view) {
                override fun onSuccess(result: PaymentLinkResponse?) {
                    view?.goBack()
                    view?.showPaymentLink(transaction, result)
                }
            })
        )
    }

    /**
     * Must be called before any action for results to reach the screen; passing null detaches the
     * view without disposing pending requests, unlike hideProgress.
     */
    override fun attachView(view: V?) {
        this.view = view
    }

    override fun resetForm() {}

    /**
     * Reads the pending flag from the session settings on every call; nothing in this class sets
     * it.
     */
    override fun hasPendingRequest(): Boolean {
        return dataManager.settings.isPending()
    }

    companion object

}
