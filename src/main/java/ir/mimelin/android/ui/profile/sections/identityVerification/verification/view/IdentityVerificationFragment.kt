/*
 * Shows identity data that arrived in the navigation arguments so the user can confirm it, and
 * loads the user's picture with Coil. The data is sent back to the presenter unchanged. The submit
 * button is enabled only while the terms checkbox is checked. The presenter is attached in
 * setupViews and detached in onDestroyView. When the presenter reports a non-null response, the
 * fragment navigates to the result screen and passes that response along.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.widget.SpannableTextView
import app.identity2.IdentityVerificationView
import verification.IdentityVerificationFragmentArgs
import verification.IdentityVerificationFragmentDirections
import app.verification.IdentityVerificationCallback
import javax.inject.Inject

@AndroidEntryPoint
class IdentityVerificationFragment : Hilt_IdentityVerificationFragment(), IdentityVerificationCallback {

    @Inject
    lateinit var mPresenter: IdentityVerificationView<IdentityVerificationCallback>

    val navArgs: IdentityVerificationFragmentArgs by navArgs()

    /**
     * The views are found through requireView rather than v, which throws unless the fragment's
     * view has already been created by onCreateView.
     */
    override fun setupViews(v: View) {
        mPresenter.attachView(this@IdentityVerificationFragment)

        this@IdentityVerificationFragment.requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.setOnClickListener(::onSubmitClicked)
        this@IdentityVerificationFragment.requireView().findViewById<MaterialButton>(R.id.btnEdit)!!.setOnClickListener(::onCancelClicked)
        this@IdentityVerificationFragment.requireView().findViewById<AppCompatCheckBox>(R.id.cbTerms)!!.setOnCheckedChangeListener(::onTermsCheckedChanged)
        this@IdentityVerificationFragment.requireView().findViewById<SpannableTextView>(R.id.tvTerms)!!.setOnSpanClickListener { openUrl("https://app.example/terms", true) }

        // When the response has no data or no identityVerification, the text fields keep their
        // layout defaults and the terms text is never set.
        navArgs.identityVerificationResponse.data?.identityVerification?.let { identityVerification ->
            this@IdentityVerificationFragment.requireView().findViewById<TextView>(R.id.txtName)!!.text = identityVerification.firstName + " " + identityVerification.lastName
            this@IdentityVerificationFragment.requireView().findViewById<TextView>(R.id.txtNationalId)!!.text = identityVerification.nationalId
            // A null bank or IBAN passes null to setText, which leaves the field empty.
            this@IdentityVerificationFragment.requireView().findViewById<TextView>(R.id.txtSheba)!!.apply { text = identityVerification.bank?.iban }
            this@IdentityVerificationFragment.requireView().findViewById<TextView>(R.id.txtPhone)!!.text = identityVerification.phone
            val terms = this@IdentityVerificationFragment.requireContext().getString(R.string.identity_accept_terms)
            this@IdentityVerificationFragment.requireView().findViewById<SpannableTextView>(R.id.tvTerms)!!.setMainText(terms)

            identityVerification.uri?.let { uri ->
                this@IdentityVerificationFragment.requireView().findViewById<ImageView>(R.id.imgPicture)!!.apply {
                    // Coil's shared loader runs the request asynchronously and shows the
                    // placeholder until the picture arrives or the load ends.
                    val imageLoader = Coil.imageLoader(context)
                    val request = ImageRequest.Builder(context).apply {
                        placeholder(R.drawable.ic_placeholder_image)
                    }.data(uri).target(this).build()
                    imageLoader.enqueue(request)
                }
            }
        }
    }

    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    private fun onSubmitClicked(v: View) {
        // The request is rebuilt from the navigation arguments, not from the views, so it matches
        // exactly what was shown. For example, a missing bank gives iban "", and every other
        // missing string also becomes "". The picture uri stays null when it is absent.
        val identityVerification = navArgs.identityVerificationResponse.data?.identityVerification
        val result = IdentityVerificationRequest(
            firstName = identityVerification?.firstName.orEmpty(),
            lastName = identityVerification?.lastName.orEmpty(),
            nationalId = identityVerification?.nationalId.orEmpty(),
            iban = identityVerification?.bank?.iban.orEmpty(),
            phone = identityVerification?.phone.orEmpty(),
            userDescription = identityVerification?.userDescription.orEmpty(),
            pictureUri = identityVerification?.uri
        )
        // The outcome comes back through onVerificationResult.
        mPresenter.submitIdentityVerification(
            verificationRequest = result
        )
    }

    private fun onCancelClicked(v: View) {
        // Cancel only goes back one screen and sends nothing to the presenter.
        this@IdentityVerificationFragment.findNavController().popBackStack()
    }

    private fun onTermsCheckedChanged(cb: CompoundButton, checked: Boolean) {
        // Unchecking the box disables submit again, so the button's state always follows the box;
        // its state before the first change comes from the layout.
        this@IdentityVerificationFragment.requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.isEnabled = checked
    }

    override fun onVerificationResult(result: IdentityVerificationResponse?) {
        // A null response leaves the user on this screen with no navigation and no message.
        if (result != null) {
            val action = IdentityVerificationFragmentDirections.actionToResult(result)
            this@IdentityVerificationFragment.findNavController().navigate(action)
        }
    }

    /**
     * The container supplies layout parameters only, and the fragment attaches the view itself, so
     * attachToRoot is false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_identity_verification,
            container,
            false
        )
    }

    companion object
}
