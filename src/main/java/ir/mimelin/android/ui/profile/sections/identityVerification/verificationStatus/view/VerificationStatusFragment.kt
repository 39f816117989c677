/*
 * Shows the user's identity-verification state and sends them on to the form or start screens.
 * setupViews draws the data from the navigation arguments, then attaches to the presenter and
 * calls verifyIdentity. The presenter answers through onIdentityVerified, which replaces
 * identityData and redraws. identityData is the shared state: the visible layout, the edit button
 * and btnStart's destination all read it. Guide markups are loaded on the first "more info" tap
 * and cached for later taps.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authentication.AuthenticationView
import dagger.hilt.android.AndroidEntryPoint
import app.identity.IdentityVerificationListener
import app.identity.VerificationStatusFragmentArgs
import app.identity.VerificationStatusFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse.VerificationStatus
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verification_status.*
import app.markup.MarkupResponse
import app.util.hide
import app.util.show

@AndroidEntryPoint
class VerificationStatusFragment : Hilt_VerificationStatusFragment(), IdentityVerificationListener {

    @Inject
    lateinit var mPresenter: AuthenticationView<IdentityVerificationListener>

    /**
     * Null until set from the arguments or a reply. Null leads updateStatusUi to the
     * pre-verification layout and sends btnStart to the start screen.
     */
    private var identityData: IdentityVerificationResponse.Data? = null
    /**
     * Empty means the guide has not been loaded yet, so tvMoreInfo asks the presenter instead of
     * opening the sheet.
     */
    private var markups: ArrayList<MarkupResponse.MarkupItem> = ArrayList()
    private val navArgs: VerificationStatusFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_verification_status,
            container,
            false
        )
    }

    override fun setupViews(view: View) {
        // If reading the argument throws, identityData stays null and the screen opens in the
        // pre-verification state.
        identityData = try {
            navArgs.identityVerificationResponse.data
        } catch (e: Exception) {
            null
        }
        // The first pass shows the status from the arguments; onIdentityVerified shows the
        // server's status once verifyIdentity returns.
        updateStatusUi()
        // Attached before verifyIdentity so the reply can reach onIdentityVerified.
        mPresenter.attachView(this)
        refresh()
        mPresenter.verifyIdentity()
        mPresenter.resetState()

        btnContactSupport.setOnClickListener { openUrl("https://helpdesk.example/support", true) }
        // Both buttons wrap the current identityData in a new response. After onIdentityVerified
        // has run, the next screen gets the server's data rather than the arguments.
        btnEdit.setOnClickListener {
            findNavController().navigate(
                VerificationStatusFragmentDirections.actionVerificationStatusFragmentToIdentityVerificationFormFragment(
                    IdentityVerificationResponse(true, identityData)
                )
            )
        }
        btnStart.setOnClickListener {
            // Only editable data goes to the form. Everything else, including a null identityData,
            // goes to the start screen.
            if (identityData?.helper?.canBeEdited == true) {
                findNavController().navigate(
                    VerificationStatusFragmentDirections.actionVerificationStatusFragmentToIdentityVerificationFormFragment(
                        IdentityVerificationResponse(true, identityData)
                    )
                )
            } else {
                findNavController().navigate(
                    VerificationStatusFragmentDirections.actionVerificationStatusFragmentToIdentityVerificationFragment(
                        IdentityVerificationResponse(true, identityData)
                    )
                )
            }
        }
        tvMoreInfo.setOnClickListener {
            if (markups.isNotEmpty()) showMarkups(markups)
            else mPresenter.loadAuthenticationGuide()
        }
    }

    override fun onDestroyView() {
        // Detached here to match the attach in setupViews, while the views still exist.
        mPresenter.detachView()
        super.onDestroyView()
    }

    private fun updateStatusUi() {
        // Both layouts are hidden first because this runs again after each reply. Without this,
        // the earlier status's layout would stay visible.
        layoutVerificationStatus.hide()
        layoutPreVerification.hide()
        if (identityData?.helper?.canBeEdited == true) {
            btnEdit.show()
        }

        // The status is lowercased before lookup, and a missing status becomes an empty string. A
        // null result takes the pre-verification branch along with Unverified.
        val status = VerificationStatus.fromStatus(
            identityData?.identityVerification?.status?.lowercase() ?: ""
        )
        val desc = identityData?.identityVerification?.statusDescription ?: ""

        when (status) {
            null, VerificationStatus.Unverified -> {
                layoutPreVerification.show()
            }
            VerificationStatus.Verified -> {
                layoutVerificationStatus.show()
                showStatus(
                    R.drawable.ic_24_finish,
                    getString(R.string.label_verified),
                    desc,
                    R.color.color_success_5
                )
            }
            VerificationStatus.Verifying -> {
                layoutVerificationStatus.show()
                showStatus(
                    R.drawable.ic_24_loading,
                    getString(R.string.label_verifying),
                    desc,
                    R.color.grey_800
                )
            }
            // Reuses the rejected label and colour with a warning icon, but unlike Rejected it
            // does not show the support button.
            VerificationStatus.MissingDocuments -> {
                layoutVerificationStatus.show()
                showStatus(
                    R.drawable.ic_24_warning,
                    getString(R.string.label_rejected),
                    desc,
                    R.color.red_400
                )
            }
            VerificationStatus.Rejected -> {
                layoutVerificationStatus.show()
                showStatus(
                    R.drawable.ic_24_failure,
                    getString(R.string.label_rejected),
                    desc,
                    R.color.red_400
                )
                btnContactSupport.show()
            }
        }
    }

    private fun showStatus(
        @DrawableRes img: Int,
        description: String,
        subtitle: String,
        @ColorRes color: Int
    ) {
        // Only the header is tinted. For example, Verifying gives the loading icon, the verifying
        // label in grey_800, and the server's description beneath it.
        ivStatus.setImageResource(img)
        tvStatusHeader.text = description
        tvStatusSubTitle.text = subtitle
        tvStatusHeader.setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    override fun onIdentityVerified(result: IdentityVerificationResponse?) {
        // A null result clears identityData, so the screen falls back to the pre-verification
        // layout.
        identityData = result?.data
        updateStatusUi()
    }

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        if (markups != null) {
            // Cached so later taps on tvMoreInfo open the sheet without another load.
            this.markups = markups
            MarkupBottomSheet(requireContext())
                .setTitle(getString(R.string.identity_verification_title))
                .setButtonTitle(getString(R.string.ok))
                .setDataList(markups).show()
        }
    }

    companion object
}
