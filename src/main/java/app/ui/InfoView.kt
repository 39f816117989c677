package app.ui

import android.widget.ImageView
import android.widget.TextView
import app.ui.core.ViewHost
import app.util.hide

interface InfoView : ViewHost {
    val titleView: TextView
    val subtitleView: TextView
    val iconView: ImageView

    /**
     * A null size hides the subtitle but never shows it again, so a later call with a size leaves
     * it hidden.
     */
    fun showDetails(title: String, size: String?) {
        titleView.text = title
        if (size != null) {
            subtitleView.text = size
        } else {
            subtitleView.hide()
        }
    }
}
