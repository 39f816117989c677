/*
 * Turns bill requests from several screens into API calls through dataManager and publishes the
 * answers on state flows that each contract exposes under its own name. Requests arrive on five
 * channels: intents(), inquiryChannel, inputChannel, the phone inputs channel and requests. An
 * init block or handleIntent consumes each channel and dispatches every request to a method that
 * launches its own viewModelScope coroutine around ApiCall.execute. The utility and phone results
 * land in billData and phoneBills, and two collectors in the last init block re-map them into
 * billDataFlow for the batch inquiry list. The phone collector reads inquiredOperator at the
 * moment bills are emitted, so that field has to be set before an inquiry's bills arrive.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

import androidx.lifecycle.viewModelScope
import app.api.ApiCall
import app.api.ApiService
import app.deeplink.InquiryAdapter
import app.inquiry.Errorable
import app.api.Result2
import app.bill.AddBillBatchPaymentResponse
import app.bill.BillBatchPaymentListResponse
import app.bill.BillBatchPaymentRequest
import app.bill.SelnoRelPhone
import app.data.UserSession
import app.deeplink.Operator
import app.inquiry.InquiryRequest as PhoneInquiryRequest
import app.markup.MarkupResponse
import app.model.base.SimpleResponse
import bills.BillListResponse
import bills.BillPageResponse
import bills.BillsListResponse
import bills.BillsResponse
import bills.BillsResponse2
import bills.SavedBill
import contract.BatchPaymentContract
import contract.BillInquiryContract
import contract.InquiryRequest
import contract.MarkUpContract
import contract.PhoneBillContract
import contract.SavedBillContract
import di.InquiryRequest as UtilityInquiryRequest
import di.InquiryViewModel
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ui.base.viewmodel.BaseNavigator
import ui.base.viewmodel.BaseViewModel

/**
 * One instance implements every screen contract listed here, so all of those screens share the
 * same state flows; a result loaded for one screen also replaces what another screen sees.
 */
