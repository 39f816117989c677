/*
 * Hosts the charity navigation graph in one full-screen container built in code, and attaches this
 * activity as the presenter's view and the view model's navigator. A fresh start commits a nav
 * host after layout, and a recreated activity reuses the restored one. Either way, a destination
 * listener then sets the status bar on each navigation.
 */
package ir.mimelin.android.ui.vitrin.charities.baseActivity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import app.util.setLightStatusBar
import app.util.setStatusBarColor
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ui.base.viewmodel.BaseNavigator
import org.jetbrains.anko.ctx
import org.jetbrains.anko.linearLayout
import presenter.MobileNetPresenter

@AndroidEntryPoint
class BaseCharityActivity : Hilt_BaseCharityActivity(), BaseNavigator {

  val viewModel by viewModels<CharityViewModel>()
  lateinit var mPresenter: MobileNetPresenter
  lateinit var fragmentContainerView: FragmentContainerView

  /**
   * Prefers the host restored as the primary navigation fragment, so recreation reuses it; a new
   * host from the charity graph is made only when none exists.
   */
  private val navHostFragment by lazy {
    (supportFragmentManager.primaryNavigationFragment as? NavHostFragment)
        ?: NavHostFragment.create(R.navigation.charity_navigation)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setPresenter(mPresenter)
    mPresenter.attachView(this)
    viewModel.attachNavigator(this)

    fragmentContainerView = FragmentContainerView(ctx).apply {
      // A fixed id: the replace transaction, and the nav host restored when the activity is
      // recreated, target the container by id.
      id = R.id.fragmentContainer
    }
    setContentView(linearLayout {
      addView(
          fragmentContainerView,
          LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
      )
    })
    // Only a fresh start commits the host, because after recreation the fragment manager has
    // already restored it into the container.
    if (savedInstanceState == null) {
      fragmentContainerView.post { attachNavHost() }
    } else {
      fragmentContainerView.post { registerDestinationListener() }
    }
  }

  private fun attachNavHost() {
    supportFragmentManager
        .beginTransaction()
        .replace(fragmentContainerView.id, navHostFragment)
        .setPrimaryNavigationFragment(navHostFragment)
        .commit()

    // Posted because commit is asynchronous, and navController is unavailable until the host
    // fragment has been created.
    fragmentContainerView.post {
      registerDestinationListener()
    }
  }

  private fun registerDestinationListener() {
    navHostFragment
        .navController
        .addOnDestinationChangedListener { _, destination, arguments ->
          setLightStatusBar(false)
          setStatusBarColor(ContextCompat.getColor(ctx, R.color.gray_pressed))

          when (destination.id) {
            R.id.charityFragment -> {
              try {
                arguments?.getString("primaryDarkColor")?.let {
                  // The argument holds a color int as a decimal string, e.g. "-16777216" gives
                  // opaque black.
                  val color = it.toInt()
                  setLightStatusBar(true)
                  setStatusBarColor(color)
                }
              } catch (ex: Exception) {
                // a color argument that is not a number leaves the default status bar
              }
            }
          }
        }
  }
}
