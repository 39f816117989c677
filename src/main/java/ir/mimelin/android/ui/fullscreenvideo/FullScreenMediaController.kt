package ir.mimelin.android.ui.fullscreenvideo

import android.widget.MediaController

class FullScreenMediaController(activity: FullScreenVideoActivity) : MediaController(activity) {

    /**
     * Passing false leaves the controller showing; only true reaches the real hide.
     */
    fun hideIfRequested(isHide: Boolean) {
        if (isHide)
            super.hide()
    }

    // Keeps the controller on screen; it is only hidden through hideIfRequested
    override fun hide() {

    }
}
