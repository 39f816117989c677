/*
 * Shows a splash screen built in code, a centred animation with a version label at the bottom, and
 * moves on when the animation ends. The activity attaches to an injected presenter in onCreate and
 * detaches in onDestroy; the animation-end listener calls the presenter's navigateNext. The
 * ScreenView callbacks launch onboarding, AuthActivity or MainActivity, and the splash also
 * finishes whenever it stops.
 */
package ir.mimelin.android.ui.splash.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.injection.splash.ScreenView
import app.startup.StartupView
import app.util.FontProvider
import app.util.Logger
import app.util.getContextColor
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import javax.inject.Inject
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.intentFor
import splitties.dimensions.dip
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(),
    ScreenView {

    @Inject
    lateinit var mPresenter: StartupView<ScreenView>

    @Inject
    lateinit var gson: Gson

    companion object {

        /**
         * Registers an end listener that asks the presenter to navigate, then starts playback;
         * only the end event is acted on.
         */
        fun playSplashAnimation(lottieView: LottieAnimationView, activity: SplashActivity) {
            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    activity.mPresenter.navigateNext()
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            lottieView.playAnimation()
        }

    }

    /**
     * Finishing here keeps back navigation from the onboarding screen from returning to the
     * splash.
     */
    override fun showEmpty() {
        startActivity(Intent(this, OnBoardingActivity::class.java))
        finish()
    }
    override fun showError() {
        startActivity(Intent(this, AuthActivity::class.java))
        finish()
    }
    /**
     * A shortcut launch is forwarded with its action so MainActivity can tell it apart; this
     * branch leaves finishing to onStop.
     */
    override fun openMainScreen() {
        if (intent.action == "action_shortcut_click") {
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.action = "action_shortcut_click"
            startActivity(mainIntent)
        } else {
            Logger.logDebug("ir.mimelin.android.ui.base.view.BaseActivity , opening main activity. action is: ${intent.action}")
            // Any action other than a view intent ends in a plain launch that carries over neither
            // the action nor the data.
            when (intent.action) {
                // A view intent's action and data are passed on to MainActivity.
                Intent.ACTION_VIEW -> {
                    startActivity(
                        Intent(this, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(intent.data)
                    )
                }
                "action_shortcut_click" -> startActivity(
                    intentFor<MainActivity>().setAction("action_shortcut_click")
                )
                else -> startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the layout is built, so the presenter is in place before any animation
        // can end.
        mPresenter.onAttach(this)
        val splashScreenView = frameLayout {
            val linearLay = verticalLayout {
                val lottieView = view<LottieAnimationView> {
                    id = R.id.lottieAnimationView
                    enableMergePathsForKitKatAndAbove(true)
                    setAnimation(2131886093)
                    resumeAnimation()
                    // Posting defers the listener setup and playback until the view is attached,
                    // after onCreate has returned.
                    post { playSplashAnimation(this, this@SplashActivity) }
                }
                addView(lottieView, LinearLayout.LayoutParams(dip(400), dip(400)).apply { gravity = Gravity.CENTER })
            }
            addView(linearLay, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
            val versionView = textView {
                text = "v5.6.1"
                setTextColor(getContextColor(R.color.navigationInverse))
                typeface = FontProvider.getRobotoFont(this@SplashActivity)
            }
            addView(versionView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER; bottomMargin = dip(32)
            })
        }
        setContentView(splashScreenView)
    }

    /**
     * Detaches before the superclass teardown, pairing with the attach in onCreate.
     */
    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onResume() {
        // Replaying on every resume restarts the animation from its start, so navigation waits for
        // a full run.
        findViewById<LottieAnimationView>(R.id.lottieAnimationView)?.playAnimation()
        super.onResume()
    }
    override fun onStop() {
        super.onStop()
        // Finishing on stop removes the splash once another screen covers it or the app goes to
        // the background.
        finish()
    }

}
