/*
 * Hosts the address form: onCreate registers the activity as the view model's navigator, reads an
 * optional "address" extra and passes it in a bundle to createAddressForm. Both navigator
 * callbacks log an analytics event, call goBack, return RESULT_OK and finish.
 */
package ir.mimelin.android.ui.shop.cart.address.self

import app.address2.AddressAction
import app.address2.AddressView
import app.address2.AddressNavigator
import app.address2.createAddressForm
import app.util.ShopAnalytics
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.address.Address
import java.io.Serializable
import kotlinx.coroutines.Job

@AndroidEntryPoint
class AddressActivity : Hilt_AddressActivity(), AddressNavigator {
    private var loadJob: Job? = null
    lateinit var ui: AddressView
    val viewModel by viewModels<AddressViewModel>()

    fun setTitle(title: String) {
        ui.setToolbarTitle(title)
    }

    override fun openAddress(address: Address) {
        // Only the extra's presence picks edit over add tracking, even when onCreate could not
        // read the extra.
        if (intent.hasExtra("address"))
            ShopAnalytics.trackEditAddress(address)
        else
            ShopAnalytics.trackAddAddress(address)
        goBack()
        // setResult comes before finish, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun saveAddress(address: Address) {
        ShopAnalytics.trackDeleteAddress(address)
        goBack()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the form is built, so the view model already has its navigator.
        viewModel.attachNavigator(this)
        // An unreadable extra is treated as if no address was passed
        val address: Serializable? = intent?.takeIf { it.hasExtra("address") }?.let {
            try {
                it.getSerializableExtra("address")
            } catch (e: Exception) {
                null
            }
        }
        val data = bundleOf("address" to address)
        uiBinding@ run {}
        ui = createAddressForm(data, intent?.hasExtra("address") == true) {
            // Cancelling the earlier job stops repeated callbacks from running overlapping loads;
            // without an Address in the bundle the new job does nothing.
            loadJob?.cancel()
            loadJob = lifecycleScope.launchWhenCreated {
                (data.getSerializable("address") as? Address)?.let {
                    refresh()
                    viewModel.actions.send(AddressAction.ViewAddress(it))
                }
            }
        }
        setContentView(ui.root)
    }

    companion object
}
