/*
 * Shows a user account screen with three rows that each open another screen, under a toolbar drawn
 * in the primary color. onCreate inflates the layout, attaches the injected presenter, and then
 * calls initToolbar, which wires the toolbar and rows and ends with the presenter's resetForm.
 * onDestroy detaches the presenter before the base teardown. The identity verification row can
 * show a left-side notice, which the launching intent turns on and a tap on that row clears.
 */
package ir.mimelin.android.ui.profile.tabs.others.user_account.view

import android.os.Bundle
import android.view.View

import ir.mimelin.android.R
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.widget.CustomToolbar

import app.presenter2.ScreenPresenter
import intent.IntentFactory
import kotlinx.android.synthetic.main.activity_user_account.*
import app.util.getPrimaryColor
import javax.inject.Inject

class UserAccountActivity : Hilt_UserAccountActivity() {

    /**
     * Hilt injects this before onCreate runs, and this activity calls it only between onAttach in
     * onCreate and onDetach in onDestroy.
     */
    @Inject lateinit var mPresenter: ScreenPresenter<Any>

    private fun onEditUserInfoClick(view: View) {
        startActivity(IntentFactory.createIntent(this, EditUserInfoActivity::class.java))
    }

    private fun onReferIdClick(view: View) {
        startActivity(IntentFactory.createIntent(this, IdentifierCodeActivity::class.java))
    }

    private fun onIdentityVerificationClick(view: View) {
        // The notice is hidden before leaving, so it is no longer shown when the user comes back
        // to this same activity instance.
        livIdentityVerificaion.hideLeftText()
        startActivity(IntentFactory.createIntent(this, IdentityVerificationActivity::class.java))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_account)
        // Attach before initToolbar, because initToolbar ends by calling resetForm on the
        // presenter.
        mPresenter.onAttach(this)
        initToolbar()
        // Show the identity badge text when the caller asked for it
        if (intent != null && intent.hasExtra("IDENTITY_BADGE")) {
            // The key must be present and its value must be true, so an extra set to false leaves
            // the notice hidden.
            if (intent?.getBooleanExtra("IDENTITY_BADGE", false) == true) {
                livIdentityVerificaion.showLeftText(getString(R.string.identity_verification_id_required))
            }
        }
    }

    fun initToolbar() {
        mToolbar.setIcon(R.drawable.ic_arrow_back_gray)
        mToolbar.setTitle(getString(R.string.label_user_account))
        mToolbar.setBackgroundColor(getPrimaryColor(this))
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onActionClick() {
            }
        })

        livEditUserInfo.setOnClickListener { onEditUserInfoClick(it) }
        livReferId.setOnClickListener { onReferIdClick(it) }
        livIdentityVerificaion.setOnClickListener { onIdentityVerificationClick(it) }

        mPresenter.resetForm()
    }

    public override fun onDestroy() {
        // The presenter is detached before the base class tears down the activity, which pairs it
        // with the onAttach call in onCreate.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
