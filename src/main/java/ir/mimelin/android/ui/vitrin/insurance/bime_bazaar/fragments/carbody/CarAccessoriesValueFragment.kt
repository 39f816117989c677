/*
 * Collects the declared value of car accessories for a car body insurance request, or lets the
 * user tick a checkbox that stands for a value of zero. Two text watchers keep the field formatted
 * with separators and keep the submit button in step with the text. navigate() writes the
 * comma-free number into the activity's carBodyRequest and moves on. When the view is rebuilt, a
 * stored value is written back into the field and a stored zero re-checks the box. The isReady
 * flag is set only after the first posted frame, so that restore cannot navigate on its own.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import app.databinding.CheckoutFormBinding
import directions.CarAccessoriesValueFragmentDirections
import app.util.AppHelpers
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment

class CarAccessoriesValueFragment : ThirdPartyBaseFragment() {

    private lateinit var binding: CheckoutFormBinding

    // Stays false until the first post so restoring saved values does not trigger navigation
    private var isReady = false

    /**
     * Commas are stripped before parsing, so "1,250,000" gives 1250000 and an empty field gives 0.
     * Text that is not a plain integer, or that overflows Long, makes toLong throw, and
     * PriceFormatWatcher catches that.
     */
    private val accessoriesValue: Long
        get() = binding.inputField.text?.replace(Regex("[,]"), "").let {
            if (it.isNullOrEmpty()) 0 else it.toLong()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckoutFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews(): Boolean {
        isReady = false
        binding.submitButton.setOnClickListener { navigate() }

        binding.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) navigate()
            return@setOnEditorActionListener true
        }
        binding.inputField.addTextChangedListener(PriceFormatWatcher(binding, this))
        binding.inputField.addTextChangedListener(EmptyInputWatcher(binding))

        binding.termsCheckBox.apply {
            // Checking the box clears and locks the field and enables submit, which means a value
            // of zero. It navigates only once isReady is set, so the restore below can re-check
            // the box without leaving the screen.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.inputField.setText("")
                }

                binding.inputField.isEnabled = !isChecked
                binding.submitButton.isEnabled = isChecked

                if (isChecked && isReady) navigate()
            }
        }

        mActivity.carBodyRequest.also {
            it.accessoriesValue?.let { value ->
                binding.inputField.setText(value)
                binding.submitButton.isEnabled = true
                // A stored "0" parses to 0, which is how an earlier checkbox choice is recognised
                // and re-checked.
                if (accessoriesValue == 0L) {
                    binding.termsCheckBox.isChecked = true
                }
            }
        }

        // Returns whether the runnable was queued. isReady turns true only after the restore above
        // has run.
        return binding.root.post { isReady = true }
    }

    fun navigate() {
        mActivity.showSuccess()

        // The value is stored without separators, so 1250000 becomes "1250000", and that is the
        // form the restore in initViews reads back.
        mActivity.carBodyRequest.accessoriesValue = accessoriesValue.toString()

        findNavController().navigate(CarAccessoriesValueFragmentDirections.actionCarAccessoriesValueFragmentToCarBodyHadInsuranceFragment())
    }

    private class EmptyInputWatcher(private val binding: CheckoutFormBinding) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            binding.submitButton.isEnabled = binding.inputField.text.isNullOrEmpty().not()
        }
    }

    private class PriceFormatWatcher(
        private val binding: CheckoutFormBinding,
        private val fragment: CarAccessoriesValueFragment
    ) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            try {
                // Detaching first stops the setText below from re-entering this watcher. It is
                // re-attached in both branches.
                binding.inputField.removeTextChangedListener(this)
                binding.inputField.setText(AppHelpers.formatNumber(fragment.accessoriesValue))
                binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
                binding.submitButton.isEnabled = fragment.accessoriesValue > 0
                binding.inputField.addTextChangedListener(this)
            } catch (ex: Exception) {
                binding.inputField.removeTextChangedListener(this)
                binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
                binding.submitButton.isEnabled = false
                fragment.mActivity.showMessage("فرمت مقدار وارد شده صحیح نمی\u200cباشد.")
                binding.inputField.addTextChangedListener(this)
            }
        }
    }
}
