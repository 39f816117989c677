/*
 * Runs the code-entry step of identity verification: it shows where the code was sent, accepts a
 * five-character code and runs a three-minute countdown that gates at most one resend. The
 * injected presenter is attached in onViewCreated and detached in onDestroyView. Submit taps call
 * loadByPostalCode and resend taps call loadCurrentAddress. Results come back through the InfoView
 * callbacks: showInfo navigates to the status screen, and dismiss confirms a resend and restarts
 * the countdown after three seconds. The flags isSecondTime and isFinished limit the countdown to
 * two runs: the first expiry offers the resend button, and the second hides the timer area for
 * good.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager

import dagger.hilt.android.AndroidEntryPoint

import app.info.InfoView
import app.info.VerifyIdentityInfoFragmentArgs
import app.info.VerifyIdentityInfoFragmentDirections
import postalcode.PostalCodeView
import app.util.Logger

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.base.view.BaseFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_verify_identity_info.*

@AndroidEntryPoint
class VerifyIdentityInfoFragment : Hilt_VerifyIdentityInfoFragment(), InfoView {

    private val navArgs by navArgs<VerifyIdentityInfoFragmentArgs>()

    @Inject
    lateinit var mPresenter: PostalCodeView<InfoView>

    private var timer: CountDownTimer? = null
    // Set in onDestroy so that a tick still arriving after the fragment is gone cancels the timer
    // instead of touching views.
    private var isDestroyed: Boolean = false
    private var isFinished: Boolean = false
    // False until the first countdown expires; when it is true, the next expiry hides the resend
    // controls permanently and sets isFinished.
    private var isSecondTime: Boolean = false

    private var isFirstTime = true
    // Three minutes in milliseconds (180000), ticked once per second by tickInterval.
    private var timerDuration: Long = 3 * 60 * 1000
    private var tickInterval: Long = 1000
    private var remainingTime = timerDuration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify_identity_info, container, false)
    }

    override fun setupViews(view: View) {
        // The phone may be missing at any point along this chain; in that case the generic
        // explanation without a number is shown.
        val phone = navArgs.identityVerificationResponse.data?.identityVerification?.phone
        phone?.let {
            tvExplains.setMainText(getString(R.string.verify_explain, it))
        } ?: run { tvExplains.setMainText(getString(R.string.verify_simple_explain)) }

        if (!isFirstTime) {
            btnSubmit.text = getString(R.string.str_see_verification_status)
        }

        setupClickListeners()
        startCountdown()
        mPresenter.start()
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching and cancelling here, rather than in onDestroy, keeps presenter callbacks and
        // timer ticks away from the view references once this view is gone.
        mPresenter.detachView()
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupClickListeners() {
        btnSubmit.setOnClickListener { onSubmitClicked(it) }
        btnResendSMS.setOnClickListener { onResendClicked(it) }
    }

    private fun onResendClicked(view: View) = mPresenter.loadCurrentAddress()

    private fun onSubmitClicked(view: View) {
        if (!isFirstTime) return
        // Only a code of exactly five characters is sent; any other length shows a warning and
        // makes no presenter call.
        if (etCode.text.length != 5) {
            showResWarning(R.string.txt_enter_verify_code)
            return
        } else mPresenter.loadByPostalCode(etCode.text)
    }

    private fun startTimer() {
        timer = object : CountDownTimer(timerDuration, tickInterval) {
            override fun onTick(millis: Long) {
                if (isDestroyed) {
                    cancel()
                    return
                }
                // The synthetic lookup yields null once the view is destroyed, so a tick that
                // outlives it is ignored.
                if (tvTimer == null) return

                // Example: millis 125000 gives 125 seconds, then minutes 2 and seconds 5, which
                // are shown zero-padded as 02 and 05.
                var seconds = (millis / 1000).toInt()
                val minutes = seconds / 60
                seconds %= 60

                tvTimer.text = getString(
                    R.string.str_time_left,
                    (if (minutes < 10) "0$minutes" else "$minutes"),
                    (if (seconds < 10) "0$seconds" else "$seconds")
                )

                remainingTime = millis
            }

            override fun onFinish() {
                // An expiry arriving after the view is gone changes no state, so the resend cycle
                // is not advanced.
                if (view == null) return
                Logger.logDebug("BaseFragment, onFinish. isSecondTime=$isSecondTime, isFinish=$isFinished")
                // After the second expiry no further resend is offered
                if (isSecondTime) {
                    isFinished = true
                    hideResendAndTimer()
                    return
                }
                // First expiry: the timer is swapped for the resend button, and the next countdown
                // to end takes the branch above.
                isSecondTime = true
                remainingTime = timerDuration
                TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                btnResendSMS.visibility = View.VISIBLE
                tvTimer.visibility = View.GONE
                tvSMSSentAgain.visibility = View.GONE
            }
        }
        timer?.start()
    }

    private fun restartCountdown() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.GONE
        startCountdown()
    }

    fun startCountdown() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvTimer.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        // startTimer runs on a later pass of the current thread's message queue, after this method
        // has returned.
        Handler().post { startTimer() }
    }

    fun hideResendAndTimer() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        tvTimer.visibility = View.GONE
    }

    // Wraps the result in a new successful IdentityVerificationResponse for the status screen; a
    // null info becomes an empty string.
    override fun showInfo(info: String?) {
        findNavController().navigate(
            VerifyIdentityInfoFragmentDirections.actionToVerificationStatus(
                IdentityVerificationResponse(
                    true,
                    null,
                    info ?: ""
                )
            )
        )
    }

    override fun dismiss() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        remainingTime = timerDuration
        // The delayed restart runs only if the fragment still shows the same view it had when
        // dismiss was called, so a recreated or destroyed view never gets a stale countdown.
        val postedView = view
        if (isFirstTime)
            Handler().postDelayed({ if (view != null && view == postedView) restartCountdown() }, 3000)
    }
}
