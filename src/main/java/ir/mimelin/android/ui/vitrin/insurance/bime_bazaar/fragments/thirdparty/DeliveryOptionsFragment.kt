/*
 * Shows the delivery address step of the third-party insurance flow and decides from the insurance
 * delivery type whether an address is needed at all. The type is read from two transaction sources
 * on the activity, and each present one sets whether the address block is shown and the Next
 * button's starting state. The province and city pickers and the postal code and address fields
 * write into mActivity.finalizeRequest or the form, and each change re-runs updateNextButton. On
 * Next, navigate copies the typed address into finalizeRequest and moves to the delivery time
 * screen unless the type is NoDelivery.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.databinding.FragmentDeliveryOptionsBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import app.model2.Province
import navigation.DeliveryOptionsFragmentDirections
import app.util.hide
import app.util.show

class DeliveryOptionsFragment : ThirdPartyBaseFragment() {

    private lateinit var binding: FragmentDeliveryOptionsBinding
    /**
     * Province list used by both pickers; it stays empty until setItems is called, so the province
     * sheet lists nothing and the city picker never opens.
     */
    private val items: ArrayList<Province> = arrayListOf()

    /**
     * Maps the delivery type string from the transaction onto the three behaviours of this screen.
     */
    enum class DeliveryType(val value: String) {
        Required("required"),
        Optional("optional"),
        NoDelivery("no_delivery");

        companion object {
            // Unknown values fall back to Optional
            fun fromValue(value: String): DeliveryType {
                return when (value) {
                    Required.value -> Required
                    NoDelivery.value -> NoDelivery
                    else -> Optional
                }
            }
        }
    }

    /**
     * Replaces the contents element by element, so the field keeps its own list rather than
     * holding the caller's.
     */
    fun setItems(items: ArrayList<Province>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): NestedScrollView {
        // Must run before onViewCreated, because setupListeners and every handler read the
        // lateinit binding.
        binding = FragmentDeliveryOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        val binding = binding
        // If the value, its insurance or its delivery type is null, this block is skipped and the
        // button keeps its inflated state.
        mActivity.transactionInfo.value?.insurance?.deliveryType?.let { deliveryType ->
            when (DeliveryType.fromValue(deliveryType)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    binding.llAdress.show()
                    // For Optional the button starts enabled even when the address block is shown;
                    // updateNextButton only tightens this after the first edit or pick. Required is
                    // checked right away.
                    if (DeliveryType.fromValue(deliveryType) == DeliveryType.Required) {
                        updateNextButton()
                    } else {
                        binding.button.isEnabled = true
                    }
                    // Province data is requested only when an address may be needed; NoDelivery
                    // never asks for it.
                    mActivity.loadProvinces(this)
                }

                DeliveryType.NoDelivery -> {
                    binding.llAdress.hide()
                    binding.button.isEnabled = true
                }
            }
        }
        // Runs after the first block, so when both sources hold a type, the button state and
        // visibility set here are the ones that remain.
        mActivity.transaction?.info?.insurance?.deliveryType?.let { deliveryType ->
            when (DeliveryType.fromValue(deliveryType)) {
                DeliveryType.Required, DeliveryType.Optional -> {
                    binding.llAdress.show()
                    if (DeliveryType.fromValue(deliveryType) == DeliveryType.Required) {
                        updateNextButton()
                    } else {
                        binding.button.isEnabled = true
                    }
                    mActivity.loadProvinces(this)
                }

                DeliveryType.NoDelivery -> {
                    binding.llAdress.hide()
                    binding.button.isEnabled = true
                }
            }
        }

        binding.button.setOnClickListener(::onNextClick)
        binding.provincePicker.setOnClickListener { showProvincePicker(binding, it) }
        // The city picker depends on the province already stored in finalizeRequest.
        binding.cityPicker.setOnClickListener { showCarModelPicker(binding, it) }

        binding.fieldPostalCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
                // updateNextButton runs first, so the button reflects the new length; focus jumps
                // to the address only at exactly 10 characters.
                if (binding.fieldPostalCode.text?.length == 10) {
                    binding.fieldPostalCode.clearFocus()
                    binding.fieldAddress.requestFocus()
                }
            }
        })

        binding.fieldAddress.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })
    }

    private fun showProvincePicker(binding: FragmentDeliveryOptionsBinding, view: View) {
        SelectItemBottomSheet(requireActivity(), -1)
            .setTitle(getString(R.string.select_province))
            .setSelectedItemId(mActivity.finalizeRequest.province)
            .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                override fun onItemClick(position: Int, selectedItemId: Int) {
                    updateNextButton()
                    // The position indexes straight into items, so the sheet must list the
                    // provinces in the same order as this field.
                    val item = items[position]
                    // The stored value is getName, which the city picker later matches against;
                    // the getNameFa text is only for display.
                    mActivity.finalizeRequest.province = item.getName()
                    binding.fieldProvince.text = item.getNameFa()
                }
            })
            .setItems(items).show()
    }

    private fun showCarModelPicker(binding: FragmentDeliveryOptionsBinding, view: View) {
        // Opens only when some province's getName equals the stored province and it has a non-null
        // city list; otherwise the tap does nothing.
        items.find { it.getName() == mActivity.finalizeRequest.province }?.getCities()?.let { cities ->
            SelectItemBottomSheet(requireActivity(), -1)
                .setTitle(getString(R.string.select_car_model))
                .setSelectedItemId(mActivity.finalizeRequest.city)
                .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                    override fun onItemClick(position: Int, selectedItemId: Int) {
                        // cityToDeliver is the value updateNextButton checks, so picking a city
                        // can enable Next.
                        mActivity.finalizeRequest.cityToDeliver = cities[position].name
                        binding.fieldCity.text = cities[position].nameFa
                        updateNextButton()
                    }
                })
                .setItems(cities).show()
        }
    }

    /**
     * Needs all four together: a postal code of exactly 10 characters, a non-empty address, a
     * stored city and a non-empty province label. For example, a 9-character code keeps the button
     * disabled even with everything else filled in.
     */
    private fun updateNextButton() {
        val binding = binding
        binding.button.isEnabled = binding.fieldPostalCode.text?.length == 10 &&
                binding.fieldAddress.text?.isNotEmpty() == true &&
                !mActivity.finalizeRequest.cityToDeliver.isNullOrEmpty() &&
                binding.fieldProvince.text?.isNotEmpty() == true
    }

    private fun onNextClick(view: View) {
        navigate()
    }

    fun navigate() {
        // Records whether the first source already navigated, so the second source can skip a
        // duplicate navigation.
        var navigated = false
        mActivity.transactionInfo.value?.insurance?.deliveryType?.let { deliveryType ->
            when (DeliveryType.fromValue(deliveryType)) {
                // A NoDelivery type from this source neither stores an address nor navigates.
                DeliveryType.NoDelivery -> {
                }

                else -> {
                    // The address is copied into finalizeRequest before navigating, so later steps
                    // can read it.
                    mActivity.finalizeRequest.addressToDeliver = binding.fieldAddress.text.toString()
                    mActivity.navigateTo(DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment())
                    navigated = true
                }
            }
        }
        // If both sources hold a non-NoDelivery type, navigation is requested only once.
        mActivity.transaction?.info?.insurance?.deliveryType?.let { deliveryType ->
            when (DeliveryType.fromValue(deliveryType)) {
                DeliveryType.NoDelivery -> {
                }

                else -> if (!navigated) {
                    mActivity.finalizeRequest.addressToDeliver = binding.fieldAddress.text.toString()
                    mActivity.navigateTo(DeliveryOptionsFragmentDirections.actionDeliveryOptionsFragmentToDeliveryTimeFragment())
                }
            }
        }
    }
}
