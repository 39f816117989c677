/*
 * Picks the first screen for a launch: a string extra named "link" takes priority over the
 * intent's data URI, and both go to DeepLinkRouter. The activity finishes itself in every branch,
 * including after starting the splash screen.
 */
package ir.mimelin.android.ui.landing

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.DeepLinkRouter
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.splash.view.SplashActivity

/**
 * Routes the "link" extra or the intent data; without either it opens the splash screen.
 */
@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val csLink = intent.getStringExtra("link")

    if (csLink != null) {
      DeepLinkRouter.routeLink(csLink, this)
      finish()
    } else {
      var dpLink: Uri? = null
      // The local val shadows the activity property; the null check guards the platform-typed
      // value that getIntent() returns.
      val intent = intent
      if (intent != null) {
        dpLink = intent.data
      }

      if (dpLink != null) {
        DeepLinkRouter.routeLink(dpLink.toString(), this)
        finish()
      } else {
        startActivity(Intent(this, SplashActivity::class.java))
        finish()
      }
    }
  }
}
