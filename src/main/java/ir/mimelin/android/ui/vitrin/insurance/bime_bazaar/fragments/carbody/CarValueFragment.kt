/*
 * Collects the car's value as a number, adding thousands separators as the user types. The submit
 * button is enabled only once the value reaches the minimum. AmountWatcher rewrites the field
 * after each change and toggles the button, and amount strips the separators back out. Both the
 * button and the keyboard Done action lead to navigate, which saves the number as text into
 * carBodyRequest.value.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.InputFormBinding
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment
import androidx.navigation.fragment.findNavController
import navigation.CarValueFragmentDirections
import app.util.formatNumber

class CarValueFragment : ThirdPartyBaseFragment() {

    private lateinit var binding: InputFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun navigate() {
        val action = CarValueFragmentDirections.actionOnlyFragment()
        mActivity.carBodyRequest.value = amount.toString()
        findNavController().navigate(action)
    }

    private fun onButtonClick(view: View) {
        navigate()
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done submits only while the button is enabled, so the keyboard follows the same minimum.
        // Returning true consumes every editor action.
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.submitButton.isEnabled) navigate()
        return true
    }

    // entered value without thousands separators, 0 when empty
    private val amount get() = binding.inputField.text?.replace("[,]".toRegex(), "")?.run {
        if (isEmpty()) 0L else toLong()
    } ?: 0L

    private fun setupViews() {
        binding.submitButton.setOnClickListener(::onButtonClick)
        binding.inputField.setOnEditorActionListener(::onEditorAction)
        binding.inputField.addTextChangedListener(AmountWatcher(binding, this))

        // The setText below fires the watcher, which was already added. The final button state
        // therefore follows the 50,000,000 check.
        mActivity.params()?.minPrice?.let {
            binding.submitButton.isEnabled = true
            binding.inputField.setText(it.toLong().formatNumber())
        }
    }

    class AmountWatcher(private val binding: InputFormBinding, private val fragment: CarValueFragment) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // Detached while rewriting, so its own setText does not re-enter afterTextChanged.
                binding.inputField.removeTextChangedListener(this)
                binding.inputField.setText(fragment.amount.formatNumber())
                // Reformatting moves the caret; putting it at the end keeps typed digits
                // appending.
                binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
                // submitting needs at least 50,000,000
                binding.submitButton.isEnabled = fragment.amount >= 50_000_000
                binding.inputField.addTextChangedListener(this)
            } catch (e: Exception) {
                // On a parse failure the text stays unformatted, the button is disabled and a
                // fixed message is shown. The listener is reattached so later edits are checked
                // again.
                binding.submitButton.isEnabled = false
                binding.inputField.removeTextChangedListener(this)
                binding.inputField.setSelection(binding.inputField.text?.length ?: 0)
                fragment.mActivity.showMessage("فرمت مقدار وارد شده صحیح نمی\u200cباشد")
                binding.inputField.addTextChangedListener(this)
            }
        }

    }
}
