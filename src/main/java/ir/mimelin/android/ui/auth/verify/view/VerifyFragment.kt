/*
 * Drives the screen where the user enters the five-digit code sent to the phone number in the
 * navigation args and submits it through the injected presenter. The presenter is attached in
 * onViewCreated, detached in onDestroyView, and calls back into the fragment through the
 * ActionCallbacks methods. setupViews wires the listeners, starts the first countdown and builds
 * the back button in code. A two-stage countdown moves the screen one way through its states: the
 * first expiry shows the resend button, and a later expiry shows the send-SMS option.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText
import javax.inject.Inject
import ui.login.LoginView
import support.openChat
import app.util.hide
import app.util.Logger.logDebug
import app.injection.verify.ActionCallbacks
import app.injection.verify.VerifyArgs

class VerifyFragment : Hilt_VerifyFragment(), ActionCallbacks {
    private var timer: CountDownTimer? = null
    /**
     * Checked by onTick so that a running timer cancels itself once the fragment is destroyed,
     * because onDestroy only sets this flag.
     */
    private var isDestroyed = false


    private var finished = false //second timer is finished and the send SMS option is visible
    private var secondTime =
        false //first timer is finished and the resend button is visible
    /**
     * When false, setupViews gives the submit button a different label and onDismiss leaves the
     * timer stopped instead of restarting it after three seconds.
     */
    private var autoResend = true

    /**
     * Each countdown stage lasts 180000 ms, so the send-SMS option first appears after two full
     * stages, which is six minutes.
     */
    val timeoutMillis: Long = 180 * 1000 //180 sec
    /**
     * onTick shows whole seconds, so a 1000 ms step updates the label once per second.
     */
    private var tickMillis: Long = 1000

    @Inject
    lateinit var presenter: LoginView<ActionCallbacks>

    private val args: VerifyArgs by navArgs()
    /**
     * Holds the time left at the latest tick. It is set back to timeoutMillis when the first stage
     * ends and in onDismiss, but every new timer still starts from the full timeoutMillis.
     */
    private var remainingMillis = timeoutMillis

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_verify, container, false)
    }

    override fun setupViews(view: View) {
        if (!autoResend)
            requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.text =
                getString(R.string.action20)

        bindListeners()
        // Sets up the countdown views and starts the first stage before the presenter clears the
        // form.
        resetTimer()
        presenter.resetForm()

        requireView().findViewById<SpannableTextView>(R.id.tvExplains)!!.setMainText(
            getString(
                R.string.exp9, args.phoneNumber
            )
        )
        requireView().findViewById<VerifyCodeEditText>(R.id.etCode)!!.setOnClickListener {
            // Tapping the code field hides the phone animation, which makes room while the user
            // types.
            requireView().findViewById<LottieAnimationView>(R.id.imgPhone)!!.hide()
        }
        requireView().findViewById<TextView>(R.id.tvChangePhone)!!.setOnClickListener {
            // Passing false as the inclusive flag pops back to phoneNumberFragment and keeps it on
            // the stack, so the user can edit the number.
            findNavController().popBackStack(R.id.phoneNumberFragment, false)
        }

        //Back button
        val flIconBack = requireView().findViewById<FrameLayout>(R.id.flIconBack)!!
        val backButton = MaterialButton(
            flIconBack.context,
            null,
            com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton
        )
        backButton.setCornerRadiusResource(2131165539)
        backButton.backgroundTintList =
            ContextCompat.getColorStateList(backButton.context, 2131100759)
        backButton.setRippleColorResource(2131099874)
        // Setting both insets to zero makes the button background fill the whole 32dp frame
        // instead of leaving vertical margins.
        backButton.insetTop = 0
        backButton.insetBottom = 0
        backButton.insetTop = 0
        backButton.insetBottom = 0
        backButton.iconPadding = 0
        backButton.iconGravity = 4
        // Empty text with zero icon padding leaves the button showing only its icon.
        backButton.text = ""
        backButton.setIconResource(2131231253)
        backButton.setIconTintResource(2131099818)
        backButton.setOnClickListener {
            findNavController().popBackStack()
        }
        //32dp square
        val width = (flIconBack.context.resources.displayMetrics.density * 32).toInt()
        val height = (32 * flIconBack.context.resources.displayMetrics.density).toInt()
        flIconBack.addView(
            backButton,
            FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        )

    }


    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Pairs with attachView in onViewCreated, so the presenter is bound to the view's
        // lifecycle rather than the fragment's.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindListeners() {
        val etCode = requireView().findViewById<VerifyCodeEditText>(R.id.etCode)!!
        // When the code is complete, the listener enables and clicks the submit button, so an
        // auto-filled code goes through the same length check as a manual tap.
        etCode.setOnCompleteListener {
            showSuccess()
            requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.let {
                it.isEnabled = true
                it.requestFocus()
                it.performClick()
            }
        }
        requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.setOnClickListener {
            val code = etCode.text
            // Only exactly five characters pass. For example, "1234" shows error20 and the
            // presenter is never called.
            if (code.length != 5) {
                showResError(R.string.error20)
                return@setOnClickListener
            }
            presenter.verifyOtp(args.phoneNumber, code)
        }
        requireView().findViewById<MaterialButton>(R.id.btnResendSMS)!!.setOnClickListener {
            // Re-enables submit because a new code is on its way.
            requireView().findViewById<MaterialButton>(R.id.btnSubmit)!!.isEnabled = true
            presenter.requestOtp(args.phoneNumber)
        }
        requireView().findViewById<MaterialButton>(R.id.btnSendSMS)!!.setOnClickListener {
            // Hands off to openChat with a fixed recipient and message. This option is shown only
            // after showResendButtons runs.
            openChat(
                phoneNumber = "1000001234567",
                text = "1234"
            )
        }
    }

    override fun onConfirm() {
        (attachedActivity as AuthActivity).openMainScreen()
    }

    override fun onDismiss() {
        // Briefly shows the "sent again" note in place of the resend button. After 3000 ms it
        // hides the note and restarts the countdown.
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ViewGroup>(R.id.llTimerContainer)!!,
            Slide(Gravity.BOTTOM)
        )
        requireView().findViewById<TextView>(R.id.tvSMSSentAgain)!!.visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnResendSMS)!!.visibility = View.GONE

        remainingMillis = timeoutMillis
        if (autoResend) Handler().postDelayed({
            // The view can be gone by the time the three seconds pass, and requireView would then
            // throw.
            if (view == null) return@postDelayed
            //Animate
            TransitionManager.beginDelayedTransition(
                requireView().findViewById<ViewGroup>(R.id.llTimerContainer)!!,
                Slide(Gravity.BOTTOM)
            )

            //Config views
            requireView().findViewById<TextView>(R.id.tvSMSSentAgain)!!.visibility = View.GONE

            resetTimer()
        }, 3000)
    }

    /**
     * Final state: the timer and resend button are hidden, and the explanation and send-SMS button
     * are shown.
     */
    override fun showResendButtons() {
        //Animate
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ViewGroup>(R.id.llTimerContainer)!!,
            Slide(Gravity.BOTTOM)
        )

        //Config views
        requireView().findViewById<MaterialButton>(R.id.btnResendSMS)!!.visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btnTimer)!!.visibility = View.GONE
        requireView().findViewById<SpannableTextView>(R.id.tvDontReceiveSMS)!!.visibility =
            View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.btnSendSMS)!!.visibility = View.VISIBLE
    }

    override fun resetTimer() {
        //Animate
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ViewGroup>(R.id.llTimerContainer)!!,
            Slide(Gravity.BOTTOM)
        )

        // Each reset brings the views back to a state where only the countdown button is visible.
        requireView().findViewById<MaterialButton>(R.id.btnTimer)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvSMSSentAgain)!!.visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btnResendSMS)!!.visibility = View.GONE
        requireView().findViewById<SpannableTextView>(R.id.tvDontReceiveSMS)!!.visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.btnSendSMS)!!.visibility = View.GONE

        // Timer creation is posted to the main looper, so it starts after the current call
        // returns. Each call cancels any earlier timer, then creates and starts a new one.
        Handler().post {
            timer?.cancel()
            timer =
                object : CountDownTimer(timeoutMillis, tickMillis) {
                    override fun onFinish() {
                        // The timer can outlive the view. Without this guard, requireView below
                        // would throw.
                        if (view == null) return
                        logDebug("BaseFragment, onFinish. isSecondTime=$secondTime, isFinish=$finished")
                        // secondTime is never cleared, so the stages play out like this: the first
                        // expiry sets secondTime and shows resend, the user resends, onDismiss
                        // restarts the timer, and the next expiry goes straight here.
                        if (secondTime) { //second timer finished
                            finished = true
                            showResendButtons()
                        } else { //first timer finished
                            secondTime = true
                            // Shows the resend button and hides everything else, but starts no new
                            // timer. The countdown resumes only through resetTimer, for example
                            // from onDismiss after a resend.
                            remainingMillis = timeoutMillis
                            //Animate
                            TransitionManager.beginDelayedTransition(
                                requireView().findViewById<ViewGroup>(R.id.llTimerContainer)!!,
                                Slide(Gravity.BOTTOM)
                            )
                            //Config views
                            requireView().findViewById<MaterialButton>(R.id.btnResendSMS)!!.visibility = View.VISIBLE
                            requireView().findViewById<MaterialButton>(R.id.btnTimer)!!.visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tvSMSSentAgain)!!.visibility = View.GONE
                            requireView().findViewById<SpannableTextView>(R.id.tvDontReceiveSMS)!!.visibility = View.GONE
                            requireView().findViewById<MaterialButton>(R.id.btnSendSMS)!!.visibility = View.GONE
                        }
                    }

                    override fun onTick(l: Long) {
                        if (isDestroyed) {
                            cancel()
                            return
                        }

                        // Skips the update when the view is gone but the fragment is not yet
                        // destroyed.
                        val btnTimer = view?.findViewById<MaterialButton>(R.id.btnTimer) ?: return

                        // Splits the remaining time into padded minutes and seconds. For example,
                        // 125400 ms gives total 125, min 2 and sec 5, shown as "02" and "05".
                        val total = (l / 1000).toInt()
                        val sec = total % 60
                        val min = total / 60
                        val minStr = if (min < 10) "0$min" else min.toString()
                        val secStr = if (sec < 10) "0$sec" else sec.toString()

                        btnTimer.text = getString(R.string.exp10, minStr, secStr)
                        remainingMillis = l
                    }
                }.start()
        }
    }

    companion object

}
