/*
 * Shows a password field for the phone number passed in navigation arguments and hands sign-in
 * work to an injected LoginContract presenter, which reports back through the LearnCallback
 * methods. The presenter is attached in onViewCreated and told to hide progress in onDestroyView.
 * User input flows through setupListeners: an empty check, then login or requestOtp with the
 * phone, and the password where needed, passed through toEnglishDigits. The callbacks open the
 * main screen, clear the field, or navigate to the reset-password screen with the same phone
 * number.
 */
package ir.mimelin.android.ui.auth.enter_password.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.learn.callback.EnterPasswordFragmentArgs
import app.learn.callback.EnterPasswordFragmentDirections
import app.learn.callback.LearnCallback
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import kotlinx.android.synthetic.main.fragment_enter_password.*
import app.auth.login.LoginContract
import app.util.setVisibleOrGone
import app.util.show
import app.util.toEnglishDigits
import javax.inject.Inject

@AndroidEntryPoint
class EnterPasswordFragment : Hilt_EnterPasswordFragment(), LearnCallback {

    /**
     * Attached to this fragment in onViewCreated; setupViews calls resetForm on it before wiring
     * the keyboard listener.
     */
    @Inject
    lateinit var presenter: LoginContract<LearnCallback>
    /**
     * Resolved from the fragment's arguments on first access; phoneNumber is the only field read
     * here.
     */
    val args by navArgs<EnterPasswordFragmentArgs>()

    /**
     * Casts the host to AuthActivity, so any other host activity throws ClassCastException here.
     */
    override fun onRetry() {
        (requireActivity() as AuthActivity).openMainScreen()
    }

    override fun onClose() {
        // Setting empty text also fires the text watcher, which turns btnSubmit off again.
        edtPassword.setText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.hideProgress()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_enter_password, container,
        false
    )

    override fun setupViews(view: View) {

        setupListeners()
        presenter.resetForm()
        edtPassword.hint = getString(R.string.enter_password)

        KeyboardVisibilityEvent.setEventListener(
            activity = requireActivity(),
            listener = KeyboardVisibilityEventListener { isOpen: Boolean ->
                try {
                    // Hides the password image while the keyboard is open and shows it when it
                    // closes; any exception from the view is swallowed so a keyboard event cannot
                    // crash the screen.
                    ivPassWord.setVisibleOrGone(!isOpen)
                } catch (ignored: Exception) {
                }

            }
        )
        // Focus changes need no handling here
        edtPassword.setOnFocusChangeListener { }
        edtPassword.setImeOption(EditorInfo.IME_ACTION_DONE)
        // Pressing Done shows the image straight away instead of waiting for the keyboard
        // listener.
        edtPassword.setEditorActionListener {
            ivPassWord.show()
        }
    }

    fun setupListeners() {
        btnSubmit.setOnClickListener {
            // An empty field sets the required-field error and skips the presenter call entirely.
            if (edtPassword.text.isEmpty()) {
                edtPassword.error =
                    getString(R.string.this_feild_required)
                return@setOnClickListener
            }
            presenter.login(
                phone = args.phoneNumber.toEnglishDigits(),
                password = edtPassword.text.toString()
                    .toEnglishDigits()
            )
        }

        edtPassword.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as blank, so a password of three spaces leaves the
                // button disabled; the safe call tolerates btnSubmit being null.
                btnSubmit?.isEnabled =
                    edtPassword.text.isNotBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        btnForgotPassword.setOnClickListener {
            // Sends only the phone; moving to the reset screen happens in onPhoneClick, not here.
            presenter.requestOtp(phone = args.phoneNumber.toEnglishDigits())
        }
    }

    override fun onPhoneClick(phone: String) {
        // Ignores the phone parameter and forwards args.phoneNumber unchanged, without
        // toEnglishDigits.
        findNavController().navigate(
            EnterPasswordFragmentDirections.actionEnterPasswordFragmentToResetPassFragment(
                args.phoneNumber
            )
        )
    }

    companion object
}
