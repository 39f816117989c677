/*
 * Hosts the identity verification navigation graph under a custom toolbar. The activity is
 * attached to the presenter from onCreate until onDestroy. Setup asks the presenter to load the
 * verification guide and then looks up the nav controller. The back handling depends on that nav
 * controller being set.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.identity.VerificationListener
import app.verification2.IdentityVerificationPresenter
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import app.util.getPrimaryColor
import javax.inject.Inject

@AndroidEntryPoint
class IdentityVerificationActivity : Hilt_IdentityVerificationActivity(), VerificationListener {

    @Inject
    lateinit var mPresenter: IdentityVerificationPresenter<VerificationListener>

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_verification_activity)
        // Attaching before setupToolbar means the presenter already has its view when
        // loadVerificationGuide is called.
        mPresenter.attachView(this@IdentityVerificationActivity)
        setupToolbar()
    }

    fun setupToolbar() {
        this@IdentityVerificationActivity.findViewById<CustomToolbar>(R.id.mToolbar)!!.apply {
            setIcon(R.drawable.ic_chevron_right)
            setTitle(getString(R.string.authentication))
            setBackgroundColor(this@IdentityVerificationActivity.getPrimaryColor())
            // The anonymous listener overrides nothing, so clicks on the action icon get the
            // interface's default behaviour.
            setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        }
        mPresenter.loadVerificationGuide()
        // onBackPressed reads this lateinit field, so a back press before this line runs would
        // throw.
        this@IdentityVerificationActivity.navController = this@IdentityVerificationActivity.findNavController(R.id.nav_host_fragment)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * The code is sent from the verification form screen, which shows the phone; this screen only
     * loads the guide, so it has nothing to fill in here.
     */
    override fun sendVerificationCode(userPhone: String) {}

    override fun onBackPressed() {
        // On the identityVerificationFragment destination, back closes the whole activity; on any
        // other destination, back goes one step up the graph.
        if (navController.currentDestination?.id == R.id.identityVerificationFragment) {
            this@IdentityVerificationActivity.finish()
        } else {
            navController.popBackStack()
        }
    }

    companion object
}
