/*
 * Data binding adapters that map the visibility, setImageUrl, text and app:setTint layout
 * attributes onto view calls.
 */
@file:JvmName("BindingAdaptersKt")

package app.cart2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import app.util.hide
import app.util.loadRoundedImage
import app.util.show

@BindingAdapter("visibility")
fun bindVisibility(view: View, visibility: Int) {
    // Only VISIBLE and GONE are acted on, so INVISIBLE or any other value leaves the view as it
    // was.
    if (visibility == View.VISIBLE) {
        view.show()
    }
    if (visibility == View.GONE) {
        view.hide()
    }
}

@BindingAdapter("setImageUrl")
fun bindImageUrl(view: ImageView, url: String) {
    view.loadRoundedImage(url)
}

@BindingAdapter("text")
fun bindText(textView: TextView, text: String?) {
    // A null text clears the TextView.
    textView.text = text
}

@BindingAdapter("app:setTint")
fun bindTint(imageView: ImageView, @ColorRes color: Int) {
    imageView.setColorFilter(color)
}
