/*
 * Runs the checkout delivery step, a form for name, phone, address and delivery method that is
 * filled from the shared cart state and the activity-scoped ShopViewModel. onCreateView builds the
 * view, offering courier or postal options according to the current carts. setUp(view) sends
 * ShowAll, then collects cart state and, on the first non-null response, wires the address
 * handlers and starts address loading. Submitting sends a CartExtraInfoRequest and then Dismiss to
 * the view model, and navigates to payment. Address add and edit go through AddressActivity, and a
 * confirmed success is written back into the cart state.
 */
package ir.mimelin.android.ui.shop.cart.deliver

import app.util.ShopAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.base.viewmodel.BaseNavigator
import app.cart.state.CartStateHolder
import dagger.hilt.android.AndroidEntryPoint
import app.checkout.delivery.DeliveryView
import app.checkout.delivery.createDeliveryInfoView
import directions.DeliveryMethodInfoFragmentDirections
import app.shop2.ShopIntent
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.cart.CartExtraInfoRequest
import api.shop.response.ShopCartsResponse

@AndroidEntryPoint
class DeliverMethodInfoFragment : Hilt_DeliverMethodInfoFragment(), BaseNavigator {

    /**
     * Scoped to the host activity, so the address list, the extra-info result and the event
     * channel are shared with other fragments of that activity.
     */
    private val viewModel: ShopViewModel by activityViewModels()
    /**
     * Holds the last submitted request; the extraInfo collector in setUp() rebuilds the cart's
     * extra info from it, so it must be assigned before ExtraInfoRequested is sent.
     */
    private var deliveryInfo = CartExtraInfoRequest()
    /**
     * Written by submit and by applyCartResponse, and read when marking the selected address in
     * the address list.
     */
    private var selectedAddressId: String? = null
    private lateinit var ui: DeliveryView

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires.
     */
    private val addressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res -> onAddressResult(res) }

    private fun onAddressResult(res: ActivityResult) {
        // A cancelled or failed AddressActivity leaves the list untouched; only RESULT_OK triggers
        // a reload.
        if (res.resultCode == Activity.RESULT_OK) getAddressList()
    }

    /**
     * Reads `ui` directly, so it relies on onCreateView having assigned it.
     */
    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // join() makes the ShowAll send finish before cart state starts being collected.
            launch { viewModel.verificationEvents().send(ShopIntent.ShowAll) }.join()
            launch {
                var handlersSet = false
                CartStateHolder.cartState.collectLatest { cartResponse ->
                    if (cartResponse != null) {
                        applyCartResponse(cartResponse)
                        // collectLatest delivers every cart update, but the flag makes setUp()
                        // wire the handlers and start loading only once, after the first non-null
                        // response has already been applied to the view.
                        if (!handlersSet) {
                            handlersSet = true
                            setUp()
                        }
                    }
                }
            }
        }

        // The first callback selects an address, or opens AddressActivity to add one when the item
        // has no addressId; the second opens it to edit the given address.
        ui.setAddressActions(
            { _, addr ->
                if (addr.addressId != null) {
                    // Resets every address so that only the one with the tapped id ends up
                    // selected.
                    viewModel.addresses.value.forEach { it.isSelected = it.addressId == addr.addressId }
                    ui.showAddresses(viewModel.addresses.value)
                    val carts = CartStateHolder.cartState.value?.data?.carts.orEmpty()
                    // delivery is offered only if a courier serves the address's city
                    val cityMatch = carts.any {
                        it.availableDeliveryMethods?.courier?.cities?.any { city -> city == addr.city?.nameEn } == true
                    }
                    ui.setDeliveryVisible(cityMatch)
                } else {
                    startAddressActivity(null)
                }
            },
            { _, addr -> startAddressActivity(addr) }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ShopAnalytics.trackNextToShippingPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a container there is no context to build the view, so no view is created.
        val ctx = container?.context ?: return null
        val carts = CartStateHolder.cartState.value?.data?.carts.orEmpty()
        // Each option appears if at least one cart enables it; an empty cart list hides both.
        val showCourier = carts.any { it.availableDeliveryMethods?.courier?.enabled == true }
        val showPostal  = carts.any { it.availableDeliveryMethods?.postal?.enabled  == true }

        ui = ctx.createDeliveryInfoView(
            hasCourier = showCourier,
            hours = emptyList(),
            onHourChangeListener = {},
            hasPostal = showPostal,
            onSubmitClickListener = { addressId, name, phone, method, _ ->
                selectedAddressId = addressId
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    viewModel.verificationEvents().send(ShopIntent.ShowAll)

                    val cartForReq = CartStateHolder.cartState.value?.data?.carts.orEmpty()
                    val hasPhysical = cartForReq.any { it.availableDeliveryMethods?.hasPhysicalDelivery == true }

                    // When no cart needs physical delivery, addressId and method are sent as null
                    // even if the form supplied them.
                    deliveryInfo = CartExtraInfoRequest(
                        phone = phone,
                        name = name,
                        addressId = if (hasPhysical) addressId else null,
                        deliveryMethod = if (hasPhysical) method else null
                    )
                    // ExtraInfoRequested is sent before Dismiss, and both are sent before
                    // navigation is posted.
                    viewModel.verificationEvents().send(ShopIntent.ExtraInfoRequested(deliveryInfo))
                    viewModel.verificationEvents().send(ShopIntent.Dismiss)
                    // Navigation is posted to the view's queue so it runs after the pending events
                    // and the current frame. This coroutine is tied to the view's lifecycle, so
                    // requireView() has a view whenever it resumes.
                    requireView().post {
                        findNavController().navigate(
                            DeliveryMethodInfoFragmentDirections.actionDeliveryMethodInfoFragmentToPaymentFragment()
                        )
                    }
                }
            }
        ) ?: return null
        return ui.root
    }

    private fun startAddressActivity(address: Address?) {
        val intent = Intent(requireActivity(), AddressActivity::class.java)
        // Only an edit passes the existing address; adding one starts the activity with no extra.
        address?.let { intent.putExtra("address", it) }
        addressLauncher.launch(intent)
    }

    private fun applyCartResponse(cart: ShopCartsResponse) {
        // Cart updates that arrive before the view exists are dropped rather than queued.
        if (!this::ui.isInitialized) return
        cart.data?.extraInfoForAll?.let {
            it.name?.let { name -> ui.showName(name) }
            it.phone?.let { phone -> ui.showPhone(phone) }
            if (it.deliveryMethods != null) ui.showDeliveryMethod(it.deliveryMethodType)
            it.deliveryPeriod?.let { p -> ui.showDeliveryPeriod(p) }
            // Prefers the address's id, then its addressId, and otherwise keeps the current
            // selection.
            it.address?.let { a -> selectedAddressId = a.id ?: a.addressId ?: selectedAddressId }
        }
        ui.showMaxDeliveries(
            cart.data?.maxPostalDeliveryDays.orEmpty(),
            cart.data?.maxCourierDeliveryDays.orEmpty()
        )
        val carts = cart.data?.carts.orEmpty()
        // each cart's fee is divided by 10 before summing
        val sellingToman = carts.sumOf { it.availableDeliveryMethods?.courier?.amountRial?.div(10) ?: 0L }
        val postToman    = carts.sumOf { it.availableDeliveryMethods?.postal?.amountRial?.div(10)  ?: 0L }
        ui.setDeliveryPrices(
            postalPrice = postToman,
            courierPrice = sellingToman
        )
    }

    private fun setUp() {
        ui.setOnEditAddressClicked { }
        ui.setOnAddressChanged { addrId ->
            if (addrId.isNotEmpty()) {
                showSuccess()
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    // The coupon-validity indicator changes 3000 ms after a non-empty address id
                    // is reported, and only if the view lifecycle is still alive.
                    delay(3000)
                    ui.showCouponValidity(true)
                }
            }
        }
        getAddressList()

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.addresses.collectLatest { addresses ->
                if (addresses.isEmpty()) {
                    ui.showAddresses(ArrayList())
                } else {
                    // Marks the matching address as selected but does not clear isSelected on the
                    // others.
                    if (selectedAddressId != null) {
                        addresses.forEach { if (it.addressId == selectedAddressId) it.isSelected = true }
                    }
                    ui.showAddresses(addresses)

                    val selectedId = CartStateHolder.cartState.value
                        ?.data?.extraInfoForAll?.address?.addressId

                    // The list is non-empty in this branch, so first() is the fallback when the
                    // cart's saved address id is absent or matches nothing.
                    val uiSelected = addresses.firstOrNull { it.addressId == selectedId } ?: addresses.first()
                    val carts = CartStateHolder.cartState.value?.data?.carts.orEmpty()
                    val cityMatch = carts.any {
                        it.availableDeliveryMethods?.courier?.cities?.any { city ->
                            city == uiSelected.city?.nameEn
                        } == true
                    }
                    ui.setDeliveryVisible(cityMatch)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.extraInfo.collectLatest {
                if (it?.isSuccess() == true) {
                    // Writes into the current cart state's data object in place; this code assigns
                    // no new value to cartState.
                    CartStateHolder.cartState.value?.data?.apply {
                        extraInfoForAll = Cart.ExtraInfo(
                            name = deliveryInfo.name,
                            phone = deliveryInfo.phone,
                            address = viewModel.addresses.value.firstOrNull { a -> a.addressId == deliveryInfo.addressId },
                            deliveryMethods = deliveryInfo.deliveryMethod,
                            deliveryPeriod = deliveryInfo.deliveryPeriod
                        )
                    }
                    // Flags every cart as having its client extra info filled once the server
                    // reports success.
                    CartStateHolder.cartState.value?.data?.carts?.forEach { c ->
                        c.isClientExtraInfoFilled = true
                    }
                }
            }
        }
    }

    private fun getAddressList() {
        // Uses the fragment's lifecycleScope rather than the view's, so a reload requested from an
        // activity result is not tied to the current view.
        lifecycleScope.launchWhenCreated {
            viewModel.verificationEvents().send(ShopIntent.LoadNextPage)
        }
    }

    companion object
}
