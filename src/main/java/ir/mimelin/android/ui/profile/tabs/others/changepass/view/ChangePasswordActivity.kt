/*
 * Lets the user change an existing password or, when none is set, create one after confirming an
 * SMS code. onCreate attaches the presenter, asks it for the password state, reads the HAS_PASS
 * extra (default true) to choose the mode, and then configures the toolbar and button for that
 * mode. In change mode, a submit calls changePassword. In set mode, the first submit requests a
 * code for the stored phone number. Once the presenter calls onConfirm, the code field appears and
 * a five-character code triggers setPassword. Finishing, whether by the back arrow or after
 * success, always returns RESULT_OK.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View

import app.contact.PhoneListener
import app.password.SetPasswordPresenter
import app.util.getPrimaryColor
import app.util.hide
import app.util.show

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import ir.mimelin.android.widget.CustomToolbar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_change_pass.*

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity(), PhoneListener {

    @Inject
    lateinit var mPresenter: SetPasswordPresenter<PhoneListener>

    companion object {
        const val MIN_PASSWORD_LENGTH: Int = 8
    }

    // Set to true only in onConfirm; it decides whether a set-mode submit requests a code or
    // submits one.
    private var isCodeSent = false
    // Empty until the presenter supplies it through showPhoneNumber; it is both the number the
    // code is sent to and the one passed to setPassword.
    private var phoneNumber: String = ""
    private var passwordIsSet: Boolean = true

    private fun finishWithResult() {
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onSubmitClicked(view: View) {
        // Checks run in this order: current password (change mode only), new password, repeat,
        // then equality. The first failure marks its field and stops.
        if (passwordIsSet && etCurrentPass.text.toString() == "") {
            etCurrentPass.setError(getString(R.string.this_feild_required))
            return
        }
        if (etNewPass.text.toString() == "") {
            etNewPass.setError(getString(R.string.this_feild_required))
            return
        }
        if (etNewPassRepeat.text.toString() == "") {
            etNewPassRepeat.setError(getString(R.string.this_feild_required))
            return
        }
        if (etNewPass.text.toString() != etNewPassRepeat.text.toString()) {
            etNewPassRepeat.setError(getString(R.string.passwords_not_match))
            return
        }
        if (passwordIsSet) {
            mPresenter.changePassword(etCurrentPass.text.toString(), etNewPass.text.toString())
        } else {
            if (!isCodeSent)
                mPresenter.sendVerificationCode(phoneNumber)
            else {
                if (etCode.text.length != 5) {
                    showResError(R.string.txt_enter_code)
                    return
                }
                mPresenter.setPassword(
                    SetPasswordRequest(
                        phoneNumber,
                        etCode.text,
                        etNewPass.text.toString()
                    )
                )
            }
        }
    }

    override fun onConfirm() {
        isCodeSent = true
        TransitionManager.beginDelayedTransition(root)
        llVerify.show()
        etCode.requestFocus()
        // Completing a five-character code submits it without a button tap; a completion of any
        // other length is ignored.
        etCode.setOnCompleteListener {
            if (etCode.text.length == 5)
                mPresenter.setPassword(SetPasswordRequest(phoneNumber, etCode.text, etNewPass.text.toString()))
        }
        btnSubmit.text = getString(R.string.str_finish_operation)
    }

    private fun setupToolbar() {
        mToolbar.setIcon(R.drawable.ic_back_arrow)
        mToolbar.setTitle(if (passwordIsSet) getString(R.string.str_change_code) else getString(R.string.set_password))
        mToolbar.setBackgroundColor(getPrimaryColor())

        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onActionClick() {
                finishWithResult()
            }
        })
        if (!passwordIsSet) {
            btnSubmit.text = getString(R.string.txt_register_help_me)
            llOldPass.hide()
        }

        btnSubmit.setOnClickListener { onSubmitClicked(it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass)
        mPresenter.attachView(this)
        mPresenter.loadPasswordState()
        // The extra is read only when present, so without it the screen stays in change mode.
        intent?.let {
            if (it.hasExtra("HAS_PASS"))
                passwordIsSet = it.getBooleanExtra("HAS_PASS", true)
        }
        setupToolbar()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onPasswordSet() {
        showSuccess()
        // Finishes half a second after showing success, with the same RESULT_OK as the back arrow.
        root.postDelayed({ finishWithResult() }, 500)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }
}
