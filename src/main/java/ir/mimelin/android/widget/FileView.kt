/*
 * Lays out a form field for uploading a file: a row with the field's title and an icon, a
 * horizontal progress bar beneath it, and a red required-data message at the bottom. setData fills
 * the row from a RequiredField, and setClickListener makes the row tappable. setProgress reports
 * upload progress, and reset returns the bar and the icon to their starting state.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product.RequiredField

/**
 * A file field of a product's special-fields form: its title and the file's state icon (tap to
 * pick a file), the upload's progress, and the form's message while the field still wants a file.
 */
class FileView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context).apply { textSize = 14f }
    private val iconView = ImageView(context)
    private val progressView = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }
    private val errorView = TextView(context).apply {
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.error_red))
        setText(R.string.correct_fill_required_data)
        visibility = View.GONE
    }
    private val row = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(iconView)
    }

    init {
        orientation = VERTICAL
        addView(row)
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorView)
    }

    fun setData(requiredField: RequiredField) {
        titleView.text = requiredField.title
        // A field without its own drawableRes falls back to the upload icon, the same icon that
        // reset restores.
        iconView.setImageResource(requiredField.drawableRes ?: R.drawable.ic_baseline_file_upload_24)
    }

    fun setFileVisible(isVisible: Boolean) {
        // Only the message below the progress bar changes here: true shows it and false removes it
        // from the layout.
        errorView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setProgress(progress: Int) {
        // The bar shows only while progress is from 0 to 99. For example, 45 shows the bar filled
        // to 45, while 100 or a negative value hides it.
        progressView.visibility = if (progress in 0..99) View.VISIBLE else View.GONE
        progressView.progress = progress
    }

    fun reset() {
        progressView.visibility = View.GONE
        progressView.progress = 0
        iconView.setImageResource(R.drawable.ic_baseline_file_upload_24)
    }

    fun setClickListener(listener: () -> Unit) {
        row.setOnClickListener { listener() }
    }
}
