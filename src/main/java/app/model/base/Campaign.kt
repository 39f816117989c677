package app.model.base

/**
 * A campaign (a discount for a limited time) as the batch inquiry shows it: the title and end of
 * its countdown, how the countdown shows, and the discount. Written from its one caller; no answer
 * of the server names a campaign yet, so the app holds none (see ui.base.getCampaign).
 */
class Campaign(val timer: Timer? = null, val discount: Discount? = null) {
    /** [finishAt]: when the campaign ends, in milliseconds since the epoch. */
    class Timer(val title: String? = null, val finishAt: Long = 0, val config: Config? = null)

    /** [isEnabled]: whether the countdown runs; [startValue]: the seconds it shows before it starts. */
    class Config(val startValue: Int = 0, val isEnabled: Boolean = false)

    class Discount(val percent: Float = 0f)
}

/**
 * The milliseconds left of the campaign's countdown; none once it has ended, or when the campaign
 * gives no discount ([percent] 0).
 */
fun remainingTime(timer: Campaign.Timer, percent: Float): Number? {
    val left = timer.finishAt - System.currentTimeMillis()
    return if (percent <= 0f || left <= 0) null else left
}
