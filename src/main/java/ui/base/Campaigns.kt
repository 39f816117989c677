package ui.base

import app.model.base.Campaign

/**
 * The campaign that runs now, for a screen's countdown (the batch inquiry). No endpoint of
 * ApiService delivers a campaign, so there is none: the countdown stays off.
 */
fun PresenterImpl<*>.getCampaign(): Campaign? = null