class BatchPaymentViewModel : BaseViewModel<BaseNavigator>, BillInquiryContract, PhoneBillContract,
    SavedBillContract, MarkUpContract, BatchPaymentContract, InquiryViewModel, inquiry.InquiryViewModel,
    payment.BillsViewModel {
    // UserSession is the ApiService, so the piece-1 calls go through dataManager
    val apiService: ApiService get() = dataManager

    /**
     * Has default settings, so there is no replay: an emitted list reaches only collectors that
     * are already subscribed, and with no subscribers it is dropped.
     */
    private val utilityMarkUpFlow = MutableSharedFlow<ArrayList<MarkupResponse.MarkupItem>?>()

    /**
     * The channel is created on first access, which happens during construction in the init block
     * that consumes it. Channel() without a capacity is a rendezvous channel, so a send on inputs
     * suspends until that consumer takes the request.
     */
    private val flowFactory = lazy {
        Channel<PhoneInquiryRequest>(onUndeliveredElement = { })
    }

    /**
     * Publishes only the list half of the pair; the string half is dropped.
     */
    private suspend fun emitUtilityMarkUp(it: Pair<String?, ArrayList<MarkupResponse.MarkupItem>?>) {
        (utilityMarkUpFlow.emit((it.second)))
    }

    private suspend fun UserSession.getBatchPayment(): BillBatchPaymentListResponse {
        return (apiService.getBillCartAsync())
    }

    /**
     * The id must be non-null; a null id throws NullPointerException here, inside the block handed
     * to ApiCall.execute.
     */
    private suspend fun UserSession.deleteUserSavedBill(it: String?): BillsResponse2 {
        return (apiService.deleteUserBillAsync(it!!))
    }

    private suspend fun UserSession.getUserBills(): BillsResponse2 {
        return (apiService.getUserBillsAsync())
    }

    /**
     * Both the operator and the number must be non-null; the operator travels to the API as its
     * value.
     */
    private suspend fun UserSession.inquirePhoneBill(phoneOperator: Operator?, it: String?): BillPageResponse {
        return (apiService.inquirePhoneOperatorBill(phoneOperator!!.value, it!!))
    }

    private suspend fun UserSession.inquireLandLineBill(it: String?): BillPageResponse {
        return (apiService.inquirePhoneBill(it!!))
    }

    private suspend fun UserSession.inquireGasBill(
        customerId: String?,
        billId: String?
    ): BillListResponse {
        // Inquire by customer id first, fall back to the bill id when that gives nothing
        customerId?.let {
            // A non-null answer for the customer id returns at once. A null answer, or a null
            // customerId, falls through to the bill-id call below.
            apiService.getGasBill(it, "customerId")?.let { response -> return response }
        }
        // With no customer id and no bill id there is nothing to ask for: the call fails, and the
        // inquiry ends as a failure.
        return apiService.getGasBill(billId!!)
    }

    private suspend fun UserSession.inquireElectricityBill(
        it: String?
    ): BillsResponse {
        // A null bill id throws NullPointerException here, as in the other wrappers that use !!.
        return (apiService.inquireElectricityBill(it!!))
    }

    private suspend fun UserSession.deleteBillBatchPayment(
        it: BillBatchPaymentRequest?
    ): SimpleResponse {
        // The request must be non-null; the add wrapper below has the same rule.
        return (apiService.deleteBillCart(it!!))
    }

    private suspend fun UserSession.addToBatchPayment(
        it: BillBatchPaymentRequest?
    ): AddBillBatchPaymentResponse {
        return (apiService.createBillCart(it!!))
    }


    /**
     * The capacity is UNLIMITED, so send never suspends. Requests wait here until handleIntent
     * starts consuming the channel.
     */
    val intentFlow by lazy { Channel<InquiryRequest>(Channel.UNLIMITED) }
    /**
     * Null means cleared or not loaded yet. Several methods emit null before loading, so observers
     * can tell a reload from an empty list.
     */
    override val savedBills = MutableStateFlow<java.util.ArrayList<SavedBill>?>(null)
    val markUps = MutableStateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?>(null)
    val billData = MutableStateFlow<List<BillUtilityActivity.BillData>?>(null)
    val phoneBills = MutableStateFlow<ArrayList<SelnoRelPhone>?>(null)
    /**
     * Stays null until addToBatchPayment stores the add response's success flag; refreshData
     * resets it to null.
     */
    val loading = MutableStateFlow<Boolean?>(null)
    /**
     * Holds the last batch payment list response. getBatchPayment replaces it, and
     * refreshBatchPaymentBills clears it first.
     */
    val batchPayments = MutableStateFlow<BillBatchPaymentListResponse?>(null)

    constructor(dataManager: UserSession)
            : super(dataManager)

    override fun intents(): Channel<InquiryRequest> = intentFlow

    override fun batchPaymentsFlow(): StateFlow<BillBatchPaymentListResponse?> = batchPayments

    override fun savedBillsFlow(): StateFlow<java.util.ArrayList<SavedBill>?> = savedBills

    override fun markUpsState(): StateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?> = markUps

    override fun billDataFlow(): StateFlow<List<BillUtilityActivity.BillData>?> = billData

    override fun phoneBillsFlow(): StateFlow<ArrayList<SelnoRelPhone>?> = phoneBills

    override val batchLoadingFlow: StateFlow<Boolean?> get() = loading


    /**
     * Calls navigator refresh before launching and goBack after the call, whatever its outcome.
     * phoneBills is cleared first, and that null also clears billDataFlow through the collector at
     * the end of the class. On failure phoneBills stays null. This path does not touch
     * inquiredOperator, so the phone collector keeps whatever operator the last inquiry set.
     */
    fun inquirePhoneBill(phoneInquiry: Operator?, phoneNumber: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            phoneBills.emit(null)
            val result = ApiCall.execute(view = navigator) {
                dataManager.inquirePhoneBill(phoneInquiry, phoneNumber)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                (result.value as BillPageResponse?)?.data?.bills?.let {
                    phoneBills.emit(it)
                }
            }
        }

    }

    /**
     * getUserBills emits null again in its own coroutine. A StateFlow ignores a value equal to the
     * current one, so observers see a single null.
     */
    override fun refreshBills() {
        viewModelScope.launch {
            savedBills.emit(null)
            getUserBills()
        }
    }
    /**
     * Clearing first means observers see null until getBatchPayment stores the new response.
     */
    fun refreshBatchPaymentBills() {
        viewModelScope.launch{
            batchPayments.emit(null)
            getBatchPayment()
        }
    }

    /**
     * Resets the inquiry results and the add flag. batchPayments and savedBills are left as they
     * are.
     */
    override fun refreshData() {
        viewModelScope.launch {
            phoneBills.emit(null)
            billData.emit(null)
            loading.emit(null)
        }
    }

    /**
     * consumeEach keeps receiving until the channel is closed or the scope is cancelled. Each
     * branch launches its own coroutine, so requests do not wait for earlier ones and their
     * results can arrive in any order. A second call adds a second consumer, and each request then
     * goes to only one of the two.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            intents().consumeEach {
                // The gas branch passes the same identifier twice, so it is tried first as a
                // customer id and then as a bill id.
                when (it) {
                    is InquiryRequest.GetUserBills -> getUserBills()
                    is InquiryRequest.InquireWaterBill -> inquireWaterBill(it.billId)
                    is InquiryRequest.InquireElectricityBill -> inquireElectricityBill(it.billId)
                    is InquiryRequest.InquireGasBill -> inquireGasBill(it.identifier, it.identifier)
                    is InquiryRequest.InquirePhoneBill -> inquirePhoneBill(it.operator, it.number)
                    is InquiryRequest.InquireLandLineBill -> inquireLandLineBill(it.billId)
                    is InquiryRequest.GetUtilityMarkUp -> getUtilityMarkUp(it.key)
                    is InquiryRequest.DeleteUserSavedBill -> deleteUserSavedBill(it.billId)
                    is InquiryRequest.AddToBatchPayment -> addToBatchPayment(it.request)
                    is InquiryRequest.GetBatchPayment -> getBatchPayment()
                    is InquiryRequest.DeleteBillBatchPayment -> deleteBillBatchPayment(it.request)
                }
            }
        }
    }

    /**
     * Like the gas and water inquiries, billData is cleared first, so an earlier result is not
     * left showing.
     */
    fun inquireElectricityBill(billId: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            billData.emit(null)
            val result = ApiCall.execute(view = navigator) {
                dataManager.inquireElectricityBill(billId)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                (result.value as BillsResponse?)?.data?.bills?.let {
                    // Each bill is wrapped as ElectricityBillData; the billData collector at the
                    // end of the class turns these into DeviceItems.
                    billData.emit(it.map { billData -> BillUtilityActivity.BillData.ElectricityBillData(billData) })
                }
            }
        }
    }

    /**
     * The first argument reaches the private inquiry as the customer id and the second as the bill
     * id. The utility screen passes the subscription code and then the bill id; handleIntent
     * passes one identifier in both places.
     */
    fun inquireGasBill(billId: String?, billType: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            billData.emit(null)
            val result = ApiCall.execute(view = navigator) {
                dataManager.inquireGasBill(billId, billType)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                (result.value as BillListResponse?)?.data?.bills?.let {
                    billData.emit(it.map { billData -> BillUtilityActivity.BillData.GasBillData(billData) })
                }
            }
        }
    }

    /**
     * This inquiry goes through inquireWaterBillCoroutine rather than a dataManager wrapper, and a
     * null billId throws at the !! inside the execute block.
     */
    fun inquireWaterBill(billId: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            billData.emit(null)
            val result = ApiCall.execute(view = navigator) {
                inquireWaterBillCoroutine(billId!!)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                (result.value as BillsListResponse?)?.data?.bills?.let {
                    billData.emit(it.map { billData -> BillUtilityActivity.BillData.WaterBillData(billData) })
                }
            }
        }
    }

    /**
     * Landline bills share phoneBills with the mobile inquiry, so the result of whichever phone
     * inquiry finishes last is the one left showing.
     */
    fun inquireLandLineBill(billId: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            phoneBills.emit(null)
            val result = ApiCall.execute(view = navigator) {
                dataManager.inquireLandLineBill(billId)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                (result.value as BillPageResponse?)?.data?.bills?.let {
                    phoneBills.emit(it)
                }
            }
        }

    }

    /**
     * Unlike the inquiries, this does not call refresh or goBack. A success can still store null
     * when the response has no data or bills, and a failure shows the error's toString.
     */
    fun getUserBills() {
        viewModelScope.launch {
            savedBills.emit(null)
            val result = ApiCall.execute(view = navigator) {
                dataManager.getUserBillsAsync()
            }
            if (result is Result2.Success) {
                savedBills.emit((result.value as BillsResponse2?)?.data?.bills)
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    /**
     * Nothing is cleared before the call, so the old list stays visible until the server answers.
     * A null response ends the coroutine without a message.
     */
    fun deleteUserSavedBill(billId: String?) {
        navigator?.refresh()
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                dataManager.deleteUserSavedBill(billId)
            }
            navigator?.goBack()
            if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            } else if (result is Result2.Success) {
                val response = result.value as BillsResponse2? ?: return@launch
                navigator?.showMessage("حذف با موفقیت انجام شد")
                // Emitting null first makes the returned list register as a new value even when it
                // equals the current one, because a StateFlow skips equal values.
                savedBills.emit(null)
                savedBills.emit(response.data?.bills)
            }
        }
    }

    /**
     * Starts the markup load in the base class, then mirrors the list half of each markUpsFlow
     * pair into markUps. Each call launches another collector of its own.
     */
    fun getUtilityMarkUp(utilityKey: String?) {
        super.getMarkUps(utilityKey.orEmpty())
        viewModelScope.launch {
            markUpsFlow.collectLatest { markUps.emit(it?.second) }
        }
    }

    /**
     * A success stores the response as it is, even a null one, which clears batchPayments. A
     * failure leaves batchPayments unchanged.
     */
    fun getBatchPayment() {
        navigator?.refresh()
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                dataManager.getBatchPayment()
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                val response = result.value as BillBatchPaymentListResponse?
                batchPayments.emit(response)
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    /**
     * The success message depends on isSuccess(). The list is reloaded whenever the response is
     * non-null, even when isSuccess() is false.
     */
    fun deleteBillBatchPayment(request: BillBatchPaymentRequest?) {
        navigator?.refresh()
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                dataManager.deleteBillBatchPayment(request)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                val response = result.value as SimpleResponse?
                if(response != null) {
                    if(response.isSuccess())
                        navigator?.showMessage("قبض انتخابی با موفقیت از پرداخت دسته ای حذف گردید")
                    // This reload launches its own coroutine: batchPayments goes to null, then
                    // takes the new list.
                    refreshBatchPaymentBills()
                }
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    /**
     * The save warning is shown for any Success, before the response is read. loading then takes
     * the response's success flag, or null when there is no response.
     */
    fun addToBatchPayment(request: BillBatchPaymentRequest?) {
        navigator?.refresh()
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                dataManager.addToBatchPayment(request)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                navigator?.showResWarning(R.string.save_successfully)
                val response = result.value as AddBillBatchPaymentResponse?
                loading.emit(response?.success)
            } else if (result is Result2.Failure) {
                navigator?.showMessage(result.error.toString())
            }
        }
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the inherited getNavigator().
     * The value is read again on every access, so it follows the navigator currently attached.
     */
    @get:JvmName("navigatorOrNull")
    private val navigator: BaseNavigator? get() = getNavigator()

    override fun onNavigatorAttached() {}

    /**
     * The utility inquiry screen's requests, dispatched as handleIntent dispatches intents(); the
     * answers come back on savedBills, inquiryResult and guideItems.
     */
    override val inquiryChannel = Channel<UtilityInquiryRequest>(Channel.UNLIMITED)
    /**
     * An alias of billData: the utility screen and the batch flows read the same state.
     */
    override val inquiryResult: StateFlow<List<BillUtilityActivity.BillData>?> get() = billData
    override val guideItems: StateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?> get() = markUps

    /**
     * Kotlin runs property initializers and init blocks in textual order, so inquiryChannel
     * already exists here. The consumer suspends until the first request arrives, and it only
     * touches inquiredOperator when a Landline or Mobile request comes in.
     */
    init {
        viewModelScope.launch {
            inquiryChannel.consumeEach {
                when (it) {
                    is UtilityInquiryRequest.GetMarkup -> getUtilityMarkUp(it.key)
                    is UtilityInquiryRequest.GetSavedBills -> getUserBills()
                    is UtilityInquiryRequest.WaterInquiry -> inquireWaterBill(it.billId)
                    is UtilityInquiryRequest.ElectricityInquiry -> inquireElectricityBill(it.billId)
                    is UtilityInquiryRequest.GasInquiry -> inquireGasBill(it.subscriptionCode, it.billId)
                    is UtilityInquiryRequest.Landline -> {
                        // Cleared before the inquiry starts, so when the landline bills reach
                        // phoneBills, the collector builds CardItems.
                        inquiredOperator = null
                        inquireLandLineBill(it.number)
                    }
                    is UtilityInquiryRequest.Mobile -> {
                        // Set before the inquiry starts, so the collector builds CardInfoItems
                        // carrying this operator when the bills arrive.
                        inquiredOperator = it.operator
                        inquirePhoneBill(it.operator, it.number)
                    }
                    is UtilityInquiryRequest.AddToBatch -> addToBatchPayment(it.request)
                }
            }
        }
    }

    /** The bill payment home's requests (inquiry.InquiryRequest): Load fetches the batch payment. */
    override val inputChannel = Channel<inquiry.InquiryRequest>(Channel.UNLIMITED)
    /**
     * The same state as batchPaymentsFlow(), under this contract's name.
     */
    override val billState: StateFlow<BillBatchPaymentListResponse?> get() = batchPayments

    init {
        viewModelScope.launch {
            inputChannel.consumeEach {
                when (it) {
                    is inquiry.InquiryRequest.Load -> getBatchPayment()
                    is inquiry.InquiryRequest.Delete -> deleteBillBatchPayment(it.request)
                }
            }
        }
    }

    /**
     * The phone bill screen's inputs (app.inquiry.InquiryRequest): Load fills suggestionsFlow with
     * the numbers of the saved phone bills, Phone inquires a landline and Operator a mobile number;
     * their bills come back on listFlow.
     */
    val inputs: SendChannel<PhoneInquiryRequest> get() = flowFactory.value
    /**
     * Starts from Errorable's no-argument value. Each phone inquiry replaces it with either a
     * result or an error.
     */
    val listFlow = MutableStateFlow(Errorable<List<InquiryAdapter.InquiryModel>>())
    val suggestionsFlow = MutableStateFlow(Errorable<List<String>>())

    init {
        viewModelScope.launch {
            // Reads the lazy channel behind inputs, so this init block is what creates it.
            flowFactory.value.consumeEach {
                when (it) {
                    is PhoneInquiryRequest.Load -> loadPhoneSuggestions()
                    is PhoneInquiryRequest.Phone -> inquirePhoneList(null, it.number)
                    is PhoneInquiryRequest.Operator -> inquirePhoneList(it.operator, it.number)
                }
            }
        }
    }

    /**
     * Keeps only saved bills whose billType is exactly "mobile" or "landline" and takes their
     * identifiers. For example, bills of types mobile, water and landline give two suggestions.
     * Missing data gives an empty list rather than an error.
     */
    private fun loadPhoneSuggestions() {
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                dataManager.getUserBillsAsync()
            }
            if (result is Result2.Success) {
                val numbers = (result.value as BillsResponse2?)?.data?.bills
                    ?.filter { it.billType == "mobile" || it.billType == "landline" }
                    ?.map { it.identifier }
                suggestionsFlow.emit(Errorable(result = numbers ?: emptyList()))
            } else if (result is Result2.Failure) {
                suggestionsFlow.emit(Errorable(error = result.error))
            }
        }
    }

    /** A landline inquiry when [operator] is null, else a mobile one of that operator. */
    private fun inquirePhoneList(operator: Operator?, number: String) {
        // Mirrors the phone collector's mapping, but it uses the operator passed in instead of
        // inquiredOperator and writes to listFlow, not phoneBills. Missing bills emit an empty
        // list, which replaces any earlier result.
        navigator?.refresh()
        viewModelScope.launch {
            val result = ApiCall.execute(view = navigator) {
                if (operator == null) dataManager.inquireLandLineBill(number)
                else dataManager.inquirePhoneBill(operator, number)
            }
            navigator?.goBack()
            if (result is Result2.Success) {
                val bills = (result.value as BillPageResponse?)?.data?.bills ?: arrayListOf()
                listFlow.emit(Errorable(result = bills.map {
                    if (operator == null) InquiryAdapter.InquiryModel.CardItem(it)
                    else InquiryAdapter.InquiryModel.CardInfoItem(it.apply { phoneInfo = operator })
                }))
            } else if (result is Result2.Failure) {
                listFlow.emit(Errorable(error = result.error))
            }
        }
    }

    /** The saved-bills screen's requests (payment.InquiryRequest): Fetch loads the saved bills. */
    override val requests = Channel<payment.InquiryRequest>(Channel.UNLIMITED)
    /**
     * The same state as savedBillsFlow(), under this contract's name.
     */
    override val bills: StateFlow<java.util.ArrayList<SavedBill>?> get() = savedBills

    /**
     * Same as a Fetch request, but runs at once instead of waiting in the channel.
     */
    override fun load() = getUserBills()

    /**
     * The when has a single branch; any other kind of request is received and ignored.
     */
    init {
        viewModelScope.launch {
            requests.consumeEach {
                when (it) {
                    is payment.InquiryRequest.Fetch -> getUserBills()
                }
            }
        }
    }

    /**
     * The batch inquiry's results as its list shows them: a water bill as a PlanItem, electricity
     * a DeviceItem, gas a SimItem, a landline's bills CardItems and a mobile's CardInfoItems
     * (carrying the operator asked for).
     */
    override val billDataFlow = MutableStateFlow<List<InquiryAdapter.InquiryModel>?>(null)
    /**
     * Started eagerly, so the value is current even before anyone collects. A null or empty list
     * gives false, and a list of two items gives true.
     */
    override val addBillFlow: StateFlow<Boolean> =
        billDataFlow.map { !it.isNullOrEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /** Nothing hands the batch inquiry a bill id of its own: its field starts empty. */
    override val billIdFlow = emptyFlow<String>()

    /** The operator of the last phone inquiry of the batch inquiry; null for a landline. */
    private var inquiredOperator: Operator? = null

    /**
     * Both collectors write billDataFlow, so whichever source emitted last wins. Clearing billData
     * for a water inquiry, for example, erases phone items already shown. Collecting a StateFlow
     * delivers its current value first, so each collector starts by emitting null.
     */
    init {
        viewModelScope.launch {
            billData.collect { bills ->
                billDataFlow.emit(bills?.map {
                    when (it) {
                        is BillUtilityActivity.BillData.WaterBillData -> InquiryAdapter.InquiryModel.PlanItem(it.data)
                        is BillUtilityActivity.BillData.ElectricityBillData -> InquiryAdapter.InquiryModel.DeviceItem(it.data)
                        is BillUtilityActivity.BillData.GasBillData -> InquiryAdapter.InquiryModel.SimItem(it.data)
                    }
                })
            }
        }
        // The operator is read once per emission. apply also stores it in each bill's phoneInfo,
        // which changes the bill objects held in phoneBills.
        viewModelScope.launch {
            phoneBills.collect { bills ->
                val operator = inquiredOperator
                billDataFlow.emit(bills?.map {
                    if (operator == null) InquiryAdapter.InquiryModel.CardItem(it)
                    else InquiryAdapter.InquiryModel.CardInfoItem(it.apply { phoneInfo = operator })
                })
            }
        }
    }
}
