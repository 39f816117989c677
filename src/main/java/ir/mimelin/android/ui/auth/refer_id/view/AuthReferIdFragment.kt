/*
 * Collects an optional or required referral ID during sign-up and passes it to the injected
 * presenter together with the phone number from the navigation arguments. setupViews attaches the
 * fragment to the presenter, may prefill and lock the field from the pre-registration response,
 * and then wires the buttons and the text watcher. When the presenter calls back through
 * showPhoneNumber, the fragment moves on to the verify screen.
 */
package ir.mimelin.android.ui.auth.refer_id.view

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

import ir.mimelin.android.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_auth_refer_id.*

import app.feature.phone.AuthReferIdFragmentArgs
import app.feature.phone.AuthReferIdFragmentDirections
import app.feature.phone.PhoneNumberView
import app.referral.ReferralView

@AndroidEntryPoint
class AuthReferIdFragment : Hilt_AuthReferIdFragment(), PhoneNumberView {
    val args by navArgs<AuthReferIdFragmentArgs>()

    @Inject
    lateinit var mPresenter: ReferralView<PhoneNumberView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_auth_refer_id, container, false)
    }

    override fun setupViews(view: View) {
        mPresenter.attachView(this)

        args.preRegisterResponse?.data?.let {
            val required = it.isReferIdRequired
            val mandatoryID = it.mandatoryReferId

            // An empty mandatory ID leaves the field editable. A non-empty one is shown and the
            // field is disabled, so the user cannot change it.
            if (mandatoryID.isNotEmpty()) {
                edtReferId.text = mandatoryID
                edtReferId.isEnabled = false
            }
        }

        edtReferId.hint = getString(R.string.common_optional_reference_id)
        edtReferId.imeOption = EditorInfo.IME_ACTION_DONE

        edtReferId.setEditorActionListener { hideKeyboard() }
        // Listeners are added after the prefill, so the watcher does not react to the prefilled
        // text set above.
        setupListeners()
    }

    fun setupListeners() {
        btnContinue.setOnClickListener(::onContinueClick)
        btnlater.setOnClickListener(::onSkipClick)
        edtReferId.addTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Continue is enabled only for more than four characters: "abcd" (4) disables it
                // and "abcde" (5) enables it.
                btnContinue.isEnabled = s.toString().length > 4
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroy() {
        // Progress is hidden before teardown so the presenter's progress state does not outlive
        // this screen.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun showPhoneNumber(phone: String) {
        // Navigation uses args.phone rather than the phone value passed in by the presenter.
        findNavController().navigate(
            AuthReferIdFragmentDirections.actionAuthReferIdFragmentToVerifyFragment(
                args.phone
            )
        )
    }

    private fun onContinueClick(v: View) {
        // A missing response or missing data counts as not required.
        val mandatoryReferId = args.preRegisterResponse?.data?.isReferIdRequired ?: false

        if (mandatoryReferId && edtReferId.text.isEmpty()) {
            showResWarning(R.string.error_ref_id_required)
            return
        }

        mPresenter.submitReferral(args.phone, edtReferId.text)
    }

    private fun onSkipClick(v: View) {
        // Skip sends whatever is in the field, even an empty string, without the required check
        // that Continue applies.
        mPresenter.submitReferral(args.phone, edtReferId.text)
    }

    companion object
}
