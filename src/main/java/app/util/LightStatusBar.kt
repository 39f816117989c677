package app.util

import android.app.Activity

/**
 * With [lightIcons] the status-bar icons are light (for a dark bar colour); otherwise they are
 * dark, for a light bar.
 */
fun Activity.setLightStatusBar(lightIcons: Boolean) = setStatusBarLight(this, !lightIcons)
