/*
 * Hosts the authentication navigation graph inside an AuthView and adjusts that view's toolbar as
 * destinations change. onCreate builds the view, restores or adds the NavHostFragment in its
 * container, and attaches the presenter depending on the launch intent. The destination listener
 * sets the toolbar's visibility, title, icon and back action for each screen. openMainScreen hands
 * off to MainActivity and closes this activity.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.NavHostFragment

import ui.contract.ViewContract
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals
import ir.mimelin.android.R
import ir.mimelin.android.service.WidgetQuickAccessUpdateService
import ir.mimelin.android.ui.main.view.MainActivity
import javax.inject.Inject
import app.sheet2.SheetView

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity(), ViewContract {
    private lateinit var mView: AuthView

    private lateinit var authNavHost: NavHostFragment

    @Inject
    lateinit var mPresenter: SheetView<ViewContract>

    var pendingTitle: String = ""
    val isAnimated = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mView = AuthView(this)
        setContentView(mView)

        // After recreation the FragmentManager restores the NavHostFragment itself, so it is
        // looked up by the container's fixed id instead of adding a second one. A null result or a
        // failed cast falls through to creating a new host.
        authNavHost = savedInstanceState?.let {
            supportFragmentManager.findFragmentById(mView.mContainer.id) as? NavHostFragment
        } ?: NavHostFragment.create(R.navigation.auth_navigation).also {
            supportFragmentManager.beginTransaction()
                .add(mView.mContainer.id, it)
                .commit()
        }

        // commit() runs asynchronously, so reading navController is deferred to a posted runnable
        // that runs after the transaction.
        mView.post { setupNavigationListener() }

        // Because a true boolean implies the extra exists, the presenter is attached only when the
        // intent is null or lacks the EXTRA_OPEN_FROM_MAIN_ACTIVITY key entirely. An extra set to
        // false still skips attaching.
        if (intent == null || !(intent.hasExtra("EXTRA_OPEN_FROM_MAIN_ACTIVITY") || intent.getBooleanExtra(
                "EXTRA_OPEN_FROM_MAIN_ACTIVITY",
                false
            ))
        ) {
            mPresenter.attachView(this)
        }
    }

    private fun setupNavigationListener() {
        authNavHost.navController.addOnDestinationChangedListener { controller, destination, arguments ->
            mView.mToolbar.visibility =
                if (
                    destination.id == R.id.phoneNumberFragment ||
                    destination.id == R.id.welcomeFragment
                    ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            when (destination.id) {
                R.id.verifyFragment -> {
                    mView.setToolbarTitle(R.string.auth_toolbar_title)
                    // Back from verify pops everything above phoneNumberFragment and keeps that
                    // screen. No icon is set here, so the toolbar shows whichever icon was set
                    // last.
                    mView.setNavToolbarClickListener {
                        authNavHost.navController.popBackStack(R.id.phoneNumberFragment, false)
                    }
                }
                R.id.loginFragment -> {
                    mView.setToolbarTitle(R.string.auth_toolbar_title_login)
                    mView.setNavToolbarIcon(R.drawable.ic_arrow_left)
                    mView.setNavToolbarClickListener { authNavHost.navController.popBackStack() }
                }
                R.id.authReferIdFragment -> {
                    mView.setToolbarTitle(R.string.auth_get_reference_id)
                    mView.setNavToolbarIcon(R.drawable.ic_arrow_left)
                    mView.setNavToolbarClickListener { authNavHost.navController.popBackStack() }
                }
            }
        }

        mView.invalidate()
    }

    override fun openMainScreen() {
        // The sheet is marked visible before the hand-off to the main screen.
        mPresenter.setSheetVisible(true)
        // Signed in: the quick-access widget now lists this user's shortcuts.
        startService(Intent(this, WidgetQuickAccessUpdateService::class.java))
        // The launch intent's extras (or an empty Bundle when there are none) and its data URI are
        // forwarded with a fixed action string for MainActivity to handle.
        startActivity(
            AnkoInternals.createIntent(this, MainActivity::class.java, emptyArray())
                .setAction("action_shortcut_click")
                .putExtras(intent.extras ?: Bundle())
                .setData(intent.data)
        )
        // finish() removes the auth flow so Back from the main screen does not return to it.
        finish()
    }

    override fun onDestroy() {
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back pops inside the graph on every screen except phone number, where the default
        // activity behaviour runs. A null current destination also pops.
        if (authNavHost.navController.currentDestination?.id != R.id.phoneNumberFragment) {
            authNavHost.navController.popBackStack()
        } else
            super.onBackPressed()
    }

    companion object
}
