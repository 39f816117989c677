/*
 * Holds the screen state for the user's saved information and the locally stored debit cards.
 * Requests arrive on a channel that is only consumed once a navigator is attached, and each
 * request is routed to a delete, edit or reload call. Every network call shows the navigator's
 * progress through refresh(), then dismisses it with goBack() whatever the outcome, and publishes
 * the result through state flows that the view reads via the overridden accessors.
 */
package ir.mimelin.android.ui.information.viewModel

import androidx.lifecycle.viewModelScope
import app.api.ApiCall
import app.api.Result2
import app.data.UserSession
import app.debitcard.DebitCardRequest
import app.debitcard.DebitCardToggleView
import app.debitcard.DebitCardView2
import app.payment.model.PaymentRequest
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.information.InformationData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.base.viewmodel.BaseNavigator
import ui.base.viewmodel.BaseViewModel

class MyInformationViewModel
constructor(dataManager: UserSession) : BaseViewModel<BaseNavigator>(dataManager), DebitCardView2, DebitCardToggleView {
    // Undelivered requests are simply dropped.
    private val eventFlowLazy: Channel<DebitCardRequest> by lazy { Channel(onUndeliveredElement = { _ -> }) }
    // Set from the success flag of an edit response and exposed as observeEnabled(); null means no
    // edit has completed yet.
    val delete_state = MutableStateFlow<Boolean?>(null)
    var information_coutns = MutableStateFlow<Boolean?>(null)
    // Null while reloading, otherwise the cards read from the session store after the information
    // request finishes.
    var cards_state = MutableStateFlow<List<DebitCard>?>(null)
    val info_state = MutableStateFlow<InformationData?>(null)
    // Set by a successful information delete or by deleteCard, reset to null by refresh(), and
    // exposed as observeBusy().
    private var card_state = MutableStateFlow<Boolean?>(null)
    // On success, info_state is first cleared through refreshInformationData, then filled with the
    // response data. On failure, only the error text is shown and no state changes.
    fun deleteInformationData(id: String) {
        navigator?.refresh()
        viewModelScope.launch {
            val call = ApiCall.execute(
                view = navigator,
            ) { dataManager.deleteMyInformation(id) }
            navigator?.goBack()
            when (call) {
                is Result2.Success -> {
                    navigator?.showMessage("حذف با موفقیت انجام شد.")
                    refreshInformationData()
                    card_state.value = call.value?.success
                    info_state.value = call.value?.data
                }
                is Result2.Failure -> {
                    navigator?.showMessage(call.error.toString())
                }
                else -> {}
            }
        }
    }
    // Follows the same flow as deleteInformationData, but the response's success flag goes to
    // delete_state instead of card_state.
    fun editInformationData(info:PaymentRequest) {
        navigator?.refresh()                        
        viewModelScope.launch {
            val call = ApiCall.execute(
                view = navigator,
            ) { dataManager.updateMyInformation(info) }
            navigator?.goBack()
            when (call) {
                is Result2.Success -> {
                    navigator?.showMessage("تغییرات با موفقیت انجام شد.")
                    refreshInformationData()
                    delete_state.value = call.value?.success
                    info_state.value = call.value?.data
                }
                is Result2.Failure -> {
                    navigator?.showMessage(call.error.toString())
                }
                else -> {}
            }
        }
    }
    fun getInformationData() {
        navigator?.refresh()
        viewModelScope.launch {
            // A child job, so joining it below waits for the request and its state updates. A
            // failed request still finishes the job, so the card list is published either way.
            val infocall = launch {
                val call = ApiCall.execute(
                    view = navigator,
                ) { dataManager.getMyInformation() }
                navigator?.goBack()
                when (call) {
                    is Result2.Success -> {
                        val data = call.value?.data
                        info_state.emit(data)
                    }
                    is Result2.Failure -> {
                        navigator?.showMessage(call.error.toString())
                    }
                    else -> {}
                }
            }
            // The stored cards are published once the information request has finished.
            infocall.join()
            launch {
                cards_state.emit(dataManager.getAll)
            }
        }
    }
    // Deletes from the local store synchronously, with no network call, so the message and
    // goBack() run right away. The emission of true is launched separately.
    override fun deleteCard(deleteId: String) {
        navigator?.refresh()
        dataManager.deleteById(deleteId)
        navigator?.showMessage("حذف با موفقیت انجام شد")
        viewModelScope.launch {
            card_state.emit(true)
        }
        navigator?.goBack()
    }
    override fun observeEnabled(): StateFlow<Boolean?> = delete_state
    override val debitCards: StateFlow<List<DebitCard>?> get() = cards_state
    override fun refresh() {
        viewModelScope.launch {
            card_state.emit(null)
        }
    }
    // Clears both flows so the view can show an empty state, then starts a fresh load of
    // information followed by cards.
    fun refreshData() {
        viewModelScope.launch {
            info_state.emit(null)
            cards_state.emit(null)
            getInformationData()
        }
    }
    fun refreshInformationData() {
        viewModelScope.launch {
            info_state.emit(null)
        }
    }
    override fun observeBusy(): StateFlow<Boolean?> = card_state
    override val information: StateFlow<InformationData?> get() = info_state
    // consumeEach suspends in viewModelScope until the channel is closed. Idle and Cancel both
    // trigger a full reload.
    override fun onNavigatorAttached() {
        viewModelScope.launch {
            observeRequests().consumeEach {
                when(it) {
                    DebitCardRequest.Idle -> {
                        refreshData()
                    }
                    is DebitCardRequest.InfoRequest -> {
                        deleteInformationData(it.infoId)
                    }
                    is DebitCardRequest.CardRequestHolder -> {
                        editInformationData(it.request)
                    }
                    DebitCardRequest.Cancel -> {
                        refreshData()
                    }
                }
            }
        }
    }

    override fun observeRequests(): Channel<DebitCardRequest> = eventFlowLazy

    // Renamed on the JVM because the property's default getter name would clash with the inherited
    // getNavigator() method.
    @get:JvmName("navigatorOrNull")
    private val navigator: BaseNavigator? get() = getNavigator()

}
