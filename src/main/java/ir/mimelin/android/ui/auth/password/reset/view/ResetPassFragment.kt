/*
 * Lets the user enter a verification code and a new password for the phone number from navigation
 * arguments, then sends them to an injected VerifyCodeView<ResetPassView> presenter. The phone is
 * copied into a field in onCreate so setupViews can format the explanation text and the submit
 * handler can send it. Both inputs feed updateSubmitEnabled, and btnSubmit passes code, password
 * and phone to verifyCode. onSignedIn is the callback that leaves the screen.
 */
package ir.mimelin.android.ui.auth.password.reset.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import kotlinx.android.synthetic.main.fragment_reset_password.*
import auth.password.reset.ResetPassFragmentArgs
import auth.password.reset.ResetPassView
import app.util.Logger
import auth.VerifyCodeView
import javax.inject.Inject

@AndroidEntryPoint
class ResetPassFragment : Hilt_ResetPassFragment(),
    ResetPassView {

    @Inject
    lateinit var presenter: VerifyCodeView<ResetPassView>
    val args by navArgs<ResetPassFragmentArgs>()

    /**
     * Empty until onCreate; onCreate runs before the view exists, so by the time views are set up
     * it holds args.phoneNumber.
     */
    private var phone = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_reset_password, container, false)

    override fun setupViews(view: View) {
        tvExplains
            .setMainText(getString(R.string.reset_pass_explain, phone))
        setupListeners()
        presenter.resetForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone = args.phoneNumber
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.hideProgress()
        super.onDestroyView()
    }

    /**
     * Submit needs both a non-empty password and a non-empty code; it is updated on password
     * changes and when the code is completed.
     */
    private fun updateSubmitEnabled() {
        btnSubmit.isEnabled =
            etPassword.text.toString().isNotEmpty() && etCode.text.isNotEmpty()
    }

    fun setupListeners() {
        // When the code is complete, submit is re-evaluated and focus moves to the password field,
        // which may still be empty.
        etCode.setOnCompleteListener {
            updateSubmitEnabled()
            etPassword.requestFocus()
        }

        etPassword.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        btnSubmit.setOnClickListener {
            // No input check here, as enabling is left to updateSubmitEnabled; etCode.text is
            // passed as it is while the password is converted to a String.
            presenter.verifyCode(
                etCode.text,
                etPassword.text.toString(), phone
            )
        }
    }

    override fun onSignedIn() {
        // When the activity is animated the main screen opens; otherwise the whole AuthActivity
        // is finished.
        if ((baseActivity() as AuthActivity).isAnimated) {
            (requireActivity() as AuthActivity).openMainScreen()
        } else {
            Logger.logDebug("LoginFragment , finishing current AuthActivity")
            (baseActivity() as AuthActivity).finish()
        }
    }

    companion object

}
