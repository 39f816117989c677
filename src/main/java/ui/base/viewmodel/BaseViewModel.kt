/*
 * Runs cart-invoice, content-element and markup requests in viewModelScope through safeApiCall,
 * reporting results through a weakly held navigator or through flows. Each request kind keeps its
 * own Job, so a new request cancels the pending one of that kind. Markups are cached per key and
 * re-emitted without a call when the cached list is non-empty.
 */
package ui.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.safeApiCall
import app.api.Result2
import app.content.BannerQuery
import app.content.ContentResponse
import app.data.UserSession
import app.markup.MarkupResponse
import app.util.BannerType
import api.shop.response.CartInvoiceRequest
import payment.PaymentOptionsResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<N : BaseNavigator>(val dataManager: UserSession) :
    ViewModel(), BaseContract<N> {
    /**
     * Weak so the navigator is not kept alive; getNavigator gives null before attachNavigator or
     * after collection.
     */
    private var navigatorRef: WeakReference<N>? = null
    private var cartInvoiceJob: Job? = null
    private var elementJob: Job? = null
    private var markUpsJob: Job? = null
    private val cartFlow by lazy { MutableStateFlow<PaymentOptionsResponse?>(null) }
    val elementFlow by lazy { MutableStateFlow<ContentResponse.Data?>(null) }

    /**
     * Holds a key with its markup list, starting as an empty key with an empty list.
     */
    val markUpsFlow by lazy { MutableStateFlow(Pair("",ArrayList<MarkupResponse.MarkupItem>())) }



    /**
     * No replay, so loading events emitted while nothing collects are lost.
     */
    val loadingFlow = MutableSharedFlow<Boolean>()

    // markups already loaded, one entry per key
    private val markUps = ArrayList<Pair<String, ArrayList<MarkupResponse.MarkupItem>>>()

    open fun getNavigator(): N? = navigatorRef?.get()

    override fun performCartInvoice(cartIds: ArrayList<String>) {
        cartInvoiceJob?.cancel()
        cartInvoiceJob = viewModelScope.launch {
            loadingFlow.emit(true)
            val result = safeApiCall(view = getNavigator()) {
                dataManager.createShopCartTransaction(CartInvoiceRequest(cartIds))
            }
            // Going back and hiding the loader happen whether or not the call succeeded; a failed
            // call passes null to openPaymentUrl.
            getNavigator()?.goBack()
            coroutineScope{ loadingFlow.emit(false) }
            getNavigator()?.openPaymentUrl(if (result is Result2.Success) result.value as PaymentOptionsResponse? else null)
        }
    }

    fun getElement(elementSection: String, elementType: BannerType){
        elementJob?.cancel()
        elementJob = viewModelScope.launch {
            val result = safeApiCall(view = getNavigator()) {
                dataManager.getServiceElements(elementSection,
                    BannerQuery(type = elementType).toMap()
                )
            }
            // Failures leave elementFlow unchanged.
            if (result is Result2.Success){
                elementFlow.emit((result.value as ContentResponse?)?.data)
            }
        }
    }

    fun getMarkUps(key:String){
        // Cache lookup: if key "a" is cached with an empty list, the request is made again.
        val markUps = this.markUps.firstOrNull{
            it.first == key
        }?.second
        if (markUps.isNullOrEmpty()){
            markUpsJob?.cancel()
            markUpsJob = viewModelScope.launch {
                val result = safeApiCall(view = getNavigator()) {
                    dataManager.getMarkup(key)
                }
                // Drop any existing entry for key so the list keeps one entry per key before
                // appending.
                this@BaseViewModel.markUps.indexOfFirst {
                    it.first == key
                }.takeIf { it >= 0 }?.also {
                    this@BaseViewModel.markUps.removeAt(it)
                }
                this@BaseViewModel.markUps.add(Pair(key,if (result is Result2.Success){
                    (result.value as MarkupResponse?)?.data?.markups ?: ArrayList()
                }else{
                    ArrayList()
                }))
                // The entry just added is last, so this emits the fresh result for key.
                markUpsFlow.emit(this@BaseViewModel.markUps.last())
            }
        }else{
            // The state flow ignores this emit when the pair equals its current value.
            viewModelScope.launch {
                markUpsFlow.emit(Pair(key,markUps))
            }
        }
    }

    override fun attachNavigator(navigator: N) {
        // Stored before super runs so onNavigatorAttached can already use getNavigator.
        this.navigatorRef = WeakReference(navigator)
        super.attachNavigator(navigator)
    }

    override fun getLoadingState(): kotlinx.coroutines.flow.Flow<Boolean> {
        return loadingFlow.asSharedFlow()
    }

}
