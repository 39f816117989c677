/*
 * Shows a title and an h:mm:ss countdown in one TextView, driven by an Android CountDownTimer.
 * startTimer records the end time on the elapsed-realtime clock. When the view is detached the
 * timer is cancelled, and when it is reattached the timer restarts for the time that remains.
 * createCampaignTimerView builds a view and applies its setup block.
 */
package app.ui

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.core.ViewHost

/**
 * A campaign's countdown (the batch inquiry's): its title and the time left as h:mm:ss, counted
 * down each second while it is enabled.
 */
class CampaignTimerView(override val ctx: Context) : ViewHost {
    override val root = TextView(ctx).apply { gravity = Gravity.CENTER }
    private var title: String? = null
    private var countDown: CountDownTimer? = null
    private var endAt = 0L
    private var interval = 0L

    init {
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val left = endAt - SystemClock.elapsedRealtime()
                // Only a timer started by startTimer resumes. For example, a 90 s run detached at
                // 30 s and reattached at 70 s resumes for 20 s; one whose end has already passed
                // shows 0:00:00.
                if (countDown != null && left > 0) {
                    countDown?.cancel()
                    runFor(left)
                } else if (countDown != null) show(0)
            }

            override fun onViewDetachedFromWindow(v: View) {
                countDown?.cancel()
            }
        })
    }

    fun setTitle(title: String?) {
        this.title = title
        // Redraws with zero time at once, so setting a title during a countdown shows 0:00:00
        // until the next tick.
        show(0)
    }

    /**
     * Shows [startValue] seconds until the countdown of [duration] milliseconds starts; with
     * [isEnabled] false it stays on [startValue]. [countDownInterval] true counts each second.
     */
    fun startTimer(duration: Long, countDownInterval: Boolean, isEnabled: Boolean, startValue: Int) {
        countDown?.cancel()
        // Cleared so that a disabled or zero-length call leaves no timer for reattachment to
        // resume.
        countDown = null
        show(startValue * 1000L)
        if (!isEnabled || duration <= 0) return
        // Without per-second counting the interval is the whole duration, so the text changes only
        // when the timer finishes.
        interval = if (countDownInterval) 1000L else duration
        endAt = SystemClock.elapsedRealtime() + duration
        runFor(duration)
    }

    private fun runFor(millis: Long) {
        countDown = object : CountDownTimer(millis, interval) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)
            override fun onFinish() = show(0)
        }.start()
    }

    private fun show(millis: Long) {
        // Whole seconds, truncated, with hours not capped: 3,725,000 ms gives 3725 s, shown as
        // 1:02:05, and 999 ms shows as 0:00:00.
        val seconds = millis / 1000
        // listOfNotNull drops a null title, leaving only the time.
        root.text = listOfNotNull(title, "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)).joinToString(" ")
    }
}

fun createCampaignTimerView(ctx: Context, init: CampaignTimerView.() -> Unit): CampaignTimerView =
    CampaignTimerView(ctx).apply(init)
