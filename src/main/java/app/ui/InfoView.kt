package app.ui

import android.widget.ImageView
import android.widget.TextView
import app.ui.core.ViewHost
import app.util.hide
import app.util.show

interface InfoView : ViewHost {
    val titleView: TextView
    val subtitleView: TextView
    val iconView: ImageView

    /**
     * A null size hides the subtitle; a later call with a size shows it again.
     */
    fun showDetails(title: String, size: String?) {
        titleView.text = title
        if (size != null) {
            subtitleView.text = size
            subtitleView.show()
        } else {
            subtitleView.hide()
        }
    }
}
