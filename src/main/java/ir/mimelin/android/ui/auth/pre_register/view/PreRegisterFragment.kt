/*
 * A phone-entry screen that sends the typed number, with its digits converted to English digits,
 * to an injected presenter and then routes the user according to the presenter's callbacks.
 * setupViews attaches the fragment to the presenter and wires its listeners, and onDestroy
 * detaches it, so callbacks can only reach the fragment between those two calls. The presenter
 * answers through showPreRegisterResponse, showPreRegisterError and showPhoneError. Depending on
 * the answer, the fragment shows a message, requests an OTP, or navigates to the password,
 * refer-id or verify destination with the phone. The typed text is copied into
 * AuthActivity.pendingTitle on every edit and read back during setup, so the number is still there
 * when the user returns to this screen.
 */
package ir.mimelin.android.ui.auth.pre_register.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.EditTextFormBinding
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.register.RegisterView
import registration.PreRegisterFragmentDirections
import registration.PreRegisterView
import app.util.setVisibleOrGone
import app.util.show
import app.util.toEnglishDigits
import splitties.views.textColor
import javax.inject.Inject

@AndroidEntryPoint
class PreRegisterFragment : Hilt_PreRegisterFragment(), PreRegisterView {

    /**
     * Uses the generated direction to pass the phone to the verify destination as its argument.
     */
    private fun navigateToVerify(phone: String) {
        findNavController().navigate(
            PreRegisterFragmentDirections.actionPreRegisterFragmentToVerifyFragment(
                phone
            )
        )
    }

    /**
     * Unlike the save path, this does not disable the field while the lookup runs.
     */
    private fun onPreRegisterClicked(binding: EditTextFormBinding) {
        mPresenter.preRegister(binding.inputEditText.text.toEnglishDigits())
    }

    private fun onPreRegisterAndVerifyClicked(binding: EditTextFormBinding) {
        // The field stays locked until goBack re-enables it.
        binding.inputEditText.isEnabled = false
        mPresenter.preRegisterAndVerify(binding.inputEditText.text.toEnglishDigits())
    }

    /**
     * The branches are checked in order, so a registered user who is banned gets the block message
     * even if password login is also allowed. A user who is not registered, or is registered
     * without password login, and who needs no refer id reaches the else branch.
     */
    override fun showPreRegisterResponse(response: PreRegisterResponse?, phone: String) {
        // A missing response or missing data does nothing, and the field stays disabled unless
        // goBack runs.
        if (response?.data == null) return
        response.data!!.apply {
            when {
                userAlreadyRegistered && userAlreadyRegisteredButBanned -> showMessage(
                    getString(R.string.user_blocked_info)
                )
                userAlreadyRegistered && canUserLoginInWithPassword -> {
                    // If navigate throws, for example because the current destination has no such
                    // action, the exception is dropped.
                    try {
                        findNavController().navigate(
                            PreRegisterFragmentDirections
                                .actionPreRegisterFragmentToPasswordFragment(phone)
                        )
                    } catch (e: Exception) {
                    }
                }
                // This branch, like the others, passes the phone the presenter got back.
                isReferIdRequired -> {
                    findNavController().navigate(
                        PreRegisterFragmentDirections
                            .actionPreRegisterFragmentToReferIdFragment(
                                phone,
                                response
                            )
                    )
                }
                else -> {
                    // Requests an OTP for the phone instead of navigating from here.
                    mPresenter.requestOtp(phone)
                }
            }
        }
    }

    /** Every lookup ends here, on an answer or a failure, so the phone field is editable again. */
    override fun goBack() {
        super.goBack()
        binding.inputEditText.isEnabled = true
    }

    /**
     * Only canUserEnterReferId is checked here; every other error shows the submitted message.
     */
    override fun showPreRegisterError(response: PreRegisterResponse?, phone: String) {
        if (response?.data == null) return
        response.data!!.apply {
            when {
                canUserEnterReferId -> {
                    findNavController().navigate(
                        PreRegisterFragmentDirections.actionPreRegisterFragmentToReferIdFragment(
                            phone, response

                        )
                    )
                }
                else -> {
                    showMessage(
                        getString(
                            R.string.you_are_submited
                        )
                    )
                }
            }
        }
    }

    override fun showPhoneError(phone: String) {
        // Defers navigation to the view's message queue, so it runs after the current callback
        // returns. requireView throws if the fragment has no view.
        requireView().post {
            navigateToVerify(phone)
        }
    }

    fun setupListeners() {
        val binding = binding
        binding.cancelButton.setOnClickListener { onPreRegisterClicked(binding) }
        binding.saveButton.setOnClickListener { onPreRegisterAndVerifyClicked(binding) }
        binding.descriptionText.setOnSpanClickListener {
            // Opens the terms page when the span in the description is tapped.
            openUrl("https://app-host.example/terms", true)
        }
        binding.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                (requireActivity() as AuthActivity).pendingTitle = s.toString()
                // A complete phone number has 11 digits
                binding.saveButton.isEnabled = binding.inputEditText.text.length == 11
                // Both buttons are enabled only at exactly 11 characters, so 10 or 12 disable
                // them.
                binding.cancelButton.isEnabled = binding.inputEditText.text.length == 11
                // Reaching 11 characters shows the success state, the container and the secondary
                // color. Dropping below 11 again does not undo any of these.
                if (binding.inputEditText.text.length == 11) {
                    showSuccess()
                    binding.firstContainer.show()
                    binding.descriptionText.textColor = ContextCompat.getColor(
                            requireContext(),
                            R.color.text_secondary
                        )
                }
            }
        })
    }

    override fun setupViews(view: View) {
        val binding = binding
        mPresenter.attachView(this)
        setupListeners()
        // setupListeners runs first, so setting the restored text fires afterTextChanged and
        // recomputes the buttons for it.
        binding.inputEditText.setText((requireActivity() as AuthActivity).pendingTitle)
        binding.inputEditText.setHint(getString(R.string.type_phone_title))
        binding.inputEditText.setEditorActionListener {
            binding.firstContainer.show()
            binding.descriptionText.textColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.text_secondary
                )

        }
        // Focus changes switch the description to the primary color; the editor action and the
        // 11-character path switch it back to secondary.
        binding.inputEditText.setOnFocusChangeListener {
            binding.descriptionText.textColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.primary
                )
        }
        KeyboardVisibilityEvent.setEventListener(requireActivity()) {
            try {
                // The container is hidden while the keyboard is open, and any exception from the
                // view is dropped.
                binding.firstContainer.setVisibleOrGone(!it)
            } catch (e: Exception) {
            }
        }
    }

    @Suppress("EmptyFunctionBlock")
    override fun onStop() {
        super.onStop()
    }

    /**
     * Injected presenter that sends its results back through the PreRegisterView methods.
     */
    @Inject
    lateinit var mPresenter: RegisterView<PreRegisterView>

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: EditTextFormBinding

    override fun onDestroy() {
        // Detaches before super so the presenter stops calling back into a fragment that is being
        // destroyed.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment returns it for the framework to
        // attach.
        binding = EditTextFormBinding.inflate(inflater, container, false)
        return binding.root
    }
}
