/*
 * Collects first and last name, national ID, mobile number, IBAN without its "IR" prefix and a
 * cropped square picture, and passes them on to the identity verification screen. setupViews
 * attaches the presenter and prefills the fields, first from the navigation argument and then from
 * the last submitted request. It then wires the clicks and asks the presenter for user data. Each
 * text change and picture update runs isFormValid again to set the continue button. A picked
 * picture returns through onActivityResult into photoUri, and continuing stores the entries in
 * request before navigating.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.markup.MarkupResponse
import app.navigation.identity.VerificationListener
import app.navigation.identity.IdentityVerificationFormFragmentArgs
import app.navigation.identity.IdentityVerificationFormFragmentDirections
import app.util.AppHelpers
import app.util.loadSmallRoundedImage
import app.util.loadUriRounded
import app.verification2.IdentityVerificationView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_identity_verification_form.*

@AndroidEntryPoint
class IdentityVerificationFormFragment :
    Hilt_IdentityVerificationFormFragment(),
    VerificationListener,
    TextWatcher {

    // Attached to this fragment at the start of setupViews, before loadVerificationGuide or
    // showUserData is called on it; it answers through overridden callbacks such as showMarkups
    // and sendVerificationCode.
    @Inject
    lateinit var mPresenter: IdentityVerificationView<VerificationListener>

    companion object {
        // Shared by the camera capture intent and the camera permission request.
        const val CAMERA_REQUEST_CODE = 10002
    }

    // Set on each continue click; it is a fragment field, not a view, so a later setupViews on the
    // same instance reapplies it over the navigation-argument prefill.
    private var request: IdentityVerificationRequest? = null
    // Null until a cropped picture is picked; isFormValid requires it unless the helper explicitly
    // says no file is needed.
    private var photoUri: Uri? = null
    private val navArgs: IdentityVerificationFormFragmentArgs by navArgs()
    // Filled by showMarkups so later span clicks skip reloading the guide.
    private var markups: ArrayList<MarkupResponse.MarkupItem> = arrayListOf()
    private var phone = ""

    // The crop result returns to this fragment's onActivityResult under
    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
    private fun onSelectImageClick(view: View?) {
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
            .setAspectRatio(1, 1)
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .start(requireContext(), this@IdentityVerificationFormFragment)
    }

    // Keeps the entries so a returning view can be refilled; pictureUri stays null when no picture
    // was chosen.
    private fun onContinueClick(view: View?) {
        request = IdentityVerificationRequest(
            firstName = edtName.text,
            lastName = edtLastName.text,
            nationalId = edtNationalId.text,
            phone = edtPhoneNumber.text,
            iban = edtShebaNumber.text,
            pictureUri = photoUri?.toString()
        )
        // The next screen gets a response built here and marked success; the IBAN regains its
        // prefix, e.g. field 123 becomes IR123, matching the two characters setupViews strips, and
        // file falls back to "" while uri stays null without a picture.
        findNavController().navigate(
            IdentityVerificationFormFragmentDirections.toIdentityVerification(
                IdentityVerificationResponse(
                    success = true,
                    data = IdentityVerificationResponse.Data(
                        IdentityVerificationResponse.IdentityVerification(
                            IdentityVerificationResponse.Bank(
                                iban = "IR${edtShebaNumber.text}"
                            ),
                            firstName = edtName.text,
                            lastName = edtLastName.text,
                            nationalId = edtNationalId.text,
                            phone = edtPhoneNumber.text,
                            file = photoUri?.toString() ?: "",
                            uri = photoUri?.toString()
                        )
                    )
                )
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_identity_verification_form, container, false)
    }

    override fun setupViews(view: View) {
        mPresenter.attachView(this@IdentityVerificationFormFragment)

        edtName.addTextWatcher(this)
        edtLastName.addTextWatcher(this)
        edtNationalId.addTextWatcher(this)
        edtPhoneNumber.addTextWatcher(this)
        edtShebaNumber.addTextWatcher(this)

        navArgs.identityVerificationResponse.data?.identityVerification?.let {
            edtName.text = it.firstName
            edtLastName.text = it.lastName
            edtNationalId.text = it.nationalId
            edtPhoneNumber.text = it.phone
            // the stored IBAN carries the "IR" prefix, the field holds only the rest
            edtShebaNumber.text = try {
                // An IBAN shorter than two characters, e.g. "I", makes removeRange throw and the
                // catch leaves the field empty; a null bank or iban also gives "".
                it.bank?.iban?.removeRange(0, 2)?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
            // Only a remote URL is passed, so photoUri is not set by this prefill.
            updatePicture(url = it.file)
        }

        // Runs after the navigation prefill so the user's last submitted entries win; this IBAN
        // already lacks the prefix.
        request?.let {
            edtName.text = it.firstName
            edtLastName.text = it.lastName
            edtNationalId.text = it.nationalId
            edtPhoneNumber.text = it.phone
            edtShebaNumber.text = it.iban
            it.pictureUri?.let { str -> Uri.parse(str) }?.let { uri ->
                updatePicture(uri)
            }
        }

        selectImageFrame.setOnClickListener {
            onSelectImageClick(
                it
            )
        }
        // The first click asks the presenter for the guide; once showMarkups has cached items,
        // later clicks show them directly.
        imageDescription.setOnSpanClickListener {
            if (markups.isEmpty()) {
                mPresenter.loadVerificationGuide()
            } else {
                showMarkups(markups)
            }
        }
        btnContinue.setOnClickListener { onContinueClick(it) }
        context?.getString(R.string.national_code_help)?.let {
            edtNationalId.setBottomTextViewText(it)
        }
        context?.getString(R.string.sheba_number_help)?.let {
            edtShebaNumber.setBottomTextViewText(it)
        }

        // Called after all prefilling, so data the presenter sends back, such as through
        // sendVerificationCode, lands over the prefill.
        mPresenter.showUserData()
    }

    // All checks must pass in order; e.g. a 9-character national ID returns false whatever the
    // other fields hold.
    private fun isFormValid(): Boolean {
        return if (edtName.text?.isNotEmpty() == true && edtLastName.text?.isNotEmpty() == true) {
            if (edtNationalId.text?.isNotEmpty() == true && edtNationalId.text?.length == 10) {
                if (AppHelpers.isValidMobile(edtPhoneNumber.text) && AppHelpers.isValidSheba("IR${edtShebaNumber.text}")) {
                    // A null helper or fileNeeded counts as needing a file, and a picture shown
                    // only from a remote URL leaves photoUri null.
                    photoUri != null || navArgs.identityVerificationResponse.data?.helper?.fileNeeded == false
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        if (markups != null) {
            // Caching here is what lets the span click skip the presenter next time.
            this.markups = markups
            MarkupBottomSheet(requireContext())
                .setTitle(getString(R.string.picturing_guide))
                .setButtonTitle(getString(R.string.ok))
                .setDataList(markups)
                .show()
        }
    }

    // Every watched field ends here, so the button follows full-form validation and can be
    // disabled as well as enabled.
    override fun afterTextChanged(s: Editable?) {
        btnContinue.isEnabled = isFormValid()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onDestroyView() {
        mPresenter.hideProgress()
        super.onDestroyView()
    }

    // Without the permission it requests it under the same code, and onRequestPermissionsResult
    // calls back here to check again.
    private fun openCamera() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                CAMERA_REQUEST_CODE
            )
        } else {
            requestPermissionsCompat(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        }
    }

    // Only crop results are handled; on success the cropped uri becomes photoUri and the button is
    // recomputed, which can also disable it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    photoUri = result.uri
                    updatePicture(photoUri)
                    btnContinue.isEnabled = isFormValid()
                }

                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    result.error
                }
            }
        }
    }

    // A Uri wins over a URL when both are given; with uri null and url "" neither the icon nor the
    // picture changes.
    private fun updatePicture(uri: Uri? = null, url: String? = null) {
        if (uri != null || !url.isNullOrEmpty()) {
            ivEditPicture.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_edit))
        }

        // A Uri argument sets photoUri again just below, so only URL-only calls leave it null
        // after this.
        if (navArgs.identityVerificationResponse.data?.helper?.fileNeeded == false) {
            photoUri = null
        }

        (if (uri != null) uri else url)?.let { res ->
            if (res is String && res.isNotEmpty()) {
                ivDocumnet.loadSmallRoundedImage(res)
            }
            if (res is Uri) {
                photoUri = res
                ivDocumnet.loadUriRounded(res)
            }
        }
        // Only ever enables; disabling is left to afterTextChanged and onActivityResult.
        if (isFormValid()) {
            btnContinue.isEnabled = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks only the first permission's name, not its grant result; openCamera checks the
        // permission itself.
        if (requestCode == CAMERA_REQUEST_CODE && permissions.isNotEmpty()) {
            if (permissions[0] == Manifest.permission.CAMERA) {
                openCamera()
            }
        }
    }

    // Replaces any prefilled phone with the value from this callback, then calls refreshState on
    // the field.
    override fun sendVerificationCode(userPhone: String) {
        edtPhoneNumber.text = userPhone
        edtPhoneNumber.refreshState()
    }
}
