package app.view.ext

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Sets the view's background from a drawable resource.
 */
fun View.setViewBackground(@DrawableRes drawableRes: Int) = setBackgroundResource(drawableRes)
